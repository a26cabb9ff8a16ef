package com.belvovio.editor.internal.c.a.pd.internal.textlayout2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.StringComparer2;

import java.awt.Font;
import java.util.Collection;
import java.util.TreeMap;

/**
 * Maps font family names to AWT fonts.
 */
public abstract class FontRegistry implements Disposable {
    protected TreeMap<String, Font> fonts;

    protected FontRegistry() {
        // Key matching and ordering follow the StringComparer2 culture ignore-case comparator.
        this.fonts = new TreeMap(StringComparer2.newCultureIgnoreCaseComparer());
    }

    /**
     * The given map is kept as is, and its comparator decides how names match.
     */
    protected FontRegistry(TreeMap<String, Font> fonts) {
        this.fonts = fonts;
    }

    public FontFamily[] getFontEntries() {
        if (this.fonts == null) {
            throw new ArgumentException2("Parameter is not valid");
        } else {
            // Works on a shallow clone of the map. Entries come out in comparator order, and each
            // holds the registry's face of that family in the four styles.
            TreeMap<String, Font> internalMap = (TreeMap) this.fonts.clone();
            Collection<String> keys = internalMap.keySet();
            FontFamily[] entries = new FontFamily[keys.size()];
            int i = 0;

            for (String key : keys) {
                Font font = internalMap.get(key);
                entries[i++] = new FontFamily(key, new Font[] {font, font.deriveFont(Font.BOLD),
                        font.deriveFont(Font.ITALIC), font.deriveFont(Font.BOLD | Font.ITALIC)});
            }

            return entries;
        }
    }

    public Font getFont(String name) {
        return this.fonts.get(name);
    }

    public boolean hasFont(String name) {
        return this.fonts.containsKey(name);
    }

    protected void addFont(Font font) {
        // An existing entry for the same family is replaced.
        this.fonts.put(font.getFamily(), font);
    }

    @Override
    public void dispose() {
    }
}
