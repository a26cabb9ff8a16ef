package com.belvovio.editor.internal.c.a.pd.internal.font.loader;

import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.EncodingTable;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.fontselection.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Prefers a registered font matching the descriptor's base name. Otherwise it asks the resolver
 * for a font covering the text with the computed style flags.
 */
public class StyledFontLoader extends BaseTextSearcher {

    private DocumentHost descriptor;
    private boolean applyStyles;


    /**
     * Without a descriptor, the name lookup is skipped and the fallback always uses flags 1.
     */
    public StyledFontLoader() {
        this.descriptor = null;
    }

    /**
     * applyStyles stays false, so the descriptor's name is still used for lookup but never changes
     * the fallback flags.
     */
    public StyledFontLoader(DocumentHost descriptor) {
        this.descriptor = descriptor;
    }

    public StyledFontLoader(DocumentHost descriptor, boolean applyStyles) {
        this.descriptor = descriptor;
        this.applyStyles = applyStyles;
    }


    /**
     * Unlike NamedFontLoader, the outputs are not cleared first, and this always returns true
     * whichever font is chosen.
     */
    @Override
    public boolean loadFont(String key, ResourceSource resourceSource,
                            TextEditOptions.NoCharacterAction options,
                            boolean fontSubset, boolean verticalText,
                            PageObject[] currentPage, DocumentHost[] value, String[] object) {

        FontProgramFactory fontProgramFactory = FontProgramFactory.create(resourceSource);
        FontProgram fontProgram = null;
        // A registered font is kept only if it contains every character of key. Otherwise
        // fontProgram is reset to null and the style fallback runs.
        if (descriptor != null && descriptor.hasName()) {
            // try to find same named font to substitute
            String fontName = FontResolver.getBaseFontName(descriptor.getFontName());
            FontContext ctx = FontRegistry.getInstance().findFont(fontName);
            if (ctx != null) {
                // create a type dictionary and font program

                fontProgram = PdfObjectFactory.createFontFromContext(ctx);

                // check whether all the chars are in the font
                if (fontProgram != null && !FontResolver.containsAllCharacters(fontProgram, key)) {
                    // forget font; cannot be used
                    fontProgram = null;
                }
            }
        }

        if (fontProgram == null) {
            // create a font program based on document host styles

            // style flags for the fallback font
            int fabric = 1;
            if (descriptor != null && applyStyles) {
                if (StringUtil.contains(descriptor.getFontName(), "Bold")) {
                    fabric |= 0x02; // FLAG_BOLD
                }
                if (StringUtil.contains(descriptor.getFontName(), "Italic")) {
                    fabric |= 0x04; // FLAG_ITALIC
                }
                // Descriptor style flags are OR-ed on top of the name-derived bits, so they can
                // add bits but never clear 1, 0x02 or 0x04.
                if (descriptor.getStyle().getFlags() != 0) {
                    fabric |= descriptor.getStyle().getFlags();
                }
            }

            // find a font for the text with these style flags
            fontProgram = FontResolver.findFontForFamily(key, fabric);
        }

        // create a document Host on top of the program
        value[0] = fontProgramFactory.createHost(resourceSource, fontProgram, verticalText, object);

        // load the text into the host
        value[0].load(key, currentPage);
        if (fontSubset && !value[0].isLoaded()) {
            // set subset flag on base type font
            FontResolver.setSubsetFlag(value[0]);
        }

        // success
        return true;
    }

    /**
     * Same font selection as loadFont, but key is loaded with the given encoding. Returns true
     * only when the load set currentPage[0]; value[0] holds the host either way.
     */
    public boolean loadFontEncoded(String key, ResourceSource resourceSource,
                                   int options, boolean fontSubset,
                                   boolean verticalText, EncodingTable encoding,
                                   PageObject[] currentPage, DocumentHost[] value, String[] object) {

        FontProgramFactory fontProgramFactory = FontProgramFactory.create(resourceSource);
        FontProgram fontProgram = null;
        if (descriptor != null && descriptor.hasName()) {
            // try to find same named font to substitute
            String fontName = FontResolver.getBaseFontName(descriptor.getFontName());
            FontContext ctx = FontRegistry.getInstance().findFont(fontName);
            if (ctx != null) {
                // create a type dictionary and font program

                fontProgram = PdfObjectFactory.createFontFromContext(ctx);

                // check whether all the chars are in the font
                if (fontProgram != null && !FontResolver.containsAllCharacters(fontProgram, key)) {
                    // forget font; cannot be used
                    fontProgram = null;
                }
            }
        }

        if (fontProgram == null) {
            // create a font program based on document host styles

            // style flags for the fallback font
            int fabric = 1;
            if (descriptor != null && applyStyles) {
                if (StringUtil.contains(descriptor.getFontName(), "Bold")) {
                    fabric |= 0x02; // FLAG_BOLD
                }
                if (StringUtil.contains(descriptor.getFontName(), "Italic")) {
                    fabric |= 0x04; // FLAG_ITALIC
                }
                if (descriptor.getStyle().getFlags() != 0) {
                    fabric |= descriptor.getStyle().getFlags();
                }
            }

            // find a font for the text with these style flags
            fontProgram = FontResolver.findFontForFamily(key, fabric);
        }

        // create a document Host on top of the program
        value[0] = fontProgramFactory.createHost(resourceSource, fontProgram, verticalText, object);

        // load the text into the host with the given encoding
        value[0].loadWithEncoding(key, currentPage, encoding);
        if (fontSubset && !value[0].isLoaded()) {
            // set subset flag on base type font
            FontResolver.setSubsetFlag(value[0]);
        }

        // success
        return currentPage[0] != null;
    }
}
