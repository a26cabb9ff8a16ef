package com.belvovio.editor.internal.core.adapters.pd.internal.imaging.internal.properties;

import com.belvovio.editor.internal.core.adapters.pd.internal.imaging.internal.context.PropertyContext;

/**
 * The binary property contains an arbitrary byte array.
 */
class BinaryProperty extends MetadataProperty {
    /**
     * Null until set; createValue and the cloning constructor read its length, so it must be set
     * first.
     */
    private byte[] bytes;

    /**
     * Creates metadata property for binary data.
     *
     * @param description The property name.
     * @param context     The property context.
     */
    public BinaryProperty(String description, PropertyContext context) {
        super(description, context);
    }

    /**
     * Deep copy: the new property gets its own array, so later writes to either one leave the
     * other unchanged.
     */
    private BinaryProperty(BinaryProperty clone, PropertyContext context) {
        super(clone.name, context);
        this.bytes = new byte[clone.bytes.length];
        System.arraycopy(clone.bytes, 0, this.bytes, 0, clone.bytes.length);
    }

    @Override
    public Cell2.Type getType() {
        return Cell2.Type.NONE;
    }

    @Override
    public Node2 createValue() {
        Node2 node = createNode(this.bytes.length, false);
        node.data = this.bytes;
        return node;
    }

    @Override
    public void applyValue(Node2 node) {
        this.bytes = node.data;
    }

    /**
     * Gets the byte array data
     */
    public byte[] getBytes() {
        return this.bytes;
    }

    /**
     * Sets the byte array data.
     *
     * @param value Byte array containing property data.
     */
    public void setBytes(byte[] value) {
        this.bytes = value;
    }

    /**
     * Shares the source's array rather than copying it; source must be a BinaryProperty or the
     * cast throws ClassCastException.
     */
    @Override
    public void copyFrom(Cell2 source) {
        this.bytes = ((BinaryProperty) source).bytes;
    }
}
