/*
 * Exercises CssDeclarationBlock as an ordered collection of CSS declarations. The first test looks
 * declarations up by property name and by index and compares the formatted serialization with an
 * exact string. The second checks isEquivalentTo as padding declarations are added and removed.
 * The third covers an empty block and null input.
 */
package com.belvovio.editor.tests.unittests.css;

import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.datatypes.Color2;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.ClipPathProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontDeclarations;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingBottom;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * The CSS declaration block test.
 */
@Test
public class CssDeclarationBlockTest {

    /**
     * Should work normal.
     */
    @Test
    @Public
    public final void test() {
        FontColor declaration = new FontColor(Color2.Predefined.ColorKeywords.RED);
        // The constructor stores the given declaration as the first item, so the block starts with
        // size 1.
        CssDeclarationBlock block = new CssDeclarationBlock(declaration);
        msAssert.isFalse(block.isEmpty());

        msAssert.areEqual(1, block.size());

        block.addItem(FontSizeDeclaration.SMALL);
        msAssert.areEqual(2, block.size());

        // getDeclaration looks up by CSS property name and returns the stored instance, while
        // get_Item reads by insertion position: color at 0, font-size at 1.
        Declaration colorDecl = block.getDeclaration("color");
        msAssert.isFalse(colorDecl.isDefault());
        msAssert.areEqual(colorDecl, declaration);
        msAssert.areEqual(declaration, block.get_Item(0));

        msAssert.areEqual(FontSizeDeclaration.SMALL, block.get_Item(1));

        // non-existing entry
        block.getDeclaration("font-stretch");

        // The earlier lookup of the absent font-stretch name is not checked; once CONDENSED is
        // added, the same name resolves to it.
        block.addItem(FontDeclarations.CONDENSED);
        colorDecl = block.getDeclaration("font-stretch");
        msAssert.isFalse(colorDecl.isDefault());
        msAssert.areEqual(FontDeclarations.CONDENSED, colorDecl);

        msAssert.areEqual(3, block.size());

        // Formatted output puts each declaration on its own tab-indented line ending in \r\n, in
        // insertion order. The red keyword is written as rgb(255, 0, 0), and the closing brace
        // sits on a line of its own.
        final String expectedText = StringExtensions.concat(new String[] {"{ \r\n\t", "color: rgb(255, 0, 0); \r\n\t",
                "font-size: small; \r\n\t", "font-stretch: condensed; \r\n", "}"});
        SerializationOptions options = new SerializationOptions();
        options.setFormatted(true);
        final String actualText = block.serialize(options);
        msAssert.areEqual(expectedText, actualText);

        // Writing to TextWriter.Null discards the text; the call only has to complete through the
        // writer overload.
        block.serialize(options, TextWriter.Null);
    }

    /**
     * Should work normal with equability.
     */
    @Test
    @Public
    public final void equabilityTest() {
        FontColor colorDeclaration = new FontColor(Color2.Predefined.ColorKeywords.RED);
        CssDeclarationBlock block = new CssDeclarationBlock(colorDeclaration);
        // Both blocks later get a padding-bottom built from the same value and unit code, and that
        // is what makes them equivalent.
        block.addItem(PaddingBottom.create(Length.fromValueWithUnit(10.0F, (byte) 15)));

        CssDeclarationBlock blob = new CssDeclarationBlock(colorDeclaration);
        msAssert.isFalse(block.isEquivalentTo(blob));

        blob.addItem(PaddingBottom.create(Length.fromValueWithUnit(10.0F, (byte) 15)));

        // Should be equal
        msAssert.isTrue(block.isEquivalentTo(blob));

        // Removing by property name drops the padding-bottom, which leaves blob with only the
        // color declaration and no longer equivalent to block.
        blob.removeByKey("padding-bottom");

        // shouldn't be equal
        msAssert.isFalse(block.isEquivalentTo(blob));

        blob.addItem(PaddingBottom.create(Length.fromValueWithUnit(20.0F, (byte) 15)));
    }

    /**
     * Should throw on invalid operations and arguments.
     */
    @Test
    @Public
    public final void exceptionsTests() {
        // A one-element final array lets the anonymous TestDelegate classes below reach the block.
        final CssDeclarationBlock[] collection = new CssDeclarationBlock[] {new CssDeclarationBlock()};
        // getFirst and getLast on an empty block throw InvalidOperationException, whereas
        // getDeclaration for a missing name returns null.
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                collection[0].getFirst();
            }
        });

        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                collection[0].getLast();
            }
        });

        msAssert.isNull(collection[0].getDeclaration("blah"));
        // With null options the empty block serializes in the compact form "{ }".
        msAssert.areEqual("{ }", collection[0].serialize(null));

        msAssert.isFalse(collection[0].isEquivalentTo((CssDeclarationBlock) null));

        final CssDeclarationBlock[] emptyBlocks = new CssDeclarationBlock[0];
        msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // Java evaluates the right-hand side before checking the index against the
                // zero-length array, so the constructor's ArgumentNullException is raised before
                // any ArrayIndexOutOfBoundsException could be.
                emptyBlocks[0] = new CssDeclarationBlock((ClipPathProperty) null);
            }
        });
    }

}
