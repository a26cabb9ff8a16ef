/*
 * Wraps a stroke layer-effect descriptor. The constructor copies its keyed items into fields and
 * picks a fill renderer from its "PntT" entry. The accessors edit only those fields, and
 * applyToDescriptor writes them back into the same descriptor object. Rendering chooses an inside,
 * center or outside pass of StrokeRenderer2 by style and draws into a fresh buffer; applyEffect
 * then hands that buffer to PixelOperations.blendPixels with the blend code and opacity.
 * createStrokeEffect builds a new descriptor with default values for a given fill type.
 */
package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.colors.FillBase;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerEffectsBlock;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.imaging.pixels.PixelOperations;

public class StrokeEffect implements Effect {
    /**
     * Starts as true, so a descriptor without an "enab" item loads as enabled.
     */
    private boolean enabled = true;
    /**
     * Holds the code that blendModeToCode returns for the "Md  " item, not a color.
     * applyToDescriptor turns it back into a name, and applyEffect passes it to blendPixels.
     */
    private long argb;
    /**
     * Opacity scaled to 0..255 from the descriptor's percentage. It is a signed byte, so readers
     * mask it with 0xFF.
     */
    private byte opacity;
    private boolean present;
    private boolean showInDialog;
    /**
     * The descriptor this effect was loaded from. applyToDescriptor changes its existing items in
     * place.
     */
    private final DescriptorItem2 effectRoot;
    private boolean overprint;
    private int size;
    /**
     * 0 is inside, 1 is center and 2 is outside, as mapped by parseStyle. applyEffect and
     * renderRegion switch on this value.
     */
    private short style;
    /**
     * Supplies the fill color that every render pass uses and reports the fill kind.
     */
    private StrokeRenderer renderer;

    public StrokeEffect(ResourceItem node) {
        // The node must be a DescriptorItem2; any other type fails this cast.
        this.effectRoot = (DescriptorItem2) node;
        loadState(node, this);
    }

    /**
     * A key's position in this list is the case label used by parseStyle, parsePosition and
     * applyToDescriptor, for example "InsF" at 8 and "GrFl" at 12. Reordering or inserting entries
     * changes all three. "SClr" at 11 has no case, so it falls through to the solid default.
     */
    private static final KeywordTable keyNames = new KeywordTable("enab",
            "present",
            "showInDialog",
            "Md  ",
            "Opct",
            "Sz  ",
            "Styl",
            "overprint",
            "InsF",
            "CtrF",
            "OutF",
            "SClr",
            "GrFl",
            "Ptrn");

    /**
     * Type 1 gives a gradient fill, type 2 a pattern, and any other value a solid fill;
     * fillTypeName and createRendererOfType use the same mapping. The defaults are enabled,
     * visible, normal blend, opacity 100, size 2, inside style and no overprint.
     */
    public static DescriptorItem2 createStrokeEffect(int type)
    {
        BooleanItem enab = new BooleanItem(new ClassIdentifier("enab"));
        enab.setValue(true);

        BooleanItem present = new BooleanItem(new ClassIdentifier("present"));
        present.setValue(true);

        BooleanItem showInDialog = new BooleanItem(new ClassIdentifier("showInDialog"));
        showInDialog.setValue(true);

        EnumTypeItem Md = new EnumTypeItem(new ClassIdentifier("Md  "),
                new ClassIdentifier("BlnM"),
                new ClassIdentifier(PsdColorDescriptors.codeToBlendMode(0x6e6f726dL/*norm*/)));

        EnumTypeItem PntT = new EnumTypeItem(new ClassIdentifier("PntT"),
                new ClassIdentifier("FrFl"),
                fillTypeName(type));

        NumberRecord op = new NumberRecord(new ClassIdentifier("Opct"));
        op.setValue(100.0);

        NumberRecord sz = new NumberRecord(new ClassIdentifier("Sz  "));
        sz.setValue(2.0);

        EnumTypeItem style = new EnumTypeItem(new ClassIdentifier("Styl"),
                new ClassIdentifier("FStl"),
                new ClassIdentifier("InsF"));

        BooleanItem overprint = new BooleanItem(new ClassIdentifier("overprint"));
        overprint.setValue(false);

        ResourceItem[] members = new ResourceItem[] { enab, present, showInDialog, Md, PntT, op, sz, overprint, style };

        DescriptorItem2 stroke = new DescriptorItem2(new ClassIdentifier("FrFX"),
                ClassIdentifier.nullClassId(),
                StringHelper.EMPTY,
                members);

        // The renderer adds its own fill items to the new descriptor and is then dropped. A
        // StrokeEffect built later from this descriptor creates its own renderer from "PntT".
        createRendererOfType(type).attachEffect(stroke);

        return stroke;
    }

