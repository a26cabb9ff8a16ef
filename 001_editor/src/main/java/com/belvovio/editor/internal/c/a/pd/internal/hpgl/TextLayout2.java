package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A class for handling the layout of text using the HPGL2 language.
 *
 * @param <T> The specific type of the Graphics State that owns this type.
 */
public class TextLayout2<T extends GraphicsState> {
    /**
     * The line break characters.
     */
    public static final String LINE_BREAKS = "\n\r";

    /**
     * Constant value that represents a "unit scale".
     */
    public static final float UNIT_SCALE = 1.0f;

    /**
     * The font to use
     */
    protected Font2 font;

    /**
     * The origin of the text.
     */
    protected Point2D.Float origin2;

    /**
     * Current anchor (label origin) code for text. It defaults to 1.
     */
    protected int anchorIndex = 1;

    /**
     * The offset applied to the origin for the current anchor code.
     */
    protected Point2D.Float offset;

    /**
     * A quarter of the size of the current font.
     */
    protected float quarterSize;

    /**
     * Half of the size of the current font.
     */
    protected float halfSize;

    /**
     * The direction of the text (see {@link TextDirection} for values)
     */
    protected TextDirection direction = TextDirection.RIGHT;

    /**
     * The "X" value supplied to either the "lineTo"
     * or the "translate" commands. This value can be read back using the
     * getCurrent() method.
     */
    protected float vectorX;

    /**
     * The "Y" value supplied to either the "lineTo"
     * or the "translate" commands. This value can be read back using the
     * getColorState() method.
     */
    protected float vectorY;

    /**
     * A flag to indicate whether translate (true) or lineTo (false) set the current vector.
     */
    protected boolean relativeVector = false;

    /**
     * the current angle of the next text segment that will be added.
     */
    protected float angle = 0.0f;

    /**
     * Desired character width, or 0 if no fixed width is set.
     */
    protected float targetWidth = 0.0f;

    /**
     * A visibility flag.
     */
    protected boolean visible = false;

    /**
     * Overall scale of the current segment.
     */
    protected float scale = UNIT_SCALE;

    /**
     * The "positioning mode" for the text.
     */
    protected TextMode positionMode = TextMode.NORMAL;

    /**
     * The alignment mode for the text.
     */
    protected TextAlignment alignment = TextAlignment.BEGIN;

    /**
     * The current drawing point.
     */
    protected Point2D.Float position;

    /**
     * The current string.
     */
    protected String text;

    /**
     * A buffer for the current text segment. It is flushed into a TextElement.
     */
    protected StringBuffer textBuffer = new StringBuffer();

    /**
     * Marker to indicate that the current buffer of character information may continue
     * the previous segment. This flag will be set to false whenever something breaks
     * the continuity of the text, and set back to true after the next flush.
     */
    protected boolean mergeable = true;

    /**
     * A reference to the "owner" of this layout.
     */
    protected T owner;

    /**
     * Last element that was produced. This is null before the first flush.
     */
    protected TextElement lastSegment;

    /**
     * Object constructor.
     *
     * @param owner The "owner" of this object.
     */
    public TextLayout2(T owner) {
        this.owner = owner;
    }

    /**
     * The layout for the string.
     *
     * @param string String we want to process.
     * @param x      Current text x position.
     * @param y      Current text y position.
     * @param font   Current font.
     * @return The layout for the string.
     */
    public List<TextElement> layout(String string, float x, float y, Font2 font) {

        ArrayList<TextElement> layout = new ArrayList<TextElement>();

        /* Compute the position */
        this.origin2 = new Point2D.Float(x, y);

        this.setFont(font);

        /* Compute the alignment from the anchor code */
        this.computeAlignment();

        /* Compute the offset to apply, if required */
        this.computeOffset();

        /* Compute the text position */
        this.updatePosition();

        if (string == null || string.length() == 0) {
            return layout;
        }

        /* Parse the text contents. */
        this.parseText(string.toCharArray(), layout);

        return layout;
    }

