package com.belvovio.editor.internal.cad.internal.table;

import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;

/**
 * One cell-format block of a table. Each field is a tagged value whose constructor argument is its
 * group code. Accessors are paired with fields by position, not by name, so each getter/setter
 * pair below is described by the group code and the field it reaches. A setter replaces the tag
 * object that readObjects and writeRow then use. Passing null makes readObjects throw once that
 * code is read.
 */
public class CellFormat {
    /**
     * readObjects has a case for every code declared here except 171 and 304, which it handles
     * before and after its loop. A new or renumbered field needs a matching case, or its value is
     * skipped.
     */
    private ShortTag borderFlag = new ShortTag(171);
    private ShortTag colorIndex = new ShortTag(172);
    private ShortTag lineWeight = new ShortTag(173);
    private ShortTag fillFlag = new ShortTag(174);
    private ShortTag alignFlag = new ShortTag(175);
    private ShortTag marginFlag = new ShortTag(176);
    private IntTag topMargin = new IntTag(91);
    private ShortTag bottomMargin = new ShortTag(178);
    private ShortTag leftMargin = new ShortTag(145);
    private StringTag rightMargin = new StringTag(344);
    private StringTag rowHeight = new StringTag(1);
    private StringTag columnWidth = new StringTag(2);
    private StringTag cellWidth = new StringTag(340);
    private StringTag cellHeight = new StringTag(144);
    private ShortTag cellSpan = new ShortTag(179);
    private StringTag extraData = new StringTag(331);
    private StringTag cellText = new StringTag(300);
    private StringTag startMarker = new StringTag(7);
    private DoubleTag bodyMarker = new DoubleTag(140);
    private ShortTag rowMarker = new ShortTag(170);
    private ShortTag cellMarker = new ShortTag(64);
    private ShortTag columnMarker = new ShortTag(63);
    private ShortTag itemMarker = new ShortTag(69);
    private ShortTag blockRecord = new ShortTag(65);
    private ShortTag ownerHandle = new ShortTag(66);
    private ShortTag styleId = new ShortTag(68);
    private ShortTag rowCount = new ShortTag(279);
    private ShortTag columnCount = new ShortTag(275);
    private ShortTag rowIndex = new ShortTag(276);
    private ShortTag handleSeed = new ShortTag(278);
    private ShortTag countValue = new ShortTag(283);
    private ShortTag columnWidthValue = new ShortTag(289);
    private ShortTag mergeCount = new ShortTag(285);
    private ShortTag mergeFlag = new ShortTag(286);
    private ShortTag trailer = new ShortTag(288);

    private ShortTag flagsValue = new ShortTag(92);
    private StringTag nameValue = new StringTag(301);
    private ShortTag typeName = new ShortTag(93);
    private ShortTag ownerId = new ShortTag(90);
    private ShortTag textValue = new ShortTag(94);
    private StringTag entityKind = new StringTag(302);
    private StringTag endOfTable = new StringTag(304);

    /**
     * Group 64 tag, held in cellMarker.
     */
    public final ShortTag getBorderFlag() {
        return cellMarker;
    }

    public final void setBorderFlag(ShortTag value) {
        cellMarker = value;
    }

    /**
     * Group 63 tag, held in columnMarker.
     */
    public final ShortTag getColorIndex() {
        return columnMarker;
    }

    public final void setColorIndex(ShortTag value) {
        columnMarker = value;
    }

    /**
     * Group 69 tag, held in itemMarker.
     */
    public final ShortTag getLineWeight() {
        return itemMarker;
    }

    public final void setLineWeight(ShortTag value) {
        itemMarker = value;
    }

    /**
     * Group 65 tag, held in blockRecord.
     */
    public final ShortTag getFillFlag() {
        return blockRecord;
    }

    public final void setFillFlag(ShortTag value) {
        blockRecord = value;
    }

    /**
     * Group 66 tag, held in ownerHandle.
     */
    public final ShortTag getAlignFlag() {
        return ownerHandle;
    }

    public final void setAlignFlag(ShortTag value) {
        ownerHandle = value;
    }

    /**
     * Group 68 tag, held in styleId.
     */
    public final ShortTag getMarginFlag() {
        return styleId;
    }

    public final void setMarginFlag(ShortTag value) {
        styleId = value;
    }

    /**
     * Group 279 tag, held in rowCount.
     */
    public final ShortTag getTopMargin() {
        return rowCount;
    }

    public final void setTopMargin(ShortTag value) {
        rowCount = value;
    }

    /**
     * Group 275 tag, held in columnCount.
     */
    public final ShortTag getBottomMargin() {
        return columnCount;
    }

    public final void setBottomMargin(ShortTag value) {
        columnCount = value;
    }

    /**
     * Group 276 tag, held in rowIndex.
     */
    public final ShortTag getLeftMargin() {
        return rowIndex;
    }

    public final void setLeftMargin(ShortTag value) {
        rowIndex = value;
    }

    /**
     * Group 278 tag, held in handleSeed.
     */
    public final ShortTag getRightMargin() {
        return handleSeed;
    }

