/*
 * Holds a warp descriptor as a list of keyed descriptor items and exposes its values through the
 * RenderSettings accessors, each of which reads or writes one typed item reference. Defaults come
 * from createItems, while setItems takes an existing list, clears the key map and runs
 * bindItemCallbacks, which dispatches each item by key to a handler that stores it in a typed
 * field and rejects lists missing required keys. The four bounds sides may be DoubleValue or
 * UnitFloatValue; unitType, taken from the top side on load, governs how they are read, written
 * and validated. The visible flag mirrors whether the style is custom: toggling it rewrites
 * warpStyle and adds or drops the customEnvelopeWarp entry that carries the horizontal and
 * vertical mesh arrays, which the min and max value accessors need.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DescriptorObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitTypes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public abstract class AbstractWarpResource extends ResourceBlock implements RenderSettings
{
    public static final int DEFAULT_ORDER = 8;
    public static final int CHANNEL_COUNT = 4;
    static final int HEADER_SIZE = 12;

    public static final int MESH_SIZE = 8;
    public static final int KIND_DEFAULT = 3;
    public static final int POINT_SIZE = 8;
    static final int RATIONAL_SIZE = 16;
    static final String WARP_KEY = "warp";
    static final String WARP_NAME = "warp";
    static final String NULL_CHAR_STRING = "\0";
    /**
     * Sets the default rowCount and offsetX, and the length 16 of each new mesh array built by
     * createCustomEnvelope.
     */
    public static final int MAX_SIZE = 16;
    public static final int NONE = 0;
    static final String WARP_STYLE_KEY = "warpStyle";
    static final String WARP_VALUE_KEY = "warpValue";
    static final String WARP_PERSPECTIVE_KEY = "warpPerspective";
    static final String WARP_PERSPECTIVE_OTHER_KEY = "warpPerspectiveOther";
    static final String WARP_ROTATE_KEY = "warpRotate";
    static final String U_ORDER_KEY = "uOrder";
    static final String V_ORDER_KEY = "vOrder";
    static final String ORIENTATION_KEY = "Ornt";
    static final String HORIZONTAL_KEY = "Hrzn";
    static final String VERTICAL_KEY = "Vrtc";
    static final String WARP_NONE = "warpNone";
    static final String WARP_CUSTOM = "warpCustom";
    static final String CUSTOM_ENVELOPE_WARP_KEY = "customEnvelopeWarp";
    static final char NULL_CHAR = '\0';
    static final String MESH_POINTS_KEY = "meshPoints";
    static final String RATIONAL_POINT_KEY = "rationalPoint";
    private static final String RECTANGLE_KEY = "Rctn";
    private static final String BOUNDS_KEY = "bounds";
    private static final String TOP_KEY = "Top ";
    private static final String LEFT_KEY = "Left";
    private static final String BOTTOM_KEY = "Btom";
    private static final String RIGHT_KEY = "Rght";
    private static final String TYPE_CONVERSION_MESSAGE = "{0} property has `{1}` type. " + "Conversion to the default `{2}` type is not supported.";

    private static final String MISSING_KEYS_MESSAGE = "Assigned {0} items miss the expected keys: {1}";

    private static final String UNEXPECTED_TYPE_MESSAGE =
        "The substructure type with key `{0}` of the smart object resource structure with key `{1}` is unexpected.";

    private static final String IGNORED_SUBSTRUCTURE_MESSAGE =
        "The unexpected substructure with key `{0}` of the smart object resource structure with key `{1}` is ignored.";

    /**
     * Descriptor items in their stored order; updateCustomEnvelope replaces this with a new array
     * rather than editing it in place.
     */
    private KeyedResource[] items;

    /**
     * Envelope structure built by createCustomEnvelope; updateCustomEnvelope takes a non-null
     * value to mean the list already carries the envelope entry.
     */
    private StructuredObject customEnvelope;

    private int kind;

    private int rowCount;

    private int columnCount;

    private String label;

    private ClassId keyName;

    /**
     * Every item seen during binding, by key, including the side items recorded by the nested
     * applyItems call in loadBounds, so getItemByKey finds both top-level and side keys.
     */
    private Dictionary2<String, KeyedResource> itemsByKey;

    /**
     * Each side item may be a DoubleValue or a UnitFloatValue; loadBounds stores whatever type the
     * list holds, and readDouble and writeDouble branch on it.
     */
    private KeyedResource topItem;

    private KeyedResource leftItem;

    private KeyedResource bottomItem;

    private KeyedResource rightItem;

    /**
     * Plain array behind getValues and setValues, stored by reference and not linked to the mesh
     * items of the custom envelope.
     */
    private double[] meshValues;

    /**
     * Final, so the constructor and setPaint write into this instance through copyTo instead of
     * replacing it.
     */
    private final Guid2 paint = new Guid2();

    /**
     * Returned by getWidth and getHeight; these plain fields are separate from the uOrder and
     * vOrder descriptor items behind getCount and getIndex.
     */
    private int orderU;

    private int orderV;

    private int offsetX;

    private int offsetY;

    private boolean visible;

    /**
     * Unit code given to new side and mesh items and expected of UnitFloatValue sides; loadBounds
     * resets it from the top side, falling back to this same default.
     */
    private int unitType = 592476268;

    /**
     * Typed references into items; the accessors that use them need them set first, either by
     * createItems or by the bindItemCallbacks handlers.
     */
    private EnumValue warpStyleItem;

    private EnumValue warpRotateItem;

    private DoubleValue warpValueItem;

    private DoubleValue warpPerspectiveItem;

    private DoubleValue warpPerspectiveOtherItem;

    private IntegerValue uOrderItem;

    private IntegerValue vOrderItem;

    /**
     * The mesh arrays live inside the custom envelope and are assigned only by
     * createCustomEnvelope or loadCustomEnvelope.
     */
    private DoubleArrayValue horizontalMeshItem;

    private DoubleArrayValue verticalMeshItem;

    /**
     * Chains to the no-argument constructor for defaults, then overrides paint, visibility, both
     * orders and offsetX; visible is assigned directly, so no envelope entry is added here and
     * items stays unassigned.
     */
    AbstractWarpResource(Guid2 attributes, boolean visible)
    {
        this();

        attributes.copyTo(this.paint);

        this.visible = visible;
        this.orderV = 1;
        this.orderU = 1;
        this.offsetX = MAX_SIZE;
    }

    /**
     * Sets defaults and an empty key map but no items; items come later from setItems, assignItems
     * or a caller using createItems.
     */
    AbstractWarpResource()
    {
        this.rowCount = MAX_SIZE;
        this.kind = KIND_DEFAULT;
        this.label = NULL_CHAR_STRING;
        this.keyName = new ClassId(WARP_KEY);
        this.meshValues = new double[MESH_SIZE];
        this.initItemMap();
    }

    @Override
    public final int getKind()
    {
        return kind;
    }

    public final void setKind(int value)
    {
        kind = value;
    }

    @Override
    public Guid2 getPaint()
    {
        return paint;
    }

    @Override
    public void setPaint(Guid2 value)
    {
        value.copyTo(paint);
    }

    @Override
    public final boolean isVisible()
    {
        return visible;
    }

    @Override
    public final void setVisible(boolean value)
    {
        visible = value;
        // Keeps warpStyle and the envelope entry in step with the new flag; this reads items and
        // warpStyleItem, so both must already be set.
        updateCustomEnvelope();
    }

    @Override
    public int getWidth()
    {
        return orderU;
    }

    @Override
    public void setWidth(int value)
    {
        orderU = value;
    }

    @Override
    public int getHeight()
    {
        return orderV;
    }

    @Override
    public void setHeight(int value)
    {
        orderV = value;
    }

    @Override
    public int getOffsetX()
    {
        return offsetX;
    }

    @Override
    public void setOffsetX(int value)
    {
        offsetX = value;
    }

    @Override
    public int getOffsetY()
    {
        return offsetY;
    }

    @Override
    public void setOffsetY(int value)
    {
        offsetY = value;
    }

    @Override
    public final double getOpacity()
    {
        // Opacity is backed by the left side of the bounds, and Left is the name used in a unit
        // error.
        return readDouble(leftItem, "Left");
    }

    @Override
    public final void setOpacity(double value)
    {
        writeDouble(leftItem, value);
    }

    @Override
    public final double getFlow()
    {
        // Flow is backed by the top side of the bounds.
        return readDouble(topItem, "Top");
    }

    @Override
    public final void setFlow(double value)
    {
        writeDouble(topItem, value);
    }

    @Override
    public final double getAngle()
    {
        // Angle is backed by the right side of the bounds.
        return readDouble(rightItem, "Right");
    }

    @Override
    public final void setAngle(double value)
    {
        writeDouble(rightItem, value);
    }

    @Override
    public final double getRadius()
    {
        // Radius is backed by the bottom side of the bounds.
        return readDouble(bottomItem, "Bottom");
    }

    @Override
    public final void setRadius(double value)
    {
        writeDouble(bottomItem, value);
    }

    @Override
    public final Rectangle2 getMatrix()
    {
        // Each side is rounded half to even before conversion, so a left of 2.5 becomes 2 and a
        // top of 3.5 becomes 4; a UnitFloatValue side in another unit than unitType makes the read
        // throw NotSupportedException.
        return Rectangle2.fromLeftTopRightBottom(TypeHelper.toInt(ExtendedMath.roundToEven(getOpacity())), TypeHelper.toInt(ExtendedMath.roundToEven(getFlow())), TypeHelper.toInt(ExtendedMath.roundToEven(getAngle())), TypeHelper.toInt(ExtendedMath.roundToEven(getRadius())));
    }

    @Override
    public final void setMatrix(Rectangle2 value)
    {
        // Integer sides are written back as doubles through the same side items, and
        // UnitFloatValue sides also take on unitType.
        this.setOpacity(value.getLeft());
        this.setFlow(value.getTop());
        this.setAngle(value.getRight());
        this.setRadius(value.getBottom());
    }

    @Override
    public double[] getValues()
    {
        return meshValues;
    }

    @Override
    public void setValues(double[] value)
    {
        meshValues = value;
    }

    @Override
    public final double[] getMinValues()
    {
        // The mesh arrays belong to the custom style, which visible tracks, so any other state is
        // rejected.
        if (visible)
        {
            return horizontalMeshItem.getValues();
        }

        throw new InvalidDescriptorException("HorizontalMeshPoints can not be got because resource style is not custom");
    }

    @Override
    public final void setMinValues(double[] value)
    {
        // Null is rejected before the style check, so a null value fails with
        // ArgumentNullException even when the style is not custom.
        if (value == null)
        {
            throw new ArgumentNullException("value", "HorizontalMeshPoints can not be set to null");
        }

        if (visible)
        {
            horizontalMeshItem.setValues(value);
        }
        else
        {
            throw new InvalidDescriptorException("HorizontalMeshPoints can not be set because resource style is not custom");
        }
    }

    @Override
    public final double[] getMaxValues()
    {
        if (visible)
        {
            return verticalMeshItem.getValues();
        }

        throw new InvalidDescriptorException("VerticalMeshPoints can not be got because resource style is not custom");
    }

    @Override
    public final void setMaxValues(double[] value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value", "VerticalMeshPointsItem can not be set to null");
        }

        if (visible)
        {
            verticalMeshItem.setValues(value);
        }
        else
        {
            throw new InvalidDescriptorException("VerticalMeshPoints can not be set because resource style is not custom");
        }
    }

    @Override
    public final int getStyle()
    {
        // Style and mode read the codes of the horizontal and vertical mesh items without the
        // visible check used by the min and max accessors, so the mesh item must already exist.
        return horizontalMeshItem.getCode();
    }

    @Override
    public final void setStyle(int value)
    {
        horizontalMeshItem.setCode(value);
    }

    @Override
    public final int getMode()
    {
        return verticalMeshItem.getCode();
    }

    @Override
    public final void setMode(int value)
    {
        verticalMeshItem.setCode(value);
    }

    @Override
    public int getSignature()
    {
        return 943868237;
    }

    @Override
    public final double getThreshold()
    {
        // Threshold, softness and spread map to the warpValue, warpPerspective and
        // warpPerspectiveOther items; count and index below map to uOrder and vOrder.
        return warpValueItem.getValue();
    }

    @Override
    public final void setThreshold(double value)
    {
        warpValueItem.setValue(value);
    }

    @Override
    public final double getSoftness()
    {
        return warpPerspectiveItem.getValue();
    }

    @Override
    public final void setSoftness(double value)
    {
        warpPerspectiveItem.setValue(value);
    }

    @Override
    public final double getSpread()
    {
        return warpPerspectiveOtherItem.getValue();
    }

    @Override
    public final void setSpread(double value)
    {
        warpPerspectiveOtherItem.setValue(value);
    }

    @Override
    public final int getCount()
    {
        return uOrderItem.getValue();
    }

    @Override
    public final void setCount(int value)
    {
        uOrderItem.setValue(value);
    }

    @Override
    public final int getIndex()
    {
        return vOrderItem.getValue();
    }

    @Override
    public final void setIndex(int value)
    {
        vOrderItem.setValue(value);
    }

    @Override
    public KeyedResource[] getItems()
    {
        return items;
    }

    @Override
    public void setItems(KeyedResource[] value)
    {
        // Replaces the list, drops keys left from the previous list, then rebinds every typed
        // reference; binding throws InvalidDescriptorException when a required key is absent or
        // holds the wrong item type.
        items = value;
        initItemMap();
        bindItemCallbacks();
    }

    final boolean isHorizontal()
    {
        // Only the exact name Hrzn counts as horizontal; Vrtc or any other name gives false.
        return HORIZONTAL_KEY.equals(warpRotateItem.getEnumName().getName());
    }

    final void setHorizontal(boolean value)
    {
        warpRotateItem.setEnumName(value ? new ClassId(HORIZONTAL_KEY) : new ClassId(VERTICAL_KEY));
    }

    final String getLabel()
    {
        return label;
    }

    public final void setLabel(String value)
    {
        label = value;
    }

    final ClassId getKeyName()
    {
        return keyName;
    }

    public final void setKeyName(ClassId value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        keyName = value;
    }

    public final int getColumnCount()
    {
        return columnCount;
    }

    public final void setColumnCount(int value)
    {
        columnCount = value;
    }

    public final int getRowCount()
    {
        return rowCount;
    }

    public final void setRowCount(int value)
    {
        rowCount = value;
    }

    final int getUnitType()
    {
        return unitType;
    }

    final void setUnitType(int unitType)
    {
        this.unitType = unitType;
    }

    KeyedResource[] getItemArray()
    {
        return items;
    }

    void assignItems(KeyedResource[] value)
    {
        // Unlike setItems, this neither clears the key map nor rebinds the typed references.
        items = value;
    }

    final boolean hasNumericTop()
    {
        // True when the top side is a UnitFloatValue, false when it is a DoubleValue.
        return TypeHelper.isInstance(topItem, UnitFloatValue.class);
    }

    final KeyedResource getItemByKey(String key)
    {
        // Returns null for an unknown key instead of throwing.
        return itemsByKey.containsKey(key) ? itemsByKey.get_Item(key) : null;
    }

    public static void checkEqual(Object expected, Object actual, String message)
    {
        // Two nulls count as equal, so only a real mismatch throws.
        if (!TypeResolver.equalsOrBothNull(expected, actual))
        {
            throw new InvalidDescriptorException(message);
        }
    }

    abstract void buildFields();

    final void initItemMap()
    {
        itemsByKey = new Dictionary2<String, KeyedResource>();
    }

    final KeyedResource[] createItems()
    {
        // Builds a fresh default list and points every typed field at its new item: eight entries
        // in a fixed order with warpStyle first, plus the envelope last when visible, nine in all.
        // The array is returned without being stored in items or entered in itemsByKey.
        ObjectList<KeyedResource> keyedResources = new ObjectList<KeyedResource>(9);

        // Sides start at zero in the current unitType and are held only inside the bounds
        // structure, not as top-level entries.
        topItem = UnitFloatValue.create(new ClassId("Top "), unitType, 0.0);
        leftItem = UnitFloatValue.create(new ClassId("Left"), unitType, 0.0);
        bottomItem = UnitFloatValue.create(new ClassId("Btom"), unitType, 0.0);
        rightItem = UnitFloatValue.create(new ClassId("Rght"), unitType, 0.0);
        // The style follows visible, warpCustom when true and warpNone otherwise, matching whether
        // the envelope is added below.
        warpStyleItem = new EnumValue(new ClassId(WARP_STYLE_KEY), new ClassId(WARP_STYLE_KEY), new ClassId(visible ? WARP_CUSTOM : WARP_NONE));
        keyedResources.add(warpStyleItem);
        warpRotateItem = new EnumValue(new ClassId(WARP_ROTATE_KEY), new ClassId(ORIENTATION_KEY), new ClassId(HORIZONTAL_KEY));
        keyedResources.add(warpRotateItem);
        DoubleValue warpValueItem = new DoubleValue(new ClassId(WARP_VALUE_KEY));
        warpValueItem.setValue(0.0);
        this.warpValueItem = warpValueItem;
        keyedResources.addItem(warpValueItem);
        keyedResources.addItem(new StructuredObject(new ClassId(BOUNDS_KEY), new ClassId(RECTANGLE_KEY), NULL_CHAR_STRING, new KeyedResource[] {topItem, leftItem, bottomItem, rightItem}));
        DoubleValue warpPerspectiveItem = new DoubleValue(new ClassId(WARP_PERSPECTIVE_KEY));
        warpPerspectiveItem.setValue(0.0);
        this.warpPerspectiveItem = warpPerspectiveItem;
        keyedResources.addItem(warpPerspectiveItem);
        DoubleValue warpPerspectiveOtherItem = new DoubleValue(new ClassId(WARP_PERSPECTIVE_OTHER_KEY));
        warpPerspectiveOtherItem.setValue(0.0);
        this.warpPerspectiveOtherItem = warpPerspectiveOtherItem;
        keyedResources.addItem(warpPerspectiveOtherItem);
        IntegerValue uOrderItem = new IntegerValue(new ClassId(U_ORDER_KEY));
        // DEFAULT_ORDER / 2 gives 4 as the starting value of both orders.
        uOrderItem.setValue(DEFAULT_ORDER / 2);
        this.uOrderItem = uOrderItem;
        keyedResources.addItem(uOrderItem);
        IntegerValue vOrderItem = new IntegerValue(new ClassId(V_ORDER_KEY));
        vOrderItem.setValue(DEFAULT_ORDER / 2);
        this.vOrderItem = vOrderItem;
        keyedResources.addItem(vOrderItem);
        // Placing the envelope last lets a later removal in updateCustomEnvelope drop it by
        // copying only the leading entries.
        if (visible)
        {
            keyedResources.addItem(this.createCustomEnvelope());
        }

        return keyedResources.toArray(new KeyedResource[0]);
    }

    final void applyItems(String name, KeyedResource[] items, Dictionary2<String, TaskAction<KeyedResource>> handlerByKey)
    {
        applyItemsExcept(name, items, handlerByKey, null);
    }

    final void applyItemsExcept(String name, KeyedResource[] items, Dictionary2<String, TaskAction<KeyedResource>> handlerByKey, String[] ignoredKeys)
    {
        // Starts with every handled key and crosses each off as an item carrying it arrives;
        // whatever is left after the loop is missing.
        ObjectList<String> remainingKeys = new ObjectList<String>(handlerByKey.getKeys());
        for (KeyedResource item : items)
        {
            String key = item.getKey().getName();
            // Every item is recorded, including keys with no handler, and a repeated key keeps the
            // last item.
            itemsByKey.set_Item(key, item);
            remainingKeys.removeItem(key);

            try
            {
                // A key without a handler makes get_Item throw KeyNotFoundException, which is
                // swallowed, so such items are kept but not bound; any KeyNotFoundException raised
                // inside a handler is swallowed as well. A handler cast on an item of the wrong
                // type raises ClassCastException, rethrown with the item key and the container
                // name.
                handlerByKey.get_Item(key).execute(item);
            }
            catch (KeyNotFoundException ignored)
            {
            }
            catch (ClassCastException thrown)
            {
                throw new InvalidDescriptorException(StringUtils.format(UNEXPECTED_TYPE_MESSAGE, new Object[] {key, name}), thrown);
            }
        }

        // Optional keys are forgiven only after the loop, so they are still bound when present.
        if (ignoredKeys != null)
        {
            for (String key : ignoredKeys)
            {
                remainingKeys.removeItem(key);
            }
        }

        // For example, a warp list without vOrder fails with the message Assigned warp items miss
        // the expected keys: vOrder, after NUL characters are trimmed from the container name.
        if (remainingKeys.size() > 0)
        {
            throw new InvalidDescriptorException(
                StringUtils.format(
                    MISSING_KEYS_MESSAGE,
                    new Object[] {
                        StringUtils.trim(name, new char[] {NULL_CHAR}),
                        StringUtils.join(",", remainingKeys.toArray(new String[0]))}));
        }
    }

    final void bindItemCallbacks()
    {
        // Most handlers store the matching item in its typed field; bounds and the custom envelope
        // go through loadBounds and loadCustomEnvelope instead.
        Dictionary2<String, TaskAction<KeyedResource>> actionMap = new Dictionary2<String, TaskAction<KeyedResource>>();
        actionMap.addItem("bounds", new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(KeyedResource resource)
            {
                loadBounds((StructuredObject) resource);
            }
        });
        actionMap.addItem("warpStyle", new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(KeyedResource resource)
            {
                warpStyleItem = (EnumValue) resource;
            }
        });
        actionMap.addItem("warpRotate", new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(KeyedResource resource)
            {
                warpRotateItem = (EnumValue) resource;
            }
        });
        actionMap.addItem("warpValue", new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(KeyedResource resource)
            {
                warpValueItem = (DoubleValue) resource;
            }
        });
        actionMap.addItem("warpPerspective", new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(KeyedResource resource)
            {
                warpPerspectiveItem = (DoubleValue) resource;
            }
        });
        actionMap.addItem("warpPerspectiveOther", new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(KeyedResource resource)
            {
                warpPerspectiveOtherItem = (DoubleValue) resource;
            }
        });
        actionMap.addItem("uOrder", new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(KeyedResource resource)
            {
                uOrderItem = (IntegerValue) resource;
            }
        });
        actionMap.addItem("vOrder", new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(KeyedResource resource)
            {
                vOrderItem = (IntegerValue) resource;
            }
        });
        actionMap.addItem("customEnvelopeWarp", new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(KeyedResource resource)
            {
                loadCustomEnvelope((StructuredObject) resource);
            }
        });
        // Items are handled in list order, so warpStyle must come before customEnvelopeWarp, whose
        // loader reads warpStyleItem; the envelope key is optional because the list carries it
        // only for the custom style.
        applyItemsExcept(WARP_KEY, items, actionMap, new String[]
        {
            CUSTOM_ENVELOPE_WARP_KEY
        });
    }

    private double readDouble(KeyedResource resource, String propertyName)
    {
        // A DoubleValue is returned as is; anything else is cast to UnitFloatValue, so a third
        // item type raises ClassCastException.
        DoubleValue value = TypeHelper.tryCast(resource, DoubleValue.class);
        if (value != null)
        {
            return value.getValue();
        }

        UnitFloatValue unitValue = (UnitFloatValue) resource;
        // Units are not converted: a value in any unit other than unitType throws, naming both
        // units.
        if (unitValue.getUnitType() == unitType)
        {
            return unitValue.getValue();
        }

        throw new NotSupportedException(StringUtils.format(TYPE_CONVERSION_MESSAGE, new Object[] {propertyName, EnumBase.getName(UnitTypes.class, unitValue.getUnitType()), EnumBase.getName(UnitTypes.class, unitType)}));
    }

    private void writeDouble(KeyedResource resource, double value)
    {
        DoubleValue doubleValue = TypeHelper.tryCast(resource, DoubleValue.class);
        if (doubleValue != null)
        {
            doubleValue.setValue(value);
        }
        else
        {
            // Writing a UnitFloatValue also resets its unit to unitType, so a side that failed to
            // read over a unit mismatch reads again once written.
            UnitFloatValue unitValue = (UnitFloatValue) resource;
            unitValue.setValue(value);
            unitValue.setUnitType(unitType);
        }
    }

    private StructuredObject createCustomEnvelope()
    {
        // Both mesh arrays start as 16 zeros in the current unitType and are wrapped as meshPoints
        // inside the envelope structure; customEnvelope is set here too, and updateCustomEnvelope
        // needs that before it copies.
        this.horizontalMeshItem = new DoubleArrayValue(new ClassId(HORIZONTAL_KEY), unitType, new double[MAX_SIZE]);
        this.verticalMeshItem = new DoubleArrayValue(new ClassId(VERTICAL_KEY), unitType, new double[MAX_SIZE]);

        KeyedResource[] resources = new KeyedResource[]{horizontalMeshItem, verticalMeshItem};
        KeyedResource descriptorObject = new DescriptorObject(MESH_POINTS_KEY, RATIONAL_POINT_KEY, resources);
        customEnvelope = new StructuredObject(new ClassId(CUSTOM_ENVELOPE_WARP_KEY), new ClassId(CUSTOM_ENVELOPE_WARP_KEY), NULL_CHAR_STRING, new KeyedResource[]{descriptorObject});

        return customEnvelope;
    }

    // Adds or removes the custom envelope entry so that the item list matches the current style.
    private void updateCustomEnvelope()
    {
        // Returns early when visible already agrees with whether customEnvelope is set.
        boolean hasCustomItem = customEnvelope != null;
        int newLength = items.length;
        int sourceOffset = 0;

        if (visible && !hasCustomItem)
        {
            warpStyleItem.setEnumName(new ClassId(WARP_CUSTOM));
            // createCustomEnvelope sets customEnvelope, which the copy loop below puts in the new
            // last slot; for example, 9 items become 10 with the envelope at index 9.
            itemsByKey.addItem(CUSTOM_ENVELOPE_WARP_KEY, this.createCustomEnvelope());
            newLength++;
        }
        else if (!visible && hasCustomItem)
        {
            // Removal clears customEnvelope and shortens the array by one, and sourceOffset
            // switches the copy loop into removal mode.
            warpStyleItem.setEnumName(new ClassId(WARP_NONE));
            itemsByKey.removeItemByKey(CUSTOM_ENVELOPE_WARP_KEY);
            customEnvelope = null;
            newLength--;
            sourceOffset++;
        }
        else
        {
            return;
        }

        KeyedResource[] newItems = new KeyedResource[newLength];
        int sourceLength = items.length;

        // When adding, every old item is copied in order and the slot past the old length takes
        // the envelope. When removing, only the first newLength entries are copied, so with the
        // envelope last, as createItems places it, 10 items give 9 and the envelope is left
        // behind.
        for (int i = 0, j = 0; i < newLength; i++)
        {
            if ((sourceOffset == 0) || !(CUSTOM_ENVELOPE_WARP_KEY.equals(this.items[j].getKey().getName())))
            {
                newItems[i] = i >= sourceLength ? customEnvelope : items[j++];
            }
        }

        items = newItems;
    }

    private void loadCustomEnvelope(StructuredObject customEnvelopeItem)
    {
        // visible is derived from warpStyle here, which is why warpStyle must be bound first; when
        // the style is not custom, the mesh items are left as they were.
        visible = WARP_CUSTOM.equals(warpStyleItem.getEnumName().getName());
        if (visible)
        {
            // Only the first child of the envelope is read, and it must be a DescriptorObject;
            // among its items, Hrzn and Vrtc are kept and any others ignored.
            for (KeyedResource subItem : ((DescriptorObject) customEnvelopeItem.getItems()[0]).getItems())
            {
                if (HORIZONTAL_KEY.equals(subItem.getKey().getName()))
                {
                    horizontalMeshItem = (DoubleArrayValue) subItem;
                }
                else if (VERTICAL_KEY.equals(subItem.getKey().getName()))
                {
                    verticalMeshItem = (DoubleArrayValue) subItem;
                }
            }
        }
    }

    private void loadBounds(StructuredObject boundsItem)
    {
        // All four side keys are required, and applyItems throws if any of them is missing.
        Dictionary2<String, TaskAction<KeyedResource>> actionMap = new Dictionary2<String, TaskAction<KeyedResource>>();
        actionMap.addItem(TOP_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(KeyedResource resource)
            {
                topItem = resource;
            }
        });
        actionMap.addItem(LEFT_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(KeyedResource resource)
            {
                leftItem = resource;
            }
        });
        actionMap.addItem(BOTTOM_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(KeyedResource resource)
            {
                bottomItem = resource;
            }
        });
        actionMap.addItem(RIGHT_KEY, new TaskAction<KeyedResource>()
        {
            @Override
            public void execute(KeyedResource resource)
            {
                rightItem = resource;
            }
        });
        applyItems(BOUNDS_KEY, boundsItem.getItems(), actionMap);
        UnitFloatValue unitValue = TypeHelper.tryCast(topItem, UnitFloatValue.class);

        // The top side alone sets unitType; a DoubleValue top restores the default code, and the
        // other sides are then checked against the result.
        this.unitType = unitValue == null ? 592476268 : unitValue.getUnitType();
        this.validateBounds();
    }

    private void validateBounds()
    {
        // The top side is not checked because it defined unitType, and DoubleValue sides pass
        // because they carry no unit.
        UnitFloatValue unitFloatValue = TypeHelper.tryCast(rightItem, UnitFloatValue.class);
        if (unitFloatValue != null && unitFloatValue.getUnitType() != unitType)
        {
            throw new NotSupportedException(
                StringUtils.format(
                    TYPE_CONVERSION_MESSAGE, new Object[] {"Right", EnumBase.getName(UnitTypes.class, unitFloatValue.getUnitType()),
                    EnumBase.getName(UnitTypes.class, unitType)}));
        }

        unitFloatValue = TypeHelper.tryCast(bottomItem, UnitFloatValue.class);
        if (unitFloatValue != null && unitFloatValue.getUnitType() != unitType)
        {
            throw new NotSupportedException(
                StringUtils.format(
                    TYPE_CONVERSION_MESSAGE, new Object[] {"Bottom", EnumBase.getName(UnitTypes.class, unitFloatValue.getUnitType()),
                    EnumBase.getName(UnitTypes.class, unitType)}));
        }

        unitFloatValue = TypeHelper.tryCast(leftItem, UnitFloatValue.class);
        if (unitFloatValue != null && unitFloatValue.getUnitType() != unitType)
        {
            throw new NotSupportedException(
                StringUtils.format(
                    TYPE_CONVERSION_MESSAGE, new Object[] {"Left", EnumBase.getName(UnitTypes.class, unitFloatValue.getUnitType()),
                    EnumBase.getName(UnitTypes.class, unitType)}));
        }
    }
}
