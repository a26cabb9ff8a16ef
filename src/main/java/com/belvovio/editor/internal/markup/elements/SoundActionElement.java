/*
 * Holds one sound action, stored as a NamedObject that pairs the child's tag name with its parsed
 * element: stSnd as SoundSettings, or endSnd as SimpleElement7. The reading constructor creates it
 * from the child, and parseLong creates an empty one from a tag name. writeElement uses the stored
 * name to choose both the cast and the tag written under the p prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * An element holding either a stSnd or an endSnd child.
 */
public class SoundActionElement extends TextElementBase {

    public SoundActionElement(final XmlReader2 reader) {
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // When both children appear, the later one replaces the earlier, because a single
                // field holds the action.
                switch (SoundActionElement.actionNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // stSnd
                        action = new NamedObject("stSnd", new SoundSettings(reader));
                        break;
                    case 1:
                        // endSnd
                        action = new NamedObject("endSnd", new SimpleElement7(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public SoundActionElement() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {
        writer.writeAttributeValue(prefix, tagName, null);

        if (this.action != null) {
            // child: p:stSnd or p:endSnd
            switch (actionNames.indexOf(action.getName())) {
                case 0:
                    // stSnd
                    ((SoundSettings) action.getValue()).writeElement("p", writer, action.getName());
                    break;
                case 1:
                    // endSnd
                    ((SimpleElement7) action.getValue()).writeElement("p", writer, action.getName());
                    break;
                default:
                    break;
            }
        }

        writer.writeEndElement();
    }

    public final NamedObject parseLong(String tagName) {
        // parseLong succeeds only while no action exists, including one set by reading a child. An
        // unknown tag name throws and leaves action null.
        if (this.action != null) {
            throw new Exception("Action already is initialized.");
        }
        switch (actionNames.indexOf(tagName)) {
            case 0:
                action = new NamedObject("stSnd", new SoundSettings());
                break;
            case 1:
                action = new NamedObject("endSnd", new SimpleElement7());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", tagName}));
        }
        return action;
    }

    public final NamedObject getAction() {
        return this.action;
    }

    private NamedObject action;

    private static final NameIndex actionNames = new NameIndex(
            "stSnd", "endSnd"
    );
}
