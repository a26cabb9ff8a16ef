/*
 * Exposes a line's visual settings by handing nearly every getter and setter straight to the
 * owning LineFormat3. Apart from the owner reference, the only state kept here is two lazily
 * created caches, fill and lineInfo. Colour accessors convert between java.awt.Color and
 * ColorValue2 on the way through, and the transparency and opacity setters call checkRange before
 * writing. The FillFormatAccessor members fetch the owner's stroke fill through findStrokeFill,
 * which calls setGradient(this) on it; they then read that fill, replace it through setFill, or
 * throw for operations a stroke does not support. getLineInfo packs the arrow, cap and weight
 * settings into a LineInfo that is built once and then reused.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.LineInfo;
import com.belvovio.editor.internal.support.internal.ResolvedStyle;

/**
 * Enables access to the stroke fill of the line and connector.
 */
public class Stroke implements FillFormatAccessor
{
	/**
	 * Returns or sets a boolean value indicating whether the line is visible.
	 */
	public boolean getOn()
	{
		// Alias of getVisible: both read the owner's stroke visibility, so getOn and getVisible
		// cannot disagree.
		return getVisible();
	}

	public void setOn(boolean value)
	{
		setVisible(value);
	}

	/**
	 * Line format that holds all stroke state; it is assigned only by the package-private
	 * constructor and is read by nearly every accessor.
	 */
	private LineFormat3 owner;

	Stroke(LineFormat3 owner)
	{
		this.owner = owner;
	}

	/**
	 * Returns or sets the line color.
	 */
	public java.awt.Color getColor()
	{
		// Returns the same value as getForeColor; getColor2 maps to the back colour in the same
		// way.
		return getForeColor();
	}

	public void setColor(java.awt.Color value)
	{
		setForeColor(value);
	}

	/**
	 * Returns or sets the second line color for double, triple, and thick-between-thin strokes.
	 */
	public java.awt.Color getColor2()
	{
		return getBackColor();
	}

	public void setColor2(java.awt.Color value)
	{
		setBackColor(value);
	}

	/**
	 * Returns or sets  a fill color of the autoshape used for the stroke.
	 */
	public java.awt.Color getForeColor()
	{
		// Converts the owner's stored ColorValue2 to an AWT colour on each call, so the result
		// reflects the stored value at the time of the call.
		return getForeColorValue().toColor();
	}

	public void setForeColor(java.awt.Color value)
	{
		// Wraps the AWT colour in a ColorValue2 before storing it on the owner; setBackColor does
		// the same for the second colour.
		setForeColorValue(com.belvovio.editor.internal.support.internal.ColorValue2.fromColor(value));
	}

	/**
	 * Returns or sets a fill background color of the autoshape used for the stroke.
	 */
	public java.awt.Color getBackColor()
	{
		return getBackColorValue().toColor();
	}

	public void setBackColor(java.awt.Color value)
	{
		setBackColorValue(com.belvovio.editor.internal.support.internal.ColorValue2.fromColor(value));
	}

	/**
	 * Returns or sets a boolean value that represents whether the line is visible.
	 */
	public boolean getVisible()
	{
		return owner.getStrokeVisible();
	}

	public void setVisible(boolean value)
	{
		owner.setStrokeVisible(value);
	}

	/**
	 * Returns or sets transparency of the line. Value should be in range [0, 1].
	 */
	public double getTransparency()
	{
		return owner.getStrokeTransparency();
	}
	
	public void setTransparency(double value)
	{
		// checkRange guards the 0 to 1 range before the value reaches the owner.
		com.belvovio.editor.internal.support.internal.MapUtil.checkRange(value, 0d, 1d, "Transparency");
		owner.setStrokeTransparency(value);
	}

	/**
	 * Returns or sets the width of the line.
	 */
	public double getWeight() { return owner.getWeight(); }
	
	public void setWeight(double value) { owner.setWeight(value); }

	/**
	 * Returns or sets the type of the line-dashing style to be applied to the line.
	 */
	public int getDashStyle() { return owner.getDashStyle(); }

	public void setDashStyle(int value) { owner.setDashStyle(value); }

	/**
	 * Returns or sets the value indicating how line junctions of the autoshape stroke are drawn.
	 */
	public int getJoinStyle() { return owner.getJoinStyle(); }

	public void setJoinStyle(int value) { owner.setJoinStyle(value); }

