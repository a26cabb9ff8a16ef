/*
 * Transfers ruler and list-level records into a TextStyle's array of level formats, where slot 0
 * holds the shared tab stops and slots 1 through 5 hold five outline levels. applyTabStops fills
 * slot 0's tabs from the ruler's borders, then recomputes the margin and indent of slots 1–5,
 * letting levels that have ruler indents reuse slot 0's tabs. applyListStyles walks a holder's
 * level records, pairs each with an optional paragraph format from a matching SX record, and
 * rebuilds each slot through setLevelStyle. copyLevelProperties then applies shadow settings to
 * those same slots.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.ppt.records.ContainerRecord;
import com.belvovio.editor.internal.presentation.internal.records.FormatEntry;
import com.belvovio.editor.internal.ppt.records.NullableShortPair;
import com.belvovio.editor.internal.ppt.records.ParagraphFormat2;
import com.belvovio.editor.internal.ppt.records.RecordContainerAtom;
import com.belvovio.editor.internal.ppt.records.RulerRecord;
import com.belvovio.editor.internal.presentation.internal.records.SxRecord;
import com.belvovio.editor.internal.ppt.records.TabData;
import com.belvovio.editor.internal.ppt.records.TextCharacterFormat;
import com.belvovio.editor.internal.ppt.records.TextParagraphProps;

import java.util.Iterator;

/**
 * Applies tab stops and level formatting to TextStyle.
 */
class TabStopApplier {

