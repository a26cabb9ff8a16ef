/*
 * Models a placed-layer resource as a tree of descriptor items, with typed accessors that read and
 * write those items in place. The tree comes from one of two sources: initDefaults builds a fixed
 * default list, or a caller hands a parsed list to setItems. Both paths end in parseItems, which
 * walks the items by key and binds each private field to the item it should edit. After binding,
 * the setters change the bound items, so writeData serializes the current values. The comp-related
 * fields stay null when the list lacks those keys, and their accessors then report -1.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.imaging2.Quadrilateral;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.IntegerItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.ListItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.StringRecord;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The item tree and the fields bound into it live here, while bounds, coefficients and identity
 * are kept by AbstractWarpResource through the super calls below.
 */
public abstract class PlacedLayerObject extends AbstractWarpResource implements PropertyHolder {
    public static final int SIGNATURE_LENGTH /* 4 */ = 4;
    /**
     * writeData writes this as the first field after the header, padded to a width of 4.
     */
    public static final String SIGNATURE5 /* "soLD" */ = "soLD";
    public static final int LENGTH_FIELD_SIZE /* 4 */ = 4;
    static final String BOUNDS_KEY /* "bounds" */ = "bounds";
    static final String TOP_KEY /* "Top " */ = "Top ";
    static final String LEFT_KEY /* "Left" */ = "Left";
    static final String BOTTOM_KEY /* "Btom" */ = "Btom";
    static final String RIGHT_KEY /* "Rght" */ = "Rght";
    static final String COMP_INFO_KEY /* "compInfo" */ = "compInfo";
    static final String COMP_ID_KEY /* "compID" */ = "compID";
    static final String ORIGINAL_COMP_ID_KEY /* "originalCompID" */ = "originalCompID";
    static final String NULL_KEY /* "null" */ = "null";
    static final String IDENTITY_KEY /* "Idnt" */ = "Idnt";
    static final String PLACED_KEY /* "placed" */ = "placed";
    static final String PAGE_NUMBER_KEY /* "PgNm" */ = "PgNm";
    static final String TOTAL_PAGES_KEY /* "totalPages" */ = "totalPages";
    static final String CROP_KEY /* "Crop" */ = "Crop";
    static final String FRAME_STEP_KEY /* "frameStep" */ = "frameStep";
    static final String DURATION_KEY /* "duration" */ = "duration";
    static final String FRAME_COUNT_KEY /* "frameCount" */ = "frameCount";
    static final String ANNOTATION_KEY /* "Annt" */ = "Annt";
    static final String TYPE_KEY /* "Type" */ = "Type";
    static final String TRANSFORM_KEY /* "Trnf" */ = "Trnf";
    static final String NON_AFFINE_TRANSFORM_KEY /* "nonAffineTransform" */ = "nonAffineTransform";
    static final String SIZE_KEY /* "Sz  " */ = "Sz  ";
    static final String RESULT_KEY /* "Rslt" */ = "Rslt";
    static final String COMP_KEY /* "comp" */ = "comp";
    static final String NUMERATOR_KEY /* "numerator" */ = "numerator";
    static final String DENOMINATOR_KEY /* "denominator" */ = "denominator";
    static final String WIDTH_KEY /* "Wdth" */ = "Wdth";
    static final String HEIGHT_KEY /* "Hght" */ = "Hght";
    static final int NO_VALUE /* -1 */ = -1;
    static final String ITEMS_NULL_MESSAGE /* "Items property cannot be null." */ = "Items property cannot be null.";
    static final String COMP_UNAVAILABLE_MESSAGE /* "You cannot set Comp property, because it is not available" */ = "You cannot set Comp property, because it is not available";
    static final String COMP_ID_UNAVAILABLE_MESSAGE /* "You cannot set CompId property, because it is not available" */ = "You cannot set CompId property, because it is not available";
    static final String ORIGINAL_COMP_ID_UNAVAILABLE_MESSAGE /* "You cannot set OriginalCompId property, because it is not available" */ = "You cannot set OriginalCompId property, because it is not available";
    static final String CROP_UNAVAILABLE_MESSAGE /* "You cannot access Crop property, because it is not available" */ = "You cannot access Crop property, because it is not available";
    /**
     * Passed with the top-level items to assignItemsWithKeys during parsing.
     */
    static final String[] ITEM_KEYS = { COMP_INFO_KEY, CROP_KEY, COMP_KEY };
    /**
     * Class identifier of the size descriptor built by createSizeDescriptor.
     */
    private static final String POINT_KEY = "Pnt ";
    /**
     * Set by the constructors for initDefaults, then recomputed by parseItems from the keys
     * actually present.
     */
    private boolean hasComp;
    /**
     * Values of the nonAffineTransform list; starts as eight zeros, so the default list built from
     * it has eight entries.
     */
    private double[] transformValues;
    /**
     * Top-level item array; setItems replaces it, and computeLength and writeData read it.
     */
    private ResourceItem[] items2;
    /**
     * This field and the next are null unless a compInfo descriptor was built or parsed.
     */
    private IntegerItem compIdField;
    private IntegerItem originalCompIdField;
    /**
     * Nested warp descriptor; getItemsInternal and setItemsInternal depend on it being set.
     */
    private DescriptorItem2 warpDescriptor;
    private StringRecord identityField;
    /**
     * Starts as a fresh Guid2 so getPlacedReference returns an object before any placed item is
     * bound.
     */
    private Guid2 placedReference = new Guid2();
    private StringRecord placedField;
    private IntegerItem pageNumberField;
    private IntegerItem totalPagesField;
    private IntegerItem cropField;
    private IntegerItem frameCountField;
    private IntegerItem annotationField;
    private IntegerItem typeField;
    private ListItem transformField;
    private ListItem nonAffineField;
    /**
     * Holds both a double value (getResult) and an integer unit (getResultFlag).
     */
    private NumberRecord resultField;
    private IntegerItem compField;
    private DoubleItem widthField;
    private DoubleItem heightField;
    private IntegerItem frameStepNumeratorField;
    private IntegerItem frameStepDenominatorField;
    private IntegerItem durationNumeratorField;
    private IntegerItem durationDenominatorField;

