/*
 * Holds a contract's numeric id and name, returns the name from toString, and carries both across
 * Android parcels and Java serialization. The JSON constructor ignores its argument, so both
 * fields stay null until the setters are called.
 */
package com.teldabex.stsmapp.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

public class Contracts implements Serializable, Parcelable {

    private Integer contractId;
    private String contractName;

    public Contracts() {
    }

    /**
     * Returns the name alone, which is null when no name has been set.
     */
    @Override
    public String toString() {
        return contractName;
    }

    /**
     * Reads nothing from jsonObject, so the result is the same as the no-argument constructor.
     */
    public Contracts(JSONObject jsonObject) {
    }

    public Integer getContractId() {
        return contractId;
    }

    public void setContractId(Integer contractId) {
        this.contractId = contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    protected Contracts(Parcel in) {
        if (in.readByte() == 0) {
            contractId = null;
        } else {
            contractId = in.readInt();
        }
        contractName = in.readString();
    }

    /**
     * A presence byte comes before the id so that a null id survives the round trip. For example,
     * id 7 writes byte 1 and then int 7, while a null id writes only byte 0. The name follows in
     * both cases, and the reading constructor mirrors this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (contractId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(contractId);
        }
        dest.writeString(contractName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Contracts> CREATOR = new Creator<Contracts>() {
        @Override
        public Contracts createFromParcel(Parcel in) {
            return new Contracts(in);
        }

        @Override
        public Contracts[] newArray(int size) {
            return new Contracts[size];
        }
    };
}
