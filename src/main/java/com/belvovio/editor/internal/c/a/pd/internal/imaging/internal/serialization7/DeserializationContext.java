package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * A chain of surrogate selectors: each one hands out the ObjectSerializer2 registered for a type
 * and context, or asks the next selector of the chain.
 */
public interface DeserializationContext {

    /**
     * Links the given selector in after this one.
     */
    void setNextSelector(DeserializationContext selector);

    DeserializationContext getNextSelector();

    /**
     * Returns the surrogate for the type and context, or null. Element 0 of selector is set to the
     * selector that held it (null when none did).
     */
    ObjectSerializer2 selectSurrogate(RuntimeType type, KeyValue context, DeserializationContext[] selector);
}
