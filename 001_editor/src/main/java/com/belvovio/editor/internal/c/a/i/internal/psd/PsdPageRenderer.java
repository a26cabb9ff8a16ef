/*
 * Turns one text fragment into content of a layered PSD image, either as an editable text layer or
 * as a rasterized PNG layer. render enters the fragment on the shared transform stack, then takes
 * the bitmap path for selected fragments and the text-layer path otherwise, and leaves the
 * fragment afterwards. Both paths take their geometry from the transforms currently on that stack:
 * the text-layer path folds them into one matrix and writes it into the layer's position, while
 * the bitmap path applies them to the drawing context before painting fill and outline. The string
 * format built once in the constructor is cloned before any per-fragment change.
 */
package com.belvovio.editor.internal.c.a.i.internal.psd;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.colors.ColorProperty;
import com.belvovio.editor.internal.c.a.i.internal.brushbuild.BrushFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.MatrixUtils;
import com.belvovio.editor.internal.c.a.i.internal.compression3.StyleConverter;
import com.belvovio.editor.internal.c.a.i.internal.compression3.TempFontCache;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.drawing3.RMatrix;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;
import com.belvovio.editor.internal.effects.EffectWrapper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.TextElement;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.transforms.TransformStack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.c.a.i.internal.textengine.LayerInfoEntry;
import com.belvovio.editor.internal.c.a.i.internal.textengine.LayerSettings;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.textengine.TextLayout;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Iterator;

public class PsdPageRenderer {
    /**
     * Transform stack passed in by the caller; fragments are entered and left on it, and its
     * transforms are read on every render.
     */
    private final TransformStack context;
    private final StringFormat2 renderOptions;

    public PsdPageRenderer(TransformStack stack) {
        context = stack;
        // Typographic base format with the extra flag bit 2048 set; it is shared by every render
        // call, so per-fragment changes must go to a clone.
        renderOptions = new StringFormat2(StringFormat2.createGenericTypographic());
        renderOptions.setFormatFlags(renderOptions.getFormatFlags() | 2048);
    }

    public final void render(PsdImage rasterPage, TextFragment2 text) {
        context.enter(text);
        if (text.isSelected()) {
            renderBitmap(rasterPage, text);
        } else {
            renderPrimitive(rasterPage, text);
        }
        // Not in a finally block, so if either path throws, the fragment stays entered on the
        // stack.
        context.leave(text);
    }

