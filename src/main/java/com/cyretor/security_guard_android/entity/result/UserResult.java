/*
 * Mutable holder for a person's record as returned: card front and back pictures, card id, company
 * name and number, addresses, name, sex, a front picture, plus id, userId and createTime. It
 * shares several field names with UserParams but is a separate class with no link to it, so values
 * must be copied field by field between the two.
 */
package com.cyretor.security_guard_android.entity.result;

public class UserResult {

    private String cardBackPic;
    private String cardFrontPic;
    private String cardId;
    private String companyName;
    private String companyNo;
    /**
     * long, so an unset createTime reads 0 rather than null.
     */
    private long createTime;
    private String currentAddress;
    /**
     * id and userId are two separate strings; nothing here makes them match.
     */
    private String id;
    private String name;
    private String residenceAddress;
    /**
     * int, defaulting to 0 when never set; no range is checked.
     */
    private int sex;
    private String userFrontPic;
    private String userId;

    public String getCardBackPic() {
        return cardBackPic;
    }

    public String getCardFrontPic() {
        return cardFrontPic;
    }

    public String getCardId() {
        return cardId;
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

    public String getCurrentAddress() {
        return currentAddress;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResidenceAddress() {
        return residenceAddress;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Returns the stored string; null if never set.
     */
    public String getUserFrontPic() {
        return userFrontPic;
    }

    public String getUserId() {
        return userId;
    }

    public void setCardBackPic(String cardBackPic) {
        this.cardBackPic = cardBackPic;
    }

    public void setCardFrontPic(String cardFrontPic) {
        this.cardFrontPic = cardFrontPic;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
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

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stored independently of currentAddress; setting one leaves the other unchanged.
     */
    public void setResidenceAddress(String residenceAddress) {
        this.residenceAddress = residenceAddress;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserFrontPic(String userFrontPic) {
        this.userFrontPic = userFrontPic;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
