/*
 * Tracks nested block levels while content is built, and tags paragraphs, table rows and spacer
 * paragraphs with the id of the innermost open level. beginList must run first: it stores the
 * builder and editor state that later calls read, reserves all existing definition ids, and may
 * push a first level. endListItem pushes a level for each matching element and fills that level's
 * borders and margins from the element's style. removeEmptyListItems pops the level again and
 * clears the tag from blank paragraphs it covered. listStack and frameStack are pushed and popped
 * only together, so the shading holder on top of frameStack belongs to the level on top of
 * listStack.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ConvertUtil;
import com.belvovio.editor.internal.support.internal.IntList;
import com.belvovio.editor.internal.c.a.pd.internal.textio.IntObjectMap;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.ProfileName;
import java.util.Iterator;

final class ListTracker2 {
    /**
     * Allowed border widths in ascending order; toEighthPoints snaps a width to one entry and
     * divides it by 8.
     */
    private static int[] borderSizes = new int[]{2, 4, 6, 8, 12, 18, 24, 36, 48};
    /**
     * Paragraph the first level was opened for. attachParagraph skips it, and hasListLevelAbove
     * starts its parent walk from it; it is cleared when listsOnly is set or when endListItem tags
     * that same paragraph.
     */
    private Paragraph currentParagraph;
    private DocumentBuilder builder;
    private EditorState editorState;
    /**
     * Level created by beginList. A later attachParagraph removes it from the document's
     * definitions once, unless endListItem has cleared this field first while replacing the top
     * level.
     */
    private TableCellFormat currentList;
    /**
     * When set, matchesStyle rejects every element and nothing is pushed or tagged;
     * attachParagraph only copies the starting paragraph's id forward.
     */
    private boolean skipTracking;
    private boolean listsOnly;
    /**
     * Open levels, innermost on top; each entry's value is its parent's id, or 0 for a root.
     */
    private ObjectStack<TableCellFormat> listStack = new ObjectStack<>();
    private ObjectStack<BackgroundShadingHolder> frameStack = new ObjectStack<>();
    /**
     * Ids already taken, either by the document's definitions or by earlier nextListId calls; only
     * the keys matter.
     */
    private IntObjectMap<Object> usedListIds = new IntObjectMap<>();
    /**
     * Paragraphs registered by trackListParagraph; removeEmptyListItems never clears their tag,
     * even when they are blank.
     */
    private ObjectSet<Paragraph> listParagraphs = new ObjectSet<>();
    /**
     * Side order used by applyAllBorderColors: 3 (top), 2 (right), 0 (bottom), 1 (left), as named
     * in the side switches below.
     */
    private static int[] borderOrder = new int[]{3, 2, 0, 1};
    /**
     * mapListAlignment turns index 0 into 2, index 1 into 1 and any other result into 0.
     */
    private static final KeywordTable blockTags = new KeywordTable("body", "blockquote");

    ListTracker2(boolean skipTracking, boolean listsOnly) {
        this.skipTracking = skipTracking;
        this.listsOnly = listsOnly;
    }

    /**
     * Stores the builder and state, then decides whether to open the first level. For a lone blank
     * paragraph of a node-type-3 story in the first section, it returns at once without setting
     * currentParagraph, unless listsOnly is set. The new level becomes a root (padding 2) inside a
     * cell, for that lone paragraph, or for an empty paragraph that is the only child of a
     * node-type-4 story; otherwise its parent is the id the paragraph already carries.
     */
    final void beginList(DocumentBuilder builder, EditorState editorState) {
        boolean isBreak;
        this.builder = builder;
        this.editorState = editorState;
        this.builder.getCurrentParagraph();
        Paragraph p = this.builder.getCurrentParagraph();
        if ((isBreak = this.isSingleBodyParagraph()) && p.getParentSection() == this.builder.getDocument().getFirstSection() && !this.listsOnly) {
            return;
        }
        this.currentParagraph = p;
        if (this.skipTracking) {
            return;
        }
        // Reserves every existing definition id so that nextListId cannot hand one of them out
        // again.
        for (int i = 0; i < this.currentParagraph.getDocument().getListDefs().getCount(); ++i) {
            this.usedListIds.put(this.builder.getDocument().getListDefs().getListDef(i).getId(), null);
        }
        if (!this.listsOnly) {
            this.currentList = this.newListDef();
            boolean isEnd1 = this.currentParagraph.getCount() == 0 && this.currentParagraph.getParentStory() != null && this.currentParagraph.getParentStory().getNodeType() == 4 && this.currentParagraph.getParentStory().getCount() == 1;
            if (this.currentParagraph.isInCell() || isBreak || isEnd1) {
                this.currentList.setPadding(2);
            } else {
                this.currentList.setValue(this.currentParagraph.getParagraphAttributes().getContextualSpacing());
            }
            // Only a paragraph with the cursor at its start is retagged with the new id; any other
            // keeps the id it had.
            if (this.builder.isAtStartOfParagraph()) {
                this.currentParagraph.getParagraphAttributes().setContextualSpacing(this.currentList.getId());
            }
        }
        if (this.listsOnly) {
            this.currentParagraph = null;
            return;
        }
        // The first level's shading holder has no style declaration behind it.
        this.pushList(this.currentList, new BackgroundShadingHolder((StyleDeclaration)null));
    }

    /**
     * Opens a level for the current element when it passes matchesStyle, and returns false
     * otherwise. A level normally becomes a child of the top level. For a "body" tag (padding 2)
     * it instead takes the top's parent, replaces the top, and drops to padding 0 when the
     * starting paragraph already sits under a padding-2 level. For example, with stack [A(parent
     * 0)] a body tag yields a level with parent 0 and an empty stack before the push.
     */
    final boolean endListItem() {
        if (!this.matchesStyle(this.editorState.getCurrentElement().getTagName(), this.editorState.getStyleProperties())) {
            return false;
        }
        TableCellFormat paragraph = this.newListDef();
        paragraph.setPadding(ListTracker2.mapListAlignment(this.editorState.getCurrentElement().getTagName()));
        if (this.hasOpenList()) {
            TableCellFormat entry3 = this.listStack.peek();
            paragraph.setValue(entry3.getId());
            if (paragraph.getPadding() == 2) {
                paragraph.setValue(entry3.getValue());
                this.popList();
                this.currentList = null;
                if (this.hasListLevelAbove()) {
                    paragraph.setPadding(0);
                }
            }
        }
        // Border colors and margins come from the same style properties whose shading holder is
        // pushed with the level.
        this.pushList(paragraph, new BackgroundShadingHolder(this.editorState.getStyleProperties()));
        ListTracker2.applyAllBorderColors(this.editorState.getStyleProperties(), paragraph.getBorders());
        ListTracker2.applyMargins(this.editorState.getStyleProperties(), paragraph.getBorders());
        // For element type 1 the builder's paragraph is tagged at once; if it is the paragraph
        // beginList started from, currentParagraph is cleared so that attachParagraph stops
        // skipping it.
        if (this.editorState.getElementType() == 1) {
            this.builder.getCurrentParagraph().getParagraphAttributes().setContextualSpacing(paragraph.getId());
            if (this.currentParagraph == this.builder.getCurrentParagraph()) {
                this.currentParagraph = null;
            }
        }
        return true;
    }

    /**
     * Closes the top level for a matching element, then walks back from the builder's paragraph
     * over preceding node-type-8 siblings that still carry that level's id. A blank one has
     * attribute 1585 cleared when options.isEmpty() holds, its previous sibling is missing or not
     * of node type 5, and trackListParagraph never registered it; every other paragraph counts as
     * content. The pop has no guard, so a level must have been pushed earlier.
     */
    final void removeEmptyListItems(BookmarkOptions options) {
        boolean hasContent = false;
        if (!this.matchesStyle(this.editorState.getCurrentElement().getTagName(), this.editorState.getStyleProperties())) {
            return;
        }
        this.hasOpenList();
        TableCellFormat node = this.popList();
        Paragraph paragraph = this.builder.getCurrentParagraph();
        while (paragraph.getParagraphAttributes().getContextualSpacing() == node.getId()) {
            if (paragraph.isBlank() && options.isEmpty() && (paragraph.getPreviousSibling() == null || paragraph.getPreviousSibling().getNodeType() != 5) && !this.listParagraphs.contains(paragraph)) {
                paragraph.getParagraphAttributes().remove(1585);
            } else {
                hasContent = true;
            }
            if (paragraph.getPreviousSibling() == null || paragraph.getPreviousSibling().getNodeType() != 8) break;
            paragraph = (Paragraph)paragraph.getPreviousSibling();
        }
        // Only when some paragraph kept content is the popped level removed from the document's
        // definitions; a level with a non-zero parent then also triggers dropOrphanLists.
        if (hasContent) {
            this.removeList(node);
            if (node.getValue() != 0) {
                this.dropOrphanLists(node);
            }
        }
    }

    /**
     * Tags the builder's newest paragraph with the innermost open level. A call that still finds
     * currentList set first removes that level from the document's definitions; it stays on the
     * stack, where resolveListDef can still find it. Paragraphs in cells and the paragraph
     * beginList started from are left alone, and with no open level attribute 1585 is cleared.
     */
    final void attachParagraph(boolean multiPage) {
        if (this.currentList != null && !this.listsOnly) {
            this.removeList(this.currentList);
            this.currentList = null;
        }
        Paragraph paragraph = this.builder.getCurrentParagraph();
        if (paragraph.isInCell()) {
            return;
        }
        if (paragraph == this.currentParagraph) {
            return;
        }
        // With tracking off, the starting paragraph's id is copied to each later paragraph
        // instead, but only when that id is non-zero.
        if (this.skipTracking && this.currentParagraph != null && this.currentParagraph.getParagraphAttributes().getContextualSpacing() != 0) {
            paragraph.getParagraphAttributes().setContextualSpacing(this.currentParagraph.getParagraphAttributes().getContextualSpacing());
        }
        if (this.skipTracking) {
            return;
        }
        if (this.hasOpenList()) {
            TableCellFormat entry5 = this.listStack.peek();
            // With multiPage, applyListToParagraph also strips the stored borders and several
            // other attributes.
            ListTracker2.applyListToParagraph(paragraph, entry5, multiPage);
            this.applyShading(paragraph);
            return;
        }
        paragraph.getParagraphAttributes().remove(1585);
    }

    final void trackListParagraph(Paragraph paragraph) {
        if (this.skipTracking) {
            return;
        }
        this.listParagraphs.add(paragraph);
    }

    /**
     * Tags every row of a table that has rows with the innermost level's id, and also tags a
     * paragraph directly after the table, without stripping attributes.
     */
    final void attachTableRows(Table table) {
        if (this.skipTracking) {
            return;
        }
        if (this.hasOpenList() && table.getFirstRow() != null) {
            TableCellFormat list = this.listStack.peek();
            Iterator rows = table.getRows().iterator();
            while (rows.hasNext()) {
                Row row = (Row)rows.next();
                row.getRowAttributes().setContextualSpacing(list.getId());
            }
            Paragraph next;
            if ((next = ConvertUtil.castOrNull(table.getNextSibling(), Paragraph.class)) != null) {
                ListTracker2.applyListToParagraph(next, list, false);
            }
        }
    }

    /**
     * Puts an empty paragraph with default run attributes between this table and a table directly
     * before it, when shouldReplaceTable agrees. The paragraph takes the later table's first-row
     * id if that id is non-zero.
     */
    final void insertSpacerParagraph(Table table) {
        if (table == null) {
            return;
        }
        Table export = ConvertUtil.castOrNull(table.getPreviousBlock(), Table.class);
        if (export == null) {
            return;
        }
        if (!this.shouldReplaceTable(export, table)) {
            return;
        }
        Paragraph td2 = new Paragraph(this.builder.getDocument());
        td2.getRunAttributes().apply(AttributeResolver.DEFAULT_RUN);
        export.getParentNode().insertAfter(td2, export);
        int cPadding = 0;
        if (table.getFirstRow() != null) {
            cPadding = table.getFirstRow().getRowAttributes().getContextualSpacing();
        }
        if (cPadding != 0) {
            td2.getParagraphAttributes().setContextualSpacing(cPadding);
        }
    }

    private boolean matchesStyle(String style, StyleProperties4 styleDefs) {
        if (this.skipTracking) {
            return false;
        }
        return FileDataSource.isBlockKeyword(style, styleDefs, this.listsOnly);
    }

    private boolean hasOpenList() {
        if (this.listStack.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * True only for a blank paragraph whose parent story has node type 3 and exactly one child.
     */
    private boolean isSingleBodyParagraph() {
        if (!this.builder.getCurrentParagraph().isBlank() || this.builder.getCurrentParagraph().getParentStory() == null || this.builder.getCurrentParagraph().getParentStory().getNodeType() != 3 || this.builder.getCurrentParagraph().getParentStory().getCount() != 1) {
            return false;
        }
        return true;
    }

    private TableCellFormat newListDef() {
        return new TableCellFormat(this.nextListId());
    }

    /**
     * Writes the level id into attribute 1585. With multiPage it also removes the four keys
     * storeBorder writes (1350, 1360, 1370, 1380), plus 1150 and 1160, and for paragraphs that are
     * not list items, 1200 and 1220 as well.
     */
    private static void applyListToParagraph(Paragraph paragraph, TableCellFormat listDef, boolean multiPage) {
        paragraph.getParagraphAttributes().set(1585, listDef.getId());
        if (multiPage) {
            paragraph.getParagraphAttributes().remove(1360);
            paragraph.getParagraphAttributes().remove(1380);
            paragraph.getParagraphAttributes().remove(1350);
            paragraph.getParagraphAttributes().remove(1370);
            paragraph.getParagraphAttributes().remove(1160);
            paragraph.getParagraphAttributes().remove(1150);
            if (!paragraph.isListItem()) {
                paragraph.getParagraphAttributes().remove(1200);
                paragraph.getParagraphAttributes().remove(1220);
            }
        }
    }

    // Picks a random non-zero id that no list uses yet and reserves it.
    private int nextListId() {
        // Zero is skipped because an id of 0 means no level throughout this class, as in
        // resolveListDef and the != 0 checks.
        int id;
        while ((id = Math.abs(ProfileName.newId().hashCode())) == 0 || this.usedListIds.containsKey(id)) {
        }
        this.usedListIds.put(id, null);
        return id;
    }

    /**
     * Walks the open levels in the stack's iteration order, passes each one the document cannot
     * resolve by id to removeList, and stops after the first level whose parent is 0.
     */
    private void dropOrphanLists(TableCellFormat listDef) {
        if (listDef.getValue() == 0) {
            return;
        }
        for (TableCellFormat current : this.listStack) {
            if (this.findListDef(current.getId()) == null) {
                this.removeList(current);
            }
            if (current.getValue() != 0) continue;
            break;
        }
    }

    /**
     * Follows parent ids from the starting paragraph's level through the document's definitions
     * and reports whether any of them has padding 2; an id of 0 or an unknown id ends the walk.
     */
    private boolean hasListLevelAbove() {
        if (this.currentParagraph != null && this.currentParagraph.getParagraphAttributes().getContextualSpacing() != 0) {
            TableCellFormat list = this.findListDef(this.currentParagraph.getParagraphAttributes().getContextualSpacing());
            while (list != null) {
                if (list.getPadding() == 2) {
                    return true;
                }
                list = this.findListDef(list.getValue());
            }
            return false;
        }
        return false;
    }

    /**
     * Searches only the document's definitions; resolveListDef also searches the open levels.
     */
    private TableCellFormat findListDef(int id) {
        return this.builder.getDocument().getListDefs().getById(id);
    }

    private void removeList(TableCellFormat list) {
        this.builder.getDocument().getListDefs().remove(list);
    }

    /**
     * Lists the ids from the table's first-row level up through its parents, innermost first. The
     * list is empty when there is no first row or when its id is 0 or unknown. For example, row id
     * 7, whose level has parent 5, whose level has parent 0, gives [7, 5].
     */
    private IntList collectTableChain(Table table) {
        IntList ids = new IntList();
        int id = 0;
        if (table.getFirstRow() != null) {
            id = table.getFirstRow().getRowAttributes().getContextualSpacing();
        }
        TableCellFormat entry;
        while ((entry = this.resolveListDef(id)) != null) {
            ids.add(id);
            id = entry.getValue();
        }
        return ids;
    }

    /**
     * Compares the level chains of two adjacent tables: true when both are empty, when the later
     * chain is longer, or when both have the same length and the same first id. For example, [5]
     * then [7, 5] gives true, [7, 5] then [9] gives false, and [5] then [6] gives false.
     */
    private boolean shouldReplaceTable(Table previous, Table current) {
        IntList prevIds = this.collectTableChain(previous);
        IntList currIds = this.collectTableChain(current);
        if (prevIds.getCount() == 0 && currIds.getCount() == 0) {
            return true;
        }
        boolean firstMatch = prevIds.getCount() > 0 && currIds.getCount() > 0 && prevIds.getFirst() == currIds.getFirst();
        if (currIds.getCount() > prevIds.getCount() || currIds.getCount() == prevIds.getCount() && firstMatch) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for id 0. An id the document does not know is then looked up among the open
     * levels, which still finds a level that attachParagraph removed from the document.
     */
    private TableCellFormat resolveListDef(int id) {
        if (id == 0) {
            return null;
        }
        TableCellFormat list = this.findListDef(id);
        if (list == null) {
            for (TableCellFormat candidate : this.listStack) {
                if (candidate.getId() != id) continue;
                list = candidate;
                break;
            }
        }
        return list;
    }

    /**
     * Relies on the caller having checked hasOpenList; frameStack is always the same size as
     * listStack.
     */
    private void applyShading(Paragraph paragraph) {
        this.frameStack.size();
        this.frameStack.peek().applyShading(paragraph.getParagraphFormat().getShading());
    }

    private static void applyAllBorderColors(StyleProperties4 styleProperties4, ParagraphFormat3 paragraphFormat2) {
        int[] order;
        int length = (order = borderOrder).length;
        for (int i = 0; i < length; i++) {
            int side = order[i];
            ListTracker2.applyBorderColor(styleProperties4, paragraphFormat2, side);
        }
    }

    /**
     * When the side's default border has no line style or an empty color, only an explicit
     * border-<side>-color whose first item has value type 2 is applied, as a new Border carrying
     * just that color. Otherwise applyBorderPadding copies the line style, color, width and
     * padding. Sides outside 0 to 3 change nothing.
     */
    private static void applyBorderColor(StyleProperties4 styleProperties4, ParagraphFormat3 paragraphFormat2, int side) {
        String entry8;
        BorderSide2 borderInfo = BorderSide2.loadSideDefault(styleProperties4, side);
        boolean type2 = borderInfo.getLineStyle() == 0 || ColorValue2.areEqual(borderInfo.getColor(), ColorValue2.EMPTY);
        if (type2) {
            switch (side) {
                case 0: {
                    entry8 = "border-bottom-color";
                    break;
                }
                case 1: {
                    entry8 = "border-left-color";
                    break;
                }
                case 2: {
                    entry8 = "border-right-color";
                    break;
                }
                case 3: {
                    entry8 = "border-top-color";
                    break;
                }
                default: {
                    return;
                }
            }
            StyleDeclaration candidate = styleProperties4.getEntry(entry8);
            if (candidate == null) {
                return;
            }
            ItemSet items = candidate.getValue();
            if (items.first().getValueType() != 2) {
                return;
            }
            ColorValue2 color = ((ColorValue3)items.first()).getColor();
            Border border = new Border();
            border.setColorValue(color);
            ListTracker2.storeBorder(paragraphFormat2, border, side);
            return;
        }
        ListTracker2.applyBorderPadding(styleProperties4, paragraphFormat2, borderInfo, side);
    }

    /**
     * Maps side 1 to key 1360, side 2 to 1380, side 0 to 1370 and side 3 to 1350; any other side
     * stores nothing.
     */
    private static void storeBorder(ParagraphFormat3 paragraphFormat2, Border border, int side) {
        switch (side) {
            case 1: {
                paragraphFormat2.set(1360, border);
                return;
            }
            case 2: {
                paragraphFormat2.set(1380, border);
                return;
            }
            case 0: {
                paragraphFormat2.set(1370, border);
                return;
            }
            case 3: {
                paragraphFormat2.set(1350, border);
                return;
            }
        }
    }

    /**
     * Writes the resolved line style, color and snapped width into the side's border. With a
     * non-zero line style it also sets the distance from text to padding-<side> in points,
     * rounded, when that value's first item has value type 4.
     */
    private static void applyBorderPadding(StyleProperties4 styleProperties4, ParagraphFormat3 paragraphFormat2, BorderSide2 borderInfo, int side) {
        Border border;
        String string2;
        switch (side) {
            case 0: {
                border = paragraphFormat2.getBottomBorder();
                string2 = "padding-bottom";
                break;
            }
            case 1: {
                border = paragraphFormat2.getLeftBorder();
                string2 = "padding-left";
                break;
            }
            case 2: {
                border = paragraphFormat2.getRightBorder();
                string2 = "padding-right";
                break;
            }
            case 3: {
                border = paragraphFormat2.getTopBorder();
                string2 = "padding-top";
                break;
            }
            default: {
                return;
            }
        }
        // A border equal to Border.defaultBorder is swapped for a new instance, stored on the same
        // side, before any field is written.
        if (Border.defaultBorder.equals(border)) {
            border = new Border();
            ListTracker2.storeBorder(paragraphFormat2, border, side);
        }
        border.setLineStyleRaw(borderInfo.getLineStyle());
        border.setColorValue(borderInfo.getColor());
        border.setLineWidthUnchecked(ListTracker2.toEighthPoints(borderInfo.getLineWidth()));
        if (border.getLineStyle() != 0) {
            double d;
            StyleDeclaration candidate = styleProperties4.getEntry(string2);
            if (candidate == null) {
                return;
            }
            ItemSet items = candidate.getValue();
            if (items.first().getValueType() == 4) {
                d = ((LengthValue)items.first()).toPoints(4);
                border.setDistanceFromText((int)Math.round(d));
            }
        }
    }

    private static void applyMargins(StyleProperties4 styleProperties4, ParagraphFormat3 paragraphFormat2) {
        ListTracker2.applyMargin(styleProperties4, "margin-left", 1592, paragraphFormat2);
        ListTracker2.applyMargin(styleProperties4, "margin-right", 1593, paragraphFormat2);
        ListTracker2.applyMargin(styleProperties4, "margin-top", 1594, paragraphFormat2);
        ListTracker2.applyMargin(styleProperties4, "margin-bottom", 1595, paragraphFormat2);
    }

    /**
     * The margin resolves to 0 for "auto", to convertLength of a plain number, or else to the
     * style's length capped at 500; NaN leaves the format unchanged. Left and right margins are
     * stored capped at 21600, while top and bottom are stored only when they resolve to 0. For
     * example, margin-top "auto" stores 0, and a non-zero margin-top stores nothing.
     */
    private static void applyMargin(StyleProperties4 styleProperties4, String styleName, int propertyId, ParagraphFormat3 paragraphFormat2) {
        double length;
        if ("auto".equals(styleProperties4.getString(styleName))) {
            length = 0.0;
        } else {
            double value;
            length = MathUtil.isNaN(value = styleProperties4.getDouble(styleName)) ? Math.min(500.0, styleProperties4.getLengthValue(styleName)) : ConvertUtil.convertLength(value);
        }
        if (MathUtil.isNaN(length)) {
            return;
        }
        boolean bl = !"margin-top".equals(styleName) && !"margin-bottom".equals(styleName);
        if (!MathUtil.areEqual(length, 0.0) && !bl) {
            return;
        }
        paragraphFormat2.set(propertyId, Math.min(!"margin-left".equals(styleName) && !"margin-right".equals(styleName) ? 18928 : 21600, MathUtil.toInt(length)));
    }

    private static int mapListAlignment(String align) {
        switch (blockTags.indexOf(align)) {
            case 0: {
                return 2;
            }
            case 1: {
                return 1;
            }
        }
        return 0;
    }

    // Snaps a line width to the nearest supported border size, in points.
    private static double toEighthPoints(double lineWidth) {
        // For a width of 10, the midpoints checked are 3, 5, 7, 10 and 15; 10 is first below 15,
        // so the result is 12 / 8 = 1.5. A width of 2 or less gives 0.25, and 42 or more gives 6.
        int rounded = ConvertUtil.round(lineWidth);
        if (rounded <= borderSizes[0]) {
            return (double)borderSizes[0] / 8.0;
        }
        int i = 0;
        while (i < borderSizes.length - 1) {
            if (rounded < (borderSizes[i] + borderSizes[i + 1]) / 2) {
                return (double)borderSizes[i] / 8.0;
            }
            ++i;
        }
        return (double)borderSizes[borderSizes.length - 1] / 8.0;
    }

    private void pushList(TableCellFormat listDef, BackgroundShadingHolder shadingHolder) {
        this.listStack.push(listDef);
        this.frameStack.push(shadingHolder);
    }

    private TableCellFormat popList() {
        TableCellFormat list = this.listStack.pop();
        this.frameStack.pop();
        return list;
    }
}
