/*
 * Tracks a set of glyph names used with a font and turns it into an encoding object. glyphNames
 * serves as a set, with each name stored as both key and value. Names arrive from text objects
 * resolved through the font's glyph source, from single keys, from name arrays or from an existing
 * encoding's content, and only GlyphName keys add anything. containsAll and containsAllOf report
 * whether names are already present, and toEncoding serializes the current names. addGlyphs
 * differs from addGlyphsFrom only in that it also registers the set with the font's context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphName;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

public class GlyphSet {
    private FontHost font;
    /**
     * Each name maps to itself; only the keys are read, by the contains checks and toEncoding.
     */
    private ObjectDictionary<String, String> glyphNames = new ObjectDictionary<String, String>();

    public GlyphSet(FontHost font) {
        this.font = font;
    }

    /**
     * source replaces the dictionary made by the field initializer with names parsed from
     * encodingDef.
     */
    public GlyphSet(FontHost font, PageObject encodingDef) {
        this.font = font;
        source(encodingDef);
    }

    /**
     * Glyph keys that are not GlyphName are ignored, so text yielding no named glyphs, or no keys
     * at all, returns true.
     */
    public boolean containsAll(PageObject words) {
        GlyphKey[] glyphKeys = font.getGlyphSource().getGlyphKeys(words);

        for (GlyphKey glyph : glyphKeys) {
            GlyphName name = TypeHelper.tryCast(glyph, GlyphName.class);
            if (name != null) {
                if (!glyphNames.containsKey(name.getName()))
                    return false;
            }
        }
        return true;
    }


    public void addGlyphs(PageObject words) {
        GlyphKey[] glyphKeys = font.getGlyphSource().getGlyphKeys(words);

        for (GlyphKey glyph : glyphKeys) {
            GlyphName name = TypeHelper.tryCast(glyph, GlyphName.class);
            if (name != null) {
                if (!glyphNames.containsKey(name.getName()))
                    glyphNames.addItem(name.getName(), name.getName());
            }
        }
        // Registration runs after the names are added and on every call, even when nothing new was
        // added.
        font.getContext().registerGlyphSet(this);
    }


    public void addGlyphsFrom(PageObject words) {

        GlyphKey[] glyphKeys = font.getGlyphSource().getGlyphKeys(words);

        for (GlyphKey glyph : glyphKeys) {
            GlyphName name = TypeHelper.tryCast(glyph, GlyphName.class);
            if (name != null) {
                if (!glyphNames.containsKey(name.getName()))
                    glyphNames.addItem(name.getName(), name.getName());
            }
        }
    }

    public void addGlyph(GlyphKey key) {

        font.getGlyphSource();
        GlyphName name = TypeHelper.tryCast(key, GlyphName.class);
        if (name != null) {
            if (!glyphNames.containsKey(name.getName()))
                glyphNames.addItem(name.getName(), name.getName());

        }


    }


    /**
     * Writes each name as /name in the dictionary's key order, then strips every "/.notdef" before
     * building the encoding for font, e.g. a, .notdef, b gives "/a/b".
     */
    public PageObject toEncoding() {
        StringBuilder buffer = new StringBuilder();
        Iterator iterator = glyphNames.getKeys().iterator();
        while (iterator.hasNext()) {
            String glyphName = (String) iterator.next();
            buffer.append(StringUtil.format("/{0}", new Object[]{glyphName}));
        }
        return PdfObjectFactory.createEncoding(StringUtil.replace(buffer.toString(), "/.notdef", StringUtil.EMPTY), font);
    }

    /**
     * Returns true when every name in subset is also here; an empty subset gives true.
     */
    public boolean containsAllOf(GlyphSet subset) {
        Iterator iterator = subset.glyphNames.getKeys().iterator();
        while (iterator.hasNext()) {
            String glyphName = (String) iterator.next();
            if (!(this.glyphNames.containsKey(glyphName)))
                return false;
        }

        return true;
    }

    public final boolean containsName(String name) {
        return glyphNames.containsKey(name);
    }

    /**
     * Unlike the other add methods, this one adds names without checking containsKey first.
     */
    public final void addNames(GlyphKey[] glyphNames) {

        for (GlyphKey g : glyphNames) {
            GlyphName name = TypeHelper.tryCast(g, GlyphName.class);
            this.glyphNames.addItem(name.getName(), name.getName());
        }
    }

    public final void addNameArray(String[] glyphNames) {
        for (String glyphName : glyphNames)
            this.glyphNames.addItem(glyphName, glyphName);
    }

    /**
     * Splits the encoding content, drops repeated names and stores the rest in a fresh dictionary,
     * discarding any names added earlier.
     */
    private void source(PageObject encoding) {
        String[] names = StringUtil.split(encoding.getContent(), new char[]{});
        glyphNames = new ObjectDictionary<String, String>();

        for (String name : names) {
            if (StringUtil.startsWith(name, StringUtil.EMPTY) || glyphNames.containsKey(name))
                continue;
            glyphNames.addItem(name, name);
        }
    }
}
