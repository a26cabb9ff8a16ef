package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.collections.ByteIndexCache;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Represents a base class for all resource block types.
 */
public abstract class ResourceBlock {
    /**
     * The signature value indicating the beginning of resource block signature: '8BIM'
     */
    public static final int SIGNATURE = 0x3842494D;

    /**
     * The signature value of resource blocks written with a 64 bit length: '8B64'
     */
    public static final int LONG_LENGTH_SIGNATURE = 0x38423634;

    /**
     * Only PSB_VERSION, together with a PSB-family ID, widens the header in getLengthFieldSize.
     */
    public static final int PSB_VERSION = 2;

    public static final int PSD_VERSION = 1;

    /**
     * Used as a set: only contains() is read, and the stored byte is never used.
     */
    private static final ByteIndexCache PSB_SPECIFIC_IDS = new ByteIndexCache();

    static {
        PSB_SPECIFIC_IDS.put(1280144235, (byte) 0);
        PSB_SPECIFIC_IDS.put(1282552118, (byte) 0);
        PSB_SPECIFIC_IDS.put(1282552626, (byte) 0);
        PSB_SPECIFIC_IDS.put(1281456498, (byte) 0);
        PSB_SPECIFIC_IDS.put(1299460406, (byte) 0);
        PSB_SPECIFIC_IDS.put(1299460914, (byte) 0);
        PSB_SPECIFIC_IDS.put(1299477102, (byte) 0);
        PSB_SPECIFIC_IDS.put(1097625704, (byte) 0);
        PSB_SPECIFIC_IDS.put(1179480939, (byte) 0);
        PSB_SPECIFIC_IDS.put(1819175730, (byte) 0);
        PSB_SPECIFIC_IDS.put(1178954084, (byte) 0);
        PSB_SPECIFIC_IDS.put(1180199268, (byte) 0);
        PSB_SPECIFIC_IDS.put(1350062916, (byte) 0);
        PSB_SPECIFIC_IDS.put(1667853926, (byte) 0);
    }

    /**
     * IDs here count as PSB family but not as PSB specific.
     */
    private static final ByteIndexCache PSB_SIGNATURE_IDS = new ByteIndexCache();

    static {
        PSB_SIGNATURE_IDS.put(1819175749, (byte) 0);
    }

    /**
     * Unknown means not yet classified. The first isPsbSpecific or isPsbFamily call classifies
     * from getId() and keeps the result.
     */
    private ResourceKind kind = ResourceKind.Unknown;
    private PsdHeader owner;

    protected ResourceBlock() {
    }

    /**
     * Gets the block signature.
     */
    public abstract int getSignature();

    /**
     * Gets the block ID.
     */
    public abstract int getId();

    /**
     * Gets the block length in bytes.
     */
    public abstract int getLength();

    /**
     * Gets the block size in bytes.
     */
    public abstract int getSize();

    /**
     * Gets a value indicating whether resource block is specific to PSB.
     */
    public final boolean isPsbSpecific() {
        if (this.kind == ResourceKind.Unknown) {
            this.classify(this.getId());
        }

        return this.kind == ResourceKind.PsbSpecific;
    }

    /**
     * Gets a value indicating whether resource block is specific to PSB family.
     */
    public final boolean isPsbFamily() {
        if (this.kind == ResourceKind.Unknown) {
            this.classify(this.getId());
        }

        return this.kind == ResourceKind.PsbSpecific || this.kind == ResourceKind.PsbSignature;
    }

    /**
     * The header to which current resource block belongs.
     */
    public final PsdHeader getOwner() {
        return this.owner;
    }

