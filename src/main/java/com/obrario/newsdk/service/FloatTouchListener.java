/*
 * Drives the dragging of the floating icon. On press it records where the finger is, on move it
 * keeps the window under the finger, and on release it starts the docking slide and decides
 * whether the gesture still counts as a click. All its state lives in the service's
 * package-private fields.
 */
package com.obrario.newsdk.service;

import android.view.MotionEvent;
import android.view.View;

import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.ResourceUtil;

class FloatTouchListener implements View.OnTouchListener {
    final FloatViewService floatService;

    FloatTouchListener(FloatViewService service) {
        floatService = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a pending icon swap so the docked-side image cannot replace the plain
                // one mid-drag, and a slide still docking so it cannot move the icon mid-drag.
                floatService.handler.removeCallbacks(floatService.iconRunnable);
                floatService.handler.removeCallbacks(floatService.dockRunnable);
                FloatViewService.floatImage.setImageResource(ResourceUtil.getDrawableId("ic_float"));
                // Offset of the touch inside the icon, kept so the icon does not jump to put its
                // corner under the finger.
                floatService.touchOffsetX = (int) event.getX();
                floatService.touchOffsetY = (int) event.getY();
                // Raw screen coordinates at press, compared with those at release to measure how
                // far the finger travelled.
                floatService.downRawX = event.getRawX();
                floatService.downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Worked example: an offset of (30, 40), a raw point of (500, 900) and a status
                // bar of 60 give x 470 and y 800.
                floatService.layoutParams.x = (int) event.getRawX() - floatService.touchOffsetX;
                floatService.layoutParams.y = (int) event.getRawY() - floatService.touchOffsetY - floatService.statusBarHeight;
                floatService.windowManager.updateViewLayout(FloatViewService.floatImage, floatService.layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                floatService.upRawX = event.getRawX();
                floatService.upRawY = event.getRawY();
                // The slide starts on every release, whether the gesture was a tap or a drag.
                floatService.handler.post(floatService.dockRunnable);
                // A move farther than 20px counts as a drag and swallows the click
                if (20 < Math.sqrt((floatService.upRawX - floatService.downRawX) * (floatService.upRawX - floatService.downRawX) + (floatService.upRawY - floatService.downRawY) * (floatService.upRawY - floatService.downRawY))) {
                    LogUtil2.logMessage("15 < Math.sqrt");
                    return true;
                }
                break;
        }
        // Returning false lets the view's own touch handling run, which is what fires the click
        // listener on a short tap.
        return false;
    }
}
