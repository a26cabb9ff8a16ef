/*
 * Wraps a PDF stream object as a format handler and builds the matching handler for a given
 * stream. Both constructors route the stream through a DocumentStream and add a Type of XObject to
 * its dictionary when none is set. Every accessor then reads from that one wrapper. The static
 * create methods read a stream's Subtype and, for images, its filter list to choose a JPEG, TIFF,
 * JPX or raw image handler, or a form handler.
 */
package com.belvovio.editor.internal.imaging.internal.formats;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.FilteredContentStream;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfObjectProvider;
import com.belvovio.editor.internal.pdf.resources.DocumentStream;
import com.belvovio.editor.internal.pdf.resources.PdfResources;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class FileFormatHandler implements PdfObjectProvider {
    /**
     * Single wrapper shared by self, getSettings and getWrapper, set once in either constructor.
     */
    private final DocumentStream dataSource;

    public FileFormatHandler(FilteredContentStream target) {
        this.dataSource = new DocumentStream(target);
        // putIfAbsent keeps a Type already present in the stream rather than overwriting it.
        this.getSettings().putIfAbsent(CosName.TYPE, CosName.X_OBJECT);
    }

    public FileFormatHandler(DocumentStream target
    ) {
        this.dataSource = target;
        this.getSettings().putIfAbsent(CosName.TYPE, CosName.X_OBJECT);
    }

    @Override
    public final PdfNull self() {
        return this.dataSource.getNull();
    }

    public final FilteredContentStream getSettings() {
        return this.dataSource.getSettings();
    }

    public final DocumentStream getWrapper() {
        return this.dataSource;
    }

    /**
     * Passes stripFilters as false, so a stream with no Subtype is not treated as an image.
     */
    public static FileFormatHandler create(PdfNull target, PdfResources pdfResources) {
        return create(target, false, pdfResources);
    }

    // Picks the handler from the subtype and, for images, from the stream's filter list.
    public static FileFormatHandler create(PdfNull dataSource, boolean stripFilters, PdfResources pdfResources) {
        ImageElement handler = null;
        if (TypeHelper.isInstance2(dataSource, FilteredContentStream.class)) {
            FilteredContentStream dict = TypeHelper.asType(dataSource, FilteredContentStream.class);
            String subtype = dict.getString(CosName.SUBTYPE);
            // The do-while(false) runs once. The image branch assigns handler and breaks out to
            // the shared return, while the form branch returns directly. Non-stream inputs and
            // other subtypes fall through and return null.
            do {
                // A missing Subtype counts as an image only when stripFilters is true.
                if (StringHelper.equals(ImageElement.getNamespaceDeclaration(), subtype) || (subtype == null) && stripFilters) {
                    DocumentStream wrap = new DocumentStream(dict);
                    List filter = wrap.getList();
                    // Filters are tested in the order DCT, CCITTFax, JPX, so a list holding both
                    // DCTDecode and JPXDecode gets a JpegHandler. A null list, or one with none of
                    // the three, gets a RawImageHandler, which is the only handler given
                    // pdfResources.
                    if (filter == null || !filter.containsItem(CosName.DCT_DECODE)) {
                        if (filter == null || !filter.containsItem(CosName.CCITTFAX_DECODE)) {
                            if (filter == null || !filter.containsItem(CosName.JPX_DECODE)) {
                                handler = new RawImageHandler(wrap, pdfResources);
                            }
                            else {
                                handler = new JpxHandler(wrap);
                            }
                        }
                        else {
                            handler = new TiffHandler(wrap);
                        }
                    }
                    else {
                        handler = new JpegHandler(wrap);
                    }
                    break;
                }
                if (StringHelper.equals(FormHandler.getFormatName(), subtype)) {
                    PdfDictionary group = dict.getDictionary(CosName.GROUP);
                    // A Group dictionary whose S name equals CosName.id selects
                    // FormHandlerWithResource, built with a null cache.
                    if ((group != null) && CosName.id.equals(group.getName(CosName.S))) {
                        return new FormHandlerWithResource(dict, null);
                    }

                    return new FormHandler(dict);
                }
            }
            while (false);
        }

        return handler;
    }
}
