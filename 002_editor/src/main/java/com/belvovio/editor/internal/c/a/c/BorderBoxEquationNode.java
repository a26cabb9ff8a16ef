package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.spreadsheet.core.model.runtime.lang.TypeCast;

//Represents the structure that draws a border box around its operand.
public class BorderBoxEquationNode extends EquationNode
{
	//Represents a bitfield collection of properties for the equation element.
	private int flags;

	/**
	 * These booleans are kept apart from the flags bitfield. copyFrom and equals handle both.
	 */
	boolean flagA;

	boolean flagB;

	boolean flagC;

	boolean flagD;

	boolean flagE;

	boolean flagF;

	boolean flagG;

	boolean flagH;

	//Returns a value indicating whether the current object contains the given flag.
	//flag : The flag.
	boolean hasFlag(int flag)
	{
		// True if any bit of the given mask is set, not all of them.
		return (this.flags & (int)flag) != 0;
	}

	//Sets the flag into the current object.
	//flag : The flag.
	void setFlag(int flag)
	{
		this.flags |= flag;
	}

	BorderBoxEquationNode(Workbook book, EquationNode parent, int type)
	{
		super(book, parent, type);
	}

	@Override
	void copyFrom(EquationNode src, CopyOptions options)
	{
		// The source must be a BorderBoxEquationNode, or the cast throws ClassCastException.
		BorderBoxEquationNode border = (BorderBoxEquationNode)src;

		this.flags = border.flags;

		this.flagA = border.flagA;
		this.flagB = border.flagB;
		this.flagC = border.flagC;
		this.flagD = border.flagD;
		this.flagE = border.flagE;
		this.flagF = border.flagF;
		this.flagG = border.flagG;
		this.flagH = border.flagH;

		// This node's own fields are set before the base class copies its part.
		super.copyFrom(src, options);
	}

	@Override
	public boolean equals(Object obj)
	{
		// Any object that is not a BorderBoxEquationNode is unequal.
		BorderBoxEquationNode node = TypeCast.asType(obj, BorderBoxEquationNode.class);
		if (node == null)
			return false;

		if (!super.equals((EquationNode)obj))
			return false;

		return 
			this.flags == node.flags && 
			this.flagA == node.flagA && 
			this.flagB == node.flagB && 
			this.flagC == node.flagC && 
			this.flagD == node.flagD && 
			this.flagE == node.flagE && 
			this.flagF == node.flagF && 
			this.flagG == node.flagG && 
			this.flagH == node.flagH;
	}

	@Override
	void writeText(StringBuilder text)
	{
		// Writes no text, whether or not there are children.
		if (children == null)
			return;

	}

	@Override
	void writeMathMl(XmlWriter writer) throws Exception
	{
		// With no children, no menclose element is written at all.
		if (children == null)
			return;

		// Write open tag.
		writer.writeStartElement("menclose");
		// Write the style of notation.
		writer.writeAttribute("notation", "box");

		// Write children nodes.
		for (int i = 0; i < children.size(); i++)
		{
			((EquationNode)children.get(i)).writeMathMl(writer);
		}
		// Write close tag.
		writer.writeEndElement();
	}
}
