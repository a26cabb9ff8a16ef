package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.ProgressEventHandler;
import com.belvovio.editor.internal.c.a.i.imageoptions.MultiPageOptions;
import com.belvovio.editor.internal.c.a.i.Source;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

/**
 Basic image options, containing information about desired result image.

*/
public abstract class ImageOptionsBase implements Cloneable {

    private Source source;

    private boolean useCompactPalette;

    private IColorPalette palette;

    private ResolutionSetting resolutionSettings;

    private VectorRasterizationOptions vectorRasterizationOptions;
    private MultiPageOptions multiPageOptions;
    private int bufferSizeHint;
    private ProgressEventHandler progressEventHandler;

    /**
     * The XMP packet to write with the image, or null for none. Subclasses copy it in their copy
     * constructors.
     */
    protected XmpPacketWrapper xmpData;

    /**
     Initializes a new instance of the <see cref="ImageOptionsBase" /> class.

    */
    protected ImageOptionsBase() {

    }

    /**
     Initializes a new instance of the <see cref="ImageOptionsBase" /> class, using another <see cref="ImageOptionsBase" /> instance as prototype.

     @param imageOptions The prototype options.

    */
    protected ImageOptionsBase(ImageOptionsBase imageOptions) {
        if (imageOptions == null) {
            throw new ArgumentNullException("imageOptions");
        }

        // Only the palette settings are copied, and the palette instance is shared with the
        // prototype. Source, resolution and rasterization options start as null.
        this.useCompactPalette = imageOptions.useCompactPalette;
        this.palette = imageOptions.palette;
    }

    /**
     Gets or sets source generic image options.

     @value Source generic image options.

    */
    public Source getSource() {
        return source;
    }

    /**
     * All setters accept null without checks.
     */
    public void setSource(Source value) {
        this.source = value;
    }

    /**
     Gets or sets underlying palette.

     @value Underlying palette.

    */
    public IColorPalette getPalette() {
        return palette;
    }

    public void setPalette(IColorPalette value) {
        this.palette = value;
    }

    /**
     Gets or sets resolution settings.

     @value Resolution settings.

    */
    public ResolutionSetting getResolutionSettings() {
        return resolutionSettings;
    }

    public void setResolutionSettings(ResolutionSetting value) {
        this.resolutionSettings = value;
    }

    public VectorRasterizationOptions getVectorRasterizationOptions() {
        return vectorRasterizationOptions;
    }

    public void setVectorRasterizationOptions(VectorRasterizationOptions value) {
        this.vectorRasterizationOptions = value;
    }

    /**
     * Gets or sets the pages to export, or null for all of them.
     */
    public MultiPageOptions getMultiPageOptions() {
        return multiPageOptions;
    }

    public void setMultiPageOptions(MultiPageOptions value) {
        this.multiPageOptions = value;
    }

    /**
     * Gets or sets the image data buffer size hint in bytes; 0 or less for no hint.
     */
    public int getBufferSizeHint() {
        return bufferSizeHint;
    }

    public void setBufferSizeHint(int value) {
        this.bufferSizeHint = value;
    }

    /**
     * Gets or sets the handler of progress events, or null for none.
     */
    public ProgressEventHandler getProgressEventHandler() {
        return progressEventHandler;
    }

    public void setProgressEventHandler(ProgressEventHandler value) {
        this.progressEventHandler = value;
    }

    /**
     * Gets or sets the XMP data container, or null for none.
     */
    public XmpPacketWrapper getXmpData() {
        return xmpData;
    }

    public void setXmpData(XmpPacketWrapper value) {
        this.xmpData = value;
    }

    /**
     * A shallow copy of these options: the fields are shared with this instance. Subclasses
     * that keep their own state override it with their copy constructor.
     */
    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
