package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.GradientBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerEffects;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerBlendFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.imaging.internal.cache.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Stroke effect layer.
 */

public class StrokeEffect implements CachedResource {
    private final StructuredObject stroke;
    public static final KeywordTable NAMES = new KeywordTable(
            // 0
            "enab",
            // 1
            "present",
            // 2
            "showInDialog",
            // 3
            "Md  ",
            // 4
            "Opct",
            // 5
            "InsF",
            // 6
            "CtrF",
            // 7
            "OutF",
            // 8
            "SClr",
            // 9
            "GrFl",
            // 10
            "Ptrn");
    private boolean enabled = true;
    private long blendMode;
    private byte opacity;
    private boolean present;
    private boolean showInDialog;
    private boolean overprint;
    private int size;
    private short style;
    private StrokePainter painter;

    public StrokeEffect(KeyedResource entry) {
        this.stroke = (StructuredObject) entry;
        StrokeEffect.loadFrom(entry, this);
    }

    public static StructuredObject createDefault(int type) {
        final BooleanValue enabled = new BooleanValue(new ClassId("enab"));
        enabled.setValue(true);

        final BooleanValue present = new BooleanValue(new ClassId("present"));
        present.setValue(true);

        final BooleanValue showInDialog = new BooleanValue(new ClassId("showInDialog"));
        showInDialog.setValue(true);

        final EnumValue blendMode = new EnumValue(new ClassId("Md  "),
                new ClassId("BlnM"), new ClassId(PsdEffectDescriptors.getBlendModeName(0x6E6f726D)));

        final EnumValue paintType = new EnumValue(new ClassId("PntT"),
                new ClassId("FrFl"), StrokeEffect.paintTypeName(type));


        final UnitFloatValue opacity = new UnitFloatValue(new ClassId("Opct"));
        opacity.setValue(100.0);

        final UnitFloatValue size = new UnitFloatValue(new ClassId("Sz  "));
        size.setValue(2.0);

        final EnumValue style = new EnumValue(new ClassId("Styl"),
                new ClassId("FStl"), new ClassId("InsF"));

        final BooleanValue overprint = new BooleanValue(new ClassId("overprint"));
        overprint.setValue(false);

        final KeyedResource[] entries = new KeyedResource[]
                {
                        enabled,
                        present,
                        showInDialog,
                        blendMode,
                        paintType,
                        opacity,
                        size,
                        overprint,
                        style,
                };
        StructuredObject stroke = new StructuredObject(new ClassId("FrFX"), new ClassId("\u0000"), StringUtils.EMPTY, entries);
        StrokeEffect.createPainter(type).loadStroke(stroke);
        return stroke;
    }

    private static void loadFrom(KeyedResource entry, StrokeEffect target) {
        final StructuredObject descriptor = (StructuredObject) entry;
        target.painter = StrokeEffect.findPainter(descriptor);
        target.painter.loadEntry(descriptor);
        for (KeyedResource item : descriptor.getItems()) {
            String key = item.getKey().getName();
            if (StringUtils.equals(key, "present")) {
                target.present = ((BooleanValue) item).getValue();
            } else if (StringUtils.equals(key, "showInDialog")) {
                target.showInDialog = ((BooleanValue) item).getValue();
            } else if (StringUtils.equals(key, "Md  ")) {
                target.blendMode = PsdEffectDescriptors.getBlendModeKey((EnumValue) item);
            } else if (StringUtils.equals(key, "Opct")) {
                target.opacity = TypeHelper.toByte(((UnitFloatValue) item).getValue() * 2.55 + 0.5);
            } else if (StringUtils.equals(key, "enab")) {
                target.enabled = ((BooleanValue) item).getValue();
            } else if (StringUtils.equals(key, "Sz  ")) {
                target.size = TypeHelper.toInt(((UnitFloatValue) item).getValue());
            } else if (StringUtils.equals(key, "Styl")) {
                target.style = StrokeEffect.parseStyle(((EnumValue) item).getEnumName());
            } else if (StringUtils.equals(key, "overprint")) {
                target.overprint = ((BooleanValue) item).getValue();
            }
        }
    }

    private static StrokePainter findPainter(StructuredObject descriptor) {
        StrokePainter painter = null;
        for (KeyedResource item : descriptor.getItems()) {
            String key = item.getKey().getName();
            if (StringUtils.equals(key, "PntT")) {
                painter = StrokeEffect.createPainter(StrokeEffect.parsePaintType(((EnumValue) item).getEnumName()));
                break;
            }
        }
        return painter;
    }

    private static StrokePainter createPainter(int type) {
        StrokePainter painter;
        switch (type) {
            case 1: {
                painter = new GradientOverlay();
                break;
            }
            case 2: {
                painter = new PatternStrokePainter();
                break;
            }
            default: {
                painter = new ColorStrokePainter();
                break;
            }
        }
        return painter;
    }

    private static short parseStyle(ClassId name) {
        String s = name.getName();
        switch (StrokeEffect.NAMES.indexOf(s)) {
            case 5: {
                return 0;
            }
            case 6: {
                return 1;
            }
            case 7: {
                return 2;
            }
        }
        return 0;
    }

    private static int parsePaintType(ClassId name) {
        String s = name.getName();
        switch (StrokeEffect.NAMES.indexOf(s)) {
            case 8: {
                return 0;
            }
            case 9: {
                return 1;
            }
            case 10: {
                return 2;
            }
        }
        return 0;
    }

