/*
 * Wraps one GOST EC public key, held as an AsymmetricEcGostPublicKey, behind the key interfaces
 * this class implements. The first two constructors build that key from GOST domain parameters
 * plus a point converted against the parameters' ECParameterSpec; the third takes a ready key.
 * Accessors, equals, hashCode and toString all delegate to the held key.
 */
package com.belvovio.editor.internal.c.a.pd.internal.digest;

import com.belvovio.editor.internal.c.a.pd.internal.asymmetric.AsymmetricEcGostPublicKey;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

class GostEcPublicKey implements ProviderPublicKey, com.belvovio.editor.internal.c.a.pd.internal.interfaces.EcGost3410PublicKey {
    private static final long SERIAL_VERSION = 7026240464295649314L;
    /**
     * Transient, so default object streaming skips it; readKey and writeKey carry it instead as an
     * algorithm plus an encoding.
     */
    private transient AsymmetricEcGostPublicKey key;

    GostEcPublicKey(com.belvovio.editor.internal.c.a.pd.internal.general.Algorithm algorithm, com.belvovio.editor.internal.c.a.pd.internal.interfaces.EcGost3410PublicKey publicKey) {
        com.belvovio.editor.internal.c.a.pd.internal.spec.GostDomainParameterSpec attParams = publicKey.getDomainParameters();

        // The domain parameter spec is cast to ECParameterSpec, so a spec of any other type fails
        // here with ClassCastException.
        this.key = new AsymmetricEcGostPublicKey(algorithm, GostParameterUtil.toDomainParameters(attParams), EcPointUtil.convertPoint((ECParameterSpec)attParams.getDomainParameterSpec(), publicKey.getPoint()));
    }

    GostEcPublicKey(com.belvovio.editor.internal.c.a.pd.internal.general.Algorithm algorithm, com.belvovio.editor.internal.c.a.pd.internal.spec.EcGostPublicKeySpec publicKeyInfo) {
        com.belvovio.editor.internal.c.a.pd.internal.spec.GostDomainParameterSpec attParams = publicKeyInfo.getParameters();

        this.key = new AsymmetricEcGostPublicKey(algorithm, GostParameterUtil.toDomainParameters(attParams), EcPointUtil.convertPoint((ECParameterSpec)attParams.getDomainParameterSpec(), publicKeyInfo.getPoint()));
    }

    GostEcPublicKey(AsymmetricEcGostPublicKey key) {
        this.key = key;
    }

    public AsymmetricEcGostPublicKey getKey() {
        return this.key;
    }

    public String getAlgorithm() {
        return this.key.getAlgorithm().getName();
    }

    public String getFormat() {
        // Only a fixed label; the bytes themselves come from the wrapped key's own encoding.
        return "X.509";
    }

    public byte[] getEncoded() {
        return this.key.getEncoded();
    }

    public com.belvovio.editor.internal.c.a.pd.internal.spec.GostDomainParameterSpec<com.belvovio.editor.internal.c.a.pd.internal.spec.DomainParameterSpec> getDomainParameters() {
        return GostParameterUtil.toParameterSpec(this.key.getParameters());
    }

    public ECPoint getPoint() {
        // Builds a new ECPoint from the affine coordinates on every call, so callers get a fresh
        // object rather than the internal point.
        return new ECPoint(this.key.getPoint().getAffineX().toBigInteger(), this.key.getPoint().getAffineY().toBigInteger());
    }

    @Override
    public String toString() {
        // Casts the domain parameters to EcDomainParameters; a different parameter type would
        // throw here.
        return KeyUtil.publicKeyToString("ECGOST3410", this.key.getPoint(), (com.belvovio.editor.internal.c.a.pd.internal.asymmetric.EcDomainParameters)this.key.getParameters().getDomainParameters());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GostEcPublicKey)) {
            return false;
        }

        GostEcPublicKey other = (GostEcPublicKey)o;
        // Equality and hashCode both rest only on the wrapped key, which keeps the two consistent.
        return this.key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    private void readKey(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Default fields are read first, then algorithm, then encoding, the same order writeKey
        // writes them.
        in.defaultReadObject();

        com.belvovio.editor.internal.c.a.pd.internal.general.Algorithm algorithm= (com.belvovio.editor.internal.c.a.pd.internal.general.Algorithm)in.readObject();
        byte[] encoding = (byte[])in.readObject();
        // Rebuilds the key from its algorithm and encoded bytes, not from domain parameters and a
        // point.
        this.key = new AsymmetricEcGostPublicKey(algorithm, encoding);
    }

    private void writeKey(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();

        out.writeObject(this.key.getAlgorithm());
        out.writeObject(this.getEncoded());
    }

    /**
     * Returns the same object as getKey, typed as the general AsymmetricKey.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.general.AsymmetricKey getPublicKey() {
        return getKey();
    }
}
