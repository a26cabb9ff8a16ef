/*
 * Callback that receives a pair of nodes to compare and returns nothing.
 */
package com.belvovio.editor.internal.layout4;

interface NodePairComparer
{
    void compare(final Node first, final Node second);
}
