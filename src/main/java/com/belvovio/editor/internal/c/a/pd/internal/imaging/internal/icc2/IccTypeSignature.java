/*
 * Names ICC tag type signatures as int constants and, when the class is initialized, registers
 * each name and its value as a long through EnumBase.register. The fields and the addConstant list
 * are written separately and must match name for name and value for value. TagTypeFactory switches
 * on several of these constants to choose which tag data class to create.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Final with a private constructor, so it only holds constants; as compile-time int constants they
 * can serve as switch case labels.
 */
public final class IccTypeSignature extends EnumBase {
    public static final int ChromaticityType = 0x6368726D;
    public static final int ColorantOrderType = 0x636C726F;
    public static final int ColorantTableType = 0x636C7274;
    public static final int CrdInfoType = 0x63726469;
    public static final int CurveType = 0x63757276;
    public static final int DataType = 0x64617461;
    public static final int DictType = 0x64696374;
    public static final int DateTimeType = 0x6474696D;
    public static final int DeviceSettingsType = 0x64657673;
    /**
     * Lut16Type and Lut8Type differ only in their lowest byte, and LutAtoBType and LutBtoAType
     * below differ in a single byte, so one wrong digit silently selects the other constant.
     */
    public static final int Lut16Type = 0x6d667432;
    public static final int Lut8Type = 0x6d667431;
    public static final int LutAtoBType = 0x6d414220;
    public static final int LutBtoAType = 0x6d424120;
    public static final int MeasurementType = 0x6D656173;
    public static final int MultiLocalizedUnicodeType = 0x6D6C7563;
    public static final int MultiProcessElementType = 0x6D706574;
    public static final int NamedColor2Type = 0x6E636C32;
    /**
     * CurveType and ParametricCurveType are separate values that TagTypeFactory maps to different
     * classes.
     */
    public static final int ParametricCurveType = 0x70617261;
    public static final int ProfileSequenceDescType = 0x70736571;
    public static final int ProfileSequceIdType = 0x70736964;
    public static final int ResponseCurveSet16Type = 0x72637332;
    public static final int S15Fixed16ArrayType = 0x73663332;
    public static final int ScreeningType = 0x7363726E;
    public static final int SignatureType = 0x73696720;
    public static final int TextType = 0x74657874;
    /**
     * Has the same value as IccTagSignature.ProfileDescriptionTag; many other types here also
     * equal the tag signature with the matching stem.
     */
    public static final int TextDescriptionType = 0x64657363;
    public static final int U16Fixed16ArrayType = 0x75663332;
    public static final int UcrBgType = 0x62666420;
    public static final int UInt16ArrayType = 0x75693136;
    public static final int UInt32ArrayType = 0x75693332;
    public static final int UInt64ArrayType = 0x75693634;
    public static final int UInt8ArrayType = 0x75693038;
    public static final int ViewingConditionsType = 0x76696577;
    /**
     * XyzType and XyzArrayType share one value, so TagTypeFactory can list only one of them as a
     * case label, and both reach its XyzType branch.
     */
    public static final int XyzType = 0x58595A20;
    public static final int XyzArrayType = 0x58595A20;

    private IccTypeSignature() {
    }

    static {
        // All values are below 0x80000000, so each int field equals its long literal; a signature
        // with the top bit set would be negative as an int but positive as a long.
        EnumBase.register(new ConstantEnumBuilder(IccTypeSignature.class, Integer.class) {
            {
                addConstant("ChromaticityType", 0x6368726DL); //chrm
                addConstant("ColorantOrderType", 0x636C726FL); //clro
                addConstant("ColorantTableType", 0x636C7274L); //clrt	
                addConstant("CrdInfoType", 0x63726469L); //crdi
                addConstant("CurveType", 0x63757276L); //curv
                addConstant("DataType", 0x64617461L); //data
                addConstant("DictType", 0x64696374L); //dict
                addConstant("DateTimeType", 0x6474696DL); //dtim
                addConstant("DeviceSettingsType", 0x64657673L); //devs
                addConstant("Lut16Type", 0x6d667432L); //mft2
                addConstant("Lut8Type", 0x6d667431L); //mft1
                addConstant("LutAtoBType", 0x6d414220L); //mAB 
                addConstant("LutBtoAType", 0x6d424120L); //mBA 
                addConstant("MeasurementType", 0x6D656173L); //meas 
                addConstant("MultiLocalizedUnicodeType", 0x6D6C7563L); //mluc 
                addConstant("MultiProcessElementType", 0x6D706574L); //mpet  
                addConstant("NamedColor2Type", 0x6E636C32L); //ncl2  
                addConstant("ParametricCurveType", 0x70617261L); //para
                addConstant("ProfileSequenceDescType", 0x70736571L); //pseq
                addConstant("ProfileSequceIdType", 0x70736964L); //psid
                addConstant("ResponseCurveSet16Type", 0x72637332L); //rcs2
                addConstant("S15Fixed16ArrayType", 0x73663332L); //sf32
                addConstant("ScreeningType", 0x7363726EL); //scrn
                addConstant("SignatureType", 0x73696720L); //sig
                addConstant("TextType", 0x74657874L); //text
                addConstant("TextDescriptionType", 0x64657363L); //desc 
                addConstant("U16Fixed16ArrayType", 0x75663332L); //uf32
                addConstant("UcrBgType", 0x62666420L); //bfd
                addConstant("UInt16ArrayType", 0x75693136L); //ui16
                addConstant("UInt32ArrayType", 0x75693332L); //ui32
                addConstant("UInt64ArrayType", 0x75693634L); //ui64
                addConstant("UInt8ArrayType", 0x75693038L); //ui08
                addConstant("ViewingConditionsType", 0x76696577L); //view
                addConstant("XyzType", 0x58595A20L); //XYZ 
                // Registers the shared XyzType value under a second name.
                addConstant("XyzArrayType", 0x58595A20L); //XYZ 
            }
        });
    }
}
