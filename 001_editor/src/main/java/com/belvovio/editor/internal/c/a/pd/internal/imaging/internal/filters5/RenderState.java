package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;

/// 
/// <summary> 
/// Represents a render state interface.
/// </summary> 
public interface RenderState
{
    /**
     * Measures the page size.
     * @param e Attribute holder.
     * @return Size of the page.
     */
    int measure(AttributeHolder e);

    /**
     * Measures a node DOM-tree.
     * @param node Any node.
     * @return Total size of descendants.
     */
    int measure(Node2 node);

    /**
     * Gets an instance position.
     * @return Position value in bytes.
     */
    long getPosition();
}