    /**
     * Move the current drawing point by the given number of characters and lines.
     *
     * @param newX The number of character widths to move
     * @param newY The number of line heights to move
     */
    public void moveTo(float newX, float newY) {
        // The y-axis is inverted.
        this.position = this.transformPoint(this.position.x, this.position.y, newX * this.font.getCharWidth(),
                -(newY * this.font.getLineHeight()));
    }

    /**
     * <p>
     * Move the point given by the first two values by the given deltas, rotated by the current angle
     * and direction. In other than NORMAL positioning mode the point is returned unchanged.
     * </p>
     *
     * @param dx      The first coordinate of the base point
     * @param dy      The second coordinate of the base point
     * @param dxDelta The delta along the text
     * @param dyDelta The delta across the text
     */
    public Point2D.Float transformPoint(float dx, float dy, float dxDelta, float dyDelta) {

        Point2D.Float result = null;

        if (this.positionMode.equals(TextMode.NORMAL)) {

            // Apply the current rotation
            switch (direction) {
                case RIGHT:
                    default:
                    result = new Point2D.Float(dx + PCLCalculator.sinComponent(angle, dyDelta) +
                            PCLCalculator.cosComponent(angle, dxDelta),
                            dy - PCLCalculator.cosComponent(angle, dyDelta) + PCLCalculator.sinComponent(angle, dxDelta));
                    break;
                case DOWN:
                    result =
                            new Point2D.Float(dy - (PCLCalculator.cosComponent(angle + 90, dxDelta) +
                                    PCLCalculator.sinComponent(angle + 90, dyDelta)),
                                    dx + (PCLCalculator.sinComponent(angle + 90, dxDelta) +
                                            PCLCalculator.cosComponent(angle + 90, dyDelta)));
                    break;
                case LEFT:
                    result =
                            new Point2D.Float(dx - (PCLCalculator.sinComponent(angle, dyDelta) +
                                    PCLCalculator.cosComponent(angle, dxDelta)),
                                    dy + (PCLCalculator.cosComponent(angle, dyDelta) + PCLCalculator.sinComponent(angle, dxDelta)));
                    break;
                case UP:
                    result =
                            new Point2D.Float(dy + (PCLCalculator.cosComponent(angle + 90, dxDelta) +
                                    PCLCalculator.sinComponent(angle + 90, dyDelta)),
                                    dx + (PCLCalculator.sinComponent(angle + 90, dxDelta) +
                                            PCLCalculator.cosComponent(angle + 90, dyDelta)));
                    break;
            }
        } else {
            result = new Point2D.Float(dx, dy);
        }

        return result;
    }

    /**
     * Advance to the next line and move back to its start.
     */
    public void save() {
        strokePath();
        closePath();
    }


    /**
     * Move the drawing point one line further, according to the current direction.
     */
    public void strokePath() {
        // Get the line height
        float lineLength = this.font.getLineHeight();

        switch (direction) {
            case RIGHT:
                    default:
                // Change the drawing point.
                this.position = this.transformPoint(position.x, position.y, 0, lineLength);
                break;
            case DOWN:
                // Change the drawing point.
                this.position = this.transformPoint(position.y, position.x, 0, lineLength);
                break;
            case LEFT:
                // Change the drawing point.
                this.position = this.transformPoint(position.x, position.y, 0, lineLength);
                break;
            case UP:
                // Change the drawing point.
                this.position = this.transformPoint(position.y, position.x, 0, lineLength);
                break;
        }
    }

