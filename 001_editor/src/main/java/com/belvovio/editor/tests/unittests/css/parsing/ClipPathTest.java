/*
 * Exercises DeclarationParser.parse on single clip-path declarations. The four keywords none,
 * inherit, initial and unset must each yield one ClipPathDeclaration equal to the matching
 * constant. A wide range of malformed values must instead yield a non-null collection with no
 * entries. The failing inputs cover missing or empty values, stray tokens after a valid value,
 * unknown keywords and functions, and polygon() argument lists whose fill rule, commas, points or
 * units are wrong. Each case is parsed on its own, and the only state shared between cases is the
 * reused local string.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.DeclarationCollection;
import com.belvovio.editor.htmlcss.css.parser.DeclarationParser;
import com.belvovio.editor.htmlcss.css.specificdeclarations.ClipPathDeclaration;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class ClipPathTest {
    @Test
    @Public
    public final void testDefaultAndGlobal() {
        // Each string holds exactly one declaration ending in a semicolon, so each parse should
        // give a collection of size one.
        String css = "clip-path:none;";
        String css2 = "clip-path:inherit;";
        String css3 = "clip-path:initial;";
        String css4 = "clip-path:unset;";
        DeclarationCollection declarations = DeclarationParser.parse(css);
        DeclarationCollection declarations2 = DeclarationParser.parse(css2);
        DeclarationCollection declarations3 = DeclarationParser.parse(css3);
        DeclarationCollection declarations4 = DeclarationParser.parse(css4);

        // The size is checked before get_Item(0) is read below, so a parse that drops the
        // declaration fails on the count first.
        msAssert.isNotNull(declarations);
        msAssert.areEqual(1, declarations.size());

        msAssert.isNotNull(declarations2);
        msAssert.areEqual(1, declarations2.size());

        msAssert.isNotNull(declarations3);
        msAssert.areEqual(1, declarations3.size());

        msAssert.isNotNull(declarations4);
        msAssert.areEqual(1, declarations4.size());

        // Each first item is narrowed to ClipPathDeclaration and then checked for null, so the
        // test requires that specific declaration type and not just any declaration.
        ClipPathDeclaration clipPath = Operators.as(declarations.get_Item(0), ClipPathDeclaration.class);
        msAssert.isNotNull(clipPath);
        ClipPathDeclaration clipPath2 = Operators.as(declarations2.get_Item(0), ClipPathDeclaration.class);
        msAssert.isNotNull(clipPath2);
        ClipPathDeclaration clipPath3 = Operators.as(declarations3.get_Item(0), ClipPathDeclaration.class);
        msAssert.isNotNull(clipPath3);
        ClipPathDeclaration clipPath4 = Operators.as(declarations4.get_Item(0), ClipPathDeclaration.class);
        msAssert.isNotNull(clipPath4);

        // The parsed keyword declarations must compare equal to the predefined constants on
        // ClipPathDeclaration.
        msAssert.areEqual(ClipPathDeclaration.NONE, clipPath);
        msAssert.areEqual(ClipPathDeclaration.INHERIT, clipPath2);
        msAssert.areEqual(ClipPathDeclaration.INITIAL, clipPath3);
        msAssert.areEqual(ClipPathDeclaration.UNSET, clipPath4);
    }

    @Test
    @Public
    public final void testFailed() {
        // A malformed value must not raise an exception; the parser must return a non-null
        // collection with zero entries, here for a name with no value at all.
        String css = "clip-path:";
        DeclarationCollection declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        // Only non-null is asserted for this whitespace-only value, so this case passes whatever
        // count the parser returns.
        css = "clip-path: ";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);

        // A lone opening quote leaves an unterminated string as the value.
        css = "clip-path:'";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:;";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path: ;";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        // A url() with nothing inside is rejected, both directly before the semicolon and with a
        // space before it.
        css = "clip-path:url();";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:url() ; ";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        // A comma after a valid keyword makes the whole value invalid, so the keyword alone is not
        // kept.
        css = "clip-path:none,;";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        // A global keyword must stand alone, and any token after it voids the declaration, even
        // without a closing semicolon.
        css = "clip-path:inherit xxx";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        // A braced block in value position is rejected and is not parsed as nested declarations.
        css = "clip-path:{wiidth:30pt;}";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        // Unknown bare keywords and unknown function names are both rejected.
        css = "clip-path:blah;";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:xxx(zzz);";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        // A well-formed url() followed by an extra token is rejected, and so is one whose address
        // is garbled.
        css = "clip-path:url(http://3dnews.ru) xxx;";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:url(http:::://3dn;;\\\\!!!ews.ru) xxx;";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        // A box keyword placed before url() is not accepted in that order.
        css = "clip-path:view-box url(http://3dnews.ru);";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:url();";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());
    }

    @Test
    @Public
    public final void testPolygonFromStringFailed() {
        // Unclosed, empty and whitespace-only polygon() argument lists all yield no declaration,
        // so an empty list is not read as zero points.
        String css = "clip-path:polygon(";
        DeclarationCollection declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:polygon()";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:polygon(  )";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        // An unknown function or a braced block inside the parentheses is not taken as a point.
        css = "clip-path:polygon(clac(xxx))";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:polygon({width:30pc;})";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        // A fill rule alone, closed or not, is rejected, as is a rule followed by a comma with no
        // points, so a point list must follow the rule.
        css = "clip-path:polygon(evenodd";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:polygon(;)";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:polygon(evenodd )";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:polygon(evenodd , )";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        // A braced block after the fill rule fails, with or without a separating comma.
        css = "clip-path:polygon(evenodd {width:30pc;})";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:polygon(evenodd,{width:30pc;})";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        // Only one fill rule is allowed, and it must be followed by a comma. Two rules, rules
        // given as separate list items, or a rule directly followed by coordinates all fail.
        css = "clip-path:polygon(nonzero evenodd 30px 20pt)";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:polygon(nonzero, evenodd, 30px 20pt)";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:polygon(nonzero 30px 20pt)";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        // A trailing comma after the last point fails whether or not the parentheses are closed.
        css = "clip-path:polygon(evenodd , 30px 20pt , )";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:polygon(evenodd , 30px 20pt ,  ";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:polygon(evenodd , 30px 20pt ,";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        // An unknown word where the fill rule would go fails, and so does a word in place of a
        // coordinate.
        css = "clip-path:polygon(blah , 30px 20pt)";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:polygon( nonzero , xxx 20pt)";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        // Each point must be exactly two values with units. A bare number, a third value, an empty
        // item or a single value each reject the whole polygon.
        css = "clip-path:polygon(nonzero, 30pc 20)";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:polygon(nonzero, 30pc 20% 8em)";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:polygon(nonzero, 30pc 20%, )";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        css = "clip-path:polygon(nonzero, 30pc 20%, 80pt)";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());

        // Valid earlier points do not help: one point with an unknown unit suffix such as 10pz
        // discards the declaration.
        css = "clip-path:polygon(nonzero, 30pc 20%, 80pt 10pz)";
        declarations = DeclarationParser.parse(css);
        msAssert.isNotNull(declarations);
        msAssert.areEqual(0, declarations.size());
    }
}
