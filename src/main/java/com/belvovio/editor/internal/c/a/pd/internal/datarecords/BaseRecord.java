/*
 * Holds a mutable set of record values: two rectangles, two size values, a mode word and several
 * int and short slots, plus a capacity fixed at construction. The object-valued fields are created
 * once in the constructor and never reassigned. Their setters pass the held instance to the
 * incoming value's CloneTo, and their getters return that same held instance, so callers can
 * change record state through it. The validity test reads only the mode word.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;

public class BaseRecord extends DataRecord {
    /**
     * Equals 65536; the constructor assigns it to capacity, and because that field is final no
     * other path can change it.
     */
    public static final int DEFAULT_LIMIT = 0x10000;
    private final Rectangle2 minBounds;
    private final Rectangle2 maxBounds;
    private int mode;
    private final int capacity;
    private int index;
    private int stride;
    private short tag;
    private short group;
    private int offset;
    private int limit;
    private int anchor;
    private final Size2 transform;
    private final Size2 inverseTransform;

    public BaseRecord() {
        minBounds = new Rectangle2();
        maxBounds = new Rectangle2();
        transform = new Size2();
        inverseTransform = new Size2();
        // Capacity is final, so this is its only value, and setCapacity can only confirm it.
        capacity = DEFAULT_LIMIT;
    }

    public Rectangle2 getMinBounds() {
        return this.minBounds;
    }

    public void setMinBounds(Rectangle2 value) {
        value.CloneTo(this.minBounds);
    }

    public Rectangle2 getMaxBounds() {
        return this.maxBounds;
    }

    public void setMaxBounds(Rectangle2 value) {
        value.CloneTo(this.maxBounds);
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int value) {
        this.mode = value;
    }

    public int getCapacity() {
        return this.capacity;
    }

    /**
     * Accepts only a value equal to the current capacity and then changes nothing; any other
     * value, e.g. 65535, throws ObjectException.
     */
    public void setCapacity(int value) {
        if (this.capacity != value) {
            throw new ObjectException("Invalid value");
        }
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public int getStride() {
        return this.stride;
    }

    public void setStride(int value) {
        this.stride = value;
    }

    public short getTag() {
        return this.tag;
    }

    public void setTag(short value) {
        this.tag = value;
    }

    public short getGroup() {
        return this.group;
    }

    public void setGroup(short value) {
        this.group = value;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int value) {
        this.offset = value;
    }

    public int getLimit() {
        return this.limit;
    }

    public void setLimit(int value) {
        this.limit = value;
    }

    public int getAnchor() {
        return this.anchor;
    }

    public void setAnchor(int value) {
        this.anchor = value;
    }

    public Size2 getTransform() {
        return this.transform;
    }

    public void setTransform(Size2 value) {
        value.CloneTo(this.transform);
    }

    public Size2 getInverseTransform() {
        return this.inverseTransform;
    }

    public void setInverseTransform(Size2 value) {
        value.CloneTo(this.inverseTransform);
    }

    /**
     * True only when mode holds one exact constant; a new record has mode 0, so it reports false
     * until setMode stores that constant.
     */
    public boolean isValid() {
        return this.mode == 1179469088;
    }
}
