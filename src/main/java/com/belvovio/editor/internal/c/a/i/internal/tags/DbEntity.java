package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;

/**
 * Base of the CAD (DXF) tags: one group code and its value. Mode 0 is a mandatory tag (always
 * written), mode 1 an optional one (written only once a value was set).
 */
public abstract class DbEntity {
    private int code;
    private int mode;
    private boolean set;

    protected DbEntity() {
    }

    protected DbEntity(int code) {
        this.code = code;
    }

    protected DbEntity(int code, int mode) {
        this.code = code;
        this.mode = mode;
    }

    public final int getCode() {
        return this.code;
    }

    public final boolean isMandatory() {
        return this.mode == 0;
    }

    public final boolean isOptional() {
        return this.mode == 1;
    }

    public final void setOptional(boolean value) {
        this.mode = value ? 1 : 0;
    }

    /**
     * True once a value was assigned through setValue, load or setTagValue (a value given to the
     * constructor is a default, not a set value).
     */
    public final boolean isSet() {
        return this.set;
    }

    /**
     * Marks the tag as set or not; clearing keeps the value (a seeded value that is not written).
     */
    public final void setHasValue(boolean value) {
        this.set = value;
    }

    public final void setEnabled(boolean value) {
        this.setHasValue(value);
    }

    public abstract Object getValue();

    public final boolean hasValue() {
        return this.getValue() != null;
    }

    public final boolean isValid() {
        return this.hasValue();
    }

    /**
     * Takes the value of a code-value pair read from a DXF stream, converted to this tag's type.
     */
    public abstract void load(TypedValue value);

    public final void read(TypedValue value) {
        this.load(value);
    }

    /**
     * Assigns a value given as an object; the group code selects how it is converted (as
     * TagFactory.getValueKind numbers the kinds).
     */
    public final void setTagValue(int code, Object value) {
        Object converted = value;
        if (value != null) {
            switch (TagFactory.getValueKind(code)) {
                case 1:
                    converted = value instanceof Boolean ? value : Boolean.valueOf(((Number) value).intValue() != 0);
                    break;
                case 2:
                    converted = ((Number) value).doubleValue();
                    break;
                case 3:
                    converted = ((Number) value).intValue();
                    break;
                case 4:
                    converted = ((Number) value).shortValue();
                    break;
                case 5:
                    converted = value.toString();
                    break;
                case 6:
                    converted = ((Number) value).longValue();
                    break;
                default:
                    break;
            }
        }
        this.assign(converted);
    }

    protected abstract void assign(Object value);

    protected final void markSet() {
        this.set = true;
    }
}
