/*
 * Bit layout of a field's attributes: the low three bits hold one access level and the higher bits
 * are independent flags. FieldInfo reads it through its is... methods, and the static block
 * registers each name with its value, so the two lists must stay in step.
 */
package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

@FlagsAttribute()
public final class FieldAttributes extends Enum
{
	/**
	 * Access levels are values, not flags: with attributes 22 (16 | 6), 22 & 7 gives 6, so
	 * FieldInfo.isPublic is true and the Static bit is also set.
	 */
	public final static int FieldAccessMask = 7;
	public final static int PrivateScope = 0;
	public final static int Private = 1;
	public final static int FamANDAssem = 2;
	public final static int Assembly = 3;
	public final static int Family = 4;
	public final static int FamORAssem = 5;
	public final static int Public = 6;
	public final static int Static = 16;
	public final static int InitOnly = 32;
	public final static int Literal = 64;
	public final static int NotSerialized = 128;
	public final static int HasFieldRVA = 256;
	public final static int SpecialName = 512;
	public final static int RTSpecialName = 1024;
	public final static int HasFieldMarshal = 4096;
	public final static int PinvokeImpl = 8192;
	public final static int HasDefault = 32768;
	/**
	 * 38144 is 256 + 1024 + 4096 + 32768, the union of HasFieldRVA, RTSpecialName, HasFieldMarshal
	 * and HasDefault.
	 */
	public final static int ReservedMask = 38144;


	static
	{
		Enum.register(new Enum.FlaggedEnum(FieldAttributes.class, Integer.class)
		{
			{
				addConstant("FieldAccessMask", 7L);
				addConstant("PrivateScope", 0L);
				addConstant("Private", 1L);
				addConstant("FamANDAssem", 2L);
				addConstant("Assembly", 3L);
				addConstant("Family", 4L);
				addConstant("FamORAssem", 5L);
				addConstant("Public", 6L);
				addConstant("Static", 16L);
				addConstant("InitOnly", 32L);
				addConstant("Literal", 64L);
				addConstant("NotSerialized", 128L);
				addConstant("HasFieldRVA", 256L);
				addConstant("SpecialName", 512L);
				addConstant("RTSpecialName", 1024L);
				addConstant("HasFieldMarshal", 4096L);
				addConstant("PinvokeImpl", 8192L);
				addConstant("HasDefault", 32768L);
				addConstant("ReservedMask", 38144L);
			}
		});
	}

	private FieldAttributes()
	{
	}

}
