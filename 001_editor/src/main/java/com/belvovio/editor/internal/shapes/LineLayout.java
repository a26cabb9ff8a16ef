/*
 * Positions the measured lines of cell text, after computeSize has summed their heights and taken
 * the widest width. layoutRotated sends most rotation angles to layoutRotatedText, which walks the
 * lines in list order and gives each an x/y origin stepped along a slanted edge. Angles 0, 90, -90
 * and 255 go to layoutHorizontal instead. That method may stretch the line gaps to fill the cell
 * height, then sets each line's x and word spacing from the horizontal alignment. Both paths write
 * directly into the TextMeasurer2 objects held in lines.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

abstract class LineLayout extends MathUtil {
    LineLayout(GeometryAdjust adjust, float offsetX, float offsetY, float scale, double[] adjustValues) {
        super(adjust, offsetX, offsetY, scale, adjustValues);
    }

    @Override
    protected void layoutRotated(GeometryAdjust adjust) {
        int rotation = adjust.getStyle().getRotationAngle();
        if (rotation != 0 && rotation != 255 && rotation != 90 && rotation != -90) {
            this.layoutRotatedText(adjust);
        } else {
            this.layoutHorizontal(adjust);
        }
    }

    private void layoutRotatedText(GeometryAdjust adjust) {
        float xp = 0.0F;
        float yp = 0.0F;
        int rot = adjust.getStyle().getRotationAngle();
        double rotRad = rot / 180.0F * Math.PI;
        float maxMD = 0.0F;
        int maxMDIndex = 0;

        int i;
        TextMeasurer2 measure;
        for (i = 0; i < this.lines.size(); ++i) {
            measure = (TextMeasurer2) this.lines.get(i);
            if (measure.width > maxMD) {
                maxMD = measure.width;
                maxMDIndex = i;
            }
        }

        float sinTheta;
        float cosTheta;
        float tanTheta;
        if (rot > 0) {
            sinTheta = (float) Math.sin(rotRad);
            cosTheta = (float) Math.cos(rotRad);
            tanTheta = (float) Math.tan(rotRad);

            for (i = 0; i < this.lines.size(); ++i) {
                measure = (TextMeasurer2) this.lines.get(i);
                measure.x = xp;
                measure.y = yp;
                if (i == this.lines.size() - 1) {
                    break;
                }

                yp += measure.height;
                TextMeasurer2 nextMeasure = (TextMeasurer2) this.lines.get(i + 1);
                switch (this.horizontalAlignment) {
                    case 257:
                        // Each next line is shifted along x by its own height divided by tan θ,
                        // which keeps the line starts on a slanted edge. At 45 degrees a 10-point
                        // line moves xp by 10.
                        xp += nextMeasure.height / tanTheta;
                        break;
                    case 259:
                        xp += measure.width - nextMeasure.width + measure.height / tanTheta;
                        break;
                    case 1802:
                        // ys1 and ys2 are the vertical extents of the rotated lines, width·sin +
                        // height·cos. At 45 degrees with widths 40 and 20 and heights of 10, ys1 ≈
                        // 35.36 and ys2 ≈ 21.21. xp then grows by 10 from the slant plus 10 from
                        // half the extent difference divided by sin, 20 in all.
                        float ys1 = measure.width * sinTheta + measure.height * cosTheta;
                        float ys2 = nextMeasure.width * sinTheta + nextMeasure.height * cosTheta;
                        xp = xp + nextMeasure.height / tanTheta - (ys2 - ys1) * 0.5F / sinTheta;
                        break;
                    default:
                        xp += nextMeasure.height / tanTheta;
                }
            }
        } else if (rot < 0) {
            // Negating the angle keeps sin, cos and tan positive, so the same formulas apply with
            // x stepping in the negative direction.
            sinTheta = (float) Math.sin(-rotRad);
            cosTheta = (float) Math.cos(-rotRad);
            tanTheta = (float) Math.tan(-rotRad);

            for (i = 0; i < this.lines.size(); ++i) {
                measure = (TextMeasurer2) this.lines.get(i);
                measure.x = xp;
                measure.y = yp;
                if (i == this.lines.size() - 1) {
                    break;
                }

                yp += measure.height;
                TextMeasurer2 nextMeasure = (TextMeasurer2) this.lines.get(i + 1);
                switch (this.horizontalAlignment) {
                    case 257:
                        xp -= measure.height / tanTheta;
                        break;
                    case 259:
                        xp -= nextMeasure.width - measure.width + nextMeasure.height / tanTheta;
                        break;
                    case 1802:
                        float ys1 = measure.width * sinTheta + measure.height * cosTheta;
                        float ys2 = nextMeasure.width * sinTheta + nextMeasure.height * cosTheta;
                        xp = xp - measure.height / tanTheta - (ys2 - ys1) * 0.5F / sinTheta;
                        break;
                    default:
                        xp -= nextMeasure.width - measure.width + nextMeasure.height / tanTheta;
                }
            }
        }

    }

    private void layoutHorizontal(GeometryAdjust adjust) {
        float yOff = 0.0F;
        float distributeSpace = 0.0F;
        float totalSpace = 0.0F;
        // The indent widens the text box first. When isUnderlined holds, the width is replaced by
        // the cell width divided by dpi times 72, which discards the added indent.
        this.textWidth += adjust.getIndent();
        if (this.isUnderlined()) {
            this.textWidth = this.cellWidth / this.dpi * 72.0F;
        }

        float desiredWidth = this.cellHeight / this.dpi * 72.0F;
        if ((this.verticalAlignment == 807 || this.verticalAlignment == 1821) && this.lines.size() > 0) {
            float ensuringWidth = this.lines.size() / 6.0F;
            // Stretching happens when the text exceeds the cell height by less than a sixth of its
            // own height, because ensuringWidth·textHeight/size reduces to textHeight/6. Example:
            // a 60-point cell with three lines totalling 45 gives -15 < 7.5, so each of the two
            // gaps gets 7.5 points. A single line is instead centred by half the slack.
            boolean flag = this.textHeight - desiredWidth < ensuringWidth * this.textHeight / this.lines.size();
            if (flag) {
                if (this.lines.size() > 1) {
                    totalSpace = (desiredWidth - this.textHeight) / (this.lines.size() - 1);
                } else if (this.lines.size() == 1) {
                    yOff += (desiredWidth - this.textHeight) / 2.0F;
                }

                this.textHeight = desiredWidth;
            }
        }

        float yp = yOff;
        // Walks from the last line to the first, subtracting from each y the heights and gaps of
        // the lines after it, so the last line moves only by yOff.
        for (int i = this.lines.size() - 1; i >= 0; --i) {
            TextMeasurer2 measure = (TextMeasurer2) this.lines.get(i);
            measure.y -= yp;
            yp += measure.height + totalSpace;
            switch (this.horizontalAlignment) {
                case 257:
                    if (adjust.isRightToLeft()) {
                        measure.x = this.textWidth - measure.width - 1.0F - adjust.getIndent();
                    } else {
                        measure.x = 1.0F + adjust.getIndent();
                    }
                    break;
                case 259:
                    if (this.forceLeft) {
                        measure.x = 1.0F;
                    } else if (adjust.isRightToLeft()) {
                        measure.x = 1.0F + adjust.getIndent();
                    } else {
                        measure.x = this.textWidth - measure.width - 1.0F - adjust.getIndent();
                    }
                    break;
                case 807:
                    measure.x = 1.0F;
                    this.textWidth = this.cellWidth / this.dpi * 72.0F;
                    if (measure.entries.size() >= 2) {
                        // Spacing spreads the free width across the gaps. With textWidth 100,
                        // width 58 and 4 entries, the usual count of 3 gives 13.33 per gap, while
                        // the distributed variant counts 5 and gives 8. A single entry is centred
                        // instead.
                        int count = this.isJustifyDistributed2() ? measure.entries.size() + 1 : measure.entries.size() - 1;
                        float width = this.textWidth - 2.0F;
                        measure.spacing = (width - measure.width) / count;
                    } else if (measure.entries.size() == 1) {
                        measure.x = (this.textWidth - measure.width) / 2.0F;
                    }
                    break;
                case 1286:
                case 1802:
                    measure.x = (this.textWidth - measure.width) / 2.0F;
                    break;
                case 1821:
                    measure.x = 1.0F;
                    this.textWidth = this.cellWidth / this.dpi * 72.0F;
                    if (measure.entries.size() >= 2 && !measure.bold) {
                        measure.spacing = (this.textWidth - 2.0F - measure.width) / (measure.entries.size() - 1);
                    }

                    // i equals size-1 on the first pass of this loop, so that line's non-negative
                    // spacing is reset to 0.
                    if (measure.spacing >= 0.0F && i == this.lines.size() - 1) {
                        measure.spacing = 0.0F;
                    }
            }
        }

    }

    @Override
    protected void computeSize() {
        // Only grows textWidth and adds to textHeight, so both must start from their initial
        // values. Calling it twice would double textHeight.
        for (TextMeasurer2 measure : (ArrayList<TextMeasurer2>) this.lines) {
            if (this.textWidth < measure.width) {
                this.textWidth = measure.width;
            }
            this.textHeight += measure.height;
        }
    }

    protected boolean isUnderlined() {
        if (this.lines.size() == 0) {
            return false;
        } else if (this.cellContext.getValue() != null && this.cellContext.getStyle() != null && this.cellContext.getStyle().getFont() != null) {
            Font font = this.cellContext.getStyle().getFont();
            // Only underline values 3 and 4 count, and even then not for value type 4.
            if (font.getUnderline() != 3 && font.getUnderline() != 4) {
                return false;
            } else {
                return this.cellContext.getValueType() != 4;
            }
        } else {
            return false;
        }
    }

    protected boolean isJustifyDistributed2() {
        // Needs the style flag, non-null settings and edit language 2 together. It switches the
        // gap count in the 807 case from entries-1 to entries+1.
        return this.cellContext.getStyle().isJustifyDistributed() && this.settings != null && this.settings.getDefaultEditLanguage() == 2;
    }
}
