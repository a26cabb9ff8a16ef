package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * A table of fonts used in a stream.
 */
public class FontEntryTable extends WriterBase {

    /**
     * IDs start at 1 and grow by one per entry; as a short they wrap negative after 32767 entries.
     */
    private short nextId = 1;
    private List<PlacedObject> entries = new List<PlacedObject>();
    private short fontIndex;

    /**
     * Initializes a new instance of the {@link FontEntryTable} class.
     *
     * @param context The SWF context.
     * @param font Font index to use in the table.
     */
    public FontEntryTable(WriterContext context, short font) {
        super(context);
        this.fontIndex = font;
    }

    /**
     * Adds an entry to the table.
     *
     * @param fontid The font ID.
     * @param transform Font transformation matrix.
     * @param text The text to render.
     */
    public final void addEntry(short fontid, Matrix2 transform, String text) {
        addEntry(fontid, transform, text, false);
    }

    /**
     * Adds an entry to the table.
     *
     * @param fontid The font ID.
     * @param transform Font transformation matrix.
     * @param text The text to render.
     * @param hq If text rendering should be high-quality.
     */
    public final void addEntry(short fontid, Matrix2 transform, String text, boolean hq) {
        // Every call takes a new ID, even when fontid and text repeat; duplicates are not merged.
        PlacedObject placement = new PlacedObject(fontid, transform, this.nextId++, text, hq);
        this.entries.addItem(placement);
    }

    /**
     * Writes the table entries into the file.
     */
    public final void writeEntries() {
        RecordScope scope = new RecordScope(getContext());
        scope.begin();

        // The table is written with fontIndex as its ID and a frame count of 1.
        getBitWriter().writeShort(this.fontIndex);
        getBitWriter().writeShort((short)1);

        PlacementWriter placementWriter = new PlacementWriter(getContext());
        {
            // Placements are written in the order they were added.
            Iterator glyphsEnumerator = entries.iterator();
            try {
                while (glyphsEnumerator.hasNext()) {
                    PlacedObject glyphsThing = (PlacedObject) glyphsEnumerator.next();
                    placementWriter.writePlacement(glyphsThing);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(glyphsEnumerator, IDisposable.class)) {
                    ((IDisposable)glyphsEnumerator).dispose();
                }
            }
        }

        // Tag code 1 (show frame) then code 0 (end), both with empty bodies, close the nested tag
        // list before tag 39 is emitted.
        getBitWriter().writeRecordHeader(1, 0);
        getBitWriter().writeRecordHeader(0, 0);

        scope.end(39);
    }

    /**
     * Gets the associated font index.
     */
    public final short getFontIndex() {
        return this.fontIndex;
    }
}
