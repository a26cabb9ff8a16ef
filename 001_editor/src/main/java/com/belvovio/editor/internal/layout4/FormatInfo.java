/*
 * Plain holder whose package-visible fields are read and written directly, without accessors.
 */
package com.belvovio.editor.internal.layout4;

final class FormatInfo {
    int index;

    int count;

    TextColumnList kind;

    String name;

    boolean enabled;

    boolean hidden;

    String label;

    RevisionProperties properties;
}
