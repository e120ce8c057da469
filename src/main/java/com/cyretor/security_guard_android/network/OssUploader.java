/*
 * Fetches temporary upload credentials from the server, builds an OSS client from them, and
 * uploads local files under random object names. init requests the token asynchronously, and only
 * its success path calls applyToken, which saves the credentials and creates the client. upload
 * needs that client. Until it exists, upload starts init and drops the file. Bucket, directory and
 * client are static, so a token applied through one instance serves every instance.
 */
package com.cyretor.security_guard_android.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelnetro.minielectric.http.BaseObservable;
import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.common.AppSessionUtils;
import com.cyretor.security_guard_android.entity.params.BaseParams;
import com.cyretor.security_guard_android.entity.result.TokenResult;
import com.cyretor.security_guard_android.d.j.OssApi;

import org.jetbrains.annotations.NotNull;

import java.util.UUID;

public class OssUploader {

    /**
     * These defaults stay in use while no token has supplied a non-empty bucket or directory.
     */
    private static String bucketName = "minielectric";
    private static String uploadDir = "defaultdir";
    /**
     * Assigned only in applyToken; while it is null, upload cannot send anything.
     */
    private static OSS ossClient;

    /**
     * Copied from the last token. applyToken reads the three credentials back for its empty check
     * and for the credential provider.
     */
    private String endpoint = "";
    private String accessKeyId = "";
    private String accessKeySecret = "";
    private String securityToken = "";

    /**
     * Bound to the main looper, so upload results reach the callback on the UI thread whichever
     * thread the SDK reports on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns before the token arrives. The client is built later, inside onSuccess, so upload is
     * not ready when this call returns.
     */
    public void init(Context context) {
        ApiClient.create(OssApi.class)
                .getUploadToken(new BaseParams()).compose(new BaseObservable<>())
                .subscribe(new HttpObserver<TokenResult>(context) {
                    @Override
                    public void onSuccess(TokenResult result) {
                        if (result != null) {
                            // The URL plus a trailing slash is saved before applyToken checks the
                            // credentials, so it is stored even when no client gets built.
                            AppSessionUtils.getInstance().setOssUrl(result.getUrl() + "/");
                            applyToken(result, context);
                        } else {
                            ToastUtils.showShort("OSS初始化失败");
                        }
                    }

                    @Override
                    public void onError(int code, @NotNull String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }
                });
    }


    /**
     * Keeps the previous bucket and directory when the token leaves them empty. If any credential
     * is empty it returns without building a client, and any client built earlier stays in use.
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

        if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(securityToken)) {
            return;
        }

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        // The client uses the token's endpoint field, not the url stored into endpoint above.
        // An IP endpoint needs the Host header named; the SDK's httpdns stays off.
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setHttpDnsEnable(false);
        configuration.setIpWithHeader(Uri.parse(result.getEndpoint()).getHost());
        ossClient = new OSSClient(context, result.getEndpoint(), credentialProvider, configuration);
    }

    public void upload(Context context, String url, UploadCallback callback) {
        // The file is not queued. The caller has to call upload again after the token fetch has
        // finished.
        if (ossClient == null) {
            init(context);
            ToastUtils.showShort(R.string.network_error);
            return;
        }
        // A UUID without hyphens gives a 32-character hex name, so with the default directory a
        // photo gets a key of the form defaultdir/<32 hex chars>.jpg.
        String ossKey = UUID.randomUUID().toString().trim().replaceAll("-", "");
        // The extension check ignores case and has no dot, so "MP4" files are stored as .mp4 too.
        if (url.toLowerCase().endsWith("mp4")) {
            ossKey = uploadDir + "/" + ossKey + ".mp4";
        } else if (url.toLowerCase().endsWith("amr")) {
            ossKey = uploadDir + "/" + ossKey + ".amr";
        } else {
            // Any other file, for example photo.png, gets a .jpg name; its content is not
            // converted.
            ossKey = uploadDir + "/" + ossKey + ".jpg";
        }
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(bucketName, ossKey, url);

        // 异步上传。
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The callback gets the object key, for example defaultdir/<hex>.mp4, rather than
                // a full address, despite its parameter being named url.
                handler.post(() -> callback.onSuccess(request.getObjectKey()));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常。
                if (clientException != null) {
                    // Only the client exception is logged. A service exception is not logged, and
                    // the caller sees the same fixed message in both cases.
                    LogUtils.e("ClientException = " + clientException.getMessage());
                }
                handler.post(() -> callback.onFailure("图片上传失败,请重新上传"));
            }
        });

    }

    /**
     * Both methods run on the main thread, because upload posts them through handler.
     */
    public interface UploadCallback {
        void onSuccess(String url);

        void onFailure(String error);
    }
}
