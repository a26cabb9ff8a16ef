/*
 * Converts layout slides between loaders, masters and write contexts. On load, the static entry
 * points do three things: they set up a Title layout, attach each loaded layout to its master
 * either merged into the master's own layouts or standalone, and merge placeholders by renumbering
 * them from index 10 upward. On write, ky(s5r) decides per layout whether it matches the master's
 * placeholders or must stand on its own, and w9(s5r) then prepares each child layout record and
 * adds the selected ones to the parent record. No state is kept in the class; everything flows
 * through the z4r loaders and the s5r/zhq contexts passed in.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Has no fields; every method is static, so calls share state only through the loaders, contexts
 * and slides handed to them.
 */
class sym {
    /// <summary>
    /// Sets up a Title layout taken from the loader; other layout types are not supported.
    /// </summary>
    /// <param name="loader">Slide loader</param>
    public static void w9(z4r loader) {
        // The loader's mp() must come back as a LayoutSlide; otherwise the method returns before
        // reading anything else, so nothing is renamed or merged.
        LayoutSlide slide = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(loader.mp(), LayoutSlide.class);
        if (slide == null)
            return;

        com.belvovio.editor.internal.c.a.s.internal.ek.yv cnt = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(loader.b4(),
                com.belvovio.editor.internal.c.a.s.internal.ek.yv.class);
        // Only layout type 0 passes. Any other value throws before the slide is renamed or the
        // master is touched, so a failing call leaves the slide as loaded.
        if (slide.getLayoutType() != 0) {
            throw new NotImplementedException("Non Title-Layout occured.");
        }

        slide.setName("Title Slide");

        // root is the master's own xb(), one level further up, and may be null; a null root by
        // itself rules out merging.
        z4r master = loader.xb();
        z4r root = master.xb();
        // Merging needs all three conditions at once. For example, master.it() of 1 gives false
        // even when root exists. The same flag guards master.w9() here and the move at the end, so
        // either both happen or neither does.
        boolean mergeLayout =
                loader.v6().hk()
                        && master.it() == 2
                        && root != null;
        if (mergeLayout)
            master.w9();

        // Runs whether or not cnt was found, and in the merge case only after master.w9().
        fk.w9(loader);

        // Without cnt the slide keeps its new name but gets no show-master-shapes value, no
        // background and no merge.
        if (cnt == null)
            return;

        // slide.p6() is switched on before the background copy below, which also works on p6().
        slide.p6().w9(true);
        com.belvovio.editor.internal.c.a.s.internal.ek.yv bgCnt = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(loader.b4(),
                com.belvovio.editor.internal.c.a.s.internal.ek.yv.class);
        // The show-master-shapes value comes from cnt.wm().ky() and is set before the merge copies
        // it onto the root's layout.
        slide.setShowMasterShapes(cnt.wm().ky());
        // The background is copied only when a second yv record is found; otherwise p6() stays as
        // set above.
        if (bgCnt != null)
            qto.w9(slide.p6(), bgCnt);

        // Move the loaded layout onto the matching layout of the root master
        if (mergeLayout) {
            // Because other types threw earlier, this looks up the root master's type-0 layout.
            // The casts rely on root.mp() being a MasterSlide and ky() returning a LayoutSlide.
            LayoutSlide layout = (LayoutSlide) ((MasterSlide) root.mp()).ky(slide.getLayoutType());
            // The loader is pointed at the master's layout first, so the name and the
            // show-master-shapes value copied next land on that layout.
            loader.w9(layout);
            layout.setName(slide.getName());
            layout.setShowMasterShapes(slide.getShowMasterShapes());

            // The placeholder merge takes loader.mp(), read after the retarget above, together
            // with the loaded slide. kd3.w9 then gets the layout's shapes and the loaded slide's
            // shapes.
            w9(loader.mp(), slide);
            kd3.w9(layout.getShapes(), slide.getShapes());
        }
    }

