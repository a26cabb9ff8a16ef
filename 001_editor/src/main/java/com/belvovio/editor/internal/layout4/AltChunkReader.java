/*
 * Reads an altChunk element from the span builder's reader and embeds the document it points to.
 * readAltChunk collects the id attribute and, through readAltChunkProperties, a matchSrc flag,
 * then hands both to insertAltChunkContent. That method resolves and format-detects the referenced
 * part, loads it as its own Document through loadAltChunkDocument, and places a placeholder node
 * in the converter's node stack. It then registers an AltChunk record holding the placeholder, the
 * previously last child, the loaded document, the flag and whether a paragraph was split. The
 * builder passed in must be a DocumentConverter.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Collections;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.KeywordTable;

final class AltChunkReader
{
    /**
     * indexOf returns a keyword's position, so the case labels below depend on this order: 0 id, 1
     * altChunk, 2 altChunkPr, 3 matchSrc.
     */
    private static final KeywordTable ALT_CHUNK_KEYWORDS = new KeywordTable("id", "altChunk", "altChunkPr",
        "matchSrc");

    static void readAltChunk(DocumentBuilderBase builder) throws Exception
    {
        // Reaching a nested altChunk jumps back here, so id and flags are reset and attributes are
        // read again.
        restart:
        while (true)
        {
            // With no id attribute the empty id is still looked up; with no matchSrc the flag
            // stays 0.
            String id = "";
            int flags = 0;
            OoxmlReader reader = builder.getSpanBuilder();
            while (reader.hasNextAttribute())
            {
                switch (ALT_CHUNK_KEYWORDS.indexOf(reader.getLocalName()))
                {
                    case 0:
                        id = reader.getValue();
                        break;
                    default:
                        // Unknown attributes only raise a warning; reading continues.
                        reader.emitWarning(0x1000000, 9, reader.getLocalName());
                        break;
                }
            }

            // Child elements are handled while isAtElement("altChunk") holds; anything other than
            // a nested altChunk or altChunkPr is skipped whole.
            while (reader.isAtElement("altChunk"))
            {
                switch (ALT_CHUNK_KEYWORDS.indexOf(reader.getLocalName()))
                {
                    case 1:
                        // A nested altChunk starts over with its own attributes.
                        continue restart;
                    case 2:
                        flags = readAltChunkProperties(reader, flags);
                        break;
                    default:
                        reader.skipElement();
                        break;
                }
            }

            // The cast fails with ClassCastException if the builder is not a DocumentConverter.
            insertAltChunkContent((DocumentConverter)builder, id, flags);
            return;
        }
    }

    /**
     * Returns the incoming flags unchanged when altChunkPr has no matchSrc; if matchSrc appears
     * more than once, the last value wins.
     */
    private static int readAltChunkProperties(OoxmlReader reader, int flags)
    {
        while (reader.isAtElement("altChunkPr"))
        {
            switch (ALT_CHUNK_KEYWORDS.indexOf(reader.getLocalName()))
            {
                case 3:
                    // The flag is replaced, not OR-ed: true gives 1 and false gives 0.
                    flags = reader.readBoolValue() ? 1 : 0;
                    break;
                default:
                    reader.emitWarning(0x1000000, 9, reader.getLocalName());
                    break;
            }
        }
        return flags;
    }

    private static void insertAltChunkContent(DocumentConverter pb, String id, int flags) throws Exception
    {
        EmbeddedFontPart altChunkPart;
        // An id that resolves to no part ends the insertion silently, with no node pushed and no
        // record added.
        if ((altChunkPart = pb.resolvePart(pb.lookupString(id))) == null)
            return;

        byte[] altChunkContent = altChunkPart.getStream().toByteArray();
        FileFormatInfo format = new FormatDetector2().detect(new ByteStream2(altChunkContent), null);
        // A detected load format of 255 also ends the insertion silently.
        if (format.getLoadFormat() == 255)
            return;

        // The options are copied so the nested load does not change the caller's options, and the
        // progress callback is cleared on the copy only.
        LoadOptions loadOptions = pb.getLoadOptions().copyOptions();
        loadOptions.setProgressCallback(null);
        Document altChunkDoc = loadAltChunkDocument(altChunkContent, format.getLoadFormat(), pb, loadOptions, flags);

        // nodeType stays 8 unless the open node is of type 28, which is cast to
        // StructuredDocumentTag; the placeholder is built to match.
        int nodeType = 8;
        // Captured before appendPendingText and before any push, so the record points at the node
        // that preceded the chunk.
        Node lastNode = pb.getCurrentNode().getLastChild();
        appendPendingText(altChunkDoc, pb);

        // For a type 28 node, what decides is whether its parent is of type 8.
        boolean insertIntoParagraph = pb.getCurrentNode().getNodeType() == 8;
        if (pb.getCurrentNode().getNodeType() == 28)
        {
            nodeType = 28;
            StructuredDocumentTag sdt = (StructuredDocumentTag)pb.getCurrentNode();
            insertIntoParagraph = sdt.getParentNode().getNodeType() == 8;
        }

        CompositeNode currentNode = pb.getCurrentNode();
        CompositeNode newNode = null;
        // When inserting inside a paragraph, the open node is popped first so the placeholder
        // becomes its sibling rather than its child.
        if (insertIntoParagraph)
            pb.popNode(nodeType);

        switch (nodeType)
        {
            case 28:
                newNode = new StructuredDocumentTag(pb.getDocument(), 1);
                break;
            default:
                newNode = new Paragraph(pb.getDocument());
                break;
        }

        pb.pushNode((CompositeNode)newNode);
        // Only a type 8 placeholder is recorded and made the span builder's current paragraph.
        if (newNode.getNodeType() == 8)
        {
            pb.recordNode((CompositeNode)newNode);
            pb.getSpanBuilder().setCurrentNode((Paragraph)newNode);
        }

        // The placeholder is closed and a shallow copy (deepClone(false)) of the node that was
        // open is pushed, so content after the chunk continues in a fresh copy of it.
        if (insertIntoParagraph)
        {
            pb.popNode(nodeType);
            pb.pushNode((CompositeNode)currentNode.deepClone(false));
        }

        if (!insertIntoParagraph)
            pb.popNode(nodeType);

        pb.addAltChunk(new AltChunk(newNode, lastNode, altChunkDoc, flags, insertIntoParagraph));
    }

    /**
     * Formats other than 50 and 51 load as an ordinary Document. Those two start from an empty
     * Document that is seeded with a list id and styles, then filled using HTML load options.
     */
    private static Document loadAltChunkDocument(byte[] altChunkContent, int format, DocumentConverter pb,
        LoadOptions loadOptions, int flags) throws Exception
    {
        ByteStream2 stream = new ByteStream2(altChunkContent);
        DocumentBase doc = pb.getDocument();
        if (format != 50 && format != 51)
        {
            return new Document(stream, new LoadOptions(loadOptions), false);
        }
        else
        {
            Document alt = new Document(0);
            ArrayList<AltChunk> pendingAltChunks = pb.getAltChunks();
            if (pendingAltChunks.size() > 0)
            {
                ArrayList<ListTemplate> templates = null;
                // Scans from the most recent pending chunk backwards and stops at the first one
                // with list definitions. If none has any, templates ends as the oldest chunk's
                // empty list, and 0 is used below.
                for (int index = pendingAltChunks.size() - 1; index >= 0; index--)
                {
                    templates = pendingAltChunks.get(index).getDocument().getLists().getDefinitions();
                    if (templates.size() > 0)
                        break;
                }

                Collections.sort(templates);
                // Example: templates with list ids 3, 7, 5 pass the id of the last one after
                // sorting to setMaxDefinitionId.
                int nextListId = templates.size() > 0 ? templates.get(templates.size() - 1).getListId() : 0;
                alt.getLists().setMaxDefinitionId(nextListId);
            }

            // The recipient's styles are copied first and then each pending chunk's styles in
            // order, so later chunks are applied last.
            copyStyleSheet(doc, alt);
            for (AltChunk part : pendingAltChunks)
                copyStyleSheet(part.getDocument(), alt);

            // With matchSrc false or absent (flags 0), list and table styles gathered in alt are
            // copied back into the recipient.
            if (flags == 0)
            {
                doc.getStyles().getListStyles().copyFrom(alt.getStyles().getListStyles());
                doc.getStyles().getTableStyles().copyFrom(alt.getStyles().getTableStyles());
            }

            HtmlLoadOptions hlo = new HtmlLoadOptions(loadOptions);
            hlo.setTreatAsHtml(true);
            // A node type other than 1 is treated as a glossary, and its main document supplies
            // the compatibility settings.
            Document recipientDoc = doc.getNodeType() == 1
                ? (Document)doc
                : ((GlossaryDocument)doc).getMainDocument();

            // A nonzero recipient version is reused; otherwise alt is optimized for the version in
            // the load options.
            if (recipientDoc.getCompatibilityOptions().getMswVersion() != 0)
                alt.getCompatibilityOptions().setMswVersion(recipientDoc.getCompatibilityOptions().getMswVersion());
            else
                alt.getCompatibilityOptions().optimizeFor(loadOptions.getMswVersion());

            alt.loadFromStream(stream, hlo);
            return alt;
        }
    }

    private static void copyStyleSheet(DocumentBase src, DocumentBase dst)
    {
        dst.getStyles().copyStylesFrom(src.getStyles());
    }

    /**
     * Text still buffered in the span builder is prepended as a plain run to the chunk's last body
     * paragraph, and the buffer is then cleared. If the first section's body does not end in a
     * type 8 node, addParagraphAndBreak is called instead and the buffer is not cleared here.
     */
    private static void appendPendingText(Document source, DocumentBuilderBase target)
    {
        if (target.getSpanBuilder().getText().length() == 0)
            return;

        Node lastSrcNode = source.getFirstSection().getBody().getLastNode();
        Paragraph srcParagraph =
            lastSrcNode.getNodeType() == 8 ? (Paragraph)lastSrcNode : null;

        if (srcParagraph != null)
        {
            String text = target.getSpanBuilder().getText().toString();
            srcParagraph.prependChild(new Run(source, text, new RunProperties()));
            target.getSpanBuilder().getText().setLength(0);
        }
        else
        {
            ((DocumentConverter)target).addParagraphAndBreak(target.getDocument());
        }
    }
}
