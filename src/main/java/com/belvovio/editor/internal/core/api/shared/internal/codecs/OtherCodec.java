package com.belvovio.editor.internal.core.api.shared.internal.codecs;

/**
 * Any other file standard: every tag number a page writer knows, so each page decides which of
 * them it writes.
 */
public class OtherCodec implements Codec {
    private static final int[] TAG_IDS = {
            254, 255, 256, 257, 258, 259, 262, 263, 264, 265, 266, 269, 270, 271, 272, 273, 274,
            277, 278, 279, 280, 281, 282, 283, 284, 285, 286, 287, 288, 289, 290, 291, 292, 293,
            296, 297, 300, 301, 305, 306, 315, 316, 317, 318, 319, 320, 321, 322, 323, 324, 325,
            326, 327, 328, 330, 332, 333, 334, 336, 337, 338, 339, 340, 341, 342, 343, 344, 345,
            346, 347, 351, 512, 513, 514, 515, 517, 518, 519, 520, 521, 529, 530, 531, 532, 700,
            32781, 33432, 33723, 34377, 34665 };

    @Override
    public int[] getTagIds() {
        return TAG_IDS;
    }
}
