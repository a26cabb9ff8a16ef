/*
 * Holds the visual style of a text item: background and text colours, a background pattern, font
 * family, size in points, font style, an item type and a fixed flag. Colours are kept as
 * DrawingColor values that pass through copy() on every get and set, and AWT Color accessors
 * convert on top of them. Factory methods build plain and heading presets. findByItemType looks a
 * style up in one or two lists, and getFont resolves the settings through FontCache.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.shaded.engine.model.private_.drawing.DrawingColor;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.shaded.engine.model.private_.drawing.FontFormat;
import com.belvovio.editor.internal.shaded.engine.model.private_.fonts.FontFactory;
import com.belvovio.editor.internal.shaded.engine.model.private_.graphics.Brush;
import com.belvovio.editor.internal.shaded.engine.model.private_.graphics.GraphicsFont;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.awt.Color;
import java.util.Iterator;

/**
 * Defines style for text entries (labels, etc.)
 * 
 */
public class TextStyle
{
	/**
	 * Both constructors replace these starting objects with copies of the default background and
	 * text colours.
	 */
	private DrawingColor background = new DrawingColor();
	private int backgroundPattern;
	private DrawingColor color = new DrawingColor();
	private boolean fixed;
	private FontFamily fontFamily;
	private int fontStyle;
	private int itemType;
	private float sizeInPoints;

	/**
	 * Created on the first call to getSharedDefaultFormat and then reused by every TextStyle built
	 * with the no-argument constructor.
	 */
	private static FontFormat sharedDefaultFormat;
	/**
	 * Set once at construction; copy() hands it to the new instance, so a copy starts from the
	 * same format.
	 */
	private final FontFormat defaultFormat;

	/**
	 * Fills in the default values before it assigns defaultFormat. The font style stays 0 here,
	 * while the package constructor takes it from the format.
	 */
	public TextStyle()
	{
		setBackgroundData(DrawingColor.getDefaultBackground().copy());
		setBackgroundPattern(1);
		setColorData(DrawingColor.getDefaultText().copy());
		setSizeInPoints(getDefaultSize());
		setFontFamilyValue(DefaultFonts.getFamily());
		defaultFormat = getSharedDefaultFormat();
	}

	/**
	 * Reads family, size and style from format, so format must not be null.
	 */
	TextStyle(FontFormat format)
	{
		setBackgroundData(DrawingColor.getDefaultBackground().copy());
		setBackgroundPattern(1);
		setColorData(DrawingColor.getDefaultText().copy());
		defaultFormat = format;
		setFontFamilyValue(defaultFormat.getFamily());
		setSizeInPoints(defaultFormat.getSize());
		setFontStyle(defaultFormat.getStyle());
	}

	/**
	 * The copy's font family, size and style come from defaultFormat through the constructor, not
	 * from this instance; colours, pattern, item type and the fixed flag are carried over.
	 */
	final TextStyle copy()
	{
		TextStyle copy = new TextStyle(defaultFormat);
		copy.setColorData(getColorData().copy());
		copy.setBackgroundData(getBackgroundData().copy());
		copy.setBackgroundPattern(getBackgroundPattern());
		copy.setItemType(getItemType());
		copy.setFixed(isFixed());
		return copy;
	}

	public final Color getBackgroundColor()
	{
		return DrawingColor.toAwtColor(getBackgroundData());
	}

	public final void setBackgroundColor(Color value)
	{
		setBackgroundData(DrawingColor.fromAwtColor(value));
	}

	/**
	 * Returns a copy() of the field rather than the field itself, and setBackgroundData below
	 * stores a copy() as well; the colour accessors work the same way.
	 */
	DrawingColor getBackgroundData()
	{
		return background.copy();
	}

	void setBackgroundData(DrawingColor value)
	{
		background = value.copy();
	}

	public final int getBackgroundPattern()
	{
		return backgroundPattern;
	}

	public final void setBackgroundPattern(int value)
	{
		backgroundPattern = value;
	}

	public final Color getColor()
	{
		return DrawingColor.toAwtColor(getColorData());
	}

	public final void setColor(Color value)
	{
		setColorData(DrawingColor.fromAwtColor(value));
	}

	DrawingColor getColorData()
	{
		return color.copy();
	}

	void setColorData(DrawingColor value)
	{
		color = value.copy();
	}

	final boolean isFixed()
	{
		return fixed;
	}

	private void setFixed(boolean value)
	{
		fixed = value;
	}

	/**
	 * Always uses the default family name, whatever an instance's settings are, and takes the size
	 * in pixels rather than in points.
	 */
	static GraphicsFont createFont(float sizeInPixels, int fontStyle)
	{
		String family = DefaultFonts.getFamily().getName();
		return FontFactory.getInstance().createFont(family, sizeInPixels, fontStyle);
	}

