/*
 * Turns a tree of document nodes into slides of a presentation. Visitor callbacks send elements,
 * text, runs, hyperlinks and images either into text shapes and picture frames placed at a moving
 * cursor on the current slide, or through b6, which lays content out as pages and places the
 * resulting tables. The cursor, currentShape, currentDiv and the current slide are shared by every
 * callback. addBlockContent fills a shape, and fitTextToSlide then moves the cursor past it,
 * spilling paragraphs that do not fit onto new slides made by addSlide. buildSlide has to run
 * first, because addSlide and most callbacks read the current slide and only buildSlide sets it
 * from outside.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Only one current slide, shape and cursor exist at a time, so callbacks must arrive in document
 * order for content to stack correctly.
 */
class PptxSlideBuilder extends com.belvovio.editor.internal.c.a.s.internal.d5.y2 {
    /**
     * Holds every slide passed to buildSlide and every slide created by addSlide, in the order
     * they were reached.
     */
    private final List<Slide> slides;
    /**
     * Filled from the presentation's slide size in the constructor. Its g2() reading sets shape
     * and page widths, and its d6() reading, less 12, is the limit that cursor.d6() is checked
     * against before content is placed.
     */
    private final com.belvovio.editor.internal.c.a.s.internal.d3g.r3 slideSize;
    private final com.belvovio.editor.internal.c.a.s.Presentation presentation;
    /**
     * Used by loadImage to resolve and read image data, and handed to the paragraph, table and
     * layout builders so they read images the same way.
     */
    private final d6w imageLoader;
    /**
     * Set only by the base-node callback, and only when parsing succeeds. resolveImagePath reads
     * it to decide how relative image paths are combined.
     */
    private com.belvovio.editor.internal.c.a.s.ms.System.v3 baseUri;
    /**
     * Text shape that receives paragraphs. Null means the next block content creates a fresh shape
     * at the cursor, which is why many callbacks reset it.
     */
    private AutoShape currentShape;
    /**
     * The enclosing x8.a4 element, if any. addTextShape copies its background color onto each new
     * shape, so it is set when such an element starts and cleared when it ends.
     */
    private com.belvovio.editor.internal.c.a.s.internal.x8.a4 currentDiv;
    private Slide currentSlide;
    private final String basePath;
    private LayoutSlide blankLayout;
    /**
     * Its two readings are passed as the position of every new shape, table and picture frame.
     * Each new page starts it at (12, 12).
     */
    private com.belvovio.editor.internal.c.a.s.internal.d3g.b4 cursor;
    /**
     * Nodes already turned into slide content, checked before any content is emitted so a subtree
     * handled once is never emitted twice.
     */
    private final List<com.belvovio.editor.internal.c.a.s.internal.b2.u6> visitedNodes;

