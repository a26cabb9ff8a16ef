/*
 * Holds field attribute bits as int constants and registers each one, with its name, with EnumBase
 * in a static initializer that runs when the class loads. The low three bits carry an access level
 * as a number rather than as separate flags. The remaining constants are single bits or masks over
 * them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
public final class FieldAttributes extends EnumBase
{
	/**
	 * Access levels 0 to 6 share these three bits, so extract them with attrs & FIELD_ACCESS_MASK
	 * and compare for equality: 0x0016 & 0x0007 gives 6, PUBLIC, and the 0x0010 bit left over is
	 * STATIC.
	 */
	public static final int FIELD_ACCESS_MASK = 0x0007;
	public static final int PRIVATE_SCOPE = 0x0000;
	public static final int PRIVATE = 0x0001;
	public static final int FAM_AND_ASSEM = 0x0002;
	public static final int ASSEMBLY = 0x0003;
	
	public static final int FAMILY = 0x0004;
	public static final int FAM_OR_ASSEM = 0x0005;
	public static final int PUBLIC = 0x0006;
	public static final int STATIC = 0x0010;

	public static final int INIT_ONLY = 0x0020;
	public static final int LITERAL = 0x0040;
	public static final int NOT_SERIALIZED = 0x0080;
	public static final int HAS_FIELD_RVA = 0x0100;
	public static final int SPECIAL_NAME = 0x0200;

	public static final int RT_SPECIAL_NAME = 0x0400;
	public static final int HAS_FIELD_MARSHAL = 0x1000;
	public static final int PINVOKE_IMPL = 0x2000;
	public static final int HAS_DEFAULT = 0x8000;
	/**
	 * 0x9500 is HAS_DEFAULT | HAS_FIELD_MARSHAL | RT_SPECIAL_NAME | HAS_FIELD_RVA; PINVOKE_IMPL
	 * (0x2000) lies outside it.
	 */
	public static final int RESERVED_MASK = 0x9500;

	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(FieldAttributes.class, Integer.class)
		{
			{
				addValue("FieldAccessMask", 0x0007L);
				addValue("PrivateScope", 0x0000L);
				addValue("Private", 0x0001L);
				addValue("FamANDAssem", 0x0002L);
				addValue("Assembly", 0x0003L);
				addValue("Family", 0x0004L);
				addValue("FamORAssem", 0x0005L);
				addValue("Public", 0x0006L);
				addValue("Static", 0x0010L);
				addValue("InitOnly", 0x0020L);
				addValue("Literal", 0x0040L);
				addValue("NotSerialized", 0x0080L);
				addValue("HasFieldRVA", 0x0100L);
				addValue("SpecialName", 0x0200L);
				addValue("RTSpecialName", 0x0400L);
				addValue("HasFieldMarshal", 0x1000L);
				addValue("PinvokeImpl", 0x2000L);
				addValue("HasDefault", 0x8000L);
				addValue("ReservedMask", 0x9500L);
			}
		});
	}

	private FieldAttributes()
	{
	}
}
