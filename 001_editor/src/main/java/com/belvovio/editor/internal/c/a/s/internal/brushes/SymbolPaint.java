/*
 * Renders one of 53 numbered fill patterns, chosen by the symbol type, into a small raster tile
 * and supplies it to Java2D as a Paint. createContext sends types 2, 3, 5 and 23 to dedicated
 * PaintContext classes. For every other type it calls createBitmap, which sizes a RasterBitmap
 * from the static size table and dispatches through the switch in renderSymbol to one draw helper.
 * Each helper opens a RenderContext2 via createGraphics, covers the whole tile with one color
 * through fillBackground, draws the pattern with the other color, and disposes the context. The
 * finished tile is wrapped in a TextureBrush2, and that brush's paint supplies the context that is
 * returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.brushes;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Paint that renders a symbol pattern into a tiled image.
 */
public final class SymbolPaint extends TransformablePaint {

    /**
     * symbol type
     */
    private final int symbolType;

    /**
     * The primary
     */
    private final Color2 primary = new Color2();

    /**
     * Returns the paint's own secondary Color2 instance, not a copy, so whatever is done to the
     * returned object is seen by every bitmap built from this paint afterwards.
     */
    public Color2 getSecondary() {
        return secondary;
    }

    /**
     * Like getSecondary, this hands out the primary field object itself rather than a copy.
     */
    public Color2 getPrimary() {
        return primary;
    }

    /**
     * The type indexes the rows of sizeTable and also selects both the createContext branch and
     * the renderSymbol case; it is fixed at construction.
     */
    public int getSymbolType() {
        return symbolType;
    }

    /**
     * The secondary
     */
    private final Color2 secondary = new Color2();
    /**
     * Lookup table for symbol sizes (width, height, line width), indexed by symbol type
     */
    static final double[][] sizeTable =
            {
                    {8, 8, 1}, {8, 8, 1}, {8, 8, 1}, {8, 8, 1}, {8, 8, 1}, {8, 8, 1}, {8, 8, 1}, {8, 4, 1},
                    {4, 4, 1}, {4, 2, 1}, {4, 4, 1}, {8, 8, 1}, {2, 2, 1}, {4, 4, 1}, {4, 2, 1}, {4, 4, 1},
                    {8, 4, 1}, {8, 8, 1}, {4, 4, 1}, {4, 4, 1}, {4, 4, 1}, {4, 4, 1}, {8, 8, 2}, {8, 8, 2},
                    {4.8999999999999995, 4.8999999999999995, 1}, {4.8999999999999995, 4.8999999999999995, 1},
                    {2, 2, 1}, {2, 2, 1}, {4.2, 4.2, 2}, {4.2, 4.2, 2}, {4, 8, 1},
                    {4, 8, 1}, {8, 8, 1}, {8, 8, 1}, {8, 8, 1}, {8, 8, 1}, {8, 4, 1}, {8, 4.5, 1}, {8, 8, 1},
                    {8, 8, 1}, {8, 8, 1}, {8, 8, 1}, {8, 8, 1}, {8, 8, 1}, {8, 8, 1}, {8, 8, 1}, {4, 4, 1},
                    {8, 8, 1}, {4.2, 4.2, 1}, {4, 4, 1}, {8, 8, 1}, {8, 8, 1}, {8, 8, 1},

            };

    /**
     * Takes a copy of the given primary color, and a copy of Color2.defaultColor() as the
     * secondary, then delegates to the three-argument constructor, which copies both values again
     * into this paint's own fields.
     */
    public SymbolPaint(int aSymbol, Color2 primaryColorParam) {
        this(aSymbol, primaryColorParam.copy(), Color2.defaultColor().copy());
    }

    /**
     * Constructor for creating a symbol
     *
     * @param aSymbol               The symbol type
     * @param primaryColorParam     primary color for the symbol
     * @param secondaryColorValue secondary color value for the symbol or for transparent areas
     *                            (primaryColorParam is drawn over secondaryColorParam)
     */

    public SymbolPaint(int aSymbol, Color2 primaryColorParam, Color2 secondaryColorValue) {
        // The type is not range-checked here. Values outside 0 to 52 are accepted and only fail
        // later, when a size getter indexes sizeTable and throws ArrayIndexOutOfBoundsException.
        symbolType = aSymbol;
        // copyTo writes into the final Color2 objects created at field declaration, so the paint
        // never keeps the instances the caller passed in.
        primaryColorParam.copyTo(primary);
        secondaryColorValue.copyTo(secondary);
    }

    @Override
    public Object deepClone() {
        // The new instance gets the same symbol type and fresh copies of both colors, which the
        // constructor then copies once more into its own fields.
        return new SymbolPaint(symbolType, primary.copy(), secondary.copy());
    }

    /**
     * Returns a plain AWT color made from the primary color only, so a caller using this Paint
     * sees a solid fill without the pattern or the secondary color.
     */
    @Override
    public Paint getPaint() {
        // the primary color serves as a solid filler
        return primary.toAwtColor();
    }

    @Override
    public PaintContext createContext(ColorModel colorModel,
                                      Rectangle deviceBounds,
                                      Rectangle2D userBounds,
                                      AffineTransform xform, RenderingHints hints) {
        // Four types skip the bitmap path entirely, and each returns a context built from this
        // paint. For them neither the transform step nor createBitmap runs, so their draw helpers
        // below are reached only through a direct createBitmap call.
        if (getSymbolType() == 2) {
            return new DiagonalHatchPaintContext(this);
        } else if (getSymbolType() == 3) {
            return new DiagonalPattern2(this);
        } else if (getSymbolType() == 5) {
            return new DiagonalPattern(this);
        } else if (getSymbolType() == 23) {
            return new CornerPattern(this);
        }
        // Only an invertible paint transform is handed to Matrix2.combine together with xform. A
        // singular one is skipped, and the context is then created with xform exactly as received.
        if (getTransform().isInvertible()) {
            Matrix2.combine(xform, getTransform().getAffineTransform(), 1);
        }

        // A fresh tile is rendered on every createContext call, and its size comes from sizeTable:
        // for example 8 by 8 for type 0, or 4 by 2 for type 9.
        ImageBase bmp = createBitmap();
        // The source rectangle starts at the origin and spans the full tile width and height, so
        // the whole bitmap is used as the repeat unit.
        TextureBrush2 brush =
                new TextureBrush2(bmp, 0, new Rectangle2(0, 0, bmp.getWidth32(), bmp.getHeight20()));
        // Default hints are switched off on the brush before its Paint is fetched. The hints
        // argument of this method is then passed on unchanged to the delegated createContext.
        brush.setUseDefaultHints(false);
        // All five arguments are forwarded as received to the texture brush's paint, including
        // xform after the combine step above.
        return brush.getPaint().createContext(colorModel, deviceBounds, userBounds, xform, hints);
    }

    @Override
    public int getTransparency() {
        // Maps isOpaque from the base class onto exactly two AWT constants, OPAQUE or TRANSLUCENT;
        // BITMASK is never returned.
        return isOpaque() ? Transparency.OPAQUE : Transparency.TRANSLUCENT;
    }

    /**
     * Gets the graphics.
     *
     * @param anImage       the bitmap
     * @param smoothingMode the smoothing mode
     * @param outlineFlag   the antialiasing flag
     * @return the graphics
     */
    static RenderContext2 createGraphics(ImageBase anImage, int smoothingMode, boolean outlineFlag) {
        // The context is bound to the given image, so every helper draws straight into the tile
        // that renderSymbol later returns.
        RenderContext2 g = RenderContext2.forImage(anImage);

        // Only outlineFlag sets the antialiasing hint. The helpers that pass true, and so draw
        // antialiased, are drawCross, drawArrow and drawCircle; all the others render with
        // antialiasing off.
        if (!outlineFlag) {
            g.getGraphics5().setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF);
        } else {
            g.getGraphics5().setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
        }

