package com.belvovio.editor.internal.lib.graphics.emf.internal.hints;

import com.belvovio.editor.internal.c.a.e.internal.io.ColorMapper;

import java.awt.RenderingHints;
import java.util.Map;

/**
 * Rendering hint key of the metafile player. Key 1 takes the color mapper (a ColorMapper or a
 * Map of Color to Color), key 3 takes a Boolean; no other key number takes a value. AWT allows
 * one instance of this class per key number.
 */
public final class HintKey extends RenderingHints.Key {
    private final String name;

    public HintKey(int key, String name) {
        super(key);
        this.name = name;
    }

    @Override
    public boolean isCompatibleValue(Object value) {
        if (intKey() == 1) {
            return value instanceof ColorMapper || value instanceof Map;
        }
        return intKey() == 3 && value instanceof Boolean;
    }

    @Override
    public String toString() {
        return name;
    }
}
