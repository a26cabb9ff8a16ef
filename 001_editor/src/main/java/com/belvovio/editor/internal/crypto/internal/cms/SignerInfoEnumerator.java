/*
 * Wraps the iterator of the collection it receives and casts each element to SignerInfo, so that
 * collection must hold only SignerInfo objects.
 */
package com.belvovio.editor.internal.crypto.internal.cms;

import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;

public final class SignerInfoEnumerator implements IEnumerator2 {
    private IEnumerator2 enumerator;

    public SignerInfoEnumerator(ICollection3 items) {
        enumerator = items.iterator();
    }

    public SignerInfo nextSignerInfo() {
        return (SignerInfo) enumerator.next();
    }

    @Override
    public boolean hasNext() {
        return enumerator.hasNext();
    }

    @Override
    public void reset() {
        enumerator.reset();
    }

    @Override
    public void remove() {
        // Removal always throws, while reset is passed on to the wrapped enumerator.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return nextSignerInfo();
    }
}
