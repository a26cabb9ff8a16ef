package com.belvovio.editor.internal.c.a.i.internal.richtext;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.core.graphics.image.internal.errors.ImagingException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.core.graphics.image.internal.streams.StreamUtils;
import com.belvovio.editor.internal.core.graphics.image.internal.structures.DoubleBlock;
import com.belvovio.editor.internal.core.graphics.image.internal.structures.IntegerBlock;
import com.belvovio.editor.internal.core.graphics.image.internal.structures.ListBlock;
import com.belvovio.editor.internal.core.graphics.image.internal.structures.ObjectBlock;
import com.belvovio.editor.internal.core.graphics.image.internal.structures.StringBlock;
import com.belvovio.editor.internal.core.graphics.image.internal.structures.TextBlock;
import com.belvovio.editor.internal.core.graphics.image.internal.transforms.RectangleTransform;
import com.belvovio.editor.internal.core.graphics.image.internal.utilities.Action;
import com.belvovio.editor.internal.core.graphics.image.internal.utilities.ArrayUtil;
import com.belvovio.editor.internal.core.graphics.image.internal.utilities.DxfCode;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <summary>
/// Placed layer data ("soLD") resource.
/// </summary>
public abstract class SerialObject extends PlacedResource implements IPlacedResource {

    // constants
    /// <summary>
    /// Defines header length
    /// </summary>
    public static final int HEADER_LENGTH = 4;
    /// <summary>
    /// Defines signature
    /// </summary>
    public static final String SIGNATURE = "soLD";
    /// <summary>
    /// Defines version length
    /// </summary>
    public static final int VERSION_LENGTH = 4;

    static final String BOUNDS_KEY = "bounds";

    // keys of the bounds rectangle
    static final String TOP_KEY = "Top ";
    static final String LEFT_KEY = "Left";
    static final String BOTTOM_KEY = "Btom";
    static final String RIGHT_KEY = "Rght";

    static final String COMP_INFO_KEY = "compInfo";
    static final String COMP_ID_KEY = "compID";
    static final String ORIGINAL_COMP_ID_KEY = "originalCompID";

    static final String NULL_KEY = "null";
    static final String IDENT_KEY = "Idnt";

    static final String PLACED_KEY = "placed";

    static final String PAGE_NUMBER_KEY = "PgNm";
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

    static final int NO_ID = -1;

    static final String ITEMS_NULL_MESSAGE = "Items property cannot be null.";
    static final String COMP_UNAVAILABLE_MESSAGE = "You cannot set Comp property, because it is not available";
    static final String COMP_ID_UNAVAILABLE_MESSAGE = "You cannot set CompId property, because it is not available";
    static final String ORIGINAL_COMP_ID_UNAVAILABLE_MESSAGE = "You cannot set OriginalCompId property, because it is not available";
    static final String CROP_UNAVAILABLE_MESSAGE = "You cannot access Crop property, because it is not available";

    static final String[] KEYS = new String[]{
            COMP_INFO_KEY,
            CROP_KEY,
            COMP_KEY
    };

    ArrayUtil placedName;

    TextBlock nameItem;
    TextBlock placedItem;
    IntegerBlock pageNumberItem;
    IntegerBlock totalPagesItem;
    IntegerBlock cropItem;
    IntegerBlock frameStepNumeratorItem;
    IntegerBlock frameStepDenominatorItem;
    IntegerBlock durationNumeratorItem;
    IntegerBlock durationDenominatorItem;
    IntegerBlock frameCountItem;
    IntegerBlock annotationItem;
    IntegerBlock typeItem;
    IntegerBlock compItem;
    DoubleBlock widthItem;
    DoubleBlock heightItem;

    ListBlock transformItem;
    ListBlock nonAffineItem;

    private ResourceBlock[] items;
    double[] nonAffineValues;
    ObjectBlock warpItem;
    StringBlock resultItem;

    boolean hasCompInfo;
    IntegerBlock compIdItem;
    IntegerBlock originalCompIdItem;

    /// <summary>
    /// Initializes a new instance of the <see cref="SerialObject"/> class.
    /// </summary>
    /// <param name="name">The name.</param>
    /// <param name="visible">if set to <c>true</c> [visible].</param>
    /// <param name="hasCompInfo">if set to <c>true</c> [has comp information].</param>
    SerialObject(ArrayUtil name, boolean visible, boolean hasCompInfo) {
        super(name.getValue(), visible);
        // class id is "null" by default
        placedName = new ArrayUtil();
        setClassId(new ClassId(NULL_KEY));
        setVersion(HEADER_LENGTH);
        this.hasCompInfo = hasCompInfo;
        nonAffineValues = new double[8];
    }

    SerialObject() {
        placedName = new ArrayUtil();
        setClassId(new ClassId(NULL_KEY));
        setVersion(HEADER_LENGTH);
        this.hasCompInfo = true;
        nonAffineValues = new double[8];
    }

    /// <summary>
    /// Gets or sets the comp identifier.
    /// </summary>
    public final int getCompId() {
        return this.compIdItem == null ? NO_ID : this.compIdItem.getValue();
    }

