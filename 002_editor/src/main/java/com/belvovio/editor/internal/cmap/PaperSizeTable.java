/*
 * Maps a page size to a predefined paper-size name, matching within a two-millimetre tolerance and
 * optionally allowing the page to be rotated. A static initializer fills two parallel arrays once,
 * when the class loads: one holds names and one holds encoded sizes. findName then scans them in
 * index order and returns the name of the first entry that matches. If no entry matches, it
 * returns a custom-size name. Nothing changes the arrays after loading, so lookups need no set-up
 * call.
 */
package com.belvovio.editor.internal.cmap;

/**
 * Represents the table of predefined paper sizes.
 */

final class PaperSizeTable {
    // Two millimetres, in points.
    private static double tolerance = 2 * 2.834645669291339;

    /**
     * The arrays are parallel: the name at index i belongs to the size at index i. The length is
     * 119 (the first block of 102 entries plus a block of 17), so valid indices run from 0 to 118.
     * The static block fills each of these indices exactly once. An index left unfilled would keep
     * a null name and a zero size.
     */
    private static String[] names = new String[102 + 17];
    /**
     * The size at each index is a single long produced by SizeEncoder.encode from a width and a
     * height. Lookups compare these longs through ObjectHelper.nearlyEqual, never the raw floats.
     */
    private static long[] sizes = new long[102 + 17];

