/*
 * Decodes character codes through the CMap stored as a predefined CMap's mapping, and uses the
 * predefined CMap itself as the inherited code space; toChar, lookupCodes and decodeCharString all
 * read that one CMap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.cmap2.CMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.CharacterMapping;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.PredefinedCMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FontCmapEncoding extends CMapDecoder {
    private CMap cmap;

    public FontCmapEncoding(PredefinedCMap cmap) {
        this.codeSpace = cmap;
        initCMap(cmap.getMapping());
    }

    private void initCMap(CharacterMapping mapping) {
        // The methods below call the result without a null check, so they need the mapping to be a
        // CMap.
        this.cmap = TypeHelper.<CMap>tryCast(mapping, CMap.class);
    }

    public PredefinedCMap getPredefinedCMap() {
        return (PredefinedCMap) this.codeSpace;
    }

    public CMap getCMap() {
        return this.cmap;
    }

    @Override
    protected char toChar(long code) {
        // The int from toUnicode is narrowed to char, so values above 0xFFFF keep only their low
        // 16 bits.
        return (char) this.cmap.toUnicode(code);
    }

    @Override
    protected GenericList<Long> lookupCodes(char mapping) {
        return this.cmap.codesOfChar(mapping);
    }

    @Override
    public String decodeCharString(char charCode) {
        // The result is always a one-char string, and a 0 from toUnicode gives the NUL char.
        int hasCode = this.cmap.toUnicode((long) charCode);
        if (hasCode == 0) {
            return StringUtil.fromChars(new char[]{'\0'});
        }

        return StringUtil.fromChars(new char[]{(char) hasCode});
    }


}
