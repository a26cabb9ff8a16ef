/*
 * Immutable triple of a scalar kind, an index and a flag, built only through the factory, which
 * hands back shared instances for the common unflagged ZERO cases and allocates a new object
 * otherwise.
 */
package com.belvovio.editor.internal.layout4;

/** 
 Specifies anchor position tuning information.
*/
final class AnchorPosition
{
    /**
     Gets the kind of the position.
    */
    private ScalarValue kind;

    /**
     Gets the index.
    */
    private int index;

    /**
     Gets whether the position is flagged.
    */
    private boolean flagged;

    /**
     * The class has no setters, so one instance can be shared by every caller that asks for the
     * same ZERO and index.
     */
    private static AnchorPosition CACHED_0 = new AnchorPosition
		(
            ScalarValue.ZERO,
            0,
            false
        );

    private static AnchorPosition CACHED_1 = new AnchorPosition
		(
            ScalarValue.ZERO,
            1,
            false
        );

    private static AnchorPosition CACHED_2 = new AnchorPosition
		(
            ScalarValue.ZERO,
            2,
            false
        );

    private AnchorPosition(ScalarValue kind, int valueSetId, boolean baseOnAspectRatio)
    {
        this.kind = kind;
        this.index = valueSetId;
        this.flagged = baseOnAspectRatio;
    }

    final ScalarValue getKind()
    {
        return kind;
    }

    final int getIndex()
    {
        return index;
    }

    final boolean isFlagged()
    {
        return flagged;
    }
    
    static AnchorPosition of(ScalarValue kind, int index, boolean flagged)
    {
    	AnchorPosition obj;
    	
    	// Compares by reference, so a different object equal to ZERO still gets a new instance.
    	if(kind != ScalarValue.ZERO || flagged == true)
    		obj = new AnchorPosition(kind, index, flagged);
    	else 
    	{
    		switch(index)
    		{
    		case 0: obj = CACHED_0; break;
    		case 1: obj = CACHED_1; break;
    		case 2: obj = CACHED_2; break;
    		default: obj = CACHED_2;
    		}
    	}
    		
    	return obj;
    }
}
