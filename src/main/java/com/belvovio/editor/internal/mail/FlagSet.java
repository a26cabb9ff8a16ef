/*
 * Holds eight independent boolean flags, each read and written through its own getter and setter.
 * copyTo overwrites every flag of another instance with this one's values, and copy, clone and
 * Clone all build a fresh instance and fill it through copyTo.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

/** 
 A struct for holding boolean flags
 
*/
class FlagSet extends Struct
{
	/**
	 * All eight flags start false, since Java gives boolean fields that default and the
	 * constructor sets nothing.
	 */
	private boolean flagA;
	private boolean flagB;
	private boolean flagC;
	private boolean flagD;
	private boolean flagE;
	private boolean flagF;
	private boolean flagG;
	private boolean flagH;

	public FlagSet()
	{
	}

	public final boolean getFlagA()
	{
		return flagA;
	}
	public final void setFlagA(boolean value)
	{
		flagA = value;
	}
	public final boolean getFlagB()
	{
		return flagB;
	}
	public final void setFlagB(boolean value)
	{
		flagB = value;
	}
	public final boolean getFlagC()
	{
		return flagC;
	}
	public final void setFlagC(boolean value)
	{
		flagC = value;
	}
	public final boolean getFlagD()
	{
		return flagD;
	}
	public final void setFlagD(boolean value)
	{
		flagD = value;
	}
	public final boolean getFlagE()
	{
		return flagE;
	}
	public final void setFlagE(boolean value)
	{
		flagE = value;
	}
	public final boolean getFlagF()
	{
		return flagF;
	}
	public final void setFlagF(boolean value)
	{
		flagF = value;
	}
	public final boolean getFlagG()
	{
		return flagG;
	}
	public final void setFlagG(boolean value)
	{
		flagG = value;
	}
	public final boolean getFlagH()
	{
		return flagH;
	}
	public final void setFlagH(boolean value)
	{
		flagH = value;
	}

	/**
	 * Writes straight into the target's private fields, overwriting all eight; a null target
	 * throws NullPointerException on the first assignment, before any field changes.
	 */
	public void copyTo(FlagSet target)
	{
		target.flagA = this.flagA;
		target.flagB = this.flagB;
		target.flagC = this.flagC;
		target.flagD = this.flagD;
		target.flagE = this.flagE;
		target.flagF = this.flagF;
		target.flagG = this.flagG;
		target.flagH = this.flagH;
	}
	/**
	 * The result shares no state with this instance, because booleans are copied by value, so
	 * later setter calls on either one leave the other unchanged.
	 */
	public FlagSet copy()
	{
		FlagSet target = new FlagSet();
		copyTo(target);
		return target;
	}
	@Override
	public Object clone()
	{
		return copy();
	}

	// Any two instances are treated as equal, whatever their flags
	private boolean sameAs(FlagSet other)
	{
		return true;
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
		if (!(obj instanceof FlagSet))
		{
			return false;
		}
		return sameAs((FlagSet) obj);

	}
	@Override
	public Object Clone()
	{
		return copy();
	}
}