    /**
     * Move the drawing point back by the advance of the last segment, according to the current direction.
     * Does nothing if no segment was produced yet.
     */
    public void closePath() {
        if (this.lastSegment == null) {
            return;
        }

        switch (direction) {
            case RIGHT:
                    default:
                // Change the drawing point.
                this.position = this.transformPoint(position.x, position.y,
                        -lastSegment.getFont().getStringWidth(lastSegment.getText()) * this.scale, 0);
                break;
            case DOWN:
                // Get the segment advance
                float downDeltaX = lastSegment.getText().length() * lastSegment.getFont().getCharHeight();
                // Change the drawing point.
                this.position = this.transformPoint(position.y, position.x, downDeltaX, 0);
                break;
            case LEFT:
                // Change the drawing point.
                this.position = this.transformPoint(position.x, position.y,
                        -lastSegment.getFont().getStringWidth(lastSegment.getText()) * this.scale, 0);
                break;
            case UP:
                // Get the segment advance
                float upDeltaX = -lastSegment.getText().length() * lastSegment.getFont().getCharHeight();
                // Change the drawing point.
                this.position = this.transformPoint(position.y, position.x, upDeltaX, 0);
                break;
        }
    }

    /**
     * Split the text into segments at the control characters and add them to the given list.
     *
     * @param contents The contents of text to render.
     * @param destList The destination list.
     */
    protected void parseText(char[] contents, List<TextElement> destList) {
        // Process the contents
        for (int i = 0; i < contents.length; i++) {
            // Handle all of the special characters
            char current = contents[i];
            if (current == '\n') {
                // Line Feed symbol. Flush any buffered text first.
                this.flushBuffer(destList, false);
                if ((i == 0 && (direction.equals(TextDirection.LEFT) || direction.equals(TextDirection.RIGHT) ||
                        direction.equals(TextDirection.UP))) || (i > 0 && contents[i - 1] != '\r' &&
                        (direction.equals(TextDirection.RIGHT) ||
                         direction.equals(TextDirection.UP)))) {
                    // Only advance to the next line
                    this.strokePath();
                } else {
                    // Advance to the next line and move back to its start
                    this.save();
                }
            } else if (current == '\r') {
                // Carriage return symbol. If we are at the end, just ignore it
                if (i == contents.length - 1) {
                    // Nothing follows
                } else if (contents[i + 1] == '\n') {
                    // The following line feed handles it
                } else {
                    // Flush and move back to the start of the line
                    this.flushBuffer(destList, false);
                    this.closePath();
                }

            }
            // Control character 0x0E
            else if ((current == '\u000e')) {
                this.flushBuffer(destList, false);
                this.owner.fillPath();
                // The next segment does not continue the previous one.
                this.mergeable = false;
            } else if ((char) current == '\u000f') {
                // Control character 0x0F
                this.flushBuffer(destList, false);
                this.owner.closePath();
                // The next segment does not continue the previous one.
                this.mergeable = false;
            } else {
                // All other text codes are added to the buffer
                this.textBuffer.append((char) current);
            }
        }
        // Check the buffer and flush out the rendered text if present
        this.flushBuffer(destList, false);
    }

    /**
     * Show a single character as its own segment.
     *
     * @param chr The character
     * @return The produced element
     */
    protected TextElement showChar(char chr) {
        // Never merge this with anything else
        this.mergeable = false;
        this.textBuffer.append(chr);
        List<TextElement> temp = new ArrayList<TextElement>();
        this.flushBuffer(temp, false);
        return temp.get(0);
    }

