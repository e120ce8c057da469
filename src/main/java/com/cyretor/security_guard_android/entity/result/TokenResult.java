/*
 * Holds the short-lived storage credentials for one upload together with its destination: bucket,
 * directory, endpoint and URL.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;

/**
 * Temporary OSS credentials and where to put the object.
 */
public class TokenResult implements Serializable {

    private String url;
    /**
     * The key id, key secret and security token are used together as one credential set. All are
     * plain strings that the getters return as stored.
     */
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String bucketName;
    /**
     * The directory inside the bucket where the object is placed.
     */
    private String dir;
    private String endpoint;

    public String getUrl() {
        return url;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getDir() {
        return dir;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
