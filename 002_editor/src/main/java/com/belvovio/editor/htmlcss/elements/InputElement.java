package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.checks.StringChecks;
import com.belvovio.editor.htmlcss.dom.AttributedElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.StringAttribute;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.UInt16Extensions;
import com.belvovio.editor.utils.common.Public;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
* Represents a base class for INPUT elements
*/
public class InputElement extends AttributedElement
{		
	/**
	* The HTML tag name
	*/	
	@Public
	public static final String TagName = "input";
	
	/**
	 * A _type of 0 means text. A _size or maxLength of 0 means "unspecified".
	 */
	private String _name;
	private int _type;
	private String _value;
	private String placeholder;
	private int _size;
	private int maxLength;
	private boolean readOnly;
	
	/**
	* Initializes a new instance of the {@link InputElement} class
	*/	
	public InputElement()
	{
	}
	
	/**
	* Initializes a new instance of the {@link InputElement} class
	* 
	* @param type Type of the INPUT element
	*/	
	public InputElement(int type)
	{
		// Only the keys 0 to 13 from InputType are accepted. For example, 14 throws
		// InvalidEnumArgumentException.
		if (!Arrays.asList(InputType.getTypeValues()).contains(type))
		{
			throw new InvalidEnumArgumentException("type", type & 0xff, ObjectExtensions.getType(InputType.class));
		}
		_type = type;
	}
	
	/**
	* Sets an input type
	* 
	* @param value The input type
	*/	
	public final void setType(int value)
	{
		if (!Arrays.asList(InputType.getTypeValues()).contains(value))
		{
			throw new InvalidEnumArgumentException("value", value & 0xff, ObjectExtensions.getType(InputType.class));
		}
		_type = value;
	}
	
	/**
	* Sets a name of the INPUT element
	* 
	* @param value The name of the element
	*/	
	public final void setName(String value)
	{
		if (StringChecks.isNullOrWhitespace(value))
		{
			// A blank name is rejected here. fromAttributes, by contrast, just leaves the name
			// unset.
			throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Name of the INPUT element"), "value");
		}
		_name = value;
	}
	
	/**
	* Sets a pre-defined value of the INPUT element
	* 
	* @param value The value of the element
	*/	
	public final void setValue(String value)
	{
		_value = value;
	}
	
	/**
	* Sets a placeholder text
	* 
	* @param value The placeholder value of the element
	*/	
	public final void setPlaceholder(String value)
	{
		placeholder = value;
	}
	
	/**
	* Sets a visible size of the INPUT element (in characters). Use 0 value to not specify a size
	* 
	* @param value Size of the INPUT element in characters, 0 if not specified
	*/	
	public final void setSize(int value)
	{
		_size = value;
	}
	
	/**
	* Sets a maximum number of characters which can be entered into this INPUT element. Use 0 value to not specify
	* 
	* @param value The maximum number of characters, 0 if not specified
	*/	
	public final void setMaxLength(int value)
	{
		maxLength = value;
	}
	
	/**
	* Define whether a user is limited to read-only content. True if it is read-only, false otherwise
	* 
	* @param value The value to set
	*/	
	public final void setReadonly(boolean value)
	{
		readOnly = value;
	}
	
	/**
	* Gets the name of the element.
	* 
	* @return The name of the element.
	*/	
	@Override
	public String getElementName()
	{
		return TagName;
	}
	
	/**
	* Gets the category of the element.
	* 
	* @return The category of the element.
	*/	
	@Override
	public int getCategory()
	{
		int category = 146;
		// every type except hidden (4) is also flow and phrasing content
		if (_type != 4)
		{
			category = 210;
		}
		return category;
	}
	
