/*
 * Works out how each image on a page relates to the text fragments around it, and adds fragments
 * for it to the parent page. processImages sorts the parent page's images and marks each image's
 * area on the layout. It then calls collectImageBlocks, which sets the image's background and
 * side-of-text flags, indents and bottom margin, and returns the fragments beside it sorted by
 * position. Each non-background image gets a fragment of its own. When synthetic symbols are
 * requested, inline images also get empty marker fragments that fill the gaps in the text beside
 * them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutBox;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.drawing.path.GlyphFragment;
import com.belvovio.editor.internal.c.a.pd.internal.system.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.system.Context;
import com.belvovio.editor.internal.c.a.pd.internal.system.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.text2.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;
import com.belvovio.editor.internal.c.a.pd.internal.text2.TimingTracker;

public class ImageBlockBuilder extends BaseObject
{
    public ImageBlockBuilder(final Context context)
    {
    }
    
    public ImageBlockBuilder()
    {
        initialize(this);
    }
    
    protected static void initialize(final ImageBlockBuilder builder)
    {
    }
    
    /**
     * An axis counts as overlapping only above one pixel. Fragments overlapping only vertically
     * lie beside the image. Fragments overlapping only horizontally, with a top less than
     * image.bottom, shrink the bottom margin. The first fragment overlapping on both axes makes
     * the image a background and ends the scan, though fragments already collected are still
     * returned.
     */
    public static ObjectList<TextFragment2> collectImageBlocks(final PageLayout page, final ImageElement image) {
        final ObjectList<TextFragment2> currentFragments = new ObjectList<TextFragment2>();
        // The starting margin is the distance to the page's bottom margin, and horizontally
        // overlapping fragments can only make it smaller.
        image.marginBottom = image.bottom - page.bottomMargin;
        final ObjectList fragments = page.fragments;
        for (int index = 0; index < fragments.count; ++index) {
            final TextFragment2 fr = (TextFragment2) fragments.get(index);
            final boolean hasXIntersection = fr.intersectByXInPixels((LayoutBox)image) > 1.0;
            final boolean hasYIntersection = fr.intersectByYInPixels((LayoutBox)image) > 1.0;
            if (hasXIntersection && hasYIntersection) {
                image.isBackground = true;
                image.hasTextLefter = true;
                image.hasTextRighter = true;
                break;
            }
            if (hasYIntersection && !hasXIntersection) {
                if (fr.isOnLeft(image)) {
                    image.hasTextLefter = true;
                    image.updateIndents(fr.top, fr.bottom);
                }
                else {
                    image.hasTextRighter = true;
                    image.updateIndents(fr.top, fr.bottom);
                }
                currentFragments.add(fr);
            }
            else {
                if (hasXIntersection && !hasYIntersection && fr.top < image.bottom) {
                    // The value -1.0 is treated as no margin yet; otherwise the smallest gap wins,
                    // e.g. image bottom 400 with fragment tops 380 and 390 leaves 10.
                    if (image.marginBottom == -1.0) {
                        image.marginBottom = image.bottom - fr.top;
                    }
                    else {
                        image.marginBottom = Math.min(image.marginBottom, image.bottom - fr.top);
                    }
                }
            }
        }
        // The comparator is created on first use and kept in a shared static field.
        currentFragments.sort(PositionComparator.instance != null ? PositionComparator.instance : (PositionComparator.instance = new PositionComparator()));
        return currentFragments;
    }
    
    /**
     * addFakeSymbols also changes numbering: when it is false every image is numbered, background
     * ones included; when it is true background images get no numbers.
     */
    public static void processImages(final PageLayout page, final boolean addFakeSymbols) {
        TimingTracker.start("---- Process Images on page " + page.getParentPage().getPageNumber());
        sortBlocks(page.getParentPage().images);
        // Advances only after a non-background image, once per image that gets its own fragment.
        int localImageNumber = 1;
        final ObjectList images = page.getParentPage().images;
        for (int index = 0; index < images.count; ++index) {
            final ImageElement image = (ImageElement) images.get(index);
            page.markArea(image.left, image.right, image.top, image.bottom, false);
            final ObjectList<TextFragment2> currentFragments = collectImageBlocks(page, image);
            if (!addFakeSymbols || !image.isBackground) {
                image.pageImageNumber = localImageNumber;
                page.getParentPage().counters.imageCount++;
                // The page-set counter is incremented before it is read, so global numbers start
                // at the counter's previous value plus one.
                image.globalImageNumber = page.getParentPage().counters.imageCount;
            }
            if (!image.isBackground) {
                double ident = 0.0;
                double parentIdent = 0.0;
                TextFragment2 catchBetween = null;
                final TextFragment2 imageFragment = new TextFragment2((GlyphFragment)null, image);
                page.getParentPage().addFragment(imageFragment);
                if (image.hasIndents) {
                    ident = image.topIndent;
                    parentIdent = image.bottomIndent;
                }
                if (addFakeSymbols && image.isInlineWithText()) {
                    TextFragment2 prevF = null;
                    for (int index2 = 0; index2 < currentFragments.count; ++index2) {
                        final TextFragment2 f2 = currentFragments.get(index2);
                        if (prevF != null) {
                            // A break between consecutive side fragments triggers two things. The
                            // first break trims the image fragment to end at the bottom of the
                            // fragment before the break. Each break adds a synthetic empty
                            // fragment spanning the image's width at the height of the fragment
                            // after the gap.
                            if (!TextJoiner.isAdjacent(prevF, f2, page)) {
                                if (catchBetween == null) {
                                    imageFragment.bottom = prevF.bottom;
                                }
                                catchBetween = new TextFragment2(new GlyphFragment(ValueConverter.asString(""), image.left, f2.bottom, image.right, f2.top, ValueConverter.asString(FontResolver.defaultFont), ArgbColor2.black, ValueConverter.asString((Object)null)), (ImageElement)null);
                                catchBetween.isSynthetic = true;
                                page.getParentPage().addFragment(catchBetween);
                            }
                        }
                        else if (image.top - f2.top > 1.0) {
                            final TextFragment2 centerMarker = new TextFragment2(new GlyphFragment(ValueConverter.asString(""), f2.left, f2.getCenterY() - 1.0, f2.right, f2.getCenterY() + 1.0, ValueConverter.asString(FontResolver.defaultFont), ArgbColor2.black, ValueConverter.asString((Object)null)), (ImageElement)null);
                            imageFragment.bottom = f2.top;
                            // Resets the marker's bottom from its top, using its height times
                            // NumberUtils.ratio.
                            centerMarker.bottom = centerMarker.top - centerMarker.getHeight() * NumberUtils.ratio;
                            page.getParentPage().addFragment(centerMarker);
                        }
                        prevF = f2;
                    }
                    // A tail marker is added when the last side fragment's bottom passes the
                    // image's bottom by more than half that fragment's height, e.g. height 12 with
                    // bottoms 530 and 520 gives 10 > 6.
                    if (prevF != null && prevF.bottom - image.bottom > prevF.getHeight() / 2.0) {
                        final TextFragment2 tailFragment = new TextFragment2(new GlyphFragment(ValueConverter.asString(""), image.left, image.bottom, image.right, prevF.bottom, ValueConverter.asString(FontResolver.defaultFont), ArgbColor2.black, ValueConverter.asString((Object)null)), (ImageElement)null);
                        tailFragment.isSynthetic = true;
                        page.getParentPage().addFragment(tailFragment);
                    }
                }
                ++localImageNumber;
            }
        }
        TimingTracker.stop();
    }
    
    /**
     * Sorts in place, using a PositionComparator2 created on first use and shared.
     */
    public static void sortBlocks(final ObjectList<ImageElement> list) {
        list.sort(PositionComparator2.instance != null ? PositionComparator2.instance : (PositionComparator2.instance = new PositionComparator2()));
    }
}
