/*
 * Builds a value describing whether a raster image is interlaced. Images that implement
 * Interlaceable report their own flag, and any other image gets the default of false.
 * InterlaceInfo compares by that single flag alone.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.components.graphics.imaging.internal.contracts.Interlaceable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

public final class InterlaceInfoFactory {
    private InterlaceInfoFactory() {
    }

    /**
     * Never returns null; the flag stays false unless the image implements Interlaceable and
     * reports true.
     */
    public static InterlaceInfo createInterlaceInfo(final RasterImage2 rasterImage) {
        InterlaceInfo info = new InterlaceInfo();
        if (rasterImage instanceof Interlaceable) {
            info.setInterlaced(((Interlaceable) rasterImage).isInterlaced());
        }

        return info;
    }

    public static class InterlaceInfo {
        private boolean interlaced;

        /**
         * Package-private, so outside this package instances come only from createInterlaceInfo.
         */
        InterlaceInfo() {
        }

        public boolean isInterlaced() {
            return interlaced;
        }

        public void setInterlaced(boolean value) {
            interlaced = value;
        }

        @Override
        public boolean equals(Object obj) {
            // A null argument is rejected first, before the identity and type checks.
            if (TypeResolver.referenceEquals(null, obj)) {
                return false;
            }
            if (TypeResolver.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof InterlaceInfo)) {
                return false;
            }
            return ((InterlaceInfo) obj).interlaced == interlaced;
        }

        @Override
        public int hashCode() {
            // Matches equals: two instances with the same flag always hash to the same value, 1 or
            // 0.
            return interlaced ? 1 : 0;
        }
    }
}
