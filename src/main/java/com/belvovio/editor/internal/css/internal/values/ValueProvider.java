/*
 * Abstract source of a single value of type T, built on DelegateBase. Lazy calls it at most once
 * per Lazy instance.
 */
package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

public abstract class ValueProvider<T> extends DelegateBase {
    public abstract T getValue();
}
