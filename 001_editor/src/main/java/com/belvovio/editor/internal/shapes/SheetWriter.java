/*
 * Writes one worksheet's records into a zip stream in a fixed order. First come the options, an
 * opening record of type 129, the sheet name, the page and margin records, and the page setup and
 * header/footer records. Next come whichever of protection, the sheet property string, Unicode
 * text, text value and option data are non-null, and last a record of type 130. The stream must
 * also be an InputStreamSource, because the page sections cast it before writing.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.zip.ZipOutputStream;

class SheetWriter extends BaseRangeOperation {
	private PackageDocument settings;
	private Workbook workbook;
	private SheetContext context;

	SheetWriter(PackageDocument settings, SheetContext context) {
		this.settings = settings;
		this.workbook = settings.workbook;
		this.context = context;
	}

	@Override
	void write(ZipOutputStream outputStream) throws Exception {
		// The writer's options go out first, ahead of the record of type 129.
		XmlReaderFactory.write(this.options, outputStream);
		Worksheet worksheet = this.context.worksheet;
		BaseRecord boundSheetRecord =  new BaseRecord(129);
		boundSheetRecord.write(outputStream);
		// This one variable is reused for each optional record below. Each record is written only
		// when its source value is non-null, and always in this order.
		Object sheetNameRecord = new SheetNameRecord2();
		((SheetNameRecord2) sheetNameRecord).fillRecord(worksheet);
		((SheetNameRecord2) sheetNameRecord).write(outputStream);
		this.writePageInfo((InputStreamSource) outputStream);
		this.writeWorksheet(worksheet, (InputStreamSource) outputStream);

		if (this.context.worksheet.protection != null) {
			sheetNameRecord = new ProtectionRecord(worksheet.getProtection());
			((ProtectionRecord) sheetNameRecord).write(outputStream);
		}

		if (this.context.sheetProperties.value != null) {
			sheetNameRecord = new StringRecord7(this.context.sheetProperties.value);
			((StringRecord7) sheetNameRecord).write(outputStream);
		}

		if (this.context.unicodeText != null) {
			sheetNameRecord = new UnicodeStringRecord(this.context.unicodeText);
			((UnicodeStringRecord) sheetNameRecord).write(outputStream);
		}

		if (this.context.textValue != null) {
			sheetNameRecord = new StringRecord6(this.context.textValue);
			((StringRecord6) sheetNameRecord).write(outputStream);
		}

		if (this.context.optionData != null) {
			sheetNameRecord = new SheetOptionRecord(this.context.optionData);
			((SheetOptionRecord) sheetNameRecord).write(outputStream);
		}

		boundSheetRecord = new BaseRecord(130);
		boundSheetRecord.write(outputStream);
	}

	/**
	 * Emits record 139, then the page margins filled from the context's worksheet, then records
	 * 142 and 140, in that order.
	 */
	private void writePageInfo(InputStreamSource passwordProvider) throws Exception {
		Object recordPasswordProvider = new BaseRecord(139);
		((BaseRecord) recordPasswordProvider).write(passwordProvider);
		PageMarginRecord pageAndMarginRecord = new PageMarginRecord();
		pageAndMarginRecord.fillRecord(this.context.worksheet);
		pageAndMarginRecord.write(passwordProvider);
		recordPasswordProvider = new BaseRecord(142);
		((BaseRecord) recordPasswordProvider).write(passwordProvider);
		recordPasswordProvider = new BaseRecord(140);
		((BaseRecord) recordPasswordProvider).write(passwordProvider);
	}

	/**
	 * Writes two page setup records built from the same PageSetup, then passes it to
	 * writePageSetup for the header/footer record and a record of type 480.
	 */
	private void writeWorksheet(Worksheet worksheet, InputStreamSource passwordProvider) throws Exception {
		PageSetup pageSetup = worksheet.getPageSetup();
		PageSetupRecord5 pageSetupRecordA = new PageSetupRecord5(worksheet.getPageSetup());
		pageSetupRecordA.write(passwordProvider);
		PageSetupRecord pageSetupRecordB = new PageSetupRecord(worksheet.getPageSetup());
		pageSetupRecordB.write(passwordProvider);
		this.writePageSetup(pageSetup, passwordProvider);
	}

	private void writePageSetup(PageSetup pageSetup, InputStreamSource passwordProvider) throws Exception {
		HeaderFooterRecord headerFooterRecord = new HeaderFooterRecord();
		headerFooterRecord.encodeHeaderFooter(pageSetup);
		headerFooterRecord.write(passwordProvider);
		BaseRecord vcenterRecord;
		vcenterRecord = new BaseRecord(480);
		vcenterRecord.write(passwordProvider);
	}
}
