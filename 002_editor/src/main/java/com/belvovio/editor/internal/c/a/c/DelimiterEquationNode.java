/*
 * Equation node for a fenced group: opening and closing characters, a separator placed between
 * children, and grow and shape settings. The group is written out either as LaTeX \left ... \right
 * or as a MathML mfenced element. Each setter sets bit 1 in flags plus its own bit: 2 for begin, 4
 * for end, 8 for grow, 16 for separator and 32 for shape. Both copyFrom and equals take the flags
 * word into account, so the setter history of a node is part of its identity.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.office.spreadsheet.cells.system.core.TypeCast;

public class DelimiterEquationNode extends EquationNode {

    private String beginChar;
    private String endChar;
    private boolean naryGrow;
    private String separatorChar;
    private int delimiterShape;
    /**
     * Bit set of explicitly set properties; starts at 0 because the constructor never assigns it.
     */
    private int flags;

    /**
     * Defaults are "(" and ")" as fences with "|" as separator, and none of them are flagged.
     */
    DelimiterEquationNode(Workbook workbook, EquationNode parent, int equationType) {
        super(workbook, parent, equationType);
        beginChar = "(";
        endChar = ")";
        naryGrow = false;
        separatorChar = "|";
        delimiterShape = 0;
    }

    boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    void addFlag(int flag) {
        flags |= flag;
    }

    public String getBeginChar() {
        return beginChar;
    }

    /**
     * A null value is ignored; otherwise surrounding whitespace is trimmed, so " [ " is stored as
     * "[", and the flags are set even if the result is empty.
     */
    public void setBeginChar(String value) {
        if (value != null) {
            addFlag(1);
            addFlag(2);
            beginChar = value.trim();
        }
    }

    public String getEndChar() {
        return endChar;
    }

    /**
     * Same rule as the begin character: null is ignored, the value is trimmed and bits 1 and 4 are
     * set.
     */
    public void setEndChar(String value) {
        if (value != null) {
            addFlag(1);
            addFlag(4);
            endChar = value.trim();
        }
    }

    public boolean getNaryGrow() {
        return naryGrow;
    }

    public void setNaryGrow(boolean naryGrow) {
        addFlag(1);
        addFlag(8);
        this.naryGrow = naryGrow;
    }

    public String getSeparatorChar() {
        return separatorChar;
    }

    /**
     * Only the first character is kept, so ",;" stores ","; null or empty input is ignored and
     * sets no flag.
     */
    public void setSeparatorChar(String value) {
        if (value != null && value.length() > 0) {
            addFlag(1);
            addFlag(16);
            separatorChar = Character.toString(value.charAt(0));
        }
    }

    public int getDelimiterShape() {
        return delimiterShape;
    }

    public void setDelimiterShape(int delimiterShape) {
        addFlag(1);
        addFlag(32);
        this.delimiterShape = delimiterShape;
    }

    @Override
    void copyFrom(EquationNode node, CopyOptions options) {
        DelimiterEquationNode source = (DelimiterEquationNode) node;
        // Flags are copied first, and then each setter ORs its bits back in; setNaryGrow and
        // setDelimiterShape always do so, so the copy ends with at least bits 1, 8 and 32 set.
        flags = source.flags;
        setBeginChar(source.getBeginChar());
        setEndChar(source.getEndChar());
        setNaryGrow(source.getNaryGrow());
        setSeparatorChar(source.getSeparatorChar());
        setDelimiterShape(source.getDelimiterShape());
        super.copyFrom(node, options);
    }

    @Override
    public boolean equals(Object o) {
        // A null result means the object is not a delimiter node, and the comparison fails.
        DelimiterEquationNode node = TypeCast.tryCast(o, DelimiterEquationNode.class);
        if (node == null)
            return false;
        // Flags are compared too, so two nodes with the same characters but different setter
        // histories are not equal.
        if (super.equals((EquationNode) o)
            && flags == node.flags
            && StringUtil.areEqual(beginChar, node.beginChar)
            && StringUtil.areEqual(endChar, node.endChar)
            && naryGrow == node.naryGrow
            && StringUtil.areEqual(separatorChar, node.separatorChar)
            && delimiterShape == node.delimiterShape)
            return true;
        return false;
    }

    @Override
    void appendLatex(StringBuilder builder) {
        // Without a child list nothing is written, not even the fences.
        if (children == null)
            return;
        // A single child of type 100 wrapping one node of type 202 is written without fences.
        boolean skipFences = false;
        EquationNode node = (EquationNode) children.get(0);
        if (children.size() == 1 && node.getEquationType() == 100 && node.children != null && node.children.size() == 1) {
            EquationNode operand = (EquationNode) node.children.get(0);
            if (operand.getEquationType() == 202 || operand.getEquationType() == 202)
                skipFences = true;
        }
        if (!skipFences)
            builder.append((new StringBuilder()).append("\\left ").append(EquationText.toLatex(getBeginChar())).toString());
        for (int i = 0; i < children.size(); i++) {
            if (i > 0)
                builder.append(EquationText.toLatex(getSeparatorChar()));
            ((EquationNode) children.get(i)).appendLatex(builder);
        }

        if (!skipFences)
            builder.append((new StringBuilder()).append("\\right ").append(EquationText.toLatex(getEndChar())).toString());
    }

    @Override
    void writeXml(XmlWriter xmlWriter) throws Exception {
        if (children == null)
            return;
        // The fence characters become the open, close and separators attributes, and each child
        // writes itself inside the element.
        xmlWriter.writeStartElement("mfenced");
        xmlWriter.writeAttribute("open", getBeginChar());
        xmlWriter.writeAttribute("close", getEndChar());
        xmlWriter.writeAttribute("separators", getSeparatorChar());
        for (int i = 0; i < children.size(); i++)
            ((EquationNode) children.get(i)).writeXml(xmlWriter);

        xmlWriter.writeEndElement();
    }
}
