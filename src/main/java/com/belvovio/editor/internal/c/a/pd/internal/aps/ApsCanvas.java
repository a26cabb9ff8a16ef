package com.belvovio.editor.internal.c.a.pd.internal.aps;

/**
 * A composite APS node drawn as one object, optionally carrying a link.
 */
public interface ApsCanvas extends ApsCompositeNode, ApsObject {
    ApsHyperlink getHyperlink();

    void setHyperlink(ApsHyperlink value);

    ApsCanvas shallowClone();
}