    /**
     * Passes a copy of the reference to the base. It sets the style key and style before any items
     * exist, and the eight-zero transformValues later becomes an eight-entry nonAffineTransform
     * list.
     */
    PlacedLayerObject(Guid2 reference, boolean isBackground, boolean hasComp) {
        super(reference.copy(), isBackground);
        setStyleKey(new ClassIdentifier(NULL_KEY));
        setStyle(4);
        this.hasComp = hasComp;
        transformValues = new double[8];
    }

    /**
     * Form for objects whose items arrive later. hasComp is preset to true, but parseItems
     * recomputes it from whatever list is set.
     */
    PlacedLayerObject() {
        setStyleKey(new ClassIdentifier(NULL_KEY));
        setStyle(4);
        hasComp = true;
        transformValues = new double[8];
    }

    /**
     * Returns the compID value from the compInfo descriptor, or -1 when no such item is bound.
     */
    public final int createCustomEnvelope() {
        return compIdField == null ? -1 : compIdField.getValue();
    }

    /**
     * Without a bound compID item, -1 is the only value accepted, so writing the getter's default
     * back does nothing; any other value throws.
     */
    public final void setCompId(int value) {
        if (compIdField == null) {
            if (value == -1)
                return;
            throw new InvalidValueException(COMP_ID_UNAVAILABLE_MESSAGE);
        }
        compIdField.setValue(value);
    }

    /**
     * Returns the originalCompID value, or -1 when no compInfo descriptor was bound.
     */
    public final int updateCustomEnvelope() {
        return originalCompIdField == null ? -1 : originalCompIdField.getValue();
    }

