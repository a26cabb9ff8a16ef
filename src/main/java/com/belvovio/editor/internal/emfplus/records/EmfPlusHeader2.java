/*
 * Holds the header record: a dual-mode bit kept in the record flags, a separate EMF+ flag word
 * whose lowest bit marks video display, two logical DPI values and a graphics version. isValid
 * checks the type code, the sizes and the version's signature. Equality and hashing cover the flag
 * word, the DPI values and the version, but not the record flags.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.GraphicsVersion;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class EmfPlusHeader2 extends EmfPlusHeaderBase
{
	/**
	 * The EMF+ flag word, kept apart from the record header flags that isDualMode reads.
	 */
	private long flags52;
	private int logicalDpiX;
	private int logicalDpiY;
	private GraphicsVersion version;

	public EmfPlusHeader2()
	{
		this.setType((short)16385);
	}

	public EmfPlusHeader2(EmfPlusRecord2 uncompressedRecord)
	{
		super(uncompressedRecord);
	}

	/**
	 * Dual mode lives in the record header flags, so setDualMode changes the header rather than
	 * this record's own fields.
	 */
	public final boolean isDualMode()
	{
		return this.isFlagSet(0x0);
	}

	public final void setDualMode(boolean value)
	{
		this.setFlag(0x0, value);
	}

	public final boolean isVideoDisplay()
	{
		// Masks the flag word down to its lowest bit: 0x3 gives true and 0x2 gives false.
		return (this.getEmfPlusFlags() & (long)0xffffffff & 0x1 & (long)0xffffffff) > (long)0;
	}

	public final void setVideoDisplay(boolean value)
	{
		// Clears bit 0 first so the setter works from any starting value: 0x5 becomes 0x4, then
		// true restores 0x5 and false leaves 0x4. The 0xffffffff masks keep only the low 32 bits.
		this.setEmfPlusFlags(this.getEmfPlusFlags() & 0xfffffffeL & 0xffffffffL);
		if (value)
		{
			this.setEmfPlusFlags(((this.getEmfPlusFlags() & (long)0xffffffff) | 0x1) & (long)0xffffffff);
		}
	}

	public final long getEmfPlusFlags()
	{
		return this.flags52;
	}

	public final void setEmfPlusFlags(long value)
	{
		this.flags52 = value;
	}

	public final int getLogicalDpiX()
	{
		return this.logicalDpiX;
	}

	public final void setLogicalDpiX(int value)
	{
		this.logicalDpiX = value;
	}

	public final int getLogicalDpiY()
	{
		return this.logicalDpiY;
	}

	public final void setLogicalDpiY(int value)
	{
		this.logicalDpiY = value;
	}

	public final GraphicsVersion getVersion()
	{
		return this.version;
	}

	public final void setVersion(GraphicsVersion value)
	{
		this.version = value;
	}

	/**
	 * The checks short-circuit, so a null version returns false before getMetafileSignature is
	 * called.
	 */
	public final boolean isValid()
	{
		// header record type, fixed sizes and the EMF+ signature
		return getType() == 16385 && getSize() == 28 && getDataSize() == 16 && getVersion() != null && getVersion().getMetafileSignature() == 900097;
	}

	@Override
	public String toString()
	{
		// Calls isValid, so the text always shows whether the checks pass.
		return StringExtensions.format("[{0}, DualMode: {1}, VideoDisplay: {2}, EmfPlusFlags: {3}, LogicalDpiX: {4}, LogicalDpiY: {5}, Version: {6}, IsValid: {7}]", new Object[] { super.toString(), this.isDualMode(), this.isVideoDisplay(), this.getEmfPlusFlags(), this.getLogicalDpiX(), this.getLogicalDpiY(), this.getVersion(), this.isValid() });
	}

	protected final boolean isEqualHeader(EmfPlusHeader2 header)
	{
		// Dual mode sits in the header flags and is not compared, so headers that differ only
		// there are equal.
		return this.getEmfPlusFlags() == header.getEmfPlusFlags() && this.getLogicalDpiX() == header.getLogicalDpiX() && this.getLogicalDpiY() == header.getLogicalDpiY() && ObjectExtensions.equals(this.getVersion(), header.getVersion());
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}

		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}

		if (ObjectExtensions.getType(obj) != ObjectExtensions.getType(this))
		{
			return false;
		}

		return this.isEqualHeader((EmfPlusHeader2)obj);
	}

	@Override
	public int hashCode()
	{
		// Casting the flag word to int keeps its low 32 bits.
		int hashCode = (int)this.getEmfPlusFlags();
		hashCode = (hashCode * 397) ^ this.getLogicalDpiX();
		hashCode = (hashCode * 397) ^ this.getLogicalDpiY();
		hashCode = (hashCode * 397) ^ ((this.getVersion() != null) ? this.getVersion().hashCode() : 0);
		return hashCode;
	}
}
