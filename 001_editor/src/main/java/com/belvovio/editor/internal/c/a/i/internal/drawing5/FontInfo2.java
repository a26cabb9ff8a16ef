/*
 * Wraps a font descriptor at a given size, caches its ascent, descent and minX scaled to that
 * size, and answers width and height questions for text. Kind 1 hands string measurement straight
 * to the font. Other kinds split text into words, and kind 2 also shrinks whitespace and mapped
 * characters by a scale computed once in the constructor. Size changes must go through setSize so
 * the cached metrics follow.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontDescriptor;
import com.belvovio.editor.internal.shaded.lib.common.internal.fonts2.FontMetrics;

public class FontInfo2
{
	private FontDescriptor font;
	private float size;
	private int flags;
	private float ascent;
	private float descent;
	private float minX;
	private final int kind;
	private short checksum;
	private float scale;

	public FontInfo2(float size, int flags, FontDescriptor font, int kind)
	{
		// A null font fails before any field is set, and the exception carries the parameter name
		// "trueTypeFont".
		if (font == null)
		{
			throw new ArgumentNullException("trueTypeFont");
		}
		this.font = font;
		this.size = size;
		this.flags = flags;
		this.ascent = font.scaleToSize(font.getAscent(), this.size);
		this.descent = font.scaleToSize(font.getDescent(), this.size);
		this.minX = font.scaleToSize(font.getMinX(), this.size);
		this.kind = kind;
		if (kind == 2)
		{
			// Width factor applied to mapped characters of this font kind
			float fontAsc = FontMetrics.getAscentValue(font) * 1000.0F;
			float fontDesc = FontMetrics.getDescentValue(font) * 1000.0F;
			// Both metrics are multiplied by 1000, which cancels out, so the scale is 1.1 ×
			// descent / ascent. For example, ascent 0.8 and descent 0.2 give 220 / 800 = 0.275.
			// Any kind other than 2 leaves scale at 0.
			this.scale = (fontDesc + fontDesc * 0.1F) / fontAsc;
		}
	}

	public FontInfo2(float size, int flags, FontDescriptor font)
	{
		this(size, flags, font, 1);
	}

	/**
	 * Copies the font and its cached metrics but not kind, scale or checksum, so the target keeps
	 * its own measuring mode.
	 */
	public void assign(FontInfo2 source)
	{
		this.font = source.font;
		this.size = source.size;
		this.flags = source.flags;
		this.ascent = source.ascent;
		this.descent = source.descent;
		this.minX = source.minX;
	}

	public FontDescriptor getFont()
	{
		return this.font;
	}

	public int getFlags()
	{
		return this.flags;
	}

	public boolean isBit0Set()
	{
		return (this.flags & 1) != 0;
	}

	public boolean isBit1Set()
	{
		return (this.flags & 2) != 0;
	}

	public int getKind()
	{
		return this.kind;
	}

	public float getScale()
	{
		return scale;
	}

	public String getFontName()
	{
		return this.font.getFontName();
	}

	public float getSize()
	{
		return this.size;
	}

	/**
	 * Recomputes all three cached metrics for the new size, the same way the constructor does.
	 */
	public void setSize(float value)
	{
		this.size = value;

		this.ascent = this.font.scaleToSize(this.font.getAscent(), value);
		this.descent = this.font.scaleToSize(this.font.getDescent(), value);
		this.minX = this.font.scaleToSize(this.font.getMinX(), value);
	}

	public float getAscent()
	{
		return this.ascent;
	}

	public float getDescent()
	{
		return this.descent;
	}

	public float getLineHeight()
	{
		return this.ascent + this.descent;
	}

	public int getAscentPixels()
	{
		return UnitConverter.toThousandths(this.ascent);
	}

	public int getDescentPixels()
	{
		return UnitConverter.toThousandths(this.descent);
	}

	public int getLineHeightPixels()
	{
		return this.getAscentPixels() + this.getDescentPixels();
	}

	/**
	 * Subtracts the line height pixels from the minX pixels, and each of these is converted on its
	 * own first.
	 */
	public int getExternalLeading()
	{
		return this.getMinXPixels() - this.getLineHeightPixels();
	}

	public int getMinXPixels()
	{
		return UnitConverter.toThousandths(this.minX);
	}

	public float getMinX()
	{
		return this.minX;
	}

	public float measureChar(char code)
	{
		if (this.kind == 2)
		{
			if (CharHelper.requiresMapping(code))
			{
				char newcode = CharHelper.mapChar(code);
				// The ×1000 and ÷1000 cancel, leaving the mapped character's width multiplied by
				// scale.
				return font.measureChar(newcode, this.size) * 1000.0F * scale / 1000.0F;
			}
		}
		return this.font.measureChar(code, this.size);
	}

	public float measureString(String value)
	{
		if (this.kind == 1)
		{
			return this.font.measureString(value, this.size);
		}
		else
		{
			return this.measureRange(value, 0, value.length());
		}
	}

	public float measureRange(String value, int start, int length)
	{
		if (this.kind == 1)
		{
			return this.font.measureRange(value, start, length, this.size);
		}
		else
		{
			// Widths are summed in thousandths and divided once at the end. For example, a word of
			// width 10 plus whitespace of width 2 at scale 0.5 gives 10000 + 1000 = 11000, which
			// is returned as 11.
			float total = 0f;
			for (WordEnumerator i = new WordEnumerator(StringHelper.substring(value, start, length)); i.hasNext(); )
			{
				WordEnumerator.Word word = i.currentWord();
				if (word.isWhitespace() == false)
				{
					total += font.measureString(word.getText(), this.size) * 1000.0F;
				}
				else
				{
					// Whitespace is mapped and then scaled, so for any kind other than 2 (scale 0)
					// it adds nothing.
					total += font.measureString(StringHelper.mapChars(word.getText()), this.size) * 1000.0F * scale;
				}
			}
			return total / 1000.0F;
		}
	}

	public SizeF2 measureSize(String value)
	{
		return new SizeF2(this.measureString(value), this.getLineHeight());
	}

	public int getCharWidthPixels(char code)
	{
		return UnitConverter.toThousandths(this.measureChar(code));
	}

	public int getStringWidthPixels(String value)
	{
		return UnitConverter.toThousandths(this.measureString(value));
	}

	public static boolean isMicrosoftSansSerif(String fontName)
	{
		return StringHelper.areEqual(fontName, "Microsoft Sans Serif");
	}

	public short getChecksum()
	{
		return checksum;
	}

	public void setChecksum(short value)
	{
		checksum = value;
	}
}
