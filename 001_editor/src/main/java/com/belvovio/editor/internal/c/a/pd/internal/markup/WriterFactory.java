package com.belvovio.editor.internal.c.a.pd.internal.markup;

import com.belvovio.editor.internal.c.a.pd.internal.cssvisitor.AbstractCssVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.cssvisitor.CssWriterVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.cssvisitor.ImportResolvingVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.domserialization.SerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;

/**
 * DOM serializer factory extends LookupTable and returns a markup serializer and CSS visitors
 * based on node's owner document mime type.
 */
public class WriterFactory extends LookupTable {

	/**
	 * Creates a markup serializer at text buffer.
	 * 
	 * @param context
	 *            A node whose owner document's mime type selects the serializer.
	 * @param settings
	 *            Markup serialization settings.
	 * @param output
	 *            A text buffer to be used for output.
	 * @return
	 *         A markup serializer.
	 */
	@Override
	public MarkupSerializer createWriter(Node context, SerializationSettings settings, BaseTextWriter output) {
        MarkupSerializer writer;
        // The owner document's MIME type decides, so serializing any node follows its document.
        // The three XML types get namespace-aware output, and every other type, HTML included,
        // gets HtmlWriter.
        if (MimeType.op_Equality(DomConstants.MimeTypes.APPLICATION_XHTML_XML, context.nodeDocument.getMimeType()) ||
            MimeType.op_Equality(DomConstants.MimeTypes.APPLICATION_XML, context.nodeDocument.getMimeType()) || 
            MimeType.op_Equality(DomConstants.MimeTypes.TEXT_XML, context.nodeDocument.getMimeType()))
        {
            writer = new NamespaceXmlWriter(output);
        }
        else
        {
            writer = new HtmlWriter(output);
        }

        // When writing to a file, the chosen writer is wrapped in ResourceInliningSerializer and
        // still does the markup underneath.
        if (settings.isWriteToFile())
            writer = new ResourceInliningSerializer(writer);
        return writer;
    }

	/**
	 * Creates a visitor, which writes to CSS text buffer.
	 * 
	 * @param context
	 *            CSS serialization options.
	 * @param output
	 *            A text buffer to be used for output.
	 * @return
	 *         An CSS visitor instance.
	 */
	@Override
	public AbstractCssVisitor createFormatter(SerializationOptions context, BaseTextWriter output) {
		CssWriterVisitor writer = new CssWriterVisitor(output);
        // With ignoreErrors set, the text writer is wrapped in a tolerant visitor. Otherwise the
        // writer itself is returned as the visitor.
        if (context.isIgnoreErrors())
            return new ImportResolvingVisitor(writer);

        return writer;
	}
}
