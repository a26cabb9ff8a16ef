/*
 * Drives a CssStylesheet through its collection operations and its upsert rule. test1 adds class
 * rules, a charset and a media rule, then checks size against getRules, lookup by selector,
 * enumeration order, equivalence, copyTo bounds and removal, along with the exceptions raised for
 * null or out-of-range arguments. upsertIdenticalTest shows how upsert chooses between inserting,
 * leaving the sheet unchanged and throwing: it depends on whether the selector already exists and
 * whether the declarations match. The stylesheet is kept in a one-element final array so the
 * anonymous TestDelegate classes can reach it.
 */
package com.belvovio.editor.tests.unittests.css;

import com.belvovio.editor.htmlcss.css.CssItem;
import com.belvovio.editor.htmlcss.css.CssObject;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.atrules.CharsetRule;
import com.belvovio.editor.htmlcss.css.atrules.MediaRule;
import com.belvovio.editor.htmlcss.css.media.MediaQuery;
import com.belvovio.editor.htmlcss.css.media.MediaQueryList;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.keywords.BorderKeywords;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.sizing.MaxHeightKeywords;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontFamilies;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStretch;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStyle;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * The CSS object model tests
 */
@Test
public class CssOmTest {

    /**
     * Should work correct.
     */
    @Test
    @Public
    public final void test1() {
        final CssStylesheet[] styleSheet = new CssStylesheet[] {new CssStylesheet("style1.css")};
        // style sheet is empty
        msAssert.areEqual(0, styleSheet[0].size());
        // A fresh sheet has no rules and no charset, and it keeps the name given to its
        // constructor.
        msAssert.areEqual(0, styleSheet[0].getRules().size());
        msAssert.isNull(styleSheet[0].getCharset());
        msAssert.areEqual("style1.css", styleSheet[0].getName());

        // enumeration returns no values for empty stylesheet
        IGenericEnumerator enumerator = styleSheet[0].iterator();
        msAssert.isFalse(enumerator.hasNext());
        enumerator.dispose();

        // add items
        CssRule rule = new CssRule(new ClassSelector("style1"), new CssDeclarationBlock(FontStretch.WEIGHT_800));
        // Formatted rule text is the selector, then the block's declarations one per tab-indented
        // line, then the closing brace.
        final String expectedText = StringExtensions.concat(new String[] {".style1 { \r\n\t", "font-weight: 800; \r\n", "}"});

        SerializationOptions options = new SerializationOptions();
        options.setFormatted(true);
        msAssert.areEqual(expectedText, rule.serialize(options));

        // Adding a rule set raises both size and getRules to 1, since at this point every item is
        // a rule set.
        styleSheet[0].add(rule);
        msAssert.areEqual(1, styleSheet[0].size());
        msAssert.areEqual(1, styleSheet[0].getRules().size());

        // getRule finds a rule by its selector text and returns the stored instance; an unknown
        // selector gives null. In this test the second argument does not change the result for
        // either selector.
        CssRule ruleRef = styleSheet[0].getRule(".style1", true);
        msAssert.areSame(rule, ruleRef);

        ruleRef = styleSheet[0].getRule(".style2", false);
        msAssert.isNull(ruleRef);

        enumerator = styleSheet[0].iterator();

        msAssert.isTrue(enumerator.hasNext());
        msAssert.areSame(rule, enumerator.next());
        msAssert.isFalse(enumerator.hasNext());
        // Past the last item, next() returns null instead of throwing.
        msAssert.isNull(enumerator.next());

        // reset rewinds the enumerator, so the same single rule is produced again.
        enumerator.reset();
        msAssert.isTrue(enumerator.hasNext());
        msAssert.areSame(rule, enumerator.next());
        msAssert.isFalse(enumerator.hasNext());
        msAssert.isNull(enumerator.next());

        final CssRule rule2 = new CssRule(new ClassSelector("style2"), new CssDeclarationBlock(FontSizeDeclaration.MEDIUM));
        styleSheet[0].add(rule2);
        msAssert.areEqual(2, styleSheet[0].size());
        msAssert.areEqual(2, styleSheet[0].getRules().size());

        ruleRef = styleSheet[0].getRule(".style1", true);
        msAssert.areSame(rule, ruleRef);
        msAssert.isNotNull(styleSheet[0].getRule(".style2", false));
        msAssert.areSame(rule2, styleSheet[0].getRule(".style2", true));

        // enumeration returns values for stylesheet
        enumerator = styleSheet[0].iterator();

        // Rules come back from the enumerator in the order they were added: rule first, then
        // rule2.
        msAssert.isTrue(enumerator.hasNext());
        msAssert.areSame(rule, enumerator.next());
        msAssert.isTrue(enumerator.hasNext());
        msAssert.areSame(rule2, enumerator.next());
        msAssert.isFalse(enumerator.hasNext());
        msAssert.isNull(enumerator.next());

        enumerator.reset();
        msAssert.isTrue(enumerator.hasNext());
        msAssert.areSame(rule, enumerator.next());
        msAssert.isTrue(enumerator.hasNext());
        msAssert.areSame(rule2, enumerator.next());
        msAssert.isFalse(enumerator.hasNext());
        msAssert.isNull(enumerator.next());

        final CssRule[] rule3 = new CssRule[] {new CssRule(new ClassSelector("style2"),
                new CssDeclarationBlock(FontFamilies.SANS_SERIF))};
        // rule3 reuses the .style2 selector with different declarations and is never stored, so
        // contains reports false and both counts stay at 2.
        msAssert.isFalse(styleSheet[0].contains((CssItem) rule3[0]));
        msAssert.areEqual(2, styleSheet[0].size());
        msAssert.areEqual(2, styleSheet[0].getRules().size());

        // there already is a rule with selector ".style2"
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                styleSheet[0].add(rule3[0]);
            }
        });
        // The rejected add leaves the sheet unchanged at two rules.
        msAssert.areEqual(2, styleSheet[0].size());
        msAssert.areEqual(2, styleSheet[0].getRules().size());

        // set Charset
        styleSheet[0].setCharset(Encoding.getUTF8());
        // Setting the charset adds an item to size, which becomes 3, but not to getRules.
        msAssert.areEqual(3, styleSheet[0].size());
        // charset rule isn't a RuleSet -> it isn't returned with getRules method
        msAssert.areEqual(2, styleSheet[0].getRules().size());

        enumerator = styleSheet[0].iterator();
        msAssert.isTrue(enumerator.hasNext());
        // The charset is enumerated ahead of both rules even though it was set last, and it is
        // compared by value against a fresh CharsetRule.
        msAssert.areEqual(new CharsetRule(Encoding.getUTF8()), enumerator.next());

        enumerator.reset();
        // Right after reset, next() returns null. The cursor sits before the first item until
        // hasNext advances it, so hasNext must be called before each next.
        msAssert.isNull(enumerator.next());

        msAssert.isTrue(enumerator.hasNext());
        msAssert.areEqual(new CharsetRule(Encoding.getUTF8()), enumerator.next());
        msAssert.isTrue(enumerator.hasNext());
        msAssert.areSame(rule, enumerator.next());
        msAssert.isTrue(enumerator.hasNext());
        msAssert.areSame(rule2, enumerator.next());
        msAssert.isFalse(enumerator.hasNext());
        msAssert.isNull(enumerator.next());

        // containsEquivalent is also true for rule3, although rule3 was never added and its
        // declarations differ from rule2's; the shared .style2 selector is enough.
        msAssert.isTrue(styleSheet[0].containsEquivalent(rule));
        msAssert.isTrue(styleSheet[0].containsEquivalent(rule2));
        msAssert.isTrue(styleSheet[0].containsEquivalent(rule3[0]));

        // Modify rule
        msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
            @Override
            public void invoke() {
                rule3[0].setDeclarations(null);
            }
        });
        // Replacing rule3's declarations does not touch the sheet, since rule3 is not stored in
        // it; the count below stays at 3.
        rule3[0].setDeclarations(new CssDeclarationBlock(FontStyle.Oblique));

        msAssert.isTrue(styleSheet[0].containsEquivalent(new CharsetRule(Encoding.getUTF8())));
        msAssert.isTrue(styleSheet[0].hasSelector(".style1"));
        msAssert.isTrue(styleSheet[0].hasSelector(".style2"));
        msAssert.isFalse(styleSheet[0].hasSelector(".style3"));

        msAssert.areEqual(3, styleSheet[0].size());

        // add conditional rule
        MediaRule mediaRule = new MediaRule();
        // The media rule carries one query and becomes the fourth item in the sheet.
        mediaRule.setQueryList(new MediaQueryList());
        mediaRule.getQueries().add(new MediaQuery("max-width: 12450px"));
        styleSheet[0].add(mediaRule);
        msAssert.areEqual(4, styleSheet[0].size());

        msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // containsEquivalent rejects null with ArgumentNullException, while remove(null)
                // further down just returns false.
                styleSheet[0].containsEquivalent(null);
            }
        });
        msAssert.isTrue(styleSheet[0].containsEquivalent(new CharsetRule(Encoding.getUTF8())));
        // Charset equivalence depends on the encoding: UTF-8 matches the stored charset and ASCII
        // does not.
        msAssert.isFalse(styleSheet[0].containsEquivalent(new CharsetRule(Encoding.getASCII())));
        msAssert.isTrue(styleSheet[0].containsEquivalent(mediaRule));
        msAssert.isTrue(styleSheet[0].containsEquivalent(rule));

        // Test copyTo
        final CssItem[][] items = new CssItem[][] {new CssItem[4]};
        // copyTo fills the array in sheet order, so the media rule lands before rule and rule2
        // although it was added after them. Slot 0 is not checked.
        styleSheet[0].copyTo(items[0], 0);

        msAssert.areSame(items[0][1], mediaRule);
        msAssert.areSame(items[0][2], rule);
        msAssert.areSame(items[0][3], rule2);

        msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
            @Override
            public void invoke() {
                styleSheet[0].copyTo(null, 0);
            }
        });
        // An index of -1 or 4 is out of range for the 4-slot array. Index 1 is in range but leaves
        // only 3 slots for the 4 items, so it fails with ArgumentException instead.
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                styleSheet[0].copyTo(items[0], -1);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                styleSheet[0].copyTo(items[0], 4);
            }
        });
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                styleSheet[0].copyTo(items[0], 1);
            }
        });

        msAssert.isFalse(styleSheet[0].isReadOnly());

        // remove
        msAssert.isFalse(styleSheet[0].remove(null));

        // Removing a CharsetRule clears the stored charset even though the argument carries ASCII
        // and the sheet held UTF-8. Removing the UTF-8 one next therefore finds nothing and
        // returns false, and size drops from 4 to 3.
        msAssert.isTrue(styleSheet[0].remove(new CharsetRule(Encoding.getASCII())));
        msAssert.isNull(styleSheet[0].getCharset());

        msAssert.isFalse(styleSheet[0].remove(new CharsetRule(Encoding.getUTF8())));
        msAssert.areEqual(3, styleSheet[0].size());

        // rule3 was never added, yet removal succeeds; it shares the .style2 selector with rule2.
        msAssert.isTrue(styleSheet[0].remove(rule3[0]));

        styleSheet[0].clear();
        msAssert.areEqual(0, styleSheet[0].size());

        final CssObject[] cssObject = new CssObject[] {};
        msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // The CssObject constructor throws ArgumentNullException before the store into the
                // zero-length array is attempted, because Java evaluates the right-hand side
                // before the index check.
                cssObject[0] = new CssObject(null);
            }
        });
    }


    /**
     * Tests the upsert function in an instance where the rules are identical.
     */
    @Test
    @Public
    public final void upsertIdenticalTest() {
        // Holds the shared declaration block; slot 0 is replaced further down with a block that
        // differs in one value.
        final CssDeclarationBlock[] declarationList = new CssDeclarationBlock[] {new CssDeclarationBlock()};

        // Declaraton block should not influence matching
        declarationList[0].addItem(FontStyle.Normal);
        declarationList[0].addItem(MaxHeightKeywords.create(Length.fromValueWithUnit(50, (byte) 1)));
        declarationList[0].addItem(FontStretch.WEIGHT_800);
        declarationList[0].addItem(BorderStyle.create(BorderKeywords.SOLID));

        CssRule cssRule1 = new CssRule(new ClassSelector("myclass"), declarationList[0]);
        final CssStylesheet[] styleSheet = new CssStylesheet[] {new CssStylesheet("style.css")};
        styleSheet[0].add(cssRule1);
        msAssert.areEqual(1, styleSheet[0].getRules().size());

        // Test changing of capitalization with match using value-to-value instead of pointer comparison
        cssRule1 = new CssRule(new ClassSelector("Myclass"), declarationList[0]);

        // Declaraton block should not influence matching
        msAssert.isTrue(styleSheet[0].upsert(cssRule1));
        // Selector matching is case-sensitive: Myclass is not treated as myclass, so upsert
        // inserts it, returns true and the count rises to 2.
        msAssert.areEqual(2, styleSheet[0].getRules().size());

        // Removal matches on the selector alone, so a rule with an empty declaration block still
        // removes the Myclass rule.
        msAssert.isTrue(styleSheet[0].remove(new CssRule(new ClassSelector("Myclass"), new CssDeclarationBlock())));
        msAssert.areEqual(1, styleSheet[0].getRules().size());

        cssRule1 = new CssRule(new ClassSelector("myclass"), declarationList[0]);
        // With the same selector and the same block instance, upsert changes nothing and returns
        // false.
        msAssert.isFalse(styleSheet[0].upsert(cssRule1));
        msAssert.areEqual(1, styleSheet[0].getRules().size());

        msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
            @Override
            public void invoke() {
                styleSheet[0].upsert((CssRule) null);
            }
        });

        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // A matching selector with different declarations is rejected with
                // ArgumentException instead of replacing the stored rule, and the count stays at
                // 1.
                styleSheet[0].upsert(new CssRule(new ClassSelector("myclass"), new CssDeclarationBlock(FontStyle.Normal)));
            }
        });
        msAssert.areEqual(1, styleSheet[0].getRules().size());

        final CssDeclarationBlock declarationList2 = new CssDeclarationBlock();

        // Order of declarations should not influence matching
        declarationList2.addItem(FontStretch.WEIGHT_800);
        declarationList2.addItem(MaxHeightKeywords.create(Length.fromValueWithUnit(50, (byte) 1)));
        declarationList2.addItem(BorderStyle.create(BorderKeywords.SOLID));
        declarationList2.addItem(FontStyle.Normal);

        cssRule1 = new CssRule(new ClassSelector("myclass"), declarationList2);
        // The same four declarations in another order count as a match, so upsert again returns
        // false without inserting.
        msAssert.isFalse(styleSheet[0].upsert(cssRule1));
        msAssert.areEqual(1, styleSheet[0].getRules().size());

        declarationList[0] = new CssDeclarationBlock();
        declarationList[0].addItem(FontStyle.Normal);
        declarationList[0].addItem(MaxHeightKeywords.create(Length.fromValueWithUnit(50, (byte) 1)));
        declarationList[0].addItem(FontStretch.WEIGHT_800);
        declarationList[0].addItem(BorderStyle.create(BorderKeywords.DASHED));

        // This block differs from the stored one only in the border style, DASHED instead of
        // SOLID, and that is enough for upsert to throw.
        final CssRule[] rules = new CssRule[] {new CssRule(new ClassSelector("myclass"), declarationList[0])};

        // Declaraton block should not influence matching
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                styleSheet[0].upsert(rules[0]);
            }
        });

        msAssert.areEqual(1, styleSheet[0].getRules().size());
    }

}
