/*
 * Unit tests for the paging CSS properties orphans, widows, page-break-before, page-break-inside
 * and page-break-after, each checked through shared, preset instances such as DEFAULT, AUTO,
 * INHERIT, INITIAL and UNSET. Each test takes one preset, asserts its flags, property name, value
 * text, animation type and hash, then compares it with a second instance and checks serialization.
 * The numeric properties are built through of(short), which must reject zero, while the page-break
 * properties are parsed from keyword text through fromValue. Every test stands alone and shares no
 * state, so TestNG may run them in any order.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.specificdeclarations.paging.OrphansProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.paging.PageBreakAfterProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.paging.PageBreakBeforeProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.paging.PageBreakInsideProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.paging.WidowsProperty;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.compat.dotnet.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int16Extensions;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class PagingsTest {
    /**
     * Test orphans property
     */
    
    @Test
    @Public
    public final void orphansTest() {
        // DEFAULT is the shared preset for orphans, and its value text must be "2", as asserted
        // below.
        OrphansProperty value = OrphansProperty.DEFAULT;

        msAssert.isTrue(value.isDefault());
        msAssert.isFalse(value.isGlobal());
        // Orphans must report itself as inherited, unlike the page-break properties, whose
        // getInherited is asserted false.
        msAssert.isTrue(value.getInherited());
        msAssert.areEqual("orphans", value.getProperty());
        // The animation type is compared as boxed Integers, so areEqual matches by value rather
        // than by reference; the same pattern recurs in every test.
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(value.getAnimationType()));
        msAssert.areEqual("2", value.getValue());
        // Strictly positive here, while the other tests only require a hash of zero or more.
        msAssert.greater(value.hashCode(), 0);
        // of must reject a count of 0 with ArgumentOutOfRangeException; together with of(1)
        // succeeding below, this fixes the lowest accepted count at 1.
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
                            @Override
                            public void invoke() {
                                OrphansProperty.of((short) 0);
                            }
                        }
        );

        // 1 is the smallest count that of accepts, so it gives a non-default instance that differs
        // from DEFAULT only by its number.
        OrphansProperty val = OrphansProperty.of((short) 1);
        msAssert.isFalse(val.isDefault());
        // These two checks compare references, proving that of(1) returns a new object rather than
        // the DEFAULT preset.
        msAssert.isTrue(value != val);
        msAssert.isFalse(value == val);
        msAssert.areEqual("1", val.getValue());
        msAssert.isTrue(val.equals(val));

        // isSameValue is the value comparison, distinct from equals, and a preset must match
        // itself under it.
        msAssert.isTrue(OrphansProperty.INITIAL.isSameValue(OrphansProperty.INITIAL));
        // Reference check only: the INHERIT and UNSET global presets must be separate objects.
        msAssert.isFalse(OrphansProperty.INHERIT == OrphansProperty.UNSET);
        msAssert.isTrue(OrphansProperty.INITIAL.equals(OrphansProperty.INITIAL));
        msAssert.isTrue(OrphansProperty.INITIAL.equals(OrphansProperty.INITIAL));

        // The string serializer writes the name, a colon and a space, the value, then "; " with
        // its trailing space, giving "orphans: 2; " for the default count of 2.
        msAssert.areEqual("orphans: 2; ", value.serialize(new SerializationOptions()));
        // The global presets keep the keyword itself as their value text, which is how they are
        // told apart from numeric values.
        msAssert.areEqual("inherit", OrphansProperty.INHERIT.getValue());
        msAssert.areEqual("initial", OrphansProperty.INITIAL.getValue());
        msAssert.areEqual("unset", OrphansProperty.UNSET.getValue());

        // equals must return false, not throw, when handed an unrelated type such as a String.
        msAssert.isFalse(val.equals("abc"));
        // A numeric value and a global keyword never compare equal, even though both are orphans
        // instances.
        msAssert.isFalse(val.equals(OrphansProperty.INITIAL));
    }

    /**
     * Test widows property
     */
    
    @Test
    @Public
    public final void widowsTest() {
        // The local name is orphans, but the object is the widows DEFAULT preset, and every
        // assertion here is about widows.
        WidowsProperty orphans = WidowsProperty.DEFAULT;
        msAssert.areEqual("widows", orphans.getProperty());
        msAssert.isTrue(orphans.getInherited());
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(orphans.getAnimationType()));
        msAssert.isTrue(orphans.isDefault());
        msAssert.isFalse(orphans.isGlobal());
        msAssert.areEqual("2", orphans.getValue());
        // DEFAULT and a freshly built of(2) hold the same count, so isSameValue must be true
        // across two distinct objects.
        msAssert.isTrue(orphans.isSameValue(WidowsProperty.of((short) 2)));
        msAssert.isFalse((orphans == WidowsProperty.INHERIT));
        msAssert.isTrue(WidowsProperty.INITIAL != WidowsProperty.UNSET);
        // Only a non-negative hash is required for the widows default.
        msAssert.greaterOrEqual(orphans.hashCode(), 0);
        msAssert.areEqual("1", WidowsProperty.of((short) 1).getValue());
        // Widows shares the orphans range rule, so a count of 0 must throw
        // ArgumentOutOfRangeException.
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
                            @Override
                            public void invoke() {
                                WidowsProperty.of((short) 0);
                            }
                        }
        );
        
        // equals against the same DEFAULT preset, which here is the identical reference.
        msAssert.isTrue(orphans.equals(WidowsProperty.DEFAULT));
        msAssert.isTrue(orphans.equals(WidowsProperty.DEFAULT));
        // Same output layout as orphans, with the widows name and the default count of 2.
        msAssert.areEqual("widows: 2; ", orphans.serialize(new SerializationOptions()));

        msAssert.areEqual("inherit", WidowsProperty.INHERIT.getValue());
        msAssert.areEqual("initial", WidowsProperty.INITIAL.getValue());
        msAssert.areEqual("unset", WidowsProperty.UNSET.getValue());
    }
    
    /**
     * Repeats the basic orphans-style checks for page-break-before, whose default preset is AUTO
     * instead of a number.
     */
    @Test
    @Public
    public final void pageBreakBeforeTest() {
        // AUTO is the default keyword, and no of(short) factory appears for the page-break
        // properties.
        PageBreakBeforeProperty value = PageBreakBeforeProperty.AUTO;

        msAssert.isTrue(value.isDefault());
        msAssert.isFalse(value.isGlobal());
        // Page-break-before is not inherited, the reverse of orphans and widows.
        msAssert.isFalse(value.getInherited());
        msAssert.areEqual("page-break-before", value.getProperty());
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(value.getAnimationType()));
        msAssert.areEqual("auto", value.getValue());
        msAssert.greaterOrEqual(value.hashCode(), 0);

        // AVOID is a keyword preset that is neither default nor global, used as the unequal
        // partner.
        PageBreakBeforeProperty val = PageBreakBeforeProperty.AVOID;
        msAssert.isFalse(val.isDefault());
        msAssert.isFalse(val.isGlobal());
        msAssert.isTrue(value != val);
        msAssert.isFalse(value == val);
        msAssert.isTrue(value.equals(value));

        // areNotEqual goes through the assertion library's equality check, so INHERIT and UNSET
        // must differ as values and not only as references.
        msAssert.areNotEqual(PageBreakBeforeProperty.INHERIT, PageBreakBeforeProperty.UNSET);
        msAssert.isTrue(PageBreakBeforeProperty.INITIAL.equals(PageBreakBeforeProperty.INITIAL));
        msAssert.isTrue(PageBreakBeforeProperty.INITIAL.equals(PageBreakBeforeProperty.INITIAL));

        // The keyword is written as-is after the name, giving "page-break-before: auto; ".
        msAssert.areEqual("page-break-before: auto; ", value.serialize(new SerializationOptions()));
        msAssert.areEqual("inherit", PageBreakBeforeProperty.INHERIT.getValue());
        msAssert.areEqual("initial", PageBreakBeforeProperty.INITIAL.getValue());
        msAssert.areEqual("unset", PageBreakBeforeProperty.UNSET.getValue());
    }
    
    /**
     * Same checks as the page-break-before test, applied to page-break-inside.
     */
    @Test
    @Public
    public final void pageBreakInsideTest() {

        // AUTO is the default preset for this property as well.
        PageBreakInsideProperty value = PageBreakInsideProperty.AUTO;

        msAssert.isTrue(value.isDefault());
        msAssert.isFalse(value.isGlobal());
        msAssert.isFalse(value.getInherited());
        msAssert.areEqual("page-break-inside", value.getProperty());
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(value.getAnimationType()));
        msAssert.areEqual("auto", value.getValue());
        msAssert.greaterOrEqual(value.hashCode(), 0);

        // AVOID again serves as the non-default keyword for the comparison checks.
        PageBreakInsideProperty val = PageBreakInsideProperty.AVOID;
        msAssert.isFalse(val.isDefault());
        msAssert.isFalse(val.isGlobal());
        msAssert.isTrue(value != val);
        msAssert.isFalse(value == val);
        msAssert.isTrue(value.equals(value));

        msAssert.areNotEqual(PageBreakInsideProperty.INHERIT, PageBreakInsideProperty.UNSET);
        msAssert.isTrue(PageBreakInsideProperty.INITIAL.equals(PageBreakInsideProperty.INITIAL));
        msAssert.isTrue(PageBreakInsideProperty.INITIAL.equals(PageBreakInsideProperty.INITIAL));

        // The serialized name must be "page-break-inside", matching getProperty above.
        msAssert.areEqual("page-break-inside: auto; ", value.serialize(new SerializationOptions()));
        msAssert.areEqual("inherit", PageBreakInsideProperty.INHERIT.getValue());
        msAssert.areEqual("initial", PageBreakInsideProperty.INITIAL.getValue());
        msAssert.areEqual("unset", PageBreakInsideProperty.UNSET.getValue());
    }

    /**
     * Test page-break-after property functionality
     */
    
    @Test
    @Public
    public final void pageBreakAfterTests() {

        // Checks the full keyword set of page-break-after, its hash, both serialize overloads and
        // fromValue parsing.
        PageBreakAfterProperty value = PageBreakAfterProperty.AUTO;

        msAssert.isTrue(value.isDefault());
        msAssert.isFalse(value.isGlobal());
        msAssert.areEqual("auto", value.getValue());
        // AUTO is a shared preset, so the same reference is seen wherever the field is read.
        msAssert.isTrue(value == PageBreakAfterProperty.AUTO);
        msAssert.isTrue(value != PageBreakAfterProperty.UNSET);
        msAssert.areEqual(value.getProperty(), "page-break-after");

        // Argument order is reversed compared with the earlier tests, but areEqual is symmetric
        // here since both sides are boxed Integers.
        msAssert.areEqual(Integer.valueOf(value.getAnimationType()), Integer.valueOf(0));

        // check values
        msAssert.isFalse(value.getInherited());
        // Each keyword preset must return its own CSS keyword as value text, covering the three
        // global keywords and the seven page-break keywords.
        msAssert.areEqual(PageBreakAfterProperty.INHERIT.getValue(), "inherit");
        msAssert.areEqual(PageBreakAfterProperty.INITIAL.getValue(), "initial");
        msAssert.areEqual(PageBreakAfterProperty.UNSET.getValue(), "unset");
        msAssert.areEqual(PageBreakAfterProperty.ALWAYS.getValue(), "always");
        msAssert.areEqual(PageBreakAfterProperty.AVOID.getValue(), "avoid");
        msAssert.areEqual(PageBreakAfterProperty.LEFT.getValue(), "left");
        msAssert.areEqual(PageBreakAfterProperty.RIGHT.getValue(), "right");
        msAssert.areEqual(PageBreakAfterProperty.RECTO.getValue(), "recto");
        msAssert.areEqual(PageBreakAfterProperty.VERSO.getValue(), "verso");

        // value compare
        PageBreakAfterProperty val = PageBreakAfterProperty.RECTO;
        // A concrete keyword must not match the UNSET global keyword by value.
        msAssert.isFalse(val.isSameValue(PageBreakAfterProperty.UNSET));
        // The hash of RECTO must equal the byte hash of 5, so changing how the keyword is stored
        // or hashed breaks this check.
        msAssert.areEqual(Integer.valueOf(ByteExtensions.getHashCode((byte) 5)), Integer.valueOf(val.hashCode()));
        // The string overload and the writer overload below must yield identical text.
        msAssert.areEqual("page-break-after: recto; ", val.serialize(new SerializationOptions()));
        // now write with stream
        msStringBuilder sb = new msStringBuilder();
        {
            // The writer appends into sb, so the second serialize overload can be checked by
            // reading the builder afterwards.
            StringWriter sWriter = new StringWriter(sb);
            // try/finally makes sure dispose runs even when serialize throws; the null check
            // guards the finally block.
            try {
                val.serialize(new SerializationOptions(), sWriter);
                // Flushing before dispose pushes any buffered text into sb before it is read.
                sWriter.flush();
            } finally {
                if (sWriter != null)
                    sWriter.dispose();
            }
        }

        // The writer overload must produce exactly the same text as the string overload, trailing
        // space included.
        msAssert.areEqual("page-break-after: recto; ", sb.toString());

        // A value taken from the RECTO preset must equal the preset itself.
        msAssert.isTrue(val.equals(PageBreakAfterProperty.RECTO));

        // parsing of property values
        msAssert.isNull(PageBreakAfterProperty.fromValue("test"));
        // fromValue returns null for unknown text and for all three global keywords, so it only
        // parses the property's own keywords and leaves global keywords to other code.
        msAssert.isNull(PageBreakAfterProperty.fromValue("inherit"));
        msAssert.isNull(PageBreakAfterProperty.fromValue("initial"));
        msAssert.isNull(PageBreakAfterProperty.fromValue("unset"));

        // Each recognised keyword must parse to a non-null result that equals the matching preset.
        PageBreakAfterProperty fromStr = PageBreakAfterProperty.fromValue("auto");
        msAssert.isNotNull(fromStr);
        msAssert.areEqual(fromStr, PageBreakAfterProperty.AUTO);

        // The remaining keywords follow the same parse-then-compare pattern, one per keyword
        // preset.
        fromStr = PageBreakAfterProperty.fromValue("always");
        msAssert.isNotNull(fromStr);
        msAssert.areEqual(fromStr, PageBreakAfterProperty.ALWAYS);

        fromStr = PageBreakAfterProperty.fromValue("avoid");
        msAssert.isNotNull(fromStr);
        msAssert.areEqual(fromStr, PageBreakAfterProperty.AVOID);

        fromStr = PageBreakAfterProperty.fromValue("left");
        msAssert.isNotNull(fromStr);
        msAssert.areEqual(fromStr, PageBreakAfterProperty.LEFT);

        fromStr = PageBreakAfterProperty.fromValue("right");
        msAssert.isNotNull(fromStr);
        msAssert.areEqual(fromStr, PageBreakAfterProperty.RIGHT);

        fromStr = PageBreakAfterProperty.fromValue("recto");
        msAssert.isNotNull(fromStr);
        msAssert.areEqual(fromStr, PageBreakAfterProperty.RECTO);

        fromStr = PageBreakAfterProperty.fromValue("verso");
        msAssert.isNotNull(fromStr);
        msAssert.areEqual(fromStr, PageBreakAfterProperty.VERSO);
    }

    /**
     * Test page-break-before property functionality
     */
    @Test
    @Public
    public final void pageBreakBeforeTests() {
        // Same checks as the page-break-after tests, run against page-break-before: keywords,
        // hash, both serializers and parsing.
        PageBreakBeforeProperty value = PageBreakBeforeProperty.AUTO;

        msAssert.isTrue(value.isDefault());
        msAssert.isFalse(value.isGlobal());
        msAssert.areEqual("auto", value.getValue());
        msAssert.isTrue(value == PageBreakBeforeProperty.AUTO);
        msAssert.isTrue(value != PageBreakBeforeProperty.UNSET);
        msAssert.areEqual(value.getProperty(), "page-break-before");

        msAssert.areEqual(Integer.valueOf(value.getAnimationType()), Integer.valueOf(0));

        // check values
        msAssert.isFalse(value.getInherited());
        // The page-break-before keyword presets must each return their own keyword text.
        msAssert.areEqual(PageBreakBeforeProperty.INHERIT.getValue(), "inherit");
        msAssert.areEqual(PageBreakBeforeProperty.INITIAL.getValue(), "initial");
        msAssert.areEqual(PageBreakBeforeProperty.UNSET.getValue(), "unset");
        msAssert.areEqual(PageBreakBeforeProperty.ALWAYS.getValue(), "always");
        msAssert.areEqual(PageBreakBeforeProperty.AVOID.getValue(), "avoid");
        msAssert.areEqual(PageBreakBeforeProperty.LEFT.getValue(), "left");
        msAssert.areEqual(PageBreakBeforeProperty.RIGHT.getValue(), "right");
        msAssert.areEqual(PageBreakBeforeProperty.RECTO.getValue(), "recto");
        msAssert.areEqual(PageBreakBeforeProperty.VERSO.getValue(), "verso");

        // value compare
        PageBreakBeforeProperty val = PageBreakBeforeProperty.RECTO;
        msAssert.isFalse(val.isSameValue(PageBreakBeforeProperty.UNSET));
        // RECTO must hash like the byte 5 here too, the same as for page-break-after.
        msAssert.areEqual(Integer.valueOf(ByteExtensions.getHashCode((byte) 5)), Integer.valueOf(val.hashCode()));
        msAssert.areEqual("page-break-before: recto; ", val.serialize(new SerializationOptions()));

        // now write with stream
        msStringBuilder sb = new msStringBuilder();
        {
            // The builder is filled through the writer so the stream overload's output can be
            // checked.
            StringWriter sWriter = new StringWriter(sb);
            try {
                val.serialize(new SerializationOptions(), sWriter);
                // Flush runs before dispose so all written text reaches sb before it is read.
                sWriter.flush();
            } finally {
                if (sWriter != null)
                    sWriter.dispose();
            }
        }

        // Both serialize overloads must agree on "page-break-before: recto; ".
        msAssert.areEqual("page-break-before: recto; ", sb.toString());
        msAssert.isTrue(val.equals(PageBreakBeforeProperty.RECTO));

        // parsing of property values
        msAssert.isNull(PageBreakBeforeProperty.fromValue("test"));
        // As for page-break-after, global keywords are not parsed by fromValue and yield null.
        msAssert.isNull(PageBreakBeforeProperty.fromValue("inherit"));
        msAssert.isNull(PageBreakBeforeProperty.fromValue("initial"));
        msAssert.isNull(PageBreakBeforeProperty.fromValue("unset"));

        // Each keyword string must map back to its preset under equals.
        PageBreakBeforeProperty fromStr = PageBreakBeforeProperty.fromValue("auto");
        msAssert.isNotNull(fromStr);
        msAssert.areEqual(fromStr, PageBreakBeforeProperty.AUTO);

        fromStr = PageBreakBeforeProperty.fromValue("always");
        msAssert.isNotNull(fromStr);
        msAssert.areEqual(fromStr, PageBreakBeforeProperty.ALWAYS);

        fromStr = PageBreakBeforeProperty.fromValue("avoid");
        msAssert.isNotNull(fromStr);
        msAssert.areEqual(fromStr, PageBreakBeforeProperty.AVOID);

        fromStr = PageBreakBeforeProperty.fromValue("left");
        msAssert.isNotNull(fromStr);
        msAssert.areEqual(fromStr, PageBreakBeforeProperty.LEFT);

        fromStr = PageBreakBeforeProperty.fromValue("right");
        msAssert.isNotNull(fromStr);
        msAssert.areEqual(fromStr, PageBreakBeforeProperty.RIGHT);

        fromStr = PageBreakBeforeProperty.fromValue("recto");
        msAssert.isNotNull(fromStr);
        msAssert.areEqual(fromStr, PageBreakBeforeProperty.RECTO);

        fromStr = PageBreakBeforeProperty.fromValue("verso");
        msAssert.isNotNull(fromStr);
        msAssert.areEqual(fromStr, PageBreakBeforeProperty.VERSO);
    }

    /**
     * Test widows property functionality
     */
    @Test
    @Public
    public final void widowsTests() {
        // Checks widows value text, global keywords, a custom count, writer output and the hash
        // rule.
        WidowsProperty value = WidowsProperty.DEFAULT;

        msAssert.isTrue(value.isDefault());
        msAssert.isFalse(value.isGlobal());
        // The value text of the default must be the plain decimal form of 2.
        msAssert.areEqual(Int32Extensions.toString(2), value.getValue());
        // The default must be a different reference from both the UNSET and INHERIT presets.
        msAssert.isFalse(value == WidowsProperty.UNSET);
        msAssert.isTrue(value != WidowsProperty.INHERIT);
        msAssert.areEqual(value.getProperty(), "widows");

        msAssert.areEqual(Integer.valueOf(value.getAnimationType()), Integer.valueOf(0));

        // check values
        msAssert.isTrue(value.getInherited());
        msAssert.areEqual(WidowsProperty.INHERIT.getValue(), "inherit");
        msAssert.areEqual(WidowsProperty.INITIAL.getValue(), "initial");
        msAssert.areEqual(WidowsProperty.UNSET.getValue(), "unset");

        // A count of 4 is above the lowest accepted 1, so of returns a normal instance whose value
        // text is "4".
        WidowsProperty val = WidowsProperty.of((short) 4);
        msAssert.areEqual(Int32Extensions.toString(4), val.getValue());
        // A numeric value must not match a global keyword under isSameValue.
        msAssert.isFalse(val.isSameValue(WidowsProperty.UNSET));
        msAssert.areEqual("widows: 4; ", val.serialize(new SerializationOptions()));

        // now write with stream
        msStringBuilder sb = new msStringBuilder();
        {
            // The builder is filled through the writer so the stream overload's output can be
            // checked.
            StringWriter sWriter = new StringWriter(sb);
            try {
                val.serialize(new SerializationOptions(), sWriter);
                // Flush runs before dispose so sb holds the complete text when it is read.
                sWriter.flush();
            } finally {
                if (sWriter != null)
                    sWriter.dispose();
            }
        }

        // Both serialize overloads must agree on "widows: 4; ".
        msAssert.areEqual("widows: 4; ", sb.toString());
        // Two separate of(4) instances must be equal, so equals compares the count rather than the
        // reference.
        msAssert.isTrue(val.equals(WidowsProperty.of((short) 4)));

        // The hash must equal the Int16 hash of the count, tying hashCode to the stored short
        // value: 4 here.
        msAssert.areEqual(Integer.valueOf(Int16Extensions.getHashCode((short) 4)), Integer.valueOf(val.hashCode()));
    }

    /**
     * Test page-break-after property
     */
    
    @Test
    @Public
    public final void pageBreakAfterTest() {
        // Repeats the basic checks for page-break-after with AUTO as the default and AVOID as the
        // contrasting keyword.
        PageBreakAfterProperty value = PageBreakAfterProperty.AUTO;

        msAssert.isTrue(value.isDefault());
        msAssert.isFalse(value.isGlobal());
        // Page-break-after is not inherited, matching the other page-break properties.
        msAssert.isFalse(value.getInherited());
        msAssert.areEqual("page-break-after", value.getProperty());
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(value.getAnimationType()));
        msAssert.areEqual("auto", value.getValue());
        msAssert.greaterOrEqual(value.hashCode(), 0);

        PageBreakAfterProperty val = PageBreakAfterProperty.AVOID;
        msAssert.isFalse(val.isDefault());
        msAssert.isFalse(val.isGlobal());
        msAssert.isTrue(value != val);
        msAssert.isFalse(value == val);
        msAssert.isTrue(value.equals(value));

        // INHERIT and UNSET must differ under the assertion library's equality check, not just by
        // reference.
        msAssert.areNotEqual(PageBreakAfterProperty.INHERIT, PageBreakAfterProperty.UNSET);
        msAssert.isTrue(PageBreakAfterProperty.INITIAL.equals(PageBreakAfterProperty.INITIAL));
        msAssert.isTrue(PageBreakAfterProperty.INITIAL.equals(PageBreakAfterProperty.INITIAL));

        // The default keyword serializes as "page-break-after: auto; ", trailing space included.
        msAssert.areEqual("page-break-after: auto; ", value.serialize(new SerializationOptions()));
        msAssert.areEqual("inherit", PageBreakAfterProperty.INHERIT.getValue());
        msAssert.areEqual("initial", PageBreakAfterProperty.INITIAL.getValue());
        msAssert.areEqual("unset", PageBreakAfterProperty.UNSET.getValue());
    }
}