    public final void setRightMargin(ShortTag value) {
        handleSeed = value;
    }

    /**
     * Group 283 tag, held in countValue.
     */
    public final ShortTag getRowHeight() {
        return countValue;
    }

    public final void setRowHeight(ShortTag value) {
        countValue = value;
    }

    /**
     * Group 289 tag, held in columnWidthValue.
     */
    public final ShortTag getColumnWidth() {
        return columnWidthValue;
    }

    public final void setColumnWidth(ShortTag value) {
        columnWidthValue = value;
    }

    /**
     * Group 285 tag, held in mergeCount.
     */
    public final ShortTag getCellWidth() {
        return mergeCount;
    }

    public final void setCellWidth(ShortTag value) {
        mergeCount = value;
    }

    /**
     * Group 286 tag, held in mergeFlag.
     */
    public final ShortTag getCellHeight() {
        return mergeFlag;
    }

    public final void setCellHeight(ShortTag value) {
        mergeFlag = value;
    }

    /**
     * Group 288 tag, held in trailer.
     */
    public final ShortTag getCellSpan() {
        return trailer;
    }

    public final void setCellSpan(ShortTag value) {
        trailer = value;
    }

    /**
     * Group 7 tag, held in startMarker; the matching setter is setCountValue.
     */
    public final StringTag getExtraData() {
        return startMarker;
    }

    public final void setCountValue(StringTag value) {
        startMarker = value;
    }

    /**
     * Group 331 tag, held in extraData; the matching setter is setEndOfTable.
     */
    public final StringTag getCellText() {
        return extraData;
    }

    public final void setEndOfTable(StringTag value) {
        extraData = value;
    }

    /**
     * Group 179 tag, held in cellSpan; the matching setter is setExtraData.
     */
    public final ShortTag getStartMarker() {
        return cellSpan;
    }

    public final void setExtraData(ShortTag value) {
        cellSpan = value;
    }

    /**
     * Group 340 tag, held in cellWidth.
     */
    public final StringTag getOwnerId() {
        return cellWidth;
    }

    public final void setOwnerId(StringTag value) {
        cellWidth = value;
    }

    /**
     * Group 144 tag, held in cellHeight.
     */
    public final StringTag getTextValue() {
        return cellHeight;
    }

    public final void setTextValue(StringTag value) {
        cellHeight = value;
    }

    /**
     * Group 170 tag, held in rowMarker; the matching setter is setCellText.
     */
    public final ShortTag getCellMarker() {
        return rowMarker;
    }

    public final void setCellText(ShortTag value) {
        rowMarker = value;
    }

    /**
     * Group 171 tag, held in borderFlag; the matching setter is setStartMarker.
     */
    public final ShortTag getColumnMarker() {
        return borderFlag;
    }

    public final void setStartMarker(ShortTag value) {
        borderFlag = value;
    }

    /**
     * Group 172 tag, held in colorIndex; the matching setter is setBodyMarker.
     */
    public final ShortTag getItemMarker() {
        return colorIndex;
    }

    public final void setBodyMarker(ShortTag value) {
        colorIndex = value;
    }

    /**
     * Group 173 tag, held in lineWeight; the matching setter is setRowMarker.
     */
    public final ShortTag getBlockRecord() {
        return lineWeight;
    }

    public final void setRowMarker(ShortTag value) {
        lineWeight = value;
    }

    /**
     * Group 174 tag, held in fillFlag; the matching setter is setCellMarker.
     */
    public final ShortTag getOwnerHandle() {
        return fillFlag;
    }

    public final void setCellMarker(ShortTag value) {
        fillFlag = value;
    }

    /**
     * Group 175 tag, held in alignFlag; the matching setter is setColumnMarker.
     */
    public final ShortTag getEntityKind() {
        return alignFlag;
    }

    public final void setColumnMarker(ShortTag value) {
        alignFlag = value;
    }

    /**
     * Group 176 tag, held in marginFlag; the matching setter is setItemMarker.
     */
    public final ShortTag getTopMarginValue() {
        return marginFlag;
    }

    public final void setItemMarker(ShortTag value) {
        marginFlag = value;
    }

    /**
     * Group 91 IntTag, held in topMargin; the matching setter is setEntityKind.
     */
    public final IntTag getColumnCount() {
        return topMargin;
    }

    public final void setEntityKind(IntTag value) {
        topMargin = value;
    }

    /**
     * Group 178 tag, held in bottomMargin; the matching setter is setBlockRecord.
     */
    public final ShortTag getRowIndex() {
        return bottomMargin;
    }

    public final void setBlockRecord(ShortTag value) {
        bottomMargin = value;
    }

    /**
     * Group 145 tag, held in leftMargin; the matching setter is setOwnerHandle.
     */
    public final ShortTag getHandleSeed() {
        return leftMargin;
    }

    public final void setOwnerHandle(ShortTag value) {
        leftMargin = value;
    }

    /**
     * Group 344 tag, held in rightMargin; the matching setter is setHandleSeed.
     */
    public final StringTag getCountValue() {
        return rightMargin;
    }

