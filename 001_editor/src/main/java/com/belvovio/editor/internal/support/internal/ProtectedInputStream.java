/*
 * A stream base that also keeps a second execution context as its source. This constructor leaves
 * the key info, init vector and key parameters null and sets the block size to zero.
 */
package com.belvovio.editor.internal.support.internal;

public class ProtectedInputStream extends StreamBase {
    final ExecutionContext source;
    final ModuleEntrySeven.KeyInfo parameters;
    final byte[] initVector;
    final ModuleEntrySeven.ParamSpec keyParameters;
    final int blockSize;

    ProtectedInputStream(final ExecutionContext executionContext, final ExecutionContext source) {
        super(executionContext);
        this.source = source;
        this.parameters = null;
        this.initVector = null;
        this.keyParameters = null;
        this.blockSize = 0;
    }
}
