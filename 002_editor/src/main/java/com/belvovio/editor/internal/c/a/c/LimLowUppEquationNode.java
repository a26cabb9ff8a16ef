/*
 * Models a math construct with a base and a limit child, holding bit flags, an options value and
 * float layout values. copyFrom copies every field and then hands off to the parent copy. equals
 * compares parent state plus only flags and options, so layout values do not affect equality.
 * LaTeX output writes the base, then the limit as a subscript. MathML output picks munder or mover
 * by equation type and writes all children.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.office.cells.model.common.lang.TypeCast;

public class LimLowUppEquationNode extends EquationNode {
	float baseWidth = 0;
	float baseHeight = 0;
	float limitWidth = 0;
	float limitHeight = 0;
	float offsetX = 0;
	float offsetY = 0;
	float gapWidth = 0;
	float gapHeight = 0;
	float scale = 0;

	private int options = 0;
	private int flags;

	/**
	 * True when any bit of flag is set, e.g. flags 0b0101 with flag 0b0110 gives true.
	 */
	boolean hasFlag(int flag) {
		return ((flags & flag) != 0);
	}

	void setFlag(int flag) {
		flags |= flag;
	}

	LimLowUppEquationNode(Workbook workbook, EquationNode parent, int equationType) {
		super(workbook, parent, equationType);
	}

	@Override
	void copyFrom(EquationNode node, CopyOptions options) {
		// The node must be a LimLowUppEquationNode, or the cast throws ClassCastException.
		LimLowUppEquationNode limLowUppNode = (LimLowUppEquationNode) node;

		flags = limLowUppNode.flags;
		this.options = limLowUppNode.options;
		baseWidth = limLowUppNode.baseWidth;
		baseHeight = limLowUppNode.baseHeight;
		limitWidth = limLowUppNode.limitWidth;
		limitHeight = limLowUppNode.limitHeight;
		offsetX = limLowUppNode.offsetX;
		offsetY = limLowUppNode.offsetY;
		gapWidth = limLowUppNode.gapWidth;
		gapHeight = limLowUppNode.gapHeight;
		scale = limLowUppNode.scale;

		super.copyFrom(node, options);
	}

	@Override
	public boolean equals(Object obj) {
		LimLowUppEquationNode limLowUppNode = TypeCast.safeCast(obj, LimLowUppEquationNode.class);
		if (limLowUppNode == null) {
			return false;
		}

		return super.equals((EquationNode) obj) && (flags == limLowUppNode.flags)
				&& (options == limLowUppNode.options);
	}

	@Override
	void appendLatex(StringBuilder sb) {
		if (children == null) {
			return;
		}

		sb.append("\\displaystyle \\");

		// base
		((EquationNode) children.get(0)).appendLatex(sb);

		// Needs at least two children; the second becomes the subscript.
		sb.append("_{");
		// limit
		((EquationNode) children.get(1)).appendLatex(sb);

		sb.append("}");
	}

	@Override
	void writeMathMl(XmlWriter writer) throws Exception {
		if (children == null) {
			return;
		}

		if (getEquationType() == 217) {
			writer.writeStartElement("munder");
		} else if (getEquationType() == 218) {
			writer.writeStartElement("mover");
		}

		writer.writeAttribute("accentunder", "false");

		// Children are written in list order, so the base comes before the limit.
		for (int i = 0; i < children.size(); i++) {
			((EquationNode) children.get(i)).writeMathMl(writer);
		}

		writer.writeEndElement();
	}

}
