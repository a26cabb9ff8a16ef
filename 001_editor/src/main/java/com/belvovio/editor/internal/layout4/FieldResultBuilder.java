/*
 * Builds a field's displayed result from its formatted results, copying content into a detached
 * section and returning a FieldTask. convertContent walks each formatted result. Numeric and
 * nested results are copied as ranges. Other results are first tried as a character code (a "0x"
 * hex prefix or leading decimal digits) that becomes a single run, and are otherwise copied, with
 * a table flattened to its inline nodes. A parse error stops the walk, and buildResult then
 * returns a writer carrying the error text. ContentBuffer keeps maps between originals and their
 * copies, which are used to trim copied runs and to merge math objects split across ranges.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

final class FieldResultBuilder
{
    private Field field;
    private DocumentRange range;
    private FieldResultBuilder.ContentBuffer builder;
    private String errorMessage;

    FieldResultBuilder(Field field)
    {
        if (field.getType() != 35)
        {
            field.getType();
        }

        this.field = field;
    }

    /**
     * Runs the conversion, then picks the task. An error message takes priority over content, and
     * when no content was collected the instruction gets an empty string instead of a content
     * provider.
     */
    final FieldTask buildResult() throws Exception
    {
        this.convertContent();
        if (this.errorMessage != null)
        {
            return new FieldTextWriter2(this.field, this.errorMessage);
        }
        else
        {
            return this.range != null ? new FieldInstruction2(this.field, new SourceContentProvider(this.range)) : new FieldInstruction2(this.field, "");
        }
    }

    private void convertContent() throws Exception
    {
        // Both are reset on each call so that a repeated build does not carry an earlier error or
        // range.
        this.errorMessage = null;
        this.range = null;
        this.field.getFormatInfo().update();
        // The buffer starts from a childless clone of the paragraph holding the field start,
        // detached from the document tree.
        this.builder = new FieldResultBuilder.ContentBuffer(this.field.getStart().getDocument(), this.field.getStart().getParentParagraph());
        FieldRunSource runSource = new FieldRunSource(this.field);
        // The source node supplies the run formatting given to runs built from character codes.
        Inline sourceNode = runSource.getSourceNode();
        Iterator iterator = this.field.getFormatInfo().getFormattedResults().iterator();

        while (iterator.hasNext())
        {
            FormattedFieldResult result = (FormattedFieldResult)iterator.next();
            // Numeric and nested results are never parsed as character codes; they are copied, and
            // numeric ones have delimiters trimmed.
            if (result.isNumericFormat() || result.isNested())
            {
                appendAndTrim(this.builder, result);
            }
            else
            {
                CharHolder charHolder = new CharHolder();
                int parseResult = parseNodeText(result, charHolder);
                switch(parseResult)
                {
                // A parsed code becomes a one-character run. For example, the text "65" parses as
                // decimal and yields a run holding 'A'.
                case 0:
                    Run run = new Run(this.field.getStart().getDocument(), Character.toString(charHolder.getValue()), sourceNode.getRunPr());
                    this.builder.addNode(run);
                    break;
                case 1:
                    this.appendNode(this.builder, result);
                    break;
                // Codes 2 to 4 end the conversion at once. The range stays null from the reset
                // above, so content appended before the error is dropped.
                default:
                    this.errorMessage = errorFor(parseResult);
                    return;
                }
            }
        }

        // The flag is cleared by any appendRange, even one that added no visible text.
        if (this.builder.isEmpty())
        {
            this.range = null;
        }
        else
        {
            this.range = this.builder.toRange();
        }

    }

    /**
     * When the result contains a table, the table is flattened into inline content, but only if
     * the buffer already holds content; a table that would come first is skipped. Otherwise the
     * range is copied as is, because trimming only applies to numeric results and those never
     * reach this method.
     */
    private void appendNode(FieldResultBuilder.ContentBuffer buffer, FormattedFieldResult result) throws Exception
    {
        Table table = findTable(result.getCurrentRange());
        if (table != null)
        {
            if (!buffer.isEmpty())
            {
                appendTableText(buffer, table);
            }
        }
        else
        {
            appendAndTrim(buffer, result);
        }

    }

    /**
     * Returns the first node of type 5 met while iterating the range, cast to Table, or null when
     * there is none.
     */
    private static Table findTable(DocumentRange range)
    {
        Iterator iterator = range.iterator();

        while (iterator.hasNext())
        {
            Node node = (Node)iterator.next();
            if (node.getNodeType() == 5)
            {
                return (Table)node;
            }
        }

        return null;
    }

    /**
     * Walks the cells in row order and clones each InlineContext node found in a cell into one new
     * paragraph. The table's text therefore ends up as one stretch of inline content, with no
     * separators between cells.
     */
    private void appendTableText(FieldResultBuilder.ContentBuffer buffer, Table table) throws Exception
    {
        Paragraph paragraph = new Paragraph(this.field.getStart().getDocument());
        Iterator rowIterator = table.getRows().iterator();

        while (rowIterator.hasNext())
        {
            Row row = (Row)rowIterator.next();
            Iterator cellIterator = row.getCells().iterator();

            while (cellIterator.hasNext())
            {
                Cell cell = (Cell)cellIterator.next();
                DocumentRange cellRange = new DocumentRange(cell, cell);
                Iterator nodeIterator = cellRange.iterator();

                while (nodeIterator.hasNext())
                {
                    Node node = (Node)nodeIterator.next();
                    if (node instanceof InlineContext)
                    {
                        paragraph.appendChild(node.deepClone(false));
                    }
                }
            }
        }

        // A table with no inline content appends nothing and leaves the buffer's empty flag as it
        // was.
        if (paragraph.hasChildNodes())
        {
            buffer.appendRange(new DocumentRange(paragraph.getFirstChild(), paragraph.getLastChild()));
        }
    }

    /**
     * After the copy, the copies of the range's start and end nodes are found through the buffer's
     * original-to-copy map. If they are runs, one delimiter character is stripped from the front
     * of the first and from the end of the last; a copy that is not a run is skipped.
     */
    private static void appendAndTrim(FieldResultBuilder.ContentBuffer buffer, FormattedFieldResult result) throws Exception
    {
        buffer.appendRange(result.getCurrentRange());
        if (result.isNumericFormat())
        {
            Run startRun = MapUtil.safeCast(buffer.findCopy(result.getCurrentRange().getStart().getNode()), Run.class);
            Run endRun = MapUtil.safeCast(buffer.findCopy(result.getCurrentRange().getEnd().getNode()), Run.class);
            trimRunEdge(startRun, true);
            trimRunEdge(endRun, false);
        }

    }

    // Removes a delimiter character from the start or the end of the run text.
    private static void trimRunEdge(Run run, boolean atStart)
    {
        if (run != null && !StringFormatter.isNullOrEmpty(run.getText()))
        {
            // Index 0 is used for the start and the last index for the end. In a one-character run
            // both point at the same character.
            int index = atStart ? 0 : run.getText().length() - 1;
            if (!FieldCodeParser.isDelimiter(run.getText().charAt(index)))
            {
                return;
            }

            run.setText(StringFormatter.remove(run.getText(), index, 1));
        }

    }

    // Result codes: 0 = character parsed, 1 = not a character code, 2..4 = errors (see errorFor).
    private static int parseNodeText(FormattedFieldResult result, FieldResultBuilder.CharHolder charHolder)
    {
        String text = result.getFormattedText(true);
        // Hex is tried first, and decimal only when the text lacks the "0x" prefix. For example,
        // "0x" alone gives 2, while "abc" gives 1 from both parsers.
        int parseResult = parseHexText(text, charHolder);
        if (parseResult == 1)
        {
            parseResult = parseDecimalText(text, charHolder);
        }

        return parseResult;
    }

    private static int parseHexText(String text, FieldResultBuilder.CharHolder charHolder)
    {
        if (!StringUtils.startsWith(text, "0x"))
        {
            return 1;
        }
        else
        {
            int prefixLength = 2;
            if (text.length() == prefixLength)
            {
                return 2;
            }
            else
            {
                // At most four hex digits after the prefix are read, so "0x41FFZ" reads "41FF" and
                // anything after them is ignored. A failed parse gives code 3.
                int digitCount = Math.min(text.length() - prefixLength, 4);
                String digits = text.substring(prefixLength, prefixLength + digitCount);
                int code = NumberFormatter.parseHex(digits);
                return applyCharCode(code, 3, charHolder);
            }
        }
    }

    private static int parseDecimalText(String text, FieldResultBuilder.CharHolder charHolder)
    {
        if (StringUtils.isNotEmpty(text) && StringUtils.isDigit(text.charAt(0)))
        {
            // Only the first character is checked for a digit. Up to three leading characters go
            // to the parser, so "1234" reads "123", and a failed parse gives code 2.
            int maxLength = 3;
            int length = Math.min(text.length(), maxLength);
            String digits = text.length() > length ? text.substring(0, length) : text;
            int code = NumberFormatter.parseDecimal(digits);
            return applyCharCode(code, 2, charHolder);
        }
        else
        {
            return 1;
        }
    }

    // Integer.MIN_VALUE marks a failed parse.
    private static int applyCharCode(int code, int errorResult, FieldResultBuilder.CharHolder charHolder)
    {
        if (code == Integer.MIN_VALUE)
        {
            return errorResult;
        }
        else
        {
            // The cast keeps the low 16 bits. Four hex digits (at most 0xFFFF) and three decimal
            // digits (at most 999) both fit without loss.
            charHolder.setValue((char)code);
            // A carriage return, for example "13" or "0xD", is rejected with code 4. Every other
            // value, including 0, is accepted.
            return charHolder.getValue() == '\r' ? 4 : 0;
        }
    }

    /**
     * Only codes 2 to 4 reach this method from convertContent, because the parsers return nothing
     * outside 0 to 4 and codes 0 and 1 are handled earlier. Any other code throws.
     */
    private static String errorFor(int errorResult)
    {
        switch(errorResult)
        {
        case 2:
            return "Error! Digit expected.";
        case 3:
            return "Error! Not a valid Hex digit.";
        case 4:
            return "Error! Cannot insert return character.";
        default:
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: errorResult");
        }
    }

    /**
     * Holds the copied content in a detached section, body and paragraph clone that ends in an
     * empty tail run marking the insertion point. The buffer passes itself to RangeInserter and
     * cloneTracked, which report each original and copy pair through compare.
     */
    static final class ContentBuffer implements NodePairComparer
    {
        /**
         * Read by findCopy so appendAndTrim can reach the copied edge runs.
         */
        private HashMap<Node, Node> originalToCopy = new HashMap<>();
        /**
         * Read by mergeMath to tell whether two copied math objects share one original.
         */
        private HashMap<Node, Node> copyToOriginal = new HashMap<>();
        private Node tailRun;
        private DocumentBase document;
        private Node section;
        private boolean empty;

        // Records the copy made of each original node.
        @Override
        public final void compare(Node original, Node copy)
        {
            this.originalToCopy.put(original, copy);
            this.copyToOriginal.put(copy, original);
        }

        final Node findCopy(Node original)
        {
            return MapUtil.getOrNull(this.originalToCopy, original);
        }

        final boolean isEmpty()
        {
            return this.empty;
        }

        ContentBuffer(DocumentBase document, Paragraph paragraph)
        {
            this.empty = true;
            Run run = new Run(document);
            Paragraph paragraphClone = (Paragraph)paragraph.deepClone(false);
            Body body = new Body(document);
            Section section = new Section(document);
            section.appendChild(body);
            body.appendChild(paragraphClone);
            paragraphClone.appendChild(run);
            this.tailRun = run;
            this.document = document;
            this.section = section;
        }

        /**
         * The node is first given a throwaway paragraph as its parent, then copied in as a
         * one-node range.
         */
        final void addNode(Node node) throws Exception
        {
            Paragraph paragraph = new Paragraph(this.document);
            paragraph.appendChild(node);
            this.appendRange(new DocumentRange(node, node));
        }

        final void appendRange(DocumentRange range) throws Exception
        {
            this.empty = false;
            if (!this.tryInsertMath(range))
            {
                this.insertRange(range, this.tailRun);
            }

        }

        /**
         * Applies only when both ends lie in the same root math object and their parents are
         * compatible. The ancestor chain from the start node up to the math is rebuilt as clones
         * before the tail run, and the range is inserted at the cloned start node. That clone is
         * then removed, so only the inserted content stays inside the cloned math structure.
         * Returning false falls back to plain insertion at the tail run.
         */
        private boolean tryInsertMath(DocumentRange range) throws Exception
        {
            OfficeMath math = commonMath(range);
            if (math == null)
            {
                return false;
            }
            else
            {
                CompositeNode startParent = range.getStart().getNode().getParentNode();
                CompositeNode endParent = range.getEnd().getNode().getParentNode();
                if (!StyleResolver2.areCompatible(endParent, startParent))
                {
                    return false;
                }
                else
                {
                    Node insertionNode = this.cloneAncestors(range.getStart().getNode(), math);
                    this.insertRange(range, insertionNode);
                    insertionNode.remove();
                    return true;
                }
            }
        }

        private static OfficeMath commonMath(DocumentRange range)
        {
            OfficeMath math = enclosingMath(range.getStart().getNode());
            // When neither end is inside math, both lookups give null and so does the result.
            return math == enclosingMath(range.getEnd().getNode()) ? math : null;
        }

        private static OfficeMath enclosingMath(Node node)
        {
            // Type 35 ancestors are math objects; getRootMath lifts nested math up to its
            // outermost object.
            CompositeNode ancestor = node.getAncestor(35);
            return ancestor == null ? null : ((OfficeMath)ancestor).getRootMath();
        }

        // Clones the ancestors of the node up to the math object and inserts the clones before the tail run.
        private Node cloneAncestors(Node node, OfficeMath math)
        {
            Node clonedNode = null;
            CompositeNode previousClone = null;
            CompositeNode parent = node.getParentNode();

            // Each pass clones one ancestor and wraps the previous clone in it. The first pass
            // also holds a clone of the node itself. The math must be an ancestor of the node,
            // which commonMath ensures, since it is the root math of the node's own type 35
            // ancestor.
            while (true)
            {
                // Cloning with tracking records the original and copy pair, which links the cloned
                // math to its source for mergeMath.
                CompositeNode parentClone = (CompositeNode)parent.cloneTracked(false, this);
                if (clonedNode == null)
                {
                    clonedNode = parentClone.appendChild(node.deepClone(false));
                }

                if (previousClone != null)
                {
                    parentClone.appendChild(previousClone);
                }

                previousClone = parentClone;
                if (parent == math)
                {
                    this.tailRun.getParentNode().insertBefore(previousClone, this.tailRun);
                    return clonedNode;
                }

                parent = parent.getParentNode();
            }
        }

        private void insertRange(DocumentRange range, Node target) throws Exception
        {
            RangeInserter.insert(range, target, null, this, 6);
        }

        /**
         * Math is merged first, then the whole section is exposed as one range.
         */
        final DocumentRange toRange()
        {
            this.mergeMath();
            return new DocumentRange(this.section, this.section);
        }

        // Merges adjacent math objects that come from the same source.
        private void mergeMath()
        {
            Iterator iterator = NodeCollector2.collectNodes(new DocumentRange(this.section, this.section), 35).iterator();

            while (iterator.hasNext())
            {
                Node node = (Node)iterator.next();
                OfficeMath math = (OfficeMath)node;
                OfficeMath previousMath = MapUtil.safeCast(math.getPreviousSibling(), OfficeMath.class);
                // A math object is merged into an immediately preceding OfficeMath sibling when
                // both copy the same original or when it is top-level. It is removed only if every
                // child proved valid in the target.
                if (previousMath != null && (this.copyToOriginal.get(math) == this.copyToOriginal.get(previousMath) || math.isTopLevel()) && moveChildren(math, previousMath))
                {
                    math.remove();
                }
            }

        }

        private static boolean moveChildren(CompositeNode source, CompositeNode target)
        {
            Node[] children;
            // The children are taken as an array before any of them are moved to the target.
            int count = (children = source.getChildNodes(0, false).toArray()).length;

            for (int i = 0; i < count; ++i)
            {
                Node child = children[i];
                if (!target.isValidChild(child))
                {
                    return false;
                }

                target.appendChild(child);
            }

            return true;
        }
    }

    /**
     * Mutable out-parameter that lets the parse methods return a status code and a character
     * together. The value starts at 0 and is set only on a successful parse.
     */
    static final class CharHolder
    {
        private char value;

        CharHolder()
        {
            this.value = (char)0;
        }

        final char getValue()
        {
            return this.value;
        }

        final void setValue(char value)
        {
            this.value = value;
        }
    }
}
