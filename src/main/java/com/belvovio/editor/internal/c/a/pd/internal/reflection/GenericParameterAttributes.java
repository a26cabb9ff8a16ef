/*
 * Lists generic parameter attribute bits and registers their names with EnumBase when the class
 * loads; variance occupies the two low bits and constraints the next three.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
public final class GenericParameterAttributes extends EnumBase
{
	public static final int COVARIANT = 0x0001;
	public static final int CONTRAVARIANT = 0x0002;
	/**
	 * 0x0003 is COVARIANT | CONTRAVARIANT; attrs & VARIANCE_MASK equal to NONE means neither
	 * variance bit is set.
	 */
	public static final int VARIANCE_MASK = 0x0003;

	public static final int NONE = 0x0000;
	public static final int REFERENCE_TYPE_CONSTRAINT = 0x0004;
	public static final int NOT_NULLABLE_VALUE_TYPE_CONSTRAINT = 0x0008;
	public static final int DEFAULT_CONSTRUCTOR_CONSTRAINT = 0x0010;
	/**
	 * 0x001C is 0x04 | 0x08 | 0x10, the three constraint bits, and it excludes both variance bits.
	 */
	public static final int SPECIAL_CONSTRAINT_MASK = 0x001C;

	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(GenericParameterAttributes.class, Integer.class)
		{
			{
				addValue("Covariant", 0x0001L);
				addValue("Contravariant", 0x0002L);
				addValue("VarianceMask", 0x0003L);
				addValue("None", 0x0000L);
				addValue("ReferenceTypeConstraint", 0x0004L);
				addValue("NotNullableValueTypeConstraint", 0x0008L);
				addValue("DefaultConstructorConstraint", 0x0010L);
				addValue("SpecialConstraintMask", 0x001CL);
			}
		});
	}

	private GenericParameterAttributes()
	{
	}
}
