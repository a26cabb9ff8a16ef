package com.belvovio.editor.internal.c.a.pd.internal.imaging.options;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cad.Rotation3D;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;

/**
 Options for rendering a document to image.
 */
public class RenderOptions extends PageOptions implements IRenderOptions {
    /**
     Gets the render quality.
     * @return The render quality.
     */
    private float quality = 0.9948f;
    public final float getQuality()
    {
        return this.quality;
    }
    /**
     Sets the render quality and turns compact mode on.
     * @param value The render quality.
     */
    public final void setQuality(float value)
    {
        // This assigns compactMode directly, so mode is left unchanged. setCompactMode, by
        // contrast, also sets the mode.
        this.quality = value;
        this.compactMode = true;
    }
    /**
     Defines rendering target
     */
    private RenderTarget target;
    public final RenderTarget getTarget()
    {
        return this.target;
    }
    public final void setTarget(RenderTarget value)
    {
        this.target = value;
    }
    /**
     The collection held by these options.
     */
    private Rotation3D collection = new Rotation3D();
    public final Rotation3D getCollection()
    {
        return this.collection;
    }
    public final void setCollection(Rotation3D value)
    {
        this.collection = value;
    }
    /**
     Initializes a new instance of the {@link RenderOptions} class.
     */
    protected RenderOptions() {
    }
    public RenderOptions(PageOptions pageOptions) {
        // Only the PageOptions state is passed on. Fields declared here start from their
        // initializers.
        super(pageOptions);
    }

    @Override
    protected Object memberwiseClone() {
        return new RenderOptions(this);
    }

    private boolean enabled = true;
    /**
     Gets a value indicating whether this {@link RenderOptions} is enabled.
     * @return \c true if enabled; otherwise, \c false.
     */
    public final boolean isEnabled()
    {
        return this.enabled;
    }
    /**
     Sets a value indicating whether this {@link RenderOptions} is enabled.
     * @param value \c true if enable; otherwise, \c false.
     */
    public final void setEnabled(boolean value)
    {
        this.enabled = value;
    }
    /**
     * The default is an empty array, not null. The getter returns this same array, so callers'
     * writes are visible.
     */
    private String[] names = new String[0];
    /**
     Gets the nodes names.
     * @return The nodes names.
     */
    public final String[] getNames()
    {
        return this.names;
    }
    /**
     Sets the nodes names.
     * @param value The nodes names.
     */
    public final void setNames(String[] value)
    {
        this.names = value;
    }
    /**
     * This stays null until setFallbackFonts is called.
     */
    private String[] fallbackFonts;

    /**
     Gets the fallback fonts.
     @return The fonts.
     */
    @Override
    public final String[] getFallbackFonts()

    {
        return this.fallbackFonts;
    }

    /**
     Sets the fallback fonts.
     @param value The fonts.
     */
    @Override
    public final void setFallbackFonts(String[] value)

    {
        this.fallbackFonts = value;
    }

    /**
     * The page count starts at 0, and no range check is applied on set.
     */
    private int pageCount = 0;
    /**
     Gets the number of pages limit
     * @return The number of pages.
     */
    public final int getPageCount()
    {
        return this.pageCount;
    }
    /**
     Sets the number of pages limit.
     * @param value The number of pages.
     */
    public final void setPageCount(int value)
    {
        this.pageCount = value;
    }
    /**
     * The mode starts at 0. setCompactMode moves it between 2 and 0.
     */
    private int mode = 0;
    /**
     Gets the render mode.
     * @return render mode.
     */
    public final int getMode()
    {
        return this.mode;
    }
    public final void setMode(int value)
    {
        this.mode = value;
    }
    private boolean compactMode = false;
    /**
     Gets a value indicating whether compact mode is on.
     * @return true if compact mode is on; otherwise, false.
     */
    public final boolean isCompactMode()
    {
        return this.compactMode;
    }
    /**
     Sets the compact mode; the render mode becomes 2 when on and 0 when off.
     * @param value true to turn compact mode on; otherwise, false.
     */
    public final void setCompactMode(boolean value)
    {
        // This overwrites mode with 2 or 0. A later setMode call wins, so call order matters.
        this.compactMode = value;
        if (value)
            this.setMode(2);
        else
            this.setMode(0);
    }
    private String title;
    /**
     Gets the title.
     * @return The title.
     */
    public final String getTitle()
    {
        return this.title;
    }
    /**
     Sets the title.
     * @param value The title.
     */
    public final void setTitle(String value)
    {
        this.title = value;
    }
    /**
     * The default is a fresh instance. The setter accepts null, after which getViewSettings
     * returns null.
     */
    private ViewSettings viewSettings = new ViewSettings();
    /**
     Gets the view settings.
     * @return The view settings.
     */
    public final ViewSettings getViewSettings()
    {
        return this.viewSettings;
    }
    public final void setViewSettings(ViewSettings value)
    {
        this.viewSettings = value;
    }
    /**
     * This defaults to false, and no setter in this class checks it.
     */
    private boolean locked;
    /**
     Defines whether these render options are locked or not
     * @return true if locked; false if not
     */
    public final boolean getLocked()
    {
        return this.locked;
    }
    /**
     Sets is Locked value
     * @param value Is Locked
     */
    public final void setLocked(boolean value)
    {
        this.locked = value;
    }

}
