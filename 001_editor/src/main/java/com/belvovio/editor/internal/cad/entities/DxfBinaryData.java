package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;

/**
 * Holds a block of binary data (group code 310) together with its size (group code 90).
 */
public class DxfBinaryData {

    /**
     * The data size.
     */
    private IntTag dataSize;
    /**
     * The data bytes.
     */
    private BinaryTag dataBytes;

    /**
     * Initializes a new instance of the {@link DxfBinaryData} class.
     */
    public DxfBinaryData() {
        // Both tags are built directly from their codes without an owner. The empty array keeps
        // the bytes non-null until a caller replaces the tag. The size in code 90 is not derived
        // from the byte count.
        this.dataSize = new IntTag(90);
        this.dataBytes = new BinaryTag(310, 1);
        this.dataBytes.setValue(new byte[]{});
    }

    /**
     * Gets the size of the data.
     *
     * @return The size of the data.
     */
    public final IntTag getDataSize() {
        return this.dataSize;
    }

    /**
     * Sets the size of the data.
     *
     * @param value The size of the data.
     */
    public final void setDataSize(IntTag value) {
        this.dataSize = value;
    }

    /**
     * Gets the binary data.
     *
     * @return The binary data.
     */
    public final BinaryTag getDataBytes() {
        return this.dataBytes;
    }

    /**
     * Sets the binary data.
     *
     * @param value The binary data.
     */
    public final void setDataBytes(BinaryTag value) {
        this.dataBytes = value;
    }

    /**
     * Accepts the specified visitor for Nodes visiting.
     *
     * @param visitor   The visitor.
     * @param recursive Whether nested nodes should be visited; not used by this node.
     */
    public void accept(NodeVisitor visitor, boolean recursive) {
        // The recursive flag is ignored; only this node is passed to the visitor.
        visitor.visit(this);
    }

}
