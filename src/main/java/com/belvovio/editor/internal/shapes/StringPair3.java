package com.belvovio.editor.internal.shapes;

/**
 * A plain holder for a key string and a value string, with package-visible fields.
 */
class StringPair3 {
    String key;
    String value;
}
