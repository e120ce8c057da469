package com.netease.nimlib.sdk.avchat.model;

/** Stand-in for the NetEase AVChat SDK's private-deployment server addresses (the SDK is not served). */
public class AVChatServerAddresses {
}
