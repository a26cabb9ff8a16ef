package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.cad.core.api.internal.cadenums.HeaderVariable;
import com.belvovio.editor.internal.cad.core.api.internal.codepages.CadEncoderFallback;
import com.belvovio.editor.internal.geometry2.CodePages;
import com.belvovio.editor.internal.c.a.i.internal.graphics2.IntList;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.cad.core.api.internal.core.IntHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.PredicateDelegate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cad.core.api.internal.entities.CadClassEntry;
import com.belvovio.editor.internal.cad.core.api.internal.entities.CadObject;
import com.belvovio.editor.internal.cad.core.api.internal.entities.HeaderSection;
import com.belvovio.editor.internal.c.a.i.internal.imaging.Loadable;
import com.belvovio.editor.internal.cad.lib.port.internal.dictionary.ContainerNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.cad.core.api.internal.tags.CadTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.cad.core.api.internal.text.DefaultDecoderFallback;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.cad.core.api.internal.util.entries.VariableEntry;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Writes the drawing as group-code/value line pairs: each section is framed by "0 SECTION" and "0
 * ENDSEC", and the stream ends with "0 EOF".
 */
public class DwgObjectWriter implements Loadable {
    private final Stream stream;
    private final CadDrawing context;
    private final int codePage;
    private final IntList skipCodes;
    private final TextEncodings defaultEncoding = TextEncodings.getDefault();
    private static final String NAME_FORMAT = "{0}_{1}";

    private static final String BEGIN_MARKER = "BEGIN";

    private static final String END_MARKER = "END";
    private TextEncodings altEncoder = TextEncodings.getDefault();
    private int precision = 10;

    /**
     * A code page of 0 means none was given, so the text encoder is chosen later from the header.
     */
    public DwgObjectWriter(Stream stream, CadDrawing context) {
        this(stream, context, 0);
    }

    public DwgObjectWriter(Stream stream, CadDrawing context, int codePage) {
        this.stream = stream;
        this.context = context;
        this.codePage = codePage;
        if (context.getVariables() != null) {
            this.precision = context.getVariables().getPrecision();
            // Only a precision of 3 or more from the drawing is kept; 0, 1, 2 and negative values
            // fall back to 10.
            if (this.precision <= 2) {
                this.precision = 10;
            }
        }
        // A code page given here wins over DWGCODEPAGE in the header, which is only read when this
        // is 0.
        if (codePage != 0) {
            this.altEncoder = TextEncodings.getEncoding(CodePages.getCodePageNumber(codePage), new CadEncoderFallback(),
                    new DefaultDecoderFallback());
        }
        // Header variables that are never written to the HEADER section.
        IntList skip = new IntList(40);
        skip.add(114);
        skip.add(284);
        skip.add(281);
        skip.add(282);
        skip.add(283);
        skip.add(310);
        skip.add(264);
        skip.add(319);
        skip.add(320);
        skip.add(321);
        skip.add(322);
        skip.add(117);
        skip.add(118);
        skip.add(119);
        skip.add(292);
        skip.add(301);
        skip.add(302);
        skip.add(303);
        skip.add(304);
        skip.add(311);
        skip.add(312);
        skip.add(313);
        skip.add(314);
        skip.add(315);
        skip.add(316);
        skip.add(305);
        skip.add(306);
        skip.add(307);
        skip.add(308);
        skip.add(309);
        skip.add(249);
        skip.add(285);
        skip.add(286);
        skip.add(287);
        skip.add(288);
        skip.add(289);
        skip.add(290);
        skip.add(291);
        this.skipCodes = skip;
    }

    public final CadDrawing getDocument() {
        return this.context;
    }

    @Override
    public final void execute() {
        // The sections are written in a fixed order, and EOF is written only after all of them.
        StreamContainer writer = new StreamContainer(this.stream);
        try {
            this.writeHeader(writer, this.context);
            this.writeClasses(writer, this.context);
            this.writeTablesSection(writer, this.context);
            this.writeBlocksSection(writer, this.context);
            this.writeEntities(writer, this.context);
            this.writeObjects(writer, this.context);
            this.writeThumbnail(writer, this.context);
            this.writeSection(writer, this.context);
            this.writeGroupLine(writer, "  0");
            this.writeGroupLine(writer, "EOF");
        } finally {
            // Runs even when a section throws, so the container is released on partial output.
            writer.dispose();
        }
    }

