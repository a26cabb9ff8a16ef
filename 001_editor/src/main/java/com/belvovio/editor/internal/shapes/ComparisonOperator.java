/*
 * Abstract base for comparison markers that keeps one of six comparison codes (9 to 14) in the low
 * three bits of an int flags word, next to higher bits the subclasses supply. getCode rebuilds the
 * code by adding 8, and toSymbol, test, the equality queries and negate all switch on that rebuilt
 * code. negate builds its result through the abstract withOperator, and the copying constructor
 * carries the upper bits of another operator over to a new code.
 */
package com.belvovio.editor.internal.shapes;

abstract class ComparisonOperator implements Marker {
    protected final int flags;
    
    // The low three bits hold the operator code minus 8
    protected ComparisonOperator(final byte operator, final int extraFlags) {
        this.flags = ((((operator & 0xFF) >= 9 && (operator & 0xFF) <= 14) ? ((operator & 0xFF) - 8) : 1) | extraFlags);
    }
    
    /**
     * The mask 0x7FFFFFF8 keeps the other operator's bits above the code but drops bit 31.
     */
    protected ComparisonOperator(final byte operator, final ComparisonOperator other) {
        this.flags = ((((operator & 0xFF) >= 9 && (operator & 0xFF) <= 14) ? ((operator & 0xFF) - 8) : 1) | (other.flags & 0x7FFFFFF8));
    }
    
    abstract ComparisonOperator withOperator(final byte p0);
    
    public abstract int getOperatorCode();
    
    public abstract CellValue getValue();
    
    /**
     * Returns the held value only when the code is 14; every other code yields ErrorValue.DEFAULT.
     */
    public CellValue evaluateValue() {
        return this.isNotEquality() ? this.getValue() : ErrorValue.DEFAULT;
    }
    
    public boolean isEqualOrNotEqual() {
        return this.isNotEquality();
    }
    
    public boolean isNotEqual() {
        return !this.isNotEquality();
    }
    
    /**
     * The base returns null for both the string lists and the number lists, so callers must handle
     * a null array.
     */
    public String[] getStrings() {
        return null;
    }
    
    public String[] getStringsAlt() {
        return null;
    }
    
    public boolean isEqual() {
        return this.isNotEquality();
    }
    
    public boolean isNotEqualAlt() {
        return !this.isNotEquality();
    }
    
    public double[] getNumbers() {
        return null;
    }
    
    public double[] getNumbersAlt() {
        return null;
    }
    
    public abstract boolean matches(final int p0, final Object p1);
    
    public abstract boolean matchesCell(final CellValue p0);
    
    public abstract boolean isBlank(final CellValue p0);
    
    public abstract int compareTo(final CellValue p0);
    
    public abstract int compareRange(final CellValue p0, final CellValue p1);
    
    public byte getCode() {
        return (byte)(8 + (this.flags & 0x7));
    }
    
    String toSymbol() {
        switch (this.getCode()) {
            case 9: {
                return "<";
            }
            case 14: {
                return "<>";
            }
            case 10: {
                return "<=";
            }
            case 11: {
                return "=";
            }
            case 12: {
                return ">=";
            }
            case 13: {
                return ">";
            }
            default: {
                return "";
            }
        }
    }
    
    /**
     * Only the sign of cmp matters. With code 10 (<=), a cmp of -3 or 0 passes and 1 fails.
     * Unknown codes test for equality.
     */
    public boolean test(final int cmp) {
        switch (this.getCode()) {
            case 9: {
                return cmp < 0;
            }
            case 14: {
                return cmp != 0;
            }
            case 10: {
                return cmp <= 0;
            }
            case 11: {
                return cmp == 0;
            }
            case 12: {
                return cmp >= 0;
            }
            case 13: {
                return cmp > 0;
            }
            default: {
                return cmp == 0;
            }
        }
    }
    
    public boolean isEquality() {
        return this.getCode() == 11;
    }
    
    public boolean isNotEquality() {
        return this.getCode() == 14;
    }
    
    public boolean isEqualityOrNot() {
        final byte code = this.getCode();
        return code == 11 || code == 14;
    }
    
    /**
     * Swaps the operator as if the operands traded sides: 9 and 13 exchange, 10 and 12 exchange,
     * 11 and 14 stay, and any other code becomes 11.
     */
    public Marker negate() {
        switch (this.getCode()) {
            case 9: {
                return this.withOperator((byte)13);
            }
            case 14: {
                return this.withOperator((byte)14);
            }
            case 10: {
                return this.withOperator((byte)12);
            }
            case 11: {
                return this.withOperator((byte)11);
            }
            case 12: {
                return this.withOperator((byte)10);
            }
            case 13: {
                return this.withOperator((byte)9);
            }
            default: {
                return this.withOperator((byte)11);
            }
        }
    }
}
