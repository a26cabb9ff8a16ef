/*
 * Base for font providers. It holds a family-name cache and a lock for subclasses to share, and it
 * hands parsing of font sources to one FontProgramBuilder. Subclasses call loadSources, which runs
 * their loadSource hook once per source in array order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.format.DictionaryFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

public abstract class FontProviderBase implements FontCache
{
    protected final IGenericDictionary<String, FontFamily> cache;
    protected final Object lock;

    protected FontProviderBase()
    {
        cache = DictionaryFactory.create();
        lock = new Object();
    }

    public abstract FontFace findFont(String family, int style);

    public abstract FontFace findFontById(int id);

    public abstract FontFace findDefaultFont();

    protected abstract void loadSource(FontSource2 descriptor);

    /**
     * Field initializers run before any subclass constructor body, so this is ready when a
     * subclass calls loadSources from its constructor.
     */
    private FontProgramBuilder glyphMapper = new FontProgramBuilder();

    protected void loadSources(FontSource2[] sources)
    {
        for (final FontSource2 source : sources)
        {
            loadSource(source);
        }
    }

    protected FontDescriptor[] parseDescriptors(FontSource2 source)
    {
        return glyphMapper.parseDescriptors(source);
    }

    protected FontFace findFontInSource(FontSource2 source, String name)
    {
        return glyphMapper.findFace(source, name);
    }
}
