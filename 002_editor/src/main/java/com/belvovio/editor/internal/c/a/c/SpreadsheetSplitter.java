/*
 * Writes each non-empty worksheet of a workbook to its own output workbook. A save-options
 * provider decides where each part goes; without one, it is built from the save options, using a
 * single-output provider for a stream and otherwise the output file path. Each part is a new
 * workbook that shares the source context and gets a copy of one sheet. It may have content 8
 * removed, is saved in its resolved format and is passed back to finish.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class SpreadsheetSplitter {
	private SpreadsheetSplitter() {
	}

	public static void process(String inputFileName, String outputTemplateFileName)
			throws Exception {
		LowCodeLoadOptions loadOptions = new LowCodeLoadOptions();
		loadOptions.setInputFile(inputFileName);

		LowCodeSplitOptions splitOptions = new LowCodeSplitOptions();
		splitOptions.setLoadOptions(loadOptions);
		splitOptions.setSaveOptionsProvider(LowCodeSaveOptionsProviderOfAssembling.createFromPath(outputTemplateFileName));
		process(splitOptions);
	}

	public static void process(LowCodeSplitOptions splitOptions) throws Exception {
		if (splitOptions.loadOptions == null) {
			LowCodeLoadOptions.throwNoInputError();
		}

		AbstractLowCodeSaveOptionsProvider saveOptionsProvider = splitOptions.saveOptionsProvider;

		if (saveOptionsProvider == null) {
			if (splitOptions.saveOptions == null) {
				LowCodeSaveOptions.throwNoOutputError();
			}

			// A stream takes precedence over outputFile when both are set.
			if (splitOptions.saveOptions.usesStream) {
				saveOptionsProvider = new SingleOutputSaveOptionsProvider(splitOptions.saveOptions);
			} else if (StringUtil.isNullOrEmpty(splitOptions.saveOptions.outputFile)) {
				LowCodeSaveOptions.throwNoOutputError();
			} else {
				saveOptionsProvider = LowCodeSaveOptionsProviderOfAssembling.createFromPath(splitOptions.saveOptions.outputFile);
			}
		}

		Workbook sourceBook = splitOptions.getLoadOptions().loadWorkbook();
		// The source format is the default; each part's options may override it through
		// resolveSaveFormat.
		int saveFormat = FileFormatUtil.fileFormatToSaveFormat(sourceBook.fileFormat);
		sourceBook.flags.setFlag(524288, false);

		for (Worksheet sheet : sourceBook.getWorksheets()) {
			// empty sheets produce no part
			if (sheet.getCells().getMaxDisplayRange() == null) {
				continue;
			}

			SplitPartInfo partInfo = new SplitPartInfo(sheet, -1);
			LowCodeSaveOptions outputOptions = saveOptionsProvider.getSaveOptions(partInfo);
			// A null result from the provider skips the sheet, so a provider can filter parts.
			if (outputOptions == null) {
				continue;
			}

			Workbook outputBook = new Workbook(sourceBook.context);
			outputBook.fileFormat = sourceBook.fileFormat;

			int outSaveFormat = outputOptions.resolveSaveFormat(saveFormat);

			// Content is kept only when option 524288 is enabled and either the formats match or
			// the source or target format is convertible.
			boolean preservedVbaMacros = FormatSupport.isEnabled(524288)
					&& (saveFormat == outSaveFormat || FormatSupport.isConvertible(sourceBook.fileFormat)
							|| FormatSupport.isConvertible(FileFormatUtil.saveFormatToFileFormat(outSaveFormat, 255)));

			if (!preservedVbaMacros) {
				outputBook.removeContent(8);
			}

			outputBook.flags.setFlag(524288, false);
			// The new workbook's sheets are cleared first so the part holds only the copied sheet,
			// under its source name.
			outputBook.getWorksheets().clear();
			outputBook.getWorksheets().add(sheet.getName()).copy(sheet);

			outputBook.flags.restore();
			outputOptions.saveWithFormat(outputBook, outSaveFormat);
			saveOptionsProvider.finish(outputOptions);
		}

		sourceBook.flags.restore();
	}
}
