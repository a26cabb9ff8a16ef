/*
 * Callback interface with one method, visit, that receives a Marker.
 */
package com.belvovio.editor.internal.text.util;

/**
 * Receives markers.
 */
public interface MarkerVisitor {

    void visit(Marker marker);
}
