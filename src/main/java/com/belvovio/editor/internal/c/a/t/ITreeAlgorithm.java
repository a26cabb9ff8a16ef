/*
 * Tree visitor with pre, main and post hooks, each given the item's depth.
 */
package com.belvovio.editor.internal.c.a.t;

public interface ITreeAlgorithm<T>
{
    void alg(T item, int depth);

    void preAlg(T item, int depth);

    void postAlg(T item, int depth);
}
