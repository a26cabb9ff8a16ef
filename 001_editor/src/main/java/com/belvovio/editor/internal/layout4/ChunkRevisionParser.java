/*
 * Parses a chunk of document markup by handing each element name to a small table. The name
 * altChunk goes to the alt-chunk reader, and del and ins go to the revision handler. Any other
 * name returns false, so the base reader can try it. Tables go to the table reader. Footnotes and
 * comments are fetched from the output builder, so this class makes neither of them.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class ChunkRevisionParser extends CharReader {
    private RevisionMarkupHandler revisionHandler;
    /**
     * The position of a name in this table picks the switch case in handleElement: 0 for altChunk,
     * 1 for del, 2 for ins.
     */
    private static final KeywordTable elementNames;

    static {
        elementNames = new KeywordTable("altChunk", "del", "ins");
    }

    ChunkRevisionParser(final ContentHandler content, final RunPropertiesReader pictures, final ParagraphParser paragraph, final FormFieldProcessor field, final FieldWriter shape, final HyperlinkReader chart, final RevisionMarkupHandler revision, final ShapeProvider ole) {
        super(content, pictures, paragraph, field, shape, chart, ole);
        this.revisionHandler = revision;
    }

    /**
     * Returns true once the element is consumed; a name that is not in the table gives false, so
     * the caller handles it.
     */
    @Override
    protected final boolean handleElement(final String elementName, final DocumentBuilderBase output, final RunProperties properties) throws Exception {
        switch (ChunkRevisionParser.elementNames.indexOf(elementName)) {
            case 0: {
                AltChunkReader.readAltChunk(output);
                break;
            }
            // The same handler serves both revision kinds; only the boolean flag passed to it
            // tells deletions from insertions.
            case 1: {
                // deleted content
                this.revisionHandler.readRevision(output, properties, true);
                break;
            }
            case 2: {
                // inserted content
                this.revisionHandler.readRevision(output, properties, false);
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }

    @Override
    protected final void processChunk(final DocumentBuilderBase output) throws Exception {
        WordTableReader.readTable(output);
    }

    /**
     * The properties argument is not used; the footnote comes from the builder, keyed by the next
     * element type and the flags.
     */
    @Override
    protected final Footnote createFootnote(final DocumentBuilderBase output, final int flags, final int nextElementType, final RunProperties properties) {
        return output.getFootnote(nextElementType, flags);
    }

    /**
     * The comment is found by the id attribute of the current span; when that attribute is absent
     * the id used is 0.
     */
    @Override
    protected final Comment createComment(final DocumentBuilderBase output, final RunProperties properties) {
        return output.getComment(output.getSpanBuilder().getIntAttribute("id", 0));
    }
}
