/*
 * Exercises six CSS flow declaration types (z-index, clear, overflow, display, position and
 * float), with one test method per type. Every method starts from the type's shared Inherit
 * constant and follows the same sequence of checks. It checks the global-keyword flags, the
 * reference identity of the predefined constants and their keyword strings. It then checks equals,
 * serialization through both the string-returning overload and the writer overload, and a fixed
 * expected hashCode. Five types are also checked for keyword lookup through tryFromKeyword, while
 * z-index is instead built from an integer. The methods share no state, since each creates its own
 * options, builder and writer, so they can run in any order.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Clear;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Display;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Float;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Overflow;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Position;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.ZIndex;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * The class-level TestNG annotation makes every public method a test; the method-level annotations
 * repeat that for each method.
 */
@Test
public class FlowTests
{
    /**
     * Z-index differs from the other five types: it reports animation type 3 rather than 0, and it
     * has an integer form created through fromInteger instead of a tryFromKeyword lookup.
     */
    @Test
    @Public
    public final void ZIndexTest()
    {
        // Inherit is a predefined constant, so the later == and != checks compare references
        // rather than values.
        ZIndex zindex = ZIndex.Inherit;

        // For the inherit keyword, isGlobal is true while getInherited and isDefault are both
        // false; every test in this class asserts these same three flags.
        msAssert.isTrue(zindex.isGlobal());
        msAssert.isFalse(zindex.getInherited());
        // The expected animation type is given as a bare number, and the other five types expect 0
        // instead of 3.
        msAssert.areEqual(3, zindex.getAnimationType());
        msAssert.isFalse(zindex.isDefault());

        // These comparisons pass only if each constant is a single shared instance; handing out a
        // new object on every access would break the first one.
        msAssert.isTrue(zindex == ZIndex.Inherit);
        msAssert.isTrue(zindex != ZIndex.Initial);

        // Here the expected string is the second argument, the reverse of the expected-first order
        // used later, which makes no difference for an equality check.
        msAssert.areEqual(ZIndex.Inherit.getValue(), "inherit");
        msAssert.areEqual(ZIndex.Initial.getValue(), "initial");
        msAssert.areEqual(ZIndex.Unset.getValue(), "unset");
        msAssert.areEqual(ZIndex.Auto.getValue(), "auto");

        // equals must return false for null without throwing, reject a different constant of the
        // same type, and hold reflexively.
        msAssert.isFalse(zindex.equals(null));
        msAssert.isFalse(zindex.equals(ZIndex.Auto));
        msAssert.isTrue(zindex.equals(zindex));

        // A declaration serializes as the property name, a colon, the keyword, and a semicolon
        // followed by one trailing space.
        msAssert.areEqual("z-index: inherit; ", zindex.serialize(new SerializationOptions()));
        // The writer overload writes into this builder, so the later assertion requires both
        // serialize forms to produce identical text.
        msStringBuilder builder = new msStringBuilder();
        StringWriter writer = new StringWriter(builder);
        try
        {
            zindex.serialize(new SerializationOptions(), writer);
            // Flushing before the builder is read ensures that any text buffered in the writer has
            // reached the builder.
            writer.flush();
        }
        finally
        {
            if(writer != null)
            {
                // Disposal sits in finally so the writer is released even when serialize throws.
                writer.dispose();
            }
        }
        
        msAssert.areEqual("z-index: inherit; ", builder.toString());

        // fromInteger wraps a numeric z-index, and its keyword text is the decimal form of the
        // number, so 10 gives "10".
        ZIndex ix = ZIndex.fromInteger(10);
        msAssert.areEqual("10", ix.getValue());

        // The expected hash multiplies a fixed hash of 1 by 397 and XORs the result with the
        // integer held by ix. Z-indexes built from 10 and from 11 therefore have expected hashes
        // that differ in their low bits.
        msAssert.areEqual(
            (Int32Extensions.getHashCode(1) * 397) ^ ix.getIntValue(), ix.hashCode());
    }

