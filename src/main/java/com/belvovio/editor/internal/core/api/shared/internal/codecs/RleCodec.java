package com.belvovio.editor.internal.core.api.shared.internal.codecs;

/**
 * Extended TIFF (file standard 1): the baseline tags plus the TIFF 6.0 extension tags that
 * describe the stored samples (predictor, sample format and the YCbCr tags).
 */
public class RleCodec implements Codec {
    private static final int[] TAG_IDS = {
            256, 257, 258, 259, 262, 273, 277, 278, 279, 282, 283, 296, 317, 320, 338, 339,
            529, 530, 531, 532 };

    @Override
    public int[] getTagIds() {
        return TAG_IDS;
    }
}
