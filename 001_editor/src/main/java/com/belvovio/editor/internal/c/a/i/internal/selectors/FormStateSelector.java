/*
 * Base for pseudo-classes that inspect form elements. It gives subclasses a form-control name
 * check and an attribute comparison, plus named constants for the attribute names, keyword values
 * and tag names those checks deal with.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

abstract class FormStateSelector extends PseudoClass{
    protected FormStateSelector(String code)
    {
        super(code);
    }

    /**
     * Delegates to the fixed name list, so the case of the tag name does not matter.
     */
    protected static boolean isFormControl(Attr2 el)
    {
        return ElementNames.FormControls.isFormControlName(el.getName());
    }

    protected static boolean hasAttributeValue(Attr2 el, String attrName, String attrValue)
    {
        // An absent attribute never matches, even when an empty value is expected.
        if (!el.hasValue(attrName))
        {
            return false;
        }

        String actual = el.getValue(attrName);
        // An empty or null expected value matches only an attribute whose own value is empty or
        // null, e.g. disabled="" against "".
        if (StringHelper.isNullOrEmpty(attrValue))
        {
            return StringHelper.isNullOrEmpty(actual);
        }

        // Non-empty values are compared with areEqual in comparison mode 5.
        return StringHelper.areEqual(attrValue, actual, (short) 5);
    }

    /**
     * Holders of string constants; the private constructors keep them from being instantiated.
     */
    protected static final class InputAttributes
    {
        private InputAttributes()
        {
        }

        /**
         * Keyword values that attributes such as type are compared against.
         */
        public static final class InputTypeValues
        {
            private InputTypeValues()
            {
            }

            public static final String disabledValue = "disabled";

            public static final String enabledValue = "enabled";

            public static final String checkedValue = "checked";

            public static final String checkboxValue = "checkbox";

            public static final String radioValue = "radio";

            public static final String numberValue = "number";
        }

        public static final String disabledAttr = "disabled";

        public static final String checkedAttr = "checked";

        public static final String typeAttr = "type";

        public static final String patternAttr = "pattern";

        public static final String valueAttr = "value";

        public static final String requiredAttr = "required";

        public static final String minAttr = "min";

        public static final String maxAttr = "max";

        public static final String readonlyAttr = "readonly";

        public static final String dirAttr = "dir";

        public static final String indeterminateAttr = "indeterminate";
    }

    protected static class ElementNames
    {
        public static final class FormControls
        {
            private FormControls()
            {
            }

            public static boolean isFormControlName(String name)
            {
                // Lower-cases first, so "INPUT" and "Input" are both accepted; exactly ten names
                // pass.
                name = StringHelper.toLowerInvariant(name);
                return "form".equals(name)
                        || "input".equals(name)
                        || "textarea".equals(name)
                        || "label".equals(name)
                        || "fieldset".equals(name)
                        || "legend".equals(name)
                        || "select".equals(name)
                        || "optgroup".equals(name)
                        || "option".equals(name)
                        || "button".equals(name);
            }

            public static final String formTag = "form";

            public static final String inputTag = "input";

            public static final String textareaTag = "textarea";

            public static final String labelTag = "label";

            public static final String fieldsetTag = "fieldset";

            public static final String legendTag = "legend";

            public static final String selectTag = "select";

            public static final String optgroupTag = "optgroup";

            public static final String optionTag = "option";

            public static final String buttonTag = "button";
        }
    }
}
