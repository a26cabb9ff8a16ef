package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.EncodedData;

/**
 * An X.509 certificate extension: the encoded data and whether the extension is critical.
 */
public class X509Extension extends EncodedData
{
    private boolean critical;

    protected X509Extension()
    {
    }

    public boolean isCritical()
    {
        return critical;
    }

    public void setCritical(boolean value)
    {
        critical = value;
    }
}
