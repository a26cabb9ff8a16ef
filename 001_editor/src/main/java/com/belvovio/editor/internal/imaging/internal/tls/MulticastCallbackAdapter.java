/*
 * Lets one delegate act as a single key selector: selectResult calls every registered Block2 in
 * order with the same certificate and hostname, and returns only the key from the last one.
 */
package com.belvovio.editor.internal.imaging.internal.tls;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.CipherKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.x509.Certificate;

class MulticastCallbackAdapter extends Block2 {
    final HandshakeContextBase.CallbackDelegate delegate;
    MulticastCallbackAdapter(HandshakeContextBase.CallbackDelegate o) {
        super();
        delegate = o;
    }
    @Override
    public CipherKey selectResult(Certificate certificate, String hostname) {
        CipherKey result = null;
        // Every entry must be a Block2, or the cast throws. An empty list returns null, and
        // results from earlier entries are discarded.
        for (Object oInvoke : delegate.invocationList) {
            Block2 invoke = (Block2) oInvoke;
            result = invoke.selectResult(certificate, hostname);
        }
        return result;
    }
}
