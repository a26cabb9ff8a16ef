package com.belvovio.editor.htmlcss.forms;

import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.attributes.KeyValueAttribute;
import com.belvovio.editor.htmlcss.elements.OptionElement;
import com.belvovio.editor.htmlcss.elements.SelectElement;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

// Form <![CDATA[<select>]]> element representation
public final class SelectBox
{
    /// Gets list of all existing options
    ///
    private final List<SelectOption> options = new List<SelectOption>();

    /// Gets index of selected option (if exists)
    ///
    private int selectedIndex = -1;

    /**
	 * given name of select list
	 */
	private String _name;

	/**
	 * determines whether select list should be disabled
	 */
	private boolean disabled;

	/**
	 * determines height of the select box
	 */
	private byte size;
	
    ///
    /// Gets number of visible options
    /// 
    ///
    public final byte getSize() {
		return size;
	}
    
    /**
     * Any byte is accepted. toElement reads it as unsigned (0 to 255) and writes it only when
     * above 1.
     */
    public final void setSize(byte value) {
		this.size = value;
	}

    // * SYSTEM METHODS
    ///
    /// Constructor. Initializes new instance of SelectBox
    ///
    public SelectBox()
    {
        // Default 1 means no size attribute is written unless it is changed.
        this.setSize((byte)1);
    }

    
    ///
    /// Constructor. Initializes new instance of SelectBox
    /// 
    /// <param name="name">name of the select box</param>
    public SelectBox(String name)
    {
        this();

        // A blank name leaves _name null, so no name attribute is written.
        if (!TextUtils.isBlank(name)) {
			_name = name;
		}
    }

    // * PUBLIC METHODS
    ///
    /// Inserts SelectOption
    /// <Params>
    /// <Param Name="isSelected">true if option is selected; otherwise,
    /// false.</Param> <Param Name="isDisabled">true if option is disabled;
    /// otherwise, false.</Param> <Param Name="optionText">Text of the select
    /// option.</Param> <Param Name="optionValue">Value of the select
    /// option.</Param> </Params> <Returns>Returns SelectOption</Returns>
    ///
    public final SelectOption insertOption(boolean isSelected, boolean isDisabled,
        String optionText, String optionValue)
    {
        // create select option instance
        SelectOption option = new SelectOption(this, isSelected, isDisabled, optionText, optionValue);
            // add new option on top of existing list
            if (this.options.size() == 0) {
				// Both branches put the new option at index 0.
				this.options.addItem(option);
			} else {
				this.options.insertItem(0, option);
			}
            // update current selection index
            if (this.selectedIndex >= 0) {
				// Existing options move down by one, so the cached index is shifted to keep
				// pointing at the same option. For example, a selection at 2 becomes 3.
				this.selectedIndex++;
			}

        // Keeps the rule that selectedIndex is -1 or the index of the only option flagged
        // selected. A new selected option takes over from the old one.
        if (isSelected)
        {
            // remove selection flag from old selection item
            if (this.selectedIndex >= 0) { this.options.get_Item(this.selectedIndex).selected = false; }
            // update selection index to 0
            this.selectedIndex = 0;
        }

        // The returned option is live, so changing it alters what toElement writes.
        return option;
    }

    
    ///
    /// Add SelectOption
    /// <Params>
    /// <Param Name="isSelected">true if option is selected; otherwise,
    /// false.</Param> <Param Name="isDisabled">true if option is disabled;
    /// otherwise, false.</Param> <Param Name="optionText">Text of the select
    /// option.</Param> <Param Name="optionValue">Value of the select
    /// option.</Param> </Params> <Returns>Returns SelectOption</Returns>
    ///
    public final SelectOption addOption(boolean isSelected, boolean isDisabled,
        String optionText, String optionValue)
    {
        // create select option instance
        SelectOption option = new SelectOption(this, isSelected, isDisabled, optionText, optionValue);

        // add new option
        this.options.addItem(option);

        // Appending leaves earlier indexes unchanged. With three options, a selected new one sets
        // the index to 3.
        if (isSelected)
        {
            // remove selection flag from old selection item
            if (this.selectedIndex >= 0) { this.options.get_Item(this.selectedIndex).selected = false; }
            // update selection index to last item index
            this.selectedIndex = this.options.size() - 1;
        }

        return option;
    }

