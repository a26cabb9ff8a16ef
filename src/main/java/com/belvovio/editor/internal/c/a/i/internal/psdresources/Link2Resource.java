/*
 * Link reader for the lnk2 chunk on top of AbstractLinkResource, which drives the parsing and
 * calls back here for the signature test, source creation and the result collection. Only sources
 * of type 1 are accepted and each becomes a PatternResource; the sources are wrapped in a
 * Link2DataSourceCollection.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.DataSourceCollection;
import com.belvovio.editor.internal.c.a.i.internal.curves2.Link2DataSourceCollection;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LinkDataSource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PatternResource;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;

public class Link2Resource extends AbstractLinkResource {
    
    @Override
    public boolean isValidSignature(int chunkSize, int resourceSize) {
        // "8BIM" signature followed by the "lnk2" key
        return chunkSize == 943868237 && (1819175730) == resourceSize;
    }
    
    @Override
    public LinkDataSource createSource(int type, int version, Guid2 assetFilePath, String assetFileName, String assetFileType, String assetCreatorId) {
        // Any other source type throws, which stops reading the whole chunk.
        if (type != 1)
            throw new InvalidValueException("Lnk2Resource should contain only liFD data sources.");
        return new PatternResource(version, assetFilePath.copy(), assetFileName, assetFileType, assetCreatorId);
    }
    
    @Override
    public DataSourceCollection createEmpty() {
        // A zero-length resource yields a collection built with null instead of an item array.
        return new Link2DataSourceCollection(null);
    }
    
    @Override
    public DataSourceCollection createList(LinkDataSource[] items) {
        return new Link2DataSourceCollection(items);
    }
}
