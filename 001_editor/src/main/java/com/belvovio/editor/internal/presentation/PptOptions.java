package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.vendor.presentation.slides.ms.System.EffectContext;
import java.util.UUID;

/**
 * Represent options for saving PPT document file.
 */
public class PptOptions extends SaveOptions implements IPptOptions, Cloneable
{
	/**
	 * Each instance gets its own container for this default value, and memberwiseClone relies on
	 * that.
	 */
	private EffectContext rootClsid = new EffectContext("{64818d11-4f9b-11cf-86ea-00aa00b929e8}");

    /**
    * Gets the CLSID of the root directory.
    */
	@Override
	public final UUID getRootDirectoryClsid()
	{
        // The stored container is converted to a UUID on every call.
        return EffectContext.toUuid(getRootClsid());
	}

	/**
	 * Root Clsid container accessor.
	 */
	EffectContext getRootClsid ( )
	{
		return this.rootClsid;
	}

	/**
	 * Sets the CLSID of the root directory.
	 */
	@Override
	public final void setRootDirectoryClsid(UUID value)
	{
           setRootClsid(EffectContext.fromUuid(value));
	}

	/**
	* Root Clsid container property setter.
	*/
	void setRootClsid(EffectContext clsid)
	{
       clsid.copyFrom(this.rootClsid);
	}

	/**
	* Creates a copy of the current Object with its own root Clsid.
	*/
	protected Object memberwiseClone()
	{
		// the root Clsid is copied, not shared
		try {
			// The shallow copy would share rootClsid, so the next line replaces it.
			PptOptions clone = (PptOptions)super.clone();
			// The clone gets its own copy, so changing the root CLSID on one object does not
			// change it on the other.
			clone.rootClsid = this.rootClsid.copy();
	        return clone;
		} catch (CloneNotSupportedException e) {
			// The checked exception is rewrapped as unchecked, so callers do not have to declare
			// it.
			throw new IllegalStateException(e);
		}
	}
}
