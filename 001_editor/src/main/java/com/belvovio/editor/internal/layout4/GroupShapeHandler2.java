/*
 * Imports an RTF element of type 266 into a TableCellFormat that is added to the document's
 * property collection. visitElement creates the format, numbered one past the collection's current
 * count. onElementClose stores the "\ipgp" and "\itap" values and hands other tokens to
 * shapeHandler, then to textHandler if shapeHandler declines. onEnterNode normalizes the borders,
 * moves four attribute keys and adds the format. Because table is assigned only in visitElement,
 * that call must come before the others.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class GroupShapeHandler2 extends ElementHandler implements DocumentSource2 {
    private TableCellFormat table;
    private ShapeObjectHandler shapeHandler;
    private BorderKeywordHandler textHandler;
    private final static KeywordTable controlWords = new KeywordTable("\\ipgp",
            "\\itap");

    GroupShapeHandler2(RtfImportContext context) {
        super(context);
        shapeHandler = new ShapeObjectHandler(context, this);
        textHandler = new BorderKeywordHandler(context);
    }


    @Override
    final void visitElement(final TextToken token) {
        if (getOptions().getType() != 266) {
            return;
        }
        this.table = new TableCellFormat(this.context.getDocument().getPropertyCollection().getCount() + 1);
    }


    @Override
    final void onEnterNode() {
        if (getOptions().getType() != 266) {
            return;
        }
        BidiAttributeNormalizer.normalizeParagraph(this.table.getBorders());
        // The four moves copy the values under keys 1160, 1150, 1200 and 1220 to 1592 through 1595
        // and drop the originals, all before empty borders are removed.
        moveAttribute(this.table.getBorders(), 1160, 1592);
        moveAttribute(this.table.getBorders(), 1150, 1593);
        moveAttribute(this.table.getBorders(), 1200, 1594);
        moveAttribute(this.table.getBorders(), 1220, 1595);
        this.table.removeEmptyBorders();
        this.context.getDocument().getPropertyCollection().add(this.table);
    }

    // Moves the value stored under one attribute key to another key.
    private static void moveAttribute(final AttributeSet2 set, final int from, final int to) {
        set.set(to, set.get(from));
        set.remove(from);
    }


    @Override
    final void onElementClose(final TextToken token) throws Exception {
        switch (controlWords.indexOf(token.getName())) {

            case 0:
                this.table.setValue(token.parseInt());
                break;
            case 1:
                this.table.setWidth(token.parseInt());
                break;
            default:
                if (!this.shapeHandler.handle(token)) {
                    this.textHandler.handle(token);
                }
                break;
        }
    }

    @Override
    final ElementHandler getChildHandler(final TypedName name) {
        switch (name.getType()) {
            // Nested type-266 elements are handled by this same instance, so they share its table
            // field.
            case 266:
                return this;
            default:
                return null;
        }
    }


    @Override
    public final RunProperties openPrimary() {
        return null;
    }


    /**
     * Anything holding this handler as a DocumentSource2 gets the current table's borders here,
     * and gets no run properties from openPrimary.
     */
    @Override
    public final ParagraphFormat3 openSecondary() {
        return this.table.getBorders();
    }
}
