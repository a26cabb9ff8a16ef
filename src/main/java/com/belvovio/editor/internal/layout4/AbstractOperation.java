/*
 * Declares an operation that runs and may try merging another operation.
 */
package com.belvovio.editor.internal.layout4;

abstract class AbstractOperation
{
    abstract void run() throws Exception;

    abstract boolean tryMerge(AbstractOperation operation) throws Exception;
}
