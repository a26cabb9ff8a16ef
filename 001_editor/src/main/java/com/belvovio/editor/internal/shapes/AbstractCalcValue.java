/*
 * Provides the default behavior for a single, already-computed cell value: it reports itself as a
 * plain, non-blank 1×1 item, evaluates and simplifies to itself, and ignores owner, flag and
 * read-only updates. Subclasses supply the value, its kind, its size and its text form through
 * appendTo; toText and toString build on appendTo, and equalsValue builds on getValue and size.
 * getTypeFor, getRangeIn and getOperandIn first call evaluate, so a subclass that overrides
 * evaluate changes their results too. compareTo always throws, so these values cannot be ordered.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

abstract class AbstractCalcValue implements CellValue
{
    @Override
    abstract public Object getValue();
    
	@Override
	public abstract byte kind();
	@Override
	public abstract void appendTo(StringBuilder sb, FormulaStringBuilder builder2b);
    
    @Override
    public boolean isBlank() { return false; }
    @Override
    public boolean isArray2() { return false; }
    @Override
    public boolean isString() { return false; }
    @Override
    public boolean isFormula() { return false; }
    @Override
    public boolean isVolatile() { return false; }
    @Override
    public boolean isBoolean() { return false; }
    @Override
    public String toText(FormulaStringBuilder builder2b) { StringBuilder sb = new StringBuilder(); appendTo(sb, builder2b); return HexParser.asString(sb); }
    /**
     * Passes a null builder, so every appendTo override must accept null.
     */
    @Override
    public String toString() { return toText(null); }
    @Override
    public boolean isSpecial() { return false; }
    @Override
    public boolean isReference() { return false; }
    
    @Override
    public void setFlag(boolean value) { }
    
    @Override
    public PaintState getOwner() { return null; }
    @Override
    public void setOwner(PaintState owner) { }
    
	@Override
	public void setReadOnly(boolean value) { }
    
	@Override
	public int getPriority(Area2 area, boolean priorityArea2) { return 3; }
    
	@Override
	public boolean isArrayLike() { return false; }
    
	@Override
	public boolean isPlain() { return true; }
    
	@Override
	public boolean isPrintable(Area2 area) { return true;}
    
	@Override
	public boolean isComparableIn(Area2 area) { return true;}
    
	@Override
	public boolean isSupportedIn(Area2 area) { return true;}
    
	/** Equals {@code pack(1, 1)}. */
	@Override
	public long spanIn(Area2 area, int spanType) { return 0x100000001L; }
    
	@Override
	public CellValue fillDims(int[] dims, Area2 area, boolean z) { dims[0] = dims[1] = 1; return this;}
    
	@Override
	public CellValue fillDim(int[] dims, Area2 area) { dims[0] = 1; return this; }
    
	@Override
	public CellValue fillSpan(int[] span, Area2 area) { span[0] = 1; return this; }
    
	@Override
	public NumberValue2 getTypeFor(Area2 area, int match1) {
		// With the default evaluate, x is this and the result is null, so only an override of
		// evaluate reaches the other cases. A null evaluation gives NumberValue2.DEFAULT when
		// ChunkFactory reports match1 as numeric, and otherwise null. A different value is asked
		// in turn, so a chain of evaluations ends at the first value that evaluates to itself or
		// to null.
		CellValue x = evaluate(area);
		if (x == null) {
			return ChunkFactory.isNumeric(match1) ? NumberValue2.DEFAULT
					: null;
		}
		return x != this ? x.getTypeFor(area, match1) : null;
	}
    
	@Override
	public CellRef getRangeIn(Area2 area) {
		CellValue x = evaluate(area);
		return x != null && x != this ? x.getRangeIn(area) : null;
	}
    
	@Override
	public BoolArrayItem getOperandIn(Area2 area) {
		CellValue x = evaluate(area);
		// A null evaluation maps to BoolArrayItem.NONE rather than to null, unlike in getRangeIn.
		return x == null ? BoolArrayItem.NONE : 
			   x != this ? x.getOperandIn(area) : null;
	}
    
	@Override
	public CellIterator wrapAsReference(Area2 area, int index) { return new EmptyShapeNode(this); }
	
    @Override
    public void finish() { }
    
    @Override
    public CellValue bindTo(Area2 area, int index, Workbook workbook2b) { return this; }
    
    @Override
    public void clearCache() { }
    
    @Override
    public int countIn(Area2 area, int countType) { return 0; }
    
	@Override
	public boolean isError2() { return false; }
    
    /**
     * Puts count in the upper 32 bits and width in the lower 32, so pack(1, 1) is 0x100000001 and
     * unpackHigh of that gives back 1.
     */
    static long pack(int count, int width) { return (long)count << 32 | width; }
    @Override
    public int getBitCount() { return 64; }
	@Override
	public abstract int size();
    
    /** Combines two packed values, taking the larger high part and the larger low part. */
    static long union(long oppId1, long oppId2) { 
    	if (oppId1 == oppId2) return oppId1; 
		return Math.max(oppId1 & 0xfffffff00000000L, oppId2 & 0xfffffff00000000L) | 
			   Math.max(oppId1 & 0xfffffffL, oppId2 & 0xfffffffL); 
    }
    
    static int unpackHigh(long index) { return (int)(index >> 32); }
    static int unpackLow(long index) { return (int)(index & 0xfffffffL); }
    
    @Override
    public CellValue matchOrNull(CellValue value) { return equalsValue(value) ? this : null; }
    @Override
    public int sizeOf(Area2 area) { return getBitCount(); }
    @Override
    public Object getValueIn(Area2 area) { return getValue(); }

	/** Returns true if both values have the same size and equal values. */
	@Override
	public boolean equalsValue(CellValue other) {
        // Sizes are compared before values, so values of different size never match even when
        // their getValue results are equal; a null other throws at this call.
        if (other.size() != size()) {
			return false;
		}

		Object leftValue = this.getValue();
		Object rightValue = other.getValue();

		// Two null values count as equal; otherwise equality follows the left value's equals
		// method.
		if (leftValue == null) {
			if (rightValue != null) {
				return false;
			}
		} else if (rightValue == null) {
			return false;
		} else {
			if (!leftValue.equals(rightValue)) {
				return false;
			}
		}

		return true;
	}
    
	@Override
	public boolean matchesRange(Area2 range, int oppId, int relevance, boolean oppIdByRef) {
		return false;
    }
    
    @Override
    public boolean isEmptyIn(Area2 area, boolean satisfiesExisting) { return false; }
    @Override
    public boolean isBlankIn(Area2 area) { return false; }
  	@Override
  	public CellValue simplify(Area2 area) { return this; }
    @Override
    public CellValue evaluate(Area2 area) { return this; }
    @Override
    public CellValue unwrap() { return this; }
    
    @Override
    public int compareTo(Object obj) {
        // Error code 5: any comparison that reaches this base class fails, because values must be
        // reduced to plain values before they are ordered.
        throw new CellsException(5,
                "Internal error: items should not be compared before being calculated to plain value");
    }
}
