/*
 * Names ICC tag signatures as int constants. When the class is initialized, the static block
 * passes each name and its value, written as a long, to EnumBase.register. The fields and the
 * addConstant list are written separately, so they must match name for name and value for value.
 * Several names share one value, and many values also appear in IccTypeSignature, so an int on its
 * own does not tell which name, or whether a tag or a type, is meant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Final with a private constructor, so it serves only as a holder of static constants; being
 * compile-time int constants, they can be used as switch case labels.
 */
public final class IccTagSignature extends EnumBase {
    /**
     * The three AToB values differ only in their lowest byte, which rises by one from 0x30; the
     * BToA, DToB and BToD groups below follow the same pattern, with the D groups reaching 0x33.
     */
    public static final int AToB0Tag = 0x41324230;
    public static final int AToB1Tag = 0x41324231;
    public static final int AToB2Tag = 0x41324232;
    public static final int BlueColorantTag = 0x6258595A;
    /**
     * Has the same value as BlueColorantTag, just as GreenMatrixColumnTag and RedMatrixColumnTag
     * repeat their colorant tags, so a switch on these ints can use only one name from each pair
     * as a case label, since duplicate labels do not compile.
     */
    public static final int BlueMatrixColumnTag = 0x6258595A;
    public static final int BlueTRCTag = 0x62545243;
    public static final int BToA0Tag = 0x42324130;
    public static final int BToA1Tag = 0x42324131;
    public static final int BToA2Tag = 0x42324132;
    public static final int CalibrationDateTimeTag = 0x63616C74;
    public static final int CharTargetTag = 0x74617267;
    public static final int ChromaticAdaptationTag = 0x63686164;
    /**
     * ChromaticityTag, ColorantOrderTag, ColorantTableTag, CrdInfoTag, DataTag, DateTimeTag,
     * DeviceSettingsTag, MeasurementTag, NamedColor2Tag, ProfileSequenceDescTag,
     * ProfileSequceIdTag, ScreeningTag, UcrBgTag and ViewingConditionsTag each hold the same value
     * as the IccTypeSignature constant with the matching stem.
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
    public static final int GrayTRCTag = 0x6b545243;
    public static final int GreenColorantTag = 0x6758595A; //gXYZ
    public static final int GreenMatrixColumnTag = 0x6758595A; //gXYZ
    public static final int GreenTRCTag = 0x67545243; //gTRC
    public static final int LuminanceTag = 0x6C756D69;
    public static final int MeasurementTag = 0x6D656173;
    public static final int MediaBlackPointTag = 0x626B7074; //bkpt
    public static final int MediaWhitePointTag = 0x77747074; //wtpt
    public static final int NamedColor2Tag = 0x6E636C32; //ncl2
    public static final int OutputResponseTag = 0x72657370; //resp
    public static final int PerceptualRenderingIntentGamutTag = 0x72696730; //rig0
    /**
     * Preview0Tag to Preview2Tag, and Ps2CRD0Tag to Ps2CRD3Tag below, likewise step by one in
     * their lowest byte.
     */
    public static final int Preview0Tag = 0x70726530; //pre0
    public static final int Preview1Tag = 0x70726531; //pre1
    public static final int Preview2Tag = 0x70726532; //pre2
    public static final int PrintConditionTag = 0x7074636E; //ptcn
    /**
     * Has the same value as IccTypeSignature.TextDescriptionType.
     */
    public static final int ProfileDescriptionTag = 0x64657363; //desc
    public static final int ProfileSequenceDescTag = 0x70736571; //pseq
    public static final int ProfileSequceIdTag = 0x70736964; //psid
    public static final int Ps2CRD0Tag = 0x70736430; //psd0
    public static final int Ps2CRD1Tag = 0x70736431; //psd1
    public static final int Ps2CRD2Tag = 0x70736432; //psd2
    public static final int Ps2CRD3Tag = 0x70736433; //psd3
    public static final int Ps2CSATag = 0x70733273; //ps2s
    public static final int Ps2RenderingIntentTag = 0x70733269; //ps2i
    public static final int RedColorantTag = 0x7258595A; //rXYZ
    public static final int RedMatrixColumnTag = 0x7258595A; //rXYZ
    public static final int RedTRCTag = 0x72545243; //rTRC
    public static final int SaturationRenderingIntentGamutTag = 0x72696732; //rig2
    public static final int ScreeningDescTag = 0x73637264; //scrd
    public static final int ScreeningTag = 0x7363726E; //scrn
    public static final int TechnologyTag = 0x74656368; //tech
    public static final int UcrBgTag = 0x62666420; //bfd
    public static final int ViewingCondDescTag = 0x76756564; //vued
    public static final int ViewingConditionsTag = 0x76696577; //view

    /**
     * Private, so no instance is ever made.
     */
    private IccTagSignature() {
    }

