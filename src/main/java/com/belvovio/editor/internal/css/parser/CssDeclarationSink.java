package com.belvovio.editor.internal.css.parser;

/**
 * Receives the declarations the parser reads (and those a shorthand property splits into): a
 * property name, its value terms and the !important flag.
 */
public interface CssDeclarationSink {
    void setDeclaration(String name, CssTerm value, boolean important);
}
