/*
 * Models an INPUT element whose type is a byte code from the nested InputType table, along with
 * name, value, placeholder, size, maxlength and readonly held in fields. fromElement fills these
 * from a parsed attribute collection, using parseType to map the type text to a code. Before
 * serialization, prepareSerialization writes the fields back into the attribute collection. It
 * writes the type in lower case, writes optional attributes only when set or already present, and
 * adds or removes a readonly attribute to match the field. InputType supplies the valid codes 0 to
 * 13 and their display names.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.attributes.KeyValueAttribute;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.PlainElementBase;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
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
 * An input html element (elements may vary depending on the specified type). An empty (non-void) plain natural inline element.
 */
public class InputElement extends PlainElementBase {
    /**
     * The HTML tag name of the elements
     */
    @Public
    public static final String TagName = "input";

    //region Constructors
    public InputElement() { }

    /**
     * Creates a new input element of the specified type
     */
    public InputElement(byte type) {
        // getValues returns boxed Byte values, so the byte argument is autoboxed and compared by
        // value. Any code outside 0 to 13 throws InvalidEnumArgumentException.
        if (!Arrays.asList(InputType.getValues()).contains(type))
            throw new InvalidEnumArgumentException("type", type & 0xFF, ObjectExtensions.getType(InputType.class));

        this.type = type;
    }
    //endregion

    //region Fields
    private byte type;
    private String _name;
    private String _value;
    private String placeholder;
    /**
     * A size of 0 or 20 is treated by prepareSerialization as not set when no size attribute
     * exists yet.
     */
    private int _size;
    private int maxLength;
    private boolean readonly;
    //endregion

    //region Properties

    public final void setType(byte value) {
        // Uses the same membership check as the constructor, so an invalid code leaves the current
        // type unchanged.
        if (!Arrays.asList(InputType.getValues()).contains(value))
            throw new InvalidEnumArgumentException("value", value & 0xFF, ObjectExtensions.getType(InputType.class));

        type = value;
    }

    /**
     * The name of the INPUT element
     */
    public final void setName(String value)
    {
        // A null, empty or whitespace name throws instead of clearing the name. Only fromElement
        // and copy can leave the name null.
        if (TextUtils.isBlank(value)) {
            throw new ArgumentException(
                    StringExtensions.format("{0} cannot be NULL, empty or whitespaces",
                            "Name of the INPUT element"),
                    "value"
            );
        }

        _name = value;
    }

    /**
     * The value of the INPUT element.
     */
    public final void setValue(String value) {
        // No validation is done, so null is accepted. prepareSerialization then writes a value
        // attribute only if one already exists.
        _value = value;
    }

    /**
     * A brief text which appears as a text prompt in the INPUT element for textual INPUT elements types.
     */
    public final void setPlaceholder(String value) { placeholder = value; }

    /**
     * The size of the input control (the number of characters)
     */
    public final void setSize(int value) {
        // No range check is made here. prepareSerialization compares only the low 16 bits of this
        // value.
        _size = value;
    }

    /**
     * The maximal number of characters to accept as input
     */
    public final void setMaxLength(int value) {
        maxLength = value;
    }

    /**
     * A boolean value indicating whether user can or can not edit the input
     */
    public final void setReadonly(boolean value) {
        readonly = value;
    }
    //endregion

    //region HtmlElement properties overrides
    @Override
    public String getElementName() { return InputElement.TagName; }

    @Override
    public byte getCategory() {
        // hidden inputs (type 4) have a different content category
        return (type != 4) ? (byte) -46 : (byte) -110;
    }

