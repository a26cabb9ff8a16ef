package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resourceblocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ShortUtils;

/**
 * Contains information about image resource block.
 */
public class ResourceBlock {
    private final short blockId;
    private final String name;
    private final byte[] data;

    /**
     * Initializes a new instance of the {@link ResourceBlock} class.
     * 
     * @param blockId The block identifier.
     * @param name The block name.
     * @param data The data.
     */
    public ResourceBlock(short blockId, String name, byte[] data) {
        // Identifiers outside 1000 to 10000 inclusive are rejected. A block read from bytes with
        // another id therefore fails during deserialization.
        if (blockId < 1000 || blockId > 10000) {
            throw new ArgumentException(StringUtils.concat(new String[]{"Invalid id: ", ShortUtils.formatShort(blockId)}));
        }
        
        // The name is not checked here and may be null. writeName rejects a null name only when
        // the block is serialized.
        if (data == null) {
            throw new ArgumentNullException("data");
        }

        this.blockId = blockId;
        // The array is kept as given, and getData returns that same array.
        this.data = data;
        this.name = name;
    }

    /**
     * Initializes a new instance of the {@link ResourceBlock} class.
     * 
     * @param blockId The block identifier.
     * @param data The data.
     */
    public ResourceBlock(short blockId, byte[] data) {
        this(blockId, StringUtils.Empty, data);
    }

    /**
     * Gets the block identifier.
     */
    public final short getBlockId() {
        return this.blockId;
    }

    /**
     * Gets the block name.
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Gets the data.
     */
    public final byte[] getData() {
        return this.data;
    }
}
