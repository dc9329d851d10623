/*
 * A RelativeLayout ad banner that builds its whole view tree from an AdInfo in the constructor and
 * then reacts to touches, keys and ad callbacks. In mode 0 it shows an image (animated through
 * FrameAnimator, decoded from a cache file on external storage, or taken from a bundled asset)
 * beside a title and one or two flipping text lines; in any other mode it shows a single full-size
 * image. Pressed, normal and focus backgrounds are drawn into bitmaps in onSizeChanged, and
 * setPressed swaps between them. A click either adds a gray overlay that a Timer removes after 10
 * seconds or closes the ad and reloads it. Ad callbacks and download requests reach the UI through
 * handler messages or posted runnables, and handleDownload passes the details to PrefStore and
 * DownloadManager. Static fields hold the latest banner, its context, the overlay and a root
 * group, and package-level static helpers read and write them.
 */
package com.welvefen.adlib_android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.SingleLineTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.welvefen.download.AppHelper;
import com.welvefen.download.DownloadManager;
import com.welvefen.download.DownloadManager2;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * Every constructor call overwrites the static instance, appContext and adStyle, so the static
 * accessors below refer to the most recently built banner, not to a particular one.
 */
final class AdBannerView extends RelativeLayout implements View.OnTouchListener,
        AdListener {
    /**
     * Set in the constructor and returned by getInstance; it is never cleared in this class.
     */
    private static AdBannerView instance = null;
    /**
     * Only written by setTimestamp and read by getTimestamp; nothing in this class uses the value
     * itself.
     */
    private static long timestamp = 0l;
    private static Context appContext = null;

    /**
     * Each entry is built once at class initialization by running toXorChars and then decodeChars;
     * the code reads entries only by index, as bundle keys, asset names, cache path parts, URL
     * checks, and log and toast text, so reordering the array changes all of those uses.
     */
    private final static String[] encodedStrings = {decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")),
            decodeChars(toXorChars("")),
            decodeChars(toXorChars("")),
            decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars(""))};
    /**
     * Shared typefaces for the title and the two text lines, created once for all banners.
     */
    private final static Typeface boldFont = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    private final static Typeface normalFont = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    private LinearLayout container;
    private RelativeLayout overlayContent;
    private TextView titleView, line1View, line2View;
    /**
     * Used as the border color argument when onSizeChanged builds the normal and focus
     * backgrounds, so a change takes effect only after the next size change.
     */
    private int backgroundColor = Color.BLACK;
    /**
     * Always kept fully opaque by setTextColor; setPressed puts this color back on release after
     * showing black text while pressed.
     */
    private int textColor = Color.WHITE;
    /**
     * Set only when the image URL matches the animated-image checks; resumeAd starts it, and
     * cancelAd stops it and sets it to null for good.
     */
    private FrameAnimator imageLoader = null;

    /**
     * These three backgrounds stay null until onSizeChanged sees a nonzero size in full mode (not
     * simple, adMode 0), so focus and press changes before layout set a null background.
     */
    private Drawable normalBackground;
    private Drawable pressedBackground;
    private Drawable focusBackground;
    private ImageView imageView = null, badgeImage;
    /**
     * Static, so only one overlay exists across all banners; handleClick creates it and
     * hideOverlay removes it and sets it back to null.
     */
    private static RelativeLayout overlayLayout = null;
    /**
     * While true, setPressed(true) is ignored and handleClick skips the reload; handleClick sets
     * it only around loadNow.
     */
    private boolean busy;
    private String imageUrl;
    protected AdInfo adData;
    private static int adStyle;
    /**
     * 0 selects the icon-plus-text banner layout; any other value selects the full-size image
     * layout in the constructor.
     */
    private int adMode = 0;
    private AdViewListener listener;
    private float density;
    /**
     * The background in place when a press began, restored when the press ends.
     */
    private Drawable savedBackground;
    private AdWebView callback;
    private PrefStore adManager;
    private String defaultImagePath;
    private String defaultImageName;
    /**
     * False only while the click overlay is on screen; hideOverlay sets it back to true.
     */
    protected static boolean overlayHidden = true;
    /**
     * Message codes for handler, spaced 100 apart starting at 11100.
     */
    public static final int MSG_HIDE_OVERLAY = 11100, MSG_REFRESH = MSG_HIDE_OVERLAY + 100,
            MSG_CLOSE = MSG_HIDE_OVERLAY + 200,
            MSG_DATA = MSG_HIDE_OVERLAY + 300;
    /**
     * Set on each sendAdInfo call; handleDownload uses it and does nothing while it is null.
     */
    private Context lastContext;
    public static ViewGroup rootGroup;
    private boolean isSimple;
    private int padding;
    /**
     * At most one pending overlay-hide task; handleClick cancels any earlier timer before
     * scheduling a new one.
     */
    private Timer timer = null;
    /**
     * Receives MSG_DATA from sendAdInfo and MSG_CLOSE from onAdFailed, so that work is handled by
     * the handler instead of on the calling thread.
     */
    public Handler handler = new AdHandler(this);

    /**
     * Forces full opacity by replacing the alpha byte, for example 0x00112233 becomes 0xff112233,
     * and then applies the color to whichever text views exist.
     */
    public final void setTextColor(int c) {
        textColor = (c & 0x00ffffff) | 0xff000000;

        if (titleView != null) {
            titleView.setTextColor(textColor);
        }

        if (line1View != null) {
            line1View.setTextColor(textColor);
        }

        if (line2View != null) {
            line2View.setTextColor(textColor);
        }

        postInvalidate();
    }

    /**
     * Packs the seven download fields into a Bundle under keys taken from encodedStrings and
     * queues it as MSG_DATA; the context is stored first so handleDownload can use it later.
     */
    @Override
    public final void sendAdInfo(Context context, String key, String name, String value, String detail, String source, String logic, String adzonetoken) {
        this.lastContext = context;
        Message msg = new Message();
        msg.what = MSG_DATA;
        Bundle bundle = new Bundle();
        bundle.putString(encodedStrings[14], key);
        bundle.putString(encodedStrings[15], name);
        bundle.putString(encodedStrings[12], value);
        bundle.putString(encodedStrings[11], detail);
        bundle.putString(encodedStrings[9], source);
        bundle.putString(encodedStrings[10], logic);
        bundle.putString(encodedStrings[13], adzonetoken);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Writes a static field, so the root group is shared by every banner.
     */
    public final void setRootGroup(ViewGroup vg) {
        rootGroup = vg;
    }

    /**
     * Builds the full view tree at once: the touch container, the badge, then either the mode-0
     * image and text column with a progress bar, or the full-size image content. A null adInfo or
     * an unusable image URL hides the view with GONE instead of throwing.
     */
    public AdBannerView(AdInfo adInfo, Context context, boolean simple, int adStyle,
                        double dpiFactor, String url, int adMode, AdViewListener listener) {
        super(context);

        instance = this;
        this.listener = listener;
        this.adMode = adMode;
        this.adStyle = adStyle;
        if (this.adManager == null) {
            this.adManager = PrefStore.getInstance(context, AppHelper.getPrefsName());
        }
        this.isSimple = simple;
        this.defaultImageName = encodedStrings[4];
        this.defaultImagePath = encodedStrings[3];
        this.imageUrl = url;
        adData = adInfo;
        appContext = context;
        // Registering as the AdInfo listener routes onAdLoaded, onAdDismissed and onAdFailed to
        // this view.
        if (adInfo != null) {
            adData.setListener(this);
        }
        // density keeps the same scale factor as a float for the sizes computed later in
        // handleClick.
        density = Double.valueOf(dpiFactor).floatValue();
        this.container = new LinearLayout(context);
        // The container fills the banner and is the only view whose touches onTouch handles.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        this.container.setGravity(Gravity.CENTER_VERTICAL);
        this.container.setLayoutParams(containerParams);
        this.container.setOnTouchListener(this);
        addView(this.container);

        normalBackground = null;
        pressedBackground = null;
        focusBackground = null;
        // The progress bar is static, so each new banner drops the previous banner's bar before
        // creating its own in mode 0.
        AdBannerView.progressBar = null;
        busy = false;

        // The badge is 53 by 10 units scaled by dpiFactor, right-aligned, and added only when a
        // title exists; if the asset fails to load, the error is printed and the badge stays
        // blank.
        badgeImage = new ImageView(context);
        try {
            InputStream assetStream = context.getResources().getAssets().open(this.defaultImagePath);
            Bitmap badgeBitmap = BitmapFactory.decodeStream(assetStream);
            assetStream.close();
            WeakReference<BitmapDrawable> badgeRef = new WeakReference<BitmapDrawable>(new BitmapDrawable(badgeBitmap));
            RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams((int) (53.0D * dpiFactor), (int) (10.0D * dpiFactor));
            badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            this.badgeImage.setLayoutParams(badgeParams);
            this.badgeImage.setBackgroundDrawable(badgeRef.get());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adInfo != null) {
            setFocusable(true);
            setClickable(true);

            // Mode 0 builds the icon and text banner; every other mode builds the full-size image
            // below.
            if (adMode == 0) {
                // The text returned by getAdUrl is used as the title, and a nonzero length selects
                // the fixed-size icon layout and the badge.
                int titleLength = adInfo.getAdUrl().length();
                if ((this.imageUrl != null) && (!this.imageUrl.trim().equals(""))) {
                    try {
                        if (imageView != null && imageView.getBackground() != null) {
                            ((BitmapDrawable) imageView.getBackground()).getBitmap().recycle();
                            imageView.getBackground().setCallback(null);
                            imageView.setBackgroundDrawable(null);
                        }
                        // URLs containing entry 6 or 8 are handed to FrameAnimator for playback;
                        // all other URLs are decoded once as a still bitmap.
                        if ((this.imageUrl.contains(encodedStrings[6])) || (this.imageUrl.contains(encodedStrings[8]))) {
                            if (this.imageUrl == null) {
                                setFocusable(false);
                                setVisibility(View.GONE);
                            } else {
                                LinearLayout.LayoutParams layoutParams = null;
                                // With a title, the icon is a 40-unit square scaled by dpiFactor,
                                // for example 60 by 60 pixels at 1.5; without one, the image spans
                                // the full width.
                                if (titleLength > 0) {
                                    int iconSize = (int) (40.0D * dpiFactor);
                                    layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                                    layoutParams.setMargins(5, 0, 0, 0);
                                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                                } else {
                                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams.setMargins(0, 0, 0, 0);
                                }

                                imageView = new ImageView(context);
                                imageView.setLayoutParams(layoutParams);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                imageLoader = new FrameAnimator(context, this.imageUrl, (float) dpiFactor, this.imageView);
                                container.addView(imageView);
                            }
                        } else {

                            Bitmap bitmap = null;
                            if ((this.imageUrl == null) || (this.imageUrl.length() == 0)) {
                                InputStream assetStream = getContext().getAssets().open(defaultImageName);
                                bitmap = BitmapFactory.decodeStream(assetStream);
                                assetStream.close();
                            } else {
                                // The cache file path is external storage, then entries 5 and 7,
                                // then a hex hash of the URL, then the suffix; the full-image
                                // branches build the same path, so any change must be made in all
                                // of them.
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                opts.inSampleSize = 1;
                                String suffix = imageUrl.substring(imageUrl.lastIndexOf(""));
                                String strFileCache = imageUrl;
                                bitmap = BitmapFactory
                                        .decodeFile(
                                                Environment.getExternalStorageDirectory()
                                                        + encodedStrings[5]
                                                        + encodedStrings[7] + ""
                                                        + FileHelper.hashToHex(strFileCache) + suffix,
                                                opts);
                            }
                            // A missing or undecodable cache file falls back to the bundled
                            // default image.
                            if (bitmap == null) {
                                InputStream assetStream = getContext().getAssets().open(defaultImageName);
                                bitmap = BitmapFactory.decodeStream(assetStream);
                                assetStream.close();
                            }

                            WeakReference<BitmapDrawable> weakReference = new WeakReference<BitmapDrawable>(new BitmapDrawable(bitmap));
                            LinearLayout.LayoutParams params = null;
                            if (titleLength > 0) {
                                int iconSize = (int) (40.0D * dpiFactor);
                                params = new LinearLayout.LayoutParams(iconSize, iconSize);
                                params.setMargins(5, 0, 0, 0);
                                params.gravity = Gravity.CENTER_VERTICAL;
                            } else {
                                // Without a title, the still image is full width and adStyle
                                // pixels tall.
                                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adStyle);
                            }

                            imageView = new ImageView(context);
                            this.imageView.setLayoutParams(params);
                            this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            this.imageView.setBackgroundDrawable(weakReference.get());
                            container.addView(imageView);

                        }
                    } catch (Exception e) {
                        // a failed image load leaves the banner without an image
                    } catch (Error e) {
                    }
                } else {
                    // With no image URL and an empty title there is nothing to show, so the view
                    // is hidden and construction stops before the text column and the progress
                    // bar.
                    if ("".equals(adInfo.getAdUrl().trim())) {
                        setFocusable(false);
                        setVisibility(View.GONE);
                        return;
                    }
                    try {
                        InputStream assetStream = getContext().getAssets().open(defaultImageName);
                        Bitmap defaultbitmap = BitmapFactory.decodeStream(assetStream);
                        assetStream.close();
                        // The default asset is scaled by dpiFactor, for example a 40 by 40 bitmap
                        // becomes 60 by 60 pixels at 1.5.
                        int width = (int) (defaultbitmap.getWidth() * dpiFactor);
                        int height = (int) (defaultbitmap.getHeight() * dpiFactor);
                        LinearLayout.LayoutParams paramsDefault = new LinearLayout.LayoutParams(width, height);
                        imageView = new ImageView(context);
                        this.imageView.setLayoutParams(paramsDefault);
                        this.imageView.setBackgroundDrawable(new BitmapDrawable(defaultbitmap));
                        container.addView(imageView);
                    } catch (Exception e) {
                    } catch (Error e) {
                    }
                }
                // The text column is built only for a non-empty title; weight 1 lets it take the
                // width left over beside the icon.
                if (!"".equals(adInfo.getAdUrl().trim())) {
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lParams.weight = 1;
                    lParams.leftMargin = 3;
                    lParams.rightMargin = 2;
                    linearLayout.setLayoutParams(lParams);

                    titleView = new TextView(context);
                    titleView.setText(adInfo.getAdUrl());
                    titleView.setTypeface(boldFont);
                    titleView.setTextColor(textColor);
                    titleView.setTextSize(15);
                    titleView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                    titleView.setSingleLine(true);
                    // The negative bottom padding pulls the first text line closer to the title.
                    titleView.setPadding(0, 0, 0, -2);

                    line1View = new TextView(context);
                    line1View.setTypeface(normalFont);
                    line1View.setPadding(0, 0, 0, 0);
                    line1View.setTextColor(textColor);
                    line1View.setTextSize(11);
                    line1View.setSingleLine(true);

                    line2View = new TextView(context);
                    line2View.setTypeface(normalFont);
                    line2View.setPadding(0, 0, 0, 0);
                    line2View.setTextColor(textColor);
                    line2View.setTextSize(11);
                    line2View.setSingleLine(true);

                    linearLayout.addView(titleView);

                    // long text is split over two lines that flip vertically
                    String token = adInfo.getTokenProtected();
                    // Text longer than 23 characters (20 in simple mode) is split at that index;
                    // for example, a 30-character token shows 23 characters, then flips to the
                    // last 7 every 4000 ms.
                    if (!isSimple) {
                        if (token.length() > 23) {
                            String text1 = token.substring(0, 23);
                            String text2 = token.substring(23);
                            line1View.setText(text1);
                            line2View.setText(text2);
                            // The incoming line slides up from one line-height below while fading
                            // in, and the outgoing line slides up by its own height while fading
                            // out, each over 1000 ms.
                            TranslateAnimation animation1 = new TranslateAnimation(
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                            animation1.setDuration(1000);
                            AlphaAnimation animation2 = new AlphaAnimation(0.0f, 1.0f);
                            animation2.setDuration(1000);

                            TranslateAnimation animation3 = new TranslateAnimation(
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                    TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
                            animation3.setDuration(1000);
                            AlphaAnimation animation4 = new AlphaAnimation(1.0f, 0.0f);
                            animation4.setDuration(1000);

                            AnimationSet animationSet1 = new AnimationSet(true);
                            animationSet1.addAnimation(animation1);
                            animationSet1.addAnimation(animation2);

                            AnimationSet animationSet2 = new AnimationSet(true);
                            animationSet2.addAnimation(animation3);
                            animationSet2.addAnimation(animation4);

                            ViewFlipper viewFlipper = new ViewFlipper(context);
                            viewFlipper.setFlipInterval(4000);
                            viewFlipper.addView(line1View);
                            viewFlipper.addView(line2View);

                            linearLayout.addView(viewFlipper);
                            viewFlipper.startFlipping();
                            viewFlipper.setInAnimation(animationSet1);
                            viewFlipper.setOutAnimation(animationSet2);

                        } else if (token.length() <= 23) {
                            line1View.setText(token);
                            linearLayout.addView(line1View);
                        }
                    } else {
                        // Simple mode uses the same two-line flip with a shorter 20-character
                        // first line.
                        if (token.length() > 20) {
                            String text1 = token.substring(0, 20);
                            String text2 = token.substring(20);
                            line1View.setText(text1);
                            line2View.setText(text2);
                            TranslateAnimation animation1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                            animation1.setDuration(1000);
                            AlphaAnimation animation2 = new AlphaAnimation(0.0f, 1.0f);
                            animation2.setDuration(1000);

                            TranslateAnimation animation3 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
                            animation3.setDuration(1000);
                            AlphaAnimation animation4 = new AlphaAnimation(1.0f, 0.0f);
                            animation4.setDuration(1000);

                            AnimationSet animationSet1 = new AnimationSet(true);
                            animationSet1.addAnimation(animation1);
                            animationSet1.addAnimation(animation2);

                            AnimationSet animationSet2 = new AnimationSet(true);
                            animationSet2.addAnimation(animation3);
                            animationSet2.addAnimation(animation4);

                            ViewFlipper viewFlipper = new ViewFlipper(context);
                            viewFlipper.setFlipInterval(4000);
                            viewFlipper.addView(line1View);
                            viewFlipper.addView(line2View);

                            linearLayout.addView(viewFlipper);
                            viewFlipper.startFlipping();
                            viewFlipper.setInAnimation(animationSet1);
                            viewFlipper.setOutAnimation(animationSet2);

                        } else if (token.length() <= 20) {
                            line1View.setText(token);
                            linearLayout.addView(line1View);
                        }
                    }

                    container.addView(linearLayout);
                }
                // The 44 by 44 pixel progress bar is vertically centered and starts hidden.
                RelativeLayout.LayoutParams progress = new RelativeLayout.LayoutParams(44, 44);
                progress.setMargins(padding, padding, 0, padding);
                progress.addRule(RelativeLayout.CENTER_VERTICAL);

                progressBar = new ProgressBar(context);
                progressBar.setIndeterminate(true);
                progressBar.setLayoutParams(progress);
                progressBar.setVisibility(View.INVISIBLE);

                addView(progressBar);
                // The badge appears only next to a title, matching the icon layout chosen above.
                if ((titleLength > 0)) {
                    addView(badgeImage);
                }
            } else {
                // In the full-image mode, a null URL returns with an empty banner, while an empty
                // URL also hides it.
                if (imageUrl == null) {
                    return;
                }
                try {
                    if (imageUrl.length() == 0) {
                        setFocusable(false);
                        setVisibility(View.GONE);
                        return;
                    }
                    // overlayContent collects whichever image the branches below create and is
                    // added to the container at the end; getContentLayout exposes it to package
                    // helpers.
                    overlayContent = new RelativeLayout(context);
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    overlayContent.setLayoutParams(lineParams);

                    // Animated URLs get a full-size ImageView driven by FrameAnimator, as in mode
                    // 0.
                    if (imageUrl.contains(encodedStrings[6]) || imageUrl.contains(encodedStrings[8])) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        ImageView image = new ImageView(getContext());
                        image.setLayoutParams(params);

                        imageLoader = new FrameAnimator(context, imageUrl, (float) dpiFactor, image);
                        overlayContent.addView(image);

                    } else if ((imageUrl.toLowerCase().endsWith(encodedStrings[27])) || (imageUrl.toLowerCase().endsWith(encodedStrings[24]))) {
                        // cached file is loaded on a background thread
                        if (callback == null) {
                            String suffix = imageUrl.substring(
                                    imageUrl.lastIndexOf(""));

                            String strFileCache = imageUrl;
                            String strCachepath = Environment
                                    .getExternalStorageDirectory()
                                    + encodedStrings[5]
                                    + encodedStrings[7]
                                    + ""
                                    + FileHelper.hashToHex(strFileCache) + suffix;

                            if (!FileHelper.isExternalStorageMounted()) {
                                setFocusable(false);
                                setVisibility(View.GONE);
                                Logger.warn(encodedStrings[22]);
                                return;
                            }
                            LoadMessageThread bThread = new LoadMessageThread(this,
                                    strCachepath);
                            bThread.start();
                        }

                    } else if ((imageUrl.contains(encodedStrings[28]))
                            || (imageUrl.contains(encodedStrings[20]))
                            || (imageUrl.contains(encodedStrings[23]))
                            || (imageUrl.contains(encodedStrings[21]))
                            || (imageUrl.contains(encodedStrings[25]))
                            || (imageUrl.contains(encodedStrings[26]))) {
                        // These URL types are decoded at once from the same cache path; an Error
                        // during decoding, such as running out of memory, hides the banner.
                        try {
                            LinearLayout layout = new LinearLayout(getContext());
                            layout.setLayoutParams(new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT));

                            ImageView iv = new ImageView(getContext());
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                            iv.setLayoutParams(params);

                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inSampleSize = 1;
                            String suffix = imageUrl.substring(imageUrl.lastIndexOf(""));
                            String strFileCache = imageUrl;
                            String strCachepath = Environment
                                    .getExternalStorageDirectory()
                                    + encodedStrings[5]
                                    + encodedStrings[7]
                                    + ""
                                    + FileHelper.hashToHex(strFileCache) + suffix;
                            WeakReference<Bitmap> bmp;
                            bmp = new WeakReference<Bitmap>(BitmapFactory.decodeFile(
                                    strCachepath, opts));

                            BitmapDrawable bit = new BitmapDrawable(bmp.get());
                            WeakReference<BitmapDrawable> weakBitmapDrawable = new WeakReference<BitmapDrawable>(
                                    bit);
                            iv.setBackgroundDrawable(weakBitmapDrawable.get());
                            layout.addView(iv);
                            overlayContent.addView(layout);
                        } catch (Error err) {
                            setVisibility(View.GONE);
                        }
                    } else {
                        setFocusable(false);
                        setVisibility(View.GONE);
                        return;
                    }
                    container.addView(overlayContent);
                } catch (Exception e) {
                } catch (Error e) {
                }
            }

        } else {
            // Without AdInfo there is no content, so the banner stays hidden.
            setVisibility(View.GONE);
        }
    }

    /**
     * Builds a banner background of the size of the given bounds.
     */
    private Drawable createBackground(Rect bounds, int fillcolor,
                                      int bordercolor) {
        return createBackgroundWithBorder(bounds, fillcolor, bordercolor, false);
    }

    /**
     * Draws into a new bitmap of the bounds' size. In full mode it fills with fillcolor, then
     * paints the top 43.75% as a gradient from half-transparent to solid bordercolor, and the rest
     * in solid bordercolor. For example, a height of 48 gives a 21-pixel gradient and a solid band
     * from 21 to 48; in other modes the bitmap stays transparent.
     */
    private Drawable createBackgroundWithBorder(Rect bounds, int fillcolor,
                                                int bordercolor, boolean addBorder) {
        // createBitmap rejects a zero width or height, which is why onSizeChanged calls this only
        // when both sizes are nonzero.
        Bitmap bmap = Bitmap.createBitmap(bounds.width(), bounds.height(),
                Bitmap.Config.ARGB_8888);
        WeakReference<Bitmap> bmapRef = new WeakReference<Bitmap>(bmap);
        Canvas canvas = new Canvas(bmapRef.get());

        if (!isSimple && adMode == 0) {
            Paint paint = new Paint();
            paint.setColor(fillcolor);
            paint.setAntiAlias(true);
            canvas.drawRect(bounds, paint);

            // upper part fades from half-transparent to the solid color
            int[] colors = new int[]{Color.argb(127, Color.red(bordercolor), Color.green(bordercolor), Color.blue(bordercolor)), bordercolor};
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    colors);
            int gradientHeight = (int) (bounds.height() * 0.4375D);
            gradient.setBounds(bounds.left, bounds.top,
                    bounds.right, gradientHeight + bounds.top);
            gradient.draw(canvas);

            Rect lowerRect = new Rect(bounds.left, gradientHeight + bounds.top,
                    bounds.right, bounds.bottom);
            Paint lowerPaint = new Paint();
            lowerPaint.setColor(bordercolor);
            canvas.drawRect(lowerRect, lowerPaint);
        }
        // The focus border is a 3-pixel stroke with rounded corners of radius 3, drawn in the same
        // color value used as the pressed fill.
        if (addBorder) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(-1147097);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setPathEffect(new CornerPathEffect(3));
            Path path = new Path();
            RectF borderRect = new RectF(bounds);
            path.addRoundRect(borderRect, 3, 3, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
        BitmapDrawable drawable = new BitmapDrawable(bmapRef.get());
        WeakReference<BitmapDrawable> drawableRef = new WeakReference<BitmapDrawable>(drawable);
        return drawableRef.get();
    }


    // XOR-decodes an obfuscated string constant
    private static String decodeChars(char[] chars) {
        int i = chars.length;
        int j = 0;
        for (; ; ) {

            if (i <= j)
                return new String(chars).intern();
            char c = chars[j];
            int code;
            switch (j % 5) {
                default:
                    code = 122;
                    break;
                case 0:
                    code = 65;
                    break;
                case 1:
                    code = 69;
                    break;
                case 2:
                    code = 116;
                    break;
                case 3:
                    code = 88;
            }
            chars[j] = (char) (code ^ c);
            j++;
        }
    }

    static void setTimestamp(long time) {
        timestamp = time;
    }

    /**
     * Makes the overlay invisible, cancels the pending timer and removes the overlay from the
     * given view; it does nothing when neither exists, so a second call is harmless.
     */
    static void hideOverlay(AdBannerView view) {
        if ((view.timer != null) || (overlayLayout != null)) {
            if (overlayLayout != null)
                overlayLayout.setVisibility(View.INVISIBLE);
            if (view.timer != null) {
                view.timer.cancel();
                view.timer = null;
            }

            view.removeView(overlayLayout);
            overlayLayout = null;
            overlayHidden = true;
        }
    }

    /**
     * The stored AdWebView is destroyed in onDetachedFromWindow, and the full-image branch of the
     * constructor checks it.
     */
    static void setCallback(AdBannerView view, AdWebView webView) {
        view.callback = webView;
    }

    static void setBusy(AdBannerView view, boolean busy) {
        view.busy = busy;
    }

    /**
     * Only arrays shorter than two chars are changed, by XORing the first char with 0x7a; longer
     * arrays are returned as they are.
     */
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            int i = chars[0] ^ 0x7a;
            chars[0] = ((char) i);
        }
        return chars;
    }

    /**
     * These static accessors take the banner explicitly, so package classes such as the handler
     * and timer tasks can reach its private state.
     */
    static RelativeLayout getContentLayout(AdBannerView view) {
        return view.overlayContent;
    }

    static AdWebView getCallback(AdBannerView view) {
        return view.callback;
    }

    public static ViewGroup getRootGroup() {
        return rootGroup;
    }

    static boolean isBusy(AdBannerView view) {
        return view.busy;
    }

    static AdViewListener getAdListener(AdBannerView view) {
        return view.listener;
    }

    static Context getStaticContext() {
        return appContext;
    }

    static AdBannerView getInstance() {
        return instance;
    }

    static long getTimestamp() {
        return timestamp;
    }

    /**
     * Drops all cached backgrounds, including the saved one, so onSizeChanged can rebuild them for
     * the new size.
     */
    private void resetBackgrounds() {
        normalBackground = null;
        pressedBackground = null;
        focusBackground = null;
        savedBackground = null;
    }

    /**
     * For ad types 3 and 1, it builds a gray overlay with alpha 200 over the banner, showing the
     * entry 1 image at top left and a close image chosen by type on the right. For any other type,
     * while the view is pressed and not busy, it closes the ad through the listener and calls
     * loadNow.
     */
    private void handleClick() {
        if (((adData != null) && (adData.adType == 3)) || (adData.adType == 1)) {
            overlayLayout = new RelativeLayout(appContext);
            RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            overlayLayout.setLayoutParams(overlayParams);
            // The overlay takes touches through AdTouchListener, and the close image gets
            // AdCloseClickListener.
            overlayLayout.setOnTouchListener(new AdTouchListener(this));
            overlayLayout.setBackgroundColor(Color.GRAY);
            overlayLayout.getBackground().setAlpha(200);

            ImageView close_image = new ImageView(appContext);
            Bitmap closeBitmap = null;
            ImageView adgo = new ImageView(appContext);
            Bitmap adBitmap = null;
            try {
                if (adData.adType == 3) {
                    InputStream assetStream = getResources().getAssets().open(encodedStrings[0]);
                    closeBitmap = BitmapFactory.decodeStream(assetStream);
                    assetStream.close();
                }
                if (adData.adType == 1) {
                    InputStream assetStream = getResources().getAssets().open(encodedStrings[2]);
                    closeBitmap = BitmapFactory.decodeStream(assetStream);
                    assetStream.close();
                }
                InputStream assetStream = getResources().getAssets().open(encodedStrings[1]);
                adBitmap = BitmapFactory.decodeStream(assetStream);
                assetStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // The close button is 80 by 30 units scaled by density, for example 120 by 45 pixels
            // at 1.5; the top-left image keeps its bitmap size times density.
            int close_height = (int) (30 * density);
            int close_width = (int) (80 * density);

            int adgoHeight = (int) (adBitmap.getHeight() * density);
            int adgoWidth = (int) (adBitmap.getWidth() * density);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(close_width, close_height);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
            closeParams.setMargins(0, 0, 10, 0);
            close_image.setImageDrawable(new BitmapDrawable(closeBitmap));
            close_image.setLayoutParams(closeParams);

            RelativeLayout.LayoutParams adgoParams = new RelativeLayout.LayoutParams(adgoWidth, adgoHeight);
            adgoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            adgoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            adgoParams.setMargins(10, 10, 0, 0);
            adgo.setImageDrawable(new BitmapDrawable(adBitmap));
            adgo.setLayoutParams(adgoParams);
            close_image.setOnClickListener(new AdCloseClickListener(this));
            overlayLayout.addView(adgo);
            overlayLayout.addView(close_image);

            addView(overlayLayout);
            // hide the overlay again after 10 seconds
            if (timer != null)
                timer.cancel();
            // ConnectionTimerTask runs after 10000 ms.
            timer = new Timer();
            timer.schedule(new ConnectionTimerTask(this), 10000);
            overlayHidden = false;
        } else if ((adData != null) && (isPressed())) {
            setPressed(false);
            if (!busy) {
                // Setting busy during loadNow makes setPressed(true) ignore new presses until the
                // reload call returns.
                busy = true;
                if (listener != null) {
                    listener.closeAd();
                }
                adData.loadNow();
                busy = false;
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        // post queues ShowViewThread on this view's UI message queue, so the callback may arrive
        // on any thread.
        post(new ShowViewThread(this));
    }

    static ProgressBar progressBar;

    @Override
    public final void onAdDismissed() {
        // Queued on the UI message queue in the same way as onAdLoaded.
        post(new HideViewThread(this));
    }

    @Override
    public final void onAdFailed() {
        // Failure goes through handler as MSG_CLOSE instead of a posted runnable.
        Message message = new Message();
        message.what = MSG_CLOSE;
        handler.sendMessage(message);
    }

    /**
     * Clears the cached backgrounds and detaches the image's background drawable, so the view no
     * longer references that bitmap.
     */
    public final void releaseImage() {
        resetBackgrounds();
        if ((imageView != null) && (imageView.getBackground() != null)) {
            imageView.getBackground().setCallback(null);
            imageView.setBackgroundDrawable(null);
        }
    }

    /**
     * Called whenever the window becomes visible; after cancelAd it does nothing, because
     * imageLoader is null.
     */
    public final void resumeAd() {
        if (this.imageLoader != null)
            this.imageLoader.start();
    }

    /**
     * Stopping and nulling the animator is one-way; an exception during stop is logged with entry
     * 16 instead of being thrown.
     */
    public final void cancelAd() {
        try {
            if (this.imageLoader != null) {
                this.imageLoader.stop();
                this.imageLoader = null;
            }
        } catch (Exception e) {
            Logger.error(encodedStrings[16]);
        }
    }

    public final int getTextColor() {
        return this.textColor;
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Stops image animation and destroys any AdWebView when the banner leaves the window.
        super.onDetachedFromWindow();
        cancelAd();
        if (callback != null) {
            callback.destroy();
        }
    }

    @Override
    protected final void onFocusChanged(boolean gainFocus, int direction,
                                        Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Only full mode swaps focus backgrounds; simple and full-image banners keep their
        // background.
        if ((!isSimple) && (adMode == 0)) {
            if (gainFocus)
                setBackgroundDrawable(this.focusBackground);
            else
                setBackgroundDrawable(this.normalBackground);
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter and D-pad center act like a touch down; the click itself happens in onKeyUp.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            setPressed(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // handleClick runs before the press is cleared, because its reload branch checks
        // isPressed.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))
            handleClick();

        setPressed(false);
        return super.onKeyUp(keyCode, event);
    }

    /**
     * In full mode, each nonzero size rebuilds the normal, pressed and focus backgrounds at the
     * new size and shows the normal one.
     */
    @Override
    protected final void onSizeChanged(int w, int h,
                                       int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (titleView != null) {
            Paint paint = new Paint();
            Typeface typeface = this.titleView.getTypeface();
            String title = this.adData.getAdUrl();
            if (title != null) {
                paint.setTypeface(typeface);
                paint.setTextSize(this.titleView.getTextSize());
                int textWidth = (int) paint.measureText(title) + this.padding;
            }
        }
        // The zero check keeps createBitmap from getting an empty size.
        if ((w != 0) && (h != 0)) {
            if ((!isSimple) && (adMode == 0)) {
                Rect rect = new Rect(0, 0, w, h);
                resetBackgrounds();

                this.normalBackground = createBackground(rect, Color.WHITE, this.backgroundColor);
                // The pressed background uses fixed fill and band colors instead of
                // backgroundColor.
                this.pressedBackground = createBackground(rect, -1147097, -19456);
                this.focusBackground = createBackgroundWithBorder(rect, Color.WHITE, this.backgroundColor, true);
                setBackgroundDrawable(this.normalBackground);
            }
        }
    }

    /**
     * Handles only the container. A down press is consumed; an up or move outside the banner's
     * bounds cancels the press; an up still pressed triggers handleClick. Other views and actions
     * return false.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (view == this.container) {
            float x = event.getX();
            float y = event.getY();
            int left = getLeft();
            int top = getTop();
            int right = getRight();
            int bottom = getBottom();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setPressed(true);
                return true;
            }
            // The press is cleared after handleClick, so the click logic still sees the pressed
            // state.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if ((x < left) || (x > right) || (y < top) || (y > bottom)) {
                    setPressed(false);
                }
                if (isPressed()) {
                    handleClick();
                }
                setPressed(false);
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if ((x < left) || (x > right) || (y < top) || (y > bottom)) {
                    setPressed(false);
                    return true;
                }
                return true;
            }
        }
        return false;

    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Animation restarts when the window becomes visible again.
        if (visibility == View.VISIBLE) {
            resumeAd();
        }
    }

    /**
     * Stores the color with full opacity and does not call super, so nothing is painted now; for
     * example 0x336699 becomes 0xff336699 and is used the next time onSizeChanged builds
     * backgrounds.
     */
    @Override
    public final void setBackgroundColor(int color) {
        this.backgroundColor = (0xff000000 | color);
    }

    /**
     * Ignores presses while busy and calls that do not change the state. A press saves the current
     * background and shows the pressed one with black text; a release restores the saved
     * background and textColor.
     */
    @Override
    public final void setPressed(boolean pressed) {
        if ((pressed) && (busy)) {
            return;
        }
        if (isPressed() == pressed) {
            return;
        }
        Drawable background = this.normalBackground;
        int color = this.textColor;
        if (pressed) {
            savedBackground = getBackground();
            background = pressedBackground;
            color = Color.BLACK;
        } else {
            background = savedBackground;
        }

        setBackgroundDrawable(background);

        if (titleView != null) {
            titleView.setTextColor(color);
        }

        if (line1View != null) {
            line1View.setTextColor(color);
        }

        if (line2View != null) {
            line2View.setTextColor(color);
        }

        super.setPressed(pressed);
        invalidate();
    }

    /**
     * Uses the context stored by sendAdInfo. When PrefStore's insertIfMissing returns true, it
     * deletes by name, looks up a download URL by key and downloads it, or shows the entry 19
     * toast if no DownloadManager is returned. Mounted storage uses the prefs name from AppHelper;
     * unmounted storage uses a null name and starts DownloadManager2 when the insert returns
     * false.
     */
    protected final void handleDownload(String key, String name,
                                        String value, String detail, String source, String logic, String adzonetoken) {
        Context download_context = lastContext;
        if (download_context != null) {
            if (FileHelper.isExternalStorageMounted()) {
                PrefStore prefStore = PrefStore.getInstance(download_context, AppHelper.getPrefsName());
                if (prefStore.insertIfMissing(
                        key, name,
                        value, detail, source, logic, adzonetoken)) {

                    prefStore.deleteByName(
                            name);
                    String downloadUrl = prefStore.findValue(key);
                    if (downloadUrl != null) {
                        DownloadManager downloadManager = DownloadManager.getInstance(
                                download_context, null, prefStore,
                                AppHelper.getDownloadPath(download_context));
                        if (downloadManager != null) {
                            downloadManager.download(downloadUrl, false);
                        } else {
                            Toast.makeText(download_context, encodedStrings[19],
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    FileHelper.isExternalStorageMounted();
                }

                // Entry 18 is logged after every mounted-storage attempt, whatever its outcome.
                Logger.warn(encodedStrings[18]);
            } else {
                PrefStore prefStore = PrefStore.getInstance(download_context,
                        null);
                if (prefStore.insertIfMissing(
                        key, name,
                        value, detail, source, logic, adzonetoken)) {

                    prefStore.deleteByName(
                            name);
                    String downloadUrl = prefStore.findValue(key);
                    if (downloadUrl != null) {
                        DownloadManager downloadManager = DownloadManager.getInstance(
                                download_context, null, prefStore,
                                AppHelper.getDownloadPath(download_context));
                        if (downloadManager != null) {
                            downloadManager.download(downloadUrl, false);
                        } else {
                            Toast.makeText(download_context, encodedStrings[19],
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    DownloadManager2.getInstance(download_context).start();
                }

                // Entry 17 is logged after every unmounted-storage attempt.
                Logger.warn(encodedStrings[17]);
            }
        }
    }
}
