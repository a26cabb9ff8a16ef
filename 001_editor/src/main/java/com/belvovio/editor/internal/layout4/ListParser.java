/*
 * Imports list elements from the reader into a composite node, with state kept on ImportContext.
 * parseList reads the list's attributes, picks the numbering state and calls parseListItems. That
 * method raises the list level, visits headers and items, and restores the level afterwards.
 * parseListChildren converts paragraphs and headings through ElementConverter and recurses into
 * nested lists via parseList. The level, the continue-numbering flag, the list-item flag and the
 * style name are shared through the context. A list's attributes must be read before its children
 * are walked.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ListParser
{
    /**
     * One table covers element and attribute names alike; each switch below matches on positions,
     * so the order of entries is fixed.
     */
    private static final KeywordTable LIST_TAGS;
    
    static void parseList(final ImportContext importContext, final CompositeNode compositeNode, final ListNumberingState listNumberingState) throws Exception {
        // The result is -1 when no continue attribute was seen, 0 for false and 1 for true.
        final int continueFlag = readContinueFlag(importContext);
        // Level -1 means an outermost list: only there do the attributes decide, and with no
        // attribute the current setting is kept. Nested lists always continue.
        if (importContext.getListLevel() == -1) {
            if (continueFlag == 1) {
                importContext.setContinueNumbering(true);
            }
            if (continueFlag == 0) {
                importContext.setContinueNumbering(false);
            }
        }
        else {
            importContext.setContinueNumbering(true);
        }
        ListNumberingState listNumberingState2;
        // The caller's state is reused unless it is null or the list names a different style; the
        // lookup can give null when the style is missing or of another type.
        if (listNumberingState == null || (importContext.getStyleName() != null && !StringFormatter.areEqual(importContext.getStyleName(), listNumberingState.getName()))) {
            listNumberingState2 = MapUtil.castOrNull(importContext.getStyles().findStyle(importContext.getStyleName(), null, importContext.getStyleFamily()), ListNumberingState.class);
        }
        else {
            listNumberingState2 = listNumberingState;
        }
        parseListItems(importContext, compositeNode, listNumberingState2);
        // Numbering continuation is cleared once an outermost list ends, so the next top-level
        // list starts fresh unless its own attributes say otherwise.
        if (importContext.getListLevel() == -1) {
            importContext.setContinueNumbering(false);
        }
    }
    
    private static void parseListItems(final ImportContext importContext, final CompositeNode compositeNode, final ListNumberingState listNumberingState) throws Exception {
        final ElementCursor2 reader = importContext.getReader();
        // Raised before the children and lowered after, so an outermost list's items sit at level
        // 0 and each nested list is one deeper.
        importContext.setListLevel(importContext.getListLevel() + 1);
        while (reader.moveToNextChild("list")) {
            switch (ListParser.LIST_TAGS.indexOf(reader.getLocalName())) {
                case 0: {
                    importContext.setListItemFlag(true);
                    readListHeader(importContext);
                    parseListChildren(importContext, compositeNode, "list-header", listNumberingState);
                    importContext.setListItemFlag(false);
                    break;
                }
                case 1: {
                    final boolean listItem = importContext.isListItem();
                    importContext.setListItemFlag(true);
                    parseListItem(importContext, compositeNode, listNumberingState);
                    // The flag stays set only when the node has type 20 and the flag was already
                    // set before this item; otherwise it is cleared.
                    importContext.setListItemFlag(compositeNode.getNodeType() == 20 && listItem);
                    break;
                }
                default: {
                    reader.skipElement();
                    break;
                }
            }
            // Every child after the first continues numbering, whatever the list's attributes
            // said.
            importContext.setContinueNumbering(true);
        }
        importContext.setListLevel(importContext.getListLevel() - 1);
    }
    
    private static int readContinueFlag(final ImportContext importContext) {
        // Cleared first so a style name read for an earlier list does not carry into this one.
        importContext.setStyleName(null);
        final ElementCursor2 reader = importContext.getReader();
        int n = -1;
        while (reader.moveToNextAttribute()) {
            // Style attributes are taken by readStyleName and skip the switch.
            if (importContext.readStyleName(reader)) {
                continue;
            }
            switch (ListParser.LIST_TAGS.indexOf(reader.getLocalName())) {
                case 2: {
                    // Any value other than "true" counts as false; later attributes overwrite
                    // earlier ones, e.g. continue-numbering="false" followed by continue-list ends
                    // as 1.
                    n = ("true".equals(reader.getValue()) ? 1 : 0);
                    continue;
                }
                case 3: {
                    n = 1;
                    continue;
                }
                case 4: {
                    importContext.reportUnsupported(256, false, "text:list");
                    continue;
                }
                default: {
                    importContext.warnUnexpectedName("list", reader.getLocalName());
                    continue;
                }
            }
        }
        return n;
    }
    
    private static void readListHeader(final ImportContext importContext) {
        final ElementCursor2 reader = importContext.getReader();
        while (reader.moveToNextAttribute()) {
            // Only an id attribute is reported; other header attributes are passed over silently.
            if ("id".equals(reader.getLocalName())) {
                importContext.reportUnsupported(256, false, "text:list-header");
            }
        }
    }
    
    private static void parseListItem(final ImportContext importContext, final CompositeNode compositeNode, final ListNumberingState listNumberingState) throws Exception {
        applyListLevels(importContext, listNumberingState);
        parseListChildren(importContext, compositeNode, "list-item", listNumberingState);
    }
    
    private static void applyListLevels(final ImportContext importContext, final ListNumberingState listNumberingState) {
        final ElementCursor2 reader = importContext.getReader();
        while (reader.moveToNextAttribute()) {
            switch (ListParser.LIST_TAGS.indexOf(reader.getLocalName())) {
                case 4:
                case 6: {
                    importContext.reportUnsupported(256, false, "text:list-item");
                    continue;
                }
                case 5: {
                    if (listNumberingState != null) {
                        // The state's list is replaced by the one addCopy returns before a level
                        // is edited, so the change applies to that list.
                        listNumberingState.setList(importContext.getDocument().getLists().addCopy(listNumberingState.getList()));
                        final int startValue = reader.getIntValue();
                        // The level edited is the current list level set by parseListItems.
                        final ListLevel listLevel = listNumberingState.getList().getListLevels().get(importContext.getListLevel());
                        if (ListLevel.isValidStartAt(startValue)) {
                            listLevel.setStartAt(startValue);
                            continue;
                        }
                        // Out-of-range start values are kept as a restarting level override
                        if (!listNumberingState.getList().hasLevelOverride(listLevel.getLevelIndex())) {
                            final ListNumberingState3 listNumberingState3 = new ListNumberingState3(importContext.getDocument(), listLevel.getLevelIndex());
                            listNumberingState3.startValue = startValue;
                            listNumberingState3.restartsNumbering = true;
                            listNumberingState.getList().getLevelOverrides().add(listNumberingState3);
                        }
                    }
                    continue;
                }
                default: {
                    importContext.warnUnexpectedName("list-item", reader.getLocalName());
                    continue;
                }
            }
        }
    }
    
    private static void parseListChildren(final ImportContext importContext, final CompositeNode compositeNode, final String s, final ListNumberingState listNumberingState) throws Exception {
        final ElementCursor2 reader = importContext.getReader();
        // Only the first paragraph or heading of a header or item gets true; every later one gets
        // false.
        boolean b = true;
        while (reader.moveToNextChild(s)) {
            switch (ListParser.LIST_TAGS.indexOf(reader.getLocalName())) {
                case 7:
                case 8: {
                    ElementConverter.convert(importContext, reader.getLocalName(), s, compositeNode, listNumberingState, b);
                    b = false;
                    continue;
                }
                case 9: {
                    // Nested lists go through parseList, so they read their own attributes and may
                    // switch numbering style.
                    parseList(importContext, compositeNode, listNumberingState);
                    continue;
                }
                case 10:
                case 11: {
                    // Soft page breaks and number elements are reported as unsupported, not
                    // converted; other unknown children are skipped.
                    importContext.reportUnsupported(1, true, s);
                    continue;
                }
                default: {
                    reader.skipElement();
                    continue;
                }
            }
        }
    }
    
    static {
        LIST_TAGS = new KeywordTable(new String[] { "list-header", "list-item", "continue-numbering", "continue-list", "id", "start-value", "style-override", "p", "h", "list", "soft-page-break", "number" });
    }
}
