/*
 * Builds AWT strokes and paints for pens described by a packed style word and a width. The low
 * four bits pick a dash pattern or an empty pen, bits 0x0f00 pick the cap, bits 0xf000 pick the
 * join, and flag 0x10000 sends pens narrower than 2 down the wide-pen path. A PenStyle holds its
 * stroke together with either a plain paint or a PaintOperation pattern. applyTo installs both on
 * a GraphicsRenderer, sizing thin pens to the current transforms and leaving wide ones as built.
 */
package com.belvovio.editor.internal.c.a.s.internal.bmp;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.records7.BrushRecord;
import com.belvovio.editor.internal.globalization.DeepCloneable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.security.InvalidParameterException;

public final class PenStyle
    implements DeepCloneable
{

    /**
     * Returns a stroke with no brush. Style 5 gives an EmptyStroke, and dash codes outside 1 to 4
     * give a solid line.
     */
    public static Stroke createStroke(int style, int width)
    {
        float dash[] = null;
        float f = 10F;
        switch (style & 0xf)
        {
        case 5:
            return new EmptyStroke();

        case 1:
            dash = (float[])DASH_LONG.clone();
            break;

        case 2:
            dash = (float[])DASH_SHORT.clone();
            break;

        case 3:
            dash = (float[])DASH_DOT.clone();
            break;

        case 4:
            dash = (float[])DASH_DOT_DOT.clone();
            break;
        }
        // Thin pens without flag 0x10000 use butt caps and bevel joins
        boolean width1 = width < 2 && (style & 0x10000) == 0;
        // Cap and join codes are the BasicStroke constants: cap 0 butt, 1 round, 2 square; join 0
        // miter, 1 round, 2 bevel. Wide pens start with round caps and joins.
        int cap = width1 ? 0 : 1;
        int join = width1 ? 2 : 1;
        if (!width1)
        {
            switch (style & 0xf00)
            {
            default:
                break;

            case 512:
                cap = 0;
                break;

            case 256:
                cap = 2;
                break;
            }
            switch (style & 0xf000)
            {
            default:
                break;

            case 8192:
                join = 0;
                break;

            case 4096:
                join = 2;
                break;
            }
            // A zero width only reaches this point when flag 0x10000 is set, and it is raised to
            // one.
            if (width == 0)
                width = 1;
        }
        return new BasicStroke(width, cap, join, f, dash, 0.0F);
    }

    public PenStyle(Stroke stroke, Color color)
    {
        pattern = null;
        needsTransform = false;
        if (stroke instanceof EmptyStroke)
            paint = TRANSPARENT_COLOR;
        else
        if (stroke instanceof BasicStroke && ((BasicStroke)stroke).getLineWidth() > 1.0F)
            needsTransform = true;
        this.stroke = stroke;
        paint = color;
    }

    /**
     * Style 5 gives an invisible pen, thin pens take the brush color at width 1, and wider pens
     * take their paint from the brush style. Throws InvalidParameterException for a user style
     * without entries, or for a bitmap brush without a bitmap.
     */
    public PenStyle(int style, int width, BrushRecord brush, int styleEntries[], BmpImage2 bitmap)
        throws RenderException
    {
        pattern = null;
        needsTransform = false;
        if ((style & 0xf) == 5)
        {
            stroke = new EmptyStroke();
            paint = TRANSPARENT_COLOR;
        } else
        {
            float dash[] = null;
            float f = 10F;
            switch (style & 0xf)
            {
            case 1:
                // The table is copied because the wide-pen path below multiplies the entries in
                // place.
                dash = (float[])DASH_LONG.clone();
                break;

            case 2:
                dash = (float[])DASH_SHORT.clone();
                break;

            case 3:
                dash = (float[])DASH_DOT.clone();
                break;

            case 4:
                dash = (float[])DASH_DOT_DOT.clone();
                break;

            case 7:
                {
                    if (styleEntries == null)
                        throw new InvalidParameterException("PS_USERSTYLE pen require not null styleEntries array.");
                    dash = new float[styleEntries.length];
                    // User entries are divided by the width here and multiplied by it again on the
                    // wide path. For example, entries {6, 2} at width 3 become {2, 0.667} and then
                    // {6, 2}. A thin pen keeps the divided values, and width 0 divides by 1.
                    float scale = width > 0 ? (float)width : 1.0F;
                    for (int i = 0; i < styleEntries.length; i++)
                        dash[i] = (float)styleEntries[i] / scale;

                    break;
                }
            }
            boolean width1 = width < 2 && (style & 0x10000) == 0;
            int cap = width1 ? 0 : 1;
            int join = width1 ? 2 : 1;
            if (width1)
            {
                // Thin pens draw one unit wide with the brush color, whatever the brush style.
                paint = brush.getColor();
                width = 1;
            } else
            {
                needsTransform = true;
                // Brush styles 5 to 9 need the bitmap and become a TexturePattern. Style 0 takes
                // the brush color, style 1 gets a transparent paint, and any other style delegates
                // to brush.createPen().
                switch (brush.getStyle())
                {
                default:
                    pattern = brush.createPen();
                    break;

                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    if (bitmap == null)
                        throw new InvalidParameterException("Pattern == null on creating pattern based pen.");
                    pattern = new TexturePattern(bitmap.getImage());
                    break;

                case 0:
                    paint = brush.getColor();
                    break;

                case 1:
                    stroke = SOLID_STROKE;
                    paint = TRANSPARENT_COLOR;
                    break;
                }
                // Dashes scale with the width: DASH_LONG {18, 6} at width 3 becomes {54, 18}.
                if (dash != null && width > 0)
                {
                    for (int i = 0; i < dash.length; i++)
                        dash[i] = dash[i] * (float)width;

                }
                switch (style & 0xf00)
                {
                case 256:
                    cap = 2;
                    break;

                case 512:
                    cap = 0;
                    break;
                }
                switch (style & 0xf000)
                {
                default:
                    break;

                case 4096:
                    // Flag 0x1000 gives a bevel join, except on a butt-capped pen, where it
                    // becomes a miter join with miter limit 1.
                    if (cap == 0)
                    {
                        join = 0;
                        f = 1.0F;
                    } else
                    {
                        join = 2;
                    }
                    break;

                case 8192:
                    join = 0;
                    break;
                }
            }
            if (width == 0)
                width = 1;
            stroke = new BasicStroke(width, cap, join, f, dash, 0.0F);
        }
    }

    /**
     * Non-BasicStrokes go in unchanged. A BasicStroke is rebuilt with the renderer's miter limit
     * and, for thin pens, with a width derived from the transforms.
     */
    public void applyTo(GraphicsRenderer gr)
    {
        Graphics2D g2d = gr.getGraphics();
        if (!(stroke instanceof BasicStroke))
        {
            g2d.setStroke(stroke);
        } else
        {
            BasicStroke bs = (BasicStroke)stroke;
            float dash[] = bs.getDashArray();
            float w = bs.getLineWidth();
            if (!needsTransform)
            {
                // Dashed thin pens are drawn one device pixel wide
                if (dash != null)
                {
                    // The square root of the determinant's magnitude is the average scale of the
                    // device transform. A uniform scale of 4 gives 4, so w is 0.25 and DASH_SHORT
                    // {3, 3} becomes {0.75, 0.75}. The 0.0001 floor avoids dividing by zero for a
                    // degenerate transform.
                    float scale = (float)Math.sqrt(Math.abs(g2d.getTransform().getDeterminant()));
                    if (scale < 0.0001F)
                        scale = 0.0001F;
                    w = 1.0F / scale;
                    for (int i = 0; i < dash.length; i++)
                        dash[i] = dash[i] * w;

                }
                // The width is then multiplied by the world transform's average scale, when one is
                // set.
                if (gr.getState().worldTransform != null)
                    w *= (float)Math.sqrt(Math.abs(gr.getState().worldTransform.getDeterminant()));
            }
            // The miter limit comes from the renderer state and replaces the one stored in the
            // stroke.
            g2d.setStroke(new BasicStroke(w, bs.getEndCap(), bs.getLineJoin(), gr.getState().miterLimit, dash, bs.getDashPhase()));
        }
        // A pattern takes precedence over paint. A Color paint goes through convertColor, and a
        // null paint leaves the current paint in place.
        if (pattern != null)
            pattern.applyTo(gr);
        else
        if (paint != null)
            if (paint instanceof Color)
                g2d.setPaint(gr.convertColor((Color)paint));
            else
                g2d.setPaint(paint);
    }

    public boolean isNeedsTransform()
    {
        return needsTransform;
    }

    public Paint getPaint()
    {
        return paint;
    }

    @Override
    public Object deepClone()
    {
        // The copy shares the stroke, gets a fresh Color and a deep-cloned pattern, and takes
        // needsTransform from this pen rather than from the recomputed value.
        PenStyle p = new PenStyle(stroke, (Color)paint);
        if (paint instanceof Color)
            p.paint = new Color(((Color)paint).getRed(), ((Color)paint).getGreen(), ((Color)paint).getBlue(), ((Color)paint).getAlpha());
        p.pattern = pattern != null ? (PaintOperation)pattern.deepClone() : null;
        p.needsTransform = needsTransform;
        return p;
    }

    Stroke stroke;
    Paint paint;
    PaintOperation pattern;
    boolean needsTransform;
    /**
     * Dash tables are in pen-width units; the constructor scales copies of them by the width for
     * wide pens.
     */
    public static final float DASH_LONG[] = {
        18F, 6F
    };
    public static final float DASH_DOT[] = {
        9F, 6F, 3F, 6F
    };
    public static final float DASH_DOT_DOT[] = {
        9F, 3F, 3F, 3F, 3F, 3F
    };
    public static final float DASH_SHORT[] = {
        3F, 3F
    };
    static final Stroke SOLID_STROKE = new BasicStroke(0.0F);
    static final Color TRANSPARENT_COLOR = new Color(0, 0, 0, 0);

}