    public final void setCompId(int value) {
        if (this.compIdItem == null) {
            if (value == NO_ID) {
                return;
            } else {
                throw new ImagingException(COMP_ID_UNAVAILABLE_MESSAGE);
            }
        }
        this.compIdItem.setValue(value);
    }

    /// <summary>
    /// Gets or sets original comp identifier.
    /// </summary>
    public final int getOriginalCompId() {
        return this.originalCompIdItem == null ? NO_ID : this.originalCompIdItem.getValue();
    }

    final void setOriginalCompId(int value) {
        if (this.originalCompIdItem == null) {
            if (value == NO_ID) {
                return;
            } else {
                throw new ImagingException(ORIGINAL_COMP_ID_UNAVAILABLE_MESSAGE);
            }
        }
        this.originalCompIdItem.setValue(value);
    }

    /// <summary>
    /// Gets or sets name for replacement serialized item.
    /// </summary>
    @Override
    public ArrayUtil getName() {
        return super.getName();
    }

    @Override
    public void setName(ArrayUtil value) {
        super.setName(value);
        this.nameItem.setValue(StringFormatter.concat(new String[]{value.toString(), "\u0000"}));
    }

    /// <summary>
    /// Name of item on the pasteboard which can be used to replace this item.
    /// </summary>
    @Override
    public final ArrayUtil getPlaced() {
        return this.placedName;
    }

    @Override
    public final void setPlaced(ArrayUtil value) {
        value.copyTo(placedName);
        this.placedItem.setValue(StringFormatter.concat(new String[]{value.toString(), "\u0000"}));
    }

    /// <summary>
    /// The page number where the placed object should be placed
    /// </summary>
    @Override
    public int getPageNumber() {
        return this.pageNumberItem.getValue();
    }

    @Override
    public void setPageNumber(int value) {
        this.pageNumberItem.setValue(value);
    }

    /// <summary>
    /// The total number of pages being placed on the pasteboard
    /// </summary>
    @Override
    public int getTotalPages() {
        return this.totalPagesItem.getValue();
    }

    @Override
    public void setTotalPages(int value) {
        this.totalPagesItem.setValue(value);
    }

    /// <summary>
    /// The annotation value of the placed item.
    /// </summary>
    @Override
    public int getAnnotation() {
        return this.annotationItem.getValue();
    }

    @Override
    public void setAnnotation(int value) {
        this.annotationItem.setValue(value);
    }

    /// <summary>
    /// The type of the placed item.
    /// </summary>
    @Override
    public int getType() {
        return this.typeItem.getValue();
    }

    @Override
    public void setType(int value) {
        this.typeItem.setValue(value);
    }

    /// <summary>
    /// Affine transform matrix
    /// </summary>
    @Override
    public double[] getTransform() {
        return super.getTransform();
    }

    @Override
    public void setTransform(double[] value) {
        writeValues(this.transformItem, value);
        super.setTransform(value);
    }

    /// <summary>
    /// Non-affine transform matrix
    /// </summary>
    public final double[] getNonAffineTransform() {
        return nonAffineValues;
    }

    public final void setNonAffineTransform(double[] value) {
        writeValues(this.nonAffineItem, value);
        nonAffineValues = value;
    }

    /// <summary>{@inheritDoc}</summary>
    @Override
    public int getSignature() {
        return 943868237; // "8BIM"
    }

    /// <summary>
    /// Size of object in bytes
    /// </summary>
    @Override
    public int getLength() {
        int baseSize = 12 + StreamUtils.getStringLength(getClassName()) + VERSION_LENGTH + getClassId().getLength();
        int itemsSize = this.addItemsSize(baseSize);

        return SizeUtils.adjustLength(itemsSize);
    }

    @Override
    public int getFormatVersion() {
        return 10;
    }

    /// <summary>
    /// Represents child serial data object tree
    /// </summary>
    @Override
    public ResourceBlock[] getItems() {
        return items;
    }

