/*
 * Models a pattern overlay layer effect: on/off, present and dialog flags, a blend mode and an
 * opacity, plus a PatternFill that holds the pattern settings. The constructor keeps the
 * descriptor entry and loads every value from it. writeToDescriptor later pushes the current
 * values back into the same items. fillPixels tiles the pattern over a region, keeps each source
 * pixel's alpha, and blends the result into the given pixels. The descriptor holds opacity as a
 * percent, while the field holds 0..255.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PatternFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.TilePattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.imaging.internal.cache.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelBlender;

/**
 * PSD pattern overlay effect
 */
public class PatternOverlay implements CachedResource
{
    /**
     * Assigned in the constructor before loadSettings runs, because loadSettings passes it to
     * applyEffectItems.
     */
    private PatternFill fillSettings;
    private boolean enabled = true;
    /**
     * Holds the key from getBlendModeKey; writeToDescriptor turns it back into a name with
     * getBlendModeName.
     */
    private long blendMode;
    /**
     * Holds 0..255 in a signed byte. Read it with & 0xFF, as writeToDescriptor does.
     */
    private byte opacity;
    private boolean present;
    private boolean showInDialog;
    /**
     * The descriptor entry the values were read from and the one writeToDescriptor writes into.
     */
    private StructuredObject settings;
    /**
     * The order of this table defines the case numbers in loadSettings and writeToDescriptor. Reordering it
     * mismatches keys and casts in both.
     */
    public static final KeywordTable keywords = new KeywordTable("enab",
            "present",
            "showInDialog",
            "Md  ",
            "Opct");

    public PatternOverlay(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource entry)
    {
        this.settings = (StructuredObject)entry;
        // Has to come before loadSettings, which would otherwise hand a null fill to
        // applyEffectItems.
        this.fillSettings = PatternFill.create();
        loadSettings(entry);
    }

    public final PatternFill getFillSettings()
    {
        return this.fillSettings;
    }

    public final void setFillSettings(PatternFill value)
    {
        this.fillSettings = value;
    }

    @Override
    public final boolean isEnabled()
    {
        return enabled;
    }

    @Override
    public final void setEnabled(boolean value)
    {
        enabled = value;
    }

    @Override
    public final long getBlendMode()
    {
        return blendMode;
    }

    @Override
    public final void setBlendMode(long value)
    {
        blendMode = value;
    }

    @Override
    public final byte getOpacity()
    {
        return opacity;
    }

    @Override
    public final void setOpacity(byte value)
    {
        opacity = value;
    }

    @Override
    public final int getKind()
    {
        return 7;
    }

    @Override
    public final boolean isPresent()
    {
        return present;
    }

    @Override
    public final void setPresent(boolean value)
    {
        present = value;
    }

    @Override
    public final boolean isShowInDialog()
    {
        return showInDialog;
    }

    @Override
    public final void setShowInDialog(boolean value)
    {
        showInDialog = value;
    }

    /**
     * Applies this pattern overlay.
     * 
     * @param pixels
     * The pixels.
     * @param efects
     * The effects.
     * @param rect
     * The layer region.
     * @param areaOffset
     * The area offset.
     * @param layerOffset
     * The surface offset.
     * @param layer
     * The layer.
     * @return The blended pixels and the visible region.
     */
    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult<int[], Rectangle2> fillPixels(int[] pixels, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerEffects efects, Rectangle2 rect, Point2 areaOffset, Point2 layerOffset, PsdLayer layer)
    {
        // Sized for the whole layer, but indexed with visRect's width; visRect lies inside the
        // layer bounds, so (x - left) + (y - top) * bufferStride stays below width * height.
        int[] buffer = new int[(layer.getWidth() * layer.getHeight())];
        // Only the part of rect that overlaps the layer is painted; for example, rect
        // (0,0,100,100) and a layer at (50,50) sized 100x100 give visRect (50,50,50,50).
        Rectangle2 visRect = Rectangle2.intersect(rect, new Rectangle2(layer.getLeft(), layer.getTop(), layer.getWidth(), layer.getHeight()));
        if (visRect.isEmpty())
        {
            // With no overlap, the input pixels come back unblended, paired with a clone of rect.
            return new PixelResult<int[], Rectangle2>(pixels, rect.Clone());
        }

        // pixels is laid out row by row across rect, so a row step is rect's width.
        int stride = rect.getWidth();
        // The pattern image covers rect's size and is closed in the finally block even if tiling
        // throws.
        CachedRasterImage patternImage = new CachedRasterImage(layer, stride, rect.getHeight());
        try
        {
            //Fill the layer as a pattern
            TilePattern treternPattern = new TilePattern(patternImage, rect, fillSettings);
            treternPattern.handleRegion(rect);
            int right = visRect.getRight();
            int top = visRect.getTop();
            int bottom = visRect.getBottom();
            int left = visRect.getLeft();
            int offsetX = rect.getLeft();
            int offsetY = rect.getTop();
            int bufferStride = visRect.getWidth();
            for (int x = left; x < right; x++)
            {
                for (int y = top; y < bottom; y++)
                {
                    int pattern = patternImage.getArgb32Pixel(x, y);
                    // & ~0xFFFFFF keeps only the source alpha byte, and the pattern supplies RGB;
                    // for example, source 0x80112233 and pattern 0xFFAABBCC give 0x80AABBCC.
                    pattern = pixels[(x - offsetX) + ((y - offsetY) * stride)] & ~0xFFFFFF | (((pattern >> 16) & 0xFF)) << 16 | (((pattern >> 8) & 0xFF)) << 8 | ((pattern) & 0xFF);
                    // The buffer is addressed relative to visRect, whereas pixels is addressed
                    // relative to rect.
                    buffer[(x - left) + ((y - top) * bufferStride)] = pattern;
                }
            }
        }
        finally
        {
            patternImage.close();
        }

        // The buffer is blended into pixels over visRect using the stored mode and opacity, and
        // the result is cropped to visRect for the return value.
        PixelBlender.blend(pixels, rect, buffer, visRect, blendMode, opacity);
        int[] buf = PixelBlender.cropPixels(pixels, rect, visRect);
        return new PixelResult<int[], Rectangle2>(buf, visRect);
    }

