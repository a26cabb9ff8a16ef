/*
 * Finds a document host for a FontProgram that can show given text. For fonts that are not CFF,
 * FontProgramFactory builds the host: a valid Type1 font file is parsed for an index and the host
 * is created from that index, and any other font goes through createHost. The host then checks the
 * text and fills the page slot. CFF fonts, and failures inside createHost, leave entry null and
 * return false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.loader;

import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.fonts7.FontCodeReader;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontFormat;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;

import java.util.logging.Level;
import java.util.logging.Logger;

public class FontTextSearcher extends BaseTextSearcher {

    /**
     * Logger used to record exceptions thrown by createHost.
     */
    private static final Logger LOG = DebugUtil.createLogger(FontTextSearcher.class.getName());

    private FontProgram font;

    public FontTextSearcher(FontProgram font) {
        this.font = font;
    }

    @Override
    public boolean search(String text, ResourceSource source, TextEditOptions.NoCharacterAction action, boolean embed,
            boolean force, PageObject[] page, DocumentHost[] entry, String[] value) {
        // All out slots are cleared first, so the early return false paths leave no stale values
        // behind.
        entry[0] = null;
        value[0] = null;
        page[0] = null;
        // A CFF font skips host creation entirely and falls through to return false.
        if (font.getFormat() != FontFormat.CFF) {
            FontProgramFactory factory = FontProgramFactory.create(source);
            // Only a Type1 program whose file passes isValidFontFile takes this branch;
            // parseFontFile writes an index into fontIndex, and that index selects the host.
            if (FontCodeReader.isValidFontFile(font.getFontFile())
                    && font.getFormat() == FontFormat.Type1) {
                int[] fontIndex = { 0 };
                FontCodeReader.parseFontFile(font.getFontFile(), fontIndex);
                entry[0] = factory.createHostForCode(source, fontIndex[0], value);
            } else {
                try {
                    entry[0] = factory.createHost(source, font, force, value);
                } catch (Exception e) {
                    LOG.log(Level.INFO, "Exception occur", e);
                    return false;
                }
            }
            // matchesText receives the page array as an out slot.
            entry[0].matchesText(text, page);
            if (page != null) {
                return true;
            }
        }
        return false;
    }
}
