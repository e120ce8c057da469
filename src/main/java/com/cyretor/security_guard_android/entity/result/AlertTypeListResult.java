/*
 * Mutable holder for one dict entry with code, label, sort, type and value fields, create and
 * update audit fields, and status strings. The JSON key default, a Java keyword, lands in defaultX
 * through Gson's SerializedName, while the other fields use their own names as keys. An empty
 * nested ParamsBean gives the params object a type with no fields to fill.
 */
package com.cyretor.security_guard_android.entity.result;

import com.google.gson.annotations.SerializedName;

public class AlertTypeListResult {

    private String createBy;
    /**
     * createTime and updateTime are strings here, unlike the long timestamps in the other result
     * classes, so no numeric parsing happens in this class.
     */
    private String createTime;
    private String cssClass;
    /**
     * SerializedName binds the key default to defaultX, since a field cannot be named default;
     * without the annotation defaultX would stay false whatever the input says.
     */
    @SerializedName("default")
    private boolean defaultX;
    private String dictCode;
    private String dictLabel;
    /**
     * dictSort and dictValue are ints and read 0 when absent, while dictCode stays a String.
     */
    private int dictSort;
    private String dictType;
    private int dictValue;
    /**
     * isDefault is a String kept apart from the boolean defaultX; the class does not derive one
     * from the other.
     */
    private String isDefault;
    private String listClass;
    private ParamsBean params;
    private String remark;
    private String searchValue;
    private String status;
    private int sysType;
    private String updateBy;
    private String updateTime;

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCssClass() {
        return cssClass;
    }

    public String getDictCode() {
        return dictCode;
    }

    public String getDictLabel() {
        return dictLabel;
    }

    public int getDictSort() {
        return dictSort;
    }

    public String getDictType() {
        return dictType;
    }

    public int getDictValue() {
        return dictValue;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getListClass() {
        return listClass;
    }

    public ParamsBean getParams() {
        return params;
    }

    public String getRemark() {
        return remark;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public String getStatus() {
        return status;
    }

    public int getSysType() {
        return sysType;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isDefaultX() {
        return defaultX;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    public void setDefaultX(boolean defaultX) {
        this.defaultX = defaultX;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public void setDictSort(int dictSort) {
        this.dictSort = dictSort;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public void setDictValue(int dictValue) {
        this.dictValue = dictValue;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setListClass(String listClass) {
        this.listClass = listClass;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSysType(int sysType) {
        this.sysType = sysType;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Static and empty: an instance can be built without an enclosing object, and any keys inside
     * params have no field to land in.
     */
    public static class ParamsBean {
    }
}
