package com.belvovio.editor.internal.c.a.c;

/**
 Class for simple conversion of spreadsheet file to image(s).
*/
public class ImageConverter
{

	private ImageConverter()
	{
	}

	/**
	 Method for simple conversion of spreadsheet file specified to image(s).
	 @param inputFile Name (with full path) of input file.
	 @param outputFile Name (with full path) of output file.
	*/
	public static void process(String inputFile, String outputFile) throws Exception {
		LowCodeLoadOptions loadOpts = new LowCodeLoadOptions();
		loadOpts.setInputFile(inputFile);
		LowCodeSaveOptions saveOpts = new LowCodeSaveOptions();
		// This provider gets no save options template, unlike the path branch of the two-argument
		// overload.
		LowCodeSaveOptionsProviderOfAssembling saver = LowCodeSaveOptionsProviderOfAssembling.createFromPath(outputFile);
		process(loadOpts, saveOpts, saver);
	}

	/**
	 Method for simple conversion of content specified in <c>LoadOptions</c> object to image(s) specified
	 in <c>SaveOptions</c> object.
	 @param loadOptions <c>LoadOptions</c> object containing information about input file or stream.
	 @param saveOptions <c>SaveOptions</c> object containing information about output file or stream.
	*/
	public static void process(LowCodeLoadOptions loadOptions, LowCodeSaveOptions saveOptions) throws Exception {
		// Stream output goes to a single-output provider; path output uses an assembling provider
		// with saveOptions as its template.
		if (saveOptions.usesStream) {
			process(loadOptions, saveOptions, new SingleOutputSaveOptionsProvider(saveOptions));
		} else {
			LowCodeSaveOptionsProviderOfAssembling saver = LowCodeSaveOptionsProviderOfAssembling.createFromPath(saveOptions.outputFile);
			saver.setSaveOptionsTemplate(saveOptions);

			process(loadOptions, saveOptions, saver);
		}
	}

	/**
	 Method for conversion with specifying <c>AbstractLowCodeSaveOptionsProvider</c> object.
	 @param loadOptions <c>LoadOptions</c> object containing information about input file or stream.
	 @param saveOptions <c>SaveOptions</c> object containing key information about output file or stream.
	 @param soProvider <c>AbstractLowCodeSaveOptionsProvider</c> object that will receive formed image
	 and provide additional values, such as name for the image.
	*/
	public static void process(LowCodeLoadOptions loadOptions, LowCodeSaveOptions saveOptions,
			AbstractLowCodeSaveOptionsProvider soProvider) throws Exception {
		Workbook wb = loadOptions.loadWorkbook();
		ImageOrPrintOptions opts;
		// save kind 2: imaging options
		if (saveOptions.getSaveKind() == 2) {
			// Save kind 2 is assumed to be LowCodeImageSaveOptions; if it has no image options,
			// the type comes from saveFormat.
			opts = ((LowCodeImageSaveOptions) saveOptions).getImageOptions();
			if (opts == null) {
				opts = new ImageOrPrintOptions();
				opts.setImageType(LowCodeImageSaveOptions.toImageType(saveOptions.saveFormat));
			}
		} else {
			opts = new ImageOrPrintOptions();
			opts.setImageType(LowCodeImageSaveOptions.toImageType(saveOptions.saveFormat));
		}
		// image type 67 renders the whole workbook as one output
		if (opts.getImageType() == 67) {
			WorkbookRender sr = new WorkbookRender(wb, opts);
			// A null sheet with index -1 requests one output for the whole workbook. A null result
			// skips both writing and finish.
			LowCodeSaveOptions imageSaveOpts = soProvider.getSaveOptions(new SplitPartInfo(null, -1));
			if (imageSaveOpts == null) return;
			if (imageSaveOpts.usesStream) {
				sr.writeImage(imageSaveOpts.outputStream);
			} else {
				sr.toImage(imageSaveOpts.outputFile);
			}

			// finish is reached only after the image was written without an exception.
			soProvider.finish(imageSaveOpts);

			return;
		}
		for (Worksheet ws : wb.getWorksheets()) {
			SheetRender sr = new SheetRender(ws, opts);
			LowCodeSaveOptions imageSaveOpts;
			// A single-page sheet is requested with index -1 but page 0 is written. A sheet with
			// zero pages takes the else branch and produces nothing.
			if (sr.getPageCount() == 1) {
				imageSaveOpts = soProvider.getSaveOptions(new SplitPartInfo(ws, -1));
				// A null result skips this sheet only; later sheets are still processed.
				if (imageSaveOpts == null) continue;
				if (imageSaveOpts.usesStream) {
					sr.writeImage(0, imageSaveOpts.outputStream);
				} else {
					sr.toImage(0, imageSaveOpts.outputFile);
				}

				soProvider.finish(imageSaveOpts);
			} else {
				for (int i = 0; i < sr.getPageCount(); i++) {
					imageSaveOpts = soProvider.getSaveOptions(new SplitPartInfo(ws, i));
					// A null result skips only this page.
					if (imageSaveOpts == null) continue;
					if (imageSaveOpts.usesStream) {
						sr.writeImage(i, imageSaveOpts.outputStream);
					} else {
						sr.toImage(i, imageSaveOpts.outputFile);
					}

					soProvider.finish(imageSaveOpts);
				}
			}
		}
	}
	
}
