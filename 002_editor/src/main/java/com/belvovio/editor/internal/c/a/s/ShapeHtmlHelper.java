/*
 * Produces the HTML and CSS pieces used to place shapes on a page. getBackgroundCss returns either
 * a base64 data URL of the shape's rendered image or a url() that points at the shape's resource
 * file, chosen by the context's "embedImages" global. resolveResourcePath combines a resource path
 * with the images folder and returns it with forward slashes. collectShapes gathers shapes of one
 * type from slides, layout slides and masters. getPositionStyle writes left, top, width and height
 * in pixels.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.io.MemoryBuffer;
import com.belvovio.editor.internal.c.a.s.internal.io.PathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.rendering.LayoutUtil;
import com.belvovio.editor.internal.c.a.s.ms.System.Base64Util;
import com.belvovio.editor.internal.c.a.s.ms.System.DoubleUtil;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.ms.System.UriHelper;

import java.util.Iterator;

class ShapeHtmlHelper {
    public static <T> String getBackgroundCss(T item, TemplateContext<T> context) {
        // Any item that is not a Shape is rejected, even though the method is generic.
        if (!TypeHelper.isInstance(item, Shape.class)) {
            throw new InvalidOperationException("Object of Shape class expected");
        } else {
            // The "embedImages" global must be present as a Boolean, because unboxing a missing
            // value throws.
            boolean embedImages = (Boolean)context.getGlobal().get("embedImages");
            if (embedImages) {
                Shape shape = (Shape)TypeHelper.cast(item, Shape.class);
                MemoryBuffer ms = new MemoryBuffer();

                try {
                    // The rendered image is disposed in the inner finally before the buffer is
                    // disposed in the outer finally, whichever return path is taken.
                    IDisposable image = renderShapeImage(shape);

                    try {
                        if (image == null) {
                            // A shape with no image gives the CSS value "none" and writes nothing
                            // to the buffer.
                            return "none";
                        }

                        ((ShapeImage)image).save(ms, 6);
                        return StringUtil.concat(new String[]{"url('data:image/png;base64, ", Base64Util.encode(ms.toArray()), "')"});
                    } finally {
                        if (image != null) {
                            image.dispose();
                        }
                    }
                } finally {
                    if (ms != null) {
                        ms.dispose();
                    }
                }
            } else {
                String slidesPath = "";
                // The images folder comes from the "slidesPath" global. resolveResourcePath
                // resolves the resource path against it.
                String imgPath = (String)context.getGlobal().get("slidesPath");
                String resourcePath;
                try {
                    resourcePath = context.getOutput().getResourcePath((Shape)TypeHelper.cast(item, Shape.class));
                } catch (ArgumentException e) {
                    // When the output has no resource for the shape, an OLE frame falls back to
                    // the image of its substitute picture. Any other shape, or a frame without
                    // that picture, rethrows the original exception.
                    if (TypeHelper.isInstance(item, OleObjectFrame.class) && ((OleObjectFrame)TypeHelper.cast(item, OleObjectFrame.class)).getSubstitutePictureFormat() != null && ((OleObjectFrame)TypeHelper.cast(item, OleObjectFrame.class)).getSubstitutePictureFormat().getPicture() != null) {
                        resourcePath = context.getOutput().getResourcePath(((OleObjectFrame)TypeHelper.cast(item, OleObjectFrame.class)).getSubstitutePictureFormat().getPicture().getImage());
                    } else {
                        throw e;
                    }
                }

                String imgPath2 = resolveResourcePath(resourcePath, imgPath);
                // Unlike the embedded branch, this result ends with a semicolon.
                String css = StringUtil.concat(new String[]{"url(", imgPath2, ");"});
                return css;
            }
        }
    }

    public static String resolveResourcePath(String localPath, String imgPath) {
        // Only non-empty paths get the "C:\" prefix, so an empty or null path is passed on
        // unchanged.
        if (!PathUtil.isNullOrEmpty(localPath)) {
            localPath = StringUtil.concat(new String[]{"C:\\", localPath});
        }

        if (!PathUtil.isNullOrEmpty(imgPath)) {
            imgPath = StringUtil.concat(new String[]{"C:\\", imgPath});
        }

        // The images path is given a trailing backslash so that it is resolved as a folder. For
        // example, "slides" becomes "C:\slides\".
        if (!StringUtil.endsWith(imgPath, "\\")) {
            imgPath = StringUtil.append(imgPath, "\\");
        }

        String combinePath = (new UriHelper(imgPath)).resolve(new UriHelper(localPath)).toString();
        // After normalizing, every backslash is replaced by a forward slash, so the result uses
        // URL-style separators.
        combinePath = StringUtil.replace(UriHelper.normalize(combinePath), '\\', '/');
        return combinePath;
    }

    /**
     * The result lists slide shapes first, then layout slide shapes, then master shapes, each in
     * the order of its collection. Only the items that each getShapes collection yields are
     * tested. A shape that appears in more than one collection is added each time.
     */
    public static <T> List<T> collectShapes(Class<T> clazz, IPresentation presentation) {
        List shapes = new List();
        Iterator slideIterator = presentation.getSlides().iterator();

        try {
            while(slideIterator.hasNext()) {
                ISlide slide = (ISlide)slideIterator.next();
                Iterator shapeIterator = slide.getShapes().iterator();

                try {
                    while(shapeIterator.hasNext()) {
                        IShape shape = (IShape)shapeIterator.next();
                        if (TypeHelper.isInstance(shape, clazz)) {
                            shapes.addItem(shape);
                        }
                    }
                } finally {
                    // Iterators are disposed in finally only when they implement IDisposable, so
                    // an exception while iterating still releases them.
                    if (TypeHelper.cast(shapeIterator, IDisposable.class) != null) {
                        ((IDisposable)shapeIterator).dispose();
                    }

                }
            }
        } finally {
            if (TypeHelper.cast(slideIterator, IDisposable.class) != null) {
                ((IDisposable)slideIterator).dispose();
            }

        }

        // The same variable is reused for the layout slide pass. The earlier iterator has already
        // been disposed at this point.
        slideIterator = presentation.getLayoutSlides().iterator();

        try {
            while(slideIterator.hasNext()) {
                ILayoutSlide slide = (ILayoutSlide)slideIterator.next();
                Iterator shapeIterator = slide.getShapes().iterator();

                try {
                    while(shapeIterator.hasNext()) {
                        IShape shape = (IShape)shapeIterator.next();
                        if (TypeHelper.isInstance(shape, clazz)) {
                            shapes.addItem(shape);
                        }
                    }
                } finally {
                    if (TypeHelper.cast(shapeIterator, IDisposable.class) != null) {
                        ((IDisposable)shapeIterator).dispose();
                    }

                }
            }
        } finally {
            if (TypeHelper.cast(slideIterator, IDisposable.class) != null) {
                ((IDisposable)slideIterator).dispose();
            }

        }

        slideIterator = presentation.getMasters().iterator();

        try {
            while(slideIterator.hasNext()) {
                IMasterSlide slide = (IMasterSlide)slideIterator.next();
                Iterator shapeIterator = slide.getShapes().iterator();

                try {
                    while(shapeIterator.hasNext()) {
                        IShape shape = (IShape)shapeIterator.next();
                        if (TypeHelper.isInstance(shape, clazz)) {
                            shapes.addItem(shape);
                        }
                    }
                } finally {
                    if (TypeHelper.cast(shapeIterator, IDisposable.class) != null) {
                        ((IDisposable)shapeIterator).dispose();
                    }

                }
            }
        } finally {
            if (TypeHelper.cast(slideIterator, IDisposable.class) != null) {
                ((IDisposable)slideIterator).dispose();
            }

        }

        return shapes;
    }

    // Text of an auto shape is removed while its image is taken and put back afterwards.
    private static IImage renderShapeImage(IShape shape) {
        Object img;
        AutoShape autoShape = (AutoShape)TypeHelper.cast(shape, AutoShape.class);
        // Only auto shapes with non-empty text take this path. Connectors, and shapes with empty
        // or no text, are rendered as they are.
        if (autoShape != null && autoShape.getTextFrame() != null && !StringUtil.isNullOrEmpty(autoShape.getTextFrame().getText())) {
            List<Paragraph> paragraphs = new List();
            Iterator paragraphIterator = autoShape.getTextFrame().getParagraphs().iterator();

            try {
                while(paragraphIterator.hasNext()) {
                    Paragraph paragraph = (Paragraph)paragraphIterator.next();
                    // Copies are made with the copy constructor before the list is cleared,
                    // because clearing would otherwise lose the text.
                    paragraphs.addItem(new Paragraph(paragraph));
                }
            } finally {
                if (TypeHelper.cast(paragraphIterator, IDisposable.class) != null) {
                    ((IDisposable)paragraphIterator).dispose();
                }

            }

            try {
                autoShape.getTextFrame().getParagraphs().clear();
                img = autoShape.getImage();
            } finally {
                // Restoring happens in finally, so the text comes back even if getImage throws.
                // The shape receives the copies, not the original Paragraph objects.
                Iterator restoreIterator = paragraphs.iterator();

                try {
                    while(restoreIterator.hasNext()) {
                        Paragraph paragraph = (Paragraph)restoreIterator.next();
                        autoShape.getTextFrame().getParagraphs().add(paragraph);
                    }
                } finally {
                    if (TypeHelper.cast(restoreIterator, IDisposable.class) != null) {
                        ((IDisposable)restoreIterator).dispose();
                    }

                }
            }
        } else if (TypeHelper.isInstance(shape, IConnector.class)) {
            // Connectors use the getImage overload with explicit arguments. Any other shape must
            // be a Shape, or the cast throws.
            img = ((Connector)shape).getImage(2, 1.0F, 1.0F);
        } else {
            img = ((Shape)shape).getImage();
        }

        return (IImage)img;
    }

    public static String getPositionStyle(Shape shape, LayoutUtil util) {
        // the second argument tells the type of the boxed value
        int x = TypeHelper.toInt(Float.valueOf(shape.getX()), 13);
        int y = TypeHelper.toInt(Float.valueOf(shape.getY()), 13);
        int width = TypeHelper.toInt(Float.valueOf(shape.getWidth()), 13);
        int height = TypeHelper.toInt(Float.valueOf(shape.getHeight()), 13);
        // A connector with zero height gets its line width as the height, when that width is not
        // NaN. A flat connector at x 10, y 20, width 100 with a line width of 2 gives "left: 10px;
        // top: 20px; width: 100px; height: 2px;".
        if (TypeHelper.isInstance(shape, Connector.class) && height == 0 && !DoubleUtil.isNaN(((Connector)shape).getLineFormat().getWidth())) {
            height = TypeHelper.toInt(Double.valueOf(((Connector)TypeHelper.cast(shape, Connector.class)).getLineFormat().getWidth()), 14);
        }

        return StringUtil.format("left: {0}px; top: {1}px; width: {2}px; height: {3}px;", new Object[]{Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(width), Integer.valueOf(height)});
    }
}
