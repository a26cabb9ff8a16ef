package com.belvovio.editor.internal.compat.dotnet.ms.System.Net.Security;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Security.Cryptography.X509Certificates.X509CertificateCollection;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

/**
 * Represents the method that will be called to select the client certificate that will be used for authentication.
 * 
 */
public abstract class LocalCertificateSelectionCallback extends MulticastDelegate {

    /**
     * The method that will be called to select the client certificate that will be used for authentication.
     * 
     * @param sender
     *            An object that contains state information for this validation.
     * @param targetHost
     *            A targetHost.
     * @param localCertificates
     *            A LocalCertificates.
     * @param remoteCertificate
     *            A RemoteCertificate.
     * @param acceptableIssuers
     *            A AcceptableIssuers.
     * @return A {@link X509Certificate} used to authenticate the remote party.
     */
    public abstract X509Certificate invoke(Object sender, String targetHost,
            X509CertificateCollection localCertificates, X509Certificate remoteCertificate, String[] acceptableIssuers);

    /**
     * Initializes the asynchronous invoke; complete it by calling {@link #endInvoke}.
     */
    public final IAsyncResult beginInvoke(Object sender, String targetHost,
            X509CertificateCollection localCertificates, X509Certificate remoteCertificate, String[] acceptableIssuers,
            AsyncCallback callback, Object state) {
        // The proxy runs invoke with the arguments passed to this method and stores its return
        // value through pushResult. endInvoke later reads that value with peekResult.
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, state) {

            @Override
            public void beginInvoke() {
                LocalCertificateSelectionCallback.this.pushResult(LocalCertificateSelectionCallback.this.invoke(sender,
                        targetHost, localCertificates, remoteCertificate, acceptableIssuers));
            }
        });
    }

    /**
     * Synchronization call completing the asynchronous invoke.
     */
    public final X509Certificate endInvoke(IAsyncResult result) {
        // Must run before peekResult, so the result is read only after DelegateHelper.endInvoke
        // has returned for this call.
        DelegateHelper.endInvoke(this, result);
        // Only a cast is applied here. A null certificate returned by invoke comes back as null.
        return (X509Certificate) peekResult();
    }

}
