/*
 * Renders a hatch-style brush as one small repeating tile: a style id selects a row of the static
 * styleDimensions table (tile width, tile height, line thickness) and one of the draw helpers that
 * paints that tile. toImage hands the brush to renderTile, which allocates a bitmap of the
 * truncated table size, switches on the id and lets the chosen helper open a Canvas through
 * createGraphics, clear it with fillBackground, draw strokes or filled shapes, and dispose the
 * canvas. When a helper returns false, renderTile disposes the bitmap and returns null. The brush
 * itself holds only the id and its own foreground and background Color2 objects, and createPaint
 * ignores the pattern and yields the plain foreground color. Ids outside 0..52 fail with
 * ArrayIndexOutOfBoundsException as soon as the table is read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Debug;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.awt.Paint;
import java.awt.RenderingHints;

/**
 * Defines a pattern style based on hatch style.
 */
public final class PatternStyle extends BasePaint {

    /**
     * The hatch style of this brush.
     */
    private final int styleId;
    /**
     * The foreground color of this brush.
     */
    private final Color2 foreground = new Color2();
    /**
     * The background color of this brush.
     */
    private final Color2 background = new Color2();
    /**
     * Added to coordinates throughout the draw helpers; because it is 0 it leaves every coordinate
     * unchanged, so the traced numbers below simply omit it.
     */
    private static final float unitOffset = 0f;
    /**
     * Also 0 and added to many coordinates, so it never moves a stroke; worked examples below
     * leave it out.
     */
    private static final float zeroMargin = 0f;
    private static final int maxStyleIndex = 7;
    /**
     * Base value of the third table column; rows 22, 23, 28 and 29 double it to 2, and drawTicks
     * checks for that value of 2 to add its extra strokes.
     */
    private static final int defaultThickness = 1;

    /**
     * Style definitions: tile width, tile height and line thickness, indexed by style id
     */
    static final double[][] styleDimensions = new double[][]{
            new double[]{8, 8, defaultThickness}, // index 0
            new double[]{8, 8, defaultThickness}, // index 1
            new double[]{8, 8, defaultThickness}, // index 2
            new double[]{8, 8, defaultThickness}, // index 3
            new double[]{8, 8, defaultThickness}, // index 4
            new double[]{8, 8, defaultThickness}, // index 5
            new double[]{8, 8, defaultThickness}, // index 6
            new double[]{8, 4, defaultThickness}, // index 7
            new double[]{4, 4, defaultThickness}, // index 8
            new double[]{4, 2, defaultThickness}, // index 9
            new double[]{4, 4, defaultThickness}, // index 10
            new double[]{8, 8, defaultThickness}, // index 11
            new double[]{2, 2, defaultThickness}, // index 12
            new double[]{4, 4, defaultThickness}, // index 13
            new double[]{4, 2, defaultThickness}, // index 14
            new double[]{4, 4, defaultThickness}, // index 15
            new double[]{8, 4, defaultThickness}, // index 16
            new double[]{8, 8, defaultThickness}, // index 17
            new double[]{4, 4, defaultThickness}, // index 18
            new double[]{4, 4, defaultThickness}, // index 19
            new double[]{4, 4, defaultThickness}, // index 20
            new double[]{4, 4, defaultThickness}, // index 21
            new double[]{8, 8, defaultThickness * 2}, // index 22
            new double[]{8, 8, defaultThickness * 2}, // index 23
            new double[]{4.8999999999999995, 4.8999999999999995, defaultThickness}, // index 24
            new double[]{4.8999999999999995, 4.8999999999999995, defaultThickness}, // index 25
            new double[]{2, 2, defaultThickness}, // index 26
            new double[]{2, 2, defaultThickness}, // index 27
            new double[]{4.2, 4.2, defaultThickness * 2}, // index 28
            new double[]{4.2, 4.2, defaultThickness * 2}, // index 29
            new double[]{4, 8, defaultThickness}, // index 30
            new double[]{4, 8, defaultThickness}, // index 31
            new double[]{8, 8, defaultThickness}, // index 32
            new double[]{8, 8, defaultThickness}, // index 33
            new double[]{8, 8, defaultThickness}, // index 34
            new double[]{8, 8, defaultThickness}, // index 35
            new double[]{8, 4, defaultThickness}, // index 36
            new double[]{8, 4.5, defaultThickness}, // index 37
            new double[]{8, 8, defaultThickness}, // index 38
            new double[]{8, 8, defaultThickness}, // index 39
            new double[]{8, 8, defaultThickness}, // index 40
            new double[]{8, 8, defaultThickness}, // index 41
            new double[]{8, 8, defaultThickness}, // index 42
            new double[]{8, 8, defaultThickness}, // index 43
            new double[]{8, 8, defaultThickness}, // index 44
            new double[]{8, 8, defaultThickness}, // index 45
            new double[]{4, 4, defaultThickness}, // index 46
            new double[]{9, 9, defaultThickness}, // index 47
            new double[]{4.2, 4.2, defaultThickness}, // index 48
            new double[]{4, 4, defaultThickness}, // index 49
            new double[]{8, 8, defaultThickness}, // index 50
            new double[]{8, 8, defaultThickness}, // index 51
            new double[]{8, 8, defaultThickness} // index 52
    };

    /**
     * Initializes a new instance of the {@linkplain PatternStyle} class.
     *
     * @param styleId       The {@linkplain HatchStyle} enumeration for the pattern-based brush.
     * @param foregroundCol The colors for the line-based hatch patterns.
     */
    public PatternStyle(int styleId, Color2 foregroundCol) {
        // The background becomes a copy of Color2's transparent color, so most tiles of this brush
        // show foreground marks over that color. The 3-argument constructor then copies both
        // colors again into its own fields.
        this(styleId, foregroundCol.copy(), Color2.getTransparent().copy());
    }

    /**
     * This sets color and style properties
     * foreground = color of ink (Lines, etc)
     * background = color of spaces (background of hash etc)
     */
    public PatternStyle(int styleId, Color2 foregroundCol, Color2 backgroundCol) {
        // The id is stored unchecked; an id outside 0..52 is only caught later, when getWidth,
        // getHeight or getLineWidth index styleDimensions.
        this.styleId = styleId;
        // The colors are written into this brush's own final Color2 fields through copyTo, so the
        // fields are never the caller's objects.
        foregroundCol.copyTo(this.foreground);
        backgroundCol.copyTo(this.background);
    }

