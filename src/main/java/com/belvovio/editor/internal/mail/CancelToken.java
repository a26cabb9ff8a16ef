/*
 * Abstract cancellation flag that can be queried and set by calling cancel.
 */
package com.belvovio.editor.internal.mail;

abstract class CancelToken {
    public abstract boolean isCancelled();
    public abstract void cancel();
}
