/*
 * Keeps one border's line style and its color, which is held in a BorderFormat. The public setters
 * for color, theme color and line style mark the parent of the owning collection as having borders
 * and add an apply bit chosen from the border type. An automatic format always reads back as
 * black. The copy helpers move line style and format, and turn theme colors into ARGB when the
 * source and target owners differ. The two equality checks ignore the format when the line style
 * is 0.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.util.ColorHelper;

//Represents the style of the specified border.
public class Border
{
	//Represents collection that contains this border.
    private BorderCollection borders;

	//Represents the style of the specified border.
    Border(BorderCollection borders) {
        this.borders = borders;
        format = new BorderFormat(false);
        // The format starts automatic, so getColor returns black until a color is set.
        format.setAutomatic(true);
    }

	//Represents the style of the specified border.
    Border(BorderCollection borders, int borderType) {
        this.borders = borders;
        format = new BorderFormat(false);
        format.setAutomatic(true);
        // The type only chooses the apply bit in updateBorderFlags; the one-argument constructor
        // leaves it at 0, which gets the default bit.
        type = borderType;
    }

    void apply(int lineStyle, BorderFormat borderFormat)
    {
        // setLineStyle runs first and already updates the parent flags before the format is
        // copied.
        setLineStyle(lineStyle);
        format.copyFrom(borderFormat);
    }

    BorderFormat format;

	private int type;

	// Represents the theme color and shade of the border.
	public ThemeColor getThemeColor()
	{
		// Color type 4 holds a theme color.
		if (format.getColorType() == 4)
		{
			int colorIndex = ColorTypeConverter.toThemeColorType(format.getColorValue());
			return new ThemeColor(colorIndex, format.getTint());
		}
		// Any color type other than 4, including ARGB and automatic, gives null.
		return null;
	}
	public void setThemeColor(ThemeColor value)
	{
		// The value must not be null, since its color type is read straight away.
		format.setColor(4, ColorTypeConverter.fromThemeColorType(value.getColorType()));
		format.setTint(value.getTint());
		updateBorderFlags();
	}

	// Represents the color of the border.
	public Color getColor()
	{
		if (format.isAutomatic())
			return Color.getBlack();

		// Without an owner, a null workbook is passed to the format.
		return format.getColor(this.borders.getParent().getOwner() == null ? null : this.borders.getParent().getOwner().getWorkbook());
	}
	public void setColor(Color value)
	{
		// An empty color or Color.getBlack() switches back to automatic, which reads back as
		// black.
		if (!ColorHelper.isEmpty(value) && value != Color.getBlack())
		{
			// Color type 2 holds an ARGB value.
			format.setColor(2, value.toArgb());
		}
		else
		{
			format.setAutomatic(true);
		}
		format.refresh();
		updateBorderFlags();
	}

	Color colorFrom(Workbook book)
	{
		if (format.isAutomatic())
			return Color.getBlack();

		return format.getColor(book);
	}

	// Represents the color of the border.
	public int getArgbColor()
	{
		return this.getColor().toArgb();
	}
	public void setArgbColor(int value)
	{
		setColor(Color.fromArgb(value));
	}

	private void updateBorderFlags()
	{
		if (!this.borders.getParent().isBorderApplied())
		{
			this.borders.getParent().setBorderApplied(true);
		}

		// The default bit 0x0020 covers type 0 and any type not listed below; for example,
		// BOTTOM_BORDER (8) gives 0x0800.
		int applyMask = 0x0020;
		switch (this.type)
		{
		case BorderType.LEFT_BORDER: applyMask = 0x0100; break;
		case BorderType.RIGHT_BORDER: applyMask = 0x0200; break;
		case BorderType.TOP_BORDER: applyMask = 0x0400; break;
		case BorderType.BOTTOM_BORDER: applyMask = 0x0800; break;
		case BorderType.DIAGONAL_DOWN: applyMask = 0x1000; break;
		case BorderType.DIAGONAL_UP: applyMask = 0x2000; break;
		case BorderType.VERTICAL: applyMask = 0x0040; break;
		case BorderType.HORIZONTAL: applyMask = 0x0020; break;
		}
		this.borders.getParent().addApplyFlag(applyMask);
	}

	int getType()
	{
		return this.type;
	}

	private int lineStyle = 0;

	// Represents the line style of the border.
	public int getLineStyle()
	{
		return lineStyle;
	}
	public void setLineStyle(int value)
	{
		lineStyle = value;
		updateBorderFlags();
	}

	void setLineStyleInternal(int value)
	{
		lineStyle = value;
		// The null check lets a border without a collection take a line style; setLineStyle has no
		// such check.
		if (this.borders != null)
		{
			updateBorderFlags();
		}
	}

	void copyFrom(Border src)
	{
		copyFrom(src, null);
	}

	void copyFormatFrom(Border src)
	{
		format.copyFrom(src.format);
		// Neither the parent flags nor the color types are touched here.
		this.lineStyle = src.lineStyle;
	}

	void copyFrom(Border src, CopyOptions options)
	{
		if (options == null)
		{
			// Colors of types 4 and 3 are converted to ARGB when copied between different owners.
			boolean differentBooks = false;
			// Example: a source with color type 4 and a different owner gets its ARGB value from
			// its own workbook and is stored as type 2; a source with the same owner is copied as
			// is.
			if (src.borders.getParent().getOwner() != this.borders.getParent().getOwner())
				if (src.format.getColorType() == 4 || src.format.getColorType() == 3)
					differentBooks = true;

			if (differentBooks)
			{
				format.setColor(2, src.format.getArgb(src.borders.getParent().getOwner().getWorkbook()));
			}
			else
			{
				format.copyFrom(src.format);
			}
		}
		else
		{
			// With options given, copyWithOptions decides how the format is carried over.
			format.copyWithOptions(src.format, options);
		}

		this.lineStyle = src.lineStyle;
	}

	boolean isEqual(Border border, Workbook thisBook, Workbook otherBook)
	{
		if (this.lineStyle != border.lineStyle)
		{
			return false;
		}

		// With both line styles 0, a difference in format is ignored and the borders count as
		// equal.
		if ((this.lineStyle != 0) && (this.format.differsFrom(border.format, thisBook, otherBook)))
		{
			return false;
		}

		return true;
	}

	boolean isEqualStyle(Border border)
	{
		if (this.lineStyle != border.lineStyle)
		{
			return false;
		}

		// This works like isEqual but compares formats without workbooks.
		if ((this.lineStyle != 0) && (this.format.isDifferent(border.format)))
		{
			return false;
		}

		return true;
	}
}
