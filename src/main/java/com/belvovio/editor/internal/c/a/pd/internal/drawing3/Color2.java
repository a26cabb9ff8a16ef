package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * An ARGB color: alpha, red, green and blue packed in one int, alpha in the top byte. A color made
 * by one of the named getters also carries its name. The empty color has no value at all and is
 * not the same as transparent black.
 */
public class Color2
{
	private static final Color2 EMPTY = new Color2();

	private int argb;
	/**
	 * Null for a color built from its components; the name for a named color.
	 */
	private String name;
	/**
	 * False only for the empty color.
	 */
	private boolean valid;
	/**
	 * The known-color id (KnownColor numbering: 1-26 and 168-174 system colors, 27-167 web
	 * colors); 0 for a color not made from the known-color table.
	 */
	private int knownColor;

	public Color2()
	{
	}

	private Color2(int argb, String name)
	{
		this.argb = argb;
		this.name = name;
		this.valid = true;
	}

	public static Color2 getEmpty() { return EMPTY.Clone(); }

	public static Color2 getTransparent() { return new Color2(0x00FFFFFF, "Transparent"); }

	public static Color2 getBlack() { return new Color2(0xFF000000, "Black"); }

	public static Color2 getWhite() { return new Color2(0xFFFFFFFF, "White"); }

	public static Color2 getOrange() { return new Color2(0xFFFFA500, "Orange"); }

	public static Color2 getLightGray() { return new Color2(0xFFD3D3D3, "LightGray"); }

	public static Color2 fromArgb(int argb)
	{
		return new Color2(argb, null);
	}

	/**
	 * The color of a java.awt.Color (the platform color), with its alpha.
	 */
	public static Color2 fromSystemColor(java.awt.Color color)
	{
		return fromArgb(color.getRGB());
	}

	public static Color2 fromArgb(int alpha, int red, int green, int blue)
	{
		checkByte(alpha, "alpha");
		checkByte(red, "red");
		checkByte(green, "green");
		checkByte(blue, "blue");
		return new Color2(alpha << 24 | red << 16 | green << 8 | blue, null);
	}

	/**
	 * Keeps red, green and blue of the base color and takes the given alpha.
	 */
	public static Color2 fromArgb(int alpha, Color2 baseColor)
	{
		checkByte(alpha, "alpha");
		return new Color2(alpha << 24 | baseColor.argb & 0x00FFFFFF, null);
	}

	/**
	 * An opaque color, alpha 255.
	 */
	public static Color2 fromArgb(int red, int green, int blue)
	{
		return fromArgb(255, red, green, blue);
	}

	/** An opaque color of the given red, green and blue. */
	public static Color2 fromRgb(int red, int green, int blue)
	{
		return fromArgb(255, red, green, blue);
	}

	/**
	 * A known color: its KnownColor id, its value and its name (the known-color table makes these).
	 */
	public static Color2 fromKnownColor(int knownColor, int argb, String name)
	{
		Color2 c = new Color2(argb, name);
		c.knownColor = knownColor;
		return c;
	}

	private static void checkByte(int value, String name)
	{
		if (value < 0 || value > 255)
		{
			throw new IllegalArgumentException("Value of '" + value + "' is not valid for '" + name
					+ "'. '" + name + "' should be greater than or equal to 0 and less than or equal to 255.");
		}
	}

	public byte getA() { return (byte) (this.argb >>> 24); }

	public byte getR() { return (byte) (this.argb >> 16); }

	public byte getG() { return (byte) (this.argb >> 8); }

	public byte getB() { return (byte) this.argb; }

	public int getAlpha() { return this.argb >>> 24; }

	public int getRed() { return this.argb >> 16 & 0xFF; }

	public int getGreen() { return this.argb >> 8 & 0xFF; }

	public int getBlue() { return this.argb & 0xFF; }

	public int toArgb() { return this.argb; }

	public int getArgb() { return this.argb; }

	public int getValue() { return this.argb; }

	/** The same color as a java.awt.Color, alpha kept. */
	public java.awt.Color toAwtColor() { return new java.awt.Color(this.argb, true); }

	/** The color as a java.awt.Color, alpha kept (the metafile records' conversion). */
	public static java.awt.Color toColor(Color2 color) { return color.toAwtColor(); }