    public final void setHandleSeed(StringTag value) {
        rightMargin = value;
    }

    /**
     * Group 140 tag, held in bodyMarker.
     */
    public final DoubleTag getDoubleValue() {
        return bodyMarker;
    }

    public final void setDoubleValue(DoubleTag value) {
        bodyMarker = value;
    }

    /**
     * Group 92 tag, held in flagsValue.
     */
    public final ShortTag getStyleId() {
        return flagsValue;
    }

    public final void setStyleId(ShortTag value) {
        flagsValue = value;
    }

    /**
     * Group 301 tag, held in nameValue.
     */
    public final StringTag getMergeCount() {
        return nameValue;
    }

    public final void setMergeCount(StringTag value) {
        nameValue = value;
    }

    /**
     * Group 93 tag, held in typeName.
     */
    public final ShortTag getRowCount() {
        return typeName;
    }

    public final void setRowCount(ShortTag value) {
        typeName = value;
    }

    /**
     * Group 90 tag, held in ownerId; the matching setter is setColumnCount.
     */
    public final ShortTag getColumnCountValue() {
        return ownerId;
    }

    public final void setColumnCount(ShortTag value) {
        ownerId = value;
    }

    /**
     * Group 1 tag, held in rowHeight.
     */
    public final StringTag getNameValue() {
        return rowHeight;
    }

    public final void setNameValue(StringTag value) {
        rowHeight = value;
    }

    /**
     * Group 2 tag, held in columnWidth.
     */
    public final StringTag getTypeName() {
        return columnWidth;
    }

    public final void setTypeName(StringTag value) {
        columnWidth = value;
    }

    /**
     * Group 94 tag, held in textValue; the matching setter is setRowIndex.
     */
    public final ShortTag getRowIndexValue() {
        return textValue;
    }

    public final void setRowIndex(ShortTag value) {
        textValue = value;
    }

    /**
     * Group 300 tag, held in cellText.
     */
    public final StringTag getFlagsValue() {
        return cellText;
    }

    public final void setFlagsValue(StringTag value) {
        cellText = value;
    }

    /**
     * Group 302 tag, held in entityKind.
     */
    public final StringTag getMergeFlag() {
        return entityKind;
    }

    public final void setMergeFlag(StringTag value) {
        entityKind = value;
    }

    /**
     * Group 304 tag, held in endOfTable, which readObjects fills last.
     */
    public final StringTag getTrailer() {
        return endOfTable;
    }

    public final void setTrailer(StringTag value) {
        endOfTable = value;
    }

    // Reads tagged values until the 304 group code, which closes the cell format.
    public final TypedValue readObjects(TypedValue value, DxfReader dxfReader) {
        // The value passed in is already part of this block. If it is not 171, the loop below
        // handles it without advancing first.
        TypedValue tagValue = value;
        // Code 171 is accepted only as the very first value. The switch has no 171 case, so a
        // later 171 falls to default and is dropped.
        if (value.getFlags() == 171) {
            borderFlag.read(value);
            tagValue = dxfReader.readNext();
        }

        // If the first value is already 304, the loop never runs and only endOfTable is filled. A
        // code that repeats is read into the same tag again.
        while (tagValue.getFlags() != 304) {
            // Every branch calls readNext, so each pass consumes exactly one value.
            switch (tagValue.getFlags()) {
                case 1:
                    rowHeight.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 2:
                    columnWidth.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 7:
                    startMarker.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 63:
                    columnMarker.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 64:
                    cellMarker.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 65:
                    blockRecord.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 66:
                    ownerHandle.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 68:
                    styleId.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 69:
                    itemMarker.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 90:
                    ownerId.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 91:
                    topMargin.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 92:
                    flagsValue.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 93:
                    typeName.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 94:
                    textValue.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 140:
                    bodyMarker.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 144:
                    cellHeight.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 145:
                    leftMargin.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 170:
                    rowMarker.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 172:
                    colorIndex.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 173:
                    lineWeight.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 174:
                    fillFlag.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 175:
                    alignFlag.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 176:
                    marginFlag.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 178:
                    bottomMargin.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 179:
                    cellSpan.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 275:
                    columnCount.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 276:
                    rowIndex.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 278:
                    handleSeed.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 279:
                    rowCount.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 283:
                    countValue.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 285:
                    mergeCount.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 286:
                    mergeFlag.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 288:
                    trailer.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 289:
                    columnWidthValue.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 300:
                    cellText.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 301:
                    nameValue.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 302:
                    entityKind.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 331:
                    extraData.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 340:
                    cellWidth.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;

                case 344:
                    rightMargin.read(tagValue);
                    tagValue = dxfReader.readNext();
                    break;
                // Unlisted codes are consumed and discarded so the loop still advances.
                default:
                    tagValue = dxfReader.readNext();
                    break;
            }
        }

        // The 304 value itself is stored. The value after it is returned, so the caller resumes
        // past this block rather than on its terminator.
        endOfTable.read(tagValue);
        return dxfReader.readNext();
    }
}
