/*
 * Holds a document's fonts and writes each WordFont as a child "font" element, in list order and
 * with no attributes. findAltName searches the same list by exact name and returns the name with
 * its alternative name, if one is set. The list starts empty and is shared by reference through
 * getFonts and setFonts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import java.util.Iterator;

/**
 * Font table element holding the fonts of a document.
 */
@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.Wfonts")
public class FontTable implements XmlNode {
    /**
     * Fonts of the table.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.Wfonts._font")
    private List2<WordFont> fonts;

    /**
     * Default font settings within a document.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.Wfonts._defaultFonts")
    private WordDefaultFonts defaultFonts;

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.Wfonts.Fonts")
    public final List2<WordFont> getFonts() {
        return fonts;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.Wfonts.Fonts")
    public final void setFonts(List2<WordFont> value) {
        // The list is stored by reference. A null list breaks both getElements and findAltName,
        // which iterate it without a check.
        fonts = value;
    }

    public FontTable() {
        // Starting with an empty list lets getElements return an empty array and findAltName
        // return an empty string on a fresh table.
        fonts = new List2<WordFont>();
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.Wfonts.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.Wfonts.GetElements()")
    public final XmlWordElement[] getElements() {
        // Elements follow list order, so fonts are written in the order they were added.
        List2<XmlWordElement> elements = new List2<XmlWordElement>();
        Iterator<WordFont> iterWordFont = getFonts().iterator();
        try {
            while (iterWordFont.hasNext()) {
                WordFont font = iterWordFont.next();
                elements.addItem(new XmlWordElement("font", font));
            }
        } finally {
            // The iterator is disposed in the finally block, so cleanup happens even on an
            // exception.
            if (TypeHelper.isInstance(iterWordFont, Disposable.class)) {
                ((Disposable) iterWordFont).dispose();
            }
        }
        return elements.toArray(new XmlWordElement[0]);
    }

    /**
     * Returns the given font name together with its alternative name, if one is set;
     * an empty string if the font is not in the table.
     */
    @ApiType
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.Wfonts.GetNameAltName(string)")
    public final String findAltName(String name) {
        // The result starts empty, so a name with no matching font yields the empty string.
        String names = Strings.Empty;
        Iterator<WordFont> iterWordFont = fonts.iterator();
        try {
            while (iterWordFont.hasNext()) {
                WordFont curFont = iterWordFont.next();
                // Strings.equals compares exactly. The break means the first matching font wins
                // and later duplicates are ignored.
                if (Strings.equals(curFont.getName(), name)) {
                    // With no alternative name, the result is the name alone and unquoted, for
                    // example "Body".
                    if (curFont.getAltName() == null) {
                        names = name;
                    } else {
                        // With an alternative name, both names are quoted and comma-separated:
                        // name "Body" with alternative "Text" gives 'Body', 'Text'.
                        names = Strings.format("'{0}', '{1}'", new Object[]{name, curFont.getAltName()});
                    }

                    break;
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterWordFont, Disposable.class)) {
                ((Disposable) iterWordFont).dispose();
            }
        }
        return names;
    }
}