	/**
	 * On the first call it builds the format from the default family and the default size of 8,
	 * and every later call returns that cached format.
	 */
	static FontFormat getSharedDefaultFormat()
	{
		FontFormat format = sharedDefaultFormat;
		if (format == null)
		{
			format = sharedDefaultFormat = new FontFormat(DefaultFonts.getFamily(), getDefaultSize(),
					0, 3);
		}
		return format;
	}

	static float getDefaultSize()
	{
		return 8.0F;
	}

	/**
	 * Same settings as the no-argument constructor, with the fixed flag set as well.
	 */
	static TextStyle createPlain()
	{
		TextStyle result = new TextStyle();
		result.setColorData(DrawingColor.getDefaultText().copy());
		result.setSizeInPoints(getDefaultSize());
		result.setFixed(true);
		return result;
	}
	
	/**
	 * Heading preset with the heading colour, font style 1, item type 11 and the fixed flag, so
	 * findByItemType(list, 11) returns it when it is in the list.
	 */
	static TextStyle createHeading()
	{
		TextStyle result = new TextStyle();
		result.setColorData(DrawingColor.getHeadingText().copy());
		result.setSizeInPoints(getDefaultSize());
		result.setFontStyle(1);
		result.setFixed(true);
		result.setItemType(11);
		return result;
	}

	final Brush getBackgroundDescriptor()
	{
		return Brush.fromColor(getBackgroundData().copy());
	}

	final Brush getColorDescriptor()
	{
		return Brush.fromColor(getColorData().copy());
	}

	/**
	 * Looks the font up in FontCache by family name, size in points and style.
	 */
	final GraphicsFont getFont()
	{
		return FontCache.getInstance().getFont(getFontFamilyValue().getName(), getSizeInPoints(), getFontStyle());
	}

	final FontFamily getFontFamilyValue()
	{
		return fontFamily;
	}

	final void setFontFamilyValue(FontFamily value)
	{
		fontFamily = value;
	}

	public final int getFontStyle()
	{
		return fontStyle;
	}

	public final void setFontStyle(int value)
	{
		fontStyle = value;
	}

	public int getItemType()
	{
		return itemType;
	}

	public void setItemType(int value)
	{
		itemType = value;
	}

	final FontFormat getDefaultFormat()
	{
		return defaultFormat;
	}

	public final float getSizeInPoints()
	{
		return sizeInPoints;
	}

	public final void setSizeInPoints(float value)
	{
		sizeInPoints = value;
	}

	static TextStyle findByItemType(List<TextStyle> list, int itemType)
	{
	    return findByItemType(list, null, itemType);
	}

	/**
	 * Searches list first and then list2, and returns the first style whose item type matches. A
	 * null list is skipped, and the method returns null when neither list holds a match. When both
	 * lists contain the same item type, the entry in list wins.
	 */
	static TextStyle findByItemType(List<TextStyle> list, List<TextStyle> list2, int itemType)
	{
		if (list != null)
		{
			Iterator iterator = list.iterator();
			try
			{
				while (iterator.hasNext())
				{
					TextStyle s = (TextStyle) iterator.next();
					if (s.getItemType() == itemType)
					{
						// The finally block still runs on this early return, so the iterator is
						// disposed before the method leaves.
						return s;
					}
				}
			}
			finally
			{
				// the iterator may hold resources that must be released
				if (Operators.is(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}
		
		if (list2 != null)
		{
			Iterator iterator = list2.iterator();
			try
			{
				while (iterator.hasNext())
				{
					TextStyle s = (TextStyle) iterator.next();
					if (s.getItemType() == itemType)
					{
						return s;
					}
				}
			}
			finally
			{
				// Same disposal as for the first list, and it also runs on the early return.
				if (Operators.is(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}
		return null;
	}

	final boolean isColorUnset()
	{
		// Each component is masked to 0..255 before the comparison, so the colour counts as unset
		// when alpha, red, green and blue are all zero.
		boolean allColorCompAraZeroes = (getColorData().getAlpha() & 0xff) == 0
		&& (getColorData().getRed() & 0xff) == 0 && (getColorData().getGreen() & 0xff) == 0
		&& (getColorData().getBlue() & 0xff) == 0;
		// A colour that is not all zeros still counts as unset when it equals
		// DrawingColor.getEmpty().
		return allColorCompAraZeroes || DrawingColor.areEqual(getColorData(), DrawingColor.getEmpty());
	}

	public final String getFontFamily()
	{
		return getFontFamilyValue().getName();
	}

	/**
	 * Replaces the family only when the name differs from the current one. A null value throws
	 * NullPointerException at equals.
	 */
	public final void setFontFamily(String value)
	{
		if (!value.equals(getFontFamilyValue().getName()))
		{
			setFontFamilyValue(new FontFamily(value));
		}
	}
}
