package com.belvovio.editor.internal.graphics;

import com.belvovio.editor.internal.graphics.drawing.GradientBrush;
import com.belvovio.editor.internal.graphics.drawing.LineDecoration;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.graphics.drawing.PathGradientBrush;
import com.belvovio.editor.internal.graphics.drawing.TextureBrush;
import com.belvovio.editor.internal.numerics.FloatArrays;
import com.belvovio.editor.internal.c.a.c.Color;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * Holds stroke settings; toStroke turns them into a java.awt BasicStroke.
 */
public class Pen2  {
    /**
     * Predefined patterns as alternating dash and gap lengths. toStroke uses styles 1 to 4
     * unscaled, while custom style 5 lengths are multiplied by the width. getDashes returns these
     * shared arrays directly.
     */
    private static float[] emptyDashes = new float[0];
    private static float[] dashes = new float[] { 3f, 1f};
    private static float[] dots = new float[] { 1f, 1f};
    private static float[] dashDot = new float[] { 3f, 1f, 1f, 1f};
    private static float[] dashDotDot = new float[] { 3f, 1f, 1f, 1f, 1f, 1f};

    private Brush2 brush;
    private int dashStyle;
    private int alignment;
    private int startDecorationAlpha;
    private int capStyle;
    private int joinStyle;
    private int brushType;
    private Matrix2 graphicsState;
    private float width;
    private float dashPhase;
    private float[] dashes2;
    private float miterLimit;
    private LineDecoration startDecoration;
    private LineDecoration endDecoration;
    float[] offsets;

    public Pen2(Color color, float width) {
        this(new SolidBrush2(color), width);
    }

    public Pen2(Brush2 brush, float width) {
        this.brush = (Brush2) brush.copy();
        this.width = width;

        this.dashStyle = 0;
        this.startDecorationAlpha = 0;
        this.alignment = 0;
        this.capStyle = 0;
        this.brushType = 0;
        this.joinStyle = 0;
        // Same default miter limit as BasicStroke.
        this.miterLimit = 10f;
        this.graphicsState = new Matrix2();
        this.dashes2 = emptyDashes;
    }

    public void dispose() { }

    /**
     * <summary>
     * Gets the brush that determines attributes of this <see cref="Pen2"/> .
     * </summary>
     *
     * <value>
     * The <see cref="Brush2"/> that determines the color, texture, and pattern of this
     * <see cref="Pen2"/>.
     * </value>
     */
    public Brush2 getBrush() {
        return brush;
    }

    /**
     * <summary>
     * Gets the color of this <see cref="Pen2"/>.
     * </summary>
     *
     * <value>
     * The color of a solid or gradient brush; for any other brush <see cref="Color.Empty"/>.
     * </value>
     */
    public Color getColor() {
        if(this.brush instanceof SolidBrush2) {
            return ((SolidBrush2)this.brush).getColor();
        } else if(this.brush instanceof GradientBrush) {
            return ((GradientBrush)this.brush).getColor();
        } else {
            return Color.getEmpty();
        }
    }

    /**
     * <summary>
     * Gets or sets the alignment for this <see cref="Pen2"/>.
     * </summary>
     */
    public int getAlignment() {
        return this.alignment;
    }

    public void setAlignment(int align) {
        this.alignment = align;
    }

	public float getDashPhase() {
		return this.dashPhase;
	}
	public void setDashPhase(float phase) { this.dashPhase = phase; }
    /**
     * <summary>
     * Gets or sets an array of custom dashes and spaces.
     * </summary>
     *
     * <value>
     * A floating-point array of dashes and spaces in which every even-numbered array element represents a dash length and every odd-numbered array
     * element represents a space length.
     * </value>
     */
    public float[] getDashes() {
        return this.dashes2;
    }

    /**
     * A null array selects style 0 (solid); any other array selects style 5 (custom). The array is
     * stored as given.
     */
    public void setDashes(float[] dashes) {
    	this.dashes2 = dashes;
        this.dashStyle = this.dashes2 == null ? 0 : 5;
    }

    /**
     * <summary>
     * Gets or sets the dash style; setting a predefined style also selects its dash pattern.
     * </summary>
     */
    public int getDashStyle() {
        return this.dashStyle;
    }
    /**
     * Styles 0 to 4 select a predefined pattern. Style 5 and unknown values leave the pattern
     * empty; a custom pattern is given through setDashes.
     */
    public void setDashStyle(int dashStyle) {
    	this.dashStyle = dashStyle;
        switch(dashStyle) {
            case 0:
                this.dashes2 = emptyDashes;
                break;
            case 1:
                this.dashes2 = dashes;
                break;
            case 2:
                this.dashes2 = dots;
                break;
            case 3:
                this.dashes2 = dashDot;
                break;
            case 4:
                this.dashes2 = dashDotDot;
                break;
            default:
                this.dashes2 = emptyDashes;
                break;
        }
    }

    public int getStartDecorationAlpha() { return this.startDecorationAlpha; }
    public void setStartDecorationAlpha(int value) { this.startDecorationAlpha = value; }

    /**
     * <summary>
     * Gets or sets the cap style used for lines drawn with this <see cref="Pen2"/> .
     * </summary>
     */
    public int getCapStyle() {
        return this.capStyle;
    }

    public void setCapStyle(int value) {
        this.capStyle = value;
    }

