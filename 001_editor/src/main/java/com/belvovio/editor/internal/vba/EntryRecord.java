/*
 * Parses one directory entry: an optional ProjectName record tagged 0x16, followed by a body whose
 * type is chosen by peeking its 16-bit tag. Tag 0xD gives a ReferenceRecord and 0xE a
 * ProjectHelpPath. Both 0x2F and 0x33 give a FileRecord. Writing replays the optional prefix and
 * then the body.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class EntryRecord extends VbaRecord
{
    private final int codePage;

    EntryRecord(int codePage)
    {
        this.codePage = codePage;
    }

    private ProjectName extra;

    private VbaRecord body;

    @Override
    void readFrom(BinaryReader2 reader) {
        // The peek does not consume the tag, so ProjectName.readFrom starts at it.
        if ((RecordReaderUtil.peekUInt16(reader) & 0xFFFF) == (int)0x16)
        {
            this.extra = new ProjectName(this.codePage);
            this.extra.readFrom(reader);
        }

        // 0x33 also maps to FileRecord because FileRecord itself reads an optional 0x33-tagged
        // prefix before checking for its 0x2F tag.
        switch (RecordReaderUtil.peekUInt16(reader))
        {
            case (int)0xD:
                this.body = new ReferenceRecord(this.codePage);
                break;
            case (int)0xE:
                this.body = new ProjectHelpPath();
                break;
            case (int)0x2F:
            case (int)0x33:
                this.body = new FileRecord(this.codePage);
                break;
            default:
                // Any other tag throws InvalidOperationException rather than VbaFormatException.
                throw new InvalidOperationException();
        }
        this.body.readFrom(reader);
    }

    @Override
    void writeTo(BinaryWriter writer) {
        if (this.extra != null)
        {
            this.extra.writeTo(writer);
        }
        // body must already be set, either by readFrom or by setBody, because it is written
        // without a null check.
        this.body.writeTo(writer);
    }

    public final ProjectName getExtra()
    {
        return extra;
    }

    public final void setExtra(ProjectName value)
    {
        extra = value;
    }

    public final VbaRecord getBody()
    {
        return body;
    }

    public final void setBody(VbaRecord value)
    {
        body = value;
    }
}
