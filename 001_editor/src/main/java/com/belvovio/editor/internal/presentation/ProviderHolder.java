package com.belvovio.editor.internal.presentation;

/**
 * provider is a public static field, so replacing it affects every later reader.
 */
class ProviderHolder {
    /**
     * The default instance of GlyphPathProvider.
     */
    public static GlyphPathProvider provider = new DefaultChartProvider();
}