    private void renderPrimitive(PsdImage rasterPage, TextFragment2 text) {
        Matrix2 matrix = new Matrix2();
        // Multiplies every transform on the stack into one matrix in the stack's iteration order;
        // the iterator is disposed afterwards when it supports IDisposable.
        Iterator iterator = context.getTransforms().iterator();
        try {
            while (iterator.hasNext()) {
                matrix.multiply((Matrix2) iterator.next(), 1);
            }
        } finally {
            if (TypeHelper.implementsInterface(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        RectangleF2 bounds = matrix.transformRect(text.getBoundsRect());
        // The anchor keeps the untransformed top-left corner but uses twice the absolute
        // transformed size, so a transformed width of -50 gives an anchor 100 wide.
        Rectangle anchor = new Rectangle(TypeHelper.toInt(text.getBoundsRect().getX()),
                TypeHelper.toInt(text.getBoundsRect().getY()),
                TypeHelper.toInt(MathUtils.abs(bounds.getWidth()) * 2.0f),
                TypeHelper.toInt(MathUtils.abs(bounds.getHeight()) * 2.0f));

        TextElement textElement = rasterPage.addTextLayer(text.getText(), anchor);

        TextLayout textLayout = textElement.getLayout();

        // Only the first layout entry is configured; the settings below all apply to it.
        LayerInfoEntry layerInfoEntry = textLayout.getEntries()[0];

        LayerSettings settings = layerInfoEntry.getSettings();

        // Font settings are copied only when the left-bound brush is present and visible: any
        // brush type other than 0 passes, while type 0 is cast to a solid brush whose color must
        // not be transparent. The short-circuit keeps the cast from running on other brush types.
        if (text.getLeftBound() != null && (text.getLeftBound().getBrushType() != 0 || Color2
                .op_Inequality(((SolidBrush2) text.getLeftBound()).getColor(), Color2.Transparent))) {
            settings.setName(text.getFont().getName());
            settings.setScale(text.getFont().getSize());

            // Each single style value 0, 1, 2, 4 or 8 sets at most one flag; any other value, such
            // as a combination like 3, throws ArgumentOutOfRangeException.
            switch (text.getFont().getStyle()) {
                case 0:
                    break;
                case 1:
                    settings.setSelected(true);
                    break;
                case 2:
                    settings.setFixed(true);
                    break;
                case 4:
                    settings.setDirty(true);
                    break;
                case 8:
                    settings.setBold(true);
                    break;
                default:
                    throw new ArgumentOutOfRangeException();
            }
            // A font unit of 2 sets the start value to 1; other units leave it as created.
            if (text.getFont().getUnit() == 2) {
                settings.setStart(1);
            }
        }

        // The stroke is added only when an outline brush is present and visible, by the same test
        // as the left-bound brush.
        if (text.getBounds() != null && text.getBounds().getBrush() != null &&
                (text.getBounds().getBrush().getBrushType() != 0 ||
                        Color2.op_Inequality(((SolidBrush2) text.getBounds().getBrush()).getColor(), Color2.Transparent))) {
            int index;
            // Maps the outline brush type to the stroke kind passed to addStroke: 0 gives 0, 1 and
            // 2 give 2, 3 and 4 give 1, and anything else throws.
            switch (text.getBounds().getBrush().getBrushType()) {
                case 0:
                    index = 0;
                    break;
                case 1:
                case 2:
                    index = 2;
                    break;
                case 3:
                case 4:
                    index = 1;
                    break;
                default:
                    throw new ArgumentOutOfRangeException();
            }

            EffectWrapper effect = textElement.getBlendingOptions().addStroke(index);
            // The stroke width becomes the effect's blur radius through toInt.
            effect.setBlurRadius(TypeHelper.toInt(text.getStrokeWidth()));
            effect.setOpacity((short) 2);

            // The background takes only the red, green and blue of the right-bound color, so its
            // alpha is dropped.
            layerInfoEntry.getSettings().setBackground(Color.fromArgb(text.getRightBound().getRed(),
                    text.getRightBound().getGreen(), text.getRightBound().getBlue()));

            // Only a type 0 brush gets the right-bound color copied into the stroke effect; types
            // 1 to 4 keep the effect's own color.
            switch (text.getBounds().getBrush().getBrushType()) {
                case 0:
                    ((ColorProperty) effect.getColor())
                            .setColor(Color.fromArgb(text.getRightBound().getRed(), text.getRightBound().getGreen(),
                                    text.getRightBound().getBlue()));
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    break;
                default:
                    throw new ArgumentOutOfRangeException();
            }
        }
        layerInfoEntry.getSettings().setColor(Color.fromArgb(text.getOrigin().toArgb()));
        // Reads the element's six position values as a matrix, combines the stack transform with
        // it, and writes the six results back in the same M11, M12, M21, M22, Dx, Dy order.
        Matrix2 m2 = new Matrix2(
                (float) textElement.syncPosition()[0],
                (float) textElement.syncPosition()[1],
                (float) textElement.syncPosition()[2],
                (float) textElement.syncPosition()[3],
                (float) textElement.syncPosition()[4],
                (float) textElement.syncPosition()[5]);

        matrix.multiplyBy(m2);
        textElement.syncPosition()[0] = matrix.getM11();
        textElement.syncPosition()[1] = matrix.getM12();
        textElement.syncPosition()[2] = matrix.getM21();
        textElement.syncPosition()[3] = matrix.getM22();
        textElement.syncPosition()[4] = matrix.getDx();
        textElement.syncPosition()[5] = matrix.getDy();
        // Committed last, after the settings, stroke and position have all been changed.
        textLayout.commit();
    }

    private void renderBitmap(PsdImage rasterPage, TextFragment2 text) {
        // Fonts smaller than 0.1 produce nothing; this returns before the inner enter, so no
        // matching leave is needed.
        if (text.getFont().getSize() < 0.1f) {
            return;
        }
        // A second enter for the same fragment, paired with the leave at the end of this method.
        context.enter(text);
        TempFontCache fontCache = new TempFontCache();
        try {
            Bitmap2 bitmap = null;
            try {
                // Canvas sized from the fragment's metrics at 96 dpi and made transparent, so only
                // the drawn text shows in the layer.
                bitmap = new Bitmap2(TypeHelper.toInt(text.getMetrics().getWidth()),
                        TypeHelper.toInt(text.getMetrics().getHeight()));
                bitmap.setResolution(96.0f, 96.0f);
                bitmap.makeTransparent();
                Rasterizer graphics = Rasterizer.createContext(bitmap);
                try {
                    graphics.setTextAntialiasMode(3);

                    graphics.setPageScale(1.0f);

                    PointF2 origin = new PointF2(text.getLeft(), text.getTop());
                    // Applies the stack transforms to the drawing context before anything is
                    // drawn, so fill and outline share the same placement.
                    drawNodes(graphics);
                    if (text.getLeftBound() != null && (text.getLeftBound().getBrushType() != 0 ||
                            Color2.op_Inequality(((SolidBrush2) text.getLeftBound()).getColor(), Color2.Transparent))) {
                        Brush2 textStroke = BrushFactory.createBrush(text.getLeftBound());
                        try {
                            Font2 temp = FontFactory.createFont(text.getFont(), fontCache);
                            try {
                                StringFormat2 sf = renderOptions;
                                // For selected fragments the shared format is cloned before flag
                                // bit 1 is added and the alignment flipped as |a - 2|: 0 becomes
                                // 2, 2 becomes 0 and 1 stays 1.
                                if (text.isSelected()) {
                                    sf = (StringFormat2) sf.deepClone();
                                    sf.setFormatFlags(sf.getFormatFlags() | 1);
                                    sf.setAlignment(Math.abs(sf.getAlignment() - 2));
                                }
                                graphics.drawString(text.getText(), temp, textStroke, origin, sf);
                            } finally {
                                temp.dispose();
                            }
                        } finally {
                            if (textStroke != null) {
                                textStroke.dispose();
                            }
                        }
                    }
                    if (text.getBounds() != null && text.getBounds().getBrush() != null &&
                            (text.getBounds().getBrush().getBrushType() != 0 ||
                                    Color2.op_Inequality(((SolidBrush2) text.getBounds().getBrush()).getColor(), Color2.Transparent))) {
                        GraphicsPath2 gs = new GraphicsPath2();

                        Font2 gdf = FontFactory.createFont(text.getFont(), fontCache);
                        try {
                            // The outline path uses the shared format, not the clone, so its
                            // alignment is not flipped for selected fragments.
                            gs.addString(text.getText(), gdf.getFontFamily(), gdf.getStyle(), text.getFont().getSize(), origin, renderOptions);
                        } finally {
                            gdf.dispose();
                        }
                        // Pen built from the outline settings in the context's current page unit.
                        Pen2 pen = StyleConverter.createPen(text.getBounds(), graphics.getPageUnit());
                        try {
                            graphics.drawPath(pen, gs);
                        } finally {
                            pen.dispose();
                        }
                    }
                } finally {
                    graphics.dispose();
                }
                MemoryStream stream = new MemoryStream();
                try {
                    // The finished bitmap is encoded as PNG into memory and read back as a new PSD
                    // layer.
                    bitmap.save(stream, ImageFormat2.getPng());
                    PsdLayer layer = null;
                    try {
                        layer = new PsdLayer(stream);
                        rasterPage.addLayer(layer);
                    } catch (RuntimeException e) {
                        if (layer != null) {
                            layer.dispose();
                        }
                        throw e;
                    }
                } finally {
                    stream.dispose();
                }
            } catch (ArgumentException e) {
                throw new ArgumentException(StringHelper.format("new Bitmap({0}, {1}) caused {2}",
                        new Object[]{text.getMetrics().getWidth(), text.getMetrics().getHeight(), e.getMessage()}), e);
            }
        } finally {
            fontCache.dispose();
        }
        // Reached only on normal completion; an exception leaves this second enter without its
        // leave.
        context.leave(text);
    }

    /**
     * Converts each stack transform to the rasterizer's matrix type, multiplies it into the
     * context with order 0, and disposes the converted matrix right away; the iterator is disposed
     * the same way as in renderPrimitive.
     */
    private void drawNodes(Rasterizer stack) {
        Iterator iterator = context.getTransforms().iterator();
        try {
            while (iterator.hasNext()) {
                RMatrix matrix = MatrixUtils.toRMatrix((Matrix2) iterator.next());
                try {
                    stack.multiplyTransform(matrix, 0);
                } finally {
                    matrix.dispose();
                }
            }
        } finally {
            if (TypeHelper.implementsInterface(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