    @Override
    public final void writeToDescriptor()
    {
        // Only items whose key is in the table are updated, each cast to the type its case
        // expects; a key with a different item type throws ClassCastException.
        for (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource item : settings.getItems())
        {
            switch (keywords.indexOf(item.getKey().getName()))
            {
                case 0:
                    ((BooleanValue)item).setValue(enabled);
                    break;
                case 1:
                    ((BooleanValue)item).setValue(present);
                    break;
                case 2:
                    ((BooleanValue)item).setValue(showInDialog);
                    break;
                case 3:
                    ((EnumValue)item).setEnumName(new ClassId(PsdEffectDescriptors.getBlendModeName(blendMode)));
                    break;
                case 4:
                    ((UnitFloatValue)item).setValue((opacity & 0xFF) / 255.0 * 100);
                    break;
            }
        }

        // After the flags, the pattern fill's own settings are written into the same descriptor.
        PsdEffectDescriptors.applyEffectParams(this.fillSettings, settings);
    }

    /**
     * Creates the default pattern overlay effect settings.
     * 
     * @return The entry
     */
    public static StructuredObject createDefaultSettings()
    {
        //default pattern overlay settings
        BooleanValue ienabled = new BooleanValue(new ClassId("enab"));
        // Defaults: enabled, present and shown in the dialog, with 100 percent opacity.
        ienabled.setValue(true);
        BooleanValue pr = new BooleanValue(new ClassId("present"));
        pr.setValue(true);
        BooleanValue dialog = new BooleanValue(new ClassId("showInDialog"));
        dialog.setValue(true);
        EnumValue blendMode = new EnumValue(new ClassId("Md  "), new ClassId("BlnM"), new ClassId(PsdEffectDescriptors.getBlendModeName(0x6E6F726DL)));
        // Black RGB color descriptor, placed between the blend mode and the opacity.
        StructuredObject col = PsdEffectDescriptors.createRgbDescriptor((byte)0, (byte)0, (byte)0);
        UnitFloatValue opct = new UnitFloatValue(new ClassId("Opct"));
        opct.setValue(100);

        {
            ObjectList<KeyedResource> tempVar = new ObjectList<KeyedResource>();
            tempVar.addItem(ienabled);
            tempVar.addItem(pr);
            tempVar.addItem(dialog);
            tempVar.addItem(blendMode);
            tempVar.addItem(col);
            tempVar.addItem(opct);
            // Pattern fill items with a black color, a scale of 100 and a zero offset; a new Guid2
            // is created on every call.
            tempVar.addRange(PatternFill.buildItems("Ptrn", Color2.getBlack(), "DefaultGeneratedPattern", Guid2.create().toString(), 100, false, Point2.to_PointF(new Point2(0, 0))));
            // The item order follows the order of the addItem calls above, followed by the pattern
            // items.
            return new StructuredObject(new ClassId("patternFill"), new ClassId("patternFill"), "\0", (KeyedResource[])tempVar.toArray(new KeyedResource[0]));
        }
    }

    /**
     * Loads effect settings from descriptor.
     * 
     * @param entry
     * The entry.
     */
    public final void loadSettings(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource entry)
    {
        // Replaces the settings reference, so later writeToDescriptor calls write into this entry.
        this.settings = (StructuredObject)entry;
        // Items whose key is not in the table fall through the switch untouched; with duplicate
        // keys, the last one wins.
        for (KeyedResource item : this.settings.getItems())
        {
            String key = item.getKey().getName();
            switch (keywords.indexOf(key))
            {
                case 0:
                    this.enabled = ((BooleanValue)item).getValue();
                    break;
                case 1:
                    this.present = ((BooleanValue)item).getValue();
                    break;
                case 2:
                    this.showInDialog = ((BooleanValue)item).getValue();
                    break;
                case 3:
                    this.blendMode = PsdEffectDescriptors.getBlendModeKey((EnumValue)item);
                    break;
                case 4:
                    // Percent to 0..255, adding 0.5 before conversion: 50 gives 128.0 and 100
                    // gives 255.5, which TypeHelper.toByte turns into the byte.
                    this.opacity = TypeHelper.toByte((((UnitFloatValue)item).getValue() * 2.55) + 0.5);
                    break;
            }
        }

        // The pattern fill reads its own items from the same entry, after the effect flags.
        PsdEffectDescriptors.applyEffectItems(fillSettings, entry);
    }
}
