/*
 * Produces one LowCodeSaveOptions per split output by concatenating a file path from fixed pieces
 * and the sheet and part indexes of a SplitPartInfo. createFromPath cuts a path into a header and
 * an extension tail and sets both prefixes to "_". The setters then tune each piece, mapping null
 * strings to "". getSaveOptions clones the save options template, forces file output, and joins
 * header, optional sheet piece, optional part piece and tail in that order.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.util.DoubleFormatter;
import com.belvovio.editor.internal.engine.spreadsheet.cells.runtime.system.DateConverter;

public class LowCodeSaveOptionsProviderOfAssembling extends AbstractLowCodeSaveOptionsProvider {
	/**
	 * Cuts at the last dot, so "out/report.xlsx" gives header "out/report" and tail ".xlsx".
	 * "report" with no dot becomes the whole header, and the tail stays "". A dot only in a folder
	 * name also cuts there: "my.dir/file" gives header "my" and tail ".dir/file".
	 */
	static LowCodeSaveOptionsProviderOfAssembling createFromPath(String path) {
		LowCodeSaveOptionsProviderOfAssembling provider = new LowCodeSaveOptionsProviderOfAssembling();
		int extFrom = path.lastIndexOf('.');
		if (extFrom < 0) {
			provider.pathHeader = path;
		} else {

			provider.pathHeader = path.substring(0, 0 + extFrom);
			provider.pathTail = path.substring(extFrom);
		}
		provider.sheetPrefix = "_";
		provider.splitPartPrefix = "_";

		return provider;
	}

	// Path is built as:
	// pathHeader + sheetPrefix + sheetIndex + splitPartPrefix + partIndex + pathTail
	private String pathHeader = "";

	public String getPathHeader() {
		return this.pathHeader;
	}

	public void setPathHeader(String value) {
		this.pathHeader = value != null ? value : "";
	}

	private String pathTail = "";

	public String getPathTail() {
		return this.pathTail;
	}

	public void setPathTail(String value) {
		this.pathTail = value != null ? value : "";
	}

	/**
	 * When true, the sheet name follows sheetPrefix in place of the offset sheet index.
	 */
	private boolean useSheetName = false;

	/**
	 * True to use the sheet name.
	 */
	public boolean getUseSheetName() {
		return this.useSheetName;
	}

	/**
	 * True to use the sheet name.
	 */
	public void setUseSheetName(boolean value) {
		this.useSheetName = value;
	}

	/**
	 * Prefix of sheet index.
	 */
	private String sheetPrefix = "";

	public String getSheetPrefix() {
		return this.sheetPrefix;
	}

	public void setSheetPrefix(String value) {
		this.sheetPrefix = value != null ? value : "";
	}

	private String splitPartPrefix = "";

	public String getSplitPartPrefix() {
		return this.splitPartPrefix;
	}

	public void setSplitPartPrefix(String value) {
		this.splitPartPrefix = value != null ? value : "";
	}

	/**
	 * Added to the sheet index before formatting, so with offset 1, sheet index 0 is written as
	 * the formatted 1. When there is no sheet index and buildPathWithSheetAlways is set, the
	 * offset alone is written.
	 */
	private int sheetIndexOffset = 0;

	/**
	 * An offset to sheet index.
	 */
	public int getSheetIndexOffset() {
		return this.sheetIndexOffset;
	}

	public void setSheetIndexOffset(int value) {
		this.sheetIndexOffset = value;
	}

	private int splitPartIndexOffset = 0;

	public int getSplitPartIndexOffset() {
		return this.splitPartIndexOffset;
	}

	public void setSplitPartIndexOffset(int value) {
		this.splitPartIndexOffset = value;
	}

	private boolean buildPathWithSheetAlways = false;

	/**
	 * Keeps the sheet information in path even when not splitting by sheets.
	 * False by default.
	 */
	public boolean getBuildPathWithSheetAlways() {
		return this.buildPathWithSheetAlways;
	}

	public void setBuildPathWithSheetAlways(boolean value) {
		this.buildPathWithSheetAlways = value;
	}

	private boolean buildPathWithSplitPartAlways = false;

	/**
	 * Keeps the part information in path even when not splitting by parts.
	 * False by default.
	 */
	public boolean getBuildPathWithSplitPartAlways() {
		return this.buildPathWithSplitPartAlways;
	}

	public void setBuildPathWithSplitPartAlways(boolean value) {
		this.buildPathWithSplitPartAlways = value;
	}

	private LowCodeSaveOptions saveOptionsTemplate;

	/**
	 * Specify the template of save options.
	 */
	public LowCodeSaveOptions getSaveOptionsTemplate() {
		return this.saveOptionsTemplate;
	}

	/**
	 * Specify the template of save options.
	 */
	public void setSaveOptionsTemplate(LowCodeSaveOptions value) {
		this.saveOptionsTemplate = value;
	}

	@Override
	public LowCodeSaveOptions getSaveOptions(SplitPartInfo splitPartInfo) {
		LowCodeSaveOptions saveOptions;
		// Without a template a plain LowCodeSaveOptions is used. Otherwise newInstance keeps the
		// template's subclass and copyFrom only reads the template, so the template is left
		// unchanged for later parts.
		if (this.saveOptionsTemplate == null) {

			saveOptions = new LowCodeSaveOptions();
		} else {

			saveOptions = this.saveOptionsTemplate.newInstance();
			saveOptions.copyFrom(this.saveOptionsTemplate);
		}
		// Cleared because the assembled path is the output. saveWorkbook checks usesStream first,
		// so a stream copied from the template would otherwise take over.
		saveOptions.usesStream = false;
		// Capacity is a hint only, with room for header, tail and 16 more characters. The builder
		// grows as needed.
		StringBuilder pathBuilder = new StringBuilder(this.pathHeader.length() + this.pathTail.length() + 16);
		pathBuilder.append(this.pathHeader);
		// append sheet part
		if (splitPartInfo.getSheetIndex() > -1) {

			pathBuilder.append(this.sheetPrefix);
			if (this.useSheetName) {

				pathBuilder.append(splitPartInfo.getSheetName());
			} else {

				pathBuilder.append(DoubleFormatter.format(this.sheetIndexOffset + splitPartInfo.getSheetIndex()));
			}
		} else if (this.buildPathWithSheetAlways) {

			pathBuilder.append(this.sheetPrefix);
			if (this.useSheetName) {

				pathBuilder.append(splitPartInfo.getSheetName());
			} else {

				pathBuilder.append(DoubleFormatter.format(this.sheetIndexOffset));
			}
		}
		// append split part part
		if (splitPartInfo.getPartIndex() > -1) {

			pathBuilder.append(this.splitPartPrefix);
			pathBuilder.append(DoubleFormatter.format(this.splitPartIndexOffset + splitPartInfo.getPartIndex()));
		} else if (this.buildPathWithSplitPartAlways) {

			pathBuilder.append(this.splitPartPrefix);
			pathBuilder.append(DoubleFormatter.format(this.splitPartIndexOffset));
		}
		pathBuilder.append(this.pathTail);
		// Assigned directly rather than through setOutputFile, because usesStream was already
		// forced false above.
		saveOptions.outputFile = DateConverter.convert(pathBuilder);
		return saveOptions;
	}
}
