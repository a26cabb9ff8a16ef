/*
 * Exposes one lookup returning an inherited shading attribute object by integer key.
 */
package com.belvovio.editor.internal.layout4;

interface ShadingAttrHost
{
    Object fetchInheritedShadingAttr(int key);
}
