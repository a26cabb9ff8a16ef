/*
 * Converts between an EMF header's frame rectangle and pixel bounds, using the header's device
 * size and its size in millimetres. toPixelBounds scales each frame value through scaleCoordinate.
 * applyBounds reuses toPixelBounds for a range check, then computes new bounds and a frame in the
 * opposite direction and writes both back into the header. scaleRectangle applies whole-number
 * scale factors to a rectangle.
 */
package com.belvovio.editor.internal.c.a.i.internal.context;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfHeaderObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class EmfBoundsConverter {
    private EmfBoundsConverter() {
    }

    /**
     * Treats frame values as hundredths of a millimetre. For example, a left edge of 500 with a
     * device width of 1920 and 480 mm gives round(500*1920/48000) = 20. Width and height get +1
     * first, so a frame width of 999 is scaled as 1000.
     */
    public static RectangleF toPixelBounds(EmfHeaderObject header) {
        Rectangle frame = header.getFrame();
        Size device = header.getDevice();
        Size millimeters = header.getMillimeters();
        return new RectangleF(
                scaleCoordinate(frame.getLeft(), device.getWidth(), millimeters.getWidth()),
                scaleCoordinate(frame.getTop(), device.getHeight(), millimeters.getHeight()),
                scaleCoordinate(frame.getWidth() + 1.0F, device.getWidth(), millimeters.getWidth()),
                scaleCoordinate(frame.getHeight() + 1.0F, device.getHeight(), millimeters.getHeight()));
    }

    public static void applyBounds(EmfHeaderObject header, Rectangle boundRectangle, boolean checkRect) {
        RectangleF myRect = toPixelBounds(header);
        // Zeroing X and Y turns the check below into a size-only containment test at the origin.
        myRect.setX(0);
        myRect.setY(0);

        if (checkRect && !myRect.contains(RectangleF.to_RectangleF(boundRectangle))) {
            throw new ArgumentOutOfRangeException("rectangle", "The rectangle must be within the image bounds.");
        }

        Rectangle headerBound = header.getBounds();
        // Offsets the requested rectangle by the origin of the header's current bounds, keeping
        // the given width and height.
        Rectangle bounds = new Rectangle(headerBound.getX() + boundRectangle.getX(), headerBound.getY() + boundRectangle.getY(), boundRectangle.getWidth(), boundRectangle.getHeight());

        Size device = header.getDevice();
        Size millimeters = header.getMillimeters();
        //Device pixels per millimeter:
        double pageWidth = (device.getWidth() / (double) millimeters.getWidth());
        double pageHeight = (device.getHeight() / (double) millimeters.getHeight());
        // Works as the inverse of toPixelBounds, with the -1 undoing the +1 added there. For
        // example, a width of 21 at 4 px/mm gives round(2000/4) = 500. X and Y are truncated by
        // toInt rather than rounded.
        Rectangle frame = new Rectangle(
                TypeHelper.toInt((bounds.getX() * 100) / (pageWidth)),
                TypeHelper.toInt((bounds.getY() * 100) / (pageHeight)),
                TypeHelper.toInt(MathUtils.round(((bounds.getWidth() - 1) * 100.0) / (pageWidth))),
                TypeHelper.toInt(MathUtils.round(((bounds.getHeight() - 1) * 100.0) / (pageHeight))));
        header.setBounds(bounds);
        header.setFrame(frame);
    }

    public static Rectangle scaleRectangle(Rectangle rect, Size destSize, Size srcSize) {
        // Uses integer division, so 1920 over 1000 gives 1, and a source dimension larger than the
        // destination gives 0. A zero source width or height throws ArithmeticException.
        int scaleX = destSize.getWidth() / srcSize.getWidth();
        int scaleY = destSize.getHeight() / srcSize.getHeight();

        return new Rectangle(
                TypeHelper.toInt((rect.getX() / 100.0) * scaleX),
                TypeHelper.toInt((rect.getY() / 100.0) * scaleY),
                TypeHelper.toInt(MathUtils.round(((rect.getWidth() - 1.0) / 100.0) * scaleX)),
                TypeHelper.toInt(MathUtils.round(((rect.getHeight() - 1.0) / 100.0) * scaleY)));
    }

    private static int scaleCoordinate(float coord, int deviceSize, int millimeterSize) {
        return TypeHelper.toInt(MathUtils.round(coord * deviceSize / (millimeterSize * 100.0)));
    }
}
