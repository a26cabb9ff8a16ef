package com.belvovio.editor.internal.layout4;

/**
 * Base for the characters that mark a field; adds the field type and the locked, dirty and stale
 * flags to the character data passed to the base class.
 */
public abstract class FieldChar extends SpecialChar {
    private int fieldType;
    private boolean locked;
    private boolean dirty;
    private boolean stale;

    /**
     * Initializes a new instance.
     */
    FieldChar(DocumentBase documentBase, char isBegin, RunProperties runProperties, int fieldType) {
        super(documentBase, isBegin, runProperties);
        this.fieldType = fieldType;
    }

    /**
     * Gets the appropriate {@link Field} object.
     *
     * @return The field.
     */
    public Field getField() {
        // The field is found again from this character on every call, from the start, separator
        // and end that FieldCodeGroup reports. Nothing is stored on the character.
        FieldCodeGroup range = FieldCodeGroup.fromFieldChar(this);
        return NodeTypeChecker.applyFill(range.getStart(), range.getSeparator(), range.getEnd());
    }

    /**
     * Gets the type of this field character.
     */
    public int getFieldType() {
        return this.fieldType;
    }

    final void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    /**
     * True for fields that will not be re-evaluated after loading the document.
     *
     * @return Whether the field is locked.
     */
    public boolean isLocked() {
        return this.locked;
    }

    /**
     * True for fields that will not be re-evaluated after loading the document.
     *
     * @param value Whether the field is locked.
     */
    public void isLocked(boolean value) {
        this.locked = value;
    }

    /**
     * True for fields that will be re-evaluated if they were marked dirty before saving the document.
     *
     * @return Whether the field is marked dirty.
     */
    public boolean isDirty() {
        return this.dirty;
    }

    /**
     * True for fields that will be re-evaluated if they were marked dirty before saving the document.
     *
     * @param value Whether the field is marked dirty.
     */
    public void isDirty(boolean value) {
        this.dirty = value;
    }

    /**
     * Stale is package-only state, kept apart from the public dirty flag. Nothing in this class
     * reads it.
     */
    final boolean isStale() {
        return this.stale;
    }

    final void setStale(boolean stale) {
        this.stale = stale;
    }
}