    /**
     * Applies tab stops and level indents from a RulerRecord to a TextStyle.
     *
     * @param style      the target TextStyle.
     * @param ruleRecord the RulerRecord to apply.
     */
    static void applyTabStops(TextStyle style, RulerRecord ruleRecord) {
        if (ruleRecord == null) return;
        if (ruleRecord.getBorders() != null) {
            Iterator iterator = ruleRecord.getBorders().iterator();
            try {
                while (iterator.hasNext()) {
                    TabData border = (TabData) iterator.next();
                    // The stored position is divided by 8, so a border position of 576 becomes a
                    // tab at 72.0.
                    double tabPosition = border.getPosition() / 8.0;
                    int alignment = ParagraphFormatConverter.validateTabAlignment(border.getAlignment());
                    style.getLevelFormats()[0].getTabs().add(tabPosition, alignment);
                }
            } finally {
                // Disposal sits in finally, so a failing cast or add still releases the iterator
                // when it implements IDisposable.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        if (Nullable.areEqual(ruleRecord.getFirstLine(), null)) {
            style.getLevelFormats()[0].setDefaultTabSize(
                    ParagraphFormatConverter.twipsToPointsFloat(((Short) ruleRecord.getFirstLine().getValue()).shortValue()));
        }
        style.getLevelFormats()[0].setDefaultTabSize(Float.NaN);
        // Ruler level index 0–4 maps to format slot index+1, because slot 0 carries only the
        // shared tabs.
        for (int index = 0; index < 5; index++) {
            NullableShortPair level = ruleRecord.getLevel(index);
            // The slot is created when absent, since its margin and indent are written
            // unconditionally below.
            if (style.getLevelFormats()[index + 1] == null)
                style.ensureLevel(index + 1);
            // The pair receives the ruler's left and first-line values in twips; a value the ruler
            // lacks stays without a value.
            ParagraphFormatConverter.IndentPair indents = new ParagraphFormatConverter.IndentPair();
            level.getFirst().copyTo(indents.leftTwips);
            level.getSecond().copyTo(indents.firstLineTwips);
            // Fill missing indent values from the level's current margins
            if (style.getLevelFormats()[index + 1] != null
                    && (!indents.leftTwips.hasValue() || !indents.firstLineTwips.hasValue())) {
                // storeIndents is relied on to derive temp's twips fields from the level's current
                // margin and indent. Only the side the ruler left empty is then copied into
                // indents, so a ruler value always wins over the existing one.
                ParagraphFormatConverter.IndentPair temp = new ParagraphFormatConverter.IndentPair();
                temp.marginLeft = style.getLevelFormats()[index + 1].getMarginLeft();
                temp.indent = style.getLevelFormats()[index + 1].getIndent();
                ParagraphFormatConverter.storeIndents(temp);
                if (!level.getFirst().hasValue())
                    temp.leftTwips.copyTo(indents.leftTwips);
                if (!level.getSecond().hasValue())
                    temp.firstLineTwips.copyTo(indents.firstLineTwips);
            }
            // computeIndents turns the twips pair into marginLeft and indent, which replace the
            // slot's previous values even when both came from the slot itself.
            ParagraphFormatConverter.computeIndents(indents);
            style.getLevelFormats()[index + 1].setMarginLeft(indents.marginLeft);
            style.getLevelFormats()[index + 1].setIndent(indents.indent);
            // Only levels with at least one ruler indent are given slot 0's tab collection and
            // default tab size; the other levels keep their own tabs.
            if (level.getFirst().hasValue() || level.getSecond().hasValue()) {
                style.getLevelFormats()[index + 1].getParagraphTabs()
                        .setTabs((TabCollection) style.getLevelFormats()[0].getTabs());
                style.getLevelFormats()[index + 1].setDefaultTabSize(
                        style.getLevelFormats()[0].getDefaultTabSize());
            }
        }
    }

    /**
     * Sets a single level's paragraph format and character style.
     *
     * @param index              the level index.
     * @param paragraphProps     the text paragraph properties.
     * @param paragraphFormat    the paragraph format from SX record.
     * @param characterFormat    the character format.
     * @param levelContainer     the ChartLevelHolder container.
     */
    static void setLevelStyle(int index, TextParagraphProps paragraphProps,
                               ParagraphFormat2 paragraphFormat, TextCharacterFormat characterFormat,
                               ChartLevelHolder levelContainer) {
        TextStyle textStyle = levelContainer.getTextStyle();
        // The whole slot is replaced by a newly built format rather than merged, and
        // paragraphFormat may be null when no SX entry exists for the level.
        textStyle.getLevelFormats()[index] = ParagraphFormatConverter.createParagraphFormat(
                textStyle, paragraphProps, paragraphFormat, characterFormat, levelContainer.getOwner());
    }

    /**
     * Applies list styles to a ChartLevelHolder's TextStyle.
     *
     * @param levelHolder the ChartLevelHolder.
     */
    static void applyListStyles(ChartLevelHolder levelHolder) {
        TextStyle textStyle = levelHolder.getTextStyle();
        RecordContainerAtom[] levels = levelHolder.getLevels();
        // With no level records or no style, the method returns before touching the style, so the
        // level index is not set either.
        if (levels.length < 1)
            return;
        if (textStyle == null)
            return;
        textStyle.setLevelIndex(new Nullable<Integer>(Integer.valueOf(levelHolder.getIndex())));
        // The SX lookup happens only when the parent's records are a ContainerRecord; otherwise
        // recSX stays null and levels are built without SX paragraph formats.
        ContainerRecord owner = levelHolder.getParent() != null
                ? TypeHelper.asType(levelHolder.getParent().getRecords(), ContainerRecord.class)
                : null;
        SxRecord recSX = owner != null ? owner.findSxByIndex(levelHolder.getIndex()) : null;
        for (int k = 0; k < 5; k++) {
            RecordContainerAtom ele = levels[k];
            ParagraphFormat2 pf22 = null;
            // SX item k pairs with level record k, so an SX record with fewer items leaves pf22
            // null for the higher levels.
            if (recSX != null && recSX.getItems().size() > k)
                pf22 = ((FormatEntry) recSX.getItems().get_Item(k)).getParagraphFormat();
            // The first null level record ends the loop, so records after a gap are not applied.
            if (ele == null)
                break;
            setLevelStyle(k + 1, ele.getHeader(), pf22, ele.getBody(), levelHolder);
        }
    }

    /**
     * Copies level properties from levels to text style.
     *
     * @param container the ChartLevelHolder.
     */
    static void copyLevelProperties(ChartLevelHolder container) {
        TextStyle textStyle = container.getTextStyle();
        RecordContainerAtom[] levels = container.getLevels();
        for (int k = 0; k < 5; k++) {
            // Level record k goes to slot k+1, the same offset used by applyListStyles and
            // applyTabStops.
            ParagraphFormatConverter.applyLevelShadow(levels[k], textStyle.getLevelFormats()[k + 1]);
        }
    }
}
