/*
 * Maps print-schema media size names to sizes and back. The table is filled in the static
 * initializer. findSize is an exact key lookup, while findName scans the map and returns the first
 * entry within the fixed tolerance of the given size, or psk:CustomMediaSize if none is. HashMap
 * iteration order is unspecified, so when several entries lie within tolerance of a size, the name
 * returned does not follow the order in which the table was written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;

import java.util.HashMap;
import java.util.Map;

public class PaperSizeMap {
    /**
     * Not final and filled by initSizes; both lookups rebuild it if it is ever null.
     */
    private static Map<String, SizeF2> sizes = null;

    /**
     * One absolute tolerance for every entry, whatever its size, computed once when the class
     * loads.
     */
    private static final double tolerance = UnitConverter.cmToTwips(2.0); // tolerance for matching sizes

    static {
        initSizes();
    }

    public static String findName(SizeF2 size) {
        if (sizes == null)
            initSizes();

        // Linear scan that stops at the first acceptable entry; a closer match later in the
        // iteration is never considered.
        for (Map.Entry<String, SizeF2> entry : sizes.entrySet()) {
            if (ConversionUtils2
                    .approximatelyEqual(entry.getValue().getSize().getValue(), size.getSize(), tolerance)) {
                return entry.getKey();
            }
        }

        // no match, return custom paper size
        return "psk:CustomMediaSize";
    }

    public static SizeF2 findSize(String key) {
        if (sizes == null)
            initSizes();

        // findName and findSize are not exact inverses: the custom name findName returns on no
        // match is not a key here, so findSize gives SizeF2.EMPTY for it.
        if (sizes.containsKey(key))
            return sizes.get(key);
        else
            return SizeF2.EMPTY;
    }

    /**
     * Builds a fresh map on each call and replaces the field, so a later call rebuilds the same
     * table from scratch.
     */
    private static void initSizes() {
        sizes = new HashMap<String, SizeF2>();
        // ISO A sizes, A3 to A5 here, with A0 to A2 and A6 to A10 further down. Next-door A sizes
        // share a value: A4's larger value, 841.85, is A3's smaller one.
        sizes.put("psk:ISOA3", new SizeF2(841.85f, 1190.55f));
        sizes.put("psk:ISOA4", new SizeF2(595.25f, 841.85f));
        sizes.put("psk:ISOA5", new SizeF2(419.5f, 595.25f));
        // ISOB4 and ISOB4Envelope further down differ only by hundredths, so a size near them can
        // match either name.
        sizes.put("psk:ISOB4", new SizeF2(708.65f, 1000.6f));
        sizes.put("psk:ISOB5Envelope", new SizeF2(498.85f, 708.65f));
        // PRC5Envelope and ISODLEnvelope further down differ only in the second decimal, so
        // findName may return either for that size.
        sizes.put("psk:PRC5Envelope", new SizeF2(311.8f, 623.6f));
        // North America sizes given as whole numbers; most of this group follows later in the
        // table.
        sizes.put("psk:NorthAmericaExecutive", new SizeF2(522, 756));
        sizes.put("psk:OtherMetricFolio", new SizeF2(576, 936));
        sizes.put("psk:NorthAmerica11x17", new SizeF2(792, 1224));
        sizes.put("psk:NorthAmericaLegal", new SizeF2(612, 1008));
        sizes.put("psk:NorthAmericaLetter", new SizeF2(612, 792));
        sizes.put("psk:NorthAmerica10x14", new SizeF2(720, 1008));
        sizes.put("psk:NorthAmerica8x10", new SizeF2(576, 720));
        sizes.put("psk:NorthAmericaStatement", new SizeF2(396, 612));
        // Start of the longer ISO run, mixing A, B and C sizes and the Extra variants in no fixed
        // order.
        sizes.put("psk:ISODLEnvelope", new SizeF2(311.81f, 623.62f));
        sizes.put("psk:ISOA5Extra", new SizeF2(493.23f, 666.14f));
        // B sizes chain in the same way: B10's 124.72 is B9's smaller value, and B9's 175.75 is
        // B8's smaller value.
        sizes.put("psk:ISOB10", new SizeF2(87.87f, 124.72f));
        sizes.put("psk:ISOB9", new SizeF2(124.72f, 175.75f));
        sizes.put("psk:ISOB8", new SizeF2(175.75f, 249.45f));
        sizes.put("psk:ISOA10", new SizeF2(73.7f, 104.88f));
        sizes.put("psk:ISOA9", new SizeF2(104.88f, 147.4f));
        sizes.put("psk:ISOB7", new SizeF2(249.45f, 354.33f));
        sizes.put("psk:ISOB1", new SizeF2(2004.09f, 2834.65f));
        sizes.put("psk:ISOB0", new SizeF2(2834.65f, 4008.19f));
        sizes.put("psk:ISOB3", new SizeF2(1000.63f, 1417.32f));
        sizes.put("psk:ISOB2", new SizeF2(1417.32f, 2004.09f));
        sizes.put("psk:ISOA6", new SizeF2(297.64f, 419.53f));
        sizes.put("psk:ISOA1", new SizeF2(1683.78f, 2383.94f));
        sizes.put("psk:ISOA0", new SizeF2(2383.94f, 3370.39f));
        sizes.put("psk:ISOA2", new SizeF2(1190.55f, 1683.78f));
        sizes.put("psk:ISOA4Extra", new SizeF2(667.56f, 913.61f));
        // The C sizes chain likewise: C7's 323.15 is C6's smaller value, and C6's 459.21 is C5's
        // smaller value.
        sizes.put("psk:ISOC7", new SizeF2(229.61f, 323.15f));
        sizes.put("psk:ISOC6", new SizeF2(323.15f, 459.21f));
        sizes.put("psk:ISOA8", new SizeF2(147.4f, 209.76f));
        sizes.put("psk:ISOA7", new SizeF2(209.76f, 297.64f));
        sizes.put("psk:ISOB5Extra", new SizeF2(569.76f, 782.36f));
        // Within hundredths of psk:ISOB4 above, so findName cannot tell the two apart.
        sizes.put("psk:ISOB4Envelope", new SizeF2(708.66f, 1000.63f));
        sizes.put("psk:ISOA3Extra", new SizeF2(912.76f, 1261.42f));
        sizes.put("psk:ISOC6C5Envelope", new SizeF2(323.15f, 649.13f));
        sizes.put("psk:ISOSRA3", new SizeF2(907.09f, 1275.59f));
        sizes.put("psk:ISOC10", new SizeF2(79.37f, 113.39f));
        sizes.put("psk:ISOC9", new SizeF2(113.39f, 161.57f));
        sizes.put("psk:ISOC8", new SizeF2(161.57f, 229.61f));
        sizes.put("psk:ISOC5", new SizeF2(459.21f, 649.13f));
        sizes.put("psk:ISOC4", new SizeF2(649.13f, 918.43f));
        sizes.put("psk:ISOC1", new SizeF2(1836.85f, 2599.37f));
        sizes.put("psk:ISOC0", new SizeF2(2599.37f, 3676.54f));
        sizes.put("psk:ISOC3", new SizeF2(918.43f, 1298.27f));
        sizes.put("psk:ISOC2", new SizeF2(1298.27f, 1836.85f));
        // Second North America block, with envelopes, lettered sheets and architecture sheets.
        sizes.put("psk:NorthAmericaNumber14Envelope", new SizeF2(360, 828));
        sizes.put("psk:NorthAmericaSuperB", new SizeF2(864.57f, 1380.47f));
        sizes.put("psk:NorthAmericaLetterExtra", new SizeF2(684, 864));
        sizes.put("psk:NorthAmericaDSheet", new SizeF2(1584, 2448));
        sizes.put("psk:NorthAmericaNumber12Envelope", new SizeF2(342, 792));
        sizes.put("psk:NorthAmerica4x6", new SizeF2(288, 432));
        sizes.put("psk:NorthAmerica4x8", new SizeF2(288, 576));
        sizes.put("psk:NorthAmericaMonarchEnvelope", new SizeF2(279, 504));
        sizes.put("psk:NorthAmerica10x11", new SizeF2(720, 792));
        sizes.put("psk:NorthAmericaPersonalEnvelope", new SizeF2(261, 468));
        sizes.put("psk:NorthAmericaQuarto", new SizeF2(609.45f, 779.53f));
        sizes.put("psk:NorthAmericaNumber10Envelope", new SizeF2(297, 684));
        sizes.put("psk:NorthAmericaNumber11Envelope", new SizeF2(324, 747));
        sizes.put("psk:NorthAmericaCSheet", new SizeF2(1224, 1584));
        sizes.put("psk:NorthAmerica9x11", new SizeF2(648, 792));
        sizes.put("psk:NorthAmerica10x12", new SizeF2(720, 864));
        sizes.put("psk:NorthAmericaGermanStandardFanfold", new SizeF2(612, 864));
        sizes.put("psk:NorthAmericaArchitectureDSheet", new SizeF2(1728, 2592));
        sizes.put("psk:NorthAmericaSuperA", new SizeF2(643.46f, 1009.13f));
        sizes.put("psk:NorthAmericaArchitectureASheet", new SizeF2(648, 864));
        sizes.put("psk:NorthAmericaNumber9Envelope", new SizeF2(279, 639));
        sizes.put("psk:NorthAmericaTabloidExtra", new SizeF2(841.68f, 1296));
        sizes.put("psk:NorthAmericaLetterPlus", new SizeF2(612, 913.68f));
        sizes.put("psk:NorthAmerica14x17", new SizeF2(1008, 1224));
        sizes.put("psk:NorthAmerica5x7", new SizeF2(360, 504));
        sizes.put("psk:NorthAmericaArchitectureBSheet", new SizeF2(864, 1296));
        sizes.put("psk:NorthAmericaArchitectureCSheet", new SizeF2(1296, 1728));
        sizes.put("psk:NorthAmericaGermanLegalFanfold", new SizeF2(612, 936));
        sizes.put("psk:NorthAmericaArchitectureESheet", new SizeF2(2592, 3456));
        sizes.put("psk:NorthAmericaESheet", new SizeF2(2448, 3168));
        // PRC envelope and paper sizes.
        sizes.put("psk:PRC2Envelope", new SizeF2(289.13f, 498.9f));
        sizes.put("psk:PRC7Envelope", new SizeF2(453.54f, 651.97f));
        sizes.put("psk:PRC8Envelope", new SizeF2(340.16f, 875.91f));
        sizes.put("psk:PRC6Envelope", new SizeF2(340.16f, 651.97f));
        sizes.put("psk:PRC4Envelope", new SizeF2(311.81f, 589.61f));
        sizes.put("psk:PRC1Envelope", new SizeF2(289.13f, 467.72f));
        sizes.put("psk:PRC16K", new SizeF2(413.86f, 609.45f));
        // PRC32KBig and PRC32K have identical sizes, so findName returns whichever the map happens
        // to reach first.
        sizes.put("psk:PRC32KBig", new SizeF2(274.96f, 428.03f));
        sizes.put("psk:PRC32K", new SizeF2(274.96f, 428.03f));
        sizes.put("psk:PRC3Envelope", new SizeF2(354.33f, 498.9f));
        // Japan sizes. JapanDoubleHagakiPostcard is the only entry in this group whose first value
        // is larger than its second.
        sizes.put("psk:JapanLPhoto", new SizeF2(252.28f, 360));
        sizes.put("psk:JapanYou3Envelope", new SizeF2(277.8f, 419.53f));
        sizes.put("psk:JapanHagakiPostcard", new SizeF2(283.46f, 419.53f));
        sizes.put("psk:JapanDoubleHagakiPostcard", new SizeF2(566.93f, 419.53f));
        sizes.put("psk:JapanYou1Envelope", new SizeF2(340.16f, 498.9f));
        sizes.put("psk:JapanQuadrupleHagakiPostcard", new SizeF2(566.93f, 839.06f));
        sizes.put("psk:Japan2LPhoto", new SizeF2(360, 504.57f));
        sizes.put("psk:JapanYou4Envelope", new SizeF2(297.64f, 666.14f));
        sizes.put("psk:JapanKaku2Envelope", new SizeF2(680.31f, 941.1f));
        sizes.put("psk:JapanChou4Envelope", new SizeF2(255.12f, 581.1f));
        sizes.put("psk:JapanKaku3Envelope", new SizeF2(612.28f, 785.2f));
        sizes.put("psk:JapanChou3Envelope", new SizeF2(340.16f, 666.14f));
        sizes.put("psk:JapanYou6Envelope", new SizeF2(277.8f, 538.58f));
        // JIS B sizes are slightly larger than the ISO B sizes above: JISB10 is 90.71 against
        // ISOB10's 87.87, and they chain the same way, JISB9's 127.56 being JISB10's larger value.
        sizes.put("psk:JISB10", new SizeF2(90.71f, 127.56f));
        sizes.put("psk:JISB8", new SizeF2(181.42f, 257.95f));
        sizes.put("psk:JISB9", new SizeF2(127.56f, 181.42f));
        sizes.put("psk:JISB2", new SizeF2(1459.84f, 2063.62f));
        sizes.put("psk:JISB3", new SizeF2(1031.81f, 1459.84f));
        sizes.put("psk:JISB0", new SizeF2(2919.69f, 4127.24f));
        sizes.put("psk:JISB1", new SizeF2(2063.62f, 2919.69f));
        sizes.put("psk:JISB6", new SizeF2(362.83f, 515.91f));
        sizes.put("psk:JISB7", new SizeF2(257.95f, 362.83f));
        sizes.put("psk:JISB4", new SizeF2(728.5f, 1031.81f));
        sizes.put("psk:JISB5", new SizeF2(515.91f, 728.5f));
        // Remaining other sizes; OtherMetricInviteEnvelope is square, with both values at 623.62.
        sizes.put("psk:BusinessCard", new SizeF2(155.91f, 257.95f));
        sizes.put("psk:OtherMetricA4Plus", new SizeF2(595.28f, 935.43f));
        sizes.put("psk:CreditCard", new SizeF2(153.07f, 243.78f));
        sizes.put("psk:OtherMetricInviteEnvelope", new SizeF2(623.62f, 623.62f));
        sizes.put("psk:OtherMetricA3Plus", new SizeF2(932.6f, 1369.13f));
        sizes.put("psk:OtherMetricItalianEnvelope", new SizeF2(311.81f, 651.97f));
    }
}
