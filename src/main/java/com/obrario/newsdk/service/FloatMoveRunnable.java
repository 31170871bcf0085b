/*
 * Each run moves the floating window 20 px toward one side and reposts itself on the service's
 * handler until it reaches that side. It then records the side and schedules the icon swap for two
 * seconds later.
 */
package com.obrario.newsdk.service;

// Slides the float view step by step to the nearest side of the screen
class FloatMoveRunnable implements Runnable{
    final FloatViewService floatService;

    FloatMoveRunnable(FloatViewService service) {
        floatService = service;
    }

    @Override
    public void run() {
        // The side is chosen by comparing the window's left x with half the screen width; e.g.
        // with a width of 1080, x 530 goes left and x 600 goes right.
        if (floatService.layoutParams.x <= floatService.screenWidth / 2) {
            floatService.layoutParams.x -= 20;
            // The slide stops once x reaches or passes 0; e.g. from x 50 the steps are 30, 10 and
            // -10, and the run at -10 docks.
            if (floatService.layoutParams.x <= 0) {
                // Drops any other pending post of this runnable, since each touch release posts it
                // again, so the slide cannot go on after docking.
                floatService.handler.removeCallbacks(this);
                floatService.windowManager.updateViewLayout(FloatViewService.floatImage, floatService.layoutParams);
                floatService.atLeftEdge = true;
                floatService.handler.postDelayed(floatService.iconRunnable, 2000);
            } else {
                floatService.windowManager.updateViewLayout(FloatViewService.floatImage, floatService.layoutParams);
                floatService.handler.post(this);
            }
        } else {
            floatService.layoutParams.x += 20;
            // The right stop is the screen width minus the icon's measured width; e.g. 1080 and
            // 100 give 980, reached from 600 in 19 steps.
            if (floatService.layoutParams.x >= floatService.screenWidth - FloatViewService.floatImage.getMeasuredWidth()) {
                floatService.handler.removeCallbacks(this);
                // The icon's right edge meets the screen's, as its left edge does on the left dock.
                floatService.layoutParams.x = floatService.screenWidth - FloatViewService.floatImage.getMeasuredWidth();
                floatService.windowManager.updateViewLayout(FloatViewService.floatImage, floatService.layoutParams);
                floatService.atLeftEdge = false;
                floatService.handler.postDelayed(floatService.iconRunnable, 2000);
            } else {
                floatService.windowManager.updateViewLayout(FloatViewService.floatImage, floatService.layoutParams);
                floatService.handler.post(this);
            }
        }
    }
}
