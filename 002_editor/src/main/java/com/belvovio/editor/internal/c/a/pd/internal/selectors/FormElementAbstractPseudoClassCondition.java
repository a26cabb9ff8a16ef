/*
 * Base class for CSS pseudo-class conditions that test HTML form elements. It holds no matching
 * logic of its own and only passes the pseudo-class name to AbstractPseudoClassCondition.
 * Subclasses get static helpers that classify an element's tag name and compare one of its
 * attributes with an expected value. Nested constant classes give the tag names, attribute names
 * and attribute values that these helpers and their callers compare against, all in lower case.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Declared abstract and package-private, so it can only be extended from inside this selectors
 * package.
 */
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition")
@ApiType
abstract class FormElementAbstractPseudoClassCondition extends AbstractPseudoClassCondition {

    /**
     * Passes the pseudo-class name to the superclass unchanged, and validates nothing here; being
     * protected, it is reached only through a subclass constructor.
     */
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.#ctor(string)")
    protected FormElementAbstractPseudoClassCondition(String pseudoName) {
        super(pseudoName);
    }

    /**
     * Reads the element's tag name and hands it to Tags.Forms.isFormTag, so upper- or mixed-case
     * tag names are classified the same way; a null element throws NullPointerException before any
     * test runs.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.IsFormTag(Element)")
    @ApiStatic
    @ConstructorMarker
    protected static boolean isFormTag(Element element) {
        return Tags.Forms.isFormTag(element.getTagName());
    }

    /**
     * Has three outcomes: false when the attribute is absent; when the expected value is null or
     * empty, true only if the attribute's value is also null or empty; otherwise the result of
     * Strings.equals with the given comparison mode.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.IsAttributeEquals(Element,string,string)")
    @ApiStatic
    @ConstructorMarker
    protected static boolean isAttributeEquals(Element element, String name, String value) {
        // The presence test comes first, so an absent attribute never matches, not even an empty
        // expected value; this separates a missing attribute from one written bare, such as
        // disabled="".
        if (!element.hasAttribute(name)) {
            return false;
        }

        String attrVale = element.getAttribute(name);

        // Example: isAttributeEquals(el, "disabled", "") on an input written with a bare disabled
        // attribute finds it present with an empty value and returns true; with value="x" it
        // returns false.
        if (Strings.isNullOrEmpty(value)) {
            return Strings.isNullOrEmpty(attrVale);
        }

        // The short argument is passed through to Strings.equals as its comparison mode; changing
        // it changes how every non-empty expected value is matched.
        return Strings.equals(value, attrVale, (short) 5);
    }

    /**
     * Groups tag-name constants and tests; it declares no members besides the nested Forms class.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Tags")
    @ConstructorMarker
    @ApiStatic
    protected static class Tags {

        /**
         * Holds ten tag-name constants, all in lower case, plus two tests that lower-case their
         * input before comparing, so callers may pass names in any case.
         */
        @ApiMember
        @ApiStatic
        @DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Tags.Forms")
        public static class Forms {

            @ApiMember
            @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Tags.Forms.Form")
            @ConstantField
            public static final String FORM = "form";

            @ApiMember
            @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Tags.Forms.Input")
            @ConstantField
            public static final String INPUT = "input";

            @ApiMember
            @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Tags.Forms.Textarea")
            @ConstantField
            public static final String TEXTAREA = "textarea";

            @ApiMember
            @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Tags.Forms.Label")
            @ConstantField
            public static final String LABEL = "label";

            @ApiMember
            @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Tags.Forms.Fieldset")
            @ConstantField
            public static final String FIELDSET = "fieldset";

            @ApiMember
            @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Tags.Forms.Legend")
            @ConstantField
            public static final String LEGEND = "legend";

            @ApiMember
            @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Tags.Forms.Select")
            @ConstantField
            public static final String SELECT = "select";

            @ApiMember
            @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Tags.Forms.Optgroup")
            @ConstantField
            public static final String OPTGROUP = "optgroup";

            @ApiMember
            @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Tags.Forms.Option")
            @ConstantField
            public static final String OPTION = "option";

            @ApiMember
            @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Tags.Forms.Button")
            @ConstantField
            public static final String BUTTON = "button";

