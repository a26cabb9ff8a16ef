/*
 * Reads and writes an element that carries an optional name, a GUID id, a "sldIdLst" child and an
 * optional "extLst" child. The reader constructor parses the attributes into name and id, then
 * hands matching children to the SlideIdList3 and ExtensionList4 constructors. writeElement emits
 * the attributes first, then the two children under prefix "p14".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SlideIdContainer extends TextElementBase {

    /**
     * Written only when non-null.
     */
    private String name;
    private Guid2 id = new Guid2();
    private SlideIdList3 slideIdList;
    private ExtensionList4 extensionList;
    /**
     * A single static Guid2 shared by every instance; writeElement compares id against it.
     */
    public static final Guid2 emptyId = Guid2.EMPTY.copy();

    /**
     * Index positions drive both switches: 0 and 1 are attributes, 2 and 3 are child elements.
     */
    private static final NameIndex KNOWN_NAMES = new NameIndex(
            "name",
            "id",
            "sldIdLst",
            "extLst");

    public SlideIdContainer(final XmlReader2 reader) {
        initId();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (KNOWN_NAMES.indexOf(localName)) {
                    case 0:
                        name = value;
                        return true;
                    case 1:
                        // Replaces the Guid2 created by the field initialiser with one parsed from
                        // the attribute text.
                        id = new Guid2(value);
                        return true;
                }
                return false;
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Cases 2 and 3 break to the shared return true, and anything else is left
                // unclaimed. A later duplicate replaces an earlier one, so a second sldIdLst
                // overwrites the first.
                switch (KNOWN_NAMES.indexOf(reader.getLocalName())) {
                    case 2:
                        slideIdList = new SlideIdList3(reader);
                        break;
                    case 3:
                        extensionList = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public SlideIdContainer() {
        initId();
        // Only this constructor always creates a slideIdList. The reader constructor sets it only
        // when a sldIdLst child appears, yet writeElement dereferences it without a check.
        this.slideIdList = new SlideIdList3();
    }

    private void initId() {
        emptyId.copyFrom(this.id);
    }

    @Override public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        if (this.name != null)
            writer.writeAttributeUri("name", this.name);

        if (Guid2.isEqual(this.id, emptyId))
            writer.writeAttributeUri("id", StringHelper.concat(new String[]{"{", StringHelper.toUpperCase(id.copy().toString()), "}"}));

        this.slideIdList.writeElement("p14", writer, "sldIdLst");
        // extLst is optional and always comes after sldIdLst in the output.
        if (this.extensionList != null)
            this.extensionList.writeElement("p14", writer, "extLst");
        writer.writeEndElement();
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    /**
     * Returns the stored Guid2 itself, so changes made through it alter what writeElement emits.
     */
    public final Guid2 getId() {
        return id;
    }

    public final void setId(Guid2 target) {
        target.copyFrom(id);
    }

    public final SlideIdList3 getSlideIdList() {
        return slideIdList;
    }
}