    /**
     * Flush the current set of text from the buffer into a new element, position it and
     * advance the drawing point. The buffer is cleared afterwards.
     *
     * @param destList    The destination list for this text.
     * @param forceExport Not used.
     */
    protected void flushBuffer(List<TextElement> destList, boolean forceExport) {
        if (this.textBuffer.length() != 0) {
            TextElement clip = new TextElement();
            this.populateSegment(clip);

            destList.add(clip);

            // Extra advance if this segment continues the previous one
            float spacing = this.computeSpacing(clip);
            float width = this.measureWidth(clip);
            float verticalDelta = this.fillPath();

            float startX = 0;
            float startY = 0;
            float endX = 0;
            float endY = 0;

            float horizontalDelta = width;

            // Handle each of the 4 directions
            if (direction.equals(TextDirection.UP) || direction.equals(TextDirection.DOWN)) {
                if (direction.equals(TextDirection.UP)) {
                    if (alignment.equals(TextAlignment.CENTER)) {
                        startY = -verticalDelta / 2 + spacing;
                        endY = verticalDelta / 2 + spacing;
                    } else if (alignment.equals(TextAlignment.END)) {
                        startY = spacing - this.font.getCharHeight();
                        endY = verticalDelta - this.font.getCharHeight() + spacing;
                    } else {
                        startY = spacing;
                        endY = verticalDelta + spacing;
                    }
                } else {
                    if (alignment.equals(TextAlignment.CENTER)) {
                        startY = -verticalDelta / 2 + spacing;
                        endY = verticalDelta / 2 + spacing;
                    } else if (alignment.equals(TextAlignment.END)) {
                        startY = spacing;
                        endY = -verticalDelta + spacing;
                    } else {
                        startY = spacing;
                        endY = verticalDelta + spacing;
                    }
                }
            } else {
                if (direction.equals(TextDirection.LEFT)) {
                    if (alignment.equals(TextAlignment.CENTER)) {
                        startX = -horizontalDelta / 2 + spacing;
                        endX = horizontalDelta / 2 + spacing;
                    } else if (alignment.equals(TextAlignment.END)) {
                        startX = spacing;
                        endX = horizontalDelta + spacing;
                    } else {
                        startX = horizontalDelta + spacing;
                        endX = spacing;
                    }
                } else {
                    if (alignment.equals(TextAlignment.CENTER)) {
                        startX = -horizontalDelta / 2 + spacing;
                        endX = horizontalDelta / 2 + spacing;
                    } else if (alignment.equals(TextAlignment.END)) {
                        startX = -horizontalDelta + spacing;
                        endX = spacing;
                    } else {
                        startX = spacing;
                        endX = horizontalDelta + spacing;
                    }
                }
            }

            Point2D.Float segmentStart = null;

            if (direction.equals(TextDirection.UP) || direction.equals(TextDirection.DOWN)) {
                segmentStart =
                        this.transformPoint(this.position.y, this.position.x, startY, startX);

                // The drawing point moves to the end of the segment
                this.position = this.transformPoint(this.position.y, this.position.x, endY, endX);
            } else {
                segmentStart = this.transformPoint(this.position.x, this.position.y, startX, startY);
                this.position = this.transformPoint(this.position.x, this.position.y, endX, endY);
            }

            // Set the start point of the segment
            clip.setX(segmentStart.x);
            clip.setY(segmentStart.y);
            this.lastSegment = clip;
        }

        // Reset the buffer
        this.textBuffer = new StringBuffer();
    }

    /**
     * Measure the width of the segment, using its string and the current font.
     *
     * @param clip The segment.
     * @return The scaled width.
     */
    protected float measureWidth(TextElement clip) {
        return this.font.getStringWidth(clip.getText()) * this.scale;
    }

    /**
     * The advance of the buffered text in vertical directions.
     *
     * @return The advance
     */
    protected float fillPath() {
        return this.textBuffer.length() * this.font.getCharHeight();
    }

    /**
     * Populate a new segment based on the locally cached info.
     *
     * @param clip The element to fill up.
     */
    protected void populateSegment(TextElement clip) {
        // Set the string
        clip.setText(this.textBuffer.toString());
        // Set the font.
        clip.setFont(this.font);
        // Token alignement
        clip.setAlignment(this.alignment);
        // Token direction
        clip.setDirection(this.direction);
        // Set the scale in percent
        clip.setScalePercent(this.scale * 100f);
        //Set the angle
        if (this.angle != 0) {
            clip.setAngle(this.angle);
        }
        // Reverse the characters for vertical end-aligned text.
        if ((this.direction.equals(TextDirection.DOWN) && this.alignment.equals(TextAlignment.END)) ||
                (this.direction.equals(TextDirection.UP) && this.alignment.equals(TextAlignment.END))) {
            clip.setText(this.textBuffer.reverse().toString());
        }
        // Reverse the characters for right-to-left text.
        if (this.direction.equals(TextDirection.LEFT)) {
            clip.setText(this.textBuffer.reverse().toString());
        }
    }

