/*
 * Writes one JPEG-LS scan. It builds a coder on the stream writer, wraps each component plane in a
 * row stream sized by that component's scaledA value, and runs decodeRows for interleave mode 1 or
 * decodeInterleaved for mode 2. Any other mode throws ArgumentOutOfRangeException.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

public class JpegLsScanEncoder extends ScanEncoderBase {

    private final ByteSource[] planes;
    private final int[] componentIds;
    private final JpegLsCodingParams params;

    public JpegLsScanEncoder(ByteSource[] planes, int[] componentIds, JpegLsCodingParams params) {
        this.planes = planes;
        this.componentIds = componentIds;
        this.params = params;
    }

    @Override
    public void writeData(JpegStreamWriter streams) {
        final JpegLsScanDecoder decoder = createEncoder(streams, params, params.getPresetParams());
        final int length = this.params.getComponentCount();
        final JpegLsRowStream[] rs = new JpegLsRowStream[length];

        // scaledA must already be filled, for example by computeScaling. planes and componentIds
        // each need at least getComponentCount() entries.
        final int[] valuesA = this.params.getScaledA();
        for (int index = 0; index < length; index++) {
            rs[index] = createBlockCoder(index, this.planes[index], this.componentIds[index], this.params, valuesA[index]);
        }

        switch (this.params.getInterleaveMode()) {
            case 1:
                decoder.decodeRows(rs);
                return;

            case 2:
                decoder.decodeInterleaved(rs);
                return;
        }

        throw new ArgumentOutOfRangeException();
    }
}
