/*
 * Renders a page into a bitmap and maps numeric style codes to short string values. renderToImage
 * sizes the bitmap from the page size and the option resolutions, reports the pixel size back, and
 * draws through a graphics context that it flushes and releases at the end. The other methods are
 * plain switches in which several codes share a result and unknown codes fall back to a default.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.bytestreams.imaging.ImageFactory;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.GraphicsContext2;
import com.belvovio.editor.internal.c.a.c.Color;

class StyleValueMapper
{
	/**
	 * One shared Style instance, created when the class loads.
	 */
	static final Style defaultStyle = new CellsFactory().createStyle();

	static void renderToImage(RenderContext3 context, com.belvovio.editor.internal.shapes.port.system.io.Stream stream, PageRenderer2 renderer,  ImageOrPrintOptions options, int[] resolution) throws Exception {
		// Each axis is ceil(page size × resolution) + 1 pixels; a width of 8.5 at 96 gives 817.
		// The real bitmap size goes into resolution[0] and [1], so the caller must pass at least
		// two slots.
		Bitmap2 bmp = ImageFactory
				.createBitmap((int) Math.ceil(context.pageWidth * options.getHorizontalResolution()) + 1, (int) Math.ceil(context.pageHeight * options.getVerticalResolution()) + 1, options.getPixelFormat());

		resolution[0] = bmp.getSize().getWidth();
		resolution[1] = bmp.getSize().getHeight();

		GraphicsContext2 gctx = GraphicsContext2.fromImage(bmp);
		gctx.setUnitIndex(2);

		gctx.setColor(Color.getWhite());

		renderer.drawShape(context, gctx);
		renderer.begin();

		bmp.complete();

		Object g = null;
		gctx.flush();
		gctx.release();
	}

	static String getEmphasisTag(int styleMode) {
		// Only 528 and 1802 have a tag; any other code yields an empty string.
		switch (styleMode) {
			case 528:
				return "b";
			case 1802:
				return "ctr";
		}
		return "";
	}

	static String getAlignmentValue(int key) {
		// 1802 maps to "ctr" here as in getEmphasisTag; 257 and every unknown key give "l".
		switch (key) {
			case 257:
				return "l";
			case 259:
				return "r";
			case 1802:
				return "ctr";
			default:
				return "l";
		}
	}

	static String getCompoundType(int compoundType) {
		// Codes 1 and 3 give "sng", 2 and 4 give "dbl", and anything else gives "sng".
		switch (compoundType) {
			case 1:
				return "sng";
			case 2:
				return "dbl";
			case 3:
				return "sng";
			case 4:
				return "dbl";
			default:
				return "sng";
		}
	}

	static String getStrikeType(int mode) {
		// Only 0 gives the single strike; every other value, negatives included, gives the double
		// strike.
		switch (mode) {
			case 0:
				return "sngStrike";
			default:
				return "dblStrike";
		}
	}

	static String getBorderWidth(int key) {
		// Codes 2, 8, 10 and 12 share one width and 5 has its own; all others give "12700".
		switch (key) {
			case 2:
				return "28575";
			case 5:
				return "38100";
			case 8:
				return "28575";
			case 10:
				return "28575";
			case 12:
				return "28575";
			default:
				return "12700";
		}
	}

	static String getBorderSide(int key) {
		// Keys are single bits from 1 to 32; a combined value such as 3 matches no case and gives
		// an empty string.
		switch (key) {
			case 1:
				return "a:lnL";
			case 2:
				return "a:lnR";
			case 4:
				return "a:lnT";
			case 8:
				return "a:lnB";
			case 16:
				return "a:lnTlToBr";
			case 32:
				return "a:lnBlToTr";
			default:
				return "";
		}
	}

	static String getDashType(int key) {
		// Unknown keys, 6 among them, give an empty string.
		switch (key) {
			case 1:
			case 2:
			case 5:
				return "solid";
			case 3:
			case 8:
				return "sysDash";
			case 4:
				return "sysDot";
			case 7:
				return "sysDot";
			case 9:
			case 10:
				return "sysDashDot";
			case 11:
			case 12:
				return "sysDashDotDot";
			case 13:
				return "lgDash";
			default:
				return "";
		}
	}
}
