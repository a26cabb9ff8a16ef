package com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.selectors;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The names of the CSS pseudo-classes (Selectors level 4; functional ones without their
 * arguments, e.g. "nth-child").
 */
public final class PseudoClasses {
    private static final Set<String> NAMES = new HashSet<String>(Arrays.asList(
            // user action
            "hover", "active", "focus", "focus-visible", "focus-within",
            // location
            "link", "visited", "any-link", "local-link", "target", "target-within", "scope",
            // time-dimensional
            "current", "past", "future", "playing", "paused",
            // input
            "enabled", "disabled", "read-only", "read-write", "placeholder-shown", "default", "checked",
            "indeterminate", "blank", "valid", "invalid", "in-range", "out-of-range", "required",
            "optional", "user-invalid", "autofill",
            // tree-structural
            "root", "empty", "first-child", "last-child", "only-child", "first-of-type", "last-of-type",
            "only-of-type", "nth-child", "nth-last-child", "nth-of-type", "nth-last-of-type",
            // logical, linguistic, other
            "not", "is", "where", "has", "lang", "dir", "defined"));

    private PseudoClasses() {
    }

    /**
     * Whether the name is a pseudo-class's name; given bare ("hover") or with its colon (":hover"),
     * ASCII case-insensitive.
     */
    public static boolean contains(String name) {
        return name != null && NAMES.contains(bareName(name));
    }

    // The name without leading colons, lower-cased (ASCII).
    static String bareName(String name) {
        int start = 0;
        while (start < name.length() && name.charAt(start) == ':')
            start++;
        return name.substring(start).toLowerCase(Locale.ROOT);
    }
}
