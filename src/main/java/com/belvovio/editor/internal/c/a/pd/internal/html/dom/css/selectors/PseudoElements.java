package com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.selectors;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The names of the CSS pseudo-elements (Selectors level 4, CSS Pseudo-Elements level 4).
 */
public final class PseudoElements {
    private static final Set<String> NAMES = new HashSet<String>(Arrays.asList(
            "before", "after", "first-line", "first-letter", "marker", "placeholder", "selection",
            "backdrop", "file-selector-button", "target-text", "spelling-error", "grammar-error"));

    private PseudoElements() {
    }

    /**
     * Whether the name is a pseudo-element's name. The name may be given bare ("first-letter") or
     * with its selector colons ("::first-letter", or the CSS 2 form ":first-letter"); CSS names are
     * ASCII case-insensitive.
     */
    public static boolean contains(String name) {
        return name != null && NAMES.contains(PseudoClasses.bareName(name));
    }
}
