/*
 * Typed boolean accessors over the MathObject property store, one property key per flag, reported
 * as math object type 4.
 */
package com.belvovio.editor.internal.layout4;

/** Math object holding boolean properties; its object type is 4. */
final class MathBooleanProperties extends MathObject
{
	@Override
	final int getMathObjectType()
	{
		return 4;
	}

	final boolean isHidden()
	{
		// The cast and unboxing require the stored value for this key to be a Boolean.
		return (Boolean) getProperty(15050);
	}

	final void setHidden(boolean value)
	{
		// The same value is passed as both arguments of setProperty, as in every setter here.
		this.setProperty(15050, value, value);
	}

	final boolean isLocked()
	{
		return (Boolean) getProperty(15060);
	}

	final void setLocked(boolean value)
	{
		this.setProperty(15060, value, value);
	}

	final boolean isReadOnly()
	{
		return (Boolean) getProperty(15070);
	}

	final void setReadOnly(boolean value)
	{
		this.setProperty(15070, value, value);
	}

	final boolean isDisplayed()
	{
		return (Boolean) getProperty(15080);
	}

	final void setDisplayed(boolean value)
	{
		this.setProperty(15080, value, value);
	}

	final boolean isSuppressed()
	{
		return (Boolean) getProperty(15090);
	}

	final void setSuppressed(boolean value)
	{
		this.setProperty(15090, value, value);
	}

	final boolean isEnabled()
	{
		return (Boolean) getProperty(15100);
	}

	final void setEnabled(boolean value)
	{
		this.setProperty(15100, value, value);
	}

	final boolean isOverlay()
	{
		return (Boolean) getProperty(15120);
	}

	final void setOverlay(boolean value)
	{
		this.setProperty(15120, value, value);
	}

	final boolean isFloating()
	{
		// Floating uses key 15110, which lies between the Enabled and Overlay keys even though it
		// is declared last.
		return (Boolean) getProperty(15110);
	}

	final void setFloating(boolean value)
	{
		this.setProperty(15110, value, value);
	}
}