    private static ClassId paintTypeName(int type) {
        switch (type) {
            case 0: {
                return new ClassId("SClr");
            }
            case 1: {
                return new ClassId("GrFl");
            }
            case 2: {
                return new ClassId("Ptrn");
            }
            default: {
                return new ClassId("SClr");
            }
        }
    }

    public final GradientBase getSurface() {
        return this.painter.getSurface();
    }

    public final void setSurface(GradientBase value) {
        this.painter.setSurface(value);
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public final long getBlendMode() {
        return this.blendMode;
    }

    @Override
    public final void setBlendMode(long value) {
        this.blendMode = value;
    }

    @Override
    public final byte getOpacity() {
        return this.opacity;
    }

    @Override
    public final void setOpacity(byte value) {
        this.opacity = value;
    }

    public final boolean isOverprint() {
        return this.overprint;
    }

    public final void setOverprint(boolean value) {
        this.overprint = value;
    }

    public final int getSize() {
        return this.size;
    }

    public final void setSize(int value) {
        this.size = value;
    }

    @Override
    public final int getKind() {
        return 0x8;
    }

    @Override
    public final boolean isPresent() {
        return this.present;
    }

    @Override
    public final void setPresent(boolean value) {
        this.present = value;
    }

    public final short getStyle() {
        return this.style;
    }

    public final void setStyle(short value) {
        this.style = value;
    }

    public final int getPaintType() {
        return this.painter.getKind();
    }

    @Override
    public final boolean isShowInDialog() {
        return this.showInDialog;
    }

    @Override
    public final void setShowInDialog(boolean value) {
        this.showInDialog = value;
    }

    public final StrokePainter getPainter() {
        return this.painter;
    }

    @Override
    public final PixelResult<int[], Rectangle2> fillPixels(int[] rasterData, LayerEffects effects,
                                                       Rectangle2 bounds, Point2 max, Point2 min, PsdLayer layer) {
        switch (this.style) {
            case 0: {
                return this.renderCentered(rasterData, bounds, max, min);
            }
            case 1: {
                return this.renderInsideOutside(rasterData, bounds, max, min);
            }
            case 2: {
                return this.renderWithMask(rasterData, bounds, max, min, layer);
            }
            default: {
                return new PixelResult<int[], Rectangle2>(rasterData, bounds);
            }
        }
    }

    private PixelResult<int[], Rectangle2> renderCentered(int[] rasterData, Rectangle2 bounds,
            Point2 max, Point2 min) {
        StrokeEffect2 effect = new StrokeEffect2(this.getSurface(), (short) 0, this.size);
        effect.process(bounds, rasterData, max, min);
        return new PixelResult<int[], Rectangle2>(rasterData, bounds);
    }

    private PixelResult<int[], Rectangle2> renderInsideOutside(int[] rasterData, Rectangle2 bounds,
            Point2 max, Point2 min) {
        double insideSize = (double) this.size / 2.0;
        double outsideSize = (double) this.size / 2.0;
        StrokeEffect2 effect = new StrokeEffect2(this.getSurface(), (short) 0, insideSize);
        effect.process(bounds, rasterData, max, min);
        CachedRasterImage source = new CachedRasterImage(null, bounds.getWidth(), bounds.getHeight());
        source.saveArgb32Pixels(bounds, rasterData);
        effect = new StrokeEffect2(this.getSurface(), (short) 2, outsideSize);
        effect.process(bounds, rasterData, max, min);
        LayerBlendFilter blend = new LayerBlendFilter((RawDataProvider) source, source.getBounds(), this.blendMode, this.opacity);
        blend.process(bounds, rasterData, max, min);
        return new PixelResult<int[], Rectangle2>(rasterData, bounds);
    }

    private PixelResult<int[], Rectangle2> renderWithMask(int[] rasterData, Rectangle2 bounds,
            Point2 max, Point2 min, PsdLayer layer) {
        StrokeEffect2 effect = new StrokeEffect2(this.getSurface(), (short) 2, this.size);
        effect.process(bounds, rasterData, max, min);
        LayerBlendFilter blend = new LayerBlendFilter(layer, layer.getRectangle(), this.blendMode, this.opacity);
        blend.process(bounds, rasterData, max, min);
        return new PixelResult<int[], Rectangle2>(rasterData, bounds.Clone());
    }

    @Override
    public final void writeToDescriptor() {
        for (KeyedResource entry : this.stroke.getItems()) {
            int n = StrokeEffect.NAMES.indexOf(entry.getKey().getName());
            switch (n) {
                case 0: {
                    ((BooleanValue) entry).setValue(this.enabled);
                    break;
                }
                case 1: {
                    ((BooleanValue) entry).setValue(this.present);
                    break;
                }
                case 2: {
                    ((BooleanValue) entry).setValue(this.showInDialog);
                    break;
                }
                case 3: {
                    ((EnumValue) entry).setEnumName(new ClassId(PsdEffectDescriptors.getBlendModeName(this.blendMode)));
                    break;
                }
                case 4: {
                    ((UnitFloatValue) entry).setValue((double) (this.opacity & 0xFF) / 255.0 * 100.0);
                    break;
                }
            }
        }
        this.painter.flush();
    }
}
