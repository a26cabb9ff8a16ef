/*
 * Describes where and in what format a workbook is written: a file path or a DataStream, plus a
 * save format that subclasses may fix. Providers build a fresh instance per output through
 * newInstance and copyFrom, then set outputFile. saveWorkbook resolves the format from the
 * setting, the file extension or the workbook's own format, then writes to the destination
 * usesStream selects. When no stream is selected and the path is empty, the save methods write
 * nothing.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.engine.spreadsheet.cells.runtime.system.io.DataStream;
import com.belvovio.editor.internal.engine.spreadsheet.cells.runtime.system.io.FileNameUtil;

/**
 * Represent base class for low code save options classes.
 */
public class LowCodeSaveOptions {

	boolean usesStream = false;

	String outputFile;

	DataStream outputStream;
	/**
	 * Save format to use.
	 */
	int saveFormat = 0;

	/**
	 * saveFormat is not copied. Subclasses such as the PDF options report a fixed value through
	 * getSaveFormat instead.
	 */
	void copyFrom(LowCodeSaveOptions o) {
		this.usesStream = o.usesStream;
		this.outputFile = o.outputFile;
		this.outputStream = o.outputStream;
	}

	/**
	 * Subclasses override this so that a provider cloning a template gets the same concrete type
	 * before copyFrom runs.
	 */
	LowCodeSaveOptions newInstance() {

		return new LowCodeSaveOptions();
	}

	int getSaveKind() {
		return -1;
	}

	void saveWithFormat(Workbook workbook, int fileFormat) throws Exception {
		if (usesStream) {
			workbook.saveToStream(this.outputStream, fileFormat);
		} else if (!StringUtil.isEmpty(this.outputFile)) {
			// With 255 the format argument is dropped and the one-argument save is called.
			if (fileFormat != 255) {

				workbook.save(this.outputFile, fileFormat);
			} else {

				workbook.save(this.outputFile);
			}
		}
	}

	void saveWithOptions(Workbook workbook, SaveOptions options) throws Exception {
		if (usesStream) {
			workbook.saveToStream(this.outputStream, options);
		} else if (!StringUtil.isEmpty(this.outputFile)) {

			workbook.save(this.outputFile, options);
		}
	}

	void saveWorkbook(Workbook workbook) throws Exception {
		int curSaveFormat = FileFormatUtil.fileFormatToSaveFormat(workbook.getFileFormat());
		int saveFormat = resolveSaveFormat(curSaveFormat);
		// Flag 32 is added only when the resolved format differs from the current one and
		// FormatUtil reports neither the current nor the target file format as legacy.
		if (saveFormat != curSaveFormat
				&& !FormatUtil.isLegacyFormat(workbook.getFileFormat())
				&& !FormatUtil.isLegacyFormat(FileFormatUtil.saveFormatToFileFormat(saveFormat, 255))) {
			workbook.addFlag(32);
		}
		if (this.usesStream) {

			workbook.saveToStream(outputStream, saveFormat);
		} else if (!StringUtil.isEmpty(outputFile)) {
			if (saveFormat != 255) {

				workbook.save(outputFile, saveFormat);
			} else {

				workbook.save(outputFile);
			}
		}
	}

	/**
	 * 0 and 255 both count as no explicit format. In that case the output file's extension is
	 * tried, for file output only, and defaultFormat is the last resort. For example, with format
	 * 0 and outputFile "out.pdf", the extension's format is returned unless it is itself 0 or 255;
	 * with a stream, defaultFormat is returned.
	 */
	int resolveSaveFormat(int defaultFormat) throws Exception {
		int result = this.getSaveFormat();
		if (result == 255 || result == 0) {

			if (!this.usesStream) {

				result = FileFormatUtil.extensionToSaveFormat(FileNameUtil.getExtension(this.outputFile));
				if (result != 255 && result != 0) {

					return result;
				}
			}

			return defaultFormat;
		}
		return result;
	}

	/**
	 * Gets output file path.
	 */
	public String getOutputFile() {
		return this.outputFile;
	}

	/**
	 * Sets output file path.
	 */
	public void setOutputFile(String value) {
		this.outputFile = value;
		// A null path leaves usesStream unchanged, so a stream set earlier stays selected.
		if (value != null) {
			this.usesStream = false;

		}
	}

	/**
	 * Gets output stream.
	 */
	public DataStream getOutputStream() {
		return this.outputStream;
	}

	/**
	 * Sets output stream.
	 */
	public void setOutputStream(DataStream value) {
		this.outputStream = value;
		// A null stream leaves usesStream unchanged.
		if (value != null) {
			this.usesStream = true;
		}
	}

	/**
	 * Gets save format for the workbook.
	 */
	public int getSaveFormat() {
		return this.saveFormat;
	}

	/**
	 * Sets save format for the workbook.
	 */
	public void setSaveFormat(int value) {
		this.saveFormat = value;
	}

	static void throwOnlyAllowed(String type) {

		throw new CellsException(4, "Only " + type + " are allowed for this process");
	}

	static void throwNoOutputError() {

		throw new CellsException(6, "No output has been specified for the process.");
	}

}
