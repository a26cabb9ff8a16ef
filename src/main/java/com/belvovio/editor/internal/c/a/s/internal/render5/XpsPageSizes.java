/*
 * Maps a page size to a Print Schema media name of the form "psk:…". A static dictionary, filled
 * once, pairs each name with a width and height in the same units as the tolerance built from 2 mm
 * by UnitConverter. findMediaSizeName walks the entries and returns the key of the first one that
 * ArgumentGuard.areEqualWithin accepts for the given size. If no entry matches, it returns
 * "psk:CustomMediaSize". The table is only read after the static block has run, and it is shared
 * by every caller.
 */
package com.belvovio.editor.internal.c.a.s.internal.render5;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.metrics.UnitConverter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class XpsPageSizes {
    /**
     * Maps each media key to its width and height. The static block fills it once, and
     * findMediaSizeName then only reads it.
     */
    private static final Dictionary<String, SizeF2> mediaSizes = new Dictionary<String, SizeF2>();
    /**
     * This is the allowed difference for a match, produced by millimetresToPoints from 2.0. It is
     * in the same units as every size below, so a small rounding error in an incoming size still
     * finds its entry.
     */
    private static final double tolerance = UnitConverter.millimetresToPoints(2.0);

    static {
        // Entries are written width first, then height. Apart from a few entries such as the
        // double hagaki postcard, the width is no larger than the height.
        mediaSizes.addItem("psk:ISOA3", new SizeF2(841.85f, 1190.55f));
        mediaSizes.addItem("psk:ISOA4", new SizeF2(595.25f, 841.85f));
        mediaSizes.addItem("psk:ISOA5", new SizeF2(419.5f, 595.25f));
        // This entry and psk:ISOB4Envelope differ by at most 0.03 in each dimension. A size near
        // either of them matches whichever one the iterator yields first.
        mediaSizes.addItem("psk:ISOB4", new SizeF2(708.65f, 1000.6f));
        mediaSizes.addItem("psk:ISOB5Envelope", new SizeF2(498.85f, 708.65f));
        // This entry and psk:ISODLEnvelope differ by at most 0.02 in each dimension. The name
        // returned for such a size therefore depends on iteration order.
        mediaSizes.addItem("psk:PRC5Envelope", new SizeF2(311.8f, 623.6f));
        mediaSizes.addItem("psk:NorthAmericaExecutive", new SizeF2(522, 756));
        mediaSizes.addItem("psk:OtherMetricFolio", new SizeF2(576, 936));
        mediaSizes.addItem("psk:NorthAmerica11x17", new SizeF2(792, 1224));
        mediaSizes.addItem("psk:NorthAmericaLegal", new SizeF2(612, 1008));
        mediaSizes.addItem("psk:NorthAmericaLetter", new SizeF2(612, 792));
        mediaSizes.addItem("psk:NorthAmerica10x14", new SizeF2(720, 1008));
        mediaSizes.addItem("psk:NorthAmerica8x10", new SizeF2(576, 720));
        mediaSizes.addItem("psk:NorthAmericaStatement", new SizeF2(396, 612));
        // This entry is nearly equal to psk:PRC5Envelope above. Both stay in the table so that
        // each key can be looked up by name.
        mediaSizes.addItem("psk:ISODLEnvelope", new SizeF2(311.81f, 623.62f));
        mediaSizes.addItem("psk:ISOA5Extra", new SizeF2(493.23f, 666.14f));
        mediaSizes.addItem("psk:ISOB10", new SizeF2(87.87f, 124.72f));
        mediaSizes.addItem("psk:ISOB9", new SizeF2(124.72f, 175.75f));
        mediaSizes.addItem("psk:ISOB8", new SizeF2(175.75f, 249.45f));
        mediaSizes.addItem("psk:ISOA10", new SizeF2(73.7f, 104.88f));
        mediaSizes.addItem("psk:ISOA9", new SizeF2(104.88f, 147.4f));
        mediaSizes.addItem("psk:ISOB7", new SizeF2(249.45f, 354.33f));
        mediaSizes.addItem("psk:ISOB1", new SizeF2(2004.09f, 2834.65f));
        mediaSizes.addItem("psk:ISOB0", new SizeF2(2834.65f, 4008.19f));
        mediaSizes.addItem("psk:ISOB3", new SizeF2(1000.63f, 1417.32f));
        mediaSizes.addItem("psk:ISOB2", new SizeF2(1417.32f, 2004.09f));
        mediaSizes.addItem("psk:ISOA6", new SizeF2(297.64f, 419.53f));
        mediaSizes.addItem("psk:ISOA1", new SizeF2(1683.78f, 2383.94f));
        mediaSizes.addItem("psk:ISOA0", new SizeF2(2383.94f, 3370.39f));
        mediaSizes.addItem("psk:ISOA2", new SizeF2(1190.55f, 1683.78f));
        // This entry and psk:NorthAmericaLetterPlus have heights only 0.07 apart, but their widths
        // differ by far more, so they do not clash.
        mediaSizes.addItem("psk:ISOA4Extra", new SizeF2(667.56f, 913.61f));
        mediaSizes.addItem("psk:ISOC7", new SizeF2(229.61f, 323.15f));
        mediaSizes.addItem("psk:ISOC6", new SizeF2(323.15f, 459.21f));
        mediaSizes.addItem("psk:ISOA8", new SizeF2(147.4f, 209.76f));
        mediaSizes.addItem("psk:ISOA7", new SizeF2(209.76f, 297.64f));
        mediaSizes.addItem("psk:ISOB5Extra", new SizeF2(569.76f, 782.36f));
        // This entry is nearly equal to psk:ISOB4 above, with at most 0.03 difference in each
        // dimension.
        mediaSizes.addItem("psk:ISOB4Envelope", new SizeF2(708.66f, 1000.63f));
        mediaSizes.addItem("psk:ISOA3Extra", new SizeF2(912.76f, 1261.42f));
        mediaSizes.addItem("psk:ISOC6C5Envelope", new SizeF2(323.15f, 649.13f));
        // psk:ISOSRA3 and psk:ISOA3Extra are close but still differ by about 14 in height.
        mediaSizes.addItem("psk:ISOSRA3", new SizeF2(907.09f, 1275.59f));
        mediaSizes.addItem("psk:ISOC10", new SizeF2(79.37f, 113.39f));
        mediaSizes.addItem("psk:ISOC9", new SizeF2(113.39f, 161.57f));
        mediaSizes.addItem("psk:ISOC8", new SizeF2(161.57f, 229.61f));
        mediaSizes.addItem("psk:ISOC5", new SizeF2(459.21f, 649.13f));
        mediaSizes.addItem("psk:ISOC4", new SizeF2(649.13f, 918.43f));
        mediaSizes.addItem("psk:ISOC1", new SizeF2(1836.85f, 2599.37f));
        mediaSizes.addItem("psk:ISOC0", new SizeF2(2599.37f, 3676.54f));
        mediaSizes.addItem("psk:ISOC3", new SizeF2(918.43f, 1298.27f));
        mediaSizes.addItem("psk:ISOC2", new SizeF2(1298.27f, 1836.85f));
        mediaSizes.addItem("psk:NorthAmericaNumber14Envelope", new SizeF2(360, 828));
        mediaSizes.addItem("psk:NorthAmericaSuperB", new SizeF2(864.57f, 1380.47f));
        mediaSizes.addItem("psk:NorthAmericaLetterExtra", new SizeF2(684, 864));
        mediaSizes.addItem("psk:NorthAmericaDSheet", new SizeF2(1584, 2448));
        mediaSizes.addItem("psk:NorthAmericaNumber12Envelope", new SizeF2(342, 792));
        mediaSizes.addItem("psk:NorthAmerica4x6", new SizeF2(288, 432));
        mediaSizes.addItem("psk:NorthAmerica4x8", new SizeF2(288, 576));
        mediaSizes.addItem("psk:NorthAmericaMonarchEnvelope", new SizeF2(279, 504));
        mediaSizes.addItem("psk:NorthAmerica10x11", new SizeF2(720, 792));
        mediaSizes.addItem("psk:NorthAmericaPersonalEnvelope", new SizeF2(261, 468));
        mediaSizes.addItem("psk:NorthAmericaQuarto", new SizeF2(609.45f, 779.53f));
        mediaSizes.addItem("psk:NorthAmericaNumber10Envelope", new SizeF2(297, 684));
        mediaSizes.addItem("psk:NorthAmericaNumber11Envelope", new SizeF2(324, 747));
        mediaSizes.addItem("psk:NorthAmericaCSheet", new SizeF2(1224, 1584));
        mediaSizes.addItem("psk:NorthAmerica9x11", new SizeF2(648, 792));
        mediaSizes.addItem("psk:NorthAmerica10x12", new SizeF2(720, 864));
        mediaSizes.addItem("psk:NorthAmericaGermanStandardFanfold", new SizeF2(612, 864));
        mediaSizes.addItem("psk:NorthAmericaArchitectureDSheet", new SizeF2(1728, 2592));
        mediaSizes.addItem("psk:NorthAmericaSuperA", new SizeF2(643.46f, 1009.13f));
        mediaSizes.addItem("psk:NorthAmericaArchitectureASheet", new SizeF2(648, 864));
        mediaSizes.addItem("psk:NorthAmericaNumber9Envelope", new SizeF2(279, 639));
        mediaSizes.addItem("psk:NorthAmericaTabloidExtra", new SizeF2(841.68f, 1296));
        mediaSizes.addItem("psk:NorthAmericaLetterPlus", new SizeF2(612, 913.68f));
        mediaSizes.addItem("psk:NorthAmerica14x17", new SizeF2(1008, 1224));
        mediaSizes.addItem("psk:NorthAmerica5x7", new SizeF2(360, 504));
        mediaSizes.addItem("psk:NorthAmericaArchitectureBSheet", new SizeF2(864, 1296));
        mediaSizes.addItem("psk:NorthAmericaArchitectureCSheet", new SizeF2(1296, 1728));
        mediaSizes.addItem("psk:NorthAmericaGermanLegalFanfold", new SizeF2(612, 936));
        mediaSizes.addItem("psk:NorthAmericaArchitectureESheet", new SizeF2(2592, 3456));
        mediaSizes.addItem("psk:NorthAmericaESheet", new SizeF2(2448, 3168));
        mediaSizes.addItem("psk:PRC2Envelope", new SizeF2(289.13f, 498.9f));
        mediaSizes.addItem("psk:PRC7Envelope", new SizeF2(453.54f, 651.97f));
        mediaSizes.addItem("psk:PRC8Envelope", new SizeF2(340.16f, 875.91f));
        mediaSizes.addItem("psk:PRC6Envelope", new SizeF2(340.16f, 651.97f));
        mediaSizes.addItem("psk:PRC4Envelope", new SizeF2(311.81f, 589.61f));
        mediaSizes.addItem("psk:PRC1Envelope", new SizeF2(289.13f, 467.72f));
        mediaSizes.addItem("psk:PRC16K", new SizeF2(413.86f, 609.45f));
        // psk:PRC32KBig and psk:PRC32K have identical sizes. A search can return only one of the
        // two names, whichever the iterator reaches first.
        mediaSizes.addItem("psk:PRC32KBig", new SizeF2(274.96f, 428.03f));
        mediaSizes.addItem("psk:PRC32K", new SizeF2(274.96f, 428.03f));
        mediaSizes.addItem("psk:PRC3Envelope", new SizeF2(354.33f, 498.9f));
        mediaSizes.addItem("psk:JapanLPhoto", new SizeF2(252.28f, 360));
        mediaSizes.addItem("psk:JapanYou3Envelope", new SizeF2(277.8f, 419.53f));
        mediaSizes.addItem("psk:JapanHagakiPostcard", new SizeF2(283.46f, 419.53f));
        // This entry's width is larger than its height, unlike most rows. A size given in the
        // other orientation is matched only if areEqualWithin allows for that.
        mediaSizes.addItem("psk:JapanDoubleHagakiPostcard", new SizeF2(566.93f, 419.53f));
        mediaSizes.addItem("psk:JapanYou1Envelope", new SizeF2(340.16f, 498.9f));
        mediaSizes.addItem("psk:JapanQuadrupleHagakiPostcard", new SizeF2(566.93f, 839.06f));
        mediaSizes.addItem("psk:Japan2LPhoto", new SizeF2(360, 504.57f));
        mediaSizes.addItem("psk:JapanYou4Envelope", new SizeF2(297.64f, 666.14f));
        mediaSizes.addItem("psk:JapanKaku2Envelope", new SizeF2(680.31f, 941.1f));
        mediaSizes.addItem("psk:JapanChou4Envelope", new SizeF2(255.12f, 581.1f));
        mediaSizes.addItem("psk:JapanKaku3Envelope", new SizeF2(612.28f, 785.2f));
        mediaSizes.addItem("psk:JapanChou3Envelope", new SizeF2(340.16f, 666.14f));
        mediaSizes.addItem("psk:JapanYou6Envelope", new SizeF2(277.8f, 538.58f));
        mediaSizes.addItem("psk:JISB10", new SizeF2(90.71f, 127.56f));
        mediaSizes.addItem("psk:JISB8", new SizeF2(181.42f, 257.95f));
        mediaSizes.addItem("psk:JISB9", new SizeF2(127.56f, 181.42f));
        mediaSizes.addItem("psk:JISB2", new SizeF2(1459.84f, 2063.62f));
        mediaSizes.addItem("psk:JISB3", new SizeF2(1031.81f, 1459.84f));
        mediaSizes.addItem("psk:JISB0", new SizeF2(2919.69f, 4127.24f));
        mediaSizes.addItem("psk:JISB1", new SizeF2(2063.62f, 2919.69f));
        mediaSizes.addItem("psk:JISB6", new SizeF2(362.83f, 515.91f));
        mediaSizes.addItem("psk:JISB7", new SizeF2(257.95f, 362.83f));
        mediaSizes.addItem("psk:JISB4", new SizeF2(728.5f, 1031.81f));
        mediaSizes.addItem("psk:JISB5", new SizeF2(515.91f, 728.5f));
        mediaSizes.addItem("psk:BusinessCard", new SizeF2(155.91f, 257.95f));
        mediaSizes.addItem("psk:OtherMetricA4Plus", new SizeF2(595.28f, 935.43f));
        mediaSizes.addItem("psk:CreditCard", new SizeF2(153.07f, 243.78f));
        // This is a square entry, so its width and height are the same value.
        mediaSizes.addItem("psk:OtherMetricInviteEnvelope", new SizeF2(623.62f, 623.62f));
        mediaSizes.addItem("psk:OtherMetricA3Plus", new SizeF2(932.6f, 1369.13f));
        mediaSizes.addItem("psk:OtherMetricItalianEnvelope", new SizeF2(311.81f, 651.97f));
    }

    /**
     * Scans every entry in the dictionary's iteration order and returns the key of the first entry
     * that areEqualWithin accepts. The argument is passed straight to areEqualWithin, so any null
     * handling is decided there.
     */
    public static String findMediaSizeName(SizeF2 size) {
        Iterator<KeyValuePair<String, SizeF2>> iterator = mediaSizes.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, SizeF2> ms = iterator.next();
                // The first acceptable entry wins, even if a later entry is closer to the size.
                if (ArgumentGuard.areEqualWithin(ms.getValue(), size, tolerance)) {
                    return ms.getKey();
                }
            }
            // This is the name returned when no table entry is within tolerance of the size.
            return "psk:CustomMediaSize";
        } finally {
            // Runs on both returns. It releases the iterator only when it implements IDisposable,
            // because a plain Iterator has no dispose.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
