/*
 * Picks a wrapper object for a grammar-rule provider by testing the given StreamProvider against
 * 67 rule classes in a fixed sequence, each test made through TypeHelper.tryCast. The first test
 * that yields a non-null value builds the paired wrapper around that typed value and returns at
 * once, so no later test runs; if every test fails the method ends with null. Each wrapper
 * constructor receives the provider already typed as its own rule class, so which rule maps to
 * which wrapper is fixed in this code. The class has no fields, so calls share no state and need
 * no particular order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.patterns;

import com.belvovio.editor.internal.c.a.pd.internal.streams.StreamProvider;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Object wrapper factory.
 */
public class ObjectWrapperFactory {
    /**
     * Create the object wrapper.
     *
     * @param streamProvider Stream provider.
     * @return Wrapper object, or {@code null} if no wrapper matches the provider's type.
     */
    public static ObjectWrapper createWrapper(StreamProvider streamProvider) {
        // Each check declares its own local of the exact rule type, so the value passed to the
        // constructor needs no further cast and a wrong pairing fails at compile time rather than
        // at run time.
        com.belvovio.editor.internal.c.a.pd.internal.grammar.SvgPathRule source;
        // The assignment sits inside the condition so that one call both tests the provider and
        // keeps the typed result; the order of these blocks is also their priority, because if a
        // provider could pass more than one check, the earliest block decides the wrapper, and
        // moving a block can change what callers get.
        if ((source = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.SvgPathRule.class)) != null) {
            // Returning here ends the search, so for a provider accepted by this first check the
            // other 66 tryCast calls never happen.
            return new SvgPathReturn(source);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.MovetoDrawtoCommandGroupsRule source2;
        // Example trace: a MovetoDrawtoCommandGroupsRule provider that the SvgPathRule check did
        // not accept reaches this second test, passes it, and comes back as a
        // MovetoDrawtoCommandGroupsReturn that wraps that same object.
        if ((source2 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.MovetoDrawtoCommandGroupsRule.class)) != null) {
            return new MovetoDrawtoCommandGroupsReturn(source2);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.MovetoDrawtoCommandGroupRule source3;
        if ((source3 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.MovetoDrawtoCommandGroupRule.class)) != null) {
            return new MovetoDrawtoCommandGroupReturn(source3);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.DrawtoCommandsRule source4;
        if ((source4 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.DrawtoCommandsRule.class)) != null) {
            return new DrawtoCommandsReturn(source4);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.DrawtoCommandRule source5;
        if ((source5 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.DrawtoCommandRule.class)) != null) {
            return new DrawtoCommandReturn(source5);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.MovetoArgumentSequenceRule source6;
        if ((source6 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.MovetoArgumentSequenceRule.class)) != null) {
            return new MovetoArgumentSequenceReturn(source6);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.ClosepathRule source7;
        if ((source7 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.ClosepathRule.class)) != null) {
            return new ClosepathReturn(source7);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.LinetoRule source8;
        // Worked count: a LinetoRule provider that none of the seven earlier checks accepts is
        // tested here as the eighth, so tryCast has run eight times by the time a LinetoReturn is
        // built.
        if ((source8 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.LinetoRule.class)) != null) {
            return new LinetoReturn(source8);
        }
        // From this block on, some wrappers break the RuleName to NameReturn pattern used by most
        // pairs: ManagedStreamRule gets ManagedStream, and the same holds for OutputStreamContext,
        // MemoryStream2 and StreamWriter2 below, so searching by the rule name alone will not find
        // these wrappers.
        com.belvovio.editor.internal.c.a.pd.internal.grammar.ManagedStreamRule source9;
        if ((source9 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.ManagedStreamRule.class)) != null) {
            return new ManagedStream(source9);
        }
        // OutputStreamRule is paired with OutputStreamContext, another wrapper whose name does not
        // follow the rule name, so keep this pairing in mind when renaming either class.
        com.belvovio.editor.internal.c.a.pd.internal.grammar.OutputStreamRule source10;
        if ((source10 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.OutputStreamRule.class)) != null) {
            return new OutputStreamContext(source10);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.LinetoArgumentSequenceRule source11;
        if ((source11 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.LinetoArgumentSequenceRule.class)) != null) {
            return new LinetoArgumentSequenceReturn(source11);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.HorizontalLinetoRule source12;
        if ((source12 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.HorizontalLinetoRule.class)) != null) {
            return new HorizontalLinetoReturn(source12);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.CommaWspRule source13;
        if ((source13 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.CommaWspRule.class)) != null) {
            return new CommaWspReturn(source13);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.HorizontalLinetoArgumentSequenceRule source14;
        if ((source14 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.HorizontalLinetoArgumentSequenceRule.class)) != null) {
            return new HorizontalLinetoArgumentSequenceReturn(source14);
        }
        // MemoryStreamRule maps to MemoryStream2; the wrapper name carries a trailing digit rather
        // than a Return suffix, and the pairing exists only in this block.
        com.belvovio.editor.internal.c.a.pd.internal.grammar.MemoryStreamRule source15;
        if ((source15 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.MemoryStreamRule.class)) != null) {
            return new MemoryStream2(source15);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.VerticalLinetoRule source16;
        if ((source16 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.VerticalLinetoRule.class)) != null) {
            return new VerticalLinetoReturn(source16);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.VerticalLinetoArgumentSequenceRule source17;
        if ((source17 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.VerticalLinetoArgumentSequenceRule.class)) != null) {
            return new VerticalLinetoArgumentSequenceReturn(source17);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.CurvetoRule source18;
        if ((source18 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.CurvetoRule.class)) != null) {
            return new CurvetoReturn(source18);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.CurvetoArgumentSequenceRule source19;
        if ((source19 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.CurvetoArgumentSequenceRule.class)) != null) {
            return new CurvetoArgumentSequenceReturn(source19);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.MovetoRule source20;
        if ((source20 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.MovetoRule.class)) != null) {
            return new MovetoReturn(source20);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.CurvetoArgumentRule source21;
        if ((source21 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.CurvetoArgumentRule.class)) != null) {
            return new CurvetoArgumentReturn(source21);
        }
        // StreamWriterRule maps to StreamWriter2, one more pair outside the usual naming, so a
        // rename on either side must be carried into this block by hand.
        com.belvovio.editor.internal.c.a.pd.internal.grammar.StreamWriterRule source22;
        if ((source22 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.StreamWriterRule.class)) != null) {
            return new StreamWriter2(source22);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.SmoothCurvetoRule source23;
        if ((source23 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.SmoothCurvetoRule.class)) != null) {
            return new SmoothCurvetoReturn(source23);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.PathSegListRule source24;
        if ((source24 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.PathSegListRule.class)) != null) {
            return new PathSegListReturn(source24);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.SmoothCurvetoArgumentSequenceRule source25;
        if ((source25 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.SmoothCurvetoArgumentSequenceRule.class)) != null) {
            return new SmoothCurvetoArgumentSequenceReturn(source25);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.SmoothCurvetoArgumentRule source26;
        if ((source26 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.SmoothCurvetoArgumentRule.class)) != null) {
            return new SmoothCurvetoArgumentReturn(source26);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.QuadraticBezierCurvetoArgumentSequenceRule source27;
        if ((source27 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.QuadraticBezierCurvetoArgumentSequenceRule.class)) != null) {
            return new QuadraticBezierCurvetoArgumentSequenceReturn(source27);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.QuadraticBezierCurvetoArgumentRule source28;
        if ((source28 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.QuadraticBezierCurvetoArgumentRule.class)) != null) {
            return new QuadraticBezierCurvetoArgumentReturn(source28);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.SmoothQuadraticBezierCurvetoRule source29;
        if ((source29 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.SmoothQuadraticBezierCurvetoRule.class)) != null) {
            return new SmoothQuadraticBezierCurvetoReturn(source29);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.SmoothQuadraticBezierCurvetoArgumentSequenceRule source30;
        if ((source30 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.SmoothQuadraticBezierCurvetoArgumentSequenceRule.class)) != null) {
            return new SmoothQuadraticBezierCurvetoArgumentSequenceReturn(source30);
        }
        // The elliptical arc rule, its argument sequence and its single argument each have their
        // own check and wrapper, so a provider of one of these types is never wrapped as one of
        // the others unless an earlier check already accepted it.
        com.belvovio.editor.internal.c.a.pd.internal.grammar.EllipticalArcRule source31;
        if ((source31 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.EllipticalArcRule.class)) != null) {
            return new EllipticalArcReturn(source31);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.EllipticalArcArgumentSequenceRule source32;
        if ((source32 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.EllipticalArcArgumentSequenceRule.class)) != null) {
            return new EllipticalArcArgumentSequenceReturn(source32);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.EllipticalArcArgumentRule source33;
        if ((source33 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.EllipticalArcArgumentRule.class)) != null) {
            return new EllipticalArcArgumentReturn(source33);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.CoordinatePairRule source34;
        if ((source34 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.CoordinatePairRule.class)) != null) {
            return new CoordinatePairReturn(source34);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.NonnegativeNumberRule source35;
        if ((source35 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.NonnegativeNumberRule.class)) != null) {
            return new NonnegativeNumberReturn(source35);
        }
        // PathSegListAltRule gets PathSegListReturn2, not the PathSegListReturn chosen at the
        // earlier PathSegListRule check, so the two rules keep distinct wrappers even though their
        // names are close.
        com.belvovio.editor.internal.c.a.pd.internal.grammar.PathSegListAltRule source36;
        if ((source36 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.PathSegListAltRule.class)) != null) {
            return new PathSegListReturn2(source36);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.PercentageRule source37;
        if ((source37 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.PercentageRule.class)) != null) {
            return new PercentageReturn(source37);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.QuadraticBezierIdentRule source38;
        if ((source38 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.QuadraticBezierIdentRule.class)) != null) {
            return new QuadraticBezierIdentReturn(source38);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.QuadraticBezierCurvetoRule source39;
        if ((source39 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.QuadraticBezierCurvetoRule.class)) != null) {
            return new QuadraticBezierCurvetoReturn(source39);
        }
        // NumberRule and the numeric rules after it each have their own wrapper; a provider handed
        // over for one of them keeps that exact wrapper type, which callers can rely on when
        // casting the returned ObjectWrapper.
        com.belvovio.editor.internal.c.a.pd.internal.grammar.NumberRule source40;
        if ((source40 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.NumberRule.class)) != null) {
            return new NumberReturn(source40);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.FlagRule source41;
        if ((source41 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.FlagRule.class)) != null) {
            return new FlagReturn(source41);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.CommaRule source42;
        if ((source42 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.CommaRule.class)) != null) {
            return new CommaReturn(source42);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.IntegerConstantRule source43;
        if ((source43 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.IntegerConstantRule.class)) != null) {
            return new IntegerConstantReturn(source43);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.FloatingPointConstantRule source44;
        if ((source44 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.FloatingPointConstantRule.class)) != null) {
            return new FloatingPointConstantReturn(source44);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.FractionalConstantRule source45;
        if ((source45 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.FractionalConstantRule.class)) != null) {
            return new FractionalConstantReturn(source45);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.ExponentRule source46;
        if ((source46 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.ExponentRule.class)) != null) {
            return new ExponentReturn(source46);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.SignRule source47;
        if ((source47 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.SignRule.class)) != null) {
            return new SignReturn(source47);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.DigitSequenceRule source48;
        if ((source48 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.DigitSequenceRule.class)) != null) {
            return new DigitSequenceReturn(source48);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.DigitRule source49;
        if ((source49 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.DigitRule.class)) != null) {
            return new DigitReturn(source49);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.WspRule source50;
        if ((source50 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.WspRule.class)) != null) {
            return new WspReturn(source50);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.LengthRule source51;
        if ((source51 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.LengthRule.class)) != null) {
            return new LengthReturn(source51);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.AngleRule source52;
        if ((source52 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.AngleRule.class)) != null) {
            return new AngleReturn(source52);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.CoordinateRule source53;
        if ((source53 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.CoordinateRule.class)) != null) {
            return new CoordinateReturn(source53);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.PointsRule source54;
        if ((source54 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.PointsRule.class)) != null) {
            return new PointsReturn(source54);
        }
        // The transform rules are grouped from here to SkewYRule; their relative order matters
        // only for a provider that more than one of their checks would accept, where the earlier
        // block wins as described above.
        com.belvovio.editor.internal.c.a.pd.internal.grammar.TransformRule source55;
        if ((source55 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.TransformRule.class)) != null) {
            return new TransformReturn(source55);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.TransformListRule source56;
        if ((source56 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.TransformListRule.class)) != null) {
            return new TransformListReturn(source56);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.MatrixRule source57;
        if ((source57 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.MatrixRule.class)) != null) {
            return new MatrixReturn(source57);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.TranslateRule source58;
        if ((source58 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.TranslateRule.class)) != null) {
            return new TranslateReturn(source58);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.ScaleRule source59;
        if ((source59 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.ScaleRule.class)) != null) {
            return new ScaleReturn(source59);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.RotateRule source60;
        if ((source60 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.RotateRule.class)) != null) {
            return new RotateReturn(source60);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.SkewXRule source61;
        if ((source61 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.SkewXRule.class)) != null) {
            return new SkewXReturn(source61);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.SkewYRule source62;
        if ((source62 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.SkewYRule.class)) != null) {
            return new SkewYReturn(source62);
        }
        // Color, paint and opacity rules follow; like every other block here, a match builds a new
        // wrapper object on each call, so two calls with the same provider give two separate
        // wrapper instances.
        com.belvovio.editor.internal.c.a.pd.internal.grammar.ColorRule source63;
        if ((source63 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.ColorRule.class)) != null) {
            return new ColorReturn(source63);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.PaintRule source64;
        if ((source64 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.PaintRule.class)) != null) {
            return new PaintReturn(source64);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.OpacityRule source65;
        if ((source65 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.OpacityRule.class)) != null) {
            return new OpacityReturn(source65);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.IdentRule source66;
        if ((source66 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.IdentRule.class)) != null) {
            return new IdentReturn(source66);
        }
        com.belvovio.editor.internal.c.a.pd.internal.grammar.UriRule source67;
        if ((source67 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.UriRule.class)) != null) {
            return new UriReturn(source67);
        }
        // Worked count: a UnitRule provider is tested last, so it costs 67 tryCast calls before
        // its wrapper is made; the block order therefore sets lookup cost as well as priority, and
        // a rule class with no block here falls through to the null result below.
        com.belvovio.editor.internal.c.a.pd.internal.grammar.UnitRule source68;
        if ((source68 = TypeHelper.tryCast(streamProvider, com.belvovio.editor.internal.c.a.pd.internal.grammar.UnitRule.class)) != null) {
            return new UnitReturn(source68);
        }
        // Reached only after all 67 checks fail, and the method signals this with null rather than
        // an exception, so callers must test the result before using it.
        return null;
    }
}
