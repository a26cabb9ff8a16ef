/*
 * Writes one shape as an absolutely placed HTML div. Its position is the shape's coordinates
 * offset by the origin point in the context's local map. Its background image comes from
 * ShapeImageHelper, and its id is made from the slide id and the shape's unique id. Any animation
 * attributes are written raw inside the tag. For an AutoShape, the text frame is then rendered
 * inside the div by the textframe template, in a sub-context holding the origin and the parent
 * shape.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ShapeHtmlTemplate extends TemplateWriter<Shape> {
    public ShapeHtmlTemplate(TemplateContext<Shape> context, TextWriter2 writer) {
        super(context, writer);
    }

    @Override
    public void reset() {
        Shape coreShape = (Shape) getContext().getObject();
        // The local "origin" entry must be present and must be a Point2; its coordinates shift
        // left and top.
        Point2 slide = ((Point2) getContext().getLocal().get("origin")).copy();
        int left;
        int top;
        int width;
        int height;
        String position;
        String size;
        String backgroundImage;
        // 13 is the type code of the boxed float value
        left = TypeHelper.toInt(Float.valueOf(coreShape.getX()), 13) + slide.getX();
        top = TypeHelper.toInt(Float.valueOf(coreShape.getY()), 13) + slide.getY();
        // Width and height are not shifted by the origin.
        width = TypeHelper.toInt(Float.valueOf(coreShape.getWidth()), 13);
        height = TypeHelper.toInt(Float.valueOf(coreShape.getHeight()), 13);
        position = "left: {0}px; top: {1}px; width: {2}px; height: {3}px;";
        size = StringHelper.format(position, ((Object[]) new Object[]{
                (left),
                (top),
                (width),
                (height)
        }));
        backgroundImage = "position: absolute; top: 50%; left: 50%; transform: translate(-50%, -50%);";

        String path = ShapeImageHelper.getImageUrl(coreShape, getContext());
        // The id has the form slide-<slideId>-shape-<uniqueId>.
        String id = StringHelper.concat(((String[]) new String[]{
                "slide-",
                InvariantConverter.toString(coreShape.getSlide().getSlideId()),
                "-shape-",
                InvariantConverter.toString(coreShape.getUniqueId())
        }));
        // Left as an empty string when the local map has no animation attributes, so nothing extra
        // is written then.
        String text2 = "";
        if (getContext().getLocal().containsKey("animationAttributes")) {
            text2 = ((String) getContext().getLocal().get("animationAttributes"));
        }
        // The image path goes into url() without quotes, after the position and size declarations.
        String backgroundCss = StringHelper.concat(((String[]) new String[]{
                size,
                " background-image: url(",
                path,
                "); background-size: 100% 100%;"
        }));
        append("\r\n" +
                "\r\n" +
                "    <div");
        append(" class=\"shape\"");

        appendProperty("id", TupleFactory.pairOf(" id=\"", 1139), TupleFactory.pairOf("\"", 1147), TupleFactory.tripleOf(TupleFactory.pairOf("", 1144), (TupleFactory.pairOf(id, 1144)), false));
        appendProperty("style", TupleFactory.pairOf(" style=\"", 1148), TupleFactory.pairOf("\"", 1167), TupleFactory.tripleOf(TupleFactory.pairOf("", 1156), (TupleFactory.pairOf(backgroundCss, 1156)), false));
        append(" ");

        // The animation attribute text is appended as it stands, after a single space.
        appendValue(echo(text2));

        append(">\r\n");
        // Only AutoShape instances get inner text.
        if (TypeHelper.isInstance2(coreShape, AutoShape.class)) {
            AutoShape autoShape = TypeHelper.asType(coreShape, AutoShape.class);

            // The sub-context gets the origin and parent before the template is applied, so the
            // text frame is placed relative to the same origin.
            TemplateContext stringTemplateContext = getContext().subModel((TextFrame) autoShape.getTextFrame());

            stringTemplateContext.getLocal().put("origin", slide.copy());
            stringTemplateContext.getLocal().put("parent", autoShape);

            appendValue(TemplateApplier.apply(TextFrame.class, "textframe", stringTemplateContext, writer));
        }

        append("    </div>\r\n");
    }
}
