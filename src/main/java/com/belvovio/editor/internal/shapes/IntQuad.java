/*
 * Mutable holder for four integer edge coordinates, each defaulting to zero.
 */
package com.belvovio.editor.internal.shapes;

class IntQuad
{
    int left;
    int top;
    int right;
    int bottom;
}
