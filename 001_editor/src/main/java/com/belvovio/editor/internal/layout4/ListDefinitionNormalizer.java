/*
 * Prepares a document's list definitions for saving. normalize remaps the list ids used in styles
 * when needsStyleProcessing reports a changed id, and removes definitions that repeat a list id.
 * It also fixes level number styles and formats for the target format, sorts definitions by list
 * id, resizes picture bullets and clears repeated durable ids. normalizeParagraph applies the same
 * id remapping to one paragraph at a time. needsStyleSync is fixed at construction, so both paths
 * agree on whether remapping happens.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.Collections;
import java.util.Iterator;

final class ListDefinitionNormalizer {
    private SaveContext saveContext;
    private IWarningCallback warningCallback;
    private ListCollection lists;
    private boolean needsStyleSync;

    ListDefinitionNormalizer(ListCollection list, SaveContext _saveContext, IWarningCallback _warningCallback) {
        lists = list;
        // Must come after lists is assigned, because needsStyleProcessing reads it.
        needsStyleSync = needsStyleProcessing();
        saveContext = _saveContext;
        warningCallback = _warningCallback;
    }

    final void normalize() throws Exception {
        if (this.needsStyleSync) {
            for (Iterator iterator = lists.getDocument().getStyles().iterator(); iterator.hasNext();) {
                Style style = (Style) iterator.next();
                normalizeListId(style.getParagraphProperties());
            }
            // Runs only after every style's list id has been remapped.
            lists.renumberLists();
        }

        IntKeyMap<ListTemplate> definitionsMap = new IntKeyMap<ListTemplate>();
        int status;
        for (status = 0; status < lists.getDefinitions().size(); status++) {
            ListTemplate def;
            def = (ListTemplate) lists.getDefinitions().get(status);
            // Keeps the first definition for each list id; later ones are removed with a warning.
            // status is stepped back so the element shifted into this slot is still checked.
            if (definitionsMap.get(def.getListId()) != null) {
                this.addWarning((int) 65536, "Non-unique list definition removed.");
                lists.getDefinitions().remove(status);
                status--;
            } else {
                definitionsMap.add(def.getListId(), def);
            }
        }

        normalizeLevels();
        // Sorting is skipped when the ids already strictly ascend.
        if (!isListSorted()) {
            Collections.sort(lists.getDefinitions());
        }

        resetShapes();
        resetDuplicateListIds();
    }

    private void resetDuplicateListIds() {
        // Skipped only when OOXML options preserve compliance and the resolved flags are 0.
        if (hasOoxmlOption() && getSaveFlags() == 0) {
            return;
        }

        ObjectSet<Integer> ids = new ObjectSet<Integer>();

        for (List list : lists) {
            List list2;
            int num;
            // Any nonzero durable id also sets the document's schema version to 0x10.
            if ((num = ((list2 = list)).getDurableId()) != 0) {
                ComplianceSettings.setSchemaVersion(saveContext.document,
                                                    (int) 0x10);
                if (!(ids.contains(num))) {
                    ids.add(num);
                } else {
                    // Only the first list keeps a duplicated id.
                    list2.setDurableId(0);
                }
            }
        }
    }

    final void normalizeParagraph(Paragraph paragraph) {
        if (!paragraph.isListNormalized()) {
            paragraph.normalizeList();
        }

        if (needsStyleSync) {
            normalizeListId(paragraph.getFormatAttributes());
            // Revision originals are remapped too, so the old and new formatting refer to the same
            // ids.
            if (((paragraph.getFormatAttributes())).hasRevisionAttrs()) {
                normalizeListId((ParagraphFormat3) paragraph.getFormatAttributes()
                        .getRevisionContext().getOriginal());
            }
        }
    }

    private void normalizeListId(ParagraphFormat3 value) {
        // A zero id is skipped rather than mapped.
        if (value.getListId() == 0) {
            return;
        }

        value.setListId(lists.mapListId(value.getListId()));
    }

    private void normalizeLevels() {
        // Iterates over an array copy of the definitions.
        ListTemplate[] list = (ListTemplate[]) lists.getDefinitions().toArray(new ListTemplate[0]);
        for (ListTemplate lt : list) {
            ListTemplate template = lt;
            for (ListLevel ll : template.getLevels()) {
                ListLevel level;
                // For style 0x17, a format whose first character code is below 10 is cleared.
                if (((level = ll)).getNumberStyle() ==
                        0x17 &&
                        startsWithControlChar(level.getNumberFormat())) {
                    level.setNumberFormat("");
                }

                // Style 0xFF00 falls back to 0, with a warning, when the target format does not
                // support it.
                if (level.getNumberStyle() ==
                        0xFF00 && !isNumberStyleSupported()) {
                    this.addWarning((int) 65536,
                                    StringFormatter.format("The number style {0} is not supported by the {1} file format.",
                                               level.getNumberStyle(),
                                               saveContext.saveOptions.getSaveFormat()));
                    level.setNumberStyle(0);
                }
            }

            Style baseStyle;
            // A template whose style links to a list definition that has no style of its own gets
            // style id 12.
            if ((baseStyle = (template.getStyle())) != null
                    && baseStyle.getList() != null
                    && baseStyle.getList().getDefinition() != null
                    && baseStyle.getList().getDefinition().getStyle() == null) {
                template.setStyleId(12);
            }
        }
    }

    private void resetShapes()
            throws Exception {
        for (int i = 0; i < lists.getPictureBulletCount(); i++) {
            Shape shape;
            (shape = (lists.getPictureBullet(i))).resizeToImage(false);
        }
    }

    private boolean isNumberStyleSupported() {
        int format = saveContext.saveOptions.getSaveFormat();
        // Not supported for extended formats whose flags are 0, or for save formats 10, 11, 30 and
        // 31.
        return !((saveContext.isExtendedFormat() && getSaveFlags() == 0)
                || format == 10
                || format == 11
                || format == 31 ||
                format ==
                        30
        );
    }

    private static boolean startsWithControlChar(String value) {
        // An empty string returns false.
        boolean retValue = value.length() > 0 && (int) (value.charAt(0)) < 10;
        return retValue;
    }

    private void addWarning(int severity, String message) {
        if (warningCallback != null) {
            // Warnings are dropped when no callback is set; otherwise the message is wrapped with
            // the fixed codes 65536 and 0x11.
            warningCallback.warning(
                    new WarningInfo(65536, (int) 0x11, message));
        }
    }

    private boolean isListSorted() {
        if (lists.getDefinitionCount() == 0) {
            return true;
        }

        int lastId = Integer.MIN_VALUE;

        // Requires strictly increasing ids, so equal neighbours count as unsorted: 1, 3, 3 returns
        // false.
        for (int i = 0; i < lists.getDefinitions().size(); i++) {
            ListTemplate template;
            if ((template = (ListTemplate) (lists.getDefinitions().get(i)))
                    .getListId() <=
                    lastId) {
                return false;
            }

            lastId = template.getListId();
        }

        return true;
    }

    // True when the list id map is not an identity mapping.
    private boolean needsStyleProcessing() {
        // With no lists there is nothing to remap.
        if (lists.getCount() == 0) {
            return false;
        }

        CharRankTable.IntMapCursor sortOrder = lists.getListIdMap().cursor();
        while (sortOrder.moveNext()) {
            if (sortOrder.getKey() != sortOrder.getValue()) {
                return true;
            }
        }

        int value1;
        // Key 1 must be present in the map, or an IllegalStateException is thrown; if it maps to
        // anything other than 1, processing is needed.
        if (CharRankTable.isMissing(value1 = lists.getListIdMap().get(1))) {
            throw new IllegalStateException();
        }

        if ((value1) != 1)
            return true;

        return false;
    }

    private int getSaveFlags() {
        // Resolves compliance from the document's compliance info and the save options cast to
        // OOXML options.
        return ComplianceSettings.resolveCompliance(
                saveContext.document.getComplianceInfo(),
                MapUtil.safeCast(saveContext.saveOptions,
                                 OoxmlSaveOptions.class));
    }

    private boolean hasOoxmlOption() {
        OoxmlSaveOptions ooxmlOptions;

        // True only for OOXML save options with compliance preservation turned on.
        if ((ooxmlOptions = MapUtil
                .safeCast(saveContext.saveOptions, OoxmlSaveOptions.class))
                != null &&
                ooxmlOptions.isCompliancePreserved()) {
            return true;
        }

        return false;
    }
}