    /**
     * Checks clear, covering its global flags, its six own keywords, both serialize forms and
     * keyword lookup.
     */
    @Test
    @Public
    public final void clearTest()
    {
        Clear cl = Clear.Inherit;

        msAssert.isTrue(cl.isGlobal());
        msAssert.isFalse(cl.getInherited());
        // Unlike z-index, clear expects animation type 0.
        msAssert.areEqual(0, cl.getAnimationType());
        msAssert.isFalse(cl.isDefault());

        msAssert.isTrue(cl == Clear.Inherit);
        msAssert.isTrue(cl != Clear.Initial);

        msAssert.areEqual(Clear.Inherit.getValue(), "inherit");
        msAssert.areEqual(Clear.Initial.getValue(), "initial");
        msAssert.areEqual(Clear.Unset.getValue(), "unset");

        msAssert.areEqual(Clear.None.getValue(), "none");
        msAssert.areEqual(Clear.Left.getValue(), "left");
        msAssert.areEqual(Clear.Right.getValue(), "right");
        msAssert.areEqual(Clear.Both.getValue(), "both");
        // Camel-case constant names map to hyphenated keywords, so InlineStart becomes
        // "inline-start".
        msAssert.areEqual(Clear.InlineStart.getValue(), "inline-start");
        msAssert.areEqual(Clear.InlineEnd.getValue(), "inline-end");

        msAssert.isFalse(cl.equals(null));
        msAssert.isFalse(cl.equals(Clear.None));
        msAssert.isTrue(cl.equals(cl));

        // The property name in the serialized text is "clear", ahead of the same "inherit; "
        // ending as above.
        msAssert.areEqual("clear: inherit; ", cl.serialize(new SerializationOptions()));
        msStringBuilder builder = new msStringBuilder();
        StringWriter writer = new StringWriter(builder);
        try
        {
            cl.serialize(new SerializationOptions(), writer);
            writer.flush();
        }
        finally
        {
            if(writer != null)
            {
                writer.dispose();
            }
        }
        
        msAssert.areEqual("clear: inherit; ", builder.toString());

        // tryFromKeyword returns null for unknown text, for null input, and also for the global
        // keyword "inherit", so only the property's own keywords resolve through it.
        msAssert.isNull(Clear.tryFromKeyword("test"));
        msAssert.isNull(Clear.tryFromKeyword(null));
        msAssert.isNull(Clear.tryFromKeyword("inherit"));

        // A matching keyword yields the predefined constant itself, and each of the six clear
        // keywords is checked this way in turn.
        Clear v = Clear.tryFromKeyword("none");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Clear.None);

