/*
 * Models a group layer in a PSD layer stack. The layer finds its closing layer by building a
 * LayerCollection over the owning PsdImage and taking the end of this layer's group range. It
 * counts its children as hidden when that closing layer is missing or reports the group hidden.
 * create builds a preset layer named with the end-of-group text.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.StringResource;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;

public class LayerGroup extends PsdLayer {
    public static final String LAYER_GROUP_END = "</Layer group>";

    public LayerGroup(PsdHeader header, IColorPalette palette) {
        super();
        this.setHeader(header);
        this.setPalette(palette);
    }

    /**
     * Returns true when no closing layer is found, so an unpaired or detached group counts as
     * hidden; otherwise it uses that layer's hidden state.
     */
    @Override
    public boolean areAllChildrenHidden() {
        LayerGroup2 closingMarker = this.resizeChannels();
        return closingMarker == null || closingMarker.isGroupHidden();
    }

    /**
     * Returns null if the container is not a PsdImage or the range's second index is negative;
     * otherwise returns the layer at that index, which must be a LayerGroup2.
     */
    public final LayerGroup2 resizeChannels() {
        PsdImage psd = TypeHelper.tryCast(this.getContainer(), PsdImage.class);
        if (psd == null) {
            return null;
        }
        LayerCollection collection = new LayerCollection(psd);
        int[] groupRange = collection.getGroupRange(this);
        if (groupRange[1] < 0) {
            return null;
        }
        return (LayerGroup2) psd.getLayers()[groupRange[1]];
    }

    /**
     * The name and the string resource both hold the end-of-group text, alongside flags 24,
     * opacity byte -1 and a fixed key.
     */
    public static LayerGroup create(PsdHeader header, IColorPalette palette) {
        LayerGroup layer = new LayerGroup(header, palette);
        layer.setResources(new ResourceBlock[]{new StringResource(LayerGroup.LAYER_GROUP_END), new LayerResource(3, -1)});
        layer.setName(LayerGroup.LAYER_GROUP_END);
        layer.setFlags(24);
        layer.setOpacity((byte) -1);
        layer.setKey(1852797549L);
        return layer;
    }
}
