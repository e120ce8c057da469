/*
 * Mutable holder for one alert's detail: text fields such as title, description and address,
 * reporter and company identifiers, a coordinate pair, status and type codes, and three lists. The
 * inner ResultList class describes one entry of resultList, each carrying its own alertId, handler
 * and assignee fields, status and type. Getters return the stored references directly and setters
 * keep the caller's object, so a list obtained from this instance and then changed also changes
 * what this instance holds. Nothing here checks that the fields agree with each other.
 */
package com.cyretor.security_guard_android.entity.result;

import java.util.List;

public class AlertDetailResult {

    private String address;
    private String assigned;
    private String companyName;
    private String companyNo;
    /**
     * A long, so an unset value reads 0 rather than null; the class adds no unit or conversion.
     */
    private long createTime;
    private String description;
    private String id;
    /**
     * lat and lng are doubles with default 0.0, so a detail whose coordinates were never set
     * reports the point 0.0, 0.0 instead of an absent location.
     */
    private double lat;
    private double lng;
    private String reporter;
    private String reporterName;
    /**
     * The three list fields stay null until set, so a caller iterating them must check for null;
     * an empty list and a missing list are distinct states here.
     */
    private List<String> resourceImgList;
    private List<String> resourceVoiceList;
    private List<ResultList> resultList;
    private int status;
    private int support;
    private String title;
    /**
     * type and typeStr are stored separately; changing one through its setter leaves the other as
     * it was.
     */
    private int type;
    private String typeStr;

    public String getAddress() {
        return address;
    }

    public String getAssigned() {
        return assigned;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getReporter() {
        return reporter;
    }

    public String getReporterName() {
        return reporterName;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getResourceImgList() {
        return resourceImgList;
    }

    public List<String> getResourceVoiceList() {
        return resourceVoiceList;
    }

    public List<ResultList> getResultList() {
        return resultList;
    }

    public int getStatus() {
        return status;
    }

    public int getSupport() {
        return support;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAssigned(String assigned) {
        this.assigned = assigned;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public void setResourceImgList(List<String> resourceImgList) {
        this.resourceImgList = resourceImgList;
    }

    public void setResourceVoiceList(List<String> resourceVoiceList) {
        this.resourceVoiceList = resourceVoiceList;
    }

    public void setResultList(List<ResultList> resultList) {
        this.resultList = resultList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }


    /**
     * Non-static inner class: constructing one with new needs an enclosing AlertDetailResult
     * instance, unlike a static nested class.
     */
    public class ResultList{

        /**
         * alertId is a plain string; nothing here ensures it matches the id of the enclosing
         * AlertDetailResult.
         */
        private String alertId;
        private String assignedId;
        private String assignedName;
        /**
         * Per-entry creation time, separate from the alert's own createTime; 0 until set.
         */
        private long createTime;
        private String handlerId;
        private String handlerName;
        private String id;
        private String result;
        /**
         * status and type here belong to the entry and are independent of the outer alert's status
         * and type; both default to 0.
         */
        private int status;
        private int type;

        public String getAlertId() {
            return alertId;
        }

        public String getAssignedId() {
            return assignedId;
        }

        public String getAssignedName() {
            return assignedName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getHandlerId() {
            return handlerId;
        }

        public String getHandlerName() {
            return handlerName;
        }

        public String getId() {
            return id;
        }

        public String getResult() {
            return result;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public void setAlertId(String alertId) {
            this.alertId = alertId;
        }

        public void setAssignedId(String assignedId) {
            this.assignedId = assignedId;
        }

        public void setAssignedName(String assignedName) {
            this.assignedName = assignedName;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setHandlerId(String handlerId) {
            this.handlerId = handlerId;
        }

        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
