/*
 * Unit tests that run the background recognizers directly on single declarations rather than
 * through a full stylesheet. Each case turns a one-declaration snippet into a style rule with
 * parseStyleRule and wraps its block in a CssDeclarationReader. It then reads the property name
 * and the colon, and hands the reader, now on the first value token, to recognizeSize,
 * recognizeRepeat or BackgroundPositionRecognizer.recognize. A null result means the value was
 * rejected; any other result is compared with an expected constant or a value built by a factory.
 * The position cases also pass a new PositionCounter each time and check its count: zero for the
 * global keywords and above zero when the value is rejected.
 */
package com.belvovio.editor.tests.unittests.css.parsing.background;

import com.belvovio.editor.htmlcss.css.parsing.common.PositionCounter;
import com.belvovio.editor.htmlcss.css.parsing.recognizers.BackgroundPositionRecognizer;
import com.belvovio.editor.htmlcss.css.parsing.recognizers.BackgroundRecognizer;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.parsing.CssRule;
import com.belvovio.editor.htmlcss.css.parsing.CssParser2;
import com.belvovio.editor.htmlcss.css.component.CssTokenizer;
import com.belvovio.editor.htmlcss.css.parsing.CssRule2;
import com.belvovio.editor.htmlcss.css.parsing.CssDeclarationReader;
import com.belvovio.editor.htmlcss.css.parsing.CssTokenNormalizer;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.background.BackgroundPositionDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundRepeat;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundSize;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Each method below repeats the same steps for every case: parse, build a reader, check the name,
 * skip the colon, recognize, assert.
 */