	public boolean isEmpty() { return !this.valid; }

	public boolean isKnownColor() { return this.name != null; }

	public boolean isNamedColor() { return this.name != null; }

	/** The KnownColor id of a color made from the known-color table, else 0. */
	public int getKnownColorId() { return this.knownColor; }

	/** A system color: KnownColor ids 1-26 and 168-174. */
	public boolean isSystemColor()
	{
		return (this.knownColor >= 1 && this.knownColor <= 26) || (this.knownColor >= 168 && this.knownColor <= 174);
	}

	/**
	 * The name of a named color, "0" for the empty color, else the ARGB value in lower-case hex
	 * without leading zeros.
	 */
	public String getName()
	{
		if (this.name != null) return this.name;
		if (!this.valid) return "0";
		return Integer.toHexString(this.argb);
	}

	/**
	 * Sets the name the color carries (a color with a name reports isNamedColor).
	 */
	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 * The lightness of the HSL model, from 0 to 1.
	 */
	public float getBrightness()
	{
		float r = getRed() / 255f;
		float g = getGreen() / 255f;
		float b = getBlue() / 255f;
		float max = Math.max(r, Math.max(g, b));
		float min = Math.min(r, Math.min(g, b));
		return (max + min) / 2f;
	}

	/**
	 * The hue of the HSL model in degrees, from 0 to less than 360; 0 for grays.
	 */
	public float getHue()
	{
		int r = getRed();
		int g = getGreen();
		int b = getBlue();
		if (r == g && g == b) return 0f;

		float rf = r / 255f;
		float gf = g / 255f;
		float bf = b / 255f;
		float max = Math.max(rf, Math.max(gf, bf));
		float min = Math.min(rf, Math.min(gf, bf));
		float delta = max - min;
		float hue;
		if (rf == max) hue = (gf - bf) / delta;
		else if (gf == max) hue = 2f + (bf - rf) / delta;
		else hue = 4f + (rf - gf) / delta;
		hue *= 60f;
		if (hue < 0f) hue += 360f;
		return hue;
	}

	/**
	 * The saturation of the HSL model, from 0 to 1; 0 for grays.
	 */
	public float getSaturation()
	{
		float r = getRed() / 255f;
		float g = getGreen() / 255f;
		float b = getBlue() / 255f;
		float max = Math.max(r, Math.max(g, b));
		float min = Math.min(r, Math.min(g, b));
		if (max == min) return 0f;
		float l = (max + min) / 2f;
		return l <= 0.5f ? (max - min) / (max + min) : (max - min) / (2f - max - min);
	}

	/**
	 * Equal when value, emptiness and name all agree, so named White differs from
	 * fromArgb(255, 255, 255, 255).
	 */
	public static boolean op_Equality(Color2 left, Color2 right)
	{
		return left.argb == right.argb && left.valid == right.valid
				&& (left.name == null ? right.name == null : left.name.equals(right.name));
	}

	public static boolean op_Inequality(Color2 left, Color2 right)
	{
		return !op_Equality(left, right);
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof Color2 && op_Equality(this, (Color2) obj);
	}

	@Override
	public int hashCode()
	{
		return this.argb ^ (this.valid ? 1 : 0) ^ (this.name == null ? 0 : this.name.hashCode());
	}

	@Override
	public String toString()
	{
		if (this.name != null) return "Color [" + this.name + "]";
		if (!this.valid) return "Color [Empty]";
		return "Color [A=" + getAlpha() + ", R=" + getRed() + ", G=" + getGreen() + ", B=" + getBlue() + "]";
	}

	public void CloneTo(Color2 dest)
	{
		dest.argb = this.argb;
		dest.name = this.name;
		dest.valid = this.valid;
		dest.knownColor = this.knownColor;
	}

	public Color2 Clone()
	{
		Color2 dest = new Color2();
		this.CloneTo(dest);
		return dest;
	}

	/** A copy of this color. */
	public Color2 copy() { return Clone(); }

	/** Copies this color into dest (the value-type copy). */
	public void copyTo(Color2 dest) { this.CloneTo(dest); }

	/** Copies this color into target (the converted CloneTo: a.copyFrom(b) writes a into b). */
	public void copyFrom(Color2 target) { this.CloneTo(target); }
}