    static {
        // Widths and heights are in points, where 2.834645669291339 points make one millimetre.
        // For example, ISO A4 at 210 mm by 297 mm gives about 595.28 by 841.89 points, and the
        // 595.25 by 841.85 stored one line below is within 0.05 points of that. Most entries list
        // the shorter side first.
        store("psk:ISOA3", SizeEncoder.encode(841.85f, 1190.55f), 0);
        store("psk:ISOA4", SizeEncoder.encode(595.25f, 841.85f), 1);
        store("psk:ISOA5", SizeEncoder.encode(419.5f, 595.25f), 2);
        // Index 36 (ISOB4Envelope, 708.66 by 1000.63) differs from this entry by at most 0.03
        // points. Because findName returns the first hit, a page that matches both is reported
        // under this name.
        store("psk:ISOB4", SizeEncoder.encode(708.65f, 1000.6f), 3);
        store("psk:ISOB5Envelope", SizeEncoder.encode(498.85f, 708.65f), 4);
        // Index 14 (ISODLEnvelope, 311.81 by 623.62) lies within 0.02 points of this entry. A page
        // of that size therefore resolves to this earlier index.
        store("psk:PRC5Envelope", SizeEncoder.encode(311.8f, 623.6f), 5);
        store("psk:NorthAmericaExecutive", SizeEncoder.encode(522f, 756f), 6);
        store("psk:OtherMetricFolio", SizeEncoder.encode(576f, 936f), 7);
        store("psk:NorthAmerica11x17", SizeEncoder.encode(792f, 1224f), 8);
        store("psk:NorthAmericaLegal", SizeEncoder.encode(612f, 1008f), 9);
        store("psk:NorthAmericaLetter", SizeEncoder.encode(612f, 792f), 10);
        store("psk:NorthAmerica10x14", SizeEncoder.encode(720f, 1008f), 11);
        store("psk:NorthAmerica8x10", SizeEncoder.encode(576f, 720f), 12);
        store("psk:NorthAmericaStatement", SizeEncoder.encode(396f, 612f), 13);
        store("psk:ISODLEnvelope", SizeEncoder.encode(311.81f, 623.62f), 14);
        store("psk:ISOA5Extra", SizeEncoder.encode(493.23f, 666.14f), 15);
        store("psk:ISOB10", SizeEncoder.encode(87.87f, 124.72f), 16);
        store("psk:ISOB9", SizeEncoder.encode(124.72f, 175.75f), 17);
        store("psk:ISOB8", SizeEncoder.encode(175.75f, 249.45f), 18);
        store("psk:ISOA10", SizeEncoder.encode(73.7f, 104.88f), 19);
        store("psk:ISOA9", SizeEncoder.encode(104.88f, 147.4f), 20);
        store("psk:ISOB7", SizeEncoder.encode(249.45f, 354.33f), 21);
        store("psk:ISOB1", SizeEncoder.encode(2004.09f, 2834.65f), 22);
        store("psk:ISOB0", SizeEncoder.encode(2834.65f, 4008.19f), 23);
        store("psk:ISOB3", SizeEncoder.encode(1000.63f, 1417.32f), 24);
        store("psk:ISOB2", SizeEncoder.encode(1417.32f, 2004.09f), 25);
        store("psk:ISOA6", SizeEncoder.encode(297.64f, 419.53f), 26);
        store("psk:ISOA1", SizeEncoder.encode(1683.78f, 2383.94f), 27);
        store("psk:ISOA0", SizeEncoder.encode(2383.94f, 3370.39f), 28);
        store("psk:ISOA2", SizeEncoder.encode(1190.55f, 1683.78f), 29);
        store("psk:ISOA4Extra", SizeEncoder.encode(667.56f, 913.61f), 30);
        store("psk:ISOC7", SizeEncoder.encode(229.61f, 323.15f), 31);
        store("psk:ISOC6", SizeEncoder.encode(323.15f, 459.21f), 32);
        store("psk:ISOA8", SizeEncoder.encode(147.4f, 209.76f), 33);
        store("psk:ISOA7", SizeEncoder.encode(209.76f, 297.64f), 34);
        store("psk:ISOB5Extra", SizeEncoder.encode(569.76f, 782.36f), 35);
        // This entry nearly duplicates index 3. With the roughly 5.67-point tolerance, any page
        // close to it is already claimed by the earlier entry in the scan.
        store("psk:ISOB4Envelope", SizeEncoder.encode(708.66f, 1000.63f), 36);
        store("psk:ISOA3Extra", SizeEncoder.encode(912.76f, 1261.42f), 37);
        store("psk:ISOC6C5Envelope", SizeEncoder.encode(323.15f, 649.13f), 38);
        store("psk:ISOSRA3", SizeEncoder.encode(907.09f, 1275.59f), 39);
        store("psk:ISOC10", SizeEncoder.encode(79.37f, 113.39f), 40);
        store("psk:ISOC9", SizeEncoder.encode(113.39f, 161.57f), 41);
        store("psk:ISOC8", SizeEncoder.encode(161.57f, 229.61f), 42);
        store("psk:ISOC5", SizeEncoder.encode(459.21f, 649.13f), 43);
        store("psk:ISOC4", SizeEncoder.encode(649.13f, 918.43f), 44);
        store("psk:ISOC1", SizeEncoder.encode(1836.85f, 2599.37f), 45);
        store("psk:ISOC0", SizeEncoder.encode(2599.37f, 3676.54f), 46);
        store("psk:ISOC3", SizeEncoder.encode(918.43f, 1298.27f), 47);
        store("psk:ISOC2", SizeEncoder.encode(1298.27f, 1836.85f), 48);
        store("psk:NorthAmericaNumber14Envelope", SizeEncoder.encode(360f, 828f), 49);
        store("psk:NorthAmericaSuperB", SizeEncoder.encode(864.57f, 1380.47f), 50);
        store("psk:NorthAmericaLetterExtra", SizeEncoder.encode(684f, 864f), 51);
        store("psk:NorthAmericaDSheet", SizeEncoder.encode(1584f, 2448f), 52);
        store("psk:NorthAmericaNumber12Envelope", SizeEncoder.encode(342f, 792f), 53);
        store("psk:NorthAmerica4x6", SizeEncoder.encode(288f, 432f), 54);
        store("psk:NorthAmerica4x8", SizeEncoder.encode(288f, 576f), 55);
        store("psk:NorthAmericaMonarchEnvelope", SizeEncoder.encode(279f, 504f), 56);
        store("psk:NorthAmerica10x11", SizeEncoder.encode(720f, 792f), 57);
        store("psk:NorthAmericaPersonalEnvelope", SizeEncoder.encode(261f, 468f), 58);
        store("psk:NorthAmericaQuarto", SizeEncoder.encode(609.45f, 779.53f), 59);
        store("psk:NorthAmericaNumber10Envelope", SizeEncoder.encode(297f, 684f), 60);
        store("psk:NorthAmericaNumber11Envelope", SizeEncoder.encode(324f, 747f), 61);
        store("psk:NorthAmericaCSheet", SizeEncoder.encode(1224f, 1584f), 62);
        store("psk:NorthAmerica9x11", SizeEncoder.encode(648f, 792f), 63);
        store("psk:NorthAmerica10x12", SizeEncoder.encode(720f, 864f), 64);
        store("psk:NorthAmericaGermanStandardFanfold", SizeEncoder.encode(612f, 864f), 65);
        store("psk:NorthAmericaArchitectureDSheet", SizeEncoder.encode(1728f, 2592f), 66);
        store("psk:NorthAmericaSuperA", SizeEncoder.encode(643.46f, 1009.13f), 67);
        store("psk:NorthAmericaArchitectureASheet", SizeEncoder.encode(648f, 864f), 68);
        store("psk:NorthAmericaNumber9Envelope", SizeEncoder.encode(279f, 639f), 69);
        store("psk:NorthAmericaTabloidExtra", SizeEncoder.encode(841.68f, 1296f), 70);
        store("psk:NorthAmericaLetterPlus", SizeEncoder.encode(612f, 913.68f), 71);
        store("psk:NorthAmerica14x17", SizeEncoder.encode(1008f, 1224f), 72);
        store("psk:NorthAmerica5x7", SizeEncoder.encode(360f, 504f), 73);
        store("psk:NorthAmericaArchitectureBSheet", SizeEncoder.encode(864f, 1296f), 74);
        store("psk:NorthAmericaArchitectureCSheet", SizeEncoder.encode(1296f, 1728f), 75);
        store("psk:NorthAmericaGermanLegalFanfold", SizeEncoder.encode(612f, 936f), 76);
        store("psk:NorthAmericaArchitectureESheet", SizeEncoder.encode(2592f, 3456f), 77);
        store("psk:NorthAmericaESheet", SizeEncoder.encode(2448f, 3168f), 78);
        store("psk:PRC2Envelope", SizeEncoder.encode(289.13f, 498.9f), 79);
        store("psk:PRC7Envelope", SizeEncoder.encode(453.54f, 651.97f), 80);
        store("psk:PRC8Envelope", SizeEncoder.encode(340.16f, 875.91f), 81);
        store("psk:PRC6Envelope", SizeEncoder.encode(340.16f, 651.97f), 82);
        store("psk:PRC4Envelope", SizeEncoder.encode(311.81f, 589.61f), 83);
        store("psk:PRC1Envelope", SizeEncoder.encode(289.13f, 467.72f), 84);
        store("psk:PRC16K", SizeEncoder.encode(413.86f, 609.45f), 85);
        store("psk:PRC32KBig", SizeEncoder.encode(274.96f, 428.03f), 86);
        // This entry is encoded from exactly the same width and height as index 86. The scan
        // reaches 86 first, so this name is returned only if the matching test gives a different
        // answer for identical stored sizes.
        store("psk:PRC32K", SizeEncoder.encode(274.96f, 428.03f), 87);
        store("psk:PRC3Envelope", SizeEncoder.encode(354.33f, 498.9f), 88);
        store("psk:JapanLPhoto", SizeEncoder.encode(252.28f, 360f), 89);
        store("psk:JapanYou3Envelope", SizeEncoder.encode(277.8f, 419.53f), 90);
        store("psk:JapanHagakiPostcard", SizeEncoder.encode(283.46f, 419.53f), 91);
        // Unlike the neighbouring entries, the first dimension here (566.93) is larger than the
        // second (419.53). The pair is stored as given and passed to the matcher in that order.
        store("psk:JapanDoubleHagakiPostcard", SizeEncoder.encode(566.93f, 419.53f), 92);
        store("psk:JapanYou1Envelope", SizeEncoder.encode(340.16f, 498.9f), 93);
        store("psk:JapanQuadrupleHagakiPostcard", SizeEncoder.encode(566.93f, 839.06f), 94);
        store("psk:Japan2LPhoto", SizeEncoder.encode(360f, 504.57f), 95);
        store("psk:JapanYou4Envelope", SizeEncoder.encode(297.64f, 666.14f), 96);
        store("psk:JapanKaku2Envelope", SizeEncoder.encode(680.31f, 941.1f), 97);
        store("psk:JapanChou4Envelope", SizeEncoder.encode(255.12f, 581.1f), 98);
        store("psk:JapanKaku3Envelope", SizeEncoder.encode(612.28f, 785.2f), 99);
        store("psk:JapanChou3Envelope", SizeEncoder.encode(340.16f, 666.14f), 100);
        store("psk:JapanYou6Envelope", SizeEncoder.encode(277.8f, 538.58f), 101);

        // The second block starts here at index 102, which matches the "+ 17" part of the array
        // length. Its indices must continue without gaps up to 118.
        store("psk:JISB10", SizeEncoder.encode(90.71f, 127.56f), 102);
        store("psk:JISB8", SizeEncoder.encode(181.42f, 257.95f), 103);
        store("psk:JISB9", SizeEncoder.encode(127.56f, 181.42f), 104);
        store("psk:JISB2", SizeEncoder.encode(1459.84f, 2063.62f), 105);
        store("psk:JISB3", SizeEncoder.encode(1031.81f, 1459.84f), 106);
        store("psk:JISB0", SizeEncoder.encode(2919.69f, 4127.24f), 107);
        store("psk:JISB1", SizeEncoder.encode(2063.62f, 2919.69f), 108);
        store("psk:JISB6", SizeEncoder.encode(362.83f, 515.91f), 109);
        store("psk:JISB7", SizeEncoder.encode(257.95f, 362.83f), 110);
        store("psk:JISB4", SizeEncoder.encode(728.5f, 1031.81f), 111);
        store("psk:JISB5", SizeEncoder.encode(515.91f, 728.5f), 112);
        store("psk:BusinessCard", SizeEncoder.encode(155.91f, 257.95f), 113);
        store("psk:OtherMetricA4Plus", SizeEncoder.encode(595.28f, 935.43f), 114);
        store("psk:CreditCard", SizeEncoder.encode(153.07f, 243.78f), 115);
        // Width and height are equal, so whether allowRotated is set makes no difference for this
        // entry.
        store("psk:OtherMetricInviteEnvelope", SizeEncoder.encode(623.62f, 623.62f), 116);
        store("psk:OtherMetricA3Plus", SizeEncoder.encode(932.6f, 1369.13f), 117);
        // Index 118 is the last valid slot, 102 + 17 - 1. Adding an entry means enlarging both
        // arrays and giving the new entry the next index.
        store("psk:OtherMetricItalianEnvelope", SizeEncoder.encode(311.81f, 651.97f), 118);
    }

