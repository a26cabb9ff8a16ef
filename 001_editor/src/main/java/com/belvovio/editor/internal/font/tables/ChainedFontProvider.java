/*
 * Font provider that runs each lookup first on a FontRegistry built from the given sources and,
 * when that returns null, repeats the same lookup on the shared SystemFontProvider instance. A
 * null from both is returned as is, which lets FontProvider.findFont move on to its next fallback.
 * dispose releases only this provider's own registry, never the shared instance.
 */
package com.belvovio.editor.internal.font.tables;

public class ChainedFontProvider extends FontProvider {
    private final FontRegistry registry;

    public ChainedFontProvider(FontFileSource[] sources) {
        registry = new FontRegistry(sources);
    }

    @Override
    public FontFace findFontByName(String name, int size) {
        FontFace font = registry.findFontByName(name, size);
        if (font == null) {
            font = SystemFontProvider.getInstance().findFontByName(name, size);
        }

        return font;
    }

    @Override
    public FontFamily findTypeface(String s) {
        FontFamily family = registry.findTypeface(s);
        if (family == null) {
            return SystemFontProvider.getInstance().findTypeface(s);
        }

        return family;
    }

    @Override
    public FontFace findFontByIndex(int collectionIndex) {
        FontFace result = this.registry.findFontByIndex(collectionIndex);
        if (result == null) {
            result =
                    SystemFontProvider.getInstance().findFontByIndex(collectionIndex);
        }

        return result;
    }

    @Override
    public FontFace findDefaultFont() {
        FontFace result = this.registry.findDefaultFont();
        if (result == null) {
            result = SystemFontProvider.getInstance().findDefaultFont();
        }

        return result;
    }

    @Override
    public void dispose() {
        this.registry.dispose();
    }
}
