/*
 * Collects, for TA citation fields of one entry category, a map from long citation text to
 * RunCollector entries that record bold and italic flags, layout pages and sequence numbers. The
 * constructor first runs a BookmarkPageIndexer over the whole document when a sequence identifier
 * is given. createPageRangeMap then visits the document with the collector itself. Citations count
 * only once bookmarkFound is true, which happens at the target bookmark start, or at once when no
 * bookmark is given. RD fields pull in a nested document through a second, non-nesting collection
 * whose entries are merged by key. Both visitors keep the latest matching sequence field, so
 * results depend on visit order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeKeyMap;
import com.belvovio.editor.internal.support.internal.CounterMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.ArrayList;
import java.util.Map;

final class BookmarkPageCollector extends FieldVisitor
{
    static final class BookmarkPageIndexer extends FieldVisitor
    {
        /**
         * Bookmark name to the sequence number in force at that bookmark's start; filled during
         * the visit in create and read only through getPageNumber.
         */
        private CounterMap bookmarkPages = new CounterMap(false);
        private String sequenceIdentifier;
        private FieldSequenceResolver fieldEvaluator;
        /**
         * Last FieldSeq with the wanted identifier seen so far in the visit; while it is null,
         * computeSequenceNumber returns 0.
         */
        private FieldSeq sequenceField;

        private BookmarkPageIndexer(String sequenceIdentifier, FieldSequenceResolver fieldEvaluator)
        {
            this.sequenceIdentifier = sequenceIdentifier;
            this.fieldEvaluator = fieldEvaluator;
        }

        /** Creates an indexer filled from the specified document, or null when there is no sequence identifier. */
        static BookmarkPageIndexer create(Document doc, String sequenceIdentifier, FieldSequenceResolver fieldEvaluator)
        {
            // With no identifier no indexing visit runs; getBookmarkPage then sees a null indexer
            // and returns Integer.MIN_VALUE.
            if (sequenceIdentifier == null)
            {
                return null;
            }
            else
            {
                BookmarkPageIndexer visitor = new BookmarkPageIndexer(sequenceIdentifier, fieldEvaluator);
                // The whole document is visited here, before any lookup, so every bookmark is
                // indexed by the time the outer collector asks.
                visitor.visit(doc);
                return visitor;
            }
        }

        @Override
        public final int visitBookmarkStart(BookmarkStart bookmarkStart) throws Exception
        {
            // Uses sequenceField as it stands at this point of the visit, so a bookmark gets the
            // evaluated value of the last matching sequence field before it, or 0 if none came
            // earlier.
            int pageNumber = computeSequenceNumber(sequenceIdentifier, sequenceField, fieldEvaluator);
            bookmarkPages.set(bookmarkStart.getName(), pageNumber);
            return super.visitBookmarkStart(bookmarkStart);
        }

        @Override
        protected final void onField()
        {
            // Only fields of type 12 are considered, and the code casts those to FieldSeq.
            if (getFieldType() != 12)
            {
                return;
            }

            FieldSeq field;
            if (!StringFormatter.areEqual((field = (FieldSeq) getField()).getSequenceIdentifier(), sequenceIdentifier))
            {
                return;
            }

            sequenceField = field;
        }

        /** Gets the sequence number recorded at the specified bookmark, or 0 if none was recorded. */
        final int getPageNumber(String bookmarkName)
        {
            int pageNumber;
            // A name that was never recorded yields 0, the same result as a bookmark that precedes
            // every matching sequence field.
            if (CounterMap.isMissing(pageNumber = bookmarkPages.get(bookmarkName)))
            {
                return 0;
            }
            else
            {
                return pageNumber;
            }
        }
    }

    /**
     * One RunCollector per distinct long citation; nested documents merge into the same keys.
     */
    private AttributeKeyMap<String, RunCollector> pageRangeEntries = new AttributeKeyMap<String, RunCollector>();
    private Document document;
    private String entryCategory;
    private Bookmark bookmark;
    private String sequenceIdentifier;
    private FieldSequenceResolver fieldEvaluator;
    private BookmarkPageIndexer bookmarkPageIndexer;
    /**
     * True only for the top-level collection; nested collections pass false, so RD fields inside a
     * nested document are not followed further.
     */
    private boolean nestedDocumentsEnabled;
    private boolean bookmarkFound;
    private FieldSeq sequenceField;

    private BookmarkPageCollector(Document doc, String entryCategory, Bookmark bookmark, String sequenceIdentifier,
                                  boolean nestedDocumentsEnabled, FieldSequenceResolver fieldEvaluator)
    {
        this.document = doc;
        this.entryCategory = entryCategory;
        this.bookmark = bookmark;
        this.sequenceIdentifier = sequenceIdentifier;
        this.fieldEvaluator = fieldEvaluator;
        // With no target bookmark, citations are collected from the very start of the document.
        bookmarkFound = (this.bookmark == null);
        this.nestedDocumentsEnabled = nestedDocumentsEnabled;

        // Built in the constructor, so its full document visit runs before this collector's own
        // visit in createPageRangeMap.
        this.bookmarkPageIndexer = BookmarkPageIndexer.create(doc, this.sequenceIdentifier, this.fieldEvaluator);
    }

    /** Collects the entries of the TA fields of the given category, starting at the bookmark if one is given. */
    static ArrayList<RunCollector> collectPageRanges(Document doc, String entryCategory, Bookmark bookmark,
                                                        String sequenceIdentifier, FieldSequenceResolver fieldEvaluator)
    {
        // The top-level call enables nested documents; the recursive call in mergeNestedDocument
        // disables them.
        return createPageRangeMap(doc, entryCategory, bookmark, sequenceIdentifier, true, fieldEvaluator).getValueList();
    }

    /** Visits the document and returns the entries keyed by long citation. */
    private static AttributeKeyMap<String, RunCollector> createPageRangeMap(Document doc, String entryCategory,
                                                                           Bookmark bookmark, String sequenceIdentifier,
                                                                           boolean nestedDocumentsEnabled, FieldSequenceResolver fieldEvaluator)
    {
        BookmarkPageCollector collector = new BookmarkPageCollector(doc, entryCategory, bookmark, sequenceIdentifier,
                nestedDocumentsEnabled, fieldEvaluator);
        collector.visit(doc);
        return collector.pageRangeEntries;
    }

    @Override
    public final int visitBookmarkStart(BookmarkStart bookmarkStart)
    {
        // Once set, the flag is never cleared, so later bookmark starts cannot stop collection.
        bookmarkFound = bookmarkFound || isTargetBookmarkStart(bookmarkStart);
        return 0;
    }

    private boolean isTargetBookmarkStart(Node node)
    {
        if ((bookmark != null) && (node == bookmark.getBookmarkStart()))
        {
            return true;
        }
        return false;
    }

    @Override
    public final int visitBookmarkEnd(BookmarkEnd bookmarkEnd) throws Exception
    {
        if (isTargetBookmarkEnd(bookmarkEnd))
        {
            // 2 is returned only at the end node of the target bookmark; every other bookmark end
            // gives 0.
            return 2;
        }
        return 0;
    }

    private boolean isTargetBookmarkEnd(Node node) throws Exception
    {
        if ((bookmark != null) && (node == bookmark.getBookmarkEnd()))
        {
            return true;
        }
        return false;
    }

    @Override
    protected final void onField() throws Exception 
    {
        switch (getFieldType())
        {
            case 11:
                mergeNestedDocument((FieldRD) getField());

                break;
            case 74:
                collectCitation((FieldTA) getField());

                break;
            case 12:
                setSequenceField((FieldSeq) getField());

                break;
            default:
                break;
        }
    }

    private void collectCitation(FieldTA rawField) throws Exception
    {
        // TA fields that come before the target bookmark start are ignored.
        if (!bookmarkFound)
        {
            return;
        }

        String longCitationKey;
        // A citation with no long citation text has no key and is dropped.
        if (StringFormatter.isNullOrEmpty(longCitationKey = rawField.getLongCitation()))
        {
            return;
        }

        if (!StringFormatter.areEqual(rawField.getEntryCategory(), entryCategory))
        {
            return;
        }

        fillEntry(getOrCreateEntry(longCitationKey, rawField), rawField);
    }

    /** Gets page number entry used to index data for the specified citation. */
    private RunCollector getOrCreateEntry(String longCitationKey, FieldTA citationField)
    {
        RunCollector entry;
        // The first TA field for a citation creates the entry, seeded with that field's long
        // citation range; later fields with the same key add to it.
        if ((entry = MapUtil.tryGetValue(pageRangeEntries, longCitationKey)) == null)
        {
            entry = new RunCollector(citationField.getLongCitationRange());
            pageRangeEntries.add(longCitationKey, entry);
        }
        return entry;
    }

    private void fillEntry(RunCollector entry, FieldTA citationField) throws Exception
    {
        boolean isBold = citationField.isBold();
        boolean isItalic = citationField.isItalic();
        // Three cases: page range set and its bookmark found in the layout gives the bookmark's
        // page or pages; page range set but the name is empty or unknown gives a bookmark entry at
        // the field's own page; no page range gives a format entry at the field's page.
        if (citationField.isPageRangeSet())
        {
            BookmarkMarkerNode bookmarkNode;
            String bookmarkName;
            if ((bookmarkNode = !(StringFormatter.isNullOrEmpty(bookmarkName = citationField.getPageRangeBookmarkName())) ?
                    document.getPageLayoutNow().findBookmarkNode(bookmarkName) : null) != null)
            {
                int bookmarkStart = ContainerNode4.pageOf(bookmarkNode);
                // Example: the bookmark node on page 3 and its peer on page 5 gives addRangeEntry
                // with 3 and 5; both on page 4 gives addFormatEntry with page 4.
                int bookmarkEnd = ContainerNode4.pageOf(bookmarkNode.getPeer());

                // The base value is the sequence number indexed at that bookmark's start, not a
                // layout page, and is Integer.MIN_VALUE when no sequence identifier was given.
                int basePage = getBookmarkPage(bookmarkName);
                if (bookmarkStart == bookmarkEnd)
                {
                    entry.addFormatEntry(isBold, isItalic, bookmarkStart, basePage);
                }
                else
                {
                    entry.addRangeEntry(isBold, isItalic, bookmarkStart, bookmarkEnd, basePage);
                }
            }
            else
            {
                // The sequence number comes from this collector's own sequenceField at this point
                // of its visit.
                entry.addBookmarkEntry(isBold, isItalic, getStartPage(citationField), getSequenceNumber());
            }
        }
        else
        {
            entry.addFormatEntry(isBold, isItalic, getStartPage(citationField), getSequenceNumber());
        }
    }

    private int getSequenceNumber() throws Exception
    {
        return computeSequenceNumber(sequenceIdentifier, sequenceField, fieldEvaluator);
    }

    /** Computes the sequence number. */
    private static int computeSequenceNumber(String sequenceIdentifier, FieldSeq sequenceField,
                                                FieldAccessor fieldEvaluator) throws Exception
    {
        // Integer.MIN_VALUE marks that no sequence is configured, which keeps it apart from 0, the
        // result when no field or no value exists yet.
        if (sequenceIdentifier == null)
        {
            return Integer.MIN_VALUE; // NULL
        }
        if (sequenceField == null)
        {
            return 0;
        }
        ResultValue result;
        if ((result = fieldEvaluator.getFieldValue(sequenceField)) == null)
        {
            return 0;
        }
        // The cast truncates toward zero, so a field value of 3.9 gives 3.
        return (int)result.doubleValue();
    }

    /** Gets the sequence number recorded at the specified bookmark. */
    private int getBookmarkPage(String bookmarkName)
    {
        if (bookmarkPageIndexer == null)
        {
            return Integer.MIN_VALUE; // NULL
        }
        return bookmarkPageIndexer.getPageNumber(bookmarkName);
    }

    private int getStartPage(FieldTA citationField) throws Exception
    {
        ContainerNode4 pageBegin;
        // The current page layout is asked for the layout node of the field's start, and that
        // node's page is returned.
        return ContainerNode4.pageOf(pageBegin = document.getPageLayoutNow().getField(citationField.getStart()));
    }

    private void setSequenceField(FieldSeq field)
    {
        // Without an identifier no sequence field is tracked, so getSequenceNumber keeps returning
        // Integer.MIN_VALUE.
        if (sequenceIdentifier == null)
        {
            return;
        }
        if (!StringFormatter.areEqual(field.getSequenceIdentifier(), sequenceIdentifier))
        {
            return;
        }
        sequenceField = field;
    }

    private void mergeNestedDocument(FieldRD field) throws Exception
    {
        if (!nestedDocumentsEnabled)
        {
            return;
        }

        Document doc;
        if ((doc = ChartVectorFactory.getNestedDocument(field)) == null)
        {
            return;
        }

        // A nested evaluator is made only when the parent has one, and it is built over the nested
        // document so sequence fields are evaluated there.
        FieldSequenceResolver nestedEvaluator = null;
        if (fieldEvaluator != null)
        {
            nestedEvaluator = new FieldSequenceResolver(doc);
        }

        AttributeKeyMap<String, RunCollector> details;
        // The nested document is collected from its start, because no bookmark is passed, and with
        // nesting off; an empty result leaves this map unchanged.
        if ((details = createPageRangeMap(doc, entryCategory, null, sequenceIdentifier, false, nestedEvaluator)).getCount() == 0)
        {
            return;
        }

        for (Map.Entry<String, RunCollector> kvp : details)
        {
            RunCollector entry;
            // A new key adopts the nested RunCollector object itself; an existing key gets the
            // nested entries appended through addAll.
            if ((entry = MapUtil.tryGetValue(pageRangeEntries, kvp.getKey())) == null)
            {
                pageRangeEntries.add(kvp.getKey(), kvp.getValue());
                continue;
            }
            entry.addAll(kvp.getValue());
        }
    }
}
