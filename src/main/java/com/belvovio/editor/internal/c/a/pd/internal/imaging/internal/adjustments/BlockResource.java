package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

/**
 * The PSD 'vsms' layer resource: a vector mask setting (version, flags and path records), read by
 * psdresources.BlockDataLoader.
 */
public class BlockResource extends PathResourceBase {
    /**
     * The resource key 'vsms'.
     */
    public static final int TYPE_ID = 0x76736d73;

    public BlockResource(byte[] rawData) {
        super(rawData);
    }

    @Override
    public int getId() {
        return TYPE_ID;
    }
}
