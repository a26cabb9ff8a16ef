/*
 * Decides from an image's root data value and license state whether a raster operation applies,
 * and if it does, draws that operation over a crop area through ImageDrawer. applyRasterOperation
 * registers the image with ImageDrawer, looks up its drawer, draws, and then removes the
 * registration, so store must come before lookup.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IObjectWithBounds;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.codec2.EncodedDataReader;
import com.belvovio.editor.internal.codec2.ImageDrawer;

public final class RasterImageHelper {
    private RasterImageHelper() {
    }

    static int getSignature() {
        return 529331332;
    }

    public static boolean isSupported(Image image) {
        int dataType = 0;
        int dataFormat = 0;
        if (image != null) {
            dataType = EncodedDataReader.getValue(EncodedDataReader.getRootData(image));
            dataFormat = image.getLicenseState();
        }
        // True when both values are 0 and the current session is LicenseMode.Evaluation, or when
        // dataType is 1, or when dataFormat is 2. A null image leaves both values at 0, so the
        // result then depends on the session alone.
        return ((dataType == 0) && (dataFormat == 0) && (ResourceProvider.getCurrentSession() == LicenseMode.Evaluation))
                || (dataType == 1)
                || (dataFormat == 2);
    }

    public static void applyRasterOperation(RasterImage image, BandKind operationType, Rectangle cropArea) {
        if (isSupported(image)) {
            ImageDrawer.store(image, image);
            RectangleBounds outBounds = new RectangleBounds(cropArea);
            // The output bounds start at 0,0 and keep the crop area's size, so a crop at x 10, y
            // 20 that is 100 by 50 gives 0,0,100,50.
            ImageDrawer.lookup(image).draw(new RectangleBounds(cropArea), outBounds.getBounds(), operationType, image.getRasterContext(), null);
            ImageDrawer.remove(image);
        }
    }

    private static class RectangleBounds implements IObjectWithBounds {

        private final Rectangle bounds = new Rectangle();

        public RectangleBounds(Rectangle bounds) {
            bounds.CloneTo(this.bounds);
        }

        @Override
        public Rectangle getBounds() {
            return new Rectangle(0, 0, bounds.getWidth(), bounds.getHeight());
        }

        @Override
        public int getHeight() {
            return bounds.getHeight();
        }

        @Override
        public Size getSize() {
            return new Size(bounds.getWidth(), bounds.getHeight());
        }

        @Override
        public int getWidth() {
            return bounds.getWidth();
        }
    }

}