	/**
	 * Returns or sets the value indicating the cap style to be applied to the line end.
	 */
	public int getEndCap() { return owner.getEndCap(); }

	public void setEndCap(int value) { owner.setEndCap(value); }

	/**
	 * Returns or sets the style of line.
	 */
	public int getLineStyle() { return owner.getLineStyle(); }

	public void setLineStyle(int value) { owner.setLineStyle(value); }

	/**
	 * Returns or sets the type of the arrow at the beginning of a line of an AutoShape.
	 */
	public int getStartArrowType() { return owner.getStartArrowType(); }

	public void setStartArrowType(int value) { owner.setStartArrowType(value); }

	/**
	 * Returns or sets the type of the arrow at the end of a line of an AutoShape.
	 */
	public int getEndArrowType() { return owner.getEndArrowType(); }

	public void setEndArrowType(int value) { owner.setEndArrowType(value); }

	/**
	 * Returns or sets the width of the arrow at the beginning of a line of an AutoShape.
	 */
	public int getStartArrowWidth() { return owner.getStartArrowWidth(); }

	public void setStartArrowWidth(int value) { owner.setStartArrowWidth(value); }

	/**
	 * Returns or sets the length of the arrow at the beginning of a line of an AutoShape.
	 */
	public int getStartArrowLength() { return owner.getStartArrowLength(); }

	public void setStartArrowLength(int value) { owner.setStartArrowLength(value); }

	/**
	 * Returns or sets the width of the arrow at the end of a line of an AutoShape.
	 */
	public int getEndArrowWidth() { return owner.getEndArrowWidth(); }

	public void setEndArrowWidth(int value) { owner.setEndArrowWidth(value); }

	/**
	 * Returns or sets the length of the arrow at the end of a line of an AutoShape.
	 */
	public int getEndArrowLength() { return owner.getEndArrowLength(); }

	public void setEndArrowLength(int value) { owner.setEndArrowLength(value); }

	/**
	 * Returns or sets opacity of the line. Value should be in range [0, 1].
	 */
	public double getOpacity(){
		// Opacity is derived rather than stored: a transparency of 0.25 reads as an opacity of
		// 0.75.
		return 1.0 - getTransparency();
	}
	public void setOpacity(double value){
		// Keeping opacity within 0 to 1 also keeps 1 - value within 0 to 1, so the check in
		// setTransparency passes; setOpacity(0.2) stores a transparency of about 0.8.
		com.belvovio.editor.internal.support.internal.MapUtil.checkRange(value, 0d, 1d, "Opacity");
		setTransparency(1.0 - value);
	}

	/**
	 * Returns image data.
	 */
	public byte[] getImageBytes() throws Exception
	{
		// The bytes come straight from the owner, and this method passes on whatever the owner's
		// retrieval throws.
		return owner.getStrokeImageBytes();
	}

	/**
	 * Fill wrapper around this stroke, created on first request and returned by every later
	 * getFill call.
	 */
	private Fill fill;

	/**
	 * Provides properties and methods for fill formatting. 
	 */
	public Fill getFill()
	{
		if (fill == null)
		{
			fill = new Fill(this);
		}

		return fill;
	}

