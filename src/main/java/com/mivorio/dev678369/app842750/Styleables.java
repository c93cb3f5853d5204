/*
 * A holder for the AspectRatioImageView attribute array; it only re-exports the R.styleable array
 * under a nested class.
 */
package com.mivorio.dev678369.app842750;

final class Styleables {
    private Styleables() {
    }

    static final class AspectRatioStyleable {
        /**
         * 0 adjust, 1 heightRatio, 2 parentId, 3 widthRatio (res/values/attrs.xml).
         */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private AspectRatioStyleable() {
        }
    }
}
