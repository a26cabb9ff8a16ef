package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hints;

import java.awt.RenderingHints;

/**
 * Rendering hint key of the metafile player. Key 3 takes a Boolean; no other key number takes a
 * value. RenderingHints.Key allows one instance per number of this class.
 */
public final class MetafileHintKey extends RenderingHints.Key {
    private final String name;

    public MetafileHintKey(int key, String name) {
        super(key);
        this.name = name;
    }

    @Override
    public boolean isCompatibleValue(Object value) {
        return intKey() == 3 && value instanceof Boolean;
    }

    @Override
    public String toString() {
        return name;
    }
}
