/*
 * Implements a colour overlay layer effect backed by a descriptor. The constructor reads the
 * descriptor's items into fields. renderRegion builds a block of pixels over the part of the given
 * bounds that the layer covers, using the overlay colour with each source pixel's alpha.
 * applyEffect then blends that block into the source using the stored blend mode and opacity.
 * applyToDescriptor writes the fields back into the same descriptor object, so edits made through
 * setters reach the descriptor only after it is called.
 */
package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerEffectsBlock;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.imaging.pixels.PixelOperations;

public class ColorOverlayEffect implements Effect
{
    private boolean enabled = true;
    /**
     * Holds the blend-mode code. It is exposed through getArgb and setArgb, and
     * PsdColorDescriptors converts it to and from a descriptor enum name.
     */
    private long blendMode;
    private Color color = new Color();
    /**
     * A byte treated as unsigned, 0 to 255, wherever it is converted.
     */
    private byte opacity;

    // Extra fields
    private boolean present;
    private boolean showInDialog;

    /**
     * The descriptor passed in at construction; applyToDescriptor changes its items in place.
     */
    private final DescriptorItem2 descriptor;

    /**
     * A key's position in this table is its case number in applyToDescriptor, so reordering or
     * inserting keys changes which field each item receives. The space-padded keys must match
     * exactly.
     */
    public static final KeywordTable DESCRIPTOR_KEYS = new KeywordTable(
        "enab", 
        "present", 
        "showInDialog",
        "Md  ", 
        "Clr ", 
        "Opct"
    );

    public ColorOverlayEffect(final ResourceItem resource)
    {
        // The resource must be a DescriptorItem2, or this cast fails.
        this.descriptor = (DescriptorItem2)resource;
        readDescriptor(resource, this);
    }

    @Override
    public final boolean isEnabled()
    {
        return enabled;
    }

    @Override
    public final void setEnabled(final boolean value)
    {
        this.enabled = value;
    }

    @Override
    public final long getArgb()
    {
        return this.blendMode;
    }

    @Override
    public final void setArgb(final long value)
    {
        this.blendMode = value;
    }

    public final Color getColor()
    {
        return this.color;
    }

    public final void setColor(final Color value)
    {
        // Stores a clone, so later changes to the caller's Color do not alter this effect.
        this.color = value.Clone();
    }

    @Override
    public final byte getOpacity()
    {
        return this.opacity;
    }

    @Override
    public final void setOpacity(final byte value)
    {
        this.opacity = value;
    }

    @Override
    public final int getKind()
    {
        // Kind 4 is the same id that renderRegion looks up and the same slot that setLayerBounds
        // writes.
        return 4;
    }

    @Override
    public final boolean isPresent()
    {
        return present;
    }

    @Override
    public final void setPresent(final boolean value)
    {
        this.present = value;
    }

    @Override
    public final boolean isShowInDialog()
    {
        return showInDialog;
    }

    @Override
    public final void setShowInDialog(final boolean value)
    {
        this.showInDialog = value;
    }

    @Override
    public final Pair<int[], Rectangle> applyEffect(final int[] pixels, final LayerEffectsBlock layerEffects, final Rectangle bounds, final Point maskOffset, final Point shadowOffset, final PsdLayer layer)
    {
        // The rendered block is blended into pixels over bounds, then the source is cut to the
        // rendered rectangle. The returned pixels and rectangle therefore describe the same area.
        final Pair<int[], Rectangle> renderResult = renderRegion(pixels, layerEffects, bounds, maskOffset, shadowOffset, layer);
        PixelOperations.blendPixels(pixels, bounds, renderResult.getFirst(), renderResult.getSecond(), this.blendMode, this.opacity);
        final int[] newSourcePixels = PixelOperations.cutPixels(pixels, bounds, renderResult.getSecond());
        final Pair<int[], Rectangle> newResult = new Pair<int[], Rectangle>(newSourcePixels, renderResult.getSecond()); 

        return newResult; 
    }

