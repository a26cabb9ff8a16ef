/*
 * Turns a charset number and a code page number into an integer code using two static tables, and
 * turns such a code back into its code page. lookupCode first rewrites related charsets to one
 * shared charset in packKey and searches packedToCode for the packed pair. When that search fails,
 * it falls back to smallToCode, which is keyed by the code page alone. combinedMap is the reverse
 * of both tables, built from them while the class initializes, and lookupCombined reads it.
 * Nothing in this class writes to any of the three maps after initialization.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;
import com.belvovio.editor.internal.cmap.ObjectHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state; all behavior goes through the two package-private static lookups and
 * the three static maps they read.
 */
final class CodePageMapper {
    /**
     * Returns the code for a charset and code page pair. The packed table is tried first and the
     * per-code-page table second. For example, lookupCode(1, 3) normalizes charset 1 to 0, builds
     * key 3 and yields 278. lookupCode(6, 7) finds no (6, 7) entry and falls back to smallToCode's
     * code page 7 entry, 239.
     */
    static int lookupCode(int charset, int codePage) {
        // The table was built through the same packKey normalization, so alias charsets such as 4
        // and 5 reach the key stored for charset 3.
        int key = packKey(charset, codePage);
        // Holder passed to tryGetValue, starting at 0; its content is read back on the next line.
        RefInt refInt = new RefInt(0);
        // isSet holds the negation of tryGetValue's result, so it is true when the packed lookup
        // reports false and the fallback below must run.
        boolean isSet = !ObjectHelper.tryGetValue(packedToCode, Integer.valueOf(key), refInt);
        // When tryGetValue returned true, this is the final result; otherwise the fallback
        // overwrites it.
        int encoding = refInt.get();

        // Fallback keyed by the code page alone, ignoring the charset. For example, lookupCode(15,
        // 6) keeps charset 15, finds no (15, 6) entry and returns 210 from smallToCode.
        // lookupCode(17, 6) instead finds its own entry and returns 293.
        if (isSet) {
            // smallToCode has keys 0 through 15 only. For any other code page without a packed
            // entry, get returns null and the intValue call throws NullPointerException.
            encoding = (smallToCode.get(codePage)).intValue();
        }
        return encoding;
    }

    /**
     * Performs a reverse lookup: the argument is matched against the codes stored in the two
     * tables, not against code pages, and the code page recorded for that code is returned. For
     * example, 278 came from packKey(0, 3), so lookupCombined(278) returns 3. 2601 appears only in
     * smallToCode under 14, so it returns 14.
     */
    static int lookupCombined(int codePage) {
        // Holder passed to tryGetValue; its content is used only when that call returns true.
        RefInt refInt = new RefInt(0);
        // Unlike lookupCode, this method reads tryGetValue's boolean without negation, so a true
        // result here means the stored entry is used.
        boolean isSet = ObjectHelper.tryGetValue(combinedMap, Integer.valueOf(codePage), refInt);
        int encoding = refInt.get();

        // Codes such as 276 map to code page 0 by design, so a caller cannot tell a stored 0 apart
        // from the 0 returned below.
        if (isSet) {
            return encoding;
        }

        // Returned whenever tryGetValue reports false for the given code.
        return 0;
    }

