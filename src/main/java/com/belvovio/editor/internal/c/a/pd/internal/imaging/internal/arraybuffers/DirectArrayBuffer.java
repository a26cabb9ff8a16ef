package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;

/**
 * Keeps nothing: each call gets a new array of the requested length, its slots filled by the value
 * factory when there is one.
 */
class DirectArrayBuffer<T> extends ArrayBuffer<T> {
    public DirectArrayBuffer(Class<T> elementType, ColorOps.ItemHandler<T> valueFactory) {
        super(elementType, valueFactory);
    }

    @Override
    public <RetT> RetT get(int index) {
        return (RetT) this.ensureCapacity(null, index);
    }

    @Override
    public void clear() {
        // Nothing is kept.
    }
}
