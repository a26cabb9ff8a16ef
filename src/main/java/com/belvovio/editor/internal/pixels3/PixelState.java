package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Describes the pixel source state snapshot.
 */
public class PixelState extends com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase
{
	/**
	 * Returns the reference on raw data array.
	 */
	public byte[] data;
	/**
	 * Contains the buffer offset.
	 */
	public int offset;
	/**
	 * Contains the stride.
	 */
	public int stride;
	/**
	 * Returns the pixel format ID.
	 */
	public String format;
	/**
	 * Contains the flags, optional for pixel data state.
	 */
	public int flags;

	/**
	 * Copies this state into the given one; a new state is used if none is given.
	 */
	public void copyTo(PixelState state)
	{
		if (state == null)
		{
			state = new PixelState();
		}

		// This is a shallow copy. The data array is shared, so writes through one state show in
		// the other.
		state.data = data;
		state.offset = offset;
		state.stride = stride;
		state.format = format;
		state.flags = flags;
	}

	/**
	 * Creates a copy of this state.
	 */
	public PixelState copy()
	{
		PixelState clone = new PixelState();
		copyTo(clone);
		return clone;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	/**
	 * Compares all fields with the other state.
	 */
	private boolean equalsState(PixelState other)
	{
		return ObjectHelper.areEqual(other.data, data)
				&& other.offset == offset
				&& other.stride == stride
				&& ObjectHelper.areEqual(other.format, format)
				&& other.flags == flags;
	}

	/**
	 * Determines whether the specified <see cref="T:System.Object"/> is equal to this instance.
	 *
	 * @param obj The <see cref="T:System.Object"/> to compare with this instance.
	 * @return
	 *            <c>true</c> if the specified <see cref="T:System.Object"/> is equal to this instance;
	 *                                                                                             otherwise, <c>false</c>.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(null, obj)) {
			return false;
		}

		if (ObjectHelper.areSame(this, obj)) {
			return true;
		}

		if (!(obj instanceof PixelState)) {
			return false;
		}

		return equalsState((PixelState) obj);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	/**
	 * Clone and CloneTo forward to copy and copyTo, so every copy path shares the same shallow
	 * semantics.
	 */
	@Override
	public void CloneTo(Object obj)
	{
		// The cast throws ClassCastException for any object that is not a PixelState.
		copyTo((PixelState) obj);
	}
}
