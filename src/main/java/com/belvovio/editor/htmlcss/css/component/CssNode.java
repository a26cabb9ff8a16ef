package com.belvovio.editor.htmlcss.css.component;

/**
 * Base interface for all types of the exchange format between reader
 * and parser components
 */
public interface CssNode
{
}
