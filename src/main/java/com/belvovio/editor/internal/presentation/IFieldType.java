package com.belvovio.editor.internal.presentation;

/**
 * The type of a text field, held as its internal string ("slidenum", "datetime1", ...).
 */
public interface IFieldType
{
    String getInternalString();

    void setInternalString(String value);
}
