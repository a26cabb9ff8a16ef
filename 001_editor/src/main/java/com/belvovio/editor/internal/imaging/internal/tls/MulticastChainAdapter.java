/*
 * Adapts a chain delegate into one ChainFunction that runs each registered function on the same
 * chain in list order and reports only the final result.
 */
package com.belvovio.editor.internal.imaging.internal.tls;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.certificates.CertificateChain;

class MulticastChainAdapter extends ChainFunction {
    final HandshakeContextBase.ChainDelegate delegate;
    MulticastChainAdapter(HandshakeContextBase.ChainDelegate o) {
        super();
        delegate = o;
    }
    @Override
    public ValidationResult selectChain(CertificateChain certificateChain) {
        ValidationResult result = null;
        // Returns null when nothing is registered. An entry that is not a ChainFunction throws
        // ClassCastException here.
        for (Object oInvoke : delegate.invocationList) {
            ChainFunction invoke = (ChainFunction) oInvoke;
            result = invoke.selectChain(certificateChain);
        }
        return result;
    }
}