    /**
     * Follows the same rule as setCompId: -1 passes silently when the item is absent, and other
     * values throw.
     */
    final void setOriginalCompId(int value) {
        if (originalCompIdField == null) {
            if (value == -1)
                return;
            throw new InvalidValueException(ORIGINAL_COMP_ID_UNAVAILABLE_MESSAGE);
        }
        originalCompIdField.setValue(value);
    }

    @Override
    public Guid2 getPayload() {
        return super.getPayload();
    }

    /**
     * Updates the base identity, then mirrors it into the Idnt string with a trailing NUL that
     * applyIdentity trims when reading back. identityField must already be bound.
     */
    @Override
    public void setIdentity(Guid2 identity) {
        super.setIdentity(identity);
        identityField.setText(StringHelper.concat(new String[]{ identity.toString(), "\0" }));
    }

    /**
     * Returns the held instance itself, not a copy.
     */
    @Override
    public final Guid2 getPlacedReference() {
        return placedReference;
    }

    @Override
    public final void setPlacedReference(Guid2 placedReference) {
        // The held Guid2 object is kept and receives the value through copyTo, rather than being
        // replaced.
        placedReference.copyTo(this.placedReference);
        // Appends the same NUL suffix that applyPlaced strips when parsing.
        placedField.setText(StringHelper.concat(new String[]{ placedReference.toString(), "\0" }));
    }

    /**
     * Reads the PgNm item. Likewise, the depth, channels and version accessors below read
     * totalPages, Annt and Type.
     */
    @Override
    public int getColorMode() {
        return pageNumberField.getValue();
    }

    @Override
    public void setColorMode(int value) {
        pageNumberField.setValue(value);
    }

    @Override
    public int getDepth() {
        return totalPagesField.getValue();
    }

    @Override
    public void setDepth(int value) {
        totalPagesField.setValue(value);
    }

    @Override
    public int getChannels() {
        return annotationField.getValue();
    }

    @Override
    public void setChannels(int value) {
        annotationField.setValue(value);
    }

    @Override
    public int getVersion() {
        return typeField.getValue();
    }

    @Override
    public void setVersion(int value) {
        typeField.setValue(value);
    }

    @Override
    public double[] getCoefficients() {
        return super.getCoefficients();
    }

    /**
     * Writes into the Trnf list before updating the base, so a length mismatch throws in
     * writeValues and leaves the base coefficients unchanged.
     */
    @Override
    public void setCoefficients(double[] value) {
        writeValues(transformField, value);
        super.setCoefficients(value);
    }

    /**
     * Returns the nonAffineTransform array itself, as last set or parsed.
     */
    public final double[] checkBoundTypes() {
        return transformValues;
    }

    /**
     * The list is checked and written first, and the caller's array is then kept as is. Later
     * edits to that array therefore show in checkBoundTypes but not in the list.
     */
    public final void setNonAffineValues(double[] value) {
        writeValues(nonAffineField, value);
        transformValues = value;
    }

    @Override
    public int getSignature() {
        return 943868237;
    }

    @Override
    public int getLength() {
        // Fixed part: 12 bytes, the Pascal size of the style id, 4 bytes, and the style key size.
        // For example, 12+6+4+8 = 30, plus items with data lengths 20 and 14, gives 64 before
        // alignUp.
        return AlignmentUtil.alignUp(computeLength(
                12 + PsdIoHelper.getPascalStringSize(getStyleId()) + 4 + getStyleKey().getSize()
        ));
    }

    @Override
    public int getSize() {
        return 10;
    }

    @Override
    public ResourceItem[] getItems() {
        // Returns the array given to setItems, not a copy.
        return items2;
    }

    @Override
    public void setItems(ResourceItem[] value) {
        // A null list is refused before items2 changes, so the previous bindings stay in force.
        if (value == null)
            throw new InvalidValueException(ITEMS_NULL_MESSAGE);
        items2 = value;
        // Rebinds every field to the new items; the previously bound items are dropped.
        parseItems();
    }

