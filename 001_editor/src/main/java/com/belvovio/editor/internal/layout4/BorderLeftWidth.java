/*
 * Node type that only hands the fixed name "border-left-width" to DmlNodeBase.
 */
package com.belvovio.editor.internal.layout4;

final class BorderLeftWidth extends DmlNodeBase
{
    BorderLeftWidth()
    {
        super("border-left-width");
    }
}
