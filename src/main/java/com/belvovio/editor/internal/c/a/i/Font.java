package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.Cloner;
import com.belvovio.editor.internal.c.a.i.internal.util.FloatMath;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Defines a particular format for text, including font face, size, and style attributes.
 * This class cannot be inherited.
 */
@SerializableAttribute
public final class Font
{
	/**
	 * Starts as empty rather than null, and initialize rejects null. That keeps name.hashCode() in
	 * hashCode from failing.
	 */
	private String name = StringHelper.Empty;

	private float size;

	private int style;

	private int unit;

	private int characterSet;

	private Font()
	{
	}

	/**
	 * Copies name, size, character set and unit from the prototype. Only the style is replaced.
	 */
	public Font(Font prototype, int style)
	{
		if (prototype == null)
		{
			throw new ArgumentNullException("prototype");
		}

		initialize(prototype.name, prototype.size, prototype.characterSet, prototype.unit, style);
	}

	public Font(String name, float size)
	{
		// The defaults are character set 1 and unit 3, which GraphicsUnit defines as Point.
		initialize(name, size, 1, 3/* Point */, FontStyle.Regular);
	}

	public Font(String name, float size, int style)
	{
		initialize(name, size, 1, 3/* Point */, style);
	}

	public static Font makeFontWithGraphUnit(String name, float size, int unit)
	{
		Font font = new Font(name, size);
		// This second initialize replaces the Point unit set by the constructor with unit. Name,
		// size and character set stay the same.
		font.initialize(name, size, 1, unit, FontStyle.Regular);

		return font;
	}

	public Font(String name, float size, int style, int unit, int characterSet)
	{
		this.initialize(name, size, characterSet, unit, style);
	}

	public Font(String name, float size, int style, int unit)
	{
		this.initialize(name, size, 1, unit, style);
	}

	/**
	 * Gets a value indicating whether this font is bold.
	 */
	public boolean getBold()
	{
		return (this.style & FontStyle.Bold) != 0;
	}

	/**
	 * @return the characterSet
	 */
	public int getCharacterSet()
	{
		return characterSet;
	}

	/**
	 * Gets a value indicating whether this font is italic.
	 */
	public boolean getItalic()
	{
		return (this.style & FontStyle.Italic) != 0;
	}

	/**
	 * Gets the font name of this font.
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Gets a value indicating whether this font is strikeout.
	 */
	public boolean getStrikeout()
	{
		return (this.style & FontStyle.Strikeout) != 0;
	}

	/**
	 * Gets a value indicating whether this font is underlined.
	 */
	public boolean getUnderline()
	{
		return (this.style & FontStyle.Underline) != 0;
	}

	/**
	 * Returns the style information for this font.
	 */
	public int getStyle()
	{
		return style;
	}

	/**
	 * Gets the em-size of this Font.
	 */
	public float getSize()
	{
		return size;
	}

	/**
	 * Gets the unit of measure for this Font.
	 */
	public int getUnit()
	{
		return unit;
	}

	public Font deepClone()
	{
		return Cloner.deepCopy(this);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		if (!(obj instanceof Font))
		{
			return false;
		}

		Font font = (Font) obj;
		// Size uses an approximate float comparison. Every other field must match exactly.
		return font.characterSet == characterSet && font.style == style && font.unit == unit &&
			FloatMath.nearlyEqual(font.size, size) && StringHelper.equals(font.name, name);
	}

	@Override
	public int hashCode()
	{
		// Folds the fields together with multiply-by-397-then-XOR. Overflow simply wraps, as Java
		// int arithmetic does.
		int hashcode = characterSet;
		hashcode = (hashcode * 397) ^ SingleHelper.hashCode(size);
		hashcode = (hashcode * 397) ^ style;
		hashcode = (hashcode * 397) ^ unit;
		hashcode = (hashcode * 397) ^ name.hashCode();

		return hashcode;
	}

	@Override
	public String toString()
	{
		// The invariant culture keeps the number format the same on every machine, so a size of
		// 10.5 always prints with a dot.
		return StringHelper.format(CultureInfo2.getInvariantCulture(),
			"[Font details: Name={0}, Size={1}, Units={2}, CharSet={3}, Style={4}", this.name,
			this.size, this.unit, this.characterSet, this.style);
	}

	/**
	 * Preconditions: name must not be null, and size must be finite and above zero, so 0, -1, NaN
	 * and Infinity all throw. Note the parameter order: character set comes before unit and style
	 * comes last, unlike the public constructors.
	 */
	private void initialize(String name, float size, int characterSet, int unit, int style)
	{
		if (name == null)
		{
			throw new ArgumentNullException("name");
		}

		if (SingleHelper.isNaN(size) || SingleHelper.isInfinity(size) || size <= 0.0F)
		{
			// The exception names the argument "emSize", not "size".
			throw new ArgumentOutOfRangeException("emSize",
				"The font size is incorrect. Must be valid positive number and not infinity.");
		}

		this.characterSet = characterSet;
		this.unit = unit;
		this.style = style;
		this.size = size;
		this.name = name;
	}
}
