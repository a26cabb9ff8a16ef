/*
 * Wraps a Java2D Graphics2D and maps image, rectangle and text drawing calls onto it. Every text
 * call ends in one private drawString, which works out the alignment offset, sets the brush paint
 * and the font, clips to the layout box and draws each TextLine of a TextLayout, then puts back
 * the previous graphics state. Measuring walks the same TextLayout lines, using a font chosen
 * through resolveFontName. The unitIndex set by setUnitIndex picks a factor from unitScales that
 * scales text origins. getGraphics2 hands out the same Graphics2D, so transforms and hints set
 * here also affect its other users.
 */
package com.belvovio.editor.internal.graphics;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.numerics.FloatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.graphics.drawing.GraphicsState;
import com.belvovio.editor.internal.graphics.text.TextLayout;
import com.belvovio.editor.internal.graphics.text.TextLine;
import com.belvovio.editor.internal.pdf.content.Evaluable;
import com.belvovio.editor.internal.pdf.content.FontDefaults;
import com.belvovio.editor.internal.pdf.content.FontList;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shapes.FontConfigContext;
import com.belvovio.editor.internal.shapes.FontSubstitutor;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.Map;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class GraphicsContext2 {

    protected final Graphics2D graphics;

    float opacity;
    int unitIndex;
    private Matrix2 transformState;

	/**
	 * Scale for each unit index, relative to 96 dpi device pixels: Point gives 96/72 ≈ 1.333, Inch
	 * 96, Document 96/300 = 0.32 and Millimeter 96/25.4 ≈ 3.78, while World, Display and Pixel
	 * stay at 1. getDefaultDpi reads no static field, so it works here during class
	 * initialisation.
	 */
	private final static float[] unitScales = new float[] {
		1f, // World
		1f, // Display
		1f, // Pixel
		getDefaultDpi() / 72f, // Point
		getDefaultDpi(), // Inch
		getDefaultDpi() / ((float)300), // Document
		getDefaultDpi() / 25.4f // Millimeter
	};

	/**
	 * Returns the shared array itself, so a caller that writes into it changes the scaling for
	 * every context.
	 */
	public static final float[] getUnitScales() { return unitScales; }

    /**
     * Starts with opacity 1, the Display unit (scale 1) and a fresh Matrix2 as the transform state
     * that restoreTransform later installs.
     */
    protected GraphicsContext2(Graphics2D graphics) {
        this.opacity = 1;
        this.unitIndex = 1; // display
        this.graphics = graphics;
        this.transformState = new Matrix2();
    }

	public Graphics2D getGraphics2() {
		return this.graphics;
	}

	public static int getDefaultDpi() { return 96; }

    public void setColor(Color color)
    {
        throw new NotSupportedException("");
    }

	public void dispose() {
		this.release();
	}
	public void release() {
		this.graphics.finalize();
	}

	/**
	 * The int casts truncate float positions and sizes, so 10.9 becomes 10.
	 */
	public void drawImage(GuidValue image, float x, float y, float width, float height) {
		this.graphics.drawImage(image.getImage(), (int)x, (int)y, (int)width, (int)height, null);
	}
	public void drawImage(GuidValue image, PathPoint destPoint) {
		this.graphics.drawImage(image.getImage(), destPoint.getX(), destPoint.getY(), null);
	}
	public void drawImage(GuidValue image, int x, int y) {
		this.graphics.drawImage(image.getImage(), x, y, null);
	}
	public void drawImage(GuidValue image, Bounds destPoint) {
		this.drawImage(image, destPoint.getX(), destPoint.getY());
	}
	/**
	 * This Graphics.drawImage overload takes two corner points per rectangle, so getRight and
	 * getBottom are the second corner, not width and height. A source rect at x 10 with width 20
	 * copies pixels 10 to 30 into the destination.
	 */
	public void drawImage(GuidValue image, RectF destRect, RectF srcRect, int unit) {
		this.graphics.drawImage(image.getImage(),
				(int)destRect.getX(), (int)destRect.getY(), (int)destRect.getRight(), (int)destRect.getBottom(),
				(int)srcRect.getX(), (int)srcRect.getY(), (int)srcRect.getRight(), (int)srcRect.getBottom(), null);
	}
	public void drawImage(GuidValue image, Bounds destRect, Bounds srcRect, int unit) {
		this.graphics.drawImage(image.getImage(),
				destRect.getX(), destRect.getY(), destRect.getRight(), destRect.getBottom(),
				srcRect.getX(), srcRect.getY(), srcRect.getRight(), srcRect.getBottom(), null);
	}
	public void drawImageUnsupported(GuidValue image, int x, int y) {
		throw new NotSupportedException("");
	}
    public void drawRectangle(Pen2 pen, Bounds rect) {
		this.graphics.drawRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	public void drawString(String text, Border2 textFont, Brush2 brush, RectF bounds, RenderHints renderHints) {
		drawString(text, textFont, brush, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), renderHints);
	}
	public void drawString(String text, Border2 textFont, Brush2 brush, float x, float y, RenderHints renderHints) {
		drawString(text, textFont, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, renderHints);
	}
	public void drawString(String text, Border2 textFont, Brush2 brush, PointF2 position) {
		drawString(text, textFont, brush, position.getX(), position.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
	}
	/**
	 * Throws IllegalArgumentException for a null brush or font before it touches the graphics
	 * state. An infinite width or height means no limit, and the overloads without a box pass
	 * positive infinity for both.
	 */
	private void drawString(String s, Border2 font, Brush2 brush, float x, float y, float width, float height, RenderHints renderHints) {
		if (brush == null) {
			throw new IllegalArgumentException("brush");
		}

		if (font == null) {
			throw new IllegalArgumentException("font");
		}

		// Alignment 0 leaves x and y as given. Otherwise the offset is the box size minus the
		// measured size. With an infinite width both margins are zero, so the offset is the
		// negative measured size. Horizontal example: box height 100 and measured height 40 give
		// an offset of 60. Alignment 1 adds 30 to y, any other alignment adds 60, and the height
		// shrinks to 40 when the width is finite.
		if (renderHints != null && renderHints.getAlignment() != 0) {
			SizeF2 renderedSize = measureStringInternal(s, font, renderHints, width, height, null);
			float horizontalMargin = width;
			float verticalMargin = height;
			if (FloatUtil.isInfinite(width)) {
				verticalMargin = horizontalMargin = 0;
			}

			float offset = renderHints.isVertical()
				? horizontalMargin - renderedSize.getWidth()
				: verticalMargin - renderedSize.getHeight();
			// alignment 1 centres the text, other alignments move it by the whole free space
			float shift = offset;
			if(renderHints.getAlignment() == 1) {
				shift = offset / 2f;
			}

			if (renderHints.isVertical()) {
				// Vertical text that is extended and uses alignment 2 keeps its x; every other
				// vertical case is shifted.
				if (!renderHints.isExtended() || renderHints.getAlignment() != 2) {
					x += shift;
				}

				if (!FloatUtil.isInfinite(width)) {
					width -= offset;
				}
			} else {
				y += shift;
				if (!FloatUtil.isInfinite(width)) {
					height -= offset;
				}
			}
		}

		// The previous paint, font, transform and clip are saved and put back in nested finally
		// blocks, in reverse order. A failure in TextLayout or in line drawing therefore still
		// leaves the Graphics2D as the caller had it.
		Paint oldPaint = this.graphics.getPaint();
		this.graphics.setPaint(brush.getPaint());
		Font oldNativeFont = this.graphics.getFont();
		this.graphics.setFont(font.getFont());

		try {
			AffineTransform oldTransform = this.graphics.getTransform();
			try {
				// When noClip is true the drawing is clipped to the box. An infinite width or
				// unbounded hints skip clipping. Graphics2D.clip intersects with the existing clip
				// rather than replacing it.
				boolean noClip = !FloatUtil.isInfinite(width) &&
					(renderHints == null || !renderHints.isUnbounded());
				Shape oldClip = null;
				if(noClip) {
					oldClip = this.graphics.getClip();
					this.graphics.clip(new Rectangle2D.Float(x, y, width, height));
				}
				try {
					// The layout transform is concatenated onto the current one. Each line is
					// drawn at the origin times the unit scale: x 1 with the Inch index 4 becomes
					// 96. A unitIndex outside 0 to 6 throws ArrayIndexOutOfBoundsException here.
					TextLayout tl = new TextLayout(s, font, renderHints, width, height, this.graphics);
					this.graphics.transform(tl.getTransform());
					for(TextLine line = tl.nextLine(); line != null; line = tl.nextLine()) {
						line.draw(this.graphics, x * unitScales[unitIndex], y * unitScales[unitIndex]);
					}
				} finally {
					if(noClip) {
						this.graphics.setClip(oldClip);
					}
				}
			} finally {
				this.graphics.setTransform(oldTransform);
			}
		} finally {
			this.graphics.setPaint(oldPaint);
			this.graphics.setFont(oldNativeFont);
		}
	}
    public void fillRectangle(Brush2 brush, RectF bounds)
    {
    	this.fillRectangle(brush, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }
     /**
      * The brush paint stays set on the Graphics2D after the fill, so later draws that set no
      * paint of their own reuse it.
      */
     public void fillRectangle(Brush2 brush, float x, float y, float width, float height)
    {
         this.graphics.setPaint(brush.getPaint());
         this.graphics.fill(new Rectangle2D.Float(x, y, width, height));
    }
     /**
      * The new context draws straight into the image's own Graphics, sized to the image's width
      * and height.
      */
     public static GraphicsContext2 fromImage(GuidValue guidValue) {
    	 return new Graphics2DContext((Graphics2D) guidValue.getImage().getGraphics(), guidValue.getWidth(), guidValue.getHeight());
    }

	public float getResolution() {
		return (float)getDefaultDpi();
	}

    public SizeF2 measureString(String text, Border2 font) {
		return this.measureStringInternal(text, font, (RenderHints)null, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }
    public SizeF2 measureString(String text, Border2 font, SizeF2 layoutArea) {
		return this.measureString(text, font, layoutArea, null);
	}
    public SizeF2 measureString(String text, Border2 font, PointF2 layoutArea, RenderHints renderHints) {
		return this.measureStringInternal(text, font, renderHints, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
	}
	public SizeF2 measureString(String text, Border2 font, SizeF2 layoutArea, RenderHints renderHints) {
    	return this.measureStringInternal(text, font, renderHints, layoutArea.getWidth(), layoutArea.getHeight(), null);
	}
	public SizeF2 measureString(String text, Border2 font, int width, RenderHints renderHints) {
    	return this.measureStringInternal(text, font, renderHints, width, Float.POSITIVE_INFINITY, null);
	}
	/**
	 * Lays the text out with the resolved font and returns the widest line by the layout height,
	 * swapped for vertical text. A non-null codePointsFitted needs at least two slots, for line
	 * count and then character count, and both are zeroed first. Any Throwable, including one from
	 * font lookup, yields the requested width and height, which may be infinite.
	 */
	private final SizeF2 measureStringInternal(String text, Border2 font, RenderHints renderHints, float width,
												float height, int[] codePointsFitted) {
		try {
			if(codePointsFitted != null) {
				codePointsFitted[0] = 0;
				codePointsFitted[1] = 0;
			}
			String resolvedFontName = GraphicsContext2.resolveFontName(text, font.getFamily().getName(), font.getStyle());
			Border2 nativeFont = new Border2(resolvedFontName, font.getSize(), font.getStyle());
			TextLayout tl = new TextLayout(text, nativeFont, renderHints, width, height, this.graphics);

			float maxLineWidth = 0;
			int lineCount = 0;

			for(TextLine line = tl.nextLine(); line != null; line = tl.nextLine()) {
				lineCount++;
				float lineWidth = line.getWidth();
				if(lineWidth > maxLineWidth) {
					maxLineWidth = lineWidth;
				}
			}
			// A layout that yields no lines measures 0 by 0 and leaves the fitted counts at zero.
			if(lineCount == 0) {
				return SizeF2.empty();
			}
			float totalHeight = tl.getHeight();
			if(renderHints != null && renderHints.isVertical()) {
				float temp = totalHeight;
				totalHeight = maxLineWidth;
				maxLineWidth = temp;
			}
			// Unless the hints are unbounded, the result is clamped to the box, so a 150 wide line
			// in a 100 wide box reports 100.
			if( renderHints == null || !renderHints.isUnbounded() ) {
				if(maxLineWidth > width) {
					maxLineWidth = width;
				}
				if(totalHeight > height) {
					totalHeight = height;
				}
			}
			if(codePointsFitted != null) {
				codePointsFitted[0] = lineCount;
				codePointsFitted[1] = tl.getCharCount();
			}

			// A single character in the Symbol font gets 3 extra units of width.
			if(resolvedFontName.equals("Symbol") && text.length() == 1) {
				maxLineWidth += 3;
			}
			return new SizeF2(maxLineWidth, totalHeight);
		} catch(Throwable e) {
			return new SizeF2(width, height);
		}
	}

	/**
	 * Keeps the requested font when the provider has it for this style and text. Otherwise it
	 * tries the substitutor's fallback, then the provider's own match for the style and text, and
	 * finally the default font name. Null text is treated as empty, so the lookups always receive
	 * a string.
	 */
	public static String resolveFontName(String text, String fontName, int fontStyle) throws Exception {
		if(text == null) {
			text = "";
		}
		FontList fontList = FontConfigContext.getFontProvider();
		String resolvedFontName;
		if(fontList.isAvailable(fontName, fontStyle, text)) {
			resolvedFontName = fontName;
		} else {
			FontSubstitutor fs = new FontSubstitutor();
			resolvedFontName = fs.findFallbackFont(fontName, fontStyle, text);
			if(resolvedFontName == null) {
				Evaluable finalFallback = fontList.find(fontStyle, text);
				if(finalFallback != null) {
					resolvedFontName = finalFallback.evaluate();
				} else {
					// One more nasty failback
					resolvedFontName = FontDefaults.DEFAULT.getName();
				}
			}
		}
		return resolvedFontName;
	}

	public void setEffect(GraphicsState state) {
    }

	public GraphicsState getEffect() {
		return null;
	}
	/**
	 * Concatenates onto the current transform, so repeated calls multiply: scale(2, 2) twice gives
	 * 4.
	 */
	public void scale(float scaleX, float scaleY) {
		this.graphics.scale(scaleX, scaleY);
	}

	/**
	 * Has no range check; a value outside the unitScales indices fails later, when text is drawn.
	 */
	public void setUnitIndex(int unitIndex) {
		this.unitIndex = unitIndex;
	}

	public void setAntiAliasing(int mode) { }
	public void setTextAntiAliasing(int mode) { }

	/**
	 * setTransform replaces the whole Graphics2D transform with the one held in transformState,
	 * rather than concatenating, so any scale applied since is discarded.
	 */
	public void restoreTransform(Matrix2 newMatrix) {
		newMatrix.setState(this.transformState);
		this.graphics.setTransform(this.transformState.getTransform());
	}

	public void setRenderingHints(Map<RenderingHints.Key, Object> hints) {
    	this.graphics.setRenderingHints(hints);
	}

	public void setRenderingHint(RenderingHints.Key key, Object value) {
		this.graphics.setRenderingHint(key, value);
	}

}
