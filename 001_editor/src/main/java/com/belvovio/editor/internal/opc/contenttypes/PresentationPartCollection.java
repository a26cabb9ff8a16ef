/*
 * Sorts the relationship parts of a package into lists and single slots by the loaded part-type
 * object of each part, and for NamespacedPart types by content type as well. registerParts first
 * passes every supplied part to registerPart. Only after that pass does it choose a default: a
 * theme part found by a fixed URI when no presentation was registered, or the order of the
 * presentations when there are several. The lists and slots are private instance state that only
 * these two methods change, and the lists are never cleared, so repeated calls append again.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.util.EmptyCallback;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class PresentationPartCollection extends OpcPackageBase {
    /**
     * Filled by registerPart with parts whose content type matches the slide-layout entry, which
     * is index 1 of partTypeGroups.
     */
    private List<RelationshipsPart> layouts = new List<RelationshipsPart>();
    public final RelationshipsPart[] getLayoutsArray() {
        return layouts.toArray(new RelationshipsPart[0]);
    }

    /**
     * masters, images and drawings are filled by registerPart: masters from index 0 and drawings
     * from index 2 of partTypeGroups, and images from parts whose loaded type is ImageContentType.
     */
    private List<RelationshipsPart> masters = new List<RelationshipsPart>();
    private List<RelationshipsPart> images = new List<RelationshipsPart>();
    private List<RelationshipsPart> drawings = new List<RelationshipsPart>();
    /**
     * Receives each part whose loaded type is a PresentationDocumentBase; registerParts may then
     * move one entry to index 0, and the getter hands out this same list object.
     */
    private List<RelationshipsPart> presentations = new List<RelationshipsPart>();
    public final List<RelationshipsPart> getPresentations() {
        return presentations;
    }

    /**
     * Assigned only by the fallback in registerParts, and only when no presentation part was
     * registered; otherwise it keeps its earlier value.
     */
    private RelationshipsPart theme;
    public final RelationshipsPart getTheme() {
        return theme;
    }

    /**
     * Set by registerPart to the last registered part whose loaded type is VbaProjectContentType.
     */
    private RelationshipsPart vmlDrawing;
    public final RelationshipsPart getVmlDrawing() {
        return vmlDrawing;
    }

    /**
     * Set by registerPart to the last registered part whose loaded type is
     * VbaProjectSignaturePart.
     */
    private RelationshipsPart handoutPart;
    public final RelationshipsPart getHandoutPart() {
        return handoutPart;
    }

    /**
     * The order of these three content types fixes the switch cases in registerPart: 0 for
     * masters, 1 for layouts and 2 for drawings.
     */
    private static final NameIndex partTypeGroups = new NameIndex("application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml",
            "application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml",
            "application/vnd.openxmlformats-officedocument.vmlDrawing");

    /**
     * Starts an empty package by creating its root part instead of reading a stream.
     */
    public PresentationPartCollection() {
        createRootPart();
    }

    /**
     * Opens a package from stream, passing owner straight to openPackage along with the empty
     * callback.
     */
    public PresentationPartCollection(SeekableStream stream, boolean owner) {
        openPackage(stream, owner, EmptyCallback.EMPTY);
    }

    /**
     * Two passes over baseParts are needed because the presentations list is complete only after
     * every part has been registered.
     */
    @Override
    public void registerParts(IGenericList<RelationshipsPart> baseParts) {
        {
            Iterator snippetEnum = baseParts.iterator();
            try {
                while (snippetEnum.hasNext()) {
                    RelationshipsPart part = (RelationshipsPart) snippetEnum.next();
                    registerPart(part);
                }
            } finally {
                // Disposes the iterator if it implements IDisposable, also when registerPart
                // throws.
                if (TypeHelper.isInstance(snippetEnum, IDisposable.class)) {
                    ((IDisposable) snippetEnum).dispose();
                }
            }
        }

        if (presentations.size() == 0) {
            // Without a presentation part, fall back to the first theme part.
            {
                Iterator snippetEnum = baseParts.iterator();
                try {
                    while (snippetEnum.hasNext()) {
                        RelationshipsPart part = (RelationshipsPart) snippetEnum.next();
                        // Only an exact match of this URI counts and the first match ends the
                        // search; if nothing matches, theme is left as it was.
                        if ("/theme/theme/theme1.xml".equals(part.getUri())) {
                            theme = part;
                            break;
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(snippetEnum, IDisposable.class)) {
                        ((IDisposable) snippetEnum).dispose();
                    }
                }
            }
        } else if (presentations.size() > 1) {
            // Move the first non-"variant" presentation to the front.
            for (int i = 0; i < presentations.size(); i++) {
                // Example: for [A with URI "variant", B], i = 0 skips A, and at i = 1 B is
                // inserted at 0, giving [B, A, B]. If index 0 already qualifies, the insert and
                // removal cancel out, and if every URI equals "variant" nothing moves.
                if (!StringHelper.equals(presentations.get_Item(i).getUri(), "variant")) {
                    presentations.insertItem(0, presentations.get_Item(i));
                    // The index is i + 1 because the insertion shifted the original entry one
                    // place to the right; in the example it removes index 2, leaving [B, A].
                    presentations.removeAt(i + 1);
                    break;
                }
            }
        }
    }

    /**
     * The branches exclude each other, except that for a NamespacedPart the content-type switch
     * and the PresentationDocumentBase test run separately.
     */
    @Override
    public void registerPart(RelationshipsPart part) {
        if (TypeHelper.is(part.ensureLoaded(), NamespacedPart.class)) {
            switch (partTypeGroups.indexOf(part.ensureLoaded().getContentType())) {
                case 0:
                    masters.addItem(part);
                    break;
                case 1:
                    layouts.addItem(part);
                    break;
                case 2:
                    drawings.addItem(part);
                    break;
                // Any other index leaves the part out of the masters, layouts and drawings lists.
                default:
                    break;
            }

            if (TypeHelper.is(part.ensureLoaded(), PresentationDocumentBase.class)) {
                presentations.addItem(part);
            }
        } else if (TypeHelper.is(part.ensureLoaded(), ImageContentType.class)) {
            images.addItem(part);
        } else if (TypeHelper.is(part.ensureLoaded(), VbaProjectContentType.class)) {
            vmlDrawing = part;
        } else if (TypeHelper.is(part.ensureLoaded(), VbaProjectSignaturePart.class)) {
            handoutPart = part;
        } else if (part.ensureLoaded() == null) {
            part.setPartType(new UnknownPart());
        }
    }
}
