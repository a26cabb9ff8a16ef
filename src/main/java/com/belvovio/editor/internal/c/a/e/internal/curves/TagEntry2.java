/*
 * Pairs a TagEntry, filled through copyTo from the one passed in, with its tag, which stays null
 * until setTag is called.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

class TagEntry2
{
    /**
     * Allocated here so the constructor has a target for copyTo.
     */
    private TagEntry info = new TagEntry();
    private IccTag tag;
    
    public TagEntry2(TagEntry info)
    {
        info.copyTo(this.info);
        this.tag = null;
    }

    public TagEntry getInfo()
    {
        return this.info;
    }

    /**
     * @return the tag
     */
    public IccTag getTag()
    {
        return tag;
    }

    /**
     * @param tag
     *            the tag to set
     */
    public void setTag(IccTag tag)
    {
        this.tag = tag;
    }
}
