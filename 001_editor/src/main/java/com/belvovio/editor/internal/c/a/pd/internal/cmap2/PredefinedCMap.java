package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

/**
 * A predefined (code-to-cid) CMap. Its mapping is a MutableCMap, and its max code length is
 * CMapType.simpleCMap (0), which selects the predefined reader when it is loaded.
 */
public class PredefinedCMap extends AbstractCMap {
    protected MutableCMap cidMapping = new MutableCMap(this);

    @Override
    public CharacterMapping getMapping() {
        return cidMapping;
    }

    public CMap getCMap() {
        return cidMapping;
    }

    @Override
    public byte getMaxCodeLength() {
        return CMapType.simpleCMap;
    }
}
