/*
 * Serializable holder for one work-history entry: workCompany, job, dimissionReason, begin and end
 * dates, its own id and basicInformationDataId.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;

/**
 * 工作信息
 */
public class WorkHistoryResult implements Serializable{

    /**
     * basicInformationDataId is stored as given; the class does not relate it to id.
     */
    private String basicInformationDataId;
    /**
     * beginDate and endDate are boxed Long, so either may be null; unboxing a null one throws
     * NullPointerException.
     */
    private Long beginDate;
    private String dimissionReason;
    private Long endDate;
    private String id;
    private String job;
    private String workCompany;

    public String getBasicInformationDataId() {
        return basicInformationDataId;
    }

    public Long getBeginDate() {
        return beginDate;
    }

    public String getDimissionReason() {
        return dimissionReason;
    }

    public Long getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getJob() {
        return job;
    }

    public String getWorkCompany() {
        return workCompany;
    }

    public void setBasicInformationDataId(String basicInformationDataId) {
        this.basicInformationDataId = basicInformationDataId;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public void setDimissionReason(String dimissionReason) {
        this.dimissionReason = dimissionReason;
    }

    /**
     * No check here keeps endDate at or after beginDate, and null is accepted.
     */
    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setWorkCompany(String workCompany) {
        this.workCompany = workCompany;
    }
}
