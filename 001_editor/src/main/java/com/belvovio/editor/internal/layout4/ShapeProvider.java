/*
 * Declares one accessor through which implementers expose a ShapeElement2.
 */
package com.belvovio.editor.internal.layout4;

interface ShapeProvider {
    ShapeElement2 getShape();
}
