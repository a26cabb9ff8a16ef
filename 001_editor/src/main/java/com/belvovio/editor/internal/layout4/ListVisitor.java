/*
 * Walks a document once, through apply, keeping a stack of container levels that is pushed and
 * popped as containers are entered and left. For each paragraph with a non-zero list id, it finds
 * the entry for the paragraph's list. That entry holds one list slot per level, and the code picks
 * the list for the current level. The paragraph is pointed at that list when it differs, and
 * attribute 1643 is then removed from every list paragraph.
 */
package com.belvovio.editor.internal.layout4;

/**
 *  Assigns lists to list paragraphs per container depth.
 */
final class ListVisitor extends ContainerDepthVisitor
{
    /**
     * One entry per original list id, created on first use and kept for the whole walk.
     */
    private com.belvovio.editor.internal.support.internal.IntKeyMap<ListEntry> listEntries = new com.belvovio.editor.internal.support.internal.IntKeyMap<ListEntry>();
    /**
     * Its top is the current container level and indexes the ListEntry slots, so it must stay
     * below depthLimit.
     */
    private com.belvovio.editor.internal.support.internal.IntStack counter = new com.belvovio.editor.internal.support.internal.IntStack();

    static void apply(Document document) throws Exception
    {
        document.accept(new ListVisitor());
    }

    private ListVisitor()
    {
    }

    @Override
    public final int visitParagraphStart(Paragraph paragraph)
    {
        int listId;

        // Skip the paragraphs that are not part of lists.
        if ((listId = paragraph.getListFormat().getListId()) == 0)
            return 0;

        List resolvedList = resolveList(paragraph, getEntry(paragraph.getListFormat().getList()));

        if (resolvedList.getListId() != listId)
            paragraph.getListFormat().setList(resolvedList);

        // Removed from each list paragraph whether or not a copy was made.
        paragraph.getParagraphAttrs().remove(1643);
        return 0;
    }

    @Override
    protected final void enterContainer(int level)
    {
        counter.push(level);
    }

    @Override
    protected final void exitContainer()
    {
        counter.pop();
    }

    private ListEntry getEntry(List list)
    {
        ListEntry entry;
        int listId = list.getListId();

        if ((entry = listEntries.get(listId)) == null)
            listEntries.put(listId, entry = new ListEntry(list));

        return entry;
    }

    private List resolveList(Paragraph paragraph, ListEntry entry)
    {
        // The first paragraph at a depth uses the entry's list; later paragraphs there
        // that carry attribute 1643 get a new copy of it.

        List list;
        List[] levelLists;
        int listId = paragraph.getListFormat().getListId();
        int listId2 = entry.getList().getListId();

        // Once a copy fills a slot, later paragraphs at that level without 1643 keep using it. For
        // example, paragraphs A, B (with 1643) and C at level 1 get the entry's list, a new copy,
        // and that same copy.
        if ((list = (levelLists = entry.getLevelLists())[counter.peek()]) == null)
            list = levelLists[counter.peek()] = entry.getList();
        else
        {
            boolean hiera;
            if ((hiera = paragraph.getParagraphAttrs().get(1643) != null) == true)
                list = levelLists[counter.peek()] = paragraph.getDocument().getLists().copyList(entry.getList(), false);
        }

        return list;
    }

    final static class ListEntry
    {
        private List list;
        private List[] levelLists = new List[ContainerDepthVisitor.depthLimit];

        ListEntry(List list)
        {
            this.list = list;
        }

        final List getList()
        {
            return list;
        }

        final List[] getLevelLists()
        {
            return levelLists;
        }
    }
}
