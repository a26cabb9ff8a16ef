/*
 * Reads the /styles.xml part of the package by walking the children of document-styles with a
 * cursor and passing each known element to its reader. It then ties paragraph styles to levels of
 * the list numbering by outline level. Finally it finishes the context's store.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;

final class StylesPartWriter {
    private static final KeywordTable styleElementNames;

    static void writeStyles(final ImportContext context) throws Exception {
        context.setIgnoreWhitespace(false);
        final PackagePart part;
        // A package without /styles.xml returns here, so neither outline linking nor store
        // finishing runs.
        if ((part = context.getZipPackage().getEntry("/styles.xml")) == null) {
            return;
        }
        final ElementCursor2 elementCursor2 = new ElementCursor2(part.getRelationships());
        context.setCursor(elementCursor2);
        ImportContext.warnVersionAttributes(context, "document-styles");
        while (elementCursor2.isElement("document-styles")) {
            // The case number is the name's position in styleElementNames. Any other result takes
            // the default branch, and the element is skipped.
            switch (StylesPartWriter.styleElementNames.indexOf(elementCursor2.getLocalName())) {
                case 0:
                    FontFaceReader.parseFontFaceDecls(context, null);
                    continue;
                case 1:
                    AutomaticStylesReader.read(context);
                    continue;
                case 2:
                    StyleResolver2.applyFill(context, (StyleTarget) null);
                    continue;
                case 3:
                    MasterStylesReader.read(context);
                    continue;
                default:
                    elementCursor2.skip();
                    continue;
            }
        }
        final ListNumberingState numbering;
        // Linking runs only when the style set's list can be taken as a ListNumberingState.
        if ((numbering = MapUtil.castTo(context.getStyleSet().getList(), ListNumberingState.class)) != null) {
            applyOutlineLevels(context.getStyleSet().getLevels(), numbering);
        }
        context.getStore().finish();
    }

    private static void applyOutlineLevels(final ArrayList<Style> list, final ListNumberingState numbering) {
        for (final Style style : list) {
            final int outlineLevel;
            // Outline levels past the list's last level are skipped: with 9 levels, outline level
            // 9 has no entry.
            if ((outlineLevel = style.getParagraphProperties().getOutlineLevel()) >= numbering.getList().getListLevels().getCount()) {
                continue;
            }
            final ListLevel listLevel;
            // A level whose number style is 255 is left unlinked.
            if ((listLevel = numbering.getList().getListLevels().get(outlineLevel)).getNumberStyle() == 255) {
                continue;
            }
            style.getParagraphProperties().setListId(numbering.getList().getListId());
            style.getParagraphProperties().setListLevel(listLevel.getLevelIndex());
        }
    }

    static {
        styleElementNames = new KeywordTable("font-face-decls", "styles", "automatic-styles", "master-styles");
    }
}
