/*
 * Bit values for a generic parameter's variance and special constraints, each registered by name
 * with the shared enum support.
 */
package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

@FlagsAttribute()
public final class GenericParameterAttributes extends Enum
{
	public final static int Covariant = 1;
	public final static int Contravariant = 2;
	/**
	 * VarianceMask is Covariant | Contravariant (1 | 2), so masking with it leaves only the
	 * variance bits.
	 */
	public final static int VarianceMask = 3;
	public final static int None = 0;
	public final static int ReferenceTypeConstraint = 4;
	public final static int NotNullableValueTypeConstraint = 8;
	public final static int DefaultConstructorConstraint = 16;
	/**
	 * SpecialConstraintMask 28 is 4 + 8 + 16, the three constraint flags; None (0) sets no bit and
	 * so matches only by exact comparison.
	 */
	public final static int SpecialConstraintMask = 28;


	static
	{
		Enum.register(new Enum.FlaggedEnum(GenericParameterAttributes.class, Integer.class)
		{
			{
				addConstant("Covariant", 1L);
				addConstant("Contravariant", 2L);
				addConstant("VarianceMask", 3L);
				addConstant("None", 0L);
				addConstant("ReferenceTypeConstraint", 4L);
				addConstant("NotNullableValueTypeConstraint", 8L);
				addConstant("DefaultConstructorConstraint", 16L);
				addConstant("SpecialConstraintMask", 28L);
			}
		});
	}

	private GenericParameterAttributes()
	{
	}

}
