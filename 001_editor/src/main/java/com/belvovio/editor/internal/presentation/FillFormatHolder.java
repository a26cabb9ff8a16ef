/*
 * Records how a fill is obtained: from the holder's own FillFormat, from a theme fill style picked
 * by themeIndex and colored through the holder's ColorFormat, or not at all. The two resolve
 * methods turn that choice into a fill source or into effective fill data for a slide. The setters
 * for mode and themeIndex each bump a private change counter.
 */
package com.belvovio.editor.internal.presentation;

class FillFormatHolder implements ParentProvider
{
    /**
     * Zero means no fill is chosen: both resolve methods return null for 0 and for any value other
     * than 1 or 2.
     */
    private byte mode = 0;
    private FillFormat fillFormat;
    private ColorFormat colorFormat;
    /**
     * Stored as a long but narrowed to int when passed to getFillStyleContext, so values beyond
     * int range wrap before they are used as an index.
     */
    private long themeIndex;

    public final long getThemeIndex()
    {
        return this.themeIndex;
    }

    public final void setThemeIndex(long value)
    {
        this.themeIndex = value;
        markChanged();
    }

    public final IFillFormat getFillFormat()
    {
        return this.fillFormat;
    }

    public final IColorFormat getColorFormat()
    {
        return this.colorFormat;
    }

    public final byte getMode()
    {
        return this.mode;
    }

    public final void setMode(byte value)
    {
        this.mode = value;
        this.markChanged();
    }

    //region Parents

    private ParentProvider parent;

    @Override
    public final ParentProvider getParent_Immediate()
    {
        return this.parent;
    }

    //endregion Parents

    FillFormatHolder(ParentProvider parent)
    {
        this.parent = parent;
        // The holder passes itself as parent, so the owned fill and color formats reach their
        // ancestors through it.
        this.fillFormat = new FillFormat(this);
        this.colorFormat = new ColorFormat(this);
        this.mode = 0;
    }

    // mode 1 uses the own fill format, mode 2 the theme fill style at themeIndex
    final IFillParamSource resolveFillSource(IBaseSlide slide, IThemeEffectiveData effectiveTheme)
    {
        switch (this.mode)
        {
            case 1:
            {
                return this.fillFormat;
            }
            case 2:
            {
                // The theme data is cast to EffectStyleList, so any other IThemeEffectiveData
                // implementation fails here with ClassCastException.
                return ((EffectStyleList)effectiveTheme).getFillStyleContext(
                    slide,
                    (int)this.themeIndex,
                    this.colorFormat);
            }
            default:
            {
                return null;
            }
        }
    }

    /**
     * Returns the effective fill data for the given slide.
     * @param slide the slide whose theme resolves style references
     */
    final FillFormatEffectiveDataImpl resolveEffectiveFill(IBaseSlide slide)
    {
        switch (this.mode)
        {
            case 1:
                return this.fillFormat.buildEffectiveData();
            case 2:
                // Unlike resolveFillSource, the theme effective data is built from the slide on
                // every call instead of being passed in.
                EffectStyleList effectiveTheme = (EffectStyleList)slide.createThemeEffective();
                FillSourceContext fsc = effectiveTheme.getFillStyleContext(
                    slide,
                    (int)this.themeIndex,
                    this.colorFormat);
                // When the theme has no matching style context, the shared default fill is
                // returned rather than null.
                return fsc != null ? fsc.source : FillFormatEffectiveDataImpl.defaultFill;
        }

        // Reached for mode 0 and for every mode the switch does not list.
        return null;
    }

    private void markChanged()
    {
        this.version++;
    }

    private long version;
}
