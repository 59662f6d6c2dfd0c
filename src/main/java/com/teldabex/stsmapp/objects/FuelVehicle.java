/*
 * Records a vehicle's id, contract, name, remaining fuel and deliveries, and can travel in an
 * Android Parcel or through Java serialization. The Parcel constructor reads the fields in the
 * same order writeToParcel writes them. initPos is transient and is also left out of the parcel,
 * so it is lost in both kinds of transfer.
 */
package com.teldabex.stsmapp.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class FuelVehicle implements Parcelable, Serializable {

    private Integer id;
    private Integer contractId;
    private String name;
    private double remainingFuel;
    private ArrayList<VehicleDelivery> deliveries;
    private transient Integer initPos;

    public FuelVehicle(){}

    /**
     * readInt always yields a value, so id and contractId come back non-null; writeToParcel
     * unboxes both, so they must be non-null before the object is parcelled.
     */
    public FuelVehicle(Parcel in) {
        id = in.readInt();
        contractId = in.readInt();
        name = in.readString();
        remainingFuel = in.readDouble();
        deliveries = in.createTypedArrayList(VehicleDelivery.CREATOR);
    }

    public static final Creator<FuelVehicle> CREATOR = new Creator<FuelVehicle>() {
        @Override
        public FuelVehicle createFromParcel(Parcel in) {
            return new FuelVehicle(in);
        }

        @Override
        public FuelVehicle[] newArray(int size) {
            return new FuelVehicle[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getContractId() {
        return contractId;
    }

    public void setContractId(Integer contractId) {
        this.contractId = contractId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getRemainingFuel() {
        return remainingFuel;
    }

    public String getRemainingFuelLbl() {
        // Uses Java's double formatting, so 12.5 gives "12.5 L" and 40 gives "40.0 L".
        return (new Double(getRemainingFuel())).toString() + " L";
    }

    public void setRemainingFuel(double remainingFuel) {
        this.remainingFuel = remainingFuel;
    }

    public ArrayList<VehicleDelivery> getDeliveries() {
        return deliveries;
    }

    public void setDeliveries(ArrayList<VehicleDelivery> deliveries) {
        this.deliveries = deliveries;
    }

    /**
     * There is no lower bound: with 10 remaining, updateRemainingFuel(15) leaves -5.0.
     */
    public void updateRemainingFuel(double quantity) {
        this.setRemainingFuel(getRemainingFuel() - quantity);
    }

    public Integer getInitPos() {
        return initPos;
    }

    public void setInitPos(Integer initPos) {
        this.initPos = initPos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(contractId);
        parcel.writeString(name);
        parcel.writeDouble(remainingFuel);
        // Android's writeTypedList writes a null marker for a null list, and createTypedArrayList
        // turns that marker back into null.
        parcel.writeTypedList(deliveries);
    }
}
