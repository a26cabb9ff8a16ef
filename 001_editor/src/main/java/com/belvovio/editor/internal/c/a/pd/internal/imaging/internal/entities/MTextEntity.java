/*
 * Models a DXF MTEXT entity, keeping each value in a property object tagged with the group code it
 * is written under. The constructor builds those objects, attaches the vectors and several
 * properties to this entity under the AcDbMText subclass name, and registers most of the rest with
 * the inherited registry. setText spreads a long string across text, extraText and
 * extraTextChunks, and getFullText and getPlainText put it back together. writeSubclassData writes
 * the base entity data, then the AcDbMText marker and the properties in a fixed order. Text chunks
 * go out ahead of the main text, and application and extended data come last.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DefaultStrings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.text.TextFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Relies on members inherited from DwgObject (registerProperty, registeredProperties, writeEntity,
 * getExtrusionDirection, getAppData, getExtendedData), so those must behave as this class expects
 * before any subclass data is written.
 */
public class MTextEntity extends DwgObject
{
    /**
     * First of ten IntProperty colour fields that the constructor builds with group codes 420
     * through 429 in declaration order, each passed this entity and the AcDbMText name;
     * writeSubclassData writes them in the same ascending code order.
     */
    private final IntProperty backgroundColorRgb;

    /**
     * Each colour getter and setter only forwards to its IntProperty, so the value is stored and
     * read in the property object, never in a field of its own.
     */
    public final int getBackgroundColorRgb()
    {
        return backgroundColorRgb.getValue();
    }

    public final void setBackgroundColorRgb(int value)
    {
        backgroundColorRgb.setValue(value);
    }

    private final IntProperty shadowColorRgb;

    public final int getShadowColorRgb()
    {
        return shadowColorRgb.getValue();
    }

    public final void setShadowColorRgb(int value)
    {
        shadowColorRgb.setValue(value);
    }

    private final IntProperty outlineColorRgb;

    public final int getOutlineColorRgb()
    {
        return outlineColorRgb.getValue();
    }

    public final void setOutlineColorRgb(int value)
    {
        outlineColorRgb.setValue(value);
    }

    private final IntProperty highlightColorRgb;

    public final int getHighlightColorRgb()
    {
        return highlightColorRgb.getValue();
    }

    public final void setHighlightColorRgb(int value)
    {
        highlightColorRgb.setValue(value);
    }

    private final IntProperty fillColorRgb;

    public final int getFillColorRgb()
    {
        return fillColorRgb.getValue();
    }

    public final void setFillColorRgb(int value)
    {
        fillColorRgb.setValue(value);
    }

    private final IntProperty secondaryColorRgb;

    public final int getSecondaryColorRgb()
    {
        return secondaryColorRgb.getValue();
    }

    public final void setSecondaryColorRgb(int value)
    {
        secondaryColorRgb.setValue(value);
    }

    private final IntProperty tertiaryColorRgb;

    public final int getTertiaryColorRgb()
    {
        return tertiaryColorRgb.getValue();
    }

    public final void setTertiaryColorRgb(int value)
    {
        tertiaryColorRgb.setValue(value);
    }

    private final IntProperty quaternaryColorRgb;

    public final int getQuaternaryColorRgb()
    {
        return quaternaryColorRgb.getValue();
    }

    public final void setQuaternaryColorRgb(int value)
    {
        quaternaryColorRgb.setValue(value);
    }

    private final IntProperty quinaryColorRgb;

    public final int getQuinaryColorRgb()
    {
        return quinaryColorRgb.getValue();
    }

    public final void setQuinaryColorRgb(int value)
    {
        quinaryColorRgb.setValue(value);
    }

    private final IntProperty senaryColorRgb;

    public final int getSenaryColorRgb()
    {
        return senaryColorRgb.getValue();
    }

    public final void setSenaryColorRgb(int value)
    {
        senaryColorRgb.setValue(value);
    }

    /**
     * extendedString1 to extendedString10 are built with codes 430 through 439 in order and are
     * written straight after code 429, one per code.
     */
    private final StringTag extendedString1;

