package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.css.internal.values.ValueProvider;
import com.belvovio.editor.internal.css.internal.values.Lazy;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SystemFonts;

// <summary>
// Provides access to system fonts objects.
// </summary>
public class SystemFontMap {

    private final KeywordMap<Lazy<Font2>> fonts = new KeywordMap<Lazy<Font2>>();

    public SystemFontMap() {
        // Each entry wraps a factory, so building this map never calls SystemFonts. The font is
        // asked for only through the Lazy wrapper.
        this.fonts.add("caption", new Lazy<Font2>(new ValueProvider() {
            public Font2 createFont() {
                return SystemFonts.captionFont();
            }

            // Lazy calls getValue. It forwards to createFont, which holds the typed call.
            @Override
            public Object getValue() {
                return this.createFont();
            }
        }));
        this.fonts.add("icon", new Lazy<Font2>(new ValueProvider() {
            public Font2 createFont() {
                return SystemFonts.iconTitleFont();
            }

            @Override
            public Object getValue() {
                return this.createFont();
            }
        }));
        this.fonts.add("menu", new Lazy<Font2>(new ValueProvider() {
            public Font2 createFont() {
                return SystemFonts.menuFont();
            }

            @Override
            public Object getValue() {
                return this.createFont();
            }
        }));
        this.fonts.add("message-box", new Lazy<Font2>(new ValueProvider() {
            public Font2 createFont() {
                return SystemFonts.messageBoxFont();
            }

            @Override
            public Object getValue() {
                return this.createFont();
            }
        }));
        this.fonts.add("small-caption", new Lazy<Font2>(new ValueProvider() {
            public Font2 createFont() {
                return SystemFonts.smallCaptionFont();
            }

            @Override
            public Object getValue() {
                return this.createFont();
            }
        }));
        this.fonts.add("status-bar", new Lazy<Font2>(new ValueProvider() {
            public Font2 createFont() {
                return SystemFonts.statusFont();
            }

            @Override
            public Object getValue() {
                return this.createFont();
            }
        }));
    }

    // <summary>
    // Checks whether the system font is available.
    // </summary>
    // <param name="name">The font keyword.</param>
    // <returns>Whether the system font is available.</returns>
    public boolean containsFont(final String name) {
        return this.fonts.containsKey(name);
    }

    // <summary>
    // Gets the font with a specified name.
    // </summary>
    // <param name="name">The name of the system font to retrieve.</param>
    // <returns>The font that carries the specified name.</returns>
    public Font2 getFont(final String name) {
        return this.fonts.get(name).getValue();
    }
}