    /**
     * Compute the extra advance for the segment if it continues the previous one.
     * If merging is disabled, it is enabled again and no advance is applied.
     *
     * @param clip TextElement for the most recent string layout
     * @return The extra advance, or 0.
     */
    protected float computeSpacing(TextElement clip) {
        float advance = 0.0f;
        if (mergeable) {
            if (this.canMerge(clip)) {
                if (direction.equals(TextDirection.UP) || direction.equals(TextDirection.DOWN)) {
                    advance = this.font.getCharHeight();
                } else {
                    advance = this.font.getCharWidth() * this.scale;
                }
            }
        }
        // The mergeable attribute gets set to true AFTER we have
        // applied it once
        else {
            mergeable = true;
        }

        return advance;
    }

    /**
     * Based on the current direction and anchor code, we determine the alignment for the string.
     */
    protected void computeAlignment() {

        if (direction.equals(TextDirection.DOWN)) {
            if (anchorIndex == 3 || anchorIndex == 6 || anchorIndex == 9 || anchorIndex == 13 ||
                    anchorIndex == 16 || anchorIndex == 19) {
                alignment = TextAlignment.BEGIN;
            } else if (anchorIndex == 12 || anchorIndex == 2 || anchorIndex == 5 || anchorIndex == 15 ||
                    anchorIndex == 8 || anchorIndex == 18) {
                alignment = TextAlignment.CENTER;
            } else if (anchorIndex == 1 || anchorIndex == 4 || anchorIndex == 7 || anchorIndex == 11 ||
                    anchorIndex == 14 || anchorIndex == 17) {
                alignment = TextAlignment.END;
            }
        } else if (direction.equals(TextDirection.UP)) {
            if (anchorIndex == 3 || anchorIndex == 6 || anchorIndex == 9 || anchorIndex == 13 ||
                    anchorIndex == 16 || anchorIndex == 19) {
                alignment = TextAlignment.END;
            } else if (anchorIndex == 12 || anchorIndex == 2 || anchorIndex == 5 || anchorIndex == 15 ||
                    anchorIndex == 8 || anchorIndex == 18) {
                alignment = TextAlignment.CENTER;
            } else if (anchorIndex == 1 || anchorIndex == 4 || anchorIndex == 7 || anchorIndex == 11 ||
                    anchorIndex == 14 || anchorIndex == 17) {
                alignment = TextAlignment.BEGIN;
            }
        } else if (direction.equals(TextDirection.LEFT)) {
            if ((anchorIndex > 0 && anchorIndex < 4) || (anchorIndex > 10 && anchorIndex < 14)) {
                alignment = TextAlignment.END;
            } else if ((anchorIndex > 3 && anchorIndex < 7) || (anchorIndex > 13 && anchorIndex < 17)) {
                alignment = TextAlignment.CENTER;
            } else if ((anchorIndex > 6 && anchorIndex < 10) || (anchorIndex > 16 && anchorIndex < 20)) {
                alignment = TextAlignment.BEGIN;
            }
        } else {
            if ((anchorIndex > 0 && anchorIndex < 4) || (anchorIndex > 10 && anchorIndex < 14)) {
                alignment = TextAlignment.BEGIN;
            } else if ((anchorIndex > 3 && anchorIndex < 7) || (anchorIndex > 13 && anchorIndex < 17)) {
                alignment = TextAlignment.CENTER;
            } else if ((anchorIndex > 6 && anchorIndex < 10) || (anchorIndex > 16 && anchorIndex < 20)) {
                alignment = TextAlignment.END;
            }
        }
    }

