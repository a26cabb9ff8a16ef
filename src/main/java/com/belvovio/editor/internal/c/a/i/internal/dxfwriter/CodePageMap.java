/*
 * Converts between lowercase code page names and small integer ids, in both directions. A name is
 * looked up by its position in codePageNames, and that index is then switched to an id, so the ids
 * follow their own order rather than the table's. The two methods undo each other for every name
 * except the aliases dummy and default, which map to id 0 and come back as undefined.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Code pages map.
 *
 */
public final class CodePageMap {
    /**
     * Code pages guide.
     */
    public static final KeywordTable codePageNames = new KeywordTable(
            /* 0 */"undefined",
            /* 1 */"dummy",
            /* 2 */"default",
            /* 3 */"ascii",
            /* 4 */"iso8859-1",
            /* 5 */"iso8859-2",
            /* 6 */"iso8859-3",
            /* 7 */"iso8859-4",
            /* 8 */"iso8859-5",
            /* 9 */"iso8859-6",
            /*10 */"iso8859-7",
            /*11 */"iso8859-8",
            /*12 */"iso8859-9",
            /*13 */"dos437",
            /*14 */"dos850",
            /*15 */"dos852",
            /*16 */"dos855",
            /*17 */"dos857",
            /*18 */"dos860",
            /*19 */"dos861",
            /*20 */"dos863",
            /*21 */"dos864",
            /*22 */"dos865",
            /*23 */"dos869",
            /*24 */"dos932",
            /*25 */"mac-roman",
            /*26 */"big5",
            /*27 */"ksc5601",
            /*28 */"johab",
            /*29 */"dos866",
            /*30 */"ansi_1250",
            /*31 */"ansi_1251",
            /*32 */"ansi_1252",
            /*33 */"gb2312",
            /*34 */"ansi_1253",
            /*35 */"ansi_1254",
            /*36 */"ansi_1255",
            /*37 */"ansi_1256",
            /*38 */"ansi_1257",
            /*39 */"ansi_874",
            /*40 */"ansi_932",
            /*41 */"ansi_936",
            /*42 */"ansi_949",
            /*43 */"ansi_950",
            /*44 */"ansi_1361",
            /*45 */"ansi_1200",
            /*46 */"ansi_1258");

    /**
     * The class has only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private CodePageMap() {
    }

    /**
     * Returns a code page identifier for the specified code page name.
     *
     * @param name The code page name.
     * @return A code page identifier.
     */
    public static int codePageIdFromName(String name) {
        // Lower-casing makes the lookup case-insensitive: ISO8859-1 and iso8859-1 both hit table
        // index 4 and return id 15.
        name = StringHelper.toLowerCase(name);
        // The switch is on the table index, not the id. Any index without a case, including
        // whatever indexOf gives for an unknown name, falls to default and returns 0.
        switch (CodePageMap.codePageNames.indexOf(name)) {
            // Three names share id 0, so this direction loses which one was given.
            case 0: // "undefined"
            case 1: // "dummy"
            case 2: // "default"
                return 0;
            // ascii sits at index 3 but takes id 24, between the iso8859 ids 15 to 23 and the dos
            // ids that start at 25.
            case 3: // "ascii"
                return 24;
            // The nine iso8859 names take consecutive ids 15 to 23, in table order.
            case 4: // "iso8859-1"
                return 15;
            case 5: // "iso8859-2"
                return 16;
            case 6: // "iso8859-3"
                return 17;
            case 7: // "iso8859-4"
                return 18;
            case 8: // "iso8859-5"
                return 19;
            case 9: // "iso8859-6"
                return 20;
            case 10: // "iso8859-7"
                return 21;
            case 11: // "iso8859-8"
                return 22;
            case 12: // "iso8859-9"
                return 23;
            // dos437 through dos932 follow ascii with consecutive ids 25 to 36.
            case 13: // "dos437"
                return 25;
            case 14: // "dos850"
                return 26;
            case 15: // "dos852"
                return 27;
            case 16: // "dos855"
                return 28;
            case 17: // "dos857"
                return 29;
            case 18: // "dos860"
                return 30;
            case 19: // "dos861"
                return 31;
            case 20: // "dos863"
                return 32;
            case 21: // "dos864"
                return 33;
            case 22: // "dos865"
                return 34;
            case 23: // "dos869"
                return 35;
            case 24: // "dos932"
                return 36;
            // mac-roman, big5, ksc5601, johab and dos866 take ids 37 to 41, in table order.
            case 25: // "mac-roman"
                return 37;
            case 26: // "big5"
                return 38;
            case 27: // "ksc5601"
                return 39;
            case 28: // "johab"
                return 40;
            case 29: // "dos866"
                return 41;
            // ansi_1250 to ansi_1257 map to 6 to 13, each id being its suffix minus 1244: 1252
            // gives 8. ansi_1258 at index 46 finishes the run with 14.
            case 30: // "ansi_1250"
                return 6;
            case 31: // "ansi_1251"
                return 7;
            case 32: // "ansi_1252"
                return 8;
            // gb2312 sits inside the ansi block in the table but takes id 42, right after dos866's
            // 41.
            case 33: // "gb2312"
                return 42;
            case 34: // "ansi_1253"
                return 9;
            case 35: // "ansi_1254"
                return 10;
            case 36: // "ansi_1255"
                return 11;
            case 37: // "ansi_1256"
                return 12;
            case 38: // "ansi_1257"
                return 13;
            // ansi_874 through ansi_950 take the lowest ids, 1 to 5, even though they sit at table
            // indexes 39 to 43.
            case 39: // "ansi_874"
                return 1;
            case 40: // "ansi_932"
                return 2;
            case 41: // "ansi_936"
                return 3;
            case 42: // "ansi_949"
                return 4;
            case 43: // "ansi_950"
                return 5;
            // ansi_1361 and ansi_1200 take the two highest ids, 43 and 44.
            case 44: // "ansi_1361"
                return 43;
            case 45: // "ansi_1200"
                return 44;
            case 46: // "ansi_1258"
                return 14;
            // Any index not listed above ends here and gets the same id as undefined.
            default:
                return 0;
        }
    }