    /**
     * Reads items by key, so item order does not matter. Unlisted keys such as "PntT" are skipped,
     * and a missing key leaves its field at the default.
     */
    private static void loadState(ResourceItem node, StrokeEffect effect) {
        DescriptorItem2 descriptor = (DescriptorItem2) node;
        // The renderer is chosen and attached before the loop reads the scalar fields.
        effect.renderer = createRenderer(descriptor);
        effect.renderer.attachNode((ResourceItem) descriptor);

        for (ResourceItem item : descriptor.getItems()) {
            String key = item.getKey().getClassName();

            if (StringHelper.equals(key, "present")){
                effect.present = ((BooleanItem) item).getValue();
            }
            else if (StringHelper.equals(key, "showInDialog")){
                effect.showInDialog = ((BooleanItem) item).getValue();
            }
            else if (StringHelper.equals(key, "Md  ")) {
                effect.argb = PsdColorDescriptors.blendModeToCode((EnumTypeItem) item);
            }
            else if (StringHelper.equals(key, "Opct")){
                // Adding 0.5 rounds the scaled percentage, e.g. 50 gives 128.0, which is stored as
                // 128.
                effect.opacity = TypeHelper.toByte(((NumberRecord) item).getValue() * 2.55 + 0.5);
            }
            else if (StringHelper.equals(key, "enab")){
                effect.enabled = ((BooleanItem) item).getValue();
            }
            else if (StringHelper.equals(key, "Sz  ")){
                // The descriptor holds the size as a double, but it is kept here as an int;
                // applyToDescriptor writes that int back.
                effect.size = TypeHelper.toInt(((NumberRecord) item).getValue());
            }
            else if (StringHelper.equals(key, "Styl")){
                // Unrecognized style names load as 0, the inside style.
                effect.style = parseStyle(((EnumTypeItem) item).getEnumName());
            }
            else if (StringHelper.equals(key, "overprint")){
                effect.overprint = ((BooleanItem) item).getValue();
            }
        }
    }

    /**
     * Uses the first "PntT" item only, and returns null if the descriptor has none.
     */
    private static StrokeRenderer createRenderer(DescriptorItem2 descriptor) {
        StrokeRenderer result = null;
        for (ResourceItem item : descriptor.getItems()) {
            if (StringHelper.equals(item.getKey().getClassName(), "PntT")) {
                // The enum name maps through parsePosition: "GrFl" gives 1, "Ptrn" gives 2, and
                // anything else gives 0, the solid fill.
                result = createRendererOfType(parsePosition(((EnumTypeItem) item).getEnumName()));
                break;
            }
        }
        return result;
    }

    private static StrokeRenderer createRendererOfType(int type) {
        StrokeRenderer result;
        switch (type) {
            case 1:
                result = new GradientFillSettings();
                break;

            case 2:
                result = new PatternFillSettings();
                break;

            default:
                result = new SolidFill();
                break;
        }

        return result;
    }

    /**
     * Unknown names return 0, the same as "InsF".
     */
    private static short parseStyle(ClassIdentifier v) {
        String key = v.getClassName();

        switch (keyNames.indexOf(key)) {
            case 8: // "InsF":
                return 0;

            case 9: // "CtrF":
                return 1;

            case 10: // "OutF":
                return 2;
        }

        return 0;
    }

