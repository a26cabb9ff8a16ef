/*
 * Models a multi-line text entity whose properties are mostly held in tag objects tied to DXF
 * group codes, so most accessors just read or replace tag values. The constructor builds every tag
 * and registers the extrusion, insertion point and direction vectors under the "AcDbMText"
 * subclass name. It also passes a subset of the tags to addProperty. setTextContent splits text
 * longer than 250 characters into group-3 chunks plus a group-1 remainder, and getFullText and
 * getPlainText join them back. writeSubclassData writes the common entity data first, then the
 * subclass marker, then the MText groups in a fixed order.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rtf.RtfTextParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/// 
/// An entity of type MText.
/// 
public class MText extends DxfEntity {
    /**
     * Creates each tag with its group code before any accessor can use it. Tags made through
     * createFor receive this entity and the subclass name, and tags made through createOptional
     * receive a second argument of 1. Only the 19 tags passed to addProperty at the end are
     * registered that way. extendedText, flags, lineSpacingFactor, backgroundColorIndex, the chunk
     * list, the field values and the 420–439 tags are not passed to it here.
     */
    public MText()
    {
        initialize(26);
        // The extrusion vector comes from DxfEntity. Registering it here ties it to the same
        // "AcDbMText" name as the insertion point (codes 10/20/30) and direction (codes 11/21/31)
        // registered below.
        getExtrusion().register("AcDbMText", this);
        this.insertionPoint = Vector3.create(10, 20, 30);
        this.insertionPoint.register("AcDbMText", this);
        this.textHeight = new DoubleTag(40);
        this.columnWidth = new DoubleTag(41);
        this.lineSpacingFactor = (DoubleTag) TagFactory.createFor(46, this, "AcDbMText");
        this.attachmentPoint = new ShortTag(71);
        this.horizontalAlignment = new ShortTag(72);
        this.textContent = new StringTag(1);
        this.extendedText = new StringTag(3);
        // Starts as an empty list, so writeSubclassData can iterate it and the short-text branch
        // of setTextContent can clear it before any long text has been set.
        this.textChunks = new List<StringTag>();
        // The tag is given "Standard" here, while textStyleName() falls back to "STANDARD" only
        // when the tag reports no value.
        this.textStyleName = new StringTag(7, 1, "Standard");
        this.direction = Vector3.create(11, 21, 31);
        this.direction.register("AcDbMText", this);
        this.rectangleHeight = new DoubleTag(42);
        this.textWidth = (DoubleTag) TagFactory.create(43);
        this.columnGutter = (DoubleTag) TagFactory.create(50);
        this.columnType = (ShortTag) TagFactory.create(73);
        this.columnHeight = (DoubleTag) TagFactory.create(44);
        this.flags = (IntTag) TagFactory.createFor(90, this, "AcDbMText");
        this.backgroundColorIndex = (ShortTag) TagFactory.createFor(63, this, "AcDbMText");
        this.rectangleWidth = (DoubleTag) TagFactory.createOptional(45, 1);
        this.plotStyleIndex = (IntTag) TagFactory.createOptional(441, 1);
        this.fillBoxFlags = (ShortTag) TagFactory.createOptional(75, 1);
        this.lineSpacingStyle = (ShortTag) TagFactory.createOptional(76, 1);
        this.backgroundFillFlags = (ShortTag) TagFactory.createOptional(78, 1);
        this.drawingDirection = (ShortTag) TagFactory.createOptional(79, 1);
        this.boxWidth = (DoubleTag) TagFactory.createOptional(48, 1);
        this.rotationAngle = (DoubleTag) TagFactory.createOptional(49, 1);
        this.fieldValues = new List<DoubleTag>();
        this.trueColorRed = (IntTag) TagFactory.createFor(420, this, "AcDbMText");
        this.trueColorGreen = (IntTag) TagFactory.createFor(421, this, "AcDbMText");
        this.trueColorBlue = (IntTag) TagFactory.createFor(422, this, "AcDbMText");
        this.colorIndex = (IntTag) TagFactory.createFor(423, this, "AcDbMText");
        this.colorTransparency = (IntTag) TagFactory.createFor(424, this, "AcDbMText");
        this.colorShade = (IntTag) TagFactory.createFor(425, this, "AcDbMText");
        this.colorTint = (IntTag) TagFactory.createFor(426, this, "AcDbMText");
        this.colorModel = (IntTag) TagFactory.createFor(427, this, "AcDbMText");
        this.colorSpaceId = (IntTag) TagFactory.createFor(428, this, "AcDbMText");
        this.colorFlags = (IntTag) TagFactory.createFor(429, this, "AcDbMText");
        this.colorNameText = (StringTag) TagFactory.createFor(430, this, "AcDbMText");
        this.colorBookText = (StringTag) TagFactory.createFor(431, this, "AcDbMText");
        this.shadowText = (StringTag) TagFactory.createFor(432, this, "AcDbMText");
        this.colorSecondary = (StringTag) TagFactory.createFor(433, this, "AcDbMText");
        this.colorLabel = (StringTag) TagFactory.createFor(434, this, "AcDbMText");
        this.colorDescription = (StringTag) TagFactory.createFor(435, this, "AcDbMText");
        this.colorSpaceName = (StringTag) TagFactory.createFor(436, this, "AcDbMText");
        this.styleName1 = (StringTag) TagFactory.createFor(437, this, "AcDbMText");
        this.styleName2 = (StringTag) TagFactory.createFor(438, this, "AcDbMText");
        this.styleName3 = (StringTag) TagFactory.createFor(439, this, "AcDbMText");
        this.addProperty("AcDbMText", this.textHeight);
        this.addProperty("AcDbMText", this.columnWidth);
        this.addProperty("AcDbMText", this.horizontalAlignment);
        this.addProperty("AcDbMText", this.textContent);
        this.addProperty("AcDbMText", this.textStyleName);
        this.addProperty("AcDbMText", this.rectangleHeight);
        this.addProperty("AcDbMText", this.textWidth);
        this.addProperty("AcDbMText", this.columnGutter);
        this.addProperty("AcDbMText", this.columnType);
        this.addProperty("AcDbMText", this.columnHeight);
        this.addProperty("AcDbMText", this.rectangleWidth);
        this.addProperty("AcDbMText", this.plotStyleIndex);
        this.addProperty("AcDbMText", this.fillBoxFlags);
        this.addProperty("AcDbMText", this.lineSpacingStyle);
        this.addProperty("AcDbMText", this.backgroundFillFlags);
        this.addProperty("AcDbMText", this.drawingDirection);
        this.addProperty("AcDbMText", this.boxWidth);
        this.addProperty("AcDbMText", this.rotationAngle);
        this.addProperty("AcDbMText", this.attachmentPoint);
    }

    /**
     * Holds the same characters as all chunks joined together after a long setTextContent, and
     * null after a short one. getFullText uses it to tell split text from unsplit text.
     */
    private final StringTag extendedText;

    /**
     * When filled by setTextContent, every piece is exactly 250 characters. A long text replaces
     * this list, while a short text clears it in place, so a list handed in through setTextChunks
     * is emptied by a later short setTextContent.
     */
    private List<StringTag> textChunks;

    private final ShortTag attachmentPoint;

    private final IntTag flags;

    private final IntTag plotStyleIndex;

    private final ShortTag drawingDirection;

    private final ShortTag lineSpacingStyle;

    private final ShortTag backgroundFillFlags;

    private final DoubleTag rotationAngle;

    /**
     * Created empty and exposed only through fieldValues(), which returns the live list, so
     * callers change it directly.
     */
    private final List<DoubleTag> fieldValues;

    private final ShortTag fillBoxFlags;

    private final DoubleTag boxWidth;

    /**
     * Not final: setDirection swaps in another vector, and only the vector made in the constructor
     * was registered under "AcDbMText".
     */
    private Vector3 direction; /* of X, Y and Z components */

    private final ShortTag horizontalAlignment;

    private final DoubleTag rectangleWidth;

    private ShortTag backgroundColorIndex;

    private final DoubleTag rectangleHeight;

    private final DoubleTag textHeight;

    /**
     * Not final: setInsertionPoint swaps in another vector without registering it, unlike the one
     * made in the constructor.
     */
    private Vector3 insertionPoint; /* of X, Y and Z components */

    /**
     * The accessors from here through styleName3 read and write the tags for group codes 420 to
     * 439. writeSubclassData emits these tags in code order, right after the flags.
     */
    public final int trueColorRed() {
        return this.trueColorRed.getValue();
    }

    public final void setTrueColorRed(int value) {
        this.trueColorRed.setValue(value);
    }

    private final IntTag trueColorRed;

    public final int trueColorGreen() {
        return this.trueColorGreen.getValue();
    }

    public final void setTrueColorGreen(int value) {
        this.trueColorGreen.setValue(value);
    }

    private final IntTag trueColorGreen;

    public final int trueColorBlue() {
        return this.trueColorBlue.getValue();
    }

    public final void setTrueColorBlue(int value) {
        this.trueColorBlue.setValue(value);
    }

    private final IntTag trueColorBlue;

    public final int colorIndex() {
        return this.colorIndex.getValue();
    }

    public final void setColorIndex(int value) {
        this.colorIndex.setValue(value);
    }

    private final IntTag colorIndex;

    public final int colorTransparency() {
        return this.colorTransparency.getValue();
    }

    public final void setColorTransparency(int value) {
        this.colorTransparency.setValue(value);
    }

    private final IntTag colorTransparency;

    public final int colorShade() {
        return this.colorShade.getValue();
    }

    public final void setColorShade(int value) {
        this.colorShade.setValue(value);
    }

    private final IntTag colorShade;

    public final int colorTint() {
        return this.colorTint.getValue();
    }

    public final void setColorTint(int value) {
        this.colorTint.setValue(value);
    }

    private final IntTag colorTint;

    public final int colorModel() {
        return this.colorModel.getValue();
    }

    public final void setColorModel(int value) {
        this.colorModel.setValue(value);
    }

    private final IntTag colorModel;

    public final int colorSpaceId() {
        return this.colorSpaceId.getValue();
    }

    public final void setColorSpaceId(int value) {
        this.colorSpaceId.setValue(value);
    }

    private final IntTag colorSpaceId;

    public final int colorFlags() {
        return this.colorFlags.getValue();
    }

    public final void setColorFlags(int value) {
        this.colorFlags.setValue(value);
    }

    private final IntTag colorFlags;

    public final String colorNameText() {
        return this.colorNameText.getValue();
    }

    public final void setColorNameText(String value) {
        this.colorNameText.setValue(value);
    }

    private final StringTag colorNameText;

    public final String colorBookText() {
        return this.colorBookText.getValue();
    }

    public final void setColorBookText(String value) {
        this.colorBookText.setValue(value);
    }

    private final StringTag colorBookText;

    public final String shadowText() {
        return this.shadowText.getValue();
    }

    public final void setShadowText(String value) {
        this.shadowText.setValue(value);
    }

    private final StringTag shadowText;

    public final String colorSecondary() {
        return this.colorSecondary.getValue();
    }

    public final void setColorSecondary(String value) {
        this.colorSecondary.setValue(value);
    }

    private final StringTag colorSecondary;

    public final String colorLabel() {
        return this.colorLabel.getValue();
    }

    public final void setColorLabel(String value) {
        this.colorLabel.setValue(value);
    }

    private final StringTag colorLabel;

    public final String colorDescription() {
        return this.colorDescription.getValue();
    }

    public final void setColorDescription(String value) {
        this.colorDescription.setValue(value);
    }

    private final StringTag colorDescription;

    public final String colorSpaceName() {
        return this.colorSpaceName.getValue();
    }

    public final void setColorSpaceName(String value) {
        this.colorSpaceName.setValue(value);
    }

    private final StringTag colorSpaceName;

    public final String styleName1() {
        return this.styleName1.getValue();
    }

    public final void setStyleName1(String value) {
        this.styleName1.setValue(value);
    }

    private final StringTag styleName1;

    public final String styleName2() {
        return this.styleName2.getValue();
    }

    public final void setStyleName2(String value) {
        this.styleName2.setValue(value);
    }

    private final StringTag styleName2;

    public final String styleName3() {
        return this.styleName3.getValue();
    }

    public final void setStyleName3(String value) {
        this.styleName3.setValue(value);
    }

    private final StringTag styleName3;

    /**
     * Unlike most accessors, this returns the tag itself, so callers can change its value in
     * place. setLineSpacingFactor replaces the tag, and writeSubclassData writes whichever tag is
     * current under group 46.
     */
    public final DoubleTag lineSpacingFactor() {
        return this.lineSpacingFactor;
    }

    public final void setLineSpacingFactor(DoubleTag value) {
        this.lineSpacingFactor = value;
    }

    private DoubleTag lineSpacingFactor;

    public final String extendedText() {
        return this.extendedText.getValue();
    }

    /**
     * Changes only extendedText, not the chunk list. getFullText reads this value, while
     * writeSubclassData writes the chunks.
     */
    public final void setExtendedText(String value) {
        this.extendedText.setValue(value);
    }

    /**
     * Returns the live list, so added or removed chunks show up in the next writeSubclassData.
     */
    public final List<StringTag> textChunks() {
        return this.textChunks;
    }

    /**
     * Replaces the list without touching extendedText or textContent, so the chunks written by
     * writeSubclassData can then differ from what getFullText returns.
     */
    public final void setTextChunks(List<StringTag> value) {
        this.textChunks = value;
    }

    /**
     * The stored short is widened to int. The setter narrows it back, so a value outside the short
     * range wraps: 40000 is stored as -25536.
     */
    public final int attachmentPoint() {
        return this.attachmentPoint.getValue().shortValue();
    }

    public final void setAttachmentPoint(int value) {
        this.attachmentPoint.setValue((short) value);
    }

    public final int flags() {
        return this.flags.getValue();
    }

    /**
     * Only the low 16 bits are kept, so -1 is stored as 65535 and 0x12345 as 0x2345.
     */
    public final void setFlags(int value) {
        this.flags.setValue(value & 0xFFFF);
    }

    public final int plotStyleIndex() {
        return this.plotStyleIndex.getValue();
    }

    public final void setPlotStyleIndex(int value) {
        this.plotStyleIndex.setValue(value);
    }

    /**
     * Returns the tag object rather than its value. writeSubclassData hands whichever tag is
     * current to writer.writeEntity.
     */
    public final ShortTag backgroundColorIndex() {
        return this.backgroundColorIndex;
    }

    public final void setBackgroundColorIndex(ShortTag value) {
        this.backgroundColorIndex = value;
    }

    public final short drawingDirection() {
        return this.drawingDirection.getValue();
    }

    public final void setDrawingDirection(short value) {
        this.drawingDirection.setValue((short) value);
    }

    public final short lineSpacingStyle() {
        return this.lineSpacingStyle.getValue();
    }

    public final void setLineSpacingStyle(short value) {
        this.lineSpacingStyle.setValue((short) value);
    }

    public final short backgroundFillFlags() {
        return this.backgroundFillFlags.getValue();
    }

    public final void setBackgroundFillFlags(short value) {
        this.backgroundFillFlags.setValue((short) value);
    }

    public final double rotationAngle() {
        return this.rotationAngle.getValue();
    }

    public final void setRotationAngle(double value) {
        this.rotationAngle.setValue((double) value);
    }

    public final short fillBoxFlags() {
        return this.fillBoxFlags.getValue();
    }

    public final void setFillBoxFlags(short value) {
        this.fillBoxFlags.setValue((short) value);
    }

    public final double boxWidth() {
        return this.boxWidth.getValue();
    }

    public final void setBoxWidth(double value) {
        this.boxWidth.setValue((double) value);
    }

    public final Vector3 direction()// of X, Y and Z components
    {
        return this.direction;
    }

    public final void setDirection(Vector3 value)// of X, Y and Z components
    {
        direction = value;
    }

    /**
     * Same widening and narrowing as attachmentPoint, so values outside the short range wrap when
     * set.
     */
    public final int horizontalAlignment() {
        return this.horizontalAlignment.getValue().shortValue();
    }

    public final void setHorizontalAlignment(int value) {
        this.horizontalAlignment.setValue((short) value);
    }

    public final double rectangleWidth() {
        return this.rectangleWidth.getValue();
    }

    public final void setRectangleWidth(double value) {
        this.rectangleWidth.setValue((double) value);
    }

    public final double rectangleHeight() {
        return this.rectangleHeight.getValue();
    }

    public final void setRectangleHeight(double value) {
        this.rectangleHeight.setValue((double) value);
    }

    public final double textHeight() {
        return this.textHeight.getValue();
    }

    public final void setTextHeight(double value) {
        this.textHeight.setValue((double) value);
    }

    public final Vector3 insertionPoint()// of X, Y and Z components
    {
        return this.insertionPoint;
    }

    public final void setInsertionPoint(Vector3 value)// of X, Y and Z components
    {
        insertionPoint = value;
    }

    public final int columnType() {
        return this.columnType.getValue().shortValue();
    }

    public final void setColumnType(int value) {
        this.columnType.setValue((short) value);
    }

    /**
     * columnCount and columnType share the columnType field. setColumnCount therefore replaces the
     * tag that columnType() reads and that writeSubclassData passes to writeEntity.
     */
    public final ShortTag columnCount() {
        return this.columnType;
    }

    public final void setColumnCount(ShortTag value) {
        this.columnType = value;
    }

    private ShortTag columnType;

    public final double columnWidth() {
        return this.columnWidth.getValue();
    }

    public final void setColumnWidth(double value) {
        this.columnWidth.setValue((double) value);
    }

    private final DoubleTag columnWidth;

    public final double columnGutter() {
        return this.columnGutter.getValue();
    }

    public final void setColumnGutter(double value) {
        this.columnGutter.setValue((double) value);
    }

    private final DoubleTag columnGutter;

    /**
     * Returns the tag itself. setColumnHeight replaces it, and writeSubclassData writes whichever
     * tag is current through writeDoubleEntity.
     */
    public final DoubleTag columnHeight() {
        return this.columnHeight;
    }

    public final void setColumnHeight(DoubleTag value) {
        this.columnHeight = value;
    }

    private DoubleTag columnHeight;

    private final StringTag textContent;

    public final String textContent()
    /// 
    /// For texts longer than 250 characters only the remainder after the
    /// 250-character chunks is kept here; see getFullText.
    /// 
    {
        return this.textContent.getValue();
    }

    public final void setTextContent(String value)
    /// 
    /// Texts longer than 250 characters are split into 250-character chunks.
    /// The chunked part is also stored in extendedText, the remainder in textContent.
    /// 
    {
        // Only texts strictly longer than this are split, so a text of exactly 250 characters
        // stays whole in textContent.
        final int TagValueLength = 250;

        if (value != null && value.length() > TagValueLength) {
            int[] residual = new int[1];
            // The result is used as the count of full chunks and residual[0] as the leftover
            // length. For 620 characters, numGroups is 2 and residual[0] is 120.
            int numGroups = MathUtils.divRem(value.length(), TagValueLength, residual);

            int residualLength = residual[0];
            // A new list sized to the chunk count replaces any earlier one, so chunks from a
            // previous text never remain.
            textChunks = new List<StringTag>(numGroups);
            int startIndex = 0;
            for (int i = 0; i < numGroups; i++) {
                StringTag textChunk = (StringTag) TagFactory.create(3);

                // Each chunk takes 250 characters starting at startIndex. For 620 characters the
                // chunks cover 0–249 and 250–499, and startIndex ends at 500.
                textChunk.setValue(StringHelper.substring(value, startIndex, TagValueLength));
                textChunks.addItem(textChunk);
                startIndex += TagValueLength;
            }

            // extendedText receives the same characters as all the chunks together, here the first
            // 500.
            extendedText.setValue(StringHelper.substring(value, 0, startIndex));
            // The remainder, 120 characters here, goes to textContent. When the length is an exact
            // multiple of 250, such as 500, residual is 0 and textContent becomes empty rather
            // than null.
            textContent
                .setValue(residualLength > 0 ? StringHelper.substring(value, startIndex, residualLength) : StringHelper.EMPTY);
        } else {
            // Covers null and texts of up to 250 characters. The whole value goes to textContent,
            // and extendedText and the chunks are reset so that getFullText and writeSubclassData
            // cannot bring back older text.
            textContent.setValue(value);

            extendedText.setValue(null);
            textChunks.clear();
        }
    }

    public final String getFullText()
    /// 
    /// Returns entity's full text content.
    /// 
    {
        // When extendedText is null or empty, textContent alone is returned, which is null if it
        // was never set. Otherwise a textContent shorter than 250 is the remainder and goes after
        // the extended part. A 620-character text comes back as its 500 chunked characters plus
        // the 120 left over, and a 500-character text as the chunks plus an empty string. A
        // textContent of 250 or more goes first; setTextContent alone never leaves that beside an
        // extended part.
        if (StringHelper.isNullOrEmpty(this.extendedText()))
            return this.textContent();
        else if (textContent().length() < 250) // the extended part holds the leading chunks
            return StringHelper.concat(new String[]{this.extendedText(), this.textContent()});
        else
            return StringHelper.concat(new String[]{this.textContent(), this.extendedText()});
    }

    public final String getPlainText()
    /// 
    /// Returns entity's plain text content with RTF formattings removed.
    /// 
    {
        // Joins the parts through getFullText first, so the parser sees the text in the same order
        // that getFullText returns it.
        return RtfTextParser.toPlainText(getFullText());
    }

    public final String textStyleName()
    /// Gets the name of the TextStyle table entry, or STANDARD when it is not set.
    {
        // hasValue, not a null check, decides the fallback. The "STANDARD" result is also what
        // writeSubclassData writes for group 7 when the tag holds no value.
        if (this.textStyleName.hasValue()) {
            return this.textStyleName.getValue();
        }
        return "STANDARD";
    }

    public final void setTextStyleName(String value)
    /// Sets the name of the TextStyle table entry.
    {
        this.textStyleName.setValue(value);
    }

    private final StringTag textStyleName;

    public final double textWidth() {
        return this.textWidth.getValue();
    }

    public final void setTextWidth(double value) {
        this.textWidth.setValue((double) value);
    }

    private final DoubleTag textWidth;

    public final List<DoubleTag> fieldValues() {
        return this.fieldValues;
    }

    /// <inheritdoc/>
    @Override
    public int getTypeCode() {
        return 44;
    }

    /// <inheritdoc/>
    @Override
    public void accept(NodeVisitor visitor) {
        // Hands this entity to the visitor with the MText static type, so the visitor's handling
        // is selected for MText rather than for the base entity type.
        visitor.visit(this);
    }

    /// <inheritdoc/>
    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer output)
    {
        // The shared entity groups are written first, so they come before the "100" subclass
        // marker and all the MText groups that follow it.
        this.writeEntityData(writer, output);

        writer.writeNamedString(output, "100", "AcDbMText");
        // Group codes for the named writes are formatted with the invariant culture passed in, not
        // the current locale.
        writer.writeNamedDouble(output, GroupCodes.format(10, CultureInfo2.getInvariantCulture()), this.insertionPoint.getX());
        writer.writeNamedDouble(output, GroupCodes.format(20, CultureInfo2.getInvariantCulture()), this.insertionPoint.getY());
        writer.writeNamedDouble(output, GroupCodes.format(30, CultureInfo2.getInvariantCulture()), this.insertionPoint.getZ());

        // Lookup writes receive the entity's dictionary, the numeric code and the "AcDbMText"
        // name. The named writes above receive the code already formatted as text.
        writer.writeLookupDouble(this.dictionary, output, 210, this.getExtrusion().getX(), "AcDbMText");
        writer.writeLookupDouble(this.dictionary, output, 220, this.getExtrusion().getY(), "AcDbMText");
        writer.writeLookupDouble(this.dictionary, output, 230, this.getExtrusion().getZ(), "AcDbMText");

        writer.writeNamedDouble(output, GroupCodes.format(40, CultureInfo2.getInvariantCulture()), this.textHeight());
        writer.writeNamedDouble(output, GroupCodes.format(41, CultureInfo2.getInvariantCulture()), this.columnWidth());
        writer.writeLookupDouble(this.dictionary, output, 50, this.columnGutter(), "AcDbMText");
        writer.writeLookupValue(this.dictionary, output, 46, this.lineSpacingFactor, "AcDbMText");
        writer.writeNamedShort(output, GroupCodes.format(71, CultureInfo2.getInvariantCulture()), (short) this.attachmentPoint());
        writer.writeNamedShort(output, GroupCodes.format(72, CultureInfo2.getInvariantCulture()),
            (short) this.horizontalAlignment());
        // Chunks go out as group 3 in list order, before the group-1 remainder, matching the order
        // in which setTextContent splits them and getFullText joins them. extendedText is not
        // written on its own, since it repeats the chunk characters.
        Iterator iterator = this.textChunks.iterator();
        try {
            while (iterator.hasNext()) {
                StringTag textChunk = (StringTag) iterator.next();
                writer.writeNamedString(output, GroupCodes.format(3, CultureInfo2.getInvariantCulture()), textChunk.getValue());
            }
        } finally {
            // The finally block disposes the iterator when it implements IDisposable, even if a
            // write throws partway through.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeNamedString(output, GroupCodes.format(1, CultureInfo2.getInvariantCulture()), this.textContent());
        // Uses the getter, so the "STANDARD" fallback applies when the style tag holds no value.
        writer.writeLookupString(this.dictionary, output, 7, this.textStyleName(), "AcDbMText");
        writer.writeLookupDouble(this.dictionary, output, 11, this.direction.getX(), "AcDbMText");
        writer.writeLookupDouble(this.dictionary, output, 21, this.direction.getY(), "AcDbMText");
        writer.writeLookupDouble(this.dictionary, output, 31, this.direction.getZ(), "AcDbMText");
        writer.writeLookupDouble(this.dictionary, output, 42, this.rectangleHeight(), "AcDbMText");
        writer.writeLookupDouble(this.dictionary, output, 43, this.textWidth(), "AcDbMText");
        // Column type and column height are written by passing the current tag objects, so tags
        // swapped in through setColumnCount or setColumnHeight are the ones that get written.
        writer.writeEntity(output, this.columnType);
        writer.writeDoubleEntity(output, this.columnHeight);
        // flags() returns the value stored by setFlags, which is at most 65535 when set through
        // that setter.
        writer.writeLookupInt(this.dictionary, output, 90, this.flags(), "AcDbMText");
        writer.writeLookupInt(this.dictionary, output, 420, this.trueColorRed(), "AcDbMText");
        writer.writeLookupInt(this.dictionary, output, 421, this.trueColorGreen(), "AcDbMText");
        writer.writeLookupInt(this.dictionary, output, 422, this.trueColorBlue(), "AcDbMText");
        writer.writeLookupInt(this.dictionary, output, 423, this.colorIndex(), "AcDbMText");
        writer.writeLookupInt(this.dictionary, output, 424, this.colorTransparency(), "AcDbMText");
        writer.writeLookupInt(this.dictionary, output, 425, this.colorShade(), "AcDbMText");
        writer.writeLookupInt(this.dictionary, output, 426, this.colorTint(), "AcDbMText");
        writer.writeLookupInt(this.dictionary, output, 427, this.colorModel(), "AcDbMText");
        writer.writeLookupInt(this.dictionary, output, 428, this.colorSpaceId(), "AcDbMText");
        writer.writeLookupInt(this.dictionary, output, 429, this.colorFlags(), "AcDbMText");
        writer.writeLookupString(this.dictionary, output, 430, this.colorNameText(), "AcDbMText");
        writer.writeLookupString(this.dictionary, output, 431, this.colorBookText(), "AcDbMText");
        writer.writeLookupString(this.dictionary, output, 432, this.shadowText(), "AcDbMText");
        writer.writeLookupString(this.dictionary, output, 433, this.colorSecondary(), "AcDbMText");
        writer.writeLookupString(this.dictionary, output, 434, this.colorLabel(), "AcDbMText");
        writer.writeLookupString(this.dictionary, output, 435, this.colorDescription(), "AcDbMText");
        writer.writeLookupString(this.dictionary, output, 436, this.colorSpaceName(), "AcDbMText");
        writer.writeLookupString(this.dictionary, output, 437, this.styleName1(), "AcDbMText");
        writer.writeLookupString(this.dictionary, output, 438, this.styleName2(), "AcDbMText");
        writer.writeLookupString(this.dictionary, output, 439, this.styleName3(), "AcDbMText");
        // The current background tag object is passed as a whole, so a tag replaced through
        // setBackgroundColorIndex is the one written.
        writer.writeEntity(output, this.backgroundColorIndex);
        writer.writeLookupDouble(this.dictionary, output, 45, this.rectangleWidth(), "AcDbMText");
        writer.writeLookupInt(this.dictionary, output, 441, this.plotStyleIndex(), "AcDbMText");
        writer.writeLookupShort(this.dictionary, output, 75, this.fillBoxFlags(), "AcDbMText");
        writer.writeLookupShort(this.dictionary, output, 78, this.backgroundFillFlags(), "AcDbMText");
        writer.writeLookupShort(this.dictionary, output, 79, this.drawingDirection(), "AcDbMText");
        writer.writeLookupDouble(this.dictionary, output, 48, this.boxWidth(), "AcDbMText");
        writer.writeLookupDouble(this.dictionary, output, 49, this.rotationAngle(), "AcDbMText");

        // Embedded objects and extended data are written last, after every AcDbMText group.
        writer.writeEmbeddedObjects(output, this.getTransform());
        writer.writeExtendedData(output, this.getFactory());
    }
}
