/*
 * Inserts a video as a picture-filled shape through a DocumentBuilder. When the URL's host is in
 * the provider table, it requests that provider's oEmbed XML, keeps the player HTML and thumbnail
 * URL, and downloads the thumbnail. Failures only produce warnings. The HTML and the image, or a
 * 10x10 placeholder, are packed into the shape content, and the shape, carrying the URL and the
 * builder's current run attributes, is inserted through the builder.
 */
package com.belvovio.editor.internal.layout4;

import java.net.URLEncoder;

final class VideoEmbedder {
    private DocumentBuilder builder;
    /**
     * Maps an exact URL authority to its oEmbed endpoint. Only the listed host spellings match, so
     * any other subdomain takes the warning path.
     */
    private static com.belvovio.editor.internal.support.internal.ExtensionList<String> oembedProviders = initProviders();
    /**
     * Index 0 is html and index 1 is thumbnail_url, matching the switch cases in insertVideo.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable oembedAttributes;

    VideoEmbedder(DocumentBuilder builder) {
        this.builder = builder;
    }

    /**
     * The video is inserted even when the host is unknown, the request fails or the response lacks
     * fields. It then gets empty HTML and, without a thumbnail, the placeholder image.
     */
    final Shape insertVideo(String videoUrl, int horizontalPosition, double left, int verticalPosition, double top, double width, double height, int wrapType) throws Exception {
        String endpoint = "";
        String thumbnailUrl = "";
        String html = "";
        byte[] thumbnailBytes = null;
        com.belvovio.editor.internal.support.internal.WebUri uri = new com.belvovio.editor.internal.support.internal.WebUri(videoUrl);
        String authority = uri.getAuthority();
        if (oembedProviders.containsKey(authority)) {
            endpoint = oembedProviders.get(authority);
        }
        if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(endpoint)) {
            com.belvovio.editor.internal.support.internal.DataStream dataStream = null;
            try {
                // Ask the provider's oEmbed endpoint for the player markup and thumbnail; the video URL is a query value.
                String requestUri = com.belvovio.editor.internal.support.internal.StringFormatter.format(endpoint + "?url={0}&format=xml&maxwidth={1}&maxheight={2}", URLEncoder.encode(videoUrl, "UTF-8"), 640.0, 390.0);
                // A failure to open is caught below and reported as a warning, which leaves
                // dataStream null so parsing is skipped.
                dataStream = com.belvovio.editor.internal.support.internal.ResourceLoader.open(requestUri);
            }
            catch (Exception exception) {
                WarningHelper.warn(this.builder.getDocument().getWarningCallback(), 16777216, 0, exception.getMessage());
            }
            if (dataStream != null) {
                OoxmlReader reader = new OoxmlReader(dataStream);
                // Reads each child of the oembed element, keeping the html and thumbnail_url text
                // and skipping every other element whole.
                while (reader.nextChild("oembed")) {
                    switch (oembedAttributes.indexOf(reader.getLocalName())) {
                        case 0: {
                            html = reader.readText();
                            break;
                        }
                        case 1: {
                            thumbnailUrl = reader.readText();
                            break;
                        }
                        default: {
                            reader.skip();
                        }
                    }
                }
                dataStream.close();
            }
        } else {
            WarningHelper.warn(this.builder.getDocument().getWarningCallback(), 16777216, 0, com.belvovio.editor.internal.support.internal.StringFormatter.format("Video from {0} can not be embedded. Please contact us through the Aspose.Words support forum: https://forum.example/community/forums/default.aspx.", authority));
        }
        // Loaded only when the response named a thumbnail; otherwise imageBytes stays null and
        // buildShapeContent uses the placeholder.
        if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(thumbnailUrl)) {
            thumbnailBytes = StyleResolver2.loadImage(thumbnailUrl, (DocumentBase)this.builder.getDocument());
        }
        return this.insertShape(videoUrl, html, thumbnailBytes, horizontalPosition, left, verticalPosition, top, width, height, wrapType);
    }

    /**
     * Sets the document's compatibility and compliance options before building the shape. The
     * shape is then positioned, given type 75 and shape attribute 898 holding the url. Its content
     * takes the document's next shape id.
     */
    final Shape insertShape(String url, String html, byte[] imageBytes, int horizontalPosition, double left, int verticalPosition, double top, double width, double height, int wrapType) throws Exception {
        this.builder.getDocument().getCompatibilityOptions().optimizeFor(5);
        ComplianceSettings.enableForced(this.builder.getDocument());
        Shape shape = new Shape(this.builder.getDocument(), (byte)0);
        shape.applyRunAttrs(this.builder.getCurrentRunAttrs());
        shape.setRelativeHorizontalPosition(horizontalPosition);
        shape.setRelativeVerticalPosition(verticalPosition);
        shape.setLeft(left);
        shape.setTop(top);
        shape.setWrapType(wrapType);
        shape.setShapeType(75);
        shape.setShapeAttr(898, url);
        shape.setShapeContent(VideoEmbedder.buildShapeContent(html, imageBytes, this.builder.getDocument().getNextShapeId()));
        shape.setSize(width, height);
        this.builder.insertNode(shape);
        return shape;
    }

    /**
     * The HTML travels in an image-data extension under a fixed identifier key, with a 640 by 390
     * frame size equal to the maxwidth and maxheight of the oEmbed request.
     */
    private static PictureShape buildShapeContent(String html, byte[] imageBytes, int shapeId) throws Exception {
        PictureShape pictureShape = new PictureShape();
        pictureShape.setGeometry(GeometryReader.parsePreset("rect"));
        ImageFill imageFill = new ImageFill();
        imageFill.getImageData().setExtensions(new com.belvovio.editor.internal.support.internal.ExtensionList<>());
        ShapeProperties5 extension = new ShapeProperties5("{C809E66F-F1BF-436E-b5F7-EEA9579F0CBA}", null);
        extension.setParagraphFormat(new FrameSize(html, 640.0, 390.0));
        imageFill.getImageData().getExtensions().put("{C809E66F-F1BF-436E-b5F7-EEA9579F0CBA}", extension);
        if (imageBytes == null) {
            imageBytes = VideoEmbedder.createPlaceholderImage();
        }
        imageFill.getImageData().setImageBytes(imageBytes);
        pictureShape.setImageFill(imageFill);
        TripleDepthRule effectList = new TripleDepthRule();
        effectList.setNamedObject(new NamedObjectInfo(shapeId, ""));
        effectList.setStyleElement(new PictureEffects());
        pictureShape.setShapeProperties(effectList);
        return pictureShape;
    }

    // A filled 10x10 image, used when no thumbnail could be loaded.
    private static byte[] createPlaceholderImage() throws Exception {
        // The graphics, stream and bitmap are each released in finally blocks, innermost first, so
        // they are freed even when drawing or saving throws. The returned bytes are the bitmap
        // saved with format code 6.
        com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2 bitmap = new com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2(10, 10);
        try {
            com.belvovio.editor.internal.support.internal.DrawingSession graphics = new com.belvovio.editor.internal.support.internal.DrawingSession(bitmap);
            try {
                graphics.fillRectangle(com.belvovio.editor.internal.support.internal.ColorValue2.FILL, 0.0f, 0.0f, 10.0f, 10.0f);
            }
            finally {
                graphics.dispose();
            }
            com.belvovio.editor.internal.support.internal.ByteStream2 stream = new com.belvovio.editor.internal.support.internal.ByteStream2();
            try {
                bitmap.save(stream, 6);
                byte[] bytes = stream.toByteArray();
                return bytes;
            }
            finally {
                stream.close();
            }
        }
        finally {
            bitmap.dispose();
        }
    }

    /**
     * Assigns the static field directly and also returns it, so the field initializer stores the
     * same map.
     */
    private static com.belvovio.editor.internal.support.internal.ExtensionList<String> initProviders() {
        oembedProviders = new com.belvovio.editor.internal.support.internal.ExtensionList<String>();
        oembedProviders.put("youtube.com", "https://www.youtube.com/oembed");
        oembedProviders.put("www.youtube.com", "https://www.youtube.com/oembed");
        oembedProviders.put("youtu.be", "https://www.youtube.com/oembed");
        oembedProviders.put("vimeo.com", "https://vimeo.com/api/oembed.xml");
        return oembedProviders;
    }

    static {
        // The order of the keywords fixes the indexes that the switch in insertVideo relies on.
        oembedAttributes = new com.belvovio.editor.internal.support.internal.KeywordTable("html", "thumbnail_url");
    }
}
