/*
 * Represents one part of a larger equation, such as a subscript, superscript or matrix row, and
 * writes it as LaTeX or MathML around the output its children produce through the base class. A
 * bit set of flags and a variant number travel with the node through copyFrom and equals.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.vendor.spreadsheet.model.util.lang.TypeCast;

/**
 * for subscript, superscript, matrix row etc components
 */
public class EquationComponentNode extends EquationNode {
    int variant = 0;
    private int flags;

    EquationComponentNode(Workbook workbook, EquationNode parentNode, int equationType) {
        super(workbook, parentNode, equationType);
    }

    @Override
    void appendLatex(StringBuilder builder) {
        // An n-ary parent forces braces around the content for every component type except matrix
        // rows, which return before the braces are written.
        boolean inNary = false;
        boolean enclosed = false;
        if (getParentNode().getEquationType() == EquationNodeType.NARY_EQUATION
                || getParentNode().getEquationType() == EquationNodeType.NARY_EQUATION) {
            inNary = true;
        }
        switch (getEquationType()) {
            case EquationNodeType.SUBSCRIPT:
                builder.append("_");
                enclosed = true;
                break;
            case EquationNodeType.SUPERSCRIPT:
                builder.append("^");
                enclosed = true;
                break;
            case EquationNodeType.MATRIX_ROW:
                // Cells are joined by " & " after all but the last, so cells a, b, c give "a & b &
                // c"; the return skips the braces and the base output.
                for (int i = 0; i < children.size(); i++) {
                    ((EquationNode) children.get(i)).appendLatex(builder);
                    if (i < children.size() - 1) {
                        builder.append(" & ");
                    }
                }

                return;
        }
        if (inNary) {
            builder.append("{");
        } else if (enclosed && children != null) {
            builder.append("{");
        }
        super.appendLatex(builder);
        if (inNary) {
            builder.append("}");
        } else if (enclosed && children != null) {
            builder.append("}");
        }
    }

    @Override
    void writeMathML(XmlWriter writer) throws Exception {
        if (children == null) {
            return;
        }
        EquationNode child = (EquationNode) children.get(0);
        // Matrix rows open mtr; other types open mrow only for several children or a first child
        // coded above MATHEMATICAL_EQUATION, such as a fraction at 202.
        if (getEquationType() == EquationNodeType.MATRIX_ROW) {
            writer.writeStartElement("mtr");
        } else if (children.size() > 1
                || child.getEquationType() > EquationNodeType.MATHEMATICAL_EQUATION
                || child.getEquationType() > EquationNodeType.MATHEMATICAL_EQUATION) {//increase the level if it is merged with other
            writer.writeStartElement("mrow");
        }

        for (int i = 0; i < children.size(); i++) {
            if (getEquationType() == EquationNodeType.MATRIX_ROW) {
                writer.writeStartElement("mtd");
                ((EquationNode) children.get(i)).writeMathML(writer);
                writer.writeEndElement();
            } else {
                ((EquationNode) children.get(i)).writeMathML(writer);
            }
        }

        // Repeats the opening tests so one end element closes the mtr or mrow written above.
        if (getEquationType() == EquationNodeType.MATRIX_ROW
                || children.size() > 1
                || child.getEquationType() > EquationNodeType.MATHEMATICAL_EQUATION
                || child.getEquationType() > EquationNodeType.MATHEMATICAL_EQUATION) {//increase the level if it is merged with other
            writer.writeEndElement();
        }
    }

    boolean hasFlag(int flag) {
        // True when any bit of the mask is set, not only when all of them are.
        return ((flags & flag) != 0);
    }

    void addFlag(int flag) {
        flags |= flag;
    }

    @Override
    void copyFrom(EquationNode src, CopyOptions copyOptions) {
        // Throws ClassCastException if src is not a component node.
        EquationComponentNode s = (EquationComponentNode) src;
        flags = s.flags;
        variant = s.variant;

        super.copyFrom(src, copyOptions);
    }

    @Override
    public boolean equals(Object obj) {
        EquationComponentNode other = TypeCast.as(obj, EquationComponentNode.class);
        if (other == null) {
            return false;
        }

        // Equality also needs identical flags and variant on top of the base fields.
        return super.equals((EquationNode) obj)
                && (this.variant == other.variant)
                && (this.flags == other.flags);
    }

}
