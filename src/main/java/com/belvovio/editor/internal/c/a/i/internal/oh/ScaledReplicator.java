/*
 * Enlarges a component by whole-number ratios: each sample is repeated horizontally getDcTableId
 * times. When the vertical ratio exceeds 1, each widened row is also copied into the rows below
 * it. The result replaces the component's buffer in blocks[0].
 */
package com.belvovio.editor.internal.c.a.i.internal.oh;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanComponent;

public class ScaledReplicator implements Expander {
    private final ScanComponent component;
    private final int index;
    private final int width;
    private final int height;

    public ScaledReplicator(ScanComponent component, int index, int width, int height) {
        this.component = component;
        this.index = index;
        this.width = width;
        this.height = height;
    }

    @Override
    public void expand(byte[][][] blocks) {
        // These are integer divisions of the target factors by the component's own values, e.g.
        // 4/1 = 4; SamplerRegistry builds this class only when both divide exactly.
        final int actualWidth = width / (component.getDcTableId() & 0xFF);
        final int actualHeight = height / (component.getAcTableId() & 0xFF);

        // This row stride is shared by input and output; startMemberCount holds the same value, so
        // startMembers is the number of input rows.
        final int startWidth = component.componentId * actualWidth * 8;
        final int startMemberCount = component.componentId * actualWidth * 8;
        final int startMembers = blocks[0][index].length / startMemberCount;
        final byte[] processed = new byte[startMemberCount * startMembers];

        int z = 0;
        for (int y = 0; y < startMembers; y++) {
            int x = 0;
            for (int i = 0; i < component.componentId * 8; i++) {
                final byte M = blocks[0][index][z * startWidth + i];
                for (int rep = component.getDcTableId() & 0xFF; rep > 0; rep--) {
                    processed[y * startWidth + x] = M;
                    x++;
                }
            }
            if (actualHeight > 1) {
                // duplicate the expanded row into the following rows
                for (int rep = 1; rep < height; rep++, y++) {
                    ArrayHelper.copy(processed,
                            y * startWidth,
                            processed,
                            (y + 1) * startWidth,
                            component.componentId * 8 * (component.getDcTableId() & 0xFF));
                }
            }
            z++;
        }

        blocks[0][index] = processed;
    }
}
