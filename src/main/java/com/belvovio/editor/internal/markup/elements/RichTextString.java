/*
 * Parses and serialises a rich text string made of an optional t text, a list of r runs, a list of
 * rPh phonetic runs and an optional phoneticPr child. Both constructors create the two lists
 * first, so they are never null and writeElement iterates them directly. Output order is fixed: t,
 * then every run, then every phonetic run, then phoneticPr. r and rPh children interleaved in the
 * input therefore come out grouped by kind.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Rich Text String
 *
 * This element represents rich text string -- string with phonetic guide as well as formatting
 * information for supporting rich text strings.
 */
public class RichTextString extends TextElementBase {
    private String text;
    private List<SsmlRun> runs;
    private List<TextSpacing> phoneticRuns;
    private FontReference phoneticProperties;

    private static final NameIndex childNames = new NameIndex("t", "r", "rPh", "phoneticPr");

    public RichTextString(XmlReader2 reader) {
        super();
        initLists();
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch(childNames.indexOf(reader.getLocalName())) {
                case 0:
                    // Gathers text spread over several nodes into one string. readString yields
                    // the first piece, and the loop appends later pieces until the node type is
                    // 15.
                    text = reader.readString();
                    if (!reader.isEmptyElement()) {
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            text = StringHelper.concat(text, reader.readString());
                        }
                    }
                    break;
                case 1:
                    // Each r and each rPh child is appended, keeping the order in which children
                    // of that kind appeared.
                    SsmlRun run = new SsmlRun(reader);
                    runs.addItem(run);
                    break;
                case 2:
                    TextSpacing ph = new TextSpacing(reader);
                    phoneticRuns.addItem(ph);
                    break;
                case 3:
                    phoneticProperties = new FontReference(reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    public RichTextString() {
        super();
        initLists();
    }

    private void initLists() {
        runs = new List<SsmlRun>();
        phoneticRuns = new List<TextSpacing>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // A null text, as after the no-argument constructor or setText(null), suppresses the t
        // element entirely.
        if (text != null) {
            writeTextElement("ssml", writer, "t", text, true);
        }

        Iterator runs1 = runs.iterator();

        try {
            while (runs1.hasNext()) {
                SsmlRun r = (SsmlRun) runs1.next();
                r.writeElement("ssml", writer, "r");
            }
        } finally {
            // The iterator is disposed in finally, and only when TypeHelper reports it as
            // disposable, so it is released even if writing a run throws.
            if (TypeHelper.isDisposableIterator(runs1, IDisposable.class)) {
                ((IDisposable) runs1).dispose();
            }

        }

        Iterator phoneticRuns1 = phoneticRuns.iterator();

        try {
            while (phoneticRuns1.hasNext()) {
                TextSpacing sp = (TextSpacing) phoneticRuns1.next();
                sp.writeElement("ssml", writer, "rPh");
            }
        } finally {
            if (TypeHelper.isDisposableIterator(phoneticRuns1, IDisposable.class)) {
                ((IDisposable) phoneticRuns1).dispose();
            }

        }

        // Written last and only when read, after both run lists.
        if (phoneticProperties != null) {
            phoneticProperties.writeElement("ssml", writer, "phoneticPr");
        }
        writer.endElement();
    }

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    /**
     * Builds the array with toArray from the internal run list. Phonetic runs and phonetic
     * properties have no getter here.
     */
    public final SsmlRun[] getRuns() {
        return runs.toArray(new SsmlRun[0]);
    }
}
