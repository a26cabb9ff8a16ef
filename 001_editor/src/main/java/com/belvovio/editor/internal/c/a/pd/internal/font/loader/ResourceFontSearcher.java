/*
 * Looks for an existing font resource on a ResourceSource whose font name matches the name given
 * at construction. Both search methods walk the source's font table in iteration order and turn
 * each entry into a DocumentHost. They return the first host that passes the name, eligibility and
 * text checks, storing the host and its resource key in the out slots. They differ only in the
 * text check, matchesText or matchesTextWithFlags. When there is no font table, or force is true,
 * nothing is examined and false is returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.loader;

import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.EncodingTable;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

import java.util.Iterator;

public class ResourceFontSearcher extends BaseTextSearcher {

    /**
     * Name compared through StringUtil.matchesName against each host's font name.
     */
    private String fontName;

    public ResourceFontSearcher(String fontName) {
        this.fontName = fontName;
    }

    @Override
    public boolean search(String text, ResourceSource source, TextEditOptions.NoCharacterAction action, boolean embed,
            boolean force, PageObject[] page, DocumentHost[] entry, String[] value) {
        // The factory is used only by the canLoad test in the acceptance condition.
        FontProgramFactory factory = FontProgramFactory.create(source);
        entry[0] = null;
        value[0] = null;
        page[0] = null;
        if (source.getFontTable() != null) {
            // When force is true, existing resources are not reused, so the search returns false
            // at once.
            if (!force) {
                DocumentHost temp;
                PdfObject obj;
                Iterator iterator = source.getFontTable().getFontNames().iterator();
                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    obj = source.getFontTable().lookupFont(name);
                    temp = TypeHelper.cast(obj, DocumentHost.class);
                    // An entry that is not already a DocumentHost is converted: an indirect object
                    // through its value, and any other object by resolving it against the document
                    // root.
                    if (temp == null) {
                        if (obj.isIndirect()) {
                            temp = PdfObjectFactory.toHost(obj.getValue());
                        } else {
                            temp = PdfObjectFactory
                                    .toHost(PdfObjectFactory.resolveFont(source, source.getDocument().getRoot(), 0, obj));
                        }
                    }
                    // && binds tighter than ||, so an entry is eligible either as a simple font
                    // (not subset-eligible, not Type0 or CID, and either not fallback-eligible or
                    // allowing fallback) or when the factory can load it. The name must match and
                    // the text check must also pass, and that check fills page. Example: a Type0
                    // font with a matching name qualifies only if canLoad returns true.
                    if (StringUtil.matchesName(temp.getFontName(), this.fontName)
                            && (!temp.isSubsetEligible() && !TypeHelper.isInstanceOf(temp, Type0Font.class)
                                    && !TypeHelper.isInstanceOf(temp, CidFont.class)
                                    && (!temp.isFallbackEligible() || temp.isFallbackAllowed())
                                    || factory.canLoad(temp))
                            && temp.matchesText(text, page)) {
                        // The first accepted entry wins, and value receives its key in the font
                        // table.
                        entry[0] = temp;
                        value[0] = name;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same walk and acceptance rule as search, except that the text is checked against the given
     * encoding table.
     */
    public boolean searchWithMode(String text, ResourceSource source, int mode, boolean embed, boolean force,
            EncodingTable flags, PageObject[] page, DocumentHost[] entry, String[] value) {
        FontProgramFactory factory = FontProgramFactory.create(source);
        entry[0] = null;
        value[0] = null;
        page[0] = null;
        if (source.getFontTable() != null) {
            if (!force) {
                DocumentHost temp;
                PdfObject obj;
                Iterator iterator = source.getFontTable().getFontNames().iterator();
                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    obj = source.getFontTable().lookupFont(name);
                    temp = TypeHelper.cast(obj, DocumentHost.class);
                    if (temp == null) {
                        if (obj.isIndirect()) {
                            temp = PdfObjectFactory.toHost(obj.getValue());
                        } else {
                            temp = PdfObjectFactory
                                    .toHost(PdfObjectFactory.resolveFont(source, source.getDocument().getRoot(), 0, obj));
                        }
                    }
                    if (StringUtil.matchesName(temp.getFontName(), this.fontName)
                            && (!temp.isSubsetEligible() && !TypeHelper.isInstanceOf(temp, Type0Font.class)
                                    && !TypeHelper.isInstanceOf(temp, CidFont.class)
                                    && (!temp.isFallbackEligible() || temp.isFallbackAllowed())
                                    || factory.canLoad(temp))
                            && temp.matchesTextWithFlags(text, page, flags)) {
                        entry[0] = temp;
                        value[0] = name;
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
