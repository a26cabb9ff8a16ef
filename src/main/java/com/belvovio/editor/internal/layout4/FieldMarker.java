/*
 * Holds a name with text before and after it, fixed at construction and read only through getters;
 * no argument is checked for null.
 */
package com.belvovio.editor.internal.layout4;

class FieldMarker  {
    private String name;
    private String textBefore;
    private String textAfter;

    FieldMarker(String name, String textBefore, String textAfter) {
        this.name = name;
        this.textBefore = textBefore;
        this.textAfter = textAfter;
    }

    final String getName() {
        return name;
    }

    final String getTextBefore() {
        return textBefore;
    }

    final String getTextAfter() {
        return textAfter;
    }
}
