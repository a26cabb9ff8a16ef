/*
 * Reads the keywords of a legacy RTF drawing object and writes them into a shape. Element type 102
 * marks a group. While a group is open, keywords are passed to the base handler; outside a group,
 * keywords found in keywordTable set attributes at once or are stored in fields. The stored
 * position, size and colours are applied only when onEnterNode handles element type 101, and only
 * if a shape-type keyword was read. Keywords not found in the table are tried as relative position
 * codes.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Reads a legacy drawing object into a shape.
 */
final class GroupShapeHandler extends MarkupElementHandler {
    public GroupShapeHandler(RtfImportContext context, ShapeBase shape) {
        super(context);

        this.shape = shape;
    }

    @Override
    final void visitElement(TextToken element) throws Exception {
        // For a group element, it resets revision tracking, flushes pending text, applies the
        // group defaults and opens the group. Every other element type gets the plain shape
        // defaults instead.
        switch (getOptions().getType()) {
            case 102: {
                DocumentWriter documentWriter = getStyleContext();

                documentWriter.getRevisionTracker().reset();
                flushText();
                applyGroupDefaults();

                // A shape type already read from a keyword is kept; 202 is set only when key 4155
                // is absent.
                if (shape.getAttributes().hasAttr(4155))
                    ;
                else {
                    shape.setShapeType(202);
                }

                // From here until the group's onEnterNode call, onElementClose sends keywords to
                // the base handler instead of the table.
                inGroup = true;
                break;
            }
            default:
                applyDefaults();
                break;
        }
    }

    @Override
    final void onEnterNode() throws Exception {
        switch (getOptions().getType()) {
            case 101: {
                // Bounds and colours are applied only to top-level shapes, and only after a
                // shape-type keyword has set hasShapeType.
                if (shape.isTopLevel()
                    && hasShapeType)
                    applyFill();

                getStyleContext().flushPending();

                if (!hasShapeType) {
                    // If no shape type keyword was read, drop the shape.
                    shape.remove();
                    this.context.warn(1, "Legacy drawing object is not supported.");
                    return;
                }
                break;
            }
            case 102:
                // Ends the group, so later keywords go back to this handler's own table.
                getStyleContext().closeCell();
                inGroup = false;
                break;
            default:
                super.onEnterNode();
                break;
        }
    }

    @Override
    final void onElementOpen(TextToken element) throws Exception {
        switch (getOptions().getType()) {
            case 102:
                // For a group whose shape already has an image size, the base handler's open step
                // is skipped.
                if (shape.getImageSize2() != null)
                    return;
                else
                    break;
        }

        super.onElementOpen(element);
    }

    @Override
    final void onElementClose(TextToken element) throws Exception {
        // While inGroup is true, no drawing keyword reaches the table below.
        if (inGroup) {
            super.onElementClose(element);
            return;
        }

        // The case numbers are positions in keywordTable, so reordering or inserting keywords
        // there shifts every case below.
        switch (keywordTable.indexOf(element.getName())) {
            case 0: {
                int x = element.parseInt();
                // Coordinates and sizes are divided by 20, so a value of 1440 is stored as 72.0;
                // they stay in fields until applyBounds runs.
                posX = x / 20.0;
                return;
            }
            case 1: {
                int y = element.parseInt();
                posY = y / 20.0;
                return;
            }
            case 2: {
                int width = element.parseInt();
                sizeX = width / 20.0;
                return;
            }
            case 3: {
                int height = element.parseInt();
                sizeY = height / 20.0;
                return;
            }
            case 4: {
                int zorder = element.parseInt();

                shape.setZOrder(zorder);
                // The behind-text flag is derived from the z-order the shape stores after
                // setZOrder, not from the parsed int directly.
                shape.setBehindText(isBehindText(shape.getZOrder()));
                return;
            }
            case 5: {
                // The five line-style keywords write different values to key 462; a later keyword
                // overwrites an earlier one.
                shape.getAttributes().setAttr(462, 0);
                return;
            }
            case 6: {
                shape.getAttributes().setAttr(462, 3);
                return;
            }
            case 7: {
                shape.getAttributes().setAttr(462, 4);
                return;
            }
            case 8: {
                shape.getAttributes().setAttr(462, 1);
                return;
            }
            case 9: {
                shape.getAttributes().setAttr(462, 5);
                return;
            }
            case 10: {
                // Any fill pattern marks the shape as filled.
                shape.getAttributes().setAttr(443, Boolean.TRUE);
                return;
            }
            case 11: {
                // Colour components are collected one at a time and combined in applyFill; a
                // component that is never given stays 0.
                lineRed = element.parseInt();
                return;
            }
            case 12: {
                lineGreen = element.parseInt();
                return;
            }
            case 13: {
                lineBlue = element.parseInt();
                return;
            }
            case 14: {
                fillRed = element.parseInt();
                return;
            }
            case 15: {
                fillGreen = element.parseInt();
                return;
            }
            case 16: {
                fillBlue = element.parseInt();
                return;
            }
            case 17: {
                int points = element.parseInt();
                // The integer value is passed through toEmu before it is stored under key 459.
                shape.getAttributes().setAttr(459, com.belvovio.editor.internal.support.internal.MapUtil.toEmu(points));
                return;
            }
            case 18: {
                shape.getAttributes().setAttr(508, Boolean.FALSE);
                return;
            }
            // Shape type keywords.
            case 19: {
                // Each shape-type keyword sets key 4155 and hasShapeType; without one of them,
                // onEnterNode removes the shape.
                shape.getAttributes().setAttr(4155, 20);
                hasShapeType = true;
                return;
            }
            case 20: {
                shape.getAttributes().setAttr(4155, 1);
                hasShapeType = true;
                return;
            }
            case 21: {
                shape.getAttributes().setAttr(4155, 2);
                hasShapeType = true;
                return;
            }
            case 22: {
                shape.getAttributes().setAttr(4155, 3);
                hasShapeType = true;
                return;
            }
            case 23: {
                shape.getAttributes().setAttr(4155, 202);
                hasShapeType = true;
                return;
            }
            default:
                break;
        }

        // Only keywords outside the table reach this point, and readPosition ignores any that are
        // not position codes.
        readPosition(element);
    }

