/*
 * Holds the data of one insertion: target box number, natural size, split depth, split top skip
 * glue, float cost and the list of content nodes it carries, and passes type code 3 to
 * ContentNode. print writes the numeric fields and the glue, but not the contents, through one
 * chain of ContentWriter calls. copy builds a new node with the same values, and dispose drops the
 * glue and content references.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Узел инсерта.
 */
class InsertNode extends ContentNode {

    private byte boxNumber;
    private int naturalSize;
    private int splitMaxDepth;
    private GlueSpec splitTopSkip;
    private int floatCost;

    /**
     * Contents of the insert.
     */
    private GenericList<ContentNode> contents = new GenericList<>();

    /**
     * Инициализация нового экземпляра класса {@link InsertNode}.
     */
    InsertNode() {
        super(3); // insert node type
    }

    /**
     * Number of the box to use.
     */
    byte getBoxNumber() {
        return this.boxNumber;
    }

    void setBoxNumber(byte boxNumber) {
        this.boxNumber = boxNumber;
    }

    /**
     * Natural size (height and depth) of the insertion.
     */
    int getNaturalSize() {
        return this.naturalSize;
    }

    void setNaturalSize(int naturalSize) {
        this.naturalSize = naturalSize;
    }

    /**
     * Maximum depth of the insertion if split.
     */
    int getSplitMaxDepth() {
        return this.splitMaxDepth;
    }

    void setSplitMaxDepth(int splitMaxDepth) {
        this.splitMaxDepth = splitMaxDepth;
    }

    /**
     * Top skip (<c>\splittopskip</c>).
     */
    GlueSpec getSplitTopSkip() {
        return this.splitTopSkip;
    }

    void setSplitTopSkip(GlueSpec splitTopSkip) {
        this.splitTopSkip = splitTopSkip;
    }

    /**
     * Float cost.
     */
    int getFloatCost() {
        return this.floatCost;
    }

    void setFloatCost(int floatCost) {
        this.floatCost = floatCost;
    }

    /**
     * Contents of the insert.
     */
    GenericList<ContentNode> getContents() {
        return this.contents;
    }

    void setContents(GenericList<ContentNode> contents) {
        this.contents = contents;
    }

    @Override
    void print(ContentWriter writer) {
        // The box number is printed unsigned, so a stored byte of -1 appears as 255.
        writer.printEscape("insert").printInt((this.boxNumber) & 0xFF).print(", natural size ").printScaled(this.naturalSize).print("; split(");

        // The chain continues on the writer that splitTopSkip.print returns, so splitTopSkip must
        // be set before print is called and must not be called after dispose has cleared it.
        this.splitTopSkip.print(writer).printChar(',').printScaled(this.splitMaxDepth).print("; float cost ").printInt(this.floatCost);
    }

    @Override
    public void dispose() {
        // Only the two reference fields are cleared; the numeric fields keep their values.
        this.splitTopSkip = null;
        this.contents = null;
    }

    @Override
    ContentNode copy() {
        InsertNode copy = new InsertNode();
        copy.boxNumber = this.getBoxNumber();
        copy.naturalSize = this.naturalSize;
        copy.splitMaxDepth = this.splitMaxDepth;
        // The GlueSpec object is shared by original and copy, not duplicated.
        copy.splitTopSkip = this.splitTopSkip;
        copy.floatCost = this.floatCost;
        // The copy gets its own GenericList object built from this node's list, so calling
        // setContents on one node leaves the other node's list field untouched.
        copy.contents = new GenericList<ContentNode>(this.contents);
        return copy;
    }
}
