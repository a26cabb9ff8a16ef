/*
 * Checks how the recognizers for the five column properties classify the value of a single
 * declaration. Each case wraps a declaration in braces and passes it to parseStyleRule. That
 * method puts an id selector in front, then runs the tokenizer, the normalizer and the parser in
 * that order. The test then builds a CssDeclarationReader over the rule's declarations. The reader
 * keeps its position: each case reads the property-name token, reads one more token, and only then
 * calls the recognizer, which continues from there. Values the recognizer rejects are expected to
 * come back as null. Accepted values must equal a value the test builds or one of the INHERIT,
 * INITIAL and UNSET constants.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.d.CssParser2;
import com.belvovio.editor.htmlcss.css.d.CssRule;
import com.belvovio.editor.htmlcss.css.d.CssRule2;
import com.belvovio.editor.htmlcss.css.d.CssDeclarationReader;
import com.belvovio.editor.htmlcss.css.d.CssTokenNormalizer;
import com.belvovio.editor.htmlcss.css.d.CssTokenizer;
import com.belvovio.editor.htmlcss.css.d.b.PropertyRecognizer;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.d.ColumnCountDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.d.ColumnGapValues;
import com.belvovio.editor.htmlcss.css.specificdeclarations.d.ColumnRuleStyleDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.d.ColumnRuleWidthDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.d.ColumnWidthDeclaration;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * This class-level TestNG annotation makes each public method of the class run as a test; every
 * method here also carries its own annotation.
 */
