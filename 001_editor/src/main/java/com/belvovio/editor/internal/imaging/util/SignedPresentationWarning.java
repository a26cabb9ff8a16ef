/*
 * Warning with a fixed message saying a signed presentation's signature will be lost during
 * processing; it always reports warning type 1.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.IPresentationSignedWarningInfo;

public final class SignedPresentationWarning extends WarningBase implements IPresentationSignedWarningInfo {
    public SignedPresentationWarning() {
        super("Reading signed presentation. Signature will be lost during processing.");
    }

    @Override
    public int getWarningType() {
        return 1;
    }
}
