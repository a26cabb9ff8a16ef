/*
 * Builds pens from a packed style word and applies them. The low nibble picks the dash pattern,
 * with 5 meaning no line; bits 0xF00 pick the cap, bits 0xF000 the join, and bit 0x10000 marks a
 * geometric pen. Geometric pens and pens 2 or more wide keep their width; thinner pens are
 * rescaled in draw against the current transforms. draw sets the stroke and then the brush, which
 * wins, or the paint.
 */
package com.belvovio.editor.internal.graphics.style;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.fonts.model.PaintSpec;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.globalization.DeepCloneable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.security.InvalidParameterException;

/**
 * Pen.
 * 
 */
public final class Pen2 implements DeepCloneable {
    /**
     * Base dash lengths for a one-unit pen; each use clones them, because the constructor scales
     * its copy in place.
     */
    public static final float[] DASH = { 18f, 6f };

    public static final float[] DASH_DOT = { 9f, 6f, 3f, 6f };

    public static final float[] DASH_DOT_DOT = { 9f, 3f, 3f, 3f, 3f, 3f };

    public static final float[] DOT = { 3f, 3f };

    static final Stroke DEFAULT_STROKE = new BasicStroke(0f);

    static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    Stroke stroke;

    Paint paint;

    Brush2 brush = null;

    // indicates that stroke width is fixed (not transformed)
    boolean fixedWidth = false;

    /**
     * Unlike the constructor, it does not scale dashes by the width. Example: styleIndex 0x10201
     * with width 3 gives a width-3 stroke with dashes {18, 6}, butt caps and round joins; the same
     * index without bit 0x10000 and with width 1 gives butt caps and bevel joins.
     */
    public static Stroke createStroke(int styleIndex, int width) {
        float[] dash = null;
        float miterlimit = 10f;
        switch (styleIndex & 0xF) {
        case 1:
            dash = DASH.clone();
            break;
        case 2:
            dash = DOT.clone();
            break;
        case 3:
            dash = DASH_DOT.clone();
            break;
        case 4:
            dash = DASH_DOT_DOT.clone();
            break;
        case 5:
            return new EmptyStroke();
        }
        int linecap;
        int linejoin;

        // Pens with no geometric bit and a width under 2 ignore the cap and join bits.
        if ((styleIndex & 0x10000) != 0 || width >= 2) {
            switch (styleIndex & 0xF00) {
            case 0x100:
                linecap = BasicStroke.CAP_SQUARE;
                break;
            case 0x200:
                linecap = BasicStroke.CAP_BUTT;
                break;
            default:// 0x000
                linecap = BasicStroke.CAP_ROUND;
            }

            switch (styleIndex & 0xF000) {
            case 0x1000:
                linejoin = BasicStroke.JOIN_BEVEL;
                break;
            case 0x2000:
                linejoin = BasicStroke.JOIN_MITER;
                break;
            default: // 0x0000
                linejoin = BasicStroke.JOIN_ROUND;
            }

            // Geometric pen ignore zero-width
            if (width == 0) {
                width = 1;
            }
        } else {
            linecap = BasicStroke.CAP_BUTT;
            linejoin = BasicStroke.JOIN_BEVEL;
        }

        return new BasicStroke(width, linecap, linejoin, miterlimit, dash, 0f);
    }

    /**
     * A constructor from the existing stroke and paint
     * 
     * @param stroke
     * @param paint
     *            Color
     */
    public Pen2(Stroke stroke, Color paint) {
        // A BasicStroke wider than 1 is marked fixed so that draw does not rescale it; other
        // strokes leave fixedWidth false.
        if (stroke instanceof EmptyStroke) {
            this.paint = TRANSPARENT;
        } else if (stroke instanceof BasicStroke && ((BasicStroke) stroke).getLineWidth() > 1) {
            this.fixedWidth = true;
        }
        this.stroke = stroke;
        this.paint = paint;

    }

