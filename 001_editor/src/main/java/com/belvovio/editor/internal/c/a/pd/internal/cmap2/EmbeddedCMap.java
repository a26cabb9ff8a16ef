package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

/**
 * A CMap embedded in a document (ToUnicode). Its mapping is a UnicodeCMap, and its max code
 * length is CMapType.toUnicodeCMap (1), which selects the embedded reader when it is loaded.
 */
public class EmbeddedCMap extends AbstractCMap {
    protected UnicodeCMap unicodeMapping = new UnicodeCMap(this);

    @Override
    public UnicodeCMap getMapping() {
        return unicodeMapping;
    }

    @Override
    public byte getMaxCodeLength() {
        return CMapType.toUnicodeCMap;
    }
}
