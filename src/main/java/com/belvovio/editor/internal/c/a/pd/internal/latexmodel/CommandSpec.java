/*
 * Names a command with an optional default value; the one-argument constructor leaves the default
 * null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexmodel;

class CommandSpec {

    private String name;
    private String defaultValue;

    CommandSpec(String name) {
        this.name = name;
    }

    CommandSpec(String name, String defaultValue) {
        this(name);
        this.defaultValue = defaultValue;
    }

    String getName() {
        return name;
    }

    String getDefaultValue() {
        return defaultValue;
    }
}
