/*
 * Serves the callbacks an HTML import needs, backed by a document builder, a shared map of named
 * styles and a resource cache that resolves paths against the document's base URI. Shape
 * registration, shape lookup, embeddings and finishing are no-ops or return null here. The
 * named-style map comes from the caller and is filled in place, so styles added during import stay
 * visible to the caller.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.Map;

final class HtmlImportContext implements HtmlImportHost {
    private DocumentBuilder documentBuilder;
    private Map<String, ShapeProperties4> namedItems;
    private ResourceCache resourceLoader;
    private OoxmlReader reader;
    private boolean skipping;

    HtmlImportContext(final DocumentBuilder documentBuilder, final Map<String, String> map, final Map<String, ShapeProperties4> namedItems, final ResourceCache resourceLoader, final String s2) {
        this.documentBuilder = documentBuilder;
        this.namedItems = namedItems;
        this.resourceLoader = resourceLoader;
        this.reader = new OoxmlReader(s2, map);
    }

    @Override
    public final DocumentBase getDocument() {
        return this.documentBuilder.getDocument();
    }

    @Override
    public final OoxmlReader getSpanBuilder() {
        return this.reader;
    }

    /**
     * Returns the flag last passed to setTrackingEnabled; false until then.
     */
    @Override
    public final boolean isTrackingEnabled() {
        return this.skipping;
    }

    @Override
    public final void setTrackingEnabled(final boolean skipping) {
        this.skipping = skipping;
    }

    @Override
    public final OleEmbedding2 getEmbedding(final String s) {
        return null;
    }

    @Override
    public final byte[] getBinaryPart(final String s) throws Exception {
        return this.resourceLoader.loadResource(this.documentBuilder.getDocument().getBaseUri(), s);
    }

    @Override
    public final String lookupString(final String s) {
        return s;
    }

    /**
     * A path counts as external when the resource cache cannot load it relative to the base URI,
     * that is when loadResource returns null; any loaded bytes are discarded.
     */
    @Override
    public final boolean isExternalLink(final String s) throws Exception {
        final byte[] resource;
        if ((resource = this.resourceLoader.loadResource(this.documentBuilder.getDocument().getBaseUri(), s)) == null) {
            return true;
        }
        return false;
    }

    @Override
    public final void registerShape(final ShapeBase shape) {
    }

    @Override
    public final void addNamedShape(final String s, final ShapeBase shapeBase) {
    }

    @Override
    public final ShapeBase getShapeById(final String s) {
        return null;
    }

    @Override
    public final void finishBuild() {
    }

    // Collects the textbox markup and inserts it as HTML into a new paragraph of the shape.
    @Override
    public final boolean readTextBox(final ShapeBase shapeBase) throws Exception {
        final Paragraph paragraph = new Paragraph(this.documentBuilder.getDocument());
        shapeBase.appendChild(paragraph);
        // The builder's current paragraph is saved so it can be restored after the textbox HTML is
        // inserted; without the move back, later content would land inside the shape.
        final Paragraph currentParagraph = this.documentBuilder.getCurrentParagraph();
        this.documentBuilder.moveTo(paragraph);
        final StringBuilder sb = new StringBuilder();
        MapUtil.append(sb, "<html>");
        // Stops at the textbox end or when moveNext finds no further item, appending each piece of
        // read content between the html tags.
        while (!this.reader.isEndOf("textbox")) {
            if (!this.reader.moveNext("textbox")) {
                break;
            }
            MapUtil.append(sb, this.reader.readContent());
        }
        MapUtil.append(sb, "</html>");
        this.documentBuilder.insertHtml(sb.toString());
        this.documentBuilder.moveTo(currentParagraph);
        return false;
    }

    @Override
    public final void addNamedStyle(final String s, final ShapeProperties4 shapeProperties4) {
        // Empty names are ignored; a repeated name replaces the earlier style.
        if (StringUtils.isNotEmpty(s)) {
            this.namedItems.put(s, shapeProperties4);
        }
    }

    @Override
    public final ShapeProperties4 getNamedStyle(String substring) {
        // One leading hash is stripped, so #box and box find the same style; a lone # becomes
        // empty and yields null.
        if (StringFormatter.startsWith(substring, "#", StringComparison2.ORDINAL)) {
            substring = substring.substring(1);
        }
        if (StringUtils.isNotEmpty(substring) && this.namedItems.containsKey(substring)) {
            return this.namedItems.get(substring);
        }
        return null;
    }
}
