/*
 * Wraps a raw list of signatures: add fills it through ListUtil, while iteration and the count
 * read the list directly.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;

public class DigitalSignatureCollection implements Iterable {

    private ArrayList signatures;

    public DigitalSignatureCollection() {
        signatures = new ArrayList();
    }

    public void add(DigitalSignature signature) {
        ListUtil.add(signatures, signature);
    }

    @Override
    public Iterator iterator() {
        return signatures.iterator();
    }

    int getCount() {
        return signatures.size();
    }
}
