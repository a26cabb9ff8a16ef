package com.belvovio.editor.internal.c.a.cd.internal.bouncycastle.x509;

import org.bouncycastle.i18n.LocalizedException;
import org.bouncycastle.i18n.ErrorBundle;

import java.security.cert.CertPath;

/**
 * Exception raised while reviewing a certification path.
 *
 */
public class CertPathReviewerException
    extends LocalizedException
{
    /**
     * Stays -1 and certPath stays null when a constructor without a path is used.
     */
    private int index = -1;

    private java.security.cert.CertPath certPath = null;

    /**
     * CertPath dependent constructor.
     *
     * @param msg error message
     * @param cause cause
     * @param certPath affected CertPath
     * @param index affected CertPath index
     */
    public CertPathReviewerException(
        ErrorBundle msg,
        Throwable cause,
        CertPath certPath,
        int index)
    {
        // The superclass is built before the checks, so invalid arguments make this constructor
        // throw instead of producing the exception.
        super(msg, cause);
        // A path and a real index are required; -1 is the no-index marker and is rejected here.
        if (certPath == null || index == -1)
        {
            throw new IllegalArgumentException();
        }
        // The index must lie in 0..size-1; for a path of 3 certificates, 3 throws
        // IndexOutOfBoundsException and -1 throws IllegalArgumentException.
        if (index < -1
            || (certPath != null && index >= certPath.getCertificates().size()))
        {
            throw new IndexOutOfBoundsException();
        }

        this.certPath = certPath;
        this.index = index;
    }

    /**
     * Constructor.
     * 
     * @param msg error message
     * @param cause cause
     */
    public CertPathReviewerException(
        ErrorBundle msg,
        Throwable cause)
    {
        super(msg, cause);
    }

    /**
     * Constructor.
     * 
     * @param msg error message
     */
    public CertPathReviewerException(ErrorBundle msg)
    {
        super(msg);
    }

    /**
     * CertPath dependent constructor.
     * 
     * @param msg error message
     * @param certPath affected CertPath
     * @param index affected CertPath index
     */
    public CertPathReviewerException(ErrorBundle msg,
            CertPath certPath, int index)
    {
        super(msg);
        // Same rules as the four-argument constructor: a path is required, and -1 is rejected as
        // an index.
        if (certPath == null || index == -1)
        {
            throw new IllegalArgumentException();
        }
        // For a path of 2 certificates only 0 and 1 pass; 2 or -5 throws
        // IndexOutOfBoundsException.
        if (index < -1
                || (certPath != null && index >= certPath.getCertificates().size()))
        {
            throw new IndexOutOfBoundsException();
        }

        this.certPath = certPath;
        this.index = index;
    }

    /**
     * Return the CertPath in question.
     * 
     * @return the CertPath if there is one associated with the exception, null
     *         otherwise.
     */
    public CertPath getCertPath()
    {
        return certPath;
    }

    /** if available get the index at which the failure occurred.
     *
     * @return the index, -1 if not applicable.
     */
    public int getIndex()
    {
        return index;
    }
}
