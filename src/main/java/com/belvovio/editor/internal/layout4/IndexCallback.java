/*
 * Receives a single integer index through onIndex.
 */
package com.belvovio.editor.internal.layout4;

interface IndexCallback
{
    void onIndex(int index);
}
