package com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.editor.internal.c.a.ms.System.Collections.IEnumerable;
import com.belvovio.editor.internal.c.a.ms.System.Collections.IEnumerator;

/**
 * Casts each element to SignerInfo. Removal through this iterator is not allowed.
 */
public final class SignerInfoEnumerator implements IEnumerator {
    private IEnumerator enumerator;

    public SignerInfoEnumerator(IEnumerable enumerable) {
        this.enumerator = enumerable.iterator();
    }

    public SignerInfo next() {
        return (SignerInfo) enumerator.next();
    }

    public boolean hasNext() {
        return enumerator.hasNext();
    }

    public void reset() {
        enumerator.reset();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
