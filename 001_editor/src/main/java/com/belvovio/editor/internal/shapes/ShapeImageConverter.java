/*
 * Turns a spreadsheet Shape into a DrawingGroup and separately lays out a single-font text string.
 * renderToImage first builds a drawing description with createDrawing. A shape that is not
 * rendered by its parent is mapped through ShapeOptionsMapper; otherwise its parent is mapped
 * through ShapeStyleMapper. rasterize then draws that description on a raster canvas at the
 * requested scale. layoutString builds one text run, chooses a font with fallbacks, converts size
 * and style bits, and maps the alignment flags before handing the geometry to TextLineFactory.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pdf.content.DrawingGroup;
import com.belvovio.editor.internal.cells.core.shapes.common.content.FontInfo;
import com.belvovio.editor.internal.cells.core.shapes.common.content.PointScaler;
import com.belvovio.editor.internal.pdf.content.TextHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

class ShapeImageConverter {
    /**
     * Renders the given Shape into a DrawingGroup at the given scale.
     *
     * @param shape   Shape to draw.
     * @param scale   Scale applied to the rendered drawing.
     * @param options ImageOrPrintOptions object.
     * @return DrawingGroup containing the given Shape, or null if the Shape has nothing to draw.
     * @exception Exception if there's an error.
     */
    static DrawingGroup renderToImage(Shape shape, float scale, ImageOrPrintOptions options) throws Exception {
        // A null description occurs only when a parent-rendered shape has no parent.
        SheetViewState drawing = createDrawing(shape, options);
        if (drawing == null) {
            return null;
        }

        return rasterize(drawing, scale);
    }

    private static SheetViewState createDrawing(Shape shape, ImageOrPrintOptions options) throws Exception {
        // The direct path is taken only when neither the settings nor the shape itself marks it as
        // rendered by its parent.
        if (!shape.getRenderInfo().getSettings().isParentRendered() && !shape.isRenderedByParent()) {
            // The Shape is mapped directly.

            ShapeOptions shapeOptions = new ShapeOptions(
                    ShapeOptionsMapper.mapType(shape.getMsoDrawingType()));
            ShapeOptionsMapper.populate(shape, shapeOptions);
            // A shape without a size gets its offsets reset to 0.
            if (!shapeOptions.hasSize) {
                shapeOptions.setOffsetX(0f);
                shapeOptions.setOffsetY(0f);
            }
            return shapeOptions;
        } else {
            /* The parent Shape is mapped with its style instead. */

            Shape parentShape = shape.getParentShape();

            if (parentShape == null) {
                return null;
            }

            ShapeStyle2 shapeStyle = new ShapeStyle2(
                    ShapeStyleMapper.mapType(parentShape.getMsoDrawingType()));
            ShapeStyleMapper.populate(parentShape, shapeStyle, options);
            if (!shapeStyle.hasSize) {
                shapeStyle.setOffsetX(0f);
                shapeStyle.setOffsetY(0f);
            }
            return shapeStyle;
        }
    }

    private static DrawingGroup rasterize(SheetViewState drawing, float scale) throws Exception {
        // The factory result is cast to RasterCanvas, and the scale must be set before getResult
        // is read.
        RasterCanvas canvas = (RasterCanvas) GraphicsFactory.createGraphics(
                2, 1, 1,
                ImageFormat.getBmp(), null, null, drawing, new FontFallbackResolver());
        ((ScalableCanvas) canvas).setScale(scale);
        return canvas.getResult();
    }

    static TextLineLayout layoutString(DrawingCanvas canvas, String s, Border2 font,
                                                RectF layoutRect, RenderHints textOptions) throws Exception {
        // Empty or null text returns null before the font is checked, so a null font only throws
        // for non-empty text.
        if (s == null || s.length() == 0) {
            return null;
        }
        if (font == null) {
            throw new IllegalArgumentException("font");
        }

            // Flag bit 2 in the hints is rejected outright with an exception.
            boolean mirror = (textOptions != null && (textOptions.getFlags() & 2) != 0);
            if (mirror) {
                throw new IllegalArgumentException("DrawString in Vertical not supported.");
            }
        String fontName = font.getFamily();
        // Font choice falls through three steps: keep the requested family if it covers the text,
        // else the resolver's fallback, else any provider font covering the text; if all fail, the
        // requested name is kept.
        if (!FontConfigContext.getFontProvider().isAvailable(fontName, font.getStyle(), s)) {
            String substitute = (new FontFallbackResolver()).findFallbackFont(fontName, font.getStyle(), s);

            if ((substitute == null)) {
                // No fallback found: use any font that covers the text
                FontInfo defaultFont = FontConfigContext.getFontProvider().findFont(font.getStyle(), s);
                if (defaultFont != null) {
                    fontName = defaultFont.getName();
                }
            } else {
                fontName = substitute;
            }
        }

        ArrayList runs = new ArrayList();
        TextRunBuilder textRun = new TextRunBuilder();
        ListUtil.addItem(runs, textRun);
        // A space directly before a newline is dropped first, then the text is passed through
        // reverseRtl.
        textRun.text = TextHelper.reverseRtl(StringHelper.replaceAll(s, " \n", "\n"));
        Font fnt = new Font(null, null, true);
        fnt.setName(fontName);
        float fontSize = 0f;
        // Unit type 3 sizes are used as given, types 0 to 2 are scaled with the canvas DPI, and
        // any other unit type throws.
        if (font.getUnitType() == 3) {
            fontSize = font.getSize();
        } else if (font.getUnitType() == 2 || font.getUnitType() == 1 || font.getUnitType() == 0) {
            fontSize = (float) PointScaler.scale(font.getSize(), canvas.getDpi());
        } else {
            throw new UnsupportedOperationException();
        }
        fnt.setFontSize(fontSize);
        fnt.setColor(Color.getBlack());
        // Style bits 1, 2, 4 and 8 map to bold, italic, underline and strikeout; several can be
        // set at once.
        if ((font.getStyle() & 1) != 0) {
            fnt.setBold(true);
        }
        if ((font.getStyle() & 2) != 0) {
            fnt.setItalic(true);
        }
        if ((font.getStyle() & 4) != 0) {
            fnt.setUnderline(1);
        }
        if ((font.getStyle() & 8) != 0) {
            fnt.setStrikeout(true);
            fnt.setStrikeType(0);
        }

        textRun.font = fnt;

        MathUtil.prepareRuns(runs, false);

        GeometryAdjust currentGeom = new GeometryAdjust();
        currentGeom.setStyle(new Style());
        // Wrapping is on only when hints exist and flag 4096 is clear, so null hints mean no
        // wrapping.
        currentGeom.getTextFrame().setTextWrapped(textOptions != null && (textOptions.getFlags() & 4096) == 0);
        currentGeom.verticalText = textOptions != null && (textOptions.getFlags() & 8192) != 0;

        // Flag bit 1 swaps the codes used for horizontal align 0 and 2; other align values leave
        // the alignment unset.
        boolean rtl = textOptions != null && (textOptions.getFlags() & 1) != 0;
        if (textOptions != null) {
            if ( textOptions.getHorizontalAlign() == 1) {
                currentGeom.setHorizontalAlignment(1802);
            } else if ( textOptions.getHorizontalAlign() == 2) {
                currentGeom.setHorizontalAlignment(rtl ? 257 : 259);
            } else if ( textOptions.getHorizontalAlign() == 0) {
                currentGeom.setHorizontalAlignment(rtl ? 259 : 257);
            }

            if ( textOptions.getVerticalAlign() == 1) {
                currentGeom.setVerticalAlignment(1802);
            } else if ( textOptions.getVerticalAlign() == 2) {
                currentGeom.setVerticalAlignment(528);
            } else if ( textOptions.getVerticalAlign() == 0) {
                currentGeom.setVerticalAlignment(512);
            }
        }   else {
            // Null hints get the same codes as align 0 without the rtl flag.
            currentGeom.setHorizontalAlignment(257);
            currentGeom.setVerticalAlignment(512);
        }
        currentGeom.setRuns(runs);
        currentGeom.setAutoFit(false);
        // Only the layout rectangle's origin is passed on; its width and height are not used here.
        TextLineLayout layout = TextLineFactory.create(currentGeom, layoutRect.getX(), layoutRect.getY(), 1.0f, new double[]{1.0, 1.0});
        return layout;
    }
}
