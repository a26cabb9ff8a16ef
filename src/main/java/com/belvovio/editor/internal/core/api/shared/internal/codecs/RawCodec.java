package com.belvovio.editor.internal.core.api.shared.internal.codecs;

/**
 * Baseline TIFF (file standard 0): image structure, colour, resolution and strip tags.
 */
public class RawCodec implements Codec {
    private static final int[] TAG_IDS = {
            256, 257, 258, 259, 262, 273, 277, 278, 279, 282, 283, 296, 320, 338 };

    @Override
    public int[] getTagIds() {
        return TAG_IDS;
    }
}
