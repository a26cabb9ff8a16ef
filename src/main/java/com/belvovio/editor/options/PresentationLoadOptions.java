/*
 * Carries the password used to load a presentation, stored and returned unchanged through the
 * ILoadOptions accessors.
 */
package com.belvovio.editor.options;

public class PresentationLoadOptions implements ILoadOptions {
    private String password;

    @Override
    public final String getPassword() {
        return password;
    }

    @Override
    public final void setPassword(String value) {
        password = value;
    }
}
