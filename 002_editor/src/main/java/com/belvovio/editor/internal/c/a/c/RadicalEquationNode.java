/*
 * Models a radical node of an equation tree whose child 0 is the degree and child 1 the base. It
 * keeps measured sizes for degree, base and sign, a bit set of flags and whether the degree is
 * hidden. It copies all of these from another node, but compares only the flags and degHide on top
 * of the base equality. It writes itself out as LaTeX or MathML from its two children.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.spreadsheet.core.model.support.runtime.TypeCast;

/**
 * Represents a radical mathematical equation.
 */
public class RadicalEquationNode extends EquationNode {

    /**
     * Bit set read through hasFlag and extended through setFlag. No shown code clears a bit.
     */
    private int flags;
    boolean degHide;
    
    float degreeWidth = 0;
    float degreeHeight = 0;
    float degreeAscent = 0;
    float degreeDescent = 0;
    float baseWidth = 0;

    float baseHeight = 0;

    float baseAscent = 0;

    float baseDescent = 0;

    float signWidth = 0;

    float signHeight = 0;

    /**
     * @return Returns true If degree is hide.
     */
    public boolean isDegHide() {
        return degHide;
    }

    /**
     * Setter for property degHide.
     *
     * @param degHide New value of property degHide.
     */
    public void setDegHide(boolean degHide) {
        // Both bits 1 and 2 are set whatever the new value is, so turning degHide off still leaves
        // them set.
        setFlag(1);
        setFlag(2);
        this.degHide = degHide;
    }

    /**
     * True if any bit of flag is present, e.g. hasFlag(3) holds when only bit 2 is set.
     */
    boolean hasFlag(int flag) {
        return (this.flags & flag) != 0;
    }

    void setFlag(int flag) {
        this.flags |= flag;
    }

    RadicalEquationNode(Workbook document, EquationNode parent, int type) {
        super(document, parent, type);
    }

    @Override
    void copyFrom(EquationNode oldN, CopyOptions options) {
        // Throws ClassCastException if oldN is not a radical node.
        RadicalEquationNode old = (RadicalEquationNode) oldN;
        this.flags = old.flags;
        degHide = old.degHide;
        degreeWidth = old.degreeWidth;
        degreeHeight = old.degreeHeight;
        degreeAscent = old.degreeAscent;
        degreeDescent = old.degreeDescent;
        baseWidth = old.baseWidth;
        baseHeight = old.baseHeight;
        baseAscent = old.baseAscent;
        baseDescent = old.baseDescent;
        signWidth = old.signWidth;
        signHeight = old.signHeight;
         super.copyFrom(oldN, options);
    }

    @Override
    public boolean equals(Object obj) {
        // A null result means obj is not a radical node, so the comparison ends with false.
        RadicalEquationNode node = TypeCast.asType(obj, RadicalEquationNode.class);

        if (node == null) {
            return false;
        }

        if (!super.equals((EquationNode) obj)) {
            return false;
        }

        // The layout sizes are left out of equality.
        return this.flags == node.flags && this.degHide == node.degHide;
    }

    @Override
    void appendLatex(StringBuilder sb) {
        sb.append("\\sqrt");
        EquationNode degreeNode = children.get(0);
        // The bracketed degree is written only when the degree node has children, so an empty
        // degree gives a plain square root.
        if (degreeNode.children != null && degreeNode.children.size() != 0) {
            sb.append("[");
            degreeNode.appendLatex(sb);
            sb.append("]");
        }


        children.get(1).appendLatexGroup(sb);
    }

    @Override
    void writeMathMl(XmlWriter xml) throws Exception {
        // With no children nothing is written. Hidden degree gives msqrt with the base only,
        // otherwise mroot.
        if (children == null) {
            return;
        }

        if (isDegHide()) {
            xml.writeStartElement("msqrt");
            children.get(1).writeMathMl(xml);
            xml.writeEndElement();
        } else {
            // mroot has base and index in reversed order
            xml.writeStartElement("mroot");
            children.get(1).writeMathMl(xml);
            children.get(0).writeMathMl(xml);
            xml.writeEndElement();
        }
    }
}
