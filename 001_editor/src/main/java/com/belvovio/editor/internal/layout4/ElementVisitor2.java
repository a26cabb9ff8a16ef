/*
 * Callback contract whose three methods may each throw Exception. A start call gets a FillResult,
 * and an end call gets CharacterProperties. A per-element call receives a ShapeNode with its path,
 * clip and bounds and returns a ShapeNode.
 */
package com.belvovio.editor.internal.layout4;

interface ElementVisitor2
{
    void visitStart(com.belvovio.editor.internal.support.internal.FillResult shapeInfo) throws Exception;

    com.belvovio.editor.internal.support.internal.ShapeNode visitElement(com.belvovio.editor.internal.support.internal.ShapeNode data,
                                                                        com.belvovio.editor.internal.support.internal.Path3 currentPath,
                                                                        com.belvovio.editor.internal.support.internal.ClipPath clipping, com.belvovio.editor.internal.graphics.RectF bounds) throws Exception;

    void visitEnd(com.belvovio.editor.internal.support.internal.CharacterProperties shapeProperties) throws Exception;
}
