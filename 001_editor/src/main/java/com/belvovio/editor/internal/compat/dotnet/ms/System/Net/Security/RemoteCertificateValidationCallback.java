package com.belvovio.editor.internal.compat.dotnet.ms.System.Net.Security;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Security.Cryptography.X509Certificates.X509Chain;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Represents the method that will be called to verify the received certificate and handle any certificate policy
 * errors.
 * 
 */
public abstract class RemoteCertificateValidationCallback extends MulticastDelegate {

    /**
     * The method that will be called to verify the received certificate and handle any certificate policy errors.
     * 
     * @param sender
     *            An object that contains state information for this validation.
     * @param certificate
     *            A Certificate.
     * @param chain
     *            A Chain.
     * @param sslPolicyErrors
     *            A SslPolicyErrors.
     * @return true if the certificate is accepted; otherwise false.
     */
    public abstract boolean invoke(Object sender, X509Certificate certificate, X509Chain chain, int sslPolicyErrors);

    /**
     * Initializes the asynchronous invoke; complete it by calling {@link #endInvoke}.
     * 
     * @param sender
     *            A Sender.
     * @param certificate
     *            A Certificate.
     * @param chain
     *            A Chain.
     * @param sslPolicyErrors
     *            A SslPolicyErrors.
     * @param callback
     *            A AsyncCallback.
     * @param state
     *            A State.
     * @return the instance of the AsyncResult.
     */
    public final IAsyncResult beginInvoke(Object sender, X509Certificate certificate, X509Chain chain,
            int sslPolicyErrors, AsyncCallback callback, Object state) {
        // The proxy calls invoke with the arguments passed to this method and stores the boolean
        // result through pushResult for endInvoke to read.
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, state) {

            @Override
            public void beginInvoke() {
                // The boolean is boxed when it is pushed. sslPolicyErrors is passed through
                // unchanged as a combination of SslPolicyErrors flags.
                RemoteCertificateValidationCallback.this.pushResult(RemoteCertificateValidationCallback.this.invoke(
                        sender, certificate, chain, sslPolicyErrors));
            }
        });
    }

    /**
     * The synchronization call completing the asynchronous invoke call.
     */
    public final boolean endInvoke(IAsyncResult result) {
        // Must run before peekResult, so the result is read only after DelegateHelper.endInvoke
        // has returned for this call.
        DelegateHelper.endInvoke(this, result);
        // Converts the boxed result back to the primitive boolean returned by invoke.
        return Operators.unboxing(peekResult(), boolean.class);
    }

}
