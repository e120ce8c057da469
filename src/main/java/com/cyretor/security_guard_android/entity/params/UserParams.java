/*
 * Mutable request holder for a person's record: card front and back pictures, card id, company
 * name and number, current and residence addresses, name, sex, several picture and image fields,
 * siteEn and a url, each behind a plain getter and setter pair. It extends BaseParams, so an
 * instance also carries whatever that base declares. Setters store the given value as is, with no
 * checks, so null or empty strings pass straight through.
 */
package com.cyretor.security_guard_android.entity.params;

public class UserParams extends BaseParams{

    private String cardBackPic;
    private String cardFrontPic;
    private String cardId;
    private String companyName;
    private String companyNo;
    private String photo;
    private String currentAddress;
    /**
     * Stored independently of photo and userFrontPic; setting one of these picture fields leaves
     * the others unchanged.
     */
    private String image;
    /**
     * Nothing here ties imageType to image; each must be set on its own.
     */
    private String imageType;
    private String name;
    private String residenceAddress;
    /**
     * Primitive int, so an instance whose setSex was never called reports 0, which can't be told
     * apart from an explicit 0.
     */
    private int sex;
    private String siteEn;
    private String url;
    private String userFrontPic;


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

    public String getCurrentAddress() {
        return currentAddress;
    }

    public String getImage() {
        return image;
    }

    public String getImageType() {
        return imageType;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getResidenceAddress() {
        return residenceAddress;
    }

    public int getSex() {
        return sex;
    }

    public String getSiteEn() {
        return siteEn;
    }

    public String getUrl() {
        return url;
    }

    public String getUserFrontPic() {
        return userFrontPic;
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

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setResidenceAddress(String residenceAddress) {
        this.residenceAddress = residenceAddress;
    }

    /**
     * Takes any int; no range is enforced here.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSiteEn(String siteEn) {
        this.siteEn = siteEn;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserFrontPic(String userFrontPic) {
        this.userFrontPic = userFrontPic;
    }
}
