/*
 * Walks another collection's iterator and returns each element typed as SignerInfo, passing
 * hasNext and reset straight through. Removal through it always throws
 * UnsupportedOperationException.
 */
package com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.cms.SignerInfo;

public final class SignerInfoEnumerator implements IEnumerator2 {
    private IEnumerator2 enumerator;

    public SignerInfoEnumerator(ICollection3 enumerable) {
        // The iterator is taken once here, so reset rewinds this same underlying walk.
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
