package com.belvovio.editor.internal.bundled.lib.runtime.internal.options;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.serialization3.ISerializationSurrogate;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.serialization.Serializer;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.serializers.DefaultSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <summary>
/// The serializer and its registered serialization surrogates.
/// </summary>
public class SerializationSurrogates {
    /**
     * Null after the public constructor; create() sets a DefaultSerializer.
     */
    private Serializer serializer;
    private final IGenericList<KeyValuePair<Class, ISerializationSurrogate>> surrogateList;

    /**
     * Initializes a new instance of the {@link SerializationSurrogates} class.
     */
    public SerializationSurrogates() {
        // Starts empty. Only the reference is final; the contents change through addSurrogate or
        // through the list returned by getSurrogates.
        this.surrogateList = new List<KeyValuePair<Class, ISerializationSurrogate>>();
    }

    /**
     * Creates this instance.
     *
     * @return The requested instance.
     */
    public static SerializationSurrogates create() {
        SerializationSurrogates surrogates = new SerializationSurrogates();

        surrogates.serializer = new DefaultSerializer();
        return surrogates;
    }

    /**
     * Gets the serializator.
     *
     * @return The class serializator.
     */
    public final Serializer getSerializer() {
        return this.serializer;
    }

    /**
     * Sets the serializator.
     *
     * @param value The class serializator.
     */
    public final void setSerializer(Serializer value) {
        this.serializer = value;
    }

    /**
     * Gets the items.
     *
     * @return The inner items.
     */
    public final IGenericList<KeyValuePair<Class, ISerializationSurrogate>> getSurrogates() {
        // Returns the live list rather than a copy, so changes made by callers affect this
        // instance.
        return this.surrogateList;
    }

    /**
     * Adds the serialization surrogate.
     *
     * @param instanceType The instance type.
     * @param serializationSurrogate The serialization surrogate.
     */
    public final <T> void addSurrogate(Class instanceType, ISerializationSurrogate serializationSurrogate) {
        // Only the surrogate is checked, and a null instanceType is stored as is. Adding the same
        // type twice keeps both entries in insertion order.
        if (serializationSurrogate == null) {
            throw new ArgumentNullException("serializationSurrogate", "serialization surrogate is null.");
        }

        this.surrogateList.addItem(new KeyValuePair<Class, ISerializationSurrogate>(instanceType, serializationSurrogate));
    }
    
}
