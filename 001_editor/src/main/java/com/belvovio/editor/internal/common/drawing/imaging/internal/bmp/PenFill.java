package com.belvovio.editor.internal.common.drawing.imaging.internal.bmp;

import com.belvovio.editor.internal.bmp.FillStyle;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * A hatched brush: an 8 by 8 cell with lines in the brush color, tiled from the brush origin. The
 * hatch codes are Border2's HATCH_* values; the cell between the lines is left transparent.
 */
public final class PenFill extends FillStyle {
    private static final int CELL = 8;

    private final int hatch;

    private final Color color;

    public PenFill(int hatch, Color color) {
        this.hatch = hatch;
        this.color = color;
    }

    @Override
    public void applyTo(RenderContext2 context) {
        AffineTransform origin = context.getState().patternTransform;
        int x = origin != null ? (int) origin.getTranslateX() : 0;
        int y = origin != null ? (int) origin.getTranslateY() : 0;
        context.getGraphics().setPaint(new TexturePaint(createCell(), new Rectangle(x, y, CELL, CELL)));
    }

    private BufferedImage createCell() {
        BufferedImage cell = new BufferedImage(CELL, CELL, BufferedImage.TYPE_INT_ARGB);
        int argb = this.color != null ? this.color.getRGB() : 0;
        for (int row = 0; row < CELL; row++) {
            for (int column = 0; column < CELL; column++) {
                if (isSet(column, row)) {
                    cell.setRGB(column, row, argb);
                }
            }
        }
        return cell;
    }

    private boolean isSet(int column, int row) {
        switch (this.hatch) {
            case 0: // HATCH_HORIZONTAL
                return row == 0;
            case 1: // HATCH_VERTICAL
                return column == 0;
            case 2: // HATCH_FORWARD_DIAGONAL: top left to bottom right
                return column == row;
            case 3: // HATCH_BACKWARD_DIAGONAL: bottom left to top right
                return column + row == CELL - 1;
            case 4: // HATCH_CROSS
                return row == 0 || column == 0;
            case 5: // HATCH_DIAGONAL_CROSS
                return column == row || column + row == CELL - 1;
            default: // no hatch code: the whole cell in the brush color
                return true;
        }
    }

    @Override
    public Object deepClone() {
        return new PenFill(this.hatch, this.color);
    }
}