    public final String getExtendedString1()
    {
        return extendedString1.getValue();
    }

    public final void setExtendedString1(String value)
    {
        extendedString1.setValue(value);
    }

    private final StringTag extendedString2;

    public final String getExtendedString2()
    {
        return extendedString2.getValue();
    }

    public final void setExtendedString2(String value)
    {
        extendedString2.setValue(value);
    }

    private final StringTag extendedString3;

    public final String getExtendedString3()
    {
        return extendedString3.getValue();
    }

    public final void setExtendedString3(String value)
    {
        extendedString3.setValue(value);
    }

    private final StringTag extendedString4;

    public final String getExtendedString4()
    {
        return extendedString4.getValue();
    }

    public final void setExtendedString4(String value)
    {
        extendedString4.setValue(value);
    }

    private final StringTag extendedString5;

    public final String getExtendedString5()
    {
        return extendedString5.getValue();
    }

    public final void setExtendedString5(String value)
    {
        extendedString5.setValue(value);
    }

    private final StringTag extendedString6;

    public final String getExtendedString6()
    {
        return extendedString6.getValue();
    }

    public final void setExtendedString6(String value)
    {
        extendedString6.setValue(value);
    }

    private final StringTag extendedString7;

    public final String getExtendedString7()
    {
        return extendedString7.getValue();
    }

    public final void setExtendedString7(String value)
    {
        extendedString7.setValue(value);
    }

    private final StringTag extendedString8;

    public final String getExtendedString8()
    {
        return extendedString8.getValue();
    }

    public final void setExtendedString8(String value)
    {
        extendedString8.setValue(value);
    }

    private final StringTag extendedString9;

    public final String getExtendedString9()
    {
        return extendedString9.getValue();
    }

    public final void setExtendedString9(String value)
    {
        extendedString9.setValue(value);
    }

    private final StringTag extendedString10;

    public final String getExtendedString10()
    {
        return extendedString10.getValue();
    }

    public final void setExtendedString10(String value)
    {
        extendedString10.setValue(value);
    }

    /**
     * Unlike most fields this one is not final: the getter returns the live DoubleProperty and
     * writeSubclassData passes that object itself under code 46, so whatever object is current
     * when writing is the one that gets written.
     */
    private DoubleProperty lineSpacingDistance;

    public final DoubleProperty getLineSpacingDistance()
    {
        return lineSpacingDistance;
    }

    public final void setLineSpacingDistance(DoubleProperty value)
    {
        lineSpacingDistance = value;
    }

    /**
     * Holds the part of a long text that was cut into 250-character pieces; writeSubclassData
     * never writes it directly and emits extraTextChunks under code 3 instead, so the two must
     * stay in step, which setText keeps.
     */
    private final StringTag extraText;

    public final String getExtraText()
    {
        return extraText.getValue();
    }

    public final void setExtraText(String value)
    {
        extraText.setValue(value);
    }

    /**
     * Live list returned without copying; setText replaces it for long input and clears it for
     * short input, so a reference taken earlier can stop matching what is written.
     */
    private ObjectList<StringTag> extraTextChunks;

    public final ObjectList<StringTag> getExtraTextChunks()
    {
        return extraTextChunks;
    }

    public final void setExtraTextChunks(ObjectList<StringTag> value)
    {
        extraTextChunks = value;
    }

    /**
     * Built with code 71 and registered, it is still written through the direct form in
     * writeSubclassData.
     */
    private final ShortProperty attachmentPoint;

    public final int getAttachmentPoint()
    {
        return attachmentPoint.getValue();
    }

    /**
     * The narrowing cast keeps the low 16 bits, so 65537 is stored as 1 and 40000 as -25536.
     */
    public final void setAttachmentPoint(int value)
    {
        attachmentPoint.setValue((short) value);
    }

    /**
     * Built with code 90 and this entity; getFlags30 reads it and setFlags is its only writer in
     * this class.
     */
    private final IntProperty flags32;

