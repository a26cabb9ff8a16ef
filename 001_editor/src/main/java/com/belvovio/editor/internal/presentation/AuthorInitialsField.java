/*
 * Collects a shape's vertical bounds, outline header and text from binary records, then estimates
 * how many characters fit on a line. Every read method parses child records from the same shared
 * reader and stores its result in a field; later reads of the same kind replace earlier results.
 * getCharsPerLine combines two of those results: it divides the width held in _bounds by the
 * length of the longest word in _text. It therefore expects readBounds and readOutlinedText to
 * have run first; otherwise the zero-size default bounds and a null text are used.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.ppt.records.Record;
import com.belvovio.editor.internal.ppt.records.RecordHeader;
import com.belvovio.editor.internal.ppt.records.ShapeHeaderRecord;
import com.belvovio.editor.internal.c.a.s.internal.text.Utility;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Reads the bounds and the outlined text of a shape from its records.
*/
class AuthorInitialsField
{
    /**
     * Supplies applyOffset, which is used only when the bounds come from a child anchor record.
     */
    private ShapeTransformHolder _owner;
    /**
     * Binary source passed to every record parser and RecordReader in this class.
     */
    private com.belvovio.editor.internal.io2.BinaryReader2 _context;

    /**
     * Starts as an all-zero rectangle, so before readBounds sets it the width is 0 and
     * getCharsPerLine yields 0 for any non-empty text.
     */
    private Rectangle2 _bounds = new Rectangle2(0, 0, 0, 0);
    /**
     * Stays null until readOutline finds a 3011 child; hasOutline treats null as having no
     * outline.
     */
    private ShapeHeaderRecord _outlineRecord;
    /**
     * Stays null until readOutlinedText finds a text record; getCharsPerLine may later replace it
     * with a transformed copy.
     */
    private String _text = null;

    AuthorInitialsField(ShapeTransformHolder owner, com.belvovio.editor.internal.io2.BinaryReader2 context)
    {
        _owner = owner;
        _context = context;
    }

    /**
     * Only record types 61455 and 61456 set the bounds; any other type leaves the previous
     * rectangle unchanged. Both cases build the rectangle from the vertical location and the
     * height only.
     */
    final void readBounds(RecordHeader record)
    {
        switch (record.getRecordType())
        {
            case 61455:
                com.belvovio.editor.internal.ppt.records.ChildAnchor anchor = new com.belvovio.editor.internal.ppt.records.ChildAnchor();
                anchor.readFrom(_context, record);
                // The child anchor's location passes through the owner's offset before its Y is
                // taken; the 61456 case uses Y exactly as read.
                _bounds = new Rectangle2(_owner.applyOffset(anchor.getBounds().getLocation().getY()).getY(), anchor.getBounds().getSize().getHeight());
                break;

            case 61456:
                com.belvovio.editor.internal.ppt.records.RectangleRecord3 rect = new com.belvovio.editor.internal.ppt.records.RectangleRecord3();
                rect.readFrom(_context, record);
                _bounds = new Rectangle2(rect.getBounds().getLocation().getY(), rect.getBounds().getSize().getHeight());
                break;
        }
    }

    /**
     * Searches the children of record for the first one of type 3011 and parses it as a shape
     * header. If there is none, a header from an earlier call stays in place.
     */
    final void readOutline(RecordHeader record)
    {
        RecordReader recordReader = new RecordReader(record, _context);
        try
        {
            RecordHeader temp = recordReader.findRecord(TypeHelper.toUnsignedInt(Integer.valueOf(3011), 9));
            if (temp != null)
            {
                _outlineRecord = new ShapeHeaderRecord();
                _outlineRecord.readFrom(_context, temp);
            }
        }
        finally
        {
            // Dispose runs even when findRecord or readFrom throws.
            if (recordReader != null)
                recordReader.dispose();
        }
    }

