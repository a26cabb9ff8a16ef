/*
 * Produces one LowCodeSaveOptions per split output by filling placeholders such as ${SheetIndex},
 * ${SheetName} and ${SplitPartIndex} in a path template from a SplitPartInfo. The constructor
 * scans the template once and records which of six placeholders occur as bits of placeholderFlags.
 * The two build-always options share that same int at bits 0x80 and 0x40. getSaveOptions clones
 * the save options template and forces file output. It then resolves the sheet placeholders and
 * the part placeholders in two independent passes, each choosing real values, offset-only values
 * or empty strings.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.util.DoubleFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class LowCodeSaveOptionsProviderOfPlaceHolders extends AbstractLowCodeSaveOptionsProvider {

	private final String template;

	/**
	 * Bits 1, 2, 4, 8, 16 and 32 mark which placeholders the template contains, and bits 0x80 and
	 * 0x40 hold the build-always settings. The setters change only their own bit, so the bits from
	 * the constructor survive.
	 */
	private int placeholderFlags;

	/**
	 * The template must be non-null, since indexOf is called on it. "${SheetIndex}" does not match
	 * inside "${SheetIndexPrefix}" because the closing brace differs, so each placeholder is
	 * detected separately. For example, "out/${SheetName}${SplitPartPrefix}${SplitPartIndex}.xlsx"
	 * gives flags 2|32|4 = 38.
	 */
	public LowCodeSaveOptionsProviderOfPlaceHolders(String template) {
		this.placeholderFlags = 0;
		this.saveOptionsTemplate = null;
		this.sheetIndexOffset = 0;
		this.splitPartIndexOffset = 0;
		this.sheetNamePrefix = "";
		this.sheetIndexPrefix = "";
		this.splitPartPrefix = "";
		this.template = template;
		int flags = 0;

		if (template.indexOf("${SheetIndex}") > -1)
			flags |= 1;
		if (template.indexOf("${SheetName}") > -1)
			flags |= 2;
		if (template.indexOf("${SplitPartIndex}") > -1)
			flags |= 4;
		if (template.indexOf("${SheetIndexPrefix}") > -1)
			flags |= 8;
		if (template.indexOf("${SheetNamePrefix}") > -1)
			flags |= 16;
		if (template.indexOf("${SplitPartPrefix}") > -1)
			flags |= 32;
		this.placeholderFlags = flags;
	}

	private int sheetIndexOffset;

	/**
	 * An offset to sheet index.
	 */
	public int getSheetIndexOffset() {
		return this.sheetIndexOffset;
	}

	public void setSheetIndexOffset(int value) {
		this.sheetIndexOffset = value;
	}

	private int splitPartIndexOffset;

	/**
	 * An offset for split part.
	 */
	public int getSplitPartIndexOffset() {
		return this.splitPartIndexOffset;
	}

	public void setSplitPartIndexOffset(int value) {
		this.splitPartIndexOffset = value;
	}

	/**
	 * Keeps the sheet information in path even when not splitting by sheets.
	 * This means actual sheet index {@code ${SheetIndex}} or sheet name {@code ${SheetName}} will always be output.
	 * False by default.
	 */
	public boolean getBuildPathWithSheetAlways() {
		return (this.placeholderFlags & 0x80) != 0;
	}

	/**
	 * Clearing removes only bit 0x80 and leaves the placeholder bits intact.
	 */
	public void setBuildPathWithSheetAlways(boolean value) {
		if (value) {

			this.placeholderFlags |= 0x80;
		} else {

			this.placeholderFlags &= ~0x80;
		}
	}

	/**
	 * Keeps the split part info in path even when not splitting by parts.
	 * This means actual split part index {@code ${SplitPartIndex}} will always be output.
	 * False by default.
	 */
	public boolean getBuildPathWithSplitPartAlways() {
		return (this.placeholderFlags & 0x40) != 0;
	}

	/**
	 * Uses bit 0x40 of the same flags, so it is set and cleared the same way.
	 */
	public void setBuildPathWithSplitPartAlways(boolean value) {
		if (value) {

			this.placeholderFlags |= 0x40;
		} else {

			this.placeholderFlags &= ~0x40;
		}
	}

	/**
	 * Gets the prefix of sheet name. Default is empty.
	 */
	private String sheetNamePrefix;

	public String getSheetNamePrefix() {
		return this.sheetNamePrefix;
	}

	public void setSheetNamePrefix(String value) {
		this.sheetNamePrefix = value != null ? value : "";
	}

	private String sheetIndexPrefix;

	/**
	 * Prefix of sheet index.
	 */
	public String getSheetIndexPrefix() {
		return this.sheetIndexPrefix;
	}

	public void setSheetIndexPrefix(String value) {
		this.sheetIndexPrefix = value != null ? value : "";
	}

	private String splitPartPrefix;

	/**
	 * Gets the prefix of split part index.
	 */
	public String getSplitPartPrefix() {
		return this.splitPartPrefix;
	}

	public void setSplitPartPrefix(String value) {
		this.splitPartPrefix = value != null ? value : "";
	}

	private LowCodeSaveOptions saveOptionsTemplate;

	/**
	 * Specify the template of save options.
	 */
	public LowCodeSaveOptions getSaveOptionsTemplate() {
		return this.saveOptionsTemplate;
	}

	public void setSaveOptionsTemplate(LowCodeSaveOptions value) {
		this.saveOptionsTemplate = value;
	}

	@Override
	public LowCodeSaveOptions getSaveOptions(SplitPartInfo splitPartInfo) {
		LowCodeSaveOptions saveOptions;
		// Without a template a plain LowCodeSaveOptions is used. Otherwise newInstance plus
		// copyFrom give a per-part copy of the template's subclass, and the template is left
		// unchanged.
		if (this.saveOptionsTemplate == null) {

			saveOptions = new LowCodeSaveOptions();
		} else {

			saveOptions = saveOptionsTemplate.newInstance();
			saveOptions.copyFrom(saveOptionsTemplate);
		}
		// Forced off because the filled template is the output, and saveWorkbook would prefer a
		// stream copied from the template.
		saveOptions.usesStream = false;
		String path = this.template;
		// With a real sheet index, the name, name prefix, offset index and index prefix are all
		// filled. A null sheet name empties both ${SheetName} and ${SheetNamePrefix}, so no
		// dangling prefix remains.
		if (splitPartInfo.getSheetIndex() > -1) {

			if ((this.placeholderFlags & 2) != 0) {

				path = StringUtil.replace(path, "${SheetName}",
						splitPartInfo.getSheetName() != null ? splitPartInfo.getSheetName() : "");
			}
			if ((this.placeholderFlags & 16) != 0) {

				path = StringUtil.replace(path, "${SheetNamePrefix}",
						splitPartInfo.getSheetName() != null ? this.sheetNamePrefix : "");
			}
			// For example, with sheetIndexOffset 1 and sheet index 0, the formatted 1 replaces
			// ${SheetIndex}.
			if ((this.placeholderFlags & 1) != 0) {

				path = StringUtil.replace(path, "${SheetIndex}",
						DoubleFormatter.format(this.sheetIndexOffset + splitPartInfo.getSheetIndex()));
			}
			if ((this.placeholderFlags & 8) != 0) {

				path = StringUtil.replace(path, "${SheetIndexPrefix}", this.sheetIndexPrefix);
			}
		} else if ((this.placeholderFlags & 0x80) != 0) {

			if ((this.placeholderFlags & 2) != 0) {

				path = StringUtil.replace(path, "${SheetName}",
						splitPartInfo.getSheetName() != null ? splitPartInfo.getSheetName() : "");
			}
			if ((this.placeholderFlags & 16) != 0) {

				path = StringUtil.replace(path, "${SheetNamePrefix}",
						splitPartInfo.getSheetName() != null ? this.sheetNamePrefix : "");
			}
			if ((this.placeholderFlags & 1) != 0) {

				path = StringUtil.replace(path, "${SheetIndex}", DoubleFormatter.format(this.sheetIndexOffset));
			}
			if ((this.placeholderFlags & 8) != 0) {

				path = StringUtil.replace(path, "${SheetIndexPrefix}", this.sheetIndexPrefix);
			}
		} else {

			if ((this.placeholderFlags & 2) != 0) {

				path = StringUtil.replace(path, "${SheetName}", "");
			}
			if ((this.placeholderFlags & 16) != 0) {

				path = StringUtil.replace(path, "${SheetNamePrefix}", "");
			}
			if ((this.placeholderFlags & 1) != 0) {

				path = StringUtil.replace(path, "${SheetIndex}", "");
			}
			if ((this.placeholderFlags & 8) != 0) {

				path = StringUtil.replace(path, "${SheetIndexPrefix}", "");
			}
		}

		// This pass does not depend on the sheet pass and uses the same three cases: offset part
		// index, bare offset when bit 0x40 is set, or empty strings.
		if (splitPartInfo.getPartIndex() > -1) {

			if ((this.placeholderFlags & 4) != 0) {

				path = StringUtil.replace(path, "${SplitPartIndex}",
						DoubleFormatter.format(this.splitPartIndexOffset + splitPartInfo.getPartIndex()));
			}
			if ((this.placeholderFlags & 32) != 0) {

				path = StringUtil.replace(path, "${SplitPartPrefix}", this.splitPartPrefix);
			}
		} else if ((this.placeholderFlags & 0x40) != 0) {

			if ((this.placeholderFlags & 4) != 0) {

				path = StringUtil.replace(path, "${SplitPartIndex}", DoubleFormatter.format(this.splitPartIndexOffset));
			}
			if ((this.placeholderFlags & 32) != 0) {

				path = StringUtil.replace(path, "${SplitPartPrefix}", this.splitPartPrefix);
			}
		} else {

			if ((this.placeholderFlags & 4) != 0) {

				path = StringUtil.replace(path, "${SplitPartIndex}", "");
			}
			if ((this.placeholderFlags & 32) != 0) {

				path = StringUtil.replace(path, "${SplitPartPrefix}", "");
			}
		}

		// All six known placeholders are replaced in every branch, and any other ${...} text stays
		// as written. The value is assigned directly because usesStream is already false.
		saveOptions.outputFile = path;
		return saveOptions;
	}
}
