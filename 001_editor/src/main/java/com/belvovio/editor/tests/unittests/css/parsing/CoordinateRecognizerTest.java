/*
 * Checks that ValueRecognizer.resolve maps the values of the max-height, max-width, min-height and
 * min-width declarations onto the matching sizing value class. Each test method runs the same six
 * cases in order. Each case builds a rule through parseRule, wraps its declaration block in a new
 * DeclarationReader, checks the lower-cased name of the first declaration, calls readDeclaration a
 * second time and then hands the reader to resolve. The keywords inherit, initial and unset must
 * give the INHERIT, INITIAL and UNSET constants. A stray brace, the keyword contain and the bare
 * number 14 must give null. The methods share no state, because every case creates its own rule
 * and reader.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.parser.CssRule;
import com.belvovio.editor.htmlcss.css.parser.CssStyleRule;
import com.belvovio.editor.htmlcss.css.parser.DeclarationReader;
import com.belvovio.editor.htmlcss.css.parser.RuleParser;
import com.belvovio.editor.htmlcss.css.parser.TokenNormalizer;
import com.belvovio.editor.htmlcss.css.parser.Tokenizer;
import com.belvovio.editor.htmlcss.css.parser.recognizers.ValueRecognizer;
import com.belvovio.editor.htmlcss.css.parser.tokens.IdentifierToken;
import com.belvovio.editor.htmlcss.css.specificdeclarations.sizing.MaxHeightValue;
import com.belvovio.editor.htmlcss.css.specificdeclarations.sizing.MaxWidthValue;
import com.belvovio.editor.htmlcss.css.specificdeclarations.sizing.MinHeightValue;
import com.belvovio.editor.htmlcss.css.specificdeclarations.sizing.MinWidthValue;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class CoordinateRecognizerTest {
    @Test
    @Public
    public final void maxHeightRecognizerTest() {
        // The extra opening brace before contain makes the value malformed, yet parseRule still
        // requires exactly one rule, and the name assertion below requires the declaration name to
        // read as max-height even with that brace.
        CssStyleRule rule = parseRule("{max-height:{contain;}");
        msAssert.isNotNull(rule);
        // Each case builds a new reader from the new rule, so the readDeclaration calls made in
        // one case cannot affect the next.
        DeclarationReader expValues = new DeclarationReader(rule.getDeclarationBlock());
        // The name token is cast to IdentifierToken, so a name parsed as any other token type
        // fails here with a ClassCastException rather than at the assertion; lower-casing makes
        // the comparison ignore the case of the written name.
        String declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue()
                                                                                    .toLowerCase();
        msAssert.areEqual("max-height",declName);
        // The result of this second readDeclaration call is discarded. resolve receives the reader
        // in whatever state the two calls leave it, and every case in this file keeps this same
        // two-call order before resolving.
        expValues.readDeclaration();
        // resolve is given the target value class and the reader, and returns a plain Object. For
        // this malformed input the test expects no value, that is null.
        Object deVal = ValueRecognizer.resolve(MaxHeightValue.class, expValues);
        msAssert.isNull(deVal);

        // contain is a well-formed identifier, but the test expects it to be rejected for
        // max-height, so any keyword outside the accepted set must also resolve to null.
        rule = parseRule("{max-height:contain;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("max-height",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MaxHeightValue.class, expValues);
        msAssert.isNull(deVal);

        // A unitless 14 must also give null, so the max-height recognizer must not accept a plain
        // number token as a size.
        rule = parseRule("{max-height:14;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("max-height",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MaxHeightValue.class, expValues);
        msAssert.isNull(deVal);

        // The three keywords inherit, initial and unset each have a constant of the same name on
        // MaxHeightValue, and areEqual compares that constant with the object resolve returns.
        rule = parseRule("{max-height:inherit;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("max-height",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MaxHeightValue.class, expValues);
        msAssert.areEqual(MaxHeightValue.INHERIT,deVal);

        rule = parseRule("{max-height:initial;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("max-height",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MaxHeightValue.class, expValues);
        msAssert.areEqual(MaxHeightValue.INITIAL,deVal);

        rule = parseRule("{max-height:unset;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("max-height",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MaxHeightValue.class, expValues);
        msAssert.areEqual(MaxHeightValue.UNSET,deVal);
    }

    @Test
    @Public
    public final void maxWidthRecognizerTest() {
        // These are the same six cases as in maxHeightRecognizerTest, with max-width as the
        // expected name and MaxWidthValue as the class passed to resolve. Only the property text
        // and target class differ.
        CssStyleRule rule = parseRule("{max-width:{contain;}");
        msAssert.isNotNull(rule);
        DeclarationReader expValues = new DeclarationReader(rule.getDeclarationBlock());
        String declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue()
                .toLowerCase();
        msAssert.areEqual("max-width",declName);
        expValues.readDeclaration();
        Object deVal = ValueRecognizer.resolve(MaxWidthValue.class, expValues);
        msAssert.isNull(deVal);

        // As with max-height, the identifier contain is not a max-width value and must give null.
        rule = parseRule("{max-width:contain;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("max-width",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MaxWidthValue.class, expValues);
        msAssert.isNull(deVal);

        // The bare number 14 must give null for max-width as well, so a missing unit is not filled
        // in.
        rule = parseRule("{max-width:14;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("max-width",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MaxWidthValue.class, expValues);
        msAssert.isNull(deVal);

        // Each keyword case expects the MaxWidthValue constant of the same name, checked by
        // areEqual against the resolved object.
        rule = parseRule("{max-width:inherit;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("max-width",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MaxWidthValue.class, expValues);
        msAssert.areEqual(MaxWidthValue.INHERIT,deVal);

        rule = parseRule("{max-width:initial;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("max-width",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MaxWidthValue.class, expValues);
        msAssert.areEqual(MaxWidthValue.INITIAL,deVal);

        rule = parseRule("{max-width:unset;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("max-width",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MaxWidthValue.class, expValues);
        msAssert.areEqual(MaxWidthValue.UNSET,deVal);
    }

    @Test
    @Public
    public final void minHeightRecognizerTest() {
        // The six cases are repeated for min-height with MinHeightValue as the target, starting
        // with the value that has a stray opening brace, which must still parse to one rule named
        // min-height.
        CssStyleRule rule = parseRule("{min-height:{contain;}");
        msAssert.isNotNull(rule);
        DeclarationReader expValues = new DeclarationReader(rule.getDeclarationBlock());
        String declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue()
                .toLowerCase();
        msAssert.areEqual("min-height",declName);
        expValues.readDeclaration();
        Object deVal = ValueRecognizer.resolve(MinHeightValue.class, expValues);
        msAssert.isNull(deVal);

        // contain must be rejected for min-height too, so resolve returns null.
        rule = parseRule("{min-height:contain;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("min-height",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MinHeightValue.class, expValues);
        msAssert.isNull(deVal);

        // A unitless 14 must give null here as well; none of the four sizing recognizers may
        // accept a bare number.
        rule = parseRule("{min-height:14;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("min-height",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MinHeightValue.class, expValues);
        msAssert.isNull(deVal);

        // inherit, initial and unset must resolve to the MinHeightValue constants of the same
        // names.
        rule = parseRule("{min-height:inherit;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("min-height",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MinHeightValue.class, expValues);
        msAssert.areEqual(MinHeightValue.INHERIT,deVal);

        rule = parseRule("{min-height:initial;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("min-height",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MinHeightValue.class, expValues);
        msAssert.areEqual(MinHeightValue.INITIAL,deVal);

        rule = parseRule("{min-height:unset;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("min-height",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MinHeightValue.class, expValues);
        msAssert.areEqual(MinHeightValue.UNSET,deVal);
    }

    @Test
    @Public
    public final void minWidthRecognizerTest() {
        // This is the last set of the same six cases, for min-width with MinWidthValue as the
        // target class, again starting with the malformed braced value.
        CssStyleRule rule = parseRule("{min-width:{contain;}");
        msAssert.isNotNull(rule);
        DeclarationReader expValues = new DeclarationReader(rule.getDeclarationBlock());
        String declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue()
                .toLowerCase();
        msAssert.areEqual("min-width",declName);
        expValues.readDeclaration();
        Object deVal = ValueRecognizer.resolve(MinWidthValue.class, expValues);
        msAssert.isNull(deVal);

        // contain must give null for min-width as well.
        rule = parseRule("{min-width:contain;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("min-width",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MinWidthValue.class, expValues);
        msAssert.isNull(deVal);

        // The bare number 14 must give null for min-width, as for the other three properties.
        rule = parseRule("{min-width:14;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("min-width",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MinWidthValue.class, expValues);
        msAssert.isNull(deVal);

        // Each keyword must resolve to the MinWidthValue constant of the same name.
        rule = parseRule("{min-width:inherit;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("min-width",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MinWidthValue.class, expValues);
        msAssert.areEqual(MinWidthValue.INHERIT,deVal);

        rule = parseRule("{min-width:initial;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("min-width",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MinWidthValue.class, expValues);
        msAssert.areEqual(MinWidthValue.INITIAL,deVal);

        rule = parseRule("{min-width:unset;}");
        msAssert.isNotNull(rule);
        expValues = new DeclarationReader(rule.getDeclarationBlock());
        declName = ((IdentifierToken) expValues.readDeclaration().getNameToken()).getValue().toLowerCase();
        msAssert.areEqual("min-width",declName);
        expValues.readDeclaration();
        deVal = ValueRecognizer.resolve(MinWidthValue.class, expValues);
        msAssert.areEqual(MinWidthValue.UNSET,deVal);
    }

    // Parses the declaration block under an id selector and expects exactly one style rule.
    private CssStyleRule parseRule(String cssText) {
        // Prefixing #myID1 turns the bare block into a full style rule; for example,
        // "{min-width:unset;}" becomes "#myID1{min-width:unset;}". The text is then tokenized,
        // normalized and parsed, in that order, with each stage taking the result of the one
        // before.
        List<CssRule> rules = RuleParser.parse(TokenNormalizer.normalize(Tokenizer.tokenize(StringExtensions.concat(new String[]{"#myID1", cssText}))));
        CssStyleRule rule;
        // Requiring a rule count of exactly one makes any input that parses into zero or several
        // rules fail here, before the first rule is read.
        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(rules.size()));
        // The first rule is converted to CssStyleRule with Operators.as; every caller checks the
        // result with msAssert.isNotNull straight after this method returns.
        rule = Operators.as(rules.get_Item(0), CssStyleRule.class);
        return rule;
    }
}
