package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.ObjectSerializer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.Point3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization4.ObjectSerializer;

/**
 * The Class SerializationSettings.
 */
public class SerializationSettings {
    /** The surrogate selector. */
    private Point3 surrogateSelector;

    /** The surrogates. */
    private final ItemList<DictionaryEntry2<Class, ObjectSerializer2>> surrogates;

    /**
     * Instantiates a new serialization settings.
     */
    public SerializationSettings() {
        // The list is final and created per instance, so surrogates are never shared between
        // settings objects.
        surrogates = new ObjectList<DictionaryEntry2<Class, ObjectSerializer2>>();
    }

    /**
     * Creates the default.
     *
     * @return the serialization settings
     */
    public static SerializationSettings createDefault() {
        SerializationSettings s = new SerializationSettings();
        // Only the factory installs a selector. The plain constructor leaves it null.
        s.setSurrogateSelector(new ObjectSerializer());
        return s;
    }

    /**
     * Gets the surrogate selector.
     *
     * @return the surrogate selector
     */
    public final Point3 getSurrogateSelector() {
        return surrogateSelector;
    }

    /**
     * Sets the surrogate selector.
     *
     * @param value
     *            the new surrogate selector
     */
    public final void setSurrogateSelector(Point3 value) {
        surrogateSelector = value;
    }

    /**
     * Gets the surrogates.
     *
     * @return the surrogates
     */
    public final ItemList<DictionaryEntry2<Class, ObjectSerializer2>> getSurrogates() {
        // Returns the live list, so items added through it skip the null check in addSurrogate.
        return surrogates;
    }

    /**
     * Adds the surrogate.
     *
     * @param <T>
     *            the generic type
     * @param type
     *            the type
     * @param serializationSurrogate
     *            the serialization surrogate
     */
    public final <T> void addSurrogate(Class type, ObjectSerializer2 serializationSurrogate) {
        // Only the surrogate is checked. A null type is accepted.
        if (serializationSurrogate == null) {
            throw new ArgumentNullException("serializationSurrogate", "serialization surrogate is null.");
        }
        // Entries are appended. Adding the same type twice keeps both entries, in insertion order.
        getSurrogates().addItem(new DictionaryEntry2<Class, ObjectSerializer2>(type, serializationSurrogate));
    }
}
