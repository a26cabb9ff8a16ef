package com.belvovio.editor;

/**
 * Resource loader that a caller may hand to the Editor constructors. The Editor keeps it for the
 * document it loads; no member of it is called yet.
 */
public interface CssCharClasses
{
}
