package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.PageSize;

public class PairRecordReader2
{
    public static PageSize read( BinaryReader2 reader )
    {
        PageSize pair = new PageSize();
        pair.setWidth( reader.readInt() );
        pair.setHeight( reader.readInt() );

        return pair;
    }
}
