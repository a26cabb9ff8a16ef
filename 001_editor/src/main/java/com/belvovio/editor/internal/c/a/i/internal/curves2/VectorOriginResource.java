/*
 * Converts a binary resource block between its raw list of descriptor items and an array of
 * ShapeProperties objects, and writes the block back out. setItems parses the first item keyed
 * "keyDescriptorList": each child descriptor is read into a ShapeProperties by
 * buildShapeOriginSettings, which calls helpers that map child keys to setters through applyItems.
 * setShapeOriginSettings and writeData go the other way through syncDescriptorList and
 * buildDescriptorItems. These reuse a descriptor for a settings object whose change tracker is
 * already known, rewrite it only if that object is modified, and otherwise build a new descriptor
 * from defaults. The items, descriptorList, descriptorsByKey and shapeOriginSettings fields must
 * stay consistent, and getShapeOriginSettings throws until setItems or setShapeOriginSettings has
 * run.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.IntegerItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.ListItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.MeasureUnit;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.shapes2.CornerRadii;
import com.belvovio.editor.internal.shapes2.ShapeProperties;
import com.belvovio.editor.internal.shapes2.TransformMatrix;
import com.belvovio.editor.internal.shapes2.UnitRectangle;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class VectorOriginResource extends ResourceBlock
{
    /**
     * Same value that getId returns.
     */
    public static final int VERSION = 1987012459;
    public static final String DESCRIPTOR_LIST_KEY = "keyDescriptorList";
    public static final String RECTANGLE_CORNER_A_KEY = "rectangleCornerA";
    public static final String RECTANGLE_CORNER_B_KEY = "rectangleCornerB";
    public static final String RECTANGLE_CORNER_C_KEY = "rectangleCornerC";
    public static final String RECTANGLE_CORNER_D_KEY = "rectangleCornerD";
    /**
     * Appending this to "" gives a one-character string holding the zero character, used as the
     * default block and descriptor name; error messages strip it from names with
     * StringHelper.trim.
     */
    public static final char NULL_CHAR = 0;
    public static final String NULL_STRING = "null";
    /**
     * {0} is the descriptor name with zero characters trimmed, {1} the comma-joined keys that
     * applyItems found no item for.
     */
    public static final String ASSIGNED_ITEMS_MESSAGE = "Assigned {0} items miss the expected keys in vogk resource: {1}";
    /**
     * {0} is the child key whose handler hit a ClassCastException, {1} the key of the enclosing
     * descriptor.
     */
    public static final String SUBSTRUCTURE_TYPE_MESSAGE = "The substructure type with key `{0}` of the vogk resource structure with key `{1}` is unexpected.";
    public static final String POINT_KEY = "Pnt ";
    public static final String HORIZONTAL_KEY = "Hrzn";
    public static final String VERTICAL_KEY = "Vrtc";
    /**
     * Order fixes the slots in the eight-value box-corner array: A fills indices 0–1, B 2–3, C
     * 4–5, D 6–7. createDefaultBoxCorners also creates the corners in this order.
     */
    public static final String[] RECTANGLE_CORNER_KEYS = new String[] {VectorOriginResource.RECTANGLE_CORNER_A_KEY, VectorOriginResource.RECTANGLE_CORNER_B_KEY, VectorOriginResource.RECTANGLE_CORNER_C_KEY, VectorOriginResource.RECTANGLE_CORNER_D_KEY};
    /**
     * Horizontal comes first because readCornerPoint takes the first child as x and the second as
     * y by position, not by key; createDefaultCorner builds children in this order.
     */
    public static final String[] POINT_COORDINATE_KEYS = new String[] {VectorOriginResource.HORIZONTAL_KEY, VectorOriginResource.VERTICAL_KEY};
    
    /**
     * Class id and name given to descriptors made by createDescriptor and written to the block
     * header by writeData.
     */
    private ClassIdentifier classId;
    private String name;
    /**
     * Raw items that writeData serialises; one of them may be descriptorList, which
     * syncDescriptorList edits in place.
     */
    private ResourceItem[] items;
    private ShapeProperties[] shapeOriginSettings;
    /**
     * Maps each ShapeProperties change tracker to the descriptor it came from or produced, so
     * unmodified settings keep their original descriptor byte-for-byte.
     */
    private Dictionary<Guid2, DescriptorItem2> descriptorsByKey = new Dictionary<Guid2, DescriptorItem2>();
    private ListItem descriptorList;
    /**
     * Written verbatim as the first integer of the block's data; it is set only through setLength
     * and is not derived from getLength.
     */
    private int length;
    
    /**
     * A key's position in this table is the case number in buildShapeOriginSettings and
     * applyShapeOriginSettings, so the order must match cases 0–7; any other index reaches the
     * default branch.
     */
    public static final KeywordTable SHAPE_ORIGIN_KEYS = new KeywordTable("keyShapeInvalidated", "keyOriginIndex", "keyOriginType", "keyOriginResolution", "keyOriginShapeBBox", "keyOriginRRectRadii", "Trnf", "keyOriginBoxCorners");
    
    /**
     * Starts with a one-zero-character name, a NULL_STRING class id, and no items or settings, so
     * getShapeOriginSettings throws until items or settings are assigned.
     */
    public VectorOriginResource()
    {
            this.setNameAndDescriptor((NULL_CHAR + ""), new ClassIdentifier(VectorOriginResource.NULL_STRING));
    }
    
    @Override
    public int getSignature()
    {
            return 943868237;
    }

    @Override
    public int getId()
    {
        return 1987012459;
    }

    /**
     * Fixed at 6; the size of the content is computed separately by getLength.
     */
    @Override
    public int getSize()
    {
        return 6;
    }

    /**
     * Returns the stored field, which can differ from the computed getLength.
     */
    public int getLength5()
    {
        return this.length;
    }

    public void setLength(int value)
    {
            this.length = value;
    }

    /**
     * Adds up the byte counts that writeData emits after the block header, then rounds up for the
     * padding that writeData appends through AlignmentUtil.writePadding.
     */
    @Override
    public int getLength()
    {
            // Covers the two integers writeData writes first, the length field and the constant
            // 16.
            int size = 8;
            // Four bytes plus two per name character; the default one-character name gives 4 + 2 =
            // 6.
            size += 4 + this.name.length() * 2;
            size += this.classId.getSize();
            size += 4;
            size = addItemsSize(size);
            // AlignmentUtil.alignUp must round the same way writePadding pads, or the reported
            // length and the written bytes disagree.
            size = AlignmentUtil.alignUp(size);
            return size;
    }

    /// <summary>
    /// Gets the shape origin settings of the vogk resource layer.<para></para>
    /// Throws NotSupportedException if getting this property before setting the Items property or if Items has an unknown structure.
    /// </summary>
    public ShapeProperties[] getShapeOriginSettings()
    {
            // Null after construction, and until setItems or setShapeOriginSettings assigns an
            // array.
            if (this.shapeOriginSettings == null)
            {
                    throw new NotSupportedException(StringHelper.concat((new String[] { "The vogk resource does not have parsed shape origin settings.", "Looks like either property Items was not set or has unknown structure, which is not supported yet." })));
            }
            return this.shapeOriginSettings;
    }

    /// <summary>
    /// Sets the shape origin settings of the vogk resource layer.<para></para>
    /// Throws ArgumentNullException if the value is null.
    /// </summary>
    public void setShapeOriginSettings(ShapeProperties[] value)
    {
            if (value == null)
            {
                    throw new ArgumentNullException("ShapeOriginSettings");
            }
            // Syncing right away pushes the new settings into the descriptor list. If there is no
            // list yet, initDescriptorList replaces items with a single new list.
            this.shapeOriginSettings = value;
            syncDescriptorList();
    }

    /// <summary>
    /// Gets or sets an array of parsed resource items. Setting the value re-parses the shape origin settings.
    /// </summary>
    public ResourceItem[] getItems()
    {
            return this.items;
    }

    public void setItems(ResourceItem[] value)
    {
            // The array is stored as given, then parsed. Any earlier ShapeProperties objects and
            // their tracker-to-descriptor mapping are discarded.
            this.items = value;
            indexDescriptors(value);
    }

    @Override
    public void writeData(StreamContainer container, int length)
    {
            // Runs first so that edits made to settings objects reach the descriptors before any
            // bytes are written.
            syncDescriptorList();
            this.writeBlock(container);

            // Start of the content, so writePadding pads relative to this position.
            long pos = container.getPosition();

            // Length
            container.write((ByteConverter2.toBytes(this.length)));
            container.write((ByteConverter2.toBytes(16)));
            // Name
            PsdIoHelper.writeUnicodeString(container, this.name);
            // Descriptor
            this.classId.writeTo(container);
            // Item Count
            container.write((ByteConverter2.toBytes(this.getItems().length)));

            // Items
            for (ResourceItem item : this.getItems())
            {
                    // Items are written in array order with their own writeTo, matching the
                    // per-item getDataLength summed in addItemsSize.
                    item.writeTo(container);
            }

            AlignmentUtil.writePadding(container, pos);
    }

    /**
     * Affects only descriptors created later by createDescriptor; descriptors that already exist
     * keep their own class and name.
     */
    public void setNameAndDescriptor(String name, ClassIdentifier classId)
    {
            this.name = name;
            this.classId = classId;
    }

    /**
     * Parses a descriptor to shape origin settings.
     */
    private static ShapeProperties buildShapeOriginSettings(final DescriptorItem2 item)
    {
        // Casts each child by its key and passes the value to the matching setter; a child of the
        // wrong type throws ClassCastException straight out of this method. Missing keys are left
        // unset here, unlike the strict applyItems check used by the nested helpers. An
        // unrecognised key marks the settings as locked, which later lets applyShapeOriginSettings
        // keep such children instead of throwing.
        final ShapeProperties settings = new ShapeProperties();

        for (final ResourceItem originItem : item.getItems())
        {
            switch (SHAPE_ORIGIN_KEYS.indexOf(originItem.getKey().getClassName()))
            {
                case 0:// keyShapeInvalidated
                    settings.setShapeInvalidated(((BooleanItem) originItem).getValue());
                    break;
                case 1:// keyOriginIndex
                    settings.setOriginIndex(((IntegerItem) originItem).getValue());
                    break;
                case 2:// keyOriginType
                    settings.setOriginType(((IntegerItem) originItem).getValue());
                    break;
                case 3:// keyOriginResolution
                    settings.setOriginResolution(((DoubleItem) originItem).getValue());
                    break;
                case 4:// keyOriginShapeBBox
                    settings.setOriginShapeBBox(buildBoundsSettings((DescriptorItem2) originItem));
                    break;
                case 5:// keyOriginRRectRadii
                    settings.setOriginRRectRadii(buildCornerSettings((DescriptorItem2) originItem));
                    break;
                case 6:// Trnf
                    settings.setTransform(buildTransformSettings((DescriptorItem2) originItem));
                    break;
                case 7:// keyOriginBoxCorners
                    settings.setOriginBoxCorners(buildRectangleCorners((DescriptorItem2) originItem));
                    break;
                default:
                    settings.setLocked(true);
                    break;
            }
        }

        // A freshly parsed object counts as unchanged, so buildDescriptorItems reuses its
        // descriptor without rewriting it.
        settings.setModified(false);
        return settings;
    }

    /**
     * Registers one handler per expected child key; applyItems runs them and throws a
     * PsdImageException unless all five keys are present. Edge values go through readVectorBound,
     * so they must be NumberRecords in the one accepted unit.
     */
    private static UnitRectangle buildBoundsSettings(final DescriptorItem2 item)
    {
        final UnitRectangle rect = new UnitRectangle();

        Dictionary<String,TypedDelegate<ResourceItem>> actions = new Dictionary<String, TypedDelegate<ResourceItem>>();
        // Index
        actions.addItem("unitValueQuadVersion", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                rect.setIndex(((IntegerItem) item).getValue());
            }
        });
        actions.addItem("Top ", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                rect.setTop(VectorOriginResource.readVectorBound(item));
            }
        });
        actions.addItem("Left", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                rect.setLeft(VectorOriginResource.readVectorBound(item));
            }
        });
        actions.addItem("Btom", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                rect.setBottom(VectorOriginResource.readVectorBound(item));
            }
        });
        actions.addItem("Rght", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                rect.setRight(VectorOriginResource.readVectorBound(item));
            }
        });
        applyItems(item.getKey().getClassName(), item.getItems(), actions);

        return rect;
    }

    /**
     * Same pattern as buildBoundsSettings, for the four corner radii plus the index; all five keys
     * are required.
     */
    private static CornerRadii buildCornerSettings(final DescriptorItem2 item)
    {
        final CornerRadii corners = new CornerRadii();

        Dictionary<String,TypedDelegate<ResourceItem>> actions = new Dictionary<String, TypedDelegate<ResourceItem>>();
        actions.addItem("unitValueQuadVersion", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                corners.setIndex(((IntegerItem) item).getValue());
            }
        });
        actions.addItem("topLeft", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                corners.setTopLeft(VectorOriginResource.readVectorBound(item));
            }
        });
        actions.addItem("topRight", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                corners.setTopRight(VectorOriginResource.readVectorBound(item));
            }
        });
        actions.addItem("bottomRight", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                corners.setBottomRight(VectorOriginResource.readVectorBound(item));
            }
        });
        actions.addItem("bottomLeft", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                corners.setBottomLeft(VectorOriginResource.readVectorBound(item));
            }
        });
        applyItems(item.getKey().getClassName(), item.getItems(), actions);

        return corners;
    }

    /**
     * Fills an eight-element array with the x,y pairs of corners A to D. Because the anonymous
     * handlers can only capture effectively-final references, the one-element x and y arrays carry
     * the values out of readCornerPoint. For example, corner B holding Hrzn 10 and Vrtc 20 sets
     * corners[2] = 10 and corners[3] = 20.
     */
    private static double[] buildRectangleCorners(final DescriptorItem2 item)
    {
        final double[] corners = new double[8];
        final double[] x = new double[] {0};
		final double[] y = new double[] {0};

        Dictionary<String,TypedDelegate<ResourceItem>> actions = new Dictionary<String, TypedDelegate<ResourceItem>>();
        actions.addItem(VectorOriginResource.RECTANGLE_CORNER_A_KEY, new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                x[0] = corners[0];
                y[0] = corners[1];
                VectorOriginResource.readCornerPoint(item, x, y);

                corners[0] = x[0];
                corners[1] = y[0];
            }
        });
        actions.addItem(VectorOriginResource.RECTANGLE_CORNER_B_KEY, new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                x[0] = corners[2];
                y[0] = corners[3];
                VectorOriginResource.readCornerPoint(item, x, y);

                corners[2] = x[0];
                corners[3] = y[0];
            }
        });
        actions.addItem(VectorOriginResource.RECTANGLE_CORNER_C_KEY, new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                x[0] = corners[4];
                y[0] = corners[5];
                VectorOriginResource.readCornerPoint(item, x, y);

                corners[4] = x[0];
                corners[5] = y[0];
            }
        });
        actions.addItem(VectorOriginResource.RECTANGLE_CORNER_D_KEY, new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                x[0] = corners[6];
                y[0] = corners[7];
                VectorOriginResource.readCornerPoint(item, x, y);

                corners[6] = x[0];
                corners[7] = y[0];
            }
        });
        applyItems(item.getKey().getClassName(), item.getItems(), actions);

        return corners;
    }

    /**
     * Reads the six affine coefficients xx, xy, yx, yy, tx and ty as doubles; applyItems requires
     * all six keys.
     */
    private static TransformMatrix buildTransformSettings(final DescriptorItem2 item)
    {
        final TransformMatrix matrix = new TransformMatrix();

        Dictionary<String,TypedDelegate<ResourceItem>> actions = new Dictionary<String, TypedDelegate<ResourceItem>>();
        // Xx
        actions.addItem("xx", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                matrix.setXx(VectorOriginResource.readDoubleValue(item));
            }
        });
        // Xy
        actions.addItem("xy", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                matrix.setXy(VectorOriginResource.readDoubleValue(item));
            }
        });
        // Yx
        actions.addItem("yx", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                matrix.setYx(VectorOriginResource.readDoubleValue(item));
            }
        });
        // Yy
        actions.addItem("yy", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                matrix.setYy(VectorOriginResource.readDoubleValue(item));
            }
        });
        // Tx
        actions.addItem("tx", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                matrix.setTx(VectorOriginResource.readDoubleValue(item));
            }
        });
        // Ty
        actions.addItem("ty", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                matrix.setTy(VectorOriginResource.readDoubleValue(item));
            }
        });
        applyItems(item.getKey().getClassName(), item.getItems(), actions);

        return matrix;
    }

    /**
     * Returns the double held by the item; the error message names the offending key so a bad
     * coefficient or coordinate can be traced.
     */
    private static double readDoubleValue(ResourceItem item)
    {
        DoubleItem x = TypeHelper.<DoubleItem>cast(item, DoubleItem.class);

        if (item == null)
        {
                throw new InvalidValueException("Point coordinate value should be not null DoubleStructure in RectangleCorners item");
        }

        if (x == null)
        {
                throw new InvalidValueException(StringHelper.concat((new String[] { item.getKey().getClassName(), " should be not null DoubleStructure" })));
        }

        return x.getValue();
    }

    /**
     * Requires a descriptor with exactly two children and reads them by position: the first child
     * is x and the second is y, whatever their keys. For example, children Hrzn = 3.5 and Vrtc = 7
     * give x[0] = 3.5 and y[0] = 7.
     */
    private static void readCornerPoint(ResourceItem item, double[] x, double[] y)
    {
        DescriptorItem2 point = TypeHelper.<DescriptorItem2>cast(item, DescriptorItem2.class);

        if (item == null)
        {
                throw new InvalidValueException("Point value should be not null DescriptorStructure in RectangleCorners structure");
        }

        if (point == null)
        {
                throw new InvalidValueException(StringHelper.concat((new String[] { item.getKey().getClassName(), " should be DescriptorStructure in RectangleCorners structure" })));
        }

        if (point.getItems() == null || point.getItems().length != 2)
        {
                throw new InvalidValueException(StringHelper.concat((new String[] { item.getKey().getClassName(), " should have exactly two DoubleStructures in RectangleCorners structure" })));
        }

        ResourceItem a = point.getItems()[0];
        ResourceItem b = point.getItems()[1];
        x[0] = readDoubleValue(a);
        y[0] = readDoubleValue(b);
    }

    /**
     * The cast is unchecked here; when called from an applyItems handler, a wrong item type
     * surfaces as ClassCastException and is rewrapped with SUBSTRUCTURE_TYPE_MESSAGE.
     */
    private static double readVectorBound(ResourceItem item)
    {
        NumberRecord numberRecord = (NumberRecord)item;
        // Only the '#Pxl' unit is supported
		if(numberRecord.getUnit() == 592476268) {
        return numberRecord.getValue();
		}else{
		// Any other unit is rejected, with its name produced by EnumExtensions.toString so the
		// message is readable.
		throw new NotSupportedException(StringHelper.concat((new String[] { EnumExtensions.toString(MeasureUnit.class,numberRecord.getUnit()), " for vector origin bounds is not supported yet" })));
		}
    }

    /**
     * Writes shape origin settings to the items of the descriptor.
     * @param result
     * @param settings
     */
    private static void applyShapeOriginSettings(final DescriptorItem2 result, final ShapeProperties settings)
    {
        Dictionary<String, ResourceItem> dictionary = new Dictionary<String, ResourceItem>(ShapeProperties.KEYS.length);
        for(ResourceItem resourceItem : result.getItems())
        {
           dictionary.addItem(resourceItem.getKey().getClassName(), resourceItem);
        }

        List<ResourceItem> newItems = new List<ResourceItem>();
        for (String key : ShapeProperties.KEYS)
        {
                boolean exists = dictionary.containsKey(key);
                // A known key that exists in the descriptor but is not set on the settings is
                // dropped: it is removed from the dictionary below without being added to
                // newItems.
                if (settings.isPropertySet(key))
                {
                    switch (SHAPE_ORIGIN_KEYS.indexOf(key))
                    {
                            case 0:// keyShapeInvalidated
                                    BooleanItem boolItem = exists ? (BooleanItem)dictionary.get_Item(key) : new BooleanItem(new ClassIdentifier(key));
                                    boolItem.setValue(settings.getShapeInvalidated());
                                    newItems.addItem(boolItem);
                                    break;
                            case 1:// keyOriginIndex
                                    IntegerItem integer = exists ? (IntegerItem)dictionary.get_Item(key) : new IntegerItem(new ClassIdentifier(key));
                                    integer.setValue(settings.getOriginIndex());
                                    newItems.addItem(integer);
                                    break;
                            case 2:// keyOriginType
                                    integer = exists ? (IntegerItem)dictionary.get_Item(key) : new IntegerItem(new ClassIdentifier(key));
                                    integer.setValue(settings.getOriginType());
                                    newItems.addItem(integer);
                                    break;
                            case 3:// keyOriginResolution
                                    DoubleItem doubleItem = exists ? (DoubleItem)dictionary.get_Item(key) : new DoubleItem(new ClassIdentifier(key));
                                    doubleItem.setValue(settings.getOriginResolution());
                                    newItems.addItem(doubleItem);
                                    break;
                            case 4:// keyOriginShapeBBox
                                    DescriptorItem2 descriptor = exists ? (DescriptorItem2)dictionary.get_Item(key) : VectorOriginResource.createDefaultShapeBBox();
                                    applyBoundsSettings(descriptor, settings.getOriginShapeBBox());
                                    newItems.addItem(descriptor);
                                    break;
                            case 5:// keyOriginRRectRadii
                                    descriptor = exists ? (DescriptorItem2)dictionary.get_Item(key) : VectorOriginResource.createDefaultRRectRadii();
                                    applyCornerSettings(descriptor, settings.getOriginRRectRadii());
                                    newItems.addItem(descriptor);
                                    break;
                            case 6:// Trnf
                                    descriptor = exists ? (DescriptorItem2)dictionary.get_Item(key) : VectorOriginResource.createDefaultTransform();
                                    applyTransformSettings(descriptor, settings.getTransform());
                                    newItems.addItem(descriptor);
                                    break;
                            case 7:// keyOriginBoxCorners
                                    descriptor = exists ? (DescriptorItem2)dictionary.get_Item(key) : VectorOriginResource.createDefaultBoxCorners();
                                    applyRectangleCorners(descriptor, settings.getOriginBoxCorners());
                                    newItems.addItem(descriptor);
                                    break;
                            default:
                                    // Reached when ShapeProperties.KEYS contains a key that
                                    // SHAPE_ORIGIN_KEYS does not list.
                                    throw new NotSupportedException(StringHelper.concat((new String[] { "This shape origin settings cannot be updated because it has the unsupported property: ", key })));
                    }
                }

                // Removing each known key leaves only unknown children in the dictionary for the
                // check below.
                if (exists)
                {
                        dictionary.removeItemByKey(key);
                }
        }

        // Unknown children remain here. Unlocked settings never saw them at parse time, so
        // leftovers mean the descriptor and the settings disagree.
        if (dictionary.size() > 0)
        {
                if (!settings.isLocked())
                {
                        throw new PsdImageException("Some known VectorShapeOriginSettings properties are not set.");
                }
                newItems.addRange(dictionary.getValues());
        }
        
        // Replaces the whole child array, so the order becomes KEYS order followed by any
        // preserved unknown children.
        result.setItems(newItems.toArray(new ResourceItem[0]));
    }

    /**
     * Four corner descriptors in A to D order, each holding zero-initialised Hrzn and Vrtc
     * doubles, so applyRectangleCorners finds every key it requires.
     */
    private static DescriptorItem2 createDefaultBoxCorners()
    {
        List<ResourceItem> items = new List<ResourceItem>(RECTANGLE_CORNER_KEYS.length);
        for (String key : RECTANGLE_CORNER_KEYS)
        {
                items.addItem(createDefaultCorner(key));
        }

        return new DescriptorItem2(
                new ClassIdentifier("keyOriginBoxCorners"),
                new ClassIdentifier(NULL_STRING),
                (NULL_CHAR + ""),
                items.toArray(new ResourceItem[0]));
    }

    /**
     * Children follow POINT_COORDINATE_KEYS order, which matches the positional x-then-y read in
     * readCornerPoint.
     */
    private static DescriptorItem2 createDefaultCorner(String key)
    {
        List<ResourceItem> items = new List<ResourceItem>(VectorOriginResource.POINT_COORDINATE_KEYS.length);
        for (String coordinate : VectorOriginResource.POINT_COORDINATE_KEYS)
        {
                items.addItem(new DoubleItem(new ClassIdentifier(coordinate)));
        }

        return new DescriptorItem2(
                new ClassIdentifier(key),
                new ClassIdentifier(VectorOriginResource.POINT_KEY),
                (NULL_CHAR + ""),
                items.toArray(new ResourceItem[0]));
    }

    /**
     * One DoubleItem per TransformMatrix.KEYS entry, so applyTransformSettings finds each of its
     * six keys only if KEYS names exactly xx, xy, yx, yy, tx and ty.
     */
    private static DescriptorItem2 createDefaultTransform()
    {
        List<ResourceItem> items = new List<ResourceItem>(TransformMatrix.KEYS.length);
        for (String key : TransformMatrix.KEYS)
        {
                items.addItem(new DoubleItem(new ClassIdentifier(key)));
        }

        return new DescriptorItem2(
                new ClassIdentifier("Trnf"),
                new ClassIdentifier("Trnf"),
                ("Transform" + NULL_CHAR),
                items.toArray(new ResourceItem[0]));
    }

    /**
     * The records carry the same unit code that readVectorBound accepts, so a descriptor built
     * from these defaults parses back without NotSupportedException. Child order does not matter
     * to applyCornerSettings, which matches by key.
     */
    private static DescriptorItem2 createDefaultRRectRadii()
    {
        IntegerItem index = new IntegerItem(new ClassIdentifier("unitValueQuadVersion"));
        NumberRecord topLeft = new NumberRecord(new ClassIdentifier("topLeft"));
        NumberRecord topRight = new NumberRecord(new ClassIdentifier("topRight"));
        NumberRecord bottomLeft = new NumberRecord(new ClassIdentifier("bottomLeft"));
        NumberRecord bottomRight = new NumberRecord(new ClassIdentifier("bottomRight"));
        topLeft.setUnit(592476268);
        topRight.setUnit(592476268);
        bottomLeft.setUnit(592476268);
        bottomRight.setUnit(592476268);

        ResourceItem[] items =
        {
                index,
                topLeft,
                topRight,
                bottomLeft,
                bottomRight
        };

        return new DescriptorItem2(
                new ClassIdentifier("keyOriginRRectRadii"),
                new ClassIdentifier("radii"),
                (NULL_CHAR + ""),
                items);
    }

    /**
     * Same construction as createDefaultRRectRadii, for the bounding box edges under the
     * "unitRect" class.
     */
    private static DescriptorItem2 createDefaultShapeBBox()
    {

        IntegerItem index = new IntegerItem(new ClassIdentifier("unitValueQuadVersion"));
        NumberRecord top = new NumberRecord(new ClassIdentifier("Top "));
        NumberRecord left = new NumberRecord(new ClassIdentifier("Left"));
        NumberRecord bottom = new NumberRecord(new ClassIdentifier("Btom"));
        NumberRecord right = new NumberRecord(new ClassIdentifier("Rght"));
        left.setUnit(592476268);
        top.setUnit(592476268);
        bottom.setUnit(592476268);
        right.setUnit(592476268);


        ResourceItem[] items =
        {
                index,
                top,
                left,
                bottom,
                right
        };


        return new DescriptorItem2(
        new ClassIdentifier("keyOriginShapeBBox"),
        new ClassIdentifier("unitRect"),
        (NULL_CHAR + ""),
        items);
    }

    /**
     * Writes values into existing children matched by key, and requires all five keys. Only the
     * value is set, so an existing record keeps the unit it was read with.
     */
    private static void applyCornerSettings(final DescriptorItem2 descriptor, final CornerRadii corners)
    {
        Dictionary<String,TypedDelegate<ResourceItem>> actions = new Dictionary<String, TypedDelegate<ResourceItem>>();
        actions.addItem("unitValueQuadVersion", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((IntegerItem)item).setValue(corners.getIndex());
            }
        });
        actions.addItem("topLeft", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((NumberRecord)item).setValue(corners.getTopLeft());
            }
        });
        actions.addItem("topRight", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((NumberRecord)item).setValue(corners.getTopRight());
            }
        });
        actions.addItem("bottomLeft", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((NumberRecord)item).setValue(corners.getBottomLeft());
            }
        });
        actions.addItem("bottomRight", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((NumberRecord)item).setValue(corners.getBottomRight());
            }
        });
        applyItems(descriptor.getKey().getClassName(), descriptor.getItems(), actions);
    }

    /**
     * Overwrites the six coefficient items in place; a descriptor missing any of them fails the
     * applyItems key check.
     */
    private static void applyTransformSettings(final DescriptorItem2 descriptor, final TransformMatrix matrix)
    {
        Dictionary<String,TypedDelegate<ResourceItem>> actions = new Dictionary<String, TypedDelegate<ResourceItem>>();
        actions.addItem("xx", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((DoubleItem)item).setValue(matrix.getXx());
            }
        });
        actions.addItem("xy", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((DoubleItem)item).setValue(matrix.getXy());
            }
        });
        actions.addItem("yx", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((DoubleItem)item).setValue(matrix.getYx());
            }
        });
        actions.addItem("yy", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((DoubleItem)item).setValue(matrix.getYy());
            }
        });
        actions.addItem("tx", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((DoubleItem)item).setValue(matrix.getTx());
            }
        });
        actions.addItem("ty", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((DoubleItem)item).setValue(matrix.getTy());
            }
        });
        applyItems(descriptor.getKey().getClassName(), descriptor.getItems(), actions);
    }

    /**
     * Writes pairs (0,1), (2,3), (4,5) and (6,7) into corners A to D; the array needs at least
     * eight entries, or the handler for a present key goes out of bounds.
     */
    private static void applyRectangleCorners(final DescriptorItem2 descriptor, final double[] corners)
    {
        Dictionary<String,TypedDelegate<ResourceItem>> actions = new Dictionary<String, TypedDelegate<ResourceItem>>();
        actions.addItem(VectorOriginResource.RECTANGLE_CORNER_A_KEY, new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                VectorOriginResource.applyPointValues(item, corners[0], corners[1]);
            }
        });
        actions.addItem(VectorOriginResource.RECTANGLE_CORNER_B_KEY, new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                VectorOriginResource.applyPointValues(item, corners[2], corners[3]);
            }
        });
        actions.addItem(VectorOriginResource.RECTANGLE_CORNER_C_KEY, new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                VectorOriginResource.applyPointValues(item, corners[4], corners[5]);
            }
        });
        actions.addItem(VectorOriginResource.RECTANGLE_CORNER_D_KEY, new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                VectorOriginResource.applyPointValues(item, corners[6], corners[7]);
            }
        });
        applyItems(descriptor.getKey().getClassName(), descriptor.getItems(), actions);
    }

    /**
     * Unlike readCornerPoint, this matches Hrzn and Vrtc by key, and both keys must be present.
     */
    private static void applyPointValues(ResourceItem item, final double x, final double y)
    {
        DescriptorItem2 descriptor = TypeHelper.<DescriptorItem2>cast(item, DescriptorItem2.class);

        if (descriptor == null)
        {
                throw new PsdImageException(StringHelper.format("The structure with key {0} must be descriptor structure", item.getKey().getClassName()));
        }

        Dictionary<String,TypedDelegate<ResourceItem>> actions = new Dictionary<String, TypedDelegate<ResourceItem>>();
        actions.addItem(VectorOriginResource.HORIZONTAL_KEY, new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((DoubleItem)item).setValue(x);
            }
        });
        actions.addItem(VectorOriginResource.VERTICAL_KEY, new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((DoubleItem)item).setValue(y);
            }
        });
        applyItems(descriptor.getKey().getClassName(), descriptor.getItems(), actions);
    }

    /**
     * Mirror of buildBoundsSettings: the index and four edges are written back by key, and all
     * five must exist.
     */
    private static void applyBoundsSettings(final DescriptorItem2 descriptor, final UnitRectangle rect)
    {
        Dictionary<String,TypedDelegate<ResourceItem>> actions = new Dictionary<String, TypedDelegate<ResourceItem>>();
        // Index
        actions.addItem("unitValueQuadVersion", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((IntegerItem)item).setValue(rect.getIndex());
            }
        });
        actions.addItem("Top ", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((NumberRecord)item).setValue(rect.getTop());
            }
        });
        actions.addItem("Left", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((NumberRecord)item).setValue(rect.getLeft());
            }
        });
        actions.addItem("Btom", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((NumberRecord)item).setValue(rect.getBottom());
            }
        });
        actions.addItem("Rght", new TypedDelegate<ResourceItem>() {

            @Override
            public void invoke(ResourceItem item) 
            {
                ((NumberRecord)item).setValue(rect.getRight());
            }
        });
        applyItems(descriptor.getKey().getClassName(), descriptor.getItems(), actions);
    }

    /**
     * Convenience form with no optional keys, so every registered key must appear among the items.
     */
    private static void applyItems(String name, final ResourceItem[] items, final Dictionary<String, TypedDelegate<ResourceItem>> actions)
    {
            applyItems(name, items, actions, null);
    }

    /**
     * Runs the action registered for each item's key and fails if an expected key is missing.
     * @param name
     * @param items
     * @param actions
     * @param exception keys that are allowed to be missing
     */
    private static void applyItems(String name, final ResourceItem[] items, final Dictionary<String, TypedDelegate<ResourceItem>> actions, final String[] exception)
    {
            List<String> expectedKeys = new List<String>(actions.getKeys());

            for (ResourceItem item : items)
            {
                    String key = item.getKey().getClassName();
                    expectedKeys.removeItem(key);

                    try
                    {
                            // Relies on get_Item throwing KeyNotFoundException for a key that has
                            // no handler, which the catch below treats as a child to ignore.
                            actions.get_Item(key).invoke(item);
                    }
                    catch (KeyNotFoundException e)
                    {
                            // OK. There is no parsing logic for this key in current structure.
                    }
                    catch (ClassCastException e)
                    {
                            throw new PsdImageException(StringHelper.format(VectorOriginResource.SUBSTRUCTURE_TYPE_MESSAGE, key, name), e);
                    }        
            }

            // Keys listed here are allowed to be missing; the overload above passes null.
            if (exception != null)
            {
                    for (String key : exception)
                    {
                            expectedKeys.removeItem(key);
                    }
            }

            if (expectedKeys.size() > 0)
            {
                    throw new PsdImageException(
                            StringHelper.format(
                                    VectorOriginResource.ASSIGNED_ITEMS_MESSAGE,
                                    StringHelper.trim(name, new char[] { NULL_CHAR }),
                                    StringHelper.join(",", expectedKeys.toArray(new String[0]))));
            }
    }

    /**
     * Creates the descriptor list and makes it the only resource item.
     */
    private void initDescriptorList()
    {
            // The new list becomes the only item, and any other items in the previous array are
            // discarded.
            descriptorList = createDescriptorList();
            items = new ResourceItem[] { descriptorList };
    }

    /**
     * Does nothing while no settings have been assigned. If setItems found no descriptor list,
     * descriptorList is null and shapeOriginSettings is empty, so this branch replaces all items
     * with a freshly built list.
     */
    private void syncDescriptorList()
    {
            // Rebuilds the descriptor list items, or creates the list if it doesn't exist yet.
            if (shapeOriginSettings != null)
            {
                    if (items != null && descriptorList != null)
                    {
                            // Updates the existing list object in place, so the reference held in
                            // items stays valid.
                            descriptorList.setItems(buildDescriptorItems().toArray(new ResourceItem[0]));
                    }
                    else
                    {
                            initDescriptorList();
                    }
            }
    }

    private ListItem createDescriptorList()
    {
            List<ResourceItem> descriptorItems = buildDescriptorItems();

            ListItem listItem = new ListItem(new ClassIdentifier(DESCRIPTOR_LIST_KEY));
            listItem.setItems(descriptorItems.toArray(new ResourceItem[0]));
            return listItem;
    }

    /**
     * Produces one descriptor per settings object, in settings order. A tracker seen before reuses
     * its descriptor, which is rewritten only when the settings are modified; a new tracker gets a
     * descriptor built from defaults. The tracker map is then replaced, which drops entries for
     * settings that were removed.
     */
    private List<ResourceItem> buildDescriptorItems()
    {
            List<ResourceItem> descriptorItems = new List<ResourceItem>();
            if (getShapeOriginSettings() != null)
            {
                    Dictionary<Guid2, DescriptorItem2> updatedDescriptorsByKey = new Dictionary<Guid2, DescriptorItem2>(getShapeOriginSettings().length);
                    for (ShapeProperties settings : getShapeOriginSettings())
                    {
                            DescriptorItem2 descriptor;
                            if (descriptorsByKey.containsKey(settings.getChangeTracker()))
                            {
                                    descriptor = descriptorsByKey.get_Item(settings.getChangeTracker());
                                    if (settings.isModified())
                                    {
                                            applyShapeOriginSettings(descriptor, settings);
                                    }
                            }
                            else
                            {
                                    descriptor = createDescriptor(settings);
                            }

                            descriptorItems.addItem(descriptor);
                            updatedDescriptorsByKey.addItem(settings.getChangeTracker(), descriptor);
                    }

                    descriptorsByKey = updatedDescriptorsByKey;
            }

            return descriptorItems;
    }

    /**
     * Starts with no children, so applyShapeOriginSettings creates a default child for each set
     * property. For example, settings with only the origin index set yield one IntegerItem keyed
     * keyOriginIndex.
     */
    private DescriptorItem2 createDescriptor(ShapeProperties settings)
    {
        	DescriptorItem2 descriptor = new DescriptorItem2(ClassIdentifier.nullClassId(), classId, name, new ResourceItem[]{});
            // This entry goes into the old map, which buildDescriptorItems replaces right after
            // its loop; the descriptor is also recorded in the updated map there.
            descriptorsByKey.addItem(settings.getChangeTracker(), descriptor);
            applyShapeOriginSettings(descriptor, settings);

            return descriptor;
    }

    /**
     * Resets all parsed state, then reads only the first item keyed DESCRIPTOR_LIST_KEY; other
     * items stay in items untouched. Each child must be a DescriptorItem2, or the cast throws.
     * With no list present the settings become an empty array, so getShapeOriginSettings returns
     * it instead of throwing.
     */
    private void indexDescriptors(ResourceItem[] items)
    {
            descriptorList = null;
            descriptorsByKey = new Dictionary<Guid2, DescriptorItem2>();

            List<ShapeProperties> shapeOriginSettingsCollection = new List<ShapeProperties>();
            for (ResourceItem item : items)
            {
                    if (DESCRIPTOR_LIST_KEY.equals(item.getKey().getClassName()))
                    {
                            ListItem itemList = (ListItem)item;
                            if (descriptorList != null)
                            {
                                    // A second descriptor list ends the scan entirely, so items
                                    // after it are not inspected.
                                    break;
                            }

                            descriptorList = itemList;

                            for (int i = 0; i < itemList.getItems().length; i++)
                            {
                                    DescriptorItem2 descriptor = (DescriptorItem2)itemList.getItems()[i];
                                    ShapeProperties settings = buildShapeOriginSettings(descriptor);
                                    descriptorsByKey.addItem(settings.getChangeTracker(), descriptor);
                                    shapeOriginSettingsCollection.addItem(settings);
                            }
                    }
            }

            shapeOriginSettings = shapeOriginSettingsCollection.toArray(new ShapeProperties[0]);
    }

    /**
     * Adds each non-null item's getDataLength to the running size; a null items array adds
     * nothing.
     */
    private int addItemsSize(int size)
    {
            // Resource items
            if (getItems() != null)
            {
                    for (ResourceItem item : getItems())
                    {
                            if (item != null)
                            {
                                    size += item.getDataLength();
                            }
                    }
            }

            return size;
    }
}