    @Override
    final ElementHandler getChildHandler(TypedName name) throws Exception {
        switch (name.getType()) {
            case 102:
                // Nested group elements are handled by this same instance, so they share inGroup
                // and the stored position and colour fields.
                return this;
            default:
                return super.getChildHandler(name);
        }
    }

    private void applyGroupDefaults() {
        // Defaults for a group of drawing objects
        shape.getAttributes().setAttr(443, Boolean.FALSE);
        shape.getAttributes().setAttr(129, 0);
        shape.getAttributes().setAttr(131, 0);
        shape.getAttributes().setAttr(130, 0);
        shape.getAttributes().setAttr(132, 0);
    }

    private void applyDefaults() {
        // Defaults for normal shapes as opposed to groups of shapes
        shape.getAttributes().setAttr(443, Boolean.FALSE);
        shape.getAttributes().setAttr(954, Boolean.TRUE);
    }

    // Handle commands specifying shape position
    private void readPosition(TextToken element) throws Exception {
        int horzPosition;

        // parseShapeHPosition returns Integer.MIN_VALUE when there is no match, and then the
        // vertical codes are tried.
        if ((horzPosition = RtfShapePositionCodes.parseShapeHPosition(element.getName())) != Integer.MIN_VALUE) {
            shape.setRelativeHorizontalPosition(horzPosition);
            return;
        }

        int vertPosition;

        if ((vertPosition = RtfShapePositionCodes.parseShapeVPosition(element.getName())) != Integer.MIN_VALUE)
            shape.setRelativeVerticalPosition(vertPosition);
    }

    // Sets position and size; a negative size is made positive and marked under key 4096.
    private void applyBounds() {
        // For example, posY 100 with sizeY -30 gives top 70 and height 30.
        if (sizeY < 0.0) {
            shape.setTop(posY + sizeY);
            shape.setHeightOnly(-sizeY);
            shape.getAttributes().setAttr(4096, 2);
        } else {
            shape.setTop(posY);
            shape.setHeightOnly(sizeY);
        }

        if (sizeX < 0.0) {
            shape.setLeft(posX + sizeX);
            shape.setWidthOnly(-sizeX);
            shape.getAttributes().setAttr(4096, 1);
        } else {
            shape.setLeft(posX);
            shape.setWidthOnly(sizeX);
        }

        // This check comes last so that 3 replaces the 1 written just before it when both sizes
        // are negative.
        if (sizeX < 0.0 && sizeY < 0.0)
            shape.getAttributes().setAttr(4096, 3);
    }

    private void applyFill() {
        applyBounds();
        shape.getAttributes().setAttr(448, com.belvovio.editor.internal.support.internal.ColorValue2.fromRgb(lineRed, lineGreen, lineBlue));

        // The fill colour is written only when key 443 is present and true. The fill-pattern
        // keyword sets it to true, and both default methods set it to false.
        if (shape.getAttributes().containsAttr(443)
            && (Boolean)shape.getAttributes().get(443))
            shape.getAttributes().setAttr(385, com.belvovio.editor.internal.support.internal.ColorValue2.fromRgb(fillRed, fillGreen, fillBlue));
    }

    /**
     * Inside the open range, 100 has bit 0x2000 clear and gives true, while 8192 has it set and
     * gives false. Any value outside the range, such as 40000, gives true.
     */
    private static boolean isBehindText(int zOrder) {
        // Within this range the shape is behind text unless bit 0x2000 is set.
        if (zOrder > -24577 && zOrder < 31682)
            return (((short)(zOrder)) & 0xFFFF & 0x2000) == 0;

        return true;
    }

    private ShapeBase shape;
    private boolean hasShapeType;
    private double posX;
    private double posY;
    private double sizeX;
    private double sizeY;
    private int lineRed;
    private int lineGreen;
    private int lineBlue;
    private int fillRed;
    private int fillGreen;
    private int fillBlue;
    private boolean inGroup;

    /**
     * A keyword's position in this list is the case number in onElementClose, so dpx is 0 and
     * dptxbx is 23.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywordTable = new com.belvovio.editor.internal.support.internal.KeywordTable(
        // Position and size
        "\\dpx",
        "\\dpy",
        "\\dpxsize",
        "\\dpysize",
        // Z-order
        "\\dodhgt",
        // Line style
        "\\dplinesolid",
        "\\dplinedado",
        "\\dplinedadodo",
        "\\dplinedash",
        "\\dplinedot",
        // Fill pattern
        "\\dpfillpat",
        // Line color
        "\\dplinecor",
        "\\dplinecog",
        "\\dplinecob",
        // Fill color
        "\\dpfillbgcr",
        "\\dpfillbgcg",
        "\\dpfillbgcb",
        // Line
        "\\dplinew",
        "\\dplinehollow",
        // Shape types
        "\\dpline",
        "\\dprect",
        "\\dproundr",
        "\\dpellipse",
        "\\dptxbx"
    );
}
