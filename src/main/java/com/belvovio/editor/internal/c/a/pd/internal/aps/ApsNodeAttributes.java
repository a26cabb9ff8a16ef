package com.belvovio.editor.internal.c.a.pd.internal.aps;

/**
 * The named string attributes of an APS node (for example a drawing style a renderer reads).
 */
public interface ApsNodeAttributes {
    void setAttribute(String name, String value);
}
