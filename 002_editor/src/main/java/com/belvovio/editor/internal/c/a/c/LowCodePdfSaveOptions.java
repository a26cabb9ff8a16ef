package com.belvovio.editor.internal.c.a.c;

public class LowCodePdfSaveOptions extends LowCodeSaveOptions {
	@Override
	LowCodeSaveOptions newInstance() {
		return new LowCodePdfSaveOptions();
	}

	@Override
	int getSaveKind() {
		return 1;
	}

	/**
	 * Gets save format for the workbook.
	 */
	@Override
	public int getSaveFormat() {
		// Fixed at 13; setSaveFormat rejects every other value.
		return 13;
	}

	/**
	 * Sets save format for the workbook.
	 */
	@Override
	public void setSaveFormat(int value) {
		if (value != 13) {

			throwOnlyAllowed("pdf files");
		}
	}

	/**
	 * copyFrom is inherited and copies only the output target. A copy built from a template
	 * therefore starts with null pdfOptions.
	 */
	private PdfSaveOptions pdfOptions;

	/**
	 * Gets pdf save options.
	 */
	public PdfSaveOptions getPdfOptions() {
		return this.pdfOptions;
	}

	/**
	 * Sets pdf save options.
	 */
	public void setPdfOptions(PdfSaveOptions value) {
		this.pdfOptions = value;
	}
}