    public final void setOwner(PsdHeader owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        byte[] signatureBytes = ByteConverter2.toBytes(this.getSignature());
        byte[] idBytes = ByteConverter2.toBytes(this.getId());
        // Signature and ID are shown both as ASCII text and in hex.
        String signatureAsString = TextEncoding.getEncoding("us-ascii").getString(signatureBytes, 0, signatureBytes.length);
        String idAsString = TextEncoding.getEncoding("us-ascii").getString(idBytes, 0, idBytes.length);
        return StringHelper.concat(new String[]{
                ReferenceHelper.getType(this).getName(), ". Signature: ", signatureAsString, " (0x", GroupCodes.format(this.getSignature(), "x"),
                ") ID: ", idAsString, " (0x", GroupCodes.format(this.getId(), "x"),
                ") Length: 0x", GroupCodes.format(this.getLength(), "x")});
    }

    /**
     * Writes the resource data into specified stream container.
     *
     * @param streamContainer The stream container to write the resource block data into.
     * @param version         The version.
     */
    public abstract void writeData(StreamContainer streamContainer, int version);

    /**
     * Checks if resource PSB-specific resource.
     *
     * @param id The resource ID.
     */
    public static boolean isPsbSpecificId(int id) {
        return PSB_SPECIFIC_IDS.contains(id);
    }

    /**
     * Gets the size of the resource header holding the signature, ID and length fields.
     *
     * @param version The resource version.
     */
    public final int getLengthFieldSize(int version) {
        // Both conditions are needed. A PSB-family block at version 1, or any other block at
        // version 2, keeps the 12-byte header. The wide header is 16 = 4 signature + 4 ID + 8
        // length, which matches writeWithLength with explicitLongSize.
        if (version != PSB_VERSION || !this.isPsbFamily()) {
            return 3 * Integer.BYTES; // signature + id + length
        }

        return 4 * Integer.BYTES; // signature + id + (2 data blocks to store 64 bit length)
    }

    /**
     * Classify the resource.
     */
    public final void classify(int id) {
        // Specific is tested first, so an ID in both sets counts as PsbSpecific. classify is
        // public and overwrites any earlier result.
        this.kind = isPsbSpecificId(id) ? ResourceKind.PsbSpecific
                : PSB_SIGNATURE_IDS.contains(id) ? ResourceKind.PsbSignature : ResourceKind.Regular;
    }

    /**
     * Writes the resource header with the specified signature into stream container.
     *
     * @param streamContainer The stream container to write resource data into.
     * @param signature       The resource signature.
     */
    public final void writeIdentified(StreamContainer streamContainer, int signature) {
        // The 8-byte length is written only for LONG_LENGTH_SIGNATURE; any other signature gets a
        // 4-byte length.
        this.writeWithLength(streamContainer, signature, signature == LONG_LENGTH_SIGNATURE);
    }

    /**
     * Writes resource data into stream container setting the length.
     *
     * @param streamContainer  The stream container to write resource data into.
     * @param signature        The resource signature.
     * @param explicitLongSize A value indicating whether length should be written explicitly.
     * @throws ArgumentNullException Stream container is null.
     */
    public final void writeWithLength(StreamContainer streamContainer, int signature, boolean explicitLongSize) {
        // Checked before anything is written, so a null container leaves no partial header.
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        byte[] signatureBytes = ByteConverter2.toBytes(signature);
        byte[] idBytes = ByteConverter2.toBytes(this.getId());
        byte[] lengthBytes;
        if (explicitLongSize) {
            // getLength() is an int, so the long value never exceeds int range; only the field
            // width grows.
            lengthBytes = ByteConverter2.toBytes((long) this.getLength());
        } else {
            lengthBytes = ByteConverter2.toBytes(this.getLength());
        }

        // The order is signature, ID, length, matching the sizes counted in getLengthFieldSize.
        streamContainer.write(signatureBytes);
        streamContainer.write(idBytes);
        streamContainer.write(lengthBytes);
    }

    protected final void writeBlock(StreamContainer streamContainer) {
        // Uses the block's own signature, so the long length is written only when getSignature()
        // returns LONG_LENGTH_SIGNATURE.
        this.writeIdentified(streamContainer, this.getSignature());
    }

    private enum ResourceKind {
        Unknown,
        Regular,
        PsbSpecific,
        PsbSignature
    }
}