    /**
     * <summary>
     * Gets or sets the join style used where lines drawn with this <see cref="Pen2"/> meet.
     * </summary>
     */
    public int getJoinStyle() {
        return this.joinStyle;
    }

    public void setJoinStyle(int joinStyle) {
        this.joinStyle = joinStyle;
    }

    /**
     * <summary>
     * Gets or sets the limit of the thickness of the join on a mitered corner. The miter length is the distance from the intersection of the line walls
     * on the inside of the join to the intersection of the line walls on the outside of the join. The miter length can be large when lines join at a sharp
     * angle.
     * </summary>
     *
     * <value>
     * The limit of the thickness of the join on a mitered corner.
     * </value>
     */
    public float getMiterLimit() { return this.miterLimit; }
    public void setMiterLimit(float value) { this.miterLimit = value; }

	public float[] getOffsets() { return this.offsets; }
	public void setOffsets(float[] value) { this.offsets = value; }

	public void setStartDecoration(LineDecoration decoration) {
		this.startDecoration = decoration;
		// Attaching a start decoration also sets its alpha to 255.
		this.startDecorationAlpha = 255;
	}

	public void setEndDecoration(LineDecoration decoration) {
		this.endDecoration = decoration;
		// Capstyle 255 falls to the round-cap default in toStroke.
		this.capStyle = 255;
	}

	/**
	 * Codes: solid 0, texture 1, FormatTokenizer 2, path gradient 3, gradient 4. Any other brush
	 * throws.
	 */
	public int getBrushType() {
		int type = 0;

		if(this.brush instanceof SolidBrush2) {
			type = 0;
		} else if(this.brush instanceof GradientBrush) {
			type = 4;
		} else if(this.brush instanceof FormatTokenizer) {
			type = 2;
		} else if(this.brush instanceof TextureBrush) {
			type = 1;
		} else if(this.brush instanceof PathGradientBrush) {
			type = 3;
		} else {
			throw new IllegalArgumentException("invalid brush");
		}

		return type;
	}
	public void applyTo(Matrix2 graphicsState) {
		graphicsState.setState(this.graphicsState);
	}

	public float getWidth() { return width; }
	public void setWidth(float value) { width = value; }

    /**
     * offsets and the start and end decorations are left unset on the copy.
     */
    public Object copy() {
    	Pen2 pen = new Pen2((Brush2) brush.copy(), width);
        pen.brushType = this.brushType;
        pen.alignment = this.alignment;
        pen.dashPhase = this.dashPhase;
        if (dashes2 != null) {
        	pen.dashes2 = FloatArrays.copy(this.dashes2);
        }
        pen.dashStyle = this.dashStyle;
        pen.startDecorationAlpha = this.startDecorationAlpha;
        pen.capStyle = this.capStyle;
        pen.joinStyle = this.joinStyle;
        pen.miterLimit = this.miterLimit;

        if(this.graphicsState != null) {
            pen.graphicsState = this.graphicsState.copy();
        }
        return pen;
    }
    public Stroke toStroke() {
		float[] format = null;

		switch(dashStyle){
		case 0:
			format = emptyDashes;
			break;

		case 1:
			format = dashes;
			break;

		case 2:
			format = dots;
			break;

		case 3:
			format = dashDot;
			break;

		case 4:
			format = dashDotDot;
			break;

		case 5:
			// Custom lengths are in pen widths. With width 2 and {3, 1}, butt caps give {6, 2};
			// any other cap gives {4, 4}, since each cap adds half a width at both ends of a dash.
			if( dashes2 != null) {
				format = new float[dashes2.length];
				for(int i = 0; i < dashes2.length; i++) {
					if(capStyle == 0) {
						format[i] = dashes2[i] * width;
					} else {
						// with caps, dashes lose one width and gaps gain one
						if((i & 0x01) == 0) {
							format[i] = dashes2[i] * width - width;
							// A negative dash length becomes 0.
							if(dashes2[i] < 0 ) {
								format[i] = 0;
							}
						} else {
							format[i] = dashes2[i] * width + width;
						}
					}
				}
			}
			break;

		default:
			format = emptyDashes;
			break;
		}

		int _joinStyle = 0;
		// Styles 0 and 3 mean miter; other values keep 0, which is BasicStroke.JOIN_MITER.
		switch(joinStyle) {
			case 3:
			case 0:
				_joinStyle = BasicStroke.JOIN_MITER;
				break;
			case 1:
				_joinStyle = BasicStroke.JOIN_BEVEL;
				break;
			case 2:
				_joinStyle = BasicStroke.JOIN_ROUND;
				break;
		}

		// 0 maps to butt, 1 and 20 to square; 2, 18 and every other value, including 255, map to
		// round.
		int _capStyle = BasicStroke.CAP_ROUND;
		switch(capStyle) {
		case 0:
			_capStyle = BasicStroke.CAP_BUTT;
			break;
		case 2:
		case 18:
			_capStyle = BasicStroke.CAP_ROUND;
			break;
		case 1:
		case 20:
			_capStyle = BasicStroke.CAP_SQUARE;
			break;
		}

		// A zero width or solid style gets no dash array; otherwise the dash phase passed is
		// always 0.
		if(this.width == 0 || this.dashStyle == 0) {
			return new BasicStroke(this.width, _capStyle, _joinStyle, this.miterLimit);
		} else {
			return new BasicStroke(this.width, _capStyle, _joinStyle, this.miterLimit, format, 0f);
		}
	}
}
