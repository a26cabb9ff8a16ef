/*
 * Gives layout code access to the document and its styles, colors, theme provider, page setup and
 * fonts. Only the theme provider can be replaced.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DocumentContext;

interface LayoutContext3 {
    DocumentContext getStyles();


    SizeProvider getColors();


    ThemeStyleProvider getThemeProvider() throws Exception;


    void setThemeProvider(ThemeStyleProvider value);


    DmlRenderingOptions getPageSetup();


    TextEffectRenderer getFonts();


    DocumentBase getDocument() throws Exception;
}
