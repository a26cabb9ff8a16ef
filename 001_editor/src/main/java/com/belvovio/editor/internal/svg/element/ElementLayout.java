/*
 * Holds geometry and identity values for one SvgNode: transform matrix, position, size, link
 * target, visibility flag and id. applyAttributes walks the owner's attribute table once and fills
 * these fields. It hands transform strings to the transform parser and lengths to the length
 * resolver, both against the given context size. Until it runs, numbers stay 0, strings and the
 * transform stay null, and hidden is false. The other methods read the results:
 * getTranslationMatrix and transformBox apply the stored transform, and copy makes a layout with
 * its own transform clone that still points at the same owner.
 */
package com.belvovio.editor.internal.svg.element;

import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.conversion.MatrixConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css2.LengthResolver;
import com.belvovio.editor.internal.c.a.i.internal.css2.TransformParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class ElementLayout {
    /**
     The node
     */
    private final SvgNode owner;

    /**
     transform attribute
     */
    private Matrix2 transform;

    /**
     x attribute
     */
    private float x;

    /**
     y attribute
     */
    private float y;

    /**
     width attribute
     */
    private float width;

    /**
     height attribute
     */
    private float height;

    /**
     xlink:href attribute
     */
    private String href;

    /**
     name attribute
     */
    private String name;

    /**
     Indicates whether the current element should be visible or collapsed
     */
    private boolean hidden;

    /**
     id attribute value
     */
    private String id;

    /**
     Viewport box
     */
    private final RectangleF2 viewBox = new RectangleF2();

    /**
     * The owner is kept for the life of the layout; applyAttributes reads its attributes and
     * passes it to the length resolver, so it must not be null by then.
     */
    public ElementLayout(SvgNode owner) {
        this.owner = owner;
    }

    /**
     Gets transform attribute
     */
    public final Matrix2 getTransform() { return this.transform; }

    /**
     Sets transform attribute
     */
    public final void setTransform(Matrix2 value) { this.transform = value; }

    /**
     Gets x attribute
     */
    public final float getX() { return this.x; }

    /**
     Gets y attribute
     */
    public final float getY() { return this.y; }

    /**
     Gets width attribute
     */
    public final float getWidth() { return this.width; }

    /**
     Gets height attribute
     */
    public final float getHeight() { return this.height; }

    /**
     Gets xlink:href attribute
     */
    public final String getHref() { return this.href; }

    /**
     Gets name attribute
     */
    public final String getName() { return this.name; }

    /**
     Gets a value indicating whether the current element should be visible or collapsed
     */
    public final boolean isHidden() { return this.hidden; }

    public final String getId() { return this.id; }

    /**
     Gets viewport box
     */
    public final RectangleF2 getViewBox() { return this.viewBox; }

    /**
     Copy viewport box to specified RectangleF2 object
     * @param target target box
     */
    public final void copyViewBoxTo(RectangleF2 target) {
        // Writes this layout's box into target, overwriting target's values; the stored viewBox
        // itself is left unchanged.
        target.copyFrom(this.viewBox);
    }

    /**
     Apply attributes
     * @param transformParser Transform parser to use
     * @param lengthResolver Length resolver to use
     * @param contextSize Context size
     */
    public final void applyAttributes(TransformParser transformParser,
                                      LengthResolver lengthResolver,
                                      SizeF2 contextSize)
    {
        // Attributes are read from the owner's table on every call, so a second call re-applies
        // them over the first; fields whose attributes are absent keep their earlier values.
        Iterator iterator = this.owner.getAttributes().iterator();

        // The finally block disposes the iterator when it implements IDisposable, even if the loop
        // exits with an exception.
        try {
            while(iterator.hasNext()) {
                AttributeEntry attr = (AttributeEntry)iterator.next();

                // Each attribute is applied inside its own try, so a RuntimeException from one
                // value, such as a non-numeric length or a null value, drops only that attribute
                // and the loop goes on.
                try {
                    String value = attr.getValue().toString();
                    String key = attr.getKey().toString();
                    // Case numbers are the positions of the names in keywords below, so reordering
                    // that table changes which field each attribute sets.
                    switch(keywords.indexOf(key)) {
                        case 0:
                            // The parsed transform replaces any earlier one rather than being
                            // combined with it.
                            this.setTransform(MatrixConverter.toMatrix(transformParser.parseTransform(value, contextSize)));
                            break;
                        case 1:
                            // Each length is resolved with its attribute name, the owner and the
                            // context size; x and y hold whatever float the resolver returns.
                            this.x = lengthResolver.resolveLength(value, key, this.owner, contextSize);
                            break;
                        case 2:
                            this.y = lengthResolver.resolveLength(value, key, this.owner, contextSize);
                            break;
                        // bounding-box-width and width write the same field, so when both are
                        // present the one iterated later wins; height works the same way.
                        case 3:
                        case 4:
                            this.width = lengthResolver.resolveLength(value, key, this.owner, contextSize);
                            break;
                        case 5:
                        case 6:
                            this.height = lengthResolver.resolveLength(value, key, this.owner, contextSize);
                            break;
                        case 7:
                        case 8:
                            // Removes '#' characters from the link, so '#grad1' is stored as
                            // 'grad1'; href and xlink:href share the field and the later one wins.
                            this.href = StringHelper.replace(value, "#", StringHelper.EMPTY);
                            break;
                        case 9:
                            // Only the exact values 'hidden' and 'collapse' set the flag; any
                            // other value, such as 'visible' or 'Hidden', clears it.
                            this.hidden = "hidden".equals(value) || "collapse".equals(value);
                            break;
                        case 10:
                            this.id = value;
                            break;
                        case 11:
                            this.copyViewBoxTo(parseViewBox(value));
                            break;
                    }
                } catch (RuntimeException e) {
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }
    }

    /**
     * applyAttributes switches on the index of each key in this table, from 0 for transform to 11
     * for viewBox.
     */
    private static final KeywordTable keywords = new KeywordTable("transform", "x", "y", "bounding-box-width", "width", "bounding-box-height", "height", "href", "xlink:href", "visibility", "id", "viewBox");

    /**
     * The transform is cloned so later changes to either matrix stay separate, while numbers,
     * strings and the hidden flag are assigned directly.
     */
    public final ElementLayout copy() {
        ElementLayout result = new ElementLayout(this.owner);
        if (this.transform != null) {
            result.transform = this.transform.cloneMatrix();
        }

        result.height = this.height;
        result.width = this.width;
        result.x = this.x;
        result.y = this.y;
        result.href = this.href;
        result.name = this.name;
        result.hidden = this.hidden;
        result.id = this.id;
        return result;
    }

    /**
     * Returns a new matrix each time: the stored transform is cloned, or a fresh Matrix2 is used
     * when none is set, then translated by x and y, so the stored transform is never modified. For
     * x = 10, y = 5 and no transform, the result is a fresh matrix translated by (10, 5).
     */
    public final Matrix2 getTranslationMatrix() {
        Matrix2 matrix = this.transform == null ? new Matrix2() : this.transform.cloneMatrix();
        matrix.translate(this.x, this.y);
        return matrix;
    }

    /**
     * With no transform the same box instance is returned, not a copy, so a caller that changes
     * the result also changes its argument in that case.
     */
    public final RectangleF2 transformBox(RectangleF2 box) {
        return this.transform != null ? this.transform.transformRect(box) : box;
    }

    /**
     * Expects four comma-separated numbers; '0,0,100,50' gives a box at (0, 0) sized 100 by 50,
     * and since Float.parseFloat ignores surrounding spaces, '0, 0, 100, 50' gives the same.
     */
    private static RectangleF2 parseViewBox(String value) {
        // Null, empty or shorter-than-three-character values give a clone of EMPTY, so each return
        // is a separate rectangle.
        if (!StringHelper.isNullOrEmpty(value) && value.length() >= 3) {
            // Double quotes are removed first, so a quoted value like "0,0,10,10" still parses.
            String unquoted = StringHelper.replace(value, "\"", "");
            String[] parts = StringHelper.splitOnChar(unquoted, ',');
            // Space-separated values such as '0 0 100 50' split into one part and also yield an
            // empty box; parts past the fourth are ignored.
            if (parts.length < 4) {
                return RectangleF2.EMPTY.cloneRect();
            } else {
                // A part that is not a number throws NumberFormatException, which applyAttributes
                // catches before it moves on to the next attribute.
                float left = Float.parseFloat(parts[0]);
                float top = Float.parseFloat(parts[1]);
                float boxWidth = Float.parseFloat(parts[2]);
                float boxHeight = Float.parseFloat(parts[3]);
                return new RectangleF2(left, top, boxWidth, boxHeight);
            }
        } else {
            return RectangleF2.EMPTY.cloneRect();
        }
    }

}
