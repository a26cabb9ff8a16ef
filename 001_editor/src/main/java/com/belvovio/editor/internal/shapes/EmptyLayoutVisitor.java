/*
 * An ordered record whose visit writes nothing to the package writer.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.cells.shapes.packaging.ZipPackageWriter;

class EmptyLayoutVisitor extends OrderedRecord
{

    @Override
    void visit(ZipPackageWriter writer)
    {
    }
}
