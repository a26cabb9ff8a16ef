/*
 * Presents elliptic-curve private-key data held in an ECKeyData as a standard ECPrivateKey that
 * can also be destroyed. Each constructor converts or accepts the key material once. Every later
 * call reads from or forwards to that single delegate, so the destroyed state, equality and the
 * hash all come from it.
 */
package com.belvovio.editor.internal.cmap;

import java.math.BigInteger;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;

import javax.security.auth.Destroyable;

/**
 * ECKey wrapper internals.
 */

final class ECPrivateKeyWrapper implements ECPrivateKey, Destroyable {
	/**
	 * This field holds the scalar and domain parameters behind every accessor. It is transient, so
	 * default Java serialization does not write it.
	 */
	private transient ECKeyData delegate;

    ECPrivateKeyWrapper(Provider provider, ECPrivateKey key) {
        // Curve parameters are converted here to the internal DomainParameters form. getParams
        // converts them back to an ECParameterSpec on each call.
        final DomainParameters domain = KeyUtils.toDomainParameters(key.getParams());
        this.delegate = new ECKeyData(provider, domain, key.getS());
    }

    ECPrivateKeyWrapper(Provider provider, ECPrivateKeySpec keySpec) {
        this.delegate = new ECKeyData(provider, KeyUtils.toDomainParameters(keySpec.getParams()), keySpec.getS());
    }

    /**
     * This constructor takes the given data object as the delegate. Wrappers built from the same
     * ECKeyData therefore report the same destroyed state.
     */
    ECPrivateKeyWrapper(ECKeyData data) {
        this.delegate = data;
    }
    public final ECKeyData getDelegate() {
        KeyUtils.checkNotDestroyed(this);
        return this.delegate;
    }

    public final String getAlgorithm() {
        KeyUtils.checkNotDestroyed(this);
        return "EC";
    }

    public final String getFormat() {
        KeyUtils.checkNotDestroyed(this);
        return "PKCS#8";
    }

    public final byte[] getEncoded() {
        return this.delegate.getEncoded();
    }

    public final ECParameterSpec getParams() {
        return KeyUtils.toParameterSpec(this.delegate.getDomain());
    }

    public final BigInteger getS() {
        return this.delegate.getS();
    }

    public final void destroy() {
        this.delegate.destroy();
    }

    public final boolean isDestroyed() {
        return this.delegate.isDestroyed();
    }

    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ECPrivateKeyWrapper)) {
            return false;
        }

        ECPrivateKeyWrapper other = (ECPrivateKeyWrapper) obj;
        // Equality and hashCode both depend only on the delegate, so the two stay consistent with
        // each other.
        return this.delegate.equals(other.delegate);
    }

    public final int hashCode() {
        return this.delegate.hashCode();
    }

    public final String toString() {
    	String format = null;
        // A destroyed key is described without reading its scalar. If describe throws any
        // exception, toString returns a fixed failure text instead of propagating it.
        if (this.isDestroyed()) {
            format = KeyUtils.destroyedDescription("EC");
        } else {
            try {
                format = KeyUtils.describe("EC", this.delegate.getS(), this.delegate.getDomain());
            } catch (final Exception ex) {
                format = KeyUtils.failedDescription("EC");
            }
        }

        return format;
    }
}