        // Callers treat a null result as failure: the helper returns false, and renderSymbol then
        // disposes the image and returns null.
        return g;
    }

    /**
     * Fill Background Color.
     *
     * @param g             the graphics
     * @param backgroundParam the background color
     * @param width         the width value
     * @param height        the height value
     */
    static void fillBackground(RenderContext2 g, Color2 backgroundParam, int width, int height) {
        // The filled area runs from -1 to one past the given width and height, reaching beyond
        // every edge of the tile. Callers pass the int-truncated tile size, for example 4 for the
        // 4.2 wide type 29, whose bitmap is also 4 wide.
        g.drawRectWithMode(new BitmapSurface(backgroundParam), -1, -1, width + 1, height + 1);

    }

    /**
     * Gets the Symbol Size.
     *
     * @return the width
     */
    private static float getWidth(SymbolPaint curBrush) {
        // sizeTable has 53 rows, so valid types are 0 to 52. Width is column 0, cast to float
        // without rounding, so types 24 and 25 yield 4.9 here.
        return (float) sizeTable[curBrush.getSymbolType()][0];
    }

    /**
     * Gets the Symbol Size.
     *
     * @return the height
     */
    private static float getHeight(SymbolPaint curBrush) {
        // Height is column 1, and it differs from width only for types 7, 9, 14, 16, 30, 31, 36
        // and 37. Type 37, for example, gives 4.5, which renderSymbol truncates to a 4 pixel
        // bitmap height.
        return (float) sizeTable[curBrush.getSymbolType()][1];
    }

    /**
     * Gets the width of symbol lines.
     *
     * @return the line width
     */
    private static float getLineWidth(SymbolPaint curBrush) {
        // Line width is column 2: it is 2 for types 22, 23, 28 and 29, and 1 for every other row.
        return (float) sizeTable[curBrush.getSymbolType()][2];
    }

    /**
     * Draws a horizontal line.
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawOutlineSquare(ImageBase aBitmap, SymbolPaint curBrush) {
        float symbolSize = getWidth(curBrush);
        float lineWidth = getLineWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }

        // Fill background
        fillBackground(g, curBrush.getSecondary(), (int) symbolSize, (int) symbolSize);

        // Draw line
        g.drawRectFloat(new Pen2(curBrush.getPrimary(), lineWidth), 0, lineWidth - 1f, symbolSize - 0f, lineWidth - 1);

        // Every helper ends by disposing its context before returning true. The image itself stays
        // alive and is what renderSymbol hands back.
        g.dispose();
        return true;
    }

    /**
     * Draws a vertical line.
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawDiamond(ImageBase aBitmap, SymbolPaint curBrush) {
        float diamondSize = getWidth(curBrush);
        float lineWidth = getLineWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }

        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) diamondSize, (int) diamondSize);

        // Draw line
        if (curBrush.getSymbolType() == 26) {
            g.drawRectFloat(new Pen2(curBrush.getPrimary(), lineWidth), lineWidth - 0f, 0f, lineWidth - 0f,
                    diamondSize + 0);
        } else {
            g.drawRectFloat(new Pen2(curBrush.getPrimary(), lineWidth), lineWidth - 1f, 0f, lineWidth - 1f,
                    diamondSize + 0);

        }
        g.dispose();
        return true;
    }

    /**
     * Draws diagonal strokes
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawCross(ImageBase aBitmap, SymbolPaint curBrush) {
        float crossSize = getWidth(curBrush);
        float lineWidth = getLineWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, true);

        if (g == null) {
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) crossSize, (int) crossSize);

        // Draw diagonal strokes
        g.drawRectFloat(new Pen2(curBrush.getPrimary(), lineWidth), 0.f,
                (int) (crossSize / 2) - 1 - 3, (int) (crossSize / 2) + 2 + 1,
                crossSize - 2 + 1);
        g.drawRectFloat(new Pen2(curBrush.getPrimary(), lineWidth),
                (int) (crossSize / 2) - 1 + 3, -2, crossSize + 4,
                (int) (crossSize / 2) - 0);
        // shifted copy of the stroke
        int hatchLeft = -Math.round(crossSize + 2);
        int hatchTop = 1;
        g.drawRectFloat(new Pen2(curBrush.getPrimary(), lineWidth), (int) (crossSize / 2) - 1 - 2 + hatchLeft,
                -2 + hatchTop, crossSize + 2 + 1 + hatchLeft, (int) (crossSize / 2) + 4 + hatchTop);
        g.dispose();
        return true;
    }

    /**
     * Draws the diagonal line pattern
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawArrow(ImageBase aBitmap, SymbolPaint curBrush) {
        // Type 3 only, which createContext handles separately, so like drawCross this runs only
        // through createBitmap. arrow_size_most is the size minus 1, which is 7 for an 8 wide tile
        // and gives the main stroke (0, 7) to (7, 0).
        float arrowSize = getWidth(curBrush);
        double lineWidth = getLineWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, true);

        if (g == null) {
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) arrowSize, (int) arrowSize);

        float arrow_size_most = arrowSize - 1;
        // 45 degree line from lower left to upper right
        g.drawRectFloat(new Pen2(curBrush.getPrimary(), (float) lineWidth), 0, arrow_size_most, arrow_size_most, 0);
        // upper left corner piece
        g.drawRectInt(new Pen2(curBrush.getPrimary(), (float) lineWidth), -1, 0, 1, -2
        );

        // lower right corner piece
        g.drawRectFloat(new Pen2(curBrush.getPrimary(), (float) lineWidth), arrow_size_most - 1, arrow_size_most + 2,
                arrow_size_most + 1, arrow_size_most);
        g.dispose();
        return true;
    }

    /**
     * Draw dots pattern
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawDots(ImageBase aBitmap, SymbolPaint curBrush) {
        // Handles types 4, 43 and 48. Type 43 takes the first branch. Types 4 and 48 draw two
        // strokes from the origin, along the top and left edges: to 7 for type 4, or to 3.2 for
        // type 48, whose 4.2 width still yields a 4 by 4 bitmap.
        float dotSize = getWidth(curBrush);
        double penWidth = getLineWidth(curBrush);
        float[] dashpattern = {1, 1};
        boolean outerFlag = (curBrush.getSymbolType() == 43) ? true
                : false;

        RenderContext2 g = createGraphics(aBitmap, (outerFlag) ? 0
                : 1, false);

        if (g == null) {
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) dotSize, (int) dotSize);

        Pen2 pen = new Pen2(curBrush.getPrimary(), (float) penWidth);
        float dotSize_most = dotSize - 1f;
        if (outerFlag) {
            // Four primary fills share the last two arguments (7 and 7 for this 8 wide tile) and
            // start at -1, -3, -5 and -7 on both axes. The secondary fill starting at (1, 1) comes
            // after them, so it is painted over them wherever they overlap.
            int Smalltrink = -1;
            // shapes shifted from upper left towards lower right
            g.fillRectFloat(pen, Smalltrink, Smalltrink, dotSize_most, dotSize_most);
            g.fillRectFloat(pen, Smalltrink - 2, Smalltrink - 2, dotSize_most, dotSize_most);
            g.fillRectFloat(pen, Smalltrink - 4, Smalltrink - 4, dotSize_most, dotSize_most);
            g.fillRectFloat(pen, Smalltrink - 6, Smalltrink - 6, dotSize_most, dotSize_most);

            int Bigtrink = 1;
            g.drawRectFloatWithMode(new BitmapSurface(curBrush.getSecondary()), Bigtrink, Bigtrink, dotSize_most, dotSize_most);

        } else {
            // horizontal line
            g.drawRectFloat(pen, 0, 0, dotSize_most, 0);
            // vertical line
            g.drawRectFloat(pen, 0, 0, 0, dotSize_most);
        }
        g.dispose();
        return true;
    }

    /**
     * Draws crossing diagonal lines
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawCircle(ImageBase aBitmap, SymbolPaint curBrush) {
        // Type 5 only, which createContext handles separately, so this runs only via createBitmap.
        // The first stroke spans the full tile, from (0, 0) to (8, 8).
        float circleSize = getWidth(curBrush);
        float lineWidth = getLineWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, true);

        if (g == null) {
            return false;
        }

        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) circleSize, (int) circleSize);

        // Draw lines
        Pen2 pen = new Pen2(curBrush.getPrimary(), lineWidth);
        g.drawRectFloat(pen, 0, 0, circleSize, circleSize);
        // For an even size the second stroke is pulled in by one, so an 8 wide tile gives (7, 0)
        // to (0, 7). The test truncates to int first, so a fractional size such as 4.2 would also
        // count as even.
        if ((int) circleSize % 2 == 0) {
            circleSize = circleSize - 1;
        }
        g.drawRectFloat(pen, circleSize, 0, 0, circleSize);
        g.dispose();
        return true;
    }

    /**
     * Draws two dots on a filled background
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawLabelBox(ImageBase aBitmap, SymbolPaint curBrush) {
        // Serves types 6 to 9 and 14 to 17, and the inner switch decides the color roles. Types 6
        // to 9 keep a secondary background with primary dots. Types 14 to 17 fall to the default
        // case, which swaps the roles to a primary background with secondary dots.
        float boxWidth = getWidth(curBrush);
        float boxHeight = getHeight(curBrush);


        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }
        BitmapSurface testBitmap = null;
        switch (curBrush.getSymbolType()) {
            case 6:
            case 7:
            case 8:
            case 9:
                // Fill Background
                fillBackground(g, curBrush.getSecondary(), (int) boxWidth, (int) boxHeight);
                testBitmap = new BitmapSurface(curBrush.getPrimary());
                break;

            default:
                // Fill Background
                fillBackground(g, curBrush.getPrimary(), (int) boxWidth, (int) boxHeight);
                // Create object for imageBrush
                testBitmap = new BitmapSurface(curBrush.getSecondary());
                break;
        }

        // Two dots: at the origin and at the center
        float invertWidth = boxWidth / 2.0f;
        float invertHeight = boxHeight / 2.0f;
        // Both 1 by 1 squares go into one path, one at the origin and one at the tile center. Type
        // 7 (8 by 4) puts them at (0, 0) and (4, 2); type 9 (4 by 2) puts them at (0, 0) and (2,
        // 1).
        GraphicsPath2 fillRect = new GraphicsPath2();
        fillRect.addRectanglePath(0, 0, 1, 1);
        fillRect.addRectanglePath(invertWidth, invertHeight, 1, 1);

        // For type 16 (8 by 4), the translation by (3, 0) moves the two squares to (3, 0) and (7,
        // 2).
        if (curBrush.getSymbolType() == 16) {
            // shift the path by (3,0)
            Matrix2 offset = new Matrix2(1, 0, 0, 1, 3, 0);
            fillRect.transform(offset);
        }

        // Type 17 draws the path twice. First it is moved up by one and drawn. Then the second
        // matrix, a shift down by the tile height of 8, is applied to the same path object that
        // already carries the first offset, and it is drawn again.
        if (curBrush.getSymbolType() == 17) {
            Matrix2 matrix = new Matrix2(1, 0, 0, 1, 0, -1);
            fillRect.transform(matrix);
            g.drawStyledWithMode(testBitmap, fillRect);
            matrix = new Matrix2(1, 0, 0, 1, 0, boxHeight);
            fillRect.transform(matrix);
            g.drawStyledWithMode(testBitmap, fillRect);

        } else {
            g.drawStyledWithMode(testBitmap, fillRect);
        }
        g.dispose();
        return true;
    }

    /**
     * Draw the diagonal lines pattern
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawLines(ImageBase aBitmap, SymbolPaint curBrush) {
        // Serves types 10, 13, 44 and 51. Type 13 swaps the colors, using a primary background and
        // a secondary pen; the other three use a secondary background and a primary pen.
        float circleSize = getWidth(curBrush);
        float lineWidth = getLineWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }

        // Pattern style
        Pen2 pen = null;

        if (curBrush.getSymbolType() == 13) {
            // Fill Background
            fillBackground(g, curBrush.getPrimary(), (int) circleSize, (int) circleSize);
            pen = new Pen2(curBrush.getSecondary(), lineWidth);
        } else {
            // Fill Background
            fillBackground(g, curBrush.getSecondary(), (int) circleSize, (int) circleSize);
            pen = new Pen2(curBrush.getPrimary(), lineWidth);
        }

        // Draw lines
        int roundedSize = Math.round(circleSize - 1);

        // roundedSize is round(size - 1), which is 3 for the 4 wide types 10 and 13 and 7 for the
        // 8 wide types 44 and 51. Type 10 therefore draws (0, 0) to (3, 3) and (0, 2) to (2, 0);
        // type 51 draws (0, 0) to (7, 7) and (0, 6) to (6, 0).
        if (curBrush.getSymbolType() == 10 ||
                curBrush.getSymbolType() == 51) {
            g.drawRectInt(pen, 0, 0, roundedSize, roundedSize);
            g.drawRectInt(pen, 0, roundedSize - 1, roundedSize - 1, 0);

        } else if (curBrush.getSymbolType() == 13) {
            // 45 degree lines
            g.drawRectInt(pen, 0, 1, roundedSize - 1, roundedSize);
            // For type 13 the two strokes are (0, 1) to (2, 3) and (0, 3) to (3, 0), both drawn in
            // the secondary color over the primary background.
            g.drawRectInt(pen, 0, roundedSize, roundedSize, 0);

        } else {
            // diagonal lines
            g.drawRectFloat(pen, 0, 0, circleSize + 0, circleSize + 0);
            g.drawRectFloat(pen, circleSize + 0, 0, 0, circleSize + 0);

            // Vertical stripes
            Pen2 LightPen = new Pen2(curBrush.getSecondary(), lineWidth);

            // Only type 44 reaches this branch. After the two full diagonals, secondary strokes
            // are laid at every odd x from 1 up to and including the size (x = 1, 3, 5 and 7 for
            // the 8 wide tile), drawn over the diagonals where they cross.
            for (float x = 1; x <= circleSize; x += 2) {
                g.drawRectFloat(LightPen, x, 0, x, circleSize);
            }
        }

        g.dispose();
        return true;
    }

    /**
     * Draws the two-square pattern with two extra dots
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawRing(ImageBase aBitmap, SymbolPaint curBrush) {
        // Type 11 only, on an 8 by 8 tile. The tile is first filled with the secondary color. It
        // is then filled again through a nested type 12 paint using the same two colors, whose own
        // tile is 2 by 2. Finally, two secondary 1 by 1 squares are drawn on top.
        float circleSize = getWidth(curBrush);
        float spotSize = 2;
        float ptRadius = (float) Math.sqrt(10.0 * circleSize * circleSize / 628.3185307179587);
        RasterBitmap spotBitmap = new RasterBitmap((int) spotSize, (int) spotSize);

        if (spotBitmap == null) {
            return false;
        }

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        // Fill Background 
        fillBackground(g, curBrush.getSecondary(), (int) circleSize, (int) circleSize);

        // fill with the two-square symbol
        g.drawRectFloatWithMode(new SymbolPaint(12, curBrush.getPrimary(),
                curBrush.getSecondary()), 0, 0, circleSize, circleSize);

        GraphicsPath2 eraseSpot = new GraphicsPath2();
        // brush for the dots
        BitmapSurface testBitmap = new BitmapSurface(curBrush.getSecondary());
        // draws the dots
        GraphicsPath2 fillRect = new GraphicsPath2();
        // circleSize drops to 7 here, so the two secondary squares land at (1, 7) and (5, 3); the
        // second y is 7 - (7 - 2) + 1.
        circleSize = circleSize - 1;
        fillRect.addRectanglePath(1, circleSize, 1, 1);

        fillRect.addRectanglePath(circleSize - 2, circleSize - (circleSize - 2) + 1,
                1, 1);
        g.drawStyledWithMode(testBitmap, fillRect);
        g.dispose();
        return true;
    }

    /**
     * Draws the two large squares
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawTwoSquares(ImageBase aBitmap, SymbolPaint curBrush) {
        // Type 12 only, a 2 by 2 tile that drawRing and drawSplitSquare also use as a nested
        // paint. Half the size is 1, so the primary path holds a 1 by 1 square at the origin and a
        // square at (1, 1) whose extent is the full size of 2, reaching past the bitmap.
        float circleSize = getWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }

        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) circleSize, (int) circleSize);

        // Draw Squares
        BitmapSurface fillBitmap = new BitmapSurface(curBrush.getPrimary());
        GraphicsPath2 fillRect = new GraphicsPath2();
        float invertWidth = circleSize / 2;
        float invertHeight = circleSize / 2;
        fillRect.addRectanglePath(0, 0, invertWidth, invertHeight);
        fillRect.addRectanglePath(invertWidth, invertHeight, circleSize, circleSize);
        g.drawStyledWithMode(fillBitmap, fillRect);
        g.dispose();
        return true;
    }

    /**
     * Draws parallel diagonal lines
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawCrossedDiamond(ImageBase aBitmap, SymbolPaint curBrush) {
        float diamondSize = getWidth(curBrush);
        float lineWidth = getLineWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) diamondSize, (int) diamondSize);
        Pen2 diponPen = new Pen2(curBrush.getPrimary(), lineWidth);
        // Main diagonal
        g.drawRectFloat(diponPen, 0, 0, diamondSize, diamondSize);
        // Shifted diagonals
        g.drawRectFloat(diponPen, diamondSize / 2, (-diamondSize / 2),
                diamondSize + (diamondSize / 2), diamondSize - (diamondSize / 2));
        g.drawRectFloat(diponPen, -diamondSize / 2, (diamondSize / 2),
                diamondSize - (diamondSize / 2), diamondSize + (diamondSize / 2));
        g.dispose();
        return true;
    }

    /**
     * Draw the small grid pattern
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawGridPattern(ImageBase aBitmap, SymbolPaint curBrush) {

        // Serves types 20 and 21, both 4 by 4. The pen is built from a solid primary surface
        // rather than from a color and width, and only the type 21 branch uses it.
        float crossSize = getWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) crossSize, (int) crossSize);

        BitmapSurface fillColor = new BitmapSurface(curBrush.getPrimary());
        Pen2 penColor = new Pen2(fillColor);

        GraphicsPath2 fillRect = new GraphicsPath2();

        // Type 20 fills five rectangles, each 1 high: a staircase of 2 wide steps at (0, 0), (1,
        // 1) and (2, 2), plus single pixels at (0, 3) and (3, 3).
        if (curBrush.getSymbolType() == 20) {

            // Draw the cross sign
            fillRect.addRectanglePath(0, 0, 2, 1);
            fillRect.addRectanglePath(1, 1, 2, 1);
            fillRect.addRectanglePath(2, 2, 2, 1);

            fillRect.addRectanglePath(0, 3, 1, 1);
            fillRect.addRectanglePath(3, 3, 1, 1);

            g.drawStyledWithMode(fillColor, fillRect);

        } else {
            // Draw broken line
            fillRect.addLine(0, 2, 2, 0);
            // Type 21 adds the segments (0, 2) to (2, 0) and (0, 3) to (3, 0) and closes the
            // figure. It then adds (2, 4) to (4, 2), using boxSize = round(4 - 1) = 3, and strokes
            // the path rather than filling it.
            fillRect.addLine(0, 3, 3, 0);
            fillRect.closePath();

            int boxSize = Math.round(crossSize - 1);
            fillRect.addLine(boxSize - 1, boxSize + 1, boxSize + 1, boxSize - 1);
            fillRect.closePath();

            g.drawStyled(penColor, fillRect);
        }
        g.dispose();
        return true;
    }

    /**
     * Draws diagonal line segments
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawArc(ImageBase aBitmap, SymbolPaint curBrush) {
        // Serves types 19 and 23. Type 23 is handled separately in createContext, so its branch
        // here runs only through createBitmap; type 19 reaches this helper through the normal
        // texture path.
        float arcSize = getWidth(curBrush);
        float lineWidth = getLineWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }

        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) arcSize, (int) arcSize);

        Pen2 penColor = new Pen2(curBrush.getPrimary(), lineWidth);
        int boxSize = 0;

        if (curBrush.getSymbolType() == 23) {
            boxSize = 0;
            int boxSize2 = 0;
            boxSize = Math.round(arcSize - 1);
            g.drawRectInt(penColor, 0, boxSize, boxSize + 1, -1);
            g.drawRectInt(penColor, -1, 1, 1, -1);
            g.drawRectInt(penColor, boxSize, boxSize + 1, boxSize + 2, boxSize - 1);
            g.drawRectInt(penColor, 1, boxSize, boxSize + 1, 0);

        } else {
            // For type 19 (4 wide), the two strokes work out to (4, -1) to (0, 3) and (6, 1) to
            // (2, 5).
            g.drawRectFloat(penColor, 0 + (arcSize / 2) + 1 + 1, -1, 0,
                    0 + (arcSize / 2) + 1);

            g.drawRectFloat(penColor, 0 + arcSize + 1 + 1, 0 + (arcSize / 2) - 1,
                    0 + (arcSize / 2) + 1 - 1, 0 + arcSize + 1);
        }

        g.dispose();
        return true;
    }

    /**
     * Draws a diagonal bar
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawBars(ImageBase aBitmap, SymbolPaint curBrush) {
        // Serves types 30 and 31, tiles 4 wide and 8 high. The background uses both dimensions,
        // but the strokes derive from the width only. Type 31 draws (4, 1) to (0, 5); type 30
        // draws (0, 2) to (4, 6).
        float barWidth = getWidth(curBrush);
        float barHeight = getHeight(curBrush);
        float lineWidth = getLineWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }

        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) barWidth, (int) barHeight);

        // Draw the bars
        Pen2 penColor = new Pen2(curBrush.getPrimary(), lineWidth);

        if (curBrush.getSymbolType() == 31) {
            g.drawRectFloat(penColor, barWidth + 0, 1, 0, barWidth + 0 + 1);
        } else {
            g.drawRectFloat(penColor, 0, 2, barWidth, barWidth - 0 + 2);
        }

        g.dispose();
        return true;
    }

    /**
     * Draws the corner-edge brush
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawCornerMarks(ImageBase aBitmap, SymbolPaint curBrush) {
        // Type 32 only, 8 by 8. markLength / 2 - 2 is 0, so the left mark runs from (0, 0) to (3,
        // 0) and the right mark from (4, 4) to (8, 4). The length of both marks comes from
        // symbolLength.
        float symbolWidth = getWidth(curBrush);
        float symbolHeight = getHeight(curBrush);
        float lineWidth = getLineWidth(curBrush);
        float markLength = 4;
        float symbolLength = 4;

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) symbolWidth, (int) symbolHeight);

        // Draw corner marks
        Pen2 penColor = new Pen2(curBrush.getPrimary(), lineWidth);

        // horizontal line on left
        g.drawRectFloat(penColor, 0, markLength / 2 + 0 - 2, (int) symbolLength - 1,
                markLength / 2 + 0 - 2);

        // horizontal line on right
        g.drawRectFloat(penColor, symbolWidth - symbolLength + 0,
                symbolHeight - markLength / 2 + 0 - 2, symbolWidth,
                symbolHeight - markLength / 2 + 0 - 2);
        g.dispose();
        return true;
    }

    /**
     * Draws the foldover brush
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawSideMarks(ImageBase aBitmap, SymbolPaint curBrush) {
        // Type 33 only, 8 by 8, with the marks vertical instead of horizontal. The strokes are (0,
        // 0) to (0, 3) and (4, 4) to (4, 8).
        float symbolWidth = getWidth(curBrush);
        float symbolHeight = getHeight(curBrush);
        float lineWidth = getLineWidth(curBrush);
        float markLength = 4;
        float symbolLength = 4;

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) symbolWidth, (int) symbolHeight);

        // Draw the foldover
        Pen2 penColor = new Pen2(curBrush.getPrimary(), lineWidth);
        // vertical line on left
        g.drawRectFloat(penColor, markLength / 2 + 0 - 2, 0, markLength / 2 + 0 - 2, symbolLength - 0 - 1);

        // vertical line on right
        g.drawRectFloat(penColor, symbolWidth - markLength / 2 + 0 - 2, symbolHeight - symbolLength + 0,
                symbolWidth - markLength / 2 + 0 - 2, symbolHeight);
        g.dispose();
        return true;
    }

    /**
     * Draws the star pattern
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawStar(ImageBase aBitmap, SymbolPaint curBrush) {
        // Serves types 34 and 35, both 8 by 8. Type 34 places eight 1 by 1 squares at (0, 0), (1,
        // 2), (3, 4), (2, 6), (4, 1), (6, 3), (7, 5) and (5, 7), exactly one in each row and each
        // column.
        float starSize = getWidth(curBrush);
        float starPixelSize = (curBrush.getSymbolType() == 35) ? (float) 1.5
                : (float) 1.0;

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }

        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) starSize, (int) starSize);
        BitmapSurface fillBitmap = new BitmapSurface(curBrush.getPrimary());

        GraphicsPath2 fillRect = new GraphicsPath2();

        if (curBrush.getSymbolType() != 35) {
            fillRect.addRectanglePath(0, 0, starPixelSize, starPixelSize);
            fillRect.addRectanglePath(starSize / 8, starSize / 4, starPixelSize, starPixelSize);
            fillRect.addRectanglePath(3 * starSize / 8, starSize / 2, starPixelSize, starPixelSize);
            fillRect.addRectanglePath(starSize / 4, 3 * starSize / 4, starPixelSize, starPixelSize);
            fillRect.addRectanglePath(starSize / 2, starSize / 8, starPixelSize, starPixelSize);
            fillRect.addRectanglePath(3 * starSize / 4, 3 * starSize / 8, starPixelSize, starPixelSize);

            fillRect.addRectanglePath(7 * starSize / 8, 5 * starSize / 8, starPixelSize, starPixelSize);
            fillRect.addRectanglePath(5 * starSize / 8, 7 * starSize / 8, starPixelSize, starPixelSize);
        } else {
            // Type 35 uses 1.5 sized squares at nine positions, several of them partly off the
            // tile: (-1, -1), (-1, 7), (2, 0), (3, 3), (4, 6), (7, 7), (6, 2), (0, 4) and (7, -1).
            fillRect.addRectanglePath(-starSize / 8, -starSize / 8, starPixelSize, starPixelSize);
            fillRect.addRectanglePath(-starSize / 8, starSize - 1, starPixelSize, starPixelSize);
            fillRect.addRectanglePath(starSize / 4, 0, starPixelSize, starPixelSize);
            fillRect.addRectanglePath(3 * starSize / 8, starSize / 2 - 1, starPixelSize, starPixelSize);
            fillRect.addRectanglePath(starSize / 2, 3 * starSize / 4, starPixelSize, starPixelSize);
            fillRect.addRectanglePath(starSize - 1, starSize - 1, starPixelSize, starPixelSize);
            fillRect.addRectanglePath(3 * starSize / 4, 3 * starSize / 8 - 1, starPixelSize, starPixelSize);
            fillRect.addRectanglePath(0, 5 * starSize / 8 - 1, starPixelSize, starPixelSize);
            fillRect.addRectanglePath(starSize - 1, -starSize / 8, starPixelSize, starPixelSize);
        }
        g.drawStyledWithMode(fillBitmap, fillRect);
        g.dispose();
        return true;
    }

    /**
     * Draws half box pattern
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawHalfBox(ImageBase aBitmap, SymbolPaint curBrush) {

        // Type 36 only, 8 by 4. Both strokes take their second coordinates from the height, so
        // they run from (0, 0) to (4, 4) and from (7, 0) to (4, 3).
        float boxWidth = getWidth(curBrush);
        float boxHeight = getHeight(curBrush);
        float lineWidth = getLineWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }

        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) boxWidth, (int) boxHeight);

        Pen2 penColor = new Pen2(curBrush.getPrimary(), lineWidth);

        // Draw diagonals
        g.drawRectFloat(penColor, 0, 0, boxHeight, boxHeight);

        g.drawRectFloat(penColor, boxWidth - 1, 0, boxHeight - 0, boxHeight - 1);

        g.dispose();
        return true;
    }

    /**
     * Draws the empty triangle pattern
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawArrowHeads(ImageBase aBitmap, SymbolPaint curBrush) {
        // Type 37 only. The 4.5 height stays a float here, but the int casts in the vertices
        // truncate it. The first two triangles share the vertices (1, 1), (2, 3) and (4, 2). The
        // third triangle is (4, 2), (6, 1), (7, 2), because boxHeight - 2 = 2.5 truncates to 2.
        float boxWidth = getWidth(curBrush);
        float boxHeight = getHeight(curBrush);
        float lineWidth = getLineWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, false);
        if (g == null) {
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) boxWidth, (int) boxHeight);

        // Draw arrows
        Pen2 penColor = new Pen2(curBrush.getPrimary(), lineWidth);

        Vector2[] shape;
        // Draw first arrow
        g.moveTo(boxWidth - 2, 0);
        // Triangle points
        shape =
                new Vector2[]
                        {
                                new Vector2(1, 1),
                                new Vector2((int) (boxWidth / 4.0),
                                        (int) (boxHeight - 1)),
                                new Vector2((int) (boxWidth / 2.0),
                                        (int) (boxHeight / 2.0))
                        };

        // The two vertex arrays are identical. The only difference between the first two triangles
        // is the moveTo call before each: (6, 0) here and (-8, 0) before the second.
        g.fillPointArray(penColor, shape);

        // Draw second arrow
        g.moveTo(-boxWidth, 0);
        // Triangle points
        shape =
                new Vector2[]
                        {
                                new Vector2(1, 1),
                                new Vector2((int) (boxWidth / 4.0),
                                        (int) (boxHeight - 1)),
                                new Vector2((int) (boxWidth / 2.0),
                                        (int) (boxHeight / 2.0))
                        };
        g.fillPointArray(penColor, shape);

        // Draw third arrow
        shape =
                new Vector2[]
                        {
                                new Vector2((int) (boxWidth / 2.0),
                                        (int) (boxHeight / 2.0)),
                                new Vector2(
                                        (int) (3 * boxWidth / 4.0),
                                        1),
                                new Vector2((int) (boxWidth - 1.0),
                                        (int) (boxHeight - 1.0 - 1.0))
                        };
        g.fillPointArray(penColor, shape);

        g.dispose();
        return true;
    }

    /**
     * Draws the cross pattern
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawXCross(ImageBase aBitmap, SymbolPaint curBrush) {
        // Type 38 only, 8 by 8. The strokes are (0, 7) to (7, 0) and (4, 4) to (8, 8); the second
        // covers only the lower half of the opposite diagonal.
        float crossSize = getWidth(curBrush);
        float lineWidth = getLineWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, false);
        if (g == null) {
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) crossSize, (int) crossSize);

        // Draw cross
        Pen2 penColor = new Pen2(curBrush.getPrimary(), lineWidth);

        // left lower to right upper
        g.drawRectFloat(penColor, 0, crossSize + 0 - 1, crossSize + 0 - 1, 0);

        // center to right lower
        g.drawRectFloat(penColor, crossSize / 2 + 0, crossSize / 2 + 0, crossSize + 0,
                crossSize + 0);
        g.dispose();
        return true;
    }

    /**
     * Draws four quadrants split by cross lines
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */

    private static boolean drawFourQuads(ImageBase aBitmap, SymbolPaint curBrush) {
        // Type 39 only, 8 by 8. The four strokes are (8, 0) to (0, 0) along the top, (0, 0) to (0,
        // 4), (0, 4) to (8, 4) across the middle, and (4, 4) to (4, 8). Only the width is read, so
        // the tile is treated as square.
        float boxWidth = getWidth(curBrush);
        float lineWidth = getLineWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, false);
        if (g == null) {
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) boxWidth, (int) boxWidth);

        // Draw Quadruples
        Pen2 penColor = new Pen2(curBrush.getPrimary(), lineWidth);

        // horizontal line topLeft to right
        g.drawRectFloat(penColor, boxWidth + 0, 0, 0, 0);

        // vertical line (top)
        g.drawRectFloat(penColor, 0, 0, 0, (boxWidth / 2) + 0);

        // horizontal line in the middle
        g.drawRectFloat(penColor, 0, (boxWidth / 2) + 0, boxWidth + 0, (boxWidth / 2) + 0);

        // vertical line (bottom)
        g.drawRectFloat(penColor, (boxWidth / 2) + 0, (boxWidth / 2) + 0, (boxWidth / 2) + 0, boxWidth + 0);

        g.dispose();
        return true;
    }

    /**
     * Draws the pattern with a dashed diagonal grid
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawDiagonalGrid(ImageBase aBitmap, SymbolPaint curBrush) {
        float tileSize = getWidth(curBrush);
        float lineWidth = getLineWidth(curBrush);
        float[] dashPattern = {0.5f};

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) tileSize, (int) tileSize);

        // Draw Grid
        Pen2 penColor = new Pen2(curBrush.getPrimary(), lineWidth);
        // All six strokes share this one pen, dashed with the single-entry pattern {0.5}.
        penColor.setDashPattern(dashPattern);

        // With an 8 wide tile the strokes are (0, 4) to (4, 0), (4, 0) to (8, 4), (6, 2) to (0,
        // 8), (0, 0) to (2, 2), (2, 6) to (4, 8), and (8, 8) to (4, 4).
        g.drawRectFloat(penColor, 0, tileSize / 2 + 0, tileSize / 2 + 0, 0);
        g.drawRectFloat(penColor, tileSize / 2 + 0, 0, tileSize + 0, tileSize / 2 + 0);

        g.drawRectFloat(penColor, 3 * tileSize / 4 + 0, tileSize / 4 + 0, 0, tileSize + 0);

        g.drawRectFloat(penColor, 0, 0, tileSize / 4 + 0, tileSize / 4 + 0);

        g.drawRectFloat(penColor, tileSize / 4 + 0, 3 * tileSize / 4 + 0, tileSize / 2 + 0, tileSize + 0);

        g.drawRectFloat(penColor, tileSize + 0, tileSize + 0, tileSize / 2 + 0, tileSize / 2 + 0);
        g.dispose();
        return true;
    }

    /**
     * Draws the top half and the bottom left and right squares
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawSplitSquare(ImageBase aBitmap, SymbolPaint curBrush) {
        // Type 41 only, 8 by 8. The layers go back to front. First comes the secondary background,
        // then the top 8 by 4 band filled through a nested type 12 paint. Last come a primary 4 by
        // 4 square at (0, 4) and a secondary 4 by 4 square at (4, 4).
        float splitSize = getWidth(curBrush);
        RasterBitmap spotBitmap = new RasterBitmap((int) 2, (int) 2);

        if (spotBitmap == null) {
            return false;
        }

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            spotBitmap.dispose();
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) splitSize, (int) splitSize);

        // Draw the top half
        SymbolPaint UpperLeftBitmap =
                new SymbolPaint(12, curBrush.getPrimary(), curBrush.getSecondary());
        GraphicsPath2 fillRect = new GraphicsPath2();
        fillRect.addRectanglePath(0, 0, splitSize, splitSize / 2);
        g.drawStyledWithMode(UpperLeftBitmap, fillRect);

        // Draw the bottom-left brush
        BitmapSurface bottomLeftBitmap =
                new BitmapSurface(curBrush.getPrimary());
        GraphicsPath2 rectPoint = new GraphicsPath2();
        rectPoint.addRectanglePath(0, splitSize / 2, 1 * splitSize / 2, 1 * splitSize / 2);
        g.drawStyledWithMode(bottomLeftBitmap, rectPoint);

        BitmapSurface bottomRightBitmap =
                new BitmapSurface(curBrush.getSecondary());
        rectPoint = new GraphicsPath2();
        rectPoint.addRectanglePath(1 * splitSize / 2, 1 * splitSize / 2, 1 * splitSize / 2, 1 * splitSize / 2);
        g.drawStyledWithMode(bottomRightBitmap, rectPoint);
        g.dispose();
        return true;
    }

    /**
     * Draws small groups of dots
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawCircleGrid(ImageBase aBitmap, SymbolPaint curBrush) {

        // Type 42 only, 8 by 8. A cellStep of 2 gives 1 by 1 squares arranged in three groups of
        // three. One group starts at (1, 1); the other two sit around (-2, 7) and (6, 7), the
        // second being the first shifted right by one tile width.
        float circleSize = getWidth(curBrush);
        float lineWidth = getLineWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }

        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) circleSize, (int) circleSize);

        // Draw Grid
        Pen2 penColor = new Pen2(curBrush.getPrimary(), lineWidth);

        float cellStep = 2;
        float startX = circleSize / 8 + 0;
        float startY = circleSize / 8 + 0;

        GraphicsPath2 shape = new GraphicsPath2();

        shape.addRectanglePath(startX, startY, cellStep / 2, cellStep / 2);
        shape.addRectanglePath(startX + cellStep / 2, startY + cellStep / 2, cellStep / 2, cellStep / 2);
        shape.addRectanglePath(startX, startY + cellStep, cellStep / 2, cellStep / 2);

        float ellipsePosX = -cellStep;
        float ellipsePosY = circleSize - cellStep / 2;
        shape.addRectanglePath(ellipsePosX, ellipsePosY, cellStep / 2, cellStep / 2);
        shape.addRectanglePath(ellipsePosX - cellStep / 2, ellipsePosY - cellStep / 2, cellStep / 2, cellStep / 2);
        shape.addRectanglePath(ellipsePosX, ellipsePosY - cellStep, cellStep / 2, cellStep / 2);

        ellipsePosX += circleSize;
        shape.addRectanglePath(ellipsePosX, ellipsePosY, cellStep / 2, cellStep / 2);
        shape.addRectanglePath(ellipsePosX - cellStep / 2, ellipsePosY - cellStep / 2, cellStep / 2, cellStep / 2);
        shape.addRectanglePath(ellipsePosX, ellipsePosY - cellStep, cellStep / 2, cellStep / 2);

        // The whole path is then moved right by cellStep. The groups end at (3, 1), (4, 2), (3,
        // 3); at (0, 7), (-1, 6), (0, 5); and at (8, 7), (7, 6), (8, 5), partly outside the tile.
        Matrix2 typaMatris = new Matrix2(1, 0, 0, 1, cellStep, 0);
        shape.transform(typaMatris);

        // The fill surface is built from the brush of the primary pen, so the squares take the
        // primary color.
        BitmapSurface testBitmap = new BitmapSurface(penColor.getBrush());
        g.drawStyledWithMode(testBitmap, shape);
        g.dispose();
        return true;
    }

    /**
     * Draws a filled diamond
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawPolygon(ImageBase aBitmap, SymbolPaint curBrush) {
        // Type 52 only, 8 by 8, with antialiasing off. half is 3, so the corners of the diamond
        // are (0, 3), (3.5, -0.5), (6.5, 3.5) and (3.5, 6.5).
        float tileWidth = getWidth(curBrush);
        float tileHeight = getHeight(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 0, false);

        if (g == null) {
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) tileWidth, (int) tileHeight);

        BitmapSurface fillBitmap = new BitmapSurface(curBrush.getPrimary());
        GraphicsPath2 diamond = new GraphicsPath2();
        float half = tileWidth / 2 - 1;
        diamond.addPolygon(new PointF2[]{new PointF2(0, half), new PointF2(half + 0.5f, -0.5f),
                new PointF2(half * 2 + 0.5f, half + 0.5f), new PointF2(half + 0.5f, half * 2 + 0.5f)});
        diamond.closePath();
        g.drawStyledWithMode(fillBitmap, diamond);
        g.dispose();
        return true;
    }

    /**
     * Draws the compass rose
     * <p>
     *
     * @param aBitmap the b
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawCompass(ImageBase aBitmap, SymbolPaint curBrush) {
        // Type 45 only, 8 by 8. The four strokes are (-1, 0) to (2, 3), (3, 3) to (4, 4), (6, 0)
        // to (8, 0), and (3, 3) to (6, 0).
        float roseSize = getWidth(curBrush);
        float lineWidth = getLineWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, false);
        if (g == null) {
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) roseSize, (int) roseSize);

        // Draw compass
        Pen2 penColor = new Pen2(curBrush.getPrimary(), lineWidth);

        // left upper
        g.drawRectFloat(penColor, -1 + 0, 0 + 0, ((roseSize / 4) + 0 - 1) + 1,
                ((roseSize / 4) + 0) + 1);

        // left upper
        g.drawRectFloat(penColor, 3 + 0, 3 + 0, ((roseSize / 4) + 0) + 2,
                ((roseSize / 4) + 0) + 2);

        // right upper edge
        g.drawRectFloat(penColor, roseSize - 2, 0, roseSize + 0 + 1 - 1, 0 + 1 - 1);

        // right upper
        g.drawRectFloat(penColor, 3 * roseSize / 4 + 0 - 3, roseSize / 4 + 0 + 1, roseSize + 0 - 2, 0);
        // dias is round(sqrt(2) * 4) = round(5.66) = 6. The ellipse bounds therefore start at (-5,
        // 2) with a 12 by 12 extent, and the last two arguments, -45 and 45, select the arc.
        float dparam = (float) Math.sqrt((double) (2));
        float dias = Math.round(dparam * (roseSize / 2));

        // arc from -45 degrees sweeping 45 degrees
        g.drawEllipseFloat(penColor, -dias + 1, (int) (roseSize) - dias,
                dias * 2, dias * 2, -45, 45);

        g.dispose();
        return true;
    }

    /**
     * Draws the chevron pattern
     *
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawChevrons(ImageBase aBitmap, SymbolPaint curBrush) {
        // Type 46 only, a 4 by 4 tile with swapped colors: a primary background under secondary
        // rectangles. Before any translation, the path holds 2 by 1 rectangles at (0, 1) and (2,
        // 3).
        float tileSize = getWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getPrimary(), (int) tileSize, (int) tileSize);

        // Draw Chevrons
        BitmapSurface fillBitmap = new BitmapSurface(curBrush.getSecondary());
        GraphicsPath2 fillRect = new GraphicsPath2();

        fillRect.addRectanglePath(0, tileSize / 4, tileSize / 2, tileSize / 4);
        fillRect.addRectanglePath(tileSize / 2, 3 * tileSize / 4, tileSize / 2, tileSize / 4);
        // The path is moved left by one and drawn. The second translation, one tile width to the
        // right, is applied to that same path object, so the next copy is drawn 4 to the right of
        // the first.
        Matrix2 translationMatrix = new Matrix2(1, 0, 0, 1, -1, 0);
        fillRect.transform(translationMatrix);
        g.drawStyledWithMode(fillBitmap, fillRect);
        translationMatrix = new Matrix2(1, 0, 0, 1, (float) tileSize, 0);
        fillRect.transform(translationMatrix);
        g.drawStyledWithMode(fillBitmap, fillRect);

        g.dispose();
        return true;
    }

    /**
     * Draws the square pattern
     *
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawBoxes(ImageBase aBitmap, SymbolPaint curBrush) {
        float tileSize = getWidth(curBrush);
        getLineWidth(curBrush);

        float smallBoxOffset = tileSize / 4 + 0.5f; // inset of boxes

        RenderContext2 g = createGraphics(aBitmap, 1, false);

        if (g == null) {
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) tileSize, (int) tileSize);

        // Draw Boxes
        int boxSizes = 5;
        int innerBoxSize = -1;
        int innerBoxOffset = 4;
        Pen2 penColor = new Pen2(curBrush.getPrimary());
        // Six frames of size 5 are drawn with the primary pen at the Pen2 default width. Their
        // (left, top) positions are (-1, 4), (-1, -4), (3, 8), (-5, 0), (3, 0) and (-5, 8), all
        // offset from the first by multiples of 4, so the copies straddle the tile edges.
        drawSquareFrame(g, penColor, innerBoxSize, innerBoxOffset, boxSizes);
        drawSquareFrame(g, penColor, innerBoxSize, innerBoxOffset - 2 * (boxSizes - 1), boxSizes);
        drawSquareFrame(g, penColor, innerBoxSize + boxSizes - 1, innerBoxOffset + boxSizes - 1, boxSizes);
        drawSquareFrame(g, penColor, innerBoxSize - boxSizes + 1, innerBoxOffset - boxSizes + 1, boxSizes);
        drawSquareFrame(g, penColor, innerBoxSize + boxSizes - 1, innerBoxOffset - boxSizes + 1, boxSizes);
        drawSquareFrame(g, penColor, innerBoxSize - boxSizes + 1, innerBoxOffset + boxSizes - 1, boxSizes);

        g.dispose();
        return true;
    }

    private static void drawSquareFrame(

            RenderContext2 g, Pen2 penColor, int left, int top, int size) {
        // All seven strokes are placed relative to left and top. For the frame at left -1, top 4,
        // size 5, they are: a top edge from (1, 4) to (3, 4); side columns at x 0 and x 4 from y 5
        // to 7; rows at y 8, 7 and 6 from x 1 to 3; and an inner column at x 3 from y 5 to 7.
        g.drawRectInt(penColor, left + 2, top, left + size - 1, top);
        g.drawRectInt(penColor, left + 1, top + 1, left + 1, top + size - 2);
        g.drawRectInt(penColor, left + size, top + 1, left + size, top + size - 2);
        g.drawRectInt(penColor, left + 2, top + size - 1, left + size - 1, top + size - 1);
        g.drawRectInt(penColor, left + 2, top + size - 2, left + size - 1, top + size - 2);
        g.drawRectInt(penColor, left + 2, top + size - 3, left + size - 1, top + size - 3);

        g.drawRectInt(penColor, left + size - 1, top + 1, left + size - 1, top + size - 2);
    }

    /**
     * Draws the checkered squares pattern.
     * <p>
     *
     * @param aBitmap the bitmap
     * @param curBrush the symbol brush
     * @return true, if successful
     */
    private static boolean drawPlus(ImageBase aBitmap, SymbolPaint curBrush) {
        // Serves types 49 (4 by 4) and 50 (8 by 8). Two primary squares, each half the tile in
        // size, go at the origin and at (half, half), which gives a checkerboard of 2 by 2 or 4 by
        // 4 cells.
        float tileSize = getWidth(curBrush);

        RenderContext2 g = createGraphics(aBitmap, 1, false);
        if (g == null) {
            return false;
        }
        // Fill Background
        fillBackground(g, curBrush.getSecondary(), (int) tileSize, (int) tileSize);

        // Draw the pattern
        BitmapSurface testBitmap = new BitmapSurface(curBrush.getPrimary());
        float spaceBetween = tileSize / 2;

        // Type 49 issues a moveTo of (-1, -1) before its first pair, then three more of (tileSize,
        // 0), (0, tileSize) and (-tileSize, 0), redrawing the same pair after each one. Type 50
        // draws the pair only once.
        if (curBrush.getSymbolType() == 49) {
            g.moveTo(-1, -1);
        }
        g.drawRectFloatWithMode(testBitmap, 0, 0, spaceBetween, spaceBetween);
        g.drawRectFloatWithMode(testBitmap, spaceBetween, spaceBetween, spaceBetween, spaceBetween);

        if (curBrush.getSymbolType() == 49) {
            g.moveTo(tileSize, 0);
            g.drawRectFloatWithMode(testBitmap, 0, 0, spaceBetween, spaceBetween);
            g.drawRectFloatWithMode(testBitmap, spaceBetween, spaceBetween, spaceBetween, spaceBetween);

            g.moveTo(0, tileSize);
            g.drawRectFloatWithMode(testBitmap, 0, 0, spaceBetween, spaceBetween);
            g.drawRectFloatWithMode(testBitmap, spaceBetween, spaceBetween, spaceBetween, spaceBetween);

            g.moveTo(-tileSize, 0);
            g.drawRectFloatWithMode(testBitmap, 0, 0, spaceBetween, spaceBetween);
            g.drawRectFloatWithMode(testBitmap, spaceBetween, spaceBetween, spaceBetween, spaceBetween);
        }
        g.dispose();
        return true;
    }


    /**
     * A new tile is built on every call, with nothing cached. Null comes back when the selected
     * draw helper reports failure.
     */
    public ImageBase createBitmap() {
        return renderSymbol(this);
    }

    private static ImageBase renderSymbol(TransformablePaint brush) {
        int smoothingMode = 1;

        // A null brush throws ArgumentException. A non-null brush that is not a SymbolPaint fails
        // the cast below with ClassCastException.
        if (brush == null) {
            throw new ArgumentException();
        }

        ImageBase anImage = null;
        SymbolPaint curBrush = (SymbolPaint) brush;
        boolean currentFlag = true;
        // Both dimensions are truncated to int, so type 24 (4.9) gets a 4 by 4 bitmap and type 37
        // gets an 8 by 4 one. The helpers still compute float coordinates against the untruncated
        // sizes.
        int pixelSize = (int) getWidth(curBrush);
        // symbol image height
        int heightSize = (int) getHeight(curBrush);

        /** creates a bitmap for symbol graphic */
        anImage =
                new RasterBitmap(pixelSize, heightSize,
                        2498570);

        if (anImage == null) {
            return null;
        }

        // Every type from 0 to 52 has a case here, and helpers that serve several types branch on
        // the type internally. Types 2, 3, 5 and 23 reach this switch only through a direct
        // createBitmap call.
        switch (curBrush.getSymbolType()) {
            case 0:
            case 25:
            case 27:
            case 29:
                currentFlag = drawOutlineSquare(anImage, curBrush);
                break;
            case 1:
            case 24:
            case 26:
            case 28:
                currentFlag = drawDiamond(anImage, curBrush);
                break;
            case 2:
                currentFlag = drawCross(anImage, curBrush);
                break;
            case 3:
                currentFlag = drawArrow(anImage, curBrush);
                break;
            case 4:
            case 43:
            case 48:
                currentFlag = drawDots(anImage, curBrush);
                break;
            case 5:
                currentFlag = drawCircle(anImage, curBrush);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 14:
            case 15:
            case 16:
            case 17:
                currentFlag = drawLabelBox(anImage, curBrush);
                break;
            case 10:
            case 13:
            case 44:
            case 51:
                currentFlag = drawLines(anImage, curBrush);
                break;
            case 11:
                currentFlag = drawRing(anImage, curBrush);
                break;
            case 12:
                currentFlag = drawTwoSquares(anImage, curBrush);
                break;
            case 18:
            case 22:
                currentFlag = drawCrossedDiamond(anImage, curBrush);
                break;
            case 19:
            case 23:
                currentFlag = drawArc(anImage, curBrush);
                break;
            case 20:
            case 21:
                currentFlag = drawGridPattern(anImage, curBrush);
                break;
            case 30:
            case 31:
                currentFlag = drawBars(anImage, curBrush);
                break;
            case 32:
                currentFlag = drawCornerMarks(anImage, curBrush);
                break;
            case 33:
                currentFlag = drawSideMarks(anImage, curBrush);
                break;
            case 34:
            case 35:
                currentFlag = drawStar(anImage, curBrush);
                break;
            case 36:
                currentFlag = drawHalfBox(anImage, curBrush);
                break;
            case 37:
                currentFlag = drawArrowHeads(anImage, curBrush);
                break;
            case 38:
                currentFlag = drawXCross(anImage, curBrush);
                break;
            case 39:
                currentFlag = drawFourQuads(anImage, curBrush);
                break;
            case 40:
                currentFlag = drawDiagonalGrid(anImage, curBrush);
                break;
            case 41:
                currentFlag = drawSplitSquare(anImage, curBrush);
                break;
            case 42:
                currentFlag = drawCircleGrid(anImage, curBrush);
                break;
            case 45:
                currentFlag = drawCompass(anImage, curBrush);
                break;
            case 46:
                currentFlag = drawChevrons(anImage, curBrush);
                break;
            case 47:
                currentFlag = drawBoxes(anImage, curBrush);
                break;
            case 49:
            case 50:
                currentFlag = drawPlus(anImage, curBrush);
                break;
            case 52:
                currentFlag = drawPolygon(anImage, curBrush);
                break;
            default:
                /** resets the current flag to false */
                currentFlag = false;
                break;
        }
        // abort creating bitmap
        if (currentFlag == false) {
            // When the helper returns false, the partly drawn image is disposed and null is
            // returned, so callers receive either a completed tile or nothing.
            anImage.dispose();
            anImage = null;
        }

        return anImage;
    }
}
