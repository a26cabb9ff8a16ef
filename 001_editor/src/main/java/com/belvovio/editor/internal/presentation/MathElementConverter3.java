/*
 * Translates between markup accent elements and in-memory math elements, in both directions.
 * toMathElement converts each child through MathElementConverter.addElement and collapses the
 * result: an empty result gives null, one element is returned as it is, and several are wrapped in
 * a MathBlock. The reverse path wraps an element as a MathArgument and appends its node, or one
 * node per child of a composite, to an AccentElement. It then stores the argument size as an
 * ArgumentSizeElement, where 0 means none. toMathElementWithCharacter also reports the argument
 * size through a one-slot array.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.AccentElement;
import com.belvovio.editor.internal.markup.elements.ArgumentSizeElement;
import com.belvovio.editor.internal.markup.elements.MathValue2;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

import java.util.Iterator;

/**
 * Converts accent elements between markup and math elements.
 */
class MathElementConverter3 {

    public static IMathElement toMathElement(AccentElement acc, DatabaseRowNumberField context) {
        // A null accent, a null child list or an empty one all return null before any list is
        // built.
        if (acc == null || acc.getElements() == null || acc.getElements().size() == 0) {
            return null;
        }

        // The capacity matches the child count, but the count is checked again below because it
        // only reflects what addElement actually added.
        MathElementList indxText = new MathElementList(acc.getElements().size());
        Iterator iterator = acc.getElements().iterator();
        try {
            while (iterator.hasNext()) {
                MathElementConverter.addElement((NamedObject) iterator.next(), indxText, context);
            }
        } finally {
            // Disposes the iterator when it implements IDisposable, even if a conversion throws
            // part way.
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (indxText.getCount() == 0) {
            return null;
        }

        // For example, one converted child comes back as that element itself, and three come back
        // as a MathBlock over all three.
        if (indxText.getCount() == 1) {
            return indxText.get_Item(0);
        }

        return new MathBlock(indxText);
    }

    public static IMathElement toMathElementWithCharacter(AccentElement acc,
                                                          Nullable<Byte>[] chrValue, DatabaseRowNumberField context) {
        // chrValue acts as an out parameter and needs length at least one. Slot 0 gets the size
        // value, or an empty Nullable when there is no size element or no value in it.
        if (acc.getArgumentSize() != null && acc.getArgumentSize().getArgSize() != null) {
            chrValue[0] = new Nullable<>(acc.getArgumentSize().getArgSize().getValue());
        } else {
            chrValue[0] = new Nullable<>();
        }
        // The size is filled in before conversion and stays set even when the conversion returns
        // null.
        return toMathElement(acc, context);
    }

    public static AccentElement fromMathElement(IMathElement acc, DescriptionField context) {
        return fromMathNode(MathArgument.create(acc), context);
    }

    public static AccentElement fromMathNode(MathArgument acc, DescriptionField context) {
        // A null argument returns null without creating an AccentElement.
        if (acc == null) {
            return null;
        }

        AccentElement accent = new AccentElement();
        return appendMathNode(accent, acc, context);
    }

    public static AccentElement appendMathElement(AccentElement accent, IMathElement acc, DescriptionField context) {
        return appendMathNode(accent, MathArgument.create(acc), context);
    }

    /**
     * Appends to the given accent and returns the same object. acc itself must be non-null; an acc
     * with no element leaves the accent, including its argument size, untouched.
     */
    public static AccentElement appendMathNode(AccentElement accent, MathArgument acc, DescriptionField context) {
        if (acc.getElement() != null) {
            // The element must be a MathElementBase for this cast. Composites are flattened one
            // level, so each child becomes its own node rather than one node for the group.
            if (((MathElementBase) acc.getElement()).isComposite()) {
                Iterator iterator = TypeHelper.asType(acc.getElement(), IGenericEnumerable.class).iterator();
                try {
                    while (iterator.hasNext()) {
                        accent.addElement(MathElementConverter.createElementNode((IMathElement) iterator.next(), context));
                    }
                } finally {
                    if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            } else {
                accent.addElement(MathElementConverter.createElementNode(acc.getElement(), context));
            }
            byte argSize = acc.getArgumentSize();
            // A size of 0 clears any existing argument size; any other value, say 1, becomes an
            // ArgumentSizeElement holding that byte.
            if (argSize == 0) {
                accent.setArgumentSize((ArgumentSizeElement) null);
            } else {
                ArgumentSizeElement argSz = new ArgumentSizeElement();
                MathValue2 mVal = new MathValue2();
                mVal.setValue(argSize);
                argSz.setArgSize(mVal);
                accent.setArgumentSize(argSz);
            }
        }

        return accent;
    }
}