@Test
public class ColumnsRecognizerTest {
    /**
     * Covers column-count: a plain integer such as 14 and the three keywords inherit, initial and
     * unset are accepted. An unknown identifier, zero, a fraction, a length and 140 are rejected.
     */
    @Test
    @Public
    public final void columnCountRecognizerTest() {
        // A value that opens a nested brace only needs to parse into exactly one rule whose first
        // token is the property name. No recognizer is called for this input.
        CssRule2 rule = parseStyleRule("{column-count:{contain;}");

        msAssert.isNotNull(rule);

        // Each case needs a fresh reader over the new rule's declarations. Reusing the earlier
        // reader would keep reading the previous rule from wherever it stopped.
        CssDeclarationReader reader = new CssDeclarationReader(rule.getDeclarations());
        // The first token must be an IdentToken, or the cast throws and the test fails.
        // Lowercasing makes the check independent of how the name's case was kept.
        msAssert.areEqual("column-count",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        // This read moves the reader one token past the property name. The recognizer calls below
        // expect to start from that position.
        reader.readNextToken();

        rule = parseStyleRule("{column-count:contain;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-count",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // contain is an identifier outside the accepted keywords, so null is expected rather than
        // an exception.
        msAssert.isNull(PropertyRecognizer.recognizeColumnCount(reader));

        rule = parseStyleRule("{column-count:0;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-count",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // Zero is rejected for column-count, so a positive integer is needed.
        msAssert.isNull(PropertyRecognizer.recognizeColumnCount(reader));

        rule = parseStyleRule("{column-count:0.32;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-count",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // 0.32 is a number but not an integer, and the recognizer must return null for it.
        msAssert.isNull(PropertyRecognizer.recognizeColumnCount(reader));

        rule = parseStyleRule("{column-count:32px;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-count",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // 32px is a dimension, and a unit on the value makes it invalid for a count.
        msAssert.isNull(PropertyRecognizer.recognizeColumnCount(reader));

        rule = parseStyleRule("{column-count:140;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-count",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // 140 is rejected while 14 below is accepted. The test fixes only these two points, not
        // where the cut-off lies.
        msAssert.isNull(PropertyRecognizer.recognizeColumnCount(reader));

        rule = parseStyleRule("{column-count:14;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-count",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // Passing this check relies on value equality between the built declaration and the
        // recognized one. The cast is there because of takes a byte, so 14 becomes (byte) 14.
        msAssert.areEqual(ColumnCountDeclaration.of((byte) 14), PropertyRecognizer.recognizeColumnCount(reader));

        rule = parseStyleRule("{column-count:inherit;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-count",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // The keyword values map to shared constants rather than newly built declarations, and
        // they are compared the same way.
        msAssert.areEqual(ColumnCountDeclaration.INHERIT, PropertyRecognizer.recognizeColumnCount(reader));

        rule = parseStyleRule("{column-count:initial;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-count",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        msAssert.areEqual(ColumnCountDeclaration.INITIAL, PropertyRecognizer.recognizeColumnCount(reader));

        rule = parseStyleRule("{column-count:unset;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-count",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        msAssert.areEqual(ColumnCountDeclaration.UNSET, PropertyRecognizer.recognizeColumnCount(reader));
    }

    /**
     * Covers column-gap: only a length with a unit, here 14px, and the three keywords are
     * accepted. An unknown identifier, unitless numbers (even 0), a fraction and a negative length
     * all yield null.
     */
    @Test
    @Public
    public final void columnGapRecognizerTest() {
        // The nested-brace value checks only that parsing still gives one rule and that its name
        // reads back; the recognizer is not called.
        CssRule2 rule = parseStyleRule("{column-gap:{contain;}");

        msAssert.isNotNull(rule);

        // Fresh reader over this rule's declarations, positioned at the property name.
        CssDeclarationReader reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-gap",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        // Moves the reader one token past the name before the value is read.
        reader.readNextToken();

        rule = parseStyleRule("{column-gap:contain;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-gap",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        msAssert.isNull(PropertyRecognizer.recognizeColumnGap(reader));

        rule = parseStyleRule("{column-gap:0;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-gap",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // Unitless 0 is rejected here, so column-gap needs an explicit unit even for zero.
        msAssert.isNull(PropertyRecognizer.recognizeColumnGap(reader));

        rule = parseStyleRule("{column-gap:0.32;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-gap",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // A unitless fraction is rejected just like the unitless integer cases.
        msAssert.isNull(PropertyRecognizer.recognizeColumnGap(reader));

        rule = parseStyleRule("{column-gap:-32px;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-gap",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // -32px carries a valid unit but is negative, and the expected result is null. This shows
        // that the sign is checked as well as the unit.
        msAssert.isNull(PropertyRecognizer.recognizeColumnGap(reader));

        rule = parseStyleRule("{column-gap:140;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-gap",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // 140 without a unit is rejected. Compare 14px below, which is accepted because it has a
        // unit.
        msAssert.isNull(PropertyRecognizer.recognizeColumnGap(reader));

        rule = parseStyleRule("{column-gap:14px;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-gap",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // unit code 1 stands for pixels
        msAssert.areEqual(ColumnGapValues.of(Length.fromValueWithUnit(14, (byte) 1)),
                PropertyRecognizer.recognizeColumnGap(reader));

        rule = parseStyleRule("{column-gap:inherit;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-gap",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // For column-gap the keyword results are ColumnGapValues constants, not a ...Declaration
        // class like the other properties.
        msAssert.areEqual(ColumnGapValues.INHERIT, PropertyRecognizer.recognizeColumnGap(reader));

        rule = parseStyleRule("{column-gap:initial;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-gap",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        msAssert.areEqual(ColumnGapValues.INITIAL, PropertyRecognizer.recognizeColumnGap(reader));

        rule = parseStyleRule("{column-gap:unset;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-gap",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        msAssert.areEqual(ColumnGapValues.UNSET, PropertyRecognizer.recognizeColumnGap(reader));
    }

    /**
     * Covers column-rule-style: only inherit, initial and unset are shown to be accepted.
     * Identifiers, numbers and lengths all yield null.
     */
    @Test
    @Public
    public final void columnRuleStyleRecognizerTest() {
        // Nested-brace input, checked only for producing one rule with the expected name token.
        CssRule2 rule = parseStyleRule("{column-rule-style:{contain;}");

        msAssert.isNotNull(rule);

        CssDeclarationReader reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-rule-style",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        rule = parseStyleRule("{column-rule-style:contain;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-rule-style",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // contain is not an accepted style identifier, so null is expected.
        msAssert.isNull(PropertyRecognizer.recognizeColumnRuleStyle(reader));

        rule = parseStyleRule("{column-rule-style:0;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-rule-style",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // A bare number cannot be a style value, so zero gives null.
        msAssert.isNull(PropertyRecognizer.recognizeColumnRuleStyle(reader));

        rule = parseStyleRule("{column-rule-style:0.32;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-rule-style",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        msAssert.isNull(PropertyRecognizer.recognizeColumnRuleStyle(reader));

        rule = parseStyleRule("{column-rule-style:-32px;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-rule-style",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // A length is not a valid style either, whatever its sign.
        msAssert.isNull(PropertyRecognizer.recognizeColumnRuleStyle(reader));

        rule = parseStyleRule("{column-rule-style:140;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-rule-style",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // Integers of any size are rejected for a style property.
        msAssert.isNull(PropertyRecognizer.recognizeColumnRuleStyle(reader));

        rule = parseStyleRule("{column-rule-style:inherit;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-rule-style",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // Keyword results are compared with ColumnRuleStyleDeclaration constants.
        msAssert.areEqual(ColumnRuleStyleDeclaration.INHERIT, PropertyRecognizer.recognizeColumnRuleStyle(reader));

        rule = parseStyleRule("{column-rule-style:initial;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-rule-style",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        msAssert.areEqual(ColumnRuleStyleDeclaration.INITIAL, PropertyRecognizer.recognizeColumnRuleStyle(reader));

        rule = parseStyleRule("{column-rule-style:unset;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-rule-style",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        msAssert.areEqual(ColumnRuleStyleDeclaration.UNSET, PropertyRecognizer.recognizeColumnRuleStyle(reader));
    }

    /**
     * Covers column-rule-width with fewer cases: one unknown identifier is rejected and the three
     * keywords are accepted. No numeric or length values are tried for this property.
     */
    @Test
    @Public
    public final void columnRuleWidthRecognizerTest() {
        // Nested-brace input, checked only for one rule and the property name.
        CssRule2 rule = parseStyleRule("{column-rule-width:{contain;}");

        msAssert.isNotNull(rule);

        CssDeclarationReader reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-rule-width",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        rule = parseStyleRule("{column-rule-width:contain;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-rule-width",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // contain must yield null for the width recognizer as well.
        msAssert.isNull(PropertyRecognizer.recognizeColumnRuleWidth(reader));

        rule = parseStyleRule("{column-rule-width:inherit;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-rule-width",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // Keyword results are compared with ColumnRuleWidthDeclaration constants.
        msAssert.areEqual(ColumnRuleWidthDeclaration.INHERIT, PropertyRecognizer.recognizeColumnRuleWidth(reader));

        rule = parseStyleRule("{column-rule-width:initial;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-rule-width",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        msAssert.areEqual(ColumnRuleWidthDeclaration.INITIAL, PropertyRecognizer.recognizeColumnRuleWidth(reader));

        rule = parseStyleRule("{column-rule-width:unset;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-rule-width",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        msAssert.areEqual(ColumnRuleWidthDeclaration.UNSET, PropertyRecognizer.recognizeColumnRuleWidth(reader));
    }

    /**
     * Covers column-width: contain and a negative length are rejected, and the three keywords are
     * accepted. The negative-length case comes last, after the keyword cases.
     */
    @Test
    @Public
    public final void columnWidthRecognizerTest() {
        // Nested-brace input, checked only for one rule whose first token is column-width.
        CssRule2 rule = parseStyleRule("{column-width:{contain;}");

        msAssert.isNotNull(rule);

        CssDeclarationReader reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-width",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        rule = parseStyleRule("{column-width:contain;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-width",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // An unknown identifier gives null for column-width.
        msAssert.isNull(PropertyRecognizer.recognizeColumnWidth(reader));

        rule = parseStyleRule("{column-width:inherit;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-width",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // Keyword results are compared with ColumnWidthDeclaration constants.
        msAssert.areEqual(ColumnWidthDeclaration.INHERIT, PropertyRecognizer.recognizeColumnWidth(reader));

        rule = parseStyleRule("{column-width:initial;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-width",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        msAssert.areEqual(ColumnWidthDeclaration.INITIAL, PropertyRecognizer.recognizeColumnWidth(reader));

        rule = parseStyleRule("{column-width:unset;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-width",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        msAssert.areEqual(ColumnWidthDeclaration.UNSET, PropertyRecognizer.recognizeColumnWidth(reader));

        // Each case parses again and builds a new reader, so the order of the cases does not
        // affect their results.
        rule = parseStyleRule("{column-width:-32px;}");


        msAssert.isNotNull(rule);

        reader = new CssDeclarationReader(rule.getDeclarations());
        msAssert.areEqual("column-width",
                ((IdentToken) reader.readNextToken().getToken()).getValue().toLowerCase());
        reader.readNextToken();

        // A negative length is rejected for column-width, as it is for column-gap.
        msAssert.isNull(PropertyRecognizer.recognizeColumnWidth(reader));
    }

    /**
     * Builds the style sheet text by putting the selector #myID1 in front of the given braced
     * declaration block. The result must parse into exactly one rule, which is returned as a
     * CssRule2. For example, "{column-gap:14px;}" becomes "#myID1{column-gap:14px;}" before it is
     * tokenized.
     */
    private CssRule2 parseStyleRule(String decl) {
        // Tokenize, normalize, then parse: the parser gets the normalized token stream, not the
        // raw tokens.
        List<CssRule> rules = CssParser2.parse(
                CssTokenNormalizer.normalize(CssTokenizer.tokenize(StringExtensions.concat(new String[]{"#myID1", decl}))));
        // Any input that splits into zero or several rules fails here, before the caller's
        // isNotNull check is reached.
        msAssert.areEqual(1, rules.size());
        CssRule rule = rules.get_Item(0);

        // The conversion goes through Operators.as rather than a Java cast. The callers' isNotNull
        // assertions are what check that a usable rule came back.
        return (CssRule2) Operators.as(rule, CssRule2.class);
    }
}
