/*
 * Turns one node into an HTML string: it runs a full save pass over the node's document, exports
 * only the requested node through DocumentHtmlExporter into an in-memory stream, then decodes that
 * stream with the options' code page.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ByteStringDecoder;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Detached HTML serializer for a single {@link Node}.
 * <p>
 * Produces an HTML fragment for one node. {@link OfficeMath} nodes are replaced by their mapped
 * node from the document saver when one exists, and glossary documents and their children raise
 * {@link IllegalStateException}.
 */
final class NodeHtmlSerializer implements TextSource {
    private HtmlSaveOptions options;

    NodeHtmlSerializer() {
        // Without explicit options, the embedded default options are used.
        this.options = HtmlSaveOptions.createEmbeddedDefault();
    }

    NodeHtmlSerializer(HtmlSaveOptions options) {
        this.options = options;
    }

    @Override
    public final String getText(Node node) throws Exception {
        // The (String)(Object) casts let the throwing helpers sit inside the conditional; a node
        // of type 31, and any node whose document is of type 31, both end in
        // IllegalStateException.
        return node.getNodeType() == 31
                ? (String) (Object) NodeHtmlSerializer.throwGlossary()
                        : node.getDocument().getNodeType() == 31
                        ? (String) (Object) NodeHtmlSerializer.throwGlossaryChild()
                        : NodeHtmlSerializer.serialize(node, this.options);
    }

    private static Object throwGlossary() {
        throw new IllegalStateException("GlossaryDocument isn't supported!");
    }

    private static Object throwGlossaryChild() {
        throw new IllegalStateException("Children nodes of GlossaryDocument aren't supported!");
    }

    private static String serialize(Node node, HtmlSaveOptions options) throws Exception {
        DataStream stream = new ByteStream2();
        try {
            Document doc = (Document) node.getDocument();
            IWarningCallback original = doc.getWarningCallback();
            SaveContext context = new SaveContext(doc, stream, null, options);
            doc.getFormatLog().add(4);
            DocumentSaver2 formatSaver = new DocumentSaver2();
            formatSaver.saveDocument(context);

            OfficeMath math;
            // The save pass runs before this lookup of its math-to-shapes map; an OfficeMath with
            // an entry is exported as its mapped node, and anything else is exported as given.
            if ((math = MapUtil.asType(node, OfficeMath.class)) != null && formatSaver.getMathToShapes().containsKey(math)) {
                node = (Node) formatSaver.getMathToShapes().get(math);
            }

            DocumentHtmlExporter serializer = new DocumentHtmlExporter(doc, stream, null, options, context, null, null);
            serializer.exportNode(node);

            formatSaver.finish();
            // Puts back the warning callback that was read before the save pass.
            doc.setWarningCallback(original);

            // Rewinds so the decoder reads the output from its first byte.
            stream.setPosition(0L);

            // Null options fall back to the default code page.
            CodePage codePage = options != null
                    ? options.getEncodingHolder()
                    : CodePage.getDefault();
            ByteStringDecoder streamReader = new ByteStringDecoder(stream, codePage);
            // The decoder is closed first, then the outer finally closes the stream even when
            // export or decoding throws.
            try {
                return streamReader.decode();
            } finally {
                streamReader.close();
            }
        } finally {
            stream.close();
        }
    }
}
