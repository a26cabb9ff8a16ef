/*
 * Merges the logical-structure data of a source catalog into a target catalog, copying the source
 * when the target has none and combining it with the target's data when it does. The constructor
 * and initRoots cache the target's StructTreeRoot, RoleMap and ParentTree dictionaries, and these
 * caches decide whether each part is copied whole or merged. mergeStructTree copies the MarkInfo
 * flags, then calls mergeRoleMap, mergeParentTree and mergeKids. mergeParentTree walks the source
 * parent tree with this object as the enumerator and passes a TreeState through userData so each
 * entry gets the next free target key. offsetStructParents separately shifts StructParents values
 * on the last pages of a document and on their annotations.
 */
package com.belvovio.editor.internal.c.a.pd.facades;

import com.belvovio.editor.internal.c.a.pd.Annotation;
import com.belvovio.editor.internal.c.a.pd.Copier;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.l0h;
import com.belvovio.editor.internal.c.a.pd.internal.objects.l0if;
import com.belvovio.editor.internal.c.a.pd.internal.objects.l0k;
import com.belvovio.editor.internal.c.a.pd.internal.objects.l0n;
import com.belvovio.editor.internal.c.a.pd.internal.objects.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;
import com.belvovio.editor.internal.c.a.pd.internal.objects.l1l;
import com.belvovio.editor.internal.c.a.pd.internal.objects.l1u;
import com.belvovio.editor.internal.c.a.pd.internal.objects.lh;

/**
 * Merges the logical structure tree of a source catalog into the target catalog.
 */
class StructTreeMerger implements PdfTree.IPdfTreeEnumerator {
    private lh catalog;
    /**
     * Target StructTreeRoot dictionary; it stays null when the catalog has none, which makes
     * mergeStructTree copy the source root whole.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l7v.lh structTreeRoot = null;
    private com.belvovio.editor.internal.c.a.pd.internal.l7v.lh roleMap = null;
    private com.belvovio.editor.internal.c.a.pd.internal.l7v.lh parentTree = null;
    private Copier copier;

    public StructTreeMerger(lh structTreeRoot, Copier copier) {
        this.catalog = structTreeRoot;
        this.copier = copier;
        initRoots();
    }

    /**
     * Only assigns the caches when an entry resolves to a dictionary and never resets them to
     * null, so calling it again after inserting an entry just picks that entry up.
     */
    private void initRoots() {
        if (catalog == null)
            return;

        if (catalog.lt("StructTreeRoot")) {
            if (catalog.lf("StructTreeRoot").l5v() != null) {
                structTreeRoot = catalog.lf("StructTreeRoot").l5v();
                if (structTreeRoot.lt("RoleMap")) {
                    if (structTreeRoot.lf("RoleMap").l5v() != null)
                        roleMap = structTreeRoot.lf("RoleMap").l5v();
                }

                if (structTreeRoot.lt("ParentTree")) {
                    if (structTreeRoot.lf("ParentTree").l5v() != null)
                        parentTree = structTreeRoot.lf("ParentTree").l5v();
                }
            }
        }
    }

    /**
     * Returns elem's own l5h() result when it is non-null; otherwise wraps elem in a new l1j built
     * from the catalog.
     */
    private l0if wrapElement(l0t elem) {

        if (elem.l5h() != null)
            return elem.l5h();

        return new l1j(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(catalog, l0h.class), catalog.l6if().lb(), 0, elem);
    }

    /**
     * Writes true only when the source value is a boolean that is true, so a false or non-boolean
     * source value leaves the target flag as it was and never clears it.
     */
    private void copyMarkFlag(lh markedContentDict, lh pdfMarkedProp, String key) {
        if (pdfMarkedProp.lt(key)) {
            if (pdfMarkedProp.lf(key).l5j() != null)
                if (pdfMarkedProp.lf(key).l5j().lf())
                    markedContentDict.lI(key, new l0k(true));
        }
    }

