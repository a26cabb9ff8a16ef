/*
 * Returns the given sink itself when the transform is null or the identity; otherwise wraps the
 * sink in a TransformingPathSink built with that transform.
 */
package com.belvovio.editor.internal.c.a.s.internal.transform;

import com.belvovio.editor.internal.geometry3.PathSink;

import java.awt.geom.AffineTransform;

public class PathTransformFactory {
    public static PathSink wrap(AffineTransform transform, PathSink sink) {
        if (transform == null || transform.isIdentity())
            return sink;

        return new TransformingPathSink(sink, transform);
    }
}