    ///
    /// Gets currently selected option, or null if no option is selected
    ///
    public final SelectOption getSelectedOption()
    {
        // -1 means nothing has been selected.
        if (this.selectedIndex < 0)
        {
            return null;
        }
        SelectOption option = this.options.get_Item(this.selectedIndex);
        // cached index must point to an option marked as selected
        if (!option.getSelected())
        {
            // The selected field is package-visible, so code in this package can clear it without
            // updating the index. This check reports that mismatch.
            throw new InvalidOperationException(StringExtensions.format("Internal error - Mismatch between cached selection index '{0}' and 'Selection' property of the obtained by index option item",
                    Integer.valueOf(this.selectedIndex)));
        }
        return option;
    }

    ///
    /// DTO. Select option
    ///
    public static final class SelectOption
    {
        /// Gets select option selected state
        ///
        boolean selected;

		private final SelectBox parent;
        /// Gets DTO. Select option constructor
        ///
        /// 
        /// <param name="isSelected">true if select option is selected, otherwise false</param>
        /// <param name="isDisabled">true if select option is disabled, otherwise false</param>
        /// <param name="disaplayText">string Text to appear in the combobox select options</param>
        /// <param name="value">string Value of the select option</param>
        public SelectOption(SelectBox parent, boolean isSelected, boolean isDisabled,
            String disaplayText, String value)
        {
            // Runs first so a null parent throws before any field is set.
            this(parent);

            this.selected = isSelected;
            this.setDisabled(isDisabled);
            this.setDisplayText(disaplayText);
            this.setValue(value);
        }

		private boolean disabled;
		private String displayText;
		private String value;

		public SelectOption(SelectBox parentSelectBox)
		{
			if (parentSelectBox == null)
			{
				// Every option must belong to a select box. Both constructors pass through here.
				throw new NullPointerException("Internal error - parent select box should not be NULL at this point");
			}
			this.parent = parentSelectBox;
		}
		
        ///
        /// Gets DTO. Select option is selected or not.
        ///
        /// 
        public final boolean getSelected()
        {
            return selected;
        }

        ///
        /// Gets is disabled
        ///
        ///
        public final boolean getDisabled() {
			return disabled;
		}
        
        ///
        /// Sets is disabled
        ///
        /// 
        public final void setDisabled(boolean value) {
			disabled = value;
		}

        ///
        /// Gets selected option displaying the text in combobox (appears as select
        /// option children node)
        ///
        ///
        public final String getDisplayText() {
			return displayText;
		}
        
        ///
        /// Sets selected option displaying text in combobox (appears as select option
        /// children node)
        ///
        /// 
        public final void setDisplayText(String value) {
			displayText = value;
		}

        ///
        /// Gets string Value attribute of the select option
        ///
        ///
        public final String getValue() {
			return value;
		}

        ///
        /// Sets string Value attribute of the select option
        ///
        /// 
        public final void setValue(String value) {
			this.value = value;
		}

        ///
        /// Serialize DTO. Select option to Select option
        ///
        /// <returns>Returns Select option</returns>
        ///
        public final OptionElement toElement()
        {
            // A new element is built on each call.
            OptionElement selectOption = new OptionElement(this.getDisplayText());

            // Both attributes are added every time, carrying the flag's value, unlike
            // InputControl, which adds only true flags.
            selectOption.getAttributes().addItem(new BooleanAttribute("selected", this.getSelected()));
            selectOption.getAttributes().addItem(new BooleanAttribute("disabled", this.getDisabled()));

            // Value attribute only when non-blank.
            if (!TextUtils.isBlank(this.getValue()))
            {
                selectOption.getAttributes().addItem(new KeyValueAttribute("value", this.getValue()));
            }

            return selectOption;
        }
    }

        ///
        /// Serialize SelectBox to Select
        ///
        /// <returns>Returns Select</returns>
        ///
        public final SelectElement toElement()
        {
            SelectElement selectElement = new SelectElement();

            // add global properties and attributes
            if (_name != null) {
				selectElement.getAttributes().addItem(new KeyValueAttribute("name", this._name));
			}
            // Compared unsigned, so sizes 0 and 1 write nothing, while for example 5 writes size
            // "5".
            if ((this.getSize() & 0xff) > 1) // number of visible options
            {
                selectElement.getAttributes().addItem(new KeyValueAttribute("size", ByteExtensions.toString(this.getSize())));
            }
            if (this.disabled) {
				selectElement.getAttributes().addItem(new BooleanAttribute("disabled", true));
			}

            // iterate through all options inside SelectBox
            Iterator iterator = options.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    // Each option is prepended, so output order is the reverse of list order.
                    // Options added with insertOption come out in call order, and those added with
                    // addOption come out in reverse call order.
                    selectElement.prependElement(((SelectOption) iterator.next()).toElement());
                }
            }
            finally
            {
                // The finally block disposes a disposable iterator even if an option's toElement
                // throws.
                if (Operators.is(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }

            return selectElement;
        }
}
