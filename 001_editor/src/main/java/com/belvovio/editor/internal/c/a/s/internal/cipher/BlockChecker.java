/*
 * Abstract delegate whose single method checks an X509Document block against an int array and
 * reports whether it matches.
 */
package com.belvovio.editor.internal.c.a.s.internal.cipher;

import com.belvovio.editor.internal.c.a.s.internal.x509.X509Document;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

public abstract class BlockChecker extends DelegateBase {
    public abstract boolean matchesBlock(X509Document block, int[] bytesRead);
}
