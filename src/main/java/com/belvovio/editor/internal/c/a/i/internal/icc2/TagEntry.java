package com.belvovio.editor.internal.c.a.i.internal.icc2;

/**
 * A tag table entry together with its tag, which is read on first request (null until then).
 */
class TagEntry
{
    private TagEntry2 entry = new TagEntry2();

    private IccProfile value;

    public TagEntry(TagEntry2 entry)
    {
        entry.copyTo(this.entry);
        this.value = null;
    }

    public TagEntry2 getEntry()
    {
        return entry;
    }

    public IccProfile getValue()
    {
        return value;
    }

    public void setValue(IccProfile value)
    {
        this.value = value;
    }
}
