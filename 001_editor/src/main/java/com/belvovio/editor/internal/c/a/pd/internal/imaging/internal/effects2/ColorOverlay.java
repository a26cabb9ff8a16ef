/*
 * Represents a color overlay layer effect backed by a structured descriptor. The constructor reads
 * the descriptor's keyed items into fields, the accessors change those fields, and
 * writeToDescriptor writes them back into the same descriptor objects. fillPixels builds a buffer
 * whose alpha comes from the input pixels and whose red, green and blue come from the overlay
 * color. It then blends that buffer over the input with the blend mode and opacity, and crops the
 * result to the area shared with the layer. The kind value 5 serves both as the effect's identity
 * and as the slot it writes in the LayerEffects arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerEffects;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

public class ColorOverlay implements CachedResource {

    private boolean enabled = true;
    private long blendMode;
    /**
     * Owned instance: setColor copies into it rather than replacing it, and getColor hands out
     * this same object, so changes made through the returned color alter the overlay.
     */
    private final Color2 color = new Color2();
    /**
     * Holds opacity on a 0-255 scale in a signed byte; writeToDescriptor masks it with 0xff to
     * read it back as 0-255.
     */
    private byte opacity;
    private boolean present;
    private boolean showInDialog;
    /**
     * The descriptor given to the constructor; writeToDescriptor updates its existing items in
     * place rather than building a new descriptor.
     */
    private final StructuredObject settings;
    /**
     * Positions in this table are the case numbers in writeToDescriptor (0 enab, 1 present, 2
     * showInDialog, 3 blend mode, 4 color, 5 opacity), so reordering it changes which field each
     * item receives.
     */
    public static final KeywordTable keys = new KeywordTable(new String[] { "enab", "present", "showInDialog", "Md  ", "Clr ", "Opct"});


    ///
    /// Creates the overlay resource by template
    /// 
    /// A descriptor for Color Overlay effect
    public ColorOverlay(KeyedResource keyedResource) {
        // The cast fails with ClassCastException for any KeyedResource that is not a
        // StructuredObject; fields whose keys are absent from the items keep their field
        // initializers, so enabled stays true.
        this.settings = (StructuredObject)keyedResource;
        readSettings(keyedResource, this);
    }


    ///
    /// Overlay Enabled
    /// 
    @Override
    public final boolean isEnabled() {
        return enabled;
    }
    @Override
    public final void setEnabled(boolean value) {
        enabled = value;
    }

    ///
    /// Blend mode of an overlay
    /// 
    @Override
    public final long getBlendMode() {
        return blendMode;
    }
    @Override
    public final void setBlendMode(long value) {
        blendMode = value;
    }

    ///
    /// Color of overlay
    /// 
    public final Color2 getColor() {
        return color;
    }
    public final void setColor(Color2 value) {
        value.CloneTo(color);
    }

    ///
    /// Overlay opacity
    /// 
    @Override
    public final byte getOpacity() {
        return opacity;
    }
    @Override
    public final void setOpacity(byte value) {
        opacity = value;
    }

    ///
    /// Layer Style Kind = 5
    /// 
    @Override
    public final int getKind() {
        // Fixed identifier for this effect type; fillPixels looks the effect up under the same
        // number and setLayerBounds writes to array slot 5.
        return 5;
    }

    ///
    /// Item is present in the layer style
    /// 
    @Override
    public final boolean isPresent() {
        return present;
    }
    @Override
    public final void setPresent(boolean value) {
        present = value;
    }

    ///
    /// Show this item in the Adobe Photoshop interface
    /// 
    @Override
    public final boolean isShowInDialog() {
        return showInDialog;
    }
    @Override
    public final void setShowInDialog(boolean value) {
        showInDialog = value;
    }


    ///
    /// Apply overlay to pixels
    /// 
    ///Pixels to transform.
    ///Layer Effects the layer accumulated effects
    ///Bounds of pixels to transform
    ///Origin (0,0) point of the layer
    ///Destination point for resulting pixels
    ///The layer where this effect is painted on
    ///Data with new pixels and bounds for it
    @Override
    public final PixelResult<int[], Rectangle2> fillPixels(
            int[] pixels,
            LayerEffects effects,
            Rectangle2 pixelsBounds,
            Point2 layerOriginPoint,
            Point2 destinationPoint,
            PsdLayer layer
    ) {
        // The overlay registered under kind 5 must already exist among the accumulated effects;
        // without it painting stops with InvalidDescriptorException.
        CachedResource res = effects.getResource(5);
        if (res == null)
        {
            throw new InvalidDescriptorException("ColorOverlay effect resource is not already implemented");
        }

        ColorOverlay overlay = (ColorOverlay)res;


        int areaSize = layer.getWidth() * layer.getHeight();
        // Records the layer size plus the registered overlay's blend mode and opacity in slot 5 of
        // the effects arrays before any painting.
        setLayerBounds(overlay, effects, layer.getWidth(), layer.getHeight());
        int col = color.toArgb();
        // Sized to the whole layer; the clipped rectangle lies inside the layer bounds, so its
        // width times height never exceeds this length.
        int[] buffer = new int[areaSize];

        Rectangle2 destinationBounds = new Rectangle2(layer.getLeft(), layer.getTop(), layer.getWidth(), layer.getHeight());

        // Only pixels that are both supplied and inside the layer are painted; with no overlap the
        // input pixels and bounds come back unchanged.
        Rectangle2 rect = Rectangle2.intersect(pixelsBounds, destinationBounds);
        if (rect.isEmpty())
            return new PixelResult<int[], Rectangle2>(pixels, pixelsBounds);

        final int rectRight = rect.getRight();
        final int rectTop = rect.getTop();
        final int rectBottom = rect.getBottom();
        for (int x = rect.getLeft(); x < rectRight; x++)
        {
            for (int y = rectTop; y < rectBottom; y++)
            {
                // src indexes the input in pixelsBounds coordinates while the buffer is packed
                // with rect's width, e.g. with pixelsBounds at (10,10) width 50 and rect at
                // (20,15) width 30, point (21,16) reads pixels[11 + 6*50 = 311] and writes
                // buffer[1 + 1*30 = 31].
                int src = (x - pixelsBounds.getLeft()) + (y - pixelsBounds.getTop()) * pixelsBounds.getWidth();
                // Each buffer pixel keeps the source alpha so the overlay covers only existing
                // content, and takes red, green and blue from the overlay color, ignoring that
                // color's own alpha.
                buffer[x - rect.getLeft() + (y - rectTop) * rect.getWidth()] =
                        (((pixels[src] >> 24) & 0xFF) << 24) |
                        (((col >> 16) & 0xFF) << 16) |
                        (((col >> 8) & 0xFF) << 8) |
                        ((col) & 0xFF)
                        ;
            }
        }

        // The buffer is blended into pixels over rect using this overlay's blend mode and opacity,
        // then the result is cut down to rect, which becomes the returned bounds.
        PixelBlender.blend(pixels, pixelsBounds, buffer, rect, blendMode, opacity);
        int[] resultPixels = PixelBlender.cropPixels(pixels, pixelsBounds, rect);
        return new PixelResult<int[], Rectangle2>(resultPixels, rect);
    }


    ///
    /// Writes settings to descriptors items
    /// 
    @Override
    public final void writeToDescriptor() {
        for (KeyedResource item : this.settings.getItems())
        {
            // Items are matched by key name, so their order in the descriptor does not matter;
            // keys not in the table fall to default and stay untouched.
            switch (ColorOverlay.keys.indexOf(item.getKey().getName()))
            {
                case 0:
                    ((BooleanValue)item).setValue(this.enabled);
                    break;
                case 1:
                    ((BooleanValue)item).setValue(this.present);
                    break;
                case 2:
                    ((BooleanValue)item).setValue(this.showInDialog);
                    break;
                case 3:
                    ((EnumValue)item).setEnumName(new ClassId(PsdEffectDescriptors.getBlendModeName(this.blendMode)));
                    break;
                case 4:
                    // The color descriptor is expected to hold red, green and blue numeric items
                    // at positions 0, 1 and 2; each channel is masked with 0xff so it is written
                    // as 0-255.
                    StructuredObject colorObject = (StructuredObject)item;
                    ((DoubleValue)colorObject.getItems()[0]).setValue((this.color.getR() & 0xff));
                    ((DoubleValue)colorObject.getItems()[1]).setValue((this.color.getG() & 0xff));
                    ((DoubleValue)colorObject.getItems()[2]).setValue((this.color.getB() & 0xff));
                    break;
                case 5:
                    ((UnitFloatValue)item).setValue(((this.opacity & 0xff) / 255.0) * 100.0);
                    break;
                default:
                    break;
            }
        }
    }

    ///
    /// Creates descriptor with default values
    /// 
    ///Descriptor with items of Overlay
    public static StructuredObject createDefaultSettings() {

        BooleanValue enabled = new BooleanValue(new ClassId("enab"));
        enabled.setValue(true);

        BooleanValue present = new BooleanValue(new ClassId("present"));
        present.setValue(true);

        BooleanValue showInDialog = new BooleanValue(new ClassId("showInDialog"));
        showInDialog.setValue(true);

        // Defaults are enabled, present and shown, the blend mode named for the key given here,
        // black, and 100 percent opacity, with items in the same order as the keys table.
        EnumValue blendModeValue = new EnumValue(new ClassId("Md  "), new ClassId("BlnM"), new ClassId(PsdEffectDescriptors.getBlendModeName(0x6E6F726DL)));
        StructuredObject colorValue = PsdEffectDescriptors.createRgbDescriptor((byte)0,(byte)0,(byte)0);
        UnitFloatValue opacityValue = new UnitFloatValue(new ClassId("Opct"));
        opacityValue.setValue(100.0);

        KeyedResource[] items = new KeyedResource[] { enabled, present, showInDialog, blendModeValue, colorValue, opacityValue};
        return new StructuredObject(new ClassId("SoFi"),new ClassId("\0"), StringUtils.EMPTY, items);
    }

    /**
     * Names are compared directly rather than through the keys table; present and showInDialog are
     * tested separately, while the other four keys form one else-if chain, so each item sets at
     * most one of those four.
     */
    private static void readSettings(KeyedResource resource, ColorOverlay overlay) {
        KeyedResource[] items = ((StructuredObject)resource).getItems();
        for (KeyedResource item : items)
        {
            String keyString = item.getKey().getName();
            if (StringUtils.equals(keyString, "present"))
            {
                overlay.present = ((BooleanValue)item).getValue();
            }
            if (StringUtils.equals(keyString, "showInDialog"))
            {
                overlay.showInDialog = ((BooleanValue)item).getValue();
            }
            // For Opct, the percent value becomes 0-255 by multiplying by 2.55 and adding 0.5 for
            // rounding before TypeHelper.toByte, e.g. 50 percent gives 127.5 + 0.5 = 128.0.
            if (StringUtils.equals(keyString, "Md  "))
                overlay.blendMode = PsdEffectDescriptors.getBlendModeKey((EnumValue)item);
            else if (StringUtils.equals(keyString, "Clr "))
                overlay.setColor(PsdEffectDescriptors.readColor((StructuredObject)item));
            else if (StringUtils.equals(keyString, "Opct"))
                overlay.opacity = TypeHelper.toByte((((UnitFloatValue)item).getValue() * 2.55) + 0.5);
            else if (StringUtils.equals(keyString, "enab"))
                overlay.enabled = ((BooleanValue)item).getValue();
        }
    }

    /**
     * Writes slot 5 of six LayerEffects arrays: tags gets the width, widths the height, and sizes
     * and heights those values doubled, e.g. a 100 by 40 layer gives 100, 40, 200 and 80; the long
     * and byte arrays get the overlay's blend mode and opacity.
     */
    private static void setLayerBounds(ColorOverlay o, LayerEffects ef, int width, int height) {
        final int index = 5;
        int[] tags = ef.getTags();
        int[] widths = ef.getWidths();
        tags[index] = width;
        widths[index] = height;
        ef.getSizes()[index] = tags[index] + width;
        ef.getHeights()[index] = widths[index] + height;
        ef.getLongValues()[index] = o.blendMode;
        ef.getByteValues()[index] = o.opacity;
    }
}
