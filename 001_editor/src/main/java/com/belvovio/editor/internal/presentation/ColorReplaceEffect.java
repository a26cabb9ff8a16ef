/*
 * Holds one replacement color in a lazily created ColorResolver: applyLocal merges a parent
 * effect's resolver with the source ColorReplace color, and apply resolves it against a slide and
 * style. transform then paints that color over every pixel. Effective equality reduces to equality
 * of the two resolvers.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.Color;

final class ColorReplaceEffect extends EffectCache<ColorReplace, ColorReplaceEffect> implements IColorReplaceEffectiveData
{
	ColorResolver format;
	/**
	 * Built by createDefault when the class loads, and holds a copy of the empty color.
	 */
	static final ColorReplaceEffect defaultInstance = createDefault();

	ColorReplaceEffect(ColorReplace original)
	{
		super(original, ColorReplace.class, ColorReplaceEffect.class);
	}

	@Override
	public final Color getColor()
	{
		return Color2.toAwtColor(getColorFormat());
	}

	Color2 getColorFormat()
	{
		return this.format.getColor();
	}

	static ColorReplaceEffect createDefault()
	{
		ColorReplaceEffect result = new ColorReplaceEffect(null);
		result.getFormat().setColor(Color2.getEmpty().copy());
		return result;
	}

	// Inherit ColorReplaceEffect effect
	@Override
	void applyLocal(ILayoutMarker marker, ColorReplace original)
	{
		// The marker must be a ColorReplaceEffect or the cast throws ClassCastException; its
		// resolver is the parent this one inherits from.
		ColorReplaceEffect colorReplaceEffect = (ColorReplaceEffect) marker;

		ColorResolver colorTransform = colorReplaceEffect.getFormat();
		getFormat().inheritWithFormat(colorTransform, (ColorFormat)original.getColor());
	}

	@Override
	public void apply(IBaseSlide slide, StyleKey style)
	{
		getFormat().resolve(slide, style);
	}

	@Override
	boolean matchesEffective(ColorReplaceEffect other)
	{
		if (other == null)
		{
			return false;
		}
		if (ObjectHelper.areSame(this, other))
		{
			return true;
		}

		// Calls getFormat on both sides, so two effects that never created a resolver compare two
		// freshly made ones.
		return getFormat().equals(other.getFormat());
	}


	final ColorResolver getFormat()
	{
		if (this.format == null)
		{
			this.format = new ColorResolver();
		}
		return this.format;
	}

	@Override
	public PixelBuffer transform(PixelBuffer pixelBuffer)
	{
		// The color is copied once before the loop, so every pixel gets the same values. For the
		// pixel at bytes 4 to 7, byte 6 gets red, byte 5 green, byte 4 blue, and byte 7 keeps its
		// value.
		Color2 colorToReplace = getColorFormat().copy();
		int i = 0;
		// 4 bytes per pixel: blue, green, red, and a fourth byte left untouched
		while (i < pixelBuffer.getPixels().length)
		{
			pixelBuffer.getPixels()[i + 2] = colorToReplace.getR();
			pixelBuffer.getPixels()[i + 1] = colorToReplace.getG();
			pixelBuffer.getPixels()[i] = colorToReplace.getB();

			i += 4;
		}

		return pixelBuffer;
	}

	@Override
	public String getLabel()
	{
		// Uses an empty string in place of the resolver text while no resolver has been created
		// yet.
		return StringHelper.concat(new Object[]{super.getLabel(), (char) 32, this.format != null ? this.format.toString() : ""});
	}
}
