/*
 * Parameters for uploading certification details. On top of the client and auth details that
 * BaseParams fills at construction, it holds identity and certificate fields, a face id and
 * several URL strings. The caller sets all of them through plain setters that do no checking.
 */
package com.cyretor.security_guard_android.entity.params;

/**
 * 上传认证信息参数对象类
 */
public class CertificateParams extends BaseParams {
    /**
     * Both dates are boxed Long values, so an unset date is null rather than 0; the class applies
     * no unit, range or format to them.
     */
    private Long   birthDate;
    private String cardNo;
    private String certInfoUrl;
    private String certPhotoUrl;
    private String faceId;
    private String issueAddress;
    private Long   issueDate;
    /**
     * name and userName are separate strings, and nothing here derives one from the other.
     */
    private String name;
    private String sgNo;
    /**
     * url is independent of certInfoUrl and certPhotoUrl; none of the three is checked or derived
     * from another here.
     */
    private String url;
    private String userName;

    public Long getBirthDate() {
        return birthDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCertInfoUrl() {
        return certInfoUrl;
    }

    public String getCertPhotoUrl() {
        return certPhotoUrl;
    }

    public String getFaceId() {
        return faceId;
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

    public String getSgNo() {
        return sgNo;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public void setBirthDate(Long birthDate) {
        this.birthDate = birthDate;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCertInfoUrl(String certInfoUrl) {
        this.certInfoUrl = certInfoUrl;
    }

    public void setCertPhotoUrl(String certPhotoUrl) {
        this.certPhotoUrl = certPhotoUrl;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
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

    public void setSgNo(String sgNo) {
        this.sgNo = sgNo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
