/*
 * Converts a MathML element tree into the editor's math element objects by walking it recursively.
 * convertBlock joins the converted element children of a node into one MathBlock. convertElement
 * maps a single tag to a fraction, script, radical, limit or text object. getChildNodes gathers a
 * node's element children so that positional arguments can be read by index. Children that convert
 * to nothing are dropped from blocks but passed through as null arguments to constructed objects.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.internal.text.TextConverter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.Iterator;

class MathMlConverter {
    /**
     * The switch in convertElement uses each name's position here as its case number, so
     * reordering or inserting names changes which conversion runs.
     */
    private static final NameIndex MATH_CONTAINER_TAGS = new NameIndex("mrow", "mstyle", "mfrac", "msup", "msub", "msubsup", "msqrt", "mroot", "mover", "munder", "munderover");

    public MathMlConverter() {
    }

    /**
     * The root element itself is not mapped; only its children are converted and joined into the
     * returned block.
     */
    public final MathBlock convert(CommonAttributesElement root) {
        return convertBlock(root);
    }

    private MathBlock convertBlock(CommonAttributesElement container) {
        MathBlock result = new MathBlock();

        Iterator iterator = container.getChildNodes().iterator();
        try {
            while (iterator.hasNext())
            {
                CommonAttributesElement element = Operators.asType((ValueNode2) iterator.next(), CommonAttributesElement.class);
                // Children for which the cast yields null are skipped and not converted.
                if (element == null)
                    continue;

                IMathElement mathElement = convertElement(element);
                // An element with no usable content converts to null and is left out, so the
                // result can be an empty block.
                if (mathElement != null)
                    result.join(mathElement);
            }
        } finally {
            // The iterator is disposed in the finally block, so disposal also happens when a
            // conversion throws.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result;
    }

    private IMathElement convertElement(CommonAttributesElement node) {
        switch (MATH_CONTAINER_TAGS.indexOf(node.getLocalName())) {
            case 0: // mrow
            case 1: // mstyle
                // This count includes every child node, not only elements, so an mrow holding only
                // non-element nodes still goes to convertBlock and yields an empty block.
                if (node.getChildNodes().size() > 0)
                    return convertBlock(node);
                else
                    break;
            case 2: // mfrac
            {
                List<CommonAttributesElement> children = getChildNodes(node);
                // Fewer than two element children give null, and any children past the second are
                // ignored. The same pattern holds for the other fixed-arity tags below.
                if (children.size() > 1)
                    return new MathFraction(convertElement(children.get_Item(0)), convertElement(children.get_Item(1)));
                else
                    break;
            }
            case 3: // msup
            {
                List<CommonAttributesElement> children = getChildNodes(node);
                if (children.size() > 1)
                    return new MathSuperscriptElement(convertElement(children.get_Item(0)), convertElement(children.get_Item(1)));
                else
                    break;
            }
            case 4: // msub
            {
                List<CommonAttributesElement> children = getChildNodes(node);
                if (children.size() > 1)
                    return new MathSubscriptElement(convertElement(children.get_Item(0)), convertElement(children.get_Item(1)));
                else
                    break;
            }
            case 5: // msubsup
            {
                List<CommonAttributesElement> children = getChildNodes(node);
                if (children.size() > 2)
                    return new MathRightSubSuperscriptElement(convertElement(children.get_Item(0)), convertElement(children.get_Item(1)), convertElement(children.get_Item(2)));
                else
                    break;
            }
            case 6: // msqrt
            {
                List<CommonAttributesElement> children = getChildNodes(node);
                // A single child is used as the radicand directly. With more, they are joined into
                // one block, so three children a, b, c become the block a b c under the radical.
                // No degree is passed, and its display is turned off.
                if (children.size() > 0) {
                    IMathElement expression = convertElement(children.get_Item(0));
                    if (children.size() > 1) {
                        expression = new MathBlock(expression);
                        for (int i = 1; i < children.size(); i++)
                            ((MathBlock)expression).add(convertElement(children.get_Item(i)));
                    }
                    MathRadical res = new MathRadical(expression, null);
                    res.setHideDegree(true);
                    return res;
                } else {
                    break;
                }
            }
            case 7: // mroot
            {
                List<CommonAttributesElement> children = getChildNodes(node);
                // Unlike msqrt, the second child is passed in the degree position, so exactly the
                // first two children are used.
                if (children.size() > 1)
                    return new MathRadical(convertElement(children.get_Item(0)), convertElement(children.get_Item(1)));
                else
                    break;
            }
            case 8: // mover
            {
                List<CommonAttributesElement> children = getChildNodes(node);
                // mover and munder differ only in the boolean passed to MathLimit: true here,
                // false below.
                if (children.size() > 1)
                    return new MathLimit(convertElement(children.get_Item(0)), convertElement(children.get_Item(1)), true);
                else
                    break;
            }
            case 9: // munder
            {
                List<CommonAttributesElement> children = getChildNodes(node);
                if (children.size() > 1)
                    return new MathLimit(convertElement(children.get_Item(0)), convertElement(children.get_Item(1)), false);
                else
                    break;
            }
            case 10: // munderover
            {
                List<CommonAttributesElement> children = getChildNodes(node);
                // munderover needs three element children; the third is attached afterwards
                // through setUpperLimit.
                if (children.size() > 2)
                    return new MathLimit(convertElement(children.get_Item(0)), convertElement(children.get_Item(1))).setUpperLimit(convertElement(children.get_Item(2)));
                else
                    break;
            }
            default: {
                // Any tag not in the list, such as mi, mn or mo, is treated as a leaf, and its
                // text is converted to plain text; null or empty text gives null.
                String text = node.getText();
                if (!StringExtensions.isNullOrEmpty(text)) {
                    String plainText = TextConverter.toPlain(text);
                    return new MathematicalText(plainText);
                } else {
                    break;
                }
            }
        }

        return null;
    }

    private List<CommonAttributesElement> getChildNodes(CommonAttributesElement node) {
        List<CommonAttributesElement> result = new List<CommonAttributesElement>();
        Iterator iterator = node.getChildNodes().iterator();
        try {
            while (iterator.hasNext())
            {
                CommonAttributesElement element = Operators.asType((ValueNode2) iterator.next(), CommonAttributesElement.class);
                if (element == null)
                    continue;

                result.addItem(element);
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result;
    }
}
