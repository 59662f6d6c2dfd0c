/*
 * Keeps one job's site, dates, fuel tank figures, form rows and photos together. The Lbl getters
 * and setters turn tank numbers into screen text and back, with null standing for an empty field.
 * getMapKey turns the id into a text key, and addImage builds the photo map lazily. A Parcel holds
 * no field names, so writeToParcel and Pm(Parcel) must list the fields in the same order.
 */
package com.teldabex.stsmapp.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldabex.stsmapp.utilities.DateTimeUtilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One scheduled job of a day. type "PM" is a preventive visit; any other type goes the CM path.
 * It travels as JSON (field names are the keys), in files by Java serialization and in a Parcel,
 * so every field type must be Serializable.
 */
public class Pm implements Parcelable, Serializable {

    private Integer id;
    private String type;
    private String jobNumber;
    private String siteName;
    private String siteNumber;
    private String siteCategory;
    private String clusterName;
    private String regionName;
    private String teamName;
    private String clientID;
    private String reference;
    private String remarks;
    /**
     * Each date is a DateBean with a 0-based month, e.g. March is 2.
     */
    private DateBean dueDate;
    private DateBean lastServiceDate;
    private DateBean date;
    private DateBean inTime;
    private DateBean outTime;
    private String latitude;
    private String longitude;
    private String ATCKeyAccessIn;
    private String ATCKeyAccessOut;
    private Integer currentLevel;
    private SiteFuelMovementBean lastFuelMovement;
    /**
     * Written with writeTypedList and read with createTypedArrayList, so a null list comes back as
     * null.
     */
    private List<GeneratorRunHoursBean> generatorsRunHours;
    private Boolean hasBaseFuelTank;
    private Boolean hasExternalFuelTank;
    private Integer baseFuelTankCapacity;
    private Integer externalFuelTankCapacity;
    /**
     * The quantities are boxed, so an empty field is kept as null; the Lbl setters below set them
     * from text.
     */
    private Integer baseTankFuelQty;
    private Integer externalTankFuelQty;
    /**
     * Form rows by component (SOW) title.
     */
    private Map<String, List<CustomRowItemBean>> pmComponents;
    /**
     * Starts empty so that the start screens can set the user on it at once.
     */
    private ToolTransferBean sparesTransferBean = new ToolTransferBean();
    /**
     * Written with writeStringList and read with createStringArrayList, so null stays null here
     * too.
     */
    private List<String> titlesList;
    /**
     * Photos by component index (9999 for the warehouse). It stays null until the first addImage,
     * which is how the screens tell a job without photos. Transient, so neither Java serialization
     * nor Gson carries it (the photos are uploaded on their own), but writeToParcel still sends it.
     */
    private transient Map<Integer, List<PmImage>> images;

    /**
     * The no-argument constructor leaves every field null except sparesTransferBean, which its
     * initializer sets.
     */
    public Pm() {
    }

