/*
 * Resolves a shape's size, position, stacking order, vertical alignment and rotation from the CSS
 * declaration blocks held by a ShapeStyleCollector. Calling apply runs one static reader per
 * property and stores each result in a private field, so the getters return zeros until apply has
 * run. Each reader scans the collected blocks from the last index to the first and returns from
 * the first block that declares its property, so later blocks override earlier ones. When no block
 * declares the property, a fixed default is used. apply then rejects an all-zero geometry unless
 * the caller allows empty results.
 */
package com.belvovio.editor.shape.format;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.transforms.TransformFunction;
import com.belvovio.editor.htmlcss.css.specificdeclarations.AlignItemsValue;
import com.belvovio.editor.htmlcss.css.specificdeclarations.Transform;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Height;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Left;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.MaxHeight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.MaxWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Top;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Display;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.ZIndex;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.c.Color;

public class ShapeFormat {

    /**
     * The collector is only read, and it is read again at each apply call, so changes made to it
     * show up only after the next apply.
     */
    private final ShapeStyleCollector styles;

    ShapeFormat(ShapeStyleCollector styles) {
        this.styles = styles;
    }

    private float height;
    public final float getHeight() {
        return this.height;
    }

    private void setHeight(float value) {
        this.height = value;
    }

    private float width;
    public final float getWidth() {
        return this.width;
    }

    private void setWidth(float value) {
        this.width = value;
    }

    private int zIndex;
    public final int getZIndex() {
        return this.zIndex;
    }

    private void setZIndex(int value) {
        this.zIndex = value;
    }

    private float top;
    public final float getTop() {
        return this.top;
    }

    private void setTop(float value) {
        this.top = value;
    }

    private float left;
    public final float getLeft() {
        return this.left;
    }

    private void setLeft(float value) {
        this.left = value;
    }

    private byte verticalAlignment;
    public final byte getVerticalAlignment() {
        return verticalAlignment;
    }

    private void setVerticalAlignment(byte value) {
        this.verticalAlignment = value;
    }

    private float rotation;
    public final float getRotation() {
        return this.rotation;
    }

    private void setRotation(float value) {
        this.rotation = value;
    }

    private Color fillColor = new Color();
    /**
     * Returns the height in unit type 7: a value already in that unit is returned as it is, and
     * any other unit goes through Length.to(7). Within one block "height" is checked before
     * "max-height". Across blocks the scan runs from the end, so for blocks [height, max-height]
     * index 1 is reached first and its max-height is returned.
     */
    private static float readHeight(ShapeStyleCollector styles) {
        for (int i = styles.getCount() - 1; i >= 0; i--) {
            CssDeclarationBlock decls = (CssDeclarationBlock) styles.getDeclarations().get_Item(i);
            if (decls.containsKey("height")) {
                // This length is cloned before it is read, while the max-height branch below reads
                // its length directly.
                Length len = decls.getDeclaration(Height.class).getLength().Clone();
                switch (len.getUnitType()) {
                    case 7:
                        return len.getFloatValue();
                    default:
                        return len.to(7);
                }
            } else if (decls.containsKey("max-height")) {
                Length len = decls.getDeclaration(MaxHeight.class).getLength();
                switch (len.getUnitType()) {
                    case 7:
                        return len.getFloatValue();
                    default:
                        return len.to(7);
                }
            }
        }
        return 0;
    }

    /**
     * Uses the same scan and precedence as readHeight, but returns the stored float value as it
     * is, with no unit conversion; 0 when neither width nor max-width appears.
     */
    private static float readWidth(ShapeStyleCollector styles) {
        for (int i = styles.getCount() - 1; i >= 0; i--) {
            CssDeclarationBlock decls = (CssDeclarationBlock) styles.getDeclarations().get_Item(i);
            if (decls.containsKey("width")) {
                return decls.getDeclaration(Width.class).getLength().Clone().getFloatValue();
            } else if (decls.containsKey("max-width")) {
                return decls.getDeclaration(MaxWidth.class).getLength().getFloatValue();
            }
        }
        return 0;
    }

    /**
     * Takes the integer value from the latest block with z-index; 0 when no block sets it.
     */
    private static int readZIndex(ShapeStyleCollector styles) {
        for (int i = styles.getCount() - 1; i >= 0; i--) {
            CssDeclarationBlock decls = (CssDeclarationBlock) styles.getDeclarations().get_Item(i);
            if (decls.containsKey("z-index")) {
                return decls.getDeclaration(ZIndex.class).getIntegerValue();
            }
        }
        return 0;
    }

