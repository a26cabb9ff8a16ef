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
import com.belvovio.editor.internal.c.a.pd.internal.l52t.lt;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.lu;
import com.belvovio.editor.internal.c.a.pd.internal.l92f.ld;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l3v;

/**
 * <p>HTML writer factory.</p>
 */
@l1p
@l7u(lf = "T:Aspose.Html.Saving.HTML.HTMLWriterFactory")
public class HtmlWriterFactory implements lu {
    /**
     * All writers this factory produces are obtained from this factory. The code here only chooses
     * the MIME type and adds wrappers.
     */
    @l1y
    @l1f
    @l7u(lf = "F:Aspose.Html.Saving.HTML.HTMLWriterFactory.decoratedFactory")
    private final lu decoratedFactory;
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
    public HtmlWriterFactory(lu factory, HTMLSaveOptions opts) {
        decoratedFactory = factory;
        options = opts;
    }

    /**
     * Returns the chosen writer wrapped in InputValueWriter when input values are to be
     * serialized.
     */
    @Override
    @l1k
    @l7u(lf = "M:Aspose.Html.Saving.HTML.HTMLWriterFactory.CreateDOMWriter(MimeType,DOMSerializationSettings,TextWriter,Services.IServiceProvider)")
    public final com.belvovio.editor.internal.c.a.pd.internal.l53if.lI lI(MimeType mimeType,
            com.belvovio.editor.internal.c.a.pd.internal.l52t.lI settings, l3v writer, IServiceProvider serviceProvider) {
        com.belvovio.editor.internal.c.a.pd.internal.l53if.lI domWriter;
        // The writer is chosen by the requested MIME type and the output document type of the options.
        if ((MimeType.op_Equality(mimeType, com.belvovio.editor.internal.c.a.pd.internal.html.dom.lI.ld.lb)
                || MimeType.op_Equality(mimeType, com.belvovio.editor.internal.c.a.pd.internal.html.dom.lI.ld.ld))
                && options.getDocumentType() == 1) {
            // With document type 1, a request for either lb or ld is served by a writer for l0j.
            domWriter = decoratedFactory.lI(com.belvovio.editor.internal.c.a.pd.internal.html.dom.lI.ld.l0j, settings, writer, serviceProvider);
        } else if (MimeType.op_Equality(mimeType, com.belvovio.editor.internal.c.a.pd.internal.html.dom.lI.ld.l0j)
                && options.getDocumentType() == 2) {
            // With document type 2, an l0j request gets the lb writer wrapped in XhtmlWriter, so
            // the doctype rule of that class applies.
            domWriter = new XhtmlWriter(decoratedFactory.lI(com.belvovio.editor.internal.c.a.pd.internal.html.dom.lI.ld.lb, settings, writer, serviceProvider));
        } else {
            // Every other MIME type and option combination is forwarded unchanged.
            domWriter = decoratedFactory.lI(mimeType, settings, writer, serviceProvider);
        }
        // The wrapper goes around whichever writer was chosen above, so value substitution happens
        // before any XHTML handling.
        return options.getSerializeInputValue() ? new InputValueWriter(domWriter) : domWriter;

    }

    /**
     * <p>The following writer replaces the attribute "value" attribute of input element with property "value" content.</p>
     */
    @l1y
    @l7u(lf = "T:Aspose.Html.Saving.HTML.HTMLWriterFactory.InputValueDOMWriter")
    private static class InputValueWriter extends com.belvovio.editor.internal.c.a.pd.internal.l53if.lf {
        /**
         * True only while an input or textarea element is being written by its own begin call.
         */
        @l1y
        @l7u(lf = "F:Aspose.Html.Saving.HTML.HTMLWriterFactory.InputValueDOMWriter.insideInput")
        private boolean insideInput;
        @l1y
        @l7u(lf = "F:Aspose.Html.Saving.HTML.HTMLWriterFactory.InputValueDOMWriter.isValueAttribute")
        private boolean isValueAttribute;
        /**
         * This is not cleared after an element. It is read only while insideInput is set, and each
         * input or textarea overwrites it first.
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
        public InputValueWriter(com.belvovio.editor.internal.c.a.pd.internal.l53if.lI decorated) {
            super(decorated);
        }

        @Override
        @l1j
        @l1k
        @l7u(lf = "M:Aspose.Html.Saving.HTML.HTMLWriterFactory.InputValueDOMWriter.BeginWrite(Element,SerializationContext)")
        public void lI(Element element, lt context) {
            // Returns null for elements of other types. That null is what drives the fallback to
            // the textarea check.
            HTMLInputElement inputElement = ld.lI(element, HTMLInputElement.class);
            if (inputElement != null) {
                insideInput = true;
                propertyValue = inputElement.getValue();
            } else {
                HTMLTextAreaElement textAreaElement = ld.lI(element, HTMLTextAreaElement.class);
                if (textAreaElement != null) {
                    insideInput = true;
                    propertyValue = textAreaElement.getValue();
                }
            }
            // The element's attribute names and values are written during this call, so the flag
            // must stay set until it returns.
            super.lI(element, context);
            // Reset here so that attributes of later elements are never replaced.
            insideInput = false;
        }

        @Override
        @l1j
        @l1k
        @l7u(lf = "M:Aspose.Html.Saving.HTML.HTMLWriterFactory.InputValueDOMWriter.SerializeAttrValue(string,SerializationContext)")
        public String lf(String value, lt context) {
            // Only an existing "value" attribute is rewritten. An element without one gets no
            // attribute added.
            return super.lf(isValueAttribute ? propertyValue : value, context);
        }

        @Override
        @l1j
        @l1k
        @l7u(lf = "M:Aspose.Html.Saving.HTML.HTMLWriterFactory.InputValueDOMWriter.WriteName(Attr,SerializationContext)")
        public boolean lI(Attr name, lt context) {
            // Evaluated for each attribute name. The value callback that follows depends on it.
            isValueAttribute = insideInput && "value".equals(name.getName());
            return super.lI(name, context);
        }
    }
}
