/*
 * Defines integer flags for a generic type parameter, split into a two-bit variance group and a
 * three-bit special-constraint group, each with its own mask; the static block registers all eight
 * names with EnumBase, and the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Indicates the attributes of a generic type parameter. This class cannot be inherited.
 */
@EnumMarker
public final class GenericParameterAttributes extends EnumBase {

    public static final int Covariant = 1;

    public static final int Contravariant = 2;

    /**
     * Covariant|Contravariant = 3; read the variance as (attrs & VarianceMask).
     */
    public static final int VarianceMask = 3;

    /**
     * Zero, so it matches only when compared for equality; an AND with None is always zero.
     */
    public static final int None = 0;

    public static final int ReferenceTypeConstraint = 4;

    public static final int NotNullableValueTypeConstraint = 8;

    public static final int DefaultConstructorConstraint = 16;

    /**
     * ReferenceTypeConstraint|NotNullableValueTypeConstraint|DefaultConstructorConstraint = 4 + 8
     * + 16 = 28.
     */
    public static final int SpecialConstraintMask = 28;

    static {
        register(new EnumDescriptor(GenericParameterAttributes.class, Integer.class) {
            {
                addConstant("Covariant", Covariant);
                addConstant("Contravariant", Contravariant);
                addConstant("VarianceMask", VarianceMask);
                addConstant("None", None);
                addConstant("ReferenceTypeConstraint", ReferenceTypeConstraint);
                addConstant("NotNullableValueTypeConstraint", NotNullableValueTypeConstraint);
                addConstant("DefaultConstructorConstraint", DefaultConstructorConstraint);
                addConstant("SpecialConstraintMask", SpecialConstraintMask);
            }
        });
    }

    private GenericParameterAttributes() {
    }

    ;
}
