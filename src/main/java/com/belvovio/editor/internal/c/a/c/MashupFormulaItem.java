package com.belvovio.editor.internal.c.a.c;

/**
 * A formula entry of a data mashup's formula list; DataMashup merges two lists by its name.
 */
class MashupFormulaItem {
    String name;
}
