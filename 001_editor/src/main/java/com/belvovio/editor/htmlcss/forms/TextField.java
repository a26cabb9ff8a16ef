package com.belvovio.editor.htmlcss.forms;

import com.belvovio.editor.htmlcss.elements.InputElement;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

import java.util.Arrays;

/**
 * Form text field representation
 */
public final class TextField
{
    /**
	 * given name of field
	 */
	private String _name;

	/**
	 * given value of field
	 */
	private String _value;

	/**
	 * placeholder value for field
	 */
	private String placeholder;

	/**
	 * indicates that field is readonly
	 */
	private boolean readonly;

	/**
	 * Starts at 0, which setType accepts and toElement maps.
	 */
	private byte type;
	
	private int maxLength;
    
	private int _size;
	
	
    
    /**
	 * Initializes a new instance of the TextField class.
	 */
    public TextField()
    {
    }

    
    /**
	 * Initializes a new instance of the TextField class.
	 * 
	 * @param value
	 *            value attribute for TextField
	 */
    public TextField(String value)
    {
        this._value = value;
    }

    /**
	 * Sets the TextField input type
	 * 
	 * @param value
	 *            one of the InputType values
	 */
    public final void setType(byte value)
    {
        // Only the values listed by InputType.getTypes (0 to 3) are accepted. Others throw, with
        // the byte reported as unsigned.
        if (!Arrays.asList(InputType.getTypes()).contains(value))
        {
            throw new InvalidEnumArgumentException("value", (int)value & 0xFF, ObjectExtensions.getType(InputType.class));
        }

        type = value;
    }

    /**
	 * Sets the name attribute for TextField
	 * 
	 * @param value
	 *            string Name attribute for TextField
	 */
    public final void setName(String value)
    {
        // A blank name keeps the earlier one, so it cannot be cleared once set.
        if (TextUtils.isBlank(value))
        {
            return;
        }
        _name = value;
    }

    /**
	 * Sets the readonly flag for the TextField
	 * 
	 * @param value
	 *            boolean Readonly state for TextField
	 */
    public final void setReadonly(boolean value)
    {
        readonly = value;
    }

    /**
	 * Sets TextBox MaxLength
	 * 
	 * @param maxLength
	 *            Maximum input length
	 */
    public final void setMaxLength(int maxLength)
    {
        // Any int is accepted; toElement decides whether it is written.
        this.maxLength = maxLength;
    }

    /**
	 * Serialize TextField to InputElement.
	 * 
	 * @return Returns InputElement
	 */
    public final InputElement toElement()
    {
        // create and access input element
        InputElement inp = new InputElement();

        // map field type to input element type
        switch (type)
        {
            // Field type codes differ from element type codes, and each accepted field type maps
            // to one element code. setType keeps type within 0 to 3, so the default branch is not
            // reached.
            case 0:
                {
					inp.setType((byte) 0);
					break;
				}
            case 1:
                {
					inp.setType((byte) 10);
					break;
				}
            case 2:
                {
					inp.setType((byte) 12);
					break;
				}
            case 3:
                {
					inp.setType((byte) 11);
					break;
				}
		default:
			break;
		}

        // A blank value, including one given to the constructor, is not written.
        if (!TextUtils.isBlank(this._value)) {
			inp.setValue(this._value);
		}
        if (!TextUtils.isBlank(_name)) {
			inp.setName(_name);
		}
        if (!TextUtils.isBlank(placeholder)) {
			inp.setPlaceholder(placeholder);
		}
        // size 20 is the default value, so it is not written
        if (((_size & 0xffff) != 0) && ((_size & 0xffff) != 20)) {
			inp.setSize(_size);
		}
        // Only the low 16 bits are tested. Zero and any multiple of 65536 write nothing, and other
        // values are passed whole.
        if ((maxLength & 0xffff) != 0) {
			inp.setMaxLength(maxLength);
		}
        if (readonly) {
			inp.setReadonly(true);
		}

        return inp;
    }

    /**
	 * Represents text box input type
	 */
    public static final class InputType
        extends com.belvovio.editor.internal.c.a.ms.System.Enum
    {
        /**
         * Not instantiated; the class only supplies the list of accepted values.
         */
        private InputType()
        {
        }

        /**
		 * Gets all defined input type values
		 */
        public static Byte[] getTypes()
        {
			// A new array is returned on each call, so callers cannot alter the set that setType
			// checks.
			return new Byte[]
			{				
				(byte) 0,
				(byte) 1,
				(byte) 2,
				(byte) 3
			};
		}
    }
}
