/*
 * Bit layout of a method's attributes: the low three bits hold one access level and the higher
 * bits are flags, which MethodBase's is... methods test. The static block registers each name with
 * its value, so both lists must stay in step.
 */
package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

@FlagsAttribute()
public final class MethodAttributes extends Enum
{
	/**
	 * With attributes 198 (128 | 64 | 6), 198 & 7 is 6, so MethodBase.isPublic is true, as are
	 * isVirtual and isHideBySig.
	 */
	public final static int MemberAccessMask = 7;
	public final static int PrivateScope = 0;
	public final static int Private = 1;
	public final static int FamANDAssem = 2;
	public final static int Assembly = 3;
	public final static int Family = 4;
	public final static int FamORAssem = 5;
	public final static int Public = 6;
	public final static int Static = 16;
	public final static int Final = 32;
	public final static int Virtual = 64;
	public final static int HideBySig = 128;
	/**
	 * VtableLayoutMask and NewSlot are both 256 and ReuseSlot is 0, so (attributes & 256) gives
	 * NewSlot when set and ReuseSlot otherwise.
	 */
	public final static int VtableLayoutMask = 256;
	public final static int CheckAccessOnOverride = 512;
	public final static int ReuseSlot = 0;
	public final static int NewSlot = 256;
	public final static int Abstract = 1024;
	public final static int SpecialName = 2048;
	public final static int PinvokeImpl = 8192;
	/**
	 * UnmanagedExport (8) lies just above the access bits, so masking with 7 drops it.
	 */
	public final static int UnmanagedExport = 8;
	public final static int RTSpecialName = 4096;
	/**
	 * 53248 is 4096 + 16384 + 32768, the union of RTSpecialName, HasSecurity and RequireSecObject.
	 */
	public final static int ReservedMask = 53248;
	public final static int HasSecurity = 16384;
	public final static int RequireSecObject = 32768;


	static
	{
		Enum.register(new Enum.FlaggedEnum(MethodAttributes.class, Integer.class)
		{
			{
				addConstant("MemberAccessMask", 7L);
				addConstant("PrivateScope", 0L);
				addConstant("Private", 1L);
				addConstant("FamANDAssem", 2L);
				addConstant("Assembly", 3L);
				addConstant("Family", 4L);
				addConstant("FamORAssem", 5L);
				addConstant("Public", 6L);
				addConstant("Static", 16L);
				addConstant("Final", 32L);
				addConstant("Virtual", 64L);
				addConstant("HideBySig", 128L);
				addConstant("VtableLayoutMask", 256L);
				addConstant("CheckAccessOnOverride", 512L);
				addConstant("ReuseSlot", 0L);
				addConstant("NewSlot", 256L);
				addConstant("Abstract", 1024L);
				addConstant("SpecialName", 2048L);
				addConstant("PinvokeImpl", 8192L);
				addConstant("UnmanagedExport", 8L);
				addConstant("RTSpecialName", 4096L);
				addConstant("ReservedMask", 53248L);
				addConstant("HasSecurity", 16384L);
				addConstant("RequireSecObject", 32768L);
			}
		});
	}

	private MethodAttributes()
	{
	}

}
