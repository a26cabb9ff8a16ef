package com.belvovio.editor.internal.c.a.c;

/**
 * The class enables rapid processing of spreadsheet files to convert them to PDF file format.
 *
*/
public class PdfConverter
{

    // cannot make instance
    private PdfConverter()
    {
	}

    /**
	 * Creates new instance of {@link Workbook}, loads the workbook from the input file and saves
	 * to the output file in PDF file format.
	 * @param inputPath The input file path.
	 * @param outputPath The output file path.
	 * @throws Exception 
	 */
	public static void process( final String inputPath, final String outputPath) throws Exception
	{
		// The path overload only wraps both paths in low-code options and delegates, so it goes
		// through the same format check and save choice as the other overload.
		LowCodeLoadOptions loadOptions = new LowCodeLoadOptions();
		loadOptions.setInputFile(inputPath);
		LowCodeSaveOptions saveOptions = new LowCodeSaveOptions();
		saveOptions.setOutputFile(outputPath);
		process(loadOptions, saveOptions);
	}

	/**
	 * Creates new instance of {@link Workbook}, loads the workbook using given load options and saves
	 * it using save options.
	 * @param loadOptions The load options.
	 * @param saveOptions The save options.
	 * @throws Exception 
	 */
	public static void process( final LowCodeLoadOptions loadOptions, final LowCodeSaveOptions saveOptions) throws Exception
	{
		// Create and load the workbook.
		final Workbook workbook = loadOptions.loadWorkbook();

		// only the PDF format (13) is permitted for this method
		if (saveOptions.resolveSaveFormat(13) != 13)
		{
			// The workbook is already loaded here, so a save format other than PDF is reported
			// only after the input has been read.
			LowCodeSaveOptions.throwOnlyAllowed("pdf files");
		}

		// save kind 1: PDF save options, whose own PdfSaveOptions take precedence when set
		if (saveOptions.getSaveKind() == 1)
		{
			// The cast depends on save kind 1 always being a LowCodePdfSaveOptions; any other type
			// reporting kind 1 throws ClassCastException.
			final LowCodePdfSaveOptions pdfOptions = (LowCodePdfSaveOptions)saveOptions;
			if (pdfOptions.getPdfOptions() != null)
			{
				saveOptions.saveWithOptions(workbook, pdfOptions.getPdfOptions());
				// Returning here keeps the plain PDF save below from writing the output a second
				// time.
				return;
			}
		}

		// Otherwise save in PDF format (13)
		saveOptions.saveWithFormat(workbook, 13);
	}
}
