/*
 * A multi-line text element whose bounds come either from an explicit size or from measuring each
 * line with its font. All instances start with one shared 12-point default font, created once when
 * the class loads. Each instance keeps the lines list it is given rather than a copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

@Attribute2
public class TextBlock extends Element2 {

    private FontMetrics2 font = defaultFont;
    private ObjectList<String> lines;
    private int lineLimit;
    private SizeF2 size = SizeF2.getEmpty().copy();

    public TextBlock(PointF2 location, String name, ObjectList<String> lines, int lineLimit) {
        // The point handed to the base constructor is shifted left by defaultOffset, so x 10
        // becomes 8.25 while y is unchanged.
        super(new PointF2((location.getX() - defaultOffset), location.getY()), name);
        this.lines = lines;
        this.lineLimit = lineLimit;
    }

    public TextBlock() {
    }

    @Override
    public void accept(ElementVisitor visitor) {
        if (isVisible()) {
            visitor.visit(this);
        }
    }

    /**
     * Created once and shared by every TextBlock until setFont replaces it on an instance.
     */
    private static final FontMetrics2 defaultFont = SystemFontResolver.getDefaultInstance().createFont("Times New Roman", 12.0f, 0);

    public FontMetrics2 getFont() {
        return font;
    }

    public void setFont(FontMetrics2 value) {
        font = value;
    }


    public ObjectList<String> getLines() {
        return lines;
    }

    public void setLines(ObjectList<String> value) {
        lines = value;
    }

    public int getLineLimit() {
        return lineLimit;
    }

    public void setLineLimit(int value) {
        lineLimit = value;
    }

    /**
     * Without an explicit size, lines must be set, because the loop reads their count.
     */
    @Override
    public RectangleF2 computeBounds() {
        // An explicitly set size takes precedence over the measured one.
        if (!size.isEmpty()) {
            return new RectangleF2(getLocation(), size);
        }

        // Both dimensions start at the font size, so a block is never measured smaller than that.
        // An empty list yields 15.5 by 12 for a 12-point font.
        float width = font.getSize();
        float height = font.getSize();

        int count = lines.size();

        // Tracks the widest and the tallest line separately: lines measuring 40 by 14 and 55 by 13
        // with a 12-point font give 55 by 14.
        for (int i = 0; i < count; ++i) {
            final String line = lines.get_Item(i);
            SizeF2 lineSize = font.measureSize(line);

            if (lineSize.getWidth() > width) {
                width = lineSize.getWidth();
            }

            if (lineSize.getHeight() > height) {
                height = lineSize.getHeight();
            }
        }

        // Adds 3.5 to the width only, so the example above becomes 58.5 by 14, placed at the
        // location.
        return new RectangleF2(getLocation(), new SizeF2(width + 3.5f, height));
    }

    public SizeF2 getSize() {
        return size;
    }

    public void copySizeTo(SizeF2 operand) {
        operand.copyFrom(size);
    }
}
