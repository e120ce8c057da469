/*
 * Common base for request parameter objects. The constructor fills a fresh ClientParams with the
 * app version, network type, device id, OS name and current time, and copies the session token
 * into the auth part when one exists. Every subclass instance carries these details before any
 * subclass setter can run.
 */
package com.cyretor.security_guard_android.entity.params;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.cyretor.security_guard_android.common.AppSessionUtils;
import com.cyretor.security_guard_android.common.CallUtils;

import java.io.Serializable;

/**
 * 请求参数对象类
 */
public class BaseParams implements Serializable {

    private static final long serialVersionUID = -8116230898355165433L;
    private String id;
    /**
     * Created at field initialization, which runs before the constructor body, so the token step
     * below always has an object to write into.
     */
    private AuthParams authParams = new AuthParams();
    private ClientParams clientParams;
    private Double lng;
    private Double lat;


    public BaseParams() {
        clientParams = new ClientParams();
        clientParams.setAppVersion("1.0.0");
        clientParams.setNetwork(NetworkUtils.getNetworkType().name());
        clientParams.setDeviceId(CallUtils.getDeviceId());
        clientParams.setOs("Android");
        // Stamped at construction, not at send time, so an instance that is kept and resent
        // carries its original time.
        clientParams.setTimeStamp(System.currentTimeMillis());
        String token = AppSessionUtils.getInstance().getToken();
        // A null or empty token is skipped, leaving the token at whatever AuthParams holds by
        // default.
        if (!TextUtils.isEmpty(token)) {
            authParams.setToken(token);
        }
        setClientParams(clientParams);
        setAuthParams(authParams);
    }

    public AuthParams getAuthParams() {
        return authParams;
    }

    public ClientParams getClientParams() {
        return clientParams;
    }

    public String getId() {
        return id;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setAuthParams(AuthParams authParams) {
        this.authParams = authParams;
    }

    public void setClientParams(ClientParams clientParams) {
        this.clientParams = clientParams;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }


}
