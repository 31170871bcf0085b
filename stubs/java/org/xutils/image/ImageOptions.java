/*
 * Stand-in for xUtils3's image options (org.xutils.image.ImageOptions): size, scale type and the loading /
 * failure drawables that ImageManager applies.
 */
package org.xutils.image;

import android.widget.ImageView;

public class ImageOptions {
    int width, height, loadingDrawableId, failureDrawableId;
    ImageView.ScaleType scaleType;

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setSize(int width, int height) {
            options.width = width;
            options.height = height;
            return this;
        }

        /** Decoration only, as setFadeIn. */
        public Builder setRadius(int radius) {
            // The radius is ignored here, whereas xUtils3 rounds the image corners by it.
            return this;
        }

        /** Decoration only: the stand-in shows the image at once. */
        public Builder setFadeIn(boolean fadeIn) {
            return this;
        }

        /** The size given to setSize is the shown size already. */
        public Builder setCrop(boolean crop) {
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
