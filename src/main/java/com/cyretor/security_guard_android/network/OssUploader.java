package com.cyretor.security_guard_android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import b.a.b.a.a.b_2;
import b.a.b.a.a.c_2;
import b.a.b.a.a.d_2;
import b.a.b.a.a.f_2;
import b.a.b.a.a.h.a_2;
import b.a.b.a.a.i.i.h_2;
import b.a.b.a.a.l.s1;
import b.a.b.a.a.l.t1;

import com.blankj.utilcode.util.i0;
import com.blankj.utilcode.util.i1;
import com.pelnetro.minielectric.http.BaseObservable;
import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.common.AppSessionUtils;
import com.cyretor.security_guard_android.entity.params.BaseParams;
import com.cyretor.security_guard_android.entity.result.TokenResult;
import com.cyretor.security_guard_android.network.api.OssService;

import java.util.UUID;

public class OssUploader {

    private static String bucketName = "minielectric";
    private static String uploadDir = "defaultdir";
    private static c_2 ossClient;

    private String endpoint = "";
    private String accessKeyId = "";
    private String accessKeySecret = "";
    private String securityToken = "";

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Fetches a temporary upload token from the server; the client only exists once applyToken
     * succeeds, so uploads before that return early.
     */
    public void init(Context context) {
        ApiClient.getApiService(OssService.class)
                .getUploadToken(new BaseParams()).compose(new BaseObservable<TokenResult>())
                .subscribe(new ResultObserver<TokenResult>(context) {
                    @Override
                    public void onSuccess(TokenResult result) {
                        if (result != null) {
                            // Stores the OSS base URL with a trailing slash appended, so the
                            // result URL must not already end in one.
                            AppSessionUtils.getInstance().setOssUrl(result.getUrl() + "/");
                            applyToken(result, context);
                        } else {
                            i1.b("OSS初始化失败");
                        }
                    }

                    @Override
                    public void showErrorMessage(int code, @i.d.a.d_2 String errorMsg) {
                        i1.b(errorMsg);
                    }
                });
    }


    /**
     * Bucket, directory and endpoint keep their previous values when the token leaves them empty,
     * but the three credentials are always overwritten.
     */
    private void applyToken(TokenResult result, Context context) {
        accessKeyId = result.getAccessKeyId();
        accessKeySecret = result.getAccessKeySecret();
        securityToken = result.getSecurityToken();
        if (!TextUtils.isEmpty(result.getBucketName()))
            bucketName = result.getBucketName();
        if (!TextUtils.isEmpty(result.getDir()))
            uploadDir = result.getDir();
        if (!TextUtils.isEmpty(result.getUrl()))
            endpoint = result.getUrl();

        // If any credential is empty, no client is built and an existing static client keeps its
        // old credentials.
        if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(securityToken)) {
            return;
        }

        h_2 credentialProvider = new h_2(accessKeyId, accessKeySecret, securityToken);
        // The client uses the token's endpoint field, not the url stored into endpoint above.
        ossClient = new d_2(context, result.getEndpoint(), credentialProvider);
    }

    /**
     * With no client yet, this starts token fetching and reports a network error; the caller must
     * retry after init finishes.
     */
    public void upload(Context context, String url, UploadCallback callback) {
        if (ossClient == null) {
            init(context);
            i1.i(R.string.network_error);
            return;
        }
        // A dashless random UUID keeps object keys unique, e.g. uploadDir "defaultdir" gives
        // "defaultdir/3f2a...9c.jpg".
        String ossKey = UUID.randomUUID().toString().trim().replaceAll("-", "");
        // The extension check is case sensitive and has no dot, so "MP4" files are stored as .jpg.
        if (url.endsWith("mp4")) {
            ossKey = uploadDir + "/" + ossKey + ".mp4";
        } else if (url.endsWith("amr")) {
            ossKey = uploadDir + "/" + ossKey + ".amr";
        } else {
            ossKey = uploadDir + "/" + ossKey + ".jpg";
        }
        // 构造上传请求。
        s1 put = new s1(bucketName, ossKey, url);

        // 异步上传。
        ossClient.a(put, new a_2<s1, t1>() {
            @Override
            public void a(s1 request, t1 result) {
                // Callbacks are posted to the main looper so callers may touch views directly.
                handler.post(() -> callback.onSuccess(request.g()));
            }

            @Override
            public void a(s1 request, b_2 clientException, f_2 serviceException) {
                // 请求异常。
                if (clientException != null) {
                    i0.b("ClientException = " + clientException.getMessage());
                }
                // Service errors are not logged; every failure gives the caller the same message.
                handler.post(() -> callback.onFailure("图片上传失败,请重新上传"));
            }
        });

    }

    public interface UploadCallback {
        void onSuccess(String url);

        void onFailure(String error);
    }
}
