/*
 * Defines integer flag constants describing a field: the low three bits hold one access level, and
 * higher bits are independent flags that can be ORed together. The static block registers every
 * constant by name with EnumBase when the class is first initialized, and the private constructor
 * keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Specifies flags for field attributes.
 */
@EnumMarker
public final class FieldAttributes extends EnumBase {

    /**
     * Masks the three access bits; read the access level as (attrs & FieldAccessMask), e.g.
     * Public|Static = 22, and 22 & 7 = 6, which is Public.
     */
    public static final int FieldAccessMask = 7;

    /**
     * Zero, so it can only be detected by comparing the masked access bits for equality, never by
     * a nonzero AND test.
     */
    public static final int PrivateScope = 0;

    public static final int Private = 1;

    public static final int FamANDAssem = 2;

    public static final int Assembly = 3;

    public static final int Family = 4;

    public static final int FamORAssem = 5;

    public static final int Public = 6;

    public static final int Static = 16;

    public static final int InitOnly = 32;

    public static final int Literal = 64;

    public static final int NotSerialized = 128;

    public static final int HasFieldRVA = 256;

    public static final int SpecialName = 512;

    public static final int RTSpecialName = 1024;

    public static final int HasFieldMarshal = 4096;

    public static final int PinvokeImpl = 8192;

    public static final int HasDefault = 32768;

    /**
     * Equals HasDefault|HasFieldMarshal|RTSpecialName|HasFieldRVA: 32768 + 4096 + 1024 + 256 =
     * 38144.
     */
    public static final int ReservedMask = 38144;

    static {
        register(new EnumDescriptor(FieldAttributes.class, Integer.class) {
            {
                addConstant("FieldAccessMask", FieldAccessMask);
                addConstant("PrivateScope", PrivateScope);
                addConstant("Private", Private);
                addConstant("FamANDAssem", FamANDAssem);
                addConstant("Assembly", Assembly);
                addConstant("Family", Family);
                addConstant("FamORAssem", FamORAssem);
                addConstant("Public", Public);
                addConstant("Static", Static);
                addConstant("InitOnly", InitOnly);
                addConstant("Literal", Literal);
                addConstant("NotSerialized", NotSerialized);
                addConstant("HasFieldRVA", HasFieldRVA);
                addConstant("SpecialName", SpecialName);
                addConstant("RTSpecialName", RTSpecialName);
                addConstant("HasFieldMarshal", HasFieldMarshal);
                addConstant("PinvokeImpl", PinvokeImpl);
                addConstant("HasDefault", HasDefault);
                addConstant("ReservedMask", ReservedMask);
            }
        });
    }

    private FieldAttributes() {
    }

    ;
}
