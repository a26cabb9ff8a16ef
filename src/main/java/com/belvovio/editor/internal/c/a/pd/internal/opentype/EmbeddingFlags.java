/*
 * Bit flags for font embedding options, each a distinct power of two, so values can be OR'ed
 * together and tested bit by bit. The static block registers every flag with EnumBase under a
 * display name and the same numeric value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
final class EmbeddingFlags extends EnumBase {

    public static final int SUBSET = 0x00000001;
    public static final int TT_COMPRESSED = 0x00000004;
    public static final int FAIL_IF_VARIATIONS_SIMULATED = 0x00000010;
    public static final int EMBED_EUDC = 0x00000020;
    public static final int VALIDATION_N_TESTS = 0x00000040;
    /**
     * 0x000000080 is 128, the same value registered for WebObject below.
     */
    public static final int WEB_OBJECT = 0x000000080;
    public static final int XOR_ENCRYPT_DATA = 0x10000000;

    /**
     * The private constructor keeps this class a holder of constants only.
     */
    private EmbeddingFlags() {
    }

    static {
        // Each registered number must equal its constant; for example, 268435456 is 0x10000000.
        EnumBase.register(new EnumBase.FlagsInfo(EmbeddingFlags.class, Integer.class) {
            {
                this.add("Subset", 1L);
                this.add("TTCompressed", 4L);
                this.add("FailIfVariationsImulated", 16L);
                this.add("EmbedEUDC", 32L);
                this.add("ValidationNTests", 64L);
                this.add("WebObject", 128L);
                this.add("XorEncryptData", 268435456L);
            }
        });
    }
}
