/*
 * Shared base for the form-related pseudo-classes. It adds helpers that test whether an element is
 * a form tag and whether an attribute holds a given value. It also holds tables of the attribute
 * names, input types and tag names those subclasses test against. Subclasses call the static
 * helpers from their matches method.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public abstract class PseudoClassSelector
    extends PseudoClassSelector2
{
    protected PseudoClassSelector(String value)
    {
        super(value);
    }

    /**
     * Uses the wider isFormTag list, so form, label and legend also count as form elements here.
     */
    protected static boolean isFormElement(Element element)
    {
        return FormTags.FormControlTags.isFormTag(element.getTagName());
    }

    /**
     * Returns false when the attribute is absent. An empty or null expected value matches only an
     * empty or null actual value. Otherwise the two strings go to StringUtil.equalsWithComparison
     * with mode 5.
     */
    protected static boolean matchesAttribute(Element element, String attributeName,
        String attributeValue)
    {
        if (!element.hasAttribute(attributeName))
        {
            return false;
        }

        String s = element.getAttribute(attributeName);

        if (StringUtil.isNullOrEmpty(attributeValue))
        {
            return StringUtil.isNullOrEmpty(s);
        }
        else
        {
            return StringUtil.equalsWithComparison(attributeValue, s, (short) 5);
        }
    }

    /**
     * Attribute names read by the form pseudo-classes, for example min and max for :in-range.
     */
    protected static class InputAttributes
    {
        public static final String DISABLED = "disabled";

        public static final String CHECKED = "checked";

        public static final String TYPE = "type";

        public static final String PATTERN = "pattern";

        public static final String VALUE = "value";

        public static final String REQUIRED = "required";

        public static final String MIN = "min";

        public static final String MAX = "max";

        public static final String READONLY = "readonly";

        public static final String DIR = "dir";

        public static final String INDETERMINATE = "indeterminate";

        /**
         * Values compared against attributes such as type, where number is the one :in-range
         * requires.
         */
        public static class InputTypes
        {
            public static final String DISABLED = "disabled";

            public static final String ENABLED = "enabled";

            public static final String CHECKED = "checked";

            public static final String CHECKBOX = "checkbox";

            public static final String RADIO = "radio";

            public static final String NUMBER = "number";
        }
    }

    /**
     * Tag names used to decide whether an element belongs to a form.
     */
    protected static class FormTags
    {
        public static class FormControlTags
        {
            public static final String FORM = "form";

            public static final String INPUT = "input";

            public static final String TEXTAREA = "textarea";

            public static final String LABEL = "label";

            public static final String FIELDSET = "fieldset";

            public static final String LEGEND = "legend";

            public static final String SELECT = "select";

            public static final String OPTGROUP = "optgroup";

            public static final String OPTION = "option";

            public static final String BUTTON = "button";

            /**
             * Tag names are lower-cased first, so INPUT and input both match. Unlike isFormTag,
             * this list leaves out form, label and legend.
             */
            public static boolean isFormControlTag(String tag)
            {
                tag = StringUtil.toLowerInvariant(tag);

                return INPUT.equals(tag) || TEXTAREA.equals(tag) || FIELDSET.equals(tag) ||
                    SELECT.equals(tag) || OPTGROUP.equals(tag) || OPTION.equals(tag) ||
                    BUTTON.equals(tag);
            }

            /**
             * Lower-cases the tag in the same way, and the list covers every tag constant in this
             * class.
             */
            public static boolean isFormTag(String tag)
            {
                tag = StringUtil.toLowerInvariant(tag);

                return FORM.equals(tag) || INPUT.equals(tag) || TEXTAREA.equals(tag) ||
                    LABEL.equals(tag) || FIELDSET.equals(tag) || LEGEND.equals(tag) ||
                    SELECT.equals(tag) || OPTGROUP.equals(tag) || OPTION.equals(tag) ||
                    BUTTON.equals(tag);
            }
        }
    }
}
