/*
 * Loads a workbook, applies the open and write passwords and the workbook- and sheet-level
 * protection supplied by a protection provider, then saves it. The overloads that take plain
 * passwords wrap them in a DefaultProtectionProvider and delegate to the provider overload. That
 * overload always works in the same order: load, set passwords, protect the workbook, protect each
 * sheet, save.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class SpreadsheetLocker {
	private SpreadsheetLocker() {
	}

	public static void process(String inputFileName, String outputFileName, String openPassword, String writePassword)
			throws Exception {
		LowCodeLoadOptions loadOptions = new LowCodeLoadOptions();
		loadOptions.setInputFile(inputFileName);

		LowCodeSaveOptions saveOptions = new LowCodeSaveOptions();
		saveOptions.setOutputFile(outputFileName);
		// Passes an empty workbook password, and 6 as the protection type, which the provider
		// overload treats as no protection.
		process(loadOptions, saveOptions, new DefaultProtectionProvider(openPassword, writePassword, "", 6, null, null, null));
	}

	public static void process(LowCodeLoadOptions loadOptions, LowCodeSaveOptions saveOptions,
			String openPassword, String writePassword) throws Exception {
		process(loadOptions, saveOptions, new DefaultProtectionProvider(openPassword, writePassword, "", 6, null, null, null));
	}

	public static void process(LowCodeLoadOptions loadOptions, LowCodeSaveOptions saveOptions,
			String openPassword, String writePassword, String loadOptionsProtectionPassword, int protectionType)
			throws Exception {
		process(loadOptions, saveOptions, new DefaultProtectionProvider(openPassword, writePassword, loadOptionsProtectionPassword, protectionType, null, null, null));
	}

	public static void process(LowCodeLoadOptions loadOptions, LowCodeSaveOptions saveOptions,
			AbstractLowCodeProtectionProvider protectionProvider) throws Exception {
		Workbook book = loadOptions.loadWorkbook();

		String openPassword = protectionProvider.getOpenPassword();
		// A null or empty password leaves the loaded setting as it is rather than clearing it.
		if (!StringUtil.isNullOrEmpty(openPassword)) {
			book.getSettings().setPassword(openPassword);
		}

		String writePassword = protectionProvider.getWritePassword();
		if (!StringUtil.isNullOrEmpty(writePassword)) {
			book.getSettings().getWriteProtection().setPassword(writePassword);
		}

		// 6 means no protection
		int protectionType = protectionProvider.getWorkbookProtectionType();
		if (protectionType != 6) {
			book.protect(protectionType, protectionProvider.getWorkbookPassword());
		}

		// The provider is asked about each sheet by name, so it can protect sheets differently; a
		// type of 6 leaves that sheet unprotected.
		for (Worksheet sheet : book.getWorksheets()) {
			protectionType = protectionProvider.getWorksheetProtectionType(sheet.getName());
			if (protectionType != 6) {
				sheet.protect(protectionType, protectionProvider.getWorksheetPassword(sheet.getName()), null);
			}
		}

		// Saving comes last so the output carries every password and protection set above.
		saveOptions.saveWorkbook(book);
	}
}
