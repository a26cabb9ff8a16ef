/*
 * Resolves six system font keywords, from "caption" to "status-bar", to font descriptors. The
 * constructor fills a keyword map with StyleSource wrappers, each holding a supplier that calls
 * the matching SystemFonts method, and getColor reads the source for a key. hasColor lets callers
 * test a key first, because getColor uses the lookup result directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.StyleSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.StyleSupplier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SystemFonts;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;

public class SystemColors {
    /**
     * Maps each keyword to a source that produces a font descriptor, not to a descriptor object.
     */
    private final KeywordMap<StyleSource<FontDescriptor>> colors = new KeywordMap<StyleSource<FontDescriptor>>();

    public boolean hasColor(String key) {
        return colors.containsKey(key);
    }

    public FontDescriptor getColor(String key) {
        // Calls get() on the map entry without checking it, so an unregistered key should be
        // caught beforehand with hasColor.
        return colors.get(key).get();
    }

    public SystemColors() {
        // Each supplier offers createFont for the typed result and invoke for the untyped
        // callback; invoke just delegates, so both return the same descriptor.
        colors.put("caption", new StyleSource<FontDescriptor>(new StyleSupplier() {
            public FontDescriptor createFont() {
                return SystemFonts.captionFont();
            }

            @Override
            public Object invoke() {
                return createFont();
            }
        }));

        colors.put("icon", new StyleSource<FontDescriptor>(new StyleSupplier() {
            public FontDescriptor createFont() {
                return SystemFonts.iconTitleFont();
            }

            @Override
            public Object invoke() {
                return createFont();
            }
        }));

        colors.put("menu", new StyleSource<FontDescriptor>(new StyleSupplier() {
            public FontDescriptor createFont() {
                return SystemFonts.menuFont();
            }

            @Override
            public Object invoke() {
                return createFont();
            }
        }));

        // Keywords are stored in their hyphenated CSS spelling, such as "message-box", and lookups
        // use that key.
        colors.put("message-box", new StyleSource<FontDescriptor>(new StyleSupplier() {
            public FontDescriptor createFont() {
                return SystemFonts.messageBoxFont();
            }

            @Override
            public Object invoke() {
                return createFont();
            }
        }));

        colors.put("small-caption", new StyleSource<FontDescriptor>(new StyleSupplier() {
            public FontDescriptor createFont() {
                return SystemFonts.smallCaptionFont();
            }

            @Override
            public Object invoke() {
                return createFont();
            }
        }));

        // This is the last of the six entries; any keyword not put here makes hasColor return
        // false.
        colors.put("status-bar", new StyleSource<FontDescriptor>(new StyleSupplier() {
            public FontDescriptor createFont() {
                return SystemFonts.statusFont();
            }

            @Override
            public Object invoke() {
                return createFont();
            }
        }));
    }
}
