/*
 * Holds the effective color, font and format scheme data of one theme and resolves one-based style
 * indices into fill, background fill, line, effect and 3-D styles. A theme-bound list starts
 * empty. refresh walks the theme's parent component to find the list the theme inherits from, then
 * merges that list's data with the theme's own schemes. A shared default list built from the
 * office theme ends that chain for presentations and for some masters. Versions are handled as
 * unsigned 32-bit values so refresh can tell when either side has changed.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

import java.awt.Color;

final class EffectStyleList implements IThemeEffectiveData, Versioned
{
    /**
     * Null only in the default list, where refresh does nothing.
     */
    private final Theme theme;
    private final FontTable2 colorScheme;
    private final FontSchemeData fontEffects;
    private final FormatSchemeData formatEffects;
    private FontScheme fontScheme;
    /**
     * Starts at 0xFFFFFFFF, so the first refresh rebuilds unless the combined version equals that
     * value.
     */
    private long version;
    /**
     * Built once from the office theme when the class loads.
     */
    private static final EffectStyleList defaultInstance = createDefault();

    EffectStyleList()
    {
        this.theme = null;
        this.version = 0xffFFffFFL;
        MasterTheme masterTheme = new MasterTheme(null);
        OfficeThemeBuilder2.applyOfficeTheme(masterTheme);
        this.colorScheme = new FontTable2((ColorScheme)masterTheme.getColorScheme());
        this.formatEffects = new FormatSchemeData((FormatScheme)masterTheme.getFormatScheme());
        FontScheme fontScheme = (FontScheme)masterTheme.getFontScheme();
        this.fontEffects = new FontSchemeData(fontScheme);
        // fontScheme stays null if the office theme has no font scheme.
        if ((fontScheme != null))
        {
            this.fontScheme = fontScheme;
        }
    }

    EffectStyleList(Theme theme)
    {
        this.theme = theme;
        this.version = 0xffFFffFFL;
        // Starts empty; refresh updates these final objects in place, so references to them stay
        // valid.
        this.colorScheme = new FontTable2();
        this.fontEffects = new FontSchemeData();
        this.formatEffects = new FormatSchemeData();
    }

    @Override
    public final long getVersion()
    {
        return version;
    }

    @Override
    public final IColorSchemeEffectiveData getColorScheme(Color color)
    {
        return resolveColorScheme(Color2.fromColor(color));
    }

    /**
     * Returns the same color scheme data for every color, null included.
     */
    IColorSchemeEffectiveData resolveColorScheme(Color2 nullable)
    {
        return colorScheme;
    }

    @Override
    public final IFontSchemeEffectiveData getFontScheme()
    {
        return fontEffects;
    }

    @Override
    public final IFormatSchemeEffectiveData getFormatScheme()
    {
        return formatEffects;
    }

    final FontScheme getRawFontScheme()
    {
        return fontScheme;
    }

    final FontTable2 getColorSchemeData()
    {
        return colorScheme;
    }

    /**
     * Indices are one-based: positive values select fillStyles, negative values select
     * backgroundFillStyles by absolute value, and zero or a value past the list end gives null;
     * for example -2 returns backgroundFillStyles item 1.
     */
    final FillFormatEffectiveDataImpl getFillStyle(int value)
    {
        if ((value == 0))
        {
            return null;
        }

        if ((value > 0))
        {
            if ((value <= formatEffects.fillStyles.size()))
            {
                return (FillFormatEffectiveDataImpl)formatEffects.fillStyles.get_Item(value - 1);
            }

            return null;
        }

        // negative indices address the background fill styles
        value = -value;

        if ((value <= formatEffects.backgroundFillStyles.size()))
        {
            return (FillFormatEffectiveDataImpl)formatEffects.backgroundFillStyles.get_Item(value - 1);
        }

        return null;
    }

    /**
     * Uses the color-specific lookup of getFillStyleContext and keeps only its fill source.
     */
    final FillFormatEffectiveDataImpl getFillStyleForSlide(IBaseSlide slide, int value, ColorFormat color)
    {
        FillSourceContext context = getFillStyleContext(slide, value, color);
        return context != null
                   ? TypeHelper.asType(context.source, FillFormatEffectiveDataImpl.class)
                   : null;
    }

    /**
     * Zero gives null; otherwise value 1 selects lineStyles item 0, value 2 selects item 1, and so
     * on.
     */
    final EffectiveLineFormat getLineStyle(int value)
    {
        if ((value == 0))
        {
            return null;
        }

        return (EffectiveLineFormat)formatEffects.lineStyles.get_Item(value - 1);
    }

    final EffectiveLineFormat getLineStyleForSlide(IBaseSlide slide, int value, ColorFormat color)
    {
        LineParamHolder line = getLineStyleContext(slide, value, color);
        return line != null ? TypeHelper.asType(line.source, EffectiveLineFormat.class) : null;
    }

    /**
     * Only the low 32 bits decide the zero case; otherwise the value is cast to int and used
     * one-based, so 3 returns the effect format of item 2.
     */
    final EffectStyle getEffectStyle(long value)
    {
        if (((value & 0xffFFffFFL) == 0))
        {
            return null;
        }

        return (EffectStyle)formatEffects.effectStyles.get_Item((int)value - 1).getEffectFormat();
    }

    /**
     * Indexes effectStyles exactly like getEffectStyle but returns the 3-D format.
     */
    final ThreeDFormatData getThreeDStyle(long value)
    {
        if (((value & 0xffFFffFFL) == 0))
        {
            return null;
        }

        return (ThreeDFormatData)formatEffects.effectStyles.get_Item((int)value - 1).getThreeDFormat();
    }

    /**
     * The color format is resolved to a FloatColor for the slide, and its ARGB selects a fill list
     * built for that color. The context pairs the chosen fill with the FloatColor; zero and
     * out-of-range indices give null.
     */
    final FillSourceContext getFillStyleContext(IBaseSlide slide, int index, ColorFormat color)
    {
        if ((index > 0))
        {
            if ((index <= formatEffects.fillStyles.size()))
            {
                FloatColor color2 = color.toFloatColor(slide);
                return new FillSourceContext((FillFormatEffectiveDataImpl)formatEffects.getFillList(color2.toArgb().getArgb())
                                                          .get_Item(index - 1), color2);
            }
        }
        else if ((index < 0))
        {
            index = -index;

            if ((index <= formatEffects.backgroundFillStyles.size()))
            {
                FloatColor color3 = color.toFloatColor(slide);
                return new FillSourceContext((FillFormatEffectiveDataImpl)formatEffects.getBackgroundList(color3.toArgb().getArgb())
                                                          .get_Item(index - 1), color3);
            }
        }

        return null;
    }

    /**
     * Zero gives null; otherwise the line list for the slide-resolved ARGB is indexed one-based,
     * and the result is paired with the resolved color.
     */
    final LineParamHolder getLineStyleContext(IBaseSlide slide, int index, ColorFormat color)
    {
        if ((index == 0))
        {
            return null;
        }

        return new LineParamHolder(
            (EffectiveLineFormat)formatEffects.getLineList(color.toFloatColor(slide).toArgb().getArgb()).get_Item(index - 1),
            color.toFloatColor(slide));
    }

    // rebuilds the effective data when the theme or the data it inherits from has changed
    final void refresh()
    {
        if ((theme != null))
        {
            EffectStyleList effects = findThemeEffects(this.theme);
            // Sums the two versions as unsigned 32-bit values with wrap-around, for example
            // 0xFFFFFFFF plus 1 is 0x100000000, masked to 0; a change in only one of them always
            // changes the sum.
            long version = (theme.getVersion() & 0xffFFffFFL) + (effects.getVersion() & 0xffFFffFFL);
            version &= 0xffFFffFFL;

            if (((version & 0xffFFffFFL) != (this.version & 0xffFFffFFL)))
            {
                FontTable2 colors = effects.colorScheme;
                FontSchemeData fonts = effects.fontEffects;
                FormatSchemeData formats = effects.formatEffects;
                // Starts from the inherited font scheme so that it is kept when the theme defines
                // none.
                fontScheme = effects.fontScheme;

                // Each scheme merges the inherited data with this theme's own scheme.
                colorScheme.update(colors, (ColorScheme)theme.getColorScheme());
                formatEffects.update(formats, (FormatScheme)theme.getFormatScheme());

                FontScheme fonts2 = (FontScheme)theme.getFontScheme();
                fontEffects.update(fonts, fonts2);

                if ((fonts2 != null))
                {
                    fontScheme = fonts2;
                }
            }

            // Stored even when nothing was rebuilt, so an unchanged sum makes the next refresh a
            // no-op.
            this.version = version;
        }
    }

    // finds the effective data of the theme that the owner of the given theme inherits from
    private static EffectStyleList findThemeEffects(Theme theme)
    {
        // The type checks run in a fixed order and the first match decides.
        IPresentationComponent immediate = theme.getParent_IPresentationComponent();

        if (TypeHelper.isInstance2(immediate, Chart.class))
        {
            Chart chart = TypeHelper.asType(immediate, Chart.class);
            // A chart follows the theme manager of its slide; only master and base override
            // managers are handled, and any other kind throws.
            IThemeManager chartTheme = ((BaseSlide)chart.getSlide()).getSlideThemeManager();
            if (TypeHelper.isInstance2(chartTheme, MasterThemeManager.class))
            {
                return ((Theme)((MasterThemeManager)chartTheme).getOverrideTheme()).getEffectStyleList();
            }

            if (TypeHelper.isInstance2(chartTheme, BaseOverrideThemeManager.class))
            {
                return ((Theme)((BaseOverrideThemeManager)chartTheme).getOverrideTheme()).getEffectStyleList();
            }

            throw new NotImplementedException("Unknown theme manager type.");
        }

        if (TypeHelper.isInstance2(immediate, Slide.class))
        {
            Slide slide = TypeHelper.asType(immediate, Slide.class);
            // A slide prefers an enabled layout override, then an enabled master override, then
            // the presentation master theme.
            if ((slide.getLayoutSlide() != null) &&
                slide.getLayoutSlide().getThemeManager().isOverrideThemeEnabled())
            {
                return ((Theme)slide.getLayoutSlide().getThemeManager().getOverrideTheme())
                    .getEffectStyleList();
            }

            if ((slide.getMasterSlide() != null) &&
                slide.getMasterSlide().getThemeManager().isOverrideThemeEnabled())
            {
                return ((Theme)slide.getMasterSlide().getThemeManager().getOverrideTheme()).getEffectStyleList();
            }

            return ((Theme)slide.getPresentation().getMasterTheme()).getEffectStyleList();
        }

        if (TypeHelper.isInstance2(immediate, NotesSlide.class))
        {
            NotesSlide slide2 = TypeHelper.asType(immediate, NotesSlide.class);

            MasterSlide masterSlide = slide2.getMasterSlide();
            // A notes slide with a master uses that master's override theme; otherwise it uses the
            // master notes slide's enabled override, else the presentation master theme.
            if ((masterSlide != null))
            {
                return ((Theme)masterSlide.getThemeManager().getOverrideTheme()).getEffectStyleList();
            }

            if (slide2.getPresentation().getMasterNotesSlideManager().getMasterNotesSlide()
                .getThemeManager().isOverrideThemeEnabled())
            {
                return ((Theme)slide2.getPresentation().getMasterNotesSlideManager().getMasterNotesSlide()
                    .getThemeManager().getOverrideTheme()).getEffectStyleList();
            }

            return ((Theme)immediate.getPresentation().getMasterTheme()).getEffectStyleList();
        }

        if (TypeHelper.isInstance2(immediate, LayoutSlide.class))
        {
            LayoutSlide slide3 = TypeHelper.asType(immediate, LayoutSlide.class);
            // A layout uses its master's override when that is enabled, else the presentation
            // master theme.
            if (slide3.getMasterSlide().getThemeManager().isOverrideThemeEnabled())
            {
                return ((Theme)slide3.getMasterSlide().getThemeManager().getOverrideTheme()).getEffectStyleList();
            }

            return ((Theme)immediate.getPresentation().getMasterTheme()).getEffectStyleList();
        }

        if (TypeHelper.isInstance2(immediate, MasterSlide.class) ||
            TypeHelper.isInstance2(immediate, MasterNotesSlide.class) ||
            TypeHelper.isInstance2(immediate, MasterHandoutSlide.class))
        {
            // Masters use the presentation master theme only when its immediate parent is a
            // Presentation; otherwise they get the default list, which refresh never changes.
            if (TypeHelper.isInstance2(((ParentProvider)immediate.getPresentation().getMasterTheme()).getParent_Immediate(),
                    Presentation.class))
            {
                return ((Theme)immediate.getPresentation().getMasterTheme()).getEffectStyleList();
            }

            return defaultInstance;
        }

        if (TypeHelper.isInstance2(immediate, Presentation.class))
        {
            return defaultInstance;
        }

        // Any other parent type throws NotImplementedException.
        throw new NotImplementedException();
    }

    private static EffectStyleList createDefault()
    {
        return new EffectStyleList();
    }
}
