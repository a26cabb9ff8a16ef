package com.belvovio.editor.internal.c.a.pd.internal.aps;

/**
 * A composite APS node grouping its children, with a free tag.
 */
public interface ApsGroup extends ApsCompositeNode {
    Object getTag();

    void setTag(Object value);
}
