/*
 * Parses RTF text into a tree of RtfContainer and RtfElement nodes and writes that tree back out.
 * load feeds an RtfReader into parse, which nests containers by group tokens and refills the font
 * table, color table and info as their groups close. save sends the tree through an RtfWriter that
 * uses the encoding from getEncoding. That encoding is cached after its first lookup, and load
 * clears the cache.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.collections.NodeStack;
import com.belvovio.editor.internal.mail.internal.util.HeaderMapping;
import com.belvovio.editor.internal.mail.internal.util.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.e.system.io.StreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class RtfDocument extends RtfContainer {
    protected ColorTable colorTable = new ColorTable();
    protected FontTable fontTable = new FontTable();
    protected RtfInfo info = new RtfInfo();
    /**
     * Cache for getEncoding; null until resolved, and reset by load.
     */
    private TextEncoding encoding = null;

    /**
     * Three group names whose lookup results 0, 1 and 2 in parse select the font, color and info
     * readers.
     */
    private static final HeaderMapping keywords = new HeaderMapping(StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    public RtfDocument() {
        // The document is the root of its own tree and has no parent.
        root = this;
        parent = null;
        colorTable.setAutoColorEnabled(false);
    }

    @Override
    public void setDocument(RtfDocument document) {
    }

    @Override
    public void copyFrom(RtfContainer source) {

    }

    public final ColorTable getColorTable() {
        return colorTable;
    }

    private void readFontTable(RtfContainer fontTableContainer) {
        // Clearing first makes a reparse replace the earlier fonts rather than add to them.
        fontTable.clear();

        for (RtfElement e : (Iterable<RtfElement>) fontTableContainer.getChildren()) {
            if (TypeConverter.isInstanceOf(e, RtfContainer.class)) {
                int id = -1;
                String name = null;
                int charset = 0;

                // Within one font group, the charset keyword sets the charset, and the first named
                // element of type 4 supplies the name and ends the scan, so later elements are
                // ignored.
                for (RtfElement ee : (Iterable<RtfElement>) e.getChildren()) {
                    if ("".equals(ee.getName()) && ee.hasValue()) {
                        id = ee.getValue();
                    } else if (RtfKeywords.CHARSET.equals(ee.getName())) {
                        charset = ee.getValue();
                    } else if (ee.getType() == 4 && ee.getName() != null && ee.getName().length() > 0) {
                        name = ee.getName();
                        break;
                    }
                }

                // Groups lacking an id or a name add no entry; one trailing semicolon is cut and
                // spaces are trimmed, so " Arial;" becomes "Arial".
                if (id >= 0 && name != null) {
                    if (StringHelper.endsWith(name, ";")) {
                        name = StringHelper.substring(name, 0, name.length() - 1);
                    }

                    name = StringHelper.trim(name);

                    FontEntry entry = new FontEntry(id, name);
                    entry.setCharset(charset);
                    fontTable.addFont(entry);
                }
            }
        }
    }

    private void readColorTable(RtfContainer colorTableContainer) {
        colorTable.clear();

        // -1 marks a component not yet seen; all three are reset after each color is added.
        int r = -1, g = -1, b = -1;

        for (RtfElement e : (Iterable<RtfElement>) colorTableContainer.getChildren()) {
            if (StringDecoder.decode(new byte[]{}).equals(e.getName())) {
                r = e.getValue();
            } else if (StringDecoder.decode(new byte[]{}).equals(e.getName())) {
                g = e.getValue();
            } else if (StringDecoder.decode(new byte[]{}).equals(e.getName())) {
                b = e.getValue();
            }

            // A semicolon closes one entry: with all three components set, an opaque color with
            // alpha 255 is added, so 255, 0, 0 gives opaque red; a semicolon reached with any
            // component missing adds nothing.
            if (";".equals(e.getName()) && r >= 0 && g >= 0 && b >= 0) {
                Color32 color = Color32.fromArgb(255, r, g, b).duplicate();
                colorTable.add(color.duplicate());
                r = -1; g = -1; b = -1;
            }
        }

        // Keeps a final complete triple that has no closing semicolon.
        if (r >= 0 && g >= 0 && b >= 0) {
            Color32 color = Color32.fromArgb(255, r, g, b).duplicate();
            colorTable.add(color.duplicate());
        }
    }

    private void readInfo(RtfContainer infoContainer) {
        info.clear();

        for (RtfElement e : (Iterable<RtfElement>) infoContainer.getChildren()) {
            // Only nested groups are read; plain elements directly inside the info group are
            // skipped.
            if (!TypeConverter.isInstanceOf(e, RtfContainer.class)) continue;
            if (StringDecoder.decode(new byte[]{}).equals(e.getName())) {
                info.setCreated(readDate(e).toTicks());
            } else if (StringDecoder.decode(new byte[]{}).equals(e.getName())) {
                info.setRevised(readDate(e).toTicks());
            } else if (StringDecoder.decode(new byte[]{}).equals(e.getName())) {
                info.setPrinted(readDate(e).toTicks());
            } else if (StringDecoder.decode(new byte[]{}).equals(e.getName())) {
                info.setModified(readDate(e).toTicks());
            } else if (e.hasValue()) {
                info.addValue(e.getName(), IntUtils.toStringInt(e.getValue()));
            } else {
                info.addValue(e.getName(), e.getChildren().getStringValue());
            }
        }
    }

    private DateTime readDate(RtfElement dateContainer) {
        // Each missing field falls back to its default, so a group with no fields yields year
        // 1900, month 1, day 1 at 00:00:00.
        int year = dateContainer.getChildren().getIntValue("", 1900);
        int month = dateContainer.getChildren().getIntValue("", 1);
        int day = dateContainer.getChildren().getIntValue("", 1);
        int hour = dateContainer.getChildren().getIntValue("", 0);
        int min = dateContainer.getChildren().getIntValue(StringDecoder.decode(new byte[]{}), 0);
        int sec = dateContainer.getChildren().getIntValue(StringDecoder.decode(new byte[]{}), 0);

        return new DateTime(year, month, day, hour, min, sec);
    }

    public final void load(String rtfContent) {
        // Clearing the cached encoding makes getEncoding reread the code page of the new content.
        encoding = null;
        
        RtfReader reader = new RtfReader();
        try {
            // Content that open rejects, null or at most three characters, leaves the existing
            // children untouched.
            if (reader.open(rtfContent)) {
                parse(reader);
                reader.close();
            }
            reader.close();
        }
        finally {
            if (reader != null) reader.dispose();
        }
    }

    public final TextEncoding getEncoding() {
        if (encoding == null) {
            // Only top-level children are searched for the code-page element; the result, or the
            // default encoding, stays cached until the next load.
            RtfElement cpElement = children.findByName(RtfKeywords.CODE_PAGE);
            if (cpElement != null && cpElement.hasValue()) {
                encoding = TextEncoding.fromCodePage(cpElement.getValue());
            }
        }
        if (encoding == null) encoding = TextEncoding.getDefault();

        return encoding;
    }

    public final void parse(RtfReader reader) {
        children.clear();

        // Holds the open containers; its top is the parent of a newly opened group.
        NodeStack stack = new NodeStack();
        // The container that receives the next element; also the group opened last.
        RtfContainer current = null;
        while (reader.next() != null) {
            if (reader.getType() == 6) {
                // The first group-opening token binds to the document itself, so the outermost
                // group's contents become the document's children; later openings create child
                // containers.
                if (current == null) current = this;
                else {
                    current = new RtfContainer();
                    current.setDocument(this);
                }
                if (current != this) ((RtfContainer) stack.peek()).addChild(current);
                stack.push(current);
            } else if (reader.getType() == 7) {
                RtfContainer container = (RtfContainer) stack.pop();
                container.finish();

                // Table readers run only when a group closes, after finish, so they see all of its
                // children.
                if (TypeConverter.isInstanceOf(container.getElement(), RtfElement.class)) {
                    int lookupResult = keywords.lookup(container.getName());
                    switch (lookupResult) {
                        case 0:
                            readFontTable(container);
                            break;
                        case 1:
                            readColorTable(container);
                            break;
                        case 2:
                            readInfo(container);
                            break;
                    }
                }

                // Stops once the outermost group closes; tokens after it are never read.
                if (stack.size() <= 0) break;
                current = (RtfContainer) stack.peek();
            } else {
                RtfElement tokenToElement = new RtfElement(reader.getCurrent());
                tokenToElement.setDocument(this);

                // Tokens arriving before any group go straight into the document.
                if (current == null) current = this;
                current.addChild(tokenToElement);
            }
        }

        // Groups left open at the end of input are still finished, but no table reader runs for
        // them.
        while (stack.size() > 0) {
            RtfContainer container = (RtfContainer) stack.pop();
            container.finish();
        }
    }

    @Override
    public void writeContent(RtfWriter writer) {
        // Setting the encoding first makes the writer hex-escape non-ASCII text in the document's
        // code page.
        writer.setEncoding(getEncoding());
        super.writeContent(writer);
    }

    public final void save(Stream stream) {
        // The stream writer and the RtfWriter share one encoding; RtfWriter.close throws if a
        // group is still open.
        RtfWriter writer = new RtfWriter(new StreamWriter(stream, getEncoding()));
        try {
            writeContent(writer);
            writer.close();
        }
        finally {
            if (writer != null) writer.dispose();
        }
    }

    public final void replaceColorTable() {
        // Puts a fresh element built from colorTable at the old color table's index, so changes
        // made to colorTable are saved; without a color table element nothing changes.
        RtfElement colorTableElement = getChildren().findByName(RtfKeywords.COLOR_TABLE);
        if (colorTableElement != null) {
            int idx = this.getChildren().indexOf(colorTableElement);
            this.getChildren().removeAt(idx);
            this.getChildren().insert(idx, getColorTable().toElement());
        }
    }
}
