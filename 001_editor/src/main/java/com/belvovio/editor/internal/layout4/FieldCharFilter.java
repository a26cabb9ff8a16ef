/*
 * Predicate over FieldChar values; matches reports whether a given one qualifies.
 */
package com.belvovio.editor.internal.layout4;

interface FieldCharFilter {

    boolean matches(FieldChar i);
}
