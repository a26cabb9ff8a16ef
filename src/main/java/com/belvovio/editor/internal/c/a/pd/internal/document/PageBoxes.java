/*
 * Reads four page box descriptions from the child elements of an XML node and stores each child's
 * inner text unparsed. The else-if chain tests each child against PhysicalBox, ApplicationBox,
 * ContentBox and BleedBox in turn and stops at the first match, and other children are skipped. A
 * box with no matching child stays null, and a repeated child overwrites the earlier text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class PageBoxes
{
    private String physicalBox;
    private String applicationBox;
    private String contentBox;
    private String bleedBox;
    
    public final String getPhysicalBox() {
        return this.physicalBox;
    }
    
    final void setPhysicalBox(final String value) {
        this.physicalBox = value;
    }
    
    public final String getApplicationBox() {
        return this.applicationBox;
    }
    
    final void setApplicationBox(final String value) {
        this.applicationBox = value;
    }
    
    public final String getContentBox() {
        return this.contentBox;
    }
    
    final void setContentBox(final String value) {
        this.contentBox = value;
    }
    
    /**
     * Unlike the other three getters, this one is package-private, so code outside this package
     * cannot read the bleed box.
     */
    final String getBleedBox() {
        return this.bleedBox;
    }
    
    final void setBleedBox(final String value) {
        this.bleedBox = value;
    }
    
    public static PageBoxes parse(final XmlNode context) {
        final PageBoxes result = new PageBoxes();
        populate(context, result);
        return result;
    }
    
    private static void populate(final XmlNode context, final PageBoxes item) {
        final Iterator iterator = context.getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                final XmlNode child = (XmlNode) iterator.next();
                if (Strings.matchesTag(child.getName(), "PhysicalBox", (short)5)) {
                    // The text is stored as-is; turning it into coordinates is left to whoever
                    // reads the getters.
                    item.setPhysicalBox(child.getInnerText());
                }
                else if (Strings.matchesTag(child.getName(), "ApplicationBox", (short)5)) {
                    item.setApplicationBox(child.getInnerText());
                }
                else if (Strings.matchesTag(child.getName(), "ContentBox", (short)5)) {
                    item.setContentBox(child.getInnerText());
                }
                else {
                    if (!Strings.matchesTag(child.getName(), "BleedBox", (short)5)) {
                        continue;
                    }
                    item.setBleedBox(child.getInnerText());
                }
            }
        } finally {
            // Disposal is in finally so the iterator is released even if reading a child throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