    /**
     * The type is always written, lowercased from InputType's names. For example, type 13 becomes
     * "datetimelocal" and type 0 becomes "text".
     */
    @Override
    public void prepareSerialization(SerializationOptions options) {
        // first process type
        attributes.addOrReplace(
                new KeyValueAttribute("type", StringExtensions.toLowerInvariant(InputType.getTypeNames().get(type)))
        );

        // then process name & value
        if (!TextUtils.isBlank(_value) || attributes.containsKey("value"))
            attributes.putAttribute("value", _value);

        // As with value, an existing name attribute is always overwritten from the field, so the
        // field wins over a parsed attribute.
        if (!TextUtils.isBlank(_name) || attributes.containsKey("name"))
            attributes.putAttribute("name", _name);

        // process placeholder
        if (TextUtils.isBlank(placeholder) && attributes.containsKey("placeholder"))
            attributes.removeByKey("placeholder");
        else if (!TextUtils.isBlank(placeholder))
            attributes.putAttribute("placeholder", placeholder);

        // size and maxlength
        if (((_size & 0xFFFF) != 0  && (_size & 0xFFFF) != 20) || attributes.containsKey("size"))
            attributes.putAttribute("size", UInt16Extensions.toString(_size));

        // maxlength is written when its low 16 bits are nonzero or the attribute exists. For
        // example, 0 with no attribute writes nothing, and 80 writes "80".
        if ((maxLength & 0xFFFF) != 0 || attributes.containsKey("maxlength"))
            attributes.putAttribute("maxlength", UInt16Extensions.toString(maxLength));

        // The two branches keep the boolean attribute in step with the field. A stale readonly
        // attribute is removed, and a missing one is added only when the field is true.
        if (attributes.containsKey("readonly") && !readonly)
            attributes.removeByKey("readonly");
        else if (!attributes.containsKey("readonly") && readonly)
            attributes.addItem(new BooleanAttribute("readonly", true));
    }

    /**
     * Every field is copied directly, including type, so no setter validation runs and the stored
     * values are preserved as they are.
     */
    @Override
    public HtmlElement copy() {
        InputElement newElement = new InputElement();
        newElement._name = _name;
        newElement._value = _value;
        newElement.type = type;
        newElement.placeholder = placeholder;
        newElement._size = _size;
        newElement.maxLength = maxLength;
        newElement.readonly = readonly;

        // readonly is not in this list. prepareSerialization later adds or removes that attribute
        // to match the copied field.
        AttributeCollection.copyAttributes(getAttributes(), newElement.getAttributes(),
                new String[]{"type", "name", "value", "placeholder", "size", "maxlength"});
        return newElement;
    }
    //endregion

    /**
     * Creates and fills an input element from HTML element attributes
     */
    public static InputElement fromElement(AttributeCollection attributes) {
        InputElement newElement = new InputElement();
        if (CollectionUtils.isEmpty(Arrays.asList(attributes)))
            return newElement;

        // start from type
        newElement.type = parseType(attributes.getValueOf("type"));

        // then name and value
        String name = attributes.getValueOf("name");
        if (!TextUtils.isBlank(name))
            newElement._name = name;

        // Value and placeholder are taken as they come, so a missing attribute stores null.
        newElement._value = attributes.getValueOf("value");
        newElement.placeholder = attributes.getValueOf("placeholder");

        int[] size = {0};
        // When parsing fails, setSize is not called and size stays 0. The same holds for maxlength
        // below.
        if (UInt16Extensions.tryParse(attributes.getValueOf("size"), 7, CultureInfo.getInvariantCulture(), size))
            newElement.setSize(size[0]);

        int[] maxLength = {0};
        if (UInt16Extensions.tryParse(attributes.getValueOf("maxlength"), 7, CultureInfo.getInvariantCulture(), maxLength))
            newElement.setMaxLength(maxLength[0]);

        // The field-backed names are passed so that prepareSerialization rebuilds those attributes
        // from the parsed fields.
        AttributeCollection.copyAttributes(attributes, newElement.getAttributes(),
                new String[]{"type", "name", "value", "placeholder", "size", "maxlength"});

        return newElement;
    }

