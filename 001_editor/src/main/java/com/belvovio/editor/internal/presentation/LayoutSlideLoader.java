/*
 * Reads a slide layout part into a new layout under a given master, and writes a layout back out
 * as an sldLayout element. On read, each sldLayout element found by the streaming reader adds one
 * layout to the master's layout collection. It then fills that layout in a fixed order: color map
 * override, theme, common slide data and shapes, transition, master-shape visibility, and finally
 * the remaining layout properties. The base class brackets reading with beginRead/endRead and
 * writing with beginWrite/endWrite, and supplies the reader, writer, part and contexts used here.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.markup.SlideLayoutElement;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class LayoutSlideLoader extends SlideCopier3 {
    final void loadMasterSlide(IMasterSlide masterSlide, ILayoutSlide[] layoutSlide) {
        beginRead(new String[0]);
        // The one-slot array carries the result out to the caller. Clearing it first means the
        // caller gets null when the part holds no sldLayout element, and if several are present
        // the last one wins.
        layoutSlide[0] = null;

        while (getReader().read()) {
            // node type 1 is an element node
            if (getReader().getNodeType() == 1) {
                if ("sldLayout".equals(getReader().getLocalName())) {
                    SlideLayoutElement slide = new SlideLayoutElement(getReader());

                    layoutSlide[0] = ((MasterSlide) masterSlide).getSlideData().layoutSlides.add(slide.getType());

                    // The color map override goes onto the new layout's theme manager before the
                    // theme is applied and before any shapes are read.
                    ClrMappingUtil.applyOverride(layoutSlide[0].getThemeManager(), slide.getColorMapOverride());

                    ThemeHelper.apply(layoutSlide[0].getThemeManager(), getLoadContext());

                    SlideSerializer2.read(layoutSlide[0],
                            slide.getCommonSlideData(), getSlideShapes());

                    SlideShowTransitionConverter.read(layoutSlide[0].getSlideShowTransition(),
                            slide.getTransition(), getLoadContext());

                    layoutSlide[0].setShowMasterShapes(slide.getShowMasterSp());

                    applyLayoutProperties(layoutSlide[0], slide);
                }
            }
        }

        endRead();
    }

    private void applyLayoutProperties(ILayoutSlide layoutSlide, SlideLayoutElement slide) {
        ElementFormatOptions formatOptions = ((LayoutSlide) layoutSlide).getSlideData();
        // Timing is optional. Without it the timeline, time node list and build list are left
        // untouched, while the header/footer and flag properties below are still set.
        if (slide.getTiming() != null) {
            formatOptions.setTiming(slide.getTiming());

            SlideComponentRef slideRef = new SlideComponentRef(getSlideShapes().getOwner(), getSlideShapes().getContext());

            TimeLineLoader.load(layoutSlide.getTimeline(), slide.getTiming(), slideRef);

            formatOptions.setTimeNodeList(slide.getTiming().getTimeNodeList());
            formatOptions.setBuildList(slide.getTiming().getBuildList());
        }

        LineFormatCopier.copy(formatOptions.getExtraOptions(), slide.getHeaderFooter());

        formatOptions.setFormatOptions(slide.getExtensionList());
        formatOptions.setVisible(slide.getShowMasterPhAnim());
        formatOptions.setName(slide.getMatchingName());
        formatOptions.setReversed(slide.isPreserve());
        formatOptions.setInverted(slide.isUserDrawn());
    }

    final void loadLayoutSlide(ILayoutSlide layoutSlide) {
        beginWrite();

        SlideLayoutElement slide = new SlideLayoutElement();

        // Registers the layout against the current part in the save context before its shapes are
        // visited and serialized.
        getSaveContext().getSlidePartMap().addItem(layoutSlide, getPart());

        walkShapes(layoutSlide.getShapes(), getShapeVisitor());
        LayoutSlideWriter.writeLayoutSlide(layoutSlide, slide, getShapeVisitor());

        slide.writeElement(null, getWriter(), "sldLayout");

        endWrite();
    }

    public LayoutSlideLoader(RelationshipsPart relationships, PresentationContext3 context) {
        super(relationships, context);
    }

    public LayoutSlideLoader(RelationshipsPart relationships, PptxMediaContext mediaContext, IBaseSlide childMasterSlide) {
        super(relationships, mediaContext, childMasterSlide);
    }
}
