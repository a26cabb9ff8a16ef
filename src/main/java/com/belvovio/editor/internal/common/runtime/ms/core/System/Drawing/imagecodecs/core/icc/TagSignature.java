/*
 * Defines int constants for the tag signatures of an ICC color profile and registers each name
 * with its value in the Enum base through a SimpleEnum typed as Integer. Each value is kept in two
 * places: as a hex int field and as a decimal long in the static block. The two copies must be
 * kept equal by hand, because nothing in the class checks them against each other. Three pairs of
 * names share one value.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Final with a private constructor, so it is used only through its static members; register is
 * called without a qualifier in the static block, so it comes from the Enum base.
 */
public final class TagSignature extends Enum {
    /**
     * Each value is a 32-bit signature, and the decimal in the static block is the same number,
     * for example 0x41324230 = 65·2^24 + 50·2^16 + 66·2^8 + 48 = 1093812784.
     */
    public static final int AToB0Tag = 0x41324230;
    public static final int AToB1Tag = 0x41324231;
    public static final int AToB2Tag = 0x41324232;
    /**
     * BlueColorantTag and BlueMatrixColumnTag hold the same value, so an int alone cannot show
     * which of the two names was meant; the Green and Red pairs below work the same way.
     */
    public static final int BlueColorantTag = 0x6258595A;
    public static final int BlueMatrixColumnTag = 0x6258595A;
    public static final int BlueTRCTag = 0x62545243;
    public static final int BToA0Tag = 0x42324130;
    public static final int BToA1Tag = 0x42324131;
    public static final int BToA2Tag = 0x42324132;
    public static final int CalibrationDateTimeTag = 0x63616C74;
    public static final int CharTargetTag = 0x74617267;
    public static final int ChromaticAdaptationTag = 0x63686164;
    /**
     * Several tag values here equal values in TagTypeSignature; this one equals ChromaticityType.
     * A bare int therefore does not say whether it is a tag or a tag type, and the two meanings
     * must be kept apart by context rather than by value.
     */
    public static final int ChromaticityTag = 0x6368726D;
    public static final int ColorantOrderTag = 0x636C726F;
    public static final int ColorantTableTag = 0x636C7274;
    public static final int ColorantTableOutTag = 0x636C6F74;
    public static final int ColorimetricIntentImageStateTag = 0x63696973;
    public static final int CopyrightTag = 0x63707274;
    public static final int CrdInfoTag = 0x63726469;
    public static final int DataTag = 0x64617461;
    public static final int DateTimeTag = 0x6474696D;
    public static final int DeviceMfgDescTag = 0x646D6E64;
    public static final int DeviceModelDescTag = 0x646D6464;
    public static final int DeviceSettingsTag = 0x64657673;
    public static final int DToB0Tag = 0x44324230;
    public static final int DToB1Tag = 0x44324231;
    public static final int DToB2Tag = 0x44324232;
    public static final int DToB3Tag = 0x44324233;
    public static final int BToD0Tag = 0x42324430;
    public static final int BToD1Tag = 0x42324431;
    public static final int BToD2Tag = 0x42324432;
    public static final int BToD3Tag = 0x42324433;
    public static final int GamutTag = 0x67616D74;
    public static final int GrayTRCTag = 0x6B545243;
    public static final int GreenColorantTag = 0x6758595A;
    public static final int GreenMatrixColumnTag = 0x6758595A;
    public static final int GreenTRCTag = 0x67545243;
    public static final int LuminanceTag = 0x6C756D69;
    public static final int MeasurementTag = 0x6D656173;
    public static final int MediaBlackPointTag = 0x626B7074;
    /**
     * This is the largest value in the class. Every value is below 0x80000000, so each is positive
     * as an int and widens to the same positive long when passed to addConstant.
     */
    public static final int MediaWhitePointTag = 0x77747074;
    public static final int NamedColor2Tag = 0x6E636C32;
    public static final int OutputResponseTag = 0x72657370;
    public static final int PerceptualRenderingIntentGamutTag = 0x72696730;
    public static final int Preview0Tag = 0x70726530;
    public static final int Preview1Tag = 0x70726531;
    public static final int Preview2Tag = 0x70726532;
    public static final int PrintConditionTag = 0x7074636E;
    public static final int ProfileDescriptionTag = 0x64657363;
    public static final int ProfileSequenceDescTag = 0x70736571;
    public static final int ProfileSequceIdTag = 0x70736964;
    public static final int Ps2CRD0Tag = 0x70736430;
    public static final int Ps2CRD1Tag = 0x70736431;
    public static final int Ps2CRD2Tag = 0x70736432;
    public static final int Ps2CRD3Tag = 0x70736433;
    public static final int Ps2CSATag = 0x70733273;
    public static final int Ps2RenderingIntentTag = 0x70733269;
    public static final int RedColorantTag = 0x7258595A;
    public static final int RedMatrixColumnTag = 0x7258595A;
    public static final int RedTRCTag = 0x72545243;
    public static final int SaturationRenderingIntentGamutTag = 0x72696732;
    public static final int ScreeningDescTag = 0x73637264;
    public static final int ScreeningTag = 0x7363726E;
    public static final int TechnologyTag = 0x74656368;
    public static final int UcrBgTag = 0x62666420;
    public static final int ViewingCondDescTag = 0x76756564;
    public static final int ViewingConditionsTag = 0x76696577;

