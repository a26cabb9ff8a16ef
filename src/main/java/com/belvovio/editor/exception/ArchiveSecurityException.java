package com.belvovio.editor.exception;

/**
 * Unchecked, because it extends BelvoVioException, and it carries only a reason message with no
 * cause.
 */
public class ArchiveSecurityException extends BelvoVioException {

    public ArchiveSecurityException(String reason) {
        super(reason);
    }
}