    /**
     * Unlike the comp accessors, a missing Crop item makes both the getter and the setter throw
     * instead of using -1.
     */
    public final int getCrop() {
        if (cropField == null)
            throw new InvalidValueException(CROP_UNAVAILABLE_MESSAGE);
        return cropField.getValue();
    }

    public final void setCrop(int value) {
        if (cropField == null)
            throw new InvalidValueException(CROP_UNAVAILABLE_MESSAGE);
        cropField.setValue(value);
    }

    public final int getFrameCount() {
        return frameCountField.getValue();
    }

    public final void setFrameCount(int value) {
        frameCountField.setValue(value);
    }

    public final double getResult() {
        return resultField.getValue();
    }

    public final void setResult(double value) {
        resultField.setValue(value);
    }

    /**
     * The unit is kept on the same Rslt record as the value.
     */
    public final int getResultFlag() {
        return resultField.getUnit();
    }

    public final void setResultFlag(int value) {
        resultField.setUnit(value);
    }

    /**
     * Returns -1 when no comp item was parsed, matching the sentinel that initDefaults stores.
     */
    public final int getComp() {
        return compField == null ? -1 : compField.getValue();
    }

    /**
     * Follows the same -1 rule as setCompId.
     */
    public final void setComp(int value) {
        if (compField == null) {
            if (value == -1)
                return;
            throw new InvalidValueException(COMP_UNAVAILABLE_MESSAGE);
        }
        compField.setValue(value);
    }

    /**
     * Width and height live in the size descriptor and start at zero until setBounds2 fills them.
     */
    public final double getWidth() {
        return widthField.getValue();
    }

    public final void setWidth(double value) {
        widthField.setValue(value);
    }

    public final double getHeight() {
        return heightField.getValue();
    }

    public final void setHeight(double value) {
        heightField.setValue(value);
    }

    /**
     * The frame-step and duration pairs below each hold a numerator and denominator in separate
     * items.
     */
    public final int getFrameStepNumerator() {
        return frameStepNumeratorField.getValue();
    }

    public final void setFrameStepNumerator(int value) {
        frameStepNumeratorField.setValue(value);
    }

    public final int getFrameStepDenominator() {
        return frameStepDenominatorField.getValue();
    }

    public final void setFrameStepDenominator(int value) {
        frameStepDenominatorField.setValue(value);
    }

    public final int getDurationNumerator() {
        return durationNumeratorField.getValue();
    }

    public final void setDurationNumerator(int value) {
        durationNumeratorField.setValue(value);
    }

    public final int getDurationDenominator() {
        return durationDenominatorField.getValue();
    }

    public final void setDurationDenominator(int value) {
        durationDenominatorField.setValue(value);
    }

    @Override
    ResourceItem[] getItemsInternal() {
        return warpDescriptor.getItems();
    }

    @Override
    void setItemsInternal(ResourceItem[] value) {
        warpDescriptor.setItems(value);
        super.setItemsInternal(value);
    }

    @Override
    public void writeData(StreamContainer stream, int version) {
        // The header comes before startPosition, so it is outside the span that the final padding
        // measures.
        writeHeader(stream);
        long startPosition = stream.getPosition();
        // Writes the signature, the style and resolution integers, the style id as a Unicode
        // string, then the style key.
        PsdIoHelper.writePaddedString(stream, SIGNATURE5, 4);
        stream.write(ByteConverter2.getBytes(getStyle()));
        stream.write(ByteConverter2.getBytes(getResolution()));
        PsdIoHelper.writeUnicodeString(stream, getStyleId());
        getStyleKey().writeTo(stream);
        // Writes the item count before the items. When the list is null, four zero bytes stand in
        // for a count of zero.
        if (getItems() != null) {
            stream.write(ByteConverter2.getBytes(getItems().length));
            for (ResourceItem item : getItems()) {
                item.writeTo(stream);
            }
        } else {
            stream.write(new byte[4]);
        }
        // Pads relative to startPosition, after the header, so the body length is aligned on its
        // own.
        AlignmentUtil.writePadding(stream, startPosition);
    }

