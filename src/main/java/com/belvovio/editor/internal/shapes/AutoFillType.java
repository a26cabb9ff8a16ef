package com.belvovio.editor.internal.shapes;

/**
 *  <p>Represents the type of auto fill.</p>
 */
public final class AutoFillType
{
    /**
     * Int codes 0 to 4, with DEFAULT as 0. The private constructor prevents instances, so the
     * constants are referenced statically.
     */
    private AutoFillType(){}

    /**
     * Default type  specifies that data to be filled 
     * depends on which leading cells were selected before performing AutoFill operation.
     */
    public static final int DEFAULT = 0;

    /**
     * Copies the source cells to destination range.
     */
    public static final int COPY = 1;
    
    /**
     * Fill cells to create a series. The final cells will have values that fill the destination range, incremented as necessary.
     */
    public static final int SERIES = 2;

    /**
     * Copies cell formats to the destination. The cell values are not replicated.
     */
    public static final int FORMATS = 3;
    
    /**
     * Copy cell values to the destination. Cell formats are not replicated.
     */
    public static final int VALUES = 4;
}
