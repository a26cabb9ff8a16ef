package com.belvovio.editor.internal.c.a.pd.internal.pdfextractor;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents settings for text extraction
 * 
 */
public final class TextExtractionSettingsLegacy extends ExtractionOptionsBase {

	/**
	 * Passed unchanged into TextExtractionOptions by PdfExtractionProcessor. It is expected to be
	 * a LegacyTextExtractionMode value, which nothing here checks.
	 */
	private int mode;

	private static final String NAME = "Text Extraction";

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * Initializes a new instance of the TextExtractionSettingsLegacy class with the mode specified
	 */
	public TextExtractionSettingsLegacy(int mode) {
		this.mode = mode;
	}

	/**
	 * Initializes a new instance of the TextExtractionSettingsLegacy class with the default mode
	 */
	public TextExtractionSettingsLegacy() {
		// The default is RAW, value 1, the same as in TextExtractionSettings.
		mode = LegacyTextExtractionMode.RAW;
	}

	/**
	 * Defines which mode to use to extract text from the pdf document
	 */
	public static final class LegacyTextExtractionMode extends EnumBase {
		private LegacyTextExtractionMode() {
		}

		public static final int PURE = 0;

		public static final int RAW = 1;

		public static final int PLAIN = 2;

		static {
			// Maps PURE, RAW and PLAIN (0 to 2) to display names for EnumBase conversions.
			register(new EnumBase.EnumRegistration(LegacyTextExtractionMode.class, Integer.class) {
				{
					addValue("Pure", PURE);
					addValue("Raw", RAW);
					addValue("Plain", PLAIN);
				}
			});
		}
	}

	/**
	 * Gets the text extraction mode
	 */
	public final int getMode() {
		return mode;
	}
}