    // Normalizes related charsets to one value and packs it into the high 16 bits, the code page into the low bits.
    private static int packKey(int charset, int codePage) {
        // Maps each alias charset onto the one charset whose entries the packed table holds.
        // Charsets whose case only breaks keep their value, as does any charset with no case at
        // all, such as 6, 21 or -1.
        switch (charset) {
            // Charsets 0, 1 and 2 share the entries built under 0, so packKey(2, 13) gives key 13
            // and lookupCode returns 279.
            case 0:
            case 1:
            case 2:
                charset = 0;
                break;
            // Cases that only break leave the charset unchanged, exactly as the default branch
            // does.
            case 3:
                break;
            // Charsets 4 and 5 reuse charset 3's entries: packKey(5, 9) = (3 << 16) + 9 = 196617,
            // which is stored as 312.
            case 4:
            case 5:
                charset = 3;
                break;
            case 7:
                break;
            // Charset 8 folds into 7, so packKey(8, 7) matches the (7, 7) entry, 298.
            case 8:
                charset = 7;
                break;
            case 9:
                break;
            case 10:
                break;
            // Charset 11 folds into 10 and so reaches the charset 10 entries.
            case 11:
                charset = 10;
                break;
            case 12:
                break;
            case 13:
                break;
            case 14:
                break;
            // Charsets 15 and 16 depend on the code page: with code page 6 both become 15,
            // otherwise both become 7. So packKey(16, 3) = (7 << 16) + 3 = 458755, and lookupCode
            // returns the (7, 3) entry, 299. The packed table holds no charset 15 entries, so the
            // code page 6 case always ends in the smallToCode fallback.
            case 15:
            case 16:
                if (codePage == 6) {
                    charset = 15;
                    break;
                }
                charset = 7;
                break;
            // Charsets 17 and 20 become 17 with code page 6, which has its own entry, 293. For
            // other code pages they become 9, so packKey(20, 3) reaches the (9, 3) entry, 287.
            case 17:
            case 20:
                if (codePage == 6) {
                    charset = 17;
                    break;
                }
                charset = 9;
                break;
            // Charsets 18 and 19 become 18 with code page 6; no charset 18 entry exists, so that
            // case falls back to smallToCode. Other code pages become 10, so packKey(19, 12)
            // reaches (10, 12), 294.
            case 19:
            case 18:
                if (codePage == 6) {
                    charset = 18;
                    break;
                }
                charset = 10;
                break;

            case 22:
                break;
            // Charsets 23 and 24 fold into 22.
            case 23:
            case 24:
                charset = 22;
                break;
            case 25:
                break;
            case 26:
                break;
            case 27:
                break;
            // Charset 28 folds into the higher charset 29, so packKey(28, 13) reaches the (29, 13)
            // entry, 334.
            case 28:
                charset = 29;
                break;
            case 29:
                break;
            case 30:
                break;
            case 31:
                break;
            case 32:
                break;
            case 33:
                break;
            case 34:
                break;
            case 35:
                break;
            case 36:
                break;
            case 37:
                break;
            // Charset 38 folds into 37 and so reaches the charset 37 entries.
            case 38:
                charset = 37;
                break;
            case 39:
                break;
            case 40:
                break;
            case 41:
                break;

            default: break;
        }
        // The charset goes into the high 16 bits and the code page into the low 16 bits. mergeMaps
        // recovers the code page with & 0xFFFF, which returns the original value only for code
        // pages 0 through 65535. A negative charset still keeps the code page intact: packKey(-1,
        // 3) = -65536 + 3 = -65533, whose low 16 bits are 3.
        return (charset << 16) + codePage;
    }

