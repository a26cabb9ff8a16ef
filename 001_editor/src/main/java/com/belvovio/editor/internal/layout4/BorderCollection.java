package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.awt.Color;
import java.util.Iterator;

/**
 * Represents a collection of all four borders around an element.
 *
 */
public final class BorderCollection implements Iterable<Border> {
    /**
     * Initializes a new instance of the BorderCollection class containing the four borders around an element.
     *
     * @param attributes The underlying formatting attributes.
     */
    BorderCollection(BorderAttrAccessor attributes) {
        this.attributes = attributes;
    }

    /**
     * Compares the contents of two border collections for equality.
     *
     * @param rhs The object to compare with.
     * @return true if the collections are equal; otherwise, false.
     */
    public boolean equals(BorderCollection rhs) throws Exception {
        // The same reference counts as equal without reading any border.
        if (MapUtil.isSameReference(this, rhs)) {
            return true;
        }
    
        // Every getter here goes through getByBorderType. If either collection lacks one of these
        // six types, an IllegalStateException is thrown instead of returning false. Reading also
        // creates and stores Border objects on both sides. The later aggregate values come only
        // from each collection's first border in key order.
        return
            getLeft().equals(rhs.getLeft()) &&
            getRight().equals(rhs.getRight()) &&
            getTop().equals(rhs.getTop()) &&
            getBottom().equals(rhs.getBottom()) &&
            getHorizontal().equals(rhs.getHorizontal()) &&
            getVertical().equals(rhs.getVertical()) &&
            (getColor().equals(rhs.getColor())) &&
            getFormat().equals(rhs.getFormat()) &&
            (getDistanceFromText() == rhs.getDistanceFromText()) &&
            (getLineWidth() == rhs.getLineWidth()) &&
            (getLineStyle() == rhs.getLineStyle()) &&
            (getCount() == rhs.getCount()) &&
            (getShadow()==rhs.getShadow()) &&
            (isVisible()==rhs.isVisible());
    }

    /**
     * Retrieves the Border for the specified BorderType.
     *
     * @param borderType Type of the border.
     * @return The corresponding Border object.
     */
    public Border getByBorderType(int borderType) throws Exception {
        // The index receives the attribute key that matches the border type. It is read before the
        // not-found check but used only after it.
        Integer index = attributes.getPossibleBorderKeys().get(borderType);
        boolean borderNotFound = index == null;
        int borderAttr = borderNotFound ? 0 : index;
        if (borderNotFound){
            // Thrown when the element's possible keys do not include this border type.
            throw new IllegalStateException("The requested border is not available for this object.");
        }
    
        // Borders are created lazily. The new Border is stored back into the attributes so later
        // calls return the same instance.
        Border b = (Border)attributes.getDirectBorderAttr(borderAttr);
        if (b == null) {
            Border tempVar = new Border(this.attributes, borderAttr);
            b = tempVar;
            attributes.setBorderAttr(borderAttr, b);
        }
    
        return b;
    }

    /**
     * Returns a Border object which represents the border of the specified index within the collection.
     *
     * @param index The index of the desired border as a 0-based index.
     * @return The Border object that represents the border.
     */
    public Border get(int index) throws Exception {
        // The argument is a position in the key list, not a BorderType value. Order follows
        // getKeyList, and index 0 is what the aggregate getters read.
        return getByBorderType((Integer)attributes.getPossibleBorderKeys().getKeys().get(index));
    }

    /**
     * Represents a convenience property that returns the left border in the collection of four borders.
     */
    public Border getLeft() throws Exception {
        return getByBorderType(BorderType.LEFT);
    }

    /**
     * Represents a convenience property that returns the right border in the collection of four borders.
     */
    public Border getRight() throws Exception {
        return getByBorderType(BorderType.RIGHT);
    }

    /**
     * Represents a convenience property that returns the top border in the collection of four borders.
     */
    public Border getTop() throws Exception {
        return getByBorderType(BorderType.TOP);
    }

    /**
     * Represents a convenience property that returns the bottom border in the collection of four borders.
     */
    public Border getBottom() throws Exception {
        return getByBorderType(BorderType.BOTTOM);
    }

    /**
     * Represents a convenience property that returns the horizontal border in the collection of four borders.
     */
    public Border getHorizontal() throws Exception {
        return getByBorderType(BorderType.HORIZONTAL);
    }

    /**
     * Represents a convenience property that returns the vertical border in the collection of four borders.
     */
    public Border getVertical() throws Exception {
        return getByBorderType(BorderType.VERTICAL);
    }

    /**
     * Represents the number of borders that exist for the current element.
     */
    public int getCount() {
        return attributes.getPossibleBorderKeys().getCount();
    }

    /**
     * Represents the line weight of the borders.
     */
    public double getLineWidth() throws Exception {
        // This reports only the first border in key order. Other borders may hold different
        // widths.
        return get(0).getLineWidth();
    }
    /**
     * Represents the line weight of the borders.
     */
    public void setLineWidth(double value) throws Exception {
        // All aggregate setters skip the two diagonal borders, so those keep their own formatting.
        for (int key : attributes.getPossibleBorderKeys().getKeys()) {
            if (isNotDiagonal(key)) {
                getByBorderType(key).setLineWidth(value);
            }
    
        }
    }

