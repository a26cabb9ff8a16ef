/*
 * Lists the tag data type signatures as int constants, and the static block registers every name
 * with Enum as a SimpleEnum over Integer. XyzArrayType is an alias of XyzType, so two registered
 * names share one value. Several values coincide with TagSignature constants, such as
 * ChromaticityType with ChromaticityTag and TextDescriptionType with ProfileDescriptionTag, so the
 * context of a lookup decides which enum applies.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TypeSignature extends Enum {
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
	 * Lut16Type and Lut8Type differ only in their lowest byte, with Lut8Type one below Lut16Type.
	 */
	public static final int Lut16Type = 0x6D667432;
	public static final int Lut8Type = 0x6D667431;
	public static final int LutAtoBType = 0x6D414220;
	public static final int LutBtoAType = 0x6D424120;
	public static final int MeasurementType = 0x6D656173;
	public static final int MultiLocalizedUnicodeType = 0x6D6C7563;
	public static final int MultiProcessElementType = 0x6D706574;
	public static final int NamedColor2Type = 0x6E636C32;
	public static final int ParametricCurveType = 0x70617261;
	public static final int ProfileSequenceDescType = 0x70736571;
	public static final int ProfileSequceIdType = 0x70736964;
	public static final int ResponseCurveSet16Type = 0x72637332;
	/**
	 * S15Fixed16ArrayType and U16Fixed16ArrayType differ only in their highest byte.
	 */
	public static final int S15Fixed16ArrayType = 0x73663332;
	public static final int ScreeningType = 0x7363726E;
	public static final int SignatureType = 0x73696720;
	public static final int TextType = 0x74657874;
	public static final int TextDescriptionType = 0x64657363;
	public static final int U16Fixed16ArrayType = 0x75663332;
	public static final int UcrBgType = 0x62666420;
	/**
	 * The four unsigned integer array types share their upper two bytes and differ only in the
	 * lower two.
	 */
	public static final int UInt16ArrayType = 0x75693136;
	public static final int UInt32ArrayType = 0x75693332;
	public static final int UInt64ArrayType = 0x75693634;
	public static final int UInt8ArrayType = 0x75693038;
	public static final int ViewingConditionsType = 0x76696577;
	/**
	 * MatrixTrcTransform.prepare accepts only a profile whose pcs field equals this value.
	 */
	public static final int XyzType = 0x58595A20;
	/**
	 * Alias of XyzType; the array form has no value of its own.
	 */
	public static final int XyzArrayType = XyzType;

	private TypeSignature() {
	}

	static {
		// Each of the 35 constants is registered once by name, and only XyzArrayType repeats
		// another constant's value.
		Enum.register(new Enum.SimpleEnum(TypeSignature.class, Integer.class) {
			{
				addConstant("ChromaticityType", TypeSignature.ChromaticityType);
				addConstant("ColorantOrderType", TypeSignature.ColorantOrderType);
				addConstant("ColorantTableType", TypeSignature.ColorantTableType);
				addConstant("CrdInfoType", TypeSignature.CrdInfoType);
				addConstant("CurveType", TypeSignature.CurveType);
				addConstant("DataType", TypeSignature.DataType);
				addConstant("DictType", TypeSignature.DictType);
				addConstant("DateTimeType", TypeSignature.DateTimeType);
				addConstant("DeviceSettingsType", TypeSignature.DeviceSettingsType);
				addConstant("Lut16Type", TypeSignature.Lut16Type);
				addConstant("Lut8Type", TypeSignature.Lut8Type);
				addConstant("LutAtoBType", TypeSignature.LutAtoBType);
				addConstant("LutBtoAType", TypeSignature.LutBtoAType);
				addConstant("MeasurementType", TypeSignature.MeasurementType);
				addConstant("MultiLocalizedUnicodeType", TypeSignature.MultiLocalizedUnicodeType);
				addConstant("MultiProcessElementType", TypeSignature.MultiProcessElementType);
				addConstant("NamedColor2Type", TypeSignature.NamedColor2Type);
				addConstant("ParametricCurveType", TypeSignature.ParametricCurveType);
				addConstant("ProfileSequenceDescType", TypeSignature.ProfileSequenceDescType);
				addConstant("ProfileSequceIdType", TypeSignature.ProfileSequceIdType);
				addConstant("ResponseCurveSet16Type", TypeSignature.ResponseCurveSet16Type);
				addConstant("S15Fixed16ArrayType", TypeSignature.S15Fixed16ArrayType);
				addConstant("ScreeningType", TypeSignature.ScreeningType);
				addConstant("SignatureType", TypeSignature.SignatureType);
				addConstant("TextType", TypeSignature.TextType);
				addConstant("TextDescriptionType", TypeSignature.TextDescriptionType);
				addConstant("U16Fixed16ArrayType", TypeSignature.U16Fixed16ArrayType);
				addConstant("UcrBgType", TypeSignature.UcrBgType);
				addConstant("UInt16ArrayType", TypeSignature.UInt16ArrayType);
				addConstant("UInt32ArrayType", TypeSignature.UInt32ArrayType);
				addConstant("UInt64ArrayType", TypeSignature.UInt64ArrayType);
				addConstant("UInt8ArrayType", TypeSignature.UInt8ArrayType);
				addConstant("ViewingConditionsType", TypeSignature.ViewingConditionsType);
				addConstant("XyzType", TypeSignature.XyzType);
				// Registers the alias with the XyzType value, so the registration holds two names
				// for 0x58595A20.
				addConstant("XyzArrayType", TypeSignature.XyzType);
			}
		});
	}
}
