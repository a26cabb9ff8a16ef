/*
 * Assembles a LaTeX document from page, text, path and color calls and renders it as encoded
 * bytes. Body content is an ordered list of text blocks and TikZ picture blocks, and each call
 * either extends the last block or starts a new block of the kind it needs. Path lines collect in
 * pendingBlock until a flush ends them with a semicolon and writes the commands chosen by the
 * style's flags into the current picture block. Scopes opened by flag 4 sit on a stack, so every
 * new picture block reopens them and a switch back to text closes them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex;

import com.belvovio.editor.internal.c.a.pd.internal.drawing4.ElementStyle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing4.TikzColor;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.formatting.FormatDefaults;
import com.belvovio.editor.internal.c.a.pd.internal.tikz.TikzColorWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tikz.TikzPathWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class LatexDocumentBuilder {
    /**
     * Body content in output order; only the last entry is ever extended, replaced or removed, and
     * an entry flagged as new page ends its page.
     */
    private List<LatexBlock> blocks = new LinkedList<LatexBlock>();
    private LatexPreamble preamble = new LatexPreamble();
    /**
     * Color definitions from useName, written right after the document begins and before any
     * block.
     */
    private LatexBlock declarations = new DeclarationBlock();
    /**
     * Path lines collected since the last flush; it is never assigned null, because each flush
     * swaps in a fresh block.
     */
    private LatexBlock pendingBlock = new LatexBlock();
    /**
     * Style of the most recent path line, whose flags decide the commands at flush; null means
     * nothing is pending.
     */
    private ElementStyle pendingPath;
    /**
     * Counts beginPage calls; zero means the first page, whose size goes into the preamble.
     */
    private int nestingLevel = 0;
    private TikzColorWriter nameFormatter = new TikzColorWriter();
    private TikzPathWriter pathFormatter = new TikzPathWriter();
    /**
     * Blocks pushed by flag-4 flushes, each holding its opening command and path lines; they are
     * replayed into each new picture block and closed, one end per entry, when text takes over.
     */
    private Stack<LatexBlock> scopes = new Stack<LatexBlock>();

    /**
     * The first flush writes a path still collecting in pendingBlock; without it the last shape
     * drawn would be missing from the output.
     */
    public byte[] render() {
        flushPendingPath();
        final ManagedStringBuilder tex = new ManagedStringBuilder();
        preamble.writeTo(tex);
        tex.appendLine("\\begin{document}");
        declarations.writeTo(tex);
        for (int i = 0; i < blocks.size(); i++) {
            // The empty overlay picture goes at the start of the body and after each page-ending
            // block, unless the next block is itself a picture. For blocks text, picture with new
            // page, text, it is written before the first and the third.
            if ((i == 0 || blocks.get(i - 1).isNewPage()) && !(blocks.get(i) instanceof PictureBlock)) {
                writeOverlayPicture(tex);
            }
            blocks.get(i).writeTo(tex);
        }
        tex.append("\\end{document}");
        return TextEncoding.getInstance().getBytes(tex.toString());
    }

    private void writeOverlayPicture(final ManagedStringBuilder tex) {
        tex.appendLine("\\begin{tikzpicture}[overlay]\\path(0pt,0pt);\\end{tikzpicture}");
    }

    /**
     * Adds a color's definition line once and returns the described name either way; a repeat call
     * finds the identical line already present and leaves the declarations unchanged.
     */
    public String useName(final TikzColor color) {
        final String line = nameFormatter.toDefineColor(color);
        if (declarations.containsLine(line)) {
            return color.describe();
        }
        declarations.addLine(line);
        return color.describe();
    }

    /**
     * Starts a new text block when the last block is a picture or ends a page; appendRawText below
     * does exactly the same.
     */
    public void appendText(final String line) {
        ensureTextBlock();
        blocks.get(blocks.size() - 1).addLine(line);
    }

    /**
     * If the last block is not a picture, the method returns with pendingPath and pendingBlock
     * untouched, so the path stays pending for a later flush.
     */
    void flushPendingPath() {
        if (pendingPath == null) {
            return;
        }
        final LatexBlock block = blocks.get(blocks.size() - 1);
        if (!(block instanceof PictureBlock)) {
            return;
        }
        pendingBlock.addLine(";");
        // Each flag set on the style emits its own command; flag 4 also opens a scope that later picture blocks replay.
        if ((pendingPath.getOffset() & 0x2) == 0x2) {
            // With flags 2 and 1 both set, the same path lines are copied twice, each under its
            // own command, and the picture block is marked as needing a break.
            block.appendLineAndBlock(pathFormatter.buildPathCommand(pendingPath, 0x2), pendingBlock);
            ((PictureBlock)block).setNeedsBreak(true);
        }
        if ((pendingPath.getOffset() & 0x1) == 0x1) {
            block.appendLineAndBlock(pathFormatter.buildPathCommand(pendingPath, 0x1), pendingBlock);
            ((PictureBlock)block).setNeedsBreak(true);
        }
        if ((pendingPath.getOffset() & 0x4) == 0x4) {
            // Inserting at index 0 puts the flag-4 command ahead of the path lines; copies made
            // above are unaffected because appendBlock copies entries.
            pendingBlock.insertLine(0, pathFormatter.buildPathCommand(pendingPath, 0x4));
            block.appendBlock(pendingBlock);
            scopes.push(pendingBlock);
        }
        // A new block replaces the old one rather than clearing it, so the block pushed onto
        // scopes keeps its lines for replay.
        pendingBlock = new LatexBlock();
        pendingPath = null;
    }

    /**
     * Without forceNew, successive paths share one pending block and the flags of the last style
     * decide the commands for all of them at flush; forceNew flushes the earlier path first. The
     * line ends in " -- cycle" when the style reports visible.
     */
    public void beginPath(ElementStyle path, final boolean closed, final boolean forceNew) {
        ensurePictureBlock();
        if (pendingBlock != null && forceNew) {
            flushPendingPath();
        }
        if (pendingBlock == null || forceNew) {
            pendingBlock = new LatexBlock();
        }
        pendingBlock.addLine(pathFormatter.buildPath(path, closed) + (path.isVisible() ? " -- cycle" : ""));
        pendingPath = path;
    }

    public void appendRawText(final String line) {
        ensureTextBlock();
        blocks.get(blocks.size() - 1).addLine(line);
    }

    /**
     * Only the first call sets the paper size, written with up to six decimals, so 612.0 becomes
     * 612; later calls mark the last block as ending its page, so at least one block must exist by
     * then.
     */
    public void beginPage(final float width, final float height) {
        if (nestingLevel == 0) {
            preamble.addLine(StringUtil.format("\\usepackage[margin=0in,paperwidth={0}pt,paperheight={1}pt]{{geometry}}",
                    new Object[] { Single.toText(width, "0.######", FormatDefaults.defaultContext), Single.toText(height, "0.######", FormatDefaults.defaultContext) }));
        }
        if (nestingLevel > 0) {
            blocks.get(blocks.size() - 1).setNewPage(true);
        }
        nestingLevel++;
    }

    /**
     * An empty text block at the end is replaced in place, otherwise a new picture block is
     * appended; either way the stacked scopes are then reopened inside it.
     */
    void ensurePictureBlock() {
        final LatexBlock previousBlock = (blocks.size() == 0) ? null : blocks.get(blocks.size() - 1);
        if (previousBlock instanceof PictureBlock && !previousBlock.isNewPage()) {
            return;
        }
        final TextBlock prevText = TypeHelper.<TextBlock>as(previousBlock, TextBlock.class);
        if (prevText != null && !prevText.hasContent()) {
            blocks.set(blocks.size() - 1, new PictureBlock());
        }
        else {
            blocks.add(new PictureBlock());
        }
        replayScopes();
    }

    /**
     * When leaving a picture block, the pending path is flushed into it first; an empty picture
     * block is dropped and the check repeats on the block before it, so an earlier text block can
     * be reused. A picture with content gets one scope end per stacked scope before the text block
     * is added.
     */
    void ensureTextBlock() {
        final LatexBlock previousBlock = (blocks.size() == 0) ? null : blocks.get(blocks.size() - 1);
        if (previousBlock instanceof TextBlock && !previousBlock.isNewPage()) {
            return;
        }
        final PictureBlock prevText = TypeHelper.<PictureBlock>as(previousBlock, PictureBlock.class);
        if (prevText != null) {
            flushPendingPath();
        }
        if (prevText != null && !prevText.hasContent()) {
            blocks.remove(blocks.size() - 1);
            ensureTextBlock();
            return;
        }
        if (prevText != null) {
            closeScopes();
        }
        blocks.add(new TextBlock());
    }

    /**
     * The flush comes first so the scope opening follows any pending path; nothing is pushed onto
     * scopes here.
     */
    public void beginScope() {
        ensurePictureBlock();
        flushPendingPath();
        blocks.get(blocks.size() - 1).addLine("\\begin{scope}");
    }

    public void endScope() {
        flushPendingPath();
        final LatexBlock block = (blocks.size() == 0) ? null : blocks.get(blocks.size() - 1);
        if (block instanceof PictureBlock) {
            block.addLine("\\end{scope}");
        }
        // scopes must not be empty here, since Stack.pop throws EmptyStackException on an empty
        // stack.
        scopes.pop();
    }

    private void replayScopes() {
        final LatexBlock block = (blocks.size() == 0) ? null : blocks.get(blocks.size() - 1);
        if (!(block instanceof PictureBlock)) {
            return;
        }
        // Copying the stack lists it bottom to top, so outer scopes reopen before inner ones, each
        // as a scope opening followed by its saved lines.
        for (final LatexBlock scope : new LinkedList<LatexBlock>(scopes)) {
            block.addLine("\\begin{scope}");
            block.appendBlock(scope);
        }
    }

    private void closeScopes() {
        final LatexBlock block = (blocks.size() == 0) ? null : blocks.get(blocks.size() - 1);
        if (!(block instanceof PictureBlock)) {
            return;
        }
        // Only the count is used; the entries stay on the stack so the next picture block can
        // replay them.
        for (int i = 0; i < scopes.size(); i++) {
            block.addLine("\\end{scope}");
        }
    }

    /**
     * This and the two setters below only store values; the preamble turns them into lines when
     * render writes it.
     */
    public void addUnicodeMapping(final String ch, final String briefName) {
        preamble.addUnicodeMapping(ch, briefName);
    }

    public void setExtraPackages(final List<String> extraPackages) {
        preamble.setExtraPackages(extraPackages);
    }

    public void setGraphicsPath(final String graphicsPath) {
        preamble.setGraphicsPath(graphicsPath);
    }
}
