/*
 * A fraction node with exactly two children, numerator then denominator, written as LaTeX or as a
 * MathML mfrac element depending on fractionType. Layout offsets and bar sizes are copied with the
 * node but play no part in equality.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.c.b.a.TypeCast;

public class FractionEquationNode extends EquationNode
{

	/// <summary>
	/// Gets or sets the Fraction Type.
	/// </summary>
	public int getFractionType()
	{
		return this.fractionType;
	}

	public void setFractionType(int value)
	{
		this.fractionType = value;
		// Changing the type always sets both bits 1 and 2, and nothing here ever clears a bit, so
		// flags only gains bits.
		addFlag(1);
		addFlag(2);
	}

	private int fractionType = 0;

	private int flags;

	float numeratorOffset;

	float denominatorOffset;

	float barWidth;

	float barHeight;

	float barOffset;

	/**
	 * Returns true if any bit of the given mask is set, not only if all of them are.
	 */
	boolean hasFlag(int flag)
	{
		return (flags & flag) != 0;
	}

	void addFlag(int flag)
	{
		flags |= flag;
	}

	FractionEquationNode(Workbook workbook, EquationNode parent, int type)
	{
		super(workbook, parent, type);
		this.numeratorOffset = 0;
		this.denominatorOffset = 0;
		this.barWidth = 0;
		this.barHeight = 0;
		this.barOffset = 0;
	}

	@Override
	void appendLatex(StringBuilder stringBuilder)
	{
		// Type 3 is written inline, so children x and y give the group of x, then "/", then the
		// group of y. The branches below assume at least two children.
		if (fractionType == 3)
		{
			((EquationNode) childNodes.get(0)).appendLatexGroup(stringBuilder);
			stringBuilder.append("/");
			((EquationNode) childNodes.get(1)).appendLatexGroup(stringBuilder);
			return;
		}

		switch (fractionType)
		{
			// Type 1 becomes a binomial; every other type, including 0 and 2, falls back to \frac.
			case 1:
				stringBuilder.append("\\binom");
				break;

			default:
				stringBuilder.append("\\frac");
				break;
		}
		((EquationNode) childNodes.get(0)).appendLatexGroup(stringBuilder);
		((EquationNode) childNodes.get(1)).appendLatexGroup(stringBuilder);

	}

	@Override
	void writeXml(XmlWriter xmlWriter) throws Exception
	{
		if (childNodes == null)
			return;

		xmlWriter.writeStartElement("mfrac");

		// Types 2 and 3 are both drawn slanted, so on output to MathML they differ only in LaTeX.
		if (fractionType == 2 || fractionType == 3)
			xmlWriter.writeAttribute("bevelled", "true");

		for (int i = 0; i < childNodes.size(); i++)
			((EquationNode) childNodes.get(i)).writeXml(xmlWriter);

		xmlWriter.writeEndElement();
	}

	@Override
	void copyFrom(EquationNode source, CopyOptions options)
	{
		// Throws ClassCastException if the source is a different node type. The fraction fields
		// are copied first and the base state after them.
		FractionEquationNode node = (FractionEquationNode) source;

		this.flags = node.flags;
		this.fractionType = node.fractionType;
		this.numeratorOffset = node.numeratorOffset;
		this.denominatorOffset = node.denominatorOffset;
		this.barWidth = node.barWidth;
		this.barHeight = node.barHeight;
		this.barOffset = node.barOffset;

		super.copyFrom(source, options);
	}

	@Override
	public boolean equals(Object obj)
	{
		FractionEquationNode node = TypeCast.tryCast(obj, FractionEquationNode.class);
		if (node == null)
			return false;
		// Offsets and bar sizes are left out, so two nodes with different layout still compare
		// equal.
		return super.equals((EquationNode) obj) && flags == node.flags && fractionType == node.fractionType;
	}

}