@Test
public class BackgroundRecognizerTest {
    /**
     * Covers recognizeSize with the global keywords, single keywords, a percentage and
     * two-component values. The cases pin an asymmetry: cover unset still yields COVER, while auto
     * unset and 50% cover are rejected, so a second component is checked after auto or a length
     * but not after cover.
     */
    @Test
    @Public
    public final void backgroundSizeRecognizerTest() {
        // The value opens with a brace, so the first value token is neither a size keyword nor a
        // length and the recognizer must return null, though the parser still has to produce a
        // rule from this text.
        CssRule2 rule = parseStyleRule("{background-size:{contain;}");
        msAssert.isNotNull(rule);
        // The reader advances with each nextToken, so the name, the colon and the value must be
        // read in this order; each case builds a new reader so that it starts again at the
        // property name.
        CssDeclarationReader reader = new CssDeclarationReader(rule.getBlock());

        // The block's first token must be the property name as an ident; the cast throws
        // ClassCastException if it is any other token type, and lower-casing keeps the check
        // independent of the name's case.
        msAssert.areEqual("background-size", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());

        // skip ":" await
        reader.nextToken();

        // The reader now sits on the first value token; calling the recognizer before the colon is
        // skipped would hand it the colon instead.
        BackgroundSize awaited_size = BackgroundRecognizer.recognizeSize(reader);

        // Rejection is signalled by null, not by an exception, so each failure case asserts
        // isNull.
        msAssert.isNull(awaited_size);

        // The global keywords come next; each is accepted only as the whole value.
        rule = parseStyleRule("{background-size:inherit;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-size", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());

        // skip ":" await
        reader.nextToken();

        awaited_size = BackgroundRecognizer.recognizeSize(reader);

        // Global keywords map to shared constants, so equality is checked directly against
        // INHERIT, INITIAL and UNSET.
        msAssert.areEqual(BackgroundSize.INHERIT, awaited_size);

        rule = parseStyleRule("{background-size:initial;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-size", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());

        // skip ":" await
        reader.nextToken();

        awaited_size = BackgroundRecognizer.recognizeSize(reader);

        msAssert.areEqual(BackgroundSize.INITIAL, awaited_size);

        rule = parseStyleRule("{background-size:unset;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-size", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());

        // skip ":" await
        reader.nextToken();

        awaited_size = BackgroundRecognizer.recognizeSize(reader);

        msAssert.areEqual(BackgroundSize.UNSET, awaited_size);

        rule = parseStyleRule("{background-size:50% [;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-size", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());

        // skip ":" await
        reader.nextToken();

        // A keyword after cover does not make the value fail; recognizeSize returns COVER here.
        rule = parseStyleRule("{background-size:cover unset;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-size", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());

        // skip ":" await
        reader.nextToken();

        awaited_size = BackgroundRecognizer.recognizeSize(reader);

        msAssert.areEqual(BackgroundSize.COVER, awaited_size);

        // After auto a second component is read, and unset there makes the whole value fail,
        // unlike the cover case above.
        rule = parseStyleRule("{background-size:auto unset;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-size", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());

        // skip ":" await
        reader.nextToken();

        awaited_size = BackgroundRecognizer.recognizeSize(reader);

        msAssert.isNull(awaited_size);

        // An unknown ident is rejected rather than treated as a keyword.
        rule = parseStyleRule("{background-size:test;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-size", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());

        // skip ":" await
        reader.nextToken();

        awaited_size = BackgroundRecognizer.recognizeSize(reader);

        msAssert.isNull(awaited_size);

        // A single auto maps to the AUTO constant.
        rule = parseStyleRule("{background-size:auto;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-size", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());

        // skip ":" await
        reader.nextToken();

        awaited_size = BackgroundRecognizer.recognizeSize(reader);

        msAssert.areEqual(BackgroundSize.AUTO, awaited_size);

        // auto auto gives the same AUTO constant as a single auto, so the two forms compare equal.
        rule = parseStyleRule("{background-size:auto auto;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-size", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());

        // skip ":" await
        reader.nextToken();

        awaited_size = BackgroundRecognizer.recognizeSize(reader);

        msAssert.areEqual(BackgroundSize.AUTO, awaited_size);

        // A percentage followed by auto must equal a size built from the length alone, so the
        // trailing auto adds nothing to the compared value.
        rule = parseStyleRule("{background-size:50% auto;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-size", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());

        // skip ":" await
        reader.nextToken();

        awaited_size = BackgroundRecognizer.recognizeSize(reader);

        // The expected length is built from the number 50 with the byte 15 as its unit argument,
        // so this check depends on how Length stores the unit parsed from 50% and on
        // BackgroundSize equality.
        msAssert.areEqual(BackgroundSize.of(Length.fromValueWithUnit(50, (byte) 15)), awaited_size);

        // After a length, cover is not accepted as the second component.
        rule = parseStyleRule("{background-size:50% cover;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-size", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());

        // skip ":" await
        reader.nextToken();

        awaited_size = BackgroundRecognizer.recognizeSize(reader);

        msAssert.isNull(awaited_size);

        // contain is refused after a length for the same reason as cover.
        rule = parseStyleRule("{background-size:50% contain;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-size", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());

        // skip ":" await
        reader.nextToken();

        awaited_size = BackgroundRecognizer.recognizeSize(reader);

        msAssert.isNull(awaited_size);

        // An unknown ident as the second component is rejected as well.
        rule = parseStyleRule("{background-size:50% test;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-size", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());

        // skip ":" await
        reader.nextToken();

        awaited_size = BackgroundRecognizer.recognizeSize(reader);

        msAssert.isNull(awaited_size);
    }

