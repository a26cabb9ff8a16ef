/*
 * Configures LinkResourceLoader for a separate header signature and lets in only type-1 data
 * sources, whose raw bytes the base reader then loads. The parsed entries end up in a
 * Lnk3Resource, and an empty block with size 0 produces one built with null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.DataSourceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LinkDataSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.Lnk3Resource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.RawDataResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

/**
 * Reads lnk3 resource.
 */
public class Lnk3ResourceLoader extends LinkResourceLoader {

    @Override
    public boolean isLinkType(int signature, int type) {
        // The base isMatch calls this with the two 32-bit values from the block header.
        return 0x3842494D == signature && 0x6C6E6B33 == type;
    }

    @Override
    public LinkDataSource createDataSource(int type, int version, Guid2 fileId, String originalFileName, String subTypeName, String subTypeExtension) {
        if (type != 1) {
            // Rejecting other types here ends the whole load, because the base reader lets the
            // exception through.
            throw new ImageException2("Lnk3Resource should contain only liFD data sources.");
        }
        // The base reader's type-1 branch casts to RawDataResource, so this class is required.
        return new RawDataResource(version, fileId.Clone(), originalFileName, subTypeName, subTypeExtension);
    }

    @Override
    public DataSourceCollection createEmptyResource() {
        return new Lnk3Resource(null);
    }

    @Override
    public DataSourceCollection createResource(LinkDataSource[] entries) {
        return new Lnk3Resource(entries);
    }
}
