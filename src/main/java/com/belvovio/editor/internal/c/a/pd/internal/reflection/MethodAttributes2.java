/*
 * Declares method attribute bits as int constants and registers them by name with EnumBase once
 * the class initializes. Several names share a value: REUSE_SLOT and PRIVATE_SCOPE are both 0, and
 * NEW_SLOT equals VTABLE_LAYOUT_MASK, so the registration holds more than one name for these
 * values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
public final class MethodAttributes2 extends EnumBase
{
	/**
	 * Access levels are numbers 0 to 6 within these bits, not independent flags: FAMILY (4) &
	 * PRIVATE (1) is zero, yet FAM_OR_ASSEM (5) contains both bits. Compare (attrs &
	 * MEMBER_ACCESS_MASK) with a level rather than testing single bits.
	 */
	public static final int MEMBER_ACCESS_MASK = 0x0007;
	public static final int PRIVATE_SCOPE = 0x0000;
	public static final int PRIVATE = 0x0001;
	public static final int FAM_AND_ASSEM = 0x0002;
	public static final int ASSEMBLY = 0x0003;
	public static final int FAMILY = 0x0004;
	public static final int FAM_OR_ASSEM = 0x0005;
	public static final int PUBLIC = 0x0006;

	public static final int STATIC = 0x0010;
	public static final int FINAL = 0x0020;
	public static final int VIRTUAL = 0x0040;
	public static final int HIDE_BY_SIG = 0x0080;
	public static final int VTABLE_LAYOUT_MASK = 0x0100;
	public static final int CHECK_ACCESS_ON_OVERRIDE = 0x0200;

	/**
	 * Because it is zero, REUSE_SLOT is matched with (attrs & VTABLE_LAYOUT_MASK) == REUSE_SLOT,
	 * which holds when NEW_SLOT is clear.
	 */
	public static final int REUSE_SLOT = 0x0000;
	public static final int NEW_SLOT = 0x0100;

	public static final int ABSTRACT = 0x0400;
	public static final int SPECIAL_NAME = 0x0800;

	public static final int PINVOKE_IMPL = 0x2000;
	/**
	 * 0x0008 sits just above MEMBER_ACCESS_MASK, so setting it never changes the decoded access
	 * level.
	 */
	public static final int UNMANAGED_EXPORT = 0x0008;

	public static final int RTSPECIAL_NAME = 0x1000;
	/**
	 * 0xD000 is REQUIRE_SEC_OBJECT | HAS_SECURITY | RTSPECIAL_NAME.
	 */
	public static final int RESERVED_MASK = 0xD000;
	public static final int HAS_SECURITY = 0x4000;
	public static final int REQUIRE_SEC_OBJECT = 0x8000;

	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(MethodAttributes2.class, Integer.class)
		{
			{
				addValue("MemberAccessMask", 0x0007L);
				addValue("PrivateScope", 0x0000L);
				addValue("Private", 0x0001L);
				addValue("FamANDAssem", 0x0002L);
				addValue("Assembly", 0x0003L);
				addValue("Family", 0x0004L);
				addValue("FamORAssem", 0x0005L);
				addValue("Public", 0x0006L);
				addValue("Static", 0x0010L);
				addValue("Final", 0x0020L);
				addValue("Virtual", 0x0040L);
				addValue("HideBySig", 0x0080L);
				addValue("VtableLayoutMask", 0x0100L);
				addValue("CheckAccessOnOverride", 0x0200L);
				addValue("ReuseSlot", 0x0000L);
				addValue("NewSlot", 0x0100L);
				addValue("Abstract", 0x0400L);
				addValue("SpecialName", 0x0800L);
				addValue("PinvokeImpl", 0x2000L);
				addValue("UnmanagedExport", 0x0008L);
				addValue("RTSpecialName", 0x1000L);
				addValue("ReservedMask", 0xD000L);
				addValue("HasSecurity", 0x4000L);
				addValue("RequireSecObject", 0x8000L);
			}
		});
	}

	private MethodAttributes2()
	{
	}
}
