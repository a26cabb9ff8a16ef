package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.b.a.ObjectCasts;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Delimiter node of an equation. Each setter records which property was set explicitly through the
 * bits in flags.
 */
public class DelimiterEquationNode extends EquationNode
{
	private String beginChar = "(";
	private String endChar = ")";
	private boolean naryGrow = false;
	private String separatorChar = "|";
	private int delimiterShape = 0;
	//Delimiter flags
	private int flags;

	DelimiterEquationNode(Workbook workbook, EquationNode parent, int cellIndex)
	{
		super(workbook, parent, cellIndex);
	}
	
	/**
	 * True when any bit of the given mask is set, not only when all of them are.
	 */
	boolean hasFlag(int flag) {
		return (flags & flag) != 0;
	}
	
	void addFlag(int flag) {
		flags = flags | flag;
	}
	
	/**
	 * Gets the delimiter begin character.
	 */
	public String getBeginChar()
	{
		return this.beginChar;
	}

	/**
	 * Sets the delimiter begin character.
	 */
	public void setBeginChar(String value)
	{
		// Null or empty values are ignored. Only the first character is kept, so "[[" is stored as
		// "[". Bit 1 marks that some property was set, and bit 2 marks the begin character.
		if (value != null && value.length() > 0)
		{
			addFlag(1);
			addFlag(2);
			this.beginChar = Character.toString(value.charAt(0));

		}
	}

	/**
	 * Gets the delimiter end character.
	 */
	public String getEndChar()
	{
		return this.endChar;
	}

	/**
	 * Sets the delimiter end character.
	 */
	public void setEndChar(String value)
	{
		if (value != null && value.length() > 0)
		{
			// Bit 4 marks the end character.
			addFlag(1);
			addFlag(4);
			this.endChar = Character.toString(value.charAt(0));
		}
	}

	/**
	 * Gets a True/False value indicating how the delimiter sizes to material within it.
	 */
	public  boolean getNaryGrow()
	{
		return naryGrow;
	}

	/**
	 * Sets a True/False value indicating how the delimiter sizes to material within it.
	 */
	public void setNaryGrow(boolean naryGrow)
	{
		// Sets bits 1 and 8 on every call, even when the value does not change.
		addFlag(1);
		addFlag(8);
		this.naryGrow = naryGrow;
	}

	/**
	 * Gets the character separating pieces of the delimiter.
	 */
	public String getSeparatorChar()
	{
		return separatorChar;
	}

	/**
	 * Sets the character separating pieces of the delimiter.
	 */
	public void setSeparatorChar(String value)
	{
		if (value != null && value.length() > 0)
		{
			// Bit 16 marks the separator character.
			addFlag(1);
			addFlag(16);
			this.separatorChar = Character.toString(value.charAt(0));

		}
	}

	/**
	 * Gets a value indicating the shape of a delimiter.
	 */
	public int getDelimiterShape()
	{
		return this.delimiterShape;
	}

	/**
	 * Sets a value indicating the shape of a delimiter.
	 */
	public void setDelimiterShape(int value)
	{
		// Sets bits 1 and 32 on every call, whatever the value.
		addFlag(1);
		addFlag(32);
		this.delimiterShape = value;
	}

	/**
	 * Copy attributes and data of "EquationNode" object.
	 * 
	 * @param source The source object.
	 */
	@Override void copyFrom(EquationNode source, CopyOptions options)
	{
		DelimiterEquationNode src = (DelimiterEquationNode)source;
		// The setters below OR their bits into the copied flags. The character fields are never
		// empty, so the copy ends with bits 1 through 32 all set, whatever the source held.
		flags = src.flags;
		setBeginChar(src.getBeginChar());
		setEndChar(src.getEndChar());
		setNaryGrow(src.getNaryGrow());
		setSeparatorChar(src.getSeparatorChar());
		setDelimiterShape(src.getDelimiterShape());
		// The base node state is copied after the delimiter fields.
		super.copyFrom(source, options);
	}
	
	@Override public boolean equals(Object eq)
	{
		// Null, or any object that is not a delimiter node, is never equal.
		EquationNode message = ObjectCasts.tryCast(eq, DelimiterEquationNode.class);
		if (message == null)
		{
			return false;
		}

		// Equal only when the base node, the flags and all five delimiter properties match.
		if (super.equals((EquationNode)eq) && flags == ((DelimiterEquationNode)eq).flags &&
			StringHelper.areEqual(this.beginChar, ((DelimiterEquationNode)eq).beginChar) &&
			StringHelper.areEqual(this.endChar, ((DelimiterEquationNode)eq).endChar) &&
			this.naryGrow == ((DelimiterEquationNode)eq).naryGrow &&
			StringHelper.areEqual(this.separatorChar, ((DelimiterEquationNode)eq).separatorChar) &&
			this.delimiterShape == ((DelimiterEquationNode)eq).delimiterShape)
		{
			return true;
		}

		return false;
	}
}