    /**
     * Every element must be a DoubleItem or the cast throws; an empty list yields an empty array.
     */
    static double[] readValues(ListItem list) {
        if (list == null) {
            throw new ArgumentNullException("list");
        }
        double[] values = new double[list.getCount()];
        for (int i = 0; i < list.getCount(); i++) {
            values[i] = ((DoubleItem) list.getItems()[i]).getValue();
        }
        return values;
    }

    static void writeValues(ListItem list, double[] values) {
        if (list == null) {
            throw new ArgumentNullException("list");
        }
        if (values == null) {
            throw new ArgumentNullException("values");
        }
        // The list length is fixed by its items, so with eight items, a four-value array throws
        // here before any item changes.
        if (list.getCount() != values.length) {
            throw new InvalidValueException(
                    "The values array must contain the same number of double values as the list structure.");
        }
        for (int i = 0; i < list.getCount(); i++) {
            ((DoubleItem) list.getItems()[i]).setValue(values[i]);
        }
    }

    @Override
    void initDefaults() {
        List<ResourceItem> items = new List<>(17);
        StringRecord identity = new StringRecord(new ClassIdentifier(IDENTITY_KEY));
        // The initial Idnt text has no NUL suffix; applyIdentity's trimEnd accepts either form.
        identity.setText(getPayload().toString());
        identityField = identity;
        items.addItem(identity);
        StringRecord placed = new StringRecord(new ClassIdentifier(PLACED_KEY));
        placed.setText(placedReference.toString());
        placedField = placed;
        items.addItem(placed);
        IntegerItem pageNumber = new IntegerItem(new ClassIdentifier(PAGE_NUMBER_KEY));
        pageNumber.setValue(1);
        pageNumberField = pageNumber;
        items.addItem(pageNumber);
        IntegerItem totalPages = new IntegerItem(new ClassIdentifier(TOTAL_PAGES_KEY));
        totalPages.setValue(1);
        totalPagesField = totalPages;
        items.addItem(totalPages);
        IntegerItem crop = new IntegerItem(new ClassIdentifier(CROP_KEY));
        crop.setValue(1);
        cropField = crop;
        items.addItem(crop);
        items.addItem(createFrameStepDescriptor());
        items.addItem(createDurationDescriptor());
        IntegerItem frameCount = new IntegerItem(new ClassIdentifier(FRAME_COUNT_KEY));
        frameCount.setValue(1);
        frameCountField = frameCount;
        items.addItem(frameCount);
        IntegerItem annotation = new IntegerItem(new ClassIdentifier(ANNOTATION_KEY));
        annotation.setValue(16);
        annotationField = annotation;
        items.addItem(annotation);
        IntegerItem type = new IntegerItem(new ClassIdentifier(TYPE_KEY));
        type.setValue(0);
        typeField = type;
        items.addItem(type);
        // The Trnf list is built from the base coefficients as they stand now, so its length is
        // fixed from here on.
        items.addItem(createTransformDescriptor());
        items.addItem(createNonAffineTransformDescriptor());
        items.addItem(createWarpDescriptor());
        items.addItem(createSizeDescriptor());
        NumberRecord result = new NumberRecord(new ClassIdentifier(RESULT_KEY));
        result.setValue(72.0);
        result.setUnit(592606060);
        resultField = result;
        items.addItem(result);
        // Without comp, the three comp fields are cleared so their accessors fall back to -1.
        if (hasComp) {
            IntegerItem comp = new IntegerItem(new ClassIdentifier(COMP_KEY));
            comp.setValue(-1);
            compField = comp;
            items.addItem(comp);
            items.addItem(createCompInfoDescriptor());
        } else {
            compField = null;
            compIdField = null;
            originalCompIdField = null;
        }
        // setItems runs parseItems, which rebinds the fields to these same objects and derives
        // hasComp from the list.
        setItems(items.toArray(new ResourceItem[0]));
    }

