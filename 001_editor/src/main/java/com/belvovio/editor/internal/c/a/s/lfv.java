/*
 * Holds five plain settings (an int, two booleans, another int and a long) plus a vdt object,
 * behind ly getters and package setters. The copy constructor reads the five values through ly and
 * takes the vdt from the source. equals compares all six, and eb uses it to test against a freshly
 * built default.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class lfv implements ly, com.belvovio.editor.internal.c.a.s.ms.System.tm<lfv>
{
	
	private int w9;
	
	private boolean ky;
	
	private boolean ut;
	
	private int dz;
	
	private long v6;
	
	private final vdt po;

	@Override
	public final int w9()
	{
		return w9;
	}
	public final void w9(int value)
	{
		w9 = value;
	}

	@Override
	public final boolean ky()
	{
		return ky;
	}

	public final void w9(boolean value)
	{
		ky = value;
	}

	@Override
	public final boolean ut()
	{
		return ut;
	}

	public final void ky(boolean value)
	{
		ut = value;
	}

	@Override
	public final int dz()
	{
		return dz;
	}

	public final void ky(int value)
	{
		dz = value;
	}

	@Override
	public final long v6()
	{
		return v6;
	}

	public final void w9(long value)
	{
		v6 = value;
	}
	final vdt po()
	{
		return po;
	}

	// True when every property still has its default value.
	final boolean eb()
	{
		return cj.w9(new lfv(), this);
	}

	public lfv()
	{
		this.po = new vdt();
	}
	public lfv(ly properties)
	{
		if (properties == null)
		{
			throw new ArgumentNullException("properties");
		}

		w9(properties.w9());
		w9(properties.ky());
		ky(properties.ut());
		ky(properties.dz());
		w9(properties.v6());

		// The cast needs the argument to really be an lfv, or a ClassCastException follows after
		// the setters have run. The new instance then shares the source's vdt instead of building
		// its own.
		lfv basprop = (lfv) properties;

		this.po = basprop.po();
	}

	@Override
	public int hashCode()
	{
		return com.belvovio.editor.internal.c.a.s.internal.i1.kx.w9(this.w9, this.ky, this.ut, this.dz, this.v6, this.po);
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}

		if (getClass() != obj.getClass())
		{
			return false;
		}

		lfv props = (lfv) obj;

		return this.w9() == props.w9() &&
				this.ky() == props.ky() &&
				this.ut() == props.ut() &&
				this.dz() == props.dz() &&
				this.v6() == props.v6() &&
				this.po().w9(props.po());
	}

	
}