    public void mergeStructTree(lh root) {
        if (root.lt("StructTreeRoot")) {
            if (root.lf("StructTreeRoot").l5v() != null) {
                com.belvovio.editor.internal.c.a.pd.internal.l7v.lh srcStructRoot = root.lf("StructTreeRoot").l5v();

                if (root.lt("MarkInfo")) {
                    if (root.lf("MarkInfo").l5v() != null) {
                        com.belvovio.editor.internal.c.a.pd.internal.l7v.lh pdfMarkedProp = root.lf("MarkInfo").l5v();
                        lh markedContentDict = null;

                        // Reuses the target MarkInfo dictionary when there is one; otherwise
                        // creates one and stores it in the catalog before the flags are copied.
                        if (catalog.lt("MarkInfo") && catalog.lf("MarkInfo").l5v() != null) {
                            markedContentDict = catalog.lf("MarkInfo").l5v();
                        } else {
                            markedContentDict = new l1l((l0h) com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(catalog, l0h.class));
                            catalog.lI("MarkInfo", markedContentDict);
                        }

                        copyMarkFlag(markedContentDict, pdfMarkedProp, "Marked");
                        copyMarkFlag(markedContentDict, pdfMarkedProp, "UserProperies");
                        copyMarkFlag(markedContentDict, pdfMarkedProp, "Suspects");
                    }
                }

                if (structTreeRoot == null) {
                    catalog.lI("StructTreeRoot", wrapElement(copier.duplicate(srcStructRoot)));
                    // Refreshes the caches so that a later merge into the same catalog takes the
                    // merge branch instead of copying again.
                    initRoots();
                } else {
                    mergeRoleMap(srcStructRoot);
                    mergeParentTree(srcStructRoot);
                    mergeKids(srcStructRoot);
                }
            }
        }
    }

    private void mergeRoleMap(lh srcStructRoot) {
        if (srcStructRoot.lt("RoleMap")) {
            if (srcStructRoot.lf("RoleMap").l5v() != null) {
                com.belvovio.editor.internal.c.a.pd.internal.l7v.lh srcRoleMap = srcStructRoot.lf("RoleMap").l5v();
                if (roleMap == null) {
                    structTreeRoot.lI("RoleMap", wrapElement(copier.duplicate(srcRoleMap)));
                    initRoots();
                } else {
                    // Each source key is written into the existing target role map as a duplicated
                    // value, one key at a time.
                    for (String _key : srcRoleMap.l1h())
                        roleMap.lI(_key, copier.duplicate(srcRoleMap.lf(_key)));
                }
            }
        }
    }

    @Override
    public void onNextPdfTreeElement(Object tree, l0if node, Object userData) {

        // Duplicates the source node first, so the target parent tree holds copies and not objects
        // owned by the source document.
        assignStructParent(tree, copier.duplicate(node).l5h(), userData);

    }

    @Override
    public final void onNextPdfTreeElement(Object tree, com.belvovio.editor.internal.c.a.pd.internal.l7v.lb array, Object userData) {

        l0t obj = copier.duplicate(array);

        assignStructParent(tree, InternalHelper.lI(copier, obj), userData);

    }

    // Target parent tree and the next free key while enumerating the source parent tree.
    private static class TreeState {
        PdfTree tree;
        int nextKey;
    }

    private void assignStructParent(Object tree, l0if obj, Object userData) {

        // userData must be the TreeState passed by mergeParentTree; any other object makes this
        // cast fail.
        TreeState t = (TreeState) userData;

        // Stores the entry at the current free key. For example, with ParentTreeNextKey 5 and
        // three source entries, they land at keys 5, 6 and 7.
        t.tree.lI(t.nextKey, obj);
        com.belvovio.editor.internal.c.a.pd.internal.l7v.lb kids = obj.l5p();

        if (kids != null) {
            // Only the first element of the entry's array is checked; if it is a dictionary with a
            // Pg page dictionary, that page's StructParents is set to the key just used.
            if (kids.lv() > 0) {
                lh kid = kids.lI(0).l5v();
                if (kid != null) {
                    if (kid.lt("Pg")) {
                        if (kid.lf("Pg").l5v() != null) {
                            kid.lf("Pg").l5v().lI("StructParents", new l1u(t.nextKey));
                        }
                    }
                }
            }
        }

        // Advances the key after each entry, so after the walk it equals the next unused key, 8 in
        // the example above.
        t.nextKey++;
    }

