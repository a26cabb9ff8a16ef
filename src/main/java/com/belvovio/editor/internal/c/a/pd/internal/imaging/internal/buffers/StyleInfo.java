package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * The StyleInfo implementation.
 */
public class StyleInfo extends CloneableBase 
{
	/**
	 * Determines whether styles item enabled in edited document.
	 */
	public boolean enabled;

	/**
	 * Label style user readable.
	 */
	public String label;

	/**
	 * Hash code.
	 *
	 * @return Hash code.
	 */
	@Override
	public int hashCode() 
	{
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false, XORed with the
		// label hash; a null label contributes 0. This is consistent with equals.
		return (this.enabled ? 1231 : 1237) ^ (this.label == null ? 0 : this.label.hashCode());
	}

    /**
     * Copies to.
     *
     * @param target The target.
     */
    public void copyTo(StyleInfo target) 
    {
        // Field copy; the label reference is shared with the target.
        target.enabled = this.enabled;
        target.label = this.label;
    }

	/**
	 * Copies this instance.
	 *
	 * @return The instance of StyleInfo.
	 */
	public StyleInfo copy() 
	{
		StyleInfo copy = new StyleInfo();
		this.copyTo(copy);
		return copy;
	}

	/**
	 * Equalses the state.
	 *
	 * @param other The other.
	 * @return The result of equality.
	 */
	private boolean equalsState(StyleInfo other) 
	{
		return other.enabled == this.enabled
			&& TypeResolver.equalsOrBothNull(other.label, this.label);
	}

	/**
	 * Indicates whether the current object is equal to another object of the same type.
	 *
	 * @param obj An object to compare with this object.
	 * @return Returns true if objects are equal; false - otherwise.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof StyleInfo)) {
			return false;
		}

		return equalsState((StyleInfo) obj);
	}

	/**
	 * Creates a new instance that is a copy of the current instance.
	 *
	 * @return A new object that is a copy of this instance.
	 */
	@Override
	public Object Clone() {
		return this.copy();
	}

	/**
	 * Clones in to.
	 *
	 * @param arg0
	 *            The object.
	 */
	@Override
	public void CloneTo(Object arg0) {
		// arg0 must be a StyleInfo, otherwise a ClassCastException is thrown.
		this.copyTo((StyleInfo) arg0);
	}
}