	/**
	* Visits current element by a HTML serializer
	* 
	* @param options The serialization options to apply
	*/	
	@Override
	public void writeTo(SerializationOptions options)
	{
		// The type attribute is always rewritten with the lowercased name, so 13 becomes
		// "datetimelocal".
		attributes.setAttribute(new StringAttribute("type", StringExtensions.toLowerInvariant(InputType.getTypeNames().get(_type))));
		// If a value attribute already exists, it is rewritten from the field even when the field
		// is null.
		if (!StringChecks.isNullOrWhitespace(_value) || attributes.containsKey("value"))
		{
			attributes.setValue("value", _value);
		}
		if (!StringChecks.isNullOrWhitespace(_name) || attributes.containsKey("name"))
		{
			attributes.setValue("name", _name);
		}
		// A blank placeholder removes an existing attribute. A non-blank one sets it. A blank
		// placeholder with no attribute changes nothing.
		if (StringChecks.isNullOrWhitespace(placeholder) && attributes.containsKey("placeholder"))
		{
			attributes.removeByKey("placeholder");
		}
		else if (!StringChecks.isNullOrWhitespace(placeholder))
		{
			attributes.setValue("placeholder", placeholder);
		}
		// && binds tighter than ||. The size is written when it is neither 0 nor 20, or when a
		// size attribute already exists. For example, size 20 with no attribute writes nothing,
		// and 30 writes "30".
		if ((_size & 0xffff) != 0 && (_size & 0xffff) != 20 || attributes.containsKey("size"))
		{
			attributes.setValue("size", UInt16Extensions.toString(_size));
		}
		if ((maxLength & 0xffff) != 0 || attributes.containsKey("maxlength"))
		{
			attributes.setValue("maxlength", UInt16Extensions.toString(maxLength));
		}
		// The readonly attribute is reconciled with the field in both directions. An existing
		// attribute is kept when readOnly is true.
		if (attributes.containsKey("readonly") && !readOnly)
		{
			attributes.removeByKey("readonly");
		}
		else if (!attributes.containsKey("readonly") && readOnly)
		{
			attributes.addItem(new BooleanAttribute("readonly", true));
		}
	}
	
	/**
	* Performs a clone operation of current element
	* 
	* @return A clone of current element
	*/	
	@Override
	public Node2 cloneElement()
	{
		InputElement element = new InputElement();
		element._name = _name;
		element._value = _value;
		// The type is copied without the range check done by setType.
		element._type = _type;
		element.placeholder = placeholder;
		element._size = _size;
		element.maxLength = maxLength;
		element.readOnly = readOnly;
		// "readonly" is not excluded, so it is copied too. writeTo then reconciles it with the
		// copied field.
		AttributeCollection.copyAttributes(this.getAttributes(), element.getAttributes(), new String[] { "type", "name", "value", "placeholder", "size", "maxlength" });
		return element;
	}
	
	/**
	* Instantiates a new INPUT element instance using attributes presented by a specified {@link AttributeCollection} instance
	* 
	* @param attr An {@link AttributeCollection} instance containing INPUT element's attributes
	* 
	* @return INPUT element created from provided attributes
	*/	
	public static InputElement fromAttributes(AttributeCollection attr)
	{
		InputElement input = new InputElement();
		if (CollectionChecks.isNullOrEmpty(attr))
		{
			return input;
		}
		// parseType never throws; an unknown type becomes 0.
		input._type = parseType(attr.getStringValue("type"));
		String nameAttr = attr.getStringValue("name");
		if (!StringChecks.isNullOrWhitespace(nameAttr))
		{
			input._name = nameAttr;
		}
		input._value = attr.getStringValue("value");
		input.placeholder = attr.getStringValue("placeholder");
		// Presence alone sets readOnly, whatever the attribute's value.
		input.readOnly = attr.containsKey("readonly");
		String sizeAttr = attr.getStringValue("size");
		int[] size_out = new int[]{0};
		// The size and maxlength change only when parsing succeeds. Otherwise they stay 0.
		boolean isSizeParsed = UInt16Extensions.tryParse(sizeAttr, 7, CultureInfo.getInvariantCulture(), size_out);
		int size = size_out[0];
		if (isSizeParsed)
		{
			input.setSize(size);
		}
		String inputLenAttr = attr.getStringValue("maxlength");
		int[] inputLength_out = new int[]{0};
		boolean isLengthParsed = UInt16Extensions.tryParse(inputLenAttr, 7, CultureInfo.getInvariantCulture(), inputLength_out);
		int inputLength = inputLength_out[0];
		if (isLengthParsed)
		{
			input.setMaxLength(inputLength);
		}
		AttributeCollection.copyAttributes(attr, input.getAttributes(), new String[] { "type", "name", "value", "placeholder", "size", "maxlength" });
		return input;
	}
	
