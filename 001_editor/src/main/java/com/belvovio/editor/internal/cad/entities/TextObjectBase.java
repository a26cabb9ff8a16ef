/*
 * Abstract base for entities whose content is kept as text lines, held in two forms: a list of
 * StringTag lines and one accumulated string of every line, each followed by a newline. Lines come
 * either from raw data, which decodeContent turns into a key-to-segment map, or from a segment
 * dictionary passed to loadLines. Both paths sort the segments by integer key, split each into
 * chunks, unmask every chunk and append it through addLine. writeLines emits each line under its
 * own group code with control characters removed. tryGetContent returns the decoded map, or null
 * when decoding throws.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.cad.engine.runtime.internal.chars.CharSet;
import com.belvovio.editor.internal.cad.engine.runtime.internal.maps.CdrEntryMap;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.sab.LineParser;
import com.belvovio.editor.internal.c.a.i.internal.sab.SabParser;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.brep.topology.PathSegment;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.cad.engine.runtime.system.collections.Generic.SortedDictionary;

import java.util.Iterator;

public abstract class TextObjectBase extends DwgEntity {

    /**
     * Grows with every addLine; whether it is empty decides whether getLines and getText run
     * parseLines first.
     */
    private final StringTag textEntry = new StringTag(1);
    /**
     * Raw content bytes; while null, parseLines returns at once and tryGetContent does not decode
     * anything.
     */
    private byte[] data;
    /**
     * Chooses the decoder in decodeContent.
     */
    private boolean binaryMode;
    private final List<StringTag> lines = new List<>();

    /**
     * When textEntry already holds text, parseLines runs first and appends any lines decoded from
     * data before the list is returned.
     */
    public final List<StringTag> getLines() {
        if (!textEntry.isEmpty()) {
            parseLines();
        }
        return lines;
    }

    public final String getText() {
        if (!textEntry.isEmpty()) {
            parseLines();
        }
        return textEntry.getValue();
    }

    public final boolean isBinaryMode() {
        return binaryMode;
    }

    public final void setBinaryMode(boolean value) {
        binaryMode = value;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    /**
     * The list and textEntry grow together: adding "A" to an entry holding "X\n" leaves it holding
     * "X\nA\n".
     */
    public final void addLine(StringTag stringTag) {
        lines.addItem(stringTag);
        textEntry.setValue(StringHelper.concat(new String[]{textEntry.getValue(),
                StringHelper.concat(new String[]{stringTag.getValue(), "\n"})}));
    }

    /**
     * Any RuntimeException from decoding or parsing is swallowed, so callers get null both when
     * there is nothing to parse and when parsing fails.
     */
    public final CdrEntryMap<PathSegment> tryGetContent() {
        try {
            CdrEntryMap<PathSegment> result = null;
            if (data != null) {
                result = decodeContent();
            } else if (textEntry.isEmpty()) {
                result = LineParser.parseSections(textEntry.getValue());
            }

            return result;
        } catch (RuntimeException ignored) {
        }

        return null;
    }

    private CdrEntryMap<PathSegment> decodeContent() {
        // When binaryMode is set, data is decoded as text with the default encoding and parsed by
        // LineParser; otherwise SabParser reads the bytes directly.
        return binaryMode ? LineParser.parseSections(TextEncodings.getDefault().decode(data)) : SabParser.parse(data);
    }

    public final void parseLines() {
        if (data == null) {
            return;
        }

        // Re-keying into a sorted dictionary puts the segments in ascending key order whatever
        // order decoding yields; for example, keys 3, 1, 2 are processed as 1, 2, 3.
        SortedDictionary<Integer, PathSegment> sorted = new SortedDictionary<>();
        for (CdrEntryMap.ElementEntry<PathSegment> element : decodeContent()) {
            sorted.addItem(element.getKey(), element.getValue());
        }

        List<String> strings = new List<>();
        Iterator<PathSegment> segments = sorted.getValues().iterator();
        try {
            while (segments.hasNext()) {
                strings.addRange(segments.next().splitIntoChunks());
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable, and the finally runs
            // even when splitIntoChunks throws.
            if (TypeHelper.is(segments, IDisposable.class)) {
                ((IDisposable) segments).dispose();
            }
        }

        Iterator<String> chunks = strings.iterator();
        try {
            while (chunks.hasNext()) {
                String s = chunks.next();
                // chunks of 255 characters or more are stored under group code 3
                int len = s.length() < 255 ? 1 : 3;
                // For example, a 254-character chunk gets code 1, while a 255- or 300-character
                // chunk gets code 3.
                StringTag tag = new StringTag(len);
                tag.setValue(LineParser.unmask(s));
                addLine(tag);
            }
        } finally {
            if (TypeHelper.is(chunks, IDisposable.class)) {
                ((IDisposable) chunks).dispose();
            }
        }
    }

    /**
     * The list and the text are reset first, so this replaces the current lines instead of
     * appending; every chunk here gets code 1 whatever its length, unlike parseLines.
     */
    public final void loadLines(Dictionary<Integer, PathSegment> dict) {
        lines.clear();
        textEntry.setValue("");

        // Sorting by key gives the same ascending segment order as parseLines.
        SortedDictionary<Integer, PathSegment> sorted = new SortedDictionary<>(dict);
        List<String> strings = new List<>();
        Iterator<PathSegment> segments = sorted.getValues().iterator();
        try {
            while (segments.hasNext()) {
                strings.addRange(segments.next().splitIntoChunks());
            }
        } finally {
            if (TypeHelper.is(segments, IDisposable.class)) {
                ((IDisposable) segments).dispose();
            }
        }

        Iterator<String> chunks = strings.iterator();
        try {
            while (chunks.hasNext()) {
                String s = chunks.next();
                StringTag tag = new StringTag(1);
                tag.setValue(LineParser.unmask(s));
                addLine(tag);
            }
        } finally {
            if (TypeHelper.is(chunks, IDisposable.class)) {
                ((IDisposable) chunks).dispose();
            }
        }
    }

    /**
     * Goes through getLines, so it can trigger parseLines before writing.
     */
    public final void writeLines(DwgObjectWriter writer, StreamContainer stream) {
        Iterator<StringTag> iterator = getLines().iterator();
        try {
            while (iterator.hasNext()) {
                StringTag tag = iterator.next();
                // Characters for which CharHelper.isControl is true are dropped from the written
                // string only; the tag's stored value stays unchanged.
                CharSet set = new CharSet(tag.getValue().toCharArray()).filter(new CharSet.CharFilter() {
                    @Override
                    public boolean accept(char ch) {
                        return !CharHelper.isControl(ch);
                    }
                });

                String value = StringHelper.fromChars(set.build());
                // The group name comes from the tag's own code, so code 1 and code 3 lines keep
                // their distinct codes in the output.
                writer.writeNamedString(stream, GroupCodes.toName(tag.getCode()), value);
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
