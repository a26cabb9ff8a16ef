/*
 * Names the ICC profile tag signatures as int constants and, when the class is initialized,
 * registers the same names and values with the enum registry through a private SimpleEnum
 * subclass. The class cannot be instantiated, so every member is used statically. Its 67 constants
 * appear twice, as fields and as addConstant calls in the same order with the same values, so
 * adding, renaming or changing a tag means editing both places.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc;

@SuppressWarnings({"UnusedDeclaration"})
public final class IccTagType extends com.belvovio.editor.internal.c.a.i.system.Enum
{
    // Runs when the class is initialized. Reading one of the int constants does not trigger that,
    // because static final ints with constant initializers are inlined at the use site, so the
    // registry is filled only once something else initializes the class.
    static
    {
        // One TagRegistry instance is built and handed to the registry; this class keeps no
        // reference to it.
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new IccTagType.TagRegistry());
    }
    
    /**
     * Virtual Colour Table.
     */
    public static final int AToB0Tag = 1093812784;   
    
    /**
     * Virtual Colour Table.
     */
    public static final int AToB1Tag = 1093812785;  
    
    /**
     * Virtual Colour Table.
     */
    public static final int AToB2Tag = 1093812786;

    /**
     * Rendering intent specific colorant column.
     */
    public static final int BlueColorantTag = 1649957210; 
    
    /**
     * Matrix column data.
     */
    public static final int BlueMatrixColumnTag = 1649957210; 
    
    /**
     * Rendering intent specific tone reproduction curve.
     */
    public static final int BlueTRCTag = 1649693251;  
    
    /**
     * Virtual Colour Table.
     */
    public static final int BToA0Tag = 1110589744;  
    
    /**
     * Virtual Colour Table.
     */
    public static final int BToA1Tag = 1110589745;
    
    /**
     * Virtual Colour Table.
     */
    public static final int BToA2Tag = 1110589746;

    /**
     * Calibration date and time.
     */
    public static final int CalibrationDateTimeTag = 1667329140;     
    
    /**
     * Characterization target related.
     */
    public static final int CharTargetTag = 1952543335;   
    
    /**
     * Chromatic adaptation matrix.
     */
    public static final int ChromaticAdaptationTag = 1667785060;
    
    /**
     * Profile chromaticity information.
     */
    public static final int ChromaticityTag = 1667789421;
    
    /**
     * Colorant order.
     */
    public static final int ColorantOrderTag = 1668051567;
    
    /**
     * Colorant table data.
     */
    public static final int ColorantTableTag = 1668051572;
    
    /**
     * Colorant table output data.
     */
    public static final int ColorantTableOutTag = 1668050804;
    
    /**
     * Colorimetric intent image state.
     */
    public static final int ColorimetricIntentImageStateTag = 1667852659;
    
    /**
     * Copyright information.
     */
    public static final int CopyrightTag = 1668313716;
    
    /**
     * PostScript CRD information.
     */
    public static final int CrdInfoTag = 1668441193;
    
    /**
     * Arbitrary data.
     */
    public static final int DataTag = 1684108385;
    
    /**
     * DateTimeNumber profile creation data.
     */
    public static final int DateTimeTag = 1685350765;
    
    /**
     * Device manufacturer description.
     */
    public static final int DeviceMfgDescTag = 1684893284;
    
    /**
     * Device model description.
     */
    public static final int DeviceModelDescTag = 1684890724;
    
    /**
     * Device settings.
     */
    public static final int DeviceSettingsTag = 1684371059;
        
    // Four consecutive values: a member's number is DToB0Tag plus its index, so DToB3Tag is
    // 1144144432 + 3 = 1144144435. The AToB, BToA, BToD, Preview and Ps2CRD groups follow the same
    // pattern.
    public static final int DToB0Tag = 1144144432;
    public static final int DToB1Tag = 1144144433;
    public static final int DToB2Tag = 1144144434;
    public static final int DToB3Tag = 1144144435;

    /**
     * Media relative values.
     * Virtual Colour Tables.
     */
    public static final int BToD0Tag = 1110590512;
    
    /**
     * Virtual Colour Tables.
     */
    public static final int BToD1Tag = 1110590513;
    
    /**
     * Virtual Colour Tables.
     */
    public static final int BToD2Tag = 1110590514;
    
    /**
     * Virtual Colour Tables.
     */
    public static final int BToD3Tag = 1110590515;
    
    /**
     * Gamut boundary description.
     */
    public static final int GamutTag = 1734438260;
    
    /**
     * Rendering intent specific grayscale tone reproduction curve.
     */
    public static final int GrayTRCTag = 1800688195;

    // Both names share 1733843290, so an int comparison cannot tell a green colorant from a green
    // matrix column; the blue and red pairs do the same.
    public static final int GreenColorantTag = 1733843290;
    public static final int GreenMatrixColumnTag = 1733843290;
    
    /**
     * Rendering intent specific green tone reproduction curve.
     */
    public static final int GreenTRCTag = 1733579331;

    /**
     * Luminance in cd/m2.
     */
    public static final int LuminanceTag = 1819635049;
    
    /**
     * Measurement types.
     */
    public static final int MeasurementTag = 1835360627;

    /**
     * Media black point.
     */
    public static final int MediaBlackPointTag = 1651208308;
    
    /**
     * Media white point.
     */
    public static final int MediaWhitePointTag = 2004119668;
    
    /**
     * Named color v2 type.
     */
    public static final int NamedColor2Tag = 1852009522;
    
    /**
     * Device response to RGB.
     */
    public static final int OutputResponseTag = 1919251312;
    
    /**
     * Perceptual rendering intent gamut tag.
     */
    public static final int PerceptualRenderingIntentGamutTag = 1919510320;
    
    /**
     * Profile preview0 tag.
     */
    public static final int Preview0Tag = 1886545200;
    
    /**
     * Profile preview1 tag.
     */
    public static final int Preview1Tag = 1886545201;
    
    /**
     * Profile preview2 tag.
     */
    public static final int Preview2Tag = 1886545202;
    
    /**
     * Print condition.
     */
    public static final int PrintConditionTag = 1886675822;
    
    /**
     * Profile description tag.
     */
    public static final int ProfileDescriptionTag = 1684370275;
    
    /**
     * Profile sequence description tag.
     */
    public static final int ProfileSequenceDescTag = 1886610801;
    
    /**
     * Profile sequence identifier tag
     */
    public static final int ProfileSequceIdTag = 1886611812;
    
    // Ps2CRD0Tag through Ps2CRD3Tag run from 1886610480 to 1886610483, one apart.
    public static final int Ps2CRD0Tag = 1886610480;
    public static final int Ps2CRD1Tag = 1886610481;
    public static final int Ps2CRD2Tag = 1886610482;
    public static final int Ps2CRD3Tag = 1886610483;

    /**
     * PostScript Level-2 color space array.
     */
    public static final int Ps2CSATag = 1886597747;
    
    /**
     * PostScript Level-2 rendering intent.
     */
    public static final int Ps2RenderingIntentTag = 1886597737;

    // Same shared-value pair as the blue and green ones, here at 1918392666.
    public static final int RedColorantTag = 1918392666;
    public static final int RedMatrixColumnTag = 1918392666;
    
    /**
     * Rendering intent specific red tone reproduction curve.
     */
    public static final int RedTRCTag = 1918128707;
    
    /**
     * Saturation rendering intent gamut tag.
     */
    public static final int SaturationRenderingIntentGamutTag = 1919510322;
    
    /**
     * Screening description tag.
     */
    public static final int ScreeningDescTag = 1935897188;
    
    /**
     * Screening information.
     */
    public static final int ScreeningTag = 1935897198;
    
    /**
     * Technology description tag.
     */
    public static final int TechnologyTag = 1952801640;
    
    /**
     * Under color removal / black generation.
     */
    public static final int UcrBgTag = 1650877472;
    
    /**
     * Viewing conditions description tag.
     */
    public static final int ViewingCondDescTag = 1987405156;
    
    /**
     * Viewing conditions tag.
     */
    public static final int ViewingConditionsTag = 1986618743;

    // Private so the class serves only as a holder for the constants and the registration done in
    // the static block.
    private IccTagType()
    {
    }

    // Private and created only in the static block, so the set of registered names is fixed at
    // class initialization.
    private static final class TagRegistry extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
    {
        TagRegistry()
        {
            // Ties the registry entry to IccTagType and declares Integer as the value type,
            // although addConstant receives long literals; every value here is at most 2004119668,
            // below Integer.MAX_VALUE of 2147483647, so each also fits the int fields.
            super(com.belvovio.editor.internal.c.a.i.internal.icc.IccTagType.class, Integer.class);
            
            // Names are plain strings the compiler does not check against the fields, so a renamed
            // field needs its string changed here too; the values are repeated literals, not
            // references to the fields.
            addConstant("AToB0Tag", 1093812784L);
            addConstant("AToB1Tag", 1093812785L);
            addConstant("AToB2Tag", 1093812786L);
            addConstant("BlueColorantTag", 1649957210L);
            // Registers a second name for 1649957210, already given to BlueColorantTag on the line
            // above.
            addConstant("BlueMatrixColumnTag", 1649957210L);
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
            // DToB and BToD values are unrelated despite the mirrored names: 1144144432 against
            // 1110590512.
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
            // Second name for 1733843290, as with the blue pair.
            addConstant("GreenMatrixColumnTag", 1733843290L);
            addConstant("GreenTRCTag", 1733579331L);
            addConstant("LuminanceTag", 1819635049L);
            addConstant("MeasurementTag", 1835360627L);
            addConstant("MediaBlackPointTag", 1651208308L);
            // MediaWhitePointTag holds the largest value, 2004119668, the one closest to the int
            // limit.
            addConstant("MediaWhitePointTag", 2004119668L);
            addConstant("NamedColor2Tag", 1852009522L);
            addConstant("OutputResponseTag", 1919251312L);
            addConstant("PerceptualRenderingIntentGamutTag", 1919510320L);
            // Preview0Tag to Preview2Tag are 1886545200 to 1886545202, each one above the last.
            addConstant("Preview0Tag", 1886545200L);
            addConstant("Preview1Tag", 1886545201L);
            addConstant("Preview2Tag", 1886545202L);
            addConstant("PrintConditionTag", 1886675822L);
            addConstant("ProfileDescriptionTag", 1684370275L);
            addConstant("ProfileSequenceDescTag", 1886610801L);
            // The string keeps the field's spelling ProfileSequceIdTag, so lookups by name must
            // use that spelling.
            addConstant("ProfileSequceIdTag", 1886611812L);
            addConstant("Ps2CRD0Tag", 1886610480L);
            addConstant("Ps2CRD1Tag", 1886610481L);
            addConstant("Ps2CRD2Tag", 1886610482L);
            addConstant("Ps2CRD3Tag", 1886610483L);
            addConstant("Ps2CSATag", 1886597747L);
            addConstant("Ps2RenderingIntentTag", 1886597737L);
            addConstant("RedColorantTag", 1918392666L);
            // Third shared-value pair; with blue and green, three values in the registry carry two
            // names each.
            addConstant("RedMatrixColumnTag", 1918392666L);
            addConstant("RedTRCTag", 1918128707L);
            addConstant("SaturationRenderingIntentGamutTag", 1919510322L);
            addConstant("ScreeningDescTag", 1935897188L);
            addConstant("ScreeningTag", 1935897198L);
            addConstant("TechnologyTag", 1952801640L);
            addConstant("UcrBgTag", 1650877472L);
            addConstant("ViewingCondDescTag", 1987405156L);
            // Last of the 67 entries, matching the last field; a tag added to the fields needs a
            // matching call here.
            addConstant("ViewingConditionsTag", 1986618743L);
        }
    }
}
