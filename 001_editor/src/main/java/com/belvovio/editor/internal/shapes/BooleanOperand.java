/*
 * A boolean comparison operand that keeps its value in bit 8 of the inherited flags. The match,
 * blank and compare methods reduce this value and the other boolean to a -1/0/1 ordering, and
 * test() judges that ordering.
 */
package com.belvovio.editor.internal.shapes;

class BooleanOperand extends ComparisonOperator
{
    BooleanOperand(byte type, boolean val) 
    {
    	super(type, val ? 8 : 0);
    }

    BooleanOperand(byte type, boolean val, int flags)
    {
    	// Bit 8 holds the value and the other flag bits pass through unchanged; for example, flags
    	// 3 with val true gives 11, and with val false gives 3.
    	super(type, val ? flags | 8 : flags);
    }

    protected BooleanOperand(byte typeId, BooleanOperand source)
    {
        super(typeId, source);
    }

    @Override
    ComparisonOperator withOperator(byte typeId)
    {
        return new BooleanOperand(typeId, this);
    }

    @Override
    public int getOperatorCode() 
    { 
        return 3; 
    }
	
    @Override
    public CellValue getValue()
	{
		return BoolArrayItem.valueOf(isNegated());
    }

    public boolean isNegated()
	{
		return (flags & 8) != 0;
    }
 
    @Override
    public boolean matches(int s, Object other)
    {
    	// Kind 2 means other is a Boolean; for any other kind the result ignores other and comes
    	// from isNotEquality().
    	if (s == 2)
            return evaluate((boolean)(Boolean)other);
        return isNotEquality();
    }

    /**
     * Tests whether operator matches the given cell.
     */
    @Override
    public boolean matchesCell(CellValue other)
    {
		return other.isBoolean() ? evaluate(((BoolArrayItem)other).booleanValue()) : isNotEquality();
    }

    @Override
    public boolean isBlank(CellValue other)
    {
        return evaluate(((BoolArrayItem)other).booleanValue());
    }
    
    @Override
    public int compareTo(CellValue otherCell)
    {
        if (((BoolArrayItem)otherCell).booleanValue())
            return isNegated() ? 0 : 1;
        return isNegated() ? -1 : 0;
    }

    /**
     * Compares the boolean values of the two given cells.
     */
    @Override
    public int compareRange(CellValue minCell, CellValue maxCell)
    {
        if (((BoolArrayItem)minCell).booleanValue())
            return ((BoolArrayItem)maxCell).booleanValue() ? 0 : 1;
        return ((BoolArrayItem)maxCell).booleanValue() ? -1 : 0;
    }

	/**
	 * Builds the same ordering as compareTo, with rhs taking the cell's place, and lets test()
	 * decide the match; for example, a stored false and an rhs of true give test(1).
	 */
	public boolean evaluate(boolean rhs)
	{
		if (isNegated())
		{
			if (rhs)
				return test(0);
			return test(-1);
		}

		if (rhs)
			return test(1);
		return test(0);
    }

}
