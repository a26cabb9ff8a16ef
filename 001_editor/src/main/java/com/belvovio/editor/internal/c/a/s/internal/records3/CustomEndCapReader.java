package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.CustomEndCapData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CustomLineCap2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;

/**
 * "Custom end cap" object reader class.
 */
public class CustomEndCapReader extends RecordReader {
    /**
     * Reads a declared size followed by a cap body, then checks that the body took exactly that
     * many bytes.
     */
    public SizedObject read(BinaryReader2 reader)
    {
        CustomEndCapData endCap = new CustomEndCapData();
        endCap.setCustomEndCapSize(reader.readInt32());
        // The position is recorded after the size field, so the declared size covers only the
        // body.
        long startPosition = reader.getBaseStream().getPosition();
        endCap.setCustomEndCap((CustomLineCap2) (new ChoiceReader()).read(reader));
        // The number of bytes read must match the declared size
        int readedCount = (int)(reader.getBaseStream().getPosition() - startPosition);
        // Any mismatch throws, whether the body used fewer or more bytes. For example, a declared
        // 20 throws if the body used 24 or 16.
        if (endCap.getCustomEndCapSize() != readedCount) {
            throw new WmfStructureException("Readed more bytes than the object size.");
        }

        return endCap;
    }
}