    public final int getFlags30()
    {
        return flags32.getValue();
    }

    /**
     * Example: 0x12345 is stored as 0x2345, and -1 is stored as 0xFFFF, which reads back as 65535,
     * not -1.
     */
    public final void setFlags(int value)
    {
        // only the low 16 bits are kept
        flags32.setValue(value & 0xFFFF);
    }

    private final IntProperty backgroundFlags;

    public final int getBackgroundFlags()
    {
        return backgroundFlags.getValue();
    }

    public final void setBackgroundFlags(int value)
    {
        backgroundFlags.setValue(value);
    }

    /**
     * Code 63 property passed whole to the writer, so replacing it through the setter changes what
     * is written for that code.
     */
    private ShortProperty backgroundFillColor;

    public final ShortProperty getBackgroundFillColor()
    {
        return backgroundFillColor;
    }

    public final void setBackgroundFillColor(ShortProperty value)
    {
        backgroundFillColor = value;
    }

    /**
     * The column properties here are built with the two-argument factory form and a second
     * argument of 1, and all of them are registered.
     */
    private final ShortProperty columnFlowReversed;

    public final short getColumnFlowReversed()
    {
        return columnFlowReversed.getValue();
    }

    public final void setColumnFlowReversed(short value)
    {
        columnFlowReversed.setValue(value);
    }

    private final ShortProperty columnCount;

    public final short getColumnCount()
    {
        return columnCount.getValue();
    }

    public final void setColumnCount(short value)
    {
        columnCount.setValue(value);
    }

    private final ShortProperty columnFlags;

    public final short getColumnFlags()
    {
        return columnFlags.getValue();
    }

    public final void setColumnFlags(short value)
    {
        columnFlags.setValue(value);
    }

    private final DoubleProperty lineSpacing;

    public final double getLineSpacing()
    {
        return lineSpacing.getValue();
    }

    public final void setLineSpacing(double value)
    {
        lineSpacing.setValue(value);
    }

    /**
     * Starts empty and is handed out live by getColumnHeights; callers fill it in place.
     */
    private final ObjectList<DoubleProperty> columnHeights;
    private final ShortProperty columnType;

    public final short getColumnType()
    {
        return columnType.getValue();
    }

    public final void setColumnType(short value)
    {
        columnType.setValue(value);
    }

    private final DoubleProperty lineSpacingFactor;

    public final double getLineSpacingFactor()
    {
        return lineSpacingFactor.getValue();
    }

    public final void setLineSpacingFactor(double value)
    {
        lineSpacingFactor.setValue(value);
    }

    /**
     * Vector built with component codes 11, 21 and 31 and attached under AcDbMText; the setter
     * swaps the object, and writing reads whichever one is current.
     */
    private Vector3D xAxisDirection;

    public final Vector3D getXAxisDirection()
    {
        return xAxisDirection;
    }

    public final void setXAxisDirection(Vector3D value)
    {
        xAxisDirection = value;
    }

    /**
     * Code 72 property; like attachmentPoint its int setter narrows to short.
     */
    private final ShortProperty horizontalAlignment;

    public final int getHorizontalAlignment()
    {
        return horizontalAlignment.getValue();
    }

    public final void setHorizontalAlignment(int value)
    {
        horizontalAlignment.setValue((short) value);
    }

    private final DoubleProperty fillBoxHeight;

    public final double getFillBoxHeight()
    {
        return fillBoxHeight.getValue();
    }

    public final void setFillBoxHeight(double value)
    {
        fillBoxHeight.setValue(value);
    }

    private final DoubleProperty horizontalWidth;

    public final double getHorizontalWidth()
    {
        return horizontalWidth.getValue();
    }

    public final void setHorizontalWidth(double value)
    {
        horizontalWidth.setValue(value);
    }

    private final DoubleProperty textHeight;

    public final double getTextHeight()
    {
        return textHeight.getValue();
    }

    public final void setTextHeight(double value)
    {
        textHeight.setValue(value);
    }

    /**
     * Vector with component codes 10, 20 and 30, written first after the subclass marker.
     */
    private Vector3D insertionPoint;

