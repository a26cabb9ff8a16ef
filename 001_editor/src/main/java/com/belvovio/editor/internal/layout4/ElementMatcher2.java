package com.belvovio.editor.internal.layout4;

/**
 * Tests a value against a parent box.
 */
interface ElementMatcher2 {

    /**
     * Returns whether the value matches in the given parent box.
     */
    boolean matches(DocumentRange value, LayoutBox2 parentBox) throws Exception;
}
