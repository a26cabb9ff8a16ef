/*
 * Resolves a reference name to a stream inside a compound file. The first character is dropped,
 * each slash-separated segment before the last opens a nested storage, and the final segment is
 * opened as a stream.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.OleStorage;

final class ResourceResolver4 implements ShapeBuilder
{
    private CompoundFile rootDirectory;

    ResourceResolver4(CompoundFile rootDirectory)
    {
        this.rootDirectory = rootDirectory;
    }

    @Override
    public final ByteStream2 createShape(XmlSignatureReference uri) throws Exception
    {
        String path = uri.getName().substring(1);

        OleStorage storage = this.rootDirectory.getRootStorage();

        // For example "/a/b/c" becomes "a/b/c": storage a is opened, then storage b, then stream c
        // is returned. A slash at position 0 stops the walk.
        for (int slashIndex = path.indexOf('/'); slashIndex > 0; slashIndex = path.indexOf('/'))
        {
            storage = storage.openStorage(path.substring(0, slashIndex + 0));
            path = path.substring(slashIndex + 1);
        }

        return storage.openStream(path);
    }
}
