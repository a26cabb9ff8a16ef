/*
 * Holds the formatting state of one RTF group, chained to the state of the enclosing group. Run,
 * paragraph and section properties are copy-on-write: the first request in a group clones the
 * nearest ancestor's value, so changes stay inside the group and vanish when it closes. The
 * destination type and handler are passed down unless the group's keyword is a tracked type, which
 * opens a child handler. buildParagraphProps and buildListProps merge this local state with
 * document defaults and styles into effective formatting.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class RtfParseState implements DocumentSource2 {
    private RtfImportContext source;
    private RtfParseState parent;
    private TypedName type;
    private ElementHandler list;
    private RunProperties paragraphProps;
    private ParagraphFormat3 listProps;
    private SectionProperties tableProps;
    private RtfGroupFlags tabs = new RtfGroupFlags();
    private int level = -1;
    private int listId = -1;
    private boolean overridden;

    /**
     * Root state: the type comes from the rtf keyword and a SectionHandler receives content; no
     * parent means the open methods start from fresh defaults.
     */
    RtfParseState(RtfImportContext source) {
        this.source = source;
        type = RtfKeywordTable.lookup("\\rtf");
        list = new SectionHandler(source);
    }

    RtfParseState(RtfImportContext source, RtfParseState parent, TypedName type) throws Exception {
        this.source = source;
        this.parent = parent;
        // Level and list id are copied by value when the group opens; the property objects are
        // not, and are cloned from ancestors only on first request.
        level = parent.level;
        listId = parent.listId;
        // Types 110 and 111, or no type at all, keep the parent's type and handler, so
        // isListChanged reports false for such groups.
        if (isTrackedType(type)) {
            this.type = type;
            list = this.parent.list.getChildHandler(this.type);
        } else {
            this.type = this.parent.type;
            list = this.parent.list;
        }

    }

    private static boolean isTrackedType(TypedName name) {
        if (name == null) {
            return false;
        } else {
            switch (name.getType()) {
                case 110:
                case 111:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Builds effective run properties: a clone of the context's run properties overlaid with this
     * group's own values, plus the default bidi locale when the bidi flag is set and attribute 340
     * is absent. Style values come from the paragraph style, directly set or default, then from
     * the character style named by the run properties (fallback id 10). They are merged in,
     * leaving out attribute 50. Calling openPrimary and openSecondary here creates this group's
     * local copies as a side effect.
     */
    final RunProperties buildParagraphProps() {
        RunProperties paraProps = source.runProperties;
        RunProperties localProps = (RunProperties) paraProps.deepClone();
        openPrimary().copyTo(localProps);
        if (tabs.getBidi() && !localProps.hasAttr(340)) {
            localProps.setLocaleIdBi(source.getDefaults().getLocaleIdBi());
        }

        RunProperties styleProps = new RunProperties();
        int styleId;
        if (openSecondary().hasDirectAttr(1000)) {
            styleId = openSecondary().getStyleId();
        } else {
            styleId = getDefaultStyleId();
        }

        Style fallbackStyle = source.getDocument().getStyles().getStyleById(styleId, 0);
        fallbackStyle.getRunProperties().copyTo(styleProps);
        Style style = source.getDocument().getStyles().getStyleById(openPrimary().getStyleId(), 10);
        // Only a style of type 2 other than id 10 adds its run properties; any other type also
        // drops attribute 50 from the local result.
        if (style.getType() == 2) {
            if (style.getStyleId() != 10) {
                style.getRunProperties().copyTo(styleProps);
            }
        } else {
            localProps.remove(50);
        }

        localProps.mergeExcept(styleProps, new int[]{50});
        return localProps;
    }

    /**
     * Builds effective paragraph properties. Bidi attributes are normalized in place on this
     * group's own properties before the clone is taken. The paragraph style is the directly set
     * one or the default, falling back to style 0 when its type is not 1.
     */
    final ParagraphFormat3 buildListProps(boolean applyTable) {
        BidiAttributeNormalizer.normalizeParagraph(openSecondary());
        ParagraphFormat3 paraProps = openSecondary();
        ParagraphFormat3 localProps = (ParagraphFormat3) paraProps.deepClone();
        int currentStyleId = getDefaultStyleId();
        int currentStyleId2 = openSecondary().hasDirectAttr(1000) ? openSecondary().getStyleId() : currentStyleId;
        Style currentStyle = source.getDocument().getStyles().getStyleById(currentStyleId2, 0);
        if (currentStyle.getType() != 1) {
            currentStyle = source.getDocument().getStyles().getStyleById(0, 0);
        }

        // When no style is set directly and the default style id is not 0, the result records the
        // default style id explicitly.
        if (!openSecondary().hasDirectAttr(1000) && currentStyleId2 != 0) {
            localProps.setStyleId(currentStyleId2);
        }

        ParagraphFormat3 result = new ParagraphFormat3();
        // Inside a table whose style is a TableStyle, the base starts as a clone of the paragraph
        // style's properties, with the table style merged in when the paragraph style has a base
        // style and copied over it otherwise.
        if (applyTable) {
            int styleId = source.getTableContext().getCurrentTable().getStyleId();
            TableStyle tblStyle = MapUtil.tryCast(source.getDocument().getStyles().getStyleById(styleId, false), TableStyle.class);
            if (tblStyle != null) {
                result = (ParagraphFormat3) currentStyle.getParagraphProperties().deepClone();
                if (currentStyle.getBaseStyle() != null) {
                    result.mergeFrom(tblStyle.getParagraphProperties());
                } else {
                    tblStyle.getParagraphProperties().copyTo(result);
                }
            }
        }

        // The paragraph style is copied into the result in every case, after any table style, then
        // list level and list formatting are applied before the merge that leaves out attribute
        // 1000.
        currentStyle.getParagraphProperties().copyTo(result);
        RtfControlWords.resetListLevel(result, localProps);
        source.getDocument().getLists().applyListFormat(localProps, result);
        localProps.mergeExcept(result, new int[]{1000});
        return localProps;
    }

    private int getDefaultStyleId() {
        return source.getStyleIndex(0, 0);
    }

    /**
     * Walks up the parent chain to the nearest group holding its own value; returns null when no
     * group up to the root has one. findListProps and findTableProps walk the same way.
     */
    private RunProperties findParagraphProps() {
        if (paragraphProps != null) {
            return paragraphProps;
        } else {
            return parent != null ? parent.findParagraphProps() : null;
        }
    }

    private ParagraphFormat3 findListProps() {
        if (listProps != null) {
            return listProps;
        } else {
            return parent != null ? parent.findListProps() : null;
        }
    }

    private SectionProperties findTableProps() {
        if (tableProps != null) {
            return tableProps;
        } else {
            return parent != null ? parent.findTableProps() : null;
        }
    }

    final TypedName getType5() {
        return type;
    }

    final ElementHandler getList() {
        return list;
    }

    @Override
    public final RunProperties openPrimary() {
        // The first call clones the nearest ancestor's run properties minus attribute 265; with no
        // ancestor value it starts fresh with attributes 190 and 350 set to 24.
        if (paragraphProps == null) {
            AttributeSet2 inherited = this.findParagraphProps();
            if (inherited != null) {
                RunProperties inheritedProps = (RunProperties) inherited;
                paragraphProps = (RunProperties) inheritedProps.deepClone();
                paragraphProps.remove(265);
            } else {
                paragraphProps = new RunProperties();
                paragraphProps.setAttribute(190, 24);
                paragraphProps.setAttribute(350, 24);
            }
        }

        return paragraphProps;
    }

    @Override
    public final ParagraphFormat3 openSecondary() {
        // With no ancestor value the fresh paragraph properties get their cell flags reset;
        // otherwise the ancestor's are cloned, so edits here stay in this group.
        if (listProps == null) {
            AttributeSet2 inherited = this.findListProps();
            if (inherited != null) {
                ParagraphFormat3 inheritedProps = (ParagraphFormat3) inherited;
                listProps = (ParagraphFormat3) inheritedProps.deepClone();
            } else {
                listProps = new ParagraphFormat3();
                RtfControlWords.resetCellFlags(listProps);
            }
        }

        return listProps;
    }

    final SectionProperties getTableProps() {
        // Same copy-on-write rule for section properties, starting empty when no ancestor has any.
        if (tableProps == null) {
            AttributeSet2 inherited = this.findTableProps();
            if (inherited != null) {
                SectionProperties inheritedProps = (SectionProperties) inherited;
                tableProps = (SectionProperties) inheritedProps.deepClone();
            } else {
                tableProps = new SectionProperties();
            }
        }

        return tableProps;
    }

    final boolean isListChanged() {
        // True at the root, or when this group opened a new destination type or handler.
        return parent == null || type != parent.type || list != parent.list;
    }

    final RtfGroupFlags getTabs() {
        return tabs;
    }

    final int getLevel() {
        return level;
    }

    final void setLevel(int level) {
        this.level = level;
    }

    final int getListId() {
        return listId;
    }

    final void setListId(int listId) {
        this.listId = listId;
    }

    final RtfParseState getParent() {
        return parent;
    }

    final boolean isOverridden() {
        return overridden;
    }

    final void markOverridden(boolean value) {
        overridden = true;
    }
}
