/*
 * Maps a type and context to an ObjectSerializer2 surrogate and links into a chain of
 * DeserializationContext selectors. selectSurrogate checks this registry first and passes the
 * request down the chain when it has no match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class SurrogateRegistry implements DeserializationContext {
    private AttributeMap surrogates;
    private DeserializationContext nextSelector;

    public SurrogateRegistry() {
        this.surrogates = new AttributeMap();
        this.nextSelector = null;
    }

    /**
     * The key joins the type's full name, "#" and context.toString(), so one type can hold
     * separate surrogates per context. A second add for the same key throws ArgumentException.
     * context is not null-checked, so a null context fails when its toString is called.
     */
    public void addSurrogate(RuntimeType type, KeyValue context, ObjectSerializer2 deserializer) {
        if ((type == null) || (deserializer == null))
            throw new ArgumentNullException("Null reference.");

        String key = StringUtils.concat(type.getFullName(), "#", context.toString());
        if (this.surrogates.containsKey(key))
            throw new ArgumentException(StringUtils.concat("A surrogate for ", type.getFullName(), " already exists."));

        this.surrogates.add(key, deserializer);
    }

    /**
     * Inserts selector directly after this one: with a chain this→A, setting B gives this→B→A.
     */
    @Override
    public void setNextSelector(DeserializationContext selector) {
        if (selector == null)
            throw new ArgumentNullException("Selector is null.");

        if (this.nextSelector != null)
            selector.setNextSelector(this.nextSelector);

        this.nextSelector = selector;
    }

    @Override
    public DeserializationContext getNextSelector() {
        return this.nextSelector;
    }

    @Override
    public ObjectSerializer2 selectSurrogate(RuntimeType type, KeyValue context, DeserializationContext[] selector) {
        if (type == null)
            throw new ArgumentNullException("type is null.");

        String key = StringUtils.concat(type.getFullName(), "#", context.toString());
        ObjectSerializer2 serializer = (ObjectSerializer2) this.surrogates.get(key);
        if (serializer != null) {
            selector[0] = this;
            return serializer;
        }

        if (this.nextSelector != null)
            return this.nextSelector.selectSurrogate(type, context.duplicate(), selector);

        selector[0] = null;
        return null;
    }

    public void removeSurrogate(RuntimeType type, KeyValue context) {
        if (type == null)
            throw new ArgumentNullException("type is null.");

        String key = StringUtils.concat(type.getFullName(), "#", context.toString());
        this.surrogates.remove(key);
    }
}
