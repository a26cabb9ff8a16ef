/*
 * HMAC over SHA384 with a 384-bit hash, whose block size is 64 in short block mode and 128
 * otherwise. The class-wide default for that mode is read once, in the static initializer, from
 * HmacModeSetting, and only the value "1" turns it on.
 */
package com.belvovio.editor.internal.crypto.algorithms;

import com.belvovio.editor.internal.c.a.s.internal.util.HmacModeSetting;
import com.belvovio.editor.internal.c.a.s.internal.util.KeyBuilder;

public class HmacSha384 extends HmacAlgorithm {
    static boolean useFastPath;
    private boolean useShortBlock;

    public HmacSha384() {
        this(KeyBuilder.createKey(8));
        this.setShortBlockMode(useFastPath);
    }

    public HmacSha384(byte[] key) {
        this.setShortBlockMode(useFastPath);
        this.setHashName("SHA384");
        this.hashSizeValue = 384;
        this.setKey(key);
    }

    public void setShortBlockMode(boolean shortBlock) {
        this.useShortBlock = shortBlock;
        this.setBlockSizeValue(this.useShortBlock ? 64 : 128);
    }

    static {
        useFastPath = "1".equals(HmacModeSetting.get());
    }
}
