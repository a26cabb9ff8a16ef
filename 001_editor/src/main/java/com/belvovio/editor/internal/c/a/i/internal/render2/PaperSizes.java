/*
 * Maps a page size to a print-schema media name by searching a fixed table of named sizes for one
 * within a 2 mm tolerance. The static block fills the table once, findPaperSizeName scans it in
 * the order Hashtable2 yields entries and returns the first key whose size StreamUtil2.nearlyEqual
 * accepts, and any size with no match gets the custom-media name. Sizes are stored in points,
 * width first, mostly portrait, so a caller passing a landscape size gets whatever nearlyEqual
 * makes of the swapped values.
 */
package com.belvovio.editor.internal.c.a.i.internal.render2;

import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public final class PaperSizes {

	/**
	 * Keys are the returned names with their "psk:" prefix; values are SizeF2 sizes in points.
	 */
	private static final Hashtable2 PAPER_SIZES = new Hashtable2();

	/**
	 * Tolerance is 2 mm in points; with 72 points per inch that is about 5.67.
	 */
	private static final double TOLERANCE = UnitConverter.mmToPoints(2.0);
	static {
		// The ISO A, B and C rows are metric sizes rounded to points; ISOA4 210 x 297 mm gives
		// about 595.28 x 841.89, stored here as 595.25 x 841.85, well within the tolerance.
		PAPER_SIZES.addItem("psk:ISOA3", new SizeF2(841.85F, 1190.55F));
		PAPER_SIZES.addItem("psk:ISOA4", new SizeF2(595.25F, 841.85F));
		PAPER_SIZES.addItem("psk:ISOA5", new SizeF2(419.5F, 595.25F));
		// ISOB4 and ISOB4Envelope further down differ by at most 0.03 points, so both can match
		// the same size and the first one the scan reaches wins.
		PAPER_SIZES.addItem("psk:ISOB4", new SizeF2(708.65F, 1000.6F));
		PAPER_SIZES.addItem("psk:ISOB5Envelope", new SizeF2(498.85F, 708.65F));
		// PRC5Envelope and ISODLEnvelope differ only by hundredths of a point, so the name
		// returned for either depends on scan order.
		PAPER_SIZES.addItem("psk:PRC5Envelope", new SizeF2(311.8F, 623.6F));
		PAPER_SIZES.addItem("psk:NorthAmericaExecutive", new SizeF2(522.0F, 756.0F));
		PAPER_SIZES.addItem("psk:OtherMetricFolio", new SizeF2(576.0F, 936.0F));
		PAPER_SIZES.addItem("psk:NorthAmerica11x17", new SizeF2(792.0F, 1224.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaLegal", new SizeF2(612.0F, 1008.0F));
		// North American rows are whole inches times 72, for example 612 x 792 is 8.5 x 11 inches.
		PAPER_SIZES.addItem("psk:NorthAmericaLetter", new SizeF2(612.0F, 792.0F));
		PAPER_SIZES.addItem("psk:NorthAmerica10x14", new SizeF2(720.0F, 1008.0F));
		PAPER_SIZES.addItem("psk:NorthAmerica8x10", new SizeF2(576.0F, 720.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaStatement", new SizeF2(396.0F, 612.0F));
		PAPER_SIZES.addItem("psk:ISODLEnvelope", new SizeF2(311.81F, 623.62F));
		PAPER_SIZES.addItem("psk:ISOA5Extra", new SizeF2(493.23F, 666.14F));
		PAPER_SIZES.addItem("psk:ISOB10", new SizeF2(87.87F, 124.72F));
		PAPER_SIZES.addItem("psk:ISOB9", new SizeF2(124.72F, 175.75F));
		PAPER_SIZES.addItem("psk:ISOB8", new SizeF2(175.75F, 249.45F));
		PAPER_SIZES.addItem("psk:ISOA10", new SizeF2(73.7F, 104.88F));
		PAPER_SIZES.addItem("psk:ISOA9", new SizeF2(104.88F, 147.4F));
		PAPER_SIZES.addItem("psk:ISOB7", new SizeF2(249.45F, 354.33F));
		PAPER_SIZES.addItem("psk:ISOB1", new SizeF2(2004.09F, 2834.65F));
		PAPER_SIZES.addItem("psk:ISOB0", new SizeF2(2834.65F, 4008.19F));
		PAPER_SIZES.addItem("psk:ISOB3", new SizeF2(1000.63F, 1417.32F));
		PAPER_SIZES.addItem("psk:ISOB2", new SizeF2(1417.32F, 2004.09F));
		PAPER_SIZES.addItem("psk:ISOA6", new SizeF2(297.64F, 419.53F));
		PAPER_SIZES.addItem("psk:ISOA1", new SizeF2(1683.78F, 2383.94F));
		PAPER_SIZES.addItem("psk:ISOA0", new SizeF2(2383.94F, 3370.39F));
		PAPER_SIZES.addItem("psk:ISOA2", new SizeF2(1190.55F, 1683.78F));
		PAPER_SIZES.addItem("psk:ISOA4Extra", new SizeF2(667.56F, 913.61F));
		PAPER_SIZES.addItem("psk:ISOC7", new SizeF2(229.61F, 323.15F));
		PAPER_SIZES.addItem("psk:ISOC6", new SizeF2(323.15F, 459.21F));
		PAPER_SIZES.addItem("psk:ISOA8", new SizeF2(147.4F, 209.76F));
		PAPER_SIZES.addItem("psk:ISOA7", new SizeF2(209.76F, 297.64F));
		PAPER_SIZES.addItem("psk:ISOB5Extra", new SizeF2(569.76F, 782.36F));
		PAPER_SIZES.addItem("psk:ISOB4Envelope", new SizeF2(708.66F, 1000.63F));
		PAPER_SIZES.addItem("psk:ISOA3Extra", new SizeF2(912.76F, 1261.42F));
		PAPER_SIZES.addItem("psk:ISOC6C5Envelope", new SizeF2(323.15F, 649.13F));
		PAPER_SIZES.addItem("psk:ISOSRA3", new SizeF2(907.09F, 1275.59F));
		PAPER_SIZES.addItem("psk:ISOC10", new SizeF2(79.37F, 113.39F));
		PAPER_SIZES.addItem("psk:ISOC9", new SizeF2(113.39F, 161.57F));
		PAPER_SIZES.addItem("psk:ISOC8", new SizeF2(161.57F, 229.61F));
		PAPER_SIZES.addItem("psk:ISOC5", new SizeF2(459.21F, 649.13F));
		PAPER_SIZES.addItem("psk:ISOC4", new SizeF2(649.13F, 918.43F));
		PAPER_SIZES.addItem("psk:ISOC1", new SizeF2(1836.85F, 2599.37F));
		PAPER_SIZES.addItem("psk:ISOC0", new SizeF2(2599.37F, 3676.54F));
		PAPER_SIZES.addItem("psk:ISOC3", new SizeF2(918.43F, 1298.27F));
		PAPER_SIZES.addItem("psk:ISOC2", new SizeF2(1298.27F, 1836.85F));
		PAPER_SIZES.addItem("psk:NorthAmericaNumber14Envelope", new SizeF2(360.0F, 828.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaSuperB", new SizeF2(864.57F, 1380.47F));
		PAPER_SIZES.addItem("psk:NorthAmericaLetterExtra", new SizeF2(684.0F, 864.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaDSheet", new SizeF2(1584.0F, 2448.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaNumber12Envelope", new SizeF2(342.0F, 792.0F));
		PAPER_SIZES.addItem("psk:NorthAmerica4x6", new SizeF2(288.0F, 432.0F));
		PAPER_SIZES.addItem("psk:NorthAmerica4x8", new SizeF2(288.0F, 576.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaMonarchEnvelope", new SizeF2(279.0F, 504.0F));
		PAPER_SIZES.addItem("psk:NorthAmerica10x11", new SizeF2(720.0F, 792.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaPersonalEnvelope", new SizeF2(261.0F, 468.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaQuarto", new SizeF2(609.45F, 779.53F));
		PAPER_SIZES.addItem("psk:NorthAmericaNumber10Envelope", new SizeF2(297.0F, 684.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaNumber11Envelope", new SizeF2(324.0F, 747.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaCSheet", new SizeF2(1224.0F, 1584.0F));
		PAPER_SIZES.addItem("psk:NorthAmerica9x11", new SizeF2(648.0F, 792.0F));
		PAPER_SIZES.addItem("psk:NorthAmerica10x12", new SizeF2(720.0F, 864.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaGermanStandardFanfold", new SizeF2(612.0F, 864.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaArchitectureDSheet", new SizeF2(1728.0F, 2592.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaSuperA", new SizeF2(643.46F, 1009.13F));
		PAPER_SIZES.addItem("psk:NorthAmericaArchitectureASheet", new SizeF2(648.0F, 864.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaNumber9Envelope", new SizeF2(279.0F, 639.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaTabloidExtra", new SizeF2(841.68F, 1296.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaLetterPlus", new SizeF2(612.0F, 913.68F));
		PAPER_SIZES.addItem("psk:NorthAmerica14x17", new SizeF2(1008.0F, 1224.0F));
		PAPER_SIZES.addItem("psk:NorthAmerica5x7", new SizeF2(360.0F, 504.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaArchitectureBSheet", new SizeF2(864.0F, 1296.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaArchitectureCSheet", new SizeF2(1296.0F, 1728.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaGermanLegalFanfold", new SizeF2(612.0F, 936.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaArchitectureESheet", new SizeF2(2592.0F, 3456.0F));
		PAPER_SIZES.addItem("psk:NorthAmericaESheet", new SizeF2(2448.0F, 3168.0F));
		PAPER_SIZES.addItem("psk:PRC2Envelope", new SizeF2(289.13F, 498.9F));
		PAPER_SIZES.addItem("psk:PRC7Envelope", new SizeF2(453.54F, 651.97F));
		PAPER_SIZES.addItem("psk:PRC8Envelope", new SizeF2(340.16F, 875.91F));
		PAPER_SIZES.addItem("psk:PRC6Envelope", new SizeF2(340.16F, 651.97F));
		PAPER_SIZES.addItem("psk:PRC4Envelope", new SizeF2(311.81F, 589.61F));
		PAPER_SIZES.addItem("psk:PRC1Envelope", new SizeF2(289.13F, 467.72F));
		PAPER_SIZES.addItem("psk:PRC16K", new SizeF2(413.86F, 609.45F));
		PAPER_SIZES.addItem("psk:PRC32KBig", new SizeF2(274.96F, 428.03F));
		// PRC32K repeats PRC32KBig exactly, so only one of the two names can ever be found for
		// that size.
		PAPER_SIZES.addItem("psk:PRC32K", new SizeF2(274.96F, 428.03F));
		PAPER_SIZES.addItem("psk:PRC3Envelope", new SizeF2(354.33F, 498.9F));
		PAPER_SIZES.addItem("psk:JapanLPhoto", new SizeF2(252.28F, 360.0F));
		PAPER_SIZES.addItem("psk:JapanYou3Envelope", new SizeF2(277.8F, 419.53F));
		// JapanHagakiPostcard and JapanYou3Envelope share a height and differ by 5.66 points in
		// width, just under the tolerance, so a size near either may be reported as the other.
		PAPER_SIZES.addItem("psk:JapanHagakiPostcard", new SizeF2(283.46F, 419.53F));
		// Unlike almost every other row this one is stored landscape, width larger than height, so
		// only a landscape size can match it here.
		PAPER_SIZES.addItem("psk:JapanDoubleHagakiPostcard", new SizeF2(566.93F, 419.53F));
		PAPER_SIZES.addItem("psk:JapanYou1Envelope", new SizeF2(340.16F, 498.9F));
		PAPER_SIZES.addItem("psk:JapanQuadrupleHagakiPostcard", new SizeF2(566.93F, 839.06F));
		PAPER_SIZES.addItem("psk:Japan2LPhoto", new SizeF2(360.0F, 504.57F));
		PAPER_SIZES.addItem("psk:JapanYou4Envelope", new SizeF2(297.64F, 666.14F));
		PAPER_SIZES.addItem("psk:JapanKaku2Envelope", new SizeF2(680.31F, 941.1F));
		PAPER_SIZES.addItem("psk:JapanChou4Envelope", new SizeF2(255.12F, 581.1F));
		PAPER_SIZES.addItem("psk:JapanKaku3Envelope", new SizeF2(612.28F, 785.2F));
		PAPER_SIZES.addItem("psk:JapanChou3Envelope", new SizeF2(340.16F, 666.14F));
		PAPER_SIZES.addItem("psk:JapanYou6Envelope", new SizeF2(277.8F, 538.58F));
		PAPER_SIZES.addItem("psk:JISB10", new SizeF2(90.71F, 127.56F));
		PAPER_SIZES.addItem("psk:JISB8", new SizeF2(181.42F, 257.95F));
		PAPER_SIZES.addItem("psk:JISB9", new SizeF2(127.56F, 181.42F));
		PAPER_SIZES.addItem("psk:JISB2", new SizeF2(1459.84F, 2063.62F));
		PAPER_SIZES.addItem("psk:JISB3", new SizeF2(1031.81F, 1459.84F));
		PAPER_SIZES.addItem("psk:JISB0", new SizeF2(2919.69F, 4127.24F));
		PAPER_SIZES.addItem("psk:JISB1", new SizeF2(2063.62F, 2919.69F));
		PAPER_SIZES.addItem("psk:JISB6", new SizeF2(362.83F, 515.91F));
		PAPER_SIZES.addItem("psk:JISB7", new SizeF2(257.95F, 362.83F));
		PAPER_SIZES.addItem("psk:JISB4", new SizeF2(728.5F, 1031.81F));
		PAPER_SIZES.addItem("psk:JISB5", new SizeF2(515.91F, 728.5F));
		PAPER_SIZES.addItem("psk:BusinessCard", new SizeF2(155.91F, 257.95F));
		PAPER_SIZES.addItem("psk:OtherMetricA4Plus", new SizeF2(595.28F, 935.43F));
		PAPER_SIZES.addItem("psk:CreditCard", new SizeF2(153.07F, 243.78F));
		// A square size, so orientation makes no difference for this entry.
		PAPER_SIZES.addItem("psk:OtherMetricInviteEnvelope", new SizeF2(623.62F, 623.62F));
		PAPER_SIZES.addItem("psk:OtherMetricA3Plus", new SizeF2(932.6F, 1369.13F));
		// The last row; adding a row whose size lies within the tolerance of an existing one makes
		// the result depend on scan order.
		PAPER_SIZES.addItem("psk:OtherMetricItalianEnvelope", new SizeF2(311.81F, 651.97F));
	}

	/**
	 * Returns on the first match, so for overlapping rows the scan order decides the name; the
	 * given size is compared as passed, without swapping width and height here.
	 */
	public static String findPaperSizeName(SizeF2 size) {
		for (AttributeEntry attributeEntry : (Iterable<AttributeEntry>) PAPER_SIZES) {
			Object object = attributeEntry.getValue();
			if (StreamUtil2.nearlyEqual(((SizeF2) object).copy().copy(), size.copy(), TOLERANCE)) {
				return ((String) attributeEntry.getKey());
			}
		}
		// Returned for any size no row matches, including one the table holds only in the other
		// orientation.
		return "psk:CustomMediaSize";
	}

	private PaperSizes() {
	}
}