    public final Vector3D getInsertionPoint()
    {
        return insertionPoint;
    }

    public final void setInsertionPoint(Vector3D value)
    {
        insertionPoint = value;
    }

    /**
     * Has two accessor pairs: the int pair reads or changes the value of the current object, while
     * the property pair swaps the object that writeSubclassData passes under code 73.
     */
    private ShortProperty lineSpacingStyle;

    public final int getLineSpacingStyle()
    {
        return lineSpacingStyle.getValue();
    }

    public final void setLineSpacingStyle(int value)
    {
        lineSpacingStyle.setValue((short) value);
    }

    public final ShortProperty getLineSpacingStyleProperty()
    {
        return lineSpacingStyle;
    }

    public final void setLineSpacingStyleProperty(ShortProperty value)
    {
        lineSpacingStyle = value;
    }

    private final DoubleProperty rectangleWidth;

    public final double getRectangleWidth()
    {
        return rectangleWidth.getValue();
    }

    public final void setRectangleWidth(double value)
    {
        rectangleWidth.setValue(value);
    }

    private final DoubleProperty rotationAngle;

    public final double getRotationAngle()
    {
        return rotationAngle.getValue();
    }

    public final void setRotationAngle(double value)
    {
        rotationAngle.setValue(value);
    }

    /**
     * Code 44 property passed whole to the writer, so replacing it changes what is written for
     * that code.
     */
    private DoubleProperty columnSpacing;

    public final DoubleProperty getColumnSpacing()
    {
        return columnSpacing;
    }

    public final void setColumnSpacing(DoubleProperty value)
    {
        columnSpacing = value;
    }

    /**
     * Code 1 tag; after a long setText it holds only the trailing remainder of fewer than 250
     * characters.
     */
    private final StringTag text;

    public final String getText()
    {
        return text.getValue();
    }

    public final void setText(String value)
    {
        // text longer than 250 characters is split into 250-character chunks plus a remainder
        if (value != null && value.length() > 250)
        {
            // Single-slot array that receives the remainder from divRem, which reports it through
            // an out-style argument.
            int[] tempVar = new int[]{0};
            // The return value is used as the number of whole 250-character pieces and tempVar[0]
            // as what is left over; for a 600-character value that traces to 2 chunks and a part
            // of 100.
            int chunks = ExtendedMath.divRem(value.length(), 250, tempVar);
            int part = tempVar[0];
            // A fresh list replaces the old one, so no chunks from an earlier call survive.
            this.extraTextChunks = new ObjectList<>(chunks);
            int offset = 0;
            for (int i = 0; i < chunks; i++)
            {
                // Each piece is a new code 3 tag, the code under which the pieces are written
                // before the code 1 text.
                StringTag stringTag = (StringTag) DxfValueFactory.create(3);
                // The third argument is used as a length, since offset moves by 250 each time:
                // 0..249, then 250..499 in the 600-character example.
                stringTag.setValue(StringUtils.substring(value, offset, 250));
                this.extraTextChunks.addItem(stringTag);
                offset += 250;
            }
            // extraText gets every chunked character in one string, the first 500 in the example,
            // matching the chunk list joined in order.
            this.extraText.setValue(StringUtils.substring(value, 0, offset));
            // An exact multiple of 250, such as 500, leaves part at 0, so text becomes empty and
            // every character lives in the chunks.
            this.text.setValue(part > 0 ? StringUtils.substring(value, offset, part) : StringUtils.EMPTY);
        }
        else
        {
            // Short or null input goes into text unchanged; extraText is set to null and the chunk
            // list emptied, so getFullText then returns text alone.
            this.text.setValue(value);
            this.extraText.setValue(null);
            this.extraTextChunks.clear();
        }
    }

