/*
 * Delegate type for storage-processed events; it declares no invoke signature of its own.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

public abstract class StorageProcessedEventHandler extends MulticastDelegate {
}
