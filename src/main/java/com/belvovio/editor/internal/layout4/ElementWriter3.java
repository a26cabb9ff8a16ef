/*
 * Copies an attribute writer's output into the inherited buffered stream.
 */
package com.belvovio.editor.internal.layout4;

final class ElementWriter3 extends BufferedStreamHolder
{
    final void write(AttributeWriter2 writer) throws Exception
    {
        writer.copyTo(getStream());
    }
}