        v =  Clear.tryFromKeyword("left");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Clear.Left);

        v =  Clear.tryFromKeyword("right");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Clear.Right);

        v =  Clear.tryFromKeyword("both");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Clear.Both);

        v =  Clear.tryFromKeyword("inline-start");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Clear.InlineStart);

        v =  Clear.tryFromKeyword("inline-end");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Clear.InlineEnd);

        // The hash of Clear.Inherit must equal the byte helper's hash of a fixed constant; each
        // type here uses its own constant, so any change to that type's hashCode needs this value
        // updated.
        msAssert.areEqual(ByteExtensions.getHashCode((byte) 6), cl.hashCode());
    }

    /**
     * Checks overflow with the same steps as clearTest, applied to its four keywords auto,
     * visible, hidden and scroll.
     */
    @Test
    @Public
    public final void overflowTest()
    {
        Overflow ov = Overflow.Inherit;

        msAssert.isTrue(ov.isGlobal());
        msAssert.isFalse(ov.getInherited());
        msAssert.areEqual(0, ov.getAnimationType());
        msAssert.isFalse(ov.isDefault());

        msAssert.isTrue(ov == Overflow.Inherit);
        msAssert.isTrue(ov != Overflow.Initial);

        msAssert.areEqual(Overflow.Inherit.getValue(), "inherit");
        msAssert.areEqual(Overflow.Initial.getValue(), "initial");
        msAssert.areEqual(Overflow.Unset.getValue(), "unset");

        msAssert.areEqual(Overflow.Auto.getValue(), "auto");
        msAssert.areEqual(Overflow.Visible.getValue(), "visible");
        msAssert.areEqual(Overflow.Hidden.getValue(), "hidden");
        msAssert.areEqual(Overflow.Scroll.getValue(), "scroll");

        msAssert.isFalse(ov.equals(null));
        // Auto serves as the unequal value here; comparisons stay within the Overflow type.
        msAssert.isFalse(ov.equals(Overflow.Auto));
        msAssert.isTrue(ov.equals(ov));

        // The serialized property name is "overflow".
        msAssert.areEqual("overflow: inherit; ", ov.serialize(new SerializationOptions()));
        msStringBuilder builder = new msStringBuilder();
        StringWriter writer = new StringWriter(builder);
        try
        {
            ov.serialize(new SerializationOptions(), writer);
            writer.flush();
        }
        finally
        {
            if(writer != null)
            {
                writer.dispose();
            }
        }
        
        msAssert.areEqual("overflow: inherit; ", builder.toString());

        // As with clear, lookup rejects unknown text, null and the global "inherit".
        msAssert.isNull(Overflow.tryFromKeyword("test"));
        msAssert.isNull(Overflow.tryFromKeyword(null));
        msAssert.isNull(Overflow.tryFromKeyword("inherit"));

        // Each of the four overflow keywords must resolve back to its own constant.
        Overflow v = Overflow.tryFromKeyword("auto");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Overflow.Auto);

        v =  Overflow.tryFromKeyword("visible");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Overflow.Visible);

        v =  Overflow.tryFromKeyword("hidden");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Overflow.Hidden);

        v =  Overflow.tryFromKeyword("scroll");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Overflow.Scroll);

        // The expected hash uses a constant specific to overflow.
        msAssert.areEqual(ByteExtensions.getHashCode((byte) 4), ov.hashCode());
    }

    /**
     * Checks display, which adds the isTableModel and isFlexboxModel queries and has the largest
     * keyword set, covering block, list, table and flex values.
     */
    @Test
    @Public
    public final void displayTest()
    {
        Display dis = Display.Inherit;

        msAssert.isTrue(dis.isGlobal());
        msAssert.isFalse(dis.getInherited());
        // The global Inherit keyword is expected to belong to neither the table model nor the
        // flexbox model, so both queries must return false.
        msAssert.isFalse(dis.isTableModel());
        msAssert.isFalse(dis.isFlexboxModel());
        msAssert.areEqual(0, dis.getAnimationType());
        msAssert.isFalse(dis.isDefault());

        msAssert.isTrue(dis == Display.Inherit);
        msAssert.isTrue(dis != Display.Initial);

        msAssert.areEqual(Display.Inherit.getValue(), "inherit");
        msAssert.areEqual(Display.Initial.getValue(), "initial");
        msAssert.areEqual(Display.Unset.getValue(), "unset");

        msAssert.areEqual(Display.None.getValue(), "none");
        msAssert.areEqual(Display.Inline.getValue(), "inline");
        msAssert.areEqual(Display.Block.getValue(), "block");
        msAssert.areEqual(Display.ListItem.getValue(), "list-item");
        msAssert.areEqual(Display.InlineBlock.getValue(), "inline-block");
        msAssert.areEqual(Display.InlineTable.getValue(), "inline-table");
        msAssert.areEqual(Display.Table.getValue(), "table");
        msAssert.areEqual(Display.TableCaption.getValue(), "table-caption");
        msAssert.areEqual(Display.TableCell.getValue(), "table-cell");
        msAssert.areEqual(Display.TableColumn.getValue(), "table-column");
        // Group keywords join all their words with hyphens, so TableColumnGroup becomes
        // "table-column-group".
        msAssert.areEqual(Display.TableColumnGroup.getValue(), "table-column-group");
        msAssert.areEqual(Display.TableFooterGroup.getValue(), "table-footer-group");
        msAssert.areEqual(Display.TableHeaderGroup.getValue(), "table-header-group");
        msAssert.areEqual(Display.TableRow.getValue(), "table-row");
        msAssert.areEqual(Display.TableRowGroup.getValue(), "table-row-group");

        // Flex and InlineFlex complete the seventeen non-global display keywords asserted here.
        msAssert.areEqual(Display.Flex.getValue(), "flex");
        msAssert.areEqual(Display.InlineFlex.getValue(), "inline-flex");

        msAssert.isFalse(dis.equals(null));
        msAssert.isFalse(dis.equals(Display.None));
        msAssert.isTrue(dis.equals(dis));

        // The serialized property name is "display".
        msAssert.areEqual("display: inherit; ", dis.serialize(new SerializationOptions()));
        msStringBuilder builder = new msStringBuilder();
        StringWriter writer = new StringWriter(builder);
        try
        {
            dis.serialize(new SerializationOptions(), writer);
            writer.flush();
        }
        finally
        {
            if(writer != null)
            {
                writer.dispose();
            }
        }
        
        msAssert.areEqual("display: inherit; ", builder.toString());

        // Lookup again returns null for unknown, null and global input. After that, each of the
        // seventeen non-global display keywords listed above is resolved and compared to its
        // constant.
        msAssert.isNull(Display.tryFromKeyword("test"));
        msAssert.isNull(Display.tryFromKeyword(null));
        msAssert.isNull(Display.tryFromKeyword("inherit"));

        Display v = Display.tryFromKeyword("none");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.None);

        v =  Display.tryFromKeyword("inline");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.Inline);

        v =  Display.tryFromKeyword("block");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.Block);

        v =  Display.tryFromKeyword("list-item");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.ListItem);

        v =  Display.tryFromKeyword("inline-block");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.InlineBlock);

        v =  Display.tryFromKeyword("inline-table");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.InlineTable);

        v =  Display.tryFromKeyword("table");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.Table);

        v =  Display.tryFromKeyword("table-caption");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.TableCaption);

        v =  Display.tryFromKeyword("table-cell");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.TableCell);

        v =  Display.tryFromKeyword("table-column");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.TableColumn);

        v =  Display.tryFromKeyword("table-column-group");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.TableColumnGroup);

        v =  Display.tryFromKeyword("table-footer-group");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.TableFooterGroup);

        v =  Display.tryFromKeyword("table-header-group");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.TableHeaderGroup);

        v =  Display.tryFromKeyword("table-row");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.TableRow);

        v =  Display.tryFromKeyword("table-row-group");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.TableRowGroup);

        v =  Display.tryFromKeyword("flex");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.Flex);

        v =  Display.tryFromKeyword("inline-flex");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Display.InlineFlex);

        // The expected hash uses a constant specific to display.
        msAssert.areEqual(ByteExtensions.getHashCode((byte) 17), dis.hashCode());
    }

    /**
     * Checks position with the same sequence of steps, applied to its five keywords.
     */
    @Test
    @Public
    public final void positionTest()
    {
        Position pos = Position.Inherit;

        msAssert.isTrue(pos.isGlobal());
        msAssert.isFalse(pos.getInherited());
        msAssert.areEqual(0, pos.getAnimationType());
        msAssert.isFalse(pos.isDefault());

        msAssert.isTrue(pos == Position.Inherit);
        msAssert.isTrue(pos != Position.Initial);

        msAssert.areEqual(Position.Inherit.getValue(), "inherit");
        msAssert.areEqual(Position.Initial.getValue(), "initial");
        msAssert.areEqual(Position.Unset.getValue(), "unset");

        // The five position keywords are static, relative, absolute, fixed and sticky.
        msAssert.areEqual(Position.Static.getValue(), "static");
        msAssert.areEqual(Position.Relative.getValue(), "relative");
        msAssert.areEqual(Position.Absolute.getValue(), "absolute");
        msAssert.areEqual(Position.Fixed.getValue(), "fixed");
        msAssert.areEqual(Position.Sticky.getValue(), "sticky");

        msAssert.isFalse(pos.equals(null));
        msAssert.isFalse(pos.equals(Position.Static));
        msAssert.isTrue(pos.equals(pos));

        // The serialized property name is "position".
        msAssert.areEqual("position: inherit; ", pos.serialize(new SerializationOptions()));
        msStringBuilder builder = new msStringBuilder();
        StringWriter writer = new StringWriter(builder);
        try
        {
            pos.serialize(new SerializationOptions(), writer);
            writer.flush();
        }
        finally
        {
            if(writer != null)
            {
                writer.dispose();
            }
        }
        
        msAssert.areEqual("position: inherit; ", builder.toString());

        // Lookup rejects unknown text, null and "inherit", then resolves each of the five keywords
        // to its constant.
        msAssert.isNull(Position.tryFromKeyword("test"));
        msAssert.isNull(Position.tryFromKeyword(null));
        msAssert.isNull(Position.tryFromKeyword("inherit"));

        Position v = Position.tryFromKeyword("static");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Position.Static);

        v =  Position.tryFromKeyword("relative");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Position.Relative);

        v =  Position.tryFromKeyword("absolute");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Position.Absolute);

        v =  Position.tryFromKeyword("fixed");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Position.Fixed);

        v =  Position.tryFromKeyword("sticky");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Position.Sticky);

        // The expected hash uses a constant specific to position.
        msAssert.areEqual(ByteExtensions.getHashCode((byte) 5), pos.hashCode());
    }

    /**
     * Checks float, the smallest keyword set here with only none, left and right.
     */
    @Test
    @Public
    public final void floatTest()
    {
        // Float in this file is the imported CSS declaration type; the single-type import shadows
        // java.lang.Float within the file.
        Float fl = Float.Inherit;

        msAssert.isTrue(fl.isGlobal());
        msAssert.isFalse(fl.getInherited());
        msAssert.areEqual(0, fl.getAnimationType());
        msAssert.isFalse(fl.isDefault());

        msAssert.isTrue(fl == Float.Inherit);
        msAssert.isTrue(fl != Float.Initial);

        msAssert.areEqual(Float.Inherit.getValue(), "inherit");
        msAssert.areEqual(Float.Initial.getValue(), "initial");
        msAssert.areEqual(Float.Unset.getValue(), "unset");

        msAssert.areEqual(Float.None.getValue(), "none");
        msAssert.areEqual(Float.Left.getValue(), "left");
        msAssert.areEqual(Float.Right.getValue(), "right");

        msAssert.isFalse(fl.equals(null));
        msAssert.isFalse(fl.equals(Float.None));
        msAssert.isTrue(fl.equals(fl));

        // The serialized property name is "float".
        msAssert.areEqual("float: inherit; ", fl.serialize(new SerializationOptions()));
        msStringBuilder builder = new msStringBuilder();
        StringWriter writer = new StringWriter(builder);
        try
        {
            fl.serialize(new SerializationOptions(), writer);
            writer.flush();
        }
        finally
        {
            if(writer != null)
            {
                writer.dispose();
            }
        }
        
        msAssert.areEqual("float: inherit; ", builder.toString());

        // Lookup rejects unknown text, null and "inherit", then resolves each of the three float
        // keywords.
        msAssert.isNull(Float.tryFromKeyword("test"));
        msAssert.isNull(Float.tryFromKeyword(null));
        msAssert.isNull(Float.tryFromKeyword("inherit"));

        Float v = Float.tryFromKeyword("none");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Float.None);

        v =  Float.tryFromKeyword("left");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Float.Left);

        v =  Float.tryFromKeyword("right");

        msAssert.isNotNull(v);
        msAssert.areEqual(v, Float.Right);

        // The expected hash uses a constant specific to float.
        msAssert.areEqual(ByteExtensions.getHashCode((byte) 3), fl.hashCode());
    }
}
