/*
 * Sets a math object's boolean and alignment properties, each under its own property id. Every
 * setter passes the value plus a flag that is true only when the value is true or non-null.
 * Disabling the object also clears its compact form.
 */
package com.belvovio.editor.internal.layout4;

class MathObjectProps extends MathObject
{
	@Override
	final int getMathObjectType()
	{
		return 5;
	}

	private static final int IP_COMPACT_FORM = 15140;
	private static final int IP_TARGET = 15150;
	private static final int IP_ALLOW_OVERLAP = 15170;
	private static final int IP_INLINE = 15160;
	private static final int IP_ENABLED = 15130;

	final void setCompactForm(boolean compactForm)
	{
		setProperty(IP_COMPACT_FORM, compactForm, compactForm);
	}

	final void setTarget(MathAlignmentInfo target)
	{
		// The flag follows presence, so a null target is stored with the flag false.
		setProperty(IP_TARGET, target, target != null);
	}

	final void setAllowOverlap(boolean allowOverlap)
	{
		setProperty(IP_ALLOW_OVERLAP, allowOverlap, allowOverlap);
	}

	final void setInline(boolean inline)
	{
		setProperty(IP_INLINE, inline, inline);
	}

	final void setEnabled(boolean enabled)
	{
		setProperty(IP_ENABLED, enabled, enabled);
		// Enabling leaves compact form as it was; only disabling forces it off.
		if (!enabled)
			setProperty(IP_COMPACT_FORM, false, false);
	}
}
