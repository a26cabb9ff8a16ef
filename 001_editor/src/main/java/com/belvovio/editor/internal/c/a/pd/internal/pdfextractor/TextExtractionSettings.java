package com.belvovio.editor.internal.c.a.pd.internal.pdfextractor;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents settings for text extraction
 * 
 */
public final class TextExtractionSettings extends ExtractionOptionsBase {

	/**
	 * Holds one of the TextExtractionMode values. Neither constructor checks the range 0 to 2.
	 */
	private int mode;

	private static final String NAME = "Text Extraction";

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * Initializes a new instance of the TextExtractionSettings class with the mode specified
	 */
	public TextExtractionSettings(int mode) {
		// PdfExtractionProcessor.process accepts only TextExtractionSettingsLegacy for text, so
		// options of this type end in its exception.
		this.mode = mode;
	}

	/**
	 * Initializes a new instance of the TextExtractionSettings class with the default mode
	 */
	public TextExtractionSettings() {
		// The default is RAW, value 1.
		mode = TextExtractionMode.RAW;
	}

	/**
	 * Defines which mode to use to extract text from the pdf document
	 */
	public static final class TextExtractionMode extends EnumBase
	{
		private TextExtractionMode() {
		}

		public final static int PURE = 0;

		public final static int RAW = 1;

		public final static int PLAIN = 2;

		static
		{
			register(new EnumBase.EnumRegistration(TextExtractionMode.class, Integer.class)
					{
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
	public final int getMode()
	{
		return mode;
	}
}
