package com.belvovio.editor.internal.layout4;

/**
 * Anything that has a Z-order.
 */
interface ZOrderedShape
{
    /**
     * Declared to throw, so every caller must handle Exception.
     */
    int getZOrder_IShape() throws Exception;
}
