/*
 * Turns a function delegate into one ResultFunction. invokeAll passes the same four arguments to
 * each registered function in order and returns whatever the last one returned, so earlier
 * selections are lost.
 */
package com.belvovio.editor.internal.imaging.internal.tls;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.x509.Certificate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.x509.CertificateList;

class MulticastFunctionAdapter extends ResultFunction {
    final HandshakeContextBase.FunctionDelegate delegate;
    MulticastFunctionAdapter(HandshakeContextBase.FunctionDelegate o) {
        super();
        delegate = o;
    }
    @Override
    public Certificate invokeAll(CertificateList certificates, Certificate certificate, String hostname, CertificateList rootCertificates) {
        Certificate result = null;
        // With an empty invocation list the result stays null. A registered entry that is not a
        // ResultFunction fails with ClassCastException at this cast.
        for (Object oInvoke : delegate.invocationList) {
            ResultFunction invoke = (ResultFunction) oInvoke;
            result = invoke.invokeAll(certificates, certificate, hostname, rootCertificates);
        }
        return result;
    }
}
