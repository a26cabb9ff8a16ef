package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.psd.effects.PatternFillSettings;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.c.a.i.internal.colors.TiledPatternPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerEffectsBlock;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.imaging.pixels.PixelOperations;
import com.belvovio.editor.internal.imaging.internal.raster.CachingRasterImage;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class PatternFill implements Effect {
    private boolean enabled = true;

    /**
     * The blend mode.
     *
     */
    private long blendMode;
    /**
     * The opacity.
     *
     */
    private byte opacity;

    private boolean present;

    private boolean showInDialog;

    private DescriptorItem2 settings;

    private PatternFillSettings fillSettings;

    public final PatternFillSettings getFillSettings() {
        return fillSettings;
    }

    public final void setFillSettings(PatternFillSettings value) {
        fillSettings = value;
    }

    public static final KeywordTable KEYS = new KeywordTable("enab", "present", "showInDialog", "Md  ", "Opct");

    public PatternFill(ResourceItem descriptor) {

        settings = (DescriptorItem2) descriptor;
        fillSettings = PatternFillSettings.create();
        readFromDictionary(descriptor);
    }

    /**
     * Gets Enabled flag
     *
     */
    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Enabled flag
     *
     */
    @Override
    public final void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Gets the blend mode.
     *
     */
    @Override
    public final long getArgb() {
        return blendMode;
    }

    /**
     * Sets the blend mode.
     *
     */
    @Override
    public final void setArgb(long value) {
        blendMode = value;
    }

    /**
     * Gets the opacity.
     *
     */
    @Override
    public final byte getOpacity() {
        return opacity;
    }

    /**
     * Sets the opacity.
     *
     */
    @Override
    public final void setOpacity(byte value) {
        opacity = value;
    }

    @Override
    public final int getKind() {
        return 2;
    }

    @Override
    public final boolean isPresent() {
        return present;
    }

    @Override
    public final void setPresent(boolean present) {
        this.present = present;
    }

    @Override
    public final boolean isShowInDialog() {
        return showInDialog;
    }

    @Override
    public final void setShowInDialog(boolean showInDialog) {
        this.showInDialog = showInDialog;
    }

    @Override
    public final Pair<int[], Rectangle> applyEffect(int[] pixels, LayerEffectsBlock blend, Rectangle bounds, Point shadowOffset, Point knockoutOffset, PsdLayer layer) {
        Pair<int[], Rectangle> desat = renderRegion(pixels, blend, bounds, shadowOffset, knockoutOffset, layer);
        PixelOperations.blendPixels(pixels, bounds, desat.getFirst(), desat.getSecond(), blendMode, opacity);
        int[] data = PixelOperations.cutPixels(pixels, bounds, desat.getSecond());
        return new Pair<int[], Rectangle>(data, desat.getSecond());
    }

    @Override
    public final Pair<int[], Rectangle> renderRegion(int[] desat, LayerEffectsBlock blend, Rectangle bounds, Point shadowOffset, Point knockoutOffset, PsdLayer layer) {
        int[] result = new int[layer.getWidth() * layer.getHeight()];

        Rectangle usedArea = Rectangle.intersect(bounds, new Rectangle(layer.getLeft(), layer.getTop(), layer.getWidth(),
                layer.getHeight()));

        if (usedArea.isEmpty()) {
            return new Pair<int[], Rectangle>(desat, bounds);
        }

        int w = bounds.getWidth();
        CachingRasterImage image = new CachingRasterImage(layer, w,
                bounds.getHeight());
        try {
            final TiledPatternPainter painter = new TiledPatternPainter(image, bounds, fillSettings);

            painter.paint(bounds);
            int xMax = usedArea.getRight();
            int yMax = usedArea.getTop();
            int yMin = usedArea.getBottom();
            int xMin = usedArea.getLeft();

            int dX = bounds.getLeft();
            int dY = bounds.getTop();
            int loopWidth = usedArea.getWidth();
            int loopWidthD = bounds.getWidth();

            for (int x = xMin; x < xMax; x++) {
                for (int y = yMax; y < yMin; y++) {
                    int origColor = image.getArgb32Pixel(x, y);
                    result[(x - xMin) + ((y - yMax) * loopWidth)] =
                            (desat[(x - dX) + ((y - dY) * loopWidthD)] & 0xFF000000) |
                                    (((origColor >> 16) & 0xFF) << 16) | (((origColor >> 8) & 0xFF) << 8) |
                                    (origColor & 0xFF);

                }
            }

        } finally {
            image.close();
        }

        return new Pair<int[], Rectangle>(result, usedArea);
    }

    /**
     * Applies effect object to internal settings dictionary
     *
     */
    @Override
    public final void applyToDescriptor() {
        for (ResourceItem item : settings.getItems()) {
            switch (KEYS.indexOf(item.getKey().getClassName())) {
                case 0:
                    ((BooleanItem) item).setValue(enabled);
                    break;
                case 1:
                    ((BooleanItem) item).setValue(present);
                    break;
                case 2:
                    ((BooleanItem) item).setValue(showInDialog);
                    break;
                case 3:
                    ((EnumTypeItem) item).setEnumName(new ClassIdentifier(PsdColorDescriptors.codeToBlendMode(blendMode)));
                    break;
                case 4:
                    ((NumberRecord) item).setValue(((opacity & 0xFF) / 255.0d) * 100d);
                    break;
            }
        }
        PsdColorDescriptors.writeEffectDescriptors(fillSettings, settings);
    }

    public static DescriptorItem2 createDefault() {
        BooleanItem enab = new BooleanItem(new ClassIdentifier("enab"));
        enab.setValue(true);

        BooleanItem present = new BooleanItem(new ClassIdentifier("present"));
        present.setValue(true);

        BooleanItem showInDialog = new BooleanItem(new ClassIdentifier("showInDialog"));
        showInDialog.setValue(true);

        EnumTypeItem md = new EnumTypeItem(new ClassIdentifier("Md  "), new ClassIdentifier("BlnM"), new ClassIdentifier(PsdColorDescriptors.codeToBlendMode(0x6E6F726DL)));
        NumberRecord opacity = new NumberRecord(new ClassIdentifier("Opct"));
        opacity.setValue(100);

        List<ResourceItem> items = new List<ResourceItem>();
        items.addItem(enab);
        items.addItem(present);
        items.addItem(showInDialog);
        items.addItem(md);
        items.addItem(opacity);
        items.addRange(PatternFillSettings.buildElements("Ptrn", Color.getBlack(), "DefaultGeneratedPattern", Guid2.create().toString(), 100, false, Point.to_PointF(new Point(0, 0))));

        return new DescriptorItem2(new ClassIdentifier("patternFill"), new ClassIdentifier("patternFill"), "\u0000", items.toArray(new ResourceItem[0]));
    }

    public final void readFromDictionary(ResourceItem descriptor) {
        settings = (DescriptorItem2) descriptor;
        for (ResourceItem item : settings.getItems()) {
            String key = item.getKey().getClassName();
            switch (KEYS.indexOf(key)) {
                case 0:
                    enabled = ((BooleanItem) item).getValue();
                    break;
                case 1:
                    present = ((BooleanItem) item).getValue();
                    break;
                case 2:
                    showInDialog = ((BooleanItem) item).getValue();
                    break;
                case 3:
                    blendMode = PsdColorDescriptors.blendModeToCode((EnumTypeItem) item);
                    break;
                case 4:
                    opacity = TypeHelper.toByte(((NumberRecord) item).getValue() * 2.55d + 0.5d);
                    break;
            }
        }
        PsdColorDescriptors.readEffects(fillSettings, descriptor);
    }

}
