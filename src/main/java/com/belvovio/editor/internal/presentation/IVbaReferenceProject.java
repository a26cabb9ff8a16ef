package com.belvovio.editor.internal.presentation;

/**
 * A VBA reference to another VBA project.
 */
public interface IVbaReferenceProject extends IVbaReference {
}
