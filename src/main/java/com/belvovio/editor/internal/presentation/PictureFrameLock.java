package com.belvovio.editor.internal.presentation;

/// <summary>
/// Provides properties that specify which operations are locked for a picture frame shape.
/// </summary>
public  class PictureFrameLock extends BaseShapeLock implements IPictureFrameLock
{
	/**
	 * The lock supports bit indices 0 through 9 and 11, and bit 10 is not in the list. Every index
	 * used by the accessors below is one of these, so a new accessor's bit has to be added here as
	 * well.
	 */
	private final static int lockMask = BaseShapeLock.maskFromBits(
		(byte) 0,
		(byte) 1,
		(byte) 2,
		(byte) 3,
		(byte) 4,
		(byte) 5,
		(byte) 6,
		(byte) 7,
		(byte) 8,
		(byte) 9,
		(byte) 11);

	/**
	 * Package-private, so only code in this package creates frame locks. It hands the fixed mask
	 * to the base lock.
	 */
	PictureFrameLock()  
	{
		super(lockMask);
	}

	/// <summary>
	/// Gets a value indicating whether grouping of this shape is locked.
	/// </summary>
	/// <value><c>true</c> if grouping of this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public boolean getGroupingLocked()
	{
        // Grouping is bit 0, and setGroupingLocked writes the same bit. Both must keep the same
        // index, or the setter would no longer change what this getter reports.
        return isLocked((byte) 0);
    }

	/// <summary>
	/// Sets a value indicating whether grouping of this shape is locked.
	/// </summary>
	/// <value><c>true</c> if grouping of this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public void setGroupingLocked(boolean value)
	{
        setLocked((byte) 0, value);
	}

	/// <summary>
	/// Gets a value indicating whether selecting this shape is locked.
	/// </summary>
	/// <value><c>true</c> if selecting this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public boolean getSelectLocked()
	{
        // Selection uses bit 1 for both reading and writing.
        return isLocked((byte) 1);
    }

	/// <summary>
	/// Sets a value indicating whether selecting this shape is locked.
	/// </summary>
	/// <value><c>true</c> if selecting this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public void setSelectLocked(boolean value) 
	{
		setLocked((byte) 1, value);
	}

	/// <summary>
	/// Gets a value indicating whether rotating this shape is locked.
	/// </summary>
	/// <value><c>true</c> if rotating this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public boolean getRotationLocked()
	{
        // Rotation uses bit 2, paired with setRotationLocked.
        return isLocked((byte) 2);
    }

	/// <summary>
	/// Sets a value indicating whether rotating this shape is locked.
	/// </summary>
	/// <value><c>true</c> if rotating this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public void setRotationLocked(boolean value)
	{
		setLocked((byte) 2, value);
	}

	/// <summary>
	/// Gets a value indicating whether changing the aspect ratio of this shape is locked.
	/// </summary>
	/// <value><c>true</c> if changing the aspect ratio of this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public boolean getAspectRatioLocked()
	{
        // Aspect ratio uses bit 3, and the setter below writes the same bit.
        return isLocked((byte) 3);
    }

	/// <summary>
	/// Sets a value indicating whether changing the aspect ratio of this shape is locked.
	/// </summary>
	/// <value><c>true</c> if changing the aspect ratio of this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public void setAspectRatioLocked(boolean value)
	{
		setLocked((byte) 3, value);
	}

	/// <summary>
	/// Gets a value indicating whether changing the position of this shape is locked.
	/// </summary>
	/// <value><c>true</c> if changing the position of this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public boolean getPositionLocked()
	{
        // Position uses bit 4 in both directions.
        return isLocked((byte) 4);
    }

	/// <summary>
	/// Sets a value indicating whether changing the position of this shape is locked.
	/// </summary>
	/// <value><c>true</c> if changing the position of this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public void setPositionLocked(boolean value)
	{
        setLocked((byte) 4, value);
	}

	/// <summary>
	/// Gets a value indicating whether changing the size of this shape is locked.
	/// </summary>
	/// <value><c>true</c> if changing the size of this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public boolean getSizeLocked()
	{
        // Size uses bit 5, shared with setSizeLocked.
        return isLocked((byte) 5);
    }

	/// <summary>
	/// Sets a value indicating whether changing the size of this shape is locked.
	/// </summary>
	/// <value><c>true</c> if changing the size of this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public void setSizeLocked(boolean value)
	{
		setLocked((byte) 5, value);
	}

	/// <summary>
	/// Gets a value indicating whether editing the points of this shape is locked.
	/// </summary>
	/// <value><c>true</c> if editing the points of this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public boolean getEditPointsLocked()
	{
        // Point editing uses bit 6, shared with its setter.
        return isLocked((byte) 6);
    }

	/// <summary>
	/// Sets a value indicating whether editing the points of this shape is locked.
	/// </summary>
	/// <value><c>true</c> if editing the points of this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public void setEditPointsLocked(boolean value)
	{
        setLocked((byte) 6, value);
	}

	/// <summary>
	/// Gets a value indicating whether adjusting the adjustment values of this shape is locked.
	/// </summary>
	/// <value><c>true</c> if adjusting the adjustment values of this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public boolean getAdjustHandlesLocked()
	{
        // Adjust handles use bit 7.
        return isLocked((byte) 7);
    }

	/// <summary>
	/// Sets a value indicating whether adjusting the adjustment values of this shape is locked.
	/// </summary>
	/// <value><c>true</c> if adjusting the adjustment values of this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public void setAdjustHandlesLocked(boolean value)
	{
		setLocked((byte) 7, value);
	}

	/// <summary>
	/// Gets a value indicating whether changing the arrowheads of this shape is locked.
	/// </summary>
	/// <value><c>true</c> if changing the arrowheads of this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public boolean getArrowheadsLocked()
	{
        // Arrowheads use bit 8.
        return isLocked((byte) 8);
    }

	/// <summary>
	/// Sets a value indicating whether changing the arrowheads of this shape is locked.
	/// </summary>
	/// <value><c>true</c> if changing the arrowheads of this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public void setArrowheadsLocked(boolean value)
	{
        setLocked((byte) 8, value);
	}

	/// <summary>
	/// Gets a value indicating whether changing the shape type is locked.
	/// </summary>
	/// <value><c>true</c> if changing the shape type is locked; otherwise, <c>false</c>.</value>
	@Override
	public boolean getShapeTypeLocked()
	{
        // Shape type uses bit 9, the last bit in the unbroken run that starts at 0.
        return isLocked((byte) 9);
    }

	/// <summary>
	/// Sets a value indicating whether changing the shape type is locked.
	/// </summary>
	/// <value><c>true</c> if changing the shape type is locked; otherwise, <c>false</c>.</value>
	@Override
	public void setShapeTypeLocked(boolean value)
	{
		setLocked((byte) 9, value);
	}

	/// <summary>
	/// Gets a value indicating whether cropping this shape is locked.
	/// </summary>
	/// <value><c>true</c> if cropping this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public boolean getCropLocked()
	{
        // Crop uses bit 11, not 10. Index 10 is not in the mask and no accessor here uses it.
        return isLocked((byte) 11);
    }

	/// <summary>
	/// Sets a value indicating whether cropping this shape is locked.
	/// </summary>
	/// <value><c>true</c> if cropping this shape is locked; otherwise, <c>false</c>.</value>
	@Override
	public void setCropLocked(boolean value)
	{
		// Must stay at 11 to match getCropLocked and the mask.
		setLocked((byte) 11, value);
	}
}
