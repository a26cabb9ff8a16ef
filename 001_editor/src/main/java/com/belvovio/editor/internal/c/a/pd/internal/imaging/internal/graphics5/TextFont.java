/*
 * Builds AWT fonts from a logical font description, given directly or taken from a FontRecord's
 * header, and keeps an unrotated font plus one with the orientation-minus-escapement rotation
 * applied. Both LogFont constructors go through initialize, which turns the height, weight,
 * italic, family and width fields into a TextAttribute map and derives the font from a 16-point
 * descriptor of an available family. applyFont later installs one of the two fonts on a
 * GraphicsContext2's graphics. The name-based constructor skips the map and puts one font in both
 * slots.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5;

import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontfallback.FontAvailability;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.text.AttributedCharacterIterator.Attribute;
import java.util.HashMap;

public final class TextFont implements DeepCloneable
{
	/**
	 * The family constants are compared with the high nibble of pitchAndFamily, which initialize
	 * takes with the same 0xf0 mask.
	 */
	static final int FAMILY_MASK = 0xf0;
	static final int FAMILY_DEFAULT = 0x00;
	static final int FAMILY_SERIF = 0x10;
	static final int FAMILY_SANS_SERIF = 0x20;
	static final int FAMILY_MONOSPACED = 0x30;
	static final int FAMILY_SCRIPT = 0x40;
	static final int FAMILY_DECORATIVE = 0x50;

	/**
	 * Matched against LogFont.quality; each value sets the kind flag with the same number and
	 * touches nothing else.
	 */
	static final int KIND_3 = 3;
	static final int KIND_4 = 4;
	static final int KIND_5 = 5;

	String familyName;
	/**
	 * Low byte of charSet, also passed to decodeText when the face name has to be decoded from
	 * bytes.
	 */
	int familyClass;
	Font font;
	Font rotatedFont;
	/**
	 * Escapement divided by 10, e.g. 900 gives 90.0; it is only stored and returned, never applied
	 * to either font.
	 */
	float angle;
	boolean underlined;
	boolean struck;
	boolean kind3Set = false;
	boolean kind4Set = false;
	boolean kind5Set = false;

	/**
	 * Maps a weight onto bands 100 wide: below 300 extra light, 300 demilight, 400 regular, 500
	 * medium, 600 demibold, 700 bold, 800 extrabold, 900 or more ultrabold; e.g. 650 yields
	 * demibold.
	 */
	static Float toWeightAttribute(int weight)
	{
		if (weight < 400)
		{
			if (weight < 300)
			{
				return TextAttribute.WEIGHT_EXTRA_LIGHT;
			}
			else
			{
				return TextAttribute.WEIGHT_DEMILIGHT;
			}
		}
		else if (weight < 700)
		{
			if (weight < 500)
			{
				return TextAttribute.WEIGHT_REGULAR;
			}
			else if (weight < 600)
			{
				return TextAttribute.WEIGHT_MEDIUM;
			}
			else
			{
				return TextAttribute.WEIGHT_DEMIBOLD;
			}
		}
		else
		{
			if (weight < 800)
			{
				return TextAttribute.WEIGHT_BOLD;
			}
			if (weight < 900)
			{
				return TextAttribute.WEIGHT_EXTRABOLD;
			}

			return TextAttribute.WEIGHT_ULTRABOLD;
		}
	}

	public TextFont(GraphicsContext2 graphics, FontRecord record)
	{
		initialize(graphics, record.header, record);
	}

	public TextFont(GraphicsContext2 graphics, LogFont logFont)
	{
		initialize(graphics, logFont, null);
	}

	private void initialize(GraphicsContext2 graphics, LogFont logFont, FontRecord record)
	{
		angle = logFont.escapement / 10.0f;
		// Orientation 900 with escapement 0 gives 90.0, which is passed unchanged to the rotate
		// transform below.
		final float rotation = (logFont.orientation - logFont.escapement) / 10.0f;

		switch (logFont.quality)
		{
			case KIND_3:
				this.kind3Set = true;
				break;
			case KIND_4:
				this.kind4Set = true;
				break;
			case KIND_5:
				this.kind5Set = true;
				break;
		}

		final HashMap<Attribute, Object> attributes = new HashMap<>();

		familyClass = logFont.charSet & 0xff;
		familyName = logFont.faceName;
		// faceName wins; the raw bytes are decoded only when it is null.
		if (familyName == null)
		{
			familyName = graphics.decodeText(familyClass, logFont.faceNameBytes);
		}

		if (!"".equals(familyName))
		{
			attributes.put(TextAttribute.FAMILY, familyName);
		}
		else
		{
			// The generic family comes from the high nibble, e.g. 0x12 & 0xf0 = 0x10 selects
			// serif; the default nibble and unknown nibbles leave the name empty.
			String alternateName;
			switch (logFont.pitchAndFamily & 0xf0)
			{
				case FAMILY_DEFAULT:
					alternateName = "";
					break;
				case FAMILY_SERIF:
					alternateName = "serif";
					break;
				case FAMILY_SANS_SERIF:
					alternateName = "sansserif";
					break;
				case FAMILY_MONOSPACED:
					alternateName = "monospaced";
					break;
				case FAMILY_SCRIPT:
					alternateName = "script";
					break;
				case FAMILY_DECORATIVE:
					alternateName = "decorative";
					break;
				default:
					alternateName = "";
			}
			attributes.put(TextAttribute.FAMILY, alternateName);
			familyName = alternateName;
		}

		Float size = null;
		int style = Font.PLAIN;
		// A positive height is divided by 1.2, e.g. 24 gives 20.0; a negative one is negated, e.g.
		// -16 gives 16.0; zero sets no size, which also turns off the width stretch below.
		if (logFont.height > 0)
		{
			//recalculate font size
			size = (float) (logFont.height / 1.2f);
		}
		else if (logFont.height < 0)
		{
			size = (float) (-logFont.height);
		}
		if (size != null)
		{
			attributes.put(TextAttribute.SIZE, size);
		}
		// A zero weight leaves the weight attribute unset, so the base font's weight carries
		// through.
		if (logFont.weight != 0)
		{
			attributes.put(TextAttribute.WEIGHT, toWeightAttribute(logFont.weight));
			if (logFont.weight >= 600)
			{
				style |= Font.BOLD;
			}
		}
		if (logFont.italic != 0)
		{
			attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
			style |= Font.ITALIC;
		}
		else
		{
			attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
		}
		attributes.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);

		// A nonzero underline or strikeOut byte sets the flag; these flags are reported through
		// the getters and never enter the attribute map.
		underlined = logFont.underline != 0;
		if (underlined)
		{
			style |= 4;
		}
		struck = logFont.strikeOut != 0;
		if (struck)
		{
			style |= 8;
		}
		FontDescriptor fd;
		// Unavailable names fall back to FontFamily.getDefault, and the FAMILY attribute set
		// earlier is overwritten with the chosen family's name.
		FontFamily fontFamily = FontAvailability.isAvailable(familyName) ? new FontFamily(familyName) : FontFamily.getDefault();
		fd = new FontDescriptor(fontFamily, 16f);
		attributes.put(TextAttribute.FAMILY, fontFamily.getName());
		font = fd.getFont().deriveFont(attributes);

		// The scale is width over the mean of the getWidths entries, e.g. width 10 with mean 5.0
		// gives 2.0.
		if (logFont.width != 0 && size != null)
		{
			//need to stretch font horizontally
			final FontMetrics fm = graphics.getGraphics().getFontMetrics(font);
			int[] widths = fm.getWidths();

			float avgWidth = 0;
			for (int i = 0; i < widths.length; ++i)
			{
				avgWidth += widths[i];
			}
			avgWidth /= widths.length;

			float scale = logFont.width / avgWidth;
			attributes.put(TextAttribute.WIDTH, scale);
			font = font.deriveFont(attributes);
		}

		// At a magnitude of 0.05 or less font itself is reused, so both getters return the same
		// object.
		if (Math.abs(rotation) > 0.05)
		{
			rotatedFont = font.deriveFont(AffineTransform.getRotateInstance(rotation));
		}
		else
		{
			rotatedFont = font;
		}
	}

	public TextFont(String name, int style, int size)
	{
		angle = 0f;
		final Font f = FontDescriptor.create(name, size, style).getFont();
		font = rotatedFont = f;
		familyName = name;
		familyClass = 1;
	}

	public void applyFont(GraphicsContext2 graphics, int kind)
	{
		// Only kind 2 selects the rotated font; any other value installs the unrotated one.
		Font f = font;
		if (kind == 2)
		{
			f = rotatedFont;
		}
		graphics.getGraphics().setFont(f);
	}

	public String getName()
	{
		return familyName;
	}

	public int getFamilyClass()
	{
		return familyClass;
	}

	public Font getFont()
	{
		return font;
	}

	public Font getRotatedFont()
	{
		return rotatedFont;
	}

	public float getAngle()
	{
		return angle;
	}

	public boolean isUnderlined()
	{
		return underlined;
	}

	public boolean isStruck()
	{
		return struck;
	}

	public boolean isKind3()
	{
		return kind3Set;
	}

	public boolean isKind4()
	{
		return kind4Set;
	}

	public boolean isKind5()
	{
		return kind5Set;
	}

	@Override
	public Object deepClone()
	{
		// font and rotatedFont built here are replaced by this instance's own Font objects, so the
		// clone shares them.
		TextFont obj = new TextFont(familyName, this.font.getStyle(), (int) this.font.getSize());
		obj.familyClass = familyClass;
		obj.angle = angle;
		obj.underlined = underlined;
		obj.struck = struck;
		obj.kind3Set = kind3Set;
		obj.kind4Set = kind4Set;
		obj.kind5Set = kind5Set;
		obj.font = font;
		obj.rotatedFont = rotatedFont;
		return obj;
	}
}