    /**
     * Represents the line style of the borders.
     */
    public int getLineStyle() throws Exception {
        return get(0).getLineStyle();
    }
    /**
     * Represents the line style of the borders.
     */
    public void setLineStyle(int value) throws Exception {
        for (int key : attributes.getPossibleBorderKeys().getKeys()) {
            if (isNotDiagonal(key)) {
                getByBorderType(key).setLineStyle(value);
            }
    
        }
    }

    /**
     * Represents the color of the borders.
     */
    public Color getColor() throws Exception {
        // The color is derived from the first border's color value, like the other aggregate
        // getters.
        return getFormat().toColor();
    }
    /**
     * Represents the color of the borders.
     */
    public void setColor(Color value) throws Exception {
        setFormat(ColorValue2.fromColor(value));
    }

    /**
     * Represents the color of the borders.
     */
    private ColorValue2 getFormat() throws Exception {
        return get(0).getColorValue();
    }
    /**
     * Represents the color of the borders.
     */
    private void setFormat(ColorValue2 value) throws Exception {
        for (int key : attributes.getPossibleBorderKeys().getKeys()) {
            if (isNotDiagonal(key)) {
                getByBorderType(key).setColorValue(value);
            }
    
        }
    }

    /**
     * Determines whether the specified BorderType exists in this border collection.
     *
     * @param borderType Type of the border.
     * @return <c>true</c> if the specified border type is available; otherwise, false.
     */
    boolean hasBorderType(int borderType) {
        return attributes.getPossibleBorderKeys().containsKey((Integer)borderType);
    }

    /**
     * Represents the spacing in points between the border and the element's content.
     */
    public double getDistanceFromText() throws Exception {
        return get(0).getDistanceFromText();
    }
    /**
     * Represents the spacing in points between the border and the element's content.
     */
    public void setDistanceFromText(double value) throws Exception {
        for (int key : attributes.getPossibleBorderKeys().getKeys()) {
            if (isNotDiagonal(key)) {
                getByBorderType(key).setDistanceFromText(value);
            }
    
        }
    }

    /**
     * Represents whether to display a shadow below the borders.
     */
    public boolean getShadow() throws Exception {
        return get(0).getShadow();
    }
    /**
     * Represents whether to display a shadow below the borders.
     */
    public void setShadow(boolean value) throws Exception {
        for (int key : attributes.getPossibleBorderKeys().getKeys()) {
            if (isNotDiagonal(key)) {
                getByBorderType(key).setShadow(value);
            }
    
        }
    }

    /**
     * Unlike the aggregate setters, this clears every border, including diagonal ones. Iterating
     * creates any Border not yet materialized.
     */
    public void clearFormatting() {
        for (Border b : this) {
            b.clearFormatting();
        }
    
    }

    /**
     * Returns an enumerator for this BorderCollection.
     *
     * @return Returns an enumerator for this BorderCollection.
     */
    @Override
    public Iterator<Border> iterator() {
        return new BorderIterator(this);
    }

    /**
     * Determines whether any border in the collection is visible.
     */
    boolean isVisible() {
        // True if any border is visible, diagonal ones included. An empty key list gives false.
        for (Border b : this) {
            if (b.isVisible()) {
                return true;
            }
    
        }
    
        return false;
    }

    /**
     * Determines whether a border type is neither DiagonalDown nor DiagonalUp.
     */
    private static boolean isNotDiagonal(int borderType) {
        return borderType != BorderType.DIAGONAL_DOWN && borderType != BorderType.DIAGONAL_UP;
    }

    /**
     * The underlying formatting attributes.
     */
    private BorderAttrAccessor attributes;

    /**
     * An enumerator for the BorderCollection.
     */
    static final class BorderIterator implements Iterator {
        /**
         * Initializes a new instance of the BorderIterator class.
         *
         * @param owner The BorderCollection over which this enumerator will iterate.
         */
        BorderIterator(BorderCollection owner) {
            this.owner = owner;
            // Starts at -1 so the first hasNext moves to index 0.
            currentBorderIndex = -1;
        }

        /**
         * Advances to the next Border in the BorderCollection.
         *
         * @return true if the enumerator was successfully advanced to the next element; false if the enumerator has
         * passed the end of the collection.
         */
        @Override
        public boolean hasNext() {
            // hasNext is what advances the position, and next does not. Calling hasNext twice
            // skips a border. With a count of 4 the index runs 0 to 3, and the fifth call returns
            // false without moving.
            if (currentBorderIndex >= owner.getCount() - 1) {
                return false;
            }
            currentBorderIndex++;
            return true;
        }

        /**
         * Returns the current Border from the BorderCollection.
         */
        private Border getCurrentBorder() {
            try {
                return owner.get(currentBorderIndex);
            }
            catch(Exception e) {
                // Iterator methods cannot throw checked exceptions, so the failure from get is
                // wrapped.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return getCurrentBorder();
        }

        /**
         * An integer whose value is represents the current element in the BorderCollection collection.
         */
        private int currentBorderIndex;
        /**
         * The BorderCollection over which this enumerator will iterate.
         */
        private BorderCollection owner;
    }

}
