/*
 * Decides from an image's stored license type whether it may be drawn. When it may, the image is
 * rendered through a renderer that is attached to it only for the length of one call. isLicensed
 * reads the type from the image's root value; a null image counts as type 0. drawCopy has to
 * attach the renderer, then fetch it, then detach it, in that order. It hands the renderer copies
 * of the bounds wrapped in BoundsSnapshot, which keep the width and height but report an origin of
 * zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.BoundedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.licensing.aspose.helpers.License2;
import com.belvovio.editor.internal.licensing.aspose.helpers.LicenseType;

/**
 * Represents support of license.
 */
public final class LicensedDrawing {
    private LicensedDrawing() {
    }

    static int getChecksum() {
        return 529331332;
    }

    /**
     * Determines whether the specified image is licensed.
     *
     * @param image The image.
     * @return true if the image is licensed; otherwise, false.
     */
    public static boolean isLicensed(RasterImage2 image) {
        int licenseType = 0;
        if (image != null) {
            licenseType = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.LicenseParser.readLicenseType(
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.LicenseParser.findRootValue(image));
        }
        // Type 1 always passes and type 0 passes only while the global license type is Evaluation;
        // any other value, for example 2, returns false.
        return (licenseType == 0 && License2.getLicenseType() == LicenseType.Evaluation) || (licenseType == 1);
    }

    /**
     * Draws the image through its attached renderer when the image is licensed.
     *
     * @param sourceImage The source image.
     * @param codecInfo   The output codec.
     * @param bounds      The bounds.
     */
    public static void drawCopy(RasterImage4 sourceImage, CodecInfo codecInfo, Rectangle2 bounds) {
        if (isLicensed(sourceImage)) {
            // The renderer has to be attached before fetch can return it for this image; detach
            // follows the draw so that the binding lasts only for this call.
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.TextRenderer.attach(sourceImage, sourceImage);

            // The renderer gets two separate snapshots: one as the image argument and
            // renderContext's zero-origin rectangle as the area.
            BoundsSnapshot renderContext = new BoundsSnapshot(bounds);
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.TextRenderer
                    .fetch(sourceImage)
                    .drawCodec(new BoundsSnapshot(bounds), renderContext.getBounds(), codecInfo, sourceImage.getPaletteIfUsed(), null);

            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.TextRenderer.detach(sourceImage);
        }
    }

    /**
     * Holds its own Rectangle2, filled from the caller's bounds through CloneTo in the
     * constructor. For a copy 100 wide and 50 high, getBounds reports origin 0,0 with width 100
     * and height 50, whatever the original x and y were.
     */
    private static class BoundsSnapshot implements BoundedImage {
        private final Rectangle2 copy;

        public BoundsSnapshot(Rectangle2 bounds) {
            copy = new Rectangle2();
            bounds.CloneTo(copy);
        }

        @Override
        public Rectangle2 getBounds() {
            return new Rectangle2(0, 0, copy.getWidth(), copy.getHeight());
        }

        @Override
        public int getHeight() {
            return copy.getHeight();
        }

        @Override
        public Size2 getSize() {
            return new Size2(copy.getWidth(), copy.getHeight());
        }

        @Override
        public int getWidth() {
            return copy.getWidth();
        }
    }
}
