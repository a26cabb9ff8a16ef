/*
 * Decorating writer factory that picks a DOM writer from the requested MIME type and the save
 * options, then may wrap it so form controls are saved with their current values. createDOMWriter
 * can serve an XHTML request with the wrapped factory's text/html writer, or serve a text/html
 * request with an XHTML writer wrapped in XhtmlWriter. After that choice it applies the
 * input-value wrapper. The nested InputValueWriter shares three fields across calls. insideInput
 * is true only during super.beginWrite, so writeName can mark value attributes only when it is
 * called inside that window.
 */
package com.belvovio.editor.internal.c.a.pd.internal.writer;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLInputElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTextAreaElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.HTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1f;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1k;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1p;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1y;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l7u;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.DOMSerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.DOMWriter;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.DOMWriterDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.IDOMWriterFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;

/**
 * <p>HTML writer factory.</p>
 */
@l1p
@l7u(lf = "T:Aspose.Html.Saving.HTML.HTMLWriterFactory")
public class HtmlWriterFactory implements IDOMWriterFactory {
    /**
     * Factory that builds every writer; each branch delegates to it.
     */
    @l1y
    @l1f
    @l7u(lf = "F:Aspose.Html.Saving.HTML.HTMLWriterFactory.decoratedFactory")
    private final IDOMWriterFactory decoratedFactory;
    /**
     * Save options, read on each call for the document type and the input-value switch.
     */
    @l1y
    @l1f
    @l7u(lf = "F:Aspose.Html.Saving.HTML.HTMLWriterFactory.options")
    private final HTMLSaveOptions options;

    /**
     * <p>HTML writer factory constructor.</p>
     *
     * @param factory A DOM writer factory to decorate.
     * @param opts    HTML saving options.
     */
    @l1k
    @l7u(lf = "M:Aspose.Html.Saving.HTML.HTMLWriterFactory.#ctor(IDOMWriterFactory,HTMLSaveOptions)")
    public HtmlWriterFactory(IDOMWriterFactory factory, HTMLSaveOptions opts) {
        decoratedFactory = factory;
        options = opts;
    }

    @Override
    @l1k
    @l7u(lf = "M:Aspose.Html.Saving.HTML.HTMLWriterFactory.CreateDOMWriter(MimeType,DOMSerializationSettings,TextWriter,Services.IServiceProvider)")
    public final DOMWriter createDOMWriter(MimeType mimeType,
            DOMSerializationSettings settings, BaseTextWriter writer, IServiceProvider serviceProvider) {
        DOMWriter domWriter;
        // The writer is chosen by the requested MIME type and the output document type of the options.
        if ((MimeType.op_Equality(mimeType, com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.MimeTypes.APPLICATION_XHTML_XML)
                || MimeType.op_Equality(mimeType, com.belvovio.editor.internal.c.a.pd.internal.html.dom.lI.ld.ld))
                && options.getDocumentType() == 1) {
            // With document type 1 and a MIME type equal to the XHTML constant or ld.ld, the
            // request is served by a text/html writer from the wrapped factory.
            domWriter = decoratedFactory.createDOMWriter(com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.MimeTypes.TEXT_HTML, settings, writer, serviceProvider);
        } else if (MimeType.op_Equality(mimeType, com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.MimeTypes.TEXT_HTML)
                && options.getDocumentType() == 2) {
            // For text/html with document type 2, the wrapped factory builds an XHTML writer and
            // XhtmlWriter decorates it, so its doctype rewrite applies.
            domWriter = new XhtmlWriter(decoratedFactory.createDOMWriter(com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.MimeTypes.APPLICATION_XHTML_XML, settings, writer, serviceProvider));
        } else {
            // Any other combination, including document types other than 1 and 2, passes the
            // requested MIME type through unchanged.
            domWriter = decoratedFactory.createDOMWriter(mimeType, settings, writer, serviceProvider);
        }
        // The input-value wrapper goes on last, over whichever writer was chosen, so it applies in
        // all three branches.
        return options.getSerializeInputValue() ? new InputValueWriter(domWriter) : domWriter;

    }