            /**
             * Returns true only when the lower-cased name equals one of the ten constants above.
             * Example: "Select" becomes "select" and matches SELECT, giving true; "div" matches
             * none and gives false. Adding a tag constant does not include it here unless it is
             * also added to this chain.
             */
            @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Tags.Forms.IsFormTag(string)")
            @ApiStatic
            @ApiMember
            public static boolean isFormTag(String tagName) {
                String lowerName = Strings.toLowerCase(tagName);
                return FORM.equals(lowerName) || INPUT.equals(lowerName) || TEXTAREA.equals(lowerName) || LABEL.equals(lowerName)
                        || FIELDSET.equals(lowerName) || LEGEND.equals(lowerName) || SELECT.equals(lowerName) || OPTGROUP.equals(lowerName)
                        || OPTION.equals(lowerName) || BUTTON.equals(lowerName);
            }

            /**
             * Accepts seven of the ten form tags, leaving out FORM, LABEL and LEGEND. Example:
             * "LABEL" lower-cases to "label" and returns false here, while isFormTag returns true
             * for it.
             */
            @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Tags.Forms.IsSupportsEnabled(string)")
            @ApiStatic
            @ApiMember
            public static boolean isSupportsEnabled(String tagName) {
                String lowerName = Strings.toLowerCase(tagName);
                return INPUT.equals(lowerName) || TEXTAREA.equals(lowerName) || FIELDSET.equals(lowerName) || SELECT.equals(lowerName)
                        || OPTGROUP.equals(lowerName) || OPTION.equals(lowerName) || BUTTON.equals(lowerName);
            }
        }
    }

    /**
     * Attribute names meant as the name argument of isAttributeEquals, for example
     * isAttributeEquals(el, TYPE, Values.CHECKBOX), which holds for an element with
     * type="checkbox" when Strings.equals accepts the pair under its comparison mode.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes")
    @ConstructorMarker
    @ApiStatic
    protected static class Attributes {

        @ApiMember
        @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Type")
        @ConstantField
        public static final String TYPE = "type";

        @ApiMember
        @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Value")
        @ConstantField
        public static final String VALUE = "value";

        @ApiMember
        @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Disabled")
        @ConstantField
        public static final String DISABLED = "disabled";

        @ApiMember
        @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Checked")
        @ConstantField
        public static final String CHECKED = "checked";

        @ApiMember
        @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Required")
        @ConstantField
        public static final String REQUIRED = "required";

        @ApiMember
        @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Readonly")
        @ConstantField
        public static final String READONLY = "readonly";

        @ApiMember
        @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Indeterminate")
        @ConstantField
        public static final String INDETERMINATE = "indeterminate";

        @ApiMember
        @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Pattern")
        @ConstantField
        public static final String PATTERN = "pattern";

        @ApiMember
        @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Min")
        @ConstantField
        public static final String MIN = "min";

        @ApiMember
        @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Max")
        @ConstantField
        public static final String MAX = "max";

        @ApiMember
        @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Dir")
        @ConstantField
        public static final String DIR = "dir";

        /**
         * Attribute values meant as the expected value argument of isAttributeEquals. CHECKED and
         * DISABLED hold the same text as the same-named constants in Attributes but are separate
         * fields, so a caller must pick the one whose role fits: name or value.
         */
        @ApiMember
        @ApiStatic
        @DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Values")
        public static class Values {

            @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Values.Checkbox")
            @ConstantField
            @ApiMember
            public static final String CHECKBOX = "checkbox";

            @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Values.Radio")
            @ConstantField
            @ApiMember
            public static final String RADIO = "radio";

            @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Values.Number")
            @ConstantField
            @ApiMember
            public static final String NUMBER = "number";

            @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Values.Checked")
            @ConstantField
            @ApiMember
            public static final String CHECKED = "checked";

            @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Values.Enabled")
            @ConstantField
            @ApiMember
            public static final String ENABLED = "enabled";

            @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.FormElementAbstractPseudoClassCondition.Attributes.Values.Disabled")
            @ConstantField
            @ApiMember
            public static final String DISABLED = "disabled";
        }
    }
}
