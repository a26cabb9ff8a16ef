package com.belvovio.editor.internal.presentation;

/// <summary>
/// Provides a placeholder for a shape.
/// </summary>
public class Placeholder  implements IPlaceholder
{
	 
	private byte __orientation;
	private byte __size;
	private byte __type;
	private long __index;
	/**
	 * Created with the field, so getFlags never returns null after either constructor.
	 */
	private PlaceholderFlags __flags = new PlaceholderFlags();

	/**
	 * Get orientation of placeholder.
	 */
	@Override
	public byte getOrientation()
	{
        return __orientation;
	}

	/**
	 * Get size of placeholder
	 */
	@Override
	public byte getSize()
	{
        return __size;
	}

	/**
	 * Get the type of the placeholder
	 */
	@Override
	public byte getType()
	{
        return __type;
	}

	/**
	 * Get the index of the placeholder
	 */
	@Override
	public long getIndex()
	{
        return __index;
	}

	/**
	 * Get index of placeholder.
	 */
	long readIndex()
	{
        // Returns the same field as getIndex.
        return __index;
	}

	void writeIndex(long value)
	{
		__index = value;
	}

	/**
	 * Get  value flag.
	 */
	boolean isFlagSet()
	{
		return getFlags().getValue();
	}

	// Initializes a new instance with the given orientation, size, type, index and flag value.
    Placeholder(byte _orientation, byte _size, byte _type, long _index, boolean _fUserDrawn)
    {
    	// The fields are assigned before the flag value is set on the existing flags object.
    	this.__type = _type;
    	this.__size = _size;
    	this.__orientation = _orientation;
    	this.__index = _index;
    	this.getFlags().setValue(_fUserDrawn);
	}

    // Flags of the placeholder.
	PlaceholderFlags getFlags()
    {
        return __flags;
    }

	/**
	 * Leaves orientation, size, type and index at zero.
	 */
	Placeholder()
	{
	}

    // 
    // Copies all properties from the specified <see cref="Placeholder"/> to the current object.
    // 
    // the Placeholder instance.
	void copyFrom(Placeholder src)
    {
        // Copies the plain fields. The flags object stays this instance's own, and only its value
        // is taken from src.
        __index = src.__index;
        __size = src.__size;
        __type = src.__type;
        __orientation = src.__orientation;
        
        this.getFlags().setValue(src.isFlagSet());
    }
}
