/*
 * Stand-in for the face SDK's FaceStatusEnum (not served by any registry): the liveness results
 * the app tells apart.
 */
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
