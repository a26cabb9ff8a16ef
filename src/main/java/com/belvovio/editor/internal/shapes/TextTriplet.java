/*
 * Plain holder of three package-visible strings, with no accessors or checks.
 */
package com.belvovio.editor.internal.shapes;

class TextTriplet {

    String name;
    String value;
    String kind;
}
