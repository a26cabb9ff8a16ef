package com.belvovio.editor.internal.shapes;

/**
 * A criterion that tests a text: the base of the lookup criteria (LookupSource) and of RegexMatcher.
 */
interface FormulaSource {
    boolean matches(String text);
}
