package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

/**
 * Represents a VBA project object that holds binary data and its size.
 */
public class DxfVbaProject extends DwgVertexEntity {

    /**
     * The data size.
     */
    private final IntTag dataSize;
    /**
     * The data bytes.
     */
    private final BinaryTag dataBytes;

    /**
     * Initializes a new instance of the {@link DxfVbaProject} class.
     */
    public DxfVbaProject() {
        this.setMode(79);
        this.dataSize = (IntTag) TagFactory.create(90, this, "AcDbVbaProject");
        // Unlike dataSize, the byte tag is built directly rather than through TagFactory, so it is
        // not created with this object as owner. The empty array means getDataBytes returns an
        // empty array before any set.
        this.dataBytes = new BinaryTag(310, 1);
        this.dataBytes.setValue(new byte[]{});
    }

    /**
     * Gets the size of the data.
     *
     * @return The size of the data.
     */
    public final int getDataSize() {
        return this.dataSize.getValue();
    }

    /**
     * Sets the size of the data.
     *
     * @param value The size of the data.
     */
    public final void setDataSize(int value) {
        // The size is stored independently; setDataBytes does not update it.
        this.dataSize.setValue(value);
    }

    /**
     * Gets the data bytes.
     *
     * @return The data bytes.
     */
    public final byte[] getDataBytes() {
        return this.dataBytes.getValue();
    }

    /**
     * Sets the data bytes.
     *
     * @param value The data bytes.
     */
    public final void setDataBytes(byte[] value) {
        this.dataBytes.setValue(value);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // Dispatches to the visitor overload for this type.
        visitor.visit(this);
    }

}
