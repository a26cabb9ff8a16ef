package com.belvovio.editor.internal.c.a.pd.internal.propertymakers3;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGStringList;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.types.ItemType;
import com.belvovio.editor.internal.c.a.pd.internal.types.TypeInfo;

/**
 * PropertyMaker for String list attributes.
 */
@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.StringListPropertyMaker")
public class StringListPropertyMaker extends com.belvovio.editor.internal.c.a.pd.internal.propertymakers.AbstractListPropertyMaker {

    /**
     * Separator characters in the String list (', ')
     */
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.StringListPropertyMaker.CommaSeparator")
    private static final String CommaSeparator = ", ";

    /**
     * Type separator for String list.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.StringListPropertyMaker.separatorType")
    private int separatorType = 0;

    /**
     * Creates StringListPropertyMaker.
     *
     * @param ownerElement   SVGElement
     * @param attributeName  Name of attribute that will be use to hold value.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.StringListPropertyMaker.#ctor(SVGElement,string)")
    public StringListPropertyMaker(SVGElement ownerElement, String attributeName) {
        // The default value is the empty string and the separator type is 0, which is
        // SeparatorType.SPACE.
        this(ownerElement, attributeName, Strings.Empty);
    }

    /**
     * Creates StringListPropertyMaker.
     *
     * @param ownerElement   SVGElement
     * @param attributeName  Name of attribute that will be use to hold value
     * @param separatorType  Type separator for String list.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.StringListPropertyMaker.#ctor(SVGElement,string,SeparatorType)")
    public StringListPropertyMaker(SVGElement ownerElement, String attributeName, int separatorType) {
        // With no explicit default, a null attribute value falls back to the empty string in
        // deserialize5.
        this(ownerElement, attributeName, separatorType, Strings.Empty);
    }

    /**
     * Creates StringListPropertyMaker with custom default value.
     *
     * @param ownerElement   SVGElement
     * @param attributeName  Name of attribute that will be use to hold value
     * @param separatorType  Type separator for String list
     * @param defaultValue   Custom default value
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.StringListPropertyMaker.#ctor(SVGElement,string,SeparatorType,string)")
    public StringListPropertyMaker(SVGElement ownerElement, String attributeName, int separatorType, String defaultValue) {
        // The separator type is stored after the base constructor runs. Nothing the base
        // constructor does can depend on it.
        super(ItemType.of(String.class), TypeInfo.of(SVGStringList.class), ownerElement, attributeName, defaultValue);
        this.separatorType = separatorType;
    }

    /**
     * Creates StringListPropertyMaker with custom default value.
     *
     * @param ownerElement   SVGElement
     * @param attributeName  Name of attribute that will be use to hold value
     * @param defaultValue   Custom default value
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.StringListPropertyMaker.#ctor(SVGElement,string,string)")
    public StringListPropertyMaker(SVGElement ownerElement, String attributeName, String defaultValue) {
        // This overload never assigns separatorType, so it keeps its initial value 0 and lists
        // split on spaces.
        super(ItemType.of(String.class), TypeInfo.of(SVGStringList.class), ownerElement, attributeName, defaultValue);
    }

    /**
     * Create a SVGStringList.
     *
     * @param list The source List{String} for create SVGStringList
     * @return SVGStringList
     */
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.StringListPropertyMaker.CreateInstance(List<string>)")
    protected SVGStringList createInstance(List2<String> list) {
        // The given list becomes the source for the new SVGStringList. Elements are not trimmed or
        // split again here.
        return new SVGStringList(list);
    }

    /**
     * Deserializes String list values.
     *
     * @param value Value to deserialize
     * @return SVGStringList
     */
    @ApiType
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.StringListPropertyMaker.Deserialize(string)")
    public SVGStringList deserialize5(String value) {
        // A null value is replaced by the configured default, so both branches below always split
        // a non-null string.
        if (value == null) {
            value = getDefaultValue();
        }
        // Only 0 (SPACE) takes the space branch. COMMA and any other unregistered value take the
        // comma branch.
        switch (this.separatorType) {
            case 0:
                // The input is split on single space characters only. Tabs and newlines are not
                // separators here, and items are not trimmed.
                return new SVGStringList(new List2<String>(Arrays2.toEnumerable(Strings.splitWithOptions(value, new char[]{' '}, (short) 1))));
            default: {
                // Outer whitespace is removed first, so a value made only of spaces counts as
                // blank in the next step.
                value = Strings.trim(value);
                // A blank value yields an empty list directly instead of being split.
                List2<String> items = Strings.areEqual(value, Strings.Empty) ? new List2<String>() : new List2<String>(Arrays2.toEnumerable(Strings.split(value, ',')));
                // Each item is trimmed after splitting. For example, " a, b ,c " gives the items
                // "a", "b" and "c".
                for (int i = 0; i < items.size(); i++) {
                    items.set_Item(i, Strings.trim(items.get_Item(i)));
                }
                return new SVGStringList(items);
            }
        }
    }

    /**
     * Uses the current type separator that converts String list values to a string for reserialize.
     *
     * @param options The serialization options.
     * @return The result of the base reserialization.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.StringListPropertyMaker.OnReserialize(SerializationOptions)")
    protected String onReserialize(SerializationOptions options) {
        // Only the comma type sets a separator. For the space type, whatever separator the options
        // already hold is left as it is.
        if (this.separatorType == SeparatorType.COMMA) {
            options.setSeparator(", ");
        }

        // The base class builds the string from the options returned by getOptions(), not from the
        // passed object itself.
        return super.onReserialize(options.getOptions());
    }

    /**
     * Updates the value of the String list.
     *
     * @param newValue new values
     */
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.StringListPropertyMaker.OnUpdateValue(SVGStringList)")
    protected void onUpdateValue(SVGStringList newValue) {
        ((SVGStringList) this.getValue()).clear();
        // The existing SVGStringList object is kept and refilled in newValue's iteration order, so
        // holders of that reference see the new items.
        for (String value : newValue) {
            ((SVGStringList) this.getValue()).appendItem(value);
        }
    }

    // Untyped entry point used by the base class.
    @Override
    @ApiType
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.StringListPropertyMaker.Deserialize(string)")
    public Object deserialize(String value) {
        // This bridge lets the base class deserialize without knowing the concrete list type.
        return deserialize5(value);
    }

    // Untyped entry point used by the base class.
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.StringListPropertyMaker.CreateInstance(List<string>)")
    protected Object createListInstance(Object list) {
        // This is an unchecked raw cast. The argument must be a List2 of String, or a
        // ClassCastException is thrown.
        return createInstance((List2) list);
    }

    // Untyped entry point used by the base class.
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.StringListPropertyMaker.OnUpdateValue(SVGStringList)")
    protected void updateValue(Object newValue) {
        // The argument must be an SVGStringList, or the cast throws.
        onUpdateValue((SVGStringList) newValue);
    }

    /**
     * Types separator for the List{String}.
     */
    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.StringListPropertyMaker.SeparatorType")
    public static final class SeparatorType extends EnumBase {
        static {
            // The registered names map to the same numbers as SPACE and COMMA below. Keep them in
            // step with deserialize5.
            register(new EnumRegistration(SeparatorType.class, Integer.class) {
                {
                    addValue("Space", 0L);
                    addValue("Comma", 1L);
                }
            });
        }

        /**
         * The private constructor means no instances exist. The type only holds int constants and
         * the enum registration.
         */
        private SeparatorType() {
        }

        /**
         * These values are compared directly against separatorType, which is a plain int.
         */
        public static final int SPACE = 0;
        public static final int COMMA = 1;
    }
}