    /**
     * Covers recognizeRepeat in the same steps. Single keywords map either to constants or to
     * BackgroundRepeat.of pairs. A second token after space is validated: round gives a pair,
     * while unset, a number or an unknown ident gives null.
     */
    @Test
    @Public
    public final void backgroundRepeatRecognizerTest() {
        // As in the size test, a value opening with a brace is rejected.
        CssRule2 rule = parseStyleRule("{background-repeat:{contain;}");
        msAssert.isNotNull(rule);
        CssDeclarationReader reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-repeat", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        // recognizeRepeat reads from the same position as recognizeSize: the first token after the
        // colon.
        BackgroundRepeat awaited_repeat = BackgroundRecognizer.recognizeRepeat(reader);

        msAssert.isNull(awaited_repeat);

        // The three global keywords map to the repeat constants of the same names.
        rule = parseStyleRule("{background-repeat:inherit;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-repeat", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_repeat = BackgroundRecognizer.recognizeRepeat(reader);

        msAssert.areEqual(BackgroundRepeat.INHERIT, awaited_repeat);

        rule = parseStyleRule("{background-repeat:initial;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-repeat", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_repeat = BackgroundRecognizer.recognizeRepeat(reader);

        msAssert.areEqual(BackgroundRepeat.INITIAL, awaited_repeat);

        rule = parseStyleRule("{background-repeat:unset;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-repeat", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_repeat = BackgroundRecognizer.recognizeRepeat(reader);

        msAssert.areEqual(BackgroundRepeat.UNSET, awaited_repeat);

        // repeat-x and repeat-y have their own constants, unlike space and repeat, which are
        // compared through of.
        rule = parseStyleRule("{background-repeat:repeat-x;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-repeat", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_repeat = BackgroundRecognizer.recognizeRepeat(reader);

        msAssert.areEqual(BackgroundRepeat.REPEAT_X, awaited_repeat);

        rule = parseStyleRule("{background-repeat:repeat-y;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-repeat", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_repeat = BackgroundRecognizer.recognizeRepeat(reader);

        msAssert.areEqual(BackgroundRepeat.REPEAT_Y, awaited_repeat);

        rule = parseStyleRule("{background-repeat:space;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-repeat", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_repeat = BackgroundRecognizer.recognizeRepeat(reader);

        // A lone space must build an object equal to of(1, 1); the check relies on
        // BackgroundRepeat equality, not identity.
        msAssert.areEqual(BackgroundRepeat.of((byte) 1, (byte) 1), awaited_repeat);

        rule = parseStyleRule("{background-repeat:repeat;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-repeat", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_repeat = BackgroundRecognizer.recognizeRepeat(reader);

        // A lone repeat must equal of(0, 0).
        msAssert.areEqual(BackgroundRepeat.of((byte) 0, (byte) 0), awaited_repeat);

        // A bare number is not a repeat keyword, so the result is null.
        rule = parseStyleRule("{background-repeat:50;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-repeat", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_repeat = BackgroundRecognizer.recognizeRepeat(reader);

        msAssert.isNull(awaited_repeat);

        rule = parseStyleRule("{background-repeat:test;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-repeat", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_repeat = BackgroundRecognizer.recognizeRepeat(reader);

        msAssert.isNull(awaited_repeat);

        // After space the recognizer reads a second token, and a global keyword there is not
        // allowed.
        rule = parseStyleRule("{background-repeat:space unset;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-repeat", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_repeat = BackgroundRecognizer.recognizeRepeat(reader);

        msAssert.isNull(awaited_repeat);

        // A number as the second token is also rejected, as is an unknown ident in the next case.
        rule = parseStyleRule("{background-repeat:space 50;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-repeat", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_repeat = BackgroundRecognizer.recognizeRepeat(reader);

        msAssert.isNull(awaited_repeat);

        rule = parseStyleRule("{background-repeat:space test;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-repeat", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_repeat = BackgroundRecognizer.recognizeRepeat(reader);

        msAssert.isNull(awaited_repeat);

        // Two valid keywords give the pair (1, 2), which differs in its second byte from the
        // lone-space result (1, 1).
        rule = parseStyleRule("{background-repeat:space round;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-repeat", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_repeat = BackgroundRecognizer.recognizeRepeat(reader);

        msAssert.areEqual(BackgroundRepeat.of((byte) 1, (byte) 2), awaited_repeat);

    }

    /**
     * Covers BackgroundPositionRecognizer.recognize, which reports through the PositionCounter as
     * well as through its return value. Each case creates a new counter so that counts from
     * earlier cases do not carry over.
     */
    @Test
    @Public
    public final void backgroundPositionRecognizerTest() {
        PositionCounter posCounter = new PositionCounter();
        CssRule2 rule = parseStyleRule("{background-position:{contain;}");
        msAssert.isNotNull(rule);
        CssDeclarationReader reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-position", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        // Unlike the size and repeat recognizers, this one also takes the counter and updates it
        // while reading.
        BackgroundPositionDeclaration awaited_position = BackgroundPositionRecognizer.recognize(reader, posCounter);

        msAssert.isNull(awaited_position);
        // For the brace-led value the count must be exactly 1, a tighter check than the later
        // failure cases, which only require a count above zero.
        msAssert.areEqual(1, posCounter.getCount());

        posCounter = new PositionCounter();
        rule = parseStyleRule("{background-position:50;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-position", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_position = BackgroundPositionRecognizer.recognize(reader, posCounter);

        msAssert.isNull(awaited_position);
        // greater(count, 0) here and less(0, count) below state the same condition: a rejected
        // position leaves the count above zero.
        msAssert.greater(posCounter.getCount(), 0);

        posCounter = new PositionCounter();
        rule = parseStyleRule("{background-position:test;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-position", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_position = BackgroundPositionRecognizer.recognize(reader, posCounter);

        msAssert.isNull(awaited_position);
        msAssert.less(0, posCounter.getCount());

        posCounter = new PositionCounter();
        // center is a valid first component, yet an unknown second ident rejects the whole value.
        rule = parseStyleRule("{background-position:center test;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-position", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_position = BackgroundPositionRecognizer.recognize(reader, posCounter);

        msAssert.isNull(awaited_position);
        msAssert.less(0, posCounter.getCount());

        posCounter = new PositionCounter();
        // A global keyword after a position component is rejected; inherit is accepted only as the
        // entire value, as the next case shows.
        rule = parseStyleRule("{background-position:center inherit;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-position", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_position = BackgroundPositionRecognizer.recognize(reader, posCounter);

        msAssert.isNull(awaited_position);
        msAssert.less(0, posCounter.getCount());

        posCounter = new PositionCounter();
        rule = parseStyleRule("{background-position:inherit;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-position", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_position = BackgroundPositionRecognizer.recognize(reader, posCounter);

        msAssert.areEqual(BackgroundPositionDeclaration.INHERIT, awaited_position);
        // Global keywords return the shared constants and leave the counter at 0, which sets them
        // apart from every failure case above.
        msAssert.areEqual(0, posCounter.getCount());

        posCounter = new PositionCounter();
        rule = parseStyleRule("{background-position:initial;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-position", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_position = BackgroundPositionRecognizer.recognize(reader, posCounter);

        msAssert.areEqual(BackgroundPositionDeclaration.INITIAL, awaited_position);
        msAssert.areEqual(0, posCounter.getCount());

        posCounter = new PositionCounter();
        rule = parseStyleRule("{background-position:unset;}");
        msAssert.isNotNull(rule);
        reader = new CssDeclarationReader(rule.getBlock());

        msAssert.areEqual("background-position", ((IdentToken) reader.nextToken().getToken()).getValue().toLowerCase());
        // skip ":" await
        reader.nextToken();

        awaited_position = BackgroundPositionRecognizer.recognize(reader, posCounter);

        msAssert.areEqual(BackgroundPositionDeclaration.UNSET, awaited_position);
        msAssert.areEqual(0, posCounter.getCount());
    }

    /**
     * Prepends the selector #myID1 to the given block text, runs tokenize, normalize and parse in
     * that order, and returns the single resulting rule as a CssRule2.
     */
    private CssRule2 parseStyleRule(String toParse) {
        // each style rule must have some selector?
        String css = StringExtensions.concat(new String[]{"#myID1", toParse});

        // The normalizer sits between the tokenizer and the parser, so the recognizers receive
        // normalized tokens, the same pipeline CommonBackgroundsTest uses.
        List<CssRule> parsed = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer.tokenize(css)));

        // Exactly one rule is required; text that parses into several rules or into none fails
        // here, before any recognizer runs.
        msAssert.areEqual(1, parsed.size());

        // Operators.as does the conversion to CssRule2; every caller asserts isNotNull on the
        // result before using its block.
        return (CssRule2) Operators.as(parsed.get_Item(0), CssRule2.class);
    }
}