    /**
     * Scans child records in order and stops at the first one of type 3998, 4008 or 4000, skipping
     * all other types. If none of these occurs, _text keeps its previous value.
     */
    final void readOutlinedText(RecordHeader record, List<com.belvovio.editor.internal.ppt.records.Record> container)
    {
        RecordReader reader = new RecordReader(record, _context);
        try
        {
            RecordHeader temp = reader.readNext();
            while (temp != null)
            {
                switch (temp.getRecordType())
                {
                    case 3998:
                        com.belvovio.editor.internal.ppt.records.Int32Record num = new com.belvovio.editor.internal.ppt.records.Int32Record(null);
                        num.readFrom(_context, temp);
                        // Type 3998 holds an index into container rather than text. An index equal
                        // to or above container.size() throws; for example, with 3 entries, index
                        // 3 throws IndexOutOfRangeException.
                        if (num.getValue() < container.size())
                        {
                            Record sr = container.get_Item(num.getValue());
                            // The referenced entry's size, after TypeHelper's unsigned conversion,
                            // decides the cast. A value of 4000 reads the entry as a
                            // StringProperty; anything else reads it as a StringRecord, so an
                            // entry of another class throws ClassCastException.
                            if (TypeHelper.toUnsignedInt(Integer.valueOf(sr.getSize()), 8) == 4000)
                            {
                                _text = ((com.belvovio.editor.internal.ppt.records.StringProperty)sr).getString();
                            }
                            else
                            {
                                _text = ((com.belvovio.editor.internal.ppt.records.StringRecord)sr).getString();
                            }
                        }
                        else
                        {
                            throw new IndexOutOfRangeException("No outlined text!");
                        }

                        return;

                    case 4008:
                        com.belvovio.editor.internal.ppt.records.StringRecord obj = new com.belvovio.editor.internal.ppt.records.StringRecord(null);
                        obj.readFrom(_context, temp);
                        _text = obj.getString();
                        return;

                    case 4000:
                        com.belvovio.editor.internal.ppt.records.StringProperty prop = new com.belvovio.editor.internal.ppt.records.StringProperty(null);
                        prop.readFrom(_context, temp);
                        _text = prop.getString();
                        return;

                    default:
                        temp = reader.readNext();
                        break;
                }
            }
        }
        finally
        {
            if (reader != null)
                reader.dispose();
        }
    }

    /**
     * Divides the bounds width by the length of the longest word, using integer division. Example:
     * width 100 and the text "Hello there!!" give word lengths 5 and 7, so the result is 100 / 7 =
     * 14. Returns -1 when the split yields no words, and also when every word is empty, because
     * charNum then stays -1.
     */
    final int getCharsPerLine(boolean supportSuppressMacOS)
    {
        if (supportSuppressMacOS)
        {
            // With the flag set, the transformed text replaces _text itself. Later getText calls
            // see the transformed text, and a second call with the flag transforms it again.
            _text = Utility.transform(_text);
        }
        int maxWordLength = 0;
        int charNum = -1;
        int width = _bounds.getWidth();
        // Words are split at space, carriage return and character 11 (vertical tab).
        String[] words = StringHelper.split(getText(), new char[]{' ', '\r', 11}, (short)1);
        if (words.length == 0)
        {
            return -1;
        }

        for (String s : words)
        {
            if (maxWordLength < s.length())
            {
                maxWordLength = s.length();
            }
        }

        if (maxWordLength > 0)
        {
            charNum = width / maxWordLength;
        }

        return charNum;
    }

    final String getText()
    {
        return _text;
    }

    /**
     * Returns only the location; the size stored in _bounds is read by getCharsPerLine.
     */
    final Vector2 getBounds()
    {
        return _bounds.getLocation();
    }

    /**
     * An outline needs both a parsed 3011 header and a non-negative shape id; a header with a
     * negative id counts as no outline.
     */
    final boolean hasOutline()
    {
        return _outlineRecord != null && _outlineRecord.getShapeId() >= 0;
    }
}
