/*
 * Serializable holder for one certificate record: cardNo, certUrl, sgNo, issue address and date,
 * the holder's name and ids, a status code and a boolean result. Timestamps are boxed Long, so
 * they read null when never set, while status reads 0 and result reads false.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;

/**
 * 安保证
 */
public class CertificateResult implements Serializable{

    private String cardNo;

    private String certUrl;

    /**
     * createTime, issueDate and updateTime are Long objects; unboxing one into a long while it is
     * null throws NullPointerException.
     */
    private Long createTime;

    private String faceId;

    private String id;

    private String issueAddress;

    private Long issueDate;

    private String name;

    /**
     * Exposed through isResult rather than getResult, following the boolean getter form.
     */
    private boolean result;

    private String sgNo;

    /**
     * Primitive int, so an unset status and an explicit 0 look the same.
     */
    private int status;

    private Long updateTime;

    /**
     * userId and userName are stored apart from name; setting one leaves the others as they were.
     */
    private String userId;

    private String userName;

    public String getCardNo() {
        return cardNo;
    }

    public String getCertUrl() {
        return certUrl;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getFaceId() {
        return faceId;
    }

    public String getId() {
        return id;
    }

    public String getIssueAddress() {
        return issueAddress;
    }

    public Long getIssueDate() {
        return issueDate;
    }

    public String getName() {
        return name;
    }


    /**
     * sgNo is returned as stored; the class applies no format.
     */
    public String getSgNo() {
        return sgNo;
    }

    public int getStatus() {
        return status;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isResult() {
        return result;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCertUrl(String certUrl) {
        this.certUrl = certUrl;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIssueAddress(String issueAddress) {
        this.issueAddress = issueAddress;
    }

    public void setIssueDate(Long issueDate) {
        this.issueDate = issueDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResult(boolean result) {
        this.result = result;
    }


    public void setSgNo(String sgNo) {
        this.sgNo = sgNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