	// Matches the type name case-insensitively; unknown or missing types fall back to text (0)
	private static int parseType(String typeAttr)
	{
		if (StringChecks.isNullOrWhitespace(typeAttr))
		{
			return 0;
		}
		// Each branch returns the key of the name it matched, so this chain must stay aligned with
		// getTypeNames.
		if (StringExtensions.equals(typeAttr, InputType.getTypeNames().get(0), (short) 5))
		{
			return 0;
		}
		if (StringExtensions.equals(typeAttr, InputType.getTypeNames().get(1), (short) 5))
		{
			return 1;
		}
		if (StringExtensions.equals(typeAttr, InputType.getTypeNames().get(2), (short) 5))
		{
			return 2;
		}
		if (StringExtensions.equals(typeAttr, InputType.getTypeNames().get(3), (short) 5))
		{
			return 3;
		}
		if (StringExtensions.equals(typeAttr, InputType.getTypeNames().get(4), (short) 5))
		{
			return 4;
		}
		if (StringExtensions.equals(typeAttr, InputType.getTypeNames().get(5), (short) 5))
		{
			return 5;
		}
		if (StringExtensions.equals(typeAttr, InputType.getTypeNames().get(6), (short) 5))
		{
			return 6;
		}
		if (StringExtensions.equals(typeAttr, InputType.getTypeNames().get(7), (short) 5))
		{
			return 7;
		}
		if (StringExtensions.equals(typeAttr, InputType.getTypeNames().get(8), (short) 5))
		{
			return 8;
		}
		if (StringExtensions.equals(typeAttr, InputType.getTypeNames().get(9), (short) 5))
		{
			return 9;
		}
		if (StringExtensions.equals(typeAttr, InputType.getTypeNames().get(10), (short) 5))
		{
			return 10;
		}
		if (StringExtensions.equals(typeAttr, InputType.getTypeNames().get(11), (short) 5))
		{
			return 11;
		}
		if (StringExtensions.equals(typeAttr, InputType.getTypeNames().get(12), (short) 5))
		{
			return 12;
		}
		if (StringExtensions.equals(typeAttr, InputType.getTypeNames().get(13), (short) 5))
		{
			return 13;
		}
		return 0;
	}
	
	@Override
	public Object deepClone()
	{
		return cloneElement();
	}
	
	/**
	* Defines available input types for {@link InputElement}
	*/	
	public static final class InputType extends com.belvovio.editor.internal.c.a.ms.System.Enum
	{
		
		/**
		 * The private constructor keeps the type from being instantiated; it only holds constants.
		 */
		private InputType()
		{
			//Enum class
		}
		
		public static Integer[] getTypeValues()
		{
			// This list must hold exactly the keys of getTypeNames, because the constructor and
			// setType validate against it.
			return new Integer[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 };
		}
		
		public static Map<Integer, String> getTypeNames()
		{
			// A new map is built on every call, including each writeTo and each parseType
			// comparison.
			Map<Integer, String> names = new HashMap<Integer, String>();
			names.put(0, "Text");
			names.put(1, "Password");
			names.put(2, "Radio");
			names.put(3, "Checkbox");
			names.put(4, "Hidden");
			names.put(5, "Button");
			names.put(6, "Submit");
			names.put(7, "Reset");
			names.put(8, "File");
			names.put(9, "Image");
			names.put(10, "Number");
			names.put(11, "Date");
			names.put(12, "Time");
			names.put(13, "DateTimeLocal");
			return names;
		}
	}
}
