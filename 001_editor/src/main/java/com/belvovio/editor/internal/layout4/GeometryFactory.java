/*
 * An FkpWriter whose pages are created as ObjectListFactory instances.
 */
package com.belvovio.editor.internal.layout4;

final class GeometryFactory extends FkpWriter
{
    @Override
    protected final ObjectFactory createPage()
    {
        return new ObjectListFactory();
    }
}
