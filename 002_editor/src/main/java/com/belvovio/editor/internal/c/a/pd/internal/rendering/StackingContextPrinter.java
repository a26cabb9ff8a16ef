/*
 * Writes a stacking-context tree (BoxFinder) as indented text. dump makes one TextBuilder2 and
 * calls printPretty on the root; printPretty writes one line for the context and then walks its
 * six child groups in a fixed order. Nested contexts recurse into printPretty, while plain boxes
 * are handed to BoxDumper.printPretty. Every level appends to the same builder and passes down a
 * longer indent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.PageBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout.stacking.BoxFinder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.porting.ExtensionMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ExtensionMember
@ApiMember
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.StackingContextExtensions")
public class StackingContextPrinter {
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.StackingContextExtensions.Dump(Stacking.StackingContext)")
    @ApiMember
    @ExtensionMember
    static String dump(BoxFinder context) {
        TextBuilder2 builder = new TextBuilder2();
        // The root starts with an empty indent and last=true, so its line begins with "\-" and its
        // children are indented by two spaces.
        printPretty(context, builder, "", true);
        return builder.toString();
    }

    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.StackingContextExtensions.PrintPretty(Stacking.StackingContext,StringBuilder,string,bool)")
    @ApiMember
    @ExtensionMember
    static void printPretty(BoxFinder context, TextBuilder2 builder, String indent, boolean last) {

        builder.append(indent);
        String childIndent;
        // The last sibling gets "\-" and passes spaces down, because no sibling follows it. Others
        // get "|-" and pass "| " down, so the bar runs on to the next sibling. For example, a
        // non-last node at indent "" prints "|-" and its children use indent "| ".
        if (last) {
            builder.append("\\-");
            childIndent = Strings.concat(indent, "  ");
        } else {
            builder.append("|-");
            childIndent = Strings.concat(indent, "| ");
        }
        // A null type name becomes empty. Everything from the first "_artificial" onward is cut
        // off, so "div_artificial2" prints as "div".
        String name = Strings.nullToEmpty(context.getBox().getTypeName());
        if (Strings.contains(name, "_artificial")) {
            name = Strings.substring(name, 0, Strings.indexOf(name, "_artificial"));
        }
        // The line shows the trimmed box name, the context's runtime class name and its zIndex.
        builder.appendFormat("{0} ({1}) Z-index:{2}",
                new Object[]{name, ObjectExtensions.typeOf(context).getName(), context.zIndex});
        // A page box never prints an id. Other boxes print one only when their element's node id
        // is non-empty.
        if ((!TypeHelper.isInstance(context.getBox(), PageBox.class)) && !Strings.isNullOrEmpty(context.getBox().getElement().getNode().getId())) {
            builder.appendFormat(" id:{0}", new Object[]{context.getBox().getElement().getNode().getId()});
        }
        // The ITextBox test is made on the context object itself, not on its box.
        ITextBox textBox = TypeHelper.asType(context, ITextBox.class);
        if (textBox != null) {
            builder.appendFormat(" <{0}>", new Object[]{textBox.getLabel()});
        }
        // The newline ends this node's own line before any group header is written.
        builder.append("\n");

        // Each group is printed under its label, one level deeper; empty groups are skipped.
        String finalChildIndent = childIndent;
        // Each group writes a header made of the child indent, "-$" and the key, then prints its
        // items at that same indent. The last flag is set per group, so the final item of every
        // group ends with "\-" even when later groups follow.
        Action2<String, List2<BoxFinder>> printContexts = new Action2<String, List2<BoxFinder>>() {
            @Override
            public void invoke(String key, List2<BoxFinder> items) {
                if (items.size() == 0) {
                    return;
                }

                builder.append(finalChildIndent).appendFormat("-${0}\n", new Object[]{key});

                for (int i = 0; i < items.size(); i++) {
                    StackingContextPrinter.printPretty(items.get(i), builder, finalChildIndent, i == items.size() - 1);
                }
            }

            public String getMethodName() {
                return "Aspose.Web.Sandbox.Rendering.StackingContextExtensions.PrintPretty..";
            }
        };
        // Box groups write the same header but delegate each item to BoxDumper.printPretty,
        // sharing this builder and indent.
        Action2<String, List2<IBox>> printBoxes = new Action2<String, List2<IBox>>() {
            @Override
            public void invoke(String key, List2<IBox> items) {
                if (items.size() == 0) {
                    return;
                }

                builder.append(finalChildIndent).appendFormat("-${0}\n", new Object[]{key});

                for (int i = 0; i < items.size(); i++) {
                    BoxDumper.printPretty(items.get(i), builder, finalChildIndent, i == items.size() - 1);
                }
            }

            public String getMethodName() {
                return "Aspose.Web.Sandbox.Rendering.StackingContextExtensions.PrintPretty..";
            }
        };

        // This call order sets the output order: negative z, block-level boxes, floats, blocks and
        // cells, zero z, then positive z.
        printContexts.invoke("negative_z_contexts", context.negativeZContexts);
        printBoxes.invoke("block_level_boxes", context.blockLevelBoxes);
        printContexts.invoke("float_contexts", context.floatContexts);
        printBoxes.invoke("blocks_and_cells", context.blocksAndCells);
        printContexts.invoke("zero_z_contexts", context.zeroZContexts);
        printContexts.invoke("positive_z_contexts", context.positiveZContexts);

    }
}