    /**
     * The base bounds, size, coefficients and nonAffine values are all set from one rectangle.
     * Coefficients go first so the nonAffine list receives the same corner values through
     * getCoefficients.
     */
    public final void setBounds2(Rectangle value) {
        setBounds(value);
        setWidth(value.getWidth());
        setHeight(value.getHeight());
        setCoefficients((new Quadrilateral(value)).toArray());
        // Both lists must be as long as the Quadrilateral array, or writeValues throws partway
        // through.
        setNonAffineValues(getCoefficients());
    }

    /**
     * Adds each non-null item's data length to the fixed size; with no items, the fixed size is
     * returned unchanged.
     */
    private int computeLength(int size) {
        if (items2 != null) {
            for (ResourceItem item : items2) {
                if (item != null) {
                    size += item.getDataLength();
                }
            }
        }
        return size;
    }

    /**
     * Defaults to 0 over 600, a duration of zero; both items are kept as fields for the accessors.
     */
    private DescriptorItem2 createDurationDescriptor() {
        durationNumeratorField = new IntegerItem(new ClassIdentifier(NUMERATOR_KEY));
        durationNumeratorField.setValue(0);
        durationDenominatorField = new IntegerItem(new ClassIdentifier(DENOMINATOR_KEY));
        durationDenominatorField.setValue(600);
        ResourceItem[] items = new ResourceItem[] { durationNumeratorField,
                durationDenominatorField
        };
        return new DescriptorItem2(new ClassIdentifier(DURATION_KEY), new ClassIdentifier(NULL_KEY),
                "\0", items
        );
    }

    /**
     * Frame step defaults to 0 over 600, just like duration.
     */
    private DescriptorItem2 createFrameStepDescriptor() {
        frameStepNumeratorField = new IntegerItem(new ClassIdentifier(NUMERATOR_KEY));
        frameStepNumeratorField.setValue(0);
        frameStepDenominatorField = new IntegerItem(new ClassIdentifier(DENOMINATOR_KEY));
        frameStepDenominatorField.setValue(600);
        ResourceItem[] items = new ResourceItem[] { frameStepNumeratorField,
                frameStepDenominatorField
        };
        return new DescriptorItem2(new ClassIdentifier(FRAME_STEP_KEY), new ClassIdentifier(NULL_KEY),
                "\0", items
        );
    }

    /**
     * Width and height start at 0.0.
     */
    private DescriptorItem2 createSizeDescriptor() {
        widthField = new DoubleItem(new ClassIdentifier(WIDTH_KEY));
        widthField.setValue(0.0);
        heightField = new DoubleItem(new ClassIdentifier(HEIGHT_KEY));
        heightField.setValue(0.0);
        ResourceItem[] items = new ResourceItem[] { widthField, heightField };
        return new DescriptorItem2(new ClassIdentifier(SIZE_KEY),
                new ClassIdentifier(POINT_KEY), "\0", items
        );
    }

    /**
     * Both ids start at -1, the value the getters report when compInfo is absent.
     */
    private DescriptorItem2 createCompInfoDescriptor() {
        compIdField = new IntegerItem(new ClassIdentifier(COMP_ID_KEY));
        compIdField.setValue(-1);
        originalCompIdField = new IntegerItem(new ClassIdentifier(ORIGINAL_COMP_ID_KEY));
        originalCompIdField.setValue(-1);
        ResourceItem[] items = new ResourceItem[] { compIdField, originalCompIdField };
        return new DescriptorItem2(new ClassIdentifier(COMP_INFO_KEY),
                new ClassIdentifier(NULL_KEY), "\0", items
        );
    }

