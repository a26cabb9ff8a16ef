package com.belvovio.editor.interfaces;

import com.belvovio.editor.utils.common.Public;

/**
 * Disposable interface for internal use.
 */
@Public
public interface IDisposable
{
    /**
     * Performs application-defined tasks associated with freeing, releasing, or resetting unmanaged resources.
     * This method must be called explicitly by code outside of the class.
     * <p>After the Dispose method is called,
     * the instance should no longer be used.
     * <p>After the Dispose method is called, you should remove any references held to the current instance.
     */
    void dispose();
}
