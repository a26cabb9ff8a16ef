package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * The EmfDesignVector object is an array of design vector values.
 */
public final class EmfDesignVector
	extends EmfObject
{
	/** Unique signature for internal use. */
    public static final int SIGNATURE = 0x08007664;

    /**
	 * Design vector signature
	 */
	public int getSignature() {
		// Always returns the constant. There is no per-instance signature field.
		return SIGNATURE;
	}

	/**
	 * Design vector signature
	 */
	public void setSignature(int value) {
		// Accepts only SIGNATURE and stores nothing. Any other value throws
		// ArgumentOutOfRangeException.
		if (value != SIGNATURE)
			throw new ArgumentOutOfRangeException("value", "Signature must be set to 0x08007664");
	}

	private int numAxes;

	/**
	 * Specifies the number of integers in the values array.
	 */
	public int getNumAxes() {
		return numAxes;
	}

	/**
	 * Specifies the number of integers in the values array.
	 */
	public void setNumAxes(int value) {
		// Stored apart from values. Setting the count does not resize the array, and nothing here
		// checks that the two agree.
		numAxes = value;
	}

	private int[] values;

	/**
	 * Design vector values
	 */
	public int[] getValues() {
		return values;
	}

	/**
	 * Design vector values
	 */
	public void setValues(int[] value) {
		values = value;
	}

    /**
     * Creates a deep copy of this object.
     * @return Returns clone of this object
     */
    @Override
    public MetaObject deepClone()
    {
        EmfDesignVector clone = (EmfDesignVector)super.deepClone();
        // Copies the array so the clone does not share it. Since the elements are ints, this is a
        // full copy, and null stays null.
        clone.values = this.values == null ? null : this.values.clone();
        return clone;
    }
}