    /**
     * This returns the background Color2 Property
     */
    public Color2 getBackground() {
        // Returns the field object itself rather than a copy, so any change made through it alters
        // this brush and every tile rendered afterwards.
        return background;
    }

    /**
     * This returns the foreground Color Property
     */
    public Color2 getForeground() {
        // Like getBackground, this hands out the live field, so mutating it changes later toImage
        // and createPaint results.
        return foreground;
    }

    /**
     * This returns the Style Property.
     * It returns an Integer holding the hatch style id.
     */
    public int getStyleId() {
        // The id is both the row index into styleDimensions and the switch key in renderTile.
        return styleId;
    }

    /**
     * This clones the brush
     *
     * @return Brush of the same type
     */
    @Override
    public Object deepClone() {
        // Passes copies of both colors; the constructor then copies them into the new instance's
        // fields, so the clone shares no Color2 object with this brush.
        return new PatternStyle(this.styleId, this.foreground.copy(), this.background.copy());
    }

    /**
     * This returns a Paint for the foreground color to be used by graphics methods
     *
     * @return Paint object of the correct type
     */
    @Override
    public Paint createPaint() {
        // Only the foreground color is used here; the style id and background are ignored, so
        // painting through this Paint gives a solid fill. The hatch pattern exists only in the
        // bitmap from toImage.
        return this.foreground.toAwtColor();
    }

    /**
     * Creates canvas for the given bitmap. Antialiasing is on when {@code fast} is true.
     */
    static Canvas createGraphics(Bitmap2 bmp, int optionFlags, boolean fast) {
        // optionFlags is accepted but does not affect the result; only fast decides the
        // antialiasing hint set on the Graphics2D.
        Canvas gr = Canvas.create(bmp);

        // With fast false, antialiasing is off so strokes land on whole pixels with hard edges.
        // drawCrossLines, drawArrows and drawX pass true and get smoothed edges.
        if (!fast) {
            gr.getGraphics2D().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        } else {
            gr.getGraphics2D().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }

        return gr;
    }

    /**
     * Fills background rectangle with the specified color
     */
    static void fillBackground(Canvas gr, Color2 color, int width, int height) {
        // Starts one pixel outside the top-left corner and is one pixel larger, so the tile is
        // covered from its very first row and column. For width 8 the rectangle spans x from -1 to
        // 8, covering columns 0 through 7.
        gr.fillRectangle(new PositionedTextOptions(color), -1, -1, width + 1, height + 1);
    }

    /**
     * Returns width of a single styled tile.
     *
     * @return Float value representing actual style width.
     */
    private static float getWidth(PatternStyle style) {
        // Column 0 of the row for this style; an id below 0 or above 52 throws
        // ArrayIndexOutOfBoundsException here. Callers cast the result to int for the bitmap, so
        // 4.9 becomes 4.
        return (float) styleDimensions[style.getStyleId()][0];
    }

    /**
     * Returns height of a single styled tile.
     *
     * @return Float value representing actual style height.
     */
    private static float getHeight(PatternStyle style) {
        // Column 1, the tile height; it differs from the width for rows such as 7 (8×4), 30 (4×8)
        // and 37 (8×4.5).
        return (float) styleDimensions[style.getStyleId()][1];
    }

    /**
     * Returns the line thickness of the style.
     */
    private static float getLineWidth(PatternStyle style) {
        // Column 2, the pen thickness: 1 for most rows and 2 for rows 22, 23, 28 and 29.
        return (float) styleDimensions[style.getStyleId()][2];
    }

    /**
     * Used for ids 0, 25, 27 and 29 and draws one horizontal line across the square tile at y =
     * lineWidth - 1. For id 0 (8×8, thickness 1) the line runs along row 0 from x 0 to 8; for id
     * 29 (4.2, thickness 2) it runs at y 1. Returns false only when no canvas is created.
     */
    private static boolean drawDiagonalLines(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
            return false;
        }

