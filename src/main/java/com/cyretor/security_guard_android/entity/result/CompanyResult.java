/*
 * A plain Serializable bean pairing a company's display name with its number. Both fields are
 * strings and null until set.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;

/**
 * 公司
 */
public class CompanyResult implements Serializable {

    private String companyName;
    private String companyNo;

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }
}
