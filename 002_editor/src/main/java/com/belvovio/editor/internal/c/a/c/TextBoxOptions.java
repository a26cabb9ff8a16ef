/*
 * Exposes the text-frame settings of one shape as text-box options, reading and writing straight
 * through shape.getTextFrameSettings(), so nothing is cached here. Most accessors pass values
 * through unchanged. The overflow flag combines two overflow properties. The vertical alignment
 * pair translates between an alignment code and the anchor plus anchor-centering pair, using a
 * table chosen by the current text direction. Set the text direction before the vertical
 * alignment, because the setter checks and maps the value against the direction in effect when it
 * is called.
 */
package com.belvovio.editor.internal.c.a.c;

public class TextBoxOptions {
    /**
     * Shape whose text frame every accessor reads and writes; the private constructor leaves it
     * null.
     */
    private Shape shape = null;

    private TextBoxOptions() {
    }

    /**
     * Binds the options to a shape; no values are copied, so later changes made through the
     * shape's text frame show up here at once.
     */
    TextBoxOptions(Shape s) {
        shape = s;
    }

    // Maps the text anchor (512, 528, 1802) and its centering onto the
    // alignment value that is valid for the current text direction.
    public int getShapeTextVerticalAlignment() {
        // Stays 0 when the direction is none of 0, 1, 3, 4, 5 or 6, or the anchor is none of the
        // three handled values, so a result of 0 does not by itself prove anchor 512 under
        // direction 1.
        int ret = 0;
        switch (getShapeTextDirection()) {
            // Directions 0, 3 and 6 share one table: anchor 512 gives 8 and 528 gives 6, or 11 and
            // 9 when centered, while anchor 1802 gives 7, or 10 when centered.
            case 0:
            case 3:
            case 6:
                // Anchor centering counts only when it equals 1802; any other centering value
                // selects the non-centered codes.
                if (shape.getTextFrameSettings().getAnchorCentering() == 1802) {
                    switch (shape.getTextFrameSettings().getAnchor()) {
                        case 512:
                            ret = 11;
                            break;
                        case 528:
                            ret = 9;
                            break;
                        case 1802:
                            ret = 10;
                            break;
                    }
                } else {
                    switch (shape.getTextFrameSettings().getAnchor()) {
                        case 512:
                            ret = 8;
                            break;
                        case 528:
                            ret = 6;
                            break;
                        case 1802:
                            ret = 7;
                            break;
                    }
                }
                break;
            // Direction 1 is the only one whose codes fall in 0 to 5: anchors 512, 1802 and 528
            // give 0, 1 and 2, each plus 3 when centered.
            case 1:
                if (shape.getTextFrameSettings().getAnchorCentering() == 1802) {
                    switch (shape.getTextFrameSettings().getAnchor()) {
                        case 512:
                            ret = 3;
                            break;
                        case 528:
                            ret = 5;
                            break;
                        case 1802:
                            ret = 4;
                            break;
                    }
                } else {
                    switch (shape.getTextFrameSettings().getAnchor()) {
                        case 512:
                            ret = 0;
                            break;
                        case 528:
                            ret = 2;
                            break;
                        case 1802:
                            ret = 1;
                            break;
                    }
                }
                break;
            // Directions 4 and 5 swap the results for 512 and 528 relative to directions 0, 3 and
            // 6: 512 gives 6 (centered 9) and 528 gives 8 (centered 11).
            case 4:
            case 5:
                if (shape.getTextFrameSettings().getAnchorCentering() == 1802) {
                    switch (shape.getTextFrameSettings().getAnchor()) {
                        case 512:
                            ret = 9;
                            break;
                        case 528:
                            ret = 11;
                            break;
                        case 1802:
                            ret = 10;
                            break;
                    }
                } else {
                    switch (shape.getTextFrameSettings().getAnchor()) {
                        case 512:
                            ret = 6;
                            break;
                        case 528:
                            ret = 8;
                            break;
                        case 1802:
                            ret = 7;
                            break;
                    }
                }
                break;
        }
        return ret;
    }