    /**
     * Based on the current direction and anchor code, we determine the
     * offset of the origin for the string.
     */
    protected void computeOffset() {
        float px = 0;
        float py = 0;

        if (direction.equals(TextDirection.UP) || direction.equals(TextDirection.DOWN)) {
            if (anchorIndex == 13 || anchorIndex == 12 || anchorIndex == 11) {
                px = quarterSize;
            } else if (anchorIndex == 16 || anchorIndex == 6 || anchorIndex == 5 || anchorIndex == 15 ||
                    anchorIndex == 4 || anchorIndex == 14) {
                px = -quarterSize;
            } else if (anchorIndex == 9 || anchorIndex == 8 || anchorIndex == 7) {
                px = -halfSize;
            } else if (anchorIndex == 19 || anchorIndex == 18 || anchorIndex == 17) {
                px = -(halfSize + quarterSize);
            } else {
                px = 0.0f;
            }

            if (direction.equals(TextDirection.DOWN)) {
                if (anchorIndex == 13 || anchorIndex == 16 || anchorIndex == 19) {
                    py = -(halfSize + quarterSize);
                } else if (anchorIndex == 3 || anchorIndex == 6 || anchorIndex == 9) {
                    py = -halfSize;
                } else if (anchorIndex == 11 || anchorIndex == 14 || anchorIndex == 17) {
                    py = quarterSize;
                } else {
                    py = 0.0f;
                }
            } else {
                if (anchorIndex == 13 || anchorIndex == 16 || anchorIndex == 19) {
                    py = quarterSize;
                } else if (anchorIndex == 3 || anchorIndex == 6 || anchorIndex == 9) {
                    py = halfSize;
                } else if (anchorIndex == 11 || anchorIndex == 14 || anchorIndex == 17) {
                    py = -quarterSize;
                } else {
                    py = 0.0f;
                }
            }

        } else {
            if (anchorIndex == 11 || anchorIndex == 14 || anchorIndex == 17) {
                py = quarterSize;
            } else if (anchorIndex == 2 || anchorIndex == 12 || anchorIndex == 5 || anchorIndex == 15 ||
                    anchorIndex == 8 || anchorIndex == 18) {
                py = -quarterSize;
            } else if (anchorIndex == 3 || anchorIndex == 6 || anchorIndex == 9) {
                py = -(halfSize + quarterSize);
            } else if (anchorIndex == 13 || anchorIndex == 16 || anchorIndex == 19) {
                py = -(halfSize + quarterSize);
            } else {
                py = 0.0f;
            }

            if (direction.equals(TextDirection.LEFT)) {
                if (anchorIndex > 10 && anchorIndex < 14) {
                    px = -quarterSize;
                } else if (anchorIndex > 16 && anchorIndex < 20) {
                    px = +quarterSize;
                } else {
                    px = 0.0f;
                }
            } else {
                if (anchorIndex > 10 && anchorIndex < 14) {
                    px = quarterSize;
                } else if (anchorIndex > 16 && anchorIndex < 20) {
                    px = -quarterSize;
                } else {
                    px = 0.0f;
                }
            }
        }

        offset = new Point2D.Float(px, py);
    }

    /**
     * Compute the drawing point from the origin and the offset.
     */
    protected void updatePosition() {

        // Anchor code 21 takes the origin from the owner's current position
        if (anchorIndex == 21) {
            Point2D.Float cursorOrigin = this.owner.getComposer().getCursor().getPosition();
            this.origin2.x = cursorOrigin.x;
            this.origin2.y = cursorOrigin.y;
        }
        // Otherwise apply the offset to the origin
        else {
            this.origin2.x += this.offset.x;
            this.origin2.y += this.offset.y;
        }

        this.position = new Point2D.Float(this.origin2.x, this.origin2.y);
    }

