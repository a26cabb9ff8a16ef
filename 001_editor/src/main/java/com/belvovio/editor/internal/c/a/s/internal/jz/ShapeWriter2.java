/*
 * Encodes a fill style entry by brush kind: 0 as a solid colour, 1 as a bitmap reference to a
 * hatch mask, 2 as a bitmap reference to image data, and 3 as a gradient with a fitted matrix.
 * Unknown kinds fall back to a solid fill with an empty colour. writeEntry prefixes the same
 * encoding with a byte of 1, and writeShape writes it bare. Bitmap references get their ids from
 * the context's registerImage, which shares its image registry with PageBuilder.addImage.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.imaging.HatchBrushCache;
import com.belvovio.editor.internal.drawing6.Brush2;
import com.belvovio.editor.internal.drawing6.GradientBrush;
import com.belvovio.editor.internal.drawing6.GradientBrush2;
import com.belvovio.editor.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing6.SolidBrush2;

public class ShapeWriter2 extends WriterBase {
    public ShapeWriter2(WriterContext context) {
        super(context);
    }

    /**
     * Same dispatch as writeShape, preceded by a single byte of 1.
     */
    public final void writeEntry(Brush2 brush) {
        getBitWriter().writeByte(1);

        switch (brush.getKind()) {
            case 0:
                writeEmptyShape((SolidBrush2) brush);
                break;

            case 1:
                writeShapeFromPath((GradientBrush2) brush);
                break;

            case 2:
                writeImageShape((ImageBrush) brush);
                break;

            case 3:
                writeBorderedShape((GradientBrush) brush);
                break;

            default:
                // An unrecognised kind is not rejected; it is written as a solid fill with
                // Color2.EMPTY.
                writeEmptyShape(new SolidBrush2(Color2.EMPTY));
                break;
        }
    }

    public final void writeShape(Brush2 brush) {
        switch (brush.getKind()) {
            case 0:
                writeEmptyShape((SolidBrush2) brush);
                break;

            case 1:
                writeShapeFromPath((GradientBrush2) brush);
                break;

            case 2:
                writeImageShape((ImageBrush) brush);
                break;

            case 3:
                writeBorderedShape((GradientBrush) brush);
                break;

            default:
                writeEmptyShape(new SolidBrush2(Color2.EMPTY));
                break;
        }
    }

    /**
     * The type byte is 0, followed only by the RGBA colour.
     */
    private void writeEmptyShape(SolidBrush2 solidFill) {
        getBitWriter().writeByte(0);
        getBitWriter().writeRgba(solidFill.getColor());
    }

    /**
     * Writes type byte 0x10, then a matrix fitted to the brush's rectangle, then the gradient
     * stops through FillWriter.
     */
    private void writeBorderedShape(GradientBrush borderedFill) {
        getBitWriter().writeByte(0x10);
        Matrix2 matrix;
        // Starts from the transform source's matrix when there is one, and from a new Matrix2
        // otherwise.
        if (borderedFill.getTransformSource() != null) {
            matrix = borderedFill.getTransformSource().getMatrix();
        } else {
            matrix = new Matrix2();
        }

        // The translation goes to the centre of the rectangle: x + width / 2, y + height / 2.
        matrix.translate(borderedFill.getTransform().getX() + borderedFill.getTransform().getWidth() / 2.0f,
                borderedFill.getTransform().getY() + borderedFill.getTransform().getHeight() / 2.0f, 0);
        // The scale is the rectangle size divided by 32768, so a width of 65536 gives a factor of
        // 2.
        matrix.scale(borderedFill.getTransform().getWidth() / 32768.0F,
                borderedFill.getTransform().getHeight() / 32768.0F, 0);
        getBitWriter().writeMatrix(matrix);
        FillWriter fillWriter = new FillWriter(getContext());
        fillWriter.writeFill(borderedFill);
    }

    private void writeShapeFromPath(GradientBrush2 shapeFromPath) {
        // The hatch brush is turned into a mask bitmap and referenced with an identity transform
        // and image kind 0.
        byte[] bitmap = HatchBrushCache.getMask(shapeFromPath);
        writeImageRef(bitmap, null, 0);
    }

    private void writeImageShape(ImageBrush imageFill) {
        writeImageRef(imageFill.getImageData(), imageFill.getImageTransform(), imageFill.getImageKind());
    }

    /**
     * A null transform is replaced by a new Matrix2.
     */
    private void writeImageRef(byte[] image, Matrix2 transform, int imageKind) {
        if (transform == null) {
            transform = new Matrix2();
        }

        // The image is registered with the context here, and the returned index is written into
        // the entry.
        short imageIndex = getContext().registerImage(image);
        byte imageFlag = 0x40;

        // Image kind 4 sets the low bit, so the flag becomes 0x41 instead of 0x40.
        if (imageKind == 4) {
            imageFlag |= 0x1;
        }

        getBitWriter().writeByte(imageFlag & 0xff);
        getBitWriter().writeShort(imageIndex);
        getBitWriter().writeMatrix(transform);
    }
}
