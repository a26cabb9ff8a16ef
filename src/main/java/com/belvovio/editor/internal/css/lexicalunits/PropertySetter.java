/*
 * Contract for receiving one CSS property at a time as a name, a parsed term and an importance
 * flag.
 */
package com.belvovio.editor.internal.css.lexicalunits;

public interface PropertySetter {

    void setProperty(String name, CssTerm term, boolean important);
}
