/*
 * Layout span for a bookmark marker that is passed to a visitor only when a marker node is
 * attached. The main logic decides whether a bookmark in a header or footer story is exported.
 * Marker kinds other than 2 are refused, bookmarks outside a header/footer story container and
 * saves without PDF options are accepted, and the PDF export mode settles modes 0 and 2. For any
 * other mode the code walks forward through pages and sections, looking for a later page with a
 * header/footer of the same type before a stop page.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class HeaderFooterBookmarkNode extends TextSpan {
    HeaderFooterBookmarkNode(ActionContext context) throws Exception {
        super(context);
    }

    @Override
    final void apply(NodeVisitor3 visitor) throws Exception {
        // The visitor is skipped while no node is attached.
        if ((BookmarkMarkerNode)this.node != null) visitor.visitHeaderFooterBookmark(this);
    }

    final String getName() {
        return ((BookmarkMarkerNode)this.getPortion()).getName();
    }

    final boolean isHeaderFooterStory() {
        BookmarkMarkerNode mark;
        if ((mark = (BookmarkMarkerNode)this.node).getKind() == 2) return true;
        return false;
    }

    final boolean isBookmarkExportable(LayoutState state) throws Exception {
        if (!this.isHeaderFooterStory()) return false;
        if (!(this.getPortion().getContainer() instanceof HeaderFooterStory)) return true;
        PdfSaveOptions options;
        // When the save options are not PDF options the safe cast gives null and the bookmark is
        // exported.
        if ((options = MapUtil.safeCast(state.getSaveOptions(), PdfSaveOptions.class)) == null) return true;
        // Mode 2 exports every such bookmark and mode 0 none; any other value falls through to the
        // page walk.
        if (options.getHeaderFooterBookmarksExportMode() == 2) return true;
        if (options.getHeaderFooterBookmarksExportMode() == 0) return false;
        options.getHeaderFooterBookmarksExportMode();
        HeaderFooterStory story;
        int storyType = (story = (HeaderFooterStory)this.getPortion().getContainer()).getStoryType();
        PageLayout page = story.getPage();
        SectionLayout section = (SectionLayout)page.getParent();
        story.prepare();
        if ((LayoutSpan)page.getSpan() != null) {
            LayoutSpan span;
            SectionLayout spanSection = (SectionLayout)(span = (LayoutSpan)page.getSpan()).getParent();
        }
        PageLayout stopPage;
        // stopPage is the section's first page when the section model has a header/footer of this
        // type, otherwise null; a bookmark on that very page is exported at once.
        if ((stopPage = section.getModel().getHeadersFooters().findByType((SectionRef)null, storyType, false) == null ? null : section.getFirstPage()) == page) return true;
        SectionLayout currentSection = section;
        PageLayout current = (PageLayout)page.getNextPage();
        // Walk the following pages until one shows a header/footer of the same story type.
        while (true) {
            // On entering a new section, any section passed over that defines a header/footer of
            // this type ends the walk with export; the new section may then supply a stop page if
            // none is set yet.
            if (current.getParent() != currentSection) {
                while (current.getParent() != currentSection.getNextSection()) {
                    (currentSection = (SectionLayout)currentSection.getNextSection()).getFirstPage();
                    if (currentSection.getModel().getHeadersFooters().findByType((SectionRef)null, storyType, false) != null) return true;
                }
                current.getParent();
                currentSection.getNextSection();
                currentSection = (SectionLayout)current.getParent();
                if (stopPage == null) {
                    if (currentSection.getModel().getHeadersFooters().findByType((SectionRef)null, storyType, false) != null) stopPage = currentSection.getFirstPage();
                }
            }
            HeaderFooterLayout headerFooter;
            // A later page whose header/footer has the same story type ends the walk: its section
            // and the bookmark's section are resolved for that type and export is refused.
            if ((headerFooter = current.getHeaderFooter()) != null && headerFooter.getStory().getStoryType() == storyType) {
                HeaderFooterResolver.resolve((SectionLayout)current.getParent(), storyType, false);
                HeaderFooterResolver.resolve(section, storyType, false);
                return false;
            }
            if (current == stopPage) return true;
            current = (PageLayout)current.getNextPage();
        }
    }

    @Override
    final long getPackedOffset() {
        // Computed from the portion's offset on first call and cached; later changes to that
        // offset are not picked up.
        if (!this.cached) {
            this.cachedValue = MapUtil.toPacked(MapUtil.offsetOf(getPortion().getOffset(), 0));
            this.cached = true;
        }
        return this.cachedValue;
    }
}
