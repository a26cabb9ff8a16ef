package com.belvovio.editor.internal.c.a.pd.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

/**
 * The record.
 */
public class Record {

    /**
     * The name of the record.
     */
    private String name;

    /**
     * The offset of the record.
     */
    private long offset;

    /**
     * The length of the record.
     */
    private long length;

    /**
     * Instantiates a new record.
     *
     * @param product The product name.
     * @param value0  The value0.
     */
    public Record(String product, String value0, boolean enabled) {
        // Every constructor ends by throwing NotSupportedException2, so the enabled argument is
        // never stored.
        throw new NotSupportedException2();
    }

    /**
     * This overload fixes enabled to true and delegates to the four-argument constructor.
     */
    public Record(String product, String value0, String value1) {
        this(product, value0, value1, true);
    }

    /**
     * Instantiates a new record.
     *
     * @param product The product name.
     * @param value0  The value0.
     * @param value1  The value1.
     */
    public Record(String product, String value0, String value1, boolean enabled) {
        // This constructor throws NotSupportedException2 without storing any of its arguments.
        throw new NotSupportedException2();
    }

    /**
     * Gets the length.
     *
     * @return The length of the record
     */
    public long getLength() {
        // Every accessor in this class throws NotSupportedException2 instead of returning the
        // field.
        throw new NotSupportedException2();
    }

    /**
     * Sets the length of a record.
     *
     * @param length The length of the record.
     */
    public void setLength(long length) {
        throw new NotSupportedException2();
    }

    /**
     * Gets the name.
     *
     * @return The name of the record
     */
    public String getName() {
        throw new NotSupportedException2();
    }

    /**
     * Sets the name.
     *
     * @param name The name of the record
     */
    public void setName(String name) {
        // The name field is assigned before the exception is thrown.
        this.name = name;
        throw new NotSupportedException2();
    }

    /**
     * Gets the offset of the record.
     *
     * @return The offset of the record.
     */
    public long getOffset() {
        throw new NotSupportedException2();
    }

    /**
     * Sets the offset of the record.
     *
     * @param offset The offset of the record
     */
    public void setOffset(long offset) {
        throw new NotSupportedException2();
    }

    /**
     * Флашит запись.
     */
    public void flush() {

        // Like the other members, this throws NotSupportedException2.
        throw new NotSupportedException2();
    }

    /**
     * Gets the capacity.
     *
     * @return The capacity.
     */
    public long getCapacity() {

        throw new NotSupportedException2();
    }

    /**
     * Skips the specified count.
     *
     * @param count The count
     * @return The skipped size.
     */

    public long skip(long count) {

        // The count is not used before the exception is thrown.
        throw new NotSupportedException2();
    }

    /**
     * Gets the ratio.
     */

    public float getRatio() {

        throw new NotSupportedException2();

    }
}