    /**
     * Returns a code page name for the specified code page ID.
     *
     * @param pageId A code page identifier.
     * @return A code page name.
     */
    public static String codePageNameFromId(int pageId) {
        // Each id from 1 to 44 yields exactly one table name, so
        // codePageIdFromName(codePageNameFromId(n)) returns n for those ids.
        switch (pageId) {
            case 1:
                return "ansi_874";
            case 2:
                return "ansi_932";
            case 3:
                return "ansi_936";
            case 4:
                return "ansi_949";
            case 5:
                return "ansi_950";
            case 6:
                return "ansi_1250";
            case 7:
                return "ansi_1251";
            case 8:
                return "ansi_1252";
            case 9:
                return "ansi_1253";
            case 10:
                return "ansi_1254";
            case 11:
                return "ansi_1255";
            case 12:
                return "ansi_1256";
            case 13:
                return "ansi_1257";
            case 14:
                return "ansi_1258";
            // Ids 15 to 23 give the iso8859 names in suffix order: 19 gives iso8859-5.
            case 15:
                return "iso8859-1";
            case 16:
                return "iso8859-2";
            case 17:
                return "iso8859-3";
            case 18:
                return "iso8859-4";
            case 19:
                return "iso8859-5";
            case 20:
                return "iso8859-6";
            case 21:
                return "iso8859-7";
            case 22:
                return "iso8859-8";
            case 23:
                return "iso8859-9";
            case 24:
                return "ascii";
            case 25:
                return "dos437";
            case 26:
                return "dos850";
            case 27:
                return "dos852";
            case 28:
                return "dos855";
            case 29:
                return "dos857";
            case 30:
                return "dos860";
            case 31:
                return "dos861";
            case 32:
                return "dos863";
            case 33:
                return "dos864";
            case 34:
                return "dos865";
            case 35:
                return "dos869";
            case 36:
                return "dos932";
            case 37:
                return "mac-roman";
            case 38:
                return "big5";
            case 39:
                return "ksc5601";
            case 40:
                return "johab";
            case 41:
                return "dos866";
            case 42:
                return "gb2312";
            case 43:
                return "ansi_1361";
            case 44:
                return "ansi_1200";
            // Covers 0, negative ids and anything above 44. Since undefined maps back to 0, every
            // such id becomes 0 after a round trip.
            default:
                return "undefined";
        }
    }
}
