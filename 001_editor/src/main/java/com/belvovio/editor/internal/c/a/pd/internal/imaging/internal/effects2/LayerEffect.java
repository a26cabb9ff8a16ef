/*
 * Keeps a layer effect's enabled, present, show-in-dialog, blend mode and opacity settings in step
 * with a keyed descriptor, and renders the effect into an ARGB pixel buffer. The constructor
 * creates a Gradient, subscribes a listener to its change event and then loads the fields from the
 * descriptor. After that, each Gradient change calls writeToDescriptor, which pushes the fields
 * and the fill items back into the same descriptor. fillPixels renders the Gradient over the
 * requested rectangle and builds a mask that takes alpha from the existing pixels, limited to the
 * shape layer's bounds. It blends that mask in with the stored mode and opacity and returns the
 * pixels cropped to the overlap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerEffects;
import com.belvovio.editor.internal.imaging.internal.cache.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.Gradient;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.ImageFillRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeHandler;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class LayerEffect implements CachedResource
{
    /**
     * Keys in the index order the switch statements rely on: 0 enabled, 1 present, 2
     * show-in-dialog, 3 blend mode, 4 opacity. Reordering these strings changes which field each
     * descriptor item maps to.
     */
    public static final KeywordTable KEYS = new KeywordTable(
            "enab", "present", "showInDialog", "Md  ", "Opct");  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$

    /**
     * Starts true, so a descriptor without an enabled item leaves the effect on. The other fields
     * start at false or zero.
     */
    private boolean enabled = true;
    private long blendMode;
    /**
     * Holds 0 to 255 in a signed byte, so 255 is stored as -1. Readers mask it with 0xFF.
     */
    private byte opacity;
    private boolean present;
    private boolean showInDialog;
    /**
     * Backing object that writeToDescriptor edits in place; loadDescriptor replaces it.
     */
    private StructuredObject descriptor;
    /**
     * Rendered by fillPixels and merged into the descriptor on write. Its change event is what
     * triggers the write-back.
     */
    private Gradient observers;
    
    public LayerEffect(KeyedResource descriptor)
    {
        this.descriptor = (StructuredObject)descriptor;
        // Must exist before loadDescriptor, which passes it to applyGradientItems.
        this.observers = new Gradient();
        // Each change event from the Gradient reaches refresh, which rewrites the fields and fill
        // items into the descriptor.
        this.observers.changeEvent.add(new RefreshListener(this));
        loadDescriptor(descriptor);
    }
    
    public final Gradient getObservers()
    {
        return this.observers;
    }
    
    public final void setObservers(Gradient gradient)
    {
        this.observers = gradient;
    }

    @Override
    public final boolean isEnabled()
    {
        return this.enabled;
    }

    @Override
    public final void setEnabled(boolean v)
    {
        this.enabled = v;
    }

    @Override
    public final long getBlendMode()
    {
        return this.blendMode;
    }

    @Override
    public final void setBlendMode(long v)
    {
        this.blendMode = v;
    }

    @Override
    public final byte getOpacity()
    {
        return this.opacity;
    }

    @Override
    public final void setOpacity(byte v)
    {
        this.opacity = v;
    }

    @Override
    public final int getKind()
    {
        return 6;
    }

    @Override
    public final boolean isPresent()
    {
        return this.present;
    }

    @Override
    public final void setPresent(boolean v)
    {
        this.present = v;
    }

    @Override
    public final boolean isShowInDialog()
    {
        return this.showInDialog;
    }

    @Override
    public final void setShowInDialog(boolean v)
    {
        this.showInDialog = v;
    }

    @Override
    public final PixelResult<int[], Rectangle2> fillPixels(
            int[] pixels, LayerEffects effects, 
            Rectangle2 rect, Point2 clipRangeSrc, Point2 clipRangeDst, PsdLayer shapeLayer)
    {
        int[] colorRamp;
        // The mask buffer is sized to the whole shape layer. Only the first r.getWidth() *
        // r.getHeight() entries are written, using the overlap's own width as stride; this fits
        // because r never exceeds the layer bounds.
        int w = shapeLayer.getWidth();
        int h = shapeLayer.getHeight();
        int[] maskPixels = new int[w * h];
        Rectangle2 src = new Rectangle2(
                shapeLayer.getLeft(), shapeLayer.getTop(),
                shapeLayer.getWidth(), shapeLayer.getHeight());

        // Overlap of the requested area and the layer bounds. Only pixels inside it receive the
        // effect.
        Rectangle2 r = Rectangle2.intersect(rect, src);
        if (r.isEmpty())
        {
            // With no overlap, the input buffer comes back untouched with a copy of the requested
            // rectangle, and no scratch image is allocated.
            return new PixelResult<int[], Rectangle2>(pixels, rect.Clone());
        }

        // Scratch image the size of rect, so its coordinates are offsets from rect's top-left
        // corner. It is disposed in the finally block even if rendering throws.
        CachedRasterImage effectImage = new CachedRasterImage(shapeLayer, rect.getWidth(), rect.getHeight());
        try
        {
        	// The fill covers the whole requested rectangle, not just the overlap, so every offset
        	// read below has a rendered color.
        	ImageFillRenderer fill = new ImageFillRenderer(effectImage, rect, this.observers);
            fill.handleRegion(rect);
            
            // Walks the overlap column by column. Example: rect (0,0,100,100) and a layer at
            // (50,50) sized 200x200 give r = (50,50,50,50). At x=60, y=70 the loop reads pixels[60
            // + 70*100] = pixels[7060] and writes maskPixels[10 + 20*50] = maskPixels[1010].
            for (int x = r.getLeft(); x < r.getRight(); x++)
            {
                int overlayX = x - rect.getLeft();
                int maskX = x - r.getLeft();
                for (int y = r.getTop(); y < r.getBottom(); y++)
                {
                    int overlayY = y - rect.getTop();
                    
                    int overlayColor = (int)effectImage.getPixel(overlayX, overlayY).toArgb();
                    // The source buffer is row-major, with rect's width as stride.
                    int contentsColor = pixels[(overlayX + (overlayY * rect.getWidth()))];

                    // alpha from the layer contents, color from the rendered fill
                    colorRamp = new int[] 
                    {
                        (contentsColor >> 24) & 0xFF,
                        (overlayColor >> 16) & 0xFF,
                        (overlayColor >> 8) & 0xFF,
                        overlayColor & 0xFF,
                    };
                    
                    // Each component was masked to 0..255, so the shifts cannot spill into
                    // neighbouring bytes. Masking the alpha also removes the sign extension that
                    // the >> 24 of a negative ARGB value brings.
                    maskPixels[maskX + ((y - r.getTop()) * r.getWidth())] = 
                        (colorRamp[0] << 24) |
                        (colorRamp[1] << 16) |
                        (colorRamp[2] << 8) |
                        (colorRamp[3]);
                }
            }
        }
        finally
        {
            effectImage.dispose();
        }
        
        // Combines the mask with pixels over the overlap, using this effect's mode and opacity.
        PixelBlender.blend(pixels, rect, maskPixels, r, this.blendMode, this.opacity);
        
        // The result covers only r, so callers get a smaller rectangle than they passed whenever
        // the layer does not cover all of rect.
        int[] results = PixelBlender.cropPixels(pixels, rect, r);
        return new PixelResult<int[], Rectangle2>(results, r.Clone());
    }

    @Override
    public final void writeToDescriptor()
    {
        // Updates only items already in the descriptor, and each cast assumes the value type that
        // matches its key. A missing key is not added, and keys outside KEYS are left alone.
        for (KeyedResource item : descriptor.getItems())
        {
            switch (KEYS.indexOf(item.getKey().getName()))
            {
                case 0: // Enabled
                    ((BooleanValue)item).setValue(this.enabled);
                    break;
                case 1: // Present
                    ((BooleanValue)item).setValue(this.present);
                    break;
                case 2: // Show in dialog
                    ((BooleanValue)item).setValue(this.showInDialog);
                    break;
                case 3: // Mode
                    ((EnumValue)item).setEnumName(new ClassId(PsdEffectDescriptors.getBlendModeName(this.blendMode)));
                    break;
                // Turns the unsigned byte back into a percentage: a stored -1 (255) gives 100.0,
                // and 128 gives about 50.2.
                case 4: // Opacity
                    ((UnitFloatValue)item).setValue((this.opacity & 0xFF) / 255.0 * 100);
                    break;
            }
        }

        // Fill items are written after the fixed fields, taken from the current Gradient.
        PsdEffectDescriptors.applyFillItems(this.observers, this.descriptor);
    }

    public final void loadDescriptor(KeyedResource data)
    {
        // Replaces the backing object, so later writes go to the newly loaded descriptor.
        descriptor = (StructuredObject)data;
        
        // Fields whose keys are absent keep their current values rather than being reset.
        for (KeyedResource item : descriptor.getItems())
        {
            String kv = item.getKey().getName();
            switch (KEYS.indexOf(kv))
            {
                case 0: // Enabled
                    enabled = ((BooleanValue)item).getValue();
                    break;
                case 1: // Present
                    present = ((BooleanValue)item).getValue();                
                    break;
                case 2: // ShowInDialog
                    showInDialog = ((BooleanValue)item).getValue();
                    break;
                case 3: // Mode
                    blendMode = PsdEffectDescriptors.getBlendModeKey((EnumValue)item);
                    break;
                case 4: // Opacity
                    // Maps a 0..100 percentage onto 0..255 and adds 0.5 before the byte
                    // conversion. For example, 50 gives 127.5 + 0.5 = 128.0.
                    double op = 2.55 * ((UnitFloatValue)item).getValue() + 0.5;
                    opacity = TypeHelper.toByte(op);
                    break;
                default:
                    break;
            }
        }
 
        // Gradient settings are read from the same descriptor, after the fixed fields.
        PsdEffectDescriptors.applyGradientItems(this.observers, data);
    }

    /**
     * Builds a descriptor in the shape loadDescriptor reads. Enabled, present and show-in-dialog
     * are all on, opacity is 100 percent and a black color item is included, followed by the
     * Gradient's default items.
     */
    public static StructuredObject createDefaultDescriptor()
    {
        BooleanValue enabled = new BooleanValue(new ClassId("enab")); //$NON-NLS-1$
        enabled.setValue(true);
        
        BooleanValue present = new BooleanValue(new ClassId("present")); //$NON-NLS-1$
        present.setValue(true);
        
        BooleanValue showInDialog = new BooleanValue(new ClassId("showInDialog")); //$NON-NLS-1$
        showInDialog.setValue(true);
        
        // 1852797549 is the 'norm' blend mode key
        EnumValue blendMode = new EnumValue(new ClassId("Md  "), new ClassId("BlnM"), new ClassId(PsdEffectDescriptors.getBlendModeName(1852797549L))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        StructuredObject color = PsdEffectDescriptors.createRgbDescriptor((byte)0, (byte)0, (byte)0);
        UnitFloatValue opacity = new UnitFloatValue(new ClassId("Opct")); //$NON-NLS-1$
        // Stored as a percentage; loading scales it by 2.55.
        opacity.setValue(100);
        
        // Items are added in a fixed order, but the load and write loops match them by key, not by
        // position.
        ObjectList<KeyedResource> items = new ObjectList<KeyedResource>();
        items.addItem(enabled);
        items.addItem(present);
        items.addItem(showInDialog);
        items.addItem(blendMode);
        items.addItem(color);
        items.addItem(opacity);
        items.addRange(Gradient.createDefaultItems());
        
        StructuredObject object = new StructuredObject(new ClassId("GrFl"), new ClassId("GrFl"), "\0", items.toArray(new KeyedResource[0])); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        
        return object;
    }

    private void refresh()
    {
        // Reached from Gradient change events through RefreshListener.
        this.writeToDescriptor();
    }

    /**
     * Forwards each change event to refresh on the LayerEffect passed to handle as its target.
     */
    private final static class RefreshListener extends ChangeHandler<LayerEffect, ChangeEvent>
    {
        public RefreshListener(LayerEffect owner)
        {
            super(owner);
        }
        
        @Override
        protected void handle(LayerEffect target, Object sender, ChangeEvent event)
        {
            target.refresh();            
        }
    }
}
