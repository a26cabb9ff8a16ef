/*
 * Pairs a style name with its Style, which stays null until assigned.
 */
package com.belvovio.editor.internal.shapes;

class StyleEntry {
    String styleName;
    Style style = null;
}
