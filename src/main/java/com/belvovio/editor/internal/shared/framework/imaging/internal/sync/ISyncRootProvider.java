package com.belvovio.editor.internal.shared.framework.imaging.internal.sync;

/**
 * An object (typically a stream) that names the lock its users synchronize on.
 */
public interface ISyncRootProvider {

    Object getSyncRoot();
}
