/*
 * Unit tests for the table element classes. Each test builds an element, checks its defaults and
 * the exceptions its setters and accessors raise, then clones it and compares the original's
 * attributes with the clone's through one shared comparer. The row and cell tests fix the indexing
 * rule of getRow and getCell. Both take 1-based positions from the start or negative positions
 * from the end, and neither counts comment children. The only static fields are the comparer and
 * the collection that owns it.
 */
package com.belvovio.editor.tests.unittests.html.htmlelements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.html.elements.tables.ColElement;
import com.belvovio.editor.htmlcss.html.elements.tables.TBodyElement;
import com.belvovio.editor.htmlcss.html.elements.tables.TFootElement;
import com.belvovio.editor.htmlcss.html.elements.tables.THeadElement;
import com.belvovio.editor.htmlcss.html.elements.tables.TableElement;
import com.belvovio.editor.htmlcss.html.elements.tables.TdElement;
import com.belvovio.editor.htmlcss.html.elements.tables.ThElement;
import com.belvovio.editor.htmlcss.html.elements.tables.TrElement;
import com.belvovio.editor.htmlcss.html.HtmlElement;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class TableElementsTests {

    /**
     * Exists only as the enclosing instance needed to create the inner Comparer below; nothing is
     * ever added to it.
     */
    private static final AttributeCollection attributeCollection = new AttributeCollection();
    /**
     * Shared by every test below to compare an element's attributes with those of its clone.
     */
    private static final AttributeCollection.Comparer attributeComparer = attributeCollection.new Comparer();


    /**
     * Builds a table from an align attribute, checks the alignment code it yields, and verifies
     * that cloning keeps the attributes.
     */
    @Test
    @Public
    public final void tableElementTest() {

        /* * Constructors * */

        AttributeCollection attributes = new AttributeCollection();
        attributes.addItem(new HtmlAttribute("align", "right"));
        TableElement table = TableElement.fromAttributes(attributes);
        // The test expects the align value "right" to be read into alignment code 2.
        msAssert.areEqual((byte) 2, table.getTableAlignment());
        // Style is cleared on both the table and its clone before the comparison, so both
        // attribute sets are compared in the same state.
        table.setStyle(null);

        /* * Methods * */

        TableElement clone = (TableElement) table.cloneElement();
        clone.setStyle(null);

        msAssert.isTrue(attributeComparer.areEqual(table.getAttributes(), clone.getAttributes()));
    }

    /**
     * Checks that a tbody rejects text, that cloning keeps its attributes, and how getRow indexes
     * the rows.
     */
    @Test
    @Public
    public final void TBodyElementTest()
    {
        /* * Methods * */

        final TBodyElement[] tBody = new TBodyElement[]{ new TBodyElement() };
        msAssert.areEqual((byte) 0, tBody[0].getAlignment());

        // A tbody is expected to reject text, so both insertions must throw
        // InvalidOperationException. The element is reached through the one-element final array
        // that the anonymous delegate captures.
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                tBody[0].appendText("text");
            } }
        );

        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                tBody[0].prependText("text");
            } }
        );

        // Sets up attributes through SmallElementsTests.addIdAndClass so the clone comparison
        // below has something to compare.
        SmallElementsTests.addIdAndClass(tBody[0]);
        TBodyElement clone = (TBodyElement) tBody[0].cloneElement();
        msAssert.isTrue(attributeComparer.areEqual(tBody[0].getAttributes(), clone.getAttributes()));

        TrElement firstRow = new TrElement();
        TrElement secondRow = new TrElement();

        tBody[0].addRow((HtmlElement) firstRow);
        tBody[0].addRow((HtmlElement) secondRow);
        // The comment is added after the two rows, and the lookups below expect getRow to pass
        // over it.
        tBody[0].addComment("comment text");

        List<TrElement> rows = new List<TrElement>(2);
        rows.addItem(firstRow);
        rows.addItem(secondRow);

        // Normalization runs before any lookup, so the expected positions below are checked on the
        // normalized body.
        tBody[0].normalize();

        // Positions are 1-based: with two rows, 1 gives the first row and 2 the second.
        msAssert.areSame(firstRow, tBody[0].getRow(1));
        msAssert.areSame(secondRow, tBody[0].getRow(2));
        // Negative positions count from the end: -1 is the last row and -2 the first of these two.
        msAssert.areSame(firstRow, tBody[0].getRow(-2));
        msAssert.areSame(secondRow, tBody[0].getRow(-1));

        // Zero is neither a forward nor a backward position, and 3 is past the two rows, so both
        // must throw ArgumentOutOfRangeException.
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                tBody[0].getRow(0);
            } }
        );

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                tBody[0].getRow(3);
            } }
        );

    }

    /**
     * Mirrors the tbody test for a row and its cells, but here the comment sits between the cells
     * and normalize is never called.
     */
    @Test
    @Public
    public final void trElementTest()
    {
        /* * Methods * */

        final TrElement[] tr = new TrElement[]{ new TrElement() };
        msAssert.areEqual((byte) 0, tr[0].getAlignment());

        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                tr[0].appendText("text");
            } }
        );

        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                tr[0].prependText("text");
            } }
        );

        SmallElementsTests.addIdAndClass(tr[0]);
        TrElement clone = (TrElement) tr[0].cloneElement();
        msAssert.isTrue(attributeComparer.areEqual(tr[0].getAttributes(), clone.getAttributes()));

        TdElement firstCell = new TdElement();
        TdElement secondCell = new TdElement();

        tr[0].addCell(firstCell);
        tr[0].addComment("comment");
        tr[0].addCell(secondCell);

        msAssert.areEqual(3, tr[0].getChildCount()); // 2 td's + 1 comment

        // The comment is the second child, yet position 2 still returns the second td, so getCell
        // counts only cells.
        msAssert.areSame(firstCell, tr[0].getCell(1));
        msAssert.areSame(secondCell, tr[0].getCell(2));

        // As with rows, -1 is the last cell and -2 the one before it.
        msAssert.areSame(firstCell, tr[0].getCell(-2));
        msAssert.areSame(secondCell, tr[0].getCell(-1));

        // Positions 0 and 3 lie outside the two cells and must throw.
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                tr[0].getCell(0);
            } }
        );

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                tr[0].getCell(3);
            } }
        );
    }

    /**
     * tfoot is checked only for keeping its attributes through cloneElement.
     */
    @Test
    @Public
    public final void TFootElementTest()
    {
        TFootElement tFoot = new TFootElement();
        SmallElementsTests.addIdAndClass(tFoot);
        TFootElement clone = (TFootElement) tFoot.cloneElement();
        msAssert.isTrue(attributeComparer.areEqual(tFoot.getAttributes(), clone.getAttributes()));
    }

    /**
     * Same clone check as for tfoot, applied to thead.
     */
    @Test
    @Public
    public final void THeadElementTest()
    {
        THeadElement tHead = new THeadElement();
        SmallElementsTests.addIdAndClass(tHead);
        THeadElement clone = (THeadElement) tHead.cloneElement();
        msAssert.isTrue(attributeComparer.areEqual(tHead.getAttributes(), clone.getAttributes()));
    }

    /**
     * Checks th cloning and the span rules. Both spans default to 1, invalid values are rejected,
     * and a span above 1 marks the cell as spanned.
     */
    @Test
    @Public
    public final void thElementTest()
    {
        final ThElement[] th = new ThElement[]{ new ThElement() };

        /* * Methods * */

        SmallElementsTests.addIdAndClass(th[0]);
        ThElement clone = (ThElement) th[0].cloneElement();
        msAssert.isTrue(attributeComparer.areEqual(th[0].getAttributes(), clone.getAttributes()));

        /* * Properties * */

        msAssert.areEqual(1, th[0].getRowSpan());
        msAssert.areEqual(1, th[0].getColSpan());

        // A negative row span and a zero column span must both throw ArgumentOutOfRangeException.
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                th[0].setRowSpan(-1);
            } }
        );

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                th[0].setColSpan(0);
            } }
        );

        // With the default span of 1 neither flag is set; after spans of 2 and 3 both flags are
        // set.
        msAssert.isFalse(th[0].isRowSpanned());
        msAssert.isFalse(th[0].isColSpanned());

        th[0].setRowSpan(2);
        th[0].setColSpan(3);

        msAssert.isTrue(th[0].isRowSpanned());
        msAssert.isTrue(th[0].isColSpanned());
    }

    /**
     * A column span of 1001 is expected to be out of range. The clone comparison here runs on an
     * element with no added attributes.
     */
    @Test
    @Public
    public final void tdElementTest()
    {
        /* * Methods * */

        final TdElement[] td = new TdElement[]{ new TdElement() };

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                td[0].setColSpan(1001);
            } }
        );

        TdElement clone = (TdElement) td[0].cloneElement();
        msAssert.isTrue(attributeComparer.areEqual(td[0].getAttributes(), clone.getAttributes()));
    }

    /**
     * Checks the col defaults, the span and width setters, cloning, and building a col from null
     * attributes.
     */
    @Test
    @Public
    public final void colElementTest()
    {
        /* * Constructors * */

        final ColElement[] col = new ColElement[]{ new ColElement() };

        /* * Properties * */

        msAssert.areEqual("col", col[0].getElementName());
        msAssert.areEqual((byte) 0, col[0].getAlignment());
        // Span defaults to 1 and width to the default Length.
        msAssert.areEqual(1, col[0].getSpan());

        msAssert.isTrue(col[0].getWidth().isDefault());

        // A span of 0 throws, while 2 is stored and read back unchanged.
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                col[0].setSpan((byte) 0);
            } }
        );

        col[0].setSpan((byte) 2);
        msAssert.areEqual(2, col[0].getSpan());

        col[0].setWidth(Length.FiftyPercents);
        msAssert.areEqual(Length.FiftyPercents, col[0].getWidth());

        /* * Methods * */

        col[0].setStyle(null);

        // As in the table test, style is cleared on both sides before the attributes are compared.
        ColElement clone = (ColElement) col[0].cloneElement();
        clone.setStyle(null);
        msAssert.isTrue(attributeComparer.areEqual(col[0].getAttributes(), clone.getAttributes()));

        // fromAttributes accepts null and still returns an element.
        msAssert.isNotNull(ColElement.fromAttributes(null));
    }

}
