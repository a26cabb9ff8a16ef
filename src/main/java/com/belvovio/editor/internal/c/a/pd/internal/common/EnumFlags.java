package com.belvovio.editor.internal.c.a.pd.internal.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of named bit flags. A subclass registers its flag names once in a FlagNames table, which
 * hands out one bit per name, and keeps the flags as static ints.
 */
public abstract class EnumFlags {
    private int value;

    protected abstract FlagNames getNames();

    public boolean has(int flag) {
        return (value & flag) == flag;
    }

    public void set(int flag) {
        value |= flag;
    }

    public void clear(int flag) {
        value &= ~flag;
    }

    /** Takes the flags of the other set (Box.BoxFlags.copy fills a new set this way). */
    public void copyFrom(EnumFlags other) {
        value = other.value;
    }

    /**
     * The names of a flag set, in registration order; the n-th name gets bit n.
     */
    public static class FlagNames {
        private final List<String> names = new ArrayList<String>();

        public int addName(String name) {
            names.add(name);
            return 1 << (names.size() - 1);
        }
    }
}
