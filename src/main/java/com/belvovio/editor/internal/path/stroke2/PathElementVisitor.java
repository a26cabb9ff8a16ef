package com.belvovio.editor.internal.path.stroke2;

import com.belvovio.editor.internal.geometry3.PathSink;

/**
 * Interface for processing objects describing the path element.
 */
public interface PathElementVisitor extends PathSink {
}
