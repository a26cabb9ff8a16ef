/*
 * Renders a box tree as indented text, one line per box, for inspecting layout results. The dump
 * overloads build a BoxSerializationOptions from their flags, create a TextBuilder2 and hand off
 * to printPretty. The printPretty overloads fill in an empty indent, last=true or default options,
 * and all of them end in the five-argument form. That form writes the branch prefix. It then
 * expands a laid-out placeholder, steps into a wrapper, or prints the box's tag, type name and
 * optional id, rectangle and text, and recurses into each child with a longer indent. Output
 * builds up in the caller's builder, so one builder collects a whole subtree.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import java.util.Iterator;

import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholder;
import com.belvovio.editor.internal.c.a.pd.internal.serialization2.BoxSerializationOptions;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.wrappers.WrapperBox;

@ApiStatic
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.BoxExtensions")
@ApiType
public class BoxDumper {
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.BoxExtensions.Dump(IBox)")
    static String dump(IBox box) {
        // Every option keeps the default that a new BoxSerializationOptions carries.
        return dump(box, new BoxSerializationOptions());
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.BoxExtensions.Dump(IBox,BoxSerializationOptions)")
    static String dump(IBox box, BoxSerializationOptions options) {
        // The builder starts empty here, so the returned string holds just this box and its
        // descendants.
        TextBuilder2 text = new TextBuilder2();
        printPretty(box, text, options);
        return text.toString();
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.BoxExtensions.Dump(IBox,bool)")
    static String dump(IBox box, boolean addRect) {
        BoxSerializationOptions options = new BoxSerializationOptions();
        // Only the rectangle flag changes; every other option stays at its default.
        options.setAddRect(addRect);
        return dump(box, options);
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.BoxExtensions.Dump(IBox,bool,bool)")
    static String dump(IBox box, boolean addRect, boolean inPx) {
        BoxSerializationOptions options = new BoxSerializationOptions();
        // inPx only matters when addRect is true, because the 0.75 division happens only inside
        // the rectangle branch.
        options.setAddRect(addRect);
        options.setInPx(inPx);
        return dump(box, options);
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.BoxExtensions.PrintPretty(IBox,StringBuilder)")
    static void printPretty(IBox box, TextBuilder2 text) {
        printPretty(box, text, new BoxSerializationOptions());
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.BoxExtensions.PrintPretty(IBox,StringBuilder,BoxSerializationOptions)")
    public static void printPretty(IBox box, TextBuilder2 text, BoxSerializationOptions options) {
        // The top-level entry uses an empty indent and last=true, so the root line starts with the
        // backslash-dash prefix and its children are indented by two spaces.
        printPretty(box, text, Strings.EMPTY, true, options);
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.BoxExtensions.PrintPretty(IBox,StringBuilder,string,bool)")
    static void printPretty(IBox box, TextBuilder2 text, String indent, boolean last) {
        // Without options the default BoxSerializationOptions is used, so flags from any outer
        // call are not carried into this subtree.
        printPretty(box, text, indent, last, new BoxSerializationOptions());
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.BoxExtensions.PrintPretty(IBox,StringBuilder,string,bool,BoxSerializationOptions)")
    static void printPretty(IBox box, TextBuilder2 text, String indent, boolean last, BoxSerializationOptions options) {
        // f formats one LayoutUnit for the rectangle. For example, a unit whose float value is 12
        // prints as 12 by default and as 16 with inPx (12 / 0.75). Null and auto units skip the
        // arithmetic and print their own string.
        AsyncFunc1<LayoutUnit, String> f = new AsyncFunc1<LayoutUnit, String>() {
            @Override
            public String invoke(LayoutUnit x) {
                if (x.isNull() || x.isAuto()) return x.toString();
                // divide by 0.75 when the values are requested in pixels
                return Single.format
                    (LayoutUnit.toFloat(x) / (options.getInPx() ? 0.75f : 1), "0.##");
            }

            public String getName() {
                return "Aspose.Web.Sandbox.Rendering.BoxExtensions.PrintPretty..";
            }
        };

        // The last child of a parent gets "\-" and passes two spaces down; other children get "|-"
        // and pass "| " down, so a bar keeps running past siblings still to come. For example, a
        // root at indent "" prints "\-body", its two children print "  |-p" and "  \-div", and the
        // first child's own children use indent "  | ".
        String childIndent;
        text.append(indent);
        if (last) {
            text.append("\\-");
            childIndent = Strings.concat(indent, "  ");
        }
        else {
            text.append("|-");
            childIndent = Strings.concat(indent, "| ");
        }

        // Placeholder handling applies only once layout is done; a placeholder whose layout is not
        // done falls through and prints like any other box.
        AbsolutePlaceholder placeholder = TypeHelper.as(box, AbsolutePlaceholder.class);
        if (placeholder != null && placeholder.isLayoutDone()) {
            // With no fragments, the placeholder's single box is printed below it, always as a
            // non-last child.
            if (placeholder.getFragments().size() == 0) {
                text.append("placeholder\n");
                printPretty(placeholder.getBox(), text, childIndent, false, options);
            }
            else {
                // Each fragment gets its own header holding its first item, and then its second
                // item is printed as a subtree below. The raw Iterator and the casts to Tuple2 and
                // IBox assume each fragment is a tuple whose second item is a box.
                Iterator iterator = placeholder.getFragments().iterator();
                try {
                    while (iterator.hasNext()) {
                        Tuple2 fragment = (Tuple2) iterator.next();
                        text.appendFormat("placeholder ({0})\n", new Object[]{fragment.getItem1()});

                        printPretty((IBox) fragment.getItem2(), text, childIndent, false, options);
                    }
                }
                finally {
                    // release the enumerator if it holds resources
                    if (TypeHelper.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
            // Returning here skips the regular line, so a laid-out placeholder never shows its own
            // tag, type or rectangle.
            return;
        }

        if (TypeHelper.is(box, WrapperBox.Wrapper.class)) {
            text.append(childIndent).append("wrapper\n");
            printPretty(box, text, childIndent, true);
            return;
        }

        // With removeArtificialSuffix set, "p_artificial" becomes "p". The cut is at the first
        // occurrence, so "a_artificial_artificial" becomes "a", and a tag without the suffix is
        // left as it is.
        String tag = Strings.normalize(box.getTag());
        if (options.getRemoveArtificialSuffix() && Strings.endsWith(tag, "_artificial"))
            tag = Strings.substring(tag, 0, Strings.indexOf(tag, "_artificial"));

        // The line is the tag followed by the runtime type name in parentheses; for example, tag
        // "p" gives "p (" + type name + ")".
        text.appendFormat("{0} ({1})", new Object[]{tag, Equality.typeOf(box).getName()});
        // The id is appended only when requested and when box, style and element are all non-null
        // and the id is non-empty, so boxes without an element print no id part.
        if (options.getAddId() && box.getStyle() != null && box.getStyle().getElement() != null
            && !Strings.isNullOrEmpty(box.getStyle().getElement().getId())) {
            text.appendFormat(" id:{0} ", new Object[]{box.getStyle().getElement().getId()});
        }

        // The values appear in the order x, y, width, height, each passed through f; with inPx, an
        // x of 30 prints as x:40.
        if (options.getAddRect()) {
            text.appendFormat(
                " [x:{0}; y:{1}; w:{2}; h:{3}]",
                f.invoke(box.getPositionX().copy()),
                f.invoke(box.getPositionY().copy()),
                f.invoke(box.getWidth().copy()),
                f.invoke(box.getHeight().copy())
            );
        }

        // Text boxes add their text in angle brackets at the end of the line; for example, a text
        // box holding "Hi" ends in " <Hi>".
        ITextBox textBox = TypeHelper.as(box, ITextBox.class);
        if (textBox != null) {
            text.appendFormat(" <{0}>", new Object[]{textBox.getText()});
        }

        // The newline closes this box's line before any child line, so a box with no children ends
        // here. Children are printed depth-first in list order, and only the final index gets
        // last=true, which decides whether its prefix is "\-" or "|-".
        text.append("\n");
        for (int i = 0; i < box.getChildren().size(); i++) {
            printPretty(box.getChildren().get(i), text, childIndent, i == box.getChildren().size() - 1, options);
        }
    }
}
