package com.belvovio.editor.internal.c.a.c;

/**
 * Picture formatting options.
*/
public class PicFormatOption
{
	/**
	 * 3584 is 0x0E00 (0x0800 + 0x0400 + 0x0200), so bits 9, 10 and 11 all start set.
	 */
	private int flags = 3584;
	private int type = 0x00000000;
    private double scale = 1;
    private int leftUnits;
    private int topUnits;
    private int rightUnits;
    private int bottomUnits;
	/**
	 * The version takes part in copyFrom and isSameAs like any other field.
	 */
	int version = 0x00000013;

	/**
     * Gets the option flags.
	 * 
    */
    int getFlags()
    {
        return flags;
    }

    void setFlags(int value)
    {
        flags = value;
    }

	/**
	 * Get or set the Picture type
	 *
	*/
	public int getType()
	{
		return type;
	}

	/**
	 * Get or set the Picture type
	 *
	*/
	public void setType(int value)
	{
		type = value;
	}

	/**
	 * Get or set the Picture scale
	 *
	*/
	public double getScale()
	{
		return scale;
	}

	/**
	 * Get or set the Picture scale
	 *
	*/
	public void setScale(double value)
	{
		scale = value;
	}

	/**
	 * Get or set the Picture left crop
	 *
	*/ 
	public double getLeft()
	{
		// Crops are stored as whole thousandths, so precision past 0.001 is lost: 0.2506 is stored
		// as 251 and read back as 0.251.
		return (double)leftUnits / 1000;
	}

	/**
	 * Get or set the Picture left crop
	 *
	*/ 
	public void setLeft(double value)
	{
		// Adding 0.5 before the cast rounds half up only for non-negative values. The cast
		// truncates toward zero, so -0.0016 gives -1.6 + 0.5 = -1.1 and stores -1. Values beyond
		// the int range saturate at Integer.MIN_VALUE or MAX_VALUE.
		leftUnits = (int)(1000 * value + 0.5);
	}

	/**
	 * Get or set the Picture top crop
	 *
	*/ 
	public double getTop()
	{
		return (double)topUnits / 1000;
	}

	/**
	 * Get or set the Picture top crop
	 *
	*/ 
	public void setTop(double value)
	{
		topUnits = (int)(1000 * value + 0.5);
	}

	/**
	 * Get or set the Picture bottom crop
	 *
	*/
	public double getBottom()
	{
		return (double)bottomUnits / 1000;
	}

	/**
	 * Get or set the Picture bottom crop
	 *
	*/
	 public void setBottom(double value)
	{
		bottomUnits = (int)(1000 * value + 0.5);
	}

	/**
	 * Get or set the Picture right crop
	 *
	*/ 
	public double getRight()
	{
		return (double)rightUnits / 1000;
	}

	/**
	 * Get or set the Picture right crop
	 *
	*/ 
	public void setRight(double value)
	{
		rightUnits = (int)(1000 * value + 0.5);
	}

	/**
	 * Tests bit 11 (0x0800) of the flags.
	 *
	*/
	boolean isBit11Set()
	{
            // The cast keeps only the low 16 bits, so flag bits above bit 15 never affect this
            // test.
            return (Short.toUnsignedInt((short)getFlags()) & 0x0800) != 0;
    }

	void setBit11(boolean value)
	{
		if (value)
		{
			setFlags(getFlags() | 0x0800);
		}
		else
		{
			// 0xF7FF is an int with its upper 16 bits zero, so clearing bit 11 also clears every
			// bit above 15.
			setFlags(getFlags() & 0xF7FF);
		}
	}

	/**
	 * Tests bit 10 (0x0400) of the flags.
	 *
	*/
	boolean isBit10Set()
	{
        return (Short.toUnsignedInt((short)getFlags()) & 0x0400) != 0;
    }

	void setBit10(boolean value)
	{
		if (value)
		{
			setFlags(getFlags() | 0x0400);
		}
		else
		{
			setFlags(getFlags() & 0xFBFF);
		}
	}

	/**
	 * Tests bit 9 (0x0200) of the flags.
	 *
	*/
	boolean isBit9Set()
	{
        return (Short.toUnsignedInt((short)getFlags()) & 0x0200) != 0;
    }

	void setBit9(boolean value)
	{
		if (value)
		{
			setFlags(getFlags() | 0x0200);
		}
		else
		{
			setFlags(getFlags() & 0xFDFF);
		}
	}

	/**
	 * Every field is copied, version included; source must not be null.
	 */
	void copyFrom(PicFormatOption source)
	{
		this.flags = source.flags;
		this.type = source.type;
		this.scale = source.scale;
		this.version = source.version;
		this.leftUnits = source.leftUnits;
		this.topUnits = source.topUnits;
		this.bottomUnits = source.bottomUnits;
		this.rightUnits = source.rightUnits;
	}

	/**
	 * Crops are compared in stored thousandths, so two values that round to the same unit count as
	 * equal. Scale is compared with != on double, so a NaN scale never matches.
	 */
	boolean isSameAs( PicFormatOption source)
	{
		if (this.flags != source.flags)
			return false;
		if (this.type != source.type)
			return false;
		if (this.scale != source.scale)
			return false;
		if (this.version != source.version)
			return false;
		if (this.leftUnits != source.leftUnits)
			return false;
		if (this.topUnits != source.topUnits)
			return false;
		if (this.bottomUnits != source.bottomUnits)
			return false;
		if (this.rightUnits != source.rightUnits)
			return false;

		return true;
	}

	int getLeftUnits()
	{
		return leftUnits;
	}

	/**
	 * The raw unit setters skip the rounding done by setLeft and the other crop setters.
	 */
	void setLeftUnits(int value)
	{
		leftUnits = value;
	}

	int getTopUnits()
	{
		return topUnits;
	}

	void setTopUnits(int value)
	{
		topUnits = value;
	}

	int getRightUnits()
	{
		return rightUnits;
	}

	void setRightUnits(int value)
	{
		rightUnits = value;
	}

	int getBottomUnits()
	{
		return bottomUnits;
	}

	void setBottomUnits(int value)
	{
		bottomUnits = value;
	}
}
