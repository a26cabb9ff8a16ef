/*
 * Holds ICC tag type signatures as int constants and registers each name and value with EnumBase
 * in a static initializer. Tag readers compare these values with the type word read from the
 * stream, as Lut8Tag.checkType does with Lut8Type, and TagTypeFactory switches on them to pick a
 * tag class. The class holds constants only, and its private constructor blocks instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents the types of ICC profile tags.
 *
 */
public final class TagTypes extends EnumBase {
    /**
     * chromaticityType
     */
    public static final int ChromaticityType = 1667789421;
    /**
     * colorantOrderType
     */
    public static final int ColorantOrderType = 1668051567;
    /**
     * colorantTableType
     */
    public static final int ColorantTableType = 1668051572;
    /**
     * crdInfoType
     */
    public static final int CrdInfoType = 1668441193;
    /**
     * curveType
     */
    public static final int CurveType = 1668641398;
    /**
     * dataType
     */
    public static final int DataType = 1684108385;
    /**
     * dictType
     */
    public static final int DictType = 1684628340;
    /**
     * dateTimeType
     */
    public static final int DateTimeType = 1685350765;
    /**
     * deviceSettingsType
     */
    public static final int DeviceSettingsType = 1684371059;
    /**
     * lut16Type
     */
    public static final int Lut16Type = 1835430962;
    /**
     * lut8Type
     */
    public static final int Lut8Type = 1835430961;
    /**
     * lutAtoBType
     */
    public static final int LutAtoBType = 1832993312;
    /**
     * lutBtoAType
     */
    public static final int LutBtoAType = 1833058592;
    /**
     * measurementType
     */
    public static final int MeasurementType = 1835360627;
    /**
     * multiLocalizedUnicodeType
     */
    public static final int MultiLocalizedUnicodeType = 1835824483;
    /**
     * multiProcessElementType
     */
    public static final int MultiProcessElementType = 1836082548;
    /**
     * namedColor2Type
     */
    public static final int NamedColor2Type = 1852009522;
    /**
     * parametricCurveType
     */
    public static final int ParametricCurveType = 1885434465;
    /**
     * profileSequenceDescType
     */
    public static final int ProfileSequenceDescType = 1886610801;
    /**
     * profileSequenceIdentifierType
     */
    public static final int ProfileSequceIdType = 1886611812;
    /**
     * responseCurveSet16Type
     */
    public static final int ResponseCurveSet16Type = 1919120178;
    /**
     * s15Fixed16ArrayType
     */
    public static final int S15Fixed16ArrayType = 1936077618;
    /**
     * screeningType
     */
    public static final int ScreeningType = 1935897198;
    /**
     * signatureType
     */
    public static final int SignatureType = 1936287520;
    /**
     * textType
     */
    public static final int TextType = 1952807028;
    /**
     * textDescriptionType
     */
    public static final int TextDescriptionType = 1684370275;
    /**
     * u16Fixed16ArrayType
     */
    public static final int U16Fixed16ArrayType = 1969632050;
    /**
     * ucrBgType
     */
    public static final int UcrBgType = 1650877472;
    /**
     * uInt16ArrayType N channels x 16-bit unsigned integers
     */
    public static final int UInt16ArrayType = 1969828150;
    /**
     * uInt32ArrayType N channels x 32-bit unsigned integers
     */
    public static final int UInt32ArrayType = 1969828658;
    /**
     * uInt64ArrayType N channels x 64-bit unsigned integers
     */
    public static final int UInt64ArrayType = 1969829428;
    /**
     * uInt8ArrayType N channels x 8-bit unsigned integers
     */
    public static final int UInt8ArrayType = 1969827896;
    /**
     * viewingConditionsType
     */
    public static final int ViewingConditionsType = 1986618743;
    /**
     * xyzType
     */
    public static final int XyzType = 1482250784;
    /**
     * xyzArrayType
     */
    public static final int XyzArrayType = 1482250784;
    /**
     * chromaticAdaptionType
     */
    public static final int ChromaticAdaptationType = 1667785060;


    static {
        // The anonymous subclass adds each name with its value widened to long, under Integer as
        // the value type. Every entry repeats a field declared above, so a value changed or added
        // in one place must be changed in the other, or lookups through EnumBase disagree with the
        // fields.
        EnumBase.register(new EnumBase.EnumRegistration(TagTypes.class, Integer.class) {
            {
                this.addConstant("ChromaticityType", 1667789421L);
                this.addConstant("ColorantOrderType", 1668051567L);
                this.addConstant("ColorantTableType", 1668051572L);
                this.addConstant("CrdInfoType", 1668441193L);
                // CurveType is the value Lut8Tag passes to TagTypeFactory for each of its curves.
                this.addConstant("CurveType", 1668641398L);
                this.addConstant("DataType", 1684108385L);
                this.addConstant("DictType", 1684628340L);
                this.addConstant("DateTimeType", 1685350765L);
                this.addConstant("DeviceSettingsType", 1684371059L);
                this.addConstant("Lut16Type", 1835430962L);
                this.addConstant("Lut8Type", 1835430961L);
                this.addConstant("LutAtoBType", 1832993312L);
                this.addConstant("LutBtoAType", 1833058592L);
                this.addConstant("MeasurementType", 1835360627L);
                this.addConstant("MultiLocalizedUnicodeType", 1835824483L);
                this.addConstant("MultiProcessElementType", 1836082548L);
                this.addConstant("NamedColor2Type", 1852009522L);
                this.addConstant("ParametricCurveType", 1885434465L);
                this.addConstant("ProfileSequenceDescType", 1886610801L);
                // The name string matches the field name ProfileSequceIdType exactly, so a lookup
                // by name must use that spelling.
                this.addConstant("ProfileSequceIdType", 1886611812L);
                this.addConstant("ResponseCurveSet16Type", 1919120178L);
                // S15Fixed16ArrayType is registered apart from ChromaticAdaptationType, even
                // though TagTypeFactory builds the same tag class for both.
                this.addConstant("S15Fixed16ArrayType", 1936077618L);
                this.addConstant("ScreeningType", 1935897198L);
                this.addConstant("SignatureType", 1936287520L);
                this.addConstant("TextType", 1952807028L);
                this.addConstant("TextDescriptionType", 1684370275L);
                this.addConstant("U16Fixed16ArrayType", 1969632050L);
                this.addConstant("UcrBgType", 1650877472L);
                this.addConstant("UInt16ArrayType", 1969828150L);
                this.addConstant("UInt32ArrayType", 1969828658L);
                this.addConstant("UInt64ArrayType", 1969829428L);
                this.addConstant("UInt8ArrayType", 1969827896L);
                this.addConstant("ViewingConditionsType", 1986618743L);
                // XyzType and XyzArrayType carry the same value, so nothing that goes by value
                // alone can tell them apart, and both names are registered under it.
                this.addConstant("XyzType", 1482250784L);
                this.addConstant("XyzArrayType", 1482250784L);
                this.addConstant("ChromaticAdaptationType", 1667785060L);
            }
        });
    }

    /**
     * Private, so code outside the class cannot create instances.
     */
    private TagTypes() {
    }
}
