/*
 * Service that puts a small draggable icon in a system overlay window above other content. It owns
 * the window, its layout parameters, the handler and the drag state, and the touch listener, the
 * docking slide and the icon swap read and write these fields directly. The icon view is static so
 * that showFloat and hideFloat work without a service reference.
 */
package com.obrario.newsdk.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obrario.newsdk.pay.ResourceUtil;
import com.obrario.newsdk.pay.StatusBarUtils;

public class FloatViewService extends Service {
    /**
     * Null until onCreate runs, which is why showFloat and hideFloat check it first.
     */
    static ImageView floatImage;
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener touchListener = new FloatTouchListener(this);
    /**
     * Created while the service is constructed on the main thread, so posted runnables run there
     * and may touch the view.
     */
    Handler handler = new Handler();
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    int touchOffsetX;
    int touchOffsetY;
    int screenWidth;
    int statusBarHeight;
    float downRawX;
    float downRawY;
    float upRawX;
    float upRawY;
    /**
     * Side chosen by the last docking slide, which the icon swap reads.
     */
    boolean atLeftEdge;
    Runnable dockRunnable = new FloatMoveRunnable(this);

    public static void showFloat() {
        if (floatImage != null) floatImage.setVisibility(View.VISIBLE);
    }

    public static void hideFloat() {
        if (floatImage != null) floatImage.setVisibility(View.GONE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Works only as a started service, because binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        initFloatView();
    }

    Runnable iconRunnable = new FloatIconRunnable(this);

    private void initFloatView() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Point outSize = new Point();
        windowManager.getDefaultDisplay().getSize(outSize);
        // Read once at creation, and the docking slide uses this width for every later slide.
        screenWidth = outSize.x;
        int screenHeight = outSize.y;
        statusBarHeight = StatusBarUtils.getStatusBarHeight(getApplicationContext());

        // Two specific manufacturers get a toast-type window, and all other devices get a
        // phone-type overlay.
        if ("Xiaomi".equals(Build.MANUFACTURER) || "Meizu".equals(Build.MANUFACTURER)) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // RGBA_8888 gives the window an alpha channel.
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window never takes key focus, so key input goes to the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        // The icon starts on the left edge at an eighth of the screen height, e.g. 240 on a screen
        // 1920 px tall.
        layoutParams.y = (screenHeight) / 8;
        floatImage = new ImageView(getApplicationContext());
        // Starts with the image the icon swap uses for the left edge, matching the starting x of
        // 0.
        floatImage.setImageResource(ResourceUtil.getDrawableId("ic_float_right"));
        windowManager.addView(floatImage, layoutParams);

        floatImage.setOnTouchListener(touchListener);
        floatImage.setOnClickListener( new FloatClickListener(this));
    }

    @Override
    public void onDestroy() {
        if (floatImage != null) {
            // Stops any slide in progress before the view is removed, so the slide cannot update a
            // view that is no longer attached.
            handler.removeCallbacks(dockRunnable);
            windowManager.removeView(floatImage);
        }
        super.onDestroy();
    }


}