    /**
     * The key of this job in the opened and submitted maps: the id as text, e.g. 42 gives "42".
     * It throws NullPointerException when id is null.
     */
    public String getMapKey() {
        return getId().toString();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteNumber() {
        return siteNumber;
    }

    public void setSiteNumber(String siteNumber) {
        this.siteNumber = siteNumber;
    }

    public String getSiteCategory() {
        return siteCategory;
    }

    public String getClusterName() {
        return clusterName;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getClientID() {
        return clientID;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public DateBean getDueDate() {
        return dueDate;
    }

    public DateBean getLastServiceDate() {
        return lastServiceDate;
    }

    public void setLastServiceDate(DateBean lastServiceDate) {
        this.lastServiceDate = lastServiceDate;
    }

    public DateBean getDate() {
        return date;
    }

    public String getDateLbl() {
        return DateTimeUtilities.getInstance().formatDateBeanUtc(date);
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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getATCKeyAccessIn() {
        return ATCKeyAccessIn;
    }

    public void setATCKeyAccessIn(String ATCKeyAccessIn) {
        this.ATCKeyAccessIn = ATCKeyAccessIn;
    }

    public String getATCKeyAccessOut() {
        return ATCKeyAccessOut;
    }

    public void setATCKeyAccessOut(String ATCKeyAccessOut) {
        this.ATCKeyAccessOut = ATCKeyAccessOut;
    }

    public Integer getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(Integer currentLevel) {
        this.currentLevel = currentLevel;
    }

    public SiteFuelMovementBean getLastFuelMovement() {
        return lastFuelMovement;
    }

    public List<GeneratorRunHoursBean> getGeneratorsRunHours() {
        return generatorsRunHours;
    }

    public void setGeneratorsRunHours(List<GeneratorRunHoursBean> generatorsRunHours) {
        this.generatorsRunHours = generatorsRunHours;
    }

    public Boolean getHasBaseFuelTank() {
        return hasBaseFuelTank;
    }

    public Boolean getHasExternalFuelTank() {
        return hasExternalFuelTank;
    }

    public Integer getBaseFuelTankCapacity() {
        return baseFuelTankCapacity;
    }

    /**
     * A null capacity shows as "0".
     */
    public String getBaseFuelTankCapacityLbl() {
        return (baseFuelTankCapacity == null) ? "0" : baseFuelTankCapacity.toString();
    }

    public Integer getExternalFuelTankCapacity() {
        return externalFuelTankCapacity;
    }

    public String getExternalFuelTankCapacityLbl() {
        // Same rule as the base tank: null gives "0", and 500 gives "500".
        return (externalFuelTankCapacity == null) ? "0" : externalFuelTankCapacity.toString();
    }

    /**
     * A null quantity shows as an empty label.
     */
    public String getBaseTankFuelQtyLbl() {
        return (baseTankFuelQty == null) ? "" : baseTankFuelQty.toString();
    }

    /**
     * Empty text clears the quantity. Other text must parse as an int, or Integer.valueOf throws
     * NumberFormatException.
     */
    public void setBaseTankFuelQtyLbl(String t) {
        // Examples: "" gives null and "120" gives 120. Integer.valueOf does not trim, so " 12"
        // throws NumberFormatException.
        baseTankFuelQty = (t == null || t.length() == 0) ? null : Integer.valueOf(t);
    }

    public String getExternalTankFuelQtyLbl() {
        // Same rule as the base tank quantity: null gives "".
        return (externalTankFuelQty == null) ? "" : externalTankFuelQty.toString();
    }

    public void setExternalTankFuelQtyLbl(String t) {
        // Same parsing as setBaseTankFuelQtyLbl, so it throws on the same kinds of text.
        externalTankFuelQty = (t == null || t.length() == 0) ? null : Integer.valueOf(t);
    }

    public Map<String, List<CustomRowItemBean>> getPmComponents() {
        // Returns the job's own map, so edits made through it change this job.
        return pmComponents;
    }

    public ToolTransferBean getSparesTransferBean() {
        return sparesTransferBean;
    }

    public void setSparesTransferBean(ToolTransferBean sparesTransferBean) {
        // Can replace the starting empty bean with any bean, including null.
        this.sparesTransferBean = sparesTransferBean;
    }

    public List<String> getTitlesList() {
        return titlesList;
    }

    public void setTitlesList(List<String> titlesList) {
        this.titlesList = titlesList;
    }

    public Map<Integer, List<PmImage>> getImages() {
        return images;
    }

    /**
     * Replaces the whole map; passing null removes every photo at once.
     */
    public void setImages(Map<Integer, List<PmImage>> images) {
        this.images = images;
    }

    /**
     * Appends the image to the list under key, creating the map and the list on first use.
     */
    public void addImage(PmImage image, int key) {
        // Example: addImage(a, 3) then addImage(b, 3) gives {3: [a, b]}, and a later addImage(c,
        // 9999) adds a second key.
        if (images == null) {
            images = new HashMap<>();
        }
        // The int key is boxed, so get and put use the same Integer key, e.g. 3.
        List<PmImage> list = images.get(key);
        if (list == null) {
            list = new ArrayList<>();
            images.put(key, list);
        }
        list.add(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match Pm(Parcel).
        dest.writeValue(this.id);
        dest.writeString(this.type);
        dest.writeString(this.jobNumber);
        dest.writeString(this.siteName);
        dest.writeString(this.siteNumber);
        dest.writeString(this.siteCategory);
        dest.writeString(this.clusterName);
        dest.writeString(this.regionName);
        dest.writeString(this.teamName);
        dest.writeString(this.clientID);
        dest.writeString(this.reference);
        dest.writeString(this.remarks);
        // writeParcelable stores the class name before the fields, so a null date is written as
        // null and read back as null.
        dest.writeParcelable(this.dueDate, flags);
        dest.writeParcelable(this.lastServiceDate, flags);
        dest.writeParcelable(this.date, flags);
        dest.writeParcelable(this.inTime, flags);
        dest.writeParcelable(this.outTime, flags);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.ATCKeyAccessIn);
        dest.writeString(this.ATCKeyAccessOut);
        // writeValue keeps null for the boxed numbers and flags, like the id above.
        dest.writeValue(this.currentLevel);
        dest.writeParcelable(this.lastFuelMovement, flags);
        // writeTypedList writes each GeneratorRunHoursBean through its own writeToParcel.
        dest.writeTypedList(this.generatorsRunHours);
        dest.writeValue(this.hasBaseFuelTank);
        dest.writeValue(this.hasExternalFuelTank);
        dest.writeValue(this.baseFuelTankCapacity);
        dest.writeValue(this.externalFuelTankCapacity);
        dest.writeValue(this.baseTankFuelQty);
        dest.writeValue(this.externalTankFuelQty);
        // writeValue keeps a null map null.
        dest.writeValue(this.pmComponents);
        // ToolTransferBean is only Serializable.
        dest.writeSerializable(this.sparesTransferBean);
        // If the titles list is null, it is written as null.
        dest.writeStringList(this.titlesList);
        // writeValue writes the map key by key and list by list. Every PmImage must be a type that
        // Parcel.writeValue accepts, or the call throws a RuntimeException.
        dest.writeValue(this.images);
    }

    @SuppressWarnings("unchecked")
    protected Pm(Parcel in) {
        // Reads run in exactly the order of writeToParcel. A field added to one side must be added
        // at the same place on the other.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = in.readString();
        this.jobNumber = in.readString();
        this.siteName = in.readString();
        this.siteNumber = in.readString();
        this.siteCategory = in.readString();
        this.clusterName = in.readString();
        this.regionName = in.readString();
        this.teamName = in.readString();
        this.clientID = in.readString();
        this.reference = in.readString();
        this.remarks = in.readString();
        // Uses DateBean's class loader to find DateBean.CREATOR from the class name that
        // writeParcelable stored.
        this.dueDate = in.readParcelable(DateBean.class.getClassLoader());
        this.lastServiceDate = in.readParcelable(DateBean.class.getClassLoader());
        this.date = in.readParcelable(DateBean.class.getClassLoader());
        this.inTime = in.readParcelable(DateBean.class.getClassLoader());
        this.outTime = in.readParcelable(DateBean.class.getClassLoader());
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.ATCKeyAccessIn = in.readString();
        this.ATCKeyAccessOut = in.readString();
        this.currentLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lastFuelMovement = in.readParcelable(SiteFuelMovementBean.class.getClassLoader());
        // Rebuilds each element with GeneratorRunHoursBean.CREATOR, in the order writeTypedList
        // wrote them.
        this.generatorsRunHours = in.createTypedArrayList(GeneratorRunHoursBean.CREATOR);
        this.hasBaseFuelTank = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hasExternalFuelTank = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.baseFuelTankCapacity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.externalFuelTankCapacity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.baseTankFuelQty = (Integer) in.readValue(Integer.class.getClassLoader());
        this.externalTankFuelQty = (Integer) in.readValue(Integer.class.getClassLoader());
        // The unchecked cast relies on readValue rebuilding a map of lists like the one written.
        // CustomRowItemBean's class loader lets it resolve the rows inside those lists.
        this.pmComponents = (Map<String, List<CustomRowItemBean>>) in.readValue(CustomRowItemBean.class.getClassLoader());
        // Matches writeSerializable, and gives back a new ToolTransferBean object from its
        // serialized form.
        this.sparesTransferBean = (ToolTransferBean) in.readSerializable();
        this.titlesList = in.createStringArrayList();
        // Photos come back from a Parcel, while Java deserialization leaves this transient field
        // null.
        this.images = (Map<Integer, List<PmImage>>) in.readValue(PmImage.class.getClassLoader());
    }

    /**
     * getParcelableExtra and readParcelable use CREATOR to rebuild a Pm from a Parcel.
     */
    public static final Creator<Pm> CREATOR = new Creator<Pm>() {
        public Pm createFromParcel(Parcel source) {
            return new Pm(source);
        }

        public Pm[] newArray(int size) {
            return new Pm[size];
        }
    };
}
