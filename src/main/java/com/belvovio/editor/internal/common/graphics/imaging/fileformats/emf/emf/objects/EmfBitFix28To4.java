package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

/**
 * Internal class.
 * Represents a type of 28.4 fixed point number consists of a twos-complement integer part and a four bit fraction part.
 */
public final  class EmfBitFix28To4
	extends EmfObject
{
    /**
     * Creates new instance
     * @param packed - fixed point number packed into integer
     */
    public EmfBitFix28To4(int packed)
    {
        unpack(packed);
    }
	
	private int intVal;

	/**
	 * Gets EmfBitFix28To4 integer part
	 */
	public int getIntVal() {
		return intVal;
	}

	/**
	 * Sets EmfBitFix28To4 integer part
	 */
	public void setIntVal(int value) {
		intVal = value;
		// Recomputes value so it stays in step with the parts. Neither setter range-checks, so a
		// fracValue of 20 adds 1.25.
		this.value = (float)(intVal + fracValue / 16.0);
	}
	
	private int fracValue ;

	/**
	 * Gets EmfBitFix28To4 fraction part
	 */
	public int getFracValue() {
		return fracValue;
	}

	/**
	 * Sets EmfBitFix28To4 fraction part
	 */
	public void setFracValue(int value) {
		fracValue = value;
		this.value = (float)(intVal + fracValue / 16.0);
	}
	
	private float value;

    /**
     * Gets fixed point value as float number
     */
    public float getValue()
    {
        return this.value;
    }
	
    /**
     * Unpack from int
     * @param packed - fixed point number packed into integer
     */
    private void unpack(int packed)
    {
        // The arithmetic shift keeps the sign. For example, packed 0x35 gives 3 + 5/16 = 3.3125,
        // and packed -8 gives intVal -1 and fracValue 8, so the value is -0.5.
        intVal = packed >> 4;
        // The fraction is always 0 to 15, even for negative numbers.
        fracValue = packed & 0xF;
        value = (float)(intVal + fracValue / 16.0);
    }
}
