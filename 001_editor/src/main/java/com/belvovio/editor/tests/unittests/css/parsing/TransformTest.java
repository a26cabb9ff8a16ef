/*
 * Loads a CSS sample file from disk, parses it once into a stylesheet, and then walks its 41 rules
 * by index, checking each rule's selector text, declaration count, default and global flags, and
 * the typed value terms. Angle terms are compared against values built with Angle factories. Scale
 * transform terms are probed through their float and int accessors, their uniform and identity
 * flags, and their serialized text. Every check reads the one stylesheet held in ss, and the
 * locals dec, t and tr are reassigned from rule to rule, so each block depends only on the index
 * it reads. Rules expected to have no declarations go through the private helper verifyEmptyRule.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.component.CssParser;
import com.belvovio.editor.htmlcss.css.datatypes.Angle;
import com.belvovio.editor.htmlcss.css.datatypes.terms.CssValueTerm;
import com.belvovio.editor.htmlcss.css.datatypes.terms.CssTransform;
import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * A class-level TestNG annotation marks the public methods as tests, so testSampleFile runs and
 * the private verifyEmptyRule helper does not run on its own.
 */
@Test
public class TransformTest
{
    /**
     * One long test covers the whole sample file, so the first failing assertion stops it and
     * hides any later mismatches.
     */
    @Test
    @Public
    public final void testSampleFile()
    {
        // The same name is used to locate the sample and is passed to the parser together with the
        // text.
        String fileName = "transform.css";
        // The path is resolved against the shared CSS samples directory, so the test depends on
        // the file being present there and on the exact order of its rules.
        String cssText = File.readAllText(Path.combine(TestPaths.getCssSamplesDir(), fileName));

        msAssert.isNotNull(cssText);
        // Parsing happens once, and all later assertions read the resulting stylesheet without
        // reparsing.
        CssStylesheet ss = CssParser.parse(cssText, fileName);
        msAssert.isNotNull(ss);

        // The sample is expected to contain no import rules, only style rules.
        msAssert.areEqual(0, ss.getImports().size());

        // Indices 0 to 40 are each checked below, so adding, removing or reordering a rule in the
        // sample shifts every later index and breaks the matching assertions.
        msAssert.areEqual(41, ss.getRules().size());

        msAssert.isNotNull(ss.getRules().get_Item(0));
        msAssert.isNotNull(ss.getRules().get_Item(0).getSelector());
        // The selector is compared through its string form, so a change in how selectors print
        // breaks these checks even if parsing is unchanged.
        msAssert.areEqual(".first", ss.getRules().get_Item(0).getSelector().toString());

        msAssert.isNotNull(ss.getRules().get_Item(0).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(0).getDeclarations().size());

        // Each checked rule holds exactly one declaration, and dec is reused for the declaration
        // under test in every later block.
        CssDeclaration dec = ss.getRules().get_Item(0).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        // An ordinary parsed value reports neither default nor global, which sets it apart from
        // the keyword cases checked in rules 5 to 9.
        msAssert.isFalse(dec.isDefault());
        msAssert.isFalse(dec.isGlobal());

        // The value list of this declaration holds a single term, which is cast to CssValueTerm; a
        // different term type at this position would throw ClassCastException.
        msAssert.areEqual(1, dec.getValues().getCount());

        CssValueTerm t = (CssValueTerm) dec.getValues().get_Item(0);
        msAssert.isFalse(t.isDefault());
        // Expected angles are built through Angle.create with an integer amount and a byte unit
        // code, and are compared by equality with the parsed value.
        msAssert.areEqual(Angle.create(45, (byte) 1), t.getValue());

        msAssert.isNotNull(ss.getRules().get_Item(1));
        msAssert.isNotNull(ss.getRules().get_Item(1).getSelector());
        msAssert.areEqual(".second", ss.getRules().get_Item(1).getSelector().toString());

        msAssert.isNotNull(ss.getRules().get_Item(1).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(1).getDeclarations().size());

        dec = ss.getRules().get_Item(1).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isFalse(dec.isDefault());
        msAssert.isFalse(dec.isGlobal());

        msAssert.areEqual(1, dec.getValues().getCount());

        t = (CssValueTerm) dec.getValues().get_Item(0);
        msAssert.isFalse(t.isDefault());
        // Fractional amounts go through createFromFloat, so the parsed value here must equal a
        // negative fractional angle, -0.5, with its own unit code.
        msAssert.areEqual(Angle.createFromFloat(-.5F, (byte) 4), t.getValue());

        msAssert.isNotNull(ss.getRules().get_Item(2));
        msAssert.isNotNull(ss.getRules().get_Item(2).getSelector());
        msAssert.areEqual(".third", ss.getRules().get_Item(2).getSelector().toString());

        msAssert.isNotNull(ss.getRules().get_Item(2).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(2).getDeclarations().size());

        dec = ss.getRules().get_Item(2).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isFalse(dec.isDefault());
        msAssert.isFalse(dec.isGlobal());

        msAssert.areEqual(1, dec.getValues().getCount());

        t = (CssValueTerm) dec.getValues().get_Item(0);
        msAssert.isFalse(t.isDefault());
        msAssert.areEqual(Angle.createFromFloat(75.5F, (byte) 2), t.getValue());

        msAssert.isNotNull(ss.getRules().get_Item(3));
        msAssert.isNotNull(ss.getRules().get_Item(3).getSelector());
        msAssert.areEqual(".fourth", ss.getRules().get_Item(3).getSelector().toString());

        msAssert.isNotNull(ss.getRules().get_Item(3).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(3).getDeclarations().size());

        dec = ss.getRules().get_Item(3).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isFalse(dec.isDefault());
        msAssert.isFalse(dec.isGlobal());

        // This declaration carries two angle terms, and the checks go through them in list order,
        // index 0 then 1.
        msAssert.areEqual(2, dec.getValues().getCount());

        t = (CssValueTerm) dec.getValues().get_Item(0);
        msAssert.isFalse(t.isDefault());
        msAssert.areEqual(Angle.createFromFloat(3.14F, (byte) 3), t.getValue());

        t = (CssValueTerm) dec.getValues().get_Item(1);
        msAssert.isFalse(t.isDefault());
        msAssert.areEqual(Angle.create(200, (byte) 2), t.getValue());

        msAssert.isNotNull(ss.getRules().get_Item(4));
        msAssert.isNotNull(ss.getRules().get_Item(4).getSelector());
        msAssert.areEqual(".fifth", ss.getRules().get_Item(4).getSelector().toString());

        msAssert.isNotNull(ss.getRules().get_Item(4).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(4).getDeclarations().size());

        dec = ss.getRules().get_Item(4).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isFalse(dec.isDefault());
        msAssert.isFalse(dec.isGlobal());

        // Five terms are expected here; the first four are explicit angles and the last is a
        // default placeholder.
        msAssert.areEqual(5, dec.getValues().getCount());

        t = (CssValueTerm) dec.getValues().get_Item(0);
        msAssert.isFalse(t.isDefault());
        msAssert.areEqual(Angle.createFromFloat(75.5F, (byte) 2), t.getValue());

        t = (CssValueTerm) dec.getValues().get_Item(1);
        msAssert.isFalse(t.isDefault());
        msAssert.areEqual(Angle.create(0, (byte) 3), t.getValue());

        t = (CssValueTerm) dec.getValues().get_Item(2);
        msAssert.isFalse(t.isDefault());
        msAssert.areEqual(Angle.create(-90, (byte) 1), t.getValue());

        t = (CssValueTerm) dec.getValues().get_Item(3);
        msAssert.isFalse(t.isDefault());
        msAssert.areEqual(Angle.create(200, (byte) 2), t.getValue());

        t = (CssValueTerm) dec.getValues().get_Item(4);
        // The fifth term reports isDefault, and its value must equal Angle.DEFAULT rather than an
        // explicit angle.
        msAssert.isTrue(t.isDefault());
        msAssert.areEqual(Angle.DEFAULT, t.getValue());

        msAssert.isNotNull(ss.getRules().get_Item(5));
        msAssert.isNotNull(ss.getRules().get_Item(5).getSelector());
        msAssert.areEqual(".sixth", ss.getRules().get_Item(5).getSelector().toString());

        msAssert.isNotNull(ss.getRules().get_Item(5).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(5).getDeclarations().size());

        dec = ss.getRules().get_Item(5).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        // Here the declaration as a whole reports default while not global, and it is compared
        // against the shared CssDeclaration.DEFAULT constant instead of inspecting its values.
        msAssert.isTrue(dec.isDefault());
        msAssert.isFalse(dec.isGlobal());

        msAssert.areEqual(CssDeclaration.DEFAULT, dec);

        msAssert.isNotNull(ss.getRules().get_Item(6));
        msAssert.isNotNull(ss.getRules().get_Item(6).getSelector());
        msAssert.areEqual(".seventh", ss.getRules().get_Item(6).getSelector().toString());

        msAssert.isNotNull(ss.getRules().get_Item(6).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(6).getDeclarations().size());

        dec = ss.getRules().get_Item(6).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isTrue(dec.isDefault());
        msAssert.isFalse(dec.isGlobal());

        msAssert.areEqual(CssDeclaration.DEFAULT, dec);

        msAssert.isNotNull(ss.getRules().get_Item(7));
        msAssert.isNotNull(ss.getRules().get_Item(7).getSelector());
        msAssert.areEqual(".eighth", ss.getRules().get_Item(7).getSelector().toString());

        msAssert.isNotNull(ss.getRules().get_Item(7).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(7).getDeclarations().size());

        dec = ss.getRules().get_Item(7).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isFalse(dec.isDefault());
        // The global flag is set while the default flag is not; the three global cases that follow
        // are told apart only by equality with INHERIT, INITIAL and UNSET in turn.
        msAssert.isTrue(dec.isGlobal());

        // Equality with the shared constant is the only check on this declaration; its value list
        // is not inspected.
        msAssert.areEqual(CssDeclaration.INHERIT, dec);

        msAssert.isNotNull(ss.getRules().get_Item(8));
        msAssert.isNotNull(ss.getRules().get_Item(8).getSelector());
        msAssert.areEqual(".ninth", ss.getRules().get_Item(8).getSelector().toString());

        msAssert.isNotNull(ss.getRules().get_Item(8).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(8).getDeclarations().size());

        dec = ss.getRules().get_Item(8).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isFalse(dec.isDefault());
        msAssert.isTrue(dec.isGlobal());

        // The same global and non-default flags as the rule before, but the expected constant here
        // is INITIAL.
        msAssert.areEqual(CssDeclaration.INITIAL, dec);

        msAssert.isNotNull(ss.getRules().get_Item(9));
        msAssert.isNotNull(ss.getRules().get_Item(9).getSelector());
        msAssert.areEqual(".tenth", ss.getRules().get_Item(9).getSelector().toString());

        msAssert.isNotNull(ss.getRules().get_Item(9).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(9).getDeclarations().size());

        dec = ss.getRules().get_Item(9).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isFalse(dec.isDefault());
        msAssert.isTrue(dec.isGlobal());

        // The last of the global keyword rules compares against UNSET.
        msAssert.areEqual(CssDeclaration.UNSET, dec);

        // Rules 10 to 18 are all expected to parse with zero declarations, so only their selector
        // and empty declaration list are checked.
        verifyEmptyRule(ss.getRules().get_Item(10), ".eleventh");

        verifyEmptyRule(ss.getRules().get_Item(11), ".twelveth");

        verifyEmptyRule(ss.getRules().get_Item(12), ".thirteenth");

        verifyEmptyRule(ss.getRules().get_Item(13), ".fourteenth");

        verifyEmptyRule(ss.getRules().get_Item(14), ".fifteenth");

        verifyEmptyRule(ss.getRules().get_Item(15), ".sixteenth");

        verifyEmptyRule(ss.getRules().get_Item(16), ".seventeenth");

        verifyEmptyRule(ss.getRules().get_Item(17), ".eighteenth");

        verifyEmptyRule(ss.getRules().get_Item(18), ".nineteenth");

        msAssert.isNotNull(ss.getRules().get_Item(19));
        msAssert.isNotNull(ss.getRules().get_Item(19).getSelector());
        msAssert.areEqual(".twentieth", ss.getRules().get_Item(19).getSelector()
                .toString());

        msAssert.isNotNull(ss.getRules().get_Item(19).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(19).getDeclarations().size());

        dec = ss.getRules().get_Item(19).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isFalse(dec.isDefault());
        msAssert.isFalse(dec.isGlobal());

        msAssert.areEqual(1, dec.getValues().getCount());

        // From this rule on the value term is a CssTransform rather than a CssValueTerm, so the
        // cast depends on the term kind the parser produced at this position.
        CssTransform tr = (CssTransform) dec.getValues().get_Item(0);

        // A transform whose two components are both 1 reports isDefault here, as it does in rules
        // 20 and 38 and for tr8; transforms with components 0 or 2 report false.
        msAssert.isTrue(tr.isDefault());

        // The int accessors succeed here because both components are whole numbers; later blocks
        // show them throwing when a component is fractional.
        msAssert.areEqual(1, tr.getFirstInt());

        msAssert.areEqual(1, tr.getSecondInt());

        // Both the float and int forms of each component are read, so the two must agree for whole
        // values.
        msAssert.areEqual(1, tr.getFirst());

        msAssert.areEqual(1, tr.getSecond());

        // Uniform means the first and second components are equal; here both are 1.
        msAssert.isTrue(tr.isUniform());

        // These assertions expect both identity flags true for the whole values 0, 1 and 2, and
        // false for fractional values such as -0.5, 0.9, -1.1, 0.91 and 3.2.
        msAssert.isTrue(tr.isFirstIdentity());
        msAssert.isTrue(tr.isSecondIdentity());

        msAssert.isNotNull(ss.getRules().get_Item(20));
        msAssert.isNotNull(ss.getRules().get_Item(20).getSelector());
        msAssert.areEqual(".twenty-first", ss.getRules().get_Item(20)
                .getSelector().toString());

        msAssert.isNotNull(ss.getRules().get_Item(20).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(20).getDeclarations().size());

        dec = ss.getRules().get_Item(20).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isFalse(dec.isDefault());
        msAssert.isFalse(dec.isGlobal());

        msAssert.areEqual(1, dec.getValues().getCount());

        tr = (CssTransform) dec.getValues().get_Item(0);

        msAssert.isTrue(tr.isDefault());

        msAssert.areEqual(1, tr.getFirstInt());

        msAssert.areEqual(1, tr.getSecondInt());

        msAssert.areEqual(1, tr.getFirst());

        msAssert.areEqual(1, tr.getSecond());

        msAssert.isTrue(tr.isUniform());

        msAssert.isTrue(tr.isFirstIdentity());
        msAssert.isTrue(tr.isSecondIdentity());

        msAssert.isNotNull(ss.getRules().get_Item(21));
        msAssert.isNotNull(ss.getRules().get_Item(21).getSelector());
        msAssert.areEqual(".twenty-second", ss.getRules().get_Item(21).getSelector().toString());

        msAssert.isNotNull(ss.getRules().get_Item(21).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(21).getDeclarations().size());

        dec = ss.getRules().get_Item(21).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isFalse(dec.isDefault());
        msAssert.isFalse(dec.isGlobal());

        msAssert.areEqual(1, dec.getValues().getCount());

        tr = (CssTransform) dec.getValues().get_Item(0);

        // Components of 0 give a transform that is not default, yet it is still uniform and both
        // identity flags are true.
        msAssert.isFalse(tr.isDefault());

        // A zero component still returns 0 from the int accessor instead of throwing, because it
        // is a whole number.
        msAssert.areEqual(0, tr.getFirstInt());

        msAssert.areEqual(0, tr.getSecondInt());

        msAssert.areEqual(0, tr.getFirst());

        msAssert.areEqual(0, tr.getSecond());

        msAssert.isTrue(tr.isUniform());

        msAssert.isTrue(tr.isFirstIdentity());
        msAssert.isTrue(tr.isSecondIdentity());

        msAssert.isNotNull(ss.getRules().get_Item(22));
        msAssert.isNotNull(ss.getRules().get_Item(22).getSelector());
        msAssert.areEqual(".twenty-third", ss.getRules().get_Item(22).getSelector().toString());

        msAssert.isNotNull(ss.getRules().get_Item(22).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(22).getDeclarations().size());

        dec = ss.getRules().get_Item(22).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isFalse(dec.isDefault());
        msAssert.isFalse(dec.isGlobal());

        msAssert.areEqual(1, dec.getValues().getCount());

        tr = (CssTransform) dec.getValues().get_Item(0);

        msAssert.isFalse(tr.isDefault());

        msAssert.areEqual(0, tr.getFirstInt());

        msAssert.areEqual(0, tr.getSecondInt());

        msAssert.areEqual(0, tr.getFirst());

        msAssert.areEqual(0, tr.getSecond());

        msAssert.isTrue(tr.isUniform());

        msAssert.isTrue(tr.isFirstIdentity());
        msAssert.isTrue(tr.isSecondIdentity());

        // Rules 23 to 35 are another run of rules expected to have no declarations.
        verifyEmptyRule(ss.getRules().get_Item(23), ".twenty-fourth");

        verifyEmptyRule(ss.getRules().get_Item(24), ".twenty-fifth");

        verifyEmptyRule(ss.getRules().get_Item(25), ".twenty-sixth");

        verifyEmptyRule(ss.getRules().get_Item(26), ".twenty-seventh");

        verifyEmptyRule(ss.getRules().get_Item(27), ".twenty-eighth");

        verifyEmptyRule(ss.getRules().get_Item(28), ".twenty-ninth");

        verifyEmptyRule(ss.getRules().get_Item(29), ".thirtieth");

        verifyEmptyRule(ss.getRules().get_Item(30), ".thirty-first");

        verifyEmptyRule(ss.getRules().get_Item(31), ".thirty-second");

        verifyEmptyRule(ss.getRules().get_Item(32), ".thirty-third");

        verifyEmptyRule(ss.getRules().get_Item(33), ".thirty-fourth");

        verifyEmptyRule(ss.getRules().get_Item(34), ".thirty-fifth");

        verifyEmptyRule(ss.getRules().get_Item(35), ".thirty-sixth");

        msAssert.isNotNull(ss.getRules().get_Item(36));
        msAssert.isNotNull(ss.getRules().get_Item(36).getSelector());
        msAssert.areEqual(".thirty-seventh", ss.getRules().get_Item(36)
                .getSelector().toString());

        msAssert.isNotNull(ss.getRules().get_Item(36).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(36).getDeclarations().size());

        dec = ss.getRules().get_Item(36).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isFalse(dec.isDefault());
        msAssert.isFalse(dec.isGlobal());

        msAssert.areEqual(2, dec.getValues().getCount());

        // The one-slot Object array only carries the term from the value list into a cast; the
        // casted value is held in its own local so the anonymous delegates below can capture it.
        Object[] voT = new Object[1];

        voT[0] = dec.getValues().get_Item(0);
        // A separate local per transform (tr0, tr1, tr4 and so on) is needed because anonymous
        // classes may only capture effectively final locals, and tr is reassigned throughout the
        // method.
        CssTransform tr0 = (CssTransform) voT[0];

        msAssert.isFalse(tr0.isDefault());

        // The delegate defers the call so that msAssert.throws_ can run it and check that it
        // raises InvalidOperationException; here the first component, -0.5, is not a whole number.
        msAssert.throws_(InvalidOperationException.class,
                new TestDelegate()
                {
                    @Override
                    public void invoke()
                    {
                        tr0.getFirstInt();
                    }
                });

        msAssert.throws_(InvalidOperationException.class,
                new TestDelegate()
                {
                    @Override
                    public void invoke()
                    {
                        tr0.getSecondInt();
                    }
                });

        // The float accessors still return the fractional components, -0.5 and 0.9, that the int
        // accessors rejected.
        msAssert.areEqual(-0.5F, tr0.getFirst());

        msAssert.areEqual(0.9F, tr0.getSecond());

        // -0.5 and 0.9 differ, so the transform is not uniform, and neither component is a whole
        // number, so both identity flags are false.
        msAssert.isFalse(tr0.isUniform());

        msAssert.isFalse(tr0.isFirstIdentity());
        msAssert.isFalse(tr0.isSecondIdentity());

        // A non-uniform transform serializes both components, for example -0.5 and 0.9 give
        // "scale(-0.5, 0.9)".
        msAssert.areEqual("scale(-0.5, 0.9)", tr0.serializeDefault());

        voT[0] = dec.getValues().get_Item(1);
        CssTransform tr1 = (CssTransform) voT[0];

        msAssert.isFalse(tr1.isDefault());

        msAssert.throws_(InvalidOperationException.class,
                new TestDelegate()
                {
                    @Override
                    public void invoke()
                    {
                        tr1.getFirstInt();
                    }
                });

        msAssert.throws_(InvalidOperationException.class,
                new TestDelegate()
                {
                    @Override
                    public void invoke()
                    {
                        tr1.getSecondInt();
                    }
                });

        msAssert.areEqual(0.5F, tr1.getFirst());

        msAssert.areEqual(1.9F, tr1.getSecond());

        msAssert.isFalse(tr1.isUniform());

        msAssert.isFalse(tr1.isFirstIdentity());
        msAssert.isFalse(tr1.isSecondIdentity());

        msAssert.areEqual("scale(0.5, 1.9)", tr1.serializeDefault());

        msAssert.isNotNull(ss.getRules().get_Item(37));
        msAssert.isNotNull(ss.getRules().get_Item(37).getSelector());
        msAssert.areEqual(".thirty-eighth", ss.getRules().get_Item(37)
                .getSelector().toString());

        msAssert.isNotNull(ss.getRules().get_Item(37).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(37).getDeclarations().size());

        dec = ss.getRules().get_Item(37).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isFalse(dec.isDefault());
        msAssert.isFalse(dec.isGlobal());

        msAssert.areEqual(2, dec.getValues().getCount());

        voT = new Object[1];

        voT[0] = dec.getValues().get_Item(0);
        CssTransform tr4 = (CssTransform) voT[0];

        msAssert.isFalse(tr4.isDefault());

        msAssert.throws_(InvalidOperationException.class,
                new TestDelegate()
                {
                    @Override
                    public void invoke()
                    {
                        tr4.getFirstInt();
                    }
                });

        msAssert.throws_(InvalidOperationException.class,
                new TestDelegate()
                {
                    @Override
                    public void invoke()
                    {
                        tr4.getSecondInt();
                    }
                });

        // Both components are -1.1, so the int accessors throw even though the two values are
        // equal.
        msAssert.areEqual(-1.1F, tr4.getFirst());

        msAssert.areEqual(-1.1F, tr4.getSecond());

        // Equal components give uniform true regardless of sign or fraction, as -1.1 and -1.1 show
        // here.
        msAssert.isTrue(tr4.isUniform());

        msAssert.isFalse(tr4.isFirstIdentity());
        msAssert.isFalse(tr4.isSecondIdentity());

        // A uniform transform serializes with a single argument, so -1.1 and -1.1 become
        // "scale(-1.1)" rather than "scale(-1.1, -1.1)".
        msAssert.areEqual("scale(-1.1)", tr4.serializeDefault());

        voT[0] = dec.getValues().get_Item(1);
        CssTransform tr5 = (CssTransform) voT[0];

        msAssert.isFalse(tr5.isDefault());

        msAssert.throws_(InvalidOperationException.class,
                new TestDelegate()
                {
                    @Override
                    public void invoke()
                    {
                        tr5.getFirstInt();
                    }
                });

        msAssert.throws_(InvalidOperationException.class,
                new TestDelegate()
                {
                    @Override
                    public void invoke()
                    {
                        tr5.getSecondInt();
                    }
                });

        msAssert.areEqual(0.9F, tr5.getFirst());

        msAssert.areEqual(0.9F, tr5.getSecond());

        msAssert.isTrue(tr5.isUniform());

        msAssert.isFalse(tr5.isFirstIdentity());
        msAssert.isFalse(tr5.isSecondIdentity());

        msAssert.areEqual("scale(0.9)", tr5.serializeDefault());

        msAssert.isNotNull(ss.getRules().get_Item(38));
        msAssert.isNotNull(ss.getRules().get_Item(38).getSelector());
        msAssert.areEqual(".thirty-ninth", ss.getRules().get_Item(38)
                .getSelector().toString());

        msAssert.isNotNull(ss.getRules().get_Item(38).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(38).getDeclarations().size());

        dec = ss.getRules().get_Item(38).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isFalse(dec.isDefault());
        msAssert.isFalse(dec.isGlobal());

        msAssert.areEqual(3, dec.getValues().getCount());

        tr = (CssTransform) dec.getValues().get_Item(0);

        // All three terms of this declaration are expected to be default transforms, each with
        // both components at 1.
        msAssert.isTrue(tr.isDefault());

        msAssert.areEqual(1, tr.getFirstInt());

        msAssert.areEqual(1, tr.getSecondInt());

        msAssert.areEqual(1.0F, tr.getFirst());

        msAssert.areEqual(1.0F, tr.getSecond());

        msAssert.isTrue(tr.isUniform());

        msAssert.isTrue(tr.isFirstIdentity());
        msAssert.isTrue(tr.isSecondIdentity());

        // A default transform still serializes its components explicitly, as "scale(1)", using the
        // single-argument uniform form.
        msAssert.areEqual("scale(1)", tr.serializeDefault());

        tr = (CssTransform) dec.getValues().get_Item(1);

        msAssert.isTrue(tr.isDefault());

        msAssert.areEqual(1, tr.getFirstInt());

        msAssert.areEqual(1, tr.getSecondInt());

        msAssert.areEqual(1.0F, tr.getFirst());

        msAssert.areEqual(1.0F, tr.getSecond());

        msAssert.isTrue(tr.isUniform());

        msAssert.isTrue(tr.isFirstIdentity());
        msAssert.isTrue(tr.isSecondIdentity());

        msAssert.areEqual("scale(1)", tr.serializeDefault());

        tr = (CssTransform) dec.getValues().get_Item(2);

        msAssert.isTrue(tr.isDefault());

        msAssert.areEqual(1, tr.getFirstInt());

        msAssert.areEqual(1, tr.getSecondInt());

        msAssert.areEqual(1.0F, tr.getFirst());

        msAssert.areEqual(1.0F, tr.getSecond());

        msAssert.isTrue(tr.isUniform());

        msAssert.isTrue(tr.isFirstIdentity());
        msAssert.isTrue(tr.isSecondIdentity());

        msAssert.areEqual("scale(1)", tr.serializeDefault());

        msAssert.isNotNull(ss.getRules().get_Item(39));
        msAssert.isNotNull(ss.getRules().get_Item(39).getSelector());
        msAssert.areEqual(".fortieth", ss.getRules().get_Item(39).getSelector()
                .toString());

        msAssert.isNotNull(ss.getRules().get_Item(39).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(39).getDeclarations().size());

        dec = ss.getRules().get_Item(39).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isFalse(dec.isDefault());
        msAssert.isFalse(dec.isGlobal());

        msAssert.areEqual(4, dec.getValues().getCount());

        // This declaration mixes term kinds: an angle at index 0, transforms at 1 and 2, and
        // another angle at 3, so each cast must match its position.
        t = (CssValueTerm) dec.getValues().get_Item(0);
        msAssert.isFalse(t.isDefault());
        msAssert.areEqual(Angle.create(90, (byte) 1), t.getValue());

        voT = new Object[1];

        voT[0] = dec.getValues().get_Item(1);
        CssTransform tr6 = (CssTransform) voT[0];

        msAssert.isFalse(tr6.isDefault());

        // Only the first component of tr6 is whole, so getFirstInt returns 1 while getSecondInt
        // below throws for 0.9.
        msAssert.areEqual(1, tr6.getFirstInt());

        msAssert.areEqual(1.0F, tr6.getFirst());

        // This checks that the int accessors throw per component: a fractional second component
        // fails even when the first is whole.
        msAssert.throws_(InvalidOperationException.class,
                new TestDelegate()
                {
                    @Override
                    public void invoke()
                    {
                        tr6.getSecondInt();
                    }
                });

        msAssert.areEqual(0.9F, tr6.getSecond());

        // The components 1 and 0.9 differ, so the transform is not uniform; the first identity
        // flag is true for 1 and the second false for 0.9.
        msAssert.isFalse(tr6.isUniform());

        msAssert.isTrue(tr6.isFirstIdentity());
        msAssert.isFalse(tr6.isSecondIdentity());

        // Whole components print without a decimal part, so 1 and 0.9 serialize as "scale(1,
        // 0.9)".
        msAssert.areEqual("scale(1, 0.9)", tr6.serializeDefault());

        tr = (CssTransform) dec.getValues().get_Item(2);
        msAssert.isFalse(tr.isDefault());

        // A component of 2 passes the int accessor and reports identity true, yet isDefault stays
        // false because only components of 1 count as default in these cases.
        msAssert.areEqual(2, tr.getFirstInt());
        msAssert.areEqual(2, tr.getFirst());

        msAssert.areEqual(2, tr.getSecondInt());
        msAssert.areEqual(2, tr.getSecond());

        msAssert.isTrue(tr.isUniform());
        msAssert.isTrue(tr.isFirstIdentity());
        msAssert.isTrue(tr.isSecondIdentity());

        // Both components are 2, so the uniform form with a single argument is used.
        msAssert.areEqual("scale(2)", tr.serializeDefault());

        // A separate local keeps t pointing at index 0 while the angle at index 3 is checked.
        CssValueTerm t3 = (CssValueTerm) dec.getValues().get_Item(3);
        msAssert.isFalse(t3.isDefault());
        msAssert.areEqual(Angle.create(100, (byte) 2), t3.getValue());
        // the first angle of this declaration must equal the same angle given in other units
        msAssert.areEqual(Angle.create(100, (byte) 2), t.getValue());

        msAssert.isNotNull(ss.getRules().get_Item(40));
        msAssert.isNotNull(ss.getRules().get_Item(40).getSelector());
        msAssert.areEqual(".forty-first", ss.getRules().get_Item(40).getSelector()
                .toString());

        msAssert.isNotNull(ss.getRules().get_Item(40).getDeclarations());
        msAssert.areEqual(1, ss.getRules().get_Item(40).getDeclarations().size());

        dec = ss.getRules().get_Item(40).getDeclarations().get_Item(0);
        msAssert.isNotNull(dec);

        msAssert.isFalse(dec.isDefault());
        msAssert.isFalse(dec.isGlobal());

        msAssert.areEqual(4, dec.getValues().getCount());

        // voT is not reset here, so its single slot is reused from the previous rule and simply
        // overwritten.
        voT[0] = dec.getValues().get_Item(0);
        CssTransform tr7 = (CssTransform) voT[0];

        msAssert.isFalse(tr7.isDefault());

        // The first component 0.91 is fractional, so getFirstInt throws, while the second
        // component 2 is whole and returns 2.
        msAssert.areEqual(0.91f, tr7.getFirst());

        msAssert.throws_(InvalidOperationException.class,
                new TestDelegate()
                {
                    @Override
                    public void invoke()
                    {
                        tr7.getFirstInt();
                    }
                });

        // Mixed cases like this one confirm that each component is checked for whole-number form
        // on its own.
        msAssert.areEqual(2, tr7.getSecondInt());
        msAssert.areEqual(2.0F, tr7.getSecond());

        msAssert.isFalse(tr7.isUniform());

        msAssert.isFalse(tr7.isFirstIdentity());
        // Identity is reported per component: false for 0.91 and true for 2, giving a non-uniform
        // transform serialized as "scale(0.91, 2)".
        msAssert.isTrue(tr7.isSecondIdentity());

        // The fractional component keeps its digits and the whole one prints without a decimal, as
        // in "scale(0.91, 2)".
        msAssert.areEqual("scale(0.91, 2)", tr7.serializeDefault());

        // This term is read directly without the array holder because tr8 is not captured by any
        // delegate below.
        CssTransform tr8 = (CssTransform) dec.getValues().get_Item(1);
        msAssert.isTrue(tr8.isDefault());

        msAssert.areEqual(1, tr8.getFirstInt());
        msAssert.areEqual(1, tr8.getFirst());

        msAssert.areEqual(1, tr8.getSecondInt());
        msAssert.areEqual(1, tr8.getSecond());

        msAssert.isTrue(tr8.isUniform());
        msAssert.isTrue(tr8.isFirstIdentity());
        msAssert.isTrue(tr8.isSecondIdentity());

        msAssert.areEqual("scale(1)", tr8.serializeDefault());

        tr = (CssTransform) dec.getValues().get_Item(2);
        msAssert.isFalse(tr.isDefault());

        msAssert.areEqual(2, tr.getFirstInt());
        msAssert.areEqual(2, tr.getFirst());

        msAssert.areEqual(2, tr.getSecondInt());
        msAssert.areEqual(2, tr.getSecond());

        msAssert.isTrue(tr.isUniform());
        msAssert.isTrue(tr.isFirstIdentity());
        msAssert.isTrue(tr.isSecondIdentity());

        msAssert.areEqual("scale(2)", tr.serializeDefault());

        // A second holder array is used for the last term; like voT it only feeds the cast into
        // tr3, which a delegate captures.
        Object[] vjT = new Object[1];

        vjT[0] = dec.getValues().get_Item(3);
        CssTransform tr3 = (CssTransform) vjT[0];

        msAssert.isFalse(tr3.isDefault());

        // 3.2 is fractional and 1 is whole, so only the second int accessor succeeds and only the
        // second identity flag is true.
        msAssert.areEqual(3.2F, tr3.getFirst());

        msAssert.throws_(InvalidOperationException.class,
                new TestDelegate()
                {
                    @Override
                    public void invoke()
                    {
                        tr3.getFirstInt();
                    }
                });

        msAssert.areEqual(1, tr3.getSecondInt());
        msAssert.areEqual(1.0F, tr3.getSecond());

        msAssert.isFalse(tr3.isUniform());

        msAssert.isFalse(tr3.isFirstIdentity());
        msAssert.isTrue(tr3.isSecondIdentity());

        // Serialization gives "scale(3.2, 1)", two arguments because the components differ.
        msAssert.areEqual("scale(3.2, 1)", tr3.serializeDefault());

        // Reference inequality confirms that the term at index 3 is a separate object from the one
        // at index 2 held in tr.
        msAssert.isTrue(tr3 != tr);
        // matches is expected to be false between the components 3.2 and 1 of tr3 and the
        // components 1 and 1 of tr8.
        msAssert.isFalse(tr3.matches(tr8));

        // The cast forces the call to resolve to equals(Object), while the uncast call on the next
        // line binds to the most specific overload, so both paths must report tr7 (0.91, 2) and
        // tr8 (1, 1) as unequal.
        msAssert.isFalse(tr7.equals((Object) tr8));
        msAssert.isFalse(tr7.equals(tr8));
    }

    /**
     * Shared by every rule expected to parse with an empty body; it checks that the rule exists,
     * that its selector prints as selText, and that it has a non-null declaration list of size
     * zero.
     */
    private void verifyEmptyRule(CssRule rule, String selText)
    {
        msAssert.isNotNull(rule);
        msAssert.isNotNull(rule.getSelector());
        msAssert.areEqual(selText, rule.getSelector().toString());
        msAssert.isNotNull(rule.getDeclarations());
        // An empty but non-null declaration list is required, so a parser that returned null for
        // empty rules would fail the isNotNull check above before reaching this one.
        msAssert.areEqual(0, rule.getDeclarations().size());
    }
}
