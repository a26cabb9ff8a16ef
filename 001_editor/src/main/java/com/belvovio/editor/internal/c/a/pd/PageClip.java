/*
 * Holds the state for clipping a page to a rectangle: the source page, the page that receives the
 * result, a private copy of the clip rectangle, an operator collection, and the clipContent and
 * inPlace flags. The constructor checks its arguments and picks the output page, which is either
 * the source page itself or a new page detached from the same document. copyResources then moves
 * the Resources dictionary between the two pages' engine dictionaries in the direction its flag
 * selects and regenerates the content of the page that received it.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;

class PageClip {
    public Page getOutputPage() {
        return this.outputPage;
    }

    Page getSourcePage() {
        return this.sourcePage;
    }

    /**
     * Own instance, filled by copyTo in the constructor, so later changes to the caller's
     * rectangle do not reach it.
     */
    private final Rectangle2 clipRectangle = new Rectangle2();
    public Rectangle2 getClipRectangle() {
        return clipRectangle;
    }

    private LightweightOperatorCollection operators;
    public LightweightOperatorCollection getOperators() { return this.operators; }
    public void setOperators(LightweightOperatorCollection value) { this.operators = value; }

    private boolean clipContent;
    public boolean isClipContent() {
        return this.clipContent;
    }

    public void setClipContent(boolean value) {
        this.clipContent = value;
    }

    private boolean inPlace;
    public boolean isInPlace() {
        return this.inPlace;
    }

    public void setInPlace(boolean value) {
        this.inPlace = value;
    }

    private final Page outputPage;
    private final Page sourcePage;

    public PageClip(Page sourcePage, Rectangle2 clipRectangle, boolean clipContent, boolean inPlace) {
        if (sourcePage == null) {
            throw new ArgumentNullException2("page");
        }
        if (clipRectangle.isEmpty()) {
            throw new ArgumentException2("Can not be empty", "rectangle");
        }
        // Only width and height are compared to the media box, not the rectangle's position: a
        // 700-wide rectangle on a 612 by 792 page throws, while a 600 by 792 one passes wherever
        // it sits.
        if (sourcePage.getMediaBox().getWidth() < clipRectangle.getWidth() ||
                sourcePage.getMediaBox().getHeight() < clipRectangle.getHeight()) {
            throw new ArgumentException2("The rectangle size can not be larger page size", "rectangle");
        }
        clipRectangle.copyTo(this.clipRectangle);
        if (!inPlace) {
            // A detached page created in the same document
            this.outputPage = sourcePage.getDocument().getPages().add();
            // Deleting by the number the page just received takes it out of the page collection
            // while the field keeps the page object.
            sourcePage.getDocument().getPages().delete(outputPage.getNumber());
            // The source page's number is recorded on the detached page.
            outputPage.setSourceNumber(sourcePage.getNumber());
        } else {
            // In place, output and source are the same page, so copyResources moves a page's
            // resources onto itself.
            this.outputPage = sourcePage;
        }
        this.sourcePage = sourcePage;
        this.operators = new LightweightOperatorCollection();
        this.clipContent = clipContent;
        this.inPlace = inPlace;
    }

    /**
     * With the flag set, resources go from the output page to the source page and only when
     * needed; with it clear, the source page's Resources are duplicated onto the output page on
     * every call.
     */
    void copyResources(boolean resourplaceFlag) {
        PdfDictionary sourceDict = resourplaceFlag
                ? TypeHelper.cast(getOutputPage().getEnginePage(), EngineImageRef.class).asDictionary() :
                TypeHelper.cast(getSourcePage().getEnginePage(), EngineImageRef.class).asDictionary();
        PdfDictionary destDict = resourplaceFlag
                ? TypeHelper.cast(getSourcePage().getEnginePage(), EngineImageRef.class).asDictionary() :
                TypeHelper.cast(getOutputPage().getEnginePage(), EngineImageRef.class).asDictionary();
        if (resourplaceFlag) {
            PdfDictionary sourceResources = sourceDict.get("Resources").asDictionary();
            PdfDictionary destResources = destDict.get("Resources").asDictionary();
            // Resources are copied only when some font or XObject is missing at the destination
            if (sourceResources.containsKey("Font")) {
                PdfDictionary sourceFonts = sourceResources.get("Font").asDictionary();
                // A destination without a Font entry needs a rebuild; otherwise any source font
                // name absent at the destination triggers one.
                boolean rebuildNeeded = !destResources.containsKey("Font");
                if (!rebuildNeeded) {
                    PdfDictionary destFonts = destResources.get("Font").asDictionary();
                    for (String name : sourceFonts.keySet()) {
                        if (!destFonts.containsKey(name)) {
                            rebuildNeeded = true;
                            break;
                        }
                    }
                }
                if (rebuildNeeded) {
                    // The whole Resources dictionary is replaced with a duplicate of the source's,
                    // not just the missing entries, and then the source page's content is
                    // regenerated.
                    destDict.put("Resources", this.getSourcePage().getDocument().getDefaultCopier().duplicate(sourceDict.get("Resources"), true));
                    this.getSourcePage().regenerateContent();
                }
            }
            // Without an XObject entry at the source the method ends here, after any font rebuild.
            if (!sourceResources.containsKey("XObject")) { return; }
            PdfDictionary sourceXObjects = sourceResources.get("XObject").asDictionary();
            // The XObject check follows the same rule as the font check and can replace Resources
            // a second time.
            boolean rebuildNeeded = !destResources.containsKey("XObject");
            if (!rebuildNeeded) {
                PdfDictionary destXObjects = destResources.get("XObject").asDictionary();
                for (String name : sourceXObjects.keySet()) {
                    if (!destXObjects.containsKey(name)) {
                        rebuildNeeded = true;
                        break;
                    }
                }
            }
            if (rebuildNeeded) {
                destDict.put("Resources", this.getSourcePage().getDocument().getDefaultCopier().duplicate(sourceDict.get("Resources"), true));
                this.getSourcePage().regenerateContent();
            }
        }
        else {
            // Unconditional copy in the other direction; the output page's content is regenerated
            // afterwards.
            destDict.put("Resources", this.getSourcePage().getDocument().getDefaultCopier().duplicate(sourceDict.get("Resources"), true));
            this.getOutputPage().regenerateContent();
        }
    }
}
