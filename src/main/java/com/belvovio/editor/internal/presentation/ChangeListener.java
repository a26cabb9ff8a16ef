/*
 * Single-method callback; implementers receive the object passed as sender to notify.
 */
package com.belvovio.editor.internal.presentation;

interface ChangeListener {
    void notify(Object sender);
}
