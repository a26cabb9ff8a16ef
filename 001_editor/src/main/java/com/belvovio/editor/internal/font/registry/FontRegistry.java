/*
 * Keeps a font store seeded with the installed system fonts and lets callers add font files at run
 * time. The constructor fills the inherited glyph store and the font file sources, then builds
 * families from both. Each later load parses a file into one or more sources, reads each into an
 * AWT font, registers it with the JVM and rebuilds all families under the inherited sync lock.
 * Disposal releases the store and the sources.
 */
package com.belvovio.editor.internal.font.registry;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.fonts3.DefaultLayout;
import com.belvovio.editor.internal.c.a.i.internal.fonts3.LayoutBase;
import com.belvovio.editor.internal.font.tables.FontEntryParser;
import com.belvovio.editor.internal.font.tables.FontFileEntry;
import com.belvovio.editor.internal.font.tables.FontFileSource;
import com.belvovio.editor.internal.font.tables.FontInfo2;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.fonttables.FontSourceCollection;
import com.belvovio.editor.internal.font.tables.SystemFontProvider;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.paths.PathHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Iterator;

/**
 * A font registry that is initialized with the system default fonts.
 */
final class FontRegistry extends LayoutBase
{
    /**
     * Starts empty. The constructor adds the system font files, each loaded file adds its sources,
     * and the whole collection is handed to the store as its provider.
     */
    private FontSourceCollection fontSources = new FontSourceCollection(new FontFileSource[]{});

    /**
     * Creates a new font registry containing all fonts that are installed with the system.
     */
    public FontRegistry()
    {
        this.glyphStore = new FontCollection2(DefaultStoreFactory.create());

        // This temporary layout is only used to reach the system provider's registry. It is
        // disposed in the finally block even if reading that registry fails.
        DefaultLayout defaultLoader = new DefaultLayout();
        try
        {
            // Initialize registry with fonts that are defined with the system
            Iterator<FontInfo2> infos = ((SystemFontProvider) defaultLoader.getGlyphStore().getLoader()).getRegistry().
                    getFontsByName().getValues().iterator();
            while (infos.hasNext())
            {
                FontInfo2 info = infos.next();
                this.fontSources.add(info.getFile());
            }
            // Families are built from the store's own font map, with this registry as the loader.
            // The sources gathered above become the provider that face lookups go through.
            this.glyphStore.initialize(FontUtils.createFamilies(this.glyphStore.getFonts(), this), this.fontSources);
        }
        finally
        {
            defaultLoader.dispose();
        }
    }

    /**
     * Loads a font by file path and adds it to the font registry.
     *
     * @param path An absolute or relative path to the font file to load.
     * @throws FileNotFoundException If the font is not supported or the file cannot be loaded.
     */
    public void loadFont(String path) throws FileNotFoundException
    {
        path = PathHelper.normalizePath(path);

        FontFileEntry entry = new FontFileEntry(path);
        try
        {
            // One file may yield several sources. If a later source fails, the earlier ones stay
            // registered. Any exception, including the per-source not-found error, is rethrown
            // with the normalized path.
            FontFileSource[] sources = new FontEntryParser().parse(entry);
            for (FontFileSource source : sources)
            {
                loadFontSource(source);
            }
        }
        catch (Exception e)
        {
            throw new FileNotFoundException(StringHelper.format("The specified font '{0}' is not supported or the font file cannot be found", new Object[]{path}), e);
        }
    }

    private void loadFontSource(FontFileSource source)
    {
        try
        {
            Stream fontStream = null;
            try
            {
                fontStream = source.openStream();
                Font font = FontReader.read(fontStream.toInputStream());
                registerFontSource(font, source);
            }
            finally
            {
                // The stream is disposed whether reading or registering succeeded. It is skipped
                // when opening it failed.
                if (fontStream != null)
                    fontStream.dispose();
            }
        }
        catch (Exception e)
        {
            // Only file entries carry a path for the message; other sources get a generic text.
            String message = (source instanceof FontFileEntry) ? StringHelper.
                    format("The specified font '{0}' is not supported or the font file cannot be found", new Object[]{((FontFileEntry) source).getPath()}) :
                    "File not found";
            throw new FileNotFoundException(message, e);
        }
    }

    private void registerFontSource(Font font, FontFileSource source)
    {
        if (this.glyphStore == null)
        {
            throw new ArgumentException("Parameter is not valid");
        }

        // The font is registered with the JVM before it is added. Adding normalizes the family
        // name and builds the style variants by creating AWT fonts by family name, and those
        // resolve to the new font only once it is registered.
        GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font);

        // Add the font and rebuild the font families
        synchronized (this.syncLock)
        {
            this.glyphStore.addFont(font);
            this.fontSources.add(source);
            // Every load rebuilds the family array from the whole map, not just the new family.
            this.glyphStore.initialize(FontUtils.createFamilies(this.glyphStore.getFonts(), this), this.fontSources);
        }
    }

    @Override
    protected void onDispose(boolean notFromFinalizer)
    {
        // The null checks and the nulling make a second dispose a no-op for these fields before
        // the base cleanup runs.
        if (this.glyphStore != null)
        {
            this.glyphStore.dispose();
            this.glyphStore = null;
        }
        if (this.fontSources != null)
        {
            this.fontSources.dispose();
            this.fontSources = null;
        }
        super.onDispose(notFromFinalizer);
    }
}
