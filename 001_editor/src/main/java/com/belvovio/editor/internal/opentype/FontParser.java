/*
 * Reads the font-name records of an OpenType font and packages them into a FontInfo2. parse stores
 * the input, runs readNameTable and sorts out failures. readNameTable walks the table directory to
 * the first table tagged name. It collects full names (name ID 4) and PostScript names (name ID 6)
 * keyed by language ID. It uses decodeNameString to read each string and restore the reader
 * position.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class FontParser
{
    private FontResource fontStream;
    private FontInfo2 result;

    public final FontInfo2 parse(FontResource input)
    {
        try
        {
            fontStream = input;
            readHeader();
            readNameTable();
        }
        catch (EndOfStreamException e)
        {
            // With strictness 1 a stream that ends early is not an error, and parse returns
            // whatever result holds, which is null if no name table was finished on this instance.
            if (ParseSettings.getDefault().getStrictness() != 1)
            {
                throw new FontParseException3("Unexpected font parsing exception", e);
            }
        }
        catch (FontOperationException error)
        {
            // Caught ahead of the generic handler, so it reaches the caller unwrapped while other
            // runtime exceptions become FontParseException3.
            throw error;
        }
        catch (RuntimeException e)
        {
            throw new FontParseException3("Unexpected font parsing exception", e);
        }
        return result;
    }

    private void readHeader()
    {
    }

    private void readNameTable()
    {
        // The finally block below disposes the reader on every path, including the end-of-stream
        // case that parse may swallow.
        FontDataReader reader = new FontDataReader(fontStream);
        try
        {
            FontTableSet directory = FontTableSet.create();
            // Positions the reader at the value the resource reports, then reads the directory
            // header: one 32-bit field followed by four 16-bit fields.
            reader.seek(fontStream.getValue());
            directory.setHeadTable(new PdfRecord(reader.readUInt32(), reader.readUInt16(), reader.readUInt16(), reader.readUInt16(), reader.readUInt16()));
            Hashtable2 fullNames = new Hashtable2();
            Hashtable2 postScriptNames = new Hashtable2();
            for (int i = 0; i < TypeHelper.toUnsignedInt(Integer.valueOf(directory.getHeadTable().getLength()), 8); i++)
            {
                // Each directory entry is 16 bytes: a four-character tag, a skipped checksum, the
                // table offset and a skipped length.
                String tag = reader.readAscii(4);
                reader.readUInt32();
                long tableOffset = reader.readUInt32();
                reader.readUInt32();
                // Tags are trimmed and lowercased before comparing, so padded or upper-case forms
                // of name also match.
                if (!"name".equals(StringHelper.toLowerInvariant(StringHelper.trim(tag))))
                {
                    continue;
                }

                // Seeking into the name table abandons the directory position, which is why the
                // loop breaks after the first name table; if none is found, both maps stay empty.
                reader.seek(TypeHelper.toLong(Long.valueOf(tableOffset), 10));
                reader.readUInt16();
                // After the skipped format field come the record count and the string-storage
                // offset, which is relative to the table start.
                int count = reader.readUInt16();
                int stringOffset = reader.readUInt16();
                for (int j = 0; j < TypeHelper.toUnsignedInt(Integer.valueOf(count), 8); j++)
                {
                    // Each name record holds six 16-bit fields, and its string offset is relative
                    // to the string storage.
                    int platformId = reader.readUInt16();
                    int encodingId = reader.readUInt16();
                    int langId = reader.readUInt16();
                    int nameId = reader.readUInt16();
                    int length = TypeHelper.toInt(reader.readUInt16(), 8);
                    int offset = TypeHelper.toInt(reader.readUInt16(), 8);
                    if (TypeHelper.toUnsignedInt(Integer.valueOf(nameId), 8) == TypeHelper.toUnsignedInt(Integer.valueOf(4), 8))
                    {
                        String s = decodeNameString(reader, tableOffset, platformId, langId, encodingId, stringOffset, offset, length);
                        // Only the first non-empty string per language ID is kept; later
                        // duplicates, and records that decode to empty such as other platforms,
                        // are dropped.
                        if (!StringHelper.isNullOrEmpty(s) && !fullNames.containsKey(langId))
                        {
                            fullNames.add3(langId, s);
                        }
                    }
                    else if (TypeHelper.toUnsignedInt(Integer.valueOf(nameId), 8) == TypeHelper.toUnsignedInt(Integer.valueOf(6), 8))
                    {
                        String s = decodeNameString(reader, tableOffset, platformId, langId, encodingId, stringOffset, offset, length);
                        if (!StringHelper.isNullOrEmpty(s) && !postScriptNames.containsKey(langId))
                        {
                            postScriptNames.add3(langId, s);
                        }
                    }
                }

                break;
            }
            FontNameTable fullNameItems = new FontNameTable();
            FontNameTable psNameItems = new FontNameTable();
            // Keys come out in the hashtable's iteration order, so FontNameTable entries follow
            // that order rather than file order.
            Iterator iterator = fullNames.getKeys().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    int token = TypeHelper.unbox(iterator.next(), int.class).intValue();
                    fullNameItems.add((String)fullNames.lookup(Integer.valueOf(token)), TypeHelper.toInt(Integer.valueOf(token), 8));
                }
            }
            finally
            {
                // Iterators that implement IDisposable are disposed even when adding an entry
                // throws.
                if (TypeHelper.isInstance(iterator, IDisposable.class))
                {
                    ((IDisposable)iterator).dispose();
                }
            }
            Iterator psIterator = postScriptNames.getKeys().iterator();
            try
            {
                while (psIterator.hasNext())
                {
                    int token = TypeHelper.unbox(psIterator.next(), int.class).intValue();
                    psNameItems.add((String)postScriptNames.lookup(Integer.valueOf(token)), TypeHelper.toInt(Integer.valueOf(token), 8));
                }
            }
            finally
            {
                if (TypeHelper.isInstance(psIterator, IDisposable.class))
                {
                    ((IDisposable)psIterator).dispose();
                }
            }
            // result is assigned only after both maps are converted, so a failure before this line
            // leaves the previous value in place.
            this.result = new FontInfo2(fullNameItems, psNameItems, 0, new FontFile(fontStream));
        }
        finally
        {
            if (reader != null)
            {
                reader.dispose();
            }
        }
    }

    private static String decodeNameString(FontDataReader reader, long tableOffset, int platformId, int langId, int encodingId, int stringOffset, int offset, int length)
    {
        String result = StringHelper.EMPTY;
        // Records for any platform other than the configured default are skipped and yield the
        // empty string.
        if (TypeHelper.toInt(Integer.valueOf(platformId), 8) == ParseSettings.getDefault().getPlatform())
        {
            // The position is saved and restored so the caller's record loop continues with the
            // next record.
            long oldPosition = reader.getPosition();
            // ISO-8859-1 is the fallback, and it stays for unknown platforms and for platform 2
            // with an encoding ID above 2.
            String encoding = "ISO-8859-1";
            // Platform IDs 0 (Unicode) and 3 (Windows) store UTF-16 big-endian text.
            if (TypeHelper.toUnsignedInt(Integer.valueOf(platformId), 8) == 0)
            {
                encoding = "utf-16be";
            }
            else if (TypeHelper.toUnsignedInt(Integer.valueOf(platformId), 8) == 1)
            {
                encoding = "ISO-8859-1";
            }
            else if (TypeHelper.toUnsignedInt(Integer.valueOf(platformId), 8) == 3)
            {
                encoding = "utf-16be";
            }
            else if (TypeHelper.toUnsignedInt(Integer.valueOf(platformId), 8) == 2)
            {
                if (TypeHelper.toUnsignedInt(Integer.valueOf(encodingId), 8) == 0)
                {
                    encoding = "us-ascii";
                }
                else if (TypeHelper.toUnsignedInt(Integer.valueOf(encodingId), 8) == 1)
                {
                    encoding = "ISO-10646-UCS-2";
                }
                else if (TypeHelper.toUnsignedInt(Integer.valueOf(encodingId), 8) == 2)
                {
                    encoding = "ISO-8859-1";
                }
            }
            // The absolute position is table offset plus string-storage offset plus record offset;
            // a table at 1000 with storage at 78 and record offset 20 puts the string at 1098.
            reader.seek(TypeHelper.toUnsignedLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(TypeHelper.toUnsignedLong(Long.valueOf(tableOffset), 10) + TypeHelper.toUnsignedLong(Integer.valueOf(stringOffset), 8)), 10) + offset), 11));
            result = reader.readStringPartial(length, encoding, true);
            reader.seek(oldPosition);
        }
        return result;
    }
}
