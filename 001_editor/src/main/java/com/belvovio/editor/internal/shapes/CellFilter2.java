package com.belvovio.editor.internal.shapes;

/**
 * Base filter with permissive defaults. Subclasses must implement matches and override only the
 * checks they need.
 */
abstract class CellFilter2
{

    /**
	 *	Whether the filter applies to the given worksheet; true by default.
	 */
    public boolean acceptsWorksheet(Worksheet worksheet)
    {
        return true;
    }

    /**
	 *	Whether the filter applies to the given index; true by default.
	 */
    public boolean acceptsIndex(int index)
    {
        return true;
    }

    public abstract boolean matches(byte[] index, int count, int filtersize);

    /**
	 *	Returns data identifying this filter, or null; null by default.
	 */
    public byte[] getData()
    {
        return null;
    }

    public boolean isStrict()
    {
        return false;
    }

    public boolean isOptional()
    {
        return false;
    }

    /**
	 *	The filter's cell range; null by default.
	 */
    public ReferenceVisitor getRange()
    {
        return null;
    }
}