    /**
     * Rebuilds the string that setText split up, using only text and extraText, not the chunk
     * list.
     */
    public final String getFullText()
    {
        if (StringUtils.isNullOrEmpty(getExtraText()))
        {
            return getText();
        }
        // After setText splits a value, text holds a remainder shorter than 250, so this branch
        // puts the prefix first: for 600 characters it joins the 500-character extraText with the
        // 100-character text, giving back the original; an empty remainder from a 500-character
        // value also takes this branch.
        if (getText().length() < 250)
        {
            return StringUtils.concat(new String[]{getExtraText(), getText()});
        }
        // Reached only when extraText is set and text has 250 or more characters, a state setText
        // never produces itself; text then comes first.
        return StringUtils.concat(new String[]{getText(), getExtraText()});
    }

    /**
     * Works on the reassembled full text, so content held in extraText is included and not just
     * the code 1 part.
     */
    public final String getPlainText()
    {
        return TextFormatter.toPlainText(getFullText());
    }

    /**
     * Code 7 tag built with a second argument of 1 and DefaultStrings.DEFAULT_TEXT_STYLE as its
     * third.
     */
    private final StringTag textStyleName;

    public final String getTextStyleName()
    {
        // When the tag reports no value the getter returns the literal STANDARD, which is also
        // what gets written under code 7 in that case.
        if (textStyleName.hasValue())
        {
            return textStyleName.getValue();
        }
        return "STANDARD";
    }

    public final void setTextStyleName(String value)
    {
        textStyleName.setValue(value);
    }

    private final DoubleProperty rectangleHeight;

    public final double getRectangleHeight()
    {
        return rectangleHeight.getValue();
    }

    public final void setRectangleHeight(double value)
    {
        rectangleHeight.setValue(value);
    }

    public final ObjectList<DoubleProperty> getColumnHeights()
    {
        return columnHeights;
    }

    @Override
    public int getTypeCode()
    {
        return 0x2C;
    }

