/*
 * Decodes two strings once, at class load, through CheckedStringDecoder.xorWithKeyString, and
 * picks between paired encoded variants by key length.
 */
package com.belvovio.editor.internal.imaging.util;

class DecodedStrings {
    static final String FIRST_VALUE = CheckedStringDecoder.xorWithKeyString(ResourceKey.ENCODED_FIRST_VALUE);
    static final String SECOND_VALUE = CheckedStringDecoder.xorWithKeyString(ResourceKey.ENCODED_SECOND_VALUE);

    /**
     * A 128-byte key selects the first variant, and every other length, including an empty key,
     * selects the other.
     */
    static String firstForKey(byte[] pKey) {
        return CheckedStringDecoder.xorWithKeyString((pKey.length == 128) ? ResourceKey.ENCODED_FIRST_FOR_1024 : ResourceKey.ENCODED_FIRST_FOR_OTHER);
    }

    static String secondForKey(byte[] pKey) {
        return CheckedStringDecoder.xorWithKeyString((pKey.length == 128) ? ResourceKey.ENCODED_SECOND_FOR_1024 : ResourceKey.ENCODED_SECOND_FOR_OTHER);
    }
}