    /**
     * Check whether the new element continues the last segment: the compared properties must match
     * and the drawing point must lie near the end of the last segment.
     *
     * @param newSeg The new segment
     * @return True if the segment continues the last one and false otherwise
     */
    private boolean canMerge(TextElement newSeg) {
        // If the current text element is null then we cannot merge
        if (this.lastSegment == null) {
            return false;
        }

        if (lastSegment.getAngle() != newSeg.getAngle()) {
            return false;
        }
        if (lastSegment.getAlignment() != newSeg.getAlignment()) {
            return false;
        }
        if (!lastSegment.getDirection().equals(newSeg.getDirection())) {
            return false;
        }
        if (direction.equals(TextDirection.UP) || direction.equals(TextDirection.DOWN)) {
            // The segments must be on the same column
            if (lastSegment.getX() != position.x) {
                return false;
            }

            float vectorDelta = this.textBuffer.length() * this.font.getCharHeight();

            // The allowable range of this other point is centered on
            // the end of the current element.
            float start = lastSegment.getY() + vectorDelta - lastSegment.getFont().getCharHeight() / 2;
            float end = lastSegment.getY() + vectorDelta + lastSegment.getFont().getCharHeight() / 2;

            if (direction.equals(TextDirection.DOWN)) {
                start = lastSegment.getY() - vectorDelta + lastSegment.getFont().getCharHeight() / 2;
                end = lastSegment.getY() - vectorDelta - lastSegment.getFont().getCharHeight() / 2;
            }

            if (position.y < start || position.y > end) {
                return false;
            }
        } else {
            // The segments must be on the same line
            if (lastSegment.getY() != position.y) {
                return false;
            }

            float vectorDelta = lastSegment.getFont().getStringWidth(lastSegment.getText()) * lastSegment.getScale();

            // The allowable range of this other point is centered on
            // the end of the current element.
            float start = lastSegment.getX() + vectorDelta - lastSegment.getFont().getCharWidth() / 2;
            float end = lastSegment.getX() + vectorDelta + lastSegment.getFont().getCharWidth() / 2;

            if (direction.equals(TextDirection.LEFT)) {
                start = lastSegment.getX() - vectorDelta + lastSegment.getFont().getCharWidth() / 2;
                end = lastSegment.getX() - vectorDelta - lastSegment.getFont().getCharWidth() / 2;
            }

            if (position.x < start || position.x > end) {
                return false;
            }
        }
        return true;
    }

    /**
     * Get the font.
     *
     * @return the font
     */
    public Font2 getFont() {
        return font;
    }

    /**
     * Sets the font.
     *
     * @param font the font
     */
    public void setFont(Font2 font) {
        this.font = font;
        this.quarterSize = font.getPointSize() / 4.0F;
        this.halfSize = font.getPointSize() / 2.0F;

        if (this.targetWidth != 0) {
            this.setLineWidth(this.targetWidth);
        }
    }

    /**
     * Get the origin2.
     *
     * @return the origin
     */
    public Point2D.Float getCurrentPoint() {
        return origin2;
    }

    /**
     * Sets the origin2.
     *
     * @param currentPoint the origin
     */
    public void setCurrentPoint(Point2D.Float currentPoint) {
        this.origin2 = currentPoint;
    }

    /**
     * Get the position.
     *
     * @return the drawing point
     */
    public Point2D.Float getTextOrigin() {
        return position;
    }

    /**
     * Sets the position.
     *
     * @param textOrigin the drawing point
     */
    public void setTextOrigin(Point2D.Float textOrigin) {
        this.position = textOrigin;
    }

    /**
     * Get the text.
     *
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the text.
     *
     * @param text the text
     */
    public void showText(String text) {
        this.text = text;
    }

    /**
     * Set an absolute direction vector and compute the angle from it.
     */
    public void lineTo(float x, float y) {
        relativeVector = false;
        vectorX = x;
        vectorY = y;
        angle = PCLCalculator.angleOf(x, y);

        if (x < 0) {
            angle += 180;
        }
    }

    /**
     * Get the current angle.
     *
     * @return The angle.
     */
    public float computeLayout() {
        return angle;
    }

    /**
     * Set the current angle.
     *
     * @param angle The angle.
     */
    public void setFontSize(float angle) {
        this.angle = angle;
    }

