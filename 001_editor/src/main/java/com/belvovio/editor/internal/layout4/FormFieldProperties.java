package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class FormFieldProperties extends AttributeSet2
{
	/// <summary>
	/// The default FormField properties value.
	/// </summary>
	private static FormFieldProperties defaults = createDefaults();
	
	/// <summary>
	/// Gets the default attribute values.
	/// </summary>
	/// <value>A <see cref="FormFieldProperties"/> instance that contains the default property values.</value>
	@Override
	protected final AttributeSet2 getDefaults()
	{
		// Returns the shared instance itself, so changing it changes the defaults of every form
		// field.
		return defaults;
	}

	/// <summary>
	/// The name of the form field.
	/// </summary>
	/// <value>The name of the form field.</value>
	final String getName()
	{
		return (String)super.fetchAttribute(FormFieldProperties.PROP_NAME);
	}
	final void setName(String value)
	{
		// Null is rejected; names longer than 20 characters keep only their first 20.
		MapUtil.checkNotNull(value, "value");
		super.setAttribute(FormFieldProperties.PROP_NAME, truncate(value, 20));
	}

	/// <summary>
	/// Whether this form field is currently enabled.
	/// </summary>
	/// <value><c>true</c> if this form field is currently enabled; otherwise, <c>false</c>.</value>
	final boolean getEnabled()
	{
		// The unboxing casts here and in the other boolean and int getters need a non-null value;
		// createDefaults supplies one for each of these properties.
		return (Boolean)super.fetchAttribute(FormFieldProperties.PROP_ENABLED);
	}
	final void setEnabled(boolean value)
	{
		super.setAttribute(FormFieldProperties.PROP_ENABLED, value);
	}

	/// <summary>
	/// Whether form field text is recalculated on exit.
	/// </summary>
	/// <value><c>true</c> if form field text is recalculated on exit; otherwise, <c>false</c>.</value>
	final boolean getCalcOnExit()
	{
		return (Boolean)super.fetchAttribute(FormFieldProperties.PROP_CALC_ON_EXIT);
	}
	final void setCalcOnExit(boolean value)
	{
		super.setAttribute(FormFieldProperties.PROP_CALC_ON_EXIT, value);
	}

	/// <summary>
	/// Field entry macro.
	/// </summary>
	/// <value>The field entry macro.</value>
	final String getEntryMacro()
	{
		return (String)super.fetchAttribute(FormFieldProperties.PROP_ENTRY_MACRO);
	}
	final void setEntryMacro(String value)
	{
		MapUtil.checkNotNull(value, "value");
		// Entry macro names keep at most 32 characters.
		super.setAttribute(FormFieldProperties.PROP_ENTRY_MACRO, truncate(value, 32));
	}

	/// <summary>
	/// Field exit macro.
	/// </summary>
	/// <value>The field exit macro.</value>
	final String getExitMacro()
	{
		return (String)super.fetchAttribute(FormFieldProperties.PROP_EXIT_MACRO);
	}
	final void setExitMacro(String value)
	{
		MapUtil.checkNotNull(value, "value");
		// Exit macro names keep at most 32 characters, the same limit as the entry macro.
		super.setAttribute(FormFieldProperties.PROP_EXIT_MACRO, truncate(value, 32));
	}

	/// <summary>
	/// Whether the help text is enabled.
	/// </summary>
	/// <value><c>true</c> if the help text is enabled; otherwise, <c>false</c>.</value>
	final boolean getHelpEnabled()
	{
		return (Boolean)super.fetchAttribute(FormFieldProperties.PROP_HELP_ENABLED);
	}
	final void setHelpEnabled(boolean value)
	{
		super.setAttribute(FormFieldProperties.PROP_HELP_ENABLED, value);
	}

	/// <summary>
	/// The help text.
	/// </summary>
	/// <value>The help text.</value>
	final String getHelpText()
	{
		return (String)super.fetchAttribute(FormFieldProperties.PROP_HELP_TEXT);
	}
	final void setHelpText(String value)
	{
		MapUtil.checkNotNull(value, "value");
		// Help text keeps at most 255 characters.
		super.setAttribute(FormFieldProperties.PROP_HELP_TEXT, truncate(value, 255));
	}

	/// <summary>
	/// Whether the status text is enabled.
	/// </summary>
	/// <value><c>true</c> if the status text is enabled; otherwise, <c>false</c>.</value>
	final boolean getStatusEnabled()
	{
		return (Boolean)super.fetchAttribute(FormFieldProperties.PROP_STATUS_ENABLED);
	}
	final void setStatusEnabled(boolean value)
	{
		super.setAttribute(FormFieldProperties.PROP_STATUS_ENABLED, value);
	}

	/// <summary>
	/// The status text.
	/// </summary>
	/// <value>The status text.</value>
	final String getStatusText()
	{
		return (String)super.fetchAttribute(FormFieldProperties.PROP_STATUS_TEXT);
	}
	final void setStatusText(String value)
	{
		MapUtil.checkNotNull(value, "value");
		// Status text keeps at most 138 characters.
		super.setAttribute(FormFieldProperties.PROP_STATUS_TEXT, truncate(value, 138));
	}

	/// <summary>
	/// The maximum length of a text input form field.
	/// </summary>
	/// <value>The maximum length of the text input form field.</value>
	final int getTextMaxLength()
	{
		return (Integer)super.fetchAttribute(FormFieldProperties.PROP_TEXT_MAX_LENGTH);
	}
	final void setTextMaxLength(int value)
	{
		// No range check: zero, negative or any other value is stored as given.
		super.setAttribute(FormFieldProperties.PROP_TEXT_MAX_LENGTH, value);
	}

	/// <summary>
	/// The type of a text input form field.
	/// </summary>
	/// <value>The type of the text input form field.</value>
	final int getTextInputType()
	{
		return (Integer)super.fetchAttribute(FormFieldProperties.PROP_TEXT_INPUT_TYPE);
	}
	final void setTextInputType(int value)
	{
		super.setAttribute(FormFieldProperties.PROP_TEXT_INPUT_TYPE, value);
	}

	/// <summary>
	/// The default value of a text input form field.
	/// </summary>
	/// <value>The default value of the text input form field.</value>
	final String getTextInputDefault()
	{
		return (String)super.fetchAttribute(FormFieldProperties.PROP_TEXT_INPUT_DEFAULT);
	}
	final void setTextInputDefault(String value)
	{
		MapUtil.checkNotNull(value, "value");
		// The default text keeps at most 255 characters.
		super.setAttribute(FormFieldProperties.PROP_TEXT_INPUT_DEFAULT, truncate(value, 255));
	}

	/// <summary>
	/// The text format of a text input form field.
	/// </summary>
	/// <value>The text format of the text input form field.</value>
	final String getTextInputFormat()
	{
		return (String)super.fetchAttribute(FormFieldProperties.PROP_TEXT_INPUT_FORMAT);
	}
	final void setTextInputFormat(String value)
	{
		MapUtil.checkNotNull(value, "value");
		// The format text keeps at most 64 characters.
		super.setAttribute(FormFieldProperties.PROP_TEXT_INPUT_FORMAT, truncate(value, 64));
	}

	/// <summary>
	/// Whether the form field can be printed.
	/// </summary>
	/// <value><c>true</c> if the form field can be printed; otherwise, <c>false</c>.</value>
	final boolean getPrintable()
	{
		return (Boolean)super.fetchAttribute(FormFieldProperties.PROP_PRINTABLE);
	}
	final void setPrintable(boolean value)
	{
		super.setAttribute(FormFieldProperties.PROP_PRINTABLE, value);
	}

	/// <summary>
	/// The size of the check box.
	/// </summary>
	/// <value>The size of the form field checkbox.</value>
	final int getSize()
	{
		return (Integer)super.fetchAttribute(FormFieldProperties.PROP_SIZE);
	}
	final void setSize(int value)
	{
		super.setAttribute(FormFieldProperties.PROP_SIZE, value);
	}

	/// <summary>
	/// Whether the check box size is automatically determined.
	/// </summary>
	/// <value><c>true</c> if auto-size the form field checkbox; otherwise, <c>false</c>.</value>
	final boolean getAutoSize()
	{
		return (Boolean)super.fetchAttribute(FormFieldProperties.PROP_AUTO_SIZE);
	}
	final void setAutoSize(boolean value)
	{
		super.setAttribute(FormFieldProperties.PROP_AUTO_SIZE, value);
	}

	/// <summary>
	/// The check box state.
	/// </summary>
	/// <value><c>true</c> if the form field checkbox is checked; otherwise, <c>false</c>.</value>
	final boolean getChecked()
	{
		return (Boolean)super.fetchAttribute(FormFieldProperties.PROP_CHECKED);
	}
	final void setChecked(boolean value)
	{
		super.setAttribute(FormFieldProperties.PROP_CHECKED, value);
	}

	/// <summary>
	/// The index of the selected drop-down item.
	/// </summary>
	/// <value>The index of the selected item.</value>
	final int getSelectedIndex()
	{
		return (Integer)super.fetchAttribute(FormFieldProperties.PROP_SELECTED_INDEX);
	}
	final void setSelectedIndex(int value)
	{
		super.setAttribute(FormFieldProperties.PROP_SELECTED_INDEX, value);
	}

	/// <summary>
	/// The index of the default drop-down item.
	/// </summary>
	/// <value>The index of the default item.</value>
	final int getDefaultIndex()
	{
		return (Integer)super.fetchAttribute(FormFieldProperties.PROP_DEFAULT_INDEX);
	}
	final void setDefaultIndex(int value)
	{
		super.setAttribute(FormFieldProperties.PROP_DEFAULT_INDEX, value);
	}

	/// <summary>
	/// Gets items found in a drop-down form field.
	/// </summary>
	/// <value>The item collection.</value>
	/**
	 * An independent copy: complex values (the drop-down items) are cloned as well.
	 */
	final FormFieldProperties deepCopy()
	{
		FormFieldProperties copy = (FormFieldProperties)cloneAttributes();
		for (int i = 0; i < copy.getCount(); i++)
		{
			if (copy.valueAt(i) instanceof ComplexAttribute2)
				copy.setRawAttr(copy.keyAt(i), ((ComplexAttribute2)copy.valueAt(i)).deepCloneComplexAttr());
		}
		return copy;
	}

	final DropDownItemCollection getDropDownItems()
	{
		DropDownItemCollection items;
		if ((items = (DropDownItemCollection)super.fetchAttribute(FormFieldProperties.PROP_DROP_DOWN_ITEMS)) == null)
		{
			// Created on first access and stored, so later calls return the same collection; the
			// defaults hold null for it.
			super.setAttribute(FormFieldProperties.PROP_DROP_DOWN_ITEMS, (items = new DropDownItemCollection()));
		}
		return items;
	}

	/// <summary>
	/// Shortens specified string to fit the specified length.
	/// </summary>
	/// <param name="input">The string to shorten.</param>
	/// <param name="length">The maximum length to fit in.</param>
	/// <returns>The shortened string.</returns>
	private static String truncate(String input, int length)
	{
		// Example: "abcdef" with length 4 gives "abcd"; a string at or under the limit is returned
		// unchanged. Lengths count UTF-16 units, so a surrogate pair can be cut at the limit.
		return input.length() > length ? input.substring(0, length + 0) : input;
	}

	/// <summary>
	/// Creates the <see cref="FormFieldProperties"/> object holding the default form field properties.
	/// </summary>
	/// <returns>The <see cref="FormFieldProperties"/> instance holding default form field properties.</returns>
	private static FormFieldProperties createDefaults()
	{
		// Built once when the class loads and shared by every instance; the PROP_ values are
		// compile-time constants, so they are set here although declared below.
		FormFieldProperties result = new FormFieldProperties();

		// putAttribute bypasses the setters, so these values skip the null checks and truncation.
		// Flags default to false except printable and enabled, strings to "" and numbers to 0
		// except size 20.
		result.putAttribute(FormFieldProperties.PROP_CALC_ON_EXIT, false);
		result.putAttribute(FormFieldProperties.PROP_CHECKED, false);
		result.putAttribute(FormFieldProperties.PROP_AUTO_SIZE, false);
		result.putAttribute(FormFieldProperties.PROP_SIZE, 20);
		result.putAttribute(FormFieldProperties.PROP_PRINTABLE, true);
		result.putAttribute(FormFieldProperties.PROP_SELECTED_INDEX, 0);
		// Stored as null; getDropDownItems creates the collection on demand.
		result.putAttribute(FormFieldProperties.PROP_DROP_DOWN_ITEMS, null);
		result.putAttribute(FormFieldProperties.PROP_DEFAULT_INDEX, 0);
		result.putAttribute(FormFieldProperties.PROP_ENABLED, true);
		result.putAttribute(FormFieldProperties.PROP_ENTRY_MACRO, "");
		result.putAttribute(FormFieldProperties.PROP_EXIT_MACRO, "");
		result.putAttribute(FormFieldProperties.PROP_HELP_TEXT, "");
		result.putAttribute(FormFieldProperties.PROP_HELP_ENABLED, false);
		result.putAttribute(FormFieldProperties.PROP_NAME, "");
		result.putAttribute(FormFieldProperties.PROP_STATUS_TEXT, "");
		result.putAttribute(FormFieldProperties.PROP_STATUS_ENABLED, false);
		result.putAttribute(FormFieldProperties.PROP_TEXT_INPUT_DEFAULT, "");
		result.putAttribute(FormFieldProperties.PROP_TEXT_INPUT_FORMAT, "");
		result.putAttribute(FormFieldProperties.PROP_TEXT_MAX_LENGTH, 0);
		result.putAttribute(FormFieldProperties.PROP_TEXT_INPUT_TYPE, 0);

		return result;
	}
	
	/// <summary>
	/// Identifies the calculate-on-exit attribute.
	/// </summary>
	private static final int PROP_CALC_ON_EXIT = 21000;

	/// <summary>
	/// Identifies the checked attribute.
	/// </summary>
	private static final int PROP_CHECKED = 21010;

	/// <summary>
	/// Identifies the check box auto-size attribute.
	/// </summary>
	private static final int PROP_AUTO_SIZE = 21020;

	/// <summary>
	/// Identifies the check box size attribute.
	/// </summary>
	private static final int PROP_SIZE = 21030;

	/// <summary>
	/// Identifies the printable attribute.
	/// </summary>
	private static final int PROP_PRINTABLE = 21040;

	/// <summary>
	/// Identifies the selected index attribute.
	/// </summary>
	private static final int PROP_SELECTED_INDEX = 21050;

	/// <summary>
	/// Identifies the drop-down items.
	/// </summary>
	private static final int PROP_DROP_DOWN_ITEMS = 21060;

	/// <summary>
	/// Identifies the default index attribute.
	/// </summary>
	private static final int PROP_DEFAULT_INDEX = 21070;

	/// <summary>
	/// Identifies the enabled attribute.
	/// </summary>
	private static final int PROP_ENABLED = 21080;

	/// <summary>
	/// Identifies the entry macro attribute.
	/// </summary>
	private static final int PROP_ENTRY_MACRO = 21090;

	/// <summary>
	/// Identifies the exit macro attribute.
	/// </summary>
	private static final int PROP_EXIT_MACRO = 21100;

	/// <summary>
	/// Identifies the help text attribute.
	/// </summary>
	private static final int PROP_HELP_TEXT = 21110;

	/// <summary>
	/// Identifies the help enabled attribute.
	/// </summary>
	private static final int PROP_HELP_ENABLED = 21112;

	/// <summary>
	/// Identifies the name attribute.
	/// </summary>
	private static final int PROP_NAME = 21120;

	/// <summary>
	/// Identifies the status text attribute.
	/// </summary>
	private static final int PROP_STATUS_TEXT = 21130;

	/// <summary>
	/// Identifies the status enabled attribute.
	/// </summary>
	private static final int PROP_STATUS_ENABLED = 21132;

	/// <summary>
	/// Identifies the text input default attribute.
	/// </summary>
	private static final int PROP_TEXT_INPUT_DEFAULT = 21140;

	/// <summary>
	/// Identifies the text input format attribute.
	/// </summary>
	private static final int PROP_TEXT_INPUT_FORMAT = 21150;

	/// <summary>
	/// Identifies the text maximum length attribute.
	/// </summary>
	private static final int PROP_TEXT_MAX_LENGTH = 21160;

	/// <summary>
	/// Identifies the text input type attribute.
	/// </summary>
	private static final int PROP_TEXT_INPUT_TYPE = 21170;
}