    /**
     * Writes nothing, not even an empty section, when the drawing has no header variables.
     */
    private void writeHeader(StreamContainer writer, CadDrawing doc) {
        HeaderSection vars = doc.getVariables();
        if (vars == null) {
            return;
        }

        writeNamedString(writer, "0", "SECTION");
        writeNamedString(writer, "2", "HEADER");
        boolean seedFound = false;
        Iterator<VariableEntry> iterator = vars.getEntries().iterator();

        try {
            while (iterator.hasNext()) {
                VariableEntry entry = iterator.next();
                // Skipped variables are not written and do not take part in the HANDSEED, ACADVER
                // or DWGCODEPAGE handling below.
                if (this.skipCodes.contains(entry.getVariable())) {
                    continue;
                }

                String entryName = EnumExtensions.toString(HeaderVariable.class, entry.getVariable());
                if ("HANDSEED".equals(entryName)) {
                    seedFound = true;
                } else if ("ACADVER".equals(entryName)) {
                    // Strips "AC" and "MC" before parsing, so "AC1021" becomes 1021. Adding 0.01
                    // guards against a parsed value just under the limit. If parsing fails, the
                    // encoder is left as it is.
                    String vercode = ((StringTag) ((List) entry.getValues()).get_Item(0)).getText();
                    double[] verdbl = {0.0};
                    boolean parsed = DoubleParser.tryParse(
                            StringHelper.replace(StringHelper.replace(vercode, "AC", ""), "MC", ""),
                            verdbl);
                    double version = verdbl[0];
                    if (parsed && (version + 0.01) >= 1021) {
                        this.altEncoder = TextEncodings.getUtf8();
                    }
                } else if ("DWGCODEPAGE".equals(entryName) &&
                        this.altEncoder != TextEncodings.getUtf8() && this.codePage == 0) {
                    // Skipped once ACADVER has switched to UTF-8. If DWGCODEPAGE comes first, a
                    // later ACADVER of 1021 or more still replaces this encoder with UTF-8.
                    this.altEncoder = TextEncodings.getEncoding(
                            CodePages.getCodePageNumber(doc.getEncodingInfo().getCodePage()),
                            new CadEncoderFallback(),
                            new DefaultDecoderFallback());
                }

                // WFPREC3DD is written under the name $3DDWFPREC; every other variable keeps its
                // own name.
                writeNamedString(writer, "9",
                        StringHelper.concat(new String[]{"$", ("WFPREC3DD".equals(entryName) ? "3DDWFPREC" : entryName)}));

                Iterator valIterator = ((List) entry.getValues()).iterator();
                try {
                    while (valIterator.hasNext()) {
                        CadTag value = (CadTag) valIterator.next();
                        writeNamedString(writer, this.formatValue(value), this.toText(value));
                    }
                } finally {
                    if (TypeHelper.is(valIterator, IDisposable.class)) {
                        ((IDisposable) valIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Ensures the header always carries $HANDSEED, with 2800000 under group 5 when the drawing
        // has none.
        if (!seedFound) {
            writeNamedString(writer, "9", "$HANDSEED");
            writeNamedString(writer, "5", "2800000");
        }

        // Each custom property becomes two variables, a tag holding the key and a value holding
        // the value, in that order.
        Iterator<KeyValuePair<String, String>> attrIterator = vars.getAttributes().iterator();
        try {
            while (attrIterator.hasNext()) {
                KeyValuePair<String, String> attr = attrIterator.next();
                writeNamedString(writer, "9", StringHelper.concat(new String[]{"$", "CUSTOMPROPERTYTAG"}));
                writeNamedString(writer, "  1", attr.getKey());
                writeNamedString(writer, "9", StringHelper.concat(new String[]{"$", "CUSTOMPROPERTY"}));
                writeNamedString(writer, "  1", attr.getValue());
            }
        } finally {
            if (TypeHelper.is(attrIterator, IDisposable.class)) {
                ((IDisposable) attrIterator).dispose();
            }
        }

        writeNamedString(writer, "0", "ENDSEC");
    }

    private void writeThumbnail(StreamContainer writer, CadDrawing doc) {
        if (doc.getThumbnail() != null) {
            writeNamedString(writer, "0", "SECTION");
            writeNamedString(writer, "2", "THUMBNAILIMAGE");

            // The info block is written even when the image holds no bytes.
            this.writeText(writer, doc.getThumbnail().getInfo());

            if (doc.getThumbnail().getImage().getBytes().length > 0) {
                this.writeBytes(doc.getThumbnail().getImage().getBytes(), writer);
            }

            writeNamedString(writer, "0", "ENDSEC");
        }
    }

    /**
     * The CLASSES section is left out entirely when there are no classes.
     */
    private void writeClasses(StreamContainer writer, CadDrawing doc) {
        ClassList classes = doc.getClasses();
        if (classes.size() > 0) {
            writeNamedString(writer, "0", "SECTION");
            writeNamedString(writer, "2", "CLASSES");

            Iterator<CadClassEntry> classIterator = classes.iterator();
            while (classIterator.hasNext()) {
                CadClassEntry cls = classIterator.next();
                this.writeClass(cls, writer);
            }

            writeNamedString(writer, "0", "ENDSEC");
        }
    }

    private void writeClass(CadClassEntry cls, StreamContainer writer) {
        writeNamedString(writer, "0", "CLASS");
        writeNamedString(writer, IntHelper.toString(1), cls.getPrimaryText());
        writeNamedString(writer, IntHelper.toString(2), cls.getSecondaryText());
        writeNamedString(writer, IntHelper.toString(3), cls.getTertiaryText());
        writeNamedString(writer, IntHelper.toString(90), IntHelper.toString(cls.getFlags()));

        this.writeDictionaryEntry(writer, cls.getDictionaryEntry());

        // Both flags are written as "1" or "0".
        writeNamedString(writer, IntHelper.toString(280), cls.isFlagA() ? "1" : "0");
        writeNamedString(writer, IntHelper.toString(281), cls.isFlagB() ? "1" : "0");
    }

    private void writeObjects(StreamContainer writer, CadDrawing doc) {
        CadObject[] nodes = doc.getObjects();
        if (nodes.length > 0) {
            writeNamedString(writer, "0", "SECTION");
            writeNamedString(writer, "2", "OBJECTS");

            // Only container nodes are sorted and de-duplicated. All other objects follow
            // afterwards in their original order.
            CadObject[] filtered = new List<>(nodes).findAll(new PredicateDelegate<CadObject>() {
                @Override
                public boolean invoke(CadObject item) {
                    return TypeHelper.isOfType(item, ContainerNode.class);
                }
            }).toArray(new CadObject[0]);

            // Container objects go first, ordered by handle and without duplicate handles.
            if (filtered.length > 0) {
                sortObjects(filtered, 0L, filtered.length - 1L);

                // Since the list is already sorted, the first object seen for each handle is kept
                // and later ones with the same handle are dropped. Each lookup scans the whole
                // list, so this step is quadratic in the number of containers.
                List<CadObject> unique = new List<CadObject>();
                for (CadObject current : filtered) {
                    // The anonymous predicate needs an effectively final copy of the loop
                    // variable.
                    final CadObject temp = current;
                    CadObject found = unique.find(new PredicateDelegate<CadObject>() {
                        @Override
                        public boolean invoke(CadObject item) {
                            return StringHelper.equals(item.getHandle(), temp.getHandle());
                        }
                    });

                    if (found == null) {
                        unique.addItem(current);
                    }
                }

                for (int index = 0; index < unique.size(); index++) {
                    CadObject node = unique.get_Item(index);
                    this.writeObject(node, writer);
                }
            }

            // Non-container objects are written with no sorting or duplicate check.
            for (CadObject node : nodes) {
                if (!TypeHelper.isOfType(node, ContainerNode.class)) {
                    this.writeObject(node, writer);
                }
            }

            writeNamedString(writer, "0", "ENDSEC");
        }
    }

    // Quicksort of the objects by their hexadecimal handle.
    private static void sortObjects(CadObject[] items, long start, long end) {
        // Handles are compared as hexadecimal numbers, not as strings. For example, "A" (10) sorts
        // before "1F" (31). Each comparison parses the handle again. The range must not be empty,
        // which the caller ensures by checking the length first.
        long pivot = HexParser.parse(items[(int) ((end - start) / 2L + start)].getHandle(), 16);
        long left = start;
        long right = end;

        while (left <= right) {
            while (HexParser.parse(items[(int) left].getHandle(), 16) < pivot && left <= end) {
                left++;
            }

            while (HexParser.parse(items[(int) right].getHandle(), 16) > pivot && right >= start) {
                right--;
            }

            // Elements equal to the pivot are swapped as well, so both indices always move on and
            // the loop ends.
            if (left <= right) {
                CadObject temp = items[(int) left];
                items[(int) left] = items[(int) right];
                items[(int) right] = temp;
                left++;
                right--;
            }
        }

        // Only sub-ranges with at least two elements are sorted further.
        if (right > start) {
            sortObjects(items, start, right);
        }

        if (left < end) {
            sortObjects(items, left, end);
        }
    }
}
