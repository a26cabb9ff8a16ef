/*
 * Builds and applies the stroke and paint used to outline shapes. An int style mask packs a dash
 * style, end cap, join and pen type into one value. createStroke and the five-argument constructor
 * decode that mask into a BasicStroke, while the two-argument constructor wraps a ready stroke and
 * color. apply later pushes the stored stroke and paint onto the Graphics2D of a GraphicsContext2,
 * rescaling cosmetic (non-geometric) strokes against the current transforms and giving a
 * CompositeBrush precedence over a plain paint. deepClone copies the paint and brush but shares
 * the stroke object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.FillStyle;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.security.InvalidParameterException;

/// <summary>
/// Represents styled brush for drawing graphical primitives - lines, rectangles, arcs, etc.
/// </summary>
public final class PatternBrush implements DeepCloneable {

	/// <summary>
	/// Predefined stroke patterns
	/// </summary>
	public static final float[] DASH = {18.0f, 6.0f};
	public static final float[] DASH_DOT = {9.0f, 6.0f, 3.0f, 6.0f};
	public static final float[] DASH_DOT_DOT = {9.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f};
	public static final float[] DOT = {3.0f, 3.0f};
	/**
	 * Zero-width stroke that the five-argument constructor pairs with TRANSPARENT_COLOR for fill
	 * style 1.
	 */
	static final Stroke NULL_STROKE = new BasicStroke(0);
	static final Color TRANSPARENT_COLOR = new Color(0, 0, 0, 0);
	public static final float DEFAULT_MITER_LIMIT = 10.0f;
	/* Pen styles */
	public static final int PEN_SOLID 			        = 0;
	public static final int PEN_DASH 			        = 1;
	public static final int PEN_DOT 			        = 2;
	public static final int PEN_DASH_DOT 		        = 3;
	public static final int PEN_DASH_DOT_DOT 	        = 4;
	public static final int PEN_NULL 			        = 5;
	public static final int PEN_INSIDE_FRAME 	        = 6;
	public static final int PEN_USERSTYLE		        = 7;
	public static final int PEN_ALTERNATE 			    = 8;
	/**
	 * The style mask is split into fields: bits 0-3 pick the dash style, bits 8-11 the end cap,
	 * bits 12-15 the join and bit 16 the pen type. Round cap and round join are the zero values,
	 * so a geometric pen with neither field set gets round ends and joins.
	 */
	public static final int PEN_STYLE_MASK			      = 0x000F;
	public static final int PEN_ENDCAP_ROUND 			= 0x0000;                       // valid for geometric pens
	public static final int PEN_ENDCAP_SQUARE			= 0x0100;                       // valid for geometric pens
	public static final int PEN_ENDCAP_FLAT 			= 0x0200;                       // valid for geometric pens
	public static final int PEN_ENDCAP_MASK			    = 0x0F00;                       // valid for geometric pens
	public static final int PEN_JOIN_ROUND 			    = 0x0000;                       // valid for geometric pens
	public static final int PEN_JOIN_BEVEL 			    = 0x1000;                       // valid for geometric pens
	public static final int PEN_JOIN_MITER 			    = 0x2000;                       // valid for geometric pens
	public static final int PEN_JOIN_MASK 				= 0xF000;                       // valid for geometric pens
	public static final int PEN_COSMETIC 			    = 0x0000;   
	public static final int PEN_GEOMETRIC 				= 0x10000;
	public static final int PEN_TYPE_MASK 				= 0x10000;
	
	/**
	 * A BasicStroke here is rebuilt on every apply call, and any other stroke is set as is.
	 */
	Stroke stroke;
	Paint paint;
	/**
	 * When non-null, apply installs it instead of paint; it is set only in the geometric branch,
	 * for pattern and non-solid fill styles.
	 */
	CompositeBrush brush = null;
	/**
	 * False marks a cosmetic pen, whose width and dashes apply rescales to the device; the
	 * constructors set it from the geometric flag or from the pen width.
	 */
	boolean geometric = false;
	
	/**
	 * Decodes a style mask without scaling the dashes, so they keep their predefined lengths
	 * whatever penWidth is, and PEN_NULL short-circuits to a Block2. Pens neither flagged
	 * geometric nor at least 2 wide keep a butt cap, a bevel join and their given width, even 0.
	 * Example: style 0x12201 (dash, flat cap, miter join, geometric) with width 3 gives
	 * BasicStroke(3, CAP_BUTT, JOIN_MITER, 10, {18, 6}, 0).
	 */
	public static Stroke createStroke(int style, int penWidth) {
		float[] dashArray = null;
		float miterLimit = DEFAULT_MITER_LIMIT;
		switch (style & PEN_STYLE_MASK) {
		case PEN_DASH:
			dashArray = DASH.clone();
			break;
		case PEN_DASH_DOT:
			dashArray = DASH_DOT.clone();
			break;
		case PEN_DASH_DOT_DOT:
			dashArray = DASH_DOT_DOT.clone();
			break;
		case PEN_DOT:
			dashArray = DOT.clone();
			break;
		case PEN_NULL:
			return new Block2();
		}

		int cap = BasicStroke.CAP_BUTT, join = BasicStroke.JOIN_BEVEL;
		if ((style & PEN_GEOMETRIC) != 0 || penWidth >= 2) {
			switch (style & PEN_ENDCAP_MASK) {
			default:
			case PEN_ENDCAP_ROUND:
				cap = BasicStroke.CAP_ROUND;
				break;
			case PEN_ENDCAP_FLAT:
				cap = BasicStroke.CAP_BUTT;
				break;
			case PEN_ENDCAP_SQUARE:
				cap = BasicStroke.CAP_SQUARE;
				break;
			}
			
			switch (style & PEN_JOIN_MASK) {
			case PEN_JOIN_BEVEL:
				join = BasicStroke.JOIN_BEVEL;
				break;
			case PEN_JOIN_MITER:
				join = BasicStroke.JOIN_MITER;
				break;
			default:
			case PEN_JOIN_ROUND:
				join = BasicStroke.JOIN_ROUND;
				break;
			}

			// Only the geometric path raises a width of 0 to 1.
			if (penWidth == 0)				
				penWidth = 1;			
		}
		return new BasicStroke(penWidth, cap, join, miterLimit, dashArray, 0);		
	}
	
	/**
	 * A BasicStroke wider than 1 is marked geometric, so apply leaves its width alone; a Block2
	 * stroke is never marked geometric.
	 */
	public PatternBrush(Stroke stroke, Color methodPaint) {
		super();
		if (stroke instanceof Block2) {
			this.paint = TRANSPARENT_COLOR;			
		} else {
			if (stroke instanceof BasicStroke && ((BasicStroke)stroke).getLineWidth() > 1)
				geometric = true;
		}
		this.stroke = stroke;
		this.paint = methodPaint;
	}
	/**
	 * Decodes styleMask like createStroke, but also resolves the outline paint from fillStyle and
	 * scales the dashes by the pen width on geometric pens. fillStyle must be non-null unless the
	 * style is PEN_NULL, because both later branches dereference it.
	 */
	public PatternBrush(
			int styleMask, 
			int penWidth, 
			FillStyle fillStyle, 
			int[] dashes,
			BitmapImage pattern) throws ImageFormatException
	{
		super();
		if ((styleMask & PEN_STYLE_MASK) == PEN_NULL) {
			stroke = new Block2();
			paint = TRANSPARENT_COLOR;
		} else {
			float[] dashArray = null;
			float miterLimit = DEFAULT_MITER_LIMIT;
			switch (styleMask & PEN_STYLE_MASK) {
			case PEN_DASH:
				// The constant is cloned because the geometric branch scales dashArray in place;
				// without the copy, the shared DASH array would itself be multiplied.
				dashArray = DASH.clone();
				break;
			case PEN_DASH_DOT:
				dashArray = DASH_DOT.clone();
				break;
			case PEN_DASH_DOT_DOT:
				dashArray = DASH_DOT_DOT.clone();
				break;
			case PEN_DOT:
				dashArray = DOT.clone();
				break;
			// User dashes are divided by the pen width here and multiplied back in the geometric
			// branch, so they end up in their given units. For example, dashes {6, 2} at width 3
			// become {2, 0.667}, then {6, 2}. A width of 0 or less divides by 1.
			case PEN_USERSTYLE: 
			{
				if (dashes == null)
					throw new InvalidParameterException("PS_USERSTYLE pen require not null styleEntries array.");
				dashArray = new float[dashes.length];
				float entryFactor = penWidth > 0 ? (float)penWidth : 1;
				for (int i = 0; i < dashes.length; ++i) {
					dashArray[i] = (float)dashes[i] / entryFactor;
				}
				break;
			}
			case PEN_NULL:
			default:
			}

			int cap = BasicStroke.CAP_BUTT, join = BasicStroke.JOIN_BEVEL;
			// A pen is geometric when flagged or when at least 2 wide; the fill style then chooses
			// between a solid color, a pattern texture or a brush built by the fill style.
			if ((styleMask & PEN_GEOMETRIC) != 0 || penWidth >= 2) {
				geometric = true;
				
				switch (fillStyle.getStyle()) {
				case 0:
					paint = fillStyle.getColor();
					break;
				case 1:
					stroke = NULL_STROKE;
					paint = TRANSPARENT_COLOR;
					break;
				// Style codes 5 through 9 require the pattern bitmap, whose image becomes the
				// texture brush.
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					if (pattern == null)
						throw new InvalidParameterException("Pattern == null on creating pattern based pen.");
					brush = new TexturePaintOperation(pattern.getImage());
					break;
				default:
					brush = fillStyle.toBrush();
				}
				// Predefined dashes grow with the pen: DASH at width 4 becomes {72, 24}. A width
				// of 0 leaves them unscaled.
				if (dashArray != null && penWidth > 0) {
					for (int i = 0; i < dashArray.length; ++i)
						dashArray[i] *= penWidth;
				}
				switch (styleMask & PEN_ENDCAP_MASK) {
				default:
				case PEN_ENDCAP_ROUND:
					cap = BasicStroke.CAP_ROUND;
					break;
				case PEN_ENDCAP_FLAT:
					cap = BasicStroke.CAP_BUTT;
					break;
				case PEN_ENDCAP_SQUARE:
					cap = BasicStroke.CAP_SQUARE;
					break;
				}				
				switch (styleMask & PEN_JOIN_MASK) {
				case PEN_JOIN_BEVEL:
					if (cap == BasicStroke.CAP_BUTT) {
						join = BasicStroke.JOIN_MITER;
						miterLimit = 1; // a miter limit of 1 clips every join like a bevel
					} else 
						join = BasicStroke.JOIN_BEVEL;
					break;
				case PEN_JOIN_MITER:
					join = BasicStroke.JOIN_MITER;
					break;
				default:
				case PEN_JOIN_ROUND:
					join = BasicStroke.JOIN_ROUND;
					break;
				}
			} else {
				// Cosmetic pens always draw 1 wide with butt caps, bevel joins and unscaled
				// dashes; apply sizes them against the device transform later.
				this.paint = fillStyle.getColor();
				penWidth = 1;
				cap = BasicStroke.CAP_BUTT;
				join = BasicStroke.JOIN_BEVEL;				
			}
			// Only a pen flagged geometric can still have width 0 here; it is drawn 1 wide.
			if (penWidth == 0)				
				penWidth = 1;			
			this.stroke = new BasicStroke(penWidth, cap, join, miterLimit, dashArray, 0);
		}
	}
	
	/**
	 * A BasicStroke is rebuilt on each call so that its width and dashes follow the current
	 * transforms. Its miter limit always comes from graphics.getState(), replacing the limit
	 * stored in the stroke.
	 */
	public void apply(GraphicsContext2 graphics) {
		Graphics2D g2 = graphics.getGraphics();
		if (!(stroke instanceof BasicStroke))
			g2.setStroke(stroke);
		else {
			BasicStroke s = (BasicStroke)stroke;
			float[] dashes = s.getDashArray();
			float width = s.getLineWidth();
			
			// Cosmetic pens: width and dashes are scaled by the inverse of the current device transform.
			if (!geometric) {
				if (dashes != null) {
					// Example: with a device transform that scales both axes by 2, the determinant
					// is 4, scale is 2 and width becomes 0.5. A DOT pattern {3, 3} then turns into
					// {1.5, 1.5} and draws 1 device pixel wide with 3-pixel dots.
					float scale = (float)Math.sqrt(Math.abs(g2.getTransform().getDeterminant()));
					// Clamping stops a near-degenerate transform from producing a division by
					// zero; width then tops out at 10000.
					if (scale < 0.0001f) {
						scale = 0.0001f;
					}
					width = 1 / scale;

					for (int i = 0; i < dashes.length; ++i) {
						dashes[i] *= width;
					}
				}
				// The state transform scales the width back up by its own linear factor; this also
				// applies to cosmetic pens without dashes, which otherwise keep their stored
				// width.
				if (graphics.getState().transform != null)
					width *= Math.sqrt(Math.abs(graphics.getState().transform.getDeterminant()));	
			}
			float miterlimit = graphics.getState().miterLimit;
			g2.setStroke(new BasicStroke(width, s.getEndCap(), s.getLineJoin(), miterlimit, dashes, s.getDashPhase()));
		}
		// A brush overrides paint. Color values pass through convertColor first, other paints are
		// set unchanged, and when neither brush nor paint is set the previous paint stays.
		if (brush != null)
			brush.apply(graphics);
		else if (paint != null) {
			if (paint instanceof Color)
				g2.setPaint(graphics.convertColor((Color)paint));
			else
				g2.setPaint(paint);
		}
	}
	
    /// True if this stroke is a geometric stroke (has non-cosmetic pen width).
	public boolean isGeometric() {
		return geometric;
	}
	
	public Paint getPaint() {
		return paint;
	}
	
	/**
	 * Copies the paint into a new Color and deep-clones the brush, while the stroke object is
	 * shared. geometric is copied explicitly because the two-argument constructor derives it only
	 * from a BasicStroke width above 1. That rule misses a 1-wide pen made geometric by its flag.
	 */
	@Override public Object deepClone() {
		PatternBrush res = new PatternBrush(stroke, (Color)paint);
		if (paint instanceof Color)
			res.paint = new Color(((Color)paint).getRed(), ((Color)paint).getGreen(), ((Color)paint).getBlue(), ((Color)paint).getAlpha());
		if (brush != null)
			res.brush = (CompositeBrush)brush.deepClone();
		res.geometric = geometric;
		return res;
	}
}