    /**
     * One DoubleItem per base coefficient, keyed by GroupCodes.toString of its index; writeValues
     * later enforces this length.
     */
    private ListItem createTransformDescriptor() {
        double[] coefficients = getCoefficients();
        int length = coefficients.length;
        ResourceItem[] items = new ResourceItem[length];
        for (int i = 0; i < length; i++) {
            DoubleItem item = new DoubleItem(new ClassIdentifier(GroupCodes.toString(i)));
            item.setValue(coefficients[i]);
            items[i] = item;
        }
        transformField = new ListItem(new ClassIdentifier(TRANSFORM_KEY));
        transformField.setItems(items);
        return transformField;
    }

    /**
     * Sized from transformValues, which both constructors set to eight entries.
     */
    private ListItem createNonAffineTransformDescriptor() {
        int length = transformValues.length;
        ResourceItem[] items = new ResourceItem[length];
        for (int i = 0; i < length; i++) {
            DoubleItem item = new DoubleItem(new ClassIdentifier(GroupCodes.toString(i)));
            item.setValue(transformValues[i]);
            items[i] = item;
        }
        nonAffineField = new ListItem(new ClassIdentifier(NON_AFFINE_TRANSFORM_KEY));
        nonAffineField.setItems(items);
        return nonAffineField;
    }

    private DescriptorItem2 createWarpDescriptor() {
        ResourceItem[] items = createDefaultItems();
        warpDescriptor = new DescriptorItem2(new ClassIdentifier("warp", false),
                new ClassIdentifier("warp", false), "\0", items
        );
        // Hands the array to the base directly, without going through this class's
        // setItemsInternal override.
        super.setItemsInternal(items);
        return warpDescriptor;
    }

