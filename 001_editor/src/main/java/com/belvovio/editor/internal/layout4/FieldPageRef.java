/*
 * Resolves a page-reference field to the page of a named bookmark. With the \p switch, it can
 * instead produce relative text such as "on page 5", "above" or "below". createResult checks the
 * name and then asks the document's bookmark resolver for a value. findBookmarkStart caches the
 * bookmark's start node, which both getSection and the relative-position text rely on, and all
 * switch state lives in the field's switch list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

public class FieldPageRef extends Field implements SwitchTypeProvider
{
    private Node bookmarkStart;

    @Override
    final FieldTask createResult() throws Exception
    {
        // A missing or empty bookmark name becomes error text at once, and the resolver is not
        // consulted.
        if (!StringUtils.hasValue(getBookmarkName()))
            return new FieldTextWriter2(this, "Error! No bookmark name given.");

        ResultValue val = getDocument().getBookmarkResolver().resolveValue(this);
        // A null value is reported as an error only when the bookmark itself cannot be found; if
        // the bookmark exists, null is returned and no result task is made.
        if (val == null)
        {
            if (findBookmarkStart() == null)
                return new FieldTextWriter2(this, "Error! Bookmark not defined.");
            return null;
        }

        if (getInsertRelativePosition())
        {
            // Relative text replaces the number only when no general format flag is set and no \#
            // numeric switch is present; otherwise the plain value is kept so formatting can still
            // apply.
            boolean canBeRelative = getFormat().getGeneralFormats().getFlags() != 0
                    || getSwitches().containsName("\\#");
            if (!canBeRelative)
            {
                // The resolved value is taken to be an integer page value here.
                IntegerFieldValue pgVal = (IntegerFieldValue) val;
                return new FieldInstruction2(this, relativePositionText(pgVal));
            }
        }

        return new FieldInstruction2(this, val);
    }

    private String relativePositionText(IntegerFieldValue val) throws Exception
    {
        // The page number is the value's double form truncated to int.
        int pgNum = (int) val.doubleValue();

        if (isPageOnly())
            return onPageText(pgNum);

        // Looks up the page holding this field's start in the current layout; for example, a
        // bookmark on page 5 and a field on page 3 give "on page 5".
        ContainerNode4 startPage = getStart().getDocument().getPageLayoutNow().getField(getStart());
        int spNum = ContainerNode4.pageOf(startPage);
        if (pgNum != spNum)
            return onPageText(pgNum);

        // On the same page, document order decides: a bookmark start that precedes the field gives
        // "above", otherwise "below".
        Node bmstart = findBookmarkStart();
        return Node.precedes(bmstart, getStart()) ? "above" : "below";
    }

    private static String onPageText(int pgNum)
    {
        return StringFormatter.format("on page {0}", pgNum);
    }

    @Override
    final Section getSection() throws Exception
    {
        // Null when no bookmark start is found; otherwise the ancestor returned by getAncestor(2),
        // cast to Section.
        return (Section) (findBookmarkStart() != null ? findBookmarkStart().getAncestor(2) : null);
    }

    final Node findBookmarkStart() throws Exception
    {
        // The cached node is looked up again by name when absent or when it has no parent, so a
        // detached start is not reused.
        if (bookmarkStart == null || bookmarkStart.getParentNode() == null)
        {
            if (!StringUtils.hasValue(getBookmarkName()))
                return null;
            Bookmark b = Field.findBookmark(this, getBookmarkName());
            if (b == null)
                return null;
            bookmarkStart = b.getBookmarkStart();
        }
        return bookmarkStart;
    }

    final void setBookmarkStart(Node value)
    {
        bookmarkStart = value;
    }

    public String getBookmarkName()
    {
        return getSwitches().getNameAt(0);
    }

    public void setBookmarkName(String value) throws Exception
    {
        getSwitches().setArgument(0, value);
    }

    public boolean getInsertHyperlink()
    {
        return getSwitches().containsName("\\h");
    }

    public void setInsertHyperlink(boolean value) throws Exception
    {
        getSwitches().setSwitch("\\h", value);
    }

    public boolean getInsertRelativePosition()
    {
        return getSwitches().containsName("\\p");
    }

    public void setInsertRelativePosition(boolean value) throws Exception
    {
        getSwitches().setSwitch("\\p", value);
    }

    @Override
    @ReservedForInternalUse @Deprecated
    public int getSwitchType(String name)
    {
        // Both \h and \p map to switch type 1; any other name gives 0.
        switch (switchFlags.indexOf(name))
        {
            case 0:
            case 1:
                return 1;
            default:
                return 0;
        }
    }

    private static final KeywordTable switchFlags = new KeywordTable("\\h", "\\p");
}

/**
 * Field PAGEREF.
 */
