/*
 * Pairs a text value with an array of part strings, and both constructors guard the text as
 * non-empty.
 */
package com.belvovio.editor.internal.layout4;

final class TextSegment3 {
    private String[] parts;
    private String text;

    /**
     * Checks only the text here; the parts array is stored as given, and `getParts` returns that
     * same array.
     */
    TextSegment3(String[] parts0, String text0) {
        com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard.checkNotEmpty(text0, "text");

        parts = parts0;
        text = text0;
    }

    TextSegment3(String part, String text0) {
        com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard.checkNotEmpty(part, "part");
        com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard.checkNotEmpty(text0, "text");

        parts = new String[] { part };
        text = text0;
    }

    final String[] getParts() {
        return parts;
    }

    final String getText() {
        return text;
    }
}
