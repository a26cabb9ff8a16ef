package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

/**
 * A public ("GDIC") EMF comment. The public comment identifier tells which one: 2 begin group,
 * 3 end group, 0x40000004 multiple formats, 0x80000001 Windows metafile. An end-group comment
 * carries nothing more, so it is a plain instance of this class.
 */
public class EmfRecordBase extends EmfCommentRecord
{
    private long publicCommentIdentifier;

    public EmfRecordBase(ObjectBase parent)
    {
        super(parent);
    }

    public void setPublicCommentIdentifier(long value)
    {
        publicCommentIdentifier = value;
    }
}
