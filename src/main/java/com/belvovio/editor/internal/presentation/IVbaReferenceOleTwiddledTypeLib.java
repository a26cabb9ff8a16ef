package com.belvovio.editor.internal.presentation;

/**
 * A VBA reference to a twiddled OLE type library.
 */
public interface IVbaReferenceOleTwiddledTypeLib extends IVbaReference {
}
