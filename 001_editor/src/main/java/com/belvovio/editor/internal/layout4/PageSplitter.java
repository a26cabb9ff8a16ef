/*
 * Cuts an HTML page tree into a skeleton plus a list of content records, each holding markup cut
 * from the body, with the records usually kept to 8192 encoded bytes or less. The constructor runs
 * the whole pipeline through build. First, oversized single-text spans are split into smaller
 * copies and hrefs are rewritten by the linker. Then block-level elements get sequential aid
 * attributes, and buildRecords cuts children out of the tree as records while tracking their byte
 * offsets in the rendered page. What remains after the cuts is rendered as the skeleton, and
 * callers can then shift positions with updatePositions, run the linker's anchor and link passes
 * over the records, and read back the text or total size.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.ArrayList;

final class PageSplitter
{
    /**
     * Set at the end of build from the tree as rendered after buildRecords has removed the
     * recorded children.
     */
    private SkeletonEntry skeleton;
    /**
     * Filled in document order by buildRecords, then replaced by the merged list that
     * mergeSmallRecords returns.
     */
    private ArrayList<ExtensionRecord> records;
    /**
     * Element names that receive an aid attribute in assignIds; buildRecords only opens children
     * that carry an aid, so only these elements can be descended into.
     */
    private static String[] blockTags = { "a", "abbr", "address", "article", "aside", "audio", "b", "bdo", "blockquote", "body", "button", "cite", "code", "dd", "del", "details", "dfn", "div", "dl", "dt", "em", "fieldset", "figcaption", "figure", "footer", "h1", "h2", "h3", "h4", "h5", "h6", "header", "hgroup", "i", "ins", "kbd", "label", "legend", "li", "map", "mark", "meter", "nav", "ol", "output", "p", "pre", "progress", "q", "rp", "rt", "samp", "section", "select", "small", "span", "strong", "sub", "summary", "sup", "textarea", "time", "ul", "var", "video" };
    private StyleTreeBuilder treeBuilder;
    private HtmlSaveOptions options;
    /**
     * Scales the aid range in build and is handed to every record and to the skeleton.
     */
    private int sequence;
    /**
     * Used for href rewriting during build and for the anchor and link passes run afterwards.
     */
    private HtmlRowFactory linker;
    private MarkupElement root;
    /**
     * Spans found by collectLargeSpans and consumed by splitSpanText within the same build.
     */
    private ArrayList<MarkupElement> largeSpans;

    /**
     * All splitting happens at construction, so the tree held by treeBuilder is changed: large
     * spans are replaced, aid attributes are added and recorded children are removed.
     */
    PageSplitter(StyleTreeBuilder treeBuilder, HtmlSaveOptions options, HtmlRowFactory linker, int sequence) throws Exception
    {
        this.treeBuilder = treeBuilder;
        this.options = options;
        this.linker = linker;
        this.sequence = sequence;
        // The element at index 1 of the tree root's children is the one whose content is split;
        // the cast requires a MarkupElement, and buildRecords later reads its aid, which assignIds
        // gives only to names in blockTags such as body.
        this.root = (MarkupElement)this.treeBuilder.getRoot().getChildren5().get(1);
        if ("frameset".equals(this.root.getName()))
            throw new IllegalStateException("Documents with frames aren't supported.");
        this.root.getName();
        this.largeSpans = new ArrayList<MarkupElement>();
        this.records = new ArrayList<ExtensionRecord>();
        this.build();
    }

    /**
     * Each record gets a sequential index from lastIndex through setLength, the running total of
     * the preceding records' element codes through setCount, and delta added to its type id, while
     * the skeleton takes delta as its position. Example: lastIndex 5 and codes 100 and 200 give
     * indices 5 and 6 and counts 0 and 100.
     */
    final void updatePositions(int delta, int lastIndex)
    {
        this.skeleton.setPosition(delta);
        int num = 0;
        for (ExtensionRecord li : this.records)
        {
            li.setLength(lastIndex);
            li.setCount(num);
            li.setTypeId(li.getTypeId() + delta);
            ++lastIndex;
            num += li.getElementCode();
        }
    }

    /**
     * Passes the index and type id that updatePositions writes, so before updatePositions has run
     * the values sent are the ones set when the records were built.
     */
    final void applyAnchors()
    {
        for (ExtensionRecord extensionRecord : this.records)
            this.linker.bindAnchors(extensionRecord.getText(), extensionRecord.getLength(), extensionRecord.getTypeId());
    }

    /**
     * Each record's text is replaced by the linker's result, so getFullText and applyAnchors see
     * the rewritten text afterwards.
     */
    final void applyLinks()
    {
        for (ExtensionRecord extensionRecord : this.records)
            extensionRecord.setText(this.linker.applyLinks(extensionRecord.getText()));
    }

    final SkeletonEntry getSkeleton()
    {
        return this.skeleton;
    }

    final ArrayList<ExtensionRecord> getRecords()
    {
        return this.records;
    }

    /**
     * Skeleton string first, then each record's text in list order.
     */
    final String getFullText()
    {
        StringBuilder stringBuilder = new StringBuilder();
        com.belvovio.editor.internal.support.internal.MapUtil.append(stringBuilder, this.skeleton.getName());
        for (ExtensionRecord extensionRecord : this.records)
            com.belvovio.editor.internal.support.internal.MapUtil.append(stringBuilder, extensionRecord.getText());
        return stringBuilder.toString();
    }

    /**
     * Sums the element codes of the skeleton and of every record.
     */
    final int getTotalLength()
    {
        int num = this.skeleton.getElementCode();
        for (ExtensionRecord extensionRecord : this.records)
            num += extensionRecord.getElementCode();
        return num;
    }

    /**
     * Depth first with the parent checked before its children, so largeSpans ends up in document
     * order; non-element children are not descended into.
     */
    private void collectLargeSpans(MarkupElement markupElement) throws Exception
    {
        // A span holding a single text run that renders longer than 8192 characters is split later
        if ("span".equals(markupElement.getName()) && markupElement.getChildren5().getCount() == 1
                && markupElement.getChildren5().get(0) instanceof TextRun3
                && NodeTypeChecker.applyFill(markupElement, this.options).length() > 8192)
            com.belvovio.editor.internal.support.internal.ListUtil.add(this.largeSpans, markupElement);
        for (FragmentChild child : markupElement.getChildren5())
        {
            FragmentChild fragmentChild;
            if (!((fragmentChild = child) instanceof MarkupElement))
                continue;
            this.collectLargeSpans((MarkupElement)fragmentChild);
        }
    }

    private void splitSpanText() throws Exception
    {
        for (MarkupElement element : this.largeSpans)
        {
            MarkupElement markupElement = element;
            MarkupElement parent = markupElement.getParent();
            // The position is taken before removal so the chunk copies are inserted exactly where
            // the span was.
            int index = parent.getChildren5().indexOf(markupElement);
            parent.getChildren5().remove(markupElement);
            TextRun3 run = (TextRun3)markupElement.getChildren5().get(0);
            String text = NodeTypeChecker.applyFill(run, this.options);
            com.belvovio.editor.internal.layout4.internal.CharEncoder encoder = this.options.getEncodingHolder().getEncoder();
            char[] charArray = text.toCharArray();
            int offset = 0;
            int index1 = 0;
            byte[] chColumn = new byte[4096];
            int charsUsed = 0;
            int bytesUsed = 0;
            boolean completed = false;
            // Each pass takes as many characters as fit into the 4096-byte buffer and puts them into a copy of the span
            do
            {
                RefInt risouth = new RefInt(charsUsed);
                RefInt refInt2 = new RefInt(bytesUsed);
                RefBoolean refBoolean = new RefBoolean(completed);
                // The RefInt and RefBoolean wrappers carry charsUsed, bytesUsed and completed back
                // out of convert; offset then advances by charsUsed so the next pass starts where
                // this one stopped, and the loop ends once completed is true. Example: with one
                // byte per character, 10000 characters give chunks of 4096, 4096 and 1808.
                encoder.convert(charArray, offset, charArray.length - offset, chColumn, index1, chColumn.length, true, risouth, refInt2, refBoolean);
                charsUsed = risouth.get();
                bytesUsed = refInt2.get();
                completed = refBoolean.get();
                String schemaOptional = new String(charArray, offset, charsUsed);
                TextRun3 textRun = new TextRun3(schemaOptional);
                // Every chunk is wrapped in a deep copy of the span, so the span's attributes
                // carry over to each piece.
                MarkupElement markupElement1 = (MarkupElement)markupElement.deepClone();
                markupElement1.getChildren5().add(textRun);
                // Inserting at index and then stepping it keeps the chunks in text order.
                parent.getChildren5().insert(index, markupElement1);
                ++index;
                offset += charsUsed;
            }
            while (!completed);
        }
    }

    /**
     * Numbers matching elements in pre-order from the base num, with risouth as the counter shared
     * across the recursion so numbering never restarts. Example: with sequence 2 the base is
     * 2000000, so the first block element gets the encoding of 2000000 and the next 2000001.
     */
    private static void assignIds(MarkupElement markupElement, long num, RefInt risouth)
    {
        if (com.belvovio.editor.internal.support.internal.ArrayUtil2.indexOf(blockTags, markupElement.getName(), 0, blockTags.length) != -1)
        {
            String schemaOptional = Base32Util.toBase32Padded(num + (long)risouth.get(), 1);
            StringValue stringValue = new StringValue("aid", schemaOptional);
            markupElement.getAttributes().add(stringValue);
            risouth.set(risouth.get() + 1);
        }
        for (FragmentChild child : markupElement.getChildren5())
        {
            FragmentChild fragmentChild;
            if (!((fragmentChild = child) instanceof MarkupElement))
                continue;
            PageSplitter.assignIds((MarkupElement)fragmentChild, num, risouth);
        }
    }

    /**
     * A record is folded into the one before it when it opens no element (empty names), the
     * previous one closes none (empty values), and their element codes add up to at most 8192;
     * otherwise it starts a new entry. The first record is read unconditionally, so the list must
     * not be empty. Example: codes 3000, 4000 and 2000 merge to 7000, then 9000 would pass the
     * limit, leaving two records.
     */
    private static ArrayList<ExtensionRecord> mergeSmallRecords(ArrayList<ExtensionRecord> li)
    {
        ArrayList<ExtensionRecord> records = new ArrayList<ExtensionRecord>();
        com.belvovio.editor.internal.support.internal.ListUtil.add(records, li.get(0));
        for (int i = 1; i < li.size(); ++i)
        {
            ExtensionRecord extensionRecord = li.get(i);
            ExtensionRecord extensionRecord1 = records.get(records.size() - 1);
            if (extensionRecord.getNames().size() <= 0 && extensionRecord.getElementCode() + extensionRecord1.getElementCode() <= 8192 && extensionRecord1.getValues().size() <= 0)
            {
                extensionRecord1.append(extensionRecord);
            }
            else
            {
                com.belvovio.editor.internal.support.internal.ListUtil.add(records, extensionRecord);
            }
        }
        return records;
    }

    /**
     * Cuts the children of markupElement into records and keeps num as the encoded byte offset of
     * the current child within the full rendered page. refNull and refNull1 carry a tag and an aid
     * shared with the caller. Records made before any descent are tagged P with this element's
     * aid; after a child returns, they are tagged S with that child's aid until the next descent.
     */
    private void buildRecords(MarkupElement markupElement, int num, Ref<String> refNull, Ref<String> refNull1) throws Exception
    {
        String s;
        NamedAttribute namedAttribute = markupElement.getAttributes().findAttribute("aid");
        refNull.set("P");
        refNull1.set(markupElement.getAttributes().findAttribute("aid").getValue());
        // Marks the first record this call adds, so the element's opening can be attached to it
        // below.
        int count1 = this.records.size();
        int index = 0;
        // Removed children shift the rest down, so the index only moves past elements that are descended into
        while (index < markupElement.getChildren5().getCount())
        {
            FragmentChild child;
            if ((child = markupElement.getChildren5().get(index)) instanceof MarkupElement)
            {
                MarkupElement obj1;
                String xml = NodeTypeChecker.applyFill(obj1 = (MarkupElement)child, this.options);
                NamedAttribute namedAttribute1 = obj1.getAttributes().findAttribute("aid");
                // Only a child over 8192 encoded bytes that has an aid is opened; smaller
                // children, and large ones without an aid, become a single record.
                if (this.options.getEncodingHolder().getByteCount(xml) > 8192 && namedAttribute1 != null)
                {
                    // A large span with one text run can't be opened further, so it becomes one
                    // oversized record.
                    if ("span".equals(obj1.getName()) && obj1.getChildren5().getCount() == 1
                            && obj1.getChildren5().get(0) instanceof TextRun3)
                    {
                        ExtensionRecord extensionRecord = new ExtensionRecord(xml, this.options.getEncodingHolder(), refNull.get(), refNull1.get(), this.sequence, num);
                        com.belvovio.editor.internal.support.internal.ListUtil.add(this.records, extensionRecord);
                        // Recorded children leave the tree, so the later skeleton omits them and
                        // the same index now points at the next child.
                        markupElement.getChildren5().remove(obj1);
                    }
                    else
                    {
                        // The start tag ends at the first '>', and its byte count moves the offset
                        // to where the child's content begins before recursing.
                        int startIndex = com.belvovio.editor.internal.support.internal.StringFormatter.indexOf(xml, ">", StringComparison2.ORDINAL);
                        s = xml.substring(0, 0 + startIndex + 1);
                        this.buildRecords(obj1, num + this.options.getEncodingHolder().getByteCount(s), refNull, refNull1);
                        // The opened child stays in the tree with its content cut out by the
                        // recursion, so the index steps past it.
                        ++index;
                    }
                }
                else
                {
                    this.options.getEncodingHolder().getByteCount(xml);
                    ExtensionRecord extensionRecord = new ExtensionRecord(xml, this.options.getEncodingHolder(), refNull.get(), refNull1.get(), this.sequence, num);
                    com.belvovio.editor.internal.support.internal.ListUtil.add(this.records, extensionRecord);
                    markupElement.getChildren5().remove(obj1);
                }
                // Grows by the child's full rendered size, measured before any of its content was
                // removed.
                num += this.options.getEncodingHolder().getByteCount(xml);
            }
        }
        // The first record added by this call lists this element's aid in its names, and the last
        // record so far lists it in its values, marking where the element's content opens and
        // closes; mergeSmallRecords never merges across these marks.
        if (this.records.size() > 0)
        {
            ExtensionRecord extensionRecord = this.records.get(count1);
            com.belvovio.editor.internal.support.internal.ListUtil.add(extensionRecord.getNames(), refNull1.get());
            extensionRecord = this.records.get(this.records.size() - 1);
            com.belvovio.editor.internal.support.internal.ListUtil.add(extensionRecord.getValues(), refNull1.get());
        }
        // The caller's following records are tagged S with this element's aid.
        refNull.set("S");
        refNull1.set(markupElement.getAttributes().findAttribute("aid").getValue());
    }

    /**
     * Spans are split before ids are assigned so that each chunk copy gets its own aid, and ids
     * must exist before buildRecords reads them on every element it opens.
     */
    private void build() throws Exception
    {
        this.collectLargeSpans(this.root);
        this.splitSpanText();
        this.linker.rewriteHrefs(this.root);
        // Computed in long arithmetic so a large sequence can't overflow int; each sequence starts
        // its own block of a million ids.
        long num = (long)this.sequence * 1000000L;
        RefInt risouth = new RefInt(0);
        PageSplitter.assignIds(this.root, num, risouth);
        risouth.get();
        // The page is rendered with the root emptied, and everything up to the '>' that follows
        // the first '<body' is counted as the byte offset of the first child. Example: a 120-byte
        // prefix makes the first record start at offset 120.
        String xml = this.renderDetached();
        int startIndex = com.belvovio.editor.internal.support.internal.StringFormatter.indexOf(xml, "<body", StringComparison2.ORDINAL);
        startIndex = com.belvovio.editor.internal.support.internal.StringFormatter.indexOf(xml, ">", startIndex,StringComparison2.ORDINAL);
        String s = xml.substring(0, 0 + startIndex + 1);
        int num1 = this.options.getEncodingHolder().getByteCount(s);
        NamedAttribute namedAttribute = this.root.getAttributes().findAttribute("aid");
        String str = "";
        String str1 = "";
        Ref<String> refNull = new Ref<String>(str);
        Ref<String> refNull1 = new Ref<String>(str1);
        this.buildRecords(this.root, num1, refNull, refNull1);
        refNull.get();
        refNull1.get();
        // Neighbouring small records are combined once all cuts are made.
        this.records = PageSplitter.mergeSmallRecords(this.records);
        // Rendered after buildRecords, so the skeleton holds only what was not cut into records.
        String xml1 = NodeTypeChecker.applyFill(this.treeBuilder.getRoot(),this.options);
        this.skeleton = new SkeletonEntry(xml1, this.options.getEncodingHolder(), this.sequence, this.records);
    }

    /**
     * Renders the whole tree while the root is temporarily empty, then appends its children back
     * in their original order.
     */
    private String renderDetached()
        throws Exception
    {
        // The children are copied to a separate list before removal, so no loop iterates the
        // collection it is changing.
        ArrayList<FragmentChild> arrayList = new ArrayList<FragmentChild>();
        for (FragmentChild fragmentChild : this.root.getChildren5())
            com.belvovio.editor.internal.support.internal.ListUtil.add(arrayList, fragmentChild);
        for (FragmentChild fragmentChild : arrayList)
            this.root.getChildren5().remove(fragmentChild);
        String xml = NodeTypeChecker.applyFill(this.treeBuilder.getRoot(), this.options);
        for (FragmentChild fragmentChild : arrayList)
            this.root.getChildren5().add(fragmentChild);
        return xml;
    }
}
