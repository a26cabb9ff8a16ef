/*
 * Doubles a component's width by writing each sample twice, keeps the row count, and swaps the new
 * buffer into blocks[0].
 */
package com.belvovio.editor.internal.c.a.i.internal.oh;

import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanComponent;

public class PixelReplicator implements Expander {

    private final ScanComponent component;
    private final int index;

    public PixelReplicator(ScanComponent component, int index) {
        this.component = component;
        this.index = index;
    }

    @Override
    public void expand(byte[][][] blocks) {
        // Input and output rows both use this stride, and only the first componentId·8 samples of
        // each input row are read.
        final int width = component.componentId * 8 * 2;
        final int length = blocks[0][index].length / width;
        final byte[] dest = new byte[width * length];

        int y = 0;
        for (int j = 0; j < length; j++) {
            int x = 0;
            for (int i = 0; i < component.componentId * 8; i++) {
                // A row [a, b, …] becomes [a, a, b, b, …].
                final byte M = blocks[0][index][width * y + i];
                dest[width * j + x] = M;
                dest[width * j + x + 1] = M;
                x += 2;
            }
            y++;
        }
        blocks[0][index] = dest;
    }
}
