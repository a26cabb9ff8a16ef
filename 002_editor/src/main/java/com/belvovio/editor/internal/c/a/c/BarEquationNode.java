package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.spreadsheet.engine.model.util.lang.TypeCast;

/**
 * Represents a bar equation node.
 */
public class BarEquationNode extends EquationNode {
    /**
     * Defaults to 1, so a new node draws its bar below the content until the position is set to 0.
     */
    private int barPosition = 1;
    private int flags;

    BarEquationNode(Workbook book, EquationNode parent, int nodeType) {
        super(book, parent, nodeType);
    }

    /**
     * True when any bit of flag is present, e.g. flags 0x03 tested with 0x02 gives true.
     */
    boolean hasFlag(int flag) {
        return (this.flags & flag) != 0;
    }

    void addFlag(int flag) {
        this.flags |= flag;
    }

    /**
     * Gets the bar position.
     */
    public int getBarPosition() {
        return this.barPosition;
    }

    /**
     * Sets the bar position.
     */
    public void setBarPosition(int value) {
        // Both bits are added on every call, even if value equals the current position; this
        // method only adds bits and never clears them.
        this.addFlag(0x01);
        this.addFlag(0x02);

        this.barPosition = value;
    }

    @Override
    void copyFrom(EquationNode node, CopyOptions options) {
        // Throws ClassCastException if node is not a BarEquationNode; flags and position are
        // copied before the base state.
        BarEquationNode barNode = (BarEquationNode) node;
        this.flags = barNode.flags;
        this.barPosition = barNode.barPosition;
        super.copyFrom(node, options);
    }

    @Override
    public boolean equals(Object obj) {
        BarEquationNode barNode = TypeCast.castOrNull(obj, BarEquationNode.class);
        if (barNode == null) return false;
        // Equal only when the base node state, the flags and the bar position all match.
        if (super.equals((EquationNode) obj)
                && this.flags == barNode.flags
                && this.barPosition == barNode.barPosition)
            return true;
        return false;
    }

    @Override
    void appendLatex(StringBuilder sb) {
        // With no children list, nothing is written, not even the empty wrapper.
        if (this.children == null) return;

        // position 0 draws the bar above the content, anything else below
        if (this.getBarPosition() == 0)
            sb.append("\\overline{");
        else
            sb.append("\\underline{");

        for (int i = 0; i < children.size(); i++)
            ((EquationNode) children.get(i)).appendLatex(sb);

        sb.append("}");
    }

    @Override
    void writeMathMl(XmlWriter writer)
            throws Exception {
        if (this.children == null) return;

        if (this.getBarPosition() == 0)
            writer.writeStartElement("mover");
        else
            writer.writeStartElement("munder");

        for (int i = 0; i < this.children.size(); i++)
            ((EquationNode) children.get(i)).writeMathMl(writer);

        // Written after the children, so this operator comes last inside the mover or munder
        // element.
        writer.writeStartElement("mo");
        writer.writeAttributeString("stretchy", "true");
        writer.writeString("-");
        writer.writeEndElement(); // </mo>
        writer.writeEndElement(); // </mover> | </munder>
    }
}
