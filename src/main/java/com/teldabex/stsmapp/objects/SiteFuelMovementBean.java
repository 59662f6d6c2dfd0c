/*
 * Holds one fuel movement record for a site: its dates and times, fuel quantities, run hours and
 * linked movement ids. It travels between Android components as a Parcel or through Java
 * serialization. The label getters and setters turn numeric fields into display text and back,
 * giving an empty string for unset values except the current level, which gives "0".
 * updateCurrentLevel derives the level from quantityBefore plus quantity, and the constructor
 * zeroes both so the sum works on a fresh instance. writeToParcel and the Parcel constructor
 * handle fields in one fixed order, so a field added to one must go in at the same position in the
 * other.
 */
package com.teldabex.stsmapp.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldabex.stsmapp.utilities.DateTimeUtilities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SiteFuelMovementBean implements Serializable , Parcelable{
    private Integer id;
    private DateBean date;
    private DateBean inTime;
    private DateBean outTime;
    private Integer siteId;
    private String siteName;
    private Integer ticketNumber;
    private Integer checklistNumber;
    private BigDecimal currentLevel;
    private BigDecimal quantity;
    private BigDecimal quantityBefore;
    private Boolean inbound;
    private Integer fuelMovementType;
    private BigDecimal totalRunHours;
    private BigDecimal totalRunHoursRMS;
    private Integer bulkFuelDeliveryId;
    private Integer fuelDeliveredMovementId;
    private Integer fuelConsumedMovementId;
    private String comments;
    private Integer msCycleId;
    /**
     * Starts as an empty list, so a new instance never returns null here. The setter can still put
     * null in, and writeToParcel writes an empty list in that case.
     */
    private List<GeneratorRunHoursBean> generatorsRunHours=new ArrayList<>();
    public Integer fuelFiller;
    private Integer vehicleId;
    private Integer createdById;
    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    private String vehicleName;

    /**
     * Formats inTime as a UTC time string through the shared DateTimeUtilities instance;
     * getOutTimeLbl does the same for outTime.
     */
    public String getInTimeLbl(){
        return DateTimeUtilities.getInstance().formatTimeUtc(inTime) ;
    }

    public String getOutTimeLbl(){
        return DateTimeUtilities.getInstance().formatTimeUtc(outTime);
    }


    /**
     * The zero quantities let updateCurrentLevel add them without a null check on a new record.
     * The movement defaults to inbound. Every other field stays null until it is set.
     */
    public SiteFuelMovementBean(){
        quantityBefore=BigDecimal.ZERO;
        quantity=BigDecimal.ZERO;
        currentLevel=BigDecimal.ZERO;
        inbound=true;
    }

    public Integer getFuelFiller() {
        return fuelFiller;
    }

    public void setFuelFiller(Integer fuelFiller) {
        this.fuelFiller = fuelFiller;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public DateBean getDate() {
        return date;
    }

    /**
     * Formats the movement date as UTC text for display, using the same utility as the time
     * labels.
     */
    public String getDateLbl(){
        return DateTimeUtilities.getInstance().formatDateBeanUtc(date) ;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    public DateBean getInTime() {
        return inTime;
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

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    /**
     * Returns an empty string rather than "null" when no ticket number is set, so text fields show
     * blank.
     */
    public String getTicketNumberLbl(){
        if (ticketNumber!=null){
            return ticketNumber.toString();
        }else{
            return "";
        }
    }

    /**
     * BigDecimal.toString keeps the stored scale, so a value parsed from "12.50" is shown as
     * "12.50", not "12.5".
     */
    public String getRunHourLbl(){
        if (totalRunHours!=null){
            return totalRunHours.toString();
        }
        else{
            return "";
        }
    }

    /**
     * Null or empty text leaves the previous run hours unchanged. Text that BigDecimal cannot
     * parse, such as "12h", throws NumberFormatException to the caller.
     */
    public void setRunHourLbl(String t){
        if (t!=null&&t.length()>0){
            totalRunHours=new BigDecimal(t);
        }
    }

    public Integer getCreatedById() {
        return createdById;
    }

    public void setCreatedById(Integer createdById) {
        this.createdById = createdById;
    }

    /**
     * A parse failure is caught and printed, so "12a" leaves the previous ticket number in place
     * instead of throwing. Null or empty input also leaves it unchanged.
     */
    public void setTicketNumberLbl(String t){
        if (t!=null&&t.length()>0){
            try{
                ticketNumber=Integer.parseInt(t);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public Integer getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(Integer ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public Integer getChecklistNumber() {
        return checklistNumber;
    }

    public void setChecklistNumber(Integer checklistNumber) {
        this.checklistNumber = checklistNumber;
    }

    /**
     * Transient, so Java serialization drops the images while the Parcel path writes them. The
     * list is created on the first addImage call, so getImages returns null until then.
     */
    private transient ArrayList<PmImage> images;
    public void addImage(PmImage image){
        if (images==null){
            images=new ArrayList<>();
        }
        images.add(image);
    }

    public String getChecklistNumberLbl(){
        if (checklistNumber!=null){
            return checklistNumber.toString();
        }else{
            return "";
        }
    }

    /**
     * Unlike the ticket number setter, this one lets NumberFormatException from bad text such as
     * "7x" reach the caller. Null or empty input is ignored.
     */
    public void setChecklistNumberLbl(String t){
        if (t!=null&&t.length()>0){
            checklistNumber=Integer.parseInt(t);
        }
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public BigDecimal getCurrentLevel() {
        return currentLevel;
    }


    /**
     * Falls back to "0" rather than an empty string, so an unset level still shows as a number.
     */
    public String getCurrentLevelLbl() {
        if (currentLevel==null){
            return "0";
        }
        return currentLevel.toString();
    }

    public void setCurrentLevel(BigDecimal currentLevel) {
        this.currentLevel = currentLevel;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getQuantityBefore() {
        return quantityBefore;
    }

    public void setQuantityBefore(BigDecimal quantityBefore) {
        this.quantityBefore = quantityBefore;
    }

    public Boolean getInbound() {
        return inbound;
    }

    public void setInbound(Boolean inbound) {
        this.inbound = inbound;
    }

    public Integer getFuelMovementType() {
        return fuelMovementType;
    }

    public void setFuelMovementType(Integer fuelMovementType) {
        this.fuelMovementType = fuelMovementType;
    }

    public BigDecimal getTotalRunHours() {
        return totalRunHours;
    }

    public void setTotalRunHours(BigDecimal totalRunHours) {
        this.totalRunHours = totalRunHours;
    }

    public BigDecimal getTotalRunHoursRMS() {
        return totalRunHoursRMS;
    }

    public void setTotalRunHoursRMS(BigDecimal totalRunHoursRMS) {
        this.totalRunHoursRMS = totalRunHoursRMS;
    }

    public Integer getBulkFuelDeliveryId() {
        return bulkFuelDeliveryId;
    }

    public void setBulkFuelDeliveryId(Integer bulkFuelDeliveryId) {
        this.bulkFuelDeliveryId = bulkFuelDeliveryId;
    }

    public Integer getFuelDeliveredMovementId() {
        return fuelDeliveredMovementId;
    }

    public void setFuelDeliveredMovementId(Integer fuelDeliveredMovementId) {
        this.fuelDeliveredMovementId = fuelDeliveredMovementId;
    }

    public Integer getFuelConsumedMovementId() {
        return fuelConsumedMovementId;
    }

    public void setFuelConsumedMovementId(Integer fuelConsumedMovementId) {
        this.fuelConsumedMovementId = fuelConsumedMovementId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Integer getMsCycleId() {
        return msCycleId;
    }

    public void setMsCycleId(Integer msCycleId) {
        this.msCycleId = msCycleId;
    }

    public List<GeneratorRunHoursBean> getGeneratorsRunHours() {
        return generatorsRunHours;
    }

    public void setGeneratorsRunHours(List<GeneratorRunHoursBean> generatorsRunHours) {
        this.generatorsRunHours = generatorsRunHours;
    }

    public Double getRemainingFromSelectedBulk() {
        return remainingFromSelectedBulk;
    }

    public void setRemainingFromSelectedBulk(Double remainingFromSelectedBulk) {
        this.remainingFromSelectedBulk = remainingFromSelectedBulk;
    }

    /**
     * Stored as a Double, unlike the other quantities. It is carried through the Parcel, between
     * the inbound flag and the movement type.
     */
    private Double remainingFromSelectedBulk;

    /**
     * Replaces any level set earlier. For example, a quantityBefore of 120.5 plus a quantity of 30
     * gives a current level of 150.5. A NullPointerException is thrown if either operand has been
     * set to null.
     */
    public void updateCurrentLevel(){
        setCurrentLevel(quantityBefore.add(quantity));
    }





    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<PmImage> getImages() {
        return images;
    }

    public void setImages(ArrayList<PmImage> images) {
        this.images = images;
    }



    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SiteFuelMovementBean> CREATOR = new Creator<SiteFuelMovementBean>() {
        @Override
        public SiteFuelMovementBean createFromParcel(Parcel in) {
            return new SiteFuelMovementBean(in);
        }

        @Override
        public SiteFuelMovementBean[] newArray(int size) {
            return new SiteFuelMovementBean[size];
        }
    };

    /**
     * Reads each field in exactly the order writeToParcel writes it. readValue restores null for
     * boxed numbers and booleans, and readSerializable restores each BigDecimal, including null.
     */
    protected SiteFuelMovementBean(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        date = in.readParcelable(DateBean.class.getClassLoader());
        inTime = in.readParcelable(DateBean.class.getClassLoader());
        outTime = in.readParcelable(DateBean.class.getClassLoader());
        siteId = (Integer) in.readValue(Integer.class.getClassLoader());
        ticketNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        checklistNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        siteName = in.readString();
        currentLevel = (BigDecimal) in.readSerializable();
        quantity = (BigDecimal) in.readSerializable();
        quantityBefore = (BigDecimal) in.readSerializable();
        inbound = (Boolean) in.readValue(Boolean.class.getClassLoader());
        remainingFromSelectedBulk = (Double) in.readValue(Double.class.getClassLoader());
        fuelMovementType = (Integer) in.readValue(Integer.class.getClassLoader());
        totalRunHours = (BigDecimal) in.readSerializable();
        totalRunHoursRMS = (BigDecimal) in.readSerializable();
        bulkFuelDeliveryId = (Integer) in.readValue(Integer.class.getClassLoader());
        fuelDeliveredMovementId = (Integer) in.readValue(Integer.class.getClassLoader());
        fuelConsumedMovementId = (Integer) in.readValue(Integer.class.getClassLoader());
        comments = in.readString();
        msCycleId = (Integer) in.readValue(Integer.class.getClassLoader());
        // Both lists are rebuilt with the element CREATORs. A list that was written as null comes
        // back as null.
        generatorsRunHours = in.createTypedArrayList(GeneratorRunHoursBean.CREATOR);
        images=in.createTypedArrayList(PmImage.CREATOR);
    }

    /**
     * writeValue keeps nulls for boxed fields, and writeSerializable carries BigDecimal with its
     * scale intact.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeParcelable(date, flags);
        dest.writeParcelable(inTime, flags);
        dest.writeParcelable(outTime, flags);
        dest.writeValue(siteId);
        dest.writeValue(ticketNumber);
        dest.writeValue(checklistNumber);
        dest.writeString(siteName);
        dest.writeSerializable(currentLevel);
        dest.writeSerializable(quantity);
        dest.writeSerializable(quantityBefore);
        dest.writeValue(inbound);
        dest.writeValue(remainingFromSelectedBulk);
        dest.writeValue(fuelMovementType);
        dest.writeSerializable(totalRunHours);
        dest.writeSerializable(totalRunHoursRMS);
        dest.writeValue(bulkFuelDeliveryId);
        dest.writeValue(fuelDeliveredMovementId);
        dest.writeValue(fuelConsumedMovementId);
        dest.writeString(comments);
        dest.writeValue(msCycleId);
        // A null run-hours list is written as an empty list, so the reader always gets a list
        // back.
        dest.writeTypedList(generatorsRunHours!=null?generatorsRunHours:(new ArrayList<GeneratorRunHoursBean>()));
        // A null image list is written as a null marker, so the reader's createTypedArrayList
        // returns null rather than an empty list.
        dest.writeTypedList(images);
    }
}
