/*
 * Registers names for the 32-bit tag signatures held in each TagTableEntry and passed to getTag,
 * with Integer as the underlying type to match the int signature field. All values here stay below
 * 0x80000000, so each keeps the same value whether read as signed or unsigned.
 * TagTableEntry.toString also formats its signature through these registrations.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TagSignature extends EnumBase {
    static {
        register(new ValueInfo(TagSignature.class, Integer.class) {
            {
                // These three and the BtoA trio below are the only signatures for which loadTag
                // sets a range on a LutTag.
                addConstant("AtoB0Tag", 0x41324230);
                addConstant("AtoB1Tag", 0x41324231);
                addConstant("AtoB2Tag", 0x41324232);
                // Shares its value with the next name, as the green and red colorant and
                // matrix-column pairs also do, so a value alone cannot tell the two names apart.
                addConstant("BlueColorantTag", 0x6258595A);
                addConstant("BlueMatrixColumnTag", 0x6258595A);
                addConstant("BlueTrcTag", 0x62545243);
                // Paired with the AtoB values, the loadTag switch passes these the PCS as the
                // first argument and the colour space as the second.
                addConstant("BtoA0Tag", 0x42324130);
                addConstant("BtoA1Tag", 0x42324131);
                addConstant("BtoA2Tag", 0x42324132);
                addConstant("CalibrationDateTimeTag", (int) 0x63616C74);
                addConstant("CharTargetTag", (int) 0x74617267);
                addConstant("ChromaticAdaptationTag", 0x63686164);
                addConstant("ChromaticityTag", 0x6368726D);
                addConstant("ColorantOrderTag", 0x636C726F);
                addConstant("ColorantTableTag", 0x636C7274);
                addConstant("ColorantTableOutTag", 0x636C6F74);
                addConstant("ColorimetricIntentImageStateTag", 0x63696973);
                addConstant("CopyrightTag", 0x63707274);
                addConstant("CrdInfoTag", 0x63726469);
                addConstant("DataTag", 0x64617461);
                addConstant("DateTimeTag", 0x6474696D);
                addConstant("DeviceMfgDescTag", 0x646D6E64);
                addConstant("DeviceModelDescTag", 0x646D6464);
                addConstant("DeviceSettingsTag", 0x64657673);
                // The DtoB and BtoD signatures are not in the loadTag switch, so their tags are
                // stored without any range set.
                addConstant("DtoB0Tag", 0x44324230);
                addConstant("DtoB1Tag", 0x44324231);
                addConstant("DtoB2Tag", 0x44324232);
                addConstant("DtoB3Tag", 0x44324233);
                addConstant("BtoD0Tag", 0x42324430);
                addConstant("BtoD1Tag", 0x42324431);
                addConstant("BtoD2Tag", 0x42324432);
                addConstant("BtoD3Tag", 0x42324433);
                addConstant("GamutTag", 0x67616D74);
                addConstant("GrayTrcTag", 0x6b545243);
                addConstant("GreenColorantTag", 0x6758595A);
                addConstant("GreenMatrixColumnTag", 0x6758595A);
                addConstant("GreenTrcTag", 0x67545243);
                addConstant("LuminanceTag", 0x6C756d69);
                addConstant("MeasurementTag", 0x6D656173);
                addConstant("MediaBlackPointTag", 0x626B7074);
                addConstant("MediaWhitePointTag", 0x77747074);
                addConstant("NamedColor2Tag", 0x6E636C32);
                addConstant("OutputResponseTag", 0x72657370);
                addConstant("PerceptualRenderingIntentGamutTag", 0x72696730);
                addConstant("Preview0Tag", 0x70726530);
                addConstant("Preview1Tag", 0x70726531);
                addConstant("Preview2Tag", 0x70726532);
                addConstant("PrintConditionTag", 0x7074636E);
                addConstant("ProfileDescriptionTag", 0x64657363);
                addConstant("ProfileSequenceDescTag", 0x70736571);
                addConstant("ProfileSequceIdTag", 0x70736964);
                addConstant("Ps2Crd0Tag", 0x70736430);
                addConstant("Ps2Crd1Tag", 0x70736431);
                addConstant("Ps2Crd2Tag", 0x70736432);
                addConstant("Ps2Crd3Tag", 0x70736433);
                addConstant("Ps2CsaTag", 0x70733273);
                addConstant("Ps2RenderingIntentTag", 0x70733269);
                addConstant("RedColorantTag", 0x7258595A);
                addConstant("RedMatrixColumnTag", 0x7258595A);
                addConstant("RedTrcTag", 0x72545243);
                addConstant("SaturationRenderingIntentGamutTag", 0x72696732);
                addConstant("ScreeningDescTag", 0x73637264);
                addConstant("ScreeningTag", 0x7363726E);
                addConstant("TechnologyTag", 0x74656368);
                addConstant("UcrBgTag", 0x62666420);
                addConstant("ViewingCondDescTag", 0x76756564);
                addConstant("ViewingConditionsTag", 0x76696577);
            }
        });
    }

    /**
     * Private, so no instances exist and only the registered constants are used.
     */
    private TagSignature() {
    }
}
