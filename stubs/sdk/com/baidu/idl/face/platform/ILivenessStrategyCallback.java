/*
 * Stand-in for the face SDK's ILivenessStrategyCallback (not served by any registry): hears the
 * liveness result, with the best images in Base64 under "bestImage0" on success.
 */
package com.baidu.idl.face.platform;

import java.util.HashMap;

public interface ILivenessStrategyCallback {
    void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap);
}
