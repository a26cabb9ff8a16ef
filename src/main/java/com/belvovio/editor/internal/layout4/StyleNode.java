package com.belvovio.editor.internal.layout4;

/** Node with style access */
interface StyleNode
{
    /** Get the style for this node */
    PropertyCollection4 getStyle();
    
    /** Get parent node */
    StyleNode getParent();
}
