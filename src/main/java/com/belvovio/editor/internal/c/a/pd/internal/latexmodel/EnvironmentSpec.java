/*
 * Names an environment with a byte of flags; the one-argument constructor leaves flags at zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexmodel;

class EnvironmentSpec {

    private String name;
    private byte flags;

    EnvironmentSpec(String name) {
        this.name = name;
    }

    EnvironmentSpec(String name, byte flags) {
        this(name);
        this.flags = flags;
    }

    String getName() {
        return name;
    }

    byte getFlags() {
        return flags;
    }
}
