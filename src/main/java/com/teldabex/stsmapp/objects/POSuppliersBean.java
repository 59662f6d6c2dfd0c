/*
 * Holds a supplier id and name and passes them in a Parcel or by Java serialization. writeToParcel
 * and POSuppliersBean(Parcel) move the id first and the name second. Here the name has only a
 * getter.
 */
package com.teldabex.stsmapp.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A fuel purchase-order supplier.
 */
public class POSuppliersBean implements Parcelable, Serializable {

    private Integer id;
    private String supplierName;

    public POSuppliersBean() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSupplierName() {
        return supplierName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id null, and writeString does the same for the name.
        dest.writeValue(this.id);
        dest.writeString(this.supplierName);
    }

    protected POSuppliersBean(Parcel in) {
        // Reads in the order writeToParcel wrote: id, then name.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.supplierName = in.readString();
    }

    public static final Creator<POSuppliersBean> CREATOR = new Creator<POSuppliersBean>() {
        public POSuppliersBean createFromParcel(Parcel source) {
            return new POSuppliersBean(source);
        }

        public POSuppliersBean[] newArray(int size) {
            return new POSuppliersBean[size];
        }
    };
}
