package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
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
	private Guid2 rootClsid = new Guid2("{64818d11-4f9b-11cf-86ea-00aa00b929e8}");

    /**
    * Gets the CLSID of the root directory.
    */
	@Override
	public final UUID getRootDirectoryClsid()
	{
        // The stored container is converted to a UUID on every call.
        return Guid2.toUuid(getRootClsid());
	}

	/**
	 * Root Clsid container accessor.
	 */
	Guid2 getRootClsid ( )
	{
		return this.rootClsid;
	}

	/**
	 * Sets the CLSID of the root directory.
	 */
	@Override
	public final void setRootDirectoryClsid(UUID value)
	{
           setRootClsid(Guid2.fromUuid(value));
	}

	/**
	* Root Clsid container property setter.
	*/
	void setRootClsid(Guid2 clsid)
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
