/*
 * Exposes a boolean enabled flag that can be read and set.
 */
package com.belvovio.editor.internal.mail;

interface Switchable {
    boolean isEnabled();

    void setEnabled(boolean value);
}
