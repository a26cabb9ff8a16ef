/*
 * Checked exception that pairs a failure message with the TimeStampToken it concerns, so a handler
 * can get the token back through getTimeStampToken.
 */
package com.belvovio.editor.internal.c.a.cd.internal.bouncycastle.tsp.cms;

import com.belvovio.editor.internal.cmap.TimeStampToken;

public class ImprintDigestInvalidException extends Exception {

    /**
     * Stored as given with no null check, so the getter may return null.
     */
    private TimeStampToken token;

    public ImprintDigestInvalidException(String message, TimeStampToken token) {
        super(message);

        this.token = token;
    }

    public TimeStampToken getTimeStampToken() {
        return token;
    }
}
