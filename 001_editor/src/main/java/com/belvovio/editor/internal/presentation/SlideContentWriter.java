/*
 * Converts extracted page content into slide shapes, with one public entry point for each kind of
 * segment. Text segments become borderless, unfilled rectangles holding a single paragraph of
 * formatted portions, with a fallback font when the named font fails the character check. Picture
 * segments are decoded from a memory stream, optionally masked, added to the presentation's image
 * collection and placed as picture frames with a crop. Vector paths are rasterised into a bitmap
 * at the origin, filled and stroked with a brush picked by the path's fill kind, and then placed
 * back at their original bounds as a picture. Each stream, bitmap, graphics context, brush and pen
 * is disposed in a finally block after use.
 */
package com.belvovio.editor.internal.presentation;

class SlideContentWriter {
    /**
     * Builds the rectangle from the segment box: ng is the left edge, b4 the width and ut the
     * height, matching the order that addAutoShape takes.
     */
    public static void addTextShape(ISlide slide, com.belvovio.editor.internal.c.a.s.internal.qr.b4 segment)
    {
        // The text box is padded so that the text keeps its original position
        float left = segment.ut().ng();
        // Worked example: with it() = 100 and a height of 12, top = 100 - 12 - 5.4 = 82.6.
        float top = segment.ut().it() - segment.ut().ut() - 5.3999996f;
        float width = segment.ut().b4() + 28.8f;
        // The two 3.6 terms match the top and bottom margins set below, so a height of 12 gives a
        // box of 19.2.
        float height = segment.ut().ut() + 3.6f + 3.6f;

        // A negative width or height means nothing is added for this segment. For example, a box
        // height of -10 gives -10 + 7.2 = -2.8.
        if (width < 0 || height < 0)
        {
            return;
        }

        // The left edge is moved 3.96 units left of the segment's own left edge.
        IAutoShape shape = slide.getShapes().addAutoShape(ShapeType.Rectangle, left - 3.96f, top, width, height);
        shape.getFillFormat().setFillType(FillType.NoFill);
        shape.getLineFormat().getFillFormat().setFillType(FillType.NoFill);
        shape.getLineFormat().setWidth(0);
        shape.getTextFrame().getTextFrameFormat().setMarginBottom(3.6f);
        shape.getTextFrame().getTextFrameFormat().setMarginTop(3.6f);
        shape.getTextFrame().getTextFrameFormat().setMarginRight(3.6f);
        shape.getTextFrame().getTextFrameFormat().setMarginLeft(3.6f);

        Paragraph paragraph = new Paragraph();
        // Clearing the portions first means the paragraph holds only the runs added in the loop.
        paragraph.getPortions().clear();
        paragraph.getParagraphFormat().setMarginLeft(0);
        paragraph.getParagraphFormat().setMarginRight(0);

        // Each run becomes one portion, kept in segment order.
        for (com.belvovio.editor.internal.c.a.s.internal.qr.mp fontInfo : segment.w9())
        {
            IPortion portion = createPortion(fontInfo);
            // Font style flags used to look up the font
            int flags = 0;
            // Only one flag value is chosen, and the first true test wins. A run that is both bold
            // and italic gets 1, not 3.
            if (fontInfo.q0()) {
                flags = 8;
            } else if (fontInfo.xb()) {
                flags = 4;
            } else if (fontInfo.eb()) {
                flags = 1;
            } else if (fontInfo.po()) {
                flags = 2;
            }

            final com.belvovio.editor.internal.c.a.s.internal.a7.yn font = com.belvovio.editor.internal.c.a.s.internal.a7.ng.dz()
                    .w9(fontInfo.v6(), flags);

            // The fallback is tried only when the lookup found a font and that font fails the
            // character check. When the lookup returns null, the run keeps the font named in the
            // segment.
            if (font != null && !isFontCoveringText(font, fontInfo.w9()))
            {
                // Get fallback font
                portion.getPortionFormat().setLatinFont(resolveFallbackFont((Presentation) slide.getPresentation(), portion.getPortionFormat().getLatinFont()));
            }

            paragraph.getPortions().add(portion);
        }

        // Clearing first leaves the frame with exactly this one paragraph.
        shape.getTextFrame().getParagraphs().clear();
        shape.getTextFrame().getParagraphs().add(paragraph);
    }

