// Stand-in for BGA QRCode's QRCodeView (cn.bingoogolapple.qrcode), which no registry serves: a plain
// camera view with no camera. Its camera's frame is the image file that the system property
// qrcode.camera.image names; spotting decodes that frame with the served zxing core, looks again at
// the next frame while none is found, and hands the first text found to the delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class QRCodeView extends FrameLayout {
    public static final String CAMERA_IMAGE_PROPERTY = "qrcode.camera.image";
    private static final long FRAME_INTERVAL_MS = 500;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        /**
         * Nothing here ever calls this, unlike the library, which reports the brightness it reads
         * from camera frames.
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable spot = this::spot;
    private Delegate delegate;
    private File camera;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Opens the camera; without a frame file the delegate hears of the error. */
    public void startCamera() {
        String path = System.getProperty(CAMERA_IMAGE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
            return;
        }
        camera = new File(path);
    }

    public void startSpotAndShowRect() {
        spotting = true;
        handler.removeCallbacks(spot);
        handler.post(spot);
    }

    public void stopCamera() {
        spotting = false;
        camera = null;
        handler.removeCallbacks(spot);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private void spot() {
        if (!spotting || camera == null) return;
        String text = decode(frame());
        if (text == null) {
            handler.postDelayed(spot, FRAME_INTERVAL_MS);
            return;
        }
        // As the library does, spotting stops at a result.
        spotting = false;
        if (delegate != null) delegate.onScanQRCodeSuccess(text);
    }

    private Bitmap frame() {
        try {
            byte[] bytes = Files.readAllBytes(camera.toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }

    private static String decode(Bitmap frame) {
        if (frame == null) return null;
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
