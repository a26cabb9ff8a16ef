package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7;

import com.belvovio.editor.internal.serialization3.SerializationInfo2;

/**
 * Saves and loads the state of objects of one type on that type's behalf.
 */
public interface ObjectSerializer2 {

    /**
     * Puts the data needed to rebuild source into properties.
     */
    void save(Object source, SerializationInfo2 properties, KeyValue context);

    /**
     * Rebuilds an object from properties; returns the object that stands for source.
     */
    Object load(Object source, SerializationInfo2 properties, KeyValue context, DeserializationContext resolver);
}
