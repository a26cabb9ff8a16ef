/*
 * Loads text into a document host backed by one font found by a fixed name. Both load methods
 * first clear the three one-element output arrays. They then look the name up in the FontRegistry
 * singleton and build a FontProgram from the resource's font store. They return false if the font
 * is not registered or lacks any character of the text. Otherwise a host is made either from a
 * Type1 font index or from the program itself, the text is loaded into it, and the subset flag is
 * set when requested; the caller reads the host, object and page from the arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.loader;

import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.EncodingTable;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fonts7.FontCodeReader;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontFormat;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.fontselection.FontResolver;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.util.logging.Level;
import java.util.logging.Logger;

public class NamedFontLoader extends BaseTextSearcher {

    private static final Logger log = DebugUtil.createLogger(NamedFontLoader.class.getName());

    /**
     * This name is the only lookup key; both constructors set it and neither load method changes
     * it.
     */
    private String fontName;


    /**
     * Takes the host's font name once, at construction.
     */
    public NamedFontLoader(DocumentHost descriptor) {

        fontName = descriptor.getFontName();
    }

    public NamedFontLoader(String fontName) {

        this.fontName = fontName;
    }


    /**
     * Returns true once the text is loaded into the new host held in documentHost[0]. It returns
     * false, with all three output slots still null, when the font is not registered or cannot
     * show every character of key.
     */
    @Override
    public boolean loadFont(String key, ResourceSource resourceSource,
                            TextEditOptions.NoCharacterAction options,
                            boolean fontSubset, boolean verticalText,
                            PageObject[] currentPage, DocumentHost[] documentHost, String[] object) {

        FontProgramFactory fontProgramFactory = FontProgramFactory.create(resourceSource);

        // mark value as null
        documentHost[0] = null;
        // Cleared first so that a false return leaves null in every output slot rather than values
        // from an earlier call.
        object[0] = null;
        currentPage[0] = null;

        // A null context means no font is registered under fontName, and the method falls through
        // to return false.
        FontContext ctx = FontRegistry.getInstance().findFont(this.fontName);
        if (ctx != null) {
            // create a type dictionary and font program

            FontProgram typeDictionary = PdfObjectFactory.createFont(resourceSource.getFontStore(), ctx);

            // check whether all the chars are in the font
            if (FontResolver.containsAllCharacters(typeDictionary, key)) {
                // Type1 programs whose codes FontCodeReader can read get a host built from a font
                // index. Every other program, including a Type1 program whose codes cannot be
                // read, gets a host built from the program together with the vertical-text flag.
                if (FontCodeReader.canReadCodes(typeDictionary.getProgram()) &&
                        typeDictionary.getFormat() == FontFormat.Type1) {

                    // One-element output slot handed to readFontIndex; it starts at 0, which is
                    // the index createHostForCode receives if nothing is written.
                    int[] codes = new int[]{0};
                    FontCodeReader.readFontIndex(typeDictionary.getProgram(), codes);
                    documentHost[0] = fontProgramFactory.createHostForCode(resourceSource, codes[0], object);
                } else {
                    // create a document Host on top of the program
                    documentHost[0] = fontProgramFactory.createHost(resourceSource, typeDictionary, verticalText,
                            object);
                }

                // load the text into the host
                documentHost[0].load(key, currentPage);
                // Only the subset step is inside this try. An exception from it is logged at INFO
                // and rethrown as ArgumentException with a message naming fontName; failures in
                // host creation or load above propagate unchanged.
                try {
                    if (fontSubset && !documentHost[0].isLoaded()) {
                        // set subset flag on base type font
                        FontResolver.setSubsetFlag(documentHost[0]);
                    }
                    // success
                    return true;
                } catch (Exception e) {
                    log.log(Level.INFO, "Exception occur", e);
                    throw new ArgumentException("The font (" + fontName + ") was not found. " +
                            "Please check if your font path is present in Document.getLocalFontPath() if not - add it " +
                            "with FontRepository.addLocalFontPath(string)");
                }
            }
        }

        // Reached when the font is missing or lacks a character of key; no host has been created.
        return false;
    }

    /**
     * Follows the same path as loadFont, but it passes encoding to loadWithEncoding. It has no try
     * around the subset step, so an exception from setSubsetFlag reaches the caller as thrown.
     */
    public boolean loadFontEncoded(String key, ResourceSource resourceSource,
                                   int options, boolean fontSubset, boolean verticalText,
                                   EncodingTable encoding, PageObject[] currentPage,
                                   DocumentHost[] documentHost, String[] object) {
        FontProgramFactory fontProgramFactory = FontProgramFactory.create(resourceSource);

        // mark value as null
        documentHost[0] = null;
        object[0] = null;
        currentPage[0] = null;

        FontContext ctx = FontRegistry.getInstance().findFont(this.fontName);
        if (ctx != null) {
            // create a type dictionary and font program

            FontProgram typeDictionary = PdfObjectFactory.createFont(resourceSource.getFontStore(), ctx);

            // check whether all the chars are in the font
            if (FontResolver.containsAllCharacters(typeDictionary, key)) {
                if (FontCodeReader.canReadCodes(typeDictionary.getProgram()) &&
                        typeDictionary.getFormat() == FontFormat.Type1) {

                    int[] codes = new int[]{0};
                    FontCodeReader.readFontIndex(typeDictionary.getProgram(), codes);
                    documentHost[0] = fontProgramFactory.createHostForCode(resourceSource, codes[0], object);
                } else {
                    // create a document Host on top of the program
                    documentHost[0] = fontProgramFactory.createHost(resourceSource, typeDictionary, verticalText,
                            object);
                }

                // load the text into the host with the given encoding
                documentHost[0].loadWithEncoding(key, currentPage, encoding);
                if (fontSubset && !documentHost[0].isLoaded()) {
                    // set subset flag on base type font
                    FontResolver.setSubsetFlag(documentHost[0]);
                }

                // success
                return true;
            }
        }

        // Same false cases as loadFont, with every output slot still null.
        return false;
    }
}