    /**
     * Returns false at the first character whose eb().ky(c) result equals the no-argument
     * eb().ky() value, and true otherwise. Empty text returns true.
     */
    private static boolean isFontCoveringText(com.belvovio.editor.internal.c.a.s.internal.a7.yn font, String text)
    {
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (font.eb().ky(c).equals(font.eb().ky()))
                return false;
        }

        return true;
    }

    /**
     * Picks a default font name from the load options by the script code of the current font name.
     * It returns the new font only when the fonts manager accepts it, and otherwise returns
     * defaultFont unchanged.
     */
    private static IFontData resolveFallbackFont(Presentation presentation, IFontData defaultFont)
    {
        IFontData fallbackFont = null;
        // Codes 0 and 2 map to the regular default and code 1 to the Asian default. Any other
        // code, or missing load options, leaves fontName null.
        int scriptCode = v2.w9(defaultFont.getFontName());

        LoadOptions loadOptions = presentation.dz();
        String fontName = null;
        if (loadOptions != null)
        {
            switch (scriptCode)
            {
                case 0:
                    fontName = loadOptions.getDefaultRegularFont();
                    break;
                case 1:
                    fontName = loadOptions.getDefaultAsianFont();
                    break;
                case 2:
                    fontName = loadOptions.getDefaultRegularFont();
                    break;
            }
        }

        // When this check on the name holds, the fixed name below is used instead.
        if (com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(fontName))
            fontName = "Times New Roman";

        FontData tempFont = new FontData(fontName);
        FontsManager fontsManager = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(presentation.getFontsManager(), FontsManager.class);
        // When the cast through fv.ut.w9 gives null, or the manager's check fails, fallbackFont
        // stays null and defaultFont is returned.
        if (fontsManager != null && fontsManager.w9(tempFont).dz())
            fallbackFont = tempFont;
        return fallbackFont == null ? defaultFont : fallbackFont;
    }

    /**
     * Copies text, font name, size, strikethrough, underline, bold, italic and a solid colour from
     * the run.
     */
    private static IPortion createPortion(com.belvovio.editor.internal.c.a.s.internal.qr.mp fontInfo)
    {
        IPortion portion = new Portion(fontInfo.w9());
        portion.getPortionFormat().setLatinFont(new FontData(fontInfo.v6()));
        portion.getPortionFormat().setFontHeight(fontInfo.b4());
        portion.getPortionFormat().setStrikethroughType(
                fontInfo.q0() ? StrikethroughType.Single : StrikethroughType.None);
        portion.getPortionFormat().setFontUnderline(
                fontInfo.xb() ? TextUnderlineType.Single : TextUnderlineType.None);
        portion.getPortionFormat().setFontBold(
                fontInfo.eb() ? NullableBool.True : NullableBool.False);
        portion.getPortionFormat().setFontItalic(
                fontInfo.po() ? NullableBool.True : NullableBool.False);
        // The fill type has to be Solid before the solid colour is set, so that the colour takes
        // effect.
        portion.getPortionFormat().getFillFormat().setFillType(FillType.Solid);
        ((ColorFormat) portion.getPortionFormat().getFillFormat().getSolidFillColor())
                .w9(fontInfo.ut().ds());

        return portion;
    }

    /**
     * Writes the picture into a memory stream, copies the bytes into a second stream and decodes a
     * bitmap from it. It then adds the bitmap, masked when a mask applies, to the image
     * collection, places a frame and sets a crop.
     */
    public static void addPictureShape(ISlide slide, com.belvovio.editor.internal.c.a.s.internal.qr.eb pictureSegment) {
        com.belvovio.editor.internal.c.a.s.internal.q3.ix memoryStream = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
        try {
            pictureSegment.dz().w9(memoryStream);
            memoryStream.flush();
            byte[] bytes = memoryStream.toArray();

            // When nothing was written, no picture frame is added.
            if (memoryStream.getLength() > 0) {
                com.belvovio.editor.internal.c.a.s.internal.q3.ix final_memoryStream = new com.belvovio.editor.internal.c.a.s.internal.q3.ix(bytes);
                try {
                    com.belvovio.editor.internal.c.a.s.internal.c2.ky img = new com.belvovio.editor.internal.c.a.s.internal.c2.ky(final_memoryStream);
                    try {
                        IPPImage sourceImage = null;
                        com.belvovio.editor.internal.c.a.s.internal.ao.dz maskedImage = pictureSegment.dz().dz();

                        // The image goes into the collection unmasked when fv.ut.ky matches it
                        // against ao.xb or when it has no mask. Otherwise the mask bytes become
                        // alpha first.
                        if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(pictureSegment.dz(),
                                com.belvovio.editor.internal.c.a.s.internal.ao.xb.class) || maskedImage == null) {
                            sourceImage = ((ImageCollection) slide.getPresentation().getImages()).w9(img);
                        } else {
                            sourceImage = addMaskedImage(slide, maskedImage, img);
                        }

                        // Frame geometry uses ng and it as the position and b4 and ut as the size,
                        // as passed to addPictureFrame below.
                        com.belvovio.editor.internal.c.a.s.internal.c2.o7 bounds = pictureSegment.v6().mp();

                        if (pictureSegment.eb() != null) {

                        }

                        // Only when the converted angle is nonzero is v6(bounds) called to adjust
                        // the bounds before the frame is placed.
                        double angle = com.belvovio.editor.internal.c.a.s.ms.System.ge.dz(pictureSegment.w9());
                        if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(angle), 14) != 0) {
                            pictureSegment.v6().v6(bounds);
                        }

                        IPictureFrame image = slide.getShapes().addPictureFrame(ShapeType.Rectangle,
                        bounds.ng(),
                        bounds.it(),
                        bounds.b4(),
                        bounds.ut(),
                        sourceImage);

                        // setFrame repeats the geometry and adds the segment's two booleans as 1
                        // or 0 bytes, with w9() as the last argument.
                        image.setFrame(new ShapeFrame(
                            bounds.ng(),
                            bounds.it(),
                            bounds.b4(),
                            bounds.ut(),
                            (byte)(pictureSegment.ky() ? 1 : 0),
                            (byte)(pictureSegment.ut() ? 1 : 0),
                            pictureSegment.w9()));

                        PictureFillFormat imageFormat = (PictureFillFormat)image.getPictureFormat();
                        // Crop
                        com.belvovio.editor.internal.c.a.s.internal.c2.o7 originalRect = pictureSegment.v6().mp();

                        va8 crop = new va8();
                        // Each percentage is the offset between the rectangles divided by an
                        // extent, times 100. For example, with originalRect.ky() = 10, bounds.ky()
                        // = 5 and originalRect.ut() = 50, the result is 5 / 50 * 100 = 10.
                        crop.v6 = (originalRect.ky() - bounds.ky()) / originalRect.ut() * 100.0f;
                        crop.ut = (bounds.q0() - originalRect.q0()) / originalRect.ut() * 100.0f;
                        crop.dz = (originalRect.eb() - bounds.eb()) / originalRect.b4() * 100.0f;
                        crop.ky = (bounds.v6() - originalRect.v6()) / originalRect.b4() * 100.0f;

                        imageFormat.w9(crop.ut());
                    } finally {
                        if (img != null) {
                            img.dispose();
                        }
                    }
                } finally {
                    if (final_memoryStream != null) {
                        final_memoryStream.dispose();
                    }
                }
            }
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
    }

    /**
     * Rasterises a path into a new bitmap sized to its bounds, applying a fill when dz() holds and
     * a stroke when po() holds. The bitmap is added to the image collection and placed at the
     * path's original position.
     */
    public static void addRenderedPicture(ISlide slide, final com.belvovio.editor.internal.c.a.s.internal.qr.ng graphicsPath)
    {
        // Skips the path when v6() holds, or when it is filled with a zero-alpha colour and has no
        // stroke.
        if (graphicsPath.v6() || (graphicsPath.dz() && (graphicsPath.ut().b4() & 0xFF) == 0 && !graphicsPath.po()))
        {
            return;
        }

        // The extra unit is added both to the bitmap size and to the frame size, so the two stay
        // equal.
        int epsilon = 1;
        // The bounds are read before the path is translated, so the frame is placed in slide
        // coordinates while drawing happens at the bitmap origin.
        com.belvovio.editor.internal.c.a.s.internal.c2.o7 pathBounds = graphicsPath.w9().b4().mp();
        // 2498570 is the 32bpp ARGB pixel format
        com.belvovio.editor.internal.c.a.s.internal.c2.ky image = new com.belvovio.editor.internal.c.a.s.internal.c2.ky(
                com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(pathBounds.b4()), 13) + epsilon,
                com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(pathBounds.ut()), 13) + epsilon,
                2498570);
        try {
            com.belvovio.editor.internal.c.a.s.internal.c2.kx graphics = com.belvovio.editor.internal.c.a.s.internal.c2.kx.w9(image);
            try {
                applyDefaultGraphicsState(graphics);
                com.belvovio.editor.internal.c.a.s.internal.k4.c9 translateMatrix = new com.belvovio.editor.internal.c.a.s.internal.k4.c9();
                // Moves the path's top-left bound to (0,0). For example, bounds at (120, 40) shift
                // every point by (-120, -40).
                translateMatrix.ut(-pathBounds.ng(), -pathBounds.it());
                graphicsPath.w9(translateMatrix);
                // The fill is drawn before the stroke, so the stroke is painted over it.
                if (graphicsPath.dz()) {
                    renderShapeFill(graphicsPath, graphics, graphicsPath.w9());
                }

                if (graphicsPath.po()) {
                    drawStroke(graphicsPath, graphics, graphicsPath.w9());
                }

                // The bitmap is added to the collection before the finally blocks dispose the
                // graphics context and the bitmap.
                IPPImage sourceImage = ((ImageCollection) slide.getPresentation().getImages()).w9(image);
                slide.getShapes().addPictureFrame(ShapeType.Rectangle, pathBounds.ng(), pathBounds.it(), pathBounds.b4() + epsilon, pathBounds.ut() + epsilon, sourceImage);
            } finally {
                if (graphics != null) {
                    graphics.dispose();
                }
            }
        } finally {
            if (image != null) {
                image.dispose();
            }
        }
    }

    /**
     * Builds the masked bitmap, adds it to the image collection and then disposes it, returning
     * the collection's image.
     */
    private static IPPImage addMaskedImage(ISlide slide, com.belvovio.editor.internal.c.a.s.internal.ao.dz maskedImage,
            com.belvovio.editor.internal.c.a.s.internal.c2.ky image)
    {
        IPPImage sourceImage = null;
        com.belvovio.editor.internal.c.a.s.internal.c2.ky maskedBitmap = applyImageMask(maskedImage, image);
        try {
            sourceImage = ((ImageCollection) slide.getPresentation().getImages()).w9(maskedBitmap);
        } finally {
            if (maskedBitmap != null) {
                maskedBitmap.dispose();
            }
        }
        return sourceImage;
    }

    /**
     * Makes a new 32bpp bitmap with the source's dimensions and copies each RGB value inside the
     * mask area, taking alpha from the mask byte.
     */
    private static com.belvovio.editor.internal.c.a.s.internal.c2.ky applyImageMask(com.belvovio.editor.internal.c.a.s.internal.ao.dz maskedImage,
            com.belvovio.editor.internal.c.a.s.internal.c2.ky bitmap)
    {
        int maskWidth = maskedImage.po();
        int maskHeight = maskedImage.v6();
        byte[] maskBytes = maskedImage.kq().w9();

        com.belvovio.editor.internal.c.a.s.internal.c2.ky maskedBitmap = new com.belvovio.editor.internal.c.a.s.internal.c2.ky(bitmap.ix(), bitmap.eb(), 2498570);
        // The loops cover the mask dimensions, so the source bitmap has to be at least as large as
        // the mask, because bitmap.ky(x, y) is read at each coordinate.
        for (int x = 0; x < maskWidth; x++)
        {
            for (int y = 0; y < maskHeight; y++)
            {
                // Mask bytes are read row by row. With maskWidth 4, pixel (1, 2) reads byte 2 * 4
                // + 1 = 9, and & 0xFF turns a byte of -1 into 255.
                com.belvovio.editor.internal.c.a.s.internal.c2.xb pixel = bitmap.ky(x, y).ds();
                // The mask byte becomes the alpha of the pixel
                maskedBitmap.w9(x, y, com.belvovio.editor.internal.c.a.s.internal.c2.xb.w9(maskBytes[(y * maskWidth) + x] & 0xFF,
                        pixel.ng() & 0xFF, pixel.it() & 0xFF, pixel.mp() & 0xFF).ds().ds());
            }
        }

        return maskedBitmap;
    }

    /**
     * Chooses the brush in this order: kx() gradient, x6() geometry brush, p6() image brush, and
     * otherwise a solid colour. It fills fillPath with that brush and then disposes it.
     */
    private static void renderShapeFill(final com.belvovio.editor.internal.c.a.s.internal.qr.ng graphicsPath,
            com.belvovio.editor.internal.c.a.s.internal.c2.kx graphics,
            com.belvovio.editor.internal.c.a.s.internal.k4.b4 fillPath)
    {
        com.belvovio.editor.internal.c.a.s.internal.c2.dz fillBrush = null;
        // The blend gets both the ut() and dz() values of kx() before it is attached to a brush
        // running between the w9() and ky() points.
        if (graphicsPath.kx() != null)
        {
            com.belvovio.editor.internal.c.a.s.internal.k4.v6 blend = new com.belvovio.editor.internal.c.a.s.internal.k4.v6();
            blend.w9(graphicsPath.kx().ut());
            blend.w9(graphicsPath.kx().dz());
            fillBrush = new com.belvovio.editor.internal.c.a.s.internal.k4.me(graphicsPath.kx().w9().dz(), graphicsPath.kx().ky().dz(),
                    com.belvovio.editor.internal.c.a.s.internal.c2.xb.zy().ds(),
                    com.belvovio.editor.internal.c.a.s.internal.c2.xb.zy().ds());
            ((com.belvovio.editor.internal.c.a.s.internal.k4.me) fillBrush).w9(blend);
        }
        else if (graphicsPath.x6() != null)
        {
            // A geometry brush is built from x6() and returned ready to fill.
            fillBrush = buildGeometryPath(graphicsPath);
        }
        else if (graphicsPath.p6() != null)
        {
            // The image brush is null when the picture wrote no bytes. The finally block below
            // then skips dispose.
            fillBrush = renderImageFragment(graphicsPath);
        }
        else
        {
            // The fill alpha normally comes from the colour's b4 byte.
            int alpha = graphicsPath.ut().b4() & 0xFF;
            // When c9() is present, its n9().w9() value is applied to the graphics context, and
            // its converted ky() value replaces the alpha.
            if (graphicsPath.c9() != null)
            {
                graphics.w9(graphicsPath.c9().n9().w9());
                alpha = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(graphicsPath.c9().n9().ky()), 13);
            }
            com.belvovio.editor.internal.c.a.s.internal.c2.xb fillColor = com.belvovio.editor.internal.c.a.s.internal.c2.xb.w9(alpha,
                    graphicsPath.ut().ng() & 0xFF, graphicsPath.ut().it() & 0xFF, graphicsPath.ut().mp() & 0xFF).ds();
            fillBrush = new com.belvovio.editor.internal.c.a.s.internal.c2.yn(fillColor.ds());
        }

        // The brush is disposed whether or not the fill call throws.
        try {
            graphics.w9(fillBrush, fillPath);
        } finally {
            if (fillBrush != null) {
                fillBrush.dispose();
            }
        }
    }

    /**
     * Builds a path brush over the square that bounds a circle from x6(): centre ky(), radius
     * ut(). Its colours come in reversed pairing, with the positions from v6() and the centre
     * point from w9().
     */
    private static com.belvovio.editor.internal.c.a.s.internal.k4.zy buildGeometryPath(final com.belvovio.editor.internal.c.a.s.internal.qr.ng shape)
    {
        com.belvovio.editor.internal.c.a.s.internal.k4.b4 path = new com.belvovio.editor.internal.c.a.s.internal.k4.b4();
        try {
            float x = shape.x6().ky().ky();
            float y = shape.x6().ky().ut();
            float radius = shape.x6().ut();
            // The bounding square runs from the centre minus the radius. For a centre of (50, 40)
            // and a radius of 10, that is (40, 30, 20, 20).
            path.w9(x - radius, y - radius, 2.0f * radius, 2.0f * radius);
            com.belvovio.editor.internal.c.a.s.internal.c2.xb[] reverseColors = (com.belvovio.editor.internal.c.a.s.internal.c2.xb[]) com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(
                    com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(
                            com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.class),
                            shape.x6().dz().length));
            // Pairs new-array slot i with source index n-1-i. With 3 colours that gives 0 with 2,
            // 1 with 1 and 2 with 0.
            for (int i = 0; i < shape.x6().dz().length; i++)
            {
                int index = (shape.x6().dz().length - 1) - i;
                shape.x6().dz()[index].w9(reverseColors[i]);
            }

            // The interpolation gets the colours first and the v6() positions second.
            com.belvovio.editor.internal.c.a.s.internal.k4.v6 interpolation = new com.belvovio.editor.internal.c.a.s.internal.k4.v6();
            interpolation.w9(reverseColors);
            interpolation.w9(shape.x6().v6());
            com.belvovio.editor.internal.c.a.s.internal.k4.zy brush = new com.belvovio.editor.internal.c.a.s.internal.k4.zy(path);
            brush.w9(shape.x6().w9().dz());
            brush.w9(interpolation);
            return brush;
        } finally {
            if (path != null) {
                path.dispose();
            }
        }
    }

    /**
     * Serialises p6(), decodes it, applies its mask if there is one, and turns the result into a
     * brush the size of the path bounds. Returns null when nothing was written.
     */
    private static com.belvovio.editor.internal.c.a.s.internal.c2.hs renderImageFragment(com.belvovio.editor.internal.c.a.s.internal.qr.ng graphicsPath)
    {
        com.belvovio.editor.internal.c.a.s.internal.c2.hs resultBrush = null;
        com.belvovio.editor.internal.c.a.s.internal.c2.o7 bounds = graphicsPath.w9().b4().mp();
        // The width and height are converted to integers through fv.ut.dz and then passed on as a
        // size.
        com.belvovio.editor.internal.c.a.s.internal.c2.gi boundsSize = new com.belvovio.editor.internal.c.a.s.internal.c2.gi(
                com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(bounds.b4()), 13),
                com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(bounds.ut()), 13));
        com.belvovio.editor.internal.c.a.s.internal.q3.ix memoryStream = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
        try {
            graphicsPath.p6().w9(memoryStream);
            memoryStream.flush();
            byte[] bytes = memoryStream.toArray();
            if (memoryStream.getLength() > 0) {
                com.belvovio.editor.internal.c.a.s.internal.q3.ix final_memoryStream = new com.belvovio.editor.internal.c.a.s.internal.q3.ix(bytes);
                try {
                    com.belvovio.editor.internal.c.a.s.internal.c2.ky img = new com.belvovio.editor.internal.c.a.s.internal.c2.ky(final_memoryStream);
                    try {
                        com.belvovio.editor.internal.c.a.s.internal.ao.dz mask = graphicsPath.p6().dz();
                        // The masked bitmap is disposed right after cropBitmap has drawn from it.
                        if (mask != null) {
                            com.belvovio.editor.internal.c.a.s.internal.c2.ky maskedImage = applyImageMask(mask, img);
                            try {
                                resultBrush = cropBitmap(maskedImage, boundsSize.dz());
                            } finally {
                                if (maskedImage != null) {
                                    maskedImage.dispose();
                                }
                            }
                        } else {
                            resultBrush = cropBitmap(img, boundsSize.dz());
                        }
                    } finally {
                        if (img != null) {
                            img.dispose();
                        }
                    }
                } finally {
                    if (final_memoryStream != null) {
                        final_memoryStream.dispose();
                    }
                }
            }

            return resultBrush;
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
    }

    /**
     * Draws the image into a new bitmap of the given size with the image's pixel format, and wraps
     * that bitmap in an hs brush with argument 4.
     */
    private static com.belvovio.editor.internal.c.a.s.internal.c2.hs cropBitmap(com.belvovio.editor.internal.c.a.s.internal.c2.ky image,
            com.belvovio.editor.internal.c.a.s.internal.c2.gi size)
    {
        // A zero dimension is raised to 1 in place, so a 0 by 5 size becomes 1 by 5. This also
        // changes the size object passed in.
        if (size.ky() == 0)
        {
            size.w9(1);
        }

        if (size.ut() == 0)
        {
            size.ky(1);
        }

        com.belvovio.editor.internal.c.a.s.internal.c2.o7 rect = new com.belvovio.editor.internal.c.a.s.internal.c2.o7(0.0f, 0.0f, size.ky(), size.ut());
        com.belvovio.editor.internal.c.a.s.internal.c2.ky bitmap = new com.belvovio.editor.internal.c.a.s.internal.c2.ky(size.ky(), size.ut(), image.b4());
        try {
            // For these pixel formats the image is drawn on a copy of the bitmap
            if (image.b4() == 196865 || image.b4() == 197634 || image.b4() == 198659 || image.b4() == 0 || image.b4() == 0 || image.b4() == 397319 || image.b4() == 1052676) {
                com.belvovio.editor.internal.c.a.s.internal.c2.ky tempBitmap = new com.belvovio.editor.internal.c.a.s.internal.c2.ky(bitmap);
                com.belvovio.editor.internal.c.a.s.internal.c2.kx graphics = com.belvovio.editor.internal.c.a.s.internal.c2.kx.w9(tempBitmap);
                try {
                    // Both branches set the same three graphics modes before drawing the image
                    // into the target rectangle.
                    graphics.ut(7);
                    graphics.v6(2);
                    graphics.po(2);
                    graphics.w9(image, rect.mp());
                    return new com.belvovio.editor.internal.c.a.s.internal.c2.hs(tempBitmap, 4);
                } finally {
                    if (graphics != null) {
                        graphics.dispose();
                    }
                }
            } else {
                com.belvovio.editor.internal.c.a.s.internal.c2.kx graphics = com.belvovio.editor.internal.c.a.s.internal.c2.kx.w9(bitmap);
                try {
                    graphics.ut(7);
                    graphics.v6(2);
                    graphics.po(2);
                    graphics.w9(image, rect.mp());
                    return new com.belvovio.editor.internal.c.a.s.internal.c2.hs(bitmap, 4);
                } finally {
                    if (graphics != null) {
                        graphics.dispose();
                    }
                }
            }
        } finally {
            if (bitmap != null) {
                bitmap.dispose();
            }
        }
    }

    /**
     * Sets the rendering modes on the new graphics context and paints it with the xb.ix() colour
     * before any fill or stroke. ky(2) is set only when ya.w9() holds.
     */
    private static void applyDefaultGraphicsState(com.belvovio.editor.internal.c.a.s.internal.c2.kx graphics)
    {
        graphics.ut(6);
        if (com.belvovio.editor.internal.c.a.s.internal.xo.ya.w9())
        {
            graphics.ky(2);
        }
        graphics.v6(2);
        graphics.po(4);
        graphics.w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.ix().ds());
    }

    /**
     * Builds a pen from the ky() colour and a scaled width, sets its options and strokes
     * strokePath, then disposes the pen.
     */
    private static void drawStroke(final com.belvovio.editor.internal.c.a.s.internal.qr.ng graphicsPath,
            com.belvovio.editor.internal.c.a.s.internal.c2.kx graphics,
            com.belvovio.editor.internal.c.a.s.internal.k4.b4 strokePath)
    {
        // Alpha follows the same rule as the fill: the colour's b4 byte, replaced by the converted
        // c9().n9().ky() value when c9() is present.
        int alpha = graphicsPath.ky().b4() & 0xFF;
        if (graphicsPath.c9() != null)
        {
            graphics.w9(graphicsPath.c9().n9().w9());
            alpha = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(graphicsPath.c9().n9().ky()), 13);
        }

        com.belvovio.editor.internal.c.a.s.internal.c2.xb fillColor = com.belvovio.editor.internal.c.a.s.internal.c2.xb.w9(alpha,
                graphicsPath.ky().ng() & 0xFF, graphicsPath.ky().it() & 0xFF, graphicsPath.ky().mp() & 0xFF).ds();
        float scaleX = com.belvovio.editor.internal.c.a.s.internal.fm.dz.w9(graphicsPath.me());
        float scaleY = com.belvovio.editor.internal.c.a.s.internal.fm.dz.ky(graphicsPath.me());
        float scale = com.belvovio.editor.internal.c.a.s.ms.System.ge.ky(scaleX, scaleY);
        // The base width is scaled by a factor derived from the two scale values of me(). For
        // example, a width of 2 with a factor of 1.5 gives 3.
        float lineWidth = graphicsPath.eb() * scale;
        com.belvovio.editor.internal.c.a.s.internal.c2.zy pen = new com.belvovio.editor.internal.c.a.s.internal.c2.zy(fillColor.ds(), lineWidth);
        try {
            // The values from ix(), ng() and it() are set on the pen only when ix() equals 1.
            if (graphicsPath.ix() == 1) {
                pen.ut(graphicsPath.ix());
                pen.w9(graphicsPath.ng());
                pen.ky(graphicsPath.it());
            }
            pen.ky(graphicsPath.mp());
            pen.po(graphicsPath.b4());
            pen.w9(graphicsPath.xb(), graphicsPath.xb(), graphicsPath.q0());
            graphics.w9(pen, strokePath);
        } finally {
            if (pen != null) {
                pen.dispose();
            }
        }
    }
}