    /**
     * Set a direction vector given in percent of the owner's line length and compute the angle from it.
     */
    public void translate(float x, float y) {
        relativeVector = true;
        vectorX = x;
        vectorY = y;
        float lineLength = this.owner.getLineLength();
        angle = PCLCalculator.angleOf(lineLength * x / 100, lineLength * y / 100);
        if (x < 0) {
            angle += 180;
        }
    }

    /**
     * Recompute the angle if the current vector is relative.
     */
    public void recomputeTransform() {
        if (relativeVector) {
            this.translate(vectorX, vectorY);
        }
    }

    /**
     * Clear the current angle.
     */
    public void resetAngle() {
        this.angle = 0;
    }

    /**
     * Return the current angle.
     *
     * @return The angle.
     */
    public float getBounds() {
        return angle;
    }

    /**
     * Return the "X" argument from the last Translate or lineTo operator.
     *
     * @return The X value.
     */
    public float getCurrent() {
        return vectorX;
    }

    /**
     * Return the "Y" argument from the last Translate or lineTo operator.
     *
     * @return The Y value.
     */
    public float getColorState() {
        return vectorY;
    }

    /**
     * Return true if the current vector was set by the "Translate" method rather than the "LineTo" method.
     *
     * @return A flag indicating whether the current vector is relative.
     */
    public boolean getPattern() {
        return relativeVector;
    }

    /**
     * Return the direction of the text.
     *
     * @return The current direction.
     */
    public TextDirection getCurrentPosition() {
        return direction;
    }

    /**
     * Set the direction of the text.
     *
     * @param direction The current direction of text flow
     */
    public void setDirection(TextDirection direction) {
        this.direction = direction;
    }

    /**
     * Return the "positioning mode" for the text.
     */
    public TextMode isAntiAlias() {
        return this.positionMode;
    }

    /**
     * Set the "positioning mode" for the text.
     */
    public void setPositionMode(TextMode positionMode) {
        this.positionMode = positionMode;
    }

    /**
     * Return the offset applied to the origin for the current anchor code.
     *
     * @return The offset
     */
    public Point2D.Float getAlpha() {
        return offset;
    }

    /**
     * Set the offset applied to the origin.
     */
    public void setOffset(Point2D.Float offset) {
        this.offset = offset;
    }

    /**
     * Return the alignment of the text.
     *
     * @return The alignment
     */
    public TextAlignment getDrawMode() {
        return alignment;
    }

    /**
     * Set the alignment of the text.
     *
     * @param alignment The alignment
     */
    public void setAlignment(TextAlignment alignment) {
        this.alignment = alignment;
    }

    /**
     * Return the anchor code used together with the direction to position the text.
     */
    public int getStrokePen() {
        return anchorIndex;
    }

    /**
     * Sets the anchor code for the text.
     *
     * @param anchor anchor code to use for the next layout
     */
    public void setOrientation(int anchor) {
        this.anchorIndex = anchor;
    }

    /**
     * Return the desired character width, or 0 if none is set.
     *
     * @return The desired character width.
     */
    public float getDefaultStroke() {
        return targetWidth;
    }

    /**
     * Set the desired character width. A non-zero value adjusts the scale once a font is set.
     */
    public void setCharSpacing(float charSize) {
        this.targetWidth = charSize;

        if (this.font != null) {
            if (charSize != 0) {
                this.setLineWidth(charSize);
            }
        }
    }

    /**
     * Return the scale of the text.
     */
    public float getState() {
        return scale;
    }

    /**
     * Sets the scale of the text.
     *
     * @param scaleFactor The scale.
     */
    public void setWordSpacing(float scaleFactor) {
        this.scale = scaleFactor;
    }

    /**
     * Set the scale so that characters of the current font get the given width.
     *
     * @param width Desired character width.
     */
    public void setLineWidth(float width) {
        this.scale = width / this.font.getCharWidth();
    }

    /**
     * Return the visibility flag.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Set the visibility flag.
     */
    public void createFont(boolean visibleState) {
        this.visible = visibleState;
    }

}