        // The square is sized from the width alone; the truncation turns 4.9 into 4 and 4.2 into
        // 4, matching the bitmap size renderTile allocated.
        PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
        gr.drawLine(new Pen2(style.getForeground(), lineWidth), 0.0F, (lineWidth) - 1, width, (lineWidth) - 1);
        gr.dispose();
        return true;
    }

    /**
     * Used for ids 1, 24, 26 and 28, the vertical counterpart of drawDiagonalLines: one line down
     * the tile at x = lineWidth - 1. For id 1 it is column 0 from y 0 to 8; for id 28 (thickness
     * 2) it is column 1.
     */
    private static boolean drawMirroredLines(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
            gr.drawLine(new Pen2(style.getForeground(), lineWidth), lineWidth - 1F, 0.0F, lineWidth - 1F, width + zeroMargin);
            gr.dispose();
            return true;
        }

        return false;
    }

    /**
     * Used for id 2 (8×8) with antialiasing on. Draws two parallel strokes of slope +1 that start
     * one pixel outside the tile, so their ends reach the edge pixels and meet the neighboring
     * tile.
     */
    private static boolean drawCrossLines(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float lineWidth = PatternStyle.getLineWidth(style);

        Canvas gr = PatternStyle.createGraphics(bmp, 1, true);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
            // For width 8, width/2 truncates to 4: this stroke runs from (-1, 3) to (4, 8) and the
            // next from (3, -1) to (8, 4).
            gr.drawLine(new Pen2(style.getForeground(), lineWidth), -1.0f, (int) (width / 2) - 1, (int) (width / 2), width);
            gr.drawLine(new Pen2(style.getForeground(), lineWidth), (int) (width / 2) - 1, -1.0F, width, (int) (width / 2));
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for id 3 (8×8) with antialiasing on. It mirrors drawCrossLines: two parallel strokes of
     * slope -1 extended one pixel past the edges.
     */
    private static boolean drawArrows(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        double lineWidth = PatternStyle.getLineWidth(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, true);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
            // With width 8: from (5, -1) to (-1, 5), then the next stroke runs from (9, 3) to (3,
            // 9), each crossing out of the tile on both ends.
            gr.drawLine(new Pen2(style.getForeground(), (float) lineWidth), (int) (width / 2) + 1, -1.0F, -1F, (int) (width / 2) + 1);
            gr.drawLine(new Pen2(style.getForeground(), (float) lineWidth), width + 1F, (int) (width / 2) - 1, (int) (width / 2F) - 1, width + 1F);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for ids 4, 43 and 48 and draws a horizontal line along the last row and a vertical line
     * down the last column, so tiled copies form a grid. For id 4 (width 8) both lines sit at
     * coordinate 7; for id 48 (width 4.2) at 3.2 within a 4-pixel bitmap.
     */
    private static boolean drawDoubleArrows(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        double lineWidth = PatternStyle.getLineWidth(style);
        final float[] dashPattern = new float[]{1.0F, 1.0F};
        // Id 43 passes 0 as the option flag and every other id passes 1; antialiasing stays off
        // either way.
        Canvas gr = PatternStyle.createGraphics(bmp, (style.getStyleId() == 43) ? 0 : 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
            Pen2 pen = new Pen2(style.getForeground(), (float) lineWidth);
            // Only id 43 gets the 1-on, 1-off dash pattern, turning its grid lines dotted; ids 4
            // and 48 keep solid lines.
            if (style.getStyleId() == 43) {
                pen.setDashPattern(dashPattern);
            }
            gr.drawLine(pen, 0.0F, width + zeroMargin - 1F, width + zeroMargin, width + zeroMargin - 1F);
            gr.drawLine(pen, width + zeroMargin - 1F, 0.0F, width + zeroMargin - 1F, width + zeroMargin);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for id 5 (8×8) with antialiasing on; draws both diagonals of the tile to form an X.
     */
    private static boolean drawX(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, true);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
            Pen2 pen = new Pen2(style.getForeground(), lineWidth);
            gr.drawLine(pen, 0.0F, 0.0F, width, width);
            // For an even integer width the anti-diagonal ends one pixel short so it runs between
            // pixel centers of the last column and row: width 8 gives (7, 0) to (0, 7). An odd
            // width would use the full width.
            gr.drawLine(pen, ((int) width % 2) == 0 ? width - 1 : width, 0.0F, 0.0F, ((int) width % 2) == 0 ? width - 1 : width);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for ids 6 to 9 and 14 to 17 and places four 1×1 squares at the midpoints of the left,
     * top, bottom and right edges. Tile sizes vary by row, from 8×8 (ids 6, 17) down to 4×2 (ids
     * 9, 14).
     */
    private static boolean drawHalfCircles(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float height = PatternStyle.getHeight(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PositionedTextOptions brush = null;
            // Ids 6 to 9 draw foreground squares on the background color; ids 14 to 17 invert
            // this, filling with the foreground and drawing the squares in the background color.
            switch (style.getStyleId()) {
                case 6:
                case 7:
                case 8:
                case 9:
                    PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) height);
                    brush = new PositionedTextOptions(style.getForeground());
                    break;
                default:
                    PatternStyle.fillBackground(gr, style.getForeground(), (int) width, (int) height);
                    brush = new PositionedTextOptions(style.getBackground());
                    break;
            }

            // For id 7 (8×4) the squares sit at (0, 2), (4, 0), (4, 4) and (8, 2); the bottom and
            // right ones start at the height and width values themselves.
            GeometryPath points = new GeometryPath();
            points.addRectangle(unitOffset, height / 2, 1.0f, 1.0f);
            points.addRectangle(width / 2, zeroMargin, 1.0f, 1.0f);
            points.addRectangle(width / 2, height, 1.0f, 1.0f);
            points.addRectangle(width, height / 2, 1.0f, 1.0f);

            gr.fillPath(brush, points);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for ids 10, 13, 44 and 51 and draws both diagonals of the tile as an X; id 44 then
     * overlays vertical background lines.
     */
    private static boolean drawStripes(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            Pen2 whitePen = null;
            // Id 13 inverts the colors: foreground fill with background-colored diagonals. Ids 10,
            // 44 and 51 use background fill with foreground diagonals.
            if (style.getStyleId() == 13) {
                PatternStyle.fillBackground(gr, style.getForeground(), (int) width, (int) width);
                whitePen = new Pen2(style.getBackground(), lineWidth);
            } else {
                PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
                whitePen = new Pen2(style.getForeground(), lineWidth);
            }

            gr.drawLine(whitePen, zeroMargin, zeroMargin, width + zeroMargin, width + zeroMargin);
            gr.drawLine(whitePen, width + zeroMargin, zeroMargin, zeroMargin, width + zeroMargin);
            // Style 44 adds vertical stripes in the background color
            if (style.getStyleId() == 44) {
                // The background pen replaces the previous pen so the following vertical lines cut
                // back through the diagonals.
                whitePen = new Pen2(style.getBackground(), lineWidth);
                float i = 1f;
                // Lines are drawn at every odd x from 1 up to the width; for id 44 (width 4) that
                // is x = 1 and x = 3, after which i becomes 5 and the loop stops.
                while (i <= width) {
                    gr.drawLine(whitePen, i, zeroMargin, i, width);
                    i += 2f;
                }
            }
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for id 11 (8×8): fills the tile with a style-12 pattern in the same colors, then cuts
     * four background-colored half disks centered on the edge midpoints.
     */
    private static boolean drawCircles(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float maxTestValueWidth = 2f;
        // Size of the circles cut out at the tile edges
        float diameter = (float) Math.sqrt(10.0 * width * width / 628.3185307179587);
        Bitmap2 tst = new BitmapImage((int) maxTestValueWidth, (int) maxTestValueWidth);
        if (tst == null) {
            return false;
        }

        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);

        // Background pattern
        gr.fillRectangle(new PatternStyle(12, style.getForeground(), style.getBackground()), 0.0f, 0.0f, width, width);

        // Cut out circles
        // Left
        GeometryPath graphicsPath = new GeometryPath();
        // All four cut-outs share this background-colored brush.
        PositionedTextOptions brush = new PositionedTextOptions(style.getBackground());
        GeometryPath graphicsPath1 = new GeometryPath();
        // The bounding box is centered on (0, width/2), the left edge midpoint; the arc starts at
        // -90 degrees and sweeps 180. For width 8 the center is (0, 4).
        graphicsPath1.addArc(unitOffset - diameter, (width / 2) - diameter, diameter * 2, diameter * 2, (float) Math.toDegrees(-Math.PI / 2), (float) Math.toDegrees(Math.PI));
        gr.fillPath(brush, graphicsPath1);

        // Top
        GeometryPath graphicsPath2 = new GeometryPath();
        // Centered on the top edge midpoint (4, 0) for width 8, starting at 0 degrees and sweeping
        // 180.
        graphicsPath2.addArc((width / 2) - diameter, zeroMargin - diameter, diameter * 2, diameter * 2, (float) Math.toDegrees(0), (float) Math.toDegrees(Math.PI));
        gr.fillPath(brush, graphicsPath2);

        // Bottom
        GeometryPath graphicsPath3 = new GeometryPath();
        // Centered on the bottom edge midpoint (4, 8), starting at -180 degrees and sweeping 180.
        graphicsPath3.addArc((width / 2) - diameter, width - diameter, diameter * 2, diameter * 2, (float) Math.toDegrees(-Math.PI), (float) Math.toDegrees(Math.PI));
        gr.fillPath(brush, graphicsPath3);

        // Right
        GeometryPath graphicsPath4 = new GeometryPath();
        // Centered on the right edge midpoint (8, 4), starting at 90 degrees and sweeping 180;
        // filling it completes the fourth cut-out.
        graphicsPath4.addArc(width - diameter, (width / 2) - diameter, diameter * 2, diameter * 2, (float) Math.toDegrees(Math.PI / 2), (float) Math.toDegrees(Math.PI));
        gr.fillPath(brush, graphicsPath4);
        gr.dispose();
        return true;
    }

    /**
     * Used for id 12, whose row is 2×2, so the tile is two pixels square; other helpers reuse id
     * 12 as a fill paint.
     */
    private static boolean drawQuarterCircles(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
            PositionedTextOptions brush = new PositionedTextOptions(style.getForeground());
            GeometryPath points = new GeometryPath();
            // For width 2 the first square is (0, 0, 1, 1) and the second (1, 1, 2, 2), which
            // covers the bottom-right pixel, giving a two-pixel checkerboard of foreground on
            // background.
            points.addRectangle(0.0f, 0.0f, width / 2.0f, width / 2.0f);
            points.addRectangle(width / 2f, width / 2f, width, width);
            gr.fillPath(brush, points);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for ids 18 (4×4, thickness 1) and 22 (8×8, thickness 2) and draws two parallel slope +1
     * strokes that enter the tile from just outside the left and top edges.
     */
    private static boolean drawSlashes(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
            Pen2 pen = new Pen2(style.getForeground(), lineWidth);
            // For width 4: from (-1, 1) to (2, 4); the next stroke runs from (1, -1) to (4, 2).
            gr.drawLine(pen, -1F, ((width / 2f) + zeroMargin) - 1F, (width / 2f) + zeroMargin, (width + zeroMargin));
            gr.drawLine(pen, ((width / 2f) + zeroMargin) - 1F, -1F, (width) + zeroMargin, (width / 2F) + zeroMargin);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for ids 20 and 21 on a 4×4 tile and builds a one-pixel staircase out of small
     * rectangles filled in the foreground color.
     */
    private static boolean drawSteps(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
            PositionedTextOptions brush = new PositionedTextOptions(style.getForeground());
            GeometryPath points = new GeometryPath();
            // Id 20 steps down-right: row 0 covers x 0-1, row 1 x 1-2, row 2 x 2-3, and row 3
            // splits into x 3 and x 0 so the step wraps into the next tile. Id 21 rises to the
            // right and wraps on row 1 instead (x 3 and x 0).
            if (style.getStyleId() == 20) {
                points.addRectangle(unitOffset, unitOffset, 2f, 1f);
                points.addRectangle(1f, 1f, 2f, 1f);
                points.addRectangle(2f, 2f, 2f, 1f);
                points.addRectangle(unitOffset, 3f, 1f, 1f);
                points.addRectangle(3f, 3f, 1f, 1f);
            } else {
                points.addRectangle(1f, 3f, 2f, 1f);
                points.addRectangle(2f, 2f, 2f, 1f);
                points.addRectangle(3f, 1f, 1f, 1f);
                points.addRectangle(unitOffset, 1f, 1f, 1f);
                points.addRectangle(unitOffset, unitOffset, 2f, 1f);
            }

            gr.fillPath(brush, points);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for ids 19 (4×4, thickness 1) and 23 (8×8, thickness 2) and draws two parallel slope -1
     * strokes starting just outside the tile edges.
     */
    private static boolean drawTicks(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
            Pen2 pen = new Pen2(style.getForeground(), lineWidth);
            // For width 4: from (3, -1) to (0, 2); the next stroke runs from (5, 1) to (2, 4).
            gr.drawLine(pen, width / 2f + zeroMargin + 1f, -1F, zeroMargin, (width / 2.0f) + zeroMargin);
            gr.drawLine(pen, width + zeroMargin + 1f, (width / 2f) + zeroMargin - 1f, width / 2f + zeroMargin, width + zeroMargin);
            // Holds only for id 23, the one row in this group with thickness 2: two extra 1-pixel
            // strokes shifted one pixel further right and down thicken the ticks. For width 8 they
            // run (6, -1)→(0, 5) and (10, 3)→(4, 9).
            if (lineWidth == 2) {
                pen = new Pen2(style.getForeground(), 1f);
                gr.drawLine(pen, width / 2f + zeroMargin + 1f + 1f, -1F, zeroMargin, (width / 2.0f) + zeroMargin + 1f);
                gr.drawLine(pen, width + zeroMargin + 1f + 1f, (width / 2f) + zeroMargin - 1f, width / 2f + zeroMargin + 1f - 1f, width + zeroMargin + 1f);
            }
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for ids 30 and 31, both 4×8 tiles, and draws one diagonal whose ends are both taken
     * from the width, so it spans only the top 4×4 part of the tile.
     */
    private static boolean drawOpenBox(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float height = PatternStyle.getHeight(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) height);
            Pen2 pen = new Pen2(style.getForeground(), lineWidth);
            // Id 31 draws (4, 0) to (0, 4); id 30 draws (0, 0) to (4, 4).
            if (style.getStyleId() == 31) {
                gr.drawLine(pen, width + zeroMargin, zeroMargin, zeroMargin, width + zeroMargin);
            } else {
                gr.drawLine(pen, unitOffset, unitOffset, width, width - zeroMargin);
            }
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for id 32 (8×8) and draws two short horizontal dashes on alternate halves of the tile.
     */
    private static boolean drawTwoBars(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float height = PatternStyle.getHeight(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        float segmentw = 4f;
        float distance = segmentw;
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) height);
            Pen2 pen = new Pen2(style.getForeground(), lineWidth);
            // With segmentw 4 the first dash is on row 2 from x 0 to 3, and the second on row 6
            // (height - 2) from x 4 to 8.
            gr.drawLine(pen, unitOffset, (segmentw / 2) + zeroMargin, (int) (distance) - 1, (segmentw / 2) + zeroMargin);
            gr.drawLine(pen, (width - distance) + zeroMargin, (height - (segmentw / 2)) + zeroMargin, width, (height - (segmentw / 2)) + zeroMargin);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for id 33 (8×8) as the vertical counterpart of drawTwoBars: column 2 from y 0 to 3,
     * then column 6 from y 4 to 8.
     */
    private static boolean drawGrid(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float height = PatternStyle.getHeight(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        float segmentw = 4f;
        float distance = segmentw;
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) height);
            Pen2 pen = new Pen2(style.getForeground(), lineWidth);
            gr.drawLine(pen, (segmentw / 2) + zeroMargin, zeroMargin, (segmentw / 2) + zeroMargin, (distance) - zeroMargin - 1f);
            gr.drawLine(pen, (width - (segmentw / 2)) + zeroMargin, (height - distance) + zeroMargin, (width - (segmentw / 2)) + zeroMargin, height);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for ids 34 and 35 (both 8×8) and places eight square dots at multiples of width/8. For
     * id 34 the dots fall at (0,0), (1,2), (3,4), (2,6), (4,1), (6,3), (7,5) and (5,7), so each
     * row and each column holds exactly one dot.
     */
    private static boolean drawDots(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        // Id 35 uses 1.5-pixel dots and the conditional shifts below, giving positions (-1,5),
        // (1,1), (3,3), (2,6), (5,-1), (6,2), (7,5) and (5,7).
        float thick = (style.getStyleId() == 35) ? 1.5f : 1f;
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
            PositionedTextOptions brush = new PositionedTextOptions(style.getForeground());
            GeometryPath points = new GeometryPath();
            // The first dot is (0, 0) for id 34 but (-width/8, 5·width/8) = (-1, 5) for id 35,
            // partly outside the left edge.
            if (style.getStyleId() != 35) {
                points.addRectangle(0.0f, 0.0f, thick, thick);
            } else {
                points.addRectangle(-width / 8f, 5 * width / 8f, thick, thick);
            }

            points.addRectangle((width / 8f) + zeroMargin, (width / 4f) + zeroMargin - ((style.getStyleId() == 35) ? 1 : 0),
                    thick, thick);
            points.addRectangle((3 * width / 8f) + zeroMargin, (width / 2f) + zeroMargin - ((style.getStyleId() == 35) ? 1 : 0),
                    thick, thick);
            points.addRectangle((width / 4f) + zeroMargin, (3 * width / 4f) + zeroMargin,
                    thick, thick);
            points.addRectangle((width / 2f) + zeroMargin + ((style.getStyleId() == 35) ? 1 : 0), (width / 8f) + zeroMargin - ((style.getStyleId() == 35) ? 2 : 0),
                    thick, thick);
            points.addRectangle((3 * width / 4f) + zeroMargin, (3 * width / 8f) + zeroMargin - ((style.getStyleId() == 35) ? 1 : 0),
                    thick, thick);
            points.addRectangle((7 * width / 8f) + zeroMargin, (5 * width / 8f) + zeroMargin,
                    thick, thick);
            points.addRectangle((5 * width / 8f) + zeroMargin, (7 * width / 8f) + zeroMargin,
                    thick, thick);
            gr.fillPath(brush, points);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for id 36 (8×4) and draws a V: a slope +1 stroke from (0, 0) to (4, 4) using the height
     * for both coordinates, then a slope -1 stroke from (7, 0) to (4, 3).
     */
    private static boolean drawCorners(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float height = PatternStyle.getHeight(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) height);
            Pen2 pen = new Pen2(style.getForeground(), lineWidth);
            gr.drawLine(pen, unitOffset, unitOffset, height + zeroMargin, height + zeroMargin);
            gr.drawLine(pen, (width - 1) + zeroMargin, zeroMargin, height - zeroMargin, (height + zeroMargin) - 1f);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for id 37, whose row is 8×4.5, so the bitmap is 8×4; coordinates are truncated to whole
     * pixels through Point2.
     */
    private static boolean drawZigzag(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float height = PatternStyle.getHeight(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) height);
            Pen2 pen = new Pen2(style.getForeground(), lineWidth);
            // For width 8 and height 4.5 the first polyline runs (1,1) → (2,3) → (4,2); the second
            // continues from (4,2) → (6,1) → (7,2), giving a zigzag across the tile.
            gr.drawLines(pen, new Point2[]{new Point2(1, 1), new Point2((int) (width / 4.0 + zeroMargin), (int) (height + zeroMargin - 1f)), new Point2((int) (width / 2.0 + zeroMargin), (int) (height / 2.0 + zeroMargin))});
            gr.drawLines(pen, new Point2[]{new Point2((int) (width / 2.0 + zeroMargin), (int) (height / 2.0 + zeroMargin)), new Point2((int) (3.0f * width / 4.0 + zeroMargin), 1), new Point2((int) (width - 1.0 + zeroMargin), (int) (height - 1.0 + zeroMargin - 1f))});
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for id 38 (8×8): a full anti-diagonal from (0, 7) to (7, 0), plus the lower half of the
     * main diagonal from the center (4, 4) to (8, 8).
     */
    private static boolean drawDiagonalCross(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
            Pen2 pen = new Pen2(style.getForeground(), lineWidth);
            gr.drawLine(pen, 0.0f, (width + zeroMargin) - 1F, (width + zeroMargin) - 1F, 0.0f);
            gr.drawLine(pen, (width / 2f) + zeroMargin, (width / 2f) + zeroMargin, (width) + zeroMargin, (width) + zeroMargin);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for id 39 (8×8) and draws an offset-brick outline: the top edge, the left edge on the
     * upper half, a middle horizontal line at y 4, and a vertical at x 4 on the lower half.
     */
    private static boolean drawSquareCross(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
            Pen2 pen = new Pen2(style.getForeground(), lineWidth);
            gr.drawLine(pen, width + zeroMargin, zeroMargin, zeroMargin, zeroMargin);
            gr.drawLine(pen, unitOffset, zeroMargin, zeroMargin, width / 2f + zeroMargin);
            gr.drawLine(pen, unitOffset, width / 2f + zeroMargin, width + zeroMargin, width / 2f + zeroMargin);
            gr.drawLine(pen, width / 2f + zeroMargin, width / 2f + zeroMargin, width / 2f + zeroMargin, width + zeroMargin);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for id 40 (8×8) with a single-entry 0.5 dash pattern on every stroke. The six lines,
     * for width 8, run (0,4)→(4,0), (4,0)→(8,4), (6,2)→(0,8), (0,0)→(2,2), (2,6)→(4,8) and
     * (8,8)→(4,4).
     */
    private static boolean drawTriangles(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        float[] dashArray = new float[]{0.5f};
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
            Pen2 pen = new Pen2(style.getForeground(), lineWidth);
            pen.setDashPattern(dashArray);
            gr.drawLine(pen, unitOffset, width / 2f + zeroMargin, width / 2f + zeroMargin, zeroMargin);
            gr.drawLine(pen, width / 2f + zeroMargin, zeroMargin, width + zeroMargin, width / 2f + zeroMargin);
            gr.drawLine(pen, 3f * width / 4f + zeroMargin, width / 4f + zeroMargin, unitOffset, (width) + zeroMargin);
            gr.drawLine(pen, unitOffset, unitOffset, width / 4f + zeroMargin, width / 4f + zeroMargin);
            gr.drawLine(pen, width / 4f + zeroMargin, 3f * width / 4f + zeroMargin, width / 2f + zeroMargin, (width) + zeroMargin);
            gr.drawLine(pen, ((width) + zeroMargin), (width + zeroMargin), width / 2f + zeroMargin, (width / 2f) + zeroMargin);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for id 41 (8×8): the top half is filled with a style-12 pattern, the bottom-left
     * quadrant is solid foreground and the bottom-right quadrant is background.
     */
    private static boolean drawTriangleDiagonal(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float segmentw = 2f;
        Bitmap2 tmp = null;
        tmp = new BitmapImage((int) segmentw, (int) segmentw);
        if (tmp == null) {
        } else {
            Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
            if (gr == null) {
                tmp.dispose();
            } else {
                PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
                // A local PatternStyle of id 12 with this brush's colors acts as the fill paint
                // for the rectangle (0, 0, 8, 4) covering the top half.
                PatternStyle background = new PatternStyle(12, style.getForeground(), style.getBackground());
                GeometryPath graphicsPath = new GeometryPath();
                graphicsPath.addRectangle(unitOffset, unitOffset, width, width / 2f);
                gr.fillPath(background, graphicsPath);
                PositionedTextOptions brush = new PositionedTextOptions(style.getForeground());
                GeometryPath path = new GeometryPath();
                // segmentw is 2, so for width 8 this is the rectangle (0, 4, 4, 4), the
                // bottom-left quadrant.
                path.addRectangle(unitOffset, width / (float) segmentw, width / (float) segmentw, width / (float) segmentw);
                gr.fillPath(brush, path);
                brush = new PositionedTextOptions(style.getBackground());
                path = new GeometryPath();
                // The rectangle (4, 4, 4, 4) is repainted with the background color, which keeps
                // the bottom-right quadrant plain.
                path.addRectangle(width / (float) segmentw, width / (float) segmentw, width / (float) segmentw, width / (float) segmentw);
                gr.fillPath(brush, path);
                gr.dispose();
                return true;
            }
        }
        return false;
    }

    /**
     * Used for id 42 (8×8) and draws two three-pixel chevrons. toffset is used as x and loffset as
     * y, both starting at width/8 = 1.
     */
    private static boolean drawBlocks(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
            Pen2 pen = new Pen2(style.getForeground(), lineWidth);
            float toffset = (width / 8) + zeroMargin;
            float loffset = (width / 8) + zeroMargin;
            GeometryPath points = new GeometryPath();
            // The first chevron takes pixels (1,1), (2,2) and (1,3) and points right.
            points.addRectangle(toffset + unitOffset, loffset + unitOffset, 1.0f, 1.0f);
            points.addRectangle(toffset + 1f, loffset + 1f, 1.0f, 1.0f);
            points.addRectangle(toffset + unitOffset, loffset + 2f, 1.0f, 1.0f);
            // Moving x by 5 and y by 6 from 1 gives the second anchor (6, 7); the chevron then
            // takes (6,7), (5,6) and (6,5) and points left.
            toffset += 5;
            loffset += 6;
            points.addRectangle(toffset, loffset, 1.0f, 1.0f);
            points.addRectangle(toffset - 1f, loffset - 1f, 1.0f, 1.0f);
            points.addRectangle(toffset, loffset - 2f, 1.0f, 1.0f);
            // The pen serves only as the carrier of the foreground color for this fill brush; no
            // line is drawn with it.
            PositionedTextOptions brush = new PositionedTextOptions(pen.getColor());
            gr.fillPath(brush, points);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for id 52 (8×8) with option flag 0, and fills two triangles whose bases lie on the left
     * and right edges and whose tips meet near the center.
     */
    private static boolean drawHalfArrows(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float height = PatternStyle.getHeight(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 0, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) height);
            PositionedTextOptions brush = new PositionedTextOptions(style.getForeground());
            GeometryPath path = new GeometryPath();
            // For width 8 the left triangle is (-0.5, 0.5) → (3.5, 4) → (0, 8), and closeFigure
            // joins the last point back to the first. The right triangle that follows is (8, 0.5)
            // → (4.5, 4) → (8, 8).
            path.addLine(-0.5f, 0.5f, width / 2 + zeroMargin - 0.5f, height / 2 + zeroMargin);
            path.addLine(width / 2 + zeroMargin - 0.5f, height / 2 + zeroMargin, unitOffset, height);
            path.closeFigure();
            gr.fillPath(brush, path);
            path = new GeometryPath();
            path.addLine(width, 0.5f, width / 2F + 0.5f, height / 2F);
            path.addLine(width / 2F + 0.5f, height / 2F, width, height);
            path.closeFigure();
            gr.fillPath(brush, path);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for id 45 (8×8) with a single-entry dash pattern of 1. It draws a broken diagonal path
     * from the top-left corner to the top-right corner plus an arc near the lower left.
     */
    private static boolean drawFan(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        final float[] dashPattern = new float[]{1.0F};
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
            Pen2 pen = new Pen2(style.getForeground(), lineWidth);
            pen.setDashPattern(dashPattern);

            // With width 8 the path runs (0,0)→(2,2), then the polyline (2,2)→(3,3)→(5,2), then
            // (6,1)→(7,0).
            gr.drawLine(pen, unitOffset, unitOffset, width / 4.0f + zeroMargin, width / 4.0f + zeroMargin);
            final PointF2[] points = {new PointF2(width / 4.0f + zeroMargin, width / 4.0f + zeroMargin), new PointF2(width / 2f + zeroMargin - 1f, width / 2f + zeroMargin - 1f), new PointF2(3f * width / 4f + zeroMargin - 1f, width / 4.0f + zeroMargin)};
            gr.drawLines(pen, points);
            gr.drawLine(pen, 3f * width / 4f + zeroMargin, width / 4f + zeroMargin - 1f, width + zeroMargin - 1f, unitOffset);
            // √2 × 4 ≈ 5.657 rounds to 6, so the arc box is 12×12 at (-5, 2): a circle of radius 6
            // centered at (1, 8), drawn from -45 degrees over a 45-degree sweep.
            float radHypotenuse = (float) Math.sqrt(2d) * (width / 2f);
            int iRadHypotenuse = Math.round(radHypotenuse);
            gr.drawArc(pen, -iRadHypotenuse + 1f, (int) width - iRadHypotenuse,
                    iRadHypotenuse * 2, iRadHypotenuse * 2, -45f, 45f);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for id 46 (4×4) with the colors inverted: a foreground fill with two background bars.
     * For width 4 the bars cover row 1 at x 0-1 and row 3 at x 2-3.
     */
    private static boolean drawBars(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getForeground(), (int) width, (int) width);
            PositionedTextOptions brush = new PositionedTextOptions(style.getBackground());
            GeometryPath points = new GeometryPath();
            points.addRectangle(0.0f, width / 4f, width / 2f, width / 4f);
            points.addRectangle(width / 2f, 3f * width / 4f, width / 2f, width / 4f);
            gr.fillPath(brush, points);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for id 47, whose row is 9×9. offset is 0.5 + 9/4 = 2.75, and a small solid foreground
     * square is stamped around the four edge midpoints, then two background lines are drawn over
     * the result.
     */
    private static boolean drawHatch(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        float lineWidth = PatternStyle.getLineWidth(style);
        float offset = 0.5f + (width / 4f);
        Canvas gr = PatternStyle.createGraphics(bmp, 1, false);
        if (gr == null) {
        } else {
            PatternStyle.fillBackground(gr, style.getBackground(), (int) width, (int) width);
            int stripThickness = 0;
            {
                // Math.round of 4.5f gives 5, so the stamp is a 5×5 bitmap.
                stripThickness = Math.round(width / 2f);
            }

            // Small square bitmap stamped around the tile edges
            BitmapImage hatch = new BitmapImage(stripThickness, stripThickness);

            GeometryPath graphicsPath = new GeometryPath();
            graphicsPath.addRectangle(0, 0, stripThickness, stripThickness);

            PositionedTextOptions brush = new PositionedTextOptions(style.getForeground());
            Canvas gr1 = Canvas.create(hatch);
            // This canvas is created directly rather than through createGraphics, so antialiasing
            // is switched off here by hand.
            gr1.getGraphics2D().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

            gr1.fillPath(brush, graphicsPath);

            // For width 9 the stamp's top-left corners are (-2.75, 1.75), (1.75, -2.75), (6.25,
            // 1.75) and (1.75, 6.25), each straddling one edge midpoint.
            gr.drawImage(hatch, -offset, (width / 2f) - offset);
            gr.drawImage(hatch, (width / 2f) - offset, -offset);
            gr.drawImage(hatch, width - offset, (width / 2f) - offset);
            gr.drawImage(hatch, (width / 2f) - offset, width - offset);

            // Stamp again with draw mode 6, then again after switching to draw mode 4
            hatch.rotateFlip(6);
            // The same four positions are stamped again after rotateFlip(6) and once more after
            // rotateFlip(4); the mode codes are passed to the bitmap as given.
            gr.drawImage(hatch, -offset, (width / 2f) - offset);
            gr.drawImage(hatch, (width / 2f) - offset, -offset);
            gr.drawImage(hatch, width - offset, (width / 2f) - offset);
            gr.drawImage(hatch, (width / 2f) - offset, width - offset);
            hatch.rotateFlip(4);

            gr.drawImage(hatch, -offset, (width / 2f) - offset);
            gr.drawImage(hatch, (width / 2f) - offset, -offset);
            gr.drawImage(hatch, width - offset, (width / 2f) - offset);
            gr.drawImage(hatch, (width / 2f) - offset, width - offset);
            // Background-colored lines with the table thickness cut into the stamped shapes.
            Pen2 pen = new Pen2(style.getBackground(), lineWidth);
            // For width 9 and offset 2.75 this is a horizontal line at y = 3.125 from x 8 to
            // 6.625; the next one lies at y = 6.625 from x 2.8125 to 4.1875.
            gr.drawLine(pen, width - 1f, (width / 2f) - (offset / 2f) + zeroMargin, width - (offset / 2f) + zeroMargin - 1f, (width / 2f) - (offset / 2f) + zeroMargin);
            gr.drawLine(pen, ((width / 2f) - (offset / 4f)) - 1f, width - (offset / 2f) - 1f, (width / 2f) + (offset / 4f) - 1f, width - (offset / 2f) - 1f);
            gr.dispose();
            return true;
        }
        return false;
    }

    /**
     * Used for ids 49 (4×4) and 50 (8×8): two foreground squares on the top-left and bottom-right
     * quadrants form a checkerboard. For width 4 they are (0, 0, 2, 2) and (2, 2, 4, 4).
     */
    private static boolean drawSquares(Bitmap2 bmp, PatternStyle style) {
        float width = PatternStyle.getWidth(style);
        Canvas tempGraphics = PatternStyle.createGraphics(bmp, 1, false);
        if (tempGraphics == null) {
        } else {
            PatternStyle.fillBackground(tempGraphics, style.getBackground(), (int) width, (int) width);
            tempGraphics.fillRectangle(new PositionedTextOptions(style.getForeground()), 0F, 0F, (width / 2f), (width / 2f));
            tempGraphics.fillRectangle(new PositionedTextOptions(style.getForeground()), (width / 2f), (width / 2f), width, width);
            tempGraphics.dispose();
            return true;
        }
        return false;
    }

    /**
     * Creates an image which contains the pattern used to create this pattern
     * style.
     */
    public Bitmap2 toImage() {
        // Each call builds a new bitmap through renderTile; the result is null when the chosen
        // helper reports failure.
        return renderTile(this);
    }

    /**
     * Sizes the tile from styleDimensions, dispatches on the style id to one draw helper, and
     * keeps the bitmap only if that helper returns true.
     */
    private static Bitmap2 renderTile(BasePaint brush) {
        Bitmap2 bmpTile = null;

        // A null brush is rejected with ArgumentException2 before any bitmap is allocated.
        if (brush == null) {
            throw new ArgumentException2();
        }

        boolean retvalue = false;
        // The cast requires a PatternStyle; any other BasePaint throws ClassCastException here.
        PatternStyle style = (PatternStyle) brush;
        int iWidth, iHeight;

        // Sizes are truncated toward zero: id 24 (4.9) gives a 4×4 tile and id 37 (8×4.5) gives
        // 8×4, matching the truncation the helpers apply when they fill the background.
        iWidth = (int) getWidth(style);
        iHeight = (int) getHeight(style);

        bmpTile = new BitmapImage(iWidth, iHeight, 2498570);
        if (bmpTile == null) {
            return null;
        }

        // Every id from 0 to 52 has a case; any other id has already thrown in getWidth. Several
        // ids share a helper, which then branches on the id itself.
        switch (style.getStyleId()) {
            case 0:
            case 25:
            case 27:
            case 29:
                // Logs the numeric id together with its HatchStyle constant name for the
                // line-style groups only.
                Debug.writeLine("style=" + style.getStyleId() + ":" + EnumBase.getName(HatchStyle.class, style.getStyleId()));
                retvalue = drawDiagonalLines(bmpTile, style);
                break;
            case 1:
            case 24:
            case 26:
            case 28:
                Debug.writeLine("style=" + style.getStyleId() + ":" + EnumBase.getName(HatchStyle.class, style.getStyleId()));
                retvalue = drawMirroredLines(bmpTile, style);
                break;

            case 2:
                retvalue = drawCrossLines(bmpTile, style);
                break;

            case 3:
                retvalue = drawArrows(bmpTile, style);
                break;
            case 4:
            case 43:
            case 48:
                retvalue = drawDoubleArrows(bmpTile, style);
                break;

            case 5:
                retvalue = drawX(bmpTile, style);
                break;

            case 6:
            case 7:
            case 8:
            case 9:
            case 14:
            case 15:
            case 16:
            case 17:
                retvalue = drawHalfCircles(bmpTile, style);
                break;

            case 10:
            case 13:
            case 44:
            case 51:
                retvalue = drawStripes(bmpTile, style);
                break;

            case 11:
                retvalue = drawCircles(bmpTile, style);
                break;
            case 12:
                retvalue = drawQuarterCircles(bmpTile, style);
                break;

            case 18:
            case 22:
                retvalue = drawSlashes(bmpTile, style);
                break;

            case 19:
            case 23:
                retvalue = drawTicks(bmpTile, style);
                break;

            case 20:
            case 21:
                retvalue = drawSteps(bmpTile, style);
                break;

            case 30:
            case 31:
                retvalue = drawOpenBox(bmpTile, style);
                break;

            case 32:
                retvalue = drawTwoBars(bmpTile, style);
                break;

            case 33:
                retvalue = drawGrid(bmpTile, style);
                break;

            case 34:
            case 35:
                retvalue = drawDots(bmpTile, style);
                break;

            case 36:
                retvalue = drawCorners(bmpTile, style);
                break;

            case 37:
                retvalue = drawZigzag(bmpTile, style);
                break;

            case 38:
                retvalue = drawDiagonalCross(bmpTile, style);
                break;

            case 39:
                retvalue = drawSquareCross(bmpTile, style);
                break;

            case 40:
                retvalue = drawTriangles(bmpTile, style);
                break;

            case 41:
                retvalue = drawTriangleDiagonal(bmpTile, style);
                break;

            case 42:
                retvalue = drawBlocks(bmpTile, style);
                break;

            case 45:
                retvalue = drawFan(bmpTile, style);
                break;

            case 46:
                retvalue = drawBars(bmpTile, style);
                break;

            case 47:
                retvalue = drawHatch(bmpTile, style);
                break;

            case 49:
            case 50:
                retvalue = drawSquares(bmpTile, style);
                break;

            case 52:
                retvalue = drawHalfArrows(bmpTile, style);
                break;

            default:
                break;
        }

        // Any false result, including an id that reaches the default branch, disposes the bitmap
        // so renderTile returns null instead of a blank tile.
        if (!retvalue) {
            bmpTile.dispose();
            bmpTile = null;
        }

        return bmpTile;
    }

}
