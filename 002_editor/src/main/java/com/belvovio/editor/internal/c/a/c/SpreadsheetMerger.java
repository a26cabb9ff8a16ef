/*
 * Merges the workbooks yielded by a load-options provider into the first one and saves the result.
 * The provider is driven as moveNext, getCurrent, load, finish; the first workbook is the target,
 * and each later one is combined into it in provider order. Two flags decide whether, before
 * saving, content 8 is removed or the target's file format is set to the resolved original format.
 */
package com.belvovio.editor.internal.c.a.c;

public class SpreadsheetMerger {
	private SpreadsheetMerger() {
	}

	public static void process(String[] sourceFiles, String outputFileName) throws Exception {
		LowCodeMergeOptions mergeOptions = new LowCodeMergeOptions();
		mergeOptions.loadOptionsProvider = new FileListLoadOptionsProvider(sourceFiles);

		LowCodeSaveOptions saveOptions = new LowCodeSaveOptions();
		saveOptions.setOutputFile(outputFileName);
		mergeOptions.saveOptions = saveOptions;
		process(mergeOptions);
	}

	public static void process(LowCodeMergeOptions mergeOptions) throws Exception {
		AbstractLowCodeLoadOptionsProvider loadOptionsProvider = mergeOptions.loadOptionsProvider;
		if (loadOptionsProvider == null) {
			LowCodeLoadOptions.throwNoInputError();
		}

		// The first moveNext both checks for at least one input and positions the provider on it;
		// an empty provider raises CellsException with code 6.
		if (!loadOptionsProvider.moveNext()) {
			throw new CellsException(6,
					"One or more templates are required for merger");
		}

		if (mergeOptions.saveOptions == null) {
			LowCodeSaveOptions.throwNoOutputError();
		}

		// 0 is the default here, and the branch below treats 0 as no explicit format, taking one
		// from the first workbook.
		int saveFormat = mergeOptions.saveOptions.resolveSaveFormat(0);
		boolean discardVbaMacros = !FormatSupport.isEnabled(65536);
		boolean preserveVbaMacros = !discardVbaMacros;

		int originalFileFormat = 255;

		{
			LowCodeLoadOptions loadOptions = loadOptionsProvider.getCurrent();
			Workbook book = loadOptions.loadWorkbook();
			loadOptionsProvider.finish(loadOptions);

			if (preserveVbaMacros) {
				if (saveFormat == 0) {
					originalFileFormat = book.getFileFormat();
					saveFormat = FileFormatUtil.fileFormatToSaveFormat(originalFileFormat);
				} else {
					originalFileFormat = FileFormatUtil.saveFormatToFileFormat(saveFormat, 255);
				}

				// Clearing preserve here without setting discard keeps the content and still
				// stamps originalFileFormat on the result.
				int saveFormatCategory = FormatSupport.getCategory(originalFileFormat);
				if (saveFormatCategory != 4
						&& FormatSupport.isEnabled(saveFormatCategory)) {
					preserveVbaMacros = false;
				} else {
					if (originalFileFormat != book.getFileFormat()) {
						if (!FormatSupport.isConvertible(book.getFileFormat())) {
							preserveVbaMacros = false;
							discardVbaMacros = true;
						}
					}
				}
			}

			book.flags.setFlag(65536, false);

			while (loadOptionsProvider.moveNext()) {
				loadOptions = loadOptionsProvider.getCurrent();
				Workbook otherBook = loadOptions.loadWorkbook();

				// a source in a different, non-convertible format cannot keep the parts
				if (preserveVbaMacros && originalFileFormat != otherBook.getFileFormat()) {
					if (!FormatSupport.isConvertible(otherBook.getFileFormat())) {
						preserveVbaMacros = false;
						discardVbaMacros = true;
					}
				}

				otherBook.flags.setFlag(65536, false);

				book.combine(otherBook);
				loadOptionsProvider.finish(loadOptions);
			}

			book.flags.restore();

			// The else branch runs only when originalFileFormat was assigned above, because
			// discard starts true whenever preserve starts false.
			if (discardVbaMacros) {
				book.removeContent(8);
			} else {
				book.fileFormat = originalFileFormat;
			}

			mergeOptions.saveOptions.saveWithFormat(book, saveFormat);
		}
	}
}