    /**
     * Accepts only the codes the current direction allows: 0 to 5 for direction 1, and 6 to 11 for
     * directions 0, 3, 4, 5 and 6. Any other code throws CellsException with code 7, and for any
     * other direction the call changes nothing and throws nothing. Each case inverts the getter's
     * table; for example, with direction 4, value 8 sets anchor 528, which the getter maps back to
     * 8 while centering is not 1802.
     */
    public void setShapeTextVerticalAlignment(int value) {
        switch (getShapeTextDirection()) {
            case 0:
                switch (value) {
                    case 6:
                        shape.getTextFrameSettings().setAnchor(528);
                        break;
                    case 7:
                        shape.getTextFrameSettings().setAnchor(1802);
                        break;
                    case 8:
                        shape.getTextFrameSettings().setAnchor(512);
                        break;
                    case 9:
                        shape.getTextFrameSettings().setAnchor(528);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    case 10:
                        shape.getTextFrameSettings().setAnchor(1802);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    case 11:
                        shape.getTextFrameSettings().setAnchor(512);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    default:
                        // The message names this direction TextVerticalType.Vertical; the throw
                        // comes before any anchor is written, so a rejected value leaves the frame
                        // unchanged.
                        throw new CellsException(7,
                                "The current text direction is TextVerticalType.Vertical and the vertical alignment value must be [Left|Center|Right|LeftMiddle|CenterMiddle|RightMiddle].");
                }
                break;
            case 1:
                switch (value) {
                    case 0:
                        shape.getTextFrameSettings().setAnchor(512);
                        break;
                    case 1:
                        shape.getTextFrameSettings().setAnchor(1802);
                        break;
                    case 2:
                        shape.getTextFrameSettings().setAnchor(528);
                        break;
                    // Centered codes write the same anchor as their plain counterpart and also set
                    // centering to 1802.
                    case 3:
                        shape.getTextFrameSettings().setAnchor(512);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    case 4:
                        shape.getTextFrameSettings().setAnchor(1802);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    case 5:
                        shape.getTextFrameSettings().setAnchor(528);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    default:
                        // Here the message lists Top through BottomCentered, and the codes 6 to 11
                        // that other directions accept are rejected.
                        throw new CellsException(7,
                                "The current text direction is TextVerticalType.Horizontal and the vertical alignment value must be [Top|Middle|Bottom|TopCentered|MiddleCentered|BottomCentered].");
                }
                break;
            // Direction 3 uses exactly the same mapping as directions 0 and 6.
            case 3:
                switch (value) {
                    case 6:
                        shape.getTextFrameSettings().setAnchor(528);
                        break;
                    case 7:
                        shape.getTextFrameSettings().setAnchor(1802);
                        break;
                    case 8:
                        shape.getTextFrameSettings().setAnchor(512);
                        break;
                    case 9:
                        shape.getTextFrameSettings().setAnchor(528);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    case 10:
                        shape.getTextFrameSettings().setAnchor(1802);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    case 11:
                        shape.getTextFrameSettings().setAnchor(512);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    default:
                        throw new CellsException(7,
                                "The current text direction is TextVerticalType.Vertical90 and the vertical alignment value must be [Left|Center|Right|LeftMiddle|CenterMiddle|RightMiddle].");
                }
                break;
            // Direction 4 maps 6 and 9 to anchor 512 and 8 and 11 to anchor 528, mirroring the
            // table used for directions 0, 3 and 6.
            case 4:
                switch (value) {
                    case 6:
                        shape.getTextFrameSettings().setAnchor(512);
                        break;
                    case 7:
                        shape.getTextFrameSettings().setAnchor(1802);
                        break;
                    case 8:
                        shape.getTextFrameSettings().setAnchor(528);
                        break;
                    case 9:
                        shape.getTextFrameSettings().setAnchor(512);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    case 10:
                        shape.getTextFrameSettings().setAnchor(1802);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    case 11:
                        shape.getTextFrameSettings().setAnchor(528);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    default:
                        throw new CellsException(7,
                                "The current text direction is TextVerticalType.Vertical270 and the vertical alignment value must be [Left|Center|Right|LeftMiddle|CenterMiddle|RightMiddle].");
                }
                break;
            // Direction 5 repeats direction 4's mapping exactly; only the error message differs.
            case 5:
                switch (value) {
                    case 6:
                        shape.getTextFrameSettings().setAnchor(512);
                        break;
                    case 7:
                        shape.getTextFrameSettings().setAnchor(1802);
                        break;
                    case 8:
                        shape.getTextFrameSettings().setAnchor(528);
                        break;
                    case 9:
                        shape.getTextFrameSettings().setAnchor(512);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    case 10:
                        shape.getTextFrameSettings().setAnchor(1802);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    case 11:
                        shape.getTextFrameSettings().setAnchor(528);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    default:
                        throw new CellsException(7,
                                "The current text direction is TextVerticalType.Stacked and the vertical alignment value must be [Left|Center|Right|LeftMiddle|CenterMiddle|RightMiddle].");
                }
                break;
            // Direction 6 repeats the mapping of directions 0 and 3.
            case 6:
                switch (value) {
                    case 6:
                        shape.getTextFrameSettings().setAnchor(528);
                        break;
                    case 7:
                        shape.getTextFrameSettings().setAnchor(1802);
                        break;
                    case 8:
                        shape.getTextFrameSettings().setAnchor(512);
                        break;
                    case 9:
                        shape.getTextFrameSettings().setAnchor(528);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    case 10:
                        shape.getTextFrameSettings().setAnchor(1802);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    case 11:
                        shape.getTextFrameSettings().setAnchor(512);
                        shape.getTextFrameSettings().setAnchorCentering(1802);
                        break;
                    default:
                        throw new CellsException(7,
                                "The current text direction is TextVerticalType.StackedRightToLeft and the vertical alignment value must be [Left|Center|Right|LeftMiddle|CenterMiddle|RightMiddle].");
                }
                break;
        }
    }

