/*
 * Stand-in for xUtils3's image options (org.xutils.image.ImageOptions): size, scale type, fade-in and the
 * loading / failure drawables that ImageManager applies.
 */
package org.xutils.image;

import android.widget.ImageView;

public class ImageOptions {
    int width, height, radius, loadingDrawableId, failureDrawableId;
    boolean fadeIn, crop;
    ImageView.ScaleType scaleType;

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setSize(int width, int height) {
            options.width = width;
            options.height = height;
            return this;
        }

        public Builder setRadius(int radius) {
            options.radius = radius;
            return this;
        }

        public Builder setFadeIn(boolean fadeIn) {
            options.fadeIn = fadeIn;
            return this;
        }

        public Builder setCrop(boolean crop) {
            options.crop = crop;
            return this;
        }

        public Builder setImageScaleType(ImageView.ScaleType scaleType) {
            options.scaleType = scaleType;
            return this;
        }

        public Builder setLoadingDrawableId(int id) {
            options.loadingDrawableId = id;
            return this;
        }

        public Builder setFailureDrawableId(int id) {
            options.failureDrawableId = id;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
