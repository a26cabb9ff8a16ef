package com.belvovio.editor.internal.presentation;

/**
 * A reference of a VBA project, known by its name.
 */
public interface IVbaReference {
    String getName();

    void setName(String value);
}
