/*
 * Presents a DsaKeyData as a standard DSAPrivateKey that can be destroyed. The constructors either
 * copy x and the parameters from an existing key or a key spec, converting the parameters with
 * KeyUtils, or adopt given key data as is. getParams converts the parameters back the other way.
 * getX, getEncoded, destroy, isDestroyed, equals and hashCode delegate to the wrapped data, and
 * getInternalKey, getAlgorithm and getFormat call KeyUtils.checkAccess before answering.
 */
package com.belvovio.editor.internal.cmap;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.spec.DSAPrivateKeySpec;

import javax.security.auth.Destroyable;

/**
 * DSA private key backed by DsaKeyData.
 */
final class DsaPrivateKeyWrapper
    implements DSAPrivateKey, Destroyable
{
    /**
     * Transient, so default Java serialization does not write the key data.
     */
    private transient DsaKeyData key;

    DsaPrivateKeyWrapper(CryptoProvider provider, DSAPrivateKey source)
    {
        this.key = new DsaKeyData(provider, KeyUtils.paramsOf(source.getParams()), source.getX());
    }

    DsaPrivateKeyWrapper(CryptoProvider provider, DSAPrivateKeySpec spec)
    {
        this.key = new DsaKeyData(provider, KeyUtils.paramsOf(spec), spec.getX());
    }

    /**
     * Adopts the given data without copying, so destroy here also destroys the caller's object.
     */
    DsaPrivateKeyWrapper(DsaKeyData keyData)
    {
        this.key = keyData;
    }

    @Override
    public BigInteger getX()
    {
        return key.getX();
    }

    @Override
    public DSAParams getParams()
    {
        DsaKeyParameters keyParams = key.getParams();
        return KeyUtils.toDsaParams(keyParams);
    }

    public DsaKeyData getInternalKey()
    {
        KeyUtils.checkAccess(this);
        return key;
    }

    @Override
    public String getAlgorithm()
    {
        KeyUtils.checkAccess(this);
        return "DSA";
    }

    @Override
    public String getFormat()
    {
        KeyUtils.checkAccess(this);
        return "PKCS#8";
    }

    @Override
    public byte[] getEncoded()
    {
        return key.getEncoded();
    }

    @Override
    public void destroy()
    {
        key.destroy();
    }

    @Override
    public boolean isDestroyed()
    {
        return key.isDestroyed();
    }

    @Override
    public String toString()
    {
        // Checked first so a destroyed key is never read; any exception while describing becomes
        // an error description instead of propagating.
        if (isDestroyed())
        {
            return KeyUtils.describeDestroyed("DSA");
        }
        try
        {
            return KeyUtils.describe("DSA", key.getX(), key.getParams());
        }
        catch (Exception ex)
        {
            return KeyUtils.describeError("DSA");
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }

        if (!(obj instanceof DsaPrivateKeyWrapper))
        {
            return false;
        }

        DsaPrivateKeyWrapper key1 = (DsaPrivateKeyWrapper)obj;
        // Equality compares only the wrapped data, however each wrapper was constructed.
        return key.equals(key1.key);
    }

    @Override
    public int hashCode()
    {
        return key.hashCode();
    }
}
