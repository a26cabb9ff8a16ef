/*
 * Holds a fixed set of integer and boolean default values, and every field gets its value in the
 * constructor.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Holds a set of default values.
 */
final class SectionDefaults {
    int borderWidth;
    int pageWidth;
    int offsetX;
    int offsetY;
    int spacing;
    int insetLeft;
    int insetTop = 0;
    int scaleFactor;
    int rotation;
    int scaleDenominator;
    int maxOffsetX;
    int minOffsetX;
    int maxExtent;
    int maxCoordinate;
    int minCoordinate;
    int cropLeft;
    int cropRight;
    int cropTop;
    int cropBottom;
    int fillOpacity;
    int minAngle;
    int skew;
    int strokeWeight;
    int flipHorizontal;
    int flipVertical;
    int hidden;
    boolean behindText;
    boolean locked;
    boolean visible;
    boolean filled;
    boolean stroked;
    boolean shadowed;
    boolean flipped;
    int zOrder;

    /**
     * Every field is assigned here, including those that would already be 0 or false by Java
     * default, so this constructor is the one place where each default is set; insetTop is also
     * assigned at its declaration, and this assignment repeats it.
     */
    SectionDefaults() {
        borderWidth = 50;
        pageWidth = 14745600;
        offsetX = 0;
        offsetY = 0;
        spacing = 5;
        insetLeft = 457200;
        insetTop = 0;
        scaleFactor = 19661;
        rotation = 0;
        scaleDenominator = 1;
        // The offset pair and the coordinate pair are symmetric about zero: ±1260000 and ±32768.
        maxOffsetX = 1260000;
        minOffsetX = -1260000;
        maxExtent = 9000000;
        maxCoordinate = 32768;
        minCoordinate = -32768;
        cropLeft = 39322;
        cropRight = 50000;
        cropTop = 0;
        cropBottom = 10000;
        fillOpacity = 39322;
        minAngle = -50000;
        skew = 0;
        strokeWeight = 10000;
        flipHorizontal = 0;
        flipVertical = 0;
        hidden = 0;
        behindText = false;
        locked = false;
        visible = true;
        filled = true;
        stroked = true;
        shadowed = false;
        flipped = false;
        zOrder = 0;
    }
}
