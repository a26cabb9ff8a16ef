/*
 * Predicate over a CSS direction value and an in-place flag.
 */
package com.belvovio.editor.internal.layout4;

interface NodeFilter3 {
    boolean matches(CssValue direction, boolean inplace);
}
