/*
 * Holder for fields read from a scanned identity card: name, idCard, current address, birth and
 * issue dates, and sgNo.
 */
package com.cyretor.security_guard_android.entity.result;

/**
 * 扫描身份证
 */
public class ScanResult {

    /**
     * birthDate is a Long and stays null until set, whereas issueDate is kept as a String, so the
     * two dates need different handling.
     */
    private Long birthDate;
    private String currentAddress;
    private String idCard;
    private String issueDate;
    private String name;
    private String sgNo;

    public Long getBirthDate() {
        return birthDate;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getName() {
        return name;
    }

    public String getSgNo() {
        return sgNo;
    }

    /**
     * Stores the value as given, including null.
     */
    public void setBirthDate(Long birthDate) {
        this.birthDate = birthDate;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSgNo(String sgNo) {
        this.sgNo = sgNo;
    }
}