    public boolean getResizeToFitText() {
        return shape.getTextFrameSettings().getAutoSize();
    }

    /**
     * Only the auto-size flag is written by this method.
     */
    public void setResizeToFitText(boolean value) {
        shape.getTextFrameSettings().setAutoSize(value);
    }

    /**
     * Raw text-vertical-type value on which both alignment methods branch, so the same stored
     * anchor can read back differently: anchor 512 without centering reads as 8 under direction 0
     * but 6 under direction 4.
     */
    public int getShapeTextDirection() {
        return shape.getTextFrameSettings().getTextVerticalType();
    }

    /**
     * Writes only the direction; the anchor is kept, so the alignment code reported afterwards
     * follows the new direction's table.
     */
    public void setShapeTextDirection(int value) {
        shape.getTextFrameSettings().setTextVerticalType(value);
    }

    /**
     * The four margin accessors pass point values through unchanged, with no range check here.
     */
    public double getLeftMarginPt() {
        return shape.getTextFrameSettings().getLeftMarginPt();
    }

    public void setLeftMarginPt(double value) {
        shape.getTextFrameSettings().setLeftMarginPt(value);
    }

    public double getRightMarginPt() {
        return shape.getTextFrameSettings().getRightMarginPt();
    }

    public void setRightMarginPt(double value) {
        shape.getTextFrameSettings().setRightMarginPt(value);
    }

    public double getTopMarginPt() {
        return shape.getTextFrameSettings().getTopMarginPt();
    }

    public void setTopMarginPt(double value) {
        shape.getTextFrameSettings().setTopMarginPt(value);
    }

    public double getBottomMarginPt() {
        return shape.getTextFrameSettings().getBottomMarginPt();
    }

    public void setBottomMarginPt(double value) {
        shape.getTextFrameSettings().setBottomMarginPt(value);
    }

    /**
     * True only when both horizontal and vertical overflow equal 2; one axis at 2 and the other
     * not reads as false.
     */
    public boolean getAllowTextToOverflow() {
        return shape.getTextFrameSettings().getTextHorizontalOverflow() == 2 &&
                shape.getTextFrameSettings().getTextVerticalOverflow() == 2;
    }

    /**
     * Writes both axes together, 2 for true and 0 for false, so a mixed state set elsewhere
     * collapses to one of the two uniform states.
     */
    public void setAllowTextToOverflow(boolean value) {
        if (value) {
            shape.getTextFrameSettings().setTextHorizontalOverflow(2);
            shape.getTextFrameSettings().setTextVerticalOverflow(2);
        } else {
            shape.getTextFrameSettings().setTextHorizontalOverflow(0);
            shape.getTextFrameSettings().setTextVerticalOverflow(0);
        }
    }

    public boolean getWrapTextInShape() {
        // Passes the frame's wrap flag through unchanged; setWrapTextInShape writes it back the
        // same way.
        return shape.getTextFrameSettings().isTextWrapped();
    }

    public void setWrapTextInShape(boolean value) {
        shape.getTextFrameSettings().setTextWrapped(value);
    }
}