    /**
     * Returns the stored float of the latest "top" length without converting its unit; 0 when
     * absent.
     */
    private static float readTop(ShapeStyleCollector styles) {
        for (int i = styles.getCount() - 1; i >= 0; i--) {
            CssDeclarationBlock decls = (CssDeclarationBlock) styles.getDeclarations().get_Item(i);
            if (decls.containsKey("top")) {
                return decls.getDeclaration(Top.class).getLength().getFloatValue();
            }
        }
        return 0;
    }

    /**
     * Returns the stored float of the latest "left" length without converting its unit; 0 when
     * absent.
     */
    private static float readLeft(ShapeStyleCollector styles) {
        for (int i = styles.getCount() - 1; i >= 0; i--) {
            CssDeclarationBlock decls = (CssDeclarationBlock) styles.getDeclarations().get_Item(i);
            if (decls.containsKey("left")) {
                return decls.getDeclaration(Left.class).getLength().getFloatValue();
            }
        }
        return 0;
    }

    /**
     * Maps align-items to a byte: stretch gives 3, the value built by create(0, 5) gives 0, the
     * value built by create(0, 6) gives 2, and any other value gives 1. The result is also 1 when
     * no block qualifies.
     */
    private static byte readVerticalAlignment(ShapeStyleCollector styles) {

        for (int i = styles.getCount() - 1; i >= 0; i--) {
            CssDeclarationBlock decls = (CssDeclarationBlock) styles.getDeclarations().get_Item(i);
            // align-items is only taken into account together with a display declaration
            if (decls.containsKey("align-items") && decls.get_Item(Display.PROPERTY.getName()) != null) {

                // The first qualifying block found from the end decides the result; a block that
                // has align-items but no display is skipped, and the scan goes on to earlier
                // blocks.
                AlignItemsValue value = decls.getDeclaration(AlignItemsValue.class).getValue();

                if (value.isEqual(AlignItemsValue.STRETCH)) {
                    return 3;
                }

                if (value.isEqual(AlignItemsValue.create(0, 5).getValue())) {
                    return 0;
                }

                if (value.isEqual(AlignItemsValue.create(0, 6).getValue())) {
                    return 2;
                }
                return 1;
            }
        }
        return 1;
    }

    /**
     * Reads only the first transform function of the latest block with "transform" and returns the
     * float value of its rotation angle; 0 when no block declares a transform.
     */
    private static float readRotation(ShapeStyleCollector styles) {

        for (int i = styles.getCount() - 1; i >= 0; i--) {
            CssDeclarationBlock decls = (CssDeclarationBlock) styles.getDeclarations().get_Item(i);
            if (decls.containsKey("transform")) {
                return ((TransformFunction) decls.getDeclaration(Transform.class).getFunctions().getFirst()).getRotation().getAngle().getFloatValue();
            }
        }
        return 0;

    }

    /**
     * Counts as valid when any of width, height, left, top or z-index is nonzero; rotation and
     * vertical alignment are not considered, so a shape whose only value is z-index 2 passes even
     * with zero size.
     */
    final boolean isValid() {
        if (this.getWidth() != 0 || this.getHeight() != 0 || this.getLeft() != 0 ||
                this.getTop() != 0 || this.getZIndex() != 0) {
            return true;
        }

        return false;
    }

    /**
     * Overwrites every field on each call and returns this, so a call such as
     * shapeFormat.apply(true).getLeft() reads fresh values.
     */
    public final ShapeFormat apply(boolean allowEmpty) {
        setHeight(readHeight(styles));
        setWidth(readWidth(styles));
        setZIndex(readZIndex(styles));
        setTop(readTop(styles));
        setLeft(readLeft(styles));
        setVerticalAlignment(readVerticalAlignment(styles));
        setRotation(readRotation(styles));
        // The check runs after all fields are assigned, so when the ArgumentException is thrown
        // the object still holds the values just read.
        if (!isValid() && !allowEmpty) {
            throw new ArgumentException("File is corrupted. The size (width/height) and position (x/y) of the shape can not be 0.", "ShapeFormat");
        }
        return this;
    }
}
