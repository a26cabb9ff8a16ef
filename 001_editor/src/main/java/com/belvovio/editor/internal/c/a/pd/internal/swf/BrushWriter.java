/*
 * Writes fill-style records for a brush into the shared BitWriter reached through TagWriterBase.
 * writeBrush prefixes a fill-style count of one and writeBrushContent does not; both dispatch on
 * brush.getType() to a solid, hatch, tiled bitmap or gradient record, and any other type falls
 * back to a solid fill of Color2.Empty. Bitmap fills refer to images by an id taken from the
 * shared DocumentWriterContext.
 */
package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.DitherPatterns;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;

public class BrushWriter extends TagWriterBase {

    public BrushWriter(DocumentWriterContext context) {
        super(context);
    }

    public void writeBrush(Brush2 brush) {
        getWriter().writeByte(1); // number of fill styles
        switch (brush.getType()) {
            case 0:
                writeSolidFill((SolidBrush2)brush);
                break;
            case 1:
                writeImageFill((HatchBrush2)brush);
                break;
            case 2:
                writeTiledImageFill((Bitmap2)brush);
                break;
            case 3:
                writeGradientFill((GradientBrush)brush);
                break;
            default:
                writeSolidFill(new SolidBrush2(Color2.Empty));
                break;
        }
    }

    public void writeBrushContent(Brush2 brush) {
        switch (brush.getType()) {
            case 0:
                writeSolidFill((SolidBrush2)brush);
                break;
            case 1:
                writeImageFill((HatchBrush2)brush);
                break;
            case 2:
                writeTiledImageFill((Bitmap2)brush);
                break;
            case 3:
                writeGradientFill((GradientBrush)brush);
                break;
            default:
                writeSolidFill(new SolidBrush2(Color2.Empty));
                break;
        }
    }

    public void writeFillEnd() {
        getWriter().writeByte(0);
    }

    /**
     * Type byte 0 followed by four color bytes in R, G, B, A order.
     */
    private void writeSolidFill(SolidBrush2 brush) {
        getWriter().writeByte(BrushType.SOLID);
        getWriter().writeRgba(brush.getColor());
    }

    private void writeImageFill(HatchBrush2 brush) {
        // The hatch becomes image bytes through DitherPatterns and is written as a bitmap fill
        // with a default transform and mode 0, which selects a repeating fill.
        writeBitmap(DitherPatterns.toBytes(brush), null, 0);
    }

    private void writeTiledImageFill(Bitmap2 brush) {
        writeBitmap(brush.getImage(), brush.getTransform(), brush.getMode());
    }

    private void writeGradientFill(GradientBrush brush) {
        final int GradientResolution = 32768;

        getWriter().writeByte(BrushType.LINEAR_GRADIENT);
        // The matrix is moved to the rectangle's centre and scaled by its size over 32768, so a
        // rectangle at (10, 20) sized 100 by 50 gets a translation of (60, 45).
        Matrix2 matrix = brush.getTransform() != null ? brush.getTransform().getMatrix() : new Matrix2();
        matrix.translate(brush.getRectangle().getX() + (brush.getRectangle().getWidth() / 2),
                brush.getRectangle().getY() + (brush.getRectangle().getHeight() / 2), 0);
        matrix.scale(brush.getRectangle().getWidth() / GradientResolution, brush.getRectangle().getHeight() / GradientResolution, 0);
        getWriter().writeTransform(matrix);
        // The gradient records after the matrix come from BrushWriter2.
        BrushWriter2 writer = new BrushWriter2(getContext());
        writer.writeGradient(brush);
    }

    private void writeBitmap(byte[] data, Matrix2 bitmapTransform, int bitmapMode) {
        if (bitmapTransform == null)
            bitmapTransform = new Matrix2();
        // The context returns the existing id when the image's uri is already registered,
        // otherwise a new object id.
        short imageID = getContext().getImageId(data);
        // mode 4 gives a clipped bitmap, every other mode a repeating one
        getWriter().writeByte((byte)(bitmapMode == 4 ? BrushType.CLIPPED_BITMAP : BrushType.REPEATING_BITMAP) & 0xff);
        getWriter().writeShort(imageID);
        getWriter().writeTransform(bitmapTransform);
    }
}
