package com.belvovio.editor.internal.shapes;

/**
 * Represents an operand (argument) of a formula. A formula operand represents a certain range
 * on the worksheet which is used in the formula, along with additional information (such as
 * absolute/relative, selection, etc.).
 */
abstract class AbstractFormulaOperand extends CellRegion {

    /**
     * The index of the operand in the original formula.
     */
    protected final int index;

    /**
     * Identifies whether the operand was behind absolute indicator.
     */
    protected final boolean absolute;

    /**
     * Identifies whether the operand was behind relative indicator.
     */
    protected final boolean relative;

    /**
     * The target region of the operand on spreadsheet.
     */
    protected final CellValue target;

    /**
     * These are offsets into the formula text, and end is exclusive: it points at the first char
     * of the following operator. Unlike the other fields, they are not final.
     */
    protected int start, end;

    /**
     * Boolean flag indicating whether the operand is currently selected.
     */
    private boolean selected = false;

    /**
     * Creates new operand.
     *  @param indexOfOperand The index of the operand in original formula.
     * @param target Describes area of the cells described in this operand.
     * @param startIndex The index in original string that the operand begins at.
     * @param endIndex The index in source string that corresponds to the first char of operator that follows after the operand.
     * @param absoluteReference Whether operand declared as absolute
     * @param relativeReference Whether operand declared as relative
     */
    public AbstractFormulaOperand(
            int indexOfOperand,
            CellValue target,
            int startIndex,
            int endIndex,
            boolean absoluteReference,
            boolean relativeReference) {
        this.index = indexOfOperand;
        this.target = target;
        this.start = startIndex;
        this.end = endIndex;
        this.absolute = absoluteReference;
        this.relative = relativeReference;
    }

    /**
     * Gets or sets the value indicating whether the operand is currently selected.
     */
    @Override
    public boolean isSelected() {

        return selected;

    }

    @Override
    public void setSelected(boolean value) {

        selected = value;

    }

    /**
     * Gets the index of the operand in the original formula.
     */
    @Override
    public int getIndex() {

        return index;

    }

    /**
     * Gets the target region of the operand on spreadsheet.
     */
    @Override
    public CellValue getTarget() {

        return target;

    }

    /**
     * Gets source region of the operand on spreadsheet.
     */
    @Override
    public CellValue getSource() {

        return target;

    }



    @Override
    public boolean containsValue(CellValue regionToTest) {

        return isWithin(regionToTest, target);

    }

    /**
     * Gets a value indicating whether the reference is absolute.
     */
    @Override
    public boolean isAbsolute() {

        return absolute;

    }

    /**
     * Gets a value indicating whether the reference is relative.
     */
    @Override
    public boolean isRelative() {

        return relative;

    }

}
