/*
 * Lays out a cell comment as translated drawing groups, each part being a title label followed by
 * its text. initMetrics runs once at construction: it reads the two titles from the workbook's
 * globalization settings, the default font and the device dpi, and derives the line-height and
 * label-width scales from the sheet format. layoutParts moves currentX and currentY across the
 * parts. Each layoutText call resolves fonts, builds a TextLayoutBuilder and sets anchorX and
 * blockHeight, the shared state that createBounds and the next step read. getLineCount triggers a
 * full layout when no count is stored, and applyBounds moves the start point for the next layout.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.pdf.content.ContentVisitor;
import com.belvovio.editor.internal.office.cells.shapes.render.drawing.DrawingElement;
import com.belvovio.editor.internal.pdf.content.DrawingGroup;
import java.util.ArrayList;

class CommentRenderer
{
	
	private String authorTitle;
	private String noteTitle;
	private float posX;
	private float posY;
	private Comment comment;
	private Worksheet worksheet;
	/**
	 * Index 0 scales horizontal values and index 1 vertical values, as used in initMetrics and
	 * createBounds.
	 */
	private double[] scale;
	private float boxWidth;
	private float boxHeight;
	private float currentX;
	private float currentY;
	private int alignment;
	private int defaultFlags = 528;
	private float anchorX;
	/**
	 * Set by each layoutText call and read by createBounds, and by layoutParts to advance the
	 * position to the next part.
	 */
	private float blockHeight;
	private DrawingGroup currentGroup;
	/**
	 * Set only by layouts that include the note part. A type 0 layout leaves it unchanged.
	 */
	private int lineCount = 0;
	private Font defaultFont;
	private float dpi;
	private float contentWidth;
	private float blockWidth;
	private float heightScale;
	private float widthScale;
	private float boxWidthPx;
	private float boxHeightPx;
	private ContentVisitor fontProvider;
	private float maxHeight;
	private double[] margins;
    
    CommentRenderer(float posX, float posY,
        Comment comment,
        Worksheet worksheet,
        double[] scale,
        float boxWidth,
        float boxHeight,
        ContentVisitor fontProvider,
        float maxHeight,
        double[] margins)
    {
        this.posX = posX;
        this.posY = posY;
        this.comment = comment;
        this.worksheet = worksheet;
        this.scale = scale;
        this.boxWidth = boxWidth;
        this.boxHeight = boxHeight;
        this.fontProvider = fontProvider;
        this.maxHeight = maxHeight;
        this.margins = margins;

        this.initMetrics();
    }

    private void initMetrics()
    {
        GlobalizationSettings globalizationSettings = this.worksheet.getOwnerWorkbook().getSettings().getGlobalizationSettings();
        authorTitle = globalizationSettings.getCommentTitleName(0) + ":";
        noteTitle = globalizationSettings.getCommentTitleName(1) + ":";

        this.defaultFont = this.worksheet.getOwnerWorkbook().getDefaultStyle().getFont();
        this.dpi = UnitConverter.getDeviceDpi();

        // default column width, rounded up to a multiple of 8
        int cellWidth = ((worksheet.sheetFormat.baseColumnWidth * 8 + worksheet.sheetFormat.columnPadding) / 8 + 1) * 8;

        // The cast applies to defaultRowHeight before any division. A value of 300 at 96 dpi gives
        // 300 / 20 * 96 / 72 = 20.
        this.contentWidth = (int) worksheet.sheetFormat.defaultRowHeight / 20.0F * this.dpi / 72.0F;
        // With baseColumnWidth 8 and columnPadding 5, cellWidth is ((64 + 5) / 8 + 1) * 8 = 72.
        // Padding 0 also gives 72.
        this.blockWidth = (float)(cellWidth);
        // Both scales convert back by 72 / dpi and then apply scale. With contentWidth 20 at 96
        // dpi and scale[1] of 1, heightScale is 15 per line.
        this.heightScale = this.contentWidth / this.dpi * 72f * (float)this.scale[1];
        this.widthScale = this.blockWidth / this.dpi * 72f * (float)this.scale[0];
        // Box sizes are taken into dpi units: a width of 144 at 96 dpi becomes 192.
        this.boxWidthPx = this.boxWidth / 72f * this.dpi;
        this.boxHeightPx = this.boxHeight / 72f * this.dpi;
    }

    /**
     * Type 0 lays out the first title and the comment's cell name, type 1 the note title and note
     * text, and type 2 both in that order. Any other value returns an empty group. Every call
     * restarts from posX and posY with anchorX and blockHeight reset.
     */
    DrawingGroup layoutParts(int commentLayoutType) throws Exception
    {
        this.currentGroup = new DrawingGroup();
        int lineCount = 0;
        this.anchorX = 0;
        this.blockHeight = 0;
        this.currentX = this.posX;
        this.currentY = this.posY;

        if (commentLayoutType == 0 || commentLayoutType == 2)
        {
            this.alignment = 259;

            int[] lc = new int[1];
            // The title gets anchorX widthScale and a limit of blockWidth * scale[0] + 100.
            // Alignment 259 makes createBounds place it against the right end of that anchor.
            DrawingGroup header = this.layoutText(this.authorTitle,
                widthScale,
                blockWidth * (float)this.scale[0] + 100,
                lc);

            lineCount = lc[0];
            this.currentGroup.add((DrawingElement) header);

            // Moves past the title's anchor, so the following text starts where the title's area
            // ends.
            this.currentX += this.anchorX;

            String startName = CellsHelper.cellIndexToName(this.comment.getRow(), this.comment.getColumn());

            this.alignment = 257;

            lc[0] = lineCount;
            // The content gets the remaining width, boxWidth less the title's anchor, and a limit
            // reduced by the scaled block width.
            DrawingGroup authorGroup = this.layoutText(
                startName,
                this.boxWidth - this.widthScale,
                boxWidthPx - blockWidth * (float)this.scale[0],
                lc);

            lineCount = lc[0];
            this.currentGroup.add((DrawingElement) authorGroup);

            if (commentLayoutType == 0)
            {
                return this.currentGroup;
            }
        }

        if (commentLayoutType == 1 || commentLayoutType == 2)
        {
            this.currentX = this.posX;
            // Starts the note below the first part, using the blockHeight of that part's last
            // layout. In type 1, blockHeight is still zero, so the note starts at posY.
            this.currentY += this.blockHeight;

            this.alignment = 259;

            int[] lc = new int[1];
            lc[0] = lineCount;
            DrawingGroup header2 = this.layoutText(
                this.noteTitle,
                widthScale,
                blockWidth * (float)this.scale[0] + 100,
                lc);

            lineCount = lc[0];
            this.currentGroup.add((DrawingElement) header2);

            this.currentX += this.anchorX;

            this.alignment = 257;

            lc[0] = lineCount;
            DrawingGroup textGroup = this.layoutText(
                comment.getNote(),
                this.boxWidth - this.widthScale,
                boxWidthPx - blockWidth * (float)this.scale[0],
                lc);

            lineCount = lc[0];
            this.currentGroup.add((DrawingElement) textGroup);
            // Each layoutText call replaces lc[0], so only the note's own line count reaches here:
            // a note laid out in 3 lines stores 4.
            this.lineCount = 1 + lineCount;

            if (commentLayoutType == 1)
            {
                return this.currentGroup;
            }
        }

        return this.currentGroup;
    }

       DrawingGroup layoutDefault() throws Exception {
      return this.layoutParts(2);
   }


   /**
    * Lays out one string in the default font. It sets anchorX and blockHeight before computing
    * bounds, because createBounds reads both.
    */
   private DrawingGroup layoutText(String blockText, float cellWidth, float cellHeight, int[] lineCount) throws Exception {
      TextFragment tf = new TextFragment();
      tf.text = blockText;
      tf.font = this.defaultFont;
      ArrayList fragments = new ArrayList<>();
      ListUtil.add(fragments, tf);
      this.resolveRunFonts(fragments);
      TextLayoutBuilder builder = new TextLayoutBuilder(fragments, cellHeight, this.contentWidth * (float)this.scale[1], this.maxHeight, this.scale, this.alignment, this.fontProvider);
      lineCount[0] = builder.getLineCount();
      this.anchorX = cellWidth;
      // Three lines with a heightScale of 15 give a block 45 high.
      this.blockHeight = this.heightScale * (float)builder.getLineCount();
      DrawingGroup contentGroup = new DrawingGroup();
      builder.writeTo(contentGroup);
      RectF bounds = this.createBounds(builder.getWidth(), builder.getHeight());
      DrawingGroup translatedGroup = new DrawingGroup();
      // A pure translation: the built text is shifted to the corner createBounds computed, with no
      // scaling.
      translatedGroup.setTransform(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, bounds.getX(), bounds.getY()));
      translatedGroup.add((DrawingElement) contentGroup);
      return translatedGroup;
   }

   private RectF createBounds(float width, float height) {
      float paddingY = (float)(1.0D * this.scale[1]);
      float paddingX = (float)(1.0D * this.scale[0]);
      float x;
      // Bottom-aligns the text inside the current block, one scaled unit above its lower edge.
      float y = this.currentY + this.blockHeight - height - paddingY;
      switch(this.alignment) {
         case 257:
            x = this.currentX + paddingX;
            break;
         case 259:
            // With currentX 10, anchorX 60 and width 40, x is 10 + 60 - 40 - 1 = 29, so the text
            // ends one unit before the anchor.
            x = this.currentX + (this.anchorX - width - 1.0F);
            break;
         default:
            x = this.currentX + paddingX;
      }

      return new RectF(x, y, width, height);
   }

   /**
    * Runs a full layout whenever the stored count is not positive. After a type 0 layout the field
    * stays zero, so the next call lays out again.
    */
   int getLineCount() throws Exception {
      if (this.lineCount <= 0) {
         this.layoutDefault();
      }

      return this.lineCount;
   }

   int getLastLine() throws Exception {
      return this.getLineCount() - 1;
   }

   /**
    * Only the start point changes here; the next layoutParts call uses it.
    */
   void applyBounds(PointF2 pos) {
      this.posX = pos.getX();
      this.posY = pos.getY();
   }

   /**
    * Checks each fragment against the global font provider. A fragment it cannot render gets a new
    * Font copied from its own and renamed to fontProvider's substitute, so the original font
    * object is not renamed.
    */
   private void resolveRunFonts(ArrayList fragments) throws Exception
    {
      boolean needReset = false;
      this.worksheet.getOwnerWorkbook().getDefaultStyle().getFontOrNull();

      for (TextFragment tf : (ArrayList<TextFragment>)fragments)
        {
         if (FontConfigContext.getFontProvider().canRender(tf.font.getName(), tf.font.getFontStyle(), tf.text))
            {
                continue;
            }

                Font font = new Font(this.worksheet.getOwnerWorkbook().getWorksheets(), null, false);
                font.copyFrom(tf.font, null);

                String fontName = fontProvider.getFontSubstitutor().findFontName(tf.font.getName(), tf.font.getFontStyle(), false, tf.text);
                // A fragment with no substitute stops the loop, and all fragments are then handed
                // to resolveFontFallbacks.
                if (fontName == null)
                    {
               needReset = true;
               break;
            }

                font.applyName(fontName, true, 0);
                tf.font = font;
        }

        if (needReset)
        {
            SheetRenderHelper.resolveFontFallbacks(fragments, this.worksheet.getOwnerWorkbook(), false, fontProvider.getFontSubstitutor());
        }
    }
}
