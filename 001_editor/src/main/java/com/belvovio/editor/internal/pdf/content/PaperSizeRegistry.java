/*
 * Maps print schema media size keywords to page dimensions and turns an arbitrary page size back
 * into a keyword. The static initializer fills the table once. findSizeName then scans it,
 * comparing each stored size with the input through NumberHelper.sizesAlmostEqual and a fixed
 * tolerance, and falls back to the custom media keyword when nothing is close enough. Several
 * keywords share identical or nearly identical dimensions, so the keyword returned for such a size
 * depends on which entry the scan reaches first.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.graphics.SizeF2;
import java.util.HashMap;

public class PaperSizeRegistry {
	/**
	 * Keyed by keyword string, with SizeF2 values in points, the same unit as the tolerance. It is
	 * declared before the static block, so it already exists when that block runs, because static
	 * initializers execute in textual order.
	 */
	private static final HashMap sizesByName = new HashMap();
	/**
	 * Computed once at class initialization by converting 2.0 into points; it is the allowed
	 * deviation passed to sizesAlmostEqual in every comparison.
	 */
	private static final double tolerance = UnitConverter.toPoints(2.0);

	// Returns the print schema keyword of the first registered size that matches within the tolerance.
	public static String findSizeName(SizeF2 size) {
		// HashMap iteration order is not the order of the put calls below, so "first" means first
		// in the map's hash order. For input 612 x 792, which equals both NorthAmericaLetter and
		// NorthAmericaNote, either keyword may come back, and the choice can shift if entries are
		// added.
		for (Object key : sizesByName.keySet()) {
			// The cast holds because the static block stores only SizeF2 values.
			SizeF2 sz = (SizeF2) sizesByName.get(key);
			if (NumberHelper.sizesAlmostEqual(sz, size, tolerance))
				return (String) key;
		}
		// Reached when no entry is within tolerance, such as a size far from every listed page, so
		// the caller always gets a non-null keyword.
		return "psk:CustomMediaSize";
	}
	static {
		// Dimensions are width then height in points, 1/72 inch; ISO A3 at 297 x 420 mm works out
		// to about 841.9 x 1190.6.
		sizesByName.put("psk:ISOA3", new SizeF2(841.85f, 1190.55f));
		sizesByName.put("psk:ISOA4", new SizeF2(595.25f, 841.85f));
		sizesByName.put("psk:ISOA5", new SizeF2(419.5f, 595.25f));
		sizesByName.put("psk:ISOB4", new SizeF2(708.65f, 1000.6f));
		sizesByName.put("psk:ISOB5Envelope", new SizeF2(498.85f, 708.65f));
		sizesByName.put("psk:PRC5Envelope", new SizeF2(311.8f, 623.6f));
		// Inch-based sizes come out as whole points: Executive is 7.25 x 10.5 inches, and 7.25 x
		// 72 = 522 while 10.5 x 72 = 756.
		sizesByName.put("psk:NorthAmericaExecutive", new SizeF2(522f, 756f));
		sizesByName.put("psk:OtherMetricFolio", new SizeF2(576f, 936f));
		// NorthAmerica11x17 and NorthAmericaTabloid further down are both 792 x 1224, so a tabloid
		// page may be reported under either keyword.
		sizesByName.put("psk:NorthAmerica11x17", new SizeF2(792f, 1224f));
		sizesByName.put("psk:NorthAmericaLegal", new SizeF2(612f, 1008f));
		sizesByName.put("psk:NorthAmericaLetter", new SizeF2(612f, 792f));
		sizesByName.put("psk:NorthAmerica10x14", new SizeF2(720f, 1008f));
		sizesByName.put("psk:NorthAmerica8x10", new SizeF2(576f, 720f));
		sizesByName.put("psk:NorthAmericaStatement", new SizeF2(396f, 612f));
		sizesByName.put("psk:NorthAmericaTabloid", new SizeF2(792f, 1224f));
		// ISODLEnvelope differs from PRC5Envelope above by only 0.01 and 0.02 points, so unless
		// the tolerance is smaller than that, both match the same input.
		sizesByName.put("psk:ISODLEnvelope", new SizeF2(311.81f, 623.62f));
		sizesByName.put("psk:ISOA5Extra", new SizeF2(493.23f, 666.14f));
		sizesByName.put("psk:ISOB10", new SizeF2(87.87f, 124.72f));
		sizesByName.put("psk:ISOB9", new SizeF2(124.72f, 175.75f));
		sizesByName.put("psk:ISOB8", new SizeF2(175.75f, 249.45f));
		sizesByName.put("psk:ISOA10", new SizeF2(73.7f, 104.88f));
		sizesByName.put("psk:ISOA9", new SizeF2(104.88f, 147.4f));
		sizesByName.put("psk:ISOB7", new SizeF2(249.45f, 354.33f));
		sizesByName.put("psk:ISOB1", new SizeF2(2004.09f, 2834.65f));
		sizesByName.put("psk:ISOB0", new SizeF2(2834.65f, 4008.19f));
		sizesByName.put("psk:ISOB3", new SizeF2(1000.63f, 1417.32f));
		sizesByName.put("psk:ISOB2", new SizeF2(1417.32f, 2004.09f));
		sizesByName.put("psk:ISOA6", new SizeF2(297.64f, 419.53f));
		sizesByName.put("psk:ISOA1", new SizeF2(1683.78f, 2383.94f));
		sizesByName.put("psk:ISOA0", new SizeF2(2383.94f, 3370.39f));
		sizesByName.put("psk:ISOA2", new SizeF2(1190.55f, 1683.78f));
		sizesByName.put("psk:ISOA4Extra", new SizeF2(667.56f, 913.61f));
		sizesByName.put("psk:ISOC7", new SizeF2(229.61f, 323.15f));
		sizesByName.put("psk:ISOC6", new SizeF2(323.15f, 459.21f));
		sizesByName.put("psk:ISOA8", new SizeF2(147.4f, 209.76f));
		sizesByName.put("psk:ISOA7", new SizeF2(209.76f, 297.64f));
		sizesByName.put("psk:ISOB5Extra", new SizeF2(569.76f, 782.36f));
		// ISOB4Envelope is within 0.01 and 0.03 points of ISOB4 above, so the two compete just as
		// the identical pairs do.
		sizesByName.put("psk:ISOB4Envelope", new SizeF2(708.66f, 1000.63f));
		sizesByName.put("psk:ISOA3Extra", new SizeF2(912.76f, 1261.42f));
		// ISOC6Envelope repeats ISOC6, and JapanYou2Envelope later repeats it again. The same
		// happens for ISOC5, ISOC4 and ISOC3 with their Envelope keywords, and for ISOC4 and ISOC3
		// with PRC9Envelope and PRC10Envelope.
		sizesByName.put("psk:ISOC6Envelope", new SizeF2(323.15f, 459.21f));
		sizesByName.put("psk:ISOC6C5Envelope", new SizeF2(323.15f, 649.13f));
		sizesByName.put("psk:ISOC4Envelope", new SizeF2(649.13f, 918.43f));
		sizesByName.put("psk:ISOC5Envelope", new SizeF2(459.21f, 649.13f));
		sizesByName.put("psk:ISOSRA3", new SizeF2(907.09f, 1275.59f));
		sizesByName.put("psk:ISOC3Envelope", new SizeF2(918.43f, 1298.27f));
		sizesByName.put("psk:ISOC10", new SizeF2(79.37f, 113.39f));
		sizesByName.put("psk:ISOC9", new SizeF2(113.39f, 161.57f));
		sizesByName.put("psk:ISOC8", new SizeF2(161.57f, 229.61f));
		sizesByName.put("psk:ISOC5", new SizeF2(459.21f, 649.13f));
		sizesByName.put("psk:ISOC4", new SizeF2(649.13f, 918.43f));
		sizesByName.put("psk:ISOC1", new SizeF2(1836.85f, 2599.37f));
		sizesByName.put("psk:ISOC0", new SizeF2(2599.37f, 3676.54f));
		sizesByName.put("psk:ISOC3", new SizeF2(918.43f, 1298.27f));
		sizesByName.put("psk:ISOC2", new SizeF2(1298.27f, 1836.85f));
		sizesByName.put("psk:NorthAmericaNumber14Envelope", new SizeF2(360f, 828f));
		sizesByName.put("psk:NorthAmericaSuperB", new SizeF2(864.57f, 1380.47f));
		sizesByName.put("psk:NorthAmericaLetterExtra", new SizeF2(684f, 864f));
		sizesByName.put("psk:NorthAmericaDSheet", new SizeF2(1584f, 2448f));
		sizesByName.put("psk:NorthAmericaNumber12Envelope", new SizeF2(342f, 792f));
		sizesByName.put("psk:NorthAmerica4x6", new SizeF2(288f, 432f));
		sizesByName.put("psk:NorthAmerica4x8", new SizeF2(288f, 576f));
		sizesByName.put("psk:NorthAmericaMonarchEnvelope", new SizeF2(279f, 504f));
		sizesByName.put("psk:NorthAmerica10x11", new SizeF2(720f, 792f));
		sizesByName.put("psk:NorthAmericaPersonalEnvelope", new SizeF2(261f, 468f));
		sizesByName.put("psk:NorthAmericaQuarto", new SizeF2(609.45f, 779.53f));
		sizesByName.put("psk:NorthAmericaNumber10Envelope", new SizeF2(297f, 684f));
		sizesByName.put("psk:NorthAmericaNumber11Envelope", new SizeF2(324f, 747f));
		sizesByName.put("psk:NorthAmericaCSheet", new SizeF2(1224f, 1584f));
		sizesByName.put("psk:NorthAmerica9x11", new SizeF2(648f, 792f));
		sizesByName.put("psk:NorthAmerica10x12", new SizeF2(720f, 864f));
		sizesByName.put("psk:NorthAmericaGermanStandardFanfold", new SizeF2(612f, 864f));
		sizesByName.put("psk:NorthAmericaArchitectureDSheet", new SizeF2(1728f, 2592f));
		sizesByName.put("psk:NorthAmericaSuperA", new SizeF2(643.46f, 1009.13f));
		sizesByName.put("psk:NorthAmericaArchitectureASheet", new SizeF2(648f, 864f));
		sizesByName.put("psk:NorthAmericaNumber9Envelope", new SizeF2(279f, 639f));
		sizesByName.put("psk:NorthAmericaTabloidExtra", new SizeF2(841.68f, 1296f));
		sizesByName.put("psk:NorthAmericaLetterPlus", new SizeF2(612f, 913.68f));
		sizesByName.put("psk:NorthAmerica14x17", new SizeF2(1008f, 1224f));
		sizesByName.put("psk:NorthAmerica5x7", new SizeF2(360f, 504f));
		sizesByName.put("psk:NorthAmericaArchitectureBSheet", new SizeF2(864f, 1296f));
		sizesByName.put("psk:NorthAmericaArchitectureCSheet", new SizeF2(1296f, 1728f));
		sizesByName.put("psk:NorthAmericaNote", new SizeF2(612f, 792f));
		sizesByName.put("psk:NorthAmericaGermanLegalFanfold", new SizeF2(612f, 936f));
		sizesByName.put("psk:NorthAmericaArchitectureESheet", new SizeF2(2592f, 3456f));
		sizesByName.put("psk:NorthAmericaESheet", new SizeF2(2448f, 3168f));
		sizesByName.put("psk:PRC2Envelope", new SizeF2(289.13f, 498.9f));
		sizesByName.put("psk:PRC7Envelope", new SizeF2(453.54f, 651.97f));
		sizesByName.put("psk:PRC8Envelope", new SizeF2(340.16f, 875.91f));
		sizesByName.put("psk:PRC6Envelope", new SizeF2(340.16f, 651.97f));
		sizesByName.put("psk:PRC4Envelope", new SizeF2(311.81f, 589.61f));
		sizesByName.put("psk:PRC1Envelope", new SizeF2(289.13f, 467.72f));
		sizesByName.put("psk:PRC10Envelope", new SizeF2(918.43f, 1298.27f));
		sizesByName.put("psk:PRC16K", new SizeF2(413.86f, 609.45f));
		sizesByName.put("psk:PRC32KBig", new SizeF2(274.96f, 428.03f));
		sizesByName.put("psk:PRC9Envelope", new SizeF2(649.13f, 918.43f));
		// PRC32K matches PRC32KBig exactly, so neither is preferred over the other.
		sizesByName.put("psk:PRC32K", new SizeF2(274.96f, 428.03f));
		sizesByName.put("psk:PRC3Envelope", new SizeF2(354.33f, 498.9f));
		sizesByName.put("psk:JapanLPhoto", new SizeF2(252.28f, 360f));
		sizesByName.put("psk:JapanYou3Envelope", new SizeF2(277.8f, 419.53f));
		sizesByName.put("psk:JapanHagakiPostcard", new SizeF2(283.46f, 419.53f));
		// Stored wider than tall, unlike nearly every other entry; whether a portrait 419.53 x
		// 566.93 input still matches rests on how sizesAlmostEqual treats orientation.
		sizesByName.put("psk:JapanDoubleHagakiPostcard", new SizeF2(566.93f, 419.53f));
		sizesByName.put("psk:JapanYou1Envelope", new SizeF2(340.16f, 498.9f));
		sizesByName.put("psk:JapanYou2Envelope", new SizeF2(323.15f, 459.21f));
		sizesByName.put("psk:JapanQuadrupleHagakiPostcard", new SizeF2(566.93f, 839.06f));
		sizesByName.put("psk:Japan2LPhoto", new SizeF2(360f, 504.57f));
		sizesByName.put("psk:JapanYou4Envelope", new SizeF2(297.64f, 666.14f));
		sizesByName.put("psk:JapanKaku2Envelope", new SizeF2(680.31f, 941.1f));
		sizesByName.put("psk:JapanChou4Envelope", new SizeF2(255.12f, 581.1f));
		sizesByName.put("psk:JapanKaku3Envelope", new SizeF2(612.28f, 785.2f));
		sizesByName.put("psk:JapanChou3Envelope", new SizeF2(340.16f, 666.14f));
		sizesByName.put("psk:JapanYou6Envelope", new SizeF2(277.8f, 538.58f));
		sizesByName.put("psk:JISB10", new SizeF2(90.71f, 127.56f));
		sizesByName.put("psk:JISB8", new SizeF2(181.42f, 257.95f));
		sizesByName.put("psk:JISB9", new SizeF2(127.56f, 181.42f));
		sizesByName.put("psk:JISB2", new SizeF2(1459.84f, 2063.62f));
		sizesByName.put("psk:JISB3", new SizeF2(1031.81f, 1459.84f));
		sizesByName.put("psk:JISB0", new SizeF2(2919.69f, 4127.24f));
		sizesByName.put("psk:JISB1", new SizeF2(2063.62f, 2919.69f));
		sizesByName.put("psk:JISB6", new SizeF2(362.83f, 515.91f));
		sizesByName.put("psk:JISB7", new SizeF2(257.95f, 362.83f));
		sizesByName.put("psk:JISB4", new SizeF2(728.5f, 1031.81f));
		sizesByName.put("psk:JISB5", new SizeF2(515.91f, 728.5f));
		sizesByName.put("psk:BusinessCard", new SizeF2(155.91f, 257.95f));
		sizesByName.put("psk:OtherMetricA4Plus", new SizeF2(595.28f, 935.43f));
		sizesByName.put("psk:CreditCard", new SizeF2(153.07f, 243.78f));
		// A square entry, so its width and height are interchangeable in any comparison.
		sizesByName.put("psk:OtherMetricInviteEnvelope", new SizeF2(623.62f, 623.62f));
		sizesByName.put("psk:OtherMetricA3Plus", new SizeF2(932.6f, 1369.13f));
		// Any keyword added here needs its dimensions in the same points unit. A size that is
		// already present makes the lookup result for that size depend on hash order.
		sizesByName.put("psk:OtherMetricItalianEnvelope", new SizeF2(311.81f, 651.97f));
	}
}
