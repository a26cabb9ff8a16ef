package com.belvovio.editor.internal.c.a.pd.internal.pdfextractor;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Options for PDF images extraction
 * 
 */
public final class ImageExtractionOptions extends ExtractionOptionsBase {

	private static final String NAME = "Image Extraction";

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * Defines which mode to use to extract images from the pdf document
	 */
	public static final class ImageExtractionMode extends EnumBase
	{
		private ImageExtractionMode() {
		}

		/**
		 * NONE is the only value registered for this mode.
		 */
		public final static int NONE = 0;

		static
		{
			register(new EnumBase.EnumRegistration(ImageExtractionMode.class, Integer.class)
					{
						{
							addValue("None", NONE);
						}
					});
		}
	}

	/**
	 * Gets mode of image extraction
	 */
	public final int getMode()
	{
		// Always 0, ImageExtractionMode.NONE. PdfExtractionProcessor does not read this value.
		return 0;
	}
}
