package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Represents a pseudo-selector for form elements.
 
 */
abstract class FormControlSelector extends PseudoSelector {


    /**
     Initializes a new instance of the class.
     
     @param name
         Name of the pseudo-class.
     */
    protected FormControlSelector(String name) {
        super(name);
    }


    /**
     Determines whether the specified input is form control.
     
     @param input
         The input.
     
     @return
         <c>true</c> if the specified input is form control; otherwise, <c>false</c>.
     */
    protected static boolean isFormControl(Element2 input) {
        // Delegates to the shared tag list, which ignores case.
        return FormTags.FormTagMatcher.isFormTag(input.getTagName());
    }


    /**
     Determines whether element's attribute has specified value.
     
     @param input
         The element.
     
     @param attribute
         The attribute.
     
     @param value
         The value.
     
     @return
         <c>true</c> if the element has the attribute and its value matches the specified value;
         otherwise, <c>false</c>.
     */
    protected static boolean attributeMatches(Element2 input, String attribute, String value) {
        // An absent attribute never matches, even when the expected value is null or empty.
        if (!input.hasAttribute(attribute)) {
            return false;
        }
        String actual = input.getAttribute(attribute);
        // A null or empty expected value matches only an attribute that is present with a null or
        // empty value.
        if (StringHelper.isNullOrEmpty(value)) {
            return StringHelper.isNullOrEmpty(actual);
        }

        return StringHelper.equals(value, actual, (short) 5);
    }

    /**
     Holds helpers for form elements.
     */
    protected static class FormTags {


        /**
         Helper class to match form tags.
         */
        public static class FormTagMatcher {


            /**
             Determines whether specified string represents form tag.
             
             @param tag
                 The tag.
             
             @return
                 <c>true</c> if tag represents form tag; <c>false</c> otherwise.
             */
            public static boolean isFormTag(String tag) {
                // Lowercased first so "INPUT" and "Input" match; every name in the list is
                // lowercase. Labels, legends, fieldsets, options and the form itself count here,
                // not only editable controls.
                tag = StringHelper.toLowerInvariant(tag);

                return "form".equals(tag) || "input".equals(tag) || "textarea".equals(tag) ||
                        "label".equals(tag) || "fieldset".equals(tag) || "legend".equals(tag) ||
                        "select".equals(tag) || "optgroup".equals(tag) || "option".equals(tag) ||
                        "button".equals(tag);
            }


        }

    }

}
