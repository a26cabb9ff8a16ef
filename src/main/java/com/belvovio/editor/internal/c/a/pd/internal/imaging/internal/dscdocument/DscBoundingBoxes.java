/*
 * Reads and writes the bounding box stored in a DscDocument's header comments, and checks its
 * defaults for a viewing orientation. getBoundingBox parses the integer BoundingBox entry into a
 * rectangle. setBoundingBox writes both the integer and the float entries back through
 * DscCommentUtils.replaceNameValuePairs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dscdocument;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dsc.DscCommentUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class DscBoundingBoxes {
    public static RectangleF2 getBoundingBox(DscDocument document) {
        if (document == null)
            throw new ArgumentNullException("document");
        String[] value = new String[]{ null };
        // result is true when the comment is missing, which is the case that throws.
        boolean result = (!DscCommentUtils.tryGetComment(document.getComments(), "BoundingBox", value));
        String comment = value[0];
        if (result)
            throw new ApplicationException(StringUtils.format("Comment '{0}' not found", new Object[]{ "BoundingBox" }));
        // The "Width" and "Height" groups hold the upper-right corner coordinates
        String pattern = "(?<X>-?\\d+)\\s+(?<Y>-?\\d+)\\s+(?<Width>-?\\d+)\\s+(?<Height>-?\\d+)";
        RegexMatch match = PatternMatcher.match(DscCommentUtils.getCommentValue(comment), pattern);
        float startX = FloatHelper.parse(match.getGroups().get("X").getValue());
        float startY = FloatHelper.parse(match.getGroups().get("Y").getValue());
        float endX = FloatHelper.parse(match.getGroups().get("Width").getValue());
        float endY = FloatHelper.parse(match.getGroups().get("Height").getValue());
        // Converts the corners to origin plus size; for example, "10 20 110 70" gives a rectangle
        // at (10, 20) with width 100 and height 50.
        return new RectangleF2(startX, startY, (endX - startX), (endY - startY));
    }

    public static void setBoundingBox(DscDocument document, RectangleF2 value) {
        if (document == null)
            throw new ArgumentNullException("document");
        // The right and bottom edges are written, not the size; for example, (10, 20, 100, 50.5)
        // gives 110 and 70.5.
        float rectRight = value.getX() + value.getWidth();
        float rectBottom = value.getY() + value.getHeight();
        String commentValue = StringUtils.format("{0} {1} {2} {3}", new Object[]{ Integer.valueOf(TypeHelper.toInt(value.getX())), Integer.valueOf(TypeHelper.toInt(value.getY())), Integer.valueOf(TypeHelper.toInt(rectRight)), Integer.valueOf(TypeHelper.toInt(rectBottom)) });
        String hiResCommentValue = StringUtils.format("{0} {1} {2} {3}", new Object[]{ Float.valueOf(value.getX()), Float.valueOf(value.getY()), Float.valueOf(rectRight), Float.valueOf(rectBottom) });
        // Only existing BoundingBox and HiResBoundingBox lines are rewritten; if the comments lack
        // them, nothing is added.
        document.setComments(DscCommentUtils.replaceNameValuePairs(document.getComments(), new String[]{ "BoundingBox", commentValue, "HiResBoundingBox", hiResCommentValue }));
    }

    public static boolean hasViewingOrientation(DscDocument document) {
        if (document == null)
            throw new ArgumentNullException("document");
        // True when there is no defaults section at all, or when the defaults contain a
        // ViewingOrientation comment.
        return (StringUtils.isNullOrEmpty(document.getDefaults()) || DscCommentUtils.hasComment(document.getDefaults(), "ViewingOrientation"));
    }

    private DscBoundingBoxes() {
    }
}