    /**
     * Stores a named size at the given index.
     *
     * @param name   Name of the key.
     * @param size   Size.
     * @param index  Index of element.
     */
    private static void store(String name, long size, int index) {
        // The index is written without any check. Reusing an index silently replaces the earlier
        // pair and leaves some other slot empty. An index of 119 or more throws
        // ArrayIndexOutOfBoundsException while the class is loading.
        names[index] = name;
        sizes[index] = size;
    }

    /**
     * Finds name of page size or "psk:CustomMediaSize" if there is no predefined size.
     *
     * @param size         Size of page.
     * @param allowRotated true to allow check rotated.
     * @return Internal name of predefined page size.
     */
    static String findName(long size, boolean allowRotated) {
        // The scan is linear and in index order, so at most 119 comparisons run per call. The
        // order in which entries were stored decides which name wins when several entries are
        // close to the requested size.
        for (int i = 0; i < sizes.length; i++) {
            // The caller's allowRotated flag and the two-millimetre tolerance are both passed to
            // the matcher. Whether a swapped width and height counts as a match is decided there.
            if (ObjectHelper.nearlyEqual(sizes[i], size, allowRotated, tolerance)) {
                return names[i];
            }
        }

        // This is reached only when no stored size matches, for example a page whose sides differ
        // from every entry by more than the tolerance.
        return "psk:CustomMediaSize";
    }
}
