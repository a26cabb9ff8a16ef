/*
 * Defines int constants for the type signatures that label the data type of an ICC tag, and
 * registers each name with its value in the Enum base through an Integer-typed SimpleEnum. As with
 * the tag constants, each value appears twice, as a hex int field and as a decimal long in the
 * static block, and the two copies must agree. Some values coincide with TagSignature values, such
 * as ChromaticityType and ChromaticityTag, so which class an int belongs to comes from context.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TagTypeSignature extends Enum {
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
     * Lut16Type and Lut8Type differ only in the lowest byte, so their registered values are one
     * apart: 1835430962 and 1835430961.
     */
    public static final int Lut16Type = 0x6d667432;
    public static final int Lut8Type = 0x6d667431;
    /**
     * Written with lowercase hex digits, which Java reads the same way: 0x6d414220 = 109·2^24 +
     * 65·2^16 + 66·2^8 + 32 = 1832993312, the value registered below.
     */
    public static final int LutAtoBType = 0x6d414220;
    public static final int LutBtoAType = 0x6d424120;
    public static final int MeasurementType = 0x6D656173;
    public static final int MultiLocalizedUnicodeType = 0x6D6C7563;
    public static final int MultiProcessElementType = 0x6D706574;
    public static final int NamedColor2Type = 0x6E636C32;
    public static final int ParametricCurveType = 0x70617261;
    public static final int ProfileSequenceDescType = 0x70736571;
    public static final int ProfileSequceIdType = 0x70736964;
    public static final int ResponseCurveSet16Type = 0x72637332;
    public static final int S15Fixed16ArrayType = 0x73663332;
    public static final int ScreeningType = 0x7363726E;
    public static final int SignatureType = 0x73696720;
    public static final int TextType = 0x74657874;
    /**
     * This equals TagSignature.ProfileDescriptionTag (1684370275), another case where a tag and a
     * type share one int.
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
     * XyzType and XyzArrayType hold the same value, so comparing ints cannot tell them apart.
     */
    public static final int XyzType = 0x58595A20;
    public static final int XyzArrayType = 0x58595A20;

    // It is never called.
    private TagTypeSignature() {
    }

    static {
        // As in TagSignature, this runs during class initialization, which reading the constant
        // fields alone does not trigger.
        register(new SimpleEnum(TagTypeSignature.class, Integer.class) {
            {
                addConstant("ChromaticityType", 1667789421L);
                addConstant("ColorantOrderType", 1668051567L);
                addConstant("ColorantTableType", 1668051572L);
                addConstant("CrdInfoType", 1668441193L);
                addConstant("CurveType", 1668641398L);
                addConstant("DataType", 1684108385L);
                addConstant("DictType", 1684628340L);
                addConstant("DateTimeType", 1685350765L);
                addConstant("DeviceSettingsType", 1684371059L);
                addConstant("Lut16Type", 1835430962L);
                addConstant("Lut8Type", 1835430961L);
                addConstant("LutAtoBType", 1832993312L);
                addConstant("LutBtoAType", 1833058592L);
                addConstant("MeasurementType", 1835360627L);
                addConstant("MultiLocalizedUnicodeType", 1835824483L);
                addConstant("MultiProcessElementType", 1836082548L);
                addConstant("NamedColor2Type", 1852009522L);
                addConstant("ParametricCurveType", 1885434465L);
                addConstant("ProfileSequenceDescType", 1886610801L);
                addConstant("ProfileSequceIdType", 1886611812L);
                addConstant("ResponseCurveSet16Type", 1919120178L);
                addConstant("S15Fixed16ArrayType", 1936077618L);
                addConstant("ScreeningType", 1935897198L);
                addConstant("SignatureType", 1936287520L);
                addConstant("TextType", 1952807028L);
                addConstant("TextDescriptionType", 1684370275L);
                addConstant("U16Fixed16ArrayType", 1969632050L);
                addConstant("UcrBgType", 1650877472L);
                addConstant("UInt16ArrayType", 1969828150L);
                addConstant("UInt32ArrayType", 1969828658L);
                addConstant("UInt64ArrayType", 1969829428L);
                addConstant("UInt8ArrayType", 1969827896L);
                addConstant("ViewingConditionsType", 1986618743L);
                addConstant("XyzType", 1482250784L);
                // Both Xyz names are registered with the same value, matching their fields, so the
                // value alone does not pick between them.
                addConstant("XyzArrayType", 1482250784L);
            }
        });
    }
}
