/*
 * Static helpers for reading and writing RTF. They provide two-way tables between control words
 * and integer codes, keyword parsing by table position, unit and packed-date conversions, and
 * default values for a few numbered paragraph format properties. KeywordMap tables give codes for
 * words and words for codes, falling back where a default is passed. keywordTable answers with a
 * position in its list, and the switch statements depend on those positions. All tables are filled
 * by the static blocks at class load, before any method can be reached from outside.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DatePropertyReader;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.KeywordMap;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class RtfControlWords {
    private static KeywordMap tabLeaders = new KeywordMap();
    private static KeywordMap wrapTypes = new KeywordMap();
    private static KeywordMap mathProperties = new KeywordMap();
    private static KeywordMap mergeMainTypes = new KeywordMap();
    private static KeywordMap mergeDataTypes = new KeywordMap();
    private static KeywordMap mergeDestinations = new KeywordMap();
    private static KeywordMap textboxTwoWay = new KeywordMap();
    /**
     * Ids that setPropertyFlags fills in when absent; its result arrays follow this order.
     */
    private static int[] propertyIds = { 1240, 1250, 1270 };
    
    /**
     * Positions in this list are the case labels in parseTabAlignment, parseIndentBase,
     * parseNoAutoFormat and parseTableProperty, so inserting or reordering entries changes what
     * those methods return.
     */
    private final static KeywordTable keywordTable;
    
    static void resetListLevel(ParagraphFormat3 src, ParagraphFormat3 dest) {
        // Acts only when the source has a positive list id and the destination has no value of its
        // own for property 1120. In that case the destination's list id is cleared and the
        // source's left and right indents are set to 0.
        if (src.getListId() > 0 && !dest.hasAttr(1120)) {
            dest.setListId(0);
            src.setLeftIndent(0);
            src.setRightIndent(0);
        }
    }
    
    static int toFixedPoint(double value) {
        // Scales by 10000 and truncates toward zero: 1.23456 gives 12345, and fromFixedPoint turns
        // that into 1.2345, so digits past the fourth are lost.
        return (int) (value * 10000);
    }
    
    static double fromFixedPoint(int value) {
        return value / 10000.0;
    }
    
    static double eighthPointsFromTwips(int value) {
        // Divides by 20 and multiplies by 4, which is one fifth of the input: 240 gives 48.0.
        return value / 20.0 * 4;
    }
    
    static int roundedEighthPoints(double value) {
        // Quarters the value before rounding with MapUtil.round: 48 gives 12.
        double eighthPoints = value / 4;
        return MapUtil.round(eighthPoints);
    }
    
    static int packDateTime(DateValue value) {
        // Years before 1900 give 0. Otherwise fields are ORed in at fixed shifts: second at bit 0,
        // minute at 6, hour at 11, day at 16, years since 1900 at 20 and day of week at 29.
        // Nothing is masked, so each value must fit below the next shift; year 2000 puts 100 << 20
        // in the year slot.
        int result = 0;
        if (value.getYear() >= 1900) {
            int packedBits = value.getSecond();
            packedBits |= (value.getMinute() << 6);
            packedBits |= (value.getHour() << 11);
            packedBits |= (value.getDay() << 16);
            packedBits |= ((value.getYear() - 1900) << 20);
            packedBits |= (value.getDayOfWeek() << 29);
            result = packedBits;
        }
        
        return result;
    }

    /* #region tab leader mapping */
    static {
        tabLeaders.add("\\ptabldot", 0);
        tabLeaders.add("\\ptablminus", 1);
        tabLeaders.add("\\ptablmdot", 2);
        tabLeaders.add("\\ptablnone", 3);
        tabLeaders.add("\\ptabluscore", 4);
    }
    
    static String formatTabLeader(int value) {
        // Unknown codes give an empty string; parseTabLeader maps unknown words to 3, the code of
        // \ptablnone.
        return tabLeaders.getKeyOrDefault(value, "");
    }
    
    static int parseTabLeader(String text) {
        return tabLeaders.getValueOrDefault(text, 3);
    }
    
    /* #endregion */
    /* #region tab keywords (left/right/center) */
    static String formatTabKeyword(int alignment, int base) {
        // Writes \p, then ind for base 0 or mar otherwise, then tabqc for alignment 1, tabqr for 2
        // and tabql for anything else: alignment 2 with base 1 gives \pmartabqr. The parse methods
        // split on this 5-character prefix.
        StringBuilder builder = new StringBuilder();
        MapUtil.append(builder, "\\p");
        MapUtil.append(builder, base == 0 ? "ind" : "mar");
        switch (alignment) {
            case 1:
                MapUtil.append(builder, "tabqc");
                break;
            case 2:
                MapUtil.append(builder, "tabqr");
                break;
            default:
                MapUtil.append(builder, "tabql");
                break;
        }
        
        return builder.toString();
    }
    
    static int parseTabAlignment(String text) {
        // Text shorter than 5 characters cannot hold the prefix and reads as 0.
        if (text.length() < 5) {
            return 0;
        }
        // Keeps everything after the 5-character prefix: \pmartabqr yields tabqr, which is index 0
        // and returns 2. Exactly 5 characters leaves an empty keyword and gives 0.
        String keyword = text.substring(5, 5 + (text.length() - 5));
        switch (keywordTable.indexOf(keyword)) {
            case 0: //tabqr
                return 2;
            case 1: //tabqc
                return 1;
            case 2: //tabql
                return 0;
            default:
                return 0;
        }
    }
    
    static int parseIndentBase(String text) {
        if (text.length() < 5) {
            return 0;
        }
        // Only the prefix is looked up: \pmartabqr gives \pmar, which is index 3 and returns 1;
        // \pind or an unknown prefix gives 0.
        String keywords = text.substring(0, 5);
        switch (keywordTable.indexOf(keywords)) {
            case 3: //pmar
                return 1;
            case 4: //pind
                return 0;
            default:
                return 0;
        }
    }
    
    static DateValue dateFromPacked(int packed) {
        // 0 means no date and gives DateValue.EMPTY. Otherwise the year comes from 9 bits at 20,
        // month from 4 bits at 16, day from 5 bits at 11, hour from 5 bits at 6 and minute from 6
        // bits at 0; seconds and microseconds are always 0. Example: (100 << 20) | (3 << 16) | (15
        // << 11) | (9 << 6) | 30 reads as 2000-03-15 09:30.
        if (packed == 0) {
            return DateValue.EMPTY;
        }
        
        int year = 1900 + ((packed >> 20) & 511);
        int month = (packed >> 16) & 15;
        int day = (packed >> 11) & 31;
        int hour = (packed >> 6) & 31;
        int minute = packed & 63;
        int second = 0;
        int microsecond = 0;
        
        return DatePropertyReader.create(year, month, day, hour, minute, second, microsecond);
    }
    
    static double fromGroupUnits(int value) {
        // Divides by the same factor that toGroupUnits multiplies by. toGroupUnits truncates, so
        // 10 becomes 25, and 25 reads back as about 9.81.
        return value / 2.5483870967741935;
    }
    
    static int toGroupUnits(double value) {
        return (int) (value * 2.5483870967741935);
    }
    
    static int encodeOffset63(int offset) {
        // Adds 63, so an offset of -63 is stored as 0; decodeOffset63 subtracts it again.
        return offset + 63;
    }
    
    static int decodeOffset63(int value) {
        return value - 63;
    }
    
    /* #endregion */
    static void resetCellFlags(ParagraphFormat3 format) {
        // Sets property 1470 and each id in propertyIds to false, but only where the format has no
        // value of its own; the array from setPropertyFlags is not used.
        if (!format.hasAttr(1470)) {
            format.setProperty(1470, false);
        }
        
        setPropertyFlags(format, false);
    }
    
    static int[] markPropertiesSet(ParagraphFormat3 format) {
        // Sets each absent propertyIds entry to true and reports which ones it set.
        return setPropertyFlags(format, true);
    }
    
    static boolean isBreakCode(int code) {
        // True when MapUtil.isFlagSet holds for the code with 0xD, or when the code is exactly
        // 0x43D; isSeparatorCode adds the same test with 0x1.
        return (MapUtil.isFlagSet(code, 0xD) || code == 0x43D);
    }
    
    static boolean isSeparatorCode(int code) {
        return (isBreakCode(code) || MapUtil.isFlagSet(code, 0x1));
    }
    
    static boolean isDrawingCode(int code) {
        // Only the low 8 bits are compared, so 0x11E counts the same as 30.
        switch (code & 0xff) {
            case 30:
            case 57:
            case 69:
            case 70:
            case 71:
            case 73:
            case 74:
            case 75:
            case 78:
            case 79:
            case 87:
                return true;
            default:
                return false;
        }
    }
    
    private static int[] setPropertyFlags(ParagraphFormat3 format, boolean value) {
        // One slot per propertyIds entry, in the same order; the slot holds the id when it was
        // added here and stays 0 when the format already had a value.
        int[] result = new int[propertyIds.length];
        for (int i = 0; i < propertyIds.length; i++) {
            int property = propertyIds[i];
            if (!format.hasAttr(property)) {
                result[i] = property;
                format.setProperty(property, value);
            }
        }
        
        return result;
    }
    
    static void removeProperties(ParagraphFormat3 format, int[] propertyIds) {
        // Removes every entry of the array in order, including any 0 slots that markPropertiesSet
        // left.
        for (int i = 0; i < propertyIds.length; i++) {
            format.remove(propertyIds[i]);
        }
    }
    
    static int parseWrapType(String text) {
        // No fallback is passed here, unlike the merge parsers, so an unknown word gives whatever
        // KeywordMap.getValue returns.
        return wrapTypes.getValue(text);
    }
    
    static String formatWrapType(int wrapType) {
        return wrapTypes.getKey(wrapType);
    }
    
    static int parseMergeMainType(String text) {
        return mergeMainTypes.getValueOrDefault(text, 0);
    }
    
    static String formatMergeMainType(int mergeMainType) {
        return mergeMainTypes.getKey(mergeMainType);
    }
    
    static int parseMergeDataType(String text) {
        // -1 marks an unknown word and keeps it apart from 0, which is \mmdatatypefile.
        return mergeDataTypes.getValueOrDefault(text, -1);
    }
    
    static String formatMergeDataType(int mergeDataType) {
        return mergeDataTypes.getKey(mergeDataType);
    }
    
    static int parseMergeDestination(String text) {
        // Unknown words give 0, the same code as \mmdestnewdoc; parseTextboxTwoWay likewise falls
        // back to 0, the code of \txbxtwno.
        return mergeDestinations.getValueOrDefault(text, 0);
    }
    
    static String formatMergeDestination(int mergeDestination) {
        return mergeDestinations.getKey(mergeDestination);
    }
    
    static int parseNoAutoFormat(String text) {
        // Index 6, \mmfttypedbcolumn, gives 0. Index 5 and every other word give 1, including the
        // other \mmfttype entries. The 0 matches the code that formatMergeFieldType writes as
        // \mmfttypedbcolumn.
        int keyword = keywordTable.indexOf(text);
        switch (keyword) {
            case 5:
                return 1;
            case 6:
                return 0;
            default:
                return 1;
        }
    }
    
    static String formatMergeFieldType(int mergeFieldType) {
        switch (mergeFieldType) {
            case 0:
                return "\\mmfttypedbcolumn";
            default:
                return "\\mmfttypenull";
        }
    }
    
    static int parseMathProperty(String text) {
        return mathProperties.getValueOrDefault(text, 0);
    }
    
    static String formatVerticalAlign(int verticalAlign) {
        // Any code other than 0 writes bot; parseVerticalAlign reads anything but exactly top,
        // null included, as 1.
        return verticalAlign == 0 ? "top" : "bot";
    }
    
    static int parseVerticalAlign(String text) {
        return "top".equals(text) ? 0 : 1;
    }
    
    static int parseTextboxTwoWay(String text) {
        return textboxTwoWay.getValueOrDefault(text, 0);
    }
    
    static String formatTextboxTwoWay(int textboxTwoWayType) {
        return textboxTwoWay.getKey(textboxTwoWayType);
    }
    
    static int parseTableProperty(String text) {
        // Table entries outside positions 11 to 22, such as the tab keywords, fall to the default
        // 0.
        int keyword = keywordTable.indexOf(text);
        switch (keyword) {
            case 15: // tscfirstcol
                return 2;
            case 16: // tscfirstrow
                return 1;
            case 17: // tsclastcol
                return 4;
            case 18: // tsclastrow
                return 3;
            case 11: // tscbandhorzodd
                return 5;
            case 12: // tscbandvertodd
                return 6;
            case 13: // tscbandhorzeven
                return 7;
            case 14: // tscbandverteven
                return 8;
            case 19: // tscnecell
                return 10;
            case 20: // tscnwcell
                return 9;
            case 21: // tscsecell
                return 12;
            case 22: // tscswcell
                return 11;
            default:
                return 0;
        }
    }
    
    static IntPair3 createSignedValue(int value) {
        // Splits a value into a sign code and a magnitude: -5 gives (1, 5), 5 gives (0, 5) and 0
        // gives (2, 0).
        if (value < 0) {
            return new IntPair3(1, -value);
        } else if (value > 0) {
            return new IntPair3(0, value);
        }
        
        return new IntPair3(2, 0);
    }
    
    static int normalizeFlag(int flag) {
        // Only 1 and 2 pass through; every other value, negatives included, becomes 0.
        switch (flag) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }
    
    
    static {
        // The codes do not follow word order: \wrapdefault is 0 and \overlay is 3, so lookups must
        // go through the map.
        wrapTypes.add("\\nowrap", 1);
        wrapTypes.add("\\overlay", 3);
        wrapTypes.add("\\wrapdefault", 0);
        wrapTypes.add("\\wraparound", 2);
        wrapTypes.add("\\wraptight", 4);
        wrapTypes.add("\\wrapthrough", 5);
        mathProperties.add("\\mdeg", 7);
        mathProperties.add("\\mden", 11);
        mathProperties.add("\\me", 8);
        mathProperties.add("\\mlim", 16);
        mathProperties.add("\\mfName", 14);
        mathProperties.add("\\mnum", 12);
        mathProperties.add("\\msub", 24);
        mathProperties.add("\\msup", 25);
        mergeMainTypes.add("\\mmmaintypecatalog", 8);
        mergeMainTypes.add("\\mmmaintypeenvelopes", 4);
        mergeMainTypes.add("\\mmmaintypelabels", 2);
        mergeMainTypes.add("\\mmmaintypeletters", 1);
        mergeMainTypes.add("\\mmmaintypeemail", 16);
        mergeMainTypes.add("\\mmmaintypefax", 32);
        mergeDataTypes.add("\\mmdatatypeaccess", 1);
        mergeDataTypes.add("\\mmdatatypeexcel", 2);
        mergeDataTypes.add("\\mmdatatypeqt", 3);
        mergeDataTypes.add("\\mmdatatypeodbc", 4);
        mergeDataTypes.add("\\mmdatatypeodso", 5);
        mergeDataTypes.add("\\mmdatatypefile", 0);
        mergeDestinations.add("\\mmdestnewdoc", 0);
        mergeDestinations.add("\\mmdestprinter", 1);
        mergeDestinations.add("\\mmdestemail", 2);
        mergeDestinations.add("\\mmdestfax", 4);
        textboxTwoWay.add("\\txbxtwno", 0);
        textboxTwoWay.add("\\txbxtwalways", 1);
        textboxTwoWay.add("\\txbxtwfirstlast", 2);
        textboxTwoWay.add("\\txbxtwfirst", 3);
        textboxTwoWay.add("\\txbxtwlast", 4);
        // Positions count from 0: tabqr is 0, \pmar is 3, \mmfttypenull is 5, \tscbandhorzodd is
        // 11 and \tscswcell is 22.
        keywordTable = new KeywordTable("tabqr", "tabqc", "tabql", "\\pmar", "\\pind", "\\mmfttypenull", "\\mmfttypedbcolumn", "\\mmfttypeaddress", "\\mmfttypesalutation", "\\mmfttypemapped", "\\mmfttypebarcode", "\\tscbandhorzodd", "\\tscbandvertodd", "\\tscbandhorzeven", "\\tscbandverteven", "\\tscfirstcol", "\\tscfirstrow", "\\tsclastcol", "\\tsclastrow", "\\tscnecell", "\\tscnwcell", "\\tscsecell", "\\tscswcell");
    }
}