    /**
     * Fills the table that lookupCode searches first. Every key goes through packKey, so it is
     * normalized exactly as a query would be. The charsets with entries are -1, 0, 3, 6, 7, 9, 10,
     * 12, 13, 14, 17, 21, 22, 25, 26, 27, 29, 30, 31, 32, 33, 34, 35, 36, 37, 39, 40 and 41, and
     * every code page used lies in 0 through 15. Several codes recur under different charsets,
     * such as 299 under (7, 3), (10, 3), (25, 3) and (27, 3), and mergeMaps has to resolve each
     * one to a single code page.
     */
    private static HashMap<Integer, Integer> buildPackedTable() {
        // Created as a raw HashMap and returned as HashMap<Integer, Integer>; every key and value
        // put into it is an Integer.
        HashMap localHashMap = new HashMap();
        // Charset 0 block, which also serves charsets 1 and 2 through packKey.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(0, 0)), Integer.valueOf(276));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(0, 3)), Integer.valueOf(278));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(0, 13)), Integer.valueOf(279));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(0, 1)), Integer.valueOf(280));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(0, 2)), Integer.valueOf(281));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(0, 15)), Integer.valueOf(282));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(0, 12)), Integer.valueOf(283));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(0, 5)), Integer.valueOf(346));
        // Charset 3 block, also reached by 4 and 5. It repeats the charset 0 codes 276, 280, 281
        // and 282 for the same code pages.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(3, 0)), Integer.valueOf(276));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(3, 9)), Integer.valueOf(312));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(3, 3)), Integer.valueOf(313));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(3, 13)), Integer.valueOf(314));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(3, 1)), Integer.valueOf(280));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(3, 2)), Integer.valueOf(281));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(3, 15)), Integer.valueOf(282));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(3, 12)), Integer.valueOf(315));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(3, 5)), Integer.valueOf(350));
        // Charset 6 block; packKey has no case for 6, so only queries with charset 6 itself reach
        // these entries.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(6, 0)), Integer.valueOf(216));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(6, 3)), Integer.valueOf(217));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(6, 13)), Integer.valueOf(218));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(6, 1)), Integer.valueOf(219));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(6, 2)), Integer.valueOf(220));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(6, 15)), Integer.valueOf(221));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(6, 12)), Integer.valueOf(222));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(6, 6)), Integer.valueOf(223));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(6, 4)), Integer.valueOf(225));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(6, 11)), Integer.valueOf(339));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(6, 5)), Integer.valueOf(341));
        // Charset 7 block, reached by 7, by 8, and by 15 and 16 with any code page other than 6.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(7, 0)), Integer.valueOf(297));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(7, 7)), Integer.valueOf(298));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(7, 3)), Integer.valueOf(299));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(7, 13)), Integer.valueOf(300));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(7, 1)), Integer.valueOf(301));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(7, 2)), Integer.valueOf(302));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(7, 15)), Integer.valueOf(303));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(7, 12)), Integer.valueOf(304));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(7, 4)), Integer.valueOf(306));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(7, 5)), Integer.valueOf(348));
        // Charset 9 block, reached by 9 and by 17 and 20 with code pages other than 6.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(9, 0)), Integer.valueOf(286));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(9, 3)), Integer.valueOf(287));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(9, 13)), Integer.valueOf(288));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(9, 1)), Integer.valueOf(289));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(9, 2)), Integer.valueOf(290));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(9, 9)), Integer.valueOf(292));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(9, 6)), Integer.valueOf(349));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(9, 12)), Integer.valueOf(294));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(9, 4)), Integer.valueOf(296));
        // Charset 10 block, reached by 10, by 11, and by 18 and 19 with code pages other than 6.
        // More charset 10 entries are added further down.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(10, 0)), Integer.valueOf(286));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(10, 3)), Integer.valueOf(299));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(10, 1)), Integer.valueOf(289));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(10, 2)), Integer.valueOf(290));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(10, 12)), Integer.valueOf(294));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(10, 4)), Integer.valueOf(296));
        // Charsets 12 and 13 carry identical codes, except that only 12 has a code page 11 entry,
        // 271.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(12, 0)), Integer.valueOf(269));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(12, 3)), Integer.valueOf(270));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(12, 11)), Integer.valueOf(271));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(12, 13)), Integer.valueOf(272));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(12, 1)), Integer.valueOf(246));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(12, 2)), Integer.valueOf(242));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(12, 15)), Integer.valueOf(273));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(12, 12)), Integer.valueOf(248));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(12, 14)), Integer.valueOf(275));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(12, 5)), Integer.valueOf(343));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(13, 0)), Integer.valueOf(269));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(13, 3)), Integer.valueOf(270));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(13, 13)), Integer.valueOf(272));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(13, 1)), Integer.valueOf(246));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(13, 2)), Integer.valueOf(242));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(13, 15)), Integer.valueOf(273));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(13, 12)), Integer.valueOf(248));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(13, 14)), Integer.valueOf(275));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(13, 5)), Integer.valueOf(343));
        // Charset 14 block, which has the most code pages of any charset; it is the only block
        // with entries for code pages 8 and 10.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(14, 0)), Integer.valueOf(201));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(14, 7)), Integer.valueOf(202));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(14, 3)), Integer.valueOf(203));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(14, 13)), Integer.valueOf(205));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(14, 1)), Integer.valueOf(206));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(14, 2)), Integer.valueOf(207));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(14, 15)), Integer.valueOf(208));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(14, 12)), Integer.valueOf(209));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(14, 6)), Integer.valueOf(210));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(14, 10)), Integer.valueOf(211));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(14, 4)), Integer.valueOf(212));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(14, 11)), Integer.valueOf(213));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(14, 8)), Integer.valueOf(215));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(14, 5)), Integer.valueOf(340));
        // The only entry for a charset produced by packKey's code page 6 branch: charsets 17 and
        // 20 with code page 6 yield 293.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(17, 6)), Integer.valueOf(293));
        // Charset -1 entries. packKey leaves -1 unchanged, so these keys are negative; for
        // example, packKey(-1, 0) = -65536.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(-1, 0)), Integer.valueOf(201));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(-1, 3)), Integer.valueOf(323));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(-1, 1)), Integer.valueOf(325));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(-1, 2)), Integer.valueOf(326));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(-1, 15)), Integer.valueOf(221));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(-1, 12)), Integer.valueOf(328));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(-1, 4)), Integer.valueOf(225));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(-1, 5)), Integer.valueOf(352));
        // Charsets 21 and 26 share the codes for code pages 0, 3, 13, 1, 2, 15, 12 and 14. Charset
        // 26 adds code page 5, and for code page 7 it uses 259 where charset 21's later entry uses
        // 310.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(21, 0)), Integer.valueOf(251));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(21, 3)), Integer.valueOf(252));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(21, 13)), Integer.valueOf(253));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(21, 1)), Integer.valueOf(254));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(21, 2)), Integer.valueOf(255));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(21, 15)), Integer.valueOf(256));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(21, 12)), Integer.valueOf(257));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(21, 14)), Integer.valueOf(260));
        // Charset 32 block; the codes 323, 325, 326, 328 and 352 match the -1 block for the same
        // code pages.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(32, 0)), Integer.valueOf(322));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(32, 3)), Integer.valueOf(323));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(32, 13)), Integer.valueOf(324));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(32, 1)), Integer.valueOf(325));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(32, 2)), Integer.valueOf(326));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(32, 15)), Integer.valueOf(327));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(32, 12)), Integer.valueOf(328));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(32, 14)), Integer.valueOf(330));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(32, 5)), Integer.valueOf(352));
        // Charset 22 block, also reached by 23 and 24.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(22, 0)), Integer.valueOf(227));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(22, 13)), Integer.valueOf(228));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(22, 1)), Integer.valueOf(230));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(22, 2)), Integer.valueOf(231));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(22, 15)), Integer.valueOf(232));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(22, 12)), Integer.valueOf(233));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(22, 4)), Integer.valueOf(235));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(22, 11)), Integer.valueOf(236));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(22, 3)), Integer.valueOf(237));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(22, 7)), Integer.valueOf(239));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(22, 5)), Integer.valueOf(342));
        // Charset 25 has four entries here and two more further down, for code pages 3 and 13.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(25, 0)), Integer.valueOf(307));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(25, 1)), Integer.valueOf(311));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(25, 2)), Integer.valueOf(308));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(25, 12)), Integer.valueOf(309));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(26, 0)), Integer.valueOf(251));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(26, 3)), Integer.valueOf(252));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(26, 13)), Integer.valueOf(253));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(26, 1)), Integer.valueOf(254));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(26, 2)), Integer.valueOf(255));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(26, 15)), Integer.valueOf(256));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(26, 12)), Integer.valueOf(257));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(26, 7)), Integer.valueOf(259));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(26, 14)), Integer.valueOf(260));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(26, 5)), Integer.valueOf(344));
        // Charset 29 block, also reached by 28.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(29, 0)), Integer.valueOf(333));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(29, 3)), Integer.valueOf(252));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(29, 13)), Integer.valueOf(334));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(29, 1)), Integer.valueOf(335));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(29, 2)), Integer.valueOf(336));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(29, 15)), Integer.valueOf(337));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(29, 12)), Integer.valueOf(338));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(29, 7)), Integer.valueOf(259));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(29, 14)), Integer.valueOf(260));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(29, 5)), Integer.valueOf(344));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(27, 0)), Integer.valueOf(262));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(27, 13)), Integer.valueOf(264));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(27, 1)), Integer.valueOf(265));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(27, 2)), Integer.valueOf(266));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(27, 15)), Integer.valueOf(267));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(27, 12)), Integer.valueOf(268));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(27, 7)), Integer.valueOf(259));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(27, 5)), Integer.valueOf(345));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(30, 0)), Integer.valueOf(317));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(30, 3)), Integer.valueOf(318));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(30, 1)), Integer.valueOf(206));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(30, 9)), Integer.valueOf(319));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(30, 2)), Integer.valueOf(207));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(30, 11)), Integer.valueOf(321));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(30, 5)), Integer.valueOf(351));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(31, 0)), Integer.valueOf(240));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(31, 7)), Integer.valueOf(241));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(31, 2)), Integer.valueOf(242));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(31, 1)), Integer.valueOf(246));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(31, 14)), Integer.valueOf(247));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(31, 12)), Integer.valueOf(248));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(31, 15)), Integer.valueOf(250));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(31, 5)), Integer.valueOf(343));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(39, 0)), Integer.valueOf(406));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(39, 3)), Integer.valueOf(407));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(39, 13)), Integer.valueOf(408));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(39, 12)), Integer.valueOf(409));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(39, 4)), Integer.valueOf(374));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(41, 0)), Integer.valueOf(419));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(41, 3)), Integer.valueOf(423));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(41, 13)), Integer.valueOf(424));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(41, 1)), Integer.valueOf(425));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(41, 2)), Integer.valueOf(426));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(41, 12)), Integer.valueOf(427));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(41, 14)), Integer.valueOf(429));
        // Charset 37 block, also reached by 38.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(37, 0)), Integer.valueOf(366));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(37, 3)), Integer.valueOf(367));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(37, 13)), Integer.valueOf(368));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(37, 1)), Integer.valueOf(369));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(37, 12)), Integer.valueOf(370));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(37, 14)), Integer.valueOf(371));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(36, 0)), Integer.valueOf(381));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(36, 3)), Integer.valueOf(382));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(36, 13)), Integer.valueOf(383));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(36, 1)), Integer.valueOf(384));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(36, 2)), Integer.valueOf(385));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(36, 15)), Integer.valueOf(386));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(36, 12)), Integer.valueOf(387));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(35, 0)), Integer.valueOf(410));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(35, 13)), Integer.valueOf(411));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(35, 1)), Integer.valueOf(412));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(35, 2)), Integer.valueOf(413));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(35, 15)), Integer.valueOf(414));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(35, 12)), Integer.valueOf(415));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(35, 7)), Integer.valueOf(416));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(35, 3)), Integer.valueOf(418));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(40, 0)), Integer.valueOf(395));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(40, 3)), Integer.valueOf(396));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(40, 13)), Integer.valueOf(397));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(40, 1)), Integer.valueOf(398));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(40, 2)), Integer.valueOf(399));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(40, 12)), Integer.valueOf(372));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(40, 4)), Integer.valueOf(389));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(39, 2)), Integer.valueOf(3851));

        // These added entries fill code pages missing from the blocks above. Each of them except
        // (21, 7) → 310 reuses a code already given to another charset for the same code page,
        // such as 299 for code page 3 and 288 for code page 13.
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(25, 3)), Integer.valueOf(299));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(27, 3)), Integer.valueOf(299));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(39, 5)), Integer.valueOf(343));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(7, 6)), Integer.valueOf(223));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(10, 6)), Integer.valueOf(349));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(41, 6)), Integer.valueOf(223));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(27, 6)), Integer.valueOf(349));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(10, 7)), Integer.valueOf(298));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(21, 7)), Integer.valueOf(310));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(36, 7)), Integer.valueOf(416));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(10, 13)), Integer.valueOf(288));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(25, 13)), Integer.valueOf(288));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(30, 13)), Integer.valueOf(288));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(31, 13)), Integer.valueOf(288));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(34, 13)), Integer.valueOf(314));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(36, 14)), Integer.valueOf(260));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(39, 14)), Integer.valueOf(247));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(40, 14)), Integer.valueOf(247));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(33, 14)), Integer.valueOf(275));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(34, 14)), Integer.valueOf(275));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(37, 15)), Integer.valueOf(386));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(39, 15)), Integer.valueOf(386));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(41, 15)), Integer.valueOf(386));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(packKey(40, 15)), Integer.valueOf(386));

        return localHashMap;
    }

    /**
     * Fallback table keyed by the code page alone, holding one code for each of code pages 0
     * through 15. lookupCode consults it only when the packed key has no entry. Every entry except
     * code pages 10 and 14 repeats a code that the packed table stores under the same code page;
     * for example, 7 → 239 matches (22, 7).
     */
    private static HashMap<Integer, Integer> buildSmallTable() {
        HashMap localHashMap = new HashMap();
        ObjectHelper.putValue(localHashMap, Integer.valueOf(0), Integer.valueOf(216));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(1), Integer.valueOf(206));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(2), Integer.valueOf(220));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(3), Integer.valueOf(252));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(4), Integer.valueOf(212));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(5), Integer.valueOf(346));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(6), Integer.valueOf(210));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(7), Integer.valueOf(239));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(8), Integer.valueOf(215));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(9), Integer.valueOf(312));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(10), Integer.valueOf(224));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(11), Integer.valueOf(213));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(12), Integer.valueOf(283));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(13), Integer.valueOf(205));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(14), Integer.valueOf(2601));
        ObjectHelper.putValue(localHashMap, Integer.valueOf(15), Integer.valueOf(208));
        return localHashMap;
    }

    /**
     * Builds the reverse map from code to code page. It first walks every packed entry, taking the
     * code page from the key's low 16 bits, then walks smallToCode, whose keys are already code
     * pages. A code that is already stored is never overwritten, so a packed entry wins over
     * smallToCode. For example, key (3, 13) is 196621, and 196621 & 0xFFFF = 13, so code 314 maps
     * to 13.
     */
    private static HashMap<Integer, Integer> mergeMaps(HashMap<Integer, Integer> first, HashMap<Integer, Integer> second) {
        HashMap localHashMap = new HashMap();
        for (Map.Entry entry : first.entrySet()) {
            // Among several packed keys holding one code, the first one met in HashMap iteration
            // order is kept. In this table each repeated code is listed under a single code page,
            // so that order does not change the result.
            if (!localHashMap.containsKey(entry.getValue())) {
                // The low 16 bits of the packed key are the code page; for example, packKey(-1,
                // 12) = -65524, and -65524 & 0xFFFF = 12.
                int i = ((Integer) entry.getKey()).intValue() & 0xFFFF;
                // The direction flips: the table's value becomes the key and the code page becomes
                // the value.
                ObjectHelper.putValue(localHashMap, entry.getValue(), Integer.valueOf(i));
            }
        }
        // Runs after the packed loop, so smallToCode adds only the codes the packed table lacks:
        // 224 for code page 10 and 2601 for code page 14.
        for (Map.Entry entry : second.entrySet()) {
            if (!localHashMap.containsKey(entry.getValue())) {
                // smallToCode keys are already code pages, so no masking is needed.
                ObjectHelper.putValue(localHashMap, entry.getValue(), entry.getKey());
            }
        }
        return localHashMap;
    }

    /**
     * Searched first by lookupCode; keys come from packKey and values are the codes.
     */
    private static HashMap<Integer, Integer> packedToCode = buildPackedTable();
    /**
     * Read by lookupCode only when its packed lookup reports false.
     */
    private static HashMap<Integer, Integer> smallToCode = buildSmallTable();
    /**
     * Static fields initialize in textual order, so both tables exist before mergeMaps reads them.
     * Declaring this field above either of them would pass null to mergeMaps, and class
     * initialization would then fail with an exception.
     */
    private static HashMap<Integer, Integer> combinedMap = mergeMaps(packedToCode, smallToCode);
}
