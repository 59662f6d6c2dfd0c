/*
 * Carries one CM record: ids, the names of its site, team, requester and approver, its status, ETA
 * and ETTR strings, remarks, comments, images and spares data. The same type also serves as a
 * container, holding lists of CMBeans grouped as open, completed, accepted and work in progress,
 * along with requester, approver, site and warehouse lists. Several fields are public, so callers
 * can reach them directly or through the getters.
 */
package com.teldabex.stsmapp.objects.cm;

import com.teldabex.stsmapp.objects.CmCommentBean;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.objects.ToolTransferBean;
import com.teldabex.stsmapp.objects.Warehouse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CMBean implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized instances be read back after compatible changes. An
	 * incompatible field change makes stored instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 8067888072850605361L;
	private String employeeId;
	private Integer contractId;
	private String cmNumber;
	private String siteName;
	private String teamName;
	private String approvedByName;
	private String requestedByName;

	private String eta;
	private String ettr;
	// Foreign Keys
	private Integer requestedById;
	private Integer approvedId;
	/**
	 * These public fields are the same storage that their getters and setters read and write.
	 */
	public Integer siteId;
	public Integer teamId;
	private Integer userId;
	public String remarks;
	public String reference;
	public Integer cmId;
	public Integer statusId;
	private String statusName;
	/**
	 * SiteID is a String and is separate from the Integer siteId. getSiteID/setSiteID use SiteID,
	 * while getSiteId/setSiteId use siteId.
	 */
	private String SiteID;

	/**
	 * transient means Java serialization skips this list, so images are lost in serialization and
	 * the field is null after deserializing.
	 */
	private transient ArrayList<PmImage> images;

	private List<Warehouse> warehouseItemsBean;
	private List<TeamBean> requestedByList;
	private List<TeamBean> approvedByList;
	/**
	 * These nested lists let a single CMBean return several CMs grouped by the state named in each
	 * field.
	 */
	private List<CMBean> openCms;
	private List<CMBean> completedCms;
	private List<CMBean> acceptedCms;
	private List<CMBean> workInProgressCms;

	private ToolTransferBean sparesTransferBean;
	private List<SiteBean> site;

	private String comment;
	private List<CmCommentBean> commentList;

	public String getCmNumber() {
		return cmNumber;
	}

	public String getSiteID() {
		return SiteID;
	}

	public void setSiteID(String siteID) {
		SiteID = siteID;
	}

	public List<CmCommentBean> getCommentList() {
		return commentList;
	}

	/**
	 * Returns cmId as text, so cmId 42 becomes "42". Throws NullPointerException while cmId is
	 * null, so set the id before calling this.
	 */
	public String getCmMapKey() {
		return getCmId().toString();
	}

	public void setCommentList(List<CmCommentBean> commentList) {
		this.commentList = commentList;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCmNumber(String cmNumber) {
		this.cmNumber = cmNumber;
	}

	public List<SiteBean> getSite() {
		return site;
	}

	public List<CMBean> getOpenCms() {
		return openCms;
	}

	public void setOpenCms(List<CMBean> openCms) {
		this.openCms = openCms;
	}

	public List<CMBean> getCompletedCms() {
		return completedCms;
	}

	public void setCompletedCms(List<CMBean> completedCms) {
		this.completedCms = completedCms;
	}

	public List<CMBean> getAcceptedCms() {
		return acceptedCms;
	}

	public void setAcceptedCms(List<CMBean> acceptedCms) {
		this.acceptedCms = acceptedCms;
	}

	public List<CMBean> getWorkInProgressCms() {
		return workInProgressCms;
	}

	public void setWorkInProgressCms(List<CMBean> workInProgressCms) {
		this.workInProgressCms = workInProgressCms;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getStatusName() {
		return statusName;
	}

	public String getEta() {
		return eta;
	}

	public void setEta(String eta) {
		this.eta = eta;
	}

	public String getEttr() {
		return ettr;
	}

	public void setEttr(String ettr) {
		this.ettr = ettr;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public void setSite(List<SiteBean> site) {
		this.site = site;
	}

	public List<TeamBean> getRequestedByList() {
		return requestedByList;
	}

	public void setRequestedByList(List<TeamBean> requestedByList) {
		this.requestedByList = requestedByList;
	}

	public List<TeamBean> getApprovedByList() {
		return approvedByList;
	}

	public void setApprovedByList(List<TeamBean> approvedByList) {
		this.approvedByList = approvedByList;
	}

	public ToolTransferBean getSparesTransferBean() {
		return sparesTransferBean;
	}

	public void setSparesTransferBean(ToolTransferBean sparesTransferBean) {
		this.sparesTransferBean = sparesTransferBean;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String ownerID) {
		this.employeeId = ownerID;
	}

	public Integer getContractId() {
		return contractId;
	}

	public void setContractId(Integer contractId) {
		this.contractId = contractId;
	}

	public Integer getRequestedById() {
		return requestedById;
	}

	public void setRequestedById(Integer requestorID) {
		this.requestedById = requestorID;
	}

	public Integer getApprovedId() {
		return approvedId;
	}

	public void setApprovedId(Integer approverID) {
		this.approvedId = approverID;
	}

	public List<Warehouse> getWarehouseItemsBean() {
		return warehouseItemsBean;
	}

	public void setWarehouseItemsBean(List<Warehouse> warehouseItemsBean) {
		this.warehouseItemsBean = warehouseItemsBean;
	}

	public Integer getCmId() {
		return cmId;
	}

	public void setCmId(Integer cmId) {
		this.cmId = cmId;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public Integer getStatusId() {
		return statusId;
	}

	public void setStatusId(Integer statusId) {
		this.statusId = statusId;
	}

	public Integer getSiteId() {
		return siteId;
	}

	public void setSiteId(Integer siteId) {
		this.siteId = siteId;
	}

	public Integer getTeamId() {
		return teamId;
	}

	public void setTeamId(Integer teamId) {
		this.teamId = teamId;
	}

	public String getApprovedByName() {
		return approvedByName;
	}

	public void setApprovedByName(String approvedByName) {
		this.approvedByName = approvedByName;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	/**
	 * Returns the field itself, so changes the caller makes to the list affect this bean. Returns
	 * null if no list was ever set or added to.
	 */
	public ArrayList<PmImage> getImages() {
		return images;
	}

	public void setImages(ArrayList<PmImage> images) {
		this.images = images;
	}

	/**
	 * Creates the list lazily, because images starts out null on a new instance and is null again
	 * after deserialization. Images keep the order in which they were added.
	 */
	public void addImage(PmImage image) {
		if (images == null) {
			images = new ArrayList<PmImage>();
		}
		images.add(image);
	}

	public String getRequestedByName() {
		return requestedByName;
	}

	public void setRequestedByName(String requestedByName) {
		this.requestedByName = requestedByName;
	}

}
