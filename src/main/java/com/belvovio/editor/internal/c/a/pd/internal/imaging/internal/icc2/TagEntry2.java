/*
 * Pairs a TagEntry record with its parsed tag data, which stays null until setTag is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

class TagEntry2
{
    private TagEntry record = new TagEntry();

    public TagEntry getRecord()
    {
        return record;
    }

    private TagDataBase tag;

    public TagDataBase getTag()
    {
        return tag;
    }

    public void setTag(TagDataBase value)
    {
        tag = value;
    }

    public TagEntry2(TagEntry record)
    {
        // Fills this object's own record from the argument rather than keeping a reference to the
        // argument itself.
        record.copyTo(this.record);
        this.tag = null;
    }
}
