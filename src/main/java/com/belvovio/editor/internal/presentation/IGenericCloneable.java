package com.belvovio.editor.internal.presentation;

/**
 * A value that gives a copy of itself.
 */
public interface IGenericCloneable {

    Object cloneT();
}
