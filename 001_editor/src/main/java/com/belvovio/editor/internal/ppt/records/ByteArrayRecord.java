package com.belvovio.editor.internal.ppt.records;

/**
 * The class represents a Record of escher structure that
 * contains byte array as data.
 */
public class ByteArrayRecord extends ByteDataRecord implements ByteSource {
    /**
     * Null until getCache is first called.
     */
    private FilteredRecordList cache;

    /**
     * Initializes a new instance of the ByteArrayRecord class.
     *
     * @param type        The type.
     * @param instance    The instance.
     */
    public ByteArrayRecord(int type, int instance) {
        super(type, instance);
    }

    /**
     * Gets the data.
     *
     * @return The data.
     */
    @Override
    public byte[] getData() {
        return super.getData();
    }

    /**
     * Sets the data and reloads the cache, if it was created.
     *
     * @param value the value.
     */
    @Override
    protected final void setData(byte[] value) {
        super.setData(value);
        // Only an existing cache is reloaded, so it stays in step with the new bytes. A cache that
        // was never requested is not built here.
        if (cache != null) {
            cache.load();
        }
    }

    /**
     * Returns byte array that is held by the object.
     *
     * @return A byte[].
     */
    @Override
    public final byte[] getBytes() {
        return getData();
    }

    /**
     * Returns the cache that is built over this record, creating it on first use.
     *
     * @return The cache.
     */
    public final FilteredRecordList getCache() {
        if (cache == null) {
            // The cache is built over this record, so it reads through getBytes.
            cache = new FilteredRecordList(this);
        }
        return cache;
    }
}
