package com.belvovio.editor.internal.presentation;

/**
 * Master theme.
 
 
 
 */

public class MasterTheme extends Theme implements IMasterTheme {
    private String name;
    /**
     * Master theme schemes container.
     */
    private ThemeState schemes;
    private ExtraColorSchemeCollection extraColorSchemes;
    
    private ShapeFormats changeListeners = new ShapeFormats();
    
    final ShapeFormats getChangeListeners() {
        return changeListeners;
    }

    /**
     * This revision number of theme.
     
     */
    private long themeRevision = 1;

    /**
     * Used to store last calculated version of the theme to avoid its recalculation on each version requesting.
     
     */
    private long cachedVersion = 0;

    /**
     * Initializes a new instance of the class.
     * @param parent The parent.
     
     */

    MasterTheme(ParentProvider parent) {
        super(parent);
        schemes = new ThemeState(this);
        this.extraColorSchemes = new ExtraColorSchemeCollection(this);

        // Any change in the schemes or the extra color schemes clears the cached version so
        // getVersion recomputes it.
        schemes.styleHolder.addListener(new AbstractPlayback() {
            public String getDelegateId() {
                return "Aspose.Slides.Theme.MasterTheme.OnMasterThemeChanged()";
            }

            public void execute() {
                resetCachedVersion();
            }
        });

        this.extraColorSchemes.listeners.addListener(new AbstractPaintTask() {
            public String getDelegateId() {
                return "Aspose.Slides.Theme.MasterTheme.OnMasterThemeChanged()";
            }

            public void paint() {
                resetCachedVersion();
            }
        });

    }

    /**
     Gets the color scheme.
     
     */
    public IColorScheme getColorScheme() {
        return schemes.colorScheme;
    }

    /**
     Gets the font scheme.
     
     */
    public IFontScheme getFontScheme() {
        return schemes.fontScheme;
    }

    /**
     Gets the format scheme.
     
     */
    public IFormatScheme getFormatScheme() {
        return schemes.formatScheme;
    }
    
    /**
     * Specifies extra color schemes that a presentation uses.
     
     
     */
    public final IExtraColorSchemeCollection getExtraColorSchemes() {
        return extraColorSchemes;
    }
    
    /**
     * Gets the name of the theme.
     
     */
    public final String getName()
    {
        return this.name;
    }

    /**
     * Sets the name of the theme.
     
     */
    public final void setName(String value) {
        this.name = value;
        // The revision is bumped so a rename changes the version, since the name is not part of
        // either hash.
        incrementRevision();
    }
    
    private void incrementRevision() {
        this.themeRevision++;
        this.resetCachedVersion();
    }

    private void resetCachedVersion() {
        // Zero marks the version as not yet computed.
        this.cachedVersion = 0;
    }

    /**
     * Returns version of the object definition.
     
     */
    public long getVersion() {
        // Each term and each sum is masked to 32 bits. Example: revision 1 plus a scheme hash of
        // 0xFFFFFFFF wraps to 0, and an extra hash of 5 then gives 5. A result of 0 is not cached,
        // so it is recomputed on every call.
        if ((cachedVersion & 0xFFFFFFFFL) == 0) {
            this.cachedVersion = ((themeRevision & 0xFFFFFFFFL) + (schemes.computeHash() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (extraColorSchemes.computeHash() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        }
        return this.cachedVersion;
    }
}
