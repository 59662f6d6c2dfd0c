/*
 * Holds a PO's fuel quantity, prices, date, supplier, creator, contract and bulk-delivery details,
 * and moves them between Android components as a Parcelable or by Java serialization. A PO can
 * nest further POs in its remaining list, and these are parceled recursively with the same
 * CREATOR. The total price is not kept in step by the setters; updateCurrentLevel derives it on
 * demand. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order.
 */
package com.teldabex.stsmapp.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldabex.stsmapp.utilities.DateTimeUtilities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class POBean implements Serializable , Parcelable {
    public POBean(){}
    /**
     * Most fields start at 0, BigDecimal.ZERO, an empty list, an empty string or false, so a bean
     * from the no-arg constructor can be used before any setter runs. netTotal, POdate,
     * supplierInfo, createdById, contractId and bulkdeliveryInfo stay null until they are set.
     */
    private int id =0;
    private BigDecimal fuelQuantity= BigDecimal.ZERO;
    private List<Contracts> contract = new ArrayList<>();
    /**
     * Nested POs of this same type. Each one is parceled with this class's code, so each nested PO
     * carries its own nested list in turn.
     */
    private List<POBean> remainingPOs = new ArrayList<>();
    private String poNumber="";
    private BigDecimal unitPrice = BigDecimal.ZERO;
    private BigDecimal totalPrice = BigDecimal.ZERO;
    private BigDecimal netTotal;
    private DateBean POdate;

    private BigDecimal addedFuelQuantity=BigDecimal.ZERO;
    private int  addedPOId = 0 ;
    /**
     * These are Boolean objects rather than primitives, so the flags may be null, and the parcel
     * code keeps that third state.
     */
    private Boolean addedInNewPO =false;

    private Boolean proceedWithLast =false;
    private POSuppliersBean supplierInfo;
    private Integer createdById;
    private Integer contractId;
    private POBulkDeliveryBean bulkdeliveryInfo;
    public List<Contracts> getContract() {
        return contract;
    }

    public void setContract(List<Contracts> contract) {
        this.contract = contract;
    }

    public List<POBean> getRemainingPOs() {
        return remainingPOs;
    }
    /**
     * Returns an empty string in place of null, so callers always get a non-null string.
     */
    public String getPoNumberLbl(){
        if (poNumber!=null)
            return poNumber;
        else
            return "";
    }


    public int getAddedPOId() {
        return addedPOId;
    }

    public void setAddedPOId(int addedPOId) {
        this.addedPOId = addedPOId;
    }

    public BigDecimal getAddedFuelQuantity() {
        return addedFuelQuantity;
    }

    public void setAddedFuelQuantity(BigDecimal addedFuelQuantity) {
        this.addedFuelQuantity = addedFuelQuantity;
    }

    /**
     * Ignores null and empty input and keeps the previous number. setPoNumber, by contrast, stores
     * any value, including null.
     */
    public void setPoNumberLbl(String poNumber) {
        if (poNumber!=null && poNumber.length()>0)
            this.poNumber = poNumber;
    }

    public void setRemainingPOs(List<POBean> remainingPOs) {
        this.remainingPOs = remainingPOs;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public BigDecimal getFuelQuantity() {
        return fuelQuantity;
    }

    public void setFuelQuantity(BigDecimal fuelQuantity) {
        this.fuelQuantity = fuelQuantity;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public Integer getContractId() {
        return contractId;
    }

    public void setContractId(Integer contractId) {
        this.contractId = contractId;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getNetTotal() {
        return netTotal;
    }

    public void setNetTotal(BigDecimal netTotal) {
        this.netTotal = netTotal;
    }

    public DateBean getPOdate() {
        return POdate;
    }
    /**
     * Formats POdate in UTC through the shared DateTimeUtilities instance. What a null date gives
     * depends on that utility.
     */
    public String getDateLbl(){
       return DateTimeUtilities.getInstance().formatDateBeanUtc(POdate);
    }

    public void setPOdate(DateBean POdate) {
        this.POdate = POdate;
    }

    public Boolean getAddedInNewPO() {
        return addedInNewPO;
    }

    public void setAddedInNewPO(Boolean addedInNewPO) {
        this.addedInNewPO = addedInNewPO;
    }

    public Boolean getProceedWithLast() {
        return proceedWithLast;
    }

    public void setProceedWithLast(Boolean proceedWithLast) {
        this.proceedWithLast = proceedWithLast;
    }

    public POSuppliersBean getSupplierInfo() {
        return supplierInfo;
    }

    public void setSupplierInfo(POSuppliersBean supplierInfo) {
        this.supplierInfo = supplierInfo;
    }

    public Integer getCreatedById() {
        return createdById;
    }

    public void setCreatedById(Integer createdById) {
        this.createdById = createdById;
    }

    public POBulkDeliveryBean getBulkdeliveryInfo() {
        return bulkdeliveryInfo;
    }

    public void setBulkdeliveryInfo(POBulkDeliveryBean bulkdeliveryInfo) {
        this.bulkdeliveryInfo = bulkdeliveryInfo;
    }


    /**
     * Sets totalPrice to fuelQuantity times unitPrice. For example, 12.5 times 2.40 gives 30.000,
     * because BigDecimal adds the scales 1 and 2. netTotal is left as it is. Both operands must be
     * non-null: the setters accept null, and multiply would then throw a NullPointerException.
     */
    public void updateCurrentLevel(){
        setTotalPrice(this.fuelQuantity.multiply(unitPrice));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeValue(this.fuelQuantity);
        dest.writeString(this.poNumber);
        dest.writeValue(this.unitPrice);
        dest.writeValue(this.totalPrice);
        dest.writeValue(this.netTotal);
        dest.writeValue(this.POdate);
        // Nullable booleans are written as 2 for null, 1 for true, 0 for false
        if (this.addedInNewPO == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (this.addedInNewPO ? 1 : 0));
        }
        if (this.proceedWithLast == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (this.proceedWithLast ? 1 : 0));
        }
        dest.writeValue(this.supplierInfo);
        dest.writeValue(this.createdById);
        dest.writeValue(this.contractId);
        dest.writeValue(this.bulkdeliveryInfo);
        // A null list is written as a -1 length, and createTypedArrayList reads it back as null,
        // so the empty-list default is not restored.
        dest.writeTypedList(this.contract);
        dest.writeTypedList(this.remainingPOs);
        dest.writeInt(this.addedPOId);
        dest.writeValue(this.addedFuelQuantity);
    }

    /**
     * The field initialisers still run first, but every field is reassigned here, so all values
     * come from the parcel.
     */
    protected POBean(Parcel in) {
        this.id = in.readInt();
        this.fuelQuantity = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.poNumber = in.readString();
        this.unitPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.totalPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.netTotal = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.POdate = (DateBean) in.readValue(DateBean.class.getClassLoader());
        byte tmpAddedInNewPO = in.readByte();
        // Byte 2 becomes null, 0 becomes false and any other value becomes true.
        this.addedInNewPO = tmpAddedInNewPO == 2 ? null : tmpAddedInNewPO != 0;
        byte tmpProceedWithLast = in.readByte();
        this.proceedWithLast = tmpProceedWithLast == 2 ? null : tmpProceedWithLast != 0;
        this.supplierInfo = (POSuppliersBean) in.readValue(POSuppliersBean.class.getClassLoader());
        this.createdById = (Integer) in.readValue(Integer.class.getClassLoader());
        this.contractId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bulkdeliveryInfo = (POBulkDeliveryBean) in.readValue(POBulkDeliveryBean.class.getClassLoader());
        this.contract = in.createTypedArrayList(Contracts.CREATOR);
        // Passes this class's own CREATOR, so nested POs are rebuilt through this same
        // constructor.
        this.remainingPOs = in.createTypedArrayList(CREATOR);
        this.addedPOId = in.readInt();
        this.addedFuelQuantity = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    }

    public static final Creator<POBean> CREATOR = new Creator<POBean>() {
        public POBean createFromParcel(Parcel source) {
            return new POBean(source);
        }

        public POBean[] newArray(int size) {
            return new POBean[size];
        }
    };
}
