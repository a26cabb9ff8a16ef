/*
 * Declares a package-private UriParser subclass constructed from an int.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

class IntValue extends UriParser {

    public IntValue(int val) {

    }
}
