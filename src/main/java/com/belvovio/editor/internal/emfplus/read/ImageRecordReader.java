/*
 * Reads one tagged record: an int tag selects the payload, and tags 1 to 5 recurse through
 * IndexedEntryReader, so a record can be a tree of nested records whose depth follows the input.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ArrayItem;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Clip2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.LayoutElement;

class ImageRecordReader
{
    public static ArrayItem read( BinaryReader2 reader )
    {
        ArrayItem entry = new ArrayItem();
        entry.setCount( reader.readInt() );

        LayoutElement value = null;
        // Tag n from 1 to 5 is passed on as n - 1; for example tag 3 stores 2 as the pair's count.
        switch ( entry.getCount() )
        {
            case 1:
                value = new IndexedEntryReader( 0 ).read( reader );
                break;

            case 2:
                value = new IndexedEntryReader( 1 ).read( reader );
                break;

            case 3:
                value = new IndexedEntryReader( 2 ).read( reader );
                break;

            case 4:
                value = new IndexedEntryReader( 3 ).read( reader );
                break;

            case 5:
                value = new IndexedEntryReader( 4 ).read( reader );
                break;

            case 0x10000000:
                Clip2 clip = new Clip2();
                clip.setGraphicsState( ColorReader.readColor( reader ) );
                value = clip;
                break;

            case 0x10000001:
                value = SegmentInfoReader.readSegmentInfo( reader );
                break;

            // Unknown tags read nothing more and leave the record null, so the stream sits right
            // after the tag.
            default:
                break;
        }

        entry.setRecord( value );

        return entry;
    }
}
