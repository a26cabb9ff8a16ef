/*
 * Three font-embedding flags as powers of two, 1, 2 and 4, which can be combined with bitwise OR;
 * the static block registers their names with EnumBase when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlpdf;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

public @Flags
final class FontEmbeddingMode extends EnumBase {
    public final static int noneForAscii = 0x01;
    public final static int subsetEmbedding = 0x02;
    public final static int fullEmbedding = 0x04;

    static {
        EnumBase.register(new FlagsInfo(FontEmbeddingMode.class, Integer.class) {
            {
                addValue("NoneForAscii", noneForAscii);
                addValue("SubsetEmbedding", subsetEmbedding);
                addValue("FullEmbedding", fullEmbedding);
            }
        });
    }
    private FontEmbeddingMode() {
    }
}