    /**
     * <p>The following writer replaces the attribute "value" attribute of input element with property "value" content.</p>
     */
    @l1y
    @l7u(lf = "T:Aspose.Html.Saving.HTML.HTMLWriterFactory.InputValueDOMWriter")
    private static class InputValueWriter extends DOMWriterDecorator {
        /**
         * True only while super.beginWrite runs for an input or textarea element; cleared right
         * after that call.
         */
        @l1y
        @l7u(lf = "F:Aspose.Html.Saving.HTML.HTMLWriterFactory.InputValueDOMWriter.insideInput")
        private boolean insideInput;
        /**
         * Set by each writeName call and read by the next serializeAttrValue, so it reflects the
         * most recently written attribute name.
         */
        @l1y
        @l7u(lf = "F:Aspose.Html.Saving.HTML.HTMLWriterFactory.InputValueDOMWriter.isValueAttribute")
        private boolean isValueAttribute;
        /**
         * Value of the last input or textarea seen; never cleared, so it only matters while
         * insideInput is true.
         */
        @l1y
        @l7u(lf = "F:Aspose.Html.Saving.HTML.HTMLWriterFactory.InputValueDOMWriter.propertyValue")
        private String propertyValue;

        /**
         * <p>Constructor.</p>
         *
         * @param decorated An Object to decorate.
         */
        @l1k
        @l7u(lf = "M:Aspose.Html.Saving.HTML.HTMLWriterFactory.InputValueDOMWriter.#ctor(DOMWriter)")
        public InputValueWriter(DOMWriter decorated) {
            super(decorated);
        }

        @Override
        @l1j
        @l1k
        @l7u(lf = "M:Aspose.Html.Saving.HTML.HTMLWriterFactory.InputValueDOMWriter.BeginWrite(Element,SerializationContext)")
        public void beginWrite(Element element, SerializationContext context) {
            // TypeHelper.as gives null when the element is not an input, and the code then tries
            // textarea.
            HTMLInputElement inputElement = TypeHelper.as(element, HTMLInputElement.class);
            if (inputElement != null) {
                insideInput = true;
                // The live value property is captured, not the value attribute.
                propertyValue = inputElement.getValue();
            } else {
                HTMLTextAreaElement textAreaElement = TypeHelper.as(element, HTMLTextAreaElement.class);
                if (textAreaElement != null) {
                    insideInput = true;
                    propertyValue = textAreaElement.getValue();
                }
            }
            // Attribute writes made during this call see insideInput as true; for any other
            // element it stays false, since it is cleared below.
            super.beginWrite(element, context);
            // Clearing here keeps the value attributes of later non-input elements, such as a
            // button, from being replaced.
            insideInput = false;
        }

        @Override
        @l1j
        @l1k
        @l7u(lf = "M:Aspose.Html.Saving.HTML.HTMLWriterFactory.InputValueDOMWriter.SerializeAttrValue(string,SerializationContext)")
        public String serializeAttrValue(String value, SerializationContext context) {
            // Example: for <input value="a"> whose value property is "b", writeName sets
            // isValueAttribute, and this call serializes "b" instead of "a".
            return super.serializeAttrValue(isValueAttribute ? propertyValue : value, context);
        }

        @Override
        @l1j
        @l1k
        @l7u(lf = "M:Aspose.Html.Saving.HTML.HTMLWriterFactory.InputValueDOMWriter.WriteName(Attr,SerializationContext)")
        public boolean writeName(Attr name, SerializationContext context) {
            // Recomputed for each attribute, so a later non-value attribute clears the flag before
            // its value is serialized; the name comparison is case-sensitive.
            isValueAttribute = insideInput && "value".equals(name.getName());
            return super.writeName(name, context);
        }
    }
}
