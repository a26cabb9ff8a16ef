package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.ValueSet;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;

/**
 * Photoshop Resource Block.
 */
public abstract class ResourceBlock {
    /**
     * writeHeader uses a 32-bit length for any signature other than EXTENDED_ID.
     */
    public final static int SIGNATURE = 0x3842494D;
    /**
     * The signature that makes writeHeader emit a 64-bit length field.
     */
    public final static int EXTENDED_ID = 0x38423634;

    private final static int VERSION_TWO = 2;
    private final static int VERSION_ONE = 1;

    // IDs whose length field is 64-bit in the large format
    private final static ValueSet keyRegistry = new ValueSet();

    static {
        // Only membership matters. setLargeFormat never reads the stored byte.
        keyRegistry.add(1280144235, (byte) 0x0);
        keyRegistry.add(1282552118, (byte) 0x0);
        keyRegistry.add(1282552626, (byte) 0x0);
        keyRegistry.add(1281456498, (byte) 0x0);
        keyRegistry.add(1299460406, (byte) 0x0);
        keyRegistry.add(1299460914, (byte) 0x0);
        keyRegistry.add(1299477102, (byte) 0x0);

        keyRegistry.add(1097625704, (byte) 0x0);

        keyRegistry.add(1179480939, (byte) 0x0);

        keyRegistry.add(1819175730, (byte) 0x0);
        keyRegistry.add(1178954084, (byte) 0x0);
        keyRegistry.add(1180199268, (byte) 0x0);
        keyRegistry.add(1350062916, (byte) 0x0);
    }

    private PsdHeader parent;

    /**
     * Stays false until setLargeFormat is called with a listed ID.
     */
    private boolean largeFormat = false;

    /**
     * Gets the large format indicator
     */
    public final boolean isLargeFormat() {
        return this.largeFormat;
    }

    /// <summary> Returns Image Resource Block Header Signature (8BIM)</summary>
    public abstract int getSignature();

    /// <summary>
    /// Returns ID of the Image Resource Block
    /// </summary>
    public abstract int getId();

    /// <summary>
    /// Returns length of the Data field of the block
    /// </summary>
    public abstract int getLength();

    public abstract int getVersion8();

    public final PsdHeader getParent() {
        return parent;
    }

    public final void setParent(PsdHeader value) {
        parent = value;
    }

    @Override
    public String toString() {
        // Signature and ID are four-byte codes, so each is shown both as ASCII text and in hex.
        byte[] signatureBytes = ByteConverter2.toBytes(getSignature());
        byte[] idBytes = ByteConverter2.toBytes(getId());
        String signatureText = TextEncoding.getAscii().getString(signatureBytes, 0, signatureBytes.length);
        String idText = TextEncoding.getAscii().getString(idBytes, 0, idBytes.length);
        return StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), ". Signature: ", signatureText, " (0x", IntUtils.formatIntWithFormat(getSignature(), "x"), ") ID: ", idText, " (0x", IntUtils.formatIntWithFormat(getId(), "x"), ") Length: 0x", IntUtils.formatIntWithFormat(getLength(), "x")});
    }

    /// <summary>
    /// Writes the resource data.
    /// </summary>
    /// <param name="streamContainer">The stream container.</param>
    /// <param name="defaultVersion">Default block version.</param>
    public abstract void writeContent(StreamContainer2 streamContainer, int defaultVersion);

    /**
     * 16 = 4 signature + 4 ID + 8 length, used only for version 2 with large format. Every other
     * case is 4 + 4 + 4 = 12.
     */
    public final int getFieldSize(int version) {
        if (version == VERSION_TWO) {
            if (this.largeFormat) {
                return 16;
            }
        }

        // Signature, ID and a 32-bit length field
        return 12;
    }

    /// <summary>
    /// Depending on the ID of the resource block,
    /// defines whether the <see cref="P:Length" /> field is 32 bit or 64 bit
    /// and updates <see cref="P:IsLargeFormat" /> property accordingly.
    /// </summary>
    /// <param name="id">The resource ID.</param>
    public final void setLargeFormat(int id) {
        // Recomputed on each call; an unlisted ID resets the flag to false.
        this.largeFormat = keyRegistry.contains(id);
    }

    /// <summary>
    /// Writes the header.
    /// </summary>
    /// <param name="streamContainer">The stream container.</param>
    /// <param name="signature">Signature of Image Resource Block</param>
    /// <exception cref="ArgumentNullException">streamContainer</exception>
    public final void writeHeader(StreamContainer2 streamContainer, int signature) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        byte[] signatureBytes = ByteConverter2.toBytes(signature);
        byte[] idBytes = ByteConverter2.toBytes(getId());
        byte[] lengthBytes;

        // If signature is "8BIM", stored as ver 1, with 32-bit size field
        // If signature is "8B64", stored as ver 2, with 64-bit size field
        if (signature == EXTENDED_ID) {
            // The length is widened to 8 bytes. getLength returns an int, so even the 64-bit field
            // holds at most the int range.
            lengthBytes = ByteConverter2.toInt64Bytes((long) this.getLength());
        } else {
            lengthBytes = ByteConverter2.toBytes(this.getLength());
        }

        // Order is signature, ID, then length, and must match what a reader expects.
        streamContainer.write(signatureBytes);
        streamContainer.write(idBytes);
        streamContainer.write(lengthBytes);
    }

    /// <summary>
    /// Writes the header of the Image Resource Block to the provided StreamContainer preserving the original signature.
    /// </summary>
    /// <param name="streamContainer">Stream Container</param>
    protected final void write(StreamContainer2 streamContainer) {
        // The length width follows getSignature, not isLargeFormat.
        this.writeHeader(streamContainer, this.getSignature());
    }
}
