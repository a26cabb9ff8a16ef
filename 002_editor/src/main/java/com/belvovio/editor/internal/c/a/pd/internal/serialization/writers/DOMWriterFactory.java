/*
 * Chooses and layers the writer used to serialize a DOM. An HTML writer handles HTML, XHTML and
 * the vector-image MIME type, and an XML writer handles every other type. When the settings ask
 * for resources to be saved, the writer is wrapped in a saving decorator. For the vector-image
 * type with the collections factory enabled, the writer decorator service then adds one more wrap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serialization.writers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.WriterDecoratorService;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.DOMSerializationSettings;

@ApiMember
@DocReference(value = "T:Aspose.Html.Serialization.Writers.DOMWriterFactory")
public class DOMWriterFactory implements IDOMWriterFactory {
    @Override
    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Serialization.Writers.DOMWriterFactory.CreateDOMWriter(MimeType,DOMSerializationSettings,TextWriter,IServiceProvider)")
    public DOMWriter createDOMWriter(MimeType mimeType, DOMSerializationSettings settings, BaseTextWriter writer, IServiceProvider serviceProvider) {
        // Exactly three MIME constants select HTMLWriter. For example, the XHTML constant yields
        // HTMLWriter, while any other type, including an unrecognized one, falls through to
        // XmlDOMWriter.
        boolean bool = (MimeType.op_Equality(DomConstants.MimeTypes.TEXT_HTML, mimeType) || MimeType.op_Equality(DomConstants.MimeTypes.APPLICATION_XHTML_XML, mimeType) || MimeType.op_Equality(DomConstants.MimeTypes.VECTOR_IMAGE, mimeType));
        DOMWriter domWriter = bool ? new HTMLWriter(writer) : new XmlDOMWriter(writer);
        if (settings.isSaveResources()) {
            // The save decorator is applied first, so the service's wrap below receives the
            // already save-decorated writer.
            domWriter = new SaveDOMWriter(domWriter);
            if (MimeType.op_Equality(DomConstants.MimeTypes.VECTOR_IMAGE, mimeType)
                    && settings.getBrowsingContext().getCollectionsFactory().isEnabled()) {
                // The service provider is consulted only on this path: resources must be saved,
                // the type must be the vector-image one, and the collections factory must be
                // enabled.
                WriterDecoratorService writerDecoratorService = serviceProvider.getService(WriterDecoratorService.class);
                domWriter = writerDecoratorService.wrap(domWriter);
            }
        }
        return domWriter;
    }
}