    /**
     * Copies the slide size and chooses the layout that addSlide uses for every inserted slide. It
     * assumes the first master exists and has at least one layout slide.
     */
    public PptxSlideBuilder(com.belvovio.editor.internal.c.a.s.Presentation presentation, d6w imageLoader, String basePath) {
        slideSize = new com.belvovio.editor.internal.c.a.s.internal.d3g.r3();
        cursor = new com.belvovio.editor.internal.c.a.s.internal.d3g.b4();
        slides = new List<Slide>();
        visitedNodes = new List<com.belvovio.editor.internal.c.a.s.internal.b2.u6>();

        this.presentation = presentation;
        this.imageLoader = imageLoader;
        this.basePath = basePath;

        ((SlideSize) presentation.getSlideSize()).n3().g2(slideSize);
        // Starts at (12, 12), the same inset addSlide uses, so the first page and later pages
        // begin at the same point.
        cursor = new com.belvovio.editor.internal.c.a.s.internal.d3g.b4(12f, 12f);

        // Prefer the first layout of type 11 of the first master
        Iterator iterator = presentation.getMasters().get_Item(0).getLayoutSlides().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutSlide slide = (LayoutSlide) iterator.next();
                if (slide.getLayoutType() == 11) {
                    blankLayout = slide;
                    break;
                }
            }
        } finally {
            // The iterator is disposed in finally, even after the early break, whenever it
            // implements IDisposable. Every loop in this class repeats the same pattern.
            if (com.belvovio.editor.internal.c.a.s.internal.g4i.d6.n3(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // If no layout of type 11 exists, the first layout of the master is used instead.
        if (blankLayout == null) {
            blankLayout = (LayoutSlide) presentation.getMasters().get_Item(0).getLayoutSlides().get_Item(0);
        }

    }

    /**
     * The fill is written only when the static g1.g2 comparison holds between the node's color and
     * the value built from (0, 255, 255, 255). The color then becomes the solid fill of the
     * current slide's background, with fill type and background type both set to 1. addSlide
     * copies any type-1 background onto later slides, so the color carries forward.
     */
    @Override
    public void n3(com.belvovio.editor.internal.c.a.s.internal.x8.g1 backgroundNode) {
        com.belvovio.editor.internal.c.a.s.internal.d3g.g1 bgColor = backgroundNode.f5().g1().n3().f4();
        if (com.belvovio.editor.internal.c.a.s.internal.d3g.g1.g2(bgColor, com.belvovio.editor.internal.c.a.s.internal.d3g.g1.n3(0, 255, 255, 255))) {
            IBackground background = getCurrentSlide().getBackground();
            ((com.belvovio.editor.internal.c.a.s.ColorFormat) background.getFillFormat().getSolidFillColor()).n3(bgColor.f4());
            background.getFillFormat().setFillType((byte) 1);
            background.setType((byte) 1);
        }
    }

    /**
     * Elements named main or header produce nothing here. A span whose f5().x5().z4() equals 6
     * takes the table layout path through b6. An x8.a4 element becomes the current div and forces
     * a new shape. Anything else is appended as block content, with the g5o.y2 result deciding the
     * renderBlock flag.
     */
    @Override
    public void z4(com.belvovio.editor.internal.c.a.s.internal.d5.d6 element) {
        if (!"main".equals(element.b6()) && !"header".equals(element.b6())) {
            if ("span".equals(com.belvovio.editor.internal.c.a.s.ms.System.s7.r2(element.b6())) && element.f5().x5().z4() == 6) {
                b6(element);
                return;
            }

            if (com.belvovio.editor.internal.c.a.s.internal.g4i.d6.g2(element, com.belvovio.editor.internal.c.a.s.internal.x8.a4.class)) {
                currentDiv = (com.belvovio.editor.internal.c.a.s.internal.x8.a4) element;
                currentShape = null;
            } else {
                addBlockContent(element, g5o.y2(element));
            }
        }

    }

    /**
     * Plain element content, appended without the block-format lookup that renderBlock enables.
     */
    @Override
    public void d6(com.belvovio.editor.internal.c.a.s.internal.d5.d6 element) {
        addBlockContent(element, false);
    }

    @Override
    public void n3(com.belvovio.editor.internal.c.a.s.internal.x8.z2 run) {
        addBlockContent(run, false);
    }

    @Override
    public void n3(com.belvovio.editor.internal.c.a.s.internal.x8.k6 hyperlink) {
        addBlockContent(hyperlink, false);
    }

    @Override
    public void n3(com.belvovio.editor.internal.c.a.s.internal.x8.l4 textPortion) {
        addBlockContent(textPortion, false);
    }

    /**
     * Same path as the other content callbacks, but with renderBlock set, so the enclosing block's
     * format may be applied before building.
     */
    @Override
    public void l4(com.belvovio.editor.internal.c.a.s.internal.d5.d6 div) {
        addBlockContent(div, true);
    }

    // Lays the element out on slide-sized pages and places the resulting tables on the slides
    @Override
    public com.belvovio.editor.internal.c.a.s.internal.d5.l4 b6(com.belvovio.editor.internal.c.a.s.internal.d5.d6 div) {
        // Content after the tables must not reuse a shape that sits above them.
        currentShape = null;
        if (visitedNodes.containsItem(div)) {
            return this;
        }

        // The whole subtree is marked visited, so when the visitor later reaches these nodes their
        // own callbacks skip what was already rendered as tables.
        markVisited(div, true);
        com.belvovio.editor.internal.c.a.s.internal.o7.n3 renderer = new com.belvovio.editor.internal.c.a.s.internal.o7.n3();
        renderer.n3(basePath);

        com.belvovio.editor.internal.c.a.s.internal.j5.g2 pageProperites = new com.belvovio.editor.internal.c.a.s.internal.j5.g2();
        // Page size equals the slide size, and both lengths use unit code 4 like the margins
        // below.
        pageProperites.z4().l4().n3(new com.belvovio.editor.internal.c.a.s.internal.j5.b6(new com.belvovio.editor.internal.c.a.s.internal.j5.l4(slideSize.g2(), 4), new com.belvovio.editor.internal.c.a.s.internal.j5.l4(slideSize.d6(), 4)));
        // The same 12 inset used for the cursor is set as all four page margins.
        com.belvovio.editor.internal.c.a.s.internal.j5.l4 margin = new com.belvovio.editor.internal.c.a.s.internal.j5.l4(12f, 4);
        pageProperites.z4().l4().g2().y2(margin);
        pageProperites.z4().l4().g2().n3(margin);
        pageProperites.z4().l4().g2().g2(margin);
        pageProperites.z4().l4().g2().d6(margin);
        com.belvovio.editor.internal.c.a.s.internal.j5.n3 atomsBuilder = new com.belvovio.editor.internal.c.a.s.internal.j5.n3(renderer, new f1o(imageLoader));
        // The markup is a spacer div followed by the element's markup from div.x3(), with every
        // "border-collapse: collapse" removed. The spacer height is (cursor.d6() - 12) / 0.75. For
        // example, cursor.d6() at 102 gives (102 - 12) / 0.75 = 120, formatted by f5.g2 with code
        // 13.
        com.belvovio.editor.internal.c.a.s.internal.j5.d6 tempPanel = atomsBuilder.n3(com.belvovio.editor.internal.c.a.s.ms.System.s7.n3(com.belvovio.editor.internal.c.a.s.ms.System.s7.n3(new String[]{"<div style=\"height: ", com.belvovio.editor.internal.c.a.s.ms.System.f5.g2(com.belvovio.editor.internal.c.a.s.internal.g4i.d6.y2(Float.valueOf((cursor.d6() - 12f) / 0.75f), 13)), "\"/></div>", div.x3()}), "border-collapse: collapse", ""), pageProperites);
        a1b context = new a1b(presentation, imageLoader, basePath, tempPanel.g2());
        // More than one laid-out page turns on the alignment flag for every table built from this
        // element.
        boolean runAlignment = (tempPanel.n3().length > 1);
        for (com.belvovio.editor.internal.c.a.s.internal.k4.b4 slide : tempPanel.n3()) {
            // The context counter starts each page after the first on a new slide, so the first
            // page shares the current slide with earlier content.
            if (context.g1() > 0) {
                addSlide();
            }

            context.n3(getCurrentSlide());
            context.g2((com.belvovio.editor.internal.c.a.s.internal.k4.u1) slide);
            Iterator iterator = context.i6().getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    // Each value becomes a table on the current slide and is placed at the cursor.
                    // The cursor then moves down by the table height plus 6; a 100-high table at
                    // 12 moves it to 118.
                    Table table1 = ((u4v) iterator.next()).n3((com.belvovio.editor.internal.c.a.s.ShapeCollection) getCurrentSlide().getShapes(), runAlignment);
                    table1.n3(new s6p(cursor.g2(), cursor.d6()));
                    cursor.g2(cursor.d6() + (table1.getHeight() + 6f));
                }
            } finally {
                if (com.belvovio.editor.internal.c.a.s.internal.g4i.d6.n3(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // The per-page collections are emptied before the counter is raised, so tables from
            // one page are never placed again on the next slide.
            context.n3().clear();
            context.i6().clear();
            context.l2().clear();
            context.n3(context.g1() + 1);
        }

        return this;
    }

    @Override
    public void n3(com.belvovio.editor.internal.c.a.s.internal.x8.c8 image) {
        // Image nodes are checked and added directly because markVisited skips x8.c8 nodes, which
        // leaves them for this callback.
        if (visitedNodes.containsItem(image)) {
            return;
        }

        visitedNodes.addItem(image);
        currentShape = null;
        String imagePath = resolveImagePath(image.p4());
        if (com.belvovio.editor.internal.c.a.s.ms.System.s7.n3(imagePath)) {
            return;
        }

        // When the cursor has already reached the bottom limit, the image starts on a new slide.
        if (cursor.d6() >= slideSize.d6() - 12f) {
            addSlide();
        }

        IPPImage ppImage = null;
        try {
            // A load failure is passed to e0.n3 and drawing continues with a null image, so a
            // frame is still placed at the computed size.
            ppImage = loadImage(imagePath);
        } catch (RuntimeException exception) {
            com.belvovio.editor.internal.c.a.s.internal.n8p.e0.n3(exception);
        }

        // Node dimensions are scaled by 0.75. A zero dimension falls back to the loaded image's
        // dimension times 0.75, or to 1 when no image loaded.
        float imgWidth = image.s2() * 0.75f;
        float imgHeight = image.q9() * 0.75f;
        if (imgWidth == 0f) {
            imgWidth = ((ppImage != null) ? (ppImage.getWidth() * 0.75f) : 1f);
        }

        if (imgHeight == 0f) {
            imgHeight = ((ppImage != null) ? (ppImage.getHeight() * 0.75f) : 1f);
        }

        // The usable area is the slide less 12 on each side. An image wider than that is scaled
        // down proportionally: with 696 usable, 800 by 400 becomes 696 by 348.
        com.belvovio.editor.internal.c.a.s.internal.d3g.r3 imageSize = new com.belvovio.editor.internal.c.a.s.internal.d3g.r3(slideSize.g2() - 24f, slideSize.d6() - 24f);
        if (imgWidth > imageSize.g2()) {
            float scaleFactor = imageSize.g2() / imgWidth;
            imgWidth *= scaleFactor;
            imgHeight *= scaleFactor;
        }

        // The first slice height defaults to the space left below the cursor.
        float subImgHeight = slideSize.d6() - cursor.d6() - 12f;
        float summaryHeight = 0;
        // For an image taller than a page, the first slice stays on the current slide if the space
        // left is at least 40% of the image height. Otherwise a new slide starts and the first
        // slice is a full page. An image that fits is drawn as one slice.
        if (imgHeight > imageSize.d6()) {
            if (subImgHeight < imgHeight * 0.4f) {
                addSlide();
                subImgHeight = imageSize.d6();
            }
        } else {
            subImgHeight = imgHeight;
        }

        // Tall images are split across slides as cropped slices
        float topCrop = 0.f;
        float bottomCrop = 0.f;
        do {
            // Each slice that does not fit below the cursor moves to a new slide before its frame
            // is added.
            if (slideSize.d6() - cursor.d6() - 12f < subImgHeight) {
                addSlide();
            }

            IPictureFrame pictureFrame = getCurrentSlide().getShapes().addPictureFrame(5, cursor.g2(), cursor.d6(),
                    imgWidth, subImgHeight, ppImage);

            summaryHeight += subImgHeight;
            // Crops are percentages of the full image. For a 1000-high image, a first slice of 516
            // gives a bottom crop of (1 - 516 / 1000) * 100 = 48.4. The next slice then gets a top
            // crop of 51.6, and so on, until summaryHeight reaches imgHeight and the bottom crop
            // is 0.
            bottomCrop = (1.0f - summaryHeight / imgHeight) * 100f;
            pictureFrame.getPictureFormat().setCropTop(topCrop);
            pictureFrame.getPictureFormat().setCropBottom(bottomCrop);
            topCrop = 100f - bottomCrop;
            cursor.g2(cursor.d6() + (subImgHeight + 12f));
            // The next slice height comes from b1.g2 of the remaining image height and the page
            // height.
            subImgHeight = com.belvovio.editor.internal.c.a.s.ms.System.b1.g2(imgHeight - summaryHeight, imageSize.d6());
        } while (summaryHeight < imgHeight);
    }

    @Override
    public void n3(com.belvovio.editor.internal.c.a.s.internal.b2.v1 text) {
        String textValue = text.n3();
        // Text is dropped when s7.n3 of its value with j9w.n3 returns a non-negative result and
        // its s7.g2 form is empty. Other text is appended as block content with renderBlock set.
        if (com.belvovio.editor.internal.c.a.s.ms.System.s7.n3(textValue, j9w.n3) >= 0 && com.belvovio.editor.internal.c.a.s.ms.System.s7.g2(textValue).length() == 0) {
            return;
        }

        addBlockContent(text, true);
    }

    @Override
    public void n3(com.belvovio.editor.internal.c.a.s.internal.x8.r2 baseNode) {
        if (com.belvovio.editor.internal.c.a.s.ms.System.s7.n3(baseNode.h0())) {
            return;
        }

        // The one-element array is an output slot for the parse. A failed parse leaves any earlier
        // baseUri in place.
        com.belvovio.editor.internal.c.a.s.ms.System.v3[] uris = {null};
        boolean result = com.belvovio.editor.internal.c.a.s.ms.System.v3.n3(baseNode.h0(), 0, uris);
        com.belvovio.editor.internal.c.a.s.ms.System.v3 uri = uris[0];
        if (result) {
            baseUri = uri;
        }
    }

    @Override
    public void g1(com.belvovio.editor.internal.c.a.s.internal.d5.d6 element) {
        // Leaving an x8.a4 element clears both fields, so following content gets a new shape
        // without that element's background.
        if (com.belvovio.editor.internal.c.a.s.internal.g4i.d6.g2(element, com.belvovio.editor.internal.c.a.s.internal.x8.a4.class)) {
            currentShape = null;
            currentDiv = null;
        }
    }

    @Override
    public void g2(com.belvovio.editor.internal.c.a.s.internal.x8.g1 backgroundNode) {
        // Ending a background node resets the same state as leaving a div.
        currentShape = null;
        currentDiv = null;
    }

    /**
     * Appends one node's content to the current text shape and then fits the shape to the slide.
     * Nodes that contain an image node are split around each image.
     */
    private void addBlockContent(com.belvovio.editor.internal.c.a.s.internal.b2.u6 untypedNode, boolean renderBlock) {
        if (visitedNodes.containsItem(untypedNode)) {
            return;
        }

        // The subtree is marked visited first, so callbacks for child nodes later skip content
        // built here.
        markVisited(untypedNode, true);
        // When a shape is reused, its own top is the measuring point, so fitting uses the whole
        // shape's height from where it began rather than from the cursor.
        float paragraphTop = cursor.d6();
        if (currentShape == null) {
            addTextShape();
        } else {
            paragraphTop = currentShape.getY();
        }

        ParagraphCollection textParagraphs = (ParagraphCollection) currentShape.getTextFrame().getParagraphs();
        j9w paragraphsBuilder = new j9w(textParagraphs, imageLoader, basePath, true);
        if (renderBlock) {
            // The block element is the node reached through c1() when that is a d5.d6. If it is
            // text whose s7.g2 form is empty, the d5.d6 reached through that text's c1() is used
            // instead.
            com.belvovio.editor.internal.c.a.s.internal.d5.d6 blockElement = com.belvovio.editor.internal.c.a.s.internal.g4i.d6.n3(untypedNode.c1(), com.belvovio.editor.internal.c.a.s.internal.d5.d6.class);
            if (blockElement == null) {
                com.belvovio.editor.internal.c.a.s.internal.b2.v1 blockText = com.belvovio.editor.internal.c.a.s.internal.g4i.d6.n3(untypedNode.c1(), com.belvovio.editor.internal.c.a.s.internal.b2.v1.class);
                if (blockText != null && com.belvovio.editor.internal.c.a.s.ms.System.s7.g2(blockText.n3()).length() == 0) {
                    blockElement = com.belvovio.editor.internal.c.a.s.internal.g4i.d6.n3(blockText.c1(), com.belvovio.editor.internal.c.a.s.internal.d5.d6.class);
                }
            }

            // When g5o.b6 accepts the block, the builder receives the format of the shape's last
            // paragraph.
            if (blockElement != null && g5o.b6(blockElement)) {
                paragraphsBuilder.n3(textParagraphs.get_Item(textParagraphs.getCount() - 1).getParagraphFormat());
            }
        }

        if (hasImageDescendant(untypedNode)) {
            List<com.belvovio.editor.internal.c.a.s.internal.b2.u6> textNodes = new List<com.belvovio.editor.internal.c.a.s.internal.b2.u6>();
            // One-element arrays let processChildren and its recursive calls update the top
            // position and the pending-node list seen here.
            float[] paragraphTops = {paragraphTop};
            List[] textNodeLists = {textNodes};
            j9w lastBuilder = processChildren((com.belvovio.editor.internal.c.a.s.internal.i8.n3) untypedNode, (com.belvovio.editor.internal.c.a.s.internal.i8.n3) untypedNode, paragraphsBuilder, paragraphTops, textNodeLists);
            float lastTop = paragraphTops[0];
            List remainingNodes = textNodeLists[0];
            // Nodes collected after the last image are built into the builder processChildren
            // returned, which may belong to a newer shape than the one created above.
            if (remainingNodes.size() > 0) {
                lastBuilder.n3((com.belvovio.editor.internal.c.a.s.internal.i8.n3) untypedNode, remainingNodes);
                fitTextToSlide(lastTop, false);
            }
        } else {
            paragraphsBuilder.n3((com.belvovio.editor.internal.c.a.s.internal.k6.c8) untypedNode);
            fitTextToSlide(paragraphTop, false);
        }
    }

    /**
     * Walks the items of contextNode.k0(), gathering non-image nodes into textNodes[0]. At each
     * element accepted by g5o.n3, it flushes the gathered nodes into the current builder under
     * parent, fits that shape, draws the image, then opens a new shape and builder below it. The
     * builder in use at the end is returned.
     */
    private j9w processChildren(com.belvovio.editor.internal.c.a.s.internal.i8.n3 parent, com.belvovio.editor.internal.c.a.s.internal.i8.n3 contextNode,
                                j9w paragraphsBuilder,
                                float[] paragraphTop,
                                List<com.belvovio.editor.internal.c.a.s.internal.b2.u6>[] textNodes) {
        Iterator iterator = contextNode.k0().iterator();
        try {
            while (iterator.hasNext()) {
                com.belvovio.editor.internal.c.a.s.internal.b2.u6 node = (com.belvovio.editor.internal.c.a.s.internal.b2.u6) iterator.next();
                com.belvovio.editor.internal.c.a.s.internal.i8.n3 elementNode = com.belvovio.editor.internal.c.a.s.internal.g4i.d6.n3(node, com.belvovio.editor.internal.c.a.s.internal.i8.n3.class);

                if (elementNode != null) {
                    if (g5o.n3(elementNode)) {
                        if (textNodes[0].size() > 0) {
                            paragraphsBuilder.n3(parent, textNodes[0]);
                        }

                        // Passing true lets fitTextToSlide remove the shape if it holds only one
                        // empty paragraph, so no blank box is left above an image.
                        fitTextToSlide(paragraphTop[0], true);
                        n3(com.belvovio.editor.internal.c.a.s.internal.g4i.d6.n3(elementNode, com.belvovio.editor.internal.c.a.s.internal.x8.c8.class));
                        addTextShape();
                        paragraphTop[0] = currentShape.getY();
                        paragraphsBuilder = new j9w((ParagraphCollection) currentShape.getTextFrame().getParagraphs(), imageLoader, basePath, true);
                        textNodes[0].clear();

                    } else if (hasImageDescendant(elementNode)) {
                        // Elements that hold an image deeper down are walked recursively with the
                        // same parent, so gathered nodes keep collecting across nesting levels.
                        paragraphsBuilder = processChildren(parent, elementNode, paragraphsBuilder, paragraphTop, textNodes);
                    } else {
                        textNodes[0].addItem(node);
                    }
                } else {
                    textNodes[0].addItem(node);
                }

            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.g4i.d6.n3(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return paragraphsBuilder;
    }

    /**
     * Depth-first search over k0() items. It returns true at the first x8.c8 node at any depth,
     * and false for a node with no items.
     */
    private boolean hasImageDescendant(com.belvovio.editor.internal.c.a.s.internal.b2.u6 node) {
        Iterator iterator = node.k0().iterator();
        try {
            while (iterator.hasNext()) {
                com.belvovio.editor.internal.c.a.s.internal.b2.u6 childNode = (com.belvovio.editor.internal.c.a.s.internal.b2.u6) iterator.next();
                if (com.belvovio.editor.internal.c.a.s.internal.g4i.d6.g2(childNode, com.belvovio.editor.internal.c.a.s.internal.x8.c8.class)) {
                    return true;
                }

                if (hasImageDescendant(childNode)) {
                    return true;
                }

            }

            return false;
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.g4i.d6.n3(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Removes the current shape when it has no paragraphs, or when isImageOnly is set and its
     * single paragraph has no portions. Otherwise it splits overflow onto new slides and moves the
     * cursor by the last paragraph's space-after.
     */
    private void fitTextToSlide(float paragraphTop, boolean isImageOnly) {
        if (currentShape == null) {
            return;
        }

        ParagraphCollection paragraphs = (ParagraphCollection) currentShape.g2().getParagraphs();
        if (paragraphs.getCount() == 0 || isImageOnly && paragraphs.getCount() == 1 && paragraphs.get_Item(0).getPortions().getCount() == 0) {
            getCurrentSlide().getShapes().remove(currentShape);
            currentShape = null;
            return;
        }

        IParagraph[] lastParagraphs = {null};
        splitOverflowParagraphs(paragraphTop, lastParagraphs);
        IParagraph lastParagraph = lastParagraphs[0];

        float spaceTimes = lastParagraph.getParagraphFormat().getSpaceAfter() * 2f;
        // When j1.d6 holds for the doubled space-after, 100 is used instead.
        if (com.belvovio.editor.internal.c.a.s.ms.System.j1.d6(spaceTimes)) {
            spaceTimes = 100f;
        }

        // A negative value moves the cursor by its absolute amount: a space-after of -6 gives -12,
        // and the cursor grows by 12.
        if (spaceTimes < 0f) {
            cursor.g2(cursor.d6() - spaceTimes);
        } else {
            // Line height is the largest of the default portion font height and every portion's
            // font height. The cursor grows by that height times spaceTimes / 100: font height 18
            // with space-after 10 gives 18 * 20 / 100 = 3.6.
            float lastLineHeight = lastParagraph.getParagraphFormat().getDefaultPortionFormat().getFontHeight();
            Iterator iterator = lastParagraph.getPortions().iterator();
            try {
                while (iterator.hasNext()) {
                    IPortion portion = (IPortion) iterator.next();
                    if (portion.getPortionFormat().getFontHeight() > lastLineHeight) {
                        lastLineHeight = portion.getPortionFormat().getFontHeight();
                    }
                }
            } finally {
                if (com.belvovio.editor.internal.c.a.s.internal.g4i.d6.n3(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            if (!com.belvovio.editor.internal.c.a.s.ms.System.j1.d6(lastLineHeight)) {
                cursor.g2(cursor.d6() + lastLineHeight * spaceTimes / 100f);
            }
        }
    }

    // Moves trailing paragraphs that do not fit onto new slides; the last kept paragraph is returned in lastParagraph[0]
    private void splitOverflowParagraphs(float paragraphTop, IParagraph[] lastParagraph) {
        // The cursor receives the shape's bottom, paragraphTop plus its height. If that is within
        // the limit, nothing moves.
        cursor.g2(paragraphTop + currentShape.getHeight());
        ParagraphCollection paragraphs = (ParagraphCollection) currentShape.g2().getParagraphs();
        lastParagraph[0] = paragraphs.get_Item(paragraphs.getCount() - 1);
        if (cursor.d6() <= slideSize.d6() - 12f) {
            return;
        }

        // When more than one paragraph exists and the last one has bullet type 2, r2y.n3 runs on
        // the text frame before any paragraph is moved.
        if (paragraphs.getCount() > 1 && lastParagraph[0].getParagraphFormat().getBullet().getType() == 2) {
            r2y.n3(currentShape.getTextFrame());
        }

        IParagraphCollection overflowParagraphs = new ParagraphCollection(currentShape.g2());
        // The last paragraph is moved to the front of the overflow collection, keeping the
        // original order, and the shape height is re-read after each removal. The first paragraph
        // always stays, so a single paragraph that overflows remains on this slide.
        while (paragraphs.getCount() > 1 && cursor.d6() > slideSize.d6() - 12f) {
            paragraphs.remove(lastParagraph[0]);
            overflowParagraphs.insert(0, lastParagraph[0]);
            cursor.g2(paragraphTop + currentShape.getHeight());
            lastParagraph[0] = paragraphs.get_Item(paragraphs.getCount() - 1);
        }

        if (overflowParagraphs.getCount() > 0) {
            addSlide();
            addTextShape();
            currentShape.getTextFrame().getParagraphs().add(overflowParagraphs);
            // The recursive call measures from 12 on the new slide, so a long block can spread
            // over several slides. lastParagraph ends as the last paragraph of the final shape.
            splitOverflowParagraphs(12f, lastParagraph);
        }
    }

    private void addSlide() {
        // The old slide's background is captured before the switch so a type-1 fill can be copied
        // onto the new slide.
        IBackground background = getCurrentSlide().getBackground();
        // The new slide is inserted at the position one past u6() of the current slide, using the
        // layout chosen in the constructor.
        setCurrentSlide((Slide) presentation.getSlides().insertEmptySlide(getCurrentSlide().u6() + 1, getBlankLayout()));
        if (background.getType() == 1) {
            ((com.belvovio.editor.internal.c.a.s.FillFormat) getCurrentSlide().getBackground().getFillFormat()).n3(background.getFillFormat());
            getCurrentSlide().getBackground().setType((byte) 1);
        }

        getSlides().addItem(getCurrentSlide());
        // currentShape is left as it is; callers that need a shape on the new slide create one
        // next.
        cursor = new com.belvovio.editor.internal.c.a.s.internal.d3g.b4(12f, 12f);
    }

    private void markVisited(com.belvovio.editor.internal.c.a.s.internal.b2.u6 untypedNode, boolean updateProperties) {
        // An x8.c8 node and everything under it are left unmarked, so the image callback still
        // draws them when reached.
        if (com.belvovio.editor.internal.c.a.s.internal.g4i.d6.g2(untypedNode, com.belvovio.editor.internal.c.a.s.internal.x8.c8.class)) {
            return;
        }

        visitedNodes.addItem(untypedNode);
        // With updateProperties, every d5.d6 element in the subtree gets f6 applied with its own
        // f5().p7() value.
        if (updateProperties) {
            com.belvovio.editor.internal.c.a.s.internal.d5.d6 blockElement = com.belvovio.editor.internal.c.a.s.internal.g4i.d6.n3(untypedNode, com.belvovio.editor.internal.c.a.s.internal.d5.d6.class);
            if (blockElement != null) {
                blockElement.f6(blockElement.f5().p7());
            }
        }

        Iterator iterator = untypedNode.k0().iterator();
        try {
            while (iterator.hasNext()) {
                markVisited((com.belvovio.editor.internal.c.a.s.internal.b2.u6) iterator.next(), updateProperties);
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.g4i.d6.n3(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

    }

    private void addTextShape() {
        // New shapes use type 5, sit at the cursor, are the slide width less 24 wide and start 0
        // high. The cursor is not moved here; fitTextToSlide does that after the text is added.
        currentShape = (AutoShape) getCurrentSlide().getShapes().addAutoShape(5, cursor.g2(), cursor.d6(), slideSize.g2() - 12f - 12f, 0f);
        currentShape.getShapeStyle().setFillStyleIndex((short) 0);
        currentShape.getShapeStyle().setLineStyleIndex(0);
        currentShape.getShapeStyle().setFontCollectionIndex((byte) 0);
        currentShape.getShapeStyle().getFontColor().setSchemeColor(1);
        if (currentDiv != null) {
            com.belvovio.editor.internal.c.a.s.internal.n4.n3 bgProperties = currentDiv.f5().g1();
            // The div's background color is applied as a solid fill only when its n3().b6() check
            // does not hold.
            if (bgProperties != null && !bgProperties.n3().b6()) {
                currentShape.getFillFormat().setFillType((byte) 1);
                ((ColorFormat) currentShape.getFillFormat().getSolidFillColor()).n3(bgProperties.n3().f4());
            }
        }

        TextFrame shapeText = (TextFrame) currentShape.addTextFrame("");
        shapeText.getTextFrameFormat().setAutofitType((byte) 2);
        shapeText.getTextFrameFormat().setAnchoringType((byte) 0);
        ((TextFrameFormat) shapeText.getTextFrameFormat()).n3(k0s.n3.g2());
        // The frame is emptied after creation so paragraph counts start at zero, which the removal
        // check in fitTextToSlide relies on.
        shapeText.getParagraphs().clear();
    }

    /**
     * Resolves the link against basePath through imageLoader, then reads the data and adds it to
     * the presentation's image collection. It returns null when either step yields null.
     */
    private IPPImage loadImage(String link) {
        String imagePath = imageLoader.n3(basePath, link);
        if (imagePath == null) {
            return null;
        } else {
            com.belvovio.editor.internal.c.a.s.internal.o8n.q4 imageData = imageLoader.n3(imagePath);
            return ((imageData != null) ? ((com.belvovio.editor.internal.c.a.s.ImageCollection) presentation.getImages()).n3(imageData) : null);
        }
    }

    private String resolveImagePath(String imagePath) {
        // When baseUri's f6() is ".", paths are returned untouched, without parsing.
        if (baseUri != null && ".".equals(baseUri.f6())) {
            return imagePath;
        }

        com.belvovio.editor.internal.c.a.s.ms.System.v3[] uris = {null};
        boolean uriSuccess = com.belvovio.editor.internal.c.a.s.ms.System.v3.n3(imagePath, 0, uris);
        com.belvovio.editor.internal.c.a.s.ms.System.v3 uri = uris[0];
        if (uriSuccess) {
            // A parsed path for which n1() holds is returned as written.
            if (uri.n1()) {
                return imagePath;
            }

            if (baseUri != null) {
                // For base kinds other than 2, 3 and 4, the path is joined with baseUri.l2()
                // through x3.g2 and re-parsed. The combined value's l2() is returned when both
                // n1() and g1() hold, and its string form otherwise.
                if (baseUri.r2() != 2 && baseUri.r2() != 3 && baseUri.r2() != 4) {
                    com.belvovio.editor.internal.c.a.s.ms.System.v3 combinedUri = new com.belvovio.editor.internal.c.a.s.ms.System.v3(com.belvovio.editor.internal.c.a.s.internal.o8n.x3.g2(baseUri.l2(), imagePath), 0);
                    if (combinedUri.n1() && combinedUri.g1()) {
                        return combinedUri.l2();
                    }

                    return combinedUri.toString();
                }

                // The output array is reused as input, and a successful resolution overwrites slot
                // 0 with the result.
                uris[0] = uri;
                boolean baseSuccess = com.belvovio.editor.internal.c.a.s.ms.System.v3.n3(baseUri, uris[0], uris);
                com.belvovio.editor.internal.c.a.s.ms.System.v3 resolvedUri = uris[0];
                if (baseSuccess) {
                    return resolvedUri.toString();
                }
            }
        }

        // Used when parsing or resolution does not succeed. The path is joined with basePath
        // unless s7.n3 holds for basePath, then passed to s7.n3 with "\\" and "/".
        return com.belvovio.editor.internal.c.a.s.ms.System.s7.n3((!com.belvovio.editor.internal.c.a.s.ms.System.s7.n3(basePath) ? com.belvovio.editor.internal.c.a.s.internal.o8n.x3.g2(basePath, imagePath) : imagePath), "\\", "/");
    }

    private Slide getCurrentSlide() {
        return currentSlide;
    }

    private void setCurrentSlide(Slide value) {
        currentSlide = value;
    }

    /**
     * Makes the given slide current and records it, then sets the cursor from existing shapes so
     * new content begins after them. Only cursor.g2(12) is applied before the scan.
     */
    public final void buildSlide(ISlide slide) {
        setCurrentSlide((Slide) slide);
        getSlides().addItem(getCurrentSlide());
        cursor.g2(12f);
        List<String> placeholdersToIgnore = new List<String>();
        Iterator iterator = slide.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                IShape pptxShape = (IShape) iterator.next();
                // A placeholder accepted by o6g.n3 and carrying a name that passes the s7.n3 check
                // is recorded by name. Any shape with that name is then skipped, not only the
                // placeholder itself.
                if (o6g.n3(pptxShape.getPlaceholder()) && !com.belvovio.editor.internal.c.a.s.ms.System.s7.n3(pptxShape.getName())) {
                    placeholdersToIgnore.addItem(pptxShape.getName());
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.g4i.d6.n3(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Start below the lowest remaining shape of the slide
        com.belvovio.editor.internal.c.a.s.internal.d3g.k0 shapeRect = new com.belvovio.editor.internal.c.a.s.internal.d3g.k0();
        Iterator iterator1 = slide.getShapes().iterator();
        try {
            while (iterator1.hasNext()) {
                IShape pptxShape2 = (IShape) iterator1.next();
                IPlaceholder placeholder = pptxShape2.getPlaceholder();
                // Placeholders of types 4, 5 and 6 are also left out of the scan.
                if (((placeholder != null && placeholder.getType() > 3 && placeholder.getType() < 7) || placeholdersToIgnore.containsItem(pptxShape2.getName()))) {
                    continue;
                }

                ((ShapeFrame) pptxShape2.getFrame()).n3().l4(shapeRect);
                // Each remaining shape's frame rectangle is copied into shapeRect, and the cursor
                // is set from b1.n3 of the current cursor and that rectangle's g2() plus 12.
                cursor.g2(com.belvovio.editor.internal.c.a.s.ms.System.b1.n3(cursor.d6(), shapeRect.g2() + 12f));
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.g4i.d6.n3(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }

    }

    /**
     * Returns the field itself, so callers see slides added later and can change the list.
     */
    public final List<Slide> getSlides() {
        return slides;
    }

    /**
     * Set once in the constructor and used by addSlide for every inserted slide.
     */
    public final LayoutSlide getBlankLayout() {
        return blankLayout;
    }
}
