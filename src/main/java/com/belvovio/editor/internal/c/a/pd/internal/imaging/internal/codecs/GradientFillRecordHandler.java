/*
 * Parses a gradient-fill style record into a TextState2: a rectangle, two counts and a mode. These
 * are followed by that many BoundsRecord and PairRecord2 entries and, for some modes, a block of
 * four bytes per pair. The decoded arrays and block are bundled into a FontReference attached to
 * the state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.BoundsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PairRecord2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.FontReference;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.TextState2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.BoundsRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.PointCodec2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;

public class GradientFillRecordHandler extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] objectBaseArr, BinaryReader2 binaryReader2, MetadataHolder metadataHolder) {
        TextState2 textState2 = new TextState2(objectBaseArr[0]);
        textState2.setMatrix(RectangleSerializer.readRectangle(binaryReader2));
        textState2.setCharSpacing(binaryReader2.readInt32());
        textState2.setWordSpacing(binaryReader2.readInt32());
        textState2.setLeading(binaryReader2.readInt32());
        // Both counts must lie between 0 and the record size before the arrays are allocated, so a
        // corrupt count cannot request a huge allocation.
        int recordSize = objectBaseArr[0].getSize();
        if (textState2.getCharSpacing() < 0 || textState2.getCharSpacing() > recordSize
                || textState2.getWordSpacing() < 0 || textState2.getWordSpacing() > recordSize) {
            throw new ObjectException("Gradient fill counts exceed the record size.");
        }
        // All BoundsRecord entries are read before any PairRecord2, matching their order in the
        // record.
        BoundsRecord[] boundsRecordArr = new BoundsRecord[textState2.getCharSpacing()];
        for (int i = 0; i < boundsRecordArr.length; i++) {
            boundsRecordArr[i] = BoundsRecordCodec.read(binaryReader2);
        }
        PairRecord2[] pairRecordArr = new PairRecord2[textState2.getWordSpacing()];
        for (int i2 = 0; i2 < pairRecordArr.length; i2++) {
            pairRecordArr[i2] = PointCodec2.read(binaryReader2);
        }
        // The mode decides the trailing block. Modes 0 and 1 read wordSpacing * 4 bytes, mode 2
        // reads nothing and leaves the data null, and any other value throws with the mode's name.
        // Example: 3 pairs in mode 1 read 12 bytes. The product is taken as a long so a large
        // count cannot wrap past the size check.
        byte[] bArr = null;
        int leading = textState2.getLeading();
        if (leading != 0 && leading != 1) {
            if (leading != 2) {
                throw new ObjectException(StringUtils.concat(new String[]{"Unknown gradient fill mode: ", EnumBase.getName(TextState2.class, textState2.getLeading())}));
            }
        } else {
            if (textState2.getWordSpacing() * 4L > recordSize) {
                throw new ObjectException("Gradient fill data exceeds the record size.");
            }
            bArr = binaryReader2.readByteArray(textState2.getWordSpacing() * 4);
        }
        // The counts stay on the state, while the decoded arrays and byte block move into the
        // FontReference.
        FontReference fontReference = new FontReference();
        fontReference.setBounds(boundsRecordArr);
        fontReference.setPairs(pairRecordArr);
        fontReference.setData(bArr);
        textState2.setFont(fontReference);
        objectBaseArr[0] = textState2;
        return true;
    }
}
