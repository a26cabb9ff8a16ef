package com.belvovio.editor.internal.c.a.pd.internal.pagecontent;

import com.belvovio.editor.internal.c.a.pd.Annotation;
import com.belvovio.editor.internal.c.a.pd.ImagePlacement;
import com.belvovio.editor.internal.c.a.pd.ImagePlacementAbsorber;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.TextFragment;
import com.belvovio.editor.internal.c.a.pd.TextFragmentAbsorber;
import com.belvovio.editor.internal.c.a.pd.TextSegment;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

/**
 * Represents a page content decomposition result.
 */
public class PageItems {
    private GenericList<PageItem> items;
    private Page page;

    /**
     * Gets the page.
     * 
     * @return The page.
     */
    public Page getPage() {
        return this.page;
    }

    /**
     * Gets the items.
     * 
     * @return The items.
     */
    public GenericList<PageItem> getItems() {
        return this.items;
    }

    /**
     * Initializes a new instance of the PageItems class.
     * 
     * @param page
     *            The page.
     */
    public PageItems(Page page) {
        // Items are added in a fixed order: grouped content blocks first, then one item per text
        // segment, then image placements, then annotations.
        this.page = page;
        this.items = new GenericList<PageItem>();

        // find how content stream should be split
        ContentGrouper cg = new ContentGrouper(this);
        cg.groupOperators();

        // add resulting blocks to the page
        Iterator blocks = cg.getBlocks().iterator();
        while (blocks.hasNext()) {
            PageItem item = (PageItem) blocks.next();
            this.items.addItem(item);
        }

        // now get the text fragments dispositions separately
        TextFragmentAbsorber tfa = new TextFragmentAbsorber();
        tfa.visit(page);
        Iterator textFragments = tfa.getTextFragments().iterator();
        while (textFragments.hasNext()) {
            // now also add these segments to contents
            for (TextSegment segment : ((TextFragment) textFragments.next()).getSegments()) {
                TextSegmentPainter ti = new TextSegmentPainter(this, segment);
                this.items.addItem(ti);
            }
        }

        // add image placements
        ImagePlacementAbsorber ipb = new ImagePlacementAbsorber();
        ipb.visit(page);
        Iterator placements = ipb.getImagePlacements().iterator();
        while (placements.hasNext()) {
            ImagePlacement ip = (ImagePlacement) placements.next();
            ImagePlacementItem ipi = new ImagePlacementItem(this, ip);
            this.items.addItem(ipi);
        }

        // add annotations
        Iterator annotations = page.getAnnotations().iterator();
        while (annotations.hasNext()) {
            Annotation ann = (Annotation) annotations.next();
            AnnotationItem ai = new AnnotationItem(this, ann);
            this.items.addItem(ai);
        }
    }
}
