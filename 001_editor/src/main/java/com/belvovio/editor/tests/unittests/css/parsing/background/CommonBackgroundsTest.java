/*
 * An integration test that runs a stylesheet file through the whole pipeline. It reads
 * backgrounds.css from the test data directory, tokenizes, normalizes and parses it into rules,
 * and builds a CssStylesheet with StyleSheetBuilder. It then looks up the .first rule and checks
 * the type, order and value of its five background declarations. Changing the data file, or the
 * order in which the builder emits declarations, breaks the index-based checks.
 */
package com.belvovio.editor.tests.unittests.css.parsing.background;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.parsing.CssRule;
import com.belvovio.editor.htmlcss.css.parsing.CssParser2;
import com.belvovio.editor.htmlcss.css.component.CssTokenizer;
import com.belvovio.editor.htmlcss.css.parsing.StyleSheetBuilder;
import com.belvovio.editor.htmlcss.css.parsing.CssTokenNormalizer;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.background.BackgroundPositionDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundRepeat;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundSize;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class CommonBackgroundsTest {
    @Test
    @Public
    public final static void backgroundTesting() {
        // The bare file name is both combined with the test data directory for reading and passed
        // to build as the stylesheet's path.
        final String filePath = "backgrounds.css";
        final String source = File.readAllText(Path.combine(TestPaths.getTestDataDirectory(), filePath));
        List<CssRule> rules = CssParser2.parse(CssTokenNormalizer.normalize(
                CssTokenizer.tokenize(source)));

        // rebuild the dom
        msAssert.areEqual(5, rules.size());
        // The fifth rule, at index 4, must have a non-null block value before the builder runs.
        msAssert.isNotNull(rules.get_Item(4).getBlock().getValue());

        CssStylesheet shit = StyleSheetBuilder.build(rules, filePath);

        msAssert.isNotNull(shit);

        com.belvovio.editor.htmlcss.css.CssStyleRule first = shit.findRule(".first", false);

        msAssert.isNotNull(first);
        msAssert.isNotNull(first.getSelectors());
        msAssert.isNotNull(first.getDeclarations());
        msAssert.isNotEmpty(first.getDeclarations());
        // Exactly five declarations are expected; the casts below use indexes 0 to 4, and the
        // isInstanceOf checks in the same order are what make those casts valid.
        msAssert.areEqual(5, first.getDeclarations().size());

        msAssert.isInstanceOf(BackgroundColorProperty.class, first.getDeclarations().get_Item(0));
        msAssert.isInstanceOf(BackgroundSize.class, first.getDeclarations().get_Item(1));
        msAssert.isInstanceOf(BackgroundRepeat.class, first.getDeclarations().get_Item(2));
        msAssert.isInstanceOf(BackgroundPositionDeclaration.class, first.getDeclarations().get_Item(3));
        msAssert.isInstanceOf(com.belvovio.editor.htmlcss.css.specificdeclarations.background.BackgroundImage.class, first
                .getDeclarations().get_Item(4));

        BackgroundColorProperty bg = (BackgroundColorProperty) first.getDeclarations().get_Item(0);
        msAssert.isFalse(bg.isDefault());
        // The color is compared as the exact string rgb(255, 0, 0), so both the spacing and the
        // format of getValue matter.
        msAssert.areEqual("rgb(255, 0, 0)", bg.getValue());

        BackgroundSize bgs = (BackgroundSize) first.getDeclarations().get_Item(1);
        msAssert.isFalse(bgs.isDefault());
        msAssert.areEqual(BackgroundSize.CONTAIN, bgs);

        BackgroundRepeat bgr = (BackgroundRepeat) first.getDeclarations().get_Item(2);
        msAssert.isFalse(bgr.isDefault());
        msAssert.areEqual(BackgroundRepeat.REPEAT_Y, bgr);

        BackgroundPositionDeclaration bgpd = (BackgroundPositionDeclaration) first.getDeclarations().get_Item(3);
        msAssert.isFalse(bgpd.isDefault());
        msAssert.areEqual(BackgroundPositionDeclaration.of("center", "bottom"), bgpd);

        com.belvovio.editor.htmlcss.css.specificdeclarations.background.BackgroundImage bgi =
                (com.belvovio.editor.htmlcss.css.specificdeclarations.background.BackgroundImage) first.getDeclarations()
                .get_Item(4);
        // Only the image is expected to be default: the other four report isDefault false, and the
        // image must equal the shared DEFAULT constant.
        msAssert.isTrue(bgi.isDefault());
        msAssert.areEqual(com.belvovio.editor.htmlcss.css.specificdeclarations.background.BackgroundImage.DEFAULT, bgi);
    }
}