    /**
     * Builds every property object before the registerProperty calls, since those calls need the
     * fields to be non-null.
     */
    public MTextEntity()
    {
        this.setEntityType(26);
        // Attaches the inherited extrusion vector under AcDbMText so its components belong to this
        // subclass like the other AcDbMText vectors.
        this.getExtrusionDirection().attachTo("AcDbMText", this);
        // The three codes are the component codes for X, Y and Z, matching the codes used when
        // writing them.
        this.insertionPoint = Vector3D.create(10, 20, 30);
        this.insertionPoint.attachTo("AcDbMText", this);
        this.textHeight = new DoubleProperty(40);
        this.rectangleWidth = new DoubleProperty(41);
        // The three-argument factory form passes this entity and the subclass name, the same name
        // used by attachTo and registerProperty.
        this.lineSpacingDistance = (DoubleProperty) DxfValueFactory.create(46, this, "AcDbMText");
        this.attachmentPoint = new ShortProperty(71);
        this.horizontalAlignment = new ShortProperty(72);
        this.text = new StringTag(1);
        this.extraText = new StringTag(3);
        this.extraTextChunks = new ObjectList<>();
        this.textStyleName = new StringTag(7, 1, DefaultStrings.DEFAULT_TEXT_STYLE);
        this.xAxisDirection = Vector3D.create(11, 21, 31);
        this.xAxisDirection.attachTo("AcDbMText", this);
        this.horizontalWidth = new DoubleProperty(42);
        this.rectangleHeight = (DoubleProperty) DxfValueFactory.create(43);
        this.rotationAngle = (DoubleProperty) DxfValueFactory.create(50);
        this.lineSpacingStyle = (ShortProperty) DxfValueFactory.create(73);
        this.columnSpacing = (DoubleProperty) (DxfValueFactory.create(44));
        this.flags32 = (IntProperty) (DxfValueFactory.create(90, this, "AcDbMText"));
        this.backgroundFillColor = (ShortProperty) (DxfValueFactory.create(63, this, "AcDbMText"));
        // The values created with a second argument of 1 are the ones written near the end of
        // writeSubclassData, after the extended strings.
        this.fillBoxHeight = (DoubleProperty) (DxfValueFactory.create(45, 1));
        this.backgroundFlags = (IntProperty) (DxfValueFactory.create(441, 1));
        this.columnType = (ShortProperty) (DxfValueFactory.create(75, 1));
        this.columnCount = (ShortProperty) (DxfValueFactory.create(76, 1));
        this.columnFlags = (ShortProperty) (DxfValueFactory.create(78, 1));
        this.columnFlowReversed = (ShortProperty) (DxfValueFactory.create(79, 1));
        this.lineSpacingFactor = (DoubleProperty) (DxfValueFactory.create(48, 1));
        this.lineSpacing = (DoubleProperty) (DxfValueFactory.create(49, 1));
        this.columnHeights = new ObjectList<>();
        // The colours and extended strings are created with this entity and AcDbMText, and none of
        // them appears in the registerProperty list below.
        this.backgroundColorRgb = (IntProperty) (DxfValueFactory.create(420, this, "AcDbMText"));
        this.shadowColorRgb = (IntProperty) (DxfValueFactory.create(421, this, "AcDbMText"));
        this.outlineColorRgb = (IntProperty) (DxfValueFactory.create(422, this, "AcDbMText"));
        this.highlightColorRgb = (IntProperty) (DxfValueFactory.create(423, this, "AcDbMText"));
        this.fillColorRgb = (IntProperty) (DxfValueFactory.create(424, this, "AcDbMText"));
        this.secondaryColorRgb = (IntProperty) (DxfValueFactory.create(425, this, "AcDbMText"));
        this.tertiaryColorRgb = (IntProperty) (DxfValueFactory.create(426, this, "AcDbMText"));
        this.quaternaryColorRgb = (IntProperty) (DxfValueFactory.create(427, this, "AcDbMText"));
        this.quinaryColorRgb = (IntProperty) (DxfValueFactory.create(428, this, "AcDbMText"));
        this.senaryColorRgb = (IntProperty) (DxfValueFactory.create(429, this, "AcDbMText"));
        this.extendedString1 = (StringTag) (DxfValueFactory.create(430, this, "AcDbMText"));
        this.extendedString2 = (StringTag) (DxfValueFactory.create(431, this, "AcDbMText"));
        this.extendedString3 = (StringTag) (DxfValueFactory.create(432, this, "AcDbMText"));
        this.extendedString4 = (StringTag) (DxfValueFactory.create(433, this, "AcDbMText"));
        this.extendedString5 = (StringTag) (DxfValueFactory.create(434, this, "AcDbMText"));
        this.extendedString6 = (StringTag) (DxfValueFactory.create(435, this, "AcDbMText"));
        this.extendedString7 = (StringTag) (DxfValueFactory.create(436, this, "AcDbMText"));
        this.extendedString8 = (StringTag) (DxfValueFactory.create(437, this, "AcDbMText"));
        this.extendedString9 = (StringTag) (DxfValueFactory.create(438, this, "AcDbMText"));
        this.extendedString10 = (StringTag) (DxfValueFactory.create(439, this, "AcDbMText"));
        // Each call files a property under the AcDbMText name in the inherited registry;
        // lineSpacingDistance, flags32, backgroundFillColor and extraText are not in this list.
        this.registerProperty("AcDbMText", this.textHeight);
        this.registerProperty("AcDbMText", this.rectangleWidth);
        this.registerProperty("AcDbMText", this.horizontalAlignment);
        this.registerProperty("AcDbMText", this.text);
        this.registerProperty("AcDbMText", this.textStyleName);
        this.registerProperty("AcDbMText", this.horizontalWidth);
        this.registerProperty("AcDbMText", this.rectangleHeight);
        this.registerProperty("AcDbMText", this.rotationAngle);
        this.registerProperty("AcDbMText", this.lineSpacingStyle);
        this.registerProperty("AcDbMText", this.columnSpacing);
        this.registerProperty("AcDbMText", this.fillBoxHeight);
        this.registerProperty("AcDbMText", this.backgroundFlags);
        this.registerProperty("AcDbMText", this.columnType);
        this.registerProperty("AcDbMText", this.columnCount);
        this.registerProperty("AcDbMText", this.columnFlags);
        this.registerProperty("AcDbMText", this.columnFlowReversed);
        this.registerProperty("AcDbMText", this.lineSpacingFactor);
        this.registerProperty("AcDbMText", this.lineSpacing);
        this.registerProperty("AcDbMText", this.attachmentPoint);
    }

