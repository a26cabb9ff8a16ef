/*
 * Lists the tag signatures a profile can carry as int constants, and the static block registers
 * every name with Enum as a SimpleEnum over Integer. Three matrix-column names are aliases that
 * share their colorant tag's value, so the registration holds two names for each of those three
 * values. Many values equal a TypeSignature constant, so an int alone does not say whether it
 * names a tag or a type. GrayTrcTransform and MatrixTrcTransform look up their curves and
 * colorants by these values.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TagSignature extends Enum {
	/**
	 * The three values step by one in their lowest byte, matching the digit at the end of each
	 * name; the BToA, DToB, BToD, Preview and Ps2CRD families below step the same way.
	 */
	public static final int AToB0Tag = 0x41324230;
	public static final int AToB1Tag = 0x41324231;
	public static final int AToB2Tag = 0x41324232;
	/**
	 * MatrixTrcTransform reads this tag into matrix indices 2, 5 and 8, the third column.
	 */
	public static final int BlueColorantTag = 0x6258595A;
	/**
	 * Alias with the same int as BlueColorantTag, so the two names cannot be told apart by value.
	 */
	public static final int BlueMatrixColumnTag = BlueColorantTag;
	/**
	 * MatrixTrcTransform loads this curve into curves[2] and evaluates it on channel 2.
	 */
	public static final int BlueTRCTag = 0x62545243;
	public static final int BToA0Tag = 0x42324130;
	public static final int BToA1Tag = 0x42324131;
	public static final int BToA2Tag = 0x42324132;
	public static final int CalibrationDateTimeTag = 0x63616C74;
	public static final int CharTargetTag = 0x74617267;
	public static final int ChromaticAdaptationTag = 0x63686164;
	/**
	 * Equal to TypeSignature.ChromaticityType; the same tag-equals-type pairing holds for
	 * ColorantOrder, ColorantTable, CrdInfo, Data, DateTime, DeviceSettings, Measurement,
	 * NamedColor2, ProfileSequenceDesc, ProfileSequceId, Screening, UcrBg and ViewingConditions.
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
	/**
	 * The DToB set and the BToD set run to index 3, one more than the AToB and BToA sets.
	 */
	public static final int DToB0Tag = 0x44324230;
	public static final int DToB1Tag = 0x44324231;
	public static final int DToB2Tag = 0x44324232;
	public static final int DToB3Tag = 0x44324233;
	public static final int BToD0Tag = 0x42324430;
	public static final int BToD1Tag = 0x42324431;
	public static final int BToD2Tag = 0x42324432;
	public static final int BToD3Tag = 0x42324433;
	public static final int GamutTag = 0x67616D74;
	/**
	 * GrayTrcTransform.prepare loads its single curve from this tag, through getCurve in reverse
	 * mode and buildCurveTable otherwise.
	 */
	public static final int GrayTRCTag = 0x6b545243;
	/**
	 * MatrixTrcTransform.loadMatrixColumn reads this tag as an XyzTag into matrix indices 1, 4 and
	 * 7.
	 */
	public static final int GreenColorantTag = 0x6758595A;
	public static final int GreenMatrixColumnTag = GreenColorantTag;
	public static final int GreenTRCTag = 0x67545243;
	public static final int LuminanceTag = 0x6C756d69;
	public static final int MeasurementTag = 0x6D656173;
	public static final int MediaBlackPointTag = 0x626B7074;
	public static final int MediaWhitePointTag = 0x77747074;
	public static final int NamedColor2Tag = 0x6E636C32;
	public static final int OutputResponseTag = 0x72657370;
	public static final int PerceptualRenderingIntentGamutTag = 0x72696730;
	public static final int Preview0Tag = 0x70726530;
	public static final int Preview1Tag = 0x70726531;
	public static final int Preview2Tag = 0x70726532;
	public static final int PrintConditionTag = 0x7074636E;
	/**
	 * Same value as TypeSignature.TextDescriptionType, although the names differ.
	 */
	public static final int ProfileDescriptionTag = 0x64657363;
	public static final int ProfileSequenceDescTag = 0x70736571;
	public static final int ProfileSequceIdTag = 0x70736964;
	public static final int Ps2CRD0Tag = 0x70736430;
	public static final int Ps2CRD1Tag = 0x70736431;
	public static final int Ps2CRD2Tag = 0x70736432;
	public static final int Ps2CRD3Tag = 0x70736433;
	public static final int Ps2CSATag = 0x70733273;
	public static final int Ps2RenderingIntentTag = 0x70733269;
	/**
	 * MatrixTrcTransform reads this tag into matrix indices 0, 3 and 6, the first column.
	 */
	public static final int RedColorantTag = 0x7258595A;
	/**
	 * Alias with the same int as RedColorantTag.
	 */
	public static final int RedMatrixColumnTag = RedColorantTag;
	/**
	 * MatrixTrcTransform loads this curve into curves[0] and evaluates it on channel 0.
	 */
	public static final int RedTRCTag = 0x72545243;
	public static final int SaturationRenderingIntentGamutTag = 0x72696732;
	public static final int ScreeningDescTag = 0x73637264;
	public static final int ScreeningTag = 0x7363726E;
	public static final int TechnologyTag = 0x74656368;
	public static final int UcrBgTag = 0x62666420;
	public static final int ViewingCondDescTag = 0x76756564;
	public static final int ViewingConditionsTag = 0x76696577;

	private TagSignature() {
	}

	static {
		Enum.register(new Enum.SimpleEnum(TagSignature.class, Integer.class) {
			{
				addConstant("AToB0Tag", TagSignature.AToB0Tag);
				addConstant("AToB1Tag", TagSignature.AToB1Tag);
				addConstant("AToB2Tag", TagSignature.AToB2Tag);
				addConstant("BlueColorantTag", TagSignature.BlueColorantTag);
				// Registered under its own name but with the BlueColorantTag value, so two names
				// map to one value in the registration.
				addConstant("BlueMatrixColumnTag", TagSignature.BlueMatrixColumnTag);
				addConstant("BlueTRCTag", TagSignature.BlueTRCTag);
				addConstant("BToA0Tag", TagSignature.BToA0Tag);
				addConstant("BToA1Tag", TagSignature.BToA1Tag);
				addConstant("BToA2Tag", TagSignature.BToA2Tag);
				addConstant("CalibrationDateTimeTag", TagSignature.CalibrationDateTimeTag);
				addConstant("CharTargetTag", TagSignature.CharTargetTag);
				addConstant("ChromaticAdaptationTag", TagSignature.ChromaticAdaptationTag);
				addConstant("ChromaticityTag", TagSignature.ChromaticityTag);
				addConstant("ColorantOrderTag", TagSignature.ColorantOrderTag);
				addConstant("ColorantTableTag", TagSignature.ColorantTableTag);
				addConstant("ColorantTableOutTag", TagSignature.ColorantTableOutTag);
				addConstant("ColorimetricIntentImageStateTag", TagSignature.ColorimetricIntentImageStateTag);
				addConstant("CopyrightTag", TagSignature.CopyrightTag);
				addConstant("CrdInfoTag", TagSignature.CrdInfoTag);
				addConstant("DataTag", TagSignature.DataTag);
				addConstant("DateTimeTag", TagSignature.DateTimeTag);
				addConstant("DeviceMfgDescTag", TagSignature.DeviceMfgDescTag);
				addConstant("DeviceModelDescTag", TagSignature.DeviceModelDescTag);
				addConstant("DeviceSettingsTag", TagSignature.DeviceSettingsTag);
				addConstant("DToB0Tag", TagSignature.DToB0Tag);
				addConstant("DToB1Tag", TagSignature.DToB1Tag);
				addConstant("DToB2Tag", TagSignature.DToB2Tag);
				addConstant("DToB3Tag", TagSignature.DToB3Tag);
				addConstant("BToD0Tag", TagSignature.BToD0Tag);
				addConstant("BToD1Tag", TagSignature.BToD1Tag);
				addConstant("BToD2Tag", TagSignature.BToD2Tag);
				addConstant("BToD3Tag", TagSignature.BToD3Tag);
				addConstant("GamutTag", TagSignature.GamutTag);
				addConstant("GrayTRCTag", TagSignature.GrayTRCTag);
				addConstant("GreenColorantTag", TagSignature.GreenColorantTag);
				// Passes GreenColorantTag directly; the alias field holds the same value, so this
				// matches registering GreenMatrixColumnTag itself.
				addConstant("GreenMatrixColumnTag", TagSignature.GreenColorantTag);
				addConstant("GreenTRCTag", TagSignature.GreenTRCTag);
				addConstant("LuminanceTag", TagSignature.LuminanceTag);
				addConstant("MeasurementTag", TagSignature.MeasurementTag);
				addConstant("MediaBlackPointTag", TagSignature.MediaBlackPointTag);
				addConstant("MediaWhitePointTag", TagSignature.MediaWhitePointTag);
				addConstant("NamedColor2Tag", TagSignature.NamedColor2Tag);
				addConstant("OutputResponseTag", TagSignature.OutputResponseTag);
				addConstant("PerceptualRenderingIntentGamutTag", TagSignature.PerceptualRenderingIntentGamutTag);
				addConstant("Preview0Tag", TagSignature.Preview0Tag);
				addConstant("Preview1Tag", TagSignature.Preview1Tag);
				addConstant("Preview2Tag", TagSignature.Preview2Tag);
				addConstant("PrintConditionTag", TagSignature.PrintConditionTag);
				addConstant("ProfileDescriptionTag", TagSignature.ProfileDescriptionTag);
				addConstant("ProfileSequenceDescTag", TagSignature.ProfileSequenceDescTag);
				addConstant("ProfileSequceIdTag", TagSignature.ProfileSequceIdTag);
				addConstant("Ps2CRD0Tag", TagSignature.Ps2CRD0Tag);
				addConstant("Ps2CRD1Tag", TagSignature.Ps2CRD1Tag);
				addConstant("Ps2CRD2Tag", TagSignature.Ps2CRD2Tag);
				addConstant("Ps2CRD3Tag", TagSignature.Ps2CRD3Tag);
				addConstant("Ps2CSATag", TagSignature.Ps2CSATag);
				addConstant("Ps2RenderingIntentTag", TagSignature.Ps2RenderingIntentTag);
				addConstant("RedColorantTag", TagSignature.RedColorantTag);
				// As with the green alias, the colorant value is passed under the matrix-column
				// name.
				addConstant("RedMatrixColumnTag", TagSignature.RedColorantTag);
				addConstant("RedTRCTag", TagSignature.RedTRCTag);
				addConstant("SaturationRenderingIntentGamutTag", TagSignature.SaturationRenderingIntentGamutTag);
				addConstant("ScreeningDescTag", TagSignature.ScreeningDescTag);
				addConstant("ScreeningTag", TagSignature.ScreeningTag);
				addConstant("TechnologyTag", TagSignature.TechnologyTag);
				addConstant("UcrBgTag", TagSignature.UcrBgTag);
				addConstant("ViewingCondDescTag", TagSignature.ViewingCondDescTag);
				addConstant("ViewingConditionsTag", TagSignature.ViewingConditionsTag);
			}
		});
	}
}
