package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.PairBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectFReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectangleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public class ColorSelectFilter extends EmfPlusRecordHandler {

    @Override
    public boolean parseRecord(BaseRecord[] record, Disposable baseStream) {

        PairBlock pairBlock = new PairBlock(((BaseRecord) record[0]));

        BinaryReader2 reader = new BinaryReader2(baseStream);

        pairBlock.setCount(reader.readInt32());
        pairBlock.setIndex(reader.readInt32());

        pairBlock.copySecondInto(RectangleReader.read(reader).getMatrix());

        if (pairBlock.isActive()) {
            pairBlock.copyFirstInto(RectFReader.readRect(reader).getMatrix());
        } else
            pairBlock.copyFirstInto(RectangleReader.read(reader).getMatrix());

        record[0] = pairBlock;
        return true;
    }
}
