/*
 * Lets a tree algorithm implement only alg, since preAlg and postAlg default to doing nothing.
 */
package com.belvovio.editor.internal.c.a.t;

public abstract class TreeAlgorithmBase<T> implements ITreeAlgorithm<T> {
    @Override
    public void preAlg(T root, int level) {
    }

    @Override
    public void postAlg(T root, int level) {
    }
    
    @Override
    public abstract void alg(T root, int level);
}
