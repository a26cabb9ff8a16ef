/*
 * Formats a field's evaluated value for display using the field's own switches: the \# picture,
 * the \@ date/time picture and the general-format collection. formatResult runs general numeric
 * formatting, the picture formatter and section numbering in turn until one succeeds. It tries
 * date formatting only if none did, then applies every general format that has a fill id. Steps
 * pass a FormattedString through Ref holders, and the document's optional IFieldResultFormatter is
 * consulted before built-in conversions. getFormatters separately assembles a NodeFormatChain of
 * sources.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.SpecialFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;
import com.belvovio.editor.internal.c.a.w.ref.RefDouble;

public class FieldFormat {
	FieldFormat(Field field) {
		_field = field;
	}

	final boolean formatResult(ResultValue result, Ref<ResourceRef2> format) throws Exception {
		Ref<FormattedString> numericFormattedString = new Ref<FormattedString>(null);
		RefBoolean resetStyle = new RefBoolean(false);
		// Each helper overwrites the shared Ref before testing. When all three fail, the Ref holds
		// the null left by applySectionFormat until the date step restores the plain result text.
		boolean resultFormatted =
			applyNumericFormat(result, numericFormattedString) ||
			applyFormatterResult(result, numericFormattedString, resetStyle) ||
			applySectionFormat(result, numericFormattedString);
		FormattedString formattedValue = numericFormattedString.get();
		boolean shouldResetStyling = resetStyle.get();
		boolean applyGeneralFormatsAfterDate = false;
		if (resultFormatted == false) {
			// date formatting is tried only when no numeric or section formatting applied
			numericFormattedString.set(formattedValue);
			applyGeneralFormatsAfterDate = applyDateFormat(result, numericFormattedString);
			formattedValue = numericFormattedString.get();
			if (applyGeneralFormatsAfterDate) {
				formattedValue = applyGeneralFormats(formattedValue);
			}
		}
		numericFormattedString.set(formattedValue);
		boolean applyGeneralFormats = applyAllGeneralFormats(formattedValue, numericFormattedString);
		formattedValue = numericFormattedString.get();
		format.set(formattedValue != null ? new ResourceRef2(formattedValue, shouldResetStyling) : null);
		// False only when nothing applied: no first-stage step, no date format and no general
		// format.
		if (resultFormatted == false && applyGeneralFormatsAfterDate == false && applyGeneralFormats == false) {
			return false;
		}
		return true;
	}

	/**
	 * The document formatter is passed only for an explicit \@ picture, not for the field's
	 * default date format. On failure the Ref keeps the plain result text.
	 */
	private boolean applyDateFormat(ResultValue result, Ref<FormattedString> format) {
		format.set(FormattedString.parseDefault(result.asString()));
		String dateTimeFormat = this.getDateTimeFormat();
		boolean useCustomRules = dateTimeFormat != null;
		if (!useCustomRules) {
			dateTimeFormat = _field.getDefaultDateFormat();
		}
		if (dateTimeFormat == null) {
			return false;
		}
		Field tempVar = _field;
		IFieldResultFormatter formatter = useCustomRules ? tempVar.getStart().getDocument().getFieldOptions().getResultFormatter() : null;
		String formattedText = result.formatValue(dateTimeFormat, _field.getSwitches().getFlags(), formatter);
		if (formattedText != null) {
			format.set(FormattedString.parseDefault(formattedText));
			return true;
		}
		return false;
	}

	/**
	 * Re-renders existing text through applyNumericFormat, wrapped in a TitleValue, only when the
	 * format code has a name. Empty input or a failed conversion returns the input unchanged.
	 */
	private FormattedString applyGeneralFormats(FormattedString format) {
		if (FormattedStringUtil.isEmpty(format)) {
			return format;
		}
		GeneralFormatCollection formats = this.getGeneralFormats();
		String formatName = GeneralFormatUtil.formatName(formats.getFormatCode());
		if (StringUtils.isNotNullOrEmpty(formatName)) {
			Ref<FormattedString> numericFormat = new Ref<FormattedString>(null);
			boolean resultFormatted = applyNumericFormat(new TitleValue(format.getText()), numericFormat);
			FormattedString formattedString = numericFormat.get();
			if (resultFormatted) {
				return formattedString;
			}
		}
		return format;
	}

	/**
	 * With no \# picture this fails and leaves the plain result text in the Ref. On success, the
	 * returned ResourceRef2's flag becomes the caller's reset-styling value.
	 */
	private boolean applyFormatterResult(ResultValue result, Ref<FormattedString> format, RefBoolean shouldResetStyling) {
		format.set(FormattedString.parseDefault(result.asString()));
		shouldResetStyling.set(false);
		FormattedString numericFormat = this.getNumericFormatValue();
		if (FormattedStringUtil.isEmpty(numericFormat)) {
			return false;
		}
		FormattedString picture = numericFormat.removeProperties(40, 30);
		Field tempVar = _field;
		FieldOptions options = tempVar.getStart().getDocument().getFieldOptions();
		ResourceRef2 formattedValue = result.formatValue(picture, options.numberFormatFlags(), options.getResultFormatter());
		if (formattedValue != null) {
			format.set(formattedValue.getReference());
			shouldResetStyling.set(formattedValue.isFlag());
			return true;
		}
		return false;
	}

	/**
	 * Fails for a non-numeric result, a zero format code, or a value whose truncation to long is
	 * negative: -0.5 becomes 0 and passes, while -1.2 becomes -1 and fails. A document formatter
	 * wins when it yields text. Otherwise codes 15 and 41 decline, code 20 uses SpecialFormatter
	 * on the full double, and other codes render the truncated long, so 3.7 shows as 3.
	 */
	private boolean applyNumericFormat(ResultValue result, Ref<FormattedString> format) {
		format.set(null);
		RefDouble numericResult = new RefDouble(0.0);
		boolean tempVar = !result.assignTo(numericResult);
		double number = numericResult.get();
		if (tempVar) {
			return false;
		}
		long number2 = (long) number;
		if (number2 < 0) {
			return false;
		}
		int formatCode = getGeneralFormats().getFormatCode();
		if (formatCode == 0) {
			return false;
		}
		Field tempVar2 = _field;
		IFieldResultFormatter formatter = tempVar2.getStart().getDocument().getFieldOptions().getResultFormatter();
		if (formatter != null) {
			format.set(FormattedString.parseDefault(formatter.format(number, formatCode)));
			if (format.get() != null) {
				return true;
			}
		}

		switch (formatCode) {
			case 15:
			case 41:
				return false;
			case 20:
				format.set(FormattedString.parseDefault(SpecialFormatter.format(number)));
				break;
			default:
				format.set(FormattedString.parseDefault(NumberConverter.formatLong(number2, GeneralFormatUtil.getStyle(formatCode), false)));
				break;
		}
		return true;
	}

	/**
	 * Renders the number, truncated to int, in the section's number style; it fails for a
	 * non-numeric result or a field without a section. With a list label the text becomes label,
	 * separator and number with default run properties, e.g. label 2, separator index 1 and number
	 * 3 give 2.3.
	 */
	private boolean applySectionFormat(ResultValue result, Ref<FormattedString> format) throws Exception {
		format.set(null);
		RefDouble parsedResult = new RefDouble(0.0);
		boolean tempVar = !result.assignTo(parsedResult);
		double number = parsedResult.get();
		if (tempVar) {
			return false;
		}
		Section section = _field.getSection();
		if (section == null) {
			return false;
		}
		int styleNumber = section.getProps().getNumberStyle();
		format.set(FormattedString.parseDefault(NumberConverter.formatNumber((int) number, styleNumber, false)));
		String listLabelText = getListLabelText(section);
		if (StringUtils.isNotNullOrEmpty(listLabelText)) {
			char separator = separatorChar(section.getProps().getSeparatorIndex());
			TextRunBuilder sectionString = new TextRunBuilder(listLabelText.length() + 1 + format.get().getLength());
			sectionString.appendString(listLabelText, new RunProperties()).appendChar(separator, new RunProperties()).appendRuns(format.get());
			format.set(sectionString.toRunList());
		}
		return true;
	}

	/**
	 * A list id of 0, or no paragraph found for the field, yields no label.
	 */
	private String getListLabelText(Section section) throws Exception {
		if (section.getProps().getListId() == 0) {
			return null;
		}
		Paragraph paragraph = FieldParagraphFinder.findFieldParagraph(_field, section);
		if (paragraph != null) {
			return ListLabelFormatter.buildFullLabel(paragraph.getListLabel().getLabelInfo(), new FormatState());
		}
		return null;
	}

	/**
	 * Maps indices 0 to 4 to hyphen, period, colon, em dash and en dash. Any other index throws,
	 * and the exception propagates out of formatResult.
	 */
	private static char separatorChar(int separator) {
		switch (separator) {
			case 2:
				return ':';
			case 3:
				return '\u2014';
			case 4:
				return '\u2013';
			case 0:
				return '-';
			case 1:
				return '.';
		}
		throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: separator");
	}

	/**
	 * Minimal TextScanner for buildFullLabel. It remembers the last position set, reports a
	 * separator whenever that position is nonzero, and returns it from advance whatever the index.
	 * In remaining it maps 5, 6 and 7 to 0 and passes other values through.
	 */
	static final class FormatState implements TextScanner
	{
		private int value;

		private FormatState() {
		}

		@Override
		public final void setPosition(int value) {
			this.value = value;
		}

		@Override
		public final boolean isSeparator(char ch) {
			return this.value != 0;
		}

		@Override
		public final int advance(int index) {
			return this.value;
		}

		@Override
		public final int remaining(int ch) {
			switch (ch) {
				case 5: return 0;
				case 6: return 0;
				case 7: return 0;
				default: return ch;
			}
		}
	}

	/**
	 * Chains every general format with a nonzero formatter id in collection order, each output
	 * feeding the next. True means at least one ran, even if the text is unchanged.
	 */
	private boolean applyAllGeneralFormats(FormattedString format, Ref<FormattedString> formatString) {
		formatString.set(format);
		boolean anythingModified = false;
		Field field = _field;
		IFieldResultFormatter formatter = field.getStart().getDocument().getFieldOptions().getResultFormatter();
		for (int intFormat : getGeneralFormats()) {
			int fillType = GeneralFormatUtil.getFormatterId(intFormat);
			if (fillType != 0) {
				formatString.set(applyGeneralFormat(formatString.get(), intFormat, fillType, formatter));
				anythingModified = true;
			}
		}
		return anythingModified;
	}

	/**
	 * Prefers the document formatter's non-null text, else NodeTypeChecker.applyFill with the
	 * formatter id.
	 */
	private static FormattedString applyGeneralFormat(FormattedString format, int formatCode, int formatterId, IFieldResultFormatter formatter) {
		String result;
		if (formatter != null && ((result = formatter.format(format.getText(), formatCode)) != null)) {
			return FormattedString.parseDefault(result);
		}
		return NodeTypeChecker.applyFill(format, formatterId);
	}

	/**
	 * Scans general formats from last to first, pushing a FieldRunSource for code 53 and a
	 * FieldResultAdapter for code 54. With neither present, the field itself is added if it is a
	 * NodeFormatSource; otherwise a FieldRunSource is added only for an unreferenced field with a
	 * blank picture. Types that BookmarkLookup.isSpecialType accepts also get NullSourceNode.
	 */
	final NodeFormatSource getFormatters()
	{
		NodeFormatChain chain = new NodeFormatChain();
		for (int i = getGeneralFormats().getCount() - 1; i >= 0; i--) {
			switch (getGeneralFormats().get(i)) {
				case 53:
					chain.push(new FieldRunSource(_field));
					break;
				case 54:
					chain.push(new FieldResultAdapter(_field));
					break;
			}
		}
		if (chain.isEmpty()) {
			NodeFormatSource srcNode = MapUtil.castTo(_field, NodeFormatSource.class);
			if (srcNode != null) {
				chain.add(srcNode);
			}
			else if (!BookmarkLookup.isReferenced(_field) && StringFormatter.isBlank(getNumericFormat())) {
				chain.add(new FieldRunSource(_field));
			}
		}
		if (BookmarkLookup.isSpecialType(_field.getType())) {
			chain.add(NullSourceNode.INSTANCE);
		}
		return chain;
	}

	private Field _field;
	/// <summary>
	/// Gets or sets the numeric  picture  format switch for the field.
	/// </summary>
	public String getNumericFormat() {
		return _field.getSwitches().getSwitchValue(PICTURE_SWITCH, false);
	}
	public void setNumericFormat(String value) throws Exception {
		_field.getSwitches().setSwitchValue(PICTURE_SWITCH, value);
	}
	private FormattedString getNumericFormatValue() {
		return _field.getSwitches().getFormatted(PICTURE_SWITCH);
	}

	/// <summary>
	/// Gets or sets the date/time format switch for the field.
	/// </summary>
	public String getDateTimeFormat() {
		return _field.getSwitches().getSwitchValue(DATETIME_SWITCH, false);
	}
	public void setDateTimeFormat(String value) throws Exception {
		_field.getSwitches().setSwitchValue(DATETIME_SWITCH, value);
	}

	/**
	 * Built on the first getGeneralFormats call and reused afterward.
	 */
	private GeneralFormatCollection _generalFormats;
	/// <summary>
	/// Gets the collection of general formatting switches of the field.
	/// </summary>
	public GeneralFormatCollection getGeneralFormats() {
		if (_generalFormats != null) {
			return _generalFormats;
		}
		return _generalFormats = new GeneralFormatCollection(_field.getSwitches());
	}

	final static String PICTURE_SWITCH = "\\#";
	final static String DATETIME_SWITCH = "\\@";
}
