/*
 * Reads theme XML from a part into master-theme objects and writes a master theme back out as a
 * theme element. Both read paths scan the reader for a theme element, fill the theme through
 * writeThemeParts and cache it under the part name. applyThemeManager consults that cache first,
 * so a cached part is not read again. The write path mirrors the read: buildThemeData copies the
 * name, the color, font and format schemes, the extra color schemes and the four format slots into
 * a new ThemeDocument.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ColorSchemeMapping;
import com.belvovio.editor.internal.markup.elements.ThemeDocument;
import com.belvovio.editor.internal.markup.elements.ThemeExtraColorSchemes;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class ThemeWriter
         extends BaseSerializer
{
    final void applyPresentationTheme(IPresentation presentation)
    {
        // Each theme element found fills the presentation's master theme and adds it to the shared
        // cache keyed by the current part name.
        this.beginRead();
        while (this.getReader().read())
        {
            if (this.getReader().getNodeType() == 1 && ("theme").equals(this.getReader().getLocalName()))
            {
                writeThemeParts(presentation.getMasterTheme());
                this.getPathShape().getThemeCache().addItem(this.getPartName(), presentation.getMasterTheme());
            }
        }
        this.endRead();
    }

    final void applyThemeManager(IMasterThemeManager manager)
    {
        // On a cache hit nothing is read, and the cached theme is cast to IMasterTheme and set as
        // the override. On a miss the override theme is filled, cached and enabled, with an
        // interruption check before each theme element.
        if (!this.getPathShape().getThemeCache().containsKey(this.getPartName()))
        {
            this.beginRead();
            while (this.getReader().read())
            {
                if (this.getReader().getNodeType() == 1 && ("theme").equals(this.getReader().getLocalName()))
                {
                    this.getPathShape().getInterruptionToken().throwIfInterruptionRequested();
                    writeThemeParts(manager.getOverrideTheme());
                    this.getPathShape().getThemeCache().addItem(this.getPartName(), manager.getOverrideTheme());
                    manager.setOverrideThemeEnabled(true);
                }
            }
            this.endRead();
        }
        else
        {
            manager.setOverrideTheme((IMasterTheme)this.getPathShape().getThemeCache().get_Item(this.getPartName()));
        }
    }

    private void writeThemeParts(IMasterTheme theme)
    {
        // Builds the document from the reader as it is positioned on the theme element found by
        // the caller.
        ThemeDocument themeData = new ThemeDocument(this.getReader());
        readThemeData(theme, themeData);
        theme.setName(themeData.getName());
        ColorSchemeMapper.copyToScheme(theme.getColorScheme(), themeData.getThemeElements().getColorSchemeElement());
        FontSchemeApplier.applyFontScheme(theme.getFontScheme(), themeData.getThemeElements().getFontSchemeElement());
        ThemeSchemeCopier.fillSchemeFromTheme(theme.getFormatScheme(), themeData.getThemeElements().getFormatSchemeElement(), this.getPathShape());
        if (themeData.getExtraClrSchemeList() != null)
        {
            for (ColorSchemeMapping item : themeData.getExtraClrSchemeList().getChildren())
            {
                // Each extra scheme is first added to the theme's collection and then filled from
                // its markup; the cast requires the concrete ExtraColorSchemeCollection type.
                ExtraColorSchemeSerializer.readExtraColorScheme(((ExtraColorSchemeCollection)theme.getExtraColorSchemes()).addScheme(theme), item);
            }
        }
    }

    /**
     * Moves the document's object defaults, custom color list, extension list and theme-elements
     * extension list into the fill, line, shadow and effect slots of the theme's ShapeFormats.
     * applyThemeData performs the reverse mapping, so the two must change together.
     */
    private static void readThemeData(IMasterTheme theme, ThemeDocument themeData)
    {
        ShapeFormats fmt = ((MasterTheme)theme).getChangeListeners();
        fmt.setFillFormat(themeData.getObjectDefaults());
        fmt.setLineFormat(themeData.getCustClrList());
        fmt.setShadowFormat(themeData.getExtensionList());
        fmt.setEffectFormat(themeData.getThemeElements().getExtensionList());
    }

    final void writeTheme(IMasterTheme theme)
    {
        this.startWriting();
        // Writing happens between startWriting and finishWriting, with the element named theme.
        buildThemeData(theme).writeElement(null, this.getWriter(), "theme");
        this.finishWriting();
    }

    private ThemeDocument buildThemeData(IMasterTheme theme)
    {
        ThemeDocument themeData = new ThemeDocument();
        themeData.setName(theme.getName());
        //theme color scheme
        ColorSchemeMapper.copyFromScheme(theme.getColorScheme(), themeData.getThemeElements().getColorSchemeElement());
        //font scheme
        FontSchemeApplier.extractFontScheme(theme.getFontScheme(), themeData.getThemeElements().getFontSchemeElement());
        //format scheme
        ThemeSchemeCopier.fillThemeFromScheme(theme.getFormatScheme(), themeData.getThemeElements().getFormatSchemeElement(), this.getTextShape());
        // An empty extra-scheme collection adds no extra color scheme list to the document.
        if (theme.getExtraColorSchemes().size() > 0)
        {
            final ThemeExtraColorSchemes extraColorSchemes = themeData.addExtraClrSchemeList();
            Iterator iterator = theme.getExtraColorSchemes().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    // On each invoke the delegate creates a new child of the extra list, giving
                    // the serializer a place to write the scheme. Its id combines the list's
                    // identity hash with a fixed string.
                    ExtraColorSchemeSerializer.writeExtraColorScheme((IExtraColorScheme)iterator.next(),
                        new NoArgDelegate()
                        {
                            @Override
                            public String getDelegateId()
                            {
                                return System.identityHashCode(extraColorSchemes) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorSchemeListElementData.AddExtraClrScheme()";
                            }

                            public ColorSchemeMapping createColorScheme()
                            {
                                return extraColorSchemes.addChild();
                            }

                            @Override
                            public Object invoke()
                            {
                                return createColorScheme();
                            }
                        });
                }
            }
            finally
            {
                // The iterator is disposed only when it implements IDisposable, and this runs even
                // if writing a scheme throws.
                if (TypeHelper.asType(iterator, IDisposable.class) != null)
                {
                    ((IDisposable)iterator).dispose();
                }
            }
        }
        //extension list
        applyThemeData(theme, themeData);
        return themeData;
    }

    private static void applyThemeData(IMasterTheme theme, ThemeDocument themeData)
    {
        ShapeFormats fmt = ((MasterTheme)theme).getChangeListeners();
        themeData.setObjectDefaults(fmt.getFillFormat());
        themeData.setCustClrList(fmt.getLineFormat());
        themeData.setExtensionList(fmt.getShadowFormat());
        themeData.getThemeElements().setExtensionList(fmt.getEffectFormat());
    }

    public ThemeWriter(RelationshipsPart part, PresentationContext context)
    {
        super(part, context);
    }

    public ThemeWriter(RelationshipsPart part, PptxMediaContext context)
    {
        super(part, context);
    }
}
