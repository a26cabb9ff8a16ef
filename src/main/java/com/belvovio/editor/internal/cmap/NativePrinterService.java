package com.belvovio.editor.internal.cmap;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.PrinterResolution;

/**
 * Font measurements on the default printer. Lengths are in printer device units: the printer's
 * default vertical resolution (96 dpi when it reports none) sets the scale, and the fonts are
 * measured at that scale. Font styles use the low bits 1 (bold) and 2 (italic); the pitch and
 * family byte is what loadFontPitchAndFamily gives for the font.
 */
public final class NativePrinterService {
	// Windows LOGFONT pitch values, the low bits of the pitch and family byte
	private static final byte FIXED_PITCH = 1;
	private static final byte VARIABLE_PITCH = 2;

	private final PrintService printer;
	private final int dpiY;
	private final FontRenderContext renderContext = new FontRenderContext(null, true, true);

	public NativePrinterService() {
		this.printer = PrintServiceLookup.lookupDefaultPrintService();
		PrinterResolution resolution = this.printer == null ? null
				: (PrinterResolution) this.printer.getDefaultAttributeValue(PrinterResolution.class);
		this.dpiY = resolution != null ? resolution.getFeedResolution(PrinterResolution.DPI) : 96;
	}

	/**
	 * True when the system has a default printer.
	 */
	public boolean isServiceAvailable() {
		return this.printer != null;
	}

	public int getDpiY() {
		return this.dpiY;
	}

	/**
	 * Ascent, descent and line spacing (ascent + descent + leading), in that order.
	 */
	public double[] getPrinterFontMetrics(String fontName, float fontSize, int fontStyle, byte pitchAndFamily, boolean kerning) {
		LineMetrics metrics = createFont(fontName, fontSize, fontStyle, kerning).getLineMetrics("Xg", this.renderContext);
		return new double[] { metrics.getAscent(), metrics.getDescent(),
				metrics.getAscent() + metrics.getDescent() + metrics.getLeading() };
	}

	/**
	 * The advance width of the code point, rounded to whole device units.
	 */
	public int getCharWidthPoints(int ch, String fontName, float fontSize, int fontStyle, byte pitchAndFamily, boolean kerning) {
		return measure(createFont(fontName, fontSize, fontStyle, kerning), ch);
	}

	/**
	 * The advance widths of the code points, one for each, in the same order.
	 */
	public int[] getCharWidthsPoints(int[] chars, String fontName, float fontSize, int fontStyle, byte pitchAndFamily, boolean kerning) {
		Font font = createFont(fontName, fontSize, fontStyle, kerning);
		int[] widths = new int[chars.length];
		for (int i = 0; i < chars.length; i++) {
			widths[i] = measure(font, chars[i]);
		}
		return widths;
	}

	/**
	 * The installed font families, each with its pitch (fixed when 'i' and 'W' have the same
	 * advance); the family bits stay 0 (don't care), since the fonts do not report them.
	 */
	public Map<String, Byte> loadFontPitchAndFamily() {
		if (this.printer == null) {
			return Collections.emptyMap();
		}
		Map<String, Byte> result = new HashMap<String, Byte>();
		for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
			Font font = new Font(family, Font.PLAIN, 12);
			boolean fixed = measure(font, 'i') == measure(font, 'W');
			result.put(family, fixed ? FIXED_PITCH : VARIABLE_PITCH);
		}
		return result;
	}

	private Font createFont(String fontName, float fontSize, int fontStyle, boolean kerning) {
		Font font = new Font(fontName, fontStyle & (Font.BOLD | Font.ITALIC), 1).deriveFont(fontSize * this.dpiY / 72f);
		if (kerning) {
			font = font.deriveFont(Collections.singletonMap(TextAttribute.KERNING, TextAttribute.KERNING_ON));
		}
		return font;
	}

	private int measure(Font font, int ch) {
		return (int) Math.round(font.getStringBounds(new String(Character.toChars(ch)), this.renderContext).getWidth());
	}
}