    /// <summary>
    /// Attaches loaded layouts to their masters, either merged into the master's own layouts
    /// or kept as they are.
    /// </summary>
    /// <param name="context">Current document context</param>
    public static void w9(zhq context) {
        // Each value of context.n9() is a zhq.w9 whose w9() map holds loaders by integer key. Key
        // -1 is reserved for the master's own loader.
        Iterator iterator = context.n9().getValues().iterator();
        try {
            while (iterator.hasNext()) {
                zhq.w9 master = (zhq.w9) iterator.next();

                // Get loader for original Master
                if (!master.w9().containsKey(-1))
                    throw new NullReferenceException("Haven't original master for existed list!");
                // A map without key -1 has already thrown NullReferenceException above, so this
                // lookup finds the master's loader. Its mp() is the source master whose layouts
                // are reused when merging.
                z4r loader = (z4r) master.w9().get_Item(-1);
                MasterSlide sourceSlide = (MasterSlide) loader.mp();
                // Walks every entry of the map, including -1, which the next check skips because
                // it is the master itself.
                Iterator layoutIterator = master.w9().iterator();
                try {
                    while (layoutIterator.hasNext()) {
                        KeyValuePair layoutItem = (KeyValuePair) layoutIterator.next();
                        if (((Integer) layoutItem.getKey()).intValue() == -1) continue;
                        z4r cloned = (z4r) layoutItem.getValue();

                        // Builds the layout with iss.w9 from the entry of cloned.b4()'s kx() list
                        // stored under the same key. A null result skips the entry without
                        // registering anything.
                        ILayoutSlide layout = iss.w9((com.belvovio.editor.internal.c.a.s.internal.ek.g3) ((SortedList) ((com.belvovio.editor.internal.c.a.s.internal.ek.ah) cloned.b4())
                                .kx()).get_Item(layoutItem.getKey()), cloned);
                        if (layout == null)
                            continue;

                        // Only the low 16 bits of the key are used for registration. For example,
                        // key 0x10003 registers as 3, so keys differing only above bit 15 share a
                        // slot.
                        int key = ((Integer) layoutItem.getKey()).intValue() & 0xFFFF;
                        // context.hk() chooses merge mode. Otherwise control drops to the
                        // standalone registration after this block.
                        if (context.hk()) {
                            // There are three merge cases: a clone held by a different loader, a
                            // loader whose pn() is set, and the master's own loader.
                            if (cloned != loader) {
                                // The master's existing layout of the same layout type becomes the
                                // target. The clone is repointed at it, its zy() collection is
                                // cleared and its w9 flag is set before fk.w9 runs.
                                LayoutSlide slide = (LayoutSlide) sourceSlide.ky(layout.getLayoutType());
                                cloned.w9(slide);
                                cloned.zy().clear();
                                cloned.w9(true);

                                fk.w9(cloned);

                                // The target takes the loaded layout's name, then the placeholder
                                // merge runs with cloned.mp(), read after the repoint, and the
                                // loaded layout.
                                slide.setName(layout.getName());
                                w9(cloned.mp(), (LayoutSlide) layout);
                                cloned.ky();
                                // Theme data is copied only when the loaded layout's dz().w9()
                                // reports true. The target's flag is then set to true, so an unset
                                // source leaves the target's theme as it was.
                                if (((BaseOverrideThemeManager) layout.getThemeManager()).dz().w9()) {
                                    ((BaseOverrideThemeManager) slide.getThemeManager()).dz().w9(((BaseOverrideThemeManager) layout.getThemeManager()).dz());
                                    ((BaseOverrideThemeManager) slide.getThemeManager()).dz().w9(true);
                                }
                                slide.setShowMasterShapes(((LayoutSlide) layout).getShowMasterShapes());
                                // The master's layout is registered under the same key in both the
                                // master loader and the clone loader.
                                loader.kq().addItem(Integer.valueOf(key), slide);
                                cloned.kq().addItem(Integer.valueOf(key), slide);
                                continue;
                            }
                            // Same retarget as above, but zy() is not cleared, fk.w9 and the theme
                            // copy are skipped, and no key is registered.
                            if (cloned.pn()) {
                                LayoutSlide slide = (LayoutSlide) sourceSlide.ky(layout.getLayoutType());
                                cloned.w9(slide);
                                slide.setName(layout.getName());
                                w9(cloned.mp(), (LayoutSlide) layout);
                                cloned.ky();
                                slide.setShowMasterShapes(((LayoutSlide) layout).getShowMasterShapes());
                                continue;
                            }
                            // The master's own loader keeps the loaded layout itself: it is
                            // registered under the key and receives the master's selected
                            // placeholders as clones.
                            loader.kq().addItem(Integer.valueOf(key), (LayoutSlide) layout);
                            w9(loader, (LayoutSlide) layout);
                            continue;
                        }
                        // standalone
                        w9(loader, (LayoutSlide) layout);
                        ((LayoutSlide) layout).setShowMasterShapes(true);
                        // Standalone layouts have just been given the master's selected
                        // placeholders and set to show master shapes. They are registered in the
                        // clone loader and, when that is a different loader, in the master loader
                        // as well.
                        cloned.kq().addItem(Integer.valueOf(key), (LayoutSlide) layout);
                        if (cloned != loader)
                            loader.kq().addItem(Integer.valueOf(key), (LayoutSlide) layout);
                    }
                } finally {
                    // Disposal sits in finally so that a NullReferenceException or a failed cast
                    // inside the loop still releases the iterator.
                    if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(layoutIterator, IDisposable.class)) {
                        ((IDisposable) layoutIterator).dispose();
                    }
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Layouts left with a zero value get one from the presentation
        Iterator slideIterator = context.w9().getLayoutSlides().iterator();
        try {
            while (slideIterator.hasNext()) {
                LayoutSlide ls = (LayoutSlide) slideIterator.next();
                // The value is compared as unsigned 32 bits, so only an exact zero counts. For
                // example, -1 reads as 0xFFFFFFFF and is kept.
                if ((ls.x6().dz() & 0xFFFFFFFFL) == 0L) {
                    // gg() is called once per zero-valued layout, so each such layout gets its own
                    // call's result.
                    ls.x6().w9(context.w9().b4().gg());
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(slideIterator, IDisposable.class)) {
                ((IDisposable) slideIterator).dispose();
            }
        }
    }

    /// <summary>
    /// Clone selected placeholders of the loader's slide into the layout,
    /// numbering them from past the layout's highest index (at least 10).
    /// </summary>
    /// <param name="loader">Loader</param>
    /// <param name="layout">Layout slide</param>
    private static void w9(z4r loader, LayoutSlide layout) {
        // Only top-level shapes are examined. Each one is expected to carry a Placeholder, since
        // getIndex() is called on it without a null check.
        List<Shape> topLayer = z4r.ky(layout);
        // The first shape seen for an index wins; later shapes with the same index are not
        // recorded.
        SortedList<Long, Shape> layoutShapes = new SortedList<Long, Shape>(topLayer.size());
        // Tracks the highest placeholder index, with both sides compared as unsigned 32-bit
        // values.
        long maxIndex = 0L;
        Iterator iterator = topLayer.iterator();
        try {
            while (iterator.hasNext()) {
                Shape item = (Shape) iterator.next();
                Placeholder placeholder = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(item.getPlaceholder(), Placeholder.class);
                if ((placeholder.getIndex() & 0xFFFFFFFFL) >= 0L) {
                    if ((maxIndex & 0xFFFFFFFFL) < (placeholder.getIndex() & 0xFFFFFFFFL))
                        maxIndex = placeholder.getIndex();
                    if (!layoutShapes.containsKey(placeholder.getIndex()))
                        layoutShapes.addItem(Long.valueOf(placeholder.getIndex()), item);
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // The first free index is one past the highest, raised to at least 10. For example, a
        // highest index of 4 gives 5, raised to 10; a highest of 12 gives 13; an empty layout
        // gives 10.
        maxIndex++;
        if ((maxIndex & 0xFFFFFFFFL) < 10L)
            maxIndex = 10L;

        // Goes over the loader slide's top shapes. Only placeholders accepted by boc.w9 are cloned
        // into the layout.
        Iterator slideIterator = z4r.ky(loader.mp()).iterator();
        try {
            while (slideIterator.hasNext()) {
                Shape ple = (Shape) slideIterator.next();
                Placeholder placeholder = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(ple.getPlaceholder(), Placeholder.class);
                if (boc.w9(placeholder)) {
                    // The source index is saved, the placeholder is renumbered only while addClone
                    // copies it, and the old index is then restored. So the loader's slide keeps
                    // its indices while the clones get consecutive numbers, e.g. 10 and 11 for two
                    // accepted shapes when maxIndex starts at 10.
                    long old = ple.getPlaceholder().getIndex();
                    placeholder.w9(maxIndex++);

                    layout.getShapes().addClone(ple);
                    placeholder.w9(old);
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(slideIterator, IDisposable.class)) {
                ((IDisposable) slideIterator).dispose();
            }
        }
    }

    /// <summary>
    /// Merge placeholders: renumber selected slide placeholders, drop the other ones
    /// and those duplicated by the layout, then append the layout's shapes.
    /// </summary>
    /// <param name="slide">Actual slide</param>
    /// <param name="layout">Layout slide</param>
    private static void w9(BaseSlide slide, LayoutSlide layout) {
        // The slide's collection is changed in place: rejected placeholders are removed, the
        // layout's shapes are appended and kept placeholders are moved to the end.
        ShapeCollection slideShapes = (ShapeCollection) slide.getShapes();
        ShapeCollection layoutShapes = (ShapeCollection) layout.getShapes();

        List<Shape> topShapes = z4r.ky(slide);
        List<Shape> topLayoutShapes = z4r.ky(layout);

        SortedList<Long, Shape> slidePlaceholders = new SortedList<Long, Shape>(topShapes.size());

        // Starts at 10 and rises to one past the highest layout placeholder index, compared
        // unsigned and masked to 32 bits. For example, layout indices 3 and 14 give 15, and a
        // layout with only index 3 gives 10.
        long maxIndex = 10L;
        Iterator iterator = topLayoutShapes.iterator();
        try {
            while (iterator.hasNext()) {
                Placeholder placeholder = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(((Shape) iterator.next())
                        .getPlaceholder(), Placeholder.class);
                if ((maxIndex & 0xFFFFFFFFL) <= (placeholder.getIndex() & 0xFFFFFFFFL))
                    maxIndex = ((placeholder.getIndex() & 0xFFFFFFFFL) + 1L) & 0xFFFFFFFFL;
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Each top slide placeholder is either renumbered from maxIndex and recorded, when boc.w9
        // accepts it, or removed from the slide.
        Iterator shapeIterator = topShapes.iterator();
        try {
            while (shapeIterator.hasNext()) {
                Shape item = (Shape) shapeIterator.next();
                Placeholder placeholder = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(item.getPlaceholder(), Placeholder.class);
                if ((placeholder.getIndex() & 0xFFFFFFFFL) >= 0L) {
                    if (boc.w9(placeholder)) {
                        // The counter gives every recorded placeholder a distinct index, so
                        // addItem never sees a key twice here.
                        placeholder.w9(maxIndex++);
                        slidePlaceholders.addItem(Long.valueOf(placeholder.getIndex()), item);
                        continue;
                    }
                    slideShapes.remove(item);
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shapeIterator, IDisposable.class)) {
                ((IDisposable) shapeIterator).dispose();
            }
        }

        // Remove duplicated
        Iterator duplicateIterator = topLayoutShapes.iterator();
        // A layout placeholder whose index equals a recorded slide index causes that slide shape
        // to be removed from the slide and from the record. Only the remaining record entries are
        // moved to the end below.
        try {
            while (duplicateIterator.hasNext()) {
                Placeholder placeholder = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(((Shape) duplicateIterator.next())
                        .getPlaceholder(), Placeholder.class);
                if (slidePlaceholders.containsKey(placeholder.getIndex())) {
                    Shape current = (Shape) slidePlaceholders.get_Item(placeholder.getIndex());
                    slideShapes.remove((IShape) slidePlaceholders.get_Item(placeholder.getIndex()));
                    slidePlaceholders.removeItemByKey(placeholder.getIndex());
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(duplicateIterator, IDisposable.class)) {
                ((IDisposable) duplicateIterator).dispose();
            }
        }

        // Append layout items.
        Iterator layoutIterator = layoutShapes.iterator();
        // Walks every layout shape, not only top ones. shape.ky(slideShapes) is called before
        // slideShapes.w9(shape), which puts the shape into the slide's collection.
        try {
            while (layoutIterator.hasNext()) {
                Shape shape = (Shape) (IShape) layoutIterator.next();
                shape.ky(slideShapes);
                slideShapes.w9(shape);
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(layoutIterator, IDisposable.class)) {
                ((IDisposable) layoutIterator).dispose();
            }
        }

        // Move kept placeholders to the end of the list
        Iterator placeholderIterator = slidePlaceholders.getValues().iterator();
        // Removing and re-adding each shape through slideShapes.w9 places the kept placeholders
        // after the appended layout shapes, in ascending index order because the record is sorted.
        try {
            while (placeholderIterator.hasNext()) {
                Shape item = (Shape) placeholderIterator.next();
                slideShapes.w9.removeItem(item);
                slideShapes.w9.addItem(item);
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(placeholderIterator, IDisposable.class)) {
                ((IDisposable) placeholderIterator).dispose();
            }
        }
    }

    /// <summary>
    /// For loaders of kind 0, switches off entries that have no placeholder.
    /// </summary>
    /// <param name="loader"></param>
    static void ky(z4r loader) {
        // Only loaders whose it() is 0 are touched. Items with a non-null v6().p6() are left as
        // they are and are never set back to true.
        if (loader.it() == 0) {
            Iterator iterator = loader.n9().iterator();
            try {
                while (iterator.hasNext()) {
                    suw item = (suw) iterator.next();
                    if (item.v6().p6() == null)
                        item.w9(false);
                }
            } finally {
                if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /// <summary>
    /// Prepare child layouts and add the selected ones to the record in reverse key order.
    /// </summary>
    /// <param name="context">Layout context</param>
    public static void w9(s5r context) {
        // Children are recorded by wm() in sorted order so they can later be written from the
        // highest key down.
        SortedList<Integer, s5r> layout = new SortedList<Integer, s5r>(context.kx().size());
        Iterator iterator = context.kx().iterator();
        try {
            while (iterator.hasNext()) {
                s5r item = (s5r) iterator.next();
                // Every child is prepared with v6 and then has its flags cleared by po, whether or
                // not it is selected. Only children whose zy() is set are recorded.
                v6(item);
                po(item);

                if (item.zy())
                    layout.addItem(Integer.valueOf(item.wm()), item);
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Walks the sorted keys from last to first. For example, keys 1, 3 and 7 pass the hk() of
        // 7, then 3, then 1 to context.dz().w9.
        int index = layout.getKeys().size();
        while (index > 0) {
            index--;
            s5r child = (s5r) layout.get_Item(layout.getKeys().get_Item(index));
            context.dz().w9(child.hk());
        }

        // Runs after every child has been added, so the index atom comes after the child records.
        dz(context);
    }

    /// <summary>
    /// Adds an index atom to the record when the index is set.
    /// </summary>
    /// <param name="context">Layout context</param>
    private static void dz(s5r context) {
        // A negative mp() means no index. Zero and positive values go on; because negatives have
        // returned, the unsigned widening below keeps mp() unchanged.
        if (context.mp() < 0)
            return;

        // If the record is not an ah container, nothing is added.
        com.belvovio.editor.internal.c.a.s.internal.ek.ah container = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(context.dz(),
                com.belvovio.editor.internal.c.a.s.internal.ek.ah.class);
        if (container == null)
            return;

        com.belvovio.editor.internal.c.a.s.internal.ek.qa atom = new com.belvovio.editor.internal.c.a.s.internal.ek.qa();
        atom.w9(context.mp() & 0xFFFFFFFFL);

        container.w9(atom);
    }

    /// <summary>
    /// Detects a layout of type 0 whose placeholders are all of types 2 to 6.
    /// </summary>
    /// <param name="layout"></param>
    /// <returns>True if the layout has only such placeholders, otherwise false.</returns>
    private static boolean w9(LayoutSlide layout) {
        // Any layout type other than 0 is rejected. A type-0 layout with no top shapes passes,
        // since the loop finds nothing to reject.
        if (layout.getLayoutType() != 0)
            return false;

        Iterator iterator = z4r.ky(layout).iterator();
        try {
            while (iterator.hasNext()) {
                Placeholder placeholder = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(((Shape) iterator.next()).getPlaceholder(),
                        Placeholder.class);
                // The first placeholder outside types 2 to 6 returns false. Each top shape is
                // expected to have a Placeholder, since getType() is called without a null check.
                switch (placeholder.getType()) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        continue;
                    default:
                        return false;
                }
            }
            return true;
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /// <summary>
    /// Creates contexts for the master's layouts and decides which of them
    /// match the master's placeholders and can be attached to it.
    /// </summary>
    /// <param name="parentContext">Context of master</param>
    static void ky(s5r parentContext) {
        boolean isModified = false;
        sm7 writer = parentContext.w9();

        MasterSlide slide = (MasterSlide) parentContext.ky();
        // A missing record throws before any layout is looked at.
        if (parentContext.dz() == null)
            throw new NullReferenceException();

        // Without j3(), a new s5r is created only for layouts that pass w9(LayoutSlide) while the
        // parent record is a ds, and the method returns without setting the independence or
        // modified flags.
        if (!parentContext.j3()) {
            for (int index = 0; index < slide.getLayoutSlides().size(); index++) {
                LayoutSlide layout = (LayoutSlide) slide.getLayoutSlides().get_Item(index);
                if (w9(layout)
                        && com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(parentContext.dz(),
                        com.belvovio.editor.internal.c.a.s.internal.ek.ds.class) != null) {
                    new s5r(layout, writer);
                }
            }
            return;
        }

        // The modified state starts from writer.eu() and is then carried from layout to layout.
        isModified |= writer.eu();

        // Numbering is 1-based: the first layout's context gets 1.
        int counter = 0;
        boolean isIndependent = false;
        List<Placeholder> masterVariable = new List<Placeholder>();
        // Collects the master's placeholders from all group levels. Its flag for shapes without a
        // placeholder is not used here.
        w9(slide.getShapes(), 0, masterVariable);

        Iterator iterator = slide.getLayoutSlides().iterator();
        try {
            while (iterator.hasNext()) {
                ILayoutSlide layout = (ILayoutSlide) iterator.next();
                counter++;

                s5r context = new s5r((LayoutSlide) layout, writer);
                context.ky(counter);
                // Captured before this layout's own decision, so it includes the state carried
                // from earlier layouts and whether this layout is used by slides.
                boolean wasModified = isModified | layout.hasDependingSlides();
                boolean activate = false;
                String message = " ... ";
                if (((LayoutSlide) layout).x6().it()) {
                    message = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(message, "IsUserDrawn | ");
                }

                // A layout becomes independent when it has its own background (type other than
                // -1), an enabled override theme, or hidden master shapes.
                if (layout.getBackground() != null
                        && layout.getBackground().getType() != -1) {
                    activate = true;
                    message = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(message, "OwnBackground | ");
                }

                if (layout.getThemeManager().isOverrideThemeEnabled()) {
                    message = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(message, "OwnTheme | ");
                }

                activate |= layout.getThemeManager().isOverrideThemeEnabled();

                if (layout.getShowMasterShapes() == false) {
                    message = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(message, "HideMaster | ");
                }

                activate |= !layout.getShowMasterShapes();

                List<Placeholder> layoutVariable = new List<Placeholder>();
                // Non-placeholder shapes are looked for only while still undecided. When an
                // earlier rule fired, layoutVariable stays empty, which is harmless because the
                // comparison below is also skipped.
                if (activate == false) {
                    activate |= w9(layout.getShapes(), 0, layoutVariable);
                }

                // The larger side is mapped by index and by type, and each placeholder of the
                // smaller or equal side must be matched. One miss leaves allow false, which makes
                // the layout independent.
                if (activate == false) {
                    // Compare placeholders of the layout and the master
                    SortedList<Long, Placeholder> layoutPlaceholders = new SortedList<Long, Placeholder>();
                    SortedList<Byte, Placeholder> layoutTypes = new SortedList<Byte, Placeholder>();

                    boolean allow = true;
                    boolean foundOne = false;
                    // When the layout has fewer placeholders, each layout placeholder is checked
                    // against the master's. Otherwise each master placeholder is checked against
                    // the layout's.
                    if (layoutVariable.size() < masterVariable.size()) {
                        // Map the master placeholders by index and type
                        Iterator masterIterator = masterVariable.iterator();
                        try {
                            while (masterIterator.hasNext()) {
                                Placeholder item = (Placeholder) masterIterator.next();
                                if (!layoutPlaceholders.containsKey(item.getIndex()))
                                    layoutPlaceholders.addItem(Long.valueOf(item.getIndex()), item);
                                if (!layoutTypes.containsKey(item.getType()))
                                    layoutTypes.addItem(Byte.valueOf(item.getType()), item);
                            }
                        } finally {
                            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(masterIterator, IDisposable.class)) {
                                ((IDisposable) masterIterator).dispose();
                            }
                        }

                        // Match each layout placeholder
                        Iterator layoutIterator = layoutVariable.iterator();
                        try {
                            while (layoutIterator.hasNext()) {
                                Placeholder item = (Placeholder) layoutIterator.next();
                                // A miss on index still matches when boc.w9 accepts the
                                // placeholder, the master has its type and the layout
                                // placeholder's own index is at least 10. For example, index 12
                                // matches and index 5 does not.
                                boolean foundMatch = layoutPlaceholders.containsKey(item.getIndex());
                                if (foundMatch == false && boc.w9(item) && layoutTypes.containsKey(item.getType()))
                                    foundMatch = (item.getIndex() & 0xFFFFFFFFL) >= 10L;

                                allow &= foundMatch;
                                foundOne |= foundMatch;
                            }
                        } finally {
                            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(layoutIterator, IDisposable.class)) {
                                ((IDisposable) layoutIterator).dispose();
                            }
                        }
                    }
                    else {
                        // Map the layout placeholders by index and type
                        Iterator layoutIterator = layoutVariable.iterator();
                        try {
                            while (layoutIterator.hasNext()) {
                                Placeholder item = (Placeholder) layoutIterator.next();
                                if (!layoutPlaceholders.containsKey(item.getIndex()))
                                    layoutPlaceholders.addItem(Long.valueOf(item.getIndex()), item);
                                if (!layoutTypes.containsKey(item.getType()))
                                    layoutTypes.addItem(Byte.valueOf(item.getType()), item);
                            }
                        } finally {
                            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(layoutIterator, IDisposable.class)) {
                                ((IDisposable) layoutIterator).dispose();
                            }
                        }

                        // Match each master placeholder
                        Iterator masterIterator = masterVariable.iterator();
                        try {
                            while (masterIterator.hasNext()) {
                                Placeholder item = (Placeholder) masterIterator.next();
                                // Here the fallback checks the index of the layout placeholder
                                // that has the same type, which must be at least 10. Only the
                                // first layout placeholder of each type was stored for this.
                                boolean foundMatch = layoutPlaceholders.containsKey(item.getIndex());
                                if (foundMatch == false && boc.w9(item) && layoutTypes.containsKey(item.getType()))
                                    foundMatch = (((Placeholder) layoutTypes.get_Item(item.getType())).getIndex() & 0xFFFFFFFFL) >= 10L;

                                allow &= foundMatch;
                                foundOne |= foundMatch;
                            }
                        } finally {
                            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(masterIterator, IDisposable.class)) {
                                ((IDisposable) masterIterator).dispose();
                            }
                        }
                    }

                    // When the checked list is empty, allow stays true, so the layout is treated
                    // as matching.
                    activate = !allow;
                }

                if (layout.hasDependingSlides())
                    message = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(message, " [USED] |");

                if (layout.getLayoutType() == -1)
                    com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(message, " [Custom] |");

                // Attach matching layouts to the master context
                if (!activate) {
                    // Only layouts that match the master are attached to the master's context;
                    // independent ones are left unattached.
                    context.w9(parentContext);
                }

                // The carried modified state is replaced, not accumulated. It becomes true when
                // this or any earlier layout was modified or used, or when this layout is
                // independent.
                isModified = wasModified | activate;
                // Becomes true as soon as any layout turns out independent, and stays true for the
                // rest of the loop.
                isIndependent |= activate;
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        parentContext.ky(isIndependent);

        // p6() is called only when at least one step marked the master as modified.
        if (isModified)
            parentContext.p6();
    }

    /// <summary>
    /// Collect placeholders from all shapes, including grouped ones.
    /// </summary>
    /// <param name="shapes">Shape collection</param>
    /// <param name="level">Grouping level</param>
    /// <param name="variable">Output list of placeholders</param>
    /// <returns>Flag: true, if a shape without placeholder was found.</returns>
    private static boolean w9(IShapeCollection shapes, int level, List<Placeholder> variable) {
        // Returns true when any non-group shape at any depth lacks a placeholder. Group shapes
        // themselves never count, and an empty collection returns false.
        boolean activate = false;
        Iterator iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                IShape shape = (IShape) iterator.next();
                GroupShape group = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shape, GroupShape.class);
                if (group != null) {
                    // Groups are searched recursively, with level passed one deeper, so
                    // placeholders are appended depth-first in collection order.
                    activate |= w9(group.getShapes(), level + 1, variable);
                    continue;
                }
                if (shape.getPlaceholder() != null) {
                    variable.addItem((Placeholder) shape.getPlaceholder());
                    continue;
                }
                activate = true;
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return activate;
    }

    /// <summary>
    /// Prepares the record of a layout context.
    /// </summary>
    /// <param name="context">Layout context</param>
    private static void v6(s5r context) {
        com.belvovio.editor.internal.c.a.s.internal.ek.yv container = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(context.dz(),
                com.belvovio.editor.internal.c.a.s.internal.ek.yv.class);

        // context.w9(0) is called first on every path, before any branch decides how to prepare
        // the record.
        context.w9(0);

        // A yv record only gets its header updated by b4; none of the other steps run.
        if (container != null) {
            b4(context);
            return;
        }

        // Without j3() the context is left as it is after the call above.
        if (!context.j3())
            return;

        // Selected contexts skip the master-dependent data: they take ky().ut_3 into po(), set
        // flags with eb and go straight to iss.ut.
        if (context.zy()) {
            context.po().w9(context.ky().ut_3);
            eb(context);
            iss.ut(context);
            return;
        }

        xb(context);
        eb(context);

        // Temporarily reset background type and theme switch around iss.ut
        byte backgroundType = context.ky().getBackground().getType();
        context.ky().getBackground().setType((byte) -1);

        BaseOverrideThemeManager tm = (BaseOverrideThemeManager) ((LayoutSlide) context.ky()).getThemeManager();
        boolean themeState = tm.dz().w9();
        tm.dz().w9(false);
        iss.ut(context);
        tm.dz().w9(themeState);

        context.ky().getBackground().setType(backgroundType);

        q0(context);
    }

    /// <summary>
    /// Clears the flag on all shapes and controls of the layout.
    /// </summary>
    /// <param name="context">Layout context</param>
    private static void po(s5r context) {
        // Goes over every shape of the layout, not only top ones, and every control. Because
        // w9(s5r) calls this right after v6, it resets the flags eb set during v6.
        LayoutSlide slide = (LayoutSlide) context.ky();
        Iterator iterator = slide.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                ((Shape) (IShape) iterator.next()).ut(false);
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator controlIterator = slide.getControls().iterator();
        try {
            while (controlIterator.hasNext()) {
                ((Control) controlIterator.next()).w9(false);
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(controlIterator, IDisposable.class)) {
                ((IDisposable) controlIterator).dispose();
            }
        }
    }

    /// <summary>
    /// Sets the flag on non-placeholder shapes, selected placeholders and all controls.
    /// </summary>
    /// <param name="context">Layout context</param>
    private static void eb(s5r context) {
        // Shapes without a placeholder are always flagged, placeholders are flagged only when
        // boc.w9 accepts them, and every control is flagged.
        LayoutSlide slide = (LayoutSlide) context.ky();
        Iterator iterator = slide.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                IShape ls = (IShape) iterator.next();
                Placeholder pl = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(ls.getPlaceholder(), Placeholder.class);
                if (pl == null) {
                    ((Shape) ls).ut(true);
                    continue;
                }
                ((Shape) ls).ut(boc.w9(pl));
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator controlIterator = slide.getControls().iterator();
        try {
            while (controlIterator.hasNext()) {
                ((Control) controlIterator.next()).w9(true);
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(controlIterator, IDisposable.class)) {
                ((IDisposable) controlIterator).dispose();
            }
        }
    }

    /// <summary>
    /// Writes the master-dependent theme data and text styles for the layout.
    /// </summary>
    /// <param name="context">Layout context</param>
    private static void xb(s5r context) {
        MasterSlide masterSlide = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(((LayoutSlide) context.ky()).getMasterSlide(),
                MasterSlide.class);
        // The master is handed to the writer before rsm.ky, iss.w9 and fk.w9 run on the context.
        context.w9().w9(masterSlide);

        rsm.ky(context);
        iss.w9(context);

        fk.w9(context);

        // The cast assumes the record is an ah container; any other record type throws
        // ClassCastException here.
        com.belvovio.editor.internal.c.a.s.internal.ek.ah cnt = (com.belvovio.editor.internal.c.a.s.internal.ek.ah) context.dz();
        // A theme entry named "Office Theme" with value 2 is added to the record's ix() list after
        // its gg() is set to 0.
        com.belvovio.editor.internal.c.a.s.internal.ek.kx tr = new com.belvovio.editor.internal.c.a.s.internal.ek.kx("Office Theme",
                (short) 2);
        tr.gg().w9((byte) 0);
        cnt.ix().addItem(tr);

        rsm.ut(context);
        IMasterThemeManager thm = masterSlide.getThemeManager();

        // The record's name is built from cc.ky(context.wm()), an underscore and the master's
        // override theme name, joined in that order.
        cnt.w9(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[]{com.belvovio.editor.internal.c.a.s.ms.System.cc.ky(context.wm()),
                "_", thm.getOverrideTheme().getName()}));
        qea.w9(context);

        // The master's six text styles are written in a fixed order: title, body, other, then
        // n9(), zy() and c9().
        rsm.w9(context, (TextStyle) masterSlide.getTitleStyle());
        rsm.w9(context, (TextStyle) masterSlide.getBodyStyle());
        rsm.w9(context, (TextStyle) masterSlide.getOtherStyle());
        rsm.w9(context, (TextStyle) masterSlide.n9());
        rsm.w9(context, (TextStyle) masterSlide.zy());
        rsm.w9(context, (TextStyle) masterSlide.c9());
    }

    /// <summary>
    /// Adds the master's index to the layout record when it is set.
    /// </summary>
    /// <param name="context">Layout context</param>
    private static void q0(s5r context) {
        // The first related context, w9(0), supplies the index. A negative mp() on it means there
        // is nothing to add.
        s5r master = context.w9(0);
        if (master.mp() < 0)
            return;

        com.belvovio.editor.internal.c.a.s.internal.ek.ah record = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(context.dz(),
                com.belvovio.editor.internal.c.a.s.internal.ek.ah.class);
        // Records that are not ah containers get no q7 atom.
        if (record == null)
            return;

        com.belvovio.editor.internal.c.a.s.internal.ek.q7 colorIndex = new com.belvovio.editor.internal.c.a.s.internal.ek.q7();
        colorIndex.w9(master.mp() & 0xFFFFFFFFL);
        record.w9(colorIndex);
    }

    /// <summary>
    /// Copy-update header properties of a layout record.
    /// </summary>
    /// <param name="context">Layout context</param>
    private static void b4(s5r context) {
        LayoutSlide slide = (LayoutSlide) context.ky();
        sm7 writer = context.w9();
        com.belvovio.editor.internal.c.a.s.internal.ek.yv container = (com.belvovio.editor.internal.c.a.s.internal.ek.yv) context.dz();

        // Remember the previous value for the slide before overwriting it
        com.belvovio.editor.internal.c.a.s.internal.ek.fb slideInfo = context.it();
        writer.x6().addItem(slide, Long.valueOf(slideInfo.dz()));
        slideInfo.w9(slide.dz().ky());

        s5r master = context.w9(0);

        com.belvovio.editor.internal.c.a.s.internal.ek.jo header = container.wm();

        // The header takes its value from the master context's it().dz(). Its ut flag is true only
        // when the layout has no background of its own (type -1).
        header.w9(2);
        header.w9(master.it().dz());
        header.ky(0L);
        header.ut(slide.getBackground().getType() == -1);
        header.w9(false);
        header.ky(false);

        // fk.w9 runs between setting the header flags and filling the header's xb() array.
        fk.w9(context);

        // xb() must return an array of at least five entries; its first five slots are set to 3,
        // 4, 7, 9 and 8 in that order.
        header.xb()[0] = 3;
        header.xb()[1] = 4;
        header.xb()[2] = 7;
        header.xb()[3] = 9;
        header.xb()[4] = 8;
    }

    /// <summary>
    /// Marks the context when its text frames reference other than the excluded kinds,
    /// and then drops relation 3 if the context reports so.
    /// </summary>
    /// <param name="context">Base context</param>
    static void ut(s5r context) {
        // Only contexts whose ut() is 4, with a third related context holding a yv record, are
        // examined.
        if (context.ut() != 4)
            return;

        s5r slideContext = context.w9(3);
        if (slideContext == null)
            return;

        if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(slideContext.dz(),
                com.belvovio.editor.internal.c.a.s.internal.ek.yv.class) == null)
            return;

        Iterator iterator = context.q0().iterator();
        try {
            while (iterator.hasNext()) {
                tqd frameInfo = (tqd) iterator.next();
                // Frames whose eb() is false are skipped without the gm() check.
                if (!frameInfo.eb())
                    continue;

                pxk placeholder = frameInfo.n9();
                if (placeholder != null) {
                    // Placeholder kinds 15 and 16 are skipped entirely, including the gm() check
                    // below. Any other kind marks the context, and the break leaves only the
                    // switch.
                    switch (placeholder.v6()) {
                        case 15:
                        case 16:
                            continue;
                        default:
                            context.ut(true);
                            break;
                    }
                }
                else {
                    // Without a placeholder, field kinds 5 and 6 are skipped. A frame with neither
                    // a placeholder nor a field still reaches the gm() check below.
                    th4 sampleField = frameInfo.c9();
                    if (sampleField != null) {
                        switch (sampleField.w9()) {
                            case 5:
                            case 6:
                                continue;
                            default:
                                context.ut(true);
                                break;
                        }
                    }
                }

                // After each frame that was not skipped, a true gm() removes relation 3 from eb()
                // and ends the scan at once.
                if (context.gm()) {
                    context.eb().removeItemByKey(3);
                    return;
                }
            }
            return;
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /// Encodes the header flags and restores the header's value afterwards.
    public static byte w9(com.belvovio.editor.internal.c.a.s.internal.ek.jo header) {
        // The value is read before kln.ut runs and written back through header.w9 afterwards.
        // Whatever the encoding step leaves in eb() is replaced, and the returned byte comes only
        // from kln.ut.
        int resetValue = header.eb();

        byte encoding = kln.ut(header.eb());

        header.w9(resetValue);

        return encoding;
    }
}
