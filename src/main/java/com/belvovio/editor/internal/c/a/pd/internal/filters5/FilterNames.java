/*
 * Translates between filter names and FilterType values. getFilterIndex looks a name up in
 * NAMES_TABLE and maps its table position to a type, while getFilterName gives the name for a
 * type. Unknown names and unknown types throw ArgumentOutOfRangeException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters5;

import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class FilterNames {

    /**
     * Position matters: getFilterIndex switches on the index that indexOf returns, so inserting or
     * reordering entries changes the type that every later name maps to.
     */
    private final static KeywordTable NAMES_TABLE = new KeywordTable( //
            "None", //
            "LZWDecode", //
            "", //
            "FlateDecode", //
            "", //
            "ANCIIHexDecode", //
            "ASCIIHexDecode", //
            "", //
            "", //
            "", //
            "", //
            "", //
            "RunLengthDecode", //
            "", //
            "JBIG2Decode", //
            "DCTDecode", //
            "", //
            "JPXDecode", //
            "Crypt", //
            "Composite");

    /**
     * Example round trip: FLATE_DECODE gives "FlateDecode", which sits at position 3 and maps back
     * to FLATE_DECODE.
     */
    public static String getFilterName(int filterType) {
        switch (filterType) {
        case FilterType.NONE:
            return "None";
        case FilterType.LZW_DECODE:
            return "LZWDecode";
        case FilterType.FLATE_DECODE:
            return "FlateDecode";
        case FilterType.ASCII_HEX_DECODE:
            return "ASCIIHexDecode";
        case FilterType.UNNAMED_4:
            return "";
        case FilterType.UNNAMED_5:
            return "";
        case FilterType.RUN_LENGTH_DECODE:
            return "RunLengthDecode";
        case FilterType.JBIG2_DECODE:
            return "JBIG2Decode";
        case FilterType.DCT_DECODE:
            return "DCTDecode";
        case FilterType.JPX_DECODE:
            return "JPXDecode";
        case FilterType.CRYPT:
            return "Crypt";
        case FilterType.COMPOSITE:
            return "Composite";
        default:
            throw new ArgumentOutOfRangeException2("Unrecognized filter type.");
        }
    }

    public static int getFilterIndex(String name) {
        // Several positions share one type; for example, positions 5 to 7 all give
        // ASCII_HEX_DECODE. Any index value without a case here throws.
        switch (NAMES_TABLE.indexOf(name)) {
        case 0:
            return FilterType.NONE;
        case 1:
        case 2:
            return FilterType.LZW_DECODE;
        case 3:
        case 4:
            return FilterType.FLATE_DECODE;
        case 5:
        case 6:
        case 7:
            return FilterType.ASCII_HEX_DECODE;
        case 8:
        case 9:
            return FilterType.UNNAMED_4;
        case 10:
        case 11:
            return FilterType.UNNAMED_5;
        case 12:
        case 13:
            return FilterType.RUN_LENGTH_DECODE;
        case 14:
            return FilterType.JBIG2_DECODE;
        case 15:
        case 16:
            return FilterType.DCT_DECODE;
        case 17:
            return FilterType.JPX_DECODE;
        case 18:
            return FilterType.CRYPT;
        case 19:
            return FilterType.COMPOSITE;
        default:
            throw new ArgumentOutOfRangeException2("Unrecognized filter type.");
        }
    }
}