    static {
        // Runs once on class initialization. Every addConstant must pair a field's exact name with
        // its value as a long. All values here are below 0x80000000, so each int field equals its
        // long literal. A signature with the top bit set would be negative as an int but positive
        // as a long: 0x80000000 gives -2147483648 against 2147483648.
        EnumBase.register(new ConstantEnumBuilder(IccTagSignature.class, Integer.class) {
            {
                // The trailing comments here give each signature's four-character code, which is
                // the quickest way to match a field to a code read from a profile.
                addConstant("AToB0Tag", 0x41324230L); //A2B0
                addConstant("AToB1Tag", 0x41324231L); //A2B1
                addConstant("AToB2Tag", 0x41324232L); //A2B2
                // The blue, green and red colorant and matrix column names each register with one
                // shared value, so two names are registered for each such value.
                addConstant("BlueColorantTag", 0x6258595AL); //bXYZ
                addConstant("BlueMatrixColumnTag", 0x6258595AL); //bXYZ
                addConstant("BlueTRCTag", 0x62545243L); //bTRC
                addConstant("BToA0Tag", 0x42324130L); //B2A0
                addConstant("BToA1Tag", 0x42324131L); //B2A1
                addConstant("BToA2Tag", 0x42324132L); //B2A2
                addConstant("CalibrationDateTimeTag", 0x63616C74L); //calt
                addConstant("CharTargetTag", 0x74617267L); //targ
                addConstant("ChromaticAdaptationTag", 0x63686164L); //chad
                addConstant("ChromaticityTag", 0x6368726DL); //chrm
                addConstant("ColorantOrderTag", 0x636C726FL); //clro
                addConstant("ColorantTableTag", 0x636C7274L); //clrt
                addConstant("ColorantTableOutTag", 0x636C6F74L); //clot
                addConstant("ColorimetricIntentImageStateTag", 0x63696973L); //ciis
                addConstant("CopyrightTag", 0x63707274L); //cprt
                addConstant("CrdInfoTag", 0x63726469L); //crdi
                addConstant("DataTag", 0x64617461L); //data
                addConstant("DateTimeTag", 0x6474696DL); //dtim
                addConstant("DeviceMfgDescTag", 0x646D6E64L); //dmnd
                addConstant("DeviceModelDescTag", 0x646D6464L); //dmdd
                addConstant("DeviceSettingsTag", 0x64657673L); //devs
                addConstant("DToB0Tag", 0x44324230L); //D2B0
                addConstant("DToB1Tag", 0x44324231L); //D2B1
                addConstant("DToB2Tag", 0x44324232L); //D2B2
                addConstant("DToB3Tag", 0x44324233L); //D2B3
                addConstant("BToD0Tag", 0x42324430L); //B2D0
                addConstant("BToD1Tag", 0x42324431L); //B2D1
                addConstant("BToD2Tag", 0x42324432L); //B2D2
                addConstant("BToD3Tag", 0x42324433L); //B2D3
                addConstant("GamutTag", 0x67616D74L); //gamt
                addConstant("GrayTRCTag", 0x6b545243L); //kTRC
                addConstant("GreenColorantTag", 0x6758595AL); //gXYZ
                addConstant("GreenMatrixColumnTag", 0x6758595AL); //gXYZ
                addConstant("GreenTRCTag", 0x67545243L); //gTRC
                addConstant("LuminanceTag", 0x6C756D69L); //lumi
                addConstant("MeasurementTag", 0x6D656173L); //meas
                addConstant("MediaBlackPointTag", 0x626B7074L); //bkpt
                addConstant("MediaWhitePointTag", 0x77747074L); //wtpt
                addConstant("NamedColor2Tag", 0x6E636C32L); //ncl2
                addConstant("OutputResponseTag", 0x72657370L); //resp
                addConstant("PerceptualRenderingIntentGamutTag", 0x72696730L); //rig0
                addConstant("Preview0Tag", 0x70726530L); //pre0
                addConstant("Preview1Tag", 0x70726531L); //pre1
                addConstant("Preview2Tag", 0x70726532L); //pre2
                addConstant("PrintConditionTag", 0x7074636EL); //ptcn
                addConstant("ProfileDescriptionTag", 0x64657363L); //desc
                addConstant("ProfileSequenceDescTag", 0x70736571L); //pseq
                addConstant("ProfileSequceIdTag", 0x70736964L); //psid
                addConstant("Ps2CRD0Tag", 0x70736430L); //psd0
                addConstant("Ps2CRD1Tag", 0x70736431L); //psd1
                addConstant("Ps2CRD2Tag", 0x70736432L); //psd2
                addConstant("Ps2CRD3Tag", 0x70736433L); //psd3
                addConstant("Ps2CSATag", 0x70733273L); //ps2s
                addConstant("Ps2RenderingIntentTag", 0x70733269L); //ps2i
                addConstant("RedColorantTag", 0x7258595AL); //rXYZ
                addConstant("RedMatrixColumnTag", 0x7258595AL); //rXYZ
                addConstant("RedTRCTag", 0x72545243L); //rTRC
                addConstant("SaturationRenderingIntentGamutTag", 0x72696732L); //rig2
                addConstant("ScreeningDescTag", 0x73637264L); //scrd
                addConstant("ScreeningTag", 0x7363726EL); //scrn
                addConstant("TechnologyTag", 0x74656368L); //tech
                addConstant("UcrBgTag", 0x62666420L); //bfd
                addConstant("ViewingCondDescTag", 0x76756564L); //vued
                addConstant("ViewingConditionsTag", 0x76696577L); //view
            }
        });
    }
}
