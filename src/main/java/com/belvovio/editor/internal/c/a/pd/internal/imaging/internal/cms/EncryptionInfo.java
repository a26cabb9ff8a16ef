/*
 * Mutable holder for an encryption algorithm OID, an iteration count and a salt, with plain
 * getters and setters. The default constructor uses OID 1.2.840.113549.3.7, labelled "3des" here.
 * Every constructor starts with an empty salt and, unless one is given, an iteration count of 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cms;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;

public final class EncryptionInfo
{
    private ObjectIdentifier algorithm;
    private int iterationCount;
    private byte[] salt;

    public EncryptionInfo()
    {
        this.algorithm = new ObjectIdentifier("1.2.840.113549.3.7", "3des");
        this.salt = new byte[0];
    }

    /**
     * The algorithm is stored without a null check.
     */
    public EncryptionInfo(ObjectIdentifier algorithm)
    {
        this.algorithm = algorithm;
        this.salt = new byte[0];
    }

    public EncryptionInfo(ObjectIdentifier algorithm, int iterationCount)
    {
        this.algorithm = algorithm;
        this.iterationCount = iterationCount;
        this.salt = new byte[0];
    }

    public int getIterationCount()
    {
        return iterationCount;
    }

    public void setIterationCount(int value)
    {
        iterationCount = value;
    }

    public ObjectIdentifier getAlgorithm()
    {
        return algorithm;
    }

    public void setAlgorithm(ObjectIdentifier value)
    {
        algorithm = value;
    }

    public byte[] getSalt()
    {
        return salt;
    }

    /**
     * Stores the array reference itself; getSalt returns that same array, so later changes to it
     * are visible through this object.
     */
    public void setSalt(byte[] value)
    {
        salt = value;
    }
}
