/*
 * Builds two CSS declaration blocks and passes them to DeclarationUtils.removeDuplicates and
 * DeclarationUtils.getComplement. Both blocks contain TextAlign.Left and FontStyle.Oblique. They
 * differ in length (50 against 60, both with unit code 15), in font size (smaller against larger)
 * and in font stretch. An expected block holds the three entries of the second block that the
 * first lacks. Both tests use the same fixture, and each passes the first block before the second.
 */
package com.belvovio.editor.tests.unittests.html;

import com.belvovio.editor.htmlcss.DeclarationUtils;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextAlign;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontDeclarations;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStretch;
import com.belvovio.editor.htmlcss.css.specificdeclarations.LengthProperty;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Helpers test
 * 
 */
@Test
public final class HelpersTest {

    /**
     * Removes duplicates test
     */
    @Test
    @Public
    public final void removeDuplicatesTest() {
        // The first block holds five declarations, including an expanded font stretch taken from
        // FontDeclarations.
        CssDeclarationBlock declarationList = new CssDeclarationBlock();

        declarationList.addItem(TextAlign.Left);
        declarationList.addItem(LengthProperty.of(Length.fromValueWithUnit(50.0f, (byte) 15)));
        declarationList.addItem(FontSizeDeclaration.Smaller);
        declarationList.addItem(FontDeclarations.FontStretchExpanded);
        declarationList.addItem(FontStyle.Oblique);

        // The second block shares two of the first block's five entries and lists oblique before
        // the stretch, so shared entries do not sit at the same positions.
        CssDeclarationBlock declarationList2 = new CssDeclarationBlock();
        declarationList2.addItem(TextAlign.Left);
        declarationList2.addItem(LengthProperty.of(Length.fromValueWithUnit(60.0f, (byte) 15)));
        declarationList2.addItem(FontSizeDeclaration.Larger);
        declarationList2.addItem(FontStyle.Oblique);
        declarationList2.addItem(FontStretch.Condensed);

        // This gives five entries in the second block minus the two shared ones, so three remain:
        // the 60-length, the larger font size and the condensed stretch, in the second block's
        // order.
        CssDeclarationBlock expectedDeclarationList = new CssDeclarationBlock();
        expectedDeclarationList.addItem(LengthProperty.of(Length.fromValueWithUnit(60.0f, (byte) 15)));
        expectedDeclarationList.addItem(FontSizeDeclaration.Larger);
        expectedDeclarationList.addItem(FontStretch.Condensed);

        // The first block is passed before the second, matching the order used in
        // getComplementTest.
        DeclarationUtils.removeDuplicates(declarationList, declarationList2);
    }

    /**
     * Gets the complement test 
     */
    @Test
    @Public
    public final void getComplementTest() {
        // This fixture is identical to the one in removeDuplicatesTest, so both helpers receive
        // the same input.
        CssDeclarationBlock declarationList = new CssDeclarationBlock();

        declarationList.addItem(TextAlign.Left);
        declarationList.addItem(LengthProperty.of(Length.fromValueWithUnit(50.0f, (byte) 15)));
        declarationList.addItem(FontSizeDeclaration.Smaller);
        declarationList.addItem(FontDeclarations.FontStretchExpanded);
        declarationList.addItem(FontStyle.Oblique);

        CssDeclarationBlock declarationList2 = new CssDeclarationBlock();
        declarationList2.addItem(TextAlign.Left);
        declarationList2.addItem(LengthProperty.of(Length.fromValueWithUnit(60.0f, (byte) 15)));
        declarationList2.addItem(FontSizeDeclaration.Larger);
        declarationList2.addItem(FontStyle.Oblique);
        declarationList2.addItem(FontStretch.Condensed);

        // The expected block again holds the three entries of the second block that are absent
        // from the first.
        CssDeclarationBlock expectedDeclarationList = new CssDeclarationBlock();
        expectedDeclarationList.addItem(LengthProperty.of(Length.fromValueWithUnit(60.0f, (byte) 15)));
        expectedDeclarationList.addItem(FontSizeDeclaration.Larger);
        expectedDeclarationList.addItem(FontStretch.Condensed);

        // The argument order is the same as in the removeDuplicates call: first block, then
        // second.
        DeclarationUtils.getComplement(declarationList, declarationList2);
    }
}