    final void offsetStructParents(IDocument targetDoc, int offset) {
        // Stays 0 when the target has no ParentTreeNextKey, and then no page or annotation is
        // changed.
        int structParentsOffset = 0;

        if (structTreeRoot != null) {
            if (structTreeRoot.lt("ParentTreeNextKey")) {
                if (structTreeRoot.lf("ParentTreeNextKey").l5n() != null)
                    structParentsOffset = structTreeRoot.lf("ParentTreeNextKey").l5n().lf();
            }
        }

        // Pages are indexed from 1, so this visits the last offset pages. For example, 10 pages
        // with offset 3 visits pages 8, 9 and 10.
        for (int i = targetDoc.getPages().size() - offset + 1; i <= targetDoc.getPages().size(); i++) {
            if (targetDoc.getPages().get_Item(i).getEnginePage().bb_().l0j() != null) {
                if (targetDoc.getPages().get_Item(i).getEnginePage().bb_().l0j().l5n() != null) {
                    int structParentsOriginal = targetDoc.getPages().get_Item(i).getEnginePage().bb_().l0j().lf();
                    // Page and annotation values are shifted by the same amount, so both keep
                    // pointing at matching parent-tree keys.
                    if (structParentsOffset > 0) {
                        com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(targetDoc.getPages().get_Item(i).getEnginePage(), l0t.class).l5v().lI("StructParents", new l1u(structParentsOriginal + structParentsOffset));
                        offsetAnnotations(targetDoc, structParentsOffset, i);
                    }
                }
            }
        }
    }

    /**
     * Only annotations that have a StructParent entry are changed, and each value is raised by
     * structParentsOffset.
     */
    private static void offsetAnnotations(IDocument targetDoc, int structParentsOffset, int pageIndex) {

        for (Annotation annot : targetDoc.getPages().get_Item(pageIndex).getAnnotations()) {
            if (annot.getEngineDict().lt("StructParent")) {
                int structParentsAnnotationOriginal = InternalHelper.lf(annot);
                InternalHelper.lI(annot, structParentsAnnotationOriginal + structParentsOffset);
            }
        }
    }

    private void mergeParentTree(lh srcStructRoot) {
        if (srcStructRoot.lt("ParentTree")) {
            if (srcStructRoot.lf("ParentTree").l5v() != null) {
                com.belvovio.editor.internal.c.a.pd.internal.l7v.lh srcParentTree = srcStructRoot.lf("ParentTree").l5v();

                if (parentTree == null) {
                    structTreeRoot.lI("ParentTree", wrapElement(copier.duplicate(srcParentTree)));
                    initRoots();
                } else {
                    PdfTree parentTreeSrc = new PdfTree(srcParentTree);
                    PdfTree parentTreeTarget = new PdfTree(parentTree);
                    // Starts at 0 when the target has no ParentTreeNextKey, so copied entries then
                    // begin at key 0.
                    int nextKey = 0;

                    if (structTreeRoot.lt("ParentTreeNextKey")) {
                        if (structTreeRoot.lf("ParentTreeNextKey").l5n() != null)
                            nextKey = structTreeRoot.lf("ParentTreeNextKey").l5n().lf();
                    }

                    TreeState t = new TreeState();
                    t.nextKey = nextKey;
                    t.tree = parentTreeTarget;

                    // Enumeration calls back into onNextPdfTreeElement for each source entry, and
                    // t.nextKey advances as it goes.
                    parentTreeSrc.lI(this, t);

                    // Stores the advanced key so that a later merge continues after the keys used
                    // here.
                    structTreeRoot.lI("ParentTreeNextKey", new l1u(t.nextKey));
                }
            }
        }
    }

    private void mergeKids(lh srcStructRoot) {
        if (srcStructRoot.lt("K")) {
            if (structTreeRoot.lt("K")) {

                com.belvovio.editor.internal.c.a.pd.internal.l7v.lb kids = null;
                // When the target K is a single object, it is moved into a new array that replaces
                // K, so source kids can be appended beside it.
                if (structTreeRoot.lf("K").l5p() == null) {
                    kids = new l0n((l0h) com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(catalog, l0h.class));
                    kids.lI(structTreeRoot.lf("K"));
                    structTreeRoot.lI("K", new l1j(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(catalog, l0h.class), com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(catalog, l0h.class).l6if().lb(), 0, kids));
                } else
                    kids = structTreeRoot.lf("K").l5p();

                if (srcStructRoot.lf("K").l5p() != null) {
                    // An array K in the source has each element duplicated and appended; a
                    // dictionary K is appended as one kid. Any other kind of K adds nothing.
                    for (l0t obj : srcStructRoot.lf("K").l5p()) {
                        kids.lI(copier.duplicate(obj));
                    }
                } else if (srcStructRoot.lf("K").l5v() != null) {
                    kids.lI(copier.duplicate(srcStructRoot.lf("K")));
                }
            } else
                structTreeRoot.lI("K", copier.duplicate(srcStructRoot.lf("K")));
        }
    }
}
