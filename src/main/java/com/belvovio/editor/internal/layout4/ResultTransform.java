/*
 * Declares one step that takes a shape result and returns one, possibly throwing.
 */
package com.belvovio.editor.internal.layout4;

interface ResultTransform {

    com.belvovio.editor.internal.support.internal.ShapeResult prepareContext(
            com.belvovio.editor.internal.support.internal.ShapeResult result) throws Exception;
}
