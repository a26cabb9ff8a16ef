/*
 * Stands for an omitted argument in a comparison. Its value is the empty-argument error, every
 * cell counts as blank for it, it compares equal to everything, and it matches only error cells or
 * a qualifier value of exactly 3.
 */
package com.belvovio.editor.internal.shapes;

class EmptyArgument extends ComparisonOperator
{
    EmptyArgument() {
        super((byte)11, 0);
    }
    
    @Override
    ComparisonOperator withOperator(final byte op) {
        // The requested operator byte is dropped; the copy gets the same fixed code 11 as the
        // constructor.
        return new EmptyArgument();
    }
    
    @Override
    public int getOperatorCode() {
        return 4;
    }
    
    @Override
    public CellValue getValue() {
        return ErrorValue.EMPTY_ARGUMENT;
    }
    
    @Override
    public CellValue evaluateValue() {
        // A not-equal comparison produces the empty-argument error; any other operator sees the
        // argument as a blank cell.
        return this.isNotEquality() ? this.getValue() : BlankValue.INSTANCE;
    }
    
    @Override
    public boolean matches(final int qualifiers, final Object exclude) {
        return qualifiers == 3;
    }
    
    @Override
    public boolean matchesCell(final CellValue value) {
        return value.isError();
    }
    
    @Override
    public boolean isBlank(final CellValue value) {
        return true;
    }
    
    @Override
    public int compareTo(final CellValue value) {
        return 0;
    }
    
    @Override
    public int compareRange(final CellValue rhs, final CellValue lowInclusive) {
        return 0;
    }
}
