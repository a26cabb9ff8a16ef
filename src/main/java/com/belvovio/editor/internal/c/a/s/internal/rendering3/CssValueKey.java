/*
 * Rendering hint key with an int id and a name, whose id decides which values isCompatibleValue
 * admits. RenderingHints.put throws IllegalArgumentException for any value this rejects, so ids
 * other than 1 and 3 can hold no values.
 */
package com.belvovio.editor.internal.c.a.s.internal.rendering3;

import com.belvovio.editor.internal.codec3.ColorMap2;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.RenderHintValue;

import java.awt.RenderingHints;
import java.util.Map;

public final class CssValueKey extends RenderingHints.Key {

    private String name;

    public CssValueKey(int intKey, String name) {
        // RenderingHints.Key throws IllegalArgumentException if another CssValueKey with the same
        // int already exists.
        super(intKey);
        this.name = name;
    }

    @Override
    public boolean isCompatibleValue(Object value) {
        // Key 1 accepts maps, ColorMap2 and RenderHintValue values, key 3 accepts only Boolean,
        // and every other key accepts nothing.
        if (intKey() == 1 && (value instanceof Map || value instanceof ColorMap2)) {
            return true;
        }

        if (intKey() == 1 && value instanceof RenderHintValue) {
            return true;
        }

        if (intKey() == 3 && value instanceof Boolean) {
            return true;
        }

        return false;
    }
}
