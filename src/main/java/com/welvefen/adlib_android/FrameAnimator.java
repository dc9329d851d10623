package com.welvefen.adlib_android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FrameAnimator implements Runnable {
    private float scale;
    Handler handler;
    private FrameDecoder frames;
    volatile int frameDelay;
    private Bitmap currentBitmap;
    private ImageView imageView;
    volatile Thread thread = null;
    private Paint paint = new Paint();
    private Bitmap frameBitmap;
    private Matrix matrix;
    int frameIndex;
    private int frameCount;
    volatile boolean running = true;
    private static final String[] DECODED_STRINGS;

    static {
        DECODED_STRINGS = new String[]{decrypt(prepare("")), decrypt(prepare(""))};
    }

    public FrameAnimator(Context appContext, String imageName, float ratio, ImageView imageView) {
        this.handler = new FrameHandler(this);
        this.scale = ratio;
        this.imageView = imageView;
        int lastIndex = imageName.lastIndexOf("");
        String ext = imageName.substring(lastIndex);
        String hashName = FileHelper.hashToHex(imageName);
        String fileFullPath = Environment.getExternalStorageDirectory() + DECODED_STRINGS[1] + DECODED_STRINGS[0] + "" + hashName + ext;
        File adFile = new File(fileFullPath);
        InputStream stream = null;
        try {
            stream = new FileInputStream(adFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        this.frames = new FrameDecoder();
        this.frames.read(stream);
        this.frameIndex = 0;
        this.frameCount = this.frames.getFrameCount();
        this.currentBitmap = this.frames.getFrame(0);
    }

    private static String decrypt(char[] cArr) {
        for (int i = 0; i < cArr.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 2;
                    break;
                case 4:
                default:
                    key = 27;
                    break;
            }
            cArr[i] = (char) (cArr[i] ^ key);
        }
        return new String(cArr).intern();
    }

    private static char[] prepare(String s) {
        char[] cArr = s.toCharArray();
        if (cArr.length < 2) {
            cArr[0] = (char) (cArr[0] ^ 27);
        }
        return cArr;
    }


    public final void start() {
        try {
            this.stop();
            if (this.currentBitmap != null) {
                this.running = true;
                if (this.thread == null) {
                    this.thread = new Thread(this);
                    this.thread.start();
                }
            }
        } catch (Exception e) {
        }

    }

    public final void stop() {
        try {
            this.running = false;
            this.thread = null;
        } catch (Exception e) {
        }

    }

    @Override
    public final void run() {
        boolean debug = DatabaseHelper.debug;
        if (debug || this.running) {
            do {
                try {
                    if (this.currentBitmap == null) {
                        continue;
                    }

                    this.matrix = new Matrix();
                    this.matrix.postScale(this.scale, this.scale);
                    int width = this.currentBitmap.getWidth();
                    int height = this.currentBitmap.getHeight();
                    // with debug set no frame is drawn
                    if (debug) {
                        continue;
                    }

                    if (this.frameBitmap != null) {
                        this.frameBitmap = null;
                    }

                    this.frameBitmap = Bitmap.createBitmap(this.currentBitmap, 0, 0, width, height, this.matrix, true);
                    Message message = new Message();
                    this.handler.sendMessage(message);
                    if (this.frameCount <= 1) {
                        this.running = false;
                    }

                    this.currentBitmap = this.frames.nextFrame();
                    if (this.frameIndex >= this.frameCount) {
                        this.frameIndex = 0;
                    } else if (this.frameIndex < 0) {
                        this.frameIndex = 0;
                    }

                    this.frameDelay = this.frames.getDelay(this.frameIndex);
                    ++this.frameIndex;
                    Thread.sleep(this.frameDelay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (this.running && this.thread == Thread.currentThread());
        }
    }

    static ImageView getImageView(FrameAnimator animator) {
        return animator.imageView;
    }

    static Bitmap getFrameBitmap(FrameAnimator animator) {
        return animator.frameBitmap;
    }
}
