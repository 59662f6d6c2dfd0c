/*
 * Describes one fuel delivery, with quantity and direction (inbound or not), and can travel
 * between Android components as a Parcelable or be Java-serialized. The bean constructor copies
 * the site name, a UTC-formatted date, the direction and the quantity, and sets both ids to 0. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.teldabex.stsmapp.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldabex.stsmapp.utilities.DateTimeUtilities;

import java.io.Serializable;

public class VehicleDelivery implements Serializable, Parcelable {

	public Integer id;
	public Integer vehicleId;
	public String name;
	public String date;
	public double qty;
	public boolean inbound;

	public VehicleDelivery() {
	}

	/**
	 * Reads in this order: id, vehicleId, name, date, qty, inbound. Reordering either side
	 * corrupts every field read after the change.
	 */
	public VehicleDelivery(Parcel in) {
		this.id = in.readInt();
		this.vehicleId = in.readInt();
		this.name = in.readString();
		this.date = in.readString();
		this.qty = in.readDouble();
		// readValue returns a boxed Boolean, which is cast and then unboxed into the primitive
		// field.
		this.inbound = (Boolean) in.readValue(null);
	}

	public VehicleDelivery(SiteFuelMovementBean bean) {
		this.id = 0;
		this.vehicleId = 0;
		this.setName(bean.getSiteName());
		this.setDate(DateTimeUtilities.getInstance().formatDateBeanUtc(bean.getDate()));
		this.setInbound(bean.getInbound());
		// getQuantity() returns a boxed number that is converted to a double. A null quantity
		// throws NullPointerException here.
		this.setQty(bean.getQuantity().doubleValue());
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(Integer vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public double getQty() {
		return qty;
	}

	/**
	 * Double.toString always keeps a decimal part, so qty 40 gives "40.0 L" and qty 12.5 gives
	 * "12.5 L".
	 */
	public String getQtyLbl() {
		return new Double(qty).toString() + " L";
	}

	public void setQty(double qty) {
		this.qty = qty;
	}

	public boolean isInbound() {
		return inbound;
	}

	public void setInbound(boolean inbound) {
		this.inbound = inbound;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeInt unboxes id and vehicleId, so both must be non-null before parceling. An
		// instance made with the no-argument constructor has null ids and throws
		// NullPointerException here.
		dest.writeInt(id);
		dest.writeInt(vehicleId);
		dest.writeString(name);
		dest.writeString(date);
		dest.writeDouble(qty);
		dest.writeValue(inbound);
	}

	public static final Parcelable.Creator<VehicleDelivery> CREATOR = new Parcelable.Creator<VehicleDelivery>() {
		public VehicleDelivery createFromParcel(Parcel in) {
			return new VehicleDelivery(in);
		}

		public VehicleDelivery[] newArray(int size) {
			return new VehicleDelivery[size];
		}
	};

}
