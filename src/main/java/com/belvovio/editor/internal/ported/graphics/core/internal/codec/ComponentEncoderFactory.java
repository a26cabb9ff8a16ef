package com.belvovio.editor.internal.ported.graphics.core.internal.codec;

import com.belvovio.editor.internal.jpeg.ComponentInfo;
import com.belvovio.editor.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.jpeg.QuantizationTable;

/**
 * Builds the block decoder of one frame component: its quantization table (stored under the DQT
 * table info byte, 8-bit tables under Tq, 16-bit ones under 16 + Tq) and the frame precision.
 */
public final class ComponentEncoderFactory {
    private ComponentEncoderFactory() {
    }

    public static ComponentEncoder create(DecoderContext context, ComponentInfo component) {
        int tableId = component.getMode() & 0x0f;
        QuantizationTable table = context.getThumbnails().containsKey(tableId)
            ? context.getThumbnails().get_Item(tableId)
            : context.getThumbnails().get_Item(0x10 | tableId);
        return new ComponentEncoder(table, context.getHeader().getPrecision() & 0xff);
    }
}
