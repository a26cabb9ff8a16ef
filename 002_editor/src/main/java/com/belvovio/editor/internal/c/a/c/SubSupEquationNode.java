/*
 * Equation node for a subscript or superscript that adds a flag bit set and a hidden marker to the
 * base node. Copying and equality look only at these two fields plus what the base class handles;
 * the offset, size, shift and gap fields play no part. Text and MathML output are skipped when
 * there are no children. Otherwise MathML wraps the children, in order, in msup for type 207 and
 * in msub for any other type.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.office.spreadsheet.core.base.lang.TypeCast;

public class SubSupEquationNode extends EquationNode {
	boolean hidden = false;
	float baseOffset;
	float superOffset;
	float subOffset;
	float supOffset;
	float baseWidth;
	float baseHeight;
	float scriptWidth;
	float scriptHeight;
	float subShift;
	float supShift;
	float gapWidth;
	float gapHeight;

	private int flags;

	SubSupEquationNode(Workbook workbook, EquationNode parent, int type) {
		super(workbook, parent, type);
	}

	boolean hasFlag(int flag) {
		// True when any bit of the mask is set; a multi-bit mask does not need all of its bits.
		return (flags & flag) != 0;
	}

	void addFlag(int flag) {
		flags |= flag;
	}

	@Override
	void copyFrom(EquationNode source, CopyOptions options) {
		SubSupEquationNode src = (SubSupEquationNode) source;
		this.flags = src.flags;
		this.hidden = src.hidden;
		super.copyFrom(source, options);
	}

	@Override
	public boolean equals(Object obj) {
		SubSupEquationNode other = TypeCast.safeCast(obj, SubSupEquationNode.class);
		if (other == null)
			return false;

		if (!super.equals((EquationNode) obj))
			return false;

		return flags == other.flags
				&& hidden == other.hidden;
	}

	@Override
	void appendText(StringBuilder sb) {
		if (children == null)
			return;

		super.appendText(sb);
	}

	@Override
	void writeMathMl(MathMlWriter writer) throws Exception {
		if (children == null)
			return;

		if (getEquationType() == 207
				|| getEquationType() == 207)
			writer.startElement("msup");
		else
			writer.startElement("msub");

		for (int i = 0; i < children.size(); i++) {
			((EquationNode) children.get(i)).writeMathMl(writer);
		}

		writer.endElement();
	}
}
