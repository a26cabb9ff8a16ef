/*
 * Keeps state for SVG values: a float factor, a changed flag and the browsing context that owns
 * them. The constructor sets the factor to 0 and the flag to false. toReadOnly returns the
 * read-only form of SVGValueType values and passes any other value through. dispose drops the
 * owner reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public class SVGValueHolder implements Disposable
{
	public SVGValueHolder(DocumentBrowsingContext owner)
	{
		setOwner(owner);
		setFactor(0);
		setChanged(false);
	}

	private float factor;

	public float getFactor()
	{
		return factor;
	}

	public void setFactor(float value)
	{
		factor = value;
	}

	private boolean changed;

	public boolean getChanged()
	{
		return changed;
	}

	public void setChanged(boolean value)
	{
		changed = value;
	}

	private DocumentBrowsingContext owner;

	public DocumentBrowsingContext getOwner()
	{
		return owner;
	}

	private void setOwner(DocumentBrowsingContext value)
	{
		owner = value;
	}

	/**
	 * Only the value's type is checked; element and attributeName are not read here. A value that
	 * is not an SVGValueType comes back as the same object.
	 */
	public <T> T toReadOnly(T value, SVGElement element, String attributeName)
	{
		SVGValueType valueType = TypeHelper.safeCast(value, SVGValueType.class);
		if (valueType != null)
		{
			return ((T)valueType.asReadOnly());
		}
		return value;
	}

	@Override
	public void dispose()
	{
		release(true);
	}

	/**
	 * The owner is cleared only when this is called with true, as dispose does.
	 */
	protected void release(boolean disposing)
	{
		if (disposing)
		{
			if (getOwner() != null)
			{
				this.setOwner(null);
			}
		}
	}
}
