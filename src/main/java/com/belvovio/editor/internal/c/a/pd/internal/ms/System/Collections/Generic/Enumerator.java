package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

/**
 * The generic enumerator under the name this part of the code uses: hasNext/next walk the
 * collection, reset starts over, dispose ends the walk.
 *
 * @param <T> The type of the elements enumerated.
 */
public interface Enumerator<T> extends IGenericEnumerator<T> {
}
