package com.belvovio.editor.internal.vendor.ported.lib.flatarray.exceptions;

/**
 * The failure of the paged (file-backed) array storage, with an error code: 1 an invalid storage
 * path, 4 access denied to the storage directory; other failures are wrapped with code 0.
 */
public class FlatArrayException extends RuntimeException {
    private final int errorCode;

    public FlatArrayException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * The failure as a FlatArrayException: one already is returned as it is, any other is wrapped
     * (code 0, same message).
     */
    public static FlatArrayException wrap(Throwable failure) {
        if (failure instanceof FlatArrayException) {
            return (FlatArrayException) failure;
        }
        return new FlatArrayException(0, failure == null ? null : failure.getMessage(), failure);
    }
}
