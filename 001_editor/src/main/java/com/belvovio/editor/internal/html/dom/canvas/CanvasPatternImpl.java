/*
 * Builds a texture paint for a canvas pattern from encoded image bytes and a repetition keyword.
 * The constructor stores the bytes, normalizes the keyword and starts with an identity transform.
 * createPaint decodes the bytes on each call and branches on the keyword's position in
 * REPEAT_MODES. For repeat-x and repeat-y the image is first tiled along one axis into a bitmap
 * sized to the renderer's bounds. The bitmap is wrapped in a TexturePaint carrying the current
 * matrix, and an unrecognized keyword yields null.
 */
package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.TexturePaint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.MatrixConverter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Canvas pattern painter.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "CanvasPattern")
public class CanvasPatternImpl extends DOMObject implements ICanvasPattern, CanvasPaint {
    /**
     * createPaint switches on the table position, so the order here fixes which branch each
     * keyword takes.
     */
    private static final KeywordTable REPEAT_MODES = new KeywordTable("repeat", "repeat-x", "repeat-y", "no-repeat");
    private byte[] imageData = null;
    private CanvasImageRenderer image;
    private String repetition;
    private Matrix2 transform;

    /**
     * Initializes a new instance of the {@link CanvasPatternImpl} class.
     *
     * @param image Image 
     * @param data Image data.
     * @param repeat Repeat type.
     */
    public CanvasPatternImpl(CanvasImageRenderer image, byte[] data, String repeat) {
        this.image = image;
        imageData = data;
        // Normalizing here lets the table lookup and the repeat-x check see one canonical
        // spelling.
        this.repetition = StringUtil.toLowerCase(StringUtil.trim(repeat));
        this.setMatrix(new Matrix2());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BasePaint createPaint() {
        BitmapImage img = null;
        // The finally block disposes this stream on every exit, including the null return for an
        // unknown keyword.
        MemoryStream2 stream = new MemoryStream2(imageData);
        try {
            // Only the repeat branch changes this value, so the repeat-x, repeat-y and no-repeat
            // branches keep it.
            int extendMode = 4;
            switch (REPEAT_MODES.indexOf(repetition)) {
                case 0:
                    img = new BitmapImage(stream);
                    extendMode = 0;
                    break;
                case 1:
                case 2:
                    final BitmapImage originalImage = new BitmapImage(stream);
                    try {
                        boolean horizontal = StringUtil.equalsIgnoreCase(repetition, "repeat-x");
                        // The strip takes the renderer's bounds as its size, so tiling must cover
                        // that width or height.
                        Rectangle3 rect = this.image.getRenderer().getBounds();
                        img = new BitmapImage(rect.getWidth(), rect.getHeight());
                        final Canvas canvas = Canvas.create(img);
                        try {
                            canvas.setCompositeMode(2);
                            canvas.setPageScale(1f);
                            canvas.setTextContrast(4);
                            int width = 0;
                            // Tile the source image along the repeat direction until the bounds are covered
                            while (true) {
                                // Draws at least once, then advances by one tile. A 30-pixel tile
                                // in 100-pixel bounds is drawn at 0, 30, 60 and 90, and the loop
                                // stops once the offset reaches 120.
                                canvas.drawImage(originalImage, horizontal ? new PointF2(width, 0.0F).toPoint() : new PointF2(0.0F, width).toPoint());
                                width += horizontal ? originalImage.getWidth() : originalImage.getHeight();
                                if (width >= (horizontal ? img.getWidth() : img.getHeight())) {
                                    break;
                                }
                            }
                        } finally {
                            if (canvas != null) {
                                canvas.dispose();
                            }
                        }
                    } finally {
                        if (originalImage != null) {
                            // The decoded source is needed only while tiling, so it is disposed
                            // once the strip is drawn.
                            originalImage.dispose();
                        }
                    }

                    break;
                case 3:
                    img = new BitmapImage(stream);
                    break;
                default:
                    return null;
            }

            final TexturePaint pen = new TexturePaint(img);
            // Applies the transform last set by the constructor, setMatrix or setTransform.
            pen.setMatrix(this.getMatrix());
            pen.setExtendMode(extendMode);
            return pen;
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * @return Type of painter.
     */
    @Override
    public int getType() {
        return 1;
    }

    /**
     * @return Gets the current transformation matrix.
     */
    @Override
    public Matrix2 getMatrix() {
        // Returns the stored matrix instance itself.
        return transform;
    }

    /**
     * Sets current transform of brush.
     *
     * @param value Matrix to apply.
     */
    @Override
    public void setMatrix(Matrix2 value) {
        transform = value;
    }

    /**
     * Sets the current transform of brush.
     *
     * @param matrix Transformation matrix.
     */
    @Override
    public void setTransform(SVGMatrix matrix) {
        // Converts the SVG matrix and replaces the stored transform rather than combining it with
        // the current one.
        setMatrix(MatrixConverter.toMatrixData(matrix.Matrix));
    }
}
