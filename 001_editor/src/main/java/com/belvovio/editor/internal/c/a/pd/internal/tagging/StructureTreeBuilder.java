/*
 * Turns the K entry of a tagged-PDF structure node into child StructureNode objects, each attached
 * to structParent. buildElements accepts an array, a number or a dictionary. Numbers become
 * marked-content references, and dictionaries go through createElement. createElement chooses a
 * node class from the Type entry (MCR or OBJR) or, failing that, from the S tag after it is
 * resolved through the tree root's role map. Array items are handled one level deep, and items of
 * other kinds produce nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tagging;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.structtree.BlockElement;
import com.belvovio.editor.internal.c.a.pd.internal.structtree.GenericElement;
import com.belvovio.editor.internal.c.a.pd.internal.structtree.IllustrationElement;
import com.belvovio.editor.internal.c.a.pd.internal.structtree.InlineElement;
import com.belvovio.editor.internal.c.a.pd.internal.structtree.MarkedContentRef;
import com.belvovio.editor.internal.c.a.pd.internal.structtree.ObjectReference;
import com.belvovio.editor.internal.c.a.pd.internal.structtree.StructureElement;
import com.belvovio.editor.internal.c.a.pd.internal.structtree.StructureNode;
import com.belvovio.editor.internal.c.a.pd.internal.structtree.TextOrTableElement;

public class StructureTreeBuilder {
    /**
     * Kinds are tested in the order array, number, then dictionary. A null K or any other kind
     * yields an empty list, never null.
     */
    public static List<StructureNode> buildElements(PdfObject k, StructureNode structParent) {
        List<StructureNode> children = new List<>();
        if (k != null) {
            PdfArray2 arr = k.asArray();
            if (arr != null) {
                children.addRange(buildElementList(arr, structParent));
            } else {
                GlyphProperty num = k.asNumber();
                if (num != null) {
                    children.addItem(createFromNumber(num, structParent));
                } else {
                    PdfDictionary dict = k.asDictionary();
                    if (dict != null) {
                        children.addItem(createElement(k, structParent));
                    }
                }
            }
        }
        return children;
    }

    /**
     * Each array item becomes at most one child, in array order. Items that are neither
     * dictionaries nor numbers, including nested arrays, are skipped without error.
     */
    private static List<StructureNode> buildElementList(PdfArray2 arr, StructureNode structParent) {
        List<StructureNode> list = new List<>();
        for (int i = 0; i < arr.size(); i++) {
            PdfDictionary dict = arr.getItem(i).asDictionary();
            if (dict != null) {
                list.addItem(createElement(arr.getItem(i), structParent));
            } else {
                GlyphProperty num = arr.getItem(i).asNumber();
                if (num != null) {
                    list.addItem(createFromNumber(num, structParent));
                }
            }
        }
        return list;
    }

    /**
     * A bare number in K refers to marked content on the page, so it is wrapped directly in a
     * MarkedContentRef.
     */
    private static StructureNode createFromNumber(GlyphProperty num, StructureNode structParent) {
        return new MarkedContentRef(num, structParent);
    }

    private static StructureNode createElement(PdfObject k, StructureNode structParent) {
        StructureElement element = null;
        PdfDictionary dict = k.asDictionary();
        // A dictionary whose Type is MCR takes the else branch and becomes a MarkedContentRef. A
        // dictionary with no Type, or any other Type, is treated as an object reference or a
        // structure element.
        if (!dict.containsKey("Type") || !"MCR".equals(dict.getValue("Type").toString())) {
            if (dict.containsKey("Type") && "OBJR".equals(dict.getValue("Type").toString())) {
                element = new ObjectReference(k, structParent);
            } else {
                // A missing S entry passes null as the tag. structParent must be non-null here
                // because its tree root supplies the role map that maps custom tags.
                String tag = StructureTags.resolveTag(dict.containsKey("S") ? dict.getObject("S").toString() : null, structParent.getTreeRoot().getRoleMap());
                // The category tests run in a fixed order, so a tag that satisfies more than one
                // test takes the first matching class; for example, block is checked before
                // inline.
                if (StructureTags.isBlockTag(tag)) {
                    element = new BlockElement(k, structParent);
                } else if (StructureTags.isTextOrTableTag(tag)) {
                    element = new TextOrTableElement(k, structParent);
                } else if (StructureTags.isInlineTag(tag)) {
                    element = new InlineElement(k, structParent);
                } else if (StructureTags.isIllustrationTag(tag)) {
                    element = new IllustrationElement(k, structParent);
                } else {
                    // Tags that match no known category still produce a node, so no structure
                    // element is dropped.
                    element = new GenericElement(k, structParent);
                }
            }
        } else {
            element = new MarkedContentRef(k, structParent);
        }
        return element;
    }
}