    /**
     * Calling visit with this typed as MTextEntity lets Java overload resolution choose the
     * visitor's entry for this type.
     */
    @Override
    public void accept(DxfEntityVisitor visitor)
    {
        visitor.visit(this);
    }

    /**
     * Output order is fixed: base entity data, subclass marker, insertion point, extrusion, sizes
     * and angle, text chunks and text, style and direction, then flags, colours, strings and
     * column values, then application and extended data.
     */
    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context)
    {
        // Base entity data has to come before the AcDbMText marker so that every code after the
        // marker belongs to this subclass.
        this.writeEntity(writer, context);
        // Subclass marker; the codes that follow it are the MText ones.
        writer.write(context, "100", "AcDbMText");
        // The direct form takes the code as a string formatted with the invariant culture, so the
        // code text does not depend on the current locale.
        writer.write(context, IntUtils.formatIntWithProvider(10, CultureInfo2.getInvariantCulture()), this.insertionPoint.getX());
        writer.write(context, IntUtils.formatIntWithProvider(20, CultureInfo2.getInvariantCulture()), this.insertionPoint.getY());
        writer.write(context, IntUtils.formatIntWithProvider(30, CultureInfo2.getInvariantCulture()), this.insertionPoint.getZ());

        // This overload gets the registry, the numeric code and the subclass name along with the
        // value, unlike the direct form above.
        writer.write(this.registeredProperties, context, 210, this.getExtrusionDirection().getX(), "AcDbMText");
        writer.write(this.registeredProperties, context, 220, this.getExtrusionDirection().getY(), "AcDbMText");
        writer.write(this.registeredProperties, context, 230, this.getExtrusionDirection().getZ(), "AcDbMText");
        writer.write(context, IntUtils.formatIntWithProvider(40, CultureInfo2.getInvariantCulture()), this.getTextHeight());
        writer.write(context, IntUtils.formatIntWithProvider(41, CultureInfo2.getInvariantCulture()), this.getRectangleWidth());
        writer.write(this.registeredProperties, context, 50, this.getRotationAngle(), "AcDbMText");
        // Passes the property object itself rather than its value, so the object's own state goes
        // to the writer.
        writer.write(this.registeredProperties, context, 46, this.lineSpacingDistance, "AcDbMText");
        // The int getter is narrowed back to short here, so the stored short is what is written.
        writer.write(context, IntUtils.formatIntWithProvider(71, CultureInfo2.getInvariantCulture()), (short) this.getAttachmentPoint());
        writer.write(context, IntUtils.formatIntWithProvider(72, CultureInfo2.getInvariantCulture()), (short) this.getHorizontalAlignment());
        // All code 3 chunks are written before the code 1 text, so a reader that joins them in
        // stream order gets back the original string.
        Iterator iterator = this.extraTextChunks.iterator();
        try
        {
            while (iterator.hasNext())
            {
                StringTag t = (StringTag) iterator.next();
                writer.write(context, IntUtils.formatIntWithProvider(3, CultureInfo2.getInvariantCulture()), t.getValue());
            }
        }
        finally
        {
            // release the iterator when it holds resources
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        // Only the remainder goes under code 1; for a 600-character text that is the last 100
        // characters.
        writer.write(context, IntUtils.formatIntWithProvider(1, CultureInfo2.getInvariantCulture()), this.getText());
        // Uses the getter, so an unset style is written as STANDARD.
        writer.write(this.registeredProperties, context, 7, this.getTextStyleName(), "AcDbMText");
        writer.write(this.registeredProperties, context, 11, this.xAxisDirection.getX(), "AcDbMText");
        writer.write(this.registeredProperties, context, 21, this.xAxisDirection.getY(), "AcDbMText");
        writer.write(this.registeredProperties, context, 31, this.xAxisDirection.getZ(), "AcDbMText");
        writer.write(this.registeredProperties, context, 42, this.getHorizontalWidth(), "AcDbMText");
        writer.write(this.registeredProperties, context, 43, this.getRectangleHeight(), "AcDbMText");
        // Whole-object form: the property carries its own code, 73 here and 44 on the next line.
        writer.write(context, this.lineSpacingStyle);
        writer.write(context, this.columnSpacing);
        // Reads flags32 through getFlags30, so the value written is the one setFlags cut down to
        // 16 bits.
        writer.write(this.registeredProperties, context, 90, this.getFlags30(), "AcDbMText");
        // Colours go out in ascending code order, 420 to 429.
        writer.write(this.registeredProperties, context, 420, this.getBackgroundColorRgb(), "AcDbMText");
        writer.write(this.registeredProperties, context, 421, this.getShadowColorRgb(), "AcDbMText");
        writer.write(this.registeredProperties, context, 422, this.getOutlineColorRgb(), "AcDbMText");
        writer.write(this.registeredProperties, context, 423, this.getHighlightColorRgb(), "AcDbMText");
        writer.write(this.registeredProperties, context, 424, this.getFillColorRgb(), "AcDbMText");
        writer.write(this.registeredProperties, context, 425, this.getSecondaryColorRgb(), "AcDbMText");
        writer.write(this.registeredProperties, context, 426, this.getTertiaryColorRgb(), "AcDbMText");
        writer.write(this.registeredProperties, context, 427, this.getQuaternaryColorRgb(), "AcDbMText");
        writer.write(this.registeredProperties, context, 428, this.getQuinaryColorRgb(), "AcDbMText");
        writer.write(this.registeredProperties, context, 429, this.getSenaryColorRgb(), "AcDbMText");
        // Extended strings follow in ascending order, 430 to 439.
        writer.write(this.registeredProperties, context, 430, this.getExtendedString1(), "AcDbMText");
        writer.write(this.registeredProperties, context, 431, this.getExtendedString2(), "AcDbMText");
        writer.write(this.registeredProperties, context, 432, this.getExtendedString3(), "AcDbMText");
        writer.write(this.registeredProperties, context, 433, this.getExtendedString4(), "AcDbMText");
        writer.write(this.registeredProperties, context, 434, this.getExtendedString5(), "AcDbMText");
        writer.write(this.registeredProperties, context, 435, this.getExtendedString6(), "AcDbMText");
        writer.write(this.registeredProperties, context, 436, this.getExtendedString7(), "AcDbMText");
        writer.write(this.registeredProperties, context, 437, this.getExtendedString8(), "AcDbMText");
        writer.write(this.registeredProperties, context, 438, this.getExtendedString9(), "AcDbMText");
        writer.write(this.registeredProperties, context, 439, this.getExtendedString10(), "AcDbMText");
        // Written as an object carrying code 63, between the extended strings and the column
        // values.
        writer.write(context, this.backgroundFillColor);
        // Column and spacing values are written last in the subclass data, in the order 45, 441,
        // 75, 78, 79, 48, 49.
        writer.write(this.registeredProperties, context, 45, this.getFillBoxHeight(), "AcDbMText");
        writer.write(this.registeredProperties, context, 441, this.getBackgroundFlags(), "AcDbMText");
        writer.write(this.registeredProperties, context, 75, this.getColumnType(), "AcDbMText");
        writer.write(this.registeredProperties, context, 78, this.getColumnFlags(), "AcDbMText");
        writer.write(this.registeredProperties, context, 79, this.getColumnFlowReversed(), "AcDbMText");
        writer.write(this.registeredProperties, context, 48, this.getLineSpacingFactor(), "AcDbMText");
        writer.write(this.registeredProperties, context, 49, this.getLineSpacing(), "AcDbMText");
        // Application data and extended data close the record, after every AcDbMText code.
        writer.write(context, this.getAppData());
        writer.write(context, this.getExtendedData());
    }
}
