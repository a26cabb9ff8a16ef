/*
 * Keeps static reverse-lookup maps from integer values to the font attribute constants of this
 * package, filled once by the static initializer when the class loads. Each getter boxes its int
 * argument and returns the matching constant, or null if no constant has that key. Some maps are
 * keyed by ordinal(), so their results depend on the order in which the constants are declared;
 * the others are keyed by each constant's getCode(). A separate map gives a fixed numeric offset
 * for some font vendors, and AGFA's offset is the fallback for every other vendor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.foundry;

import java.util.HashMap;
import java.util.Map;

public class FontEnumRegistry
{
    /**
     * This map is keyed by ordinal, so 0 returns the first declared FontFamily, and reordering the
     * constants changes the results. A value past the last ordinal returns null.
     */
    public static FontFamily getFamily(int fontFamilyValue)
        {
            return (FontFamily)familiesByOrdinal.get(Integer.valueOf(fontFamilyValue));
        }

    /**
     * This map is keyed by getCode(), not by ordinal, so the argument must be one of the declared
     * codes.
     */
    public static CharacterClass getWidth(int widthValue)
        {
            return (CharacterClass)widthsByCode.get(Integer.valueOf(widthValue));
        }

    /**
     * This map is keyed by ordinal, like the family lookup.
     */
    public static FontCharset getCharset(int charsetValue)
        {
            return (FontCharset)charsetsByOrdinal.get(Integer.valueOf(charsetValue));
        }

    /**
     * This map is keyed by each ResizableList constant's getCode().
     */
    public static ResizableList getPitch(int pitchValue)
        {
            return (ResizableList)pitchesByCode.get(Integer.valueOf(pitchValue));
        }

    public static FontSpacing getSpacing(int spacingValue)
        {
            return (FontSpacing)spacingsByOrdinal.get(Integer.valueOf(spacingValue));
        }

    public static FontDescriptor getStyle(int style)
        {
            // This map is keyed by each FontDescriptor constant's getCode().
            return (FontDescriptor)stylesByCode.get(Integer.valueOf(style));
        }

    public static FontFoundry getVendor(int vendorValue)
        {
            // This map is keyed by getCode() of each element from FontFoundry.getAll().
            return (FontFoundry)vendorsByCode.get(Integer.valueOf(vendorValue));
        }

    /**
     * A vendor with no offset entry, or null, gets AGFA's offset of 4096 instead of null. The
     * fallback unboxes AGFA's entry, so that entry must stay in the map or this throws.
     */
    public static int getVendorOffset(FontFoundry vendor)
        {
            if(vendorOffsets.containsKey(vendor))
                return ((Integer)vendorOffsets.get(vendor)).intValue();
            else
                return ((Integer)vendorOffsets.get(FontFoundry.AGFA)).intValue();
        }

    public static SymbolSet getSymbolSet(int setValue)
        {
            // The symbol-set, symbol-type and orientation lookups are all keyed by ordinal.
            return (SymbolSet)symbolSetsByOrdinal.get(Integer.valueOf(setValue));
        }

    public static SymbolType getSymbolType(int typeValue)
        {
            return (SymbolType)symbolTypesByOrdinal.get(Integer.valueOf(typeValue));
        }

    public static Orientation getOrientation(int orientationValue)
        {
            return (Orientation)orientationsByOrdinal.get(Integer.valueOf(orientationValue));
        }

    /**
     * FontWeight2 codes run from -7 to 7, so getWeight(3) returns BOLD and getWeight(8) returns
     * null.
     */
    public static FontWeight2 getWeight(int weightCode)
        {
            return (FontWeight2)weightsByCode.get(Integer.valueOf(weightCode));
        }

    public static Typeface getTypeface(int typefaceCode)
        {
            return (Typeface)typefacesByCode.get(Integer.valueOf(typefaceCode));
        }

    public static Proportion getProportion(int proportionCode)
        {
            return (Proportion)proportionsByCode.get(Integer.valueOf(proportionCode));
        }

    /**
     * FontType2 codes are unique, so getFontType(15) returns TRUE_TYPE and getFontType(-1) returns
     * PCL_XL.
     */
    public static FontType2 getFontType(int typeCode)
        {
            return (FontType2)fontTypesByCode.get(Integer.valueOf(typeCode));
        }

    /**
     * These maps are written only while the class is initialized, which the JVM finishes before
     * any getter runs. After that the shown code only reads them.
     */
    private static Map<Integer, FontFamily> familiesByOrdinal = new HashMap<Integer, FontFamily>();
    private static Map<Integer, CharacterClass> widthsByCode = new HashMap<Integer, CharacterClass>();
    private static Map<Integer, FontCharset> charsetsByOrdinal = new HashMap<Integer, FontCharset>();
    private static Map<Integer, ResizableList> pitchesByCode = new HashMap<Integer, ResizableList>();
    private static Map<Integer, FontSpacing> spacingsByOrdinal = new HashMap<Integer, FontSpacing>();
    private static Map<Integer, FontDescriptor> stylesByCode = new HashMap<Integer, FontDescriptor>();
    private static Map<Integer, FontFoundry> vendorsByCode = new HashMap<Integer, FontFoundry>();
    /**
     * This map is the reverse of the others: it is keyed by vendor constant and holds only the six
     * entries put in below.
     */
    private static Map<FontFoundry, Integer> vendorOffsets = new HashMap<FontFoundry, Integer>();
    private static Map<Integer, SymbolSet> symbolSetsByOrdinal = new HashMap<Integer, SymbolSet>();
    private static Map<Integer, SymbolType> symbolTypesByOrdinal = new HashMap<Integer, SymbolType>();
    private static Map<Integer, Orientation> orientationsByOrdinal = new HashMap<Integer, Orientation>();
    private static Map<Integer, FontWeight2> weightsByCode = new HashMap<Integer, FontWeight2>();
    private static Map<Integer, Typeface> typefacesByCode = new HashMap<Integer, Typeface>();
    private static Map<Integer, Proportion> proportionsByCode = new HashMap<Integer, Proportion>();
    private static Map<Integer, FontType2> fontTypesByCode = new HashMap<Integer, FontType2>();

    static
    {
        // Every block follows the same pattern: copy the constants, iterate, and put each one
        // under its key. If two constants share a key, the later one replaces the earlier.
        FontFamily fontFamilies[] = FontFamily.copyValues();
        FontFamily familyArray[] = fontFamilies;
        int i = familyArray.length;
        for(int j = 0; j < i; j++)
        {
            FontFamily family = familyArray[j];
            familiesByOrdinal.put(Integer.valueOf(family.ordinal()), family);
        }

        CharacterClass fontWidths[] = CharacterClass.copyValues();
        CharacterClass widthArray[] = fontWidths;
        i = widthArray.length;
        for(int j = 0; j < i; j++)
        {
            CharacterClass width = widthArray[j];
            widthsByCode.put(Integer.valueOf(width.getCode()), width);
        }

        FontCharset charsets[] = FontCharset.copyValues();
        FontCharset charsetArray[] = charsets;
        i = charsetArray.length;
        for(int j = 0; j < i; j++)
        {
            FontCharset charset = charsetArray[j];
            charsetsByOrdinal.put(Integer.valueOf(charset.ordinal()), charset);
        }

        ResizableList pitches[] = ResizableList.copyValues();
        ResizableList pitchArray[] = pitches;
        i = pitchArray.length;
        for(int j = 0; j < i; j++)
        {
            ResizableList pitch = pitchArray[j];
            pitchesByCode.put(Integer.valueOf(pitch.getCode()), pitch);
        }

        FontSpacing fontSpacings[] = FontSpacing.copyValues();
        FontSpacing spacingArray[] = fontSpacings;
        i = spacingArray.length;
        for(int j = 0; j < i; j++)
        {
            FontSpacing spacing = spacingArray[j];
            spacingsByOrdinal.put(Integer.valueOf(spacing.ordinal()), spacing);
        }

        FontDescriptor fontStyles[] = FontDescriptor.copyValues();
        FontDescriptor styleArray[] = fontStyles;
        i = styleArray.length;
        for(int j = 0; j < i; j++)
        {
            FontDescriptor style = styleArray[j];
            stylesByCode.put(Integer.valueOf(style.getCode()), style);
        }

        // Vendors come from getAll() rather than copyValues().
        FontFoundry vendorArray[] = FontFoundry.getAll();
        FontFoundry fontVendors[] = vendorArray;
        i = fontVendors.length;
        for(int j = 0; j < i; j++)
        {
            FontFoundry vendor = fontVendors[j];
            vendorsByCode.put(Integer.valueOf(vendor.getCode()), vendor);
        }

        // Six vendors get fixed offsets, all multiples of 4096. Any other vendor reads AGFA's
        // offset through getVendorOffset.
        vendorOffsets.put(FontFoundry.AGFA, Integer.valueOf(4096));
        vendorOffsets.put(FontFoundry.BITSTREAM, Integer.valueOf(8192));
        vendorOffsets.put(FontFoundry.LINOTYPE, Integer.valueOf(12288));
        vendorOffsets.put(FontFoundry.MONOTYPE, Integer.valueOf(16384));
        vendorOffsets.put(FontFoundry.ADOBE, Integer.valueOf(20480));
        vendorOffsets.put(FontFoundry.BIGELOW_AND_HOLMES, Integer.valueOf(28672));
        // Symbol sets, symbol types and orientations are keyed by ordinal.
        SymbolSet symbolSets[] = SymbolSet.copyValues();
        SymbolSet symbolSetArray[] = symbolSets;
        i = symbolSetArray.length;
        for(int j = 0; j < i; j++)
        {
            SymbolSet set = symbolSetArray[j];
            symbolSetsByOrdinal.put(Integer.valueOf(set.ordinal()), set);
        }

        SymbolType symbolTypes[] = SymbolType.copyValues();
        SymbolType symbolTypeArray[] = symbolTypes;
        i = symbolTypeArray.length;
        for(int j = 0; j < i; j++)
        {
            SymbolType type = symbolTypeArray[j];
            symbolTypesByOrdinal.put(Integer.valueOf(type.ordinal()), type);
        }

        Orientation orientations[] = Orientation.copyValues();
        Orientation orientationArray[] = orientations;
        i = orientationArray.length;
        for(int j = 0; j < i; j++)
        {
            Orientation orientation = orientationArray[j];
            orientationsByOrdinal.put(Integer.valueOf(orientation.ordinal()), orientation);
        }

        // Weights, typefaces, proportions and font types are keyed by code.
        FontWeight2 fontWeights[] = FontWeight2.copyValues();
        FontWeight2 weightArray[] = fontWeights;
        i = weightArray.length;
        for(int j = 0; j < i; j++)
        {
            FontWeight2 weight = weightArray[j];
            weightsByCode.put(Integer.valueOf(weight.getCode()), weight);
        }

        Typeface typefaceFamilies[] = Typeface.copyValues();
        Typeface typefaceArray[] = typefaceFamilies;
        i = typefaceArray.length;
        for(int j = 0; j < i; j++)
        {
            Typeface typeface = typefaceArray[j];
            typefacesByCode.put(Integer.valueOf(typeface.getCode()), typeface);
        }

        Proportion proportions[] = Proportion.copyValues();
        Proportion proportionArray[] = proportions;
        i = proportionArray.length;
        for(int j = 0; j < i; j++)
        {
            Proportion proportion = proportionArray[j];
            proportionsByCode.put(Integer.valueOf(proportion.getCode()), proportion);
        }

        FontType2 fontTypes[] = FontType2.copyValues();
        FontType2 fontTypeArray[] = fontTypes;
        i = fontTypeArray.length;
        for(int j = 0; j < i; j++)
        {
            FontType2 fontType = fontTypeArray[j];
            fontTypesByCode.put(Integer.valueOf(fontType.getCode()), fontType);
        }
    }
}
