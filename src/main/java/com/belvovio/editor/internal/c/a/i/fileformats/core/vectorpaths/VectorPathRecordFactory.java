package com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * Creates vector path records from their raw bytes.
 * 
 */

public class VectorPathRecordFactory {

    /**
     * Chooses the record class from the first 16-bit field and passes the whole array to that
     * class's constructor.
     */
    public final VectorPathRecord producePathRecord(byte[] data) {
        switch (ByteConverter2.toInt16(data, 0)) {
            // These case labels are literal numbers and must be kept in step with VectorPathType
            // by hand.
            case 0: // Closed subpath Length Record
            case 3: // Open subpath Length Record
                return new LengthRecord(data);

            case 1: // Closed subpath Bezier Knot, linked
            case 2: // Closed subpath Bezier Knot, unlinked
            case 4: // Open subpath Bezier Knot, linked
            case 5: // Open subpath Bezier Knot, unlinked
                return new BezierKnotRecord(data);

            // Path Fill Rule Record
            case 6:
                return new PathFillRuleRecord(data);

            // Clipboard Record
            case 7:
                return new ClipboardRecord(data);

            // Initial Fill Rule Record
            case 8:
                return new InitialFillRuleRecord(data);

            default:
                // Any type outside 0..8 is rejected instead of returning null.
                throw new ArgumentOutOfRangeException();
        }
    }
}