    /**
     * A constructor.
     * 
     * @param style
     * @param width
     * @param paintspec
     * @param styleEntries
     * @param pattern
     * @throws EmfException2
     */
    public Pen2(int style, int width, PaintSpec paintspec, int[] styleEntries, BmpImage2 pattern)
            throws EmfException2 {
        float[] dash = null;
        // Style 5 gives an empty stroke with a transparent paint and skips all width and paint
        // handling.
        if ((style & 0xF) == 5) {
            stroke = new EmptyStroke();
            paint = TRANSPARENT;
        } else {
            float miterlimit = 10f;
            int endcap, linecap;
            float offset = 0f;

            switch (style & 0xF) {
            case 1:
                dash = DASH.clone();
                break;
            case 2:
                dash = DOT.clone();
                break;
            case 3:
                dash = DASH_DOT.clone();
                break;
            case 4:
                dash = DASH_DOT_DOT.clone();
                break;
            case 7:
                // user style
                // Create user-defined pen. Check parameters
                if (styleEntries == null) {
                    throw new java.security.InvalidParameterException(
                            "PS_USERSTYLE pen require not null styleEntries array.");
                }
                dash = new float[styleEntries.length];
                // User entries are divided by the width here and multiplied back below for
                // geometric pens: entries {10, 5} at width 5 become {2, 1} and then {10, 5} again,
                // while a thin pen keeps {2, 1}. A width of 0 or less divides by 1.
                float sw = width > 0 ? (float) width : 1;
                for (int k = 0; k < styleEntries.length; k++) {
                    dash[k] = (float) styleEntries[k] / sw;
                }
                break;
            }

            // Pens in this branch are marked fixed, so draw uses their width without rescaling.
            if ((style & 0x10000) != 0 || width >= 2) {
                fixedWidth = true;
                // Kind 0 uses the spec color and kind 1 a transparent paint; kinds 5 to 9 wrap the
                // pattern image in a texture brush and throw without one; other kinds use the
                // brush the spec creates.
                switch (paintspec.getKind()) {
                case 0:
                    paint = paintspec.getColor();
                    break;
                case 1:
                    stroke = DEFAULT_STROKE;
                    paint = TRANSPARENT;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    if (pattern != null) {
                        brush = new TexturePaintBrush(pattern.getImage());
                    } else {
                        throw new InvalidParameterException("Pattern == null on creating pattern based pen.");
                    }
                    break;
                default:
                    brush = paintspec.createPaint();
                }

                // scale the dash pattern by the pen width
                if (dash != null && width > 0) {
                    // For example, DASH at width 3 becomes {54, 18}.
                    for (int i = 0; i < dash.length; i++) {
                        dash[i] = dash[i] * (float) width;
                    }
                }

                switch (style & 0xF00) {
                case 0x100:
                    linecap = BasicStroke.CAP_SQUARE;
                    break;
                case 0x200:
                    linecap = BasicStroke.CAP_BUTT;
                    break;
                default:// 0x000
                    linecap = BasicStroke.CAP_ROUND;
                }

                switch (style & 0xF000) {
                case 0x1000:
                    // With butt caps, a bevel join request becomes a miter join with a limit of 1.
                    if (linecap == BasicStroke.CAP_BUTT) {
                        endcap = BasicStroke.JOIN_MITER;
                        miterlimit = 1f;
                        break;
                    }
                    endcap = BasicStroke.JOIN_BEVEL;
                    break;
                case 0x2000:
                    endcap = BasicStroke.JOIN_MITER;
                    break;
                default: // 0x0000
                    endcap = BasicStroke.JOIN_ROUND;
                }
            } else {
                // Thin pens always get butt caps, bevel joins, the spec color and width 1.
                linecap = BasicStroke.CAP_BUTT;
                endcap = BasicStroke.JOIN_BEVEL;
                paint = paintspec.getColor();
                width = 1;
            }

            // Only a geometric pen reaches this point with width 0, and it is drawn 1 unit wide.
            if (width == 0) {
                width = 1;
            }

            stroke = new BasicStroke(width, linecap, endcap, miterlimit, dash, offset);
        }

    }

    /**
     * Applies this pen to the graphics.
     * 
     * @param g
     *            GraphicsRenderer
     */
    public void draw(GraphicsRenderer g) {
        Graphics2D graphics = g.getGraphics();
        // skip settings of empty pen
        if (!(stroke instanceof BasicStroke)) {
            graphics.setStroke(stroke);
        } else {
            BasicStroke bs = (BasicStroke) stroke;

            float[] da = bs.getDashArray();
            float lineWidth = bs.getLineWidth();
            // When dashes are present, the width is reset to one device pixel in user units,
            // 1/sqrt|det| of the graphics transform, and the dashes are multiplied by it. Example:
            // a transform that scales by 2 gives 0.5, so {18, 6} becomes {9, 3}. The 0.0001 floor
            // avoids dividing by zero on a degenerate transform.
            if (!fixedWidth) {
                if (da != null) {
                    // scale dash array and get pixel size
                    float scale = (float) Math.sqrt(Math.abs(graphics.getTransform().getDeterminant()));
                    if (scale < 0.0001f) {
                        scale = 0.0001f;
                    }
                    lineWidth = 1f / scale;
                    for (int i = 0; i < da.length; i++) {
                        da[i] *= lineWidth;
                    }
                }

                // scale width
                if (g.getState().worldTransform != null) {
                    // The width is then multiplied by the world transform's scale, sqrt|det|, when
                    // the state has one.
                    lineWidth *= (float) Math.sqrt(Math.abs(g.getState().worldTransform.getDeterminant()));
                }
            }

            // Cap, join and dash phase come from the stored stroke, but the miter limit comes from
            // the renderer state.
            graphics.setStroke(new BasicStroke(lineWidth, bs.getEndCap(), bs.getLineJoin(), g.getState().miterLimit,
                    da, bs.getDashPhase()));
        }

        // Color paints go through mapColor and other paints are set unchanged; with no brush and
        // no paint, the graphics keeps its current paint.
        if (brush != null) {
            brush.apply(g);
        } else if (paint != null) {
            if (paint instanceof Color) {
                graphics.setPaint(g.mapColor((Color) paint));
            } else {
                graphics.setPaint(paint);
            }
        }
    }

    /**
     * Returns fixedWidth flag.
     * 
     * @return the fixed width flag
     */
    public boolean isFixedWidth() {
        return fixedWidth;
    }

    /**
     * Returns pen paint.
     * 
     * @return the pen paint
     */
    public Paint getPaint() {
        return paint;
    }

    /**
     * Deep clone.
     * 
     * @return clonable object
     */
    @Override
    public Object deepClone() {
        // The clone shares the stroke object, gets a new Color and a deep-cloned brush, and copies
        // fixedWidth over the value the constructor derives.
        Pen2 pen = new Pen2(stroke, (Color) paint);
        if (paint instanceof Color) {
            pen.paint = new Color(((Color) paint).getRed(), ((Color) paint).getGreen(), ((Color) paint)
                    .getBlue(), ((Color) paint).getAlpha());
        }
        pen.brush = brush == null ? null : (Brush2) brush.deepClone();
        pen.fixedWidth = fixedWidth;
        return pen;
    }
}
