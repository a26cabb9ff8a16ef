/*
 * Link reader for the lnkE chunk on top of AbstractLinkResource, which parses the sources and
 * calls back here for the signature test, each source and the collection. It accepts either of two
 * signatures, allows only type-2 sources, builds each as an ExternalFileLink that
 * readExternalSource then fills with descriptor items, an optional date, the file size and the
 * common fields, and returns them in a LinkResourceCollection.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.DataSourceCollection;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ExternalFileLink;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LinkDataSource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LinkResourceCollection;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;

public class LinkDataSourceResource extends AbstractLinkResource {
    
    @Override
    public boolean isValidSignature(int chunkSize, int resourceSize) {
        // "8BIM" or "8B64" signature followed by the "lnkE" key
        return (chunkSize == 943868237 || chunkSize == 943863348) && (1819175749) == resourceSize;
    }
    
    @Override
    public LinkDataSource createSource(int type, int version, Guid2 assetFilePath, String assetFileName, String assetFileType, String assetCreatorId) {
        // Any other source type throws and aborts the chunk.
        if (type != 2)
            throw new InvalidValueException("LinkDataSource should be liFE data source.");
        return new ExternalFileLink(version, assetFilePath.copy(), assetFileName, assetFileType, assetCreatorId);
    }
    
    @Override
    public DataSourceCollection createEmpty() {
        // A zero-length resource yields a collection built with null items.
        return new LinkResourceCollection(null);
    }
    
    @Override
    public DataSourceCollection createList(LinkDataSource[] items) {
        return new LinkResourceCollection(items);
    }
}
