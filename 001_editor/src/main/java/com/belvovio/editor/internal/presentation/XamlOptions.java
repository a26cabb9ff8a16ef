/*
 * Holds the settings for XAML export. The public part is the hidden-slide flag and the output
 * saver. Package-level values cover the slide limit, image DPI, naming and six image-writer
 * templates. The constructor installs defaults for the limit, DPI, saver and templates; the
 * remaining fields keep their Java defaults or declared initial values. The style size is copied
 * on both read and write, so the stored instance is never shared with a caller.
 */
package com.belvovio.editor.internal.presentation;

/**
 XAML options
*/
public class XamlOptions extends SaveOptions implements IXamlOptions
{
    private boolean exportHiddenSlides;
    @Override
    public final boolean getExportHiddenSlides()
    {
        return exportHiddenSlides;
    }
    @Override
    public final void setExportHiddenSlides(boolean value)
    {
        exportHiddenSlides = value;
    }

    private IXamlOutputSaver outputSaver;
    @Override
    public final IXamlOutputSaver getOutputSaver()
    {
        return outputSaver;
    }
    @Override
    public final void setOutputSaver(IXamlOutputSaver value)
    {
        outputSaver = value;
    }

    private boolean useSlideLayout;

    final boolean getUseSlideLayout()
    {
        return useSlideLayout;
    }

    private com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF styleContext = new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF();
    final com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF getStyleContext()
    {
        // Returns a copy, so changing the result leaves the stored size unchanged.
        return styleContext.copy();
    }
    final void setStyleContext(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF value)
    {
        // Stores a copy of the argument; passing null throws a NullPointerException from the copy
        // call.
        styleContext = value.copy();
    }

    private String customSlideName;
    /**
     * Starts as an empty string rather than null, so getNamePrefix returns a usable string even if
     * it was never set.
     */
    private String namePrefix = "";

    /**
     * Prefers the custom slide name when it is neither null nor empty; otherwise it returns the
     * fallback name. For example, a custom name of "" yields the fallback.
     */
    final String getResolvedSlideName()
    {
        if (!com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(customSlideName))
        {
            return customSlideName;
        }
        return getFallbackName();
    }

    /**
     * The defaults are a slide limit of 1, a DPI value of 1, an XamlFileOutputSaver, and
     * alternating writer types for the header, footer, master, layout, notes and handout
     * templates.
     */
    public XamlOptions()
    {
        setSlideLimit(1);
        setImageDpi(1);
        // The setter is final, so no subclass can intercept this call while the object is still
        // being constructed.
        setOutputSaver(new XamlFileOutputSaver());
        setHeaderTemplate(new com.belvovio.editor.internal.presentation.XamlImageWriter2());
        setFooterTemplate(new com.belvovio.editor.internal.presentation.XamlImageWriter());
        setMasterTemplate(new com.belvovio.editor.internal.presentation.XamlImageWriter2());
        setLayoutTemplate(new com.belvovio.editor.internal.presentation.XamlImageWriter());
        setNotesTemplate(new com.belvovio.editor.internal.presentation.XamlImageWriter2());
        setHandoutTemplate(new com.belvovio.editor.internal.presentation.XamlImageWriter());
    }


    private int imageDpi;

    final int getImageDpi()
    {
        return imageDpi;
    }

    final void setImageDpi(int value)
    {
        imageDpi = value;
    }

    private String fontName;

    final String getFontName()
    {
        return fontName;
    }

    private String fallbackName;

    final String getFallbackName()
    {
        return fallbackName;
    }


    /**
     * This value is returned until setDefaultSlideName replaces it.
     */
    private String defaultSlideName = "Slide";
    final String getDefaultSlideName()
    {
        return defaultSlideName;
    }
    final void setDefaultSlideName(String value)
    {
        defaultSlideName = value;
    }


    private boolean exportBackground;

    final boolean getExportBackground()
    {
        return exportBackground;
    }

    private int slideLimit;

    final int getSlideLimit()
    {
        return slideLimit;
    }
    final void setSlideLimit(int value)
    {
        slideLimit = value;
    }

    private
    RasterBitmap headerTemplate;

    final RasterBitmap getHeaderTemplate()
    {
        return headerTemplate;
    }

    final void setHeaderTemplate(RasterBitmap value)
    {
        headerTemplate = value;
    }


    private RasterBitmap footerTemplate;
    final RasterBitmap getFooterTemplate()
    {
        return footerTemplate;
    }
    final void setFooterTemplate(RasterBitmap value)
    {
        footerTemplate = value;
    }

    private RasterBitmap masterTemplate;
    final RasterBitmap getMasterTemplate()
    {
        return masterTemplate;
    }
    final void setMasterTemplate(RasterBitmap value)
    {
        masterTemplate = value;
    }

    private RasterBitmap layoutTemplate;

    final RasterBitmap getLayoutTemplate()
    {
        return layoutTemplate;
    }

    final void setLayoutTemplate(RasterBitmap value)
    {
        layoutTemplate = value;
    }

    private RasterBitmap notesTemplate;

    final RasterBitmap getNotesTemplate()
    {
        return notesTemplate;
    }

    final void setNotesTemplate(RasterBitmap value)
    {
        notesTemplate = value;
    }

    private RasterBitmap handoutTemplate;
    final RasterBitmap getHandoutTemplate()
    {
        return handoutTemplate;
    }
    final void setHandoutTemplate(RasterBitmap value)
    {
        handoutTemplate = value;
    }

    final String getNamePrefix()
    {
        return namePrefix;
    }
    final void setNamePrefix(String value)
    {
        namePrefix = value;
    }
}
