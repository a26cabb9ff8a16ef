/*
 * Decides whether a presentation frame from an OpenOffice generator holds text that can become a
 * list, and reshapes such text by lifting the single child out of each wrapping list. The
 * generator checks are plain prefix tests on the generator string. canConvertToList combines them
 * with frame attributes and a walk over the text body. flattenListElements applies the same
 * per-element structural rules but throws instead of returning false. Both methods dispose their
 * iterator in a finally block when it implements IDisposable.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.markup.elements.DrawShape8;
import com.belvovio.editor.internal.markup.elements.ListStyle3;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.OdfList;
import com.belvovio.editor.internal.markup.elements.Paragraph2;
import com.belvovio.editor.internal.markup.elements.TextBodyData;
import com.belvovio.editor.internal.presentation.internal.runtime.TypeCheck;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Provides functionality to validate OpenOffice list presentation classes
 */
class OpenOfficeListValidator {

    /// <summary>
    /// Determines whether given generator is supported for OpenOffice lists
    /// </summary>
    /// <param name="generator">The generator</param>
    public static boolean isGeneratorSupported(String generator) {
        // A null or empty generator counts as supported.
        if (StringHelper.isNullOrEmpty(generator))
            return true;

        // Only the two version-4 prefixes pass, so "OpenOffice/4.1.7" gives true while
        // "OpenOffice.org_project/680m..." gives false.
        if (!StringHelper.startsWith(generator, "OpenOffice/4")
                && !StringHelper.startsWith(generator, "OpenOffice.org_project/4")) {
            return false;
        }
        return true;
    }

    /// <summary>
    /// Determines whether given generator is OpenOffice 680m
    /// </summary>
    /// <param name="generator">The generator.</param>
    public static boolean isOpenOffice680m(String generator) {
        // This is a pure prefix test: any generator beginning with "OpenOffice.org_project/680m"
        // gives true, and every other string gives false.
        if (StringHelper.startsWith(generator, "OpenOffice.org_project/680m")) {
            return true;
        }
        return false;
    }

    /// <summary>
    /// Determines whether shape is able to be converted to list
    /// </summary>
    /// <param name="frameElementData">The frame element data.</param>
    /// <param name="textBoxElement">The text box element.</param>
    /// <param name="generator">The generator.</param>
    /// <returns>
    ///   <c>true</c> if this instance can convert frame shape to list; otherwise, <c>false</c>.
    /// </returns>
    /// <exception cref="ArgumentNullException">
    /// frameElementData
    /// or
    /// textBoxElement
    /// </exception>
    public static boolean canConvertToList(DrawShape8 frameElementData, TextBodyData textBoxElement, String generator) {

        // Both element arguments are required, but the generator may be null because the
        // supported-generator check below rejects null before the 680m test runs.
        if (frameElementData == null) {
            throw new ArgumentNullException("frameElementData");
        }

        if (textBoxElement == null) {
            throw new ArgumentNullException("textBoxElement");
        }

        // The frame must carry userTransformed 1 and presentationClass 2, and any other value
        // rejects it before the text is inspected.
        int userTransformed = frameElementData.getUserTransformed();
        if (userTransformed != 1) {
            return false;
        }

        int presentationClass = frameElementData.getPresentationClass();
        if (presentationClass != 2) {
            return false;
        }

        // Together with the next check, only generators beginning with
        // "OpenOffice.org_project/680m" get through: null, empty and version-4 strings return
        // false here, and every other string fails the 680m test.
        if (isGeneratorSupported(generator)) {
            return false;
        }

        if (!isOpenOffice680m(generator)) {
            return false;
        }

        // An empty text body has nothing to convert.
        if (textBoxElement.getElements().size() == 0) {
            return false;
        }

        // Every element must match the pattern; the first mismatch returns false, and true is
        // reached only after all elements pass.
        Iterator<NamedObject> iterator = textBoxElement.getElements().iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject element = iterator.next();
                if (!"list".equals(element.getName())) {
                    return false;
                }

                // An element named "list" is expected to hold a ListStyle3.
                ListStyle3 listStyle = (ListStyle3) element.getElement();

                // Exactly one list item with exactly one child is allowed, so a list of two items,
                // or an item holding two paragraphs, is rejected.
                if (listStyle.getListItems().length != 1) {
                    return false;
                }

                OdfList odfList = listStyle.getListItems()[0];
                if (odfList.getChildren().size() != 1) {
                    return false;
                }

                // a list whose paragraph starts with text is not converted
                if ("p"
                        .equals(odfList.getChildren().get_Item(0).getName())) {
                    // Only the paragraph's first child is examined, so an empty paragraph, or one
                    // whose first child is not "_TEXT", still passes.
                    Paragraph2 paragraph = (Paragraph2) odfList.getChildren().get_Item(0).getElement();
                    if (paragraph.getChildren().size() >= 1
                            && "_TEXT"
                            .equals(paragraph.getChildren().get_Item(0).getName())) {
                        return false;
                    }
                }
            }

            return true;
        } finally {
            // Because this runs in finally, the iterator is disposed on every return path,
            // including the early false results inside the loop.
            if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /// <summary>
    /// Flattens the list elements
    /// </summary>
    /// <param name="elementsList">The elements list.</param>
    /// <returns>Flattened list of presentation objects</returns>
    /// <exception cref="InvalidOperationException">
    /// </exception>
    /// <exception cref="ArgumentException">elementsList</exception>
    /// <exception cref="ArgumentNullException">elementsList</exception>
    public static List<NamedObject> flattenListElements(IGenericList<NamedObject> elementsList) {

        // Unlike canConvertToList, mismatches throw here: null input gives ArgumentNullException,
        // an empty list gives ArgumentException, and any badly shaped element gives
        // InvalidOperationException.
        if (elementsList == null) {
            throw new ArgumentNullException("elementsList");
        }

        if (elementsList.size() == 0) {
            throw new ArgumentException("elementsList");
        }

        // Each input element contributes exactly one output element, so the capacity is known up
        // front.
        List<NamedObject> result = new List<NamedObject>(elementsList.size());

        Iterator<NamedObject> iterator = elementsList.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject namedObject = iterator.next();
                if (!"list".equals(namedObject.getName())) {
                    throw new InvalidOperationException();
                }

                ListStyle3 listStyle = (ListStyle3) namedObject.getElement();

                if (listStyle.getListItems().length != 1) {
                    throw new InvalidOperationException();
                }

                OdfList odfList = listStyle.getListItems()[0];
                if (odfList.getChildren().size() != 1) {
                    throw new InvalidOperationException();
                }
                if (odfList.getChildren().size() != 1) {
                    throw new InvalidOperationException();
                }

                // The sole child must be a paragraph or a nested list, and anything else throws.
                if (!"p"
                        .equals(odfList.getChildren().get_Item(0).getName())
                        && !"list"
                        .equals(odfList.getChildren().get_Item(0).getName())) {
                    throw new InvalidOperationException();
                }

                // a nested list takes over the style of its parent list
                if ("list"
                        .equals(odfList.getChildren().get_Item(0).getName())) {
                    // This changes the nested list inside the caller's tree: with parent style
                    // "L1" and child style "L2", the child's style name becomes "L1" before the
                    // child is lifted out.
                    ListStyle3 childListStyle =
                            (ListStyle3) odfList.getChildren().get_Item(0).getElement();
                    childListStyle.setStyleName(listStyle.getStyleName());
                }

                // The wrapper list and its item are dropped and only the inner child is kept, so
                // [list → item → p] becomes [p].
                result.addItem(odfList.getChildren().get_Item(0));
            }
        } finally {
            if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result;
    }
}
