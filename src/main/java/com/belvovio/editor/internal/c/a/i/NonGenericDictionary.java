package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;

/**
 * A dictionary used through untyped keys and values. Each subclass also exposes typed views of the
 * same entries through getKeysTyped and getValuesTyped.
 */
public abstract class NonGenericDictionary extends Dictionary {
    public abstract IGenericCollection<?> getKeysTyped();

    public abstract IGenericCollection<?> getValuesTyped();
}
