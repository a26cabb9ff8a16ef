package com.belvovio.editor.internal.cmap;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.interfaces.PBEKey;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.Destroyable;

/**
 * Password-Based Encryption key wrapper internals.
 */


final class PBEKeyWrapper extends SecretKeySpec implements PBEKey, Destroyable {
	/**
	 * getAndSet in destroy lets only the first call wipe, even when calls run concurrently.
	 */
	private final AtomicBoolean destroyed;

    private final char[] password;
    private final byte[] salt;
    private final int iterations;

    /**
     * Creates an instance of the PBEKeyWrapper class.
     * @param keyBytes      Raw key bytes.
     * @param algorithm     Name of algorithm.
     * @param keySpec       Specification of PBE key.
     */
    public PBEKeyWrapper(final byte[] keyBytes, final String algorithm, final PBEKeySpec keySpec) {
        super(keyBytes, algorithm);

        this.destroyed = new AtomicBoolean(false);

        // PBEKeySpec returns copies of the password and salt. Wiping them in destroy leaves the
        // caller's spec untouched. The salt may be null.
        this.password = keySpec.getPassword();
        this.salt = keySpec.getSalt();
        this.iterations = keySpec.getIterationCount();
    }

    /**
     * Returns the standard algorithm name for this key.
     *
     * @return The name of the algorithm associated with this key.
     */
    public final String getAlgorithm() {
        // The value is read first and the destroyed check comes after. A value read while destroy
        // runs is therefore not returned once the key is marked destroyed.
        final String algorithm = super.getAlgorithm();
        KeyUtils.checkNotDestroyed(this);

        return algorithm;
    }

    /**
     * Returns the name of the encoding format of this key.
     *
     * @return Always <code>"RAW"</code>.
     */
    public final String getFormat() {
        KeyUtils.checkNotDestroyed(this);
        return "RAW";
    }

    /*
     * (non-Javadoc)
     * @see java.security.Key#getEncoded()
     */
    public final byte[] getEncoded() {
        final byte[] encoded = super.getEncoded();
        KeyUtils.checkNotDestroyed(this);

        return encoded;
    }

    /*
     * (non-Javadoc)
     * @see javax.crypto.interfaces.PBEKey#getPassword()
     */
    public final char[] getPassword() {
        // The copy keeps callers from altering or wiping the stored password. After destroy the
        // check throws instead.
        final char[] copy = ArrayCopier.copyChars(this.password);
        KeyUtils.checkNotDestroyed(this);

        return copy;
    }

    /*
     * (non-Javadoc)
     * @see javax.crypto.interfaces.PBEKey#getSalt()
     */
    public final byte[] getSalt() {
        final byte[] copy = ArrayCopier.copyBytes(this.salt);
        KeyUtils.checkNotDestroyed(this);

        return copy;
    }

    public final int getIterationCount() {
        final int count = this.iterations;
        KeyUtils.checkNotDestroyed(this);

        return count;
    }

    public final void destroy() {
        // Later calls do nothing. Null arrays are skipped.
        if (!this.destroyed.getAndSet(true)) {
            if (this.password != null) {
                // Zeroes the arrays in place, so copies handed out earlier keep their contents.
                Arrays.fill(this.password, '\0');
            }

            if (this.salt != null) {
                Arrays.fill(this.salt, (byte) 0);
            }
        }
    }

    public final boolean isDestroyed() {
        return this.destroyed.get();
    }
}
