/*
 * Resolves an XML signature reference to a stream by converting the reference name to a root path,
 * finding that package entry and returning its relationships.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;

final class FontResolver implements ShapeBuilder
{
    private ZipPackage document;

    FontResolver(ZipPackage document)
    {
        this.document = document;
    }

    @Override
    public final ByteStream2 createShape(XmlSignatureReference xref)
    {
        return document.getEntries().getByName(OdfValueUtils.toRootPath(xref.getName())).getRelationships();
    }
}
