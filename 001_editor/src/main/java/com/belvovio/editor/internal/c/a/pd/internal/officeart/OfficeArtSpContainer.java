/*
 * Parses and rebuilds a shape container: a fixed container header, then a run of child records in
 * a fixed order, most of them optional and detected by matching the next record header. Reading
 * fills only the fields whose records appear and leaves the rest null. Writing emits every
 * non-null field in the same order, then patches the container header with the byte length of
 * everything after it. The two secondary and the two tertiary property tables share matchers, so
 * the field a record lands in depends only on its position in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// OfficeArtSpContainer record structure
public class OfficeArtSpContainer extends BaseXmlWriter {

    /**
     * Replaced with a fresh header on every write, so a header set by a caller does not reach the
     * output.
     */
    private RecordHeader header = new RecordHeader();
    private OptionalShapeRecord shape = null;
    /**
     * The one child that is read and written unconditionally, with no header check.
     */
    private ShapeInfo shapeInfo =new ShapeInfo();
    /**
     * Read only when shapeInfo reports extra data and is not a background. Writing does not check
     * those flags, so a value set without them is not read back the same way.
     */
    private PspLayout extraData = null;
    private OfficeArtFoptRecord propertyTable = null; //OfficeArtFOPT
    /**
     * Filled by the first record matching the secondary table matcher before the client records; a
     * later one goes to secondaryAnchor.
     */
    private SecondaryFopt anchor = null; //OfficeArtSecondaryFOPT
    private OfficeArtTertiaryFoptRecord tertiaryProperties = null; //OfficeArtTertiaryFOPT
    private OfficeArtFbse clientAnchorInfo = null;
    private OfficeArtClientAnchor clientData = null; //OfficeArtClientAnchor
    private OfficeArtClientData textBlock = null;    //OfficeArtClientData
    private OfficeArtClientTextbox textInfo = null;  //OfficeArtClientTextbox
    /**
     * Filled only when a secondary table follows the position of the client textbox, after all
     * client records have been tried.
     */
    private SecondaryFopt secondaryAnchor = null; //OfficeArtSecondaryFOPT
    private OfficeArtTertiaryFoptRecord secondaryTertiaryProperties = null; //OfficeArtTertiaryFOPT

    /// Record header
    public RecordHeader getHeader() {
        return header;
    }

    public void setHeader(RecordHeader value) {
        header = value;
    }

    /// Optional shape record.
    public OptionalShapeRecord getShape() {
        return shape;
    }

    public void setShape(OptionalShapeRecord value) {
        shape = value;
    }

    /// Shape information.
    public ShapeInfo getShapeInfo() {
        return shapeInfo;
    }

    public void setShapeInfo(ShapeInfo value) {
        shapeInfo = value;
    }

    /// Extra data, present when the shape information asks for it.
    public PspLayout getExtraData() {
        return extraData;
    }

    public void setExtraData(PspLayout value) {
        extraData = value;
    }

    /// Property table (OfficeArtFOPT).
    public OfficeArtFoptRecord getPropertyTable() {
        return propertyTable;
    }

    public void setPropertyTable(OfficeArtFoptRecord value) {
        propertyTable = value;
    }

    /// Secondary property table.
    public SecondaryFopt getAnchor() {
        return anchor;
    }

    public void setAnchor(SecondaryFopt value) {
        anchor = value;
    }

    /// Tertiary property table.
    public OfficeArtTertiaryFoptRecord getTertiaryProperties() {
        return tertiaryProperties;
    }

    public void setTertiaryProperties(OfficeArtTertiaryFoptRecord value) {
        tertiaryProperties = value;
    }

    /// OfficeArtFbse record.
    public OfficeArtFbse getClientAnchorInfo() {
        return clientAnchorInfo;
    }

    public void setClientAnchorInfo(OfficeArtFbse value) {
        clientAnchorInfo = value;
    }

    /// Client anchor.
    public OfficeArtClientAnchor getClientData() {
        return clientData;
    }

    public void setClientData(OfficeArtClientAnchor value) {
        clientData = value;
    }

    /// Client data.
    public OfficeArtClientData getTextBlock() {
        return textBlock;
    }

    public void setTextBlock(OfficeArtClientData value) {
        textBlock = value;
    }

    /// Client textbox.
    public OfficeArtClientTextbox getTextInfo() {
        return textInfo;
    }

    public void setTextInfo(OfficeArtClientTextbox value) {
        textInfo = value;
    }

    /// Second secondary property table.
    public SecondaryFopt getSecondaryAnchor() {
        return secondaryAnchor;
    }

    public void setSecondaryAnchor(SecondaryFopt value) {
        secondaryAnchor = value;
    }

    /// Second tertiary property table.
    public OfficeArtTertiaryFoptRecord getSecondaryTertiaryProperties() {
        return secondaryTertiaryProperties;
    }

    public void setSecondaryTertiaryProperties(OfficeArtTertiaryFoptRecord value) {
        secondaryTertiaryProperties = value;
    }

    /// <returns>Record matcher.</returns>
    public static RecordTypeMatcher newHeader() {
        // Matcher for the container itself: type 0xf, version 0, instance 0xf004. Its toHeader
        // result is the starting header used when writing.
        RecordTypeMatcher matcher = new RecordTypeMatcher();
        matcher.setType((short) 0xf);
        matcher.setVersion((short) 0x0);
        matcher.setInstance(0xf004);
        return matcher;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // A stream whose next header does not match is rejected with FormatException2 before any
        // field of this object is set.
        if (!RecordTypeMatcher.matchesNext(newHeader(), reader))
            throw new FormatException2("'OfficeArtSpContainer' structure is not valid");

        // Read header.
        getHeader().writeValue(reader);

        // Read shape.
        if (RecordTypeMatcher.matchesNext(OptionalShapeRecord.newHeader(), reader)) {
            setShape(new OptionalShapeRecord());
            getShape().writeValue(reader);
        }

        // Read shape info.
        getShapeInfo().writeValue(reader);

        // Read extra data.
        if (getShapeInfo().hasExtraData() && !getShapeInfo().isBackground()) {
            // Unlike the other optional parts, extra data has no header check; its presence comes
            // only from the two shape info flags, so shapeInfo must be read first.
            setExtraData(new PspLayout());
            getExtraData().writeValue(reader);
        }

        // Read OfficeArtFOPT.
        if (RecordTypeMatcher.matchesNext(OfficeArtFoptRecord.newHeader(), reader)) {
            setPropertyTable(new OfficeArtFoptRecord());
            getPropertyTable().writeValue(reader);
        }

        // Read OfficeArtSecondaryFopt
        if (RecordTypeMatcher.matchesNext(SecondaryFopt.createHeader(), reader)) {
            // The first secondary and tertiary checks run before the client records. If a
            // secondary table appears only after them, the later check reads it into
            // secondaryAnchor instead.
            setAnchor(new SecondaryFopt());
            getAnchor().writeValue(reader);
        }

        // Read OfficeArtTertiaryFopt
        if (RecordTypeMatcher.matchesNext(OfficeArtTertiaryFoptRecord.newHeader(), reader)) {
            setTertiaryProperties(new OfficeArtTertiaryFoptRecord());
            getTertiaryProperties().writeValue(reader);
        }

        // Read OfficeArtFbse.
        if (RecordTypeMatcher.matchesNext(OfficeArtFbse.createHeader(), reader)) {
            setClientAnchorInfo(new OfficeArtFbse());
            getClientAnchorInfo().writeValue(reader);
        }

        // Client records are tried in anchor, data, textbox order. A record that appears out of
        // this order is not matched here and is not read by this method.
        if (RecordTypeMatcher.matchesNext(OfficeArtClientAnchor.createHeader(), reader)) {
            setClientData(new OfficeArtClientAnchor());
            getClientData().writeValue(reader);
        }

        if (RecordTypeMatcher.matchesNext(OfficeArtClientData.createHeader(), reader)) {
            setTextBlock(new OfficeArtClientData());
            getTextBlock().writeValue(reader);
        }

        if (RecordTypeMatcher.matchesNext(OfficeArtClientTextbox.createHeader(), reader)) {
            setTextInfo(new OfficeArtClientTextbox());
            getTextInfo().writeValue(reader);
        }

        // These use the same matchers as the earlier secondary and tertiary checks, so these
        // fields fill only when such tables come after the client record positions.
        if (RecordTypeMatcher.matchesNext(SecondaryFopt.createHeader(), reader)) {
            setSecondaryAnchor(new SecondaryFopt());
            getSecondaryAnchor().writeValue(reader);
        }

        if (RecordTypeMatcher.matchesNext(OfficeArtTertiaryFoptRecord.newHeader(), reader)) {
            setSecondaryTertiaryProperties(new OfficeArtTertiaryFoptRecord());
            getSecondaryTertiaryProperties().writeValue(reader);
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Reserve space for record header.
        setHeader(newHeader().toHeader());
        // The position before the header marks where the header is rewritten once the body length
        // is known, so the stream must support setting its position.
        long startPosition = writer.getBaseStream().getPosition();

        // Written now with the length toHeader gave, so that the children start at their final
        // offsets.
        getHeader().writeValue(writer);

        if (getShape() != null) {
            getShape().writeValue(writer);
        }

        // Written even when no optional child is present.
        getShapeInfo().writeValue(writer);

        if (getExtraData() != null) {
            getExtraData().writeValue(writer);
        }

        if (getPropertyTable() != null) {
            getPropertyTable().writeValue(writer);
        }

        if (getAnchor() != null) {
            getAnchor().writeValue(writer);
        }

        if (getTertiaryProperties() != null) {
            getTertiaryProperties().writeValue(writer);
        }

        if (getClientAnchorInfo() != null) {
            getClientAnchorInfo().writeValue(writer);
        }

        if (getClientData() != null) {
            getClientData().writeValue(writer);
        }

        if (getTextBlock() != null) {
            getTextBlock().writeValue(writer);
        }

        if (getTextInfo() != null) {
            getTextInfo().writeValue(writer);
        }

        if (getSecondaryAnchor() != null) {
            getSecondaryAnchor().writeValue(writer);
        }

        if (getSecondaryTertiaryProperties() != null) {
            getSecondaryTertiaryProperties().writeValue(writer);
        }

        // Return to header position and write length
        long endPosition = writer.getBaseStream().getPosition();
        writer.getBaseStream().setPosition(startPosition);

        // The length counts only the bytes after the 8-byte header: a header at 100 and an end at
        // 160 give 160 - 100 - 8 = 52.
        getHeader().setLength(endPosition - startPosition - 8);
        getHeader().writeValue(writer);

        // Seeking back to the end leaves the stream after the whole container, ready for the next
        // record.
        writer.getBaseStream().setPosition(endPosition);
    }
}
