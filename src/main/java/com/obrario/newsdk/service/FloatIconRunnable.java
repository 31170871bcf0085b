/*
 * Swaps the floating icon's image to match the edge the icon docked at, and is posted once a
 * docking slide ends.
 */
package com.obrario.newsdk.service;

import com.obrario.newsdk.pay.ResourceUtil;

class FloatIconRunnable implements Runnable {
    final FloatViewService floatService;

    FloatIconRunnable(FloatViewService service) {
        floatService = service;
    }

    @Override
    public void run() {
        // The left edge shows ic_float_right and the right edge shows ic_float_left; the docking
        // slide sets atLeftEdge before it posts this runnable.
        if (floatService.atLeftEdge) {
            FloatViewService.floatImage.setImageResource(ResourceUtil.getDrawableId("ic_float_right"));
        } else {
            FloatViewService.floatImage.setImageResource(ResourceUtil.getDrawableId("ic_float_left"));
        }
    }
}
