/*
 * Builds a quantizer row of blockSize values for each component, keyed by the component's flags
 * byte. The row is copied from the first table in the context's thumbnails dictionary whose table
 * id matches the component's mode byte. A component with no matching table keeps a row of zeros,
 * and components with equal flags keep only the last row.
 */
package com.belvovio.editor.internal.jpeg.idct;

import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.BlockConstants;
import com.belvovio.editor.internal.jpeg.ComponentInfo;
import com.belvovio.editor.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class QuantTableBuilder {
    private final DecoderContext image;
    private final Dictionary<Integer, QuantRow> tablesById;

    public QuantTableBuilder(DecoderContext image) {
        this.image = image;
        this.tablesById = new Dictionary<>();

        for (ComponentInfo component : this.image.getHeader().getComponents()) {
            tablesById.set_Item(component.getFlags() & 0xFF, new QuantRow());
            Dictionary.ValueCollection.Enumerator enumerator = this.image.getThumbnails().getValues().getEnumerator();
            while (enumerator.hasNext()) {
                QuantizationTable table = (QuantizationTable) enumerator.next();
                // Null entries are skipped, and the break stops at the first match, so later
                // tables with the same id are ignored.
                if (table != null && (table.getTableId() & 0xFF) == (component.getMode() & 0xFF)) {
                    // The table must hold at least blockSize values, or the copy throws.
                    System.arraycopy(table.values, 0, tablesById.get_Item(component.getFlags() & 0xFF).Values, 0, BlockConstants.blockSize);
                    break;
                }
            }
        }
    }

    private static class QuantRow {
        public final int[] Values = new int[BlockConstants.blockSize];
    }
}