	// FillFormat
	/**
	 * Fills the stroke with a solid color.
	 */
	@Override
	@ReservedForInternalUse
	@Deprecated
	public void solid()
	{
		ShapeElement2 fill;
		// When there is no stroke fill, the call only turns the line on and leaves the fill
		// absent.
		if ((fill = findStrokeFill(false)) == null)
		{
			setVisible(true);
			return;
		}

		// A fill whose getType7 is 5 is kept unchanged; any other fill is replaced with a fresh
		// ShadingReference through createDefaultFill.
		if (fill.getType7() == 5)
			return;

		createDefaultFill();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getPresetTexture()
	{
		// A stroke fill takes no textures or patterns, so getPresetTexture, getPatternType,
		// presetTextured and patterned all throw IllegalStateException.
		throw new IllegalStateException("Preset texture cannot be applied to Stroke.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getPatternType()
	{
		throw new IllegalStateException("Pattern cannot be applied to Stroke.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void presetTextured(int presetTexture)
	{
		throw new IllegalStateException("Preset texture cannot be applied to Stroke.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void patterned(int pattern)
	{
		throw new IllegalStateException("Pattern cannot be applied to Stroke.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void twoColorGradient(int style, int variant)
	{
		ShapeElement2 fill;
		// Starts from copies of the current fill's primary and secondary colours; a missing fill
		// or a missing colour falls back to a value built from ColorValue2.EMPTY.
		ColorValue color1 = (fill = findStrokeFill(false)) != null && fill.getPrimaryFill() != null ? fill.getPrimaryFill().copy() : ColorValue.fromColor(com.belvovio.editor.internal.support.internal.ColorValue2.EMPTY);
		ColorValue color2 = fill != null && fill.getSecondaryFill() != null ? fill.getSecondaryFill().copy() : ColorValue.fromColor(com.belvovio.editor.internal.support.internal.ColorValue2.EMPTY);

		// The gradient gets the owner's theme provider and is installed through setFill, which
		// checks its type before storing it.
		GradientFillFormat fillFormat = new GradientFillFormat(color1, color2, style, variant, owner.getStrokeThemeProvider());
		setFill(fillFormat);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void oneColorGradient(int style, int variant, double degree)
	{
		ShapeElement2 fill;
		ColorValue color1 = (fill = findStrokeFill(false)) != null && fill.getPrimaryFill() != null ? fill.getPrimaryFill().copy() : ColorValue.fromColor(com.belvovio.editor.internal.support.internal.ColorValue2.EMPTY);
		// The second colour starts as a copy of the first and changes only when degree differs
		// from 0.5, so a degree of 0.5 yields two equal colours.
		ColorValue color2 = color1.copy();
	
		if (!com.belvovio.editor.internal.support.internal.NumberUtil.isEqual(degree, 0.5))
		{
			LumModTransform lum = new LumModTransform();
			final LuminanceOffsetEffect lumOffset = new LuminanceOffsetEffect();
	
			// Above 0.5 the luminance is scaled up with no offset: a degree of 0.75 gives a
			// modulation of 1.5 and an offset of 0.
			if (com.belvovio.editor.internal.support.internal.NumberUtil.isGreater(degree, 0.5))
			{
				lum.setValue(degree * 2);
				lumOffset.setValue(0d);
			}
			else
			{
				// Below 0.5 the modulation and offset add up to 1: a degree of 0.25 gives a
				// modulation of (1 - 0.25) * 2 = 1.5 and an offset of 1 - 1.5 = -0.5.
				lum.setValue((1 - degree) * 2);
				lumOffset.setValue(1 - lum.getValue());
			}
	
			// Appends the modulation and then the offset to the second colour's modifier list, in
			// that order.
			com.belvovio.editor.internal.support.internal.ListUtil.add(color2.getModifiers(), lum);
			com.belvovio.editor.internal.support.internal.ListUtil.add(color2.getModifiers(), lumOffset);
		}
	
		GradientFillFormat fillFormat = new GradientFillFormat(color1, color2, style, variant, owner.getStrokeThemeProvider());
		setFill(fillFormat);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setImage(byte[] image)
	{
		throw new IllegalStateException("SetImage cannot be applied to a fill of the Stroke.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFill(FillFormat2 fillFormat)
	{
		ShapeElement2 fill;
		// Accepts only a ShapeElement2 whose getType7 is 5, 1 or 3; null and any other object are
		// rejected before the owner is touched.
		if ((fill = com.belvovio.editor.internal.support.internal.MapUtil.tryCast(fillFormat, ShapeElement2.class)) == null ||
			fill != null && fill.getType7() != 5 && fill.getType7() != 1 && fill.getType7() != 3)
		{
			throw new IllegalStateException("Invalid fill type for this object.");
		}

		// setGradient(this) runs before the fill is stored, the same step findStrokeFill and
		// createDefaultFill take.
		fill.setGradient(this);

		owner.setStrokeFill(fill);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public double getTransparency(ColorValue color)
	{
		// A colour with no alpha modifier counts as fully opaque, with a transparency of 0; an
		// alpha of 0.3 gives a transparency of 0.7.
		if (color.getAlphaModifier() == null)
			return 0.0;

		return 1.0 - color.getAlphaModifier().getValue();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setTransparency(ColorValue color, double value)
	{
		// Stores the inverse of the transparency as alpha: a transparency of 0.4 becomes an alpha
		// of 0.6.
		color.setAlpha(1.0 - value);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public java.awt.Color getFilledColor()
	{
		// Yields the owner's stroke fore colour, or the transparent colour while the stroke is
		// hidden.
		return getFillableForeColor();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFilledColor(java.awt.Color value)
	{
		setFillableForeColor(value);
	}

	@ReservedForInternalUse
	@Deprecated
	public boolean getOldOn()
	{
		// Reads the same owner flag as getVisible and getOn.
		return getFillableVisible();
	}

	@ReservedForInternalUse
	@Deprecated
	public void setOldOn(boolean value)
	{
		setFillableVisible(value);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public double getOldOpacity()
	{
		// Reads the owner's stroke transparency; the setter below turns an opacity of 0.9 into a
		// stored transparency of 0.1.
		return 1.0 - getFillableTransparency();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setOldOpacity(double value)
	{
		setFillableTransparency(1.0 - value);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public byte[] getFillableImageBytes()
	{
		return null;
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getTextureAlignment()
	{
		return 9;
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setTextureAlignment(int value)
	{
		throw new IllegalStateException("TextureAlignment cannot be applied to Stroke.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public double getGradientAngle()
	{
		ShapeElement2 fill;
		// Without a stroke fill the angle reads as 0; otherwise it is the fill's getScale value.
		if ((fill = findStrokeFill(false)) == null) return 0;
		return fill.getScale();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setGradientAngle(double value)
	{
		ShapeElement2 fill;
		// When there is no fill the setter does nothing and does not create one.
		if ((fill = findStrokeFill(false)) != null)
			fill.setScale(value);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getGradientVariant()
	{
		ShapeElement2 fill;
		// The defaults for a missing fill differ by member: the variant is 0 here,
		// getGradientStyle returns -1 and getFillType returns 0.
		if ((fill = findStrokeFill(false)) == null)
			return 0;

		return fill.getGradientVariant();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getGradientStyle()
	{
		ShapeElement2 fill;
		if ((fill = findStrokeFill(false)) == null)
			return -1;

		return fill.getGradientStyle();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public GradientStopCollection getGradientStops()
	{
		GradientFillFormat fillFormat;
		// Only a GradientFillFormat has stops; a missing fill or a fill of another class throws
		// IllegalStateException.
		if ((fillFormat = com.belvovio.editor.internal.support.internal.MapUtil.tryCast(findStrokeFill(false), GradientFillFormat.class)) == null)
			throw new IllegalStateException("Object doesn't support this action.");

		return fillFormat.getStopCollection();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public java.awt.Color getFillableForeColor()
	{
		// While visible, returns a converted copy of the owner's colour; while hidden, returns the
		// transparent colour whatever colour is stored.
		if (getFillableVisible())
			return owner.getStrokeForeColor().copy().toColor();

		return com.belvovio.editor.internal.support.internal.ColorValue2.TRANSPARENT.toColor();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFillableForeColor(java.awt.Color value)
	{
		// The colour is written even while the stroke is hidden, and the getter shows it once
		// visibility is turned back on.
		owner.setStrokeForeColor(com.belvovio.editor.internal.support.internal.ColorValue2.fromColor(value));
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public java.awt.Color getFillableBackColor()
	{
		if (getFillableVisible())
			return owner.getStrokeBackColor().copy().toColor();

		return com.belvovio.editor.internal.support.internal.ColorValue2.TRANSPARENT.toColor();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFillableBackColor(java.awt.Color value)
	{
		owner.setStrokeBackColor(com.belvovio.editor.internal.support.internal.ColorValue2.fromColor(value));
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getFillableForeThemeColor()
	{
		// Every theme-colour and tint-and-shade accessor throws UnsupportedOperationException for
		// a stroke.
		throw new UnsupportedOperationException();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFillableForeThemeColor(int value)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getFillableBackThemeColor()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFillableBackThemeColor(int value)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public double getFillableForeTintAndShade()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFillableForeTintAndShade(double value)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public double getFillableBackTintAndShade()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFillableBackTintAndShade(double value)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public boolean getFillableVisible()
	{
		return owner.getStrokeVisible();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFillableVisible(boolean value)
	{
		owner.setStrokeVisible(value);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public double getFillableTransparency()
	{
		return owner.getStrokeTransparency();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFillableTransparency(double value)
	{
		owner.setStrokeTransparency(value);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public boolean getRotateWithObject()
	{
		// Both RotateWithObject accessors throw IllegalStateException for a stroke.
		throw new IllegalStateException("Object doesn't support this action.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setRotateWithObject(boolean value)
	{
		throw new IllegalStateException("Object doesn't support this action.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getFillType()
	{
		ShapeElement2 fill;
		if ((fill = findStrokeFill(false)) == null)
			return 0;

		return fill.getFillType();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public ThemeStyleProvider getFillableThemeProvider()
	{
		return owner.getStrokeThemeProvider();
	}

	/**
	 * Returns the owner's current stroke fill, or null when there is none, after calling
	 * setGradient(this) on it so every caller gets the fill in the same state.
	 */
	private ShapeElement2 findStrokeFill(boolean isFillMachineGeneratedOnly)
	{
		ShapeElement2 fill;
		if ((fill = owner.getStrokeFill()) == null)
		{
			return null;
		}

		fill.setGradient(this);

		return fill;
	}

	private ShapeElement2 createDefaultFill()
	{
		// Installs a fresh ShadingReference as the owner's stroke fill, replacing whatever fill
		// was there before.
		ShapeElement2 fill = new ShadingReference();
		owner.setStrokeFill(fill);

		fill.setGradient(this);

		return fill;
	}

	/**
	 * Package-level access to the raw ColorValue2 values, with no AWT conversion.
	 */
	final ColorValue2 getForeColorValue() { return owner.getStrokeForeColor(); }

	final void setForeColorValue(ColorValue2 value) { owner.setStrokeForeColor(value); }

	final ColorValue2 getBackColorValue() { return owner.getStrokeBackColor(); }

	private void setBackColorValue(ColorValue2 value) { owner.setStrokeBackColor(value); }

	final int getLineFillType()
	{
		return owner.getLineFillType();
	}

	// Built lazily from the arrow, cap and weight settings.
	final LineInfo getLineInfo()
	{
		// Built on the first call and cached in lineInfo; later calls return that same object.
		if (lineInfo == null)
		{
			buildLineInfo();
		}

		return lineInfo;
	}

	final boolean hasArrows()
	{
		// hasArrows is false only when both arrow types are 0; any other value at either end
		// counts as an arrow.
		if (getStartArrowType() != 0 || getEndArrowType() != 0)
		{
			return true;
		}

		return false;
	}

	/**
	 * Cache behind getLineInfo; it stays null until the first build.
	 */
	private LineInfo lineInfo;

	private void buildLineInfo()
	{
		final ResolvedStyle startArrow = new ResolvedStyle();
		// Each arrow value goes through a validating mapper, so an out-of-range type, length or
		// width throws IllegalArgumentException while the LineInfo is being built.
		startArrow.setType(toArrowType(getStartArrowType()));
		startArrow.setLength(toArrowLength(getStartArrowLength()));
		startArrow.setWidth(toArrowWidth(getStartArrowWidth()));

		final ResolvedStyle endArrow = new ResolvedStyle();
		endArrow.setType(toArrowType(getEndArrowType()));
		endArrow.setLength(toArrowLength(getEndArrowLength()));
		endArrow.setWidth(toArrowWidth(getEndArrowWidth()));

		final int lineEndCap = toLineCap(getEndCap());
		// The weight is narrowed from double to float for LineInfo.
		final float lineWeight = (float)getWeight();

		lineInfo = new LineInfo(startArrow, endArrow, lineEndCap, lineWeight);
	}

	private static int toArrowType(int value)
	{
		// Maps 0 through 5 to themselves; any other value throws IllegalArgumentException.
		switch (value)
		{
			case 0:
				return 0;

			case 1:
				return 1;

			case 2:
				return 2;

			case 3:
				return 3;

			case 4:
				return 4;

			case 5:
				return 5;

			default:
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: type");
		}
	}

	private static int toArrowWidth(int value)
	{
		// Accepts 0, 1 and 2 unchanged; toArrowLength uses the same range.
		switch (value)
		{
			case 0:
				return 0;

			case 1:
				return 1;

			case 2:
				return 2;

			default:
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: width");
		}
	}

	private static int toArrowLength(int value)
	{
		switch (value)
		{
			case 0:
				return 0;

			case 1:
				return 1;

			case 2:
				return 2;

			default:
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: length");
		}
	}

	private static int toLineCap(int value)
	{
		// Unlike the arrow mappers, this one reorders its input: 0 becomes 2, 1 becomes 0 and 2
		// becomes 1.
		switch (value)
		{
			case 0:
				return 2;

			case 1:
				return 0;

			case 2:
				return 1;

			default:
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: endCap");
		}
	}
}
