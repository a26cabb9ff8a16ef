/*
 * Defers calling a ValueProvider until getValue is first used, then caches the result.
 */
package com.belvovio.editor.internal.css.internal.values;

public class Lazy<T> {
    private ValueProvider<T> provider;
    private T value;
    private boolean loaded;

    public Lazy(ValueProvider<T> provider) {
        this.provider = provider;
    }

    public final T getValue() {
        if (!loaded) {
            value = provider.getValue();
            // A separate flag is used rather than a null check, so a null result is cached and the
            // provider is not called again.
            loaded = true;
        }
        return value;
    }
}
