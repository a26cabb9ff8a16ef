package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7;

import com.belvovio.editor.internal.serialization3.SerializationInfo2;

/**
 * An object that writes its own state into the property bag when it is serialized.
 */
public interface ObjectSerializable {

    /**
     * Puts the data needed to serialize this object into info.
     */
    void getObjectData(SerializationInfo2 info, KeyValue context);
}
