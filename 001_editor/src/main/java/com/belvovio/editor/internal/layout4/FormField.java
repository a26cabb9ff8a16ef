package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

public class FormField extends SpecialChar implements RunAttributeStore {
	private FormFieldProperties properties;
	private Field cachedField;

	static String blankText = StringFormatter.repeat('\u2002', 5);

	private static final KeywordTable caseFormats = new KeywordTable("uppercase", "lowercase", "first capital",
			"title case");

	FormField(DocumentBase doc, FormFieldProperties properties, RunProperties runProps) {
		super(doc, '\u0001', runProps);
		this.properties = properties;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	@ReservedForInternalUse
	public void setRunAttr(int id, Object value) {
		getRunPr().setAttr(id, value);

		DocumentRange range = getField() != null ? getField().getRange(1) : null;
		if (range != null) {
			for (Node node : range) {
				RunAttributeStore store;
				if ((store = MapUtil.<RunAttributeStore>castOrNull(node, RunAttributeStore.class)) != null) {
					store.setRunAttr(id, value);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	final Node cloneInternal(boolean isCloneChildren, NodePairComparer context) {
		FormField clone = (FormField) super.cloneInternal(isCloneChildren, context);
		clone.properties = (FormFieldProperties) this.properties.deepCopy();
		clone.cachedField = null;
		return clone;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean accept(DocumentVisitor visitor) throws Exception {
		return visitorActionToBool(visitor.visitFormField(this));
	}

	/**
	 * Removes the field from the document if it has something to remove.
	 *
	 * @throws Exception
	 *             the exception
	 */
	public void removeField() throws Exception {
		if (getField() == null) {
			return;
		}

		BookmarkStart bookmarkStart;
		Node next = getField().getStart().getNextSibling();
		if ((bookmarkStart = MapUtil.castOrNull(next, BookmarkStart.class)) != null) {
			bookmarkStart.remove();
			getField().getStart().getParentNode().insertBefore(bookmarkStart, getField().getStart());
		}
		getField().remove();
	}

	/**
	 * Sets value of a text input field. Can be number, string and datetime.
	 *
	 * @param value
	 *            the new text input value
	 * @throws Exception
	 *             the exception
	 */
	public void setTextInputValue(Object value) throws Exception {
		if (getType() != 70 /* FieldType.FIELD_FORM_TEXT_INPUT */) {
			throw new IllegalStateException("The form field is not a text form field.");
		}

		if (tryClearResult(value)) {
			return;
		}

		switch (getTextInputType()) {
		case 0 /* regular text */: {
			int nFlags = getFormatFlags(getTextInputFormat());
			setResult(StringUtils.formatCase((String) value, nFlags));
			break;
		}

		case 1 /* number */: {
			int nFlags = getOwnerDocument().getFieldOptions().numberFormatFlags() | 1 | 2;
			setResult(NumberFormatter.format(MapUtil.toNumber(value), getTextInputFormat(), nFlags));
			break;
		}

		case 2 /* date */:
			setResult(BodyNormalizer.formatDate((DateValue) value, getTextInputFormat()));
			break;

		case 3 /* current date */:
		case 4 /* current time */:
		case 5 /* calculation */:
			throw new IllegalStateException("Cannot set the form field value because it is calculated.");

		default:
			throw new IllegalStateException("Unknown form field type.");
		}
	}

	private boolean tryClearResult(Object value) throws Exception {
		if (value != null) {
			return false;
		}

		switch (getTextInputType()) {
		case 0 /* regular text */:
		case 1 /* number */:
		case 2 /* date */:
			setResult(null);
			return true;

		case 3 /* current date */:
		case 4 /* current time */:
		case 5 /* calculation */:
			return false;

		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * True for the form field types: text input (70), check box (71) and drop-down (83).
	 */
	static boolean isFormFieldType(int fieldType) {
		return fieldType == 70 || fieldType == 71 || fieldType == 83;
	}

	/**
	 * The DOCX w:textInput/w:type keyword of a text input type (0 regular, 1 number, 2 date,
	 * 3 current date, 4 current time, 5 calculated).
	 */
	static String textInputTypeName(int type) {
		switch (type) {
		case 1:
			return "number";
		case 2:
			return "date";
		case 3:
			return "currentDate";
		case 4:
			return "currentTime";
		case 5:
			return "calculated";
		default:
			return "regular";
		}
	}

	private static int getFormatFlags(String formatStr) {
		formatStr = formatStr.toLowerCase();

		switch (caseFormats.indexOf(formatStr)) {
		case 0:
			return 1;

		case 1:
			return 2;

		case 2:
			return 4;

		case 3:
			return 3;

		default:
			return 0;
		}
	}

	private FieldStart findFieldStart() {
		// Walk the nodes, skipping nested fields, until the enclosing field start is found.
		int nested = 0;
		NodePosition position = NodePosition.of(this);
		do {
			Node current = position.getNode();
			switch (current.getNodeType()) {
			case NodeType.FIELD_START:
				if (nested == 0) {
					return (FieldStart) current;
				}

				nested--;
				break;

			case NodeType.FIELD_END:
				nested++;
				break;

			default:
				break;
			}
		} while (position.moveTo(null, false, true, true, false, false));

		return null;
	}

	/**
	 * Copies character format properties from the given inline to this form field
	 * and to the inlines of the field.
	 *
	 * @param formattable
	 *            The source inline.
	 */
	private void syncInlineFormat(Inline formattable) {
		if (formattable == null) {
			return;
		}

		setRunPr((RunProperties) formattable.getRunPr().deepCopy());

		DocumentRange range = getField() != null ? getField().getRange(1) : null;
		if (range != null) {
			for (Node node : range) {
				Inline inline;
				if ((inline = MapUtil.<Inline>castOrNull(node, Inline.class)) != null) {
					inline.setRunPr((RunProperties) formattable.getRunPr().deepCopy());
				}
			}
		}
	}

	/**
	 * Gets the type of node.
	 *
	 * @return The node type for this node.
	 */
	@Override
	public int getNodeType() {
		return NodeType.FORM_FIELD;
	}

	/**
	 * Gets name of the form field. Also the associated bookmark name.
	 *
	 * @return The name.
	 */
	public String getName() {
		return this.properties.getName();
	}

	/**
	 * Sets name of the form field. Also changes the associated bookmark name.
	 *
	 * @param value
	 *            The name.
	 * @throws Exception
	 */
	public void setName(String value) throws Exception {
		MapUtil.requireNotNull(value, "value");
		this.properties.setName(value);

		BookmarkStart bookmarkStart;
		if ((bookmarkStart = getBookmarkStart()) != null) {
			bookmarkStart.getBookmark().setName(this.properties.getName());
		}
	}

	/**
	 * Gets one of the <b>FieldType</b> constants.
	 *
	 * @return The type.
	 */
	public int getType() {
		if (getField() != null) {
			return getField().getType();
		}

		return 0 /* FieldType.FIELD_NONE */;
	}

	final int getTypeIndex() {
		switch (getType()) {
		case 70 /* FieldType.FIELD_FORM_TEXT_INPUT */:
			return 0;

		case 71 /* FieldType.FIELD_FORM_CHECK_BOX */:
			return 1;

		case 83 /* FieldType.FIELD_FORM_DROP_DOWN */:
			return 2;

		default:
			throw new IllegalStateException("Unknown form field type.");
		}
	}

	final Field getField() {
		FieldStart start;
		if (this.cachedField == null && (start = findFieldStart()) != null) {
			this.cachedField = start.getField();
		}

		return this.cachedField;
	}

	/**
	 * Gets the field result value. Always string representation.
	 *
	 * @return The result. Must not be null but can be an empty string.
	 */
	public String getResult() {
		switch (getType()) {
		case 70 /* FieldType.FIELD_FORM_TEXT_INPUT */: {
			String result;
			return getField() == null ? "" : StringFormatter.isSame(result = getField().getResultText(true), blankText) ? ""
					: result;
		}

		case 71 /* FieldType.FIELD_FORM_CHECK_BOX */:
			return getChecked() ? "1" : "0";

		case 83 /* FieldType.FIELD_FORM_DROP_DOWN */:
			return getDropDownText();
		default:
			throw new IllegalStateException("Unknown form field type.");
		}
	}

	/**
	 * A method which sets the field result string. For a text input field null
	 * sets the default text.
	 *
	 * @param value
	 *            The string to set.
	 * @throws Exception
	 */
	public void setResult(String value) throws Exception {
		switch (getType()) {
		case 70 /* FieldType.FIELD_FORM_TEXT_INPUT */: {
			Inline formattableInline = findInline();

			getField().setResult(value != null ? value : getTextInputDefault());

			if (formattableInline != null) {
				syncInlineFormat(formattableInline);
			}

			break;
		}

		case 71 /* FieldType.FIELD_FORM_CHECK_BOX */:
			MapUtil.requireNotNull(value, "value");
			setChecked(NumberFormatter.parseInt(value) != 0);
			break;

		case 83 /* FieldType.FIELD_FORM_DROP_DOWN */:
			MapUtil.requireNotNull(value, "value");
			selectDropDownItem(value);
			break;

		default:
			throw new IllegalStateException("Unknown form field type.");
		}
	}

	/**
	 * Gets message text displayed in the status bar when the user is in this field.
	 *
	 * @return Status text or null.
	 */
	public String getStatusText() {
		return this.properties.getStatusText();
	}

	/**
	 * Sets message text displayed in the status bar when the user is in this field.
	 *
	 * @param value
	 *            Status text or null.
	 */
	public void setStatusText(String value) {
		this.properties.setStatusText(value);
	}

	/**
	 * Gets value indicating whether the status bar message for this field is
	 * enabled.
	 *
	 * @return Enabled value if true, otherwise - false.
	 */
	public boolean getOwnStatus() {
		return this.properties.getStatusEnabled();
	}

	/**
	 * Sets value indicating whether the status bar message for this field is
	 * enabled.
	 *
	 * @param value
	 *            Enabled or not the status bar message.
	 */
	public void setOwnStatus(boolean value) {
		this.properties.setStatusEnabled(value);
	}

	/**
	 * Gets the help text associated with this field.
	 *
	 * @return The help text.
	 */
	public String getHelpText() {
		return this.properties.getHelpText();
	}

	/**
	 * Sets the help text associated with this field.
	 *
	 * @param value
	 *            The help text. Can be an empty or null string.
	 */
	public void setHelpText(String value) {
		this.properties.setHelpText(value);
	}

	/**
	 * Gets a flag indicating whether this field uses an override setting for the
	 * help text.
	 *
	 * @return True if the help text is a field specific override, otherwise, false.
	 */
	public boolean getOwnHelp() {
		return this.properties.getHelpEnabled();
	}

	/**
	 * Sets a flag indicating whether this field uses an override setting for the
	 * help text.
	 *
	 * @param value
	 *            True to use help text override, or false to use default help text
	 *            for this form field type.
	 */
	public void setOwnHelp(boolean value) {
		this.properties.setHelpEnabled(value);
	}

	/**
	 * Specifies that a dropdown form field should immediately recalculate the value
	 * of its result attribute when the dropdown selection changes.
	 *
	 * @return Calculate on exit if true.
	 */
	public boolean getCalculateOnExit() {
		return this.properties.getCalcOnExit();
	}

	/**
	 * Specifies that a dropdown form field should immediately recalculate the value
	 * of its result attribute when the dropdown selection changes.
	 *
	 * @param value
	 *            Set the calculate on exit.
	 */
	public void setCalculateOnExit(boolean value) {
		this.properties.setCalcOnExit(value);
	}

	/**
	 * Specifies the macro to run on entering this form field.
	 *
	 * @return The VBA string.
	 */
	public String getEntryMacro() {
		return this.properties.getEntryMacro();
	}

	/**
	 * Specifies the macro to run on entering this form field.
	 *
	 * @param value
	 *            The VBA string.
	 */
	public void setEntryMacro(String value) {
		this.properties.setEntryMacro(value);
	}

	/**
	 * Specifies the macro to run on exiting this form field.
	 *
	 * @return The VBA string.
	 */
	public String getExitMacro() {
		return this.properties.getExitMacro();
	}

	/**
	 * Specifies the macro to run on exiting this form field.
	 *
	 * @param value
	 *            The VBA string.
	 */
	public void setExitMacro(String value) {
		this.properties.setExitMacro(value);
	}

	/**
	 * Specifies whether the form field is enabled.
	 *
	 * @return Enabled or not the form field.
	 */
	public boolean getEnabled() {
		return this.properties.getEnabled();
	}

	/**
	 * Specifies whether the form field is enabled.
	 *
	 * @param value
	 *            Enable or not the form field.
	 */
	public void setEnabled(boolean value) {
		this.properties.setEnabled(value);
	}

	/**
	 * Gets the formatting string e.g. "dd.MM.yyyy".
	 *
	 * @return The format string.
	 */
	public String getTextInputFormat() {
		return this.properties.getTextInputFormat();
	}

	/**
	 * Sets the formatting string e.g. "dd.MM.yyyy".
	 *
	 * @param value
	 *            The format string.
	 */
	public void setTextInputFormat(String value) {
		this.properties.setTextInputFormat(value);
	}

	/**
	 * Gets the type of the text input FormField.
	 *
	 * @return The text input type.
	 */
	public int getTextInputType() {
		return this.properties.getTextInputType();
	}

	/**
	 * Sets the type of the text input FormField.
	 *
	 * @param value
	 *            The text input type.
	 */
	public void setTextInputType(int value) {
		this.properties.setTextInputType(value);
	}

	/**
	 * Gets the text input default value.
	 *
	 * @return The string.
	 */
	public String getTextInputDefault() {
		return this.properties.getTextInputDefault();
	}

	/**
	 * Sets the text input default value. For a calculated text input the value is
	 * inserted as the field code and the field is updated.
	 *
	 * @param value
	 *            The string.
	 * @throws Exception
	 */
	public void setTextInputDefault(String value) throws Exception {
		this.properties.setTextInputDefault(value);
		if (getTextInputType() == 5 /* calculation */) {
			Node node = getField().getStart().findNodeOfType(21);
			NodeRangeDeleter.removeBetween(node, false, this, false);

			DocumentBuilder builder = new DocumentBuilder(this.getOwnerDocument());
			builder.moveTo(this);
			builder.insertField(value, "");

			getField().update();
		}
	}

	/**
	 * Gets the maximum character length of the form field.
	 *
	 * @return The max length.
	 */
	public int getMaxLength() {
		return this.properties.getTextMaxLength();
	}

	/**
	 * Sets the maximum character length of the form field.
	 *
	 * @param value
	 *            The max length.
	 */
	public void setMaxLength(int value) {
		this.properties.setTextMaxLength(value);
	}

	/**
	 * An <b>DropDownItemCollection</b> object that represents the possible choices
	 * for a form field based on a drop-down list.
	 *
	 * @return The collection item.
	 */
	public DropDownItemCollection getDropDownItems() {
		return this.properties.getDropDownItems();
	}

	/**
	 * Gets the index of the selected item of the drop-down form field.
	 *
	 * @return The drop-down form fields list index.
	 */
	public int getDropDownSelectedIndex() {
		return this.properties.contains(21070)
				? this.properties.getDefaultIndex()
				: this.properties.getSelectedIndex();
	}

	/**
	 * Sets the index of the selected item of the drop-down form field.
	 *
	 * @param value
	 *            The drop-down form fields list index.
	 */
	public void setDropDownSelectedIndex(int value) {
		this.properties.setDefaultIndex(value);
	}

	final String getDropDownText() {
		int index = getDropDownSelectedIndex();
		if (index < 0 || index >= getDropDownItems().getCount()) {
			return "";
		}

		return getDropDownItems().get(index);
	}

	final void selectDropDownItem(String value) {
		for (int i = 0; i < getDropDownItems().getCount(); i++) {
			if (StringUtils.isEqual(getDropDownItems().get(i), value)) {
				setDropDownSelectedIndex(i);
				return;
			}
		}
	}

	/**
	 * Gets value of the checked/unchecked check box form field.
	 *
	 * @return Checked value if true, otherwise - false.
	 */
	public boolean getChecked() {
		return this.properties.contains(21010) ? this.properties.getChecked()
				: this.properties.getAutoSize();
	}

	/**
	 * Sets value of the checked/unchecked check box form field.
	 *
	 * @param value
	 *            Set checked value. True if checked, otherwise - unchecked.
	 */
	public void setChecked(boolean value) {
		this.properties.setChecked(value);
	}

	/**
	 * Gets whether the check box for this form field is checked by default.
	 *
	 * @return Default value is true if the check box is checked by default,
	 *         otherwise - false.
	 */
	public boolean getDefault() {
		return this.properties.getAutoSize();
	}

	/**
	 * Sets whether the check box for this form field is checked by default.
	 *
	 * @param value
	 *            Default value is true if the check box is checked by default,
	 *            otherwise - false.
	 */
	public void setDefault(boolean value) {
		this.properties.setAutoSize(value);
	}

	/**
	 * Gets whether an explicit size has been specified for this check box form
	 * field.
	 *
	 * @return True if an exact size is specified.
	 */
	public boolean isCheckBoxExactSize() {
		return !this.properties.getPrintable();
	}

	/**
	 * Sets whether an explicit size has been specified for this check box form
	 * field.
	 *
	 * @param value
	 *            If an exact size is specified then set value as true otherwise set
	 *            value as false.
	 */
	public void isCheckBoxExactSize(boolean value) {
		this.properties.setPrintable(!value);
	}

	/**
	 * Gets size of this check box form field.
	 *
	 * @return The size in points (1/72 of an inch).
	 */
	public double getCheckBoxSize() {
		return this.properties.getSize() / 2.0;
	}

	/**
	 * Sets size of this check box form field.
	 *
	 * @param value
	 *            The size in points (1/72 of an inch),
	 */
	public void setCheckBoxSize(double value) {
		this.properties.setSize(MapUtil.toHalfPoints(value));
	}

	final BookmarkStart getBookmarkStart() {
		if (getField() == null) {
			return null;
		}

		BookmarkStart result;
		if ((result = MapUtil.<BookmarkStart>castOrNull(getField().getStart().getNextSibling(),
				BookmarkStart.class)) != null) {
			return result;
		}

		if ((result = MapUtil.<BookmarkStart>castOrNull(getField().getStart().getPreviousSibling(),
				BookmarkStart.class)) != null) {
			return result;
		}

		return findBookmarkBefore(getField().getStart());
	}

	private Inline findInline() {
		DocumentRange range = getField() != null ? getField().getRange(1) : null;
		if (range == null) {
			return null;
		}

		for (Node node : range) {
			Inline inline;
			if ((inline = MapUtil.<Inline>castOrNull(node, Inline.class)) != null) {
				return inline;
			}
		}

		return null;
	}

	private static BookmarkStart findBookmarkBefore(FieldStart start) {
		if (start.getParentNode() == null) {
			return null;
		}
		if (!start.isFirstInParent()) {
			return null;
		}

		return MapUtil.<BookmarkStart>castOrNull(start.getParentNode().getPreviousSibling(), BookmarkStart.class);
	}

	final FormFieldProperties getProperties() {
		return properties;
	}
}
