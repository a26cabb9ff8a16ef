package com.belvovio.editor.internal.shapes;

/**
 * Base class for value-based tokens
 */
abstract class AbstractTokenValue extends CellRegion {

    /**
     * The value is fixed at construction, so getValue and getCalculatedValue always return the
     * same object.
     */
    protected final Area2 owner;
    protected final CellCoordinates context;
    protected final CellValue value;
    private boolean dirty = false;

    /**
     * Create instance of the token
     *
     * @param owner Area that contains token
     * @param isError Whether token should always have error value
     */
    protected AbstractTokenValue(Area2 owner, boolean isError) {
        this.owner = owner;
        context = new CellCoordinates();
        // The error or blank value is a shared instance, not a fresh one.
        value = isError ? ErrorValue.DEFAULT_ERROR : BlankValue.INSTANCE;
    }

    /**
     * Create instance of the token
     *
     * @param owner Area that contains token
     * @param value Formula value
     */
    protected AbstractTokenValue(Area2 owner, CellValue value) {
        this.owner = owner;
        context = new CellCoordinates();
        this.value = value;
    }

    @Override
    public int getTokenType() {
        return 11;
    }

    /**
     * Whether token is marked as dirty
     *
     * @return the dirty flag
     */
    @Override
    public boolean isDirty() {
        return dirty;
    }

    /**
     * Sets the dirty flag of the token
     *
     * @param dirty new value of the flag
     */
    @Override
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Returning original value of the token
     */
    @Override
    public CellValue getValue() {
        return value;
    }

    /**
     * Returning calculated value of the token
     */
    @Override
    public CellValue getCalculatedValue() {
        return value;
    }

    /**
     * Checks whether the given value is the value of this token
     *
     * @return <c>true</c> if the given value is the token value; otherwise <c>false</c>.
     */
    @Override
    public boolean isSameValue(CellValue changed) {
        // This is an identity comparison: an equal but distinct value object returns false.
        return changed == value;
    }

    // blank when the token value is blank, or when the coordinates hold the value 0x17 of type 3
    protected boolean isBlankContext(CellCoordinates coords) {
        if (coords.type == 0)
            return value.isBlank();

        // A type 3 value must be a Byte; anything else throws ClassCastException here.
        if (coords.type == 3)
            return ((Byte) coords.value).byteValue() == 0x17;

        return false;
    }

    /**
     * Resolve token value for the given row
     *
     * @return Value found for the row, or the token value if the row is not found.
     */
    protected CellValue resolve(PropertyTarget c, int rowNum) {
        // context is reused by every call, so each call overwrites the coordinates from the
        // previous one. The short cast wraps rows above 32767; for example, 40000 becomes -25536,
        // which never equals rowNum, so the token value is returned.
        context.row = (short) rowNum;
        // Find a row with the same row number
        int ci = c.find(context, -1, (short) -1, true, true);
        // A match is detected by the searched row equaling rowNum; the row is then stepped back
        // one before reading the chunk.
        if (context.row == rowNum) {
            context.row--;
            c.read(ci, context);
            return ChunkFactory.create(context, owner);
        }

        return value;
    }

}
