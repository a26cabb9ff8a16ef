package com.belvovio.editor.internal.shapes;

/**
 * An int key with its int value, the element of PairList.
 */
class PairEntry
{
    int key;
    int value;
}
