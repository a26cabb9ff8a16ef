package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OffsetRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TextResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Buffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

/// <summary>
/// Represents a layer which marks the group of layers.
/// </summary>
public class LayerGroup extends PsdLayer {

    /**
     * Shared layer list. Group boundaries are not stored; they are found each time by this layer's
     * position in this list.
     */
    private PsdDataWriter layers;
    /**
     * Cache filled lazily by findOpacityResource and never reset, so resources replaced after the
     * first lookup leave the old record in use.
     */
    private OffsetRecord marker = null;

    /// <summary>
    /// Name of the section marker layer
    /// </summary>
    public final static String LAYER_GROUP_END_MARKER = "</Layer group>";

    /// <summary>
    /// Initializes a new instance of the <see cref="LayerGroup"/> class.
    /// </summary>
    /// <param name="image">The image.</param>
    public LayerGroup(PsdImage image) {
        // The private constructor runs first and installs the raw source; the shared layer list is
        // attached afterwards.
        this(image.getHeader(), image.getPalette());
        this.layers = image.getLayerAndMaskSection();
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="LayerGroup"/> class.
    /// </summary>
    /// <param name="header">Image header.</param>
    /// <param name="palette">The colour palette.</param>
    /// <param name="layers">The layers collection.</param>
    public LayerGroup(PsdHeader header, ColorPalette3 palette, PsdDataWriter layers) {
        this(header, palette);
        this.layers = layers;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="LayerGroup"/> class.
    /// </summary>
    /// <param name="layer">The layer.</param>
    /// <param name="layers">PsdDataWriter for the layers.</param>
    public LayerGroup(PsdLayer layer, PsdDataWriter layers) {
        // Copies every property of the given layer. refreshChannels runs only after channels and
        // mask are set.
        this(layer.getDataSource(), layer.getLoadOptions());
        this.setTop(layer.getTop());
        this.setBottom(layer.getBottom());
        this.setLeft(layer.getLeft());
        this.setRight(layer.getRight());
        this.setChannels(layer.getChannels());
        this.setAlpha(layer.getAlpha());
        this.setClipping(layer.getClipping());
        this.setFlags(layer.getFlags());
        this.setBlendFlags(layer.getBlendFlags());
        this.setMask(layer.getMask());
        this.setAdditionalInfo(layer.getAdditionalInfo());
        this.setName(layer.getName());
        this.setResources(layer.getResources());
        this.refreshChannels();
        this.layers = layers;
        // super.setKey writes only the layer field and skips the section-resource update done by
        // this class's setKey.
        super.setKey(layer.getKey());
    }

    /**
     * Shared by the public constructors. The raw source makes this layer's pixels come from
     * rendering its children.
     */
    private LayerGroup(PsdHeader header, ColorPalette3 palette) {
        this.setDataSource(header);
        this.setPalette(palette);
        this.setResolvedDataLoader(new LayerGroupRawSource(this));
    }

    /// <summary>
    /// Gets the key. For section type 1 or 2 it is read from the section resource.
    /// </summary>
    /// <returns>
    /// The key.
    /// </returns>
    @Override
    public long getKey() {
        // For section types 1 and 2, the section resource's offset is the key, not the layer
        // field.
        if (flushMetadata()) {
            return this.findOpacityResource().getOffset();
        }
        return super.getKey();
    }

    @Override
    public void setKey(long value) {
        // Both the section resource and the layer field are written, so getKey and super.getKey
        // stay in step apart from the substitution below.
        if (flushMetadata()) {
            this.findOpacityResource().setOffset(value);
            // The section resource keeps the value as given; the layer itself never stores 1885434739.
            super.setKey((value == 1885434739L) ? 1852797549L : value);
        }
        else {
            super.setKey(value);
        }
    }

    // / <summary>
    // / For layer group it should return the child layers.
    // / </summary>
    // / <returns>
    // / The PsdLayer[] objects
    // / </returns>
    public final PsdLayer[] resizeChannels() {
        // Only a layer with section type 3 has children; any other type yields an empty array.
        return this.getChildLayers();
    }

    // / <summary>
    // / Gets the width.
    // / </summary>
    // / <returns>
    // / The width.
    // / </returns>
    @Override
    public int getWidth() {
        // Width and height are those of the union of the child rectangles, not of this layer's own
        // bounds.
        return this.findLastModified().getWidth();
    }

    // / <summary>
    // / Gets the height.
    // / </summary>
    // / <returns>
    // / The height.
    // / </returns>
    @Override
    public int getHeight() {
        return this.findLastModified().getHeight();
    }

    // / <summary>
    // / Gets a value indicating whether the section type of this layer is 1 or 2.
    // / </summary>
    public final boolean flushMetadata() {
        // Requires an OffsetRecord among the resources. Without one, findOpacityResource returns
        // null and this call throws.
        int sectionType = this.findOpacityResource().getIndex();
        if (sectionType == 1 || sectionType == 2) {
            return true;
        }
        return false;
    }

    // / <summary>
    // / Returns the number of layers between the group boundaries.
    // / </summary>
    // / <returns>
    // / The layer count.
    // / </returns>
    public final int updateReferencePoint() {
        // Example: start 4 and end 9 give 4 layers between them. If this layer is not in the list,
        // both are -1 and the result is -1.
        int[] renderInfo = this.findRenderInfo();
        return renderInfo[1] - renderInfo[0] - 1;
    }

    // / <summary>
    // / Adds the layer.
    // / </summary>
    // / <remark>
    // / For a <see cref="LayerGroup"/>, adds the layer at the start.
    // / Use <see cref="InsertGroup"/> to add a subgroup.
    // / </remark>
    // / <param name="layer">The layer.</param>
    public final void addLayer(PsdLayer layer) {
        // The new child always ends up with the group's container.
        if (layer.getContainer() != this.getContainer()) {
            layer.setContainer(this.getContainer());
        }

        int index;
        int[] renderInfo = this.findRenderInfo();
        // A type 3 layer inserts right after itself, the first child slot. Other types insert at
        // one position before their own index. Example: own index 5 gives slot 4, and the layers
        // from 4 on shift down.
        if (this.findOpacityResource().getIndex() == 3) {
            index = renderInfo[0] + 1;
        } else {
            index = renderInfo[1] - 1;
        }

        // Extend layer list and add the entry
        PsdLayer[] localLayers = this.layers.getLayers();
        // One slot larger. Entries before index keep their place; the rest move down by one.
        PsdLayer[] subLayers = new PsdLayer[localLayers.length + 1];
        if (index >= 0) {
            System.arraycopy(localLayers, 0, subLayers, 0, index);
        }

        subLayers[index] = layer;

        if (subLayers.length - (index + 1) >= 0) {
            // Copies the tail starting at index. Its length, subLayers.length - (index + 1),
            // equals localLayers.length - index.
            System.arraycopy(localLayers, index + 1 - 1, subLayers, index + 1, subLayers.length - (index + 1));
        }

        this.layers.setLayers(subLayers);
    }

    // / <summary>
    // / Adds a new sublayer group at the given subgroup index.
    // / </summary>
    // / <param name="groupName">Name of the group.</param>
    // / <param name="index">The subgroup index.</param>
    // / <exception cref="InvalidDescriptorException">Index must be in bounds of Layers count</exception>
    // / <returns>
    // / The first layer of the added group pair.
    // / </returns>
    public final LayerGroup insertGroup(String groupName, int index) {
        // Valid subgroup indexes run from 0 to the number of layers between the boundaries,
        // inclusive. The upper value places the pair last.
        int[] renderInfo = this.findRenderInfo();
        int subGroupCount = renderInfo[1] - (renderInfo[0] + 1);

        if (index < 0 || index > subGroupCount) {
            throw new InvalidDescriptorException("Index must be in bounds of Layers count");
        }

        LayerGroup[] groups = createGroupPair(groupName, false, this.getDataSource(), this.getPalette(), this.layers);
        PsdLayer[] localLayers = this.layers.getLayers();
        // Converts the group-relative index to an absolute list index. If no start boundary was
        // found, the index is used as given.
        if (renderInfo[0] >= 0) {
            index += renderInfo[0] + 1;
        }

        // Extend layer list and add entries
        PsdLayer[] newLayers = new PsdLayer[localLayers.length + 2];
        if (index >= 0) {
            System.arraycopy(localLayers, 0, newLayers, 0, index);
        }
        newLayers[index] = groups[0];
        newLayers[index + 1] = groups[1];
        if (localLayers.length - index >= 0) {
            System.arraycopy(localLayers, index, newLayers, index + 2, localLayers.length - index);
        }

        this.layers.setLayers(newLayers);
        // Returns the type 3 layer, the one whose addLayer and getChildLayers act on the new
        // group's contents.
        return groups[0];
    }

    // / <summary>
    // / Creates a new group pair.
    // / </summary>
    // / <param name="groupName">Name of the group.</param>
    // / <param name="visible">The visible property of a new layer.</param>
    // / <param name="header">Data source.</param>
    // / <param name="palette">The palette.</param>
    // / <param name="layers">The layers.</param>
    // / <returns>
    // / A pair of newly created layers: the "&lt;/Layer group&gt;" marker [0] and the named group layer [1].
    // / </returns>
    public static LayerGroup[] createGroupPair(String groupName, boolean visible, PsdHeader header, ColorPalette3 palette, PsdDataWriter layers) {
        // The marker gets section type 3. The named layer gets 1 if visible, else 2. Keys are set
        // only after the resources exist, because setKey reads the section resource.
        LayerGroup end = createEndMarker(header, palette, layers);
        LayerGroup start = createStartGroup(groupName, visible, header, palette, layers);
        end.setKey(1852797549L);
        start.setKey(1885434739L);

        LayerGroup[] result = new LayerGroup[2];
        result[0] = end;
        result[1] = start;
        return result;
    }

    // / <summary>
    // / Return this instance or find the nearest opening section layer.
    // / </summary>
    // / <returns>
    // / The layer itself or its nearest opening part if specified over the closing layer. Null if it is not linked to groups.
    // / </returns>
    public final LayerGroup findLayerId() {
        // A type 1 or 2 layer returns itself. For other types it is the matching type 1 or 2
        // layer, which findEndIndex only ever locates among LayerGroup entries.
        if (this.flushMetadata()) {
            return this;
        }

        int end = this.findRenderInfo()[1];
        if (end < 0) {
            return null;
        }
        return (LayerGroup) this.layers.getLayers()[end];
    }

    // / <summary>
    // / Find the layer boundaries calculated as the union of the child layers.
    // / </summary>
    // / <returns>A rectangle.</returns>
    public final Rectangle2 findLastModified() {
        // The first child's rectangle is always the seed. Later children that are LayerGroups are
        // left out of the union.
        PsdLayer[] childs = this.getChildLayers();
        Rectangle2 tmp;

        Rectangle2 resultRect = new Rectangle2();
        if (childs != null && childs.length > 0) {
            childs[0].getRectangle().CloneTo(resultRect);
            for (int i = 1; i < childs.length; i++) {
                if (!(childs[i] instanceof LayerGroup)) {
                    tmp = Rectangle2.union(resultRect, childs[i].getRectangle());
                    tmp.CloneTo(resultRect);
                }
            }
        }
        return resultRect;
    }

    // / <summary>
    // / Creates the argb32 buffer from the given rectangle.
    // / </summary>
    // / <param name="rectangle">The rectangle.</param>
    // / <returns>
    // / An Argb32Buffer object.
    // / </returns>
    @Override
    public Argb32Buffer createArgb32Buffer(Rectangle2 rectangle) {
        Rectangle2 lastModifiedRect = this.findLastModified();
        // The buffer origin is moved by minus the group's bounds location. Example: bounds at (10,
        // 20) give offset (-10, -20).
        return new Argb32Buffer(rectangle, new Point2(lastModifiedRect.getX() * (-1), lastModifiedRect.getY() * (-1)));
    }

    public final OffsetRecord findOpacityResource() {
        // Takes the first OffsetRecord and stops. Returns null if there is none.
        if (this.marker == null) {

            for (ResourceBlock resource : this.getResources()) {
                OffsetRecord record = TypeHelper.tryCast(resource, OffsetRecord.class);
                if (record != null) {
                    this.marker = record;
                    break;
                }
            }
        }
        return this.marker;
    }

    /// <summary>
    /// Creates the end marker.
    /// </summary>
    /// <param name="header">The header.</param>
    /// <param name="palette">The palette.</param>
    /// <param name="layers">The layers.</param>
    /// <returns>PsdLayer value.</returns>
    private static LayerGroup createEndMarker(PsdHeader header, ColorPalette3 palette, PsdDataWriter layers) {
        LayerGroup group = createNamedLayer(LAYER_GROUP_END_MARKER, header, palette, layers);
        // Section type 3 resource. The following call fills the cache while the resources are
        // fresh.
        group.setResources(createSectionResources(LAYER_GROUP_END_MARKER, 3));
        group.findOpacityResource();
        return group;
    }

    private static LayerGroup createStartGroup(String name, boolean visible, PsdHeader header, ColorPalette3 palette, PsdDataWriter layers) {
        // Create a new layer that represents a group
        LayerGroup group = createNamedLayer(name, header, palette, layers);
        // Visible maps to section type 1, hidden to 2.
        group.setResources(createSectionResources(name, visible ? 1 : 2));
        group.findOpacityResource();
        return group;
    }

    private static LayerGroup createNamedLayer(String name, PsdHeader header, ColorPalette3 palette, PsdDataWriter layers) {
        LayerGroup layer = new LayerGroup(header, palette, layers);

        // Name the new layer
        layer.setName(name);

        // 0x18 is hasUsefulInformation | pixelDataIrrelevant from AnnotationFlags2; alpha 0xFF is
        // fully opaque.
        layer.setFlags((byte) 0x18);
        layer.setAlpha((byte) 0xFF);
        return layer;
    }

    private static ResourceBlock[] createSectionResources(String sectionName, int index) {
        ResourceBlock[] blocks = new ResourceBlock[2];
        blocks[0] = new TextResource(sectionName);
        // The section type goes in the record's index. The offset starts at 0 and is set later
        // through setKey.
        blocks[1] = new OffsetRecord(index, 0);
        return blocks;
    }

    /**
     * Scans forward. Each type 3 opens a nesting level and each type 1 or 2 closes one; the first
     * close at level 0 is the match. Example: from 0 over [3, 3, 1, 2] it returns 3. Returns -1 if
     * unmatched.
     */
    private static int findEndIndex(int startIndex, PsdLayer[] layers) {
        LayerGroup groupLayer;
        int nestingLevel = 0;
        for (int i = startIndex + 1; i < layers.length; i++) {
            groupLayer = TypeHelper.tryCast(layers[i], LayerGroup.class);
            if (groupLayer != null) {
                int sectionType = groupLayer.findOpacityResource().getIndex();
                if (sectionType == 3) {
                    nestingLevel++;
                } else if (sectionType == 1 || sectionType == 2) {
                    if (nestingLevel == 0) {
                        return i;
                    }
                    nestingLevel--;
                }
            }
        }
        return -1;
    }

    /**
     * Mirror of findEndIndex, scanning backward: type 1 or 2 opens a level and type 3 closes one.
     * Returns -1 if unmatched.
     */
    private static int findStartIndex(int startIndex, PsdLayer[] layers) {
        LayerGroup groupLayer;
        int nestingLevel = 0;
        for (int i = startIndex - 1; i >= 0; i--) {
            groupLayer = TypeHelper.tryCast(layers[i], LayerGroup.class);
            if (groupLayer != null) {
                int sectionType = groupLayer.findOpacityResource().getIndex();
                if (sectionType == 3) {
                    if (nestingLevel == 0) {
                        return i;
                    }
                    nestingLevel--;
                } else if (sectionType == 1 || sectionType == 2) {
                    nestingLevel++;
                }
            }
        }
        return -1;
    }

    /// <summary>
    /// Gets the child layers.
    /// </summary>
    /// <returns>The PsdLayer[] objects.</returns>
    private PsdLayer[] getChildLayers() {
        PsdLayer[] result = new PsdLayer[0];
        // Only a type 3 layer has children.
        if (this.findOpacityResource().getIndex() != 3) {
            // If this is not an opening marker...
            return result;
        }

        int[] renderInfo = this.findRenderInfo();

        // Example: start 2 and end 6 give layers 3 to 5. If no end was found, end is -1, the count
        // is not positive, and the result is empty.
        int count = renderInfo[1] - (renderInfo[0] + 1);
        if (count > 0) {
            PsdLayer[] allLayers = this.layers.getLayers();
            result = new PsdLayer[count];
            System.arraycopy(allLayers, (renderInfo[0] + 1), result, 0, count);
        }
        return result;
    }

    /// <summary>
    /// Gets the start and the end indexes(closer group boundaries) for this group.
    /// </summary>
    /// <returns>Group boundes.</returns>
    private int[] findRenderInfo() {
        // Both stay -1 when this exact instance is absent. Matching uses reference identity, not
        // equals.
        int startIndex = -1;
        int endIndex = -1;
        PsdLayer[] allLayers = this.layers.getLayers();
        for (int i = 0; i < allLayers.length; i++) {
            if (TypeResolver.referenceEquals(allLayers[i], this)) {
                if (this.findOpacityResource().getIndex() == 3) {
                    startIndex = i;
                    endIndex = findEndIndex(startIndex, allLayers);
                } else {
                    endIndex = i;
                    startIndex = findStartIndex(endIndex, allLayers);
                }
                break;
            }
        }
        return new int[]{startIndex, endIndex};
    }
}
