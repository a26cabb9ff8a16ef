package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of named bits. The bit numbers come from a {@link Registry}: a flag class registers its
 * names once and keeps the numbers as constants; a subclass adds its own names on a registry
 * seeded from its base, so its bits follow the base's and never overlap them.
 */
public class BitFlags {

    private final Registry registry;
    private long bits;

    public BitFlags(Registry registry) {
        this.registry = registry;
    }

    public final Registry getRegistry() {
        return registry;
    }

    public final boolean isSet(int flag) {
        return (bits & mask(flag)) != 0;
    }

    public final void set(int flag) {
        bits |= mask(flag);
    }

    public final void clear(int flag) {
        bits &= ~mask(flag);
    }

    private long mask(int flag) {
        if (flag < 0 || flag >= Registry.CAPACITY) {
            throw new IllegalArgumentException("flag " + flag);
        }
        return 1L << flag;
    }

    /**
     * Hands out bit numbers by name, in the order of registration.
     */
    public static class Registry {
        static final int CAPACITY = 64;

        private final List<String> names = new ArrayList<String>();

        public Registry() {
        }

        /**
         * A registry that starts after the bits already registered for the given flags.
         */
        public Registry(BitFlags seed) {
            if (seed != null && seed.registry != null) {
                names.addAll(seed.registry.names);
            }
        }

        public final int register(String name) {
            if (names.size() >= CAPACITY) {
                throw new IllegalStateException("no free bit for " + name);
            }
            names.add(name);
            return names.size() - 1;
        }

        public final String getName(int flag) {
            return names.get(flag);
        }
    }
}