    @Override
    public final Pair<int[], Rectangle> renderRegion(final int[] srcPixels, final LayerEffectsBlock layerEffects, final Rectangle bounds, final Point maskOffset, final Point shadowOffset, final PsdLayer layer)
    {
        // The block must already hold an effect with id 4, otherwise rendering throws.
        final Effect efx = layerEffects.findItemById(4);
        if (efx == null)
        {
            throw new PsdImageException("ColorOverlay effect resource is not already implemented");
        }

        final ColorOverlayEffect colorOverlay = (ColorOverlayEffect)efx;

        // The buffer is sized for the whole layer. The intersection below is never larger than the
        // layer, so it always fits.
        final int count = layer.getWidth() * layer.getHeight();

        setLayerBounds(colorOverlay, layerEffects, layer.getWidth(), layer.getHeight());

        final int colorInt32 = this.color.toArgb();

        // create the color overlay effect
        int[] pixels = new int[count];

        // Only pixels inside both the requested bounds and the layer rectangle are filled.
        final Rectangle overargedBounds = Rectangle.intersect(bounds, new Rectangle(
            layer.getLeft(), layer.getTop(), layer.getWidth(), layer.getHeight()));

        if (overargedBounds.isEmpty())
        {
            // With no overlap, the source pixels and bounds are returned unchanged.
            return new Pair<int[], Rectangle>(srcPixels, bounds);
        }

        final int boundsRight = overargedBounds.getRight();
        final int boundsTop = overargedBounds.getTop();
        final int boundsBottom = overargedBounds.getBottom();
        for (int x = overargedBounds.getLeft(); x < boundsRight; x++)
        {
            for (int y = boundsTop; y < boundsBottom; y++)
            {
                // The source index is relative to bounds and the destination index to the
                // intersection. For example, bounds left 10, top 20, width 50 and pixel (12, 21)
                // give a source index of 2 + 1 * 50 = 52.
                int shiftedIndex = (x - bounds.getLeft()) + (y - bounds.getTop()) * bounds.getWidth();
                // Keeps the source alpha and replaces the colour channels: source 0x80FFFFFF with
                // colour 0xFF102030 gives 0x80102030.
                pixels[(x - overargedBounds.getLeft()) + (y - boundsTop) * overargedBounds.getWidth()] =
                    ((srcPixels[shiftedIndex] >> 24 & 0xFF) << 24) |
                    ((colorInt32 >> 16 & 0xFF) << 16) |
                    ((colorInt32 >> 8 & 0xFF) << 8) |
                    (colorInt32 & 0xFF);
            }
        }
        return new Pair<int[], Rectangle>(pixels, overargedBounds);
    }

