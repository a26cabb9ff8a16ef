package com.belvovio.editor.internal.c.a.i.internal.context;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusGraphicsObjectType;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.emfbuffer.FixedByteBuffer;
import com.belvovio.editor.internal.support.internal.IntKeyMap;

public class EmfPlusState {
    /**
     * Both maps are created once and the getters return them live, so callers fill and clear them
     * in place.
     */
    private final IntKeyMap<EmfPlusGraphicsObjectType> graphicsObjects = new IntKeyMap<EmfPlusGraphicsObjectType>();
    private final IntKeyMap<FixedByteBuffer> entries = new IntKeyMap<FixedByteBuffer>();
    /**
     * -1 marks the index as not set until setStateIndex is called.
     */
    private short stateIndex = (short) -1;

    public IntKeyMap<EmfPlusGraphicsObjectType> getGraphicsObjects() {
        return graphicsObjects;
    }

    public IntKeyMap<FixedByteBuffer> getEntries() {
        return entries;
    }

    /**
     * @return Gets the index of the state. Returns -1 until it is set.
     */
    public short getStateIndex() {
        return stateIndex;
    }

    /**
     * Sets the index of the state.
     *
     * @param value The value to set.
     */
    public void setStateIndex(short value) {
        stateIndex = value;
    }
}
