package com.belvovio.editor.internal.bmp;

import com.belvovio.editor.internal.globalization.DeepCloneable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

/**
 * A metafile pen: its stroke (style, width, caps, joins, dashes) and its color.
 */
public final class DashPatterns implements DeepCloneable {
    /** Dash pattern of the dash pen style (1). */
    public static final float[] STYLE_ONE = {18F, 6F};
    /** Dash pattern of the dot pen style (2). */
    public static final float[] STYLE_TWO = {3F, 3F};
    /** Dash pattern of the dash-dot pen style (3). */
    public static final float[] STYLE_THREE = {9F, 6F, 3F, 6F};
    /** Dash pattern of the dash-dot-dot pen style (4). */
    public static final float[] STYLE_FOUR = {9F, 3F, 3F, 3F, 3F, 3F};

    private final Stroke stroke;

    private final Paint paint;

    public DashPatterns(Stroke stroke, Color color) {
        this.stroke = stroke;
        this.paint = color;
    }

    /**
     * The stroke of a pen style: the low nibble is the dash style (5 the null pen), 0xf00 the end
     * cap (0x100 square, 0x200 flat, else round), 0xf000 the join (0x1000 bevel, 0x2000 miter,
     * else round). Pens thinner than 2 without the geometric flag (0x10000) use flat caps and
     * bevel joins.
     */
    public static Stroke forStyle(int style, int width) {
        float[] dash = null;
        switch (style & 0xf) {
            case 5:
                return new Stroke() {
                    @Override
                    public Shape createStrokedShape(Shape shape) {
                        return new GeneralPath();
                    }
                };
            case 1:
                dash = STYLE_ONE.clone();
                break;
            case 2:
                dash = STYLE_TWO.clone();
                break;
            case 3:
                dash = STYLE_THREE.clone();
                break;
            case 4:
                dash = STYLE_FOUR.clone();
                break;
            default:
                break;
        }
        boolean thin = width < 2 && (style & 0x10000) == 0;
        int cap = thin ? BasicStroke.CAP_BUTT : BasicStroke.CAP_ROUND;
        int join = thin ? BasicStroke.JOIN_BEVEL : BasicStroke.JOIN_ROUND;
        if (!thin) {
            switch (style & 0xf00) {
                case 0x200:
                    cap = BasicStroke.CAP_BUTT;
                    break;
                case 0x100:
                    cap = BasicStroke.CAP_SQUARE;
                    break;
                default:
                    break;
            }
            switch (style & 0xf000) {
                case 0x2000:
                    join = BasicStroke.JOIN_MITER;
                    break;
                case 0x1000:
                    join = BasicStroke.JOIN_BEVEL;
                    break;
                default:
                    break;
            }
        }
        return new BasicStroke(Math.max(width, thin ? 0 : 1), cap, join, 10F, dash, 0F);
    }

    public Stroke getStroke() {
        return this.stroke;
    }

    /**
     * The pen color, null for a pen that draws nothing.
     */
    public Paint getPaint() {
        return this.paint;
    }

    @Override
    public Object deepClone() {
        Color color = this.paint instanceof Color ? (Color) this.paint : null;
        return new DashPatterns(this.stroke, color == null ? null
                : new Color(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()));
    }
}