    // It is never called.
    private TagSignature() {
    }

    static {
        // Runs once, when the class is initialized. Because the fields are compile-time constants,
        // code that only reads them does not initialize the class under Java rules, so this
        // registration happens only when TagSignature is initialized in some other way.
        register(new SimpleEnum(TagSignature.class, Integer.class) {
            {
                // The anonymous subclass adds every name in its instance initializer, spelled
                // exactly as its field and in the same order as the fields.
                addConstant("AToB0Tag", 1093812784L);
                addConstant("AToB1Tag", 1093812785L);
                addConstant("AToB2Tag", 1093812786L);
                addConstant("BlueColorantTag", 1649957210L);
                addConstant("BlueMatrixColumnTag", 1649957210L);
                // Worked check against its field: 0x62545243 = 98·2^24 + 84·2^16 + 82·2^8 + 67 =
                // 1644167168 + 5505024 + 20992 + 67 = 1649693251.
                addConstant("BlueTRCTag", 1649693251L);
                addConstant("BToA0Tag", 1110589744L);
                addConstant("BToA1Tag", 1110589745L);
                addConstant("BToA2Tag", 1110589746L);
                addConstant("CalibrationDateTimeTag", 1667329140L);
                addConstant("CharTargetTag", 1952543335L);
                addConstant("ChromaticAdaptationTag", 1667785060L);
                addConstant("ChromaticityTag", 1667789421L);
                addConstant("ColorantOrderTag", 1668051567L);
                addConstant("ColorantTableTag", 1668051572L);
                addConstant("ColorantTableOutTag", 1668050804L);
                addConstant("ColorimetricIntentImageStateTag", 1667852659L);
                addConstant("CopyrightTag", 1668313716L);
                addConstant("CrdInfoTag", 1668441193L);
                addConstant("DataTag", 1684108385L);
                addConstant("DateTimeTag", 1685350765L);
                addConstant("DeviceMfgDescTag", 1684893284L);
                addConstant("DeviceModelDescTag", 1684890724L);
                addConstant("DeviceSettingsTag", 1684371059L);
                // The DToB and BToD groups run from 0 to 3, while AToB and BToA run from 0 to 2.
                // Each step of the last digit adds 1 to the value, for example DToB0Tag 1144144432
                // up to DToB3Tag 1144144435.
                addConstant("DToB0Tag", 1144144432L);
                addConstant("DToB1Tag", 1144144433L);
                addConstant("DToB2Tag", 1144144434L);
                addConstant("DToB3Tag", 1144144435L);
                addConstant("BToD0Tag", 1110590512L);
                addConstant("BToD1Tag", 1110590513L);
                addConstant("BToD2Tag", 1110590514L);
                addConstant("BToD3Tag", 1110590515L);
                addConstant("GamutTag", 1734438260L);
                addConstant("GrayTRCTag", 1800688195L);
                addConstant("GreenColorantTag", 1733843290L);
                addConstant("GreenMatrixColumnTag", 1733843290L);
                addConstant("GreenTRCTag", 1733579331L);
                addConstant("LuminanceTag", 1819635049L);
                addConstant("MeasurementTag", 1835360627L);
                addConstant("MediaBlackPointTag", 1651208308L);
                addConstant("MediaWhitePointTag", 2004119668L);
                addConstant("NamedColor2Tag", 1852009522L);
                addConstant("OutputResponseTag", 1919251312L);
                addConstant("PerceptualRenderingIntentGamutTag", 1919510320L);
                addConstant("Preview0Tag", 1886545200L);
                addConstant("Preview1Tag", 1886545201L);
                addConstant("Preview2Tag", 1886545202L);
                addConstant("PrintConditionTag", 1886675822L);
                addConstant("ProfileDescriptionTag", 1684370275L);
                addConstant("ProfileSequenceDescTag", 1886610801L);
                addConstant("ProfileSequceIdTag", 1886611812L);
                addConstant("Ps2CRD0Tag", 1886610480L);
                addConstant("Ps2CRD1Tag", 1886610481L);
                addConstant("Ps2CRD2Tag", 1886610482L);
                addConstant("Ps2CRD3Tag", 1886610483L);
                addConstant("Ps2CSATag", 1886597747L);
                addConstant("Ps2RenderingIntentTag", 1886597737L);
                addConstant("RedColorantTag", 1918392666L);
                addConstant("RedMatrixColumnTag", 1918392666L);
                addConstant("RedTRCTag", 1918128707L);
                addConstant("SaturationRenderingIntentGamutTag", 1919510322L);
                addConstant("ScreeningDescTag", 1935897188L);
                addConstant("ScreeningTag", 1935897198L);
                addConstant("TechnologyTag", 1952801640L);
                addConstant("UcrBgTag", 1650877472L);
                addConstant("ViewingCondDescTag", 1987405156L);
                // A new tag needs both a field above and a matching addConstant here with the
                // identical value; otherwise the registered enumeration and the int fields
                // disagree.
                addConstant("ViewingConditionsTag", 1986618743L);
            }
        });
    }
}