    // Rebinds every known descriptor key to the field that holds its item.
    private void parseItems() {
        // Clears comp state first, so if the new list has no comp or compInfo key, these fields
        // stay null and hasComp stays false.
        resetItemMap();
        hasComp = false;
        compField = null;
        compIdField = null;
        originalCompIdField = null;
        // Maps each top-level key to the handler that binds its field; nested descriptors get
        // their own tables in the apply methods.
        Dictionary<String, TypedDelegate<ResourceItem>> delegates = new Dictionary<>();
        delegates.addItem(IDENTITY_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                applyIdentity(value);
            }
        });
        delegates.addItem(PLACED_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                applyPlaced(value);
            }
        });
        delegates.addItem(PAGE_NUMBER_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                pageNumberField = (IntegerItem) value;
            }
        });
        delegates.addItem(TOTAL_PAGES_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                totalPagesField = (IntegerItem) value;
            }
        });
        delegates.addItem(CROP_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                cropField = (IntegerItem) value;
            }
        });
        delegates.addItem(FRAME_STEP_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                applyFrameStep(value);
            }
        });
        delegates.addItem(DURATION_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                applyDuration(value);
            }
        });
        delegates.addItem(FRAME_COUNT_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                frameCountField = (IntegerItem) value;
            }
        });
        delegates.addItem(ANNOTATION_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                annotationField = (IntegerItem) value;
            }
        });
        delegates.addItem(TYPE_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                typeField = (IntegerItem) value;
            }
        });
        delegates.addItem(TRANSFORM_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                applyTransform(value);
            }
        });
        delegates.addItem(NON_AFFINE_TRANSFORM_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                applyNonAffineTransform(value);
            }
        });
        delegates.addItem("warp", new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                applyWarp(value);
            }
        });
        delegates.addItem(SIZE_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                applySize(value);
            }
        });
        delegates.addItem(RESULT_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                resultField = (NumberRecord) value;
            }
        });
        delegates.addItem(COMP_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                // Finding a comp item is one of two ways hasComp turns true again; compInfo is the
                // other.
                compField = (IntegerItem) value;
                hasComp = true;
            }
        });
        delegates.addItem(COMP_INFO_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                applyCompInfo(value);
            }
        });
        // Runs the table over the top-level items.
        assignItemsWithKeys("\0", getItems(), delegates, ITEM_KEYS);
    }

    private void applyNonAffineTransform(ResourceItem value) {
        nonAffineField = (ListItem) value;
        // Reads the values straight into transformValues without writing them back, unlike
        // applyTransform.
        transformValues = readValues(nonAffineField);
    }

    private void applyTransform(ResourceItem value) {
        transformField = (ListItem) value;
        // Binds the list first, because setCoefficients writes the parsed values back into that
        // same list before updating the base.
        setCoefficients(readValues(transformField));
    }

    private void applyCompInfo(ResourceItem value) {
        DescriptorItem2 descriptor = (DescriptorItem2) value;
        // A compInfo descriptor alone sets hasComp even when no comp key exists, in which case
        // getComp still returns -1.
        hasComp = true;
        Dictionary<String, TypedDelegate<ResourceItem>> delegates = new Dictionary<>();
        delegates.addItem(COMP_ID_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                compIdField = (IntegerItem) value;
            }
        });
        delegates.addItem(ORIGINAL_COMP_ID_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                originalCompIdField = (IntegerItem) value;
            }
        });
        // Only compID and originalCompID inside the descriptor are bound; other nested keys have
        // no handler.
        assignItems(COMP_INFO_KEY, descriptor.getItems(), delegates);
    }

    private void applySize(ResourceItem value) {
        DescriptorItem2 descriptor = (DescriptorItem2) value;
        Dictionary<String, TypedDelegate<ResourceItem>> delegates = new Dictionary<>();
        delegates.addItem(WIDTH_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                widthField = (DoubleItem) value;
            }
        });
        delegates.addItem(HEIGHT_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                heightField = (DoubleItem) value;
            }
        });
        // Binds width and height from inside the Sz descriptor.
        assignItems(SIZE_KEY, descriptor.getItems(), delegates);
    }

    private void applyWarp(ResourceItem value) {
        // Rebinding here makes getItemsInternal and setItemsInternal act on the parsed warp
        // descriptor instead of a default one.
        warpDescriptor = (DescriptorItem2) value;
        bindItemSetters();
    }

    private void applyDuration(ResourceItem value) {
        DescriptorItem2 descriptor = (DescriptorItem2) value;
        Dictionary<String, TypedDelegate<ResourceItem>> delegates = new Dictionary<>();
        delegates.addItem(NUMERATOR_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                durationNumeratorField = (IntegerItem) value;
            }
        });
        delegates.addItem(DENOMINATOR_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                durationDenominatorField = (IntegerItem) value;
            }
        });
        // Binds the numerator and denominator nested under duration.
        assignItems(DURATION_KEY, descriptor.getItems(), delegates);
    }

    private void applyFrameStep(ResourceItem value) {
        DescriptorItem2 descriptor = (DescriptorItem2) value;
        Dictionary<String, TypedDelegate<ResourceItem>> delegates = new Dictionary<>();
        delegates.addItem(NUMERATOR_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                frameStepNumeratorField = (IntegerItem) value;
            }
        });
        delegates.addItem(DENOMINATOR_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem value) {
                frameStepDenominatorField = (IntegerItem) value;
            }
        });
        // Binds the numerator and denominator nested under frameStep.
        assignItems(FRAME_STEP_KEY, descriptor.getItems(), delegates);
    }

    private void applyPlaced(ResourceItem value) {
        placedField = (StringRecord) value;
        // Trailing NULs are trimmed before parsing, so a text written by setPlacedReference as id
        // plus NUL yields the bare id. The held Guid2 is replaced here, not updated.
        placedReference = new Guid2(StringHelper.trimEnd(placedField.getText(), new char[] { '\0' }));
    }

    private void applyIdentity(ResourceItem value) {
        identityField = (StringRecord) value;
        // Calls the base setter rather than this class's override, so parsing does not rewrite the
        // Idnt text it just read.
        super.setIdentity(new Guid2(StringHelper.trimEnd(identityField.getText(), new char[] { '\0' })));
    }
}
