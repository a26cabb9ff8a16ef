package com.belvovio.editor.internal.c.a.pd.internal.collections2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

/**
 * An iterator of the imaging collections that can also be reset and disposed.
 *
 * @param <T> The type of the elements.
 */
public interface Iterator2<T> extends IGenericEnumerator<T>, Enumerator<T> {
}
