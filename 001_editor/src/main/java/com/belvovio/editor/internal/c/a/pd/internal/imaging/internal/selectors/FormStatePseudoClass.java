/*
 * Base class for pseudo-classes that inspect form controls. It checks an element's title against a
 * fixed list of form tag names and compares attribute values for subclasses. It also holds
 * constant tables of tag names, attribute names and input type or state names. Subclasses such as
 * EnabledPseudoClass supply only matches and the pseudo-class name passed to the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

abstract class FormStatePseudoClass extends PseudoClassSelector {
    protected FormStatePseudoClass(String name) {
        super(name);
    }

    /**
     * Reads the element's title and defers to isFormTag, so a subclass needs no list of its own.
     */
    protected static boolean isFormElement(AttributeHolder element) {
        String tagName = element.getTitle();
        return FormElements.FormElementNames.isFormTag(tagName);
    }

    /**
     * Returns false when the attribute is absent. A null or empty expected value matches only a
     * null or empty actual value, so checking "checked" with null holds for checked="". Any other
     * expected value is compared with the actual value under mode 5.
     */
    protected static boolean matchesAttribute(AttributeHolder element, String attributeName, String expected) {
        if (!element.hasAttributeKey(attributeName)) {
            return false;
        } else {
            String actual = element.getAttributeOr(attributeName);
            return StringUtils.isNullOrEmpty(expected) ? StringUtils.isNullOrEmpty(actual) : StringUtils.equalsWithMode(expected, actual, (short) 5);
        }
    }

    /**
     * Groups the form tag names; the nested holder has a private constructor and only static
     * members.
     */
    protected static class FormElements {
        public static final class FormElementNames {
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

            private FormElementNames() {
            }

            /**
             * The title first passes through StringUtils.toLowerInvariant, then is checked against
             * ten tag literals that repeat the constants above, so a tag added to the constants
             * must be added to this expression as well.
             */
            public static boolean isFormTag(String tagName) {
                tagName = StringUtils.toLowerInvariant(tagName);
                return "form".equals(tagName) || "input".equals(tagName) || "textarea".equals(tagName) || "label".equals(tagName) || "fieldset".equals(tagName) || "legend".equals(tagName) || "select".equals(tagName) || "optgroup".equals(tagName) || "option".equals(tagName) || "button".equals(tagName);
            }
        }
    }

    /**
     * Attribute names read by form-state pseudo-classes, kept in a holder with a private
     * constructor so that it cannot be created.
     */
    protected static final class FormAttributeNames {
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

        private FormAttributeNames() {
        }

        /**
         * Input type and state names; the strings "disabled" and "checked" appear here as well as
         * among the attribute names, so a change to one set leaves the other as it is.
         */
        public static final class InputTypeNames {
            public static final String disabledState = "disabled";
            public static final String enabledState = "enabled";
            public static final String checkedState = "checked";
            public static final String checkboxType = "checkbox";
            public static final String radioType = "radio";
            public static final String numberType = "number";

            private InputTypeNames() {
            }
        }
    }
}