    @Override
    public void setItems(ResourceBlock[] value) {

        if (value == null) {
            throw new ImagingException(ITEMS_NULL_MESSAGE);
        }

        this.items = value;
        SerialObject self = this;

        self.clearWarp();

        self.hasCompInfo = false;
        self.compItem = null;
        self.compIdItem = null;
        self.originalCompIdItem = null;

        @SuppressWarnings("unchecked")
        Dictionary<String, Action<ResourceBlock>> dictionary = new Dictionary();
        dictionary.addItem(IDENT_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                nameItem = (TextBlock) searchItem;
                SerialObject.super.setName(new ArrayUtil(StringFormatter.trimEnd(nameItem.getValue(), new char[]{'\u0000'})));
            }
        });
        dictionary.addItem(PLACED_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                placedItem = (TextBlock) searchItem;
                placedName = new ArrayUtil(StringFormatter.trimEnd(placedItem.getValue(), new char[]{'\u0000'}));
            }
        });
        dictionary.addItem(PAGE_NUMBER_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                pageNumberItem = (IntegerBlock) searchItem;
            }
        });
        dictionary.addItem(TOTAL_PAGES_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                totalPagesItem = (IntegerBlock) searchItem;
            }
        });
        dictionary.addItem(CROP_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                cropItem = (IntegerBlock) searchItem;
            }
        });
        dictionary.addItem(FRAME_STEP_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                ObjectBlock descriptor = (ObjectBlock) searchItem;
                // sub-dictionary of frame step
                @SuppressWarnings("unchecked")
                Dictionary<String, Action<ResourceBlock>> subDictionary = new Dictionary();
                subDictionary.addItem(NUMERATOR_KEY, new Action<ResourceBlock>() {
                    @Override
                    public void invoke(ResourceBlock subItem) {
                        frameStepNumeratorItem = (IntegerBlock) subItem;
                    }
                });

                subDictionary.addItem(DENOMINATOR_KEY, new Action<ResourceBlock>() {
                    @Override
                    public void invoke(ResourceBlock subItem) {
                        frameStepDenominatorItem = (IntegerBlock) subItem;
                    }
                });
                readItems(FRAME_STEP_KEY, descriptor.getItems(), subDictionary);
            }
        });
        dictionary.addItem(DURATION_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                ObjectBlock descriptor = (ObjectBlock) searchItem;
                // sub-dictionary of duration
                @SuppressWarnings("unchecked")
                Dictionary<String, Action<ResourceBlock>> subDictionary = new Dictionary();
                subDictionary.addItem(NUMERATOR_KEY, new Action<ResourceBlock>() {
                    @Override
                    public void invoke(ResourceBlock subItem) {
                        durationNumeratorItem = (IntegerBlock) subItem;
                    }
                });
                subDictionary.addItem(DENOMINATOR_KEY, new Action<ResourceBlock>() {
                    @Override
                    public void invoke(ResourceBlock subItem) {
                        durationDenominatorItem = (IntegerBlock) subItem;
                    }
                });
                readItems(DURATION_KEY, descriptor.getItems(), subDictionary);
            }
        });
        dictionary.addItem(FRAME_COUNT_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                frameCountItem = (IntegerBlock) searchItem;
            }
        });
        dictionary.addItem(ANNOTATION_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                annotationItem = (IntegerBlock) searchItem;
            }
        });
        dictionary.addItem(TYPE_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                typeItem = (IntegerBlock) searchItem;
            }
        });
        dictionary.addItem(TRANSFORM_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                transformItem = (ListBlock) searchItem;
                setTransform(readValues(transformItem));
            }
        });
        dictionary.addItem(NON_AFFINE_TRANSFORM_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                nonAffineItem = (ListBlock) searchItem;
                nonAffineValues = readValues(nonAffineItem);
            }
        });
        dictionary.addItem("warp", new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                warpItem = (ObjectBlock) searchItem;
                loadWarp();
            }
        });
        dictionary.addItem(SIZE_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                ObjectBlock descriptor = (ObjectBlock) searchItem;
                // sub-dictionary of size
                @SuppressWarnings("unchecked")
                Dictionary<String, Action<ResourceBlock>> subDictionary = new Dictionary();
                subDictionary.addItem(WIDTH_KEY, new Action<ResourceBlock>() {
                    @Override
                    public void invoke(ResourceBlock subItem) {
                        widthItem = (DoubleBlock) subItem;
                    }
                });
                subDictionary.addItem(HEIGHT_KEY, new Action<ResourceBlock>() {
                    @Override
                    public void invoke(ResourceBlock subItem) {
                        heightItem = (DoubleBlock) subItem;
                    }
                });
                readItems(SIZE_KEY, descriptor.getItems(), subDictionary);
            }
        });
        dictionary.addItem(RESULT_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                resultItem = (StringBlock) searchItem;
            }
        });
        dictionary.addItem(COMP_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                compItem = (IntegerBlock) searchItem;
                hasCompInfo = true;
            }
        });
        dictionary.addItem(COMP_INFO_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                ObjectBlock descriptor = (ObjectBlock) searchItem;
                hasCompInfo = true;
                // sub-dictionary of comp info
                @SuppressWarnings("unchecked")
                Dictionary<String, Action<ResourceBlock>> subDictionary = new Dictionary();
                subDictionary.addItem(COMP_ID_KEY, new Action<ResourceBlock>() {
                    @Override
                    public void invoke(ResourceBlock subItem) {
                        compIdItem = (IntegerBlock) subItem;
                    }
                });
                subDictionary.addItem(ORIGINAL_COMP_ID_KEY, new Action<ResourceBlock>() {
                    @Override
                    public void invoke(ResourceBlock subItem) {
                        originalCompIdItem = (IntegerBlock) subItem;
                    }
                });
                readItems(COMP_INFO_KEY, descriptor.getItems(), subDictionary);
            }
        });

        // processing of all items
        self.readItems("\u0000", self.getItems(), dictionary, KEYS);
    }

    /// <summary>
    /// Gets or sets the crop value; throws when the crop item is not available.
    /// </summary>
    public final int getCrop() {
        if (this.cropItem == null) {
            throw new ImagingException(CROP_UNAVAILABLE_MESSAGE);
        }
        return this.cropItem.getValue();
    }

    public final void setCrop(int value) {
        if (this.cropItem == null) {
            throw new ImagingException(CROP_UNAVAILABLE_MESSAGE);
        }
        this.cropItem.setValue(value);
    }

    /// <summary>
    /// The frame count.
    /// </summary>
    public final int getFrameCount() {
        return this.frameCountItem.getValue();
    }

    public final void setFrameCount(int value) {
        this.frameCountItem.setValue(value);
    }

    /// <summary>
    /// The value of the result item.
    /// </summary>
    public final double getResultValue() {
        return this.resultItem.getValue();
    }

    public final void setResultValue(double value) {
        this.resultItem.setValue(value);
    }

    /// <summary>
    /// The unit type of the result item.
    /// </summary>
    public final int getResultType() {
        return this.resultItem.getUnitType();
    }

    public final void setResultType(int value) {
        this.resultItem.setUnitType(value);
    }

    /// <summary>
    /// The comp value; -1 when the comp item is not available.
    /// </summary>
    public final int getComp() {
        return this.compItem == null ? NO_ID : this.compItem.getValue();
    }

    public final void setComp(int value) {
        if (this.compItem == null) {
            if (value == NO_ID) {
                return;
            } else {
                throw new ImagingException(COMP_UNAVAILABLE_MESSAGE);
            }
        }
        this.compItem.setValue(value);
    }

    public final double getWidth() {
        return this.widthItem.getValue();
    }

    public final void setWidth(double value) {
        this.widthItem.setValue(value);
    }

    public final double getHeight() {
        return this.heightItem.getValue();
    }

    public final void setHeight(double value) {
        this.heightItem.setValue(value);
    }

    /// <summary>
    /// Numerator of the frame step.
    /// </summary>
    public final int getFrameStepNumerator() {
        return this.frameStepNumeratorItem.getValue();
    }

    public final void setFrameStepNumerator(int value) {
        this.frameStepNumeratorItem.setValue(value);
    }

    /// <summary>
    /// Denominator of the frame step.
    /// </summary>
    public final int getFrameStepDenominator() {
        return this.frameStepDenominatorItem.getValue();
    }

    public final void setFrameStepDenominator(int value) {
        this.frameStepDenominatorItem.setValue(value);
    }

    /// <summary>
    /// Numerator of the duration.
    /// </summary>
    public final int getDurationNumerator() {
        return this.durationNumeratorItem.getValue();
    }

    public final void setDurationNumerator(int value) {
        this.durationNumeratorItem.setValue(value);
    }

    /// <summary>
    /// Denominator of the duration.
    /// </summary>
    public final int getDurationDenominator() {
        return this.durationDenominatorItem.getValue();
    }

    public final void setDurationDenominator(int value) {
        this.durationDenominatorItem.setValue(value);
    }

    @Override
    ResourceBlock[] getWarpItems() {
        return this.warpItem.getItems();
    }

    @Override
    void setWarpItems(ResourceBlock[] value) {
        this.warpItem.setItems(value);
        super.setWarpItems(value);
    }

    /// <summary>
    /// Writes the object to the specified stream container.
    /// </summary>
    @Override
    public void write(StreamContainer streamContainer, int offset) {
        writeHeader(streamContainer);
        long position = streamContainer.getPosition();

        StreamUtils.writeAscii(streamContainer, SIGNATURE, HEADER_LENGTH);
        streamContainer.write(ByteConverter.getBytes(getVersion()));
        streamContainer.write(ByteConverter.getBytes(getDescriptorVersion()));
        StreamUtils.writeString(streamContainer, getClassName());
        getClassId().save(streamContainer);

        if (getItems() != null) {
            streamContainer.write(ByteConverter.getBytes(getItems().length));
            for (ResourceBlock item : getItems()) {
                item.save(streamContainer);
            }
        } else {
            // no items: zero item count
            streamContainer.write(new byte[VERSION_LENGTH]);
        }

        SizeUtils.writeLength(streamContainer, position);
    }

    static double[] readValues(ListBlock list) {
        if (list == null) {
            throw new ArgumentNullException("list");
        }

        double[] values = new double[list.getCount()];
        for (int i = 0; i < list.getCount(); i++) {
            values[i] = ((DoubleBlock) list.getItems()[i]).getValue();
        }

        return values;
    }

    static void writeValues(ListBlock list, double[] values) {
        if (list == null) {
            throw new ArgumentNullException("list");
        }

        if (values == null) {
            throw new ArgumentNullException("values");
        }

        if (list.getCount() != values.length) {
            throw new ImagingException("The values array must contain the same number of double values as the list structure.");
        }

        for (int i = 0; i < list.getCount(); i++) {
            ((DoubleBlock) list.getItems()[i]).setValue(values[i]);
        }
    }

    /// <summary>
    /// Creates the default items.
    /// </summary>
    @Override
    void createDefaultItems() {
        List<ResourceBlock> children = new List<ResourceBlock>(17);
        TextBlock itemName = new TextBlock(new ClassId(IDENT_KEY));
        itemName.setValue(getName().toString());
        this.nameItem = itemName;
        children.addItem(itemName);

        TextBlock placedItemName = new TextBlock(new ClassId(PLACED_KEY));
        placedItemName.setValue(placedName.toString());
        this.placedItem = placedItemName;
        children.addItem(placedItemName);

        IntegerBlock pageNumber = new IntegerBlock(new ClassId(PAGE_NUMBER_KEY));
        pageNumber.setValue(1);
        this.pageNumberItem = pageNumber;
        children.addItem(pageNumber);

        IntegerBlock totalPages = new IntegerBlock(new ClassId(TOTAL_PAGES_KEY));
        totalPages.setValue(1);
        this.totalPagesItem = totalPages;
        children.addItem(totalPages);

        IntegerBlock crop = new IntegerBlock(new ClassId(CROP_KEY));
        crop.setValue(1);
        this.cropItem = crop;
        children.addItem(crop);

        // frame step
        this.frameStepNumeratorItem = new IntegerBlock(new ClassId(NUMERATOR_KEY));
        this.frameStepNumeratorItem.setValue(0);
        this.frameStepDenominatorItem = new IntegerBlock(new ClassId(DENOMINATOR_KEY));
        this.frameStepDenominatorItem.setValue(600);
        ResourceBlock[] frameStepItems = new ResourceBlock[2];
        frameStepItems[0] = this.frameStepNumeratorItem;
        frameStepItems[1] = this.frameStepDenominatorItem;
        ObjectBlock frameStep = new ObjectBlock(new ClassId(FRAME_STEP_KEY), new ClassId(NULL_KEY), "\u0000", frameStepItems);
        children.addItem(frameStep);
        // duration
        this.durationNumeratorItem = new IntegerBlock(new ClassId(NUMERATOR_KEY));
        this.durationNumeratorItem.setValue(0);
        this.durationDenominatorItem = new IntegerBlock(new ClassId(DENOMINATOR_KEY));
        this.durationDenominatorItem.setValue(600);
        ResourceBlock[] durationItems = new ResourceBlock[2];
        durationItems[0] = this.durationNumeratorItem;
        durationItems[1] = this.durationDenominatorItem;
        ObjectBlock duration = new ObjectBlock(new ClassId(DURATION_KEY), new ClassId(NULL_KEY), "\u0000", durationItems);
        children.addItem(duration);

        IntegerBlock frameCount = new IntegerBlock(new ClassId(FRAME_COUNT_KEY));
        frameCount.setValue(1);
        this.frameCountItem = frameCount;
        children.addItem(frameCount);
        IntegerBlock annotation = new IntegerBlock(new ClassId(ANNOTATION_KEY));
        annotation.setValue(0x10);
        this.annotationItem = annotation;
        children.addItem(annotation);
        IntegerBlock type = new IntegerBlock(new ClassId(TYPE_KEY));
        type.setValue(0);
        this.typeItem = type;
        children.addItem(type);
        // transform
        double[] values = this.getTransform();
        ResourceBlock[] transformItems = new ResourceBlock[values.length];
        for (int i = 0; i < transformItems.length; i++) {
            DoubleBlock transformValue = new DoubleBlock(new ClassId(DxfCode.toString(i)));
            transformValue.setValue(values[i]);
            transformItems[i] = transformValue;
        }
        this.transformItem = new ListBlock(new ClassId(TRANSFORM_KEY));
        this.transformItem.setItems(transformItems);
        children.addItem(this.transformItem);
        // non-affine transform
        transformItems = new ResourceBlock[this.nonAffineValues.length];
        for (int i = 0; i < transformItems.length; i++) {
            DoubleBlock transformValue = new DoubleBlock(new ClassId(DxfCode.toString(i)));
            transformValue.setValue(this.nonAffineValues[i]);
            transformItems[i] = transformValue;
        }
        this.nonAffineItem = new ListBlock(new ClassId(NON_AFFINE_TRANSFORM_KEY));
        this.nonAffineItem.setItems(transformItems);
        children.addItem(this.nonAffineItem);

        ResourceBlock[] warpItems = this.createWarpItems();
        this.warpItem = new ObjectBlock(new ClassId("warp", false), new ClassId("warp", false), "\u0000", warpItems);
        super.setWarpItems(warpItems);
        children.addItem(this.warpItem);

        // size item of "Pnt " class
        this.widthItem = new DoubleBlock(new ClassId(WIDTH_KEY));
        this.widthItem.setValue(0.0);
        this.heightItem = new DoubleBlock(new ClassId(HEIGHT_KEY));
        this.heightItem.setValue(0.0);
        ResourceBlock[] sizeItems = new ResourceBlock[2];
        sizeItems[0] = this.widthItem; // width
        sizeItems[1] = this.heightItem; // height
        children.addItem(new ObjectBlock(new ClassId(SIZE_KEY), new ClassId("Pnt "), "\u0000", sizeItems));

        // result item with value and unit
        StringBlock result = new StringBlock(new ClassId(RESULT_KEY));
        result.setValue(72.0);
        result.setUnitType(592606060); // "#Rsl"
        this.resultItem = result;
        children.addItem(result);

        // comp info if available
        if (hasCompInfo) {
            IntegerBlock compItem = new IntegerBlock(new ClassId(COMP_KEY));
            compItem.setValue(NO_ID);
            this.compItem = compItem;
            children.addItem(compItem);

            this.compIdItem = new IntegerBlock(new ClassId(COMP_ID_KEY));
            this.compIdItem.setValue(NO_ID);
            this.originalCompIdItem = new IntegerBlock(new ClassId(ORIGINAL_COMP_ID_KEY));
            this.originalCompIdItem.setValue(NO_ID);
            ResourceBlock[] compItems = new ResourceBlock[2];
            compItems[0] = this.compIdItem;
            compItems[1] = this.originalCompIdItem;
            children.addItem(new ObjectBlock(new ClassId(COMP_INFO_KEY), new ClassId(NULL_KEY), "\u0000", compItems));
        } else {
            this.compItem = null;
            this.compIdItem = null;
            this.originalCompIdItem = null;
        }

        setItems(children.toArray(new ResourceBlock[0]));
    }

    public final void setBounds(Rectangle value) {
        this.updateBounds(value);
        this.setWidth(value.getWidth());
        this.setHeight(value.getHeight());
        this.setTransform(new RectangleTransform(value).getValues());
        this.setNonAffineTransform(this.getTransform());
    }
    private int addItemsSize(int baseSize) {
        if (this.items == null) {
            return baseSize;
        }
        for (ResourceBlock item : this.items) {
            if (item != null) {
                baseSize += item.getLength();
            }
        }
        return baseSize;
    }

    private ObjectBlock createDurationItem() {
        this.durationNumeratorItem = new IntegerBlock(new ClassId(NUMERATOR_KEY));
        this.durationNumeratorItem.setValue(0);
        this.durationDenominatorItem = new IntegerBlock(new ClassId(DENOMINATOR_KEY));
        this.durationDenominatorItem.setValue(600);
        return new ObjectBlock(new ClassId(DURATION_KEY), new ClassId(NULL_KEY), "\u0000",
                new ResourceBlock[]{this.durationNumeratorItem, this.durationDenominatorItem});
    }

    private ObjectBlock createFrameStepItem() {
        this.frameStepNumeratorItem = new IntegerBlock(new ClassId(NUMERATOR_KEY));
        this.frameStepNumeratorItem.setValue(0);
        this.frameStepDenominatorItem = new IntegerBlock(new ClassId(DENOMINATOR_KEY));
        this.frameStepDenominatorItem.setValue(600);
        return new ObjectBlock(new ClassId(FRAME_STEP_KEY), new ClassId(NULL_KEY), "\u0000",
                new ResourceBlock[]{this.frameStepNumeratorItem, this.frameStepDenominatorItem});
    }

    private ObjectBlock createSizeItem() {
        this.widthItem = new DoubleBlock(new ClassId(WIDTH_KEY));
        this.widthItem.setValue(0.0);
        this.heightItem = new DoubleBlock(new ClassId(HEIGHT_KEY));
        this.heightItem.setValue(0.0);
        return new ObjectBlock(new ClassId(SIZE_KEY), new ClassId("Pnt "), "\u0000", new ResourceBlock[]{this.widthItem, this.heightItem});
    }

    private ObjectBlock createCompInfoItem() {
        this.compIdItem = new IntegerBlock(new ClassId(COMP_ID_KEY));
        this.compIdItem.setValue(NO_ID);
        this.originalCompIdItem = new IntegerBlock(new ClassId(ORIGINAL_COMP_ID_KEY));
        this.originalCompIdItem.setValue(NO_ID);
        return new ObjectBlock(new ClassId(COMP_INFO_KEY), new ClassId(NULL_KEY), "\u0000",
                new ResourceBlock[]{this.compIdItem, this.originalCompIdItem});
    }

    private ListBlock createTransformItem() {
        double[] values = this.getTransform();
        ResourceBlock[] transformItems = new ResourceBlock[values.length];
        for (int i = 0; i < transformItems.length; i++) {
            DoubleBlock transformValue = new DoubleBlock(new ClassId(DxfCode.toString(i)));
            transformValue.setValue(values[i]);
            transformItems[i] = transformValue;
        }
        this.transformItem = new ListBlock(new ClassId(TRANSFORM_KEY));
        this.transformItem.setItems(transformItems);
        return this.transformItem;
    }

    private ListBlock createNonAffineItem() {
        ResourceBlock[] transformItems = new ResourceBlock[this.nonAffineValues.length];
        for (int i = 0; i < transformItems.length; i++) {
            DoubleBlock transformValue = new DoubleBlock(new ClassId(DxfCode.toString(i)));
            transformValue.setValue(this.nonAffineValues[i]);
            transformItems[i] = transformValue;
        }
        this.nonAffineItem = new ListBlock(new ClassId(NON_AFFINE_TRANSFORM_KEY));
        this.nonAffineItem.setItems(transformItems);
        return this.nonAffineItem;
    }

    private ObjectBlock createWarpItem() {
        ResourceBlock[] warpItems = this.createWarpItems();
        this.warpItem = new ObjectBlock(new ClassId("warp", false), new ClassId("warp", false), "\u0000", warpItems);
        super.setWarpItems(warpItems);
        return this.warpItem;
    }

    @SuppressWarnings("unchecked")
    private void resetItems() {
        this.clearWarp();
        this.hasCompInfo = false;
        this.compItem = null;
        this.compIdItem = null;
        this.originalCompIdItem = null;

        Dictionary<String, Action<ResourceBlock>> dictionary = new Dictionary();
        dictionary.addItem(IDENT_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                nameItem = (TextBlock) searchItem;
                SerialObject.super.setName(new ArrayUtil(StringFormatter.trimEnd(nameItem.getValue(), new char[]{'\u0000'})));
            }
        });
        dictionary.addItem(PLACED_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                placedItem = (TextBlock) searchItem;
                placedName = new ArrayUtil(StringFormatter.trimEnd(placedItem.getValue(), new char[]{'\u0000'}));
            }
        });
        dictionary.addItem(PAGE_NUMBER_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock subItem) {
                pageNumberItem = (IntegerBlock) subItem;
            }
        });
        dictionary.addItem(TOTAL_PAGES_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock subItem) {
                totalPagesItem = (IntegerBlock) subItem;
            }
        });
        dictionary.addItem(CROP_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock subItem) {
                cropItem = (IntegerBlock) subItem;
            }
        });
        dictionary.addItem(FRAME_STEP_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                ObjectBlock descriptor = (ObjectBlock) searchItem;
                // sub-dictionary of frame step
                @SuppressWarnings("unchecked")
                Dictionary<String, Action<ResourceBlock>> subDictionary = new Dictionary();
                subDictionary.addItem(NUMERATOR_KEY, new Action<ResourceBlock>() {
                    @Override
                    public void invoke(ResourceBlock subItem) {
                        frameStepNumeratorItem = (IntegerBlock) subItem;
                    }
                });

                subDictionary.addItem(DENOMINATOR_KEY, new Action<ResourceBlock>() {
                    @Override
                    public void invoke(ResourceBlock subItem) {
                        frameStepDenominatorItem = (IntegerBlock) subItem;
                    }
                });
                readItems(FRAME_STEP_KEY, descriptor.getItems(), subDictionary);
            }
        });
        dictionary.addItem(DURATION_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                ObjectBlock descriptor = (ObjectBlock) searchItem;
                // sub-dictionary of duration
                @SuppressWarnings("unchecked")
                Dictionary<String, Action<ResourceBlock>> subDictionary = new Dictionary();
                subDictionary.addItem(NUMERATOR_KEY, new Action<ResourceBlock>() {
                    @Override
                    public void invoke(ResourceBlock subItem) {
                        durationNumeratorItem = (IntegerBlock) subItem;
                    }
                });
                subDictionary.addItem(DENOMINATOR_KEY, new Action<ResourceBlock>() {
                    @Override
                    public void invoke(ResourceBlock subItem) {
                        durationDenominatorItem = (IntegerBlock) subItem;
                    }
                });
                readItems(DURATION_KEY, descriptor.getItems(), subDictionary);
            }
        });
        dictionary.addItem(FRAME_COUNT_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                frameCountItem = (IntegerBlock) searchItem;
            }
        });
        dictionary.addItem(ANNOTATION_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                annotationItem = (IntegerBlock) searchItem;
            }
        });
        dictionary.addItem(TYPE_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                typeItem = (IntegerBlock) searchItem;
            }
        });
        dictionary.addItem(TRANSFORM_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                transformItem = (ListBlock) searchItem;
                setTransform(readValues(transformItem));
            }
        });
        dictionary.addItem(NON_AFFINE_TRANSFORM_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                nonAffineItem = (ListBlock) searchItem;
                nonAffineValues = readValues(nonAffineItem);
            }
        });

        dictionary.addItem("warp", new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                warpItem = (ObjectBlock) searchItem;
                loadWarp();
            }
        });

        dictionary.addItem(SIZE_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                ObjectBlock descriptor = (ObjectBlock) searchItem;
                // sub-dictionary of size
                @SuppressWarnings("unchecked")
                Dictionary<String, Action<ResourceBlock>> subDictionary = new Dictionary();
                subDictionary.addItem(WIDTH_KEY, new Action<ResourceBlock>() {
                    @Override
                    public void invoke(ResourceBlock subItem) {
                        widthItem = (DoubleBlock) subItem;
                    }
                });
                subDictionary.addItem(HEIGHT_KEY, new Action<ResourceBlock>() {
                    @Override
                    public void invoke(ResourceBlock subItem) {
                        heightItem = (DoubleBlock) subItem;
                    }
                });
                readItems(SIZE_KEY, descriptor.getItems(), subDictionary);
            }
        });
        dictionary.addItem(RESULT_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                resultItem = (StringBlock) searchItem;
            }
        });
        dictionary.addItem(COMP_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                compItem = (IntegerBlock) searchItem;
                hasCompInfo = true;
            }
        });
        dictionary.addItem(COMP_INFO_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock searchItem) {
                ObjectBlock descriptor = (ObjectBlock) searchItem;
                hasCompInfo = true;
                // sub-dictionary of comp info
                @SuppressWarnings("unchecked")
                Dictionary<String, Action<ResourceBlock>> subDictionary = new Dictionary();
                subDictionary.addItem(COMP_ID_KEY, new Action<ResourceBlock>() {
                    @Override
                    public void invoke(ResourceBlock subItem) {
                        compIdItem = (IntegerBlock) subItem;
                    }
                });
                subDictionary.addItem(ORIGINAL_COMP_ID_KEY, new Action<ResourceBlock>() {
                    @Override
                    public void invoke(ResourceBlock subItem) {
                        originalCompIdItem = (IntegerBlock) subItem;
                    }
                });
                readItems(COMP_INFO_KEY, descriptor.getItems(), subDictionary);
            }
        });
        // processing of all items
        readItems("\u0000", this.getItems(), dictionary, KEYS);
    }

    /**
     * Occurs when items has name.
     *
     * @param searchItem the name item.
     */
    private void applyName(ResourceBlock searchItem) {
        this.nameItem = (TextBlock) searchItem;
        super.setName(new ArrayUtil(StringFormatter.trimEnd(this.nameItem.getValue(), new char[]{'\u0000'})));
    }

    /**
     * Occurs when items has placed.
     *
     * @param searchItem the placed item.
     */
    private void applyPlaced(ResourceBlock searchItem) {
        this.placedItem = (TextBlock) searchItem;
        this.placedName = new ArrayUtil(StringFormatter.trimEnd(this.placedItem.getValue(), new char[]{'\u0000'}));
    }

    /**
     * Occurs when items has frame step.
     *
     * @param searchItem the frame step item.
     */
    private void applyFrameStep(ResourceBlock searchItem) {
        ObjectBlock descriptor = (ObjectBlock) searchItem;

        // sub-dictionary of frame step
        @SuppressWarnings("unchecked")
        Dictionary<String, Action<ResourceBlock>> subDictionary = new Dictionary();
        subDictionary.addItem(NUMERATOR_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock subItem) {
                frameStepNumeratorItem = (IntegerBlock) subItem;
            }
        });
        subDictionary.addItem(DENOMINATOR_KEY,  new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock subItem) {
                frameStepDenominatorItem = (IntegerBlock) subItem;
            }
        });
        readItems(FRAME_STEP_KEY, descriptor.getItems(), subDictionary);
    }

    /**
     * Occurs when items has duration.
     *
     * @param searchItem the duration item.
     */
    private void applyDuration(ResourceBlock searchItem) {
        ObjectBlock descriptor = (ObjectBlock) searchItem;

        // sub-dictionary of duration
        @SuppressWarnings("unchecked")
        Dictionary<String, Action<ResourceBlock>> subDictionary = new Dictionary();
        subDictionary.addItem(NUMERATOR_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock subItem) {
                durationNumeratorItem = (IntegerBlock) subItem;
            }
        });
        subDictionary.addItem(DENOMINATOR_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock subItem) {
                durationDenominatorItem = (IntegerBlock) subItem;
            }
        });
        readItems(DURATION_KEY, descriptor.getItems(), subDictionary);
    }

    /**
     * Occurs when items has warp.
     *
     * @param searchItem the warp item.
     */
    private void applyWarp(ResourceBlock searchItem) {
        this.warpItem = (ObjectBlock) searchItem;
        loadWarp();
    }

    /**
     * Occurs when items has size.
     *
     * @param searchItem the size item.
     */
    private void applySize(ResourceBlock searchItem) {
        ObjectBlock descriptor = (ObjectBlock) searchItem;

        // sub-dictionary of size
        @SuppressWarnings("unchecked")
        Dictionary<String, Action<ResourceBlock>> subDictionary = new Dictionary();
        subDictionary.addItem(WIDTH_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock subItem) {
                widthItem = (DoubleBlock) subItem;
            }
        });
        subDictionary.addItem(HEIGHT_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock subItem) {
                heightItem = (DoubleBlock) subItem;
            }
        });
        readItems(SIZE_KEY, descriptor.getItems(), subDictionary);
    }

    /**
     * Occurs when items has comp information.
     *
     * @param searchItem the comp information item.
     */
    private void applyCompInfo(ResourceBlock searchItem) {
        ObjectBlock descriptor = (ObjectBlock) searchItem;
        this.hasCompInfo = true;

        // sub-dictionary of comp info
        @SuppressWarnings("unchecked")
        Dictionary<String, Action<ResourceBlock>> subDictionary = new Dictionary();
        subDictionary.addItem(COMP_ID_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock subItem) {
                compIdItem = (IntegerBlock) subItem;
            }
        });
        subDictionary.addItem(ORIGINAL_COMP_ID_KEY, new Action<ResourceBlock>() {
            @Override
            public void invoke(ResourceBlock subItem) {
                originalCompIdItem = (IntegerBlock) subItem;
            }
        });
        readItems(COMP_INFO_KEY, descriptor.getItems(), subDictionary);
    }

    /**
     * Occurs when items has transform.
     *
     * @param searchItem the transform item.
     */
    private void applyTransformItem(ResourceBlock searchItem) {
        this.transformItem = (ListBlock) searchItem;
        setTransform(readValues(this.transformItem));
    }

    /**
     * Occurs when items has non affine.
     *
     * @param searchItem the non affine item.
     */
    private void applyNonAffineItem(ResourceBlock searchItem) {
        this.nonAffineItem = (ListBlock) searchItem;
        this.nonAffineValues = readValues(this.nonAffineItem);
    }
}
