package com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection;

/**
 * How long a registered service lives: one instance for the whole container (Singleton), one per
 * scope (Scoped), or a new one for every request (Transient). The values are those the
 * registrations pass around as int; 0, the default, is Singleton.
 */
public enum ServiceLifetime {
    Singleton(0),
    Scoped(1),
    Transient(2);

    private final int value;

    ServiceLifetime(int value) {
        this.value = value;
    }

    /**
     * Gets the int value of this lifetime.
     */
    public int get() {
        return value;
    }

    /**
     * Gets the lifetime of the given int value.
     */
    public static ServiceLifetime of(int value) {
        for (ServiceLifetime lifetime : values()) {
            if (lifetime.value == value) {
                return lifetime;
            }
        }
        throw new IllegalArgumentException("Unknown service lifetime: " + value);
    }
}
