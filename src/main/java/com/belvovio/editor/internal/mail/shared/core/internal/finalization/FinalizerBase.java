/*
 * Abstract base whose finalize only defers to Object.finalize and adds no cleanup.
 */
package com.belvovio.editor.internal.mail.shared.core.internal.finalization;

public abstract class FinalizerBase {

    protected FinalizerBase() {
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
