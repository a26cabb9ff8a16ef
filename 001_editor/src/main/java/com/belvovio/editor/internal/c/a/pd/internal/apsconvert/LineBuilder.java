/*
 * Gathers glyph rectangles from ContentSink callbacks into fragments, blocks and lines, and sends
 * them to a Canvas. showText records the current word, and each later drawGlyphs call turns its
 * rectangle into a Fragment. A glyph that continues the previous run joins the open Block. Any
 * other glyph closes that block and offers it to the current Line through tryAddBlock. When the
 * line rejects the block, the line is drawn and a new line starts with that block. beginText draws
 * whatever line and block are still pending, and saveResource draws images straight to the canvas.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.ElementRelations;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;

import java.util.LinkedList;
import java.util.List;

public class LineBuilder implements ContentSink {
    private Canvas canvas;

    /**
     * Rectangle of the glyphs seen last; drawGlyphs measures the gap to the next glyph from its
     * right edge and widens it while a run continues.
     */
    private Rectangle2 lastPosition = Rectangle2.EMPTY.copy();

    /**
     * True while currentBlock is collecting fragments; drawGlyphs clears it to close the block and
     * sets it again when it opens a new one.
     */
    private boolean inLine = false;

    private Line currentLine = null;

    /**
     * Set by showText and read by each later drawGlyphs, so showText has to run before the first
     * drawGlyphs call.
     */
    private WordInfo currentWord;

    private Block currentBlock = null;

    public LineBuilder(Canvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public void moveTo(float x, float y) {
        // Clearing inLine makes the next drawGlyphs open a fresh block without offering the
        // current one to a line; the current Line is replaced by an empty one without being drawn.
        canvas.lineTo(x, y);
        inLine = false;
        currentLine = new Line();
    }

    @Override
    public void beginText() {
        // The open line is drawn first, then the block still being collected is drawn as a
        // one-block line; Line.draw empties its block list, so that block is emitted once here,
        // while currentBlock and inLine keep their values.
        if ((currentLine != null)) {
            currentLine.draw(canvas);
        }
        if ((currentBlock != null)) {
            currentLine = new Line();
            currentLine.tryAddBlock(currentBlock);
            currentLine.draw(canvas);
        }
        currentLine = null;
        canvas.closePath();
    }

    @Override
    public void showText(FontFace fontFace, float points, int numOfWhiteSpaces, String text) {
        currentWord = new WordInfo(fontFace, points, numOfWhiteSpaces, text);
    }

    @Override
    public void endText() {
    }

    @Override
    public void beginLink(String URL) {
    }

    @Override
    public void endLink() {
    }

    @Override
    public void drawGlyphs(Rectangle2 r, Color2 color, String text) {
        // A glyph continues the run when the rectangles overlap by more than 0.5 and the gap
        // exceeds minus one space width; e.g. previous right 100, new left 104 and space width 3
        // give leadSpace 4, offset 1, and the text gets a leading space.
        float leadSpace = r.left() - lastPosition.right();
        boolean addLeadSpace = false;
        boolean yIntersection = ElementRelations.horizontalOverlap(lastPosition.copy(), r.copy()) > 0.5F;
        float offset = 0.0F;
        if ((yIntersection && leadSpace > -currentWord.getWidth())) {
            addLeadSpace = true;
            offset = leadSpace - currentWord.getWidth();
            text = StringUtil.concat(new String[] {" ",text});
        }
        // A glyph that does not continue the run closes the current block; tryAddBlock either
        // takes it into the current line or the line is drawn and restarted with it.
        if ((inLine && !addLeadSpace)) {
            if (!currentLine.tryAddBlock(currentBlock)) {
                // Leading defaults to the block's height; when the block overlaps the line by more
                // than 0.6 and its top is less than 100 past the line's bottom, that distance is
                // used, e.g. top 220 minus bottom 200 gives 20.
                float leading = currentBlock.getBounds().height();
                if (ElementRelations.verticalOverlap(currentLine.getBounds().copy(), currentBlock.getBounds().copy()) > 0.6F) {
                    float value = currentBlock.getBounds().top() - currentLine.getBounds().bottom();
                    if (value < 100) {
                        leading = value;
                    }
                }
                currentLine.draw(canvas);
                currentLine = new Line();
                currentLine.tryAddBlock(currentBlock);
                currentLine.setLeading(leading);
            }
            currentBlock = null;
            inLine = false;
        }
        if (!inLine) {
            currentBlock = new Block();
            inLine = true;
        }
        currentBlock.addFragment(new Fragment(currentWord, color, r.copy(), offset, text));
        // A continuing glyph widens lastPosition to cover the whole run, so the next gap is
        // measured from the run's right edge; otherwise tracking restarts at this glyph.
        if (addLeadSpace) {
            Rectangle2.union(lastPosition.copy(), r.copy()).copyTo(lastPosition);
        } else {
            r.copyTo(lastPosition);
        }
    }

    @Override
    public void saveResource(ImageNode imagePlugin, String resourceName) {
        // Images are placed at the fixed point (10, 10) whatever their source position.
        canvas.drawImage(10, 10, imagePlugin, resourceName);
    }

    private static class WordInfo {
        public WordInfo(FontFace font, float size, int kind, String text) {
            this.font = font;
            this.size = size;
            this.kind = kind;
            this.text = text;
            // The font's space width at this size becomes the word's width, and a font whose space
            // measures 0 falls back to half the width of 'A', e.g. 8 gives 4; drawGlyphs and
            // tryAddBlock scale their gap tolerances by this value.
            width = font.getWidth(' ', size);
            if (width == 0) {
                width = font.getWidth('A', size) * 0.5F;
            }
        }

        private FontFace font;

        private float size;

        private int kind;

        private float width;

        private String text;

        public float getWidth() {
            return width;
        }

        public FontFace getFont() {
            return font;
        }

        public float getSize() {
            return size;
        }

        public int getKind() {
            return kind;
        }

        public String getText() {
            return text;
        }
    }

    private static class Fragment {
        public Fragment(WordInfo word, Color2 color, Rectangle2 bounds, float leadSpace, String text) {
            this.word = word;
            this.color = color;
            this.text = text;
            // Bounds are copied into the fragment's own rectangle, so later changes to the
            // caller's rectangle do not reach it.
            bounds.copyTo(this.bounds);
            offset = leadSpace;
        }

        private WordInfo word;

        private Color2 color;

        private String text;

        private Rectangle2 bounds = new Rectangle2();

        public String getText() {
            return text;
        }

        public Rectangle2 getBounds() {
            return bounds;
        }

        private float offset;

        public WordInfo getWord() {
            return word;
        }

        public float getOffset() {
            return offset;
        }

        public void setOffset(float leading) {
            this.offset = leading;
        }

        public void draw(Canvas canvas) {
            // For a block's first fragment, Block.draw has already replaced the offset with the
            // distance from the line's left edge.
            canvas.drawText(word.getFont(), word.getText(), word.getSize(), word.getKind(), color, offset, text);
        }
    }

    private static class Block {
        private List<Fragment> fragments = new LinkedList<Fragment>();

        private Rectangle2 bounds = Rectangle2.EMPTY.copy();

        public Rectangle2 getBounds() {
            return bounds;
        }

        public float getLastWidth() {
            // Returns the space width of the newest fragment's word, which tryAddBlock uses to
            // scale its alignment tolerances; an empty block gives 0, which makes those tolerances
            // zero.
            if (fragments.size() == 0) {
                return 0F;
            }
            return fragments.get((fragments.size() - 1)).getWord().getWidth();
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
            // Empty bounds are replaced outright so the initial EMPTY rectangle never enters the
            // union.
            if (bounds.isEmpty()) {
                fragment.getBounds().copyTo(bounds);
            } else {
                Rectangle2.union(bounds.copy(), fragment.getBounds().copy()).copyTo(bounds);
            }
        }

        public void draw(Canvas canvas, Rectangle2 extents) {
            canvas.beginGroup();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fi = fragments.get(i);
                // Only the first fragment is placed against the line, e.g. line left 50 and
                // fragment left 72 give offset 22; later fragments keep the gap offsets from
                // drawGlyphs.
                if (i == 0) {
                    fi.setOffset(fi.getBounds().left() - extents.left());
                }
                fi.draw(canvas);
            }
            // After its fragments, the block sends the distance from its right edge to the line's
            // right edge as the line width.
            canvas.setLineWidth(extents.right() - bounds.right());
        }

        @Override
        public String toString() {
            ManagedStringBuilder sb = new ManagedStringBuilder();
            for (Fragment fi : fragments) {
                sb.append(fi.getText());
            }
            return sb.toString();
        }
    }

    private static class Line {
        private List<Block> blocks = new LinkedList<Block>();

        private float leading;

        /**
         * Vertical step between blocks. When the second block is accepted, pitch is the difference
         * between the two blocks' bottoms; when the second block is rejected, it is the first
         * block's height.
         */
        private float pitch;

        private Rectangle2 bounds = Rectangle2.EMPTY.copy();

        public Rectangle2 getBounds() {
            return bounds;
        }

        public void setLeading(float leading) {
            this.leading = leading;
        }

        public boolean tryAddBlock(Block block) {
            // The first block is always accepted and defines the line bounds.
            if (blocks.size() == 0) {
                blocks.add(block);
                block.getBounds().copyTo(bounds);
                return true;
            }
            Block currentLast = blocks.get((blocks.size() - 1));
            float VDelta = block.getBounds().bottom() - currentLast.getBounds().bottom();
            float rightDeltas = MathUtil.abs(blocks.get(0).getBounds().right() - block.getBounds().right());
            float leftDelta = currentLast.getBounds().left() - block.getBounds().left();
            // The block is rejected unless all of these hold. Its right edge is within twice its
            // last space width of the first block's right edge, or the last block reaches further
            // right. It is the second block and its left edge is not right of the last block's, or
            // its left edge is within four space widths of the last block's. VDelta is under 1.5
            // block heights. The larger-to-smaller ratios of VDelta to pitch, checked from the
            // third block on, and of the two heights both exceed 0.9.
            if (!(rightDeltas <= 2 * block.getLastWidth() || currentLast.getBounds().right() > block.getBounds().right()) || !(blocks.size() == 1 && leftDelta >= 0 || MathUtil.abs(leftDelta) <= 4 * block.getLastWidth()) || !(blocks.size() == 1 || (MathUtil.max(VDelta, pitch) / MathUtil.min(VDelta, pitch)) > 0.9F) || !(VDelta / block.getBounds().height() < 1.5F) || !((MathUtil.max(block.getBounds().height(), currentLast.getBounds().height()) / MathUtil.min(block.getBounds().height(), currentLast.getBounds().height())) > 0.9F)) {
                if (blocks.size() == 1) {
                    pitch = currentLast.getBounds().height();
                }
                return false;
            }
            if (blocks.size() == 1) {
                // Example: bottoms 100 and 114 with block height 12 give VDelta 14, and 14/12 is
                // under 1.5, so the block joins and pitch becomes 14.
                pitch = block.getBounds().bottom() - currentLast.getBounds().bottom();
            }
            Rectangle2.union(bounds.copy(), block.getBounds().copy()).copyTo(bounds);
            blocks.add(block);
            return true;
        }

        public void draw(Canvas canvas) {
            if (blocks.size() == 0) {
                return;
            }
            // The line opens with leading, its bounds' baseline and pitch, and each block is drawn
            // against a copy of the line bounds. Clearing the list afterwards keeps a second draw
            // from emitting anything, while the bounds stay as they are.
            canvas.curveTo(leading, bounds.baseY(), pitch);
            for (Block block : blocks) {
                block.draw(canvas, bounds.copy());
            }
            canvas.endGroup();
            blocks.clear();
        }
    }
}
