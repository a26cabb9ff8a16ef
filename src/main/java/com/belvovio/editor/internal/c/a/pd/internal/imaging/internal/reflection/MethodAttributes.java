/*
 * Defines integer flag constants describing a method: the low three bits hold one access level,
 * bit 256 chooses the vtable layout, and the remaining values are independent flags ORed alongside
 * them. The static block registers all of them by name with EnumBase on class initialization, and
 * the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Specifies flags for method attributes.
 */
@EnumMarker
public final class MethodAttributes extends EnumBase {

    /**
     * Read the access level as (attrs & MemberAccessMask); for Public|Virtual = 6|64 = 70, 70 & 7
     * = 6, which is Public.
     */
    public static final int MemberAccessMask = 7;

    public static final int PrivateScope = 0;

    public static final int Private = 1;

    public static final int FamANDAssem = 2;

    public static final int Assembly = 3;

    public static final int Family = 4;

    public static final int FamORAssem = 5;

    public static final int Public = 6;

    public static final int Static = 16;

    public static final int Final = 32;

    public static final int Virtual = 64;

    public static final int HideBySig = 128;

    public static final int CheckAccessOnOverride = 512;

    /**
     * Covers the one bit that selects between ReuseSlot (0) and NewSlot (256); since ReuseSlot is
     * zero, compare (attrs & VtableLayoutMask) with each value instead of testing bits.
     */
    public static final int VtableLayoutMask = 256;

    public static final int ReuseSlot = 0;

    public static final int NewSlot = 256;

    public static final int Abstract = 1024;

    public static final int SpecialName = 2048;

    public static final int PinvokeImpl = 8192;

    /**
     * Its bit (8) sits just above MemberAccessMask (7), so setting it does not change the masked
     * access level.
     */
    public static final int UnmanagedExport = 8;

    public static final int RTSpecialName = 4096;

    /**
     * Equals RequireSecObject|HasSecurity|RTSpecialName: 32768 + 16384 + 4096 = 53248.
     */
    public static final int ReservedMask = 53248;

    public static final int HasSecurity = 16384;

    public static final int RequireSecObject = 32768;

    static {
        EnumBase.register(new EnumDescriptor(MethodAttributes.class, Integer.class) {
            {
                addConstant("MemberAccessMask", MemberAccessMask);
                addConstant("PrivateScope", PrivateScope);
                addConstant("Private", Private);
                addConstant("FamANDAssem", FamANDAssem);
                addConstant("Assembly", Assembly);
                addConstant("Family", Family);
                addConstant("FamORAssem", FamORAssem);
                addConstant("Public", Public);
                addConstant("Static", Static);
                addConstant("Final", Final);
                addConstant("Virtual", Virtual);
                addConstant("HideBySig", HideBySig);
                addConstant("CheckAccessOnOverride", CheckAccessOnOverride);
                addConstant("VtableLayoutMask", VtableLayoutMask);
                addConstant("ReuseSlot", ReuseSlot);
                addConstant("NewSlot", NewSlot);
                addConstant("Abstract", Abstract);
                addConstant("SpecialName", SpecialName);
                addConstant("PinvokeImpl", PinvokeImpl);
                addConstant("UnmanagedExport", UnmanagedExport);
                addConstant("RTSpecialName", RTSpecialName);
                addConstant("ReservedMask", ReservedMask);
                addConstant("HasSecurity", HasSecurity);
                addConstant("RequireSecObject", RequireSecObject);
            }
        });
    }

    private MethodAttributes() {
    }

    ;
}
