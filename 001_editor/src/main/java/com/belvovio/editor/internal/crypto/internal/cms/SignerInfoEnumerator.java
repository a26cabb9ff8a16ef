package com.belvovio.editor.internal.crypto.internal.cms;

import com.belvovio.editor.internal.c.a.e.system.collections.IEnumerable;
import com.belvovio.editor.internal.c.a.e.system.collections.IEnumerator;

public final class SignerInfoEnumerator implements IEnumerator {
    private IEnumerator enumerator;

    public SignerInfoEnumerator(IEnumerable items) {
        enumerator = items.enumerator();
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
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return nextSignerInfo();
    }
}
