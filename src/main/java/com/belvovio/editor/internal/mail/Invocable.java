/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.belvovio.editor.internal.mail;

interface Invocable {
    void invoke();
}
