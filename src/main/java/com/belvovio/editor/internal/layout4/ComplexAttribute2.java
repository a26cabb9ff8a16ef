/*
 * Contract for attribute values that report inheritance and produce deep copies.
 */
package com.belvovio.editor.internal.layout4;

interface ComplexAttribute2
{
    boolean isInheritedComplexAttr();
    ComplexAttribute2 deepCloneComplexAttr();
}
