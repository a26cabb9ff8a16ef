/*
 * Dispatches an event identified by an integer code with a data object.
 */
package com.belvovio.editor.internal.mail;

interface EventDispatcher {
    void dispatch(int code, Object data);
}
