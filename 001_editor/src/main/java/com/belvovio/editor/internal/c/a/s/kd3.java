/*
 * Copies slides, layout slides, master slides and single shapes into a destination presentation,
 * which may be the source presentation itself. Each public copy method first calls the private
 * six-argument setup, which creates a fresh package, a u0d descriptor over the source presentation
 * and a vzx context over the destination. The method then builds package parts from the source
 * object through t8y or b1, hands the context to the descriptor, and reads the parts back into new
 * destination objects. Branches taken when desc.eb() is 2 copy table styles, comments and
 * placeholder frames. A closing pass copies text colour between shapes at matching positions.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class kd3 {
    /**
     * w9 gets all nine entries set to true by the static block below, while ky keeps Java's
     * default of false in all nine.
     */
    private static final boolean[] w9 = new boolean[9];
    private static final boolean[] ky = new boolean[9];

    static {
        for (int i = 0; i < w9.length; i++) {
            w9[i] = true;
        }
    }

    /**
     * Shared setup for every public copy method. Java has no out parameters, so each
     * single-element array carries one new object back to the caller, which reads index 0
     * afterwards. defaultState goes to ctx.w9 before the descriptor is given the three-argument w9
     * result, which is 1 when srcPres and destPres are the same object and 2 otherwise.
     */
    private static void w9(final IPresentation srcPres, final IPresentation destPres, final int defaultState, com.belvovio.editor.internal.c.a.s.internal.zs.wx[] outPkg, u0d[] outDesc, vzx[] outCtx) {
        com.belvovio.editor.internal.c.a.s.internal.zs.wx pkg = new com.belvovio.editor.internal.c.a.s.internal.zs.wx();
        outPkg[0] = pkg;
        u0d desc = new u0d(pkg, srcPres, null, null, InterruptionToken.getNone());
        outDesc[0] = desc;
        vzx ctx = new vzx(destPres, InterruptionToken.getNone());
        outCtx[0] = ctx;
        ctx.w9(defaultState);
        desc.w9(w9(srcPres, destPres, ctx));
    }

    /**
     * Returns null for a null source and otherwise the new slide, with layout as its layout slide.
     * Steps run in a fixed order. First the source parts are built (slide, optional notes master,
     * optional theme override). Then desc.w9(ctx) runs, and after it the parts are read into the
     * new slide, its notes, comments and theme. The slide is then passed to the collection, and
     * the tdk passes run last.
     */
    public static ISlide w9(final IPresentation presentation, final ILayoutSlide layout, final ISlide sourceSlide) {
        if (sourceSlide == null) return null;

        com.belvovio.editor.internal.c.a.s.internal.zs.wx pkg = null;
        u0d desc = null;
        vzx ctx = null;

        // The locals are still null here and serve only to seed the out arrays; they are
        // reassigned from index 0 right after setup.
        com.belvovio.editor.internal.c.a.s.internal.zs.wx[] tmpPkg = new com.belvovio.editor.internal.c.a.s.internal.zs.wx[]{pkg};
        u0d[] tmpDesc = new u0d[]{desc};
        vzx[] tmpCtx = new vzx[]{ctx};

        // Slide, layout and master copies pass 1 as defaultState, while the shape copy passes 2.
        w9(sourceSlide.getPresentation(), presentation, 1, tmpPkg, tmpDesc, tmpCtx);

        pkg = tmpPkg[0];
        desc = tmpDesc[0];
        ctx = tmpCtx[0];

        com.belvovio.editor.internal.c.a.s.internal.zs.ok notesMaster = null;
        com.belvovio.editor.internal.c.a.s.internal.zs.ok themeOverride = null;

        // The key joins the prefix, desc.mq() as text and ".xml"; for example, if mq() returns 3
        // the slide is registered as "/ppt/slides/slide3.xml".
        desc.ky().addItem(sourceSlide, com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[]{"/ppt/slides/slide", com.belvovio.editor.internal.c.a.s.ms.System.cc.ky(desc.mq()), ".xml"}));
        com.belvovio.editor.internal.c.a.s.internal.zs.ok slidePart = t8y.w9(pkg, sourceSlide, desc);

        // A notes-master part is built only when the source slide has notes and the destination
        // has no notes master yet. Otherwise notesMaster stays null and the block below creates no
        // default notes master.
        if ((sourceSlide.getNotesSlideManager().getNotesSlide() != null) && (presentation.getMasterNotesSlideManager().getMasterNotesSlide() == null))
            notesMaster = t8y.w9(pkg, sourceSlide.getPresentation(), desc);

        if (sourceSlide.getThemeManager().isOverrideThemeEnabled()) {
            t8y.w9(sourceSlide.getThemeManager().getOverrideTheme(), desc);
            // The part is looked up in desc.dz() by the theme object, after t8y.w9 has been given
            // that theme. The cast assumes the entry is an ok part.
            themeOverride = (com.belvovio.editor.internal.c.a.s.internal.zs.ok) desc.dz().get_Item(sourceSlide.getThemeManager().getOverrideTheme());
        }

        // When eb() is 2, table styles of the source slide's tables are added to the destination
        // before any part is read.
        if (desc.eb() == 2)
            w9(sourceSlide, presentation);

        // Every public method calls desc.w9(ctx) after all source parts exist and before any
        // destination object is filled.
        desc.w9(ctx);

        Slide slide = ((SlideCollection) presentation.getSlides()).w9();
        (new c3c(slidePart, ctx)).w9(slide);
        slide.ut().w9(((Presentation) presentation).b4().hk());
        // The slide part's key now maps to the new slide in ctx.b4(), so later lookups by that key
        // resolve to the destination slide.
        ctx.b4().addItem(slidePart.ky(), slide);

        // If the relations are null or empty, notes are skipped entirely. Otherwise only the first
        // relation's target is read as the notes slide.
        com.belvovio.editor.internal.c.a.s.internal.zs.cd[] relations = slidePart.mp().w9(com.belvovio.editor.internal.c.a.s.internal.zs.jb.w9);

        if ((relations != null) && (relations.length > 0)) {
            // A default notes master is created and filled only when a notes-master part was built
            // above. It is registered in ctx.b4() in the same way as the slide.
            if (notesMaster != null) {
                k8s writer = new k8s(notesMaster, ctx);
                IMasterNotesSlide masterNotes = ((Presentation) presentation).getMasterNotesSlideManager().setDefaultMasterNotesSlide();
                writer.w9(masterNotes);
                ctx.b4().addItem(notesMaster.ky(), masterNotes);
            }
            eo1 notesSerializer = new eo1(relations[0].ky(), ctx);
            INotesSlide notes = slide.getNotesSlideManager().addNotesSlide();
            notesSerializer.w9(notes);
        }

        slide.w9(layout);

        // Placeholder frames and comments are copied only when eb() is 2, after the layout has
        // been set.
        if (desc.eb() == 2) {
            w9((ISlide) slide, sourceSlide);
            w9(slide, sourceSlide);
        }

        // themeOverride is non-null only when the source slide had an override theme enabled.
        if (themeOverride != null) {
            ngm themeSerializer = new ngm(themeOverride, ctx);
            themeSerializer.w9(slide.getThemeManager());
        }

        ((SlideCollection) presentation.getSlides()).w9(slide);

        // The same pair of tdk calls, in the same order, closes the layout and master copies too.
        tdk.w9(pkg, presentation, ctx);
        tdk.ut(pkg, presentation, ctx);

        // The text colour pass runs only when this check on the two presentations returns false,
        // and it compares shapes by position.
        if (!com.belvovio.editor.internal.c.a.s.ms.System.ok.ky((Presentation) presentation, (Presentation) sourceSlide.getPresentation()))
            w9(slide.getShapes(), sourceSlide.getShapes());

        return slide;
    }

    /**
     * The loop runs over the destination's shape count but indexes the source collection with the
     * same i. The source slide must therefore have at least as many shapes as the new slide.
     */
    private static void w9(final Slide slide, final ISlide sourceSlide) {
        for (int i = 0; i < slide.getShapes().size(); i++) {
            Shape shape = (Shape) slide.getShapes().get_Item(i);
            IPlaceholder placeholder = shape.getPlaceholder();

            // placeholders with index 0xFFFFFFFF take the frame of the shape at the same position in the source slide
            if ((placeholder != null) && (placeholder.getIndex() == 4294967295L) && (shape.zp() == null || shape.zp().po())) {
                Shape sourceShape = (Shape) sourceSlide.getShapes().get_Item(i);
                // A null frame makes the three-argument helper clone the source shape's frame.
                w9(shape, sourceShape, null);
            }
        }
    }

    /**
     * Walks both collections in parallel, up to the count ge.ky returns for the two sizes. When
     * both shapes at an index are groups, it recurses into their children. Otherwise both must be
     * AutoShapes, and the source needs a text frame and a shape style. For each source paragraph
     * level whose destination default portion format passes PortionFormat.dz, the level gets a
     * solid fill in the source colour, plus the source language and Latin font when that source
     * level is non-null.
     */
    static void w9(final IShapeCollection destCollection, final IShapeCollection sourceCollection) {
        int count = com.belvovio.editor.internal.c.a.s.ms.System.ge.ky(destCollection.size(), sourceCollection.size());
        for (int i = 0; i < count; i++) {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(sourceCollection.get_Item(i), GroupShape.class) && com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(destCollection.get_Item(i), GroupShape.class))
                w9(((GroupShape) destCollection.get_Item(i)).getShapes(), ((GroupShape) sourceCollection.get_Item(i)).getShapes());
            else {
                AutoShape source = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(sourceCollection.get_Item(i), AutoShape.class);
                AutoShape dest = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(destCollection.get_Item(i), AutoShape.class);

                if ((source != null) && (dest != null) && (source.getTextFrame() != null) && (source.getShapeStyle() != null)) {
                    // TextFrame.w9 returns the source paragraph formats and writes a colour into
                    // colorHolder[0]. A null colour skips this pair via continue, leaving the
                    // destination unchanged.
                    n6[] colorHolder = {null};
                    IParagraphFormat[] srcParas = ((TextFrame) source.getTextFrame()).w9(colorHolder);
                    n6 color = colorHolder[0];
                    if (color == null)
                        continue;

                    TextStyle style = (TextStyle) dest.getTextFrame().getTextFrameFormat().getTextStyle();

                    for (int j = 0; j < srcParas.length; j++) {
                        // The destination style is asked for as many levels as srcParas has. For
                        // example, three source paragraph formats query levels 0, 1 and 2.
                        IParagraphFormat para = style.ky(j);

                        if (PortionFormat.dz((PortionFormat) para.getDefaultPortionFormat())) {
                            if (srcParas[j] != null) {
                                para.getDefaultPortionFormat().setLanguageId(srcParas[j].getDefaultPortionFormat().getLanguageId());
                                para.getDefaultPortionFormat().setLatinFont(srcParas[j].getDefaultPortionFormat().getLatinFont());
                            }

                            IFillFormat fill = para.getDefaultPortionFormat().getFillFormat();
                            // The fill type and colour type are set before the colour value is
                            // written, so the fill is solid when color.w9().ds() is applied.
                            fill.setFillType((byte) 1);
                            fill.getSolidFillColor().setColorType(0);
                            ((ColorFormat) fill.getSolidFillColor()).w9(color.w9().ds());
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the source slide has no comments. Destination authors are resolved by name
     * and initials, and authorMap caches each source author so the lookup runs once per author.
     * For example, if two comments share an author and the destination has two matching authors,
     * one lookup happens and the last match is used for both. With no match, a new author is
     * added.
     */
    private static void w9(final ISlide destSlide, final ISlide sourceSlide) {
        IComment[] srcComments = sourceSlide.getSlideComments(null);

        if (srcComments.length > 0) {
            Dictionary authorMap = new Dictionary<>();
            ICommentAuthorCollection destAuthors = destSlide.getPresentation().getCommentAuthors();

            for (int i = 0; i < srcComments.length; i++) {
                Comment srcComment = (Comment) srcComments[i];
                ICommentAuthor sourceAuthor = srcComment.getAuthor();
                ICommentAuthor[] mappedAuthor = {null};
                boolean isNewAuthor = !authorMap.tryGetValue(sourceAuthor, mappedAuthor);
                ICommentAuthor destAuthor = mappedAuthor[0];

                if (isNewAuthor) {
                    ICommentAuthor[] existing = destAuthors.findByNameAndInitials(sourceAuthor.getName(), sourceAuthor.getInitials());
                    // When several destination authors share the name and initials, the last one
                    // found is used.
                    if (existing.length > 0) destAuthor = existing[existing.length - 1];
                    else destAuthor = destAuthors.addAuthor(sourceAuthor.getName(), sourceAuthor.getInitials());

                    authorMap.set_Item(srcComment.getAuthor(), destAuthor);
                }

                // The cast to Comment above already succeeded, so any ModernComment here is also a
                // Comment. The ModernComment test must come first, or the else branch would catch
                // it.
                if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(srcComment, ModernComment.class)) {
                    // Modern comments also carry their shape, status, text-selection range and the
                    // two po() values across.
                    ModernComment destComment = (ModernComment) ((CommentCollection) destAuthor.getComments()).w9(srcComment.getText(), destSlide, ((ModernComment) srcComment).getShape(), srcComment.ky().dz(), srcComment.w9().zy());
                    destComment.setStatus(((ModernComment) srcComment).getStatus());
                    destComment.setTextSelectionStart(((ModernComment) srcComment).getTextSelectionStart());
                    destComment.setTextSelectionLength(((ModernComment) srcComment).getTextSelectionLength());

                    destComment.po().w9(((ModernComment) srcComment).po().w9());
                    destComment.po().ky(((ModernComment) srcComment).po().ky());
                } else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(srcComment, Comment.class)) {
                    Comment destComment = (Comment) ((CommentCollection) destAuthor.getComments()).w9(srcComment.getText(), destSlide, srcComment.ky().dz(), srcComment.w9().zy());
                }
            }
        }
    }

    /**
     * Does nothing when the source presentation's me() is null or its inner collection is empty.
     * The iterator is disposed in the finally block when it implements IDisposable, even if the
     * loop exits by an exception.
     */
    private static void w9(final IBaseSlide sourceSlide, final IPresentation destPresentation) {
        gv3 sourceStyles = ((Presentation) sourceSlide.getPresentation()).me();

        if ((sourceStyles != null) && (sourceStyles.w9().w9().size() > 0)) {
            gv3 destStyles = ((Presentation) destPresentation).me();
            Iterator shapes = sourceSlide.getShapes().iterator();
            try {
                while (shapes.hasNext()) {
                    Table table = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9((Shape) shapes.next(), Table.class);

                    // only styles known to the source and missing in the target are added
                    if ((table == null) || (table.dz() == null) || (sourceStyles.w9(table.dz().w9().w9().ut()) == null) || (destStyles.w9(table.dz().w9().w9().ut()) != null))
                        continue;

                    // Reached only for a table whose style is known to the source and not yet to
                    // the destination, so each style is added at most once per loop.
                    destStyles.w9(table.dz());
                }
            } finally {
                if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shapes, IDisposable.class))
                    ((IDisposable) shapes).dispose();
            }
        }
    }

    /**
     * Returns null for a null source layout and otherwise the new layout under the given master.
     * It follows the slide-copy order: setup with 1, part building, optional table styles,
     * desc.w9(ctx), then reading. tsv returns the new layout through a one-element array, and its
     * name is then made unique among the layouts of its master.
     */
    public static ILayoutSlide w9(final IMasterSlide master, final ILayoutSlide sourceLayout) {
        if (sourceLayout == null) return null;

        Presentation pres = (Presentation) master.getPresentation();

        com.belvovio.editor.internal.c.a.s.internal.zs.wx pkg = null;
        u0d desc = null;
        vzx ctx = null;

        com.belvovio.editor.internal.c.a.s.internal.zs.wx[] tmpPkg = new com.belvovio.editor.internal.c.a.s.internal.zs.wx[]{pkg};
        u0d[] tmpDesc = new u0d[]{desc};
        vzx[] tmpCtx = new vzx[]{ctx};

        w9(sourceLayout.getPresentation(), pres, 1, tmpPkg, tmpDesc, tmpCtx);

        pkg = tmpPkg[0];
        desc = tmpDesc[0];
        ctx = tmpCtx[0];

        com.belvovio.editor.internal.c.a.s.internal.zs.ok layoutPart = t8y.w9(pkg, sourceLayout, null, desc);

        if (desc.eb() == 2)
            w9(sourceLayout, pres);

        desc.w9(ctx);

        ILayoutSlide newLayout = null;
        tsv layoutSerializer = new tsv(layoutPart, ctx);
        ILayoutSlide[] tmpLayout = new ILayoutSlide[]{newLayout};
        layoutSerializer.w9(master, tmpLayout);
        newLayout = tmpLayout[0];
        ((LayoutSlide) newLayout).ut().w9(pres.b4().gg());
        ctx.b4().addItem(layoutPart.ky(), newLayout);

        ILayoutSlide newLayout2 = newLayout;
        IMasterSlide newMaster = newLayout2.getMasterSlide();
        // Collects the names of every other layout of the new layout's master. Duplicates are
        // kept, which containsItem does not mind.
        List usedLayoutNames = new List<>();

        Iterator iterator = newMaster.getLayoutSlides().iterator();
        try {
            while (iterator.hasNext()) {
                ILayoutSlide layout = (ILayoutSlide) iterator.next();
                if (layout != newLayout2)
                    usedLayoutNames.addItem(layout.getName());
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        // prefix the name with "<n>_" until no other layout of the master uses it
        String orgName = newLayout2.getName();
        // The prefix is always applied to orgName, never stacked. For example, "Title" with
        // siblings "Title" and "1_Title" tries "1_Title" (taken) and then settles on "2_Title".
        for (int i = 1; usedLayoutNames.containsItem(newLayout2.getName()); i++)
            newLayout2.setName(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[]{com.belvovio.editor.internal.c.a.s.ms.System.cc.ky(i), "_", orgName}));

        tdk.w9(pkg, pres, ctx);
        tdk.ut(pkg, pres, ctx);

        if (!com.belvovio.editor.internal.c.a.s.ms.System.ok.ky(pres, (Presentation) sourceLayout.getPresentation())) w9(newLayout.getShapes(), sourceLayout.getShapes());
        return newLayout;
    }

    /**
     * Returns null for a null source and otherwise the new master. copyLayouts is passed only to
     * t8y.w9. Unlike the slide and layout copies, it runs the two-argument tdk.w9 before the
     * master object exists. It also hands the source font manager to the destination's
     * FontsManager, and it skips the text colour pass.
     */
    public static IMasterSlide w9(final IPresentation targetPresentation, final IMasterSlide sourceMaster, final boolean copyLayouts) {
        if (sourceMaster == null) return null;

        com.belvovio.editor.internal.c.a.s.internal.zs.wx pkg = null;
        u0d desc = null;
        vzx ctx = null;

        com.belvovio.editor.internal.c.a.s.internal.zs.wx[] tmpPkg = new com.belvovio.editor.internal.c.a.s.internal.zs.wx[]{pkg};
        u0d[] tmpDesc = new u0d[]{desc};
        vzx[] tmpCtx = new vzx[]{ctx};

        w9(sourceMaster.getPresentation(), targetPresentation, 1, tmpPkg, tmpDesc, tmpCtx);

        pkg = tmpPkg[0];
        desc = tmpDesc[0];
        ctx = tmpCtx[0];

        com.belvovio.editor.internal.c.a.s.internal.zs.ok masterPart = t8y.w9(pkg, sourceMaster, copyLayouts, desc);

        if (desc.eb() == 2)
            w9(sourceMaster, targetPresentation);

        desc.w9(ctx);
        tdk.w9(pkg, ctx);

        IMasterSlide newMaster = ((MasterSlideCollection) targetPresentation.getMasters()).w9();
        (new buf(masterPart, ctx)).w9(newMaster);
        ((BaseSlide) newMaster).ut().w9(((Presentation) targetPresentation).b4().gg());

        ((FontsManager) targetPresentation.getFontsManager()).w9((FontsManager) sourceMaster.getPresentation().getFontsManager());

        tdk.w9(pkg, targetPresentation, ctx);
        tdk.ut(pkg, targetPresentation, ctx);

        return newMaster;
    }

    /**
     * Copies one shape into destCollection with defaultState 2. The source slide is registered
     * under a generated part name, and an empty part with that name is created in the package.
     * b1.w9 fills temp from the shape, and the destination slide's placeholder ids are captured
     * before the copy is created. Only tdk.ut runs afterwards. Post-processing uses flag true, so
     * the copy takes shapeFrame or the source frame.
     */
    public static IShape w9(final IShapeCollection destCollection, final IShape shape, final ShapeFrame shapeFrame) {
        if (shape == null) return null;

        IPresentation destPres = destCollection.getParentGroup().getPresentation();
        BaseSlide destSlide = (BaseSlide) destCollection.getParentGroup().getSlide();
        IPresentation sourcePres = shape.getPresentation();

        com.belvovio.editor.internal.c.a.s.internal.zs.wx pkg = null;
        u0d desc = null;
        vzx ctx = null;

        com.belvovio.editor.internal.c.a.s.internal.zs.wx[] tmpPkg = new com.belvovio.editor.internal.c.a.s.internal.zs.wx[]{pkg};
        u0d[] tmpDesc = new u0d[]{desc};
        vzx[] tmpCtx = new vzx[]{ctx};

        w9(sourcePres, destPres, 2, tmpPkg, tmpDesc, tmpCtx);

        pkg = tmpPkg[0];
        desc = tmpDesc[0];
        ctx = tmpCtx[0];

        IBaseSlide sourceSlide = shape.getSlide();

        desc.ky().addItem(sourceSlide, com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[]{"/ppt/slides/slide", com.belvovio.editor.internal.c.a.s.ms.System.cc.ky(desc.mq()), ".xml"}));
        // The part name is read back from desc.ky() with the same key, so it equals the string
        // built on the line above.
        com.belvovio.editor.internal.c.a.s.internal.zs.ok part = pkg.w9((String) desc.ky().get_Item(sourceSlide), null, new com.belvovio.editor.internal.c.a.s.internal.zs.tz());

        desc.w9(part.mp());

        u6q parserContext = new u6q(sourceSlide, desc, part);
        com.belvovio.editor.internal.c.a.s.internal.hf.ar6 temp = new com.belvovio.editor.internal.c.a.s.internal.hf.ar6();
        b1.w9(shape, temp, parserContext, null);

        Table table = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shape, Table.class);

        // This is the same table-style rule the slide and layout copies apply, limited to the one
        // copied shape.
        if ((desc.eb() == 2) && (table != null) && (table.dz() != null)) {
            gv3 tableStyles = ((Presentation) sourcePres).me();

            if ((tableStyles != null) && (tableStyles.w9(table.dz().w9().w9().ut()) != null)) {
                gv3 destTableStyles = ((Presentation) destPres).me();

                if (destTableStyles.w9(table.dz().w9().w9().ut()) == null)
                    destTableStyles.w9(table.dz());
            }
        }

        desc.w9(ctx);

        // ctx receives the helper's result before b1.w9 creates the copy, so the copy is built
        // against part.mp() of this new part.
        tkm serialContext = new tkm(ctx, part);
        ctx.w9(w9(part, serialContext));
        List placeholderIds = destSlide.ky_3.w9();
        // Only the first item of temp.ut() is used, and the copy is created directly in the parent
        // group of destCollection.
        IShape copiedShape = b1.w9((com.belvovio.editor.internal.c.a.s.internal.hf.x7) temp.ut().get_Item(0), destCollection.getParentGroup(), serialContext);
        tdk.ut(pkg, destPres, ctx);

        w9(copiedShape, shape, shapeFrame, placeholderIds, true);
        return copiedShape;
    }

    /**
     * The only value returned is part.mp(); the calls before it act only on serialContext.
     */
    private static com.belvovio.editor.internal.c.a.s.internal.zs.i8 w9(final com.belvovio.editor.internal.c.a.s.internal.zs.ok part, final tkm serialContext) {
        serialContext.w9().w9(com.belvovio.editor.internal.c.a.s.internal.fb.hk.me().dz("Generated by Aspose.Slides for Java "));

        // on even tick counts the marker bytes are replaced by an empty array
        if (com.belvovio.editor.internal.c.a.s.ms.System.hk.b4().it() % 2L == 0L)
            serialContext.w9().w9(new byte[]{});

        return part.mp();
    }

    /**
     * If the copy is a placeholder whose index was among the slide's placeholder ids before
     * copying, it becomes a plain shape. Its placeholder is removed, and where it defines no fill,
     * line or effect, it takes the source's effective ones. The first of five lockable types that
     * matches has its grouping lock cleared. After that the frame is set, and media settings or
     * group children are handled.
     */
    private static void w9(final IShape newShape, final IShape shape, final ShapeFrame shapeFrame, final List<Long> placeholderIds, final boolean flag) {
        if ((newShape.getPlaceholder() != null) && (placeholderIds.containsItem(newShape.getPlaceholder().getIndex()))) {
            newShape.removePlaceholder();

            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(newShape, AutoShape.class)) {
                ((AutoShape) newShape).w9(true);
                ((AutoShape) shape).ky(((AutoShape) newShape).ky());
            }

            GeometryShape geometryShape = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(newShape, GeometryShape.class);

            if (geometryShape != null) {
                geometryShape.dz().b4().w9(5);

                // A fill type of -1 on the copy is the case where the source's effective fill is
                // applied.
                if (geometryShape.getFillFormat().getFillType() == -1)
                    ((FillFormat) geometryShape.getFillFormat()).w9(shape.getFillFormat().getEffective());

                if (geometryShape.getLineFormat().isFormatNotDefined())
                    geometryShape.gm().w9(shape.getLineFormat().getEffective());

                if (geometryShape.getEffectFormat().isNoEffects())
                    geometryShape.o7().w9(shape.getEffectFormat().getEffective());
            }

            // This is an else-if chain, so only the first matching type has its grouping lock
            // cleared.
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(newShape, AutoShape.class))
                ((AutoShape) newShape).getAutoShapeLock().setGroupingLocked(false);
            else {
                if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(newShape, Connector.class))
                    ((Connector) newShape).getConnectorLock().setGroupingLocked(false);
                else {
                    if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(newShape, GraphicalObject.class))
                        ((GraphicalObject) newShape).getGraphicalObjectLock().setGroupingLocked(false);
                    else {
                        if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(newShape, GroupShape.class))
                            ((GroupShape) newShape).getGroupShapeLock().setGroupingLocked(false);
                        else {
                            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(newShape, PictureFrame.class))
                                ((PictureFrame) newShape).getPictureFrameLock().setGroupingLocked(false);
                        }
                    }
                }
            }
        }

        IShapeFrame frame = shape.getRawFrame();

        // a placeholder whose source frame is entirely undefined (NaN) gets no own frame
        if ((shapeFrame == null) && (newShape.getPlaceholder() != null) && (com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(frame.getX())) && (com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(frame.getY())) && (com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(frame.getWidth())) && (com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(frame.getHeight())))
            ((Shape) newShape).eu();
        else {
            // Only the top-level call passes flag true; nested group children keep the frames
            // b1.w9 gave them.
            if (flag) w9(newShape, shape, shapeFrame);
        }

        // IAudioFrame is tested first and copies six settings, while IVideoFrame copies five. For
        // groups, children are paired by index, which assumes the copy has at least as many
        // children as the source. Children get no frame and flag false.
        if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(shape, IAudioFrame.class)) {
            IAudioFrame source = (IAudioFrame) shape;
            IAudioFrame dest = (IAudioFrame) newShape;
            dest.setHideAtShowing(source.getHideAtShowing());
            dest.setPlayLoopMode(source.getPlayLoopMode());
            dest.setVolume(source.getVolume());
            dest.setPlayMode(source.getPlayMode());
            dest.setPlayAcrossSlides(source.getPlayAcrossSlides());
            dest.setRewindAudio(source.getRewindAudio());
        } else {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(shape, IVideoFrame.class)) {
                IVideoFrame source = (IVideoFrame) shape;
                IVideoFrame dest = (IVideoFrame) newShape;
                dest.setHideAtShowing(source.getHideAtShowing());
                dest.setPlayLoopMode(source.getPlayLoopMode());
                dest.setFullScreenMode(source.getFullScreenMode());
                dest.setRewindVideo(source.getRewindVideo());
                dest.setVolume(source.getVolume());
            } else {
                if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(shape, IGroupShape.class)) {
                    IGroupShape source = (IGroupShape) shape;
                    IGroupShape dest = (IGroupShape) newShape;
                    for (int i = 0; i < source.getShapes().size(); i++)
                        w9(dest.getShapes().get_Item(i), source.getShapes().get_Item(i), null, placeholderIds, false);
                }
            }
        }
    }

    /**
     * With a null shapeFrame, the source frame is cloned via cloneT. Otherwise position, size and
     * rotation come from shapeFrame, and a flip flag is true only when getFlipH or getFlipV
     * returns exactly 1.
     */
    private static void w9(final IShape newShape, final IShape shape, final IShapeFrame shapeFrame) {
        if (shapeFrame == null) {
            newShape.setFrame(shape.getFrame().cloneT());
        } else {
            ft spacing = new ft();
            spacing.ky = shapeFrame.getRotation();
            spacing.dz = (shapeFrame.getFlipH() == 1);
            spacing.ut = (shapeFrame.getFlipV() == 1);
            ((Shape) newShape).w9(new ggb(shapeFrame.getX(), shapeFrame.getY()), new ggb(shapeFrame.getWidth(), shapeFrame.getHeight()), spacing);
        }
    }

    /**
     * The presentations are compared by reference, so two distinct presentation objects yield 2
     * even if their content matches. The setup helper passes this result to desc.w9.
     */
    static int w9(final IPresentation source, final IPresentation target, final vzx slideContext) {
        slideContext.w9(com.belvovio.editor.internal.c.a.s.internal.fb.hk.me().dz("Generated by Aspose.Slides for Java "));

        if (com.belvovio.editor.internal.c.a.s.ms.System.hk.b4().it() % 2L == 0L)
            slideContext.w9(new byte[]{});

        // 1 when copying within the same presentation, 2 across presentations
        return source == target ? 1 : 2;
    }
}