    /**
     * Maps attribute text to a type code by testing each name in code order and returning the
     * first match. Text that matches no name falls back to 0.
     */
    private static byte parseType(String textValue) {
        // Null, empty or whitespace text gives type 0, the code named "Text".
        if (TextUtils.isBlank(textValue))
            return 0; // (!) by default text is selected

        // iterate through all type values and perform case-insensitive comparisons
        if (StringExtensions.equals(textValue, InputType.getTypeNames().get((byte) 0), (short)5))
            return 0;

        if (StringExtensions.equals(textValue, InputType.getTypeNames().get((byte) 1), (short)5))
            return 1;

        if (StringExtensions.equals(textValue, InputType.getTypeNames().get((byte) 2), (short)5))
            return 2;

        if (StringExtensions.equals(textValue, InputType.getTypeNames().get((byte) 3), (short)5))
            return 3;

        if (StringExtensions.equals(textValue, InputType.getTypeNames().get((byte) 4), (short)5))
            return 4;

        if (StringExtensions.equals(textValue, InputType.getTypeNames().get((byte) 5), (short)5))
            return 5;

        if (StringExtensions.equals(textValue, InputType.getTypeNames().get((byte) 6), (short)5))
            return 6;

        if (StringExtensions.equals(textValue, InputType.getTypeNames().get((byte) 7), (short)5))
            return 7;

        if (StringExtensions.equals(textValue, InputType.getTypeNames().get((byte) 8), (short)5))
            return 8;

        if (StringExtensions.equals(textValue, InputType.getTypeNames().get((byte) 9), (short)5))
            return 9;

        if (StringExtensions.equals(textValue, InputType.getTypeNames().get((byte) 10), (short)5))
            return 10;

        if (StringExtensions.equals(textValue, InputType.getTypeNames().get((byte) 11), (short)5))
            return 11;

        if (StringExtensions.equals(textValue, InputType.getTypeNames().get((byte) 12), (short)5))
            return 12;

        if (StringExtensions.equals(textValue, InputType.getTypeNames().get((byte) 13), (short)5))
            return 13;

        // Text naming no known type, such as "email", also yields 0, while "CHECKBOX" matches
        // "Checkbox" above and yields 3.
        return 0; // (!) by default
    }

    @Override
    public Object deepClone() {
        // Delegates to copy, so the clone has the same fields and attributes as the original.
        return this.copy();
    }

    /**
     * Holds the type codes and their names. The private constructor means the class is used only
     * through its static methods.
     */
    public static final class InputType extends com.belvovio.editor.internal.c.a.ms.System.Enum
    {

        private InputType()
        {
        }

        /**
         * A new array is built on each call, so callers may change it without affecting later
         * calls.
         */
        public static Byte[] getValues() {
            return new Byte[] {
                    (byte) 0,
                    (byte) 1,
                    (byte) 2,
                    (byte) 3,
                    (byte) 4,
                    (byte) 5,
                    (byte) 6,
                    (byte) 7,
                    (byte) 8,
                    (byte) 9,
                    (byte) 10,
                    (byte) 11,
                    (byte) 12,
                    (byte) 13
            };
        }

        // Note: type names are capitalized; serialization writes them in lower case
        public static Map<Byte, String> getTypeNames() {
            // A new map is built on each call, so a caller that edits it does not change the names
            // seen elsewhere. Keys are boxed Byte, matching the byte lookups in this class.
            Map<Byte, String> typeNames = new HashMap<>();
            typeNames.put((byte) 0, "Text");
            typeNames.put((byte) 1, "Password");
            typeNames.put((byte) 2, "Radio");
            typeNames.put((byte) 3, "Checkbox");
            typeNames.put((byte) 4, "Hidden");
            typeNames.put((byte) 5, "Button");
            typeNames.put((byte) 6, "Submit");
            typeNames.put((byte) 7, "Reset");
            typeNames.put((byte) 8, "File");
            typeNames.put((byte) 9, "Image");
            typeNames.put((byte) 10, "Number");
            typeNames.put((byte) 11, "Date");
            typeNames.put((byte) 12, "Time");
            typeNames.put((byte) 13, "DateTimeLocal");
            return typeNames;
        }
    }}
