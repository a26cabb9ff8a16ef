/*
 * Checks that ten CSS offset and size declaration classes keep one shared contract, with each test
 * running the same script on its own class. A test starts from the class's INHERIT constant and
 * checks its flags, its animation type, object identity and the keyword constants' text. It then
 * serializes the declaration twice, once to a returned string and once through a writer into a
 * string builder, and needs both to read as the property name followed by "inherit; ". Last, it
 * builds a declaration from a length and checks its text and a hash built from a leading byte and
 * the length's own hash. The tests share no state, so they can run in any order.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinates.BottomDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinates.HeightDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinates.MaxHeightKeywords;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinates.MaxWidthKeywords;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinates.MinHeightKeywords;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinates.LengthDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinates.RightDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinates.LeftDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinates.TopDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinates.WidthDeclaration;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.common.adapters.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class CoordinateTests
{
    @Test
    @Public
    public final void heightTest()
    {
        // INHERIT is a static constant, so the test works on that one instance, and the == checks
        // below depend on that.
        HeightDeclaration heightDec = HeightDeclaration.INHERIT;
        msAssert.isTrue(heightDec.isGlobal());

        // The instance holds the inherit keyword yet getInherited must be false, so this flag is
        // tested apart from isGlobal and does not follow the keyword.
        msAssert.isFalse(heightDec.getInherited());

        // The animation type is fixed at 35 here and in each of the other nine tests, so changing
        // it for one class breaks only that class's test.
        msAssert.areEqual(35, heightDec.getAnimationType());

        msAssert.isFalse(heightDec.isDefault());
        // Identity is checked, not equals: reading INHERIT again must give the same object, and
        // INITIAL must be a different object.
        msAssert.isTrue(heightDec == HeightDeclaration.INHERIT);

        msAssert.isTrue(heightDec != HeightDeclaration.INITIAL);

        // Each keyword constant's getValue must give its bare keyword in lowercase, with no
        // property name or punctuation added.
        msAssert.areEqual(HeightDeclaration.INHERIT.getValue(), "inherit");

        msAssert.areEqual(HeightDeclaration.INITIAL.getValue(), "initial");

        msAssert.areEqual(HeightDeclaration.UNSET.getValue(), "unset");

        msAssert.areEqual(HeightDeclaration.AUTO.getValue(), "auto");

        // equals must return false for null rather than throw, false for a different keyword
        // constant, and true for the same instance.
        msAssert.isFalse(heightDec.equals((Object) null));

        msAssert.isFalse(heightDec.equals(HeightDeclaration.UNSET));

        msAssert.isTrue(heightDec.equals(heightDec));
        // The returned text is the property name, a colon, a space, the keyword and a semicolon,
        // and the trailing space is part of the expected string.
        msAssert.areEqual("height: inherit; ", heightDec.serialize(new SerializationOptions()));

        // The second serialize overload writes to a writer, and wrapping a string builder lets the
        // test read back what was written.
        msStringBuilder sb = new msStringBuilder();
        StringWriter w = new StringWriter(sb);
        try
        {
            heightDec.serialize(new SerializationOptions(), w);
            w.flush();
        }
        finally
        {
            if (w != null)
            {
                // dispose is in finally, so the writer is released even when serialize or flush
                // throws.
                w.dispose();
            }
        }

        // Both serialize overloads must produce exactly the same text.
        msAssert.areEqual("height: inherit; ", sb.toString());

        
            // A declaration built from the number 1 with unit byte 7 must print as 1pt, as the
            // assertion below requires.
            HeightDeclaration heightDecParce = HeightDeclaration.fromLength(Length.fromValueWithUnit(1, (byte) 7));
            msAssert.areEqual("1pt", heightDecParce.getValue());
            // The expected hash is worked out in the test. The cast binds before the mask, so the
            // low byte of getHashCode(1) is taken as 0 to 255, multiplied by 397 and then XORed
            // with the length's hash, because * binds tighter than ^. If that byte is 1, the
            // expected value is 397 ^ lengthHash.
            msAssert.areEqual(((byte) Int32Extensions.getHashCode(1) & 0xff) * 397 ^ heightDecParce.getLengthValue().hashCode(), heightDecParce.hashCode());

        


    }
    
    @Test
    @Public
    public final void bottomTest()
    {
        // Runs the same script as the height test on the bottom offset, and only the class and the
        // property name in the serialized text change.
        BottomDeclaration bottomDec = BottomDeclaration.INHERIT;
        msAssert.isTrue(bottomDec.isGlobal());

        msAssert.isFalse(bottomDec.getInherited());

        msAssert.areEqual(35, bottomDec.getAnimationType());

        msAssert.isFalse(bottomDec.isDefault());
        msAssert.isTrue(bottomDec == BottomDeclaration.INHERIT);

        msAssert.isTrue(bottomDec != BottomDeclaration.INITIAL);

        // Like height, bottom has an AUTO constant whose text is auto.
        msAssert.areEqual(BottomDeclaration.INHERIT.getValue(), "inherit");

        msAssert.areEqual(BottomDeclaration.INITIAL.getValue(), "initial");

        msAssert.areEqual(BottomDeclaration.UNSET.getValue(), "unset");

        msAssert.areEqual(BottomDeclaration.AUTO.getValue(), "auto");

        msAssert.isFalse(bottomDec.equals((Object) null));

        msAssert.isFalse(bottomDec.equals(BottomDeclaration.UNSET));

        msAssert.isTrue(bottomDec.equals(bottomDec));
        // The expected text starts with bottom, which is the property name this class must write.
        msAssert.areEqual("bottom: inherit; ", bottomDec.serialize(new SerializationOptions()));

        msStringBuilder sb = new msStringBuilder();
        StringWriter w = new StringWriter(sb);
        try
        {
            bottomDec.serialize(new SerializationOptions(), w);
            w.flush();
        }
        finally
        {
            if (w != null)
            {
                w.dispose();
            }
        }

        msAssert.areEqual("bottom: inherit; ", sb.toString());

        
            BottomDeclaration bottomDeclaration = BottomDeclaration.fromLength(Length.fromValueWithUnit(1, (byte) 7));
            msAssert.areEqual("1pt", bottomDeclaration.getValue());
            // Uses the same hash rule as height: 397 times the low byte of getHashCode(1), XORed
            // with the length's hash.
            msAssert.areEqual(((byte) Int32Extensions.getHashCode(1) & 0xff) * 397 ^ bottomDeclaration.getLengthValue().hashCode(), bottomDeclaration.hashCode());
        


    }
    
    @Test
    @Public
    public final void rightTest()
    {
        // Runs the same checks on the right offset, and because no state is shared, a failure here
        // points at that class alone.
        RightDeclaration rightDec = RightDeclaration.INHERIT;
        msAssert.isTrue(rightDec.isGlobal());

        msAssert.isFalse(rightDec.getInherited());

        msAssert.areEqual(35, rightDec.getAnimationType());

        msAssert.isFalse(rightDec.isDefault());
        msAssert.isTrue(rightDec == RightDeclaration.INHERIT);

        msAssert.isTrue(rightDec != RightDeclaration.INITIAL);

        msAssert.areEqual(RightDeclaration.INHERIT.getValue(), "inherit");

        msAssert.areEqual(RightDeclaration.INITIAL.getValue(), "initial");

        msAssert.areEqual(RightDeclaration.UNSET.getValue(), "unset");

        msAssert.areEqual(RightDeclaration.AUTO.getValue(), "auto");

        msAssert.isFalse(rightDec.equals((Object) null));

        msAssert.isFalse(rightDec.equals(RightDeclaration.UNSET));

        msAssert.isTrue(rightDec.equals(rightDec));
        // Here the serialized property name must be right.
        msAssert.areEqual("right: inherit; ", rightDec.serialize(new SerializationOptions()));

        msStringBuilder sb = new msStringBuilder();
        StringWriter w = new StringWriter(sb);
        try
        {
            rightDec.serialize(new SerializationOptions(), w);
            w.flush();
        }
        finally
        {
            if (w != null)
            {
                w.dispose();
            }
        }

        msAssert.areEqual("right: inherit; ", sb.toString());
        
            RightDeclaration rightDecParce = RightDeclaration.fromLength(Length.fromValueWithUnit(1, (byte) 7));
            msAssert.areEqual("1pt", rightDecParce.getValue());
            // The hash expectation again uses getHashCode(1) for the leading term, the same as the
            // other offset classes.
            msAssert.areEqual(((byte) Int32Extensions.getHashCode(1) & 0xff) * 397 ^ rightDecParce.getLengthValue().hashCode(), rightDecParce.hashCode());
        


    }
    @Test
    @Public
    public final void leftTest()
    {
        // Runs the script on the left offset, the fourth side after height's checks for bottom and
        // right.
        LeftDeclaration leftDec = LeftDeclaration.INHERIT;
        msAssert.isTrue(leftDec.isGlobal());

        msAssert.isFalse(leftDec.getInherited());

        msAssert.areEqual(35, leftDec.getAnimationType());

        msAssert.isFalse(leftDec.isDefault());
        msAssert.isTrue(leftDec == LeftDeclaration.INHERIT);

        msAssert.isTrue(leftDec != LeftDeclaration.INITIAL);

        msAssert.areEqual(LeftDeclaration.INHERIT.getValue(), "inherit");

        msAssert.areEqual(LeftDeclaration.INITIAL.getValue(), "initial");

        msAssert.areEqual(LeftDeclaration.UNSET.getValue(), "unset");

        msAssert.areEqual(LeftDeclaration.AUTO.getValue(), "auto");

        msAssert.isFalse(leftDec.equals((Object) null));

        msAssert.isFalse(leftDec.equals(LeftDeclaration.UNSET));

        msAssert.isTrue(leftDec.equals(leftDec));
        // The prefix must be left, the property name this class writes in both serialize
        // overloads.
        msAssert.areEqual("left: inherit; ", leftDec.serialize(new SerializationOptions()));

        msStringBuilder sb = new msStringBuilder();
        StringWriter w = new StringWriter(sb);
        try
        {
            leftDec.serialize(new SerializationOptions(), w);
            w.flush();
        }
        finally
        {
            if (w != null)
            {
                w.dispose();
            }
        }

        msAssert.areEqual("left: inherit; ", sb.toString());

        
            LeftDeclaration leftDecParce = LeftDeclaration.fromLength(Length.fromValueWithUnit(1, (byte) 7));
            msAssert.areEqual("1pt", leftDecParce.getValue());
            // Same leading term of 397 times the low byte of getHashCode(1), XORed with the hash
            // of the 1pt length.
            msAssert.areEqual(((byte) Int32Extensions.getHashCode(1) & 0xff) * 397 ^ leftDecParce.getLengthValue().hashCode(), leftDecParce.hashCode());
        


    }
    @Test
    @Public
    public final void topTest()
    {
        // Runs the script on the top offset, the last of the four sides.
        TopDeclaration topDec = TopDeclaration.INHERIT;
        msAssert.isTrue(topDec.isGlobal());

        msAssert.isFalse(topDec.getInherited());

        msAssert.areEqual(35, topDec.getAnimationType());

        msAssert.isFalse(topDec.isDefault());
        msAssert.isTrue(topDec == TopDeclaration.INHERIT);

        msAssert.isTrue(topDec != TopDeclaration.INITIAL);

        msAssert.areEqual(TopDeclaration.INHERIT.getValue(), "inherit");

        msAssert.areEqual(TopDeclaration.INITIAL.getValue(), "initial");

        msAssert.areEqual(TopDeclaration.UNSET.getValue(), "unset");

        msAssert.areEqual(TopDeclaration.AUTO.getValue(), "auto");

        msAssert.isFalse(topDec.equals((Object) null));

        msAssert.isFalse(topDec.equals(TopDeclaration.UNSET));

        msAssert.isTrue(topDec.equals(topDec));
        // Top must serialize under the property name top with the same keyword, colon and trailing
        // space layout.
        msAssert.areEqual("top: inherit; ", topDec.serialize(new SerializationOptions()));

        msStringBuilder sb = new msStringBuilder();
        StringWriter w = new StringWriter(sb);
        try
        {
            topDec.serialize(new SerializationOptions(), w);
            w.flush();
        }
        finally
        {
            if (w != null)
            {
                w.dispose();
            }
        }

        msAssert.areEqual("top: inherit; ", sb.toString());

        
            TopDeclaration topDecParce = TopDeclaration.fromLength(Length.fromValueWithUnit(1, (byte) 7));
            msAssert.areEqual("1pt", topDecParce.getValue());
            // Top's hash uses the same leading term from getHashCode(1) as bottom, right and left.
            msAssert.areEqual(((byte) Int32Extensions.getHashCode(1) & 0xff) * 397 ^ topDecParce.getLengthValue().hashCode(), topDecParce.hashCode());
        

    }
    @Test
    @Public
    public final void maxHeightTest()
    {
        // The max-height class is a keywords type, but it still has to pass the same global,
        // identity, equality and serialization checks as the plain declarations.
        MaxHeightKeywords maxHeightKeywordsDec = MaxHeightKeywords.INHERIT;
        msAssert.isTrue(maxHeightKeywordsDec.isGlobal());

        msAssert.isFalse(maxHeightKeywordsDec.getInherited());

        msAssert.areEqual(35, maxHeightKeywordsDec.getAnimationType());

        msAssert.isFalse(maxHeightKeywordsDec.isDefault());
        msAssert.isTrue(maxHeightKeywordsDec == MaxHeightKeywords.INHERIT);

        msAssert.isTrue(maxHeightKeywordsDec != MaxHeightKeywords.INITIAL);

        msAssert.areEqual(MaxHeightKeywords.INHERIT.getValue(), "inherit");

        msAssert.areEqual(MaxHeightKeywords.INITIAL.getValue(), "initial");

        msAssert.areEqual(MaxHeightKeywords.UNSET.getValue(), "unset");

        // In place of AUTO, the max-size classes have a NONE constant whose text must be none, so
        // the keyword sets differ between max and plain size classes.
        msAssert.areEqual(MaxHeightKeywords.NONE.getValue(), "none");

        msAssert.isFalse(maxHeightKeywordsDec.equals((Object) null));

        msAssert.isFalse(maxHeightKeywordsDec.equals(MaxHeightKeywords.UNSET));

        msAssert.isTrue(maxHeightKeywordsDec.equals(maxHeightKeywordsDec));
        // The serialized property name is hyphenated, max-height, matching its CSS spelling.
        msAssert.areEqual("max-height: inherit; ", maxHeightKeywordsDec.serialize(new SerializationOptions()));

        msStringBuilder sb = new msStringBuilder();
        StringWriter w = new StringWriter(sb);
        try
        {
            maxHeightKeywordsDec.serialize(new SerializationOptions(), w);
            w.flush();
        }
        finally
        {
            if (w != null)
            {
                w.dispose();
            }
        }

        msAssert.areEqual("max-height: inherit; ", sb.toString());

        
            MaxHeightKeywords maxHeightKeywordsDecParse = MaxHeightKeywords.fromLength(Length.fromValueWithUnit(1, (byte) 7));
            msAssert.areEqual("1pt", maxHeightKeywordsDecParse.getValue());
            // fromLength on this keywords class must still carry the length and give 1pt, with a
            // hash led by getHashCode(1).
            msAssert.areEqual(((byte) Int32Extensions.getHashCode(1) & 0xff) * 397 ^ maxHeightKeywordsDecParse.getLengthValue().hashCode(), maxHeightKeywordsDecParse.hashCode());
        


    }
    @Test
    @Public
    public final void maxWidthTest()
    {
        // Repeats the max-height script on the width limit, with the same constants, including
        // NONE.
        MaxWidthKeywords maxWidthDec = MaxWidthKeywords.INHERIT;
        msAssert.isTrue(maxWidthDec.isGlobal());

        msAssert.isFalse(maxWidthDec.getInherited());

        msAssert.areEqual(35, maxWidthDec.getAnimationType());

        msAssert.isFalse(maxWidthDec.isDefault());
        msAssert.isTrue(maxWidthDec == MaxWidthKeywords.INHERIT);

        msAssert.isTrue(maxWidthDec != MaxWidthKeywords.INITIAL);

        msAssert.areEqual(MaxWidthKeywords.INHERIT.getValue(), "inherit");

        msAssert.areEqual(MaxWidthKeywords.INITIAL.getValue(), "initial");

        msAssert.areEqual(MaxWidthKeywords.UNSET.getValue(), "unset");

        // As with max-height, this class has NONE instead of AUTO, and its text is none.
        msAssert.areEqual(MaxWidthKeywords.NONE.getValue(), "none");

        msAssert.isFalse(maxWidthDec.equals((Object) null));

        msAssert.isFalse(maxWidthDec.equals(MaxWidthKeywords.UNSET));

        msAssert.isTrue(maxWidthDec.equals(maxWidthDec));
        // The expected prefix is max-width, hyphenated like its CSS name.
        msAssert.areEqual("max-width: inherit; ", maxWidthDec.serialize(new SerializationOptions()));

        msStringBuilder sb = new msStringBuilder();
        StringWriter w = new StringWriter(sb);
        try
        {
            maxWidthDec.serialize(new SerializationOptions(), w);
            w.flush();
        }
        finally
        {
            if (w != null)
            {
                w.dispose();
            }
        }

        msAssert.areEqual("max-width: inherit; ", sb.toString());

        
            MaxWidthKeywords maxWidthDecParse = MaxWidthKeywords.fromLength(Length.fromValueWithUnit(1, (byte) 7));
            msAssert.areEqual("1pt", maxWidthDecParse.getValue());
            // The leading hash term comes from getHashCode(1), the same as max-height.
            msAssert.areEqual(((byte) Int32Extensions.getHashCode(1) & 0xff) * 397 ^ maxWidthDecParse.getLengthValue().hashCode(), maxWidthDecParse.hashCode());
        


    }
    @Test
    @Public
    public final void minWidthTest()
    {
        // The class under test is LengthDeclaration, and the test pins the property name it
        // serializes as min-width.
        LengthDeclaration lengthDeclaration = LengthDeclaration.INHERIT;
        msAssert.isTrue(lengthDeclaration.isGlobal());

        msAssert.isFalse(lengthDeclaration.getInherited());

        msAssert.areEqual(35, lengthDeclaration.getAnimationType());

        msAssert.isFalse(lengthDeclaration.isDefault());
        msAssert.isTrue(lengthDeclaration == LengthDeclaration.INHERIT);

        msAssert.isTrue(lengthDeclaration != LengthDeclaration.INITIAL);

        msAssert.areEqual(LengthDeclaration.INHERIT.getValue(), "inherit");

        msAssert.areEqual(LengthDeclaration.INITIAL.getValue(), "initial");

        msAssert.areEqual(LengthDeclaration.UNSET.getValue(), "unset");

        // This class has AUTO, not NONE, so it follows the plain size classes here.
        msAssert.areEqual(LengthDeclaration.AUTO.getValue(), "auto");

        msAssert.isFalse(lengthDeclaration.equals((Object) null));

        msAssert.isFalse(lengthDeclaration.equals(LengthDeclaration.UNSET));

        msAssert.isTrue(lengthDeclaration.equals(lengthDeclaration));
        // The min-width prefix below is the only place the test ties LengthDeclaration to a CSS
        // property name.
        msAssert.areEqual("min-width: inherit; ", lengthDeclaration.serialize(new SerializationOptions()));

        msStringBuilder sb = new msStringBuilder();
        StringWriter w = new StringWriter(sb);
        try
        {
            lengthDeclaration.serialize(new SerializationOptions(), w);
            w.flush();
        }
        finally
        {
            if (w != null)
            {
                w.dispose();
            }
        }

        msAssert.areEqual("min-width: inherit; ", sb.toString());

        
            LengthDeclaration lengthDeclarationParce = LengthDeclaration.fromLength(Length.fromValueWithUnit(1, (byte) 7));
            msAssert.areEqual("1pt", lengthDeclarationParce.getValue());
            // Unlike most tests, this one uses getHashCode(0) for the leading term. If that low
            // byte is 0, the product with 397 is 0, and since 0 ^ h is h, the expected hash is
            // just the length's own hash.
            msAssert.areEqual(((byte) Int32Extensions.getHashCode(0) & 0xff) * 397 ^ lengthDeclarationParce.getLengthValue().hashCode(), lengthDeclarationParce.hashCode());
        


    }
    @Test
    @Public
    public final void widthTest()
    {
        // Runs the script on width, the plain counterpart to height, with the same constants,
        // including AUTO.
        WidthDeclaration widthDec = WidthDeclaration.INHERIT;
        msAssert.isTrue(widthDec.isGlobal());

        msAssert.isFalse(widthDec.getInherited());

        msAssert.areEqual(35, widthDec.getAnimationType());

        msAssert.isFalse(widthDec.isDefault());
        msAssert.isTrue(widthDec == WidthDeclaration.INHERIT);

        msAssert.isTrue(widthDec != WidthDeclaration.INITIAL);

        msAssert.areEqual(WidthDeclaration.INHERIT.getValue(), "inherit");

        msAssert.areEqual(WidthDeclaration.INITIAL.getValue(), "initial");

        msAssert.areEqual(WidthDeclaration.UNSET.getValue(), "unset");

        msAssert.areEqual(WidthDeclaration.AUTO.getValue(), "auto");

        msAssert.isFalse(widthDec.equals((Object) null));

        msAssert.isFalse(widthDec.equals(WidthDeclaration.UNSET));

        msAssert.isTrue(widthDec.equals(widthDec));
        // The expected prefix is width, with no hyphen because the CSS name has none.
        msAssert.areEqual("width: inherit; ", widthDec.serialize(new SerializationOptions()));

        msStringBuilder sb = new msStringBuilder();
        StringWriter w = new StringWriter(sb);
        try
        {
            widthDec.serialize(new SerializationOptions(), w);
            w.flush();
        }
        finally
        {
            if (w != null)
            {
                w.dispose();
            }
        }

        msAssert.areEqual("width: inherit; ", sb.toString());

        
            WidthDeclaration widthDecParse = WidthDeclaration.fromLength(Length.fromValueWithUnit(1, (byte) 7));
            msAssert.areEqual("1pt", widthDecParse.getValue());
            // Width's hash uses the same leading term from getHashCode(1) as height.
            msAssert.areEqual(((byte) Int32Extensions.getHashCode(1) & 0xff) * 397 ^ widthDecParse.getLengthValue().hashCode(), widthDecParse.hashCode());
        

    }
    @Test
    @Public
    public final void minHeightTest()
    {
        // The min-height keywords class runs the full script, so being a keywords type does not
        // exempt it from the identity or serialization checks.
        MinHeightKeywords minHeightKeywords = MinHeightKeywords.INHERIT;
        msAssert.isTrue(minHeightKeywords.isGlobal());

        msAssert.isFalse(minHeightKeywords.getInherited());

        msAssert.areEqual(35, minHeightKeywords.getAnimationType());

        msAssert.isFalse(minHeightKeywords.isDefault());
        msAssert.isTrue(minHeightKeywords == MinHeightKeywords.INHERIT);

        msAssert.isTrue(minHeightKeywords != MinHeightKeywords.INITIAL);

        msAssert.areEqual(MinHeightKeywords.INHERIT.getValue(), "inherit");

        msAssert.areEqual(MinHeightKeywords.INITIAL.getValue(), "initial");

        msAssert.areEqual(MinHeightKeywords.UNSET.getValue(), "unset");

        // Unlike the max-size keyword classes, the min-height class has AUTO, whose text is auto.
        msAssert.areEqual(MinHeightKeywords.AUTO.getValue(), "auto");

        msAssert.isFalse(minHeightKeywords.equals((Object) null));

        msAssert.isFalse(minHeightKeywords.equals(MinHeightKeywords.UNSET));

        msAssert.isTrue(minHeightKeywords.equals(minHeightKeywords));
        // The expected prefix is min-height, hyphenated.
        msAssert.areEqual("min-height: inherit; ", minHeightKeywords.serialize(new SerializationOptions()));

        msStringBuilder sb = new msStringBuilder();
        StringWriter w = new StringWriter(sb);
        try
        {
            minHeightKeywords.serialize(new SerializationOptions(), w);
            w.flush();
        }
        finally
        {
            if (w != null)
            {
                w.dispose();
            }
        }

        msAssert.areEqual("min-height: inherit; ", sb.toString());

        
            MinHeightKeywords minHeightKeywordsDecParse = MinHeightKeywords.fromLength(Length.fromValueWithUnit(1, (byte) 7));
            msAssert.areEqual("1pt", minHeightKeywordsDecParse.getValue());
            // As in the min-width test, the leading term uses getHashCode(0), so the test expects
            // this class's hash to start from a different byte than height, width and the offsets.
            msAssert.areEqual(((byte) Int32Extensions.getHashCode(0) & 0xff) * 397 ^ minHeightKeywordsDecParse.getLengthValue().hashCode(), minHeightKeywordsDecParse.hashCode());
        


    }
}
