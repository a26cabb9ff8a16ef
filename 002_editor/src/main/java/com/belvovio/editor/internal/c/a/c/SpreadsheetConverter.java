package com.belvovio.editor.internal.c.a.c;

public class SpreadsheetConverter {
	private SpreadsheetConverter() {
	}

	/**
	 * Converts a spread sheet file.
	 * @param inputFileName File name.
	 * @param outputFileName Save file name.
	 * @throws Exception if loading or saving fails
	 */
	public static void process(String inputFileName, String outputFileName)
			throws Exception {
		LowCodeLoadOptions loadOptions = new LowCodeLoadOptions();
		loadOptions.setInputFile(inputFileName);

		LowCodeSaveOptions saveOptions = new LowCodeSaveOptions();
		saveOptions.setOutputFile(outputFileName);
		process(loadOptions, saveOptions);
	}

	/**
	 * Converts a spread sheet file.
	 * @param loadOptions Load options.
	 * @param saveOptions Save options.
	 * @throws Exception if loading or saving fails
	 */
	public static void process(LowCodeLoadOptions loadOptions, LowCodeSaveOptions saveOptions)
			throws Exception {
		Workbook book = loadOptions.loadWorkbook();
		// 6 is the default handed to resolveSaveFormat.
		int format = saveOptions.resolveSaveFormat(6);
		// Fails only when neither the loaded file's format nor the target format is in its list;
		// either one being a spreadsheet format is enough.
		if (!isSpreadsheetFileFormat(book.getFileFormat())
				&& !isSpreadsheetSaveFormat(format)) {
			LowCodeSaveOptions.throwOnlyAllowed("excel spreadsheet formats such as xlsx, xls...");
		}

		saveOptions.saveWithFormat(book, format);
	}

	/**
	 * File-format codes and save-format codes are separate sets, so the two lists are kept apart:
	 * both hold 5, 6, 7, 9, 10, 15 and 16, this one adds 22 and 52.
	 */
	private static boolean isSpreadsheetFileFormat(int format) {
		switch (format) {
		case 5:
		case 6:
		case 7:
		case 9:
		case 10:
		case 15:
		case 16:
		case 22:
		case 52:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Adds 32, which the file-format list lacks.
	 */
	private static boolean isSpreadsheetSaveFormat(int format) {
		switch (format) {
		case 5:
		case 6:
		case 7:
		case 9:
		case 10:
		case 15:
		case 16:
		case 32:
			return true;
		default:
			return false;
		}
	}
}
