package com.netease.nrtc.base.text;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class TextProcessor {

    private TextProcessor() {
    }

    /**
     * The MD5 digest of the text as lower-case hex: the same text always gives the same short,
     * file-name-safe id.
     */
    public static String process(String text) {
        try {
            // A null text throws here. Every Java platform must provide MD5, so the catch below is
            // not expected to run.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff widens the signed byte to 0..255, so -1 prints as ff. Sixteen bytes
                // give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