    @Override
    public final void applyToDescriptor()
    {
        // Items whose key is not in DESCRIPTOR_KEYS fall to the default case and are left
        // unchanged.
        for (final ResourceItem item : this.descriptor.getItems())
        {
            switch (DESCRIPTOR_KEYS.indexOf(item.getKey().getClassName()))
            {
                case 0: // enab
                    ((BooleanItem)item).setValue(this.enabled);
                    break;
                case 1: // present
                    ((BooleanItem)item).setValue(this.present);
                    break;
                case 2: // showInDialog
                    ((BooleanItem)item).setValue(this.showInDialog);
                    break;
                case 3: // Md
                {
                    final String name = PsdColorDescriptors.codeToBlendMode(blendMode);
                    ((EnumTypeItem)item).setEnumName(new ClassIdentifier(name));
                    break;
                }
                case 4: // Clr
                {
                    // The colour descriptor's first three children must be double items, taking
                    // red, green and blue in that order.
                    final DescriptorItem2 rgbColor = (DescriptorItem2)item;
                    ((DoubleItem)((DescriptorItem2)rgbColor).getItems()[0]).setValue(this.color.getR() & 0xFF);
                    ((DoubleItem)((DescriptorItem2)rgbColor).getItems()[1]).setValue(this.color.getG() & 0xFF);
                    ((DoubleItem)((DescriptorItem2)rgbColor).getItems()[2]).setValue(this.color.getB() & 0xFF);
                    break;
                }
                case 5: // Opct
                    ((NumberRecord)item).setValue(((double)(this.opacity & 0xFF) / 255d) * 100);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns a new descriptor with all six keys in table order. Every flag is true, the colour is
     * black, opacity is 100, and the blend mode is named from a fixed code.
     */
    public static DescriptorItem2 createDefault()
    {
        final BooleanItem enab = new BooleanItem(new ClassIdentifier("enab"));
        enab.setValue(true);

        final BooleanItem present = new BooleanItem(new ClassIdentifier("present"));
        present.setValue(true);

        final BooleanItem showInDialog = new BooleanItem(new ClassIdentifier("showInDialog"));
        showInDialog.setValue(true);

        final EnumTypeItem mode = new EnumTypeItem(
            new ClassIdentifier("Md  "),
            new ClassIdentifier("BlnM"),
            new ClassIdentifier(PsdColorDescriptors.codeToBlendMode(1852797549L)));

        final DescriptorItem2 color = PsdColorDescriptors.createRgbDescriptor((byte)0, (byte)0, (byte)0);

        final NumberRecord opacity = new NumberRecord(new ClassIdentifier("Opct"));
        opacity.setValue(100.0);

        final ResourceItem[] items = new ResourceItem[] {
            enab, present, showInDialog, mode, color, opacity
        };

        return new DescriptorItem2(new ClassIdentifier("SoFi"), ClassIdentifier.nullClassId(), StringHelper.EMPTY, items);
    }

    private static void readDescriptor(final ResourceItem descriptor, final ColorOverlayEffect effect)
    {
        // Each item matches at most one branch because the compared names are distinct. Items with
        // other names are skipped.
        for (final ResourceItem item : ((DescriptorItem2)descriptor).getItems())
        {
            final String itemName = item.getKey().getClassName();
            if (StringHelper.areEqual(itemName, "present"))
            {
                effect.present = ((BooleanItem)item).getValue();
            }
            if (StringHelper.areEqual(itemName, "showInDialog"))
            {
                effect.showInDialog = ((BooleanItem)item).getValue();
            }
            if (StringHelper.areEqual(itemName, "Md  "))
            {
                effect.blendMode = PsdColorDescriptors.blendModeToCode((EnumTypeItem)item);
            }
            else if (StringHelper.areEqual(itemName, "Clr "))
            {
                effect.setColor(PsdColorDescriptors.toColor((DescriptorItem2)item));                
            }
            else if (StringHelper.areEqual(itemName, "Opct"))
            {
                // Turns a percentage into 0 to 255, adding 0.5 to round: 50 gives 127.5 + 0.5 =
                // 128. Writing that back gives about 50.2, not exactly 50.
                effect.opacity = TypeHelper.toByte(((NumberRecord)item).getValue() * 2.55 + 0.5);
            }
            else if (StringHelper.areEqual(itemName, "enab"))
            {
                effect.enabled = ((BooleanItem)item).getValue();
            }
        }
    }

    /**
     * Writes into slot 4 of the block's parallel arrays. Width and height go into counts and
     * sizes, and offsets and flags get each doubled (width 100 gives an offset of 200). This
     * effect's blend mode and opacity are stored in the same slot.
     */
    private static void setLayerBounds(final ColorOverlayEffect colorOverlay, final LayerEffectsBlock layersEffectBlocks, final int width, final int height)
    {
        final int idx = 4;
        final int[] counts = layersEffectBlocks.getCounts();
        final int[] sizes = layersEffectBlocks.getSizes();
        counts[idx] = width;
        sizes[idx] = height;

        layersEffectBlocks.getOffsets()[idx] = counts[idx] + width;
        layersEffectBlocks.getFlags()[idx] = sizes[idx] + height;

        layersEffectBlocks.getLongValues()[idx] = colorOverlay.blendMode;
        layersEffectBlocks.getByteValues()[idx] = colorOverlay.opacity;
    }
}
