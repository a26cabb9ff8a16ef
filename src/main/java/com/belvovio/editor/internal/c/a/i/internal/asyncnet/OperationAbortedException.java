package com.belvovio.editor.internal.c.a.i.internal.asyncnet;

/**
 * Unchecked exception thrown when a socket operation is aborted before it completes (socket error 995).
 */
public class OperationAbortedException extends RuntimeException {
}
