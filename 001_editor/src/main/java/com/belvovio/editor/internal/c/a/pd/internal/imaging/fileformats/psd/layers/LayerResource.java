package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p14.z177;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p230.z11;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p416.z12;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z31;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z49;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z75;

import java.util.HashMap;

/**
 * The layer resource base class.
 */
public abstract class LayerResource {
    /**
     * Only key membership is read, by b(int); the byte values are never used. A capacity of 13
     * with load factor 1.0 holds all 13 keys without a rehash.
     */
    private static final HashMap<Integer, Byte> lI = new HashMap<Integer, Byte>(13, 1.0f);

    static {
        lI.put(1280144235, (byte) 0);
        lI.put(1282552118, (byte) 0);
        lI.put(1282552626, (byte) 0);
        lI.put(1281456498, (byte) 0);
        lI.put(1299460406, (byte) 0);
        lI.put(1299460914, (byte) 0);
        lI.put(1299477102, (byte) 0);
        lI.put(1097625704, (byte) 0);
        lI.put(1179480939, (byte) 0);
        lI.put(1819175730, (byte) 0);
        lI.put(1178954084, (byte) 0);
        lI.put(1180199268, (byte) 0);
        lI.put(1350062916, (byte) 0);
    }

    /**
     * Resource signature
     */
    public static final int RESOURCE_SIGNATURE = 943868237;

    /**
     * PSB Resource Signature
     */
    public static final int PSB_RESOURCE_SIGNATURE = 943863348;

    /**
     * Known keys flag
     */
    private boolean lf;

    /**
     * PSB version identifier
     */
    private static final int lj = 2;

    /**
     * PSD version identifier
     */
    private static final int lt = 1;

    /**
     * The PSD image.
     */
    private z11 lb;

    /**
     * Initializes a new instance of the {@link LayerResource} class.
     */
    protected LayerResource() {
    }

    /**
     * Gets the resource signature.
     *
     * @return The signature.
     */
    public abstract int getSignature();

    /**
     * Gets the resource key.
     *
     * @return The key.
     */
    public abstract int getKey();

    /**
     * Gets the length of the resource.
     *
     * @return The length.
     */
    public abstract int getLength();

    /**
     * Gets the PSD version.
     */
    public abstract int getPsdVersion();

    /**
     * Gets a value indicating whether the key of this layer resource is a known key.
     * The value is updated by {@link #b(int)}.
     *
     * @return {@code true} if the key is a known key; otherwise, {@code false}.
     */
    public final boolean a() {
        // Stays false until b(int) has been called, so a(int) reports the short header before
        // that.
        return this.lf;
    }

    /**
     * Gets the psd image.
     */
    public z11 b() {
        return this.lb;
    }

    public void a(z11 value) {
        this.lb = value;
    }

    /**
     * Gets the length of the header of this layer resource.
     * This method takes the PSD version as well as the
     * known key flag into account.
     *
     * @param psdVersion The PSD version.
     */
    public final int a(int psdVersion) {
        // 16 = 4 signature + 4 key + 8 length bytes. 12 is the same with a 4-byte length.
        // a(StreamContainer, int) picks the 8-byte length from the signature, not from this flag,
        // so both must agree for this size to match what is written.
        if ((psdVersion == lj) && this.lf) {
            return 16;
        }

        return 12;
    }

    /**
     * Returns a string that represents the current Object.
     *
     * @return A string that represents the current Object.
     */
    @Override
    public String toString() {
        // Signature and key are shown both as text decoded from their bytes and as hex.
        byte[] signature = z177.m1(getSignature());
        byte[] key = z177.m1(getKey());
        String signatureStr = z12.m20().m3(signature, 0, signature.length);
        String keyStr = z12.m20().m3(key, 0, key.length);
        return z49.m1(new String[]{z31.m1(this).m1(), ". Signature: ", signatureStr, " (0x", z75.m1(getSignature(), "x"), ") ID: ",
                keyStr, " (0x", z75.m1(getKey(), "x"), ") Length: 0x", z75.m1(getLength(), "x")});
    }

    /**
     * Saves the layer resource.
     *
     * @param streamContainer The stream container to write the resource to.
     * @param psdVersion      The PSD version.
     */
    public abstract void save(StreamContainer streamContainer, int psdVersion);

    /**
     * Saves a standard header at the begin of the {@link LayerResource} .
     *
     * @param streamContainer The stream container.
     */
    protected void lI(StreamContainer streamContainer) {
        // Uses the resource's own signature. Callers that need the PSB signature call
        // a(StreamContainer, int) directly.
        a(streamContainer, this.getSignature());
    }


    /**
     * Updates the known key flag according to the given key.
     */
    public final void b(int key) {
        // Must run before a(int) for a known key to count toward the 16-byte PSB header.
        this.lf = lI.containsKey(key);
    }

    /**
     * Saves a standard header at the begin of the {@link LayerResource} with a custom signature.
     *
     * @param streamContainer The stream container.
     * @param signature       The signature.
     */
    public final void a(StreamContainer streamContainer, int signature) {
        // Rejects null before any bytes are produced, so nothing is written on failure.
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        byte[] psdSignature = z177.m1(signature);
        byte[] key = z177.m1(getKey());


        // Writing length of the PSB resource record is in form of a 64bit value. This conversion is not necessary
        // for regular PSD files.
        byte[] length;
        if (signature == PSB_RESOURCE_SIGNATURE) {
            length = z177.m2((long) getLength());
        } else {
            length = z177.m1(getLength());
        }

        // The order signature, key, length is the header layout that a(int) measures.
        streamContainer.write(psdSignature);
        streamContainer.write(key);
        streamContainer.write(length);
    }
}
