/*
 * Holds in, out and bulk dates, a vehicle id and name, a delivery value, and bulk and added fuel
 * quantities, and can travel as a Parcelable or by Java serialization. The no-arg constructor
 * fills in defaults, including the current time as the in time, while the Parcel constructor takes
 * every value from the parcel. Display labels for the two times come from the shared
 * DateTimeUtilities instance.
 */
package com.teldabex.stsmapp.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldabex.stsmapp.utilities.DateTimeUtilities;

import java.io.Serializable;
import java.math.BigDecimal;

public class POBulkDeliveryBean implements Serializable , Parcelable {

    private int id;
    private DateBean inTime;
    private DateBean outTime;
    private DateBean bulkDate;
    private int vehicleId;
    private String vehicleName;
    private Integer delivery;
    private BigDecimal bulkQuantity;
    private BigDecimal addedFuel;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public DateBean getInTime() {
        return inTime;
    }

    public BigDecimal getAddedFuel() {
        return addedFuel;
    }

    public void setAddedFuel(BigDecimal addedFuel) {
        this.addedFuel = addedFuel;
    }

    public void setInTime(DateBean inTime) {
        this.inTime = inTime;
    }

    public DateBean getOutTime() {
        return outTime;
    }

    public void setOutTime(DateBean outTime) {
        this.outTime = outTime;
    }

    public DateBean getBulkDate() {
        return bulkDate;
    }

    public void setBulkDate(DateBean bulkDate) {
        this.bulkDate = bulkDate;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public Integer getDelivery() {
        return delivery;
    }

    public void setDelivery(Integer delivery) {
        this.delivery = delivery;
    }

    public BigDecimal getBulkQuantity() {
        return bulkQuantity;
    }

    public void setBulkQuantity(BigDecimal bulkQuantity) {
        this.bulkQuantity = bulkQuantity;
    }

    /**
     * Sets delivery to 1, bulkQuantity to zero and inTime to the moment of construction, taken
     * from DateTimeUtilities.getNow. outTime, bulkDate and addedFuel stay null.
     */
    public POBulkDeliveryBean(){
        this.delivery=1;
        this.bulkQuantity=BigDecimal.ZERO;
        this.inTime=new DateBean(DateTimeUtilities.getInstance().getNow());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeParcelable(this.inTime, flags);
        dest.writeParcelable(this.outTime, flags);
        dest.writeValue(this.bulkDate);
        dest.writeInt(this.vehicleId);
        dest.writeString(this.vehicleName);
        // A flag byte says whether delivery is present. 0 means null, with no int after it; 1 is
        // followed by the int. This keeps a null delivery distinct from 0.
        if (this.delivery == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.delivery);
        }
        dest.writeValue(this.bulkQuantity);
        dest.writeValue(this.addedFuel);
    }

    /**
     * Reads the fields in the order they were written. The no-arg defaults do not apply here, so a
     * parceled null delivery comes back as null, not 1.
     */
    protected POBulkDeliveryBean(Parcel in) {
        this.id = in.readInt();
        this.inTime = in.readParcelable(DateBean.class.getClassLoader());
        this.outTime = in.readParcelable(DateBean.class.getClassLoader());
        this.bulkDate = (DateBean) in.readValue(DateBean.class.getClassLoader());
        this.vehicleId = in.readInt();
        this.vehicleName = in.readString();
        if (in.readByte() == 0) {
            this.delivery = null;
        } else {
            this.delivery = in.readInt();
        }
        this.bulkQuantity = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.addedFuel = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    }

    public static final Parcelable.Creator<POBulkDeliveryBean> CREATOR = new Parcelable.Creator<POBulkDeliveryBean>() {
        public POBulkDeliveryBean createFromParcel(Parcel source) {
            return new POBulkDeliveryBean(source);
        }

        public POBulkDeliveryBean[] newArray(int size) {
            return new POBulkDeliveryBean[size];
        }
    };
    public String getInTimeLbl(){
        return DateTimeUtilities.getInstance().formatTime(inTime);
    }
    /**
     * outTime is null for a delivery built by the no-arg constructor until it is set, and the
     * label then depends on how formatTime handles null.
     */
    public String getOutTimeLbl(){
        return DateTimeUtilities.getInstance().formatTime(outTime);
    }
}
