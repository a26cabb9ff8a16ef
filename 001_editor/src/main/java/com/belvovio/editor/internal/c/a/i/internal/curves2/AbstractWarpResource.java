package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleArrayRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.IntegerItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.MeasureUnit;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.ObjectItem;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class AbstractWarpResource extends com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock implements ILayerProperties {

    public static final int COEFFICIENT_COUNT = 8;
    public static final int DEFAULT_ORDER = 4;
    static final int RECORD_LENGTH = 12;
    public static final int MESH_POINT_COUNT = 8;
    public static final int DEFAULT_STYLE = 3;
    public static final int DEFAULT_CHANNEL_COUNT = 8;
    static final int MESH_LENGTH = MESH_POINT_COUNT * 2;
    static final String WARP_KEY = "warp";
    static final String WARP_NAME = "warp";
    static final String NULL_STRING = "\u0000";
    public static final int DEFAULT_RESOLUTION = 16;
    public static final int ZERO_VALUE = 0;
    static final String STYLE_KEY = "warpStyle";
    static final String WARP_VALUE_KEY = "warpValue";
    static final String PERSPECTIVE_KEY = "warpPerspective";
    static final String PERSPECTIVE_OTHER_KEY = "warpPerspectiveOther";
    static final String ROTATE_KEY = "warpRotate";
    static final String U_ORDER_KEY = "uOrder";
    static final String V_ORDER_KEY = "vOrder";
    static final String ORIENTATION_KEY = "Ornt";
    static final String HORIZONTAL_KEY = "Hrzn";
    static final String VERTICAL_KEY = "Vrtc";
    static final String NONE_STYLE_KEY = "warpNone";
    static final String CUSTOM_STYLE_KEY = "warpCustom";
    static final String CUSTOM_ENVELOPE_KEY = "customEnvelopeWarp";
    static final char NULL_CHAR = (char) 0;
    static final String MESH_POINTS_KEY = "meshPoints";
    static final String RATIONAL_POINT_KEY = "rationalPoint";
    private static final String RECTANGLE_TYPE = "Rctn";
    private static final String BOUNDS_KEY = "bounds";
    private static final String TOP_KEY = "Top ";
    private static final String LEFT_KEY = "Left";
    private static final String BOTTOM_KEY = "Btom";
    private static final String RIGHT_KEY = "Rght";
    private static final String TYPE_MISMATCH_MESSAGE = "{0} property has `{1}` type. Conversion to the default `{2}` type is not supported.";
    private static final String MISSING_KEYS_MESSAGE = "Assigned {0} items miss the expected keys: {1}";
    private static final String UNEXPECTED_SUBSTRUCTURE_MESSAGE = "The substructure type with key `{0}` of the smart object resource structure with key `{1}` is unexpected.";
    private static final String IGNORED_SUBSTRUCTURE_MESSAGE = "The unexpected substructure with key `{0}` of the smart object resource structure with key `{1}` is ignored.";
    private ResourceItem[] items;
    private DescriptorItem2 customEnvelope;
    private int style;
    private int resolution;
    private int styleFlags;
    private String styleId;
    private ClassIdentifier styleKey;
    private Dictionary<String, ResourceItem> itemsByKey;
    private ResourceItem topBound;
    private ResourceItem leftBound;
    private ResourceItem bottomBound;
    private ResourceItem rightBound;
    private double[] coefficients;
    private final Guid2 payload = new Guid2();
    private int colorMode;
    private int depth;
    private int channels;
    private int version;
    private boolean customStyle;


    private int baseUnit = 592476268;


    private EnumTypeItem styleProperty;
    private EnumTypeItem rotateProperty;
    private DoubleItem warpValue;
    private DoubleItem perspectiveValue;
    private DoubleItem perspectiveOtherValue;
    private IntegerItem uOrder;
    private IntegerItem vOrder;
    private DoubleArrayRecord horizontalMesh;
    private DoubleArrayRecord verticalMesh;

    AbstractWarpResource(Guid2 source, boolean customStyle) {
        this();
        source.copyTo(payload);
        this.customStyle = customStyle;
        depth = 1;
        colorMode = 1;
        channels = 16;
    }

    AbstractWarpResource() {
        this.resolution = 16;
        this.style = 3;
        this.styleId = NULL_STRING;
        this.styleKey = new ClassIdentifier("warp");
        coefficients = new double[COEFFICIENT_COUNT];
        resetItemMap();
    }

    @Override
    public final int getStyle() {
        return style;
    }

    public final void setStyle(int value) {
        style = value;
    }

    @Override
    public Guid2 getPayload() {
        return payload;
    }

    @Override
    public void setPayload(Guid2 source) {
        source.copyTo(payload);
    }

    @Override
    public final boolean isCustomStyle() {
        return customStyle;
    }

    @Override
    public final void setCustomStyle(boolean value) {
        customStyle = value;
        updateCustomEnvelope();
    }

    @Override
    public int getColorMode() {
        return colorMode;
    }

    @Override
    public void setColorMode(int value) {
        colorMode = value;
    }

    @Override
    public int getDepth() {
        return depth;
    }

    @Override
    public void setDepth(int value) {
        depth = value;
    }

    @Override
    public int getChannels() {
        return channels;
    }

    @Override
    public void setChannels(int value) {
        channels = value;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public void setVersion(int value) {
        version = value;
    }

    @Override
    public final double getLeft() {
        return readDouble(leftBound, "Left");
    }

    @Override
    public final void setLeft(double value) {
        writeDouble(leftBound, value);
    }

    @Override
    public final double getTop() {
        return readDouble(topBound, "Top");
    }

    @Override
    public final void setTop(double value) {
        writeDouble(topBound, value);
    }

    @Override
    public final double getRight() {
        return readDouble(rightBound, "Right");
    }

    @Override
    public final void setRight(double value) {
        writeDouble(rightBound, value);
    }

    @Override
    public final double getBottom() {
        return readDouble(bottomBound, "Bottom");
    }

    @Override
    public final void setBottom(double value) {
        writeDouble(bottomBound, value);
    }

    @Override
    public final Rectangle getBounds() {
        return Rectangle.fromLeftTopRightBottom(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(MathUtils.round(getLeft())),
                com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(MathUtils.round(getTop())),
                com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(MathUtils.round(getRight())),
                com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(MathUtils.round(getBottom())));
    }

    @Override
    public final void setBounds(Rectangle value) {
        setLeft(value.getLeft());
        setTop(value.getTop());
        setRight(value.getRight());
        setBottom(value.getBottom());
    }

    /// <summary>
    /// Gets the warping coefficients.
    /// </summary>
    /// <value>
    /// The coefficients.
    /// </value>
    @Override
    public double[] getCoefficients() {
        return coefficients;
    }

    /// <summary>
    /// Sets the coefficients.
    /// </summary>
    /// <value>
    /// The coefficients.
    /// </value>
    @Override
    public void setCoefficients(double[] value) {
        coefficients = value;
    }

    /// <summary>
    /// Gets or sets the horizontal mesh points.
    /// </summary>
    /// <value>
    /// The horizontal mesh points.
    /// </value>
    /// <exception cref="System.ArgumentNullException">HorizontalMeshPoints can not be set to null</exception>
    @Override
    public final double[] getHorizontalMeshPoints() {
        if (customStyle)
            return horizontalMesh.getValues();

        throw new PsdImageException("HorizontalMeshPoints can not be got because resource style is not custom");
    }

    @Override
    public final void setHorizontalMeshPoints(double[] value) {
        if (value == null)
            throw new ArgumentNullException("value", "HorizontalMeshPoints can not be set to null");

        if (!customStyle)
            throw new PsdImageException("HorizontalMeshPoints can not be set because resource style is not custom");

        horizontalMesh.setValues(value);
    }

    /// <summary>
    /// Gets or sets the vertical mesh points.
    /// </summary>
    /// <value>
    /// The vertical mesh points.
    /// </value>
    /// <exception cref="System.ArgumentNullException">VerticalMeshPoints can not be set to null</exception>
    @Override
    public final double[] getVerticalMeshPoints() {
        if (customStyle)
            return verticalMesh.getValues();

        throw new PsdImageException("VerticalMeshPoints can not be got because resource style is not custom");
    }

    /// <summary>
    /// Sets the vertical mesh points.
    /// </summary>
    /// <value>
    /// The vertical mesh points.
    /// </value>
    /// <exception cref="System.ArgumentNullException">VerticalMeshPoints can not be set to null</exception>
    @Override
    public final void setVerticalMeshPoints(double[] value) {
        if (value == null)
            throw new ArgumentNullException("value", "VerticalMeshPointsItem can not be set to null");

        if (!customStyle)
            throw new PsdImageException("VerticalMeshPoints can not be set because resource style is not custom");

        verticalMesh.setValues(value);
    }

    /// <summary>
    /// Gets the horizontal mesh control point count.
    /// </summary>
    /// <value>
    /// The horizontal mesh control point count.
    /// </value>
    @Override
    public final int getHorizontalMeshCount() {
        return horizontalMesh.getCount();
    }

    /// <summary>
    /// Sets the horizontal mesh control point count.
    /// </summary>
    /// <value>
    /// The horizontal mesh control point count.
    /// </value>
    @Override
    public final void setHorizontalMeshCount(int value) {
        horizontalMesh.setCount(value);
    }

    /// <summary>
    /// Gets the vertical mesh control point count.
    /// </summary>
    /// <value>
    /// The vertical mesh control point count.
    /// </value>
    @Override
    public final int getVerticalMeshCount() {
        return verticalMesh.getCount();
    }

    @Override
    public final void setVerticalMeshCount(int value) {
        verticalMesh.setCount(value);
    }

    /// <summary>
    /// Gets the signature.
    /// </summary>
    /// <value>
    /// The signature.
    /// </value>
    @Override
    public int getSignature() {
        return 943868237;
    }

    @Override
    public final double getPerspectiveValue() {
        return warpValue.getValue();
    }

    @Override
    public final void setPerspectiveValue(double value) {
        warpValue.setValue(value);
    }

    @Override
    public final double getPerspectiveOtherValue() {
        return perspectiveValue.getValue();
    }

    @Override
    public final void setPerspectiveOtherValue(double value) {
        perspectiveValue.setValue(value);
    }

    @Override
    public final double getWarpValue() {
        return perspectiveOtherValue.getValue();
    }

    @Override
    public final void setWarpValue(double value) {
        perspectiveOtherValue.setValue(value);
    }

    @Override
    public final int getUOrder() {
        return uOrder.getValue();
    }

    @Override
    public final void setUOrder(int value) {
        uOrder.setValue(value);
    }

    @Override
    public final int getVOrder() {
        return vOrder.getValue();
    }

    @Override
    public final void setVOrder(int value) {
        vOrder.setValue(value);
    }


    @Override
    public ResourceItem[] getItems() {
        return items;
    }


    @Override
    public void setItems(ResourceItem[] value) {
        items = value;
        resetItemMap();
        bindItemSetters();
    }

    final boolean isHorizontal() {
        return HORIZONTAL_KEY.equals(rotateProperty.getEnumName().getClassName());
    }

    final void setHorizontal(boolean value) {
        rotateProperty.setEnumName(value
                ? new ClassIdentifier(HORIZONTAL_KEY)
                : new ClassIdentifier(VERTICAL_KEY));
    }

    final String getStyleId() {
        return styleId;
    }

    public final void setStyleId(String value) {
        styleId = value;
    }

    final ClassIdentifier getStyleKey() {
        return styleKey;
    }

    public final void setStyleKey(ClassIdentifier value) {
        if (value == null)
            throw new ArgumentNullException("value");

        styleKey = value;
    }

    public final int getStyleFlags() {
        return styleFlags;
    }

    public final void setStyleFlags(int value) {
        styleFlags = value;
    }

    public final int getResolution() {
        return resolution;
    }

    public final void setResolution(int value) {
        resolution = value;
    }

    final int getBaseUnit() {
        return baseUnit;
    }

    final void setBaseUnit(int value) {
        baseUnit = value;
    }

    ResourceItem[] getItemsInternal() {
        return items;
    }

    void setItemsInternal(ResourceItem[] value) {
        items = value;
    }

    final boolean hasCustomBounds() {
        return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.is(topBound, NumberRecord.class);
    }

    final ResourceItem findItem(String key) {
        return itemsByKey.containsKey(key)
                ? itemsByKey.get_Item(key)
                : null;
    }

    public static void requireEqual(Object actual, Object expected, String message) {
        if (!ReferenceHelper.areEqual(actual, expected))
            throw new PsdImageException(message);
    }

    abstract void initDefaults();

    final void resetItemMap() {
        itemsByKey = new Dictionary<String, ResourceItem>();
    }

    final ResourceItem[] createDefaultItems() {
        List<ResourceItem> list = new List<ResourceItem>(9);

        topBound = NumberRecord.create(new ClassIdentifier(TOP_KEY), baseUnit, 0);
        leftBound = NumberRecord.create(new ClassIdentifier(LEFT_KEY), baseUnit, 0);
        bottomBound = NumberRecord.create(new ClassIdentifier(BOTTOM_KEY), baseUnit, 0);
        rightBound = NumberRecord.create(new ClassIdentifier(RIGHT_KEY), baseUnit, 0);

        styleProperty = new EnumTypeItem(new ClassIdentifier(STYLE_KEY), new ClassIdentifier(STYLE_KEY),
                new ClassIdentifier(customStyle ? CUSTOM_STYLE_KEY : NONE_STYLE_KEY));
        list.add(styleProperty);

        rotateProperty = new EnumTypeItem(new ClassIdentifier(ROTATE_KEY), new ClassIdentifier(ORIENTATION_KEY),
                new ClassIdentifier(HORIZONTAL_KEY));
        list.add(rotateProperty);

        warpValue = new DoubleItem(new ClassIdentifier(WARP_VALUE_KEY));
        warpValue.setValue(0);
        list.addItem(warpValue);

        list.addItem(new DescriptorItem2(new ClassIdentifier(BOUNDS_KEY),
                new ClassIdentifier(RECTANGLE_TYPE),
                NULL_STRING,
                new ResourceItem[] {
                        topBound,
                        leftBound,
                        bottomBound,
                        rightBound
                }
        ));

        perspectiveValue = new DoubleItem(new ClassIdentifier(PERSPECTIVE_KEY));
        perspectiveValue.setValue(0);
        list.addItem(perspectiveValue);

        perspectiveOtherValue = new DoubleItem(new ClassIdentifier(PERSPECTIVE_OTHER_KEY));
        perspectiveOtherValue.setValue(0);
        list.addItem(perspectiveOtherValue);

        uOrder = new IntegerItem(new ClassIdentifier(U_ORDER_KEY));
        uOrder.setValue(DEFAULT_ORDER);
        list.addItem(uOrder);

        vOrder = new IntegerItem(new ClassIdentifier(V_ORDER_KEY));
        vOrder.setValue(DEFAULT_ORDER);
        list.addItem(vOrder);

        if (customStyle)
            list.addItem(createCustomEnvelope());

        return list.toArray(new ResourceItem[0]);
    }

    final void assignItems(String structureKey, ResourceItem[] items, Dictionary<String, TypedDelegate<ResourceItem>> assigners) {
        assignItems(structureKey, items, assigners, null);
    }

    final void assignItems(String structureKey, ResourceItem[] items, Dictionary<String, TypedDelegate<ResourceItem>> assigners, String[] ignoredKeys) {
        List<String> list = new List<String>(assigners.getKeys());
        for (ResourceItem item : items) {
            String itemKey = item.getKey().getClassName();
            itemsByKey.set_Item(itemKey, item);
            list.removeItem(itemKey);
            try {
                assigners.get_Item(itemKey).invoke(item);
            } catch (KeyNotFoundException e) {
                continue;
            } catch (ClassCastException e) {
                throw new PsdImageException(StringHelper.format(UNEXPECTED_SUBSTRUCTURE_MESSAGE, new Object[] { itemKey, structureKey }), e);
            }
        }
        if (ignoredKeys != null) {
            for (String key : ignoredKeys)
                list.removeItem(key);
        }
        if (list.size() > 0)
            throw new PsdImageException(StringHelper.format(MISSING_KEYS_MESSAGE, new Object[] { StringHelper.trim(structureKey, new char[] { NULL_CHAR }),
                    StringHelper.join(",", list.toArray(new String[0])) }));
    }

    final void bindItemSetters() {
        Dictionary<String, TypedDelegate<ResourceItem>> setters = new Dictionary<String, TypedDelegate<ResourceItem>>();
        setters.addItem(BOUNDS_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem target) {
                loadBounds((DescriptorItem2) target);
            }
        });
        setters.addItem(STYLE_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem target) {
                styleProperty = (EnumTypeItem) target;
            }
        });
        setters.addItem(ROTATE_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem target) {
                rotateProperty = (EnumTypeItem) target;
            }
        });
        setters.addItem(WARP_VALUE_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem target) {
                warpValue = (DoubleItem) target;
            }
        });
        setters.addItem(PERSPECTIVE_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem target) {
                perspectiveValue = (DoubleItem) target;
            }
        });
        setters.addItem(PERSPECTIVE_OTHER_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem target) {
                perspectiveOtherValue = (DoubleItem) target;
            }
        });
        setters.addItem(U_ORDER_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem target) {
                uOrder = (IntegerItem) target;
            }
        });
        setters.addItem(V_ORDER_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem target) {
                vOrder = (IntegerItem) target;
            }
        });
        setters.addItem(CUSTOM_ENVELOPE_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem target) {
                loadCustomEnvelope((DescriptorItem2) target);
            }
        });
        assignItems(WARP_KEY, items, setters, new String[] { CUSTOM_ENVELOPE_KEY });
    }

    private double readDouble(ResourceItem item, String propertyName) {
        DoubleItem doubleItem = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(item, DoubleItem.class);
        if (doubleItem != null)
            return doubleItem.getValue();
        NumberRecord numberItem = (NumberRecord) item;
        if (numberItem.getUnit() == baseUnit)
            return numberItem.getValue();
        throw new NotSupportedException(StringHelper.format(TYPE_MISMATCH_MESSAGE, new Object[] { propertyName, EnumExtensions.toString(MeasureUnit.class, numberItem.getUnit()), EnumExtensions.toString(MeasureUnit.class, baseUnit) }));
    }

    private void writeDouble(ResourceItem item, double value) {
        DoubleItem doubleItem = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(item, DoubleItem.class);
        if (doubleItem != null) {
            doubleItem.setValue(value);
        } else {
            NumberRecord numberItem = (NumberRecord) item;
            numberItem.setValue(value);
            numberItem.setUnit(baseUnit);
        }
    }

    private DescriptorItem2 createCustomEnvelope() {
        horizontalMesh = new DoubleArrayRecord(new ClassIdentifier(HORIZONTAL_KEY), baseUnit, new double[MESH_LENGTH]);
        verticalMesh = new DoubleArrayRecord(new ClassIdentifier(VERTICAL_KEY), baseUnit, new double[MESH_LENGTH]);

        ObjectItem meshPointsItem = new ObjectItem(MESH_POINTS_KEY, RATIONAL_POINT_KEY,
                new ResourceItem[] { horizontalMesh, verticalMesh });

        customEnvelope = new DescriptorItem2(new ClassIdentifier(CUSTOM_ENVELOPE_KEY),
                new ClassIdentifier(CUSTOM_ENVELOPE_KEY),
                NULL_STRING,
                new ResourceItem[] {
                        meshPointsItem
                }
        );

        return customEnvelope;
    }

    private void updateCustomEnvelope() {
        boolean hasCustomEnvelope = (customEnvelope != null);
        int length = items.length;
        int itemCount = length;
        boolean shouldRemoveEnvelope = false;
        if (customStyle && !hasCustomEnvelope) {
            styleProperty.setEnumName(new ClassIdentifier(CUSTOM_STYLE_KEY));
            ++itemCount;
            itemsByKey.addItem(CUSTOM_ENVELOPE_KEY, createCustomEnvelope());
        } else {
            if (customStyle || !hasCustomEnvelope)
                return;

            styleProperty.setEnumName(new ClassIdentifier(NONE_STYLE_KEY));
            --itemCount;
            shouldRemoveEnvelope = true;
            itemsByKey.removeItemByKey(CUSTOM_ENVELOPE_KEY);
            customEnvelope = null;
        }
        ResourceItem[] list = new ResourceItem[itemCount];
        ResourceItem[] current = items;
        int i = 0;
        int j = 0;
        while (j < itemCount) {
            if (!shouldRemoveEnvelope || !CUSTOM_ENVELOPE_KEY.equals(current[i].getKey().getClassName())) {
                // the new envelope goes after all existing items
                list[j] = (j >= length) ? customEnvelope : current[i++];
            }
            j++;
        }
        items = list;
    }

    private void loadCustomEnvelope(DescriptorItem2 source) {
        customStyle = CUSTOM_STYLE_KEY.equals(styleProperty.getEnumName().getClassName());
        if (customStyle) {
            for (ResourceItem i : ((ObjectItem) source.getItems()[0]).getItems()) {
                if (HORIZONTAL_KEY.equals(i.getKey().getClassName())) {
                    horizontalMesh = (DoubleArrayRecord) i;
                } else {
                    if (VERTICAL_KEY.equals(i.getKey().getClassName()))
                        verticalMesh = (DoubleArrayRecord) i;

                }
            }
        }
    }

    private void loadBounds(DescriptorItem2 subtree) {
        Dictionary<String, TypedDelegate<ResourceItem>> boundsSetters = new Dictionary<String, TypedDelegate<ResourceItem>>();
        boundsSetters.addItem(TOP_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem target) {
                topBound = target;
            }
        });
        boundsSetters.addItem(LEFT_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem target) {
                leftBound = target;
            }
        });
        boundsSetters.addItem(BOTTOM_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem target) {
                bottomBound = target;
            }
        });
        boundsSetters.addItem(RIGHT_KEY, new TypedDelegate<ResourceItem>() {
            @Override
            public void invoke(ResourceItem target) {
                rightBound = target;
            }
        });

        assignItems(BOUNDS_KEY, subtree.getItems(), boundsSetters);
        NumberRecord unitBasedBound = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(topBound, NumberRecord.class);
        baseUnit = (unitBasedBound == null) ? 592476268 : unitBasedBound.getUnit();
        checkBoundTypes();
    }

    private void checkBoundTypes() {
        NumberRecord s = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(rightBound, NumberRecord.class);
        if (s != null && s.getUnit() != baseUnit)
            throw new NotSupportedException(StringHelper.format(TYPE_MISMATCH_MESSAGE,
                    new Object[] { "Right", EnumExtensions.toString(MeasureUnit.class, s.getUnit()), EnumExtensions.toString(MeasureUnit.class, baseUnit) }));

        s = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(bottomBound, NumberRecord.class);
        if (s != null && s.getUnit() != baseUnit)
            throw new NotSupportedException(StringHelper.format(TYPE_MISMATCH_MESSAGE,
                    new Object[] { "Bottom", EnumExtensions.toString(MeasureUnit.class, s.getUnit()), EnumExtensions.toString(MeasureUnit.class, baseUnit) }));

        s = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(leftBound, NumberRecord.class);
        if (s != null && s.getUnit() != baseUnit)
            throw new NotSupportedException(StringHelper.format(TYPE_MISMATCH_MESSAGE,
                    new Object[] { "Left", EnumExtensions.toString(MeasureUnit.class, s.getUnit()), EnumExtensions.toString(MeasureUnit.class, baseUnit) }));
    }
}
