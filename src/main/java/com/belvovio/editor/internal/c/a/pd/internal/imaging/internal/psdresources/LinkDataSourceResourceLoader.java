/*
 * Specializes LinkResourceLoader for one header signature whose data sources must all be of type
 * 2, which the base reader marks as liFE. The base load parses each entry through createDataSource
 * and wraps the list with createResource, or uses createEmptyResource when the size field is 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.DataSourceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LinkDataSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LinkedFileResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LnkEResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

/**
 * Reads lnkE resource.
 */
public class LinkDataSourceResourceLoader extends LinkResourceLoader {
    
    @Override
    public boolean isLinkType(int signature, int type) {
        // The base isMatch calls this with the first two 32-bit header values.
        return 0x3842494D == signature && 0x6C6E6B45 == type;
    }

    @Override
    public LinkDataSource createDataSource(int type, int version, Guid2 fileId, String originalFileName, String subTypeName, String subTypeExtension) {
        if (type != 2) {
            // Any other type aborts the whole resource load, because the base reader does not
            // catch this exception.
            throw new ImageException2("LinkDataSource should be liFE data source.");
        }

        // The result must be a LinkedFileResource because the base reader casts type-2 entries to
        // it before reading their file data.
        return new LinkedFileResource(version, fileId.Clone(), originalFileName, subTypeName, subTypeExtension);
    }

    @Override
    public DataSourceCollection createEmptyResource() {
        return new LnkEResource(null);
    }

    @Override
    public DataSourceCollection createResource(LinkDataSource[] entries) {
        return new LnkEResource(entries);
    }
}
