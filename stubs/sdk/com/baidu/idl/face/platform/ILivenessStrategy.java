/*
 * Stand-in for the face SDK's liveness check (not served by any registry), with no camera and no
 * face engine. Once configured it looks at the camera's frame, which the image file named by the
 * system property face.camera.image stands for: a frame that decodes as an image is taken for a
 * live face (OK, the frame in Base64 as "bestImage0"); with none, the check times out
 * (Error_DetectTimeout) after TIMEOUT_MS. The result comes once, on the main thread.
 */
package com.baidu.idl.face.platform;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

public interface ILivenessStrategy {
    String CAMERA_IMAGE_PROPERTY = "face.camera.image";
    long TIMEOUT_MS = 15000;

    void setLivenessStrategyConfig(ILivenessStrategyCallback callback);

    void reset();

    class Module implements ILivenessStrategy {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void setLivenessStrategyConfig(ILivenessStrategyCallback callback) {
            reset();
            String path = System.getProperty(CAMERA_IMAGE_PROPERTY);
            byte[] frame = null;
            try {
                if (path != null) frame = Files.readAllBytes(new java.io.File(path).toPath());
            } catch (IOException ignored) {
            }
            if (frame != null && BitmapFactory.decodeByteArray(frame, 0, frame.length) != null) {
                HashMap<String, String> images = new HashMap<>();
                images.put("bestImage0", Base64.encodeToString(frame, Base64.NO_WRAP));
                handler.post(() -> callback.onLivenessCompletion(FaceStatusEnum.OK, "验证通过", images));
            } else {
                handler.postDelayed(() -> callback.onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout, "检测超时", null), TIMEOUT_MS);
            }
        }

        @Override
        public void reset() {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
