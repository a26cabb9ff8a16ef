/*
 * Holds parallel integer lists and lists of xref entries that describe how objects are laid out
 * into object streams, and turns entry lists into positions within objEntries. groupReferences
 * finds which objEntries positions start with an excluded, link or outline reference.
 * remapGroupedIndexes records, for each group of entries, the objEntries positions whose first
 * entry falls in that group. Both methods read objEntries, which the constructor does not create,
 * so it must be set before either is called. Results are appended to their target lists and are
 * never cleared.
 */
package com.belvovio.editor.internal.pdf.linearize;

import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefEntry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class ObjStmLayout
{
    /**
     * Most lists start empty and both counters start at zero. objNumbers, objLengths and
     * objEntries are not set here and stay null until their setters are called.
     */
    public ObjStmLayout()
    {
        setObjOffsets(new GenericList<Integer>());
        setObjStreamIndexes(new GenericList<Integer>());
        setObjGenerations(new GenericList<Integer>());
        setStreamCount(0);
        setFirstOffset(0);
        setPrevIndexes(new GenericList<Integer>());
        setNextIndexes(new GenericList<Integer>());
        setParentIndexes(new GenericList<Integer>());
        setChildIndexes(new GenericList<Integer>());
        setRootIndexes(new GenericList<Integer>());
        setAnnotationIndexes(new GenericList<Integer>());
        setPageIndexes(new GenericList<Integer>());
        setFormIndexes(new GenericList<Integer>());
        setImageIndexes(new GenericList<Integer>());
        setExcludedRefs(new GenericList<XrefEntry>());
        setExcludedIndexes(new GenericList<Integer>());
        setLinkRefs(new GenericList<XrefEntry>());
        setLinkIndexes(new GenericList<Integer>());
        setOutlineRefs(new GenericList<XrefEntry>());
        setOutlineIndexes(new GenericList<Integer>());
        setGroupedIndexes(new GenericList<GenericList<XrefEntry>>());
        setGroupedRemap(new GenericList<Integer>());
    }

    private GenericList<Integer> objNumbers;

    public GenericList<Integer> getObjNumbers()
    {
        return objNumbers;
    }

    public void setObjNumbers(GenericList<Integer> value)
    {
        objNumbers = value;
    }

    private GenericList<Integer> objOffsets;

    public GenericList<Integer> getObjOffsets()
    {
        return objOffsets;
    }

    public void setObjOffsets(GenericList<Integer> value)
    {
        objOffsets = value;
    }

    private GenericList<Integer> objStreamIndexes;

    public GenericList<Integer> getObjStreamIndexes()
    {
        return objStreamIndexes;
    }

    public void setObjStreamIndexes(GenericList<Integer> value)
    {
        objStreamIndexes = value;
    }

    private GenericList<Integer> objGenerations;

    public GenericList<Integer> getObjGenerations()
    {
        return objGenerations;
    }

    public void setObjGenerations(GenericList<Integer> value)
    {
        objGenerations = value;
    }

    private GenericList<Integer> objLengths;

    public GenericList<Integer> getObjLengths()
    {
        return objLengths;
    }

    public void setObjLengths(GenericList<Integer> value)
    {
        objLengths = value;
    }

    /**
     * Each inner list is matched only by its item 0 in both grouping methods. An empty inner list
     * therefore has no item 0 for them to read.
     */
    private GenericList<GenericList<XrefEntry>> objEntries;

    public GenericList<GenericList<XrefEntry>> getObjEntries()
    {
        return objEntries;
    }

    public void setObjEntries(GenericList<GenericList<XrefEntry>> value)
    {
        objEntries = value;
    }

    private int entryCount;

    public int getEntryCount()
    {
        return entryCount;
    }

    public void setEntryCount(int value)
    {
        entryCount = value;
    }

    private int streamCount;

    public int getStreamCount()
    {
        return streamCount;
    }

    public void setStreamCount(int value)
    {
        streamCount = value;
    }

    private int firstOffset;

    public int getFirstOffset()
    {
        return firstOffset;
    }

    public void setFirstOffset(int value)
    {
        firstOffset = value;
    }

    private GenericList<Integer> prevIndexes;

    public GenericList<Integer> getPrevIndexes()
    {
        return prevIndexes;
    }

    public void setPrevIndexes(GenericList<Integer> value)
    {
        prevIndexes = value;
    }

    private GenericList<Integer> nextIndexes;

    public GenericList<Integer> getNextIndexes()
    {
        return nextIndexes;
    }

    public void setNextIndexes(GenericList<Integer> value)
    {
        nextIndexes = value;
    }

    private GenericList<Integer> parentIndexes;

    public GenericList<Integer> getParentIndexes()
    {
        return parentIndexes;
    }

    public void setParentIndexes(GenericList<Integer> value)
    {
        parentIndexes = value;
    }

    private GenericList<Integer> childIndexes;

    public GenericList<Integer> getChildIndexes()
    {
        return childIndexes;
    }

    public void setChildIndexes(GenericList<Integer> value)
    {
        childIndexes = value;
    }

    private GenericList<Integer> rootIndexes;

    public GenericList<Integer> getRootIndexes()
    {
        return rootIndexes;
    }

    public void setRootIndexes(GenericList<Integer> value)
    {
        rootIndexes = value;
    }

    private GenericList<Integer> annotationIndexes;

    public GenericList<Integer> getAnnotationIndexes()
    {
        return annotationIndexes;
    }

    public void setAnnotationIndexes(GenericList<Integer> value)
    {
        annotationIndexes = value;
    }

    private GenericList<Integer> pageIndexes;

    public GenericList<Integer> getPageIndexes()
    {
        return pageIndexes;
    }

    public void setPageIndexes(GenericList<Integer> value)
    {
        pageIndexes = value;
    }

    private GenericList<Integer> formIndexes;

    public GenericList<Integer> getFormIndexes()
    {
        return formIndexes;
    }

    public void setFormIndexes(GenericList<Integer> value)
    {
        formIndexes = value;
    }

    private GenericList<Integer> imageIndexes;

    public GenericList<Integer> getImageIndexes()
    {
        return imageIndexes;
    }

    public void setImageIndexes(GenericList<Integer> value)
    {
        imageIndexes = value;
    }

    private GenericList<XrefEntry> excludedRefs;

    public GenericList<XrefEntry> getExcludedRefs()
    {
        return excludedRefs;
    }

    public void setExcludedRefs(GenericList<XrefEntry> value)
    {
        excludedRefs = value;
    }

    /**
     * Filled by groupReferences with positions in objEntries, in ascending order within one call.
     */
    private GenericList<Integer> excludedIndexes;

    public GenericList<Integer> getExcludedIndexes()
    {
        return excludedIndexes;
    }

    public void setExcludedIndexes(GenericList<Integer> value)
    {
        excludedIndexes = value;
    }

    private GenericList<XrefEntry> linkRefs;

    public GenericList<XrefEntry> getLinkRefs()
    {
        return linkRefs;
    }

    public void setLinkRefs(GenericList<XrefEntry> value)
    {
        linkRefs = value;
    }

    private GenericList<Integer> linkIndexes;

    public GenericList<Integer> getLinkIndexes()
    {
        return linkIndexes;
    }

    public void setLinkIndexes(GenericList<Integer> value)
    {
        linkIndexes = value;
    }

    private GenericList<XrefEntry> outlineRefs;

    public GenericList<XrefEntry> getOutlineRefs()
    {
        return outlineRefs;
    }

    public void setOutlineRefs(GenericList<XrefEntry> value)
    {
        outlineRefs = value;
    }

    private GenericList<Integer> outlineIndexes;

    public GenericList<Integer> getOutlineIndexes()
    {
        return outlineIndexes;
    }

    public void setOutlineIndexes(GenericList<Integer> value)
    {
        outlineIndexes = value;
    }

    /**
     * Each objEntries position is tested by its first entry against all three reference lists
     * independently, so one position can land in several index lists. For example, objEntries
     * [[A,B],[C]] with linkRefs [C] adds 1 to linkIndexes. An outlineRefs list holding B adds
     * nothing, because only A is compared. Calling the method twice appends the same positions
     * again.
     */
    public void groupReferences()
    {
        // With all three reference lists empty no position could match, so the scan over
        // objEntries is skipped.
        if (getExcludedRefs().size() == 0 && getLinkRefs().size() == 0 && getOutlineRefs().size() == 0)
        {	//	No references to look up:
            return;
        }

        for (int i = 0; i < getObjEntries().size(); i++)
        {
            XrefEntry entry = getObjEntries().get_Item(i).get_Item(0);

            if (getExcludedRefs().size() > 0 && getExcludedRefs().containsItem(entry))
            {
                getExcludedIndexes().addItem(i);
            }

            if (getLinkRefs().size() > 0 && getLinkRefs().containsItem(entry))
            {
                getLinkIndexes().addItem(i);
            }

            if (getOutlineRefs().size() > 0 && getOutlineRefs().containsItem(entry))
            {
                getOutlineIndexes().addItem(i);
            }
        }
    }

    private GenericList<GenericList<XrefEntry>> groupedIndexes;

    public GenericList<GenericList<XrefEntry>> getGroupedIndexes()
    {
        return groupedIndexes;
    }

    public void setGroupedIndexes(GenericList<GenericList<XrefEntry>> value)
    {
        groupedIndexes = value;
    }

    /**
     * One flat list for all groups, so the boundaries between groups are not kept in it.
     */
    private GenericList<Integer> groupedRemap;

    public GenericList<Integer> getGroupedRemap()
    {
        return groupedRemap;
    }

    public void setGroupedRemap(GenericList<Integer> value)
    {
        groupedRemap = value;
    }

    /**
     * Mutates each group in groupedIndexes. When a group contains the first entry of
     * objEntries[j], every entry of objEntries[j] is removed from the group and j is recorded.
     * Trace: group [A,B,C] with objEntries [[C],[A,B]]. At j=0, C matches, the group becomes [A,B]
     * and 0 is recorded. At j=1, A matches, the group becomes [] and 1 is recorded. groupedRemap
     * gains [0,1].
     */
    public void remapGroupedIndexes()
    {
        if (getGroupedIndexes().size() == 0)
        {
            return;
        }

        for (int i = 0; i < getGroupedIndexes().size(); i++)
        {
            GenericList<XrefEntry> currentGroup = getGroupedIndexes().get_Item(i);
            GenericList<Integer> oldIndexes = new GenericList<Integer>();

            for (int j = 0; j < getObjEntries().size(); j++)
            {
                GenericList<XrefEntry> entries = getObjEntries().get_Item(j);

                // Because matched entries leave the group, a later objEntries list whose first
                // entry was already removed no longer matches.
                if (currentGroup.containsItem(entries.get_Item(0)))
                {
                    for (int k = 0; k < entries.size(); k++)
                    {
                        currentGroup.removeItem(entries.get_Item(k));
                    }

                    oldIndexes.addItem(j);
                }
            }

            // Positions are appended group by group in ascending order, after anything already in
            // groupedRemap.
            getGroupedRemap().addRange(oldIndexes);
        }
    }
}
