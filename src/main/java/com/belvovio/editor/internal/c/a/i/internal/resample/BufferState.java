package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;

import java.util.Arrays;

/**
 * Holds a byte buffer together with its offset, length and tag.
 */
public class BufferState extends CloneableBase
{
	/**
	 * The data bytes.
	 */
	public byte[] data;
	
	/**
	 * The data offset.
	 */
	public int offset;
	
	/**
	 * The data length.
	 */
	public int length;
	
	/**
	 * The data tag.
	 */
	public String tag;
	/**
	 * Copies this object to <paramref name="target"/> copying properties data from
	 * this instance.
	 * 
	 * @param target
	 *            The target <see cref="BufferState"/> instance to copy data to.
	 */
	public void copyTo(BufferState target)
	{
		// The data array is shared, not copied, so writes through either instance are seen by
		// both.
		target.data = this.data;
		target.offset = this.offset;
		target.length = this.length;
		target.tag = this.tag;
	}
	
	/**
	 * Copies this object to new another instance of <see cref="BufferState"/>
	 * and returns it.
	 * 
	 * @return A new instance of <see cref="BufferState"/> that contains copies of
	 *         properties of this instance.
	 */
	public BufferState copy()
	{
		BufferState target = new BufferState();
		copyTo(target);
		return target;
	}
	
	/**
	 * Creates a new object that is a copy of the current instance.
	 * 
	 * @return A new object that is a copy of this instance.
	 */
	@Override
	public Object clone()
	{
	    return this.copy();
	}
	
	/**
	 * Checks that this instance of <see cref="BufferState"/> has the same state as other instance specified
	 * in <paramref name="other"/> parameter.
	 * 
	 * @param other An instance of <see cref="BufferState"/> to compare with this instance.
	 * @return <code>True</code> if this instance has the same data as <paramref name="other"/> parameter;
	 * otherwise it returns <code>false</code>.
	 */
	private boolean matches(BufferState other)
	{
		return 
		    ReferenceHelper.areEqual(other.data, this.data) &&
			other.offset == this.offset &&
			other.length == this.length &&
			ReferenceHelper.areEqual(other.tag, this.tag);	
	}
	
	/**
	 * Determines whether the specified object is equal to the current object.
	 * 
	 * @param obj The object to compare with the current object.
	 * @return True if the specified object is equal to the current object; otherwise, false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		// A null obj fails this assertion when assertions are enabled; otherwise the method
		// returns false.
		assert obj != null;
		if (ReferenceHelper.referenceEquals(null, obj)) return false;
		if (ReferenceHelper.referenceEquals(this, obj)) return true;
		if (!(obj instanceof BufferState)) return false;
		return matches((BufferState)obj);
	}

	/**
	 * Checks that specified instances <code>a</code> and <code>b</code> are equal.
	 * 
	 * @param a An instance of <b>BufferState</b> to check.
	 * @param b An instance of <b>BufferState</b> to check.
	 * @return <code>True</code> if two instances are equal; otherwise, <code>false</code>.
	 */
	public static boolean areEqual(BufferState a, BufferState b)
	{
		// a must not be null, or this throws NullPointerException.
		return a.equals(b);
	}
	
	
	/**
	 * Serves as a hash function for a particular type.
	 * 
	 * @return A hash code for the current object.
	 */
    @Override
    public int hashCode()
    {
        // The hash covers the array contents, offset, length and tag.
        int result = (this.data != null) ? Arrays.hashCode(this.data) : 0;
        result = 31 * result + this.offset;
        result = 31 * result + this.length;
        result = 31 * result + ((this.tag != null) ? this.tag.hashCode() : 0);
        
        return result;
    }

    /**
     * Creates a new object that is a copy of the current instance.
     * 
     * @return A new object that is a copy of this instance.
     */
    @Override
    public Object Clone()
    {
        return this.copy();
    }

    /**
     * Copies the state of this object to the target object.
     * 
     * @param target The target object that should be cloned to.
     */
    @Override
    public void CloneTo(Object target)
    {
        // target must be a BufferState, or the cast throws ClassCastException.
        this.copyTo((BufferState)target);
    }
	
}
