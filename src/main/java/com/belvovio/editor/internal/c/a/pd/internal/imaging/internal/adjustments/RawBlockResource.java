package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

/**
 * The PSD 'vmsk' layer resource: a vector mask (version, flags and path records), read by
 * psdresources.ObjectBlockLoader.
 */
public class RawBlockResource extends PathResourceBase {
    /**
     * The resource key 'vmsk'.
     */
    public static final int TYPE_ID = 0x766d736b;

    public RawBlockResource(byte[] rawData) {
        super(rawData);
    }

    @Override
    public int getId() {
        return TYPE_ID;
    }
}