    /**
     * The inverse of parseStyle. Values outside 0..2 give the null class id.
     */
    private static ClassIdentifier styleName(short v) {
        switch (v) {
            case 0:
                return new ClassIdentifier("InsF");

            case 1:
                return new ClassIdentifier("CtrF");


            case 2:
                return new ClassIdentifier("OutF");

        }
        return ClassIdentifier.nullClassId();
    }

    /**
     * Turns a fill-type name into the numeric code that createRendererOfType expects.
     */
    private static int parsePosition(ClassIdentifier v) {
        String key = v.getClassName();

        switch (keyNames.indexOf(key)) {
            case 12: // "GrFl":
                return 1;

            case 13: // "Ptrn":
                return 2;

        }

        return 0;
    }

    /**
     * The inverse of parsePosition. Every code other than 1 and 2 writes "SClr".
     */
    private static ClassIdentifier fillTypeName(int type) {
        switch (type) {
            case 1:
                return new ClassIdentifier("GrFl");

            case 2:
                return new ClassIdentifier("Ptrn");
        }

        return new ClassIdentifier("SClr");
    }

    @Override
    public final boolean getEnabled()
    {
        return this.enabled;
    }

    @Override
    public final void setEnabled(boolean value)
    {
        this.enabled = value;
    }

    @Override
    public final long getArgb()
    {
        return this.argb;
    }

    @Override
    public final void setArgb(long value)
    {
        this.argb = value;
    }

    @Override
    public final byte getOpacity()
    {
        return this.opacity;
    }

    @Override
    public final void setOpacity(byte value)
    {
        this.opacity = value;
    }

    /**
     * Gets the FillColor.
     *
     * @return Returns {@link FillBase}.
     */
    public final FillBase getFillColor()
    {
        // All three render passes build StrokeRenderer2 with this value, so changing it changes
        // the next render.
        return this.renderer.getColor();
    }

    /**
     * Sets the FillColor.
     *
     * @param value Accepts {@link FillBase} value.
     */
    public final void setFillColor(FillBase value)
    {
        this.renderer.setColor(value);
    }

    public final boolean getOverprint()
    {
        return this.overprint;
    }

    public final void setOverprint(boolean value)
    {
        this.overprint = value;
    }

    public final int getSize()
    {
        return this.size;
    }

    public final void setSize(int value)
    {
        this.size = value;
    }

    @Override
    public final int getKind()
    {
        return 8;
    }

    @Override
    public final boolean getPresent()
    {
        return this.present;
    }

    @Override
    public final void setPresent(boolean value)
    {
        this.present = value;
    }

    public final short getStyle() {
        return this.style;
    }

    public final void setStyle(short value)
    {
        this.style = value;
    }

    public final int getRendererType()
    {
        // Reports the kind of the renderer chosen at load time. Setters on this class never
        // replace that renderer.
        return this.renderer.getKind();
    }

    @Override
    public final boolean getShowInDialog()
    {
        return this.showInDialog;
    }

    @Override
    public final void setShowInDialog(boolean value)
    {
        this.showInDialog = value;
    }

    public final StrokeRenderer getRenderer()
    {
        return this.renderer;
    }

    /**
     * Computes the stroke into a separate buffer and passes it, with the target pixels, to
     * blendPixels. The caller's own array and bounds are returned, not the stroke buffer. An
     * unknown style skips blending entirely.
     */
    @Override
    public final Pair<int[], Rectangle> applyEffect(int[] pixels, LayerEffectsBlock layerEffects, Rectangle bounds, Point end, Point start, PsdLayer layer)
    {
        Pair<int[], Rectangle> result;

        switch (this.style)
        {
            case 0:
                result = renderInside(pixels, bounds, end, start);
                break;

            case 1:
                result = renderCenter(pixels, bounds, end, start);
                break;

            case 2:
                result = renderOutside(pixels, bounds, end, start);
                break;

            default:
                result = null;
                break;
        }

        if (result != null) {
            PixelOperations.blendPixels(pixels, bounds, result.getFirst(), result.getSecond(), this.argb, this.opacity);
        }

        return new Pair<>(pixels, bounds);
    }

