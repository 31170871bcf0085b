/*
 * Hides the welcome banner with GONE once its slide animation, including the reverse repeat, ends;
 * the view stays in the layout but takes no space.
 */
package com.obrario.newsdk;

import android.view.View;
import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {
    final KWSdk sdk;
    private final View vv;

    WelcomeAnimationListener(KWSdk s, View v) {
        sdk = s;
        vv = v;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        vv.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
