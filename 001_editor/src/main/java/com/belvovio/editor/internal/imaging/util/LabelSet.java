/*
 * Holds eleven string fields, each filled when an instance is created by passing one ResourceKey
 * constant to CheckedStringDecoder.xorWithKeyString.
 */
package com.belvovio.editor.internal.imaging.util;

class LabelSet {
    /**
     * Field initializers run in declaration order on every construction, so each new instance
     * repeats all eleven decode calls.
     */
    String firstLabel = CheckedStringDecoder.xorWithKeyString(ResourceKey.firstLabelKey);
    String secondLabel = CheckedStringDecoder.xorWithKeyString(ResourceKey.secondLabelKey);
    String thirdLabel = CheckedStringDecoder.xorWithKeyString(ResourceKey.thirdLabelKey);
    String fourthLabel = CheckedStringDecoder.xorWithKeyString(ResourceKey.fourthLabelKey);
    String fifthLabel = CheckedStringDecoder.xorWithKeyString(ResourceKey.fifthLabelKey);
    String sixthLabel = CheckedStringDecoder.xorWithKeyString(ResourceKey.sixthLabelKey);
    String seventhLabel = CheckedStringDecoder.xorWithKeyString(ResourceKey.seventhLabelKey);
    String eighthLabel = CheckedStringDecoder.xorWithKeyString(ResourceKey.eighthLabelKey);
    String ninthLabel = CheckedStringDecoder.xorWithKeyString(ResourceKey.ninthLabelKey);
    String tenthLabel = CheckedStringDecoder.xorWithKeyString(ResourceKey.tenthLabelKey);
    String eleventhLabel = CheckedStringDecoder.xorWithKeyString(ResourceKey.eleventhLabelKey);
}
