/*
 * Holds where a workbook is read from, either a file path or a DataStream, plus an optional
 * password, and opens the Workbook from that source. The two setters keep usesStream pointing at
 * the source set last. When that source is cleared, they fall back to the other one if it is
 * present. loadWorkbook reads only that flag to pick the constructor.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.engine.spreadsheet.cells.runtime.system.io.DataStream;

public class LowCodeLoadOptions {
	boolean usesStream;
	String inputFile;
	DataStream inputStream;
	String password;

	void copyFrom(LowCodeLoadOptions o) {
		this.usesStream = o.usesStream;
		this.inputFile = o.inputFile;
		this.inputStream = o.inputStream;
		this.password = o.password;
	}

	LowCodeLoadOptions newInstance() {
		return new LowCodeLoadOptions();
	}

	Workbook loadWorkbook() throws Exception {
		// Only a file source is checked here. With usesStream false and an empty path,
		// throwNoInputError stops the load with code 6.
		if (!this.usesStream && StringUtil.isEmpty(this.inputFile)) {
			throwNoInputError();
		}
		Workbook workbook;
		// A password is passed through LoadOptions. Without one, the single-argument constructors
		// are used.
		if (StringUtil.isEmpty(this.password)) {
			workbook = this.usesStream ? new Workbook(this.inputStream) : new Workbook(this.inputFile);
		} else {

			LoadOptions options;
			options = new LoadOptions();
			options.setPassword(this.password);
			workbook = this.usesStream ? new Workbook(this.inputStream, options) : new Workbook(this.inputFile, options);
		}
		return workbook;
	}

	/**
	 * Gets input file path.
	 */
	public String getInputFile() {
		return this.inputFile;
	}

	/**
	 * Sets input file path.
	 */
	public void setInputFile(String value) {
		this.inputFile = value;
		if (value != null) {
			this.usesStream = false;

		} else if (!this.usesStream && this.inputStream != null) {
			this.usesStream = true;
		}
	}

	/**
	 * Gets input stream.
	 */
	public DataStream getInputStream() {
		return this.inputStream;
	}

	/**
	 * Sets input stream.
	 */
	public void setInputStream(DataStream value) {
		this.inputStream = value;
		if (value != null) {
			this.usesStream = true;

		} else if (this.usesStream && this.inputFile != null) {
			this.usesStream = false;
		}
	}

	static void throwNoInputError() {

		throw new CellsException(6, "No input has been specified for the process.");
	}

}
