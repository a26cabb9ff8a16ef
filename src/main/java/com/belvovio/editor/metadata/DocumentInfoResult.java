/*
 * Carries the outcome of one load attempt as an immutable status plus payload. Only a success
 * holds a real payload: the failed and password-protected results store the default value for the
 * payload class, and getPayload refuses to return it.
 */
package com.belvovio.editor.metadata;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

// Status values: 0 - success, 1 - failed, 2 - password-protected (see StatusNames)
public final class DocumentInfoResult<TPayload extends IDocumentInfo> {
    private Class<TPayload> payloadType;

    private final int _status;

    private final TPayload payload;

    private DocumentInfoResult(Class<TPayload> thisClass, int failureStatus) {
        this.payloadType = thisClass;
        // The default value is assigned before the status check because final fields must be set
        // even on the throwing path.
        this.payload = (TPayload) Operators.defaultValue(thisClass);
        // Status 0 is rejected here so that a success can only be built through createSuccess with
        // a payload.
        if (failureStatus == 0) {
            throw new InvalidOperationException("Internal error - This constructor is only for the failed results");
        }

        _status = failureStatus;
    }

    private DocumentInfoResult(Class<TPayload> thisClass, TPayload payload, int successStatus) {
        this.payloadType = thisClass;
        this.payload = payload;
        _status = successStatus;
    }

    public final int getStatus() {
        return _status;
    }

    public final TPayload getPayload() {
        if (_status == 0) {
            return payload;
        }

        // The message names the actual status; for example, status 2 reads "PasswordProtected".
        throw new InvalidOperationException(StringExtensions.format("Internal error - Cannot obtain a result of success when actual status is '{0}'", StatusNames.getAll().get(_status)));
    }

    static <TPayload extends IDocumentInfo> DocumentInfoResult<TPayload> createFailed(Class<TPayload> type) {
        return new DocumentInfoResult<TPayload>(type, 1);
    }

    static <TPayload extends IDocumentInfo> DocumentInfoResult<TPayload> createPasswordProtected(Class<TPayload> type) {
        return new DocumentInfoResult<TPayload>(type, 2);
    }

    static <TPayload extends IDocumentInfo> DocumentInfoResult<TPayload> createSuccess(Class<TPayload> type, TPayload success) {
        // Rejecting null guarantees that every success result has a payload.
        if (success == null) {
            throw new NullPointerException("success");
        }

        return new DocumentInfoResult<TPayload>(type, success, 0);
    }
}
