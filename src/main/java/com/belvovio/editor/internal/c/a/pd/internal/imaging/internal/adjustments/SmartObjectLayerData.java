/*
 * Models a smart-object layer block as a list of keyed descriptor items, and binds typed fields to
 * those same item objects so that every accessor edits what is later serialized. buildFields
 * creates a default item set and finishes by calling setItems. setItems, like any later call to
 * it, runs buildItemReaders, which walks the items by key and rebinds each field, descending into
 * the frame step, duration, size, compInfo and warp structures. The warp structure's items are
 * shared with the base class through assignItems and getItemArray. getLength and writeContent size
 * and emit the block in the same layout, padded through Alignment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.ListValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.TextValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/// <summary>
/// Provides properties for accessing smart object layer data.
/// </summary>
public abstract class SmartObjectLayerData extends AbstractWarpResource implements SmartObjectInfo
{
    /**
     * Byte counts used by writeContent: the signature is written fixed-width in 4 bytes, and when
     * there are no items 4 zero bytes are written in place of the item count.
     */
    public static final int SIGNATURE_LENGTH = 4;
    public static final String SIGNATURE12 = "soLD";
    public static final int LENGTH_SIZE = 4;
    /**
     * Descriptor keys matched by the reader dictionaries; trailing spaces, as in "Top " or "Sz  ",
     * are part of the key and must be kept for a lookup to match.
     */
    static final String BOUNDS_KEY2 = "bounds";
    static final String TOP_KEY2 = "Top ";
    static final String LEFT_KEY2 = "Left";
    static final String BOTTOM_KEY2 = "Btom";
    static final String RIGHT_KEY2 = "Rght";
    static final String COMP_INFO_KEY = "compInfo";
    static final String COMP_ID_KEY = "compID";
    static final String ORIGINAL_COMP_ID_KEY = "originalCompID";
    static final String NULL_KEY = "null";
    static final String IDENTITY_KEY = "Idnt";
    static final String PLACED_KEY = "placed";
    static final String PAGE_NAME_KEY = "PgNm";
    static final String TOTAL_PAGES_KEY = "totalPages";
    static final String CROP_KEY = "Crop";
    static final String FRAME_STEP_KEY = "frameStep";
    static final String DURATION_KEY = "duration";
    static final String FRAME_COUNT_KEY = "frameCount";
    static final String ANNOTATION_KEY = "Annt";
    static final String TYPE_KEY = "Type";
    static final String TRANSFORM_KEY = "Trnf";
    static final String NON_AFFINE_TRANSFORM_KEY = "nonAffineTransform";
    static final String SIZE_KEY = "Sz  ";
    static final String RESULT_KEY = "Rslt";
    static final String COMP_KEY = "comp";
    static final String NUMERATOR_KEY = "numerator";
    static final String DENOMINATOR_KEY = "denominator";
    static final String WIDTH_KEY = "Wdth";
    static final String HEIGHT_KEY = "Hght";
    /**
     * Sentinel shared by the comp, compID and originalCompID accessors: getters return it when the
     * item is absent, and setters accept it silently in that case.
     */
    static final int NOT_SET = -1;
    static final String ITEMS_NULL_MESSAGE = "Items property cannot be null.";
    static final String COMP_UNAVAILABLE_MESSAGE = "You cannot set Comp property, because it is not available";
    static final String COMP_ID_UNAVAILABLE_MESSAGE = "You cannot set CompId property, because it is not available";
    static final String ORIGINAL_COMP_ID_UNAVAILABLE_MESSAGE = "You cannot set OriginalCompId property, because it is not available";
    static final String CROP_UNAVAILABLE_MESSAGE = "You cannot access Crop property, because it is not available";
    /**
     * Passed to applyItemsExcept as the excepted keys; these are the items whose fields (crop,
     * comp, compId, originalCompId) may stay null after reading, which is why their accessors
     * check for null.
     */
    static final String[] KEYS = {COMP_INFO_KEY, CROP_KEY, COMP_KEY};
    private static final String POINT_KEY = "Pnt ";
    /**
     * Chooses in buildFields whether the comp and compInfo items are created; after setItems it is
     * recomputed from the items, starting false and set true only by the comp or compInfo readers.
     */
    private boolean hasComp;
    /**
     * Eight zeros until set; createNonAffineTransform sizes its list from this array, so its
     * length fixes how many values setNonAffineValues must later supply.
     */
    private double[] nonAffineValues;
    /**
     * Top-level item array as last given to setItems, in the order writeContent emits it; the
     * typed fields below point into it.
     */
    private KeyedResource[] items3;
    private IntegerValue compId;
    private IntegerValue originalCompId;
    /**
     * Nested warp structure; its items are also handed to the base class, so the two views share
     * the same descriptor objects.
     */
    private StructuredObject warp;
    private TextValue identity;
    /**
     * Kept in step with placedField: setPlaced updates both, and readPlaced replaces this object
     * with one parsed from the item's text.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 placed = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2();
    private TextValue placedField;
    private IntegerValue pageName;
    private IntegerValue totalPages;
    private IntegerValue crop;
    private IntegerValue frameCount;
    private IntegerValue annotation;
    private IntegerValue type;
    private ListValue transform;
    private ListValue nonAffineTransform;
    private UnitFloatValue result;
    private IntegerValue comp;
    private DoubleValue width;
    private DoubleValue height;
    private IntegerValue frameStepNumerator;
    private IntegerValue frameStepDenominator;
    private IntegerValue durationNumerator;
    private IntegerValue durationDenominator;

    /**
     * Only records state here; the item tree is created later by buildFields, which reads the
     * paint guid and compInfoAvailable through hasComp.
     */
    SmartObjectLayerData(final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 paint, boolean visible, boolean compInfoAvailable)
    {
        super(paint, visible);
        this.setKeyName(new ClassId(NULL_KEY));
        this.setKind(4);
        this.hasComp = compInfoAvailable;
        this.nonAffineValues = new double[8];
    }

    /**
     * Same setup without a paint guid; hasComp starts true, so a following buildFields would
     * include comp and compInfo.
     */
    SmartObjectLayerData()
    {
        this.setKeyName(new ClassId(NULL_KEY));
        this.setKind(4);
        this.hasComp = true;
        this.nonAffineValues = new double[8];
    }

    /// <summary>
    /// Gets the value of the compID item. Returns -1 if not available.
    /// </summary>
    public final int createCustomEnvelope()
    {
        // Reads the compID item bound by createCompInfo or readCompInfo; with no compInfo
        // structure the field is null and -1 comes back.
        return this.compId == null ? -1 : this.compId.getValue();
    }

    /// <summary>
    /// Sets the value of the compID item. Throws if it is not available, unless the value is -1.
    /// </summary>
    public final void setCompId(int value)
    {
        // With no compID item, -1 is accepted as a no-op so callers can write back what the getter
        // returned; for example setCompId(-1) returns and setCompId(5) throws ImageException2.
        if (this.compId == null)
        {
            if (value == SmartObjectLayerData.NOT_SET)
            {
                return;
            }

            throw new ImageException2(SmartObjectLayerData.COMP_ID_UNAVAILABLE_MESSAGE);
        }

        this.compId.setValue(value);
    }

    /// <summary>
    /// Gets the value of the originalCompID item. Returns -1 if not available.
    /// </summary>
    public final int updateCustomEnvelope()
    {
        return this.originalCompId == null ? -1 : this.originalCompId.getValue();
    }

    /**
     * Same rule as setCompId, applied to the originalCompID item.
     */
    final void setOriginalCompId(int value)
    {
        if (this.originalCompId == null)
        {
            if (value == SmartObjectLayerData.NOT_SET)
            {
                return;
            }

            throw new ImageException2(SmartObjectLayerData.ORIGINAL_COMP_ID_UNAVAILABLE_MESSAGE);
        }

        this.originalCompId.setValue(value);
    }

    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 getPaint()
    {
        return super.getPaint();
    }

    @Override
    public void setPaint(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 value)
    {
        super.setPaint(value);
        // Mirrors the guid into the Idnt item with a trailing NUL that readIdentity strips when
        // parsing; identity must already be bound by buildFields or setItems.
        this.identity.setText(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.concat(new String[]{value.toString(), "\0"}));
    }

    /// <summary>
     /// Gets or sets the guid stored in the placed item.
     /// </summary>
     @Override
     public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 getPlaced()
     {
         return this.placed;
     }

    /// <summary>
    /// Gets or sets the guid stored in the placed item.
    /// </summary>
    @Override
    public final void setPlaced(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 value)
    {
        // Updates the text item as well as the guid, appending a NUL; for a guid g the item holds
        // g.toString() followed by "\0", and readPlaced trims that NUL before parsing.
        value.copyTo(this.placed);
        this.placedField.setText(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.concat(new String[]{value.toString(), "\0"}));
    }

    /// <summary>
    /// Gets or sets the value of the PgNm item.
    /// </summary>
    @Override
    public int getWidth()
    {
        return this.pageName.getValue();
    }

    @Override
    public void setWidth(int value)
    {
        this.pageName.setValue(value);
    }

    /// <summary>
    /// Gets or sets the value of the totalPages item.
    /// </summary>
    @Override
    public int getHeight()
    {
        return this.totalPages.getValue();
    }

    @Override
    public void setHeight(int value)
    {
        this.totalPages.setValue(value);
    }

    /**
     * getOffsetX and setOffsetX read and write the Annt item, which buildFields creates with the
     * value 16.
     */
    @Override
    public int getOffsetX()
    {
        return this.annotation.getValue();
    }

    @Override
    public void setOffsetX(int value)
    {
        this.annotation.setValue(value);
    }

    /**
     * getOffsetY and setOffsetY read and write the Type item, which buildFields creates with the
     * value 0.
     */
    @Override
    public int getOffsetY()
    {
        return this.type.getValue();
    }

    @Override
    public void setOffsetY(int value)
    {
        this.type.setValue(value);
    }

    /// <summary>
    /// Allows to access or modify affine transformation values.
    /// </summary>
    @Override
    public double[] getValues()
    {
        return super.getValues();
    }

    @Override
    public void setValues(double[] value)
    {
        // The list is written first, so if the length check in writeDoubles throws, the base
        // values are left unchanged; an array of 6 against an 8-item list fails before
        // super.setValues.
        writeDoubles(this.transform, value);
        super.setValues(value);
    }

    /// <summary>
    /// Allows to access or modify non-affine transformation values.
    /// </summary>
    public final double[] validateBounds()
    {
        // Returns the stored array itself; changing its elements does not reach the
        // nonAffineTransform items until setNonAffineValues is called.
        return this.nonAffineValues;
    }

    public final void setNonAffineValues(double[] value)
    {
        // Keeps the caller's array as the stored values once writeDoubles has copied its numbers
        // into the list; the length must equal the list's count.
        writeDoubles(this.nonAffineTransform, value);
        this.nonAffineValues = value;
    }

    @Override
    public int getSignature()
    {
        return 943868237;
    }

    /// <summary>
    /// Gets the length of the piece of data.
    /// </summary>
    @Override
    public int getLength()
    {
        // Mirrors writeContent from the signature onward: 12 bytes for the signature and the kind
        // and row-count values, the label's UTF-16 size, 4 bytes for the item count, then the key
        // name. The header written by write(stream) is not counted.
        int size = 12 +
                StreamStringUtils.getUtf16StringSize(this.getLabel()) +
                        4 +
                        this.getKeyName().getSize();
        // Null entries add nothing, and a null array leaves only the fixed part plus the label and
        // key name.
        if (this.getItems() != null)
        {
            for (KeyedResource resource : this.getItems())
            {
                if (resource != null)
                {
                    size += resource.getDataLength();
                }
            }
        }

        // Rounded up by Alignment, matching the padding writeContent adds from the same start
        // position.
        return Alignment.align(size);
    }

    @Override
    public int getVersion8()
    {
        return 0x0a;
    }

    @Override
    public KeyedResource[] getItems()
    {
        return items3;
    }

    @Override
    public void setItems(KeyedResource[] value)
    {
        // Null is refused because buildItemReaders and writeContent walk this array.
        if (value == null)
        {
            throw new ImageException2(SmartObjectLayerData.ITEMS_NULL_MESSAGE);
        }

        this.items3 = value;
        // Rebinds every typed field to the new array's objects, so earlier bindings stop affecting
        // what is written.
        this.buildItemReaders();
    }

    /// <summary>
    /// Gets or sets the value of the Crop item. Throws if it is not available.
    /// </summary>
    public final int getCrop()
    {
        // Unlike the comp accessors there is no -1 fallback; a missing Crop item makes both the
        // getter and the setter throw.
        if (this.crop == null)
        {
            throw new ImageException2(SmartObjectLayerData.CROP_UNAVAILABLE_MESSAGE);
        }

        return this.crop.getValue();
    }

    /// <summary>
    /// Gets or sets the value of the Crop item. Throws if it is not available.
    /// </summary>
    public final void setCrop(int value)
    {
        if (this.crop == null)
        {
            throw new ImageException2(SmartObjectLayerData.CROP_UNAVAILABLE_MESSAGE);
        }

        this.crop.setValue(value);
    }

    /// <summary>
    /// Gets or sets the frame count value.
    /// </summary>
    public final int getFrameCount()
    {
        return this.frameCount.getValue();
    }

    /// <summary>
    /// Gets or sets the frame count value.
    /// </summary>
    public final void setFrameCount(int value)
    {
        this.frameCount.setValue(value);
    }

    /// <summary>
    /// Gets the resulting value.
    /// </summary>
    public final double getResultValue()
    {
        return this.result.getValue();
    }

    /// <summary>
    /// Gets or sets the resulting value.
    /// </summary>
    public final void setResultValue(double value)
    {
        this.result.setValue(value);
    }

    /// <summary>
    /// Gets the resulting units.
    /// </summary>
    public final int getResultInteger()
    {
        return this.result.getUnitType();
    }

    /// <summary>
    /// Gets or sets the resulting units.
    /// </summary>
    public final void setResultInteger(int value)
    {
        this.result.setUnitType(value);
    }

    /// <summary>
    /// Gets the value of the comp item. Returns -1 if not available.
    /// </summary>
    public final int getComp()
    {
        return this.comp == null ? -1 : this.comp.getValue();
    }

    /// <summary>
    /// Sets the value of the comp item. Throws if it is not available, unless the value is -1.
    /// </summary>
    public final void setComp(int value)
    {
        // With no comp item, -1 is a no-op and any other value throws; when hasComp was false in
        // buildFields, setComp(-1) returns and setComp(2) raises ImageException2.
        if (this.comp == null)
        {
            if (value == SmartObjectLayerData.NOT_SET)
            {
                return;
            }

            throw new ImageException2(SmartObjectLayerData.COMP_UNAVAILABLE_MESSAGE);
        }

        this.comp.setValue(value);
    }

    /**
     * Reads the Wdth item of the Sz structure, bound by createSize or readSize; setWidth(double)
     * writes it, while setWidth(int) writes PgNm instead.
     */
    public final double getWidth18()
    {
        return this.width.getValue();
    }

    public final void setWidth(double value)
    {
        this.width.setValue(value);
    }

    /// <summary>
    /// Gets or sets the height of the size structure.
    /// </summary>
    public final double getHeight10()
    {
        return this.height.getValue();
    }

    /// <summary>
    /// Gets or sets the height of the size structure.
    /// </summary>
    public final void setHeight(double value)
    {
        this.height.setValue(value);
    }

    /// <summary>
    /// Gets or sets the frame step numerator.
    /// </summary>
    public final int getFrameStepNumerator()
    {
        return this.frameStepNumerator.getValue();
    }

    /// <summary>
    /// Gets or sets the frame step numerator.
    /// </summary>
    public final void setFrameStepNumerator(int value)
    {
        this.frameStepNumerator.setValue(value);
    }

    /// <summary>
    /// Gets or sets the frame step denominator.
    /// </summary>
    public final int getFrameStepDenominator()
    {
        return this.frameStepDenominator.getValue();
    }

    /// <summary>
    /// Gets or sets the frame step denominator.
    /// </summary>
    public final void setFrameStepDenominator(int value)
    {
        this.frameStepDenominator.setValue(value);
    }

    /// <summary>
    /// Gets or sets the duration numerator.
    /// </summary>
    public final int getDurationNumerator()
    {
        return this.durationNumerator.getValue();
    }

    /// <summary>
    /// Gets or sets the duration numerator.
    /// </summary>
    public final void setDurationNumerator(int value)
    {
        this.durationNumerator.setValue(value);
    }

    /// <summary>
    /// Gets the duration denominator.
    /// </summary>
    public final int getDurationDenominator()
    {
        return this.durationDenominator.getValue();
    }

    /// <summary>
    /// Gets or sets the duration denominator.
    /// </summary>
    public final void setDurationDenominator(int value)
    {
        this.durationDenominator.setValue(value);
    }

    /**
     * Points the base class at the warp structure's items rather than at the top-level items3
     * array.
     */
    @Override
    KeyedResource[] getItemArray()
    {
        return this.warp.getItems();
    }

    @Override
    void assignItems(KeyedResource[] value)
    {
        // Updates the warp structure first so it and the base class end up holding the same array.
        this.warp.setItems(value);
        super.assignItems(value);
    }

    @Override
    public void writeContent(final StreamContainer2 stream, int index)
    {
        // The start position is taken after the base header, so the padding covers only the bytes
        // from the signature onward, the same span getLength measures.
        this.write(stream);
        final long startPos = stream.getPosition();
        // Signature is always soLD.
        StreamStringUtils.writeFixedAscii(stream, SIGNATURE12, SIGNATURE_LENGTH);
        stream.write(ByteConverter2.toBytes(this.getKind()));
        stream.write(ByteConverter2.toBytes(this.getRowCount()));
        StreamStringUtils.writeUtf16String(stream, this.getLabel());
        this.getKeyName().write(stream);
        // Items are written in array order, so the order built in buildFields or given to setItems
        // is the order on the stream.
        if (this.getItems() != null)
        {
            stream.write(ByteConverter2.toBytes(this.getItems().length));
            for (KeyedResource item : this.getItems())
            {
                item.writeTo(stream);
            }
        }
        else
        {
            // An absent item array is written as a zero item count.
            stream.write(new byte[LENGTH_SIZE]);
        }

        Alignment.writePadding(stream, startPos);
    }

    /**
     * Each item must be a DoubleValue or the cast throws; an empty list gives an empty array.
     */
    static double[] readDoubles(final ListValue list)
    {
        if (list == null)
        {
            throw new ArgumentNullException("list");
        }

        double[] values = new double[list.getCount()];
        for (int j = 0; j < list.getCount(); j++)
        {
            values[j] = ((DoubleValue) list.getItems()[j]).getValue();
        }

        return values;
    }

    /**
     * Copies values into the existing DoubleValue items in place, so the list's item objects and
     * their keys stay the same.
     */
    static void writeDoubles(final ListValue list, double[] values)
    {
        if (list == null)
        {
            throw new ArgumentNullException("list");
        }

        if (values == null)
        {
            throw new ArgumentNullException("values");
        }

        // For example, an 8-item non-affine list given a 4-value array fails here before any item
        // is changed.
        if (list.getCount() != values.length)
        {
            throw new ImageException2("The values array must contain the same number of double values as the list structure.");
        }

        for (int j = 0; j < list.getCount(); j++)
        {
            ((DoubleValue) list.getItems()[j]).setValue(values[j]);
        }
    }

    @Override
    void buildFields()
    {
        // Capacity 17 matches the largest set: 15 items always added, plus comp and compInfo when
        // hasComp is true.
        ObjectList<KeyedResource> fields = new ObjectList<KeyedResource>(17);
        final TextValue identityDesc = new TextValue(new ClassId(IDENTITY_KEY));
        identityDesc.setText(this.getPaint().toString());
        this.identity = identityDesc;
        fields.addItem(identityDesc);
        TextValue textValue = new TextValue(new ClassId(PLACED_KEY));
        textValue.setText(this.placed.toString());
        this.placedField = textValue;
        fields.addItem(textValue);
        IntegerValue intValue = new IntegerValue(new ClassId(PAGE_NAME_KEY));
        // Defaults for a fresh block: PgNm, totalPages, Crop and frameCount start at 1.
        intValue.setValue(1);
        this.pageName = intValue;
        fields.addItem(intValue);
        IntegerValue intValue6 = new IntegerValue(new ClassId(TOTAL_PAGES_KEY));
        intValue6.setValue(1);
        this.totalPages = intValue6;
        fields.addItem(intValue6);
        IntegerValue intValue8 = new IntegerValue(new ClassId(CROP_KEY));
        intValue8.setValue(1);
        this.crop = intValue8;
        fields.addItem(intValue8);
        // createFrameStep and createFrameStepDuration also assign the numerator and denominator
        // fields, so these calls must stay inside buildFields before setItems rebinds them.
        fields.addItem(this.createFrameStep());
        fields.addItem(this.createFrameStepDuration());
        IntegerValue intValue7 = new IntegerValue(new ClassId(FRAME_COUNT_KEY));
        intValue7.setValue(1);
        this.frameCount = intValue7;
        fields.addItem(intValue7);
        IntegerValue intValue11 = new IntegerValue(new ClassId(ANNOTATION_KEY));
        intValue11.setValue(16);
        this.annotation = intValue11;
        fields.addItem(intValue11);
        IntegerValue intValue5 = new IntegerValue(new ClassId(TYPE_KEY));
        intValue5.setValue(0);
        this.type = intValue5;
        fields.addItem(intValue5);
        // createTransform reads the base's current values, so its list length follows whatever
        // getValues returns at this point.
        fields.addItem(this.createTransform());
        fields.addItem(this.createNonAffineTransform());
        fields.addItem(this.createWarp());
        fields.addItem(this.createSize());
        UnitFloatValue unitValue = new UnitFloatValue(new ClassId(RESULT_KEY));
        // Rslt defaults to 72.0 with a fixed unit type code.
        unitValue.setValue(72.0);
        unitValue.setUnitType(592606060);
        this.result = unitValue;
        fields.addItem(unitValue);
        // When hasComp is false these items are left out entirely, and the null fields make the
        // comp getters return -1.
        if (this.hasComp)
        {
            IntegerValue integerValue2 = new IntegerValue(new ClassId(COMP_KEY));
            integerValue2.setValue(NOT_SET);
            this.comp = integerValue2;
            fields.addItem(integerValue2);
            fields.addItem(this.createCompInfo());
        }
        else
        {
            this.comp =
                    null;
            this.compId =
                    null;
            this.originalCompId =
                    null;
        }

        // Routes the new items through setItems, so buildItemReaders binds the fields again to the
        // same objects created above and recomputes hasComp.
        this.setItems(fields.toArray(new KeyedResource[0]));
    }

    /**
     * Sets the base matrix, the size structure and both transform lists from one rectangle; the
     * quadrilateral's array length must match both transform lists, or writeDoubles throws partway
     * through.
     */
    public final void setFromImage(Rectangle2 bounds)
    {
        this.setMatrix(bounds);
        // The cast picks the double overload that writes the Sz structure's Wdth item; without it
        // the int overload would write the PgNm item instead. The same applies to setHeight on the
        // next line.
        this.setWidth((double) bounds.getWidth());
        this.setHeight((double) bounds.getHeight());
        this.setValues(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry4.Quadrilateral(bounds).toDoubleArray());
        // The non-affine list gets the same numbers as the affine one just set.
        this.setNonAffineValues(this.getValues());
    }

    /**
     * Duration defaults to 0 over 600; the structure's two items are the objects kept in the
     * numerator and denominator fields.
     */
    private StructuredObject createFrameStepDuration()
    {
        this.durationNumerator = new IntegerValue(new ClassId(NUMERATOR_KEY));
        this.durationNumerator.setValue(0);
        this.durationDenominator = new IntegerValue(new ClassId(DENOMINATOR_KEY));
        this.durationDenominator.setValue(600);
        return new StructuredObject(new ClassId(DURATION_KEY), new ClassId(NULL_KEY),
                "\0", new KeyedResource[]{this.durationNumerator, this.durationDenominator});
    }

    /**
     * Frame step defaults to 0 over 600, built the same way as the duration structure.
     */
    private StructuredObject createFrameStep()
    {
        this.frameStepNumerator = new IntegerValue(new ClassId(NUMERATOR_KEY));
        this.frameStepNumerator.setValue(0);
        this.frameStepDenominator = new IntegerValue(new ClassId(DENOMINATOR_KEY));
        this.frameStepDenominator.setValue(600);
        return new StructuredObject(new ClassId(FRAME_STEP_KEY), new ClassId(NULL_KEY),
                "\0", new KeyedResource[]{this.frameStepNumerator, this.frameStepDenominator});
    }

    /**
     * Size starts at 0.0 by 0.0 and is stored under the Sz key with Pnt as its class key.
     */
    private StructuredObject createSize()
    {
        this.width = new DoubleValue(new ClassId(WIDTH_KEY));
        this.width.setValue(0.0);
        this.height = new DoubleValue(new ClassId(HEIGHT_KEY));
        this.height.setValue(0.0);
        return new StructuredObject(new ClassId(SIZE_KEY), new ClassId(POINT_KEY),
                "\0", new KeyedResource[]{this.width, this.height});
    }

    /**
     * Both IDs start at -1, the value that reads as not set.
     */
    private StructuredObject createCompInfo()
    {
        this.compId = new IntegerValue(new ClassId(COMP_ID_KEY));
        this.compId.setValue(NOT_SET);
        this.originalCompId = new IntegerValue(new ClassId(ORIGINAL_COMP_ID_KEY));
        this.originalCompId.setValue(NOT_SET);
        return new StructuredObject(new ClassId(COMP_INFO_KEY), new ClassId(NULL_KEY),
                "\0", new KeyedResource[]{this.compId, this.originalCompId});
    }

    /**
     * Each element becomes a DoubleValue keyed by its index as formatted by IntUtils.formatInt, so
     * n values give n items in order.
     */
    private ListValue createTransform()
    {
        double[] values = this.getValues();
        final int count = values.length;
        KeyedResource[] descs = new KeyedResource[count];
        for (int i = 0; i < count; i++)
        {
            DoubleValue desc = new DoubleValue(new ClassId(IntUtils.formatInt(i)));
            desc.setValue(values[i]);
            descs[i] = desc;
        }

        this.transform = new ListValue(new ClassId(TRANSFORM_KEY));
        this.transform.setItems(descs);
        return this.transform;
    }

    /**
     * Same layout as createTransform, taken from nonAffineValues; with the default array this
     * gives eight items, all 0.0.
     */
    private ListValue createNonAffineTransform()
    {
        final int count = this.nonAffineValues.length;
        KeyedResource[] descs = new KeyedResource[count];
        for (int i = 0; i < count; i++)
        {
            DoubleValue desc = new DoubleValue(new ClassId(IntUtils.formatInt(i)));
            desc.setValue(this.nonAffineValues[i]);
            descs[i] = desc;
        }

        this.nonAffineTransform = new ListValue(new ClassId(NON_AFFINE_TRANSFORM_KEY));
        this.nonAffineTransform.setItems(descs);
        return this.nonAffineTransform;
    }

    private StructuredObject createWarp()
    {
        // The base class builds the warp items; wrapping them here and passing them to
        // super.assignItems shares the same objects between the warp structure and the base
        // accessors.
        final KeyedResource[] items = this.createItems();
        this.warp = new StructuredObject(new ClassId("warp"),
                new ClassId("warp"), "\0", items);
        super.assignItems(items);
        return this.warp;
    }

    private void buildItemReaders()
    {
        // Comp state is cleared before reading so that nothing bound from a previous item array
        // survives; only the comp and compInfo readers can set it again.
        this.initItemMap();
        this.hasComp = false;
        this.comp =
                null;
        this.compId =
                null;
        this.originalCompId =
                null;

        // Maps each top-level key to a reader. Plain readers cast and store the descriptor itself,
        // so later setters change the item in the array; an item of another type under a known key
        // makes the cast throw ClassCastException.
        Dictionary2<String, TaskAction<KeyedResource>> readers = new Dictionary2<String, TaskAction<KeyedResource>>();
        readers.addItem(IDENTITY_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                SmartObjectLayerData.this.readIdentity(desc);
            }
        });
        readers.addItem(PLACED_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                SmartObjectLayerData.this.readPlaced(desc);
            }
        });
        readers.addItem(PAGE_NAME_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                SmartObjectLayerData.this.pageName = (IntegerValue) desc;
            }
        });
        readers.addItem(TOTAL_PAGES_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                SmartObjectLayerData.this.totalPages = (IntegerValue) desc;
            }
        });
        readers.addItem(CROP_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                SmartObjectLayerData.this.crop = (IntegerValue) desc;
            }
        });
        readers.addItem(FRAME_STEP_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                SmartObjectLayerData.this.readFrameStep(desc);
            }
        });
        readers.addItem(DURATION_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                SmartObjectLayerData.this.readDuration(desc);
            }
        });
        readers.addItem(FRAME_COUNT_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                SmartObjectLayerData.this.frameCount = (IntegerValue) desc;
            }
        });
        readers.addItem(ANNOTATION_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                SmartObjectLayerData.this.annotation = (IntegerValue) desc;
            }
        });
        readers.addItem(TYPE_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                SmartObjectLayerData.this.type = (IntegerValue) desc;
            }
        });
        readers.addItem(TRANSFORM_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                SmartObjectLayerData.this.readTransform(desc);
            }
        });
        readers.addItem(NON_AFFINE_TRANSFORM_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                SmartObjectLayerData.this.readNonAffineTransform(desc);
            }
        });
        readers.addItem("warp", new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                SmartObjectLayerData.this.readWarp(desc);
            }
        });
        readers.addItem(SIZE_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                SmartObjectLayerData.this.readSize(desc);
            }
        });

        readers.addItem(RESULT_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                SmartObjectLayerData.this.result = (UnitFloatValue) desc;
            }
        });

        readers.addItem(COMP_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                // A comp item alone marks comp as present, even without a compInfo structure.
                SmartObjectLayerData.this.comp = (IntegerValue) desc;
                SmartObjectLayerData.this.hasComp = true;
            }
        });

        readers.addItem(COMP_INFO_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource desc)
            {
                SmartObjectLayerData.this.readCompInfo(desc);
            }
        });

        // KEYS is passed as the excepted set, covering the items that may be missing from a block.
        applyItemsExcept("\0", this.getItems(), readers, KEYS);
    }

    /**
     * Stores the read values directly without writing them back, and the array length follows the
     * list's item count.
     */
    private void readNonAffineTransform(KeyedResource desc)
    {
        this.nonAffineTransform = (ListValue) desc;
        this.nonAffineValues = readDoubles(this.nonAffineTransform);
    }

    /**
     * setValues writes the numbers back into the list it just read from, which leaves the items
     * unchanged and also updates the base values.
     */
    private void readTransform(KeyedResource desc)
    {
        this.transform = (ListValue) desc;
        this.setValues(readDoubles(this.transform));
    }

    /**
     * The presence of compInfo marks comp as present; compId and originalCompId are bound only if
     * their keys appear inside the structure.
     */
    private void readCompInfo(KeyedResource desc)
    {
        StructuredObject structure = (StructuredObject) desc;

        this.hasComp = true;
        Dictionary2<String, TaskAction<KeyedResource>> readers = new Dictionary2<String, TaskAction<KeyedResource>>();
        readers.addItem(COMP_ID_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource d)
            {
                SmartObjectLayerData.this.compId = (IntegerValue) d;
            }
        });

        readers.addItem(ORIGINAL_COMP_ID_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource d)
            {
                SmartObjectLayerData.this.originalCompId = (IntegerValue) d;
            }
        });

        applyItems(COMP_INFO_KEY, structure.getItems(), readers);
    }

    /**
     * Binds width and height to the objects inside the Sz structure, so setWidth(double) and
     * setHeight(double) then edit the block that was read.
     */
    private void readSize(KeyedResource desc)
    {
        final StructuredObject structure = (StructuredObject) desc;

        Dictionary2<String, TaskAction<KeyedResource>> readers = new Dictionary2<String, TaskAction<KeyedResource>>();
        readers.addItem(WIDTH_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource d)
            {
                SmartObjectLayerData.this.width = (DoubleValue) d;
            }
        });

        readers.addItem(HEIGHT_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource d)
            {
                SmartObjectLayerData.this.height = (DoubleValue) d;
            }
        });

        applyItems(SIZE_KEY, structure.getItems(), readers);
    }

    private void readWarp(KeyedResource desc)
    {
        // Replaces the warp structure and rebinds the base class to its items, so base warp
        // accessors edit the structure that was read.
        this.warp = (StructuredObject) desc;
        this.initItemCallbacks();
    }

    /**
     * Binds the base's typed warp fields to the warp's items: the work of the base setItems
     * (items, item map, callbacks), which this class overrides for its own top-level items.
     */
    private void initItemCallbacks()
    {
        super.assignItems(this.warp.getItems());
        this.initItemMap();
        this.bindItemCallbacks();
    }

    private void readDuration(KeyedResource desc)
    {
        final StructuredObject structure = (StructuredObject) desc;

        Dictionary2<String, TaskAction<KeyedResource>> readers = new Dictionary2<String, TaskAction<KeyedResource>>();
        readers.addItem(NUMERATOR_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource d)
            {
                SmartObjectLayerData.this.durationNumerator = (IntegerValue) d;
            }
        });

        readers.addItem(DENOMINATOR_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource d)
            {
                SmartObjectLayerData.this.durationDenominator = (IntegerValue) d;
            }
        });

        applyItems(DURATION_KEY, structure.getItems(), readers);
    }

    /**
     * Uses the same numerator and denominator keys as readDuration, but inside a different
     * structure, so each reader fills only its own pair of fields.
     */
    private void readFrameStep(KeyedResource desc)
    {
        final StructuredObject structure = (StructuredObject) desc;

        Dictionary2<String, TaskAction<KeyedResource>> readers = new Dictionary2<String, TaskAction<KeyedResource>>();
        readers.addItem(NUMERATOR_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource d)
            {
                SmartObjectLayerData.this.frameStepNumerator = (IntegerValue) d;
            }
        });

        readers.addItem(DENOMINATOR_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(final KeyedResource d)
            {
                SmartObjectLayerData.this.frameStepDenominator = (IntegerValue) d;
            }
        });

        applyItems(FRAME_STEP_KEY, structure.getItems(), readers);
    }

    private void readPlaced(KeyedResource desc)
    {
        this.placedField = (TextValue) desc;
        // Trailing NULs are trimmed before parsing, undoing the "\0" that setPlaced appends.
        this.placed = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.trimEnd(this.placedField.getText(), new char[]{0x0}));
    }

    private void readIdentity(KeyedResource desc)
    {
        this.identity = (TextValue) desc;
        // Calls super.setPaint rather than this class's setPaint, so the identity item just read
        // keeps its text and is not rewritten with an appended NUL.
        super.setPaint(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.trimEnd(this.identity.getText(), new char[]{0x0})));
    }
}
