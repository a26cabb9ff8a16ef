/*
 * Abstract GifBlock2 base that keeps a ready flag set through setReady.
 */
package com.belvovio.editor.internal.gif.blocks;

public abstract class AbstractBlock implements GifBlock2 {

    private boolean isReady;

    public void setReady(boolean value) {
        isReady = value;
    }
}
