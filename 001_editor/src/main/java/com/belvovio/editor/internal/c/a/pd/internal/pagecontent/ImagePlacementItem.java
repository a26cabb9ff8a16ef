/*
 * Wraps one image placement as a page item whose box is the placement rectangle. Placing it copies
 * the image into the target page's XObject resources under a fresh name. It then appends a q, cm,
 * Do, Q sequence to the end of the page contents, which draws the image at the placement's width,
 * height and left edge, with its bottom moved to the given offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pagecontent;

import com.belvovio.editor.internal.c.a.pd.ImagePlacement;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.XImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.Do;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;

/**
 * Represents an image placement item in page contents.
 */
class ImagePlacementItem extends PageItem {
    private ImagePlacement placement;

    /**
     * Initializes a new instance of the ImagePlacementItem class.
     * 
     * @param itemContainer
     *            The item container.
     * @param placement
     *            The placement.
     */
    public ImagePlacementItem(PageItems itemContainer, ImagePlacement placement) {
        super(itemContainer);
        this.placement = placement;
    }

    /**
     * Gets the box.
     * 
     * @return The box.
     */
    @Override
    public Rectangle getBox() {
        return this.placement.getRectangle();
    }

    /**
     * Registers the image.
     * 
     * @param page
     *            The page.
     * @param image
     *            The image.
     * @return The resource name assigned.
     */
    private String registerImage(Page page, XImage image) {
        PdfDictionary dict;
        // When the resources have no XObject entry, a new dictionary is created and registered as
        // an indirect object with the next object id of the resources' table; otherwise the
        // existing dictionary is reused.
        if (!InternalHelper.getResourcesDictionary(page.getResources()).hasKey("XObject")) {
            dict = new PageDictionary(
                    (DocumentContext) TypeHelper.castTo(
                            InternalHelper.getResourcesDictionary(page.getResources()),
                            DocumentContext.class));
            PdfXrefEntry xobjectEntry = new PdfXrefEntry(
                    TypeHelper
                            .castTo(InternalHelper.getResourcesDictionary(page.getResources()),
                                    DocumentContext.class),
                    TypeHelper.castTo(InternalHelper
                            .getResourcesDictionary(page.getResources()),
                            DocumentContext.class).getXrefTable()
                            .getNextObjectId(), 0, dict);
            InternalHelper.getResourcesDictionary(page.getResources()).put(
                    "XObject", xobjectEntry);
        } else {
            dict = InternalHelper.getResourcesDictionary(page.getResources())
                    .get("XObject").asDictionary();
        }

        // find the first free resource name
        String prefix = "Image", key;
        // Counts up from Image1 until a name is not in the dictionary, so with Image1 and Image2
        // present the new key is Image3, and an empty dictionary yields Image1.
        for (int index = 1; dict.containsKey(key = StringUtil.concat(new String[]{
                prefix, Int32Helper.toText(index)})); index++) {
            ;
        }

        // The image's engine object is duplicated with the page document's default copier and
        // added as a new indirect object under the chosen key.
        ContentStream destObj = page.getDocument().getDefaultCopier()
                .duplicate(image.getEngineImg()).asStream();
        dict.put(key, new PdfXrefEntry(
                TypeHelper.castTo(
                        InternalHelper.getResourcesDictionary(page.getResources()),
                        DocumentContext.class),
                TypeHelper.castTo(
                        InternalHelper.getResourcesDictionary(page.getResources()),
                        DocumentContext.class).getXrefTable().getNextObjectId(), 0,
                destObj));
        return key;
    }

    /**
     * Places the item at specified position.
     * 
     * @param page
     *            The page.
     * @param bottom
     *            Offset of item bottom from page bottom.
     */
    @Override
    protected void placeAt(Page page, double bottom) {
        String resourceName = this.registerImage(page,
                this.placement.getImage());

        // The q/Q pair around the matrix keeps the scaling local to this image, so later content
        // on the page is not affected.
        page.getContentsAppender().appendToEnd(new GSave());
        // Images are drawn in the unit square, so the matrix width 0 0 height llx bottom stretches
        // that square to the placement size. E.g. a 200 by 100 rectangle with llx 50 at bottom 300
        // gives cm 200 0 0 100 50 300, which covers x 50 to 250 and y 300 to 400.
        page.getContentsAppender()
                .appendToEnd(
                        new ConcatenateMatrix(new Matrix(this
                                .placement
                                .getRectangle().getWidth(), 0.0, 0.0,
                                this.placement.getRectangle()
                                        .getHeight(), this.placement
                                        .getRectangle().getLLX(),
                                bottom)));
        // Refers to the name returned by registerImage, so registerImage must run first.
        page.getContentsAppender().appendToEnd(
                new Do(resourceName));
        page.getContentsAppender().appendToEnd(new GRestore());
    }
}
