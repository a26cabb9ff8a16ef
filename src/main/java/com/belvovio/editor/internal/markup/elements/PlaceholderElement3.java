/*
 * Models a placeholder's type, orientation, size, index, custom-prompt flag and optional extension
 * list. Both constructors first apply the defaults, so any attribute missing from the input keeps
 * its default. writeElement emits only the attributes that differ from their defaults, followed by
 * the extension list under the "p" prefix. A freshly created placeholder therefore writes a bare
 * element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Placeholder properties: type, orientation, size, index and custom prompt flag.
 */
public class PlaceholderElement3 extends TextElementBase {
    private byte type;
    private byte orient;
    private byte size;
    private long index;
    private boolean customPrompt;

    private ExtensionSet extensionList;

    /**
     * The defaults come from parsing the default names, so the comparisons in writeElement use the
     * same byte codes that the parsers return.
     */
    public static final byte defaultType = PlaceholderType.parseValue("obj");
    public static final byte defaultOrient = Orientation3.parseOrientation("horz");
    public static final byte defaultSize = FractionKind.parseFraction("full");

    /**
     * Attribute names and the child name share one index. Attributes use positions 0 to 4, and the
     * extension list uses 5.
     */
    private static final NameIndex childNames = new NameIndex(
            "type", "orient", "sz", "idx", "hasCustomPrompt",
            "extLst"
    );

    public PlaceholderElement3(XmlReader2 reader) {
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String stringValue) {
                switch (childNames.indexOf(attrName)) {
                    case 0: type = PlaceholderType.parseValue(stringValue); return true;
                    case 1: orient = Orientation3.parseOrientation(stringValue); return true;
                    case 2: size = FractionKind.parseFraction(stringValue); return true;
                    case 3: index = parseUnsignedLong(stringValue); return true;
                    case 4: customPrompt = XmlConvert.toBoolean(stringValue); return true;

                    // An attribute named "extLst" also ends up here, because its index 5 has no
                    // case in this switch.
                    default: return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // Only index 5 counts as a child, so a child element named like one of the
                // attributes is not taken.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 5:
                        extensionList = new ExtensionSet(reader);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public PlaceholderElement3() {
        resetDefaults();
    }

    private void resetDefaults() {
        type = defaultType;
        orient = defaultOrient;
        size = defaultSize;
        // Index 0 is both the default and the value that writeElement leaves out.
        index = 0L;
        customPrompt = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        if (type != defaultType) {
            writer.writeAttributeUri("type", PlaceholderType.formatValue(type));
        }

        if (orient != defaultOrient) {
            writer.writeAttributeUri("orient", Orientation3.formatOrientation(orient));
        }

        if (size != defaultSize) {
            writer.writeAttributeUri("sz", FractionKind.formatFraction(size));
        }

        // Only the low 32 bits are tested. An index of 7 is written, while 0x100000000 counts as
        // zero and is left out.
        if ((index & 0xFFFFFFFFL) != 0L) {
            writer.writeAttributeUri("idx", XmlConvert.formatLong(index));
        }

        // The flag is written only when it is true, so the output value is always "1".
        if (customPrompt) {
            writer.writeAttributeUri("hasCustomPrompt", customPrompt ? "1" : "0");
        }

        if (extensionList != null) {
            extensionList.writeElement("p", writer, "extLst");
        }

        writer.endElement();
    }

    /**
     * The argument must be an ExtensionSet or null, otherwise the cast throws ClassCastException.
     * Null clears the list.
     */
    public final void setExtensionList(ItemGroup aExtensionList) {
        extensionList = (ExtensionSet) aExtensionList;
    }

    public final byte getType() {
        return type;
    }

    public final void setType(byte aType) {
        type = aType;
    }

    public final byte getOrient() {
        return orient;
    }

    public final void setOrient(byte aOrient) {
        orient = aOrient;
    }

    public final byte getSize() {
        return size;
    }

    public final void setSize(byte aSize) {
        size = aSize;
    }

    public final long getIndex() {
        return index;
    }

    public final void setIndex(long aIndex) {
        index = aIndex;
    }

    public final boolean isCustomPrompt() {
        return customPrompt;
    }

    public final void setCustomPrompt(boolean aCustomPrompt) {
        customPrompt = aCustomPrompt;
    }

    public final ItemGroup getExtensionList() {
        return extensionList;
    }
}