    @Override
    public final Pair<int[], Rectangle> renderRegion(int[] pixels, LayerEffectsBlock layerEffects, Rectangle bounds, Point end, Point start, PsdLayer layer)
    {
        Pair<int[], Rectangle> result;

        switch (this.style) {
            case 0:
                result = renderInside(pixels, bounds, end, start);
                break;

            case 1:
                result = renderCenter(pixels, bounds, end, start);
                break;

            case 2:
                result = renderOutside(pixels, bounds, end, start);
                break;
            default:
                result = new Pair<int[], Rectangle>(new int[pixels.length], bounds);
        }

        return result;
    }

    /**
     * The output buffer matches the input length, so it covers the same bounds. Style 0 uses the
     * full size.
     */
    private Pair<int[], Rectangle> renderInside(int[] pixels, Rectangle bounds, Point end, Point start) {
        int[] outBytes = new int[pixels.length];
        StrokeRenderer2 inside = new StrokeRenderer2(getFillColor(), (short)0, this.size);
        inside.render(bounds, pixels, end, start, outBytes);
        return new Pair<>(outBytes, bounds);
    }

    private Pair<int[], Rectangle> renderCenter(int[] pixels, Rectangle bounds, Point end, Point start) {
        // Center stroke is built from two half-width passes, because style 1 is never passed to
        // StrokeRenderer2. For example, size 5 gives 2.5 pixels on each side, and the doubles keep
        // the half pixel.
        double insideSize = this.size / 2d;
        double outsideSize = this.size / 2d;

        int[] outBytes = new int[pixels.length];
        StrokeRenderer2 outside = new StrokeRenderer2(getFillColor(), (short)2, outsideSize);
        // Both passes draw into the same outBytes, the outside pass first and the inside pass
        // second.
        outside.render(bounds, pixels, end, start, outBytes);

        StrokeRenderer2 inside = new StrokeRenderer2(getFillColor(), (short)0, insideSize);
        inside.render(bounds, pixels, end, start, outBytes);

        return new Pair<>(outBytes, bounds);
    }

    private Pair<int[], Rectangle> renderOutside(int[] pixels, Rectangle bounds, Point end, Point start) {
        int[] outBytes = new int[pixels.length];
        // Style 2 with the full size draws only the outside pass.
        StrokeRenderer2 outside = new StrokeRenderer2(getFillColor(), (short)2, this.size);
        outside.render(bounds, pixels, end, start, outBytes);

        return new Pair<>(outBytes, bounds);
    }

    /**
     * Updates only the items already in effectRoot and never adds missing ones. "PntT" and the
     * fill items are left to the renderer.
     */
    @Override
    public final void applyToDescriptor()
    {
        for (ResourceItem item : this.effectRoot.getItems()) {
            String key = item.getKey().getClassName();

            switch (keyNames.indexOf(key)) {
                case 0: // "enab":
                    ((BooleanItem) item).setValue(this.enabled);
                    break;

                case 1: // "present":
                    ((BooleanItem) item).setValue(this.present);
                    break;

                case 2: // "showInDialog":
                    ((BooleanItem) item).setValue(this.showInDialog);
                    break;

                case 3: // "Md  ":
                    ((EnumTypeItem) item).setEnumName(new ClassIdentifier(PsdColorDescriptors.codeToBlendMode(this.argb)));
                    break;

                case 4: // "Opct":
                    ((NumberRecord) item).setValue((this.opacity & 0xFF) / 255d * 100d);
                    break;

                case 5: // "Sz  ":
                    ((NumberRecord) item).setValue((double) this.size);
                    break;

                case 7: // "overprint":
                    ((BooleanItem) item).setValue(this.overprint);
                    break;

                case 6: // "Styl":
                    ((EnumTypeItem) item).setEnumName(styleName(this.style));
                    break;
            }
        }

        // Runs only after all scalar items have been written.
        this.renderer.reset();
    }
}
