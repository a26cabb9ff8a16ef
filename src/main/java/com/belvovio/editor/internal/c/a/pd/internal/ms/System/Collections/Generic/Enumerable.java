package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

/**
 * IEnumerable&lt;T&gt; under the name this part of the code uses: a sequence walked by the
 * resettable, disposable Enumerator it hands out.
 *
 * @param <T> The type of the elements enumerated.
 */
public interface Enumerable<T> extends IGenericEnumerable<T> {
    @Override
    Enumerator<T> iterator();
}
