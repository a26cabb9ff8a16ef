/*
 * Implements :invalid for input elements that have both a non-empty pattern and a non-empty value,
 * matching when the value fails the pattern's regular expression.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.regex.Regex;

class InvalidSelector extends FormStateSelector {
    public InvalidSelector() {
        super("invalid");
    }

    @Override
    public boolean matches(Attr2 el, String id) {
        // The tag name is compared with "input" in comparison mode 5.
        if (!StringHelper.areEqual("input", el.getName(), (short) 5)) {
            return false;
        }
        if (!el.hasValue("pattern")) {
            return false;
        }
        String pattern = el.getValue("pattern");
        // Without a usable pattern there is no constraint to fail.
        if (StringHelper.isNullOrEmpty(pattern)) {
            return false;
        }
        if (!el.hasValue("value")) {
            return false;
        }
        String value = el.getValue("value");
        // An empty value is never reported as invalid.
        if (StringHelper.isNullOrEmpty(value)) {
            return false;
        }
        try {
            return !new Regex(pattern).match(value).isSuccess();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
