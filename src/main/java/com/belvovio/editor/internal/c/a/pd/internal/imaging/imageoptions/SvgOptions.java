package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.svg.ISvgResourceKeeperCallback;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.svg.SvgResourceKeeperCallback;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svgresources.SvgResourceKeeper;

/**
 * Options for Svg format.
 */
public class SvgOptions extends ImageOptionsBase {
    /**
     * Gets the color type of svg document.
     */
    public int getColorType() {
        return this.colorType;
    }

    /**
     * Sets the color type of svg document.
     */
    public void setColorType(int value) {
        this.colorType = value;
    }

    private int colorType;

    /**
     * Gets the true if text saved as path data otherwise as a text element.
     */
    public boolean getTextAsShapes() {
        return this.textAsShapes;
    }

    /**
     * Sets the true if text saved as path data otherwise as a text element.
     */
    public void setTextAsShapes(boolean value) {
        this.textAsShapes = value;
    }

    private boolean textAsShapes;

    public ISvgResourceKeeperCallback getCallback() {
        return callback;
    }

    /**
     * Also replaces resourceKeeper, so set the callback only through here to keep the two in step.
     */
    public void setCallback(ISvgResourceKeeperCallback callback) {
        this.callback = callback;
        // wrap the callback for internal use
        this.resourceKeeper = SvgResourceKeeperCallback.wrap(callback);
    }

    private ISvgResourceKeeperCallback callback;

    public SvgResourceKeeper getResourceKeeper() {
        return resourceKeeper;
    }

    /**
     * This field has no setter of its own. Only setCallback and the copy constructor assign it,
     * and it is null until then.
     */
    private SvgResourceKeeper resourceKeeper;

    /**
     * Initializes a new instance of the {@link SvgOptions} class.
     */
    public SvgOptions() {
        this.textAsShapes = false;
        // The default color type is 1.
        this.colorType = 1;
    }

    /**
     * Initializes a new instance of the {@link SvgOptions} class.
     *
     * @param source Source instance.
     */
    protected SvgOptions(SvgOptions source) {
        super(source);

        // The callback and resource keeper are shared with the source, not rebuilt.
        this.callback = source.callback;
        this.colorType = source.colorType;
        this.resourceKeeper = source.resourceKeeper;
        this.textAsShapes = source.textAsShapes;
    }

    @Override
    protected Object memberwiseClone() {
        return new SvgOptions(this);
    }
}
