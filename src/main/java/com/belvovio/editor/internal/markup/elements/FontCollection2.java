/*
 * Holds a font group made of three fixed slots (latin, ea and cs), a repeatable list of font
 * entries and an optional extension list, and maps it to and from XML under the a prefix. The
 * reading constructor routes each child by name into its field. If a slot child appears twice, the
 * later one replaces the earlier, while font children accumulate in order. writeElement emits
 * children in a fixed order (latin, ea, cs, fonts, extLst), whatever order they were read in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class FontCollection2 extends TextElementBase {
    private FontDescriptor latin;
    private FontDescriptor ea;
    private FontDescriptor cs;
    private List<FontElement> fonts;
    private ExtensionList3 extLst;

    public FontCollection2(XmlReader2 reader) {
        initFonts();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 0: {
                        latin = new FontDescriptor(reader);
                        break;
                    }
                    case 1: {
                        ea = new FontDescriptor(reader);
                        break;
                    }
                    case 2: {
                        cs = new FontDescriptor(reader);
                        break;
                    }
                    case 3: {
                        FontElement item = new FontElement(reader);
                        fonts.addItem(item);
                        break;
                    }
                    case 4: {
                        extLst = new ExtensionList3(reader);
                        break;
                    }
                    default:
                        return false;
                }
                // Only the five known names are consumed here. Any other child returns false from
                // the default branch and is left to readChildren.
                return true;
            }
        });
    }

    /**
     * Creates the three slots up front because writeElement calls them without null checks. An
     * instance built from a reader keeps a slot null if that child was absent.
     */
    public FontCollection2() {
        initFonts();
        latin = new FontDescriptor();
        ea = new FontDescriptor();
        cs = new FontDescriptor();
    }

    private void initFonts() {
        fonts = new List<>();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("latin", "ea", "cs", "font", "extLst");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // latin, ea and cs must be non-null at this point. The no-argument constructor ensures
        // this, but the reading constructor does so only when all three children were present.
        this.latin.writeElement("a", writer, "latin");
        this.ea.writeElement("a", writer, "ea");
        this.cs.writeElement("a", writer, "cs");
        Iterator<FontElement> iterator = this.fonts.iterator();
        try {
            while (iterator.hasNext()) {
                FontElement item = iterator.next();
                item.writeElement("a", writer, "font");
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        // extLst is optional and is skipped when null, so it is never created here.
        if (extLst != null) {
            extLst.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final FontElement addFont() {
        FontElement font = new FontElement();
        fonts.addItem(font);
        return font;
    }

    /**
     * The cast throws ClassCastException for any ItemGroup that is not an ExtensionList3.
     */
    public final void setExtLst(ItemGroup value) {
        extLst = (ExtensionList3) value;
    }

    public final FontDescriptor getLatin() {
        return latin;
    }

    public final FontDescriptor getEa() {
        return ea;
    }

    public final FontDescriptor getCs() {
        return cs;
    }

    /**
     * Returns the entries as an array built by toArray. Use addFont to append new entries.
     */
    public final FontElement[] getFonts() {
        return fonts.toArray(new FontElement[0]);
    }

    public final ItemGroup getExtLst() {
        return extLst;
    }
}
