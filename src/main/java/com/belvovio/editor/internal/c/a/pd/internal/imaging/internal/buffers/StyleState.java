package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * equals compares enabled, level and name, with two null names equal. hashCode uses only enabled
 * and level, so states differing only by name share a hash.
 */
public class StyleState extends CloneableBase 
{
	/**
	 * style item enabled
	 */
	private boolean enabled;
	
	@Override
	public int hashCode() 
	{
		// enabled sets the sign bit, which is ORed with level. For example, enabled with level 2
		// gives 0x80000002. A negative level already carries that bit, so enabled then leaves the
		// hash unchanged.
		return (this.enabled ? Integer.MIN_VALUE : 0) | this.level;
	}

	public boolean getEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean value) {
		this.enabled = value;
	}

	/**
	 * styles item level.
	 */
	private int level;

	public int getLevel() {
		return this.level;
	}

	public void setLevel(int value) {
		this.level = value;
	}

	/**
	 * Style item name.
	 */
	private String name;

	public String getName() {
		return this.name;
	}

	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Copies to.
	 *
	 * @param target
	 *            The target.
	 */
	public void copyTo(StyleState target) 
	{
		// Field copy; the name string reference is shared with the target.
		target.enabled = this.enabled;
		target.level = this.level;
		target.name = this.name;
	}

	/**
	 * Copies this instance.
	 *
	 * @return The copy of this instance
	 */
	public StyleState copy() 
	{
		StyleState copy = new StyleState();
		copyTo(copy);
		return copy;
	}

	/**
	 * Equalses the state.
	 *
	 * @param other
	 *            The other.
	 * @return The result of equality.
	 */
	private boolean equalsState(StyleState other) 
	{
		return other.enabled == this.enabled
			&& other.level == this.level
			&& TypeResolver.equalsOrBothNull(other.name, this.name);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		if (!(obj instanceof StyleState))
		{
			return false;
		}

		return equalsState((StyleState) obj);
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object arg0)
	{
		// arg0 must be a StyleState, otherwise a ClassCastException is thrown.
		this.copyTo((StyleState)arg0);
	}
}
