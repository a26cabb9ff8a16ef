/*
 * Builds arrow and layout options from the typed parameters of a ContentVersion. Field
 * initializers give the defaults. The constructor then walks the parameter list once, and each
 * parameter's numeric type code picks the field it overwrites. The private parsers turn name
 * strings into small integer codes through one shared name table, and the built values are then
 * only read through the getters.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.markup.elements.ContentVersion;
import com.belvovio.editor.internal.markup.elements.TypedValue;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

class ArrowSettings extends LayoutAlgorithm
{
	private int startType = 0;
	private int endLength = 2;
	private boolean centered = false;
	private boolean sameDirection = true;
	private int compound = 0;
	private boolean rowMode = true;
	private int endType = 2;
	private int startLength = 2;
	/**
	 * Shared lookup for both parsers: parseStartType uses indices 0–1 and parseCompound uses
	 * indices 3–5, so "endCnv" at index 2 matches neither and maps to 0 in both.
	 */
	private static final NameIndex typeNames;

	static
	{
		typeNames = new NameIndex(new String[] { "bal", "fixed", "endCnv", "tR", "bL", "bR", "tL" });
	}

	public final int getStartType()
	{
		return this.startType;
	}

	public final int getEndLength()
	{
		return this.endLength;
	}

	public final boolean isCentered()
	{
		return this.centered;
	}

	public final boolean isSameDirection()
	{
		return this.sameDirection;
	}

	public final int getCompound()
	{
		return this.compound;
	}

	public final boolean isRowMode()
	{
		return this.rowMode;
	}

	public final int getEndType()
	{
		return this.endType;
	}

	public final int getStartLength()
	{
		return this.startLength;
	}

	public ArrowSettings(final ContentVersion ver)
	{
		// These inherited setters run before the loop, so a parameter of type 21 or 54 later in
		// the list replaces what they set.
		this.setStartType(2);
		this.setEndLength(2);
		// Parameters are applied in list order, so when a type code appears twice the last one
		// wins; codes not handled here leave every field at its default.
		for (final TypedValue param : ver.getParams())
		{
			if (param.getType() == 6)
			{
				this.startType = this.parseStartType(param.getVal());
			}
			else if (param.getType() == 7)
			{
				this.endLength = HexParser.toInt32(param.getVal());
			}
			else if (param.getType() == 29)
			{
				this.centered = "ctr".equals(param.getVal());
			}
			else if (param.getType() == 11)
			{
				this.sameDirection = "sameDir".equals(param.getVal());
			}
			else if (param.getType() == 19)
			{
				this.compound = this.parseCompound(param.getVal());
			}
			else if (param.getType() == 18)
			{
				this.rowMode = "row".equals(param.getVal());
			}
			else if (param.getType() == 27)
			{
				this.endType = this.parseEndType(param.getVal());
			}
			else if (param.getType() == 28)
			{
				this.startLength = this.parseEndLength(param.getVal());
			}
			else if (param.getType() == 21)
			{
				this.setStartType(this.parseEndType(param.getVal()));
			}
			else
			{
				if (param.getType() != 54)
				{
					continue;
				}
				this.setEndLength(this.parseEndLength(param.getVal()));
			}
		}
	}

	/**
	 * Maps "bal" to 1 and "fixed" to 2; every other index gives 0.
	 */
	private int parseStartType(final String s)
	{
		switch (ArrowSettings.typeNames.indexOf(s))
		{
			case 0:
			{
				return 1;
			}
			case 1:
			{
				return 2;
			}
			default:
			{
				return 0;
			}
		}
	}

	/**
	 * Maps "tR", "bL" and "bR" to 1, 2 and 3; "tL" sits at index 6, which has no case, so it
	 * yields 0 like any other string.
	 */
	private int parseCompound(final String s)
	{
		switch (ArrowSettings.typeNames.indexOf(s))
		{
			case 3:
			{
				return 1;
			}
			case 4:
			{
				return 2;
			}
			case 5:
			{
				return 3;
			}
			default:
			{
				return 0;
			}
		}
	}
}
