/*
 * Receives a stream of layout callbacks (sections, paragraphs, inline runs, rows, cells, text
 * runs, text boxes and page graphics) and assembles them into a tree of document-model objects
 * held in a BlockList, which build() then serializes to the output stream. A section callback
 * opens a LayoutBlock as currentLine, paragraph callbacks set currentText, and inline, row and
 * cell callbacks nest ElementList, TextBlock and TextLine objects through three stacks so each
 * inner structure restores its parent when it ends. Text runs are split into portions and attached
 * to whichever container is open. Incoming geometry is multiplied by scale, which clampPageSize
 * sets when a page is oversized and never resets, so it carries into later sections. initialize
 * must run before any callback, and build clears all nesting state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.document2.DocSection;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PageContent;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.foundation.rendering.ProgressEvent;
import com.belvovio.editor.internal.c.a.pd.internal.render3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.layout9.ElementSettings;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.listeners.AbstractRenderListener;

import java.util.Map;
import java.util.Stack;

public class DocModelBuilder extends AbstractRenderListener
{
	/**
	 * Block for the open section; its left and top hold the clamped page width and height rather
	 * than a position, and beginPage reads them back as the page size.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.document2.LayoutBlock currentLine;
	/**
	 * Run opened by beginInline and closed by endTable.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.document2.ElementList currentRun;
	private com.belvovio.editor.internal.c.a.pd.internal.document2.TextBlock currentGroup;
	/**
	 * Cell opened by beginCell; while set, text lines go into its runs instead of the section.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.document2.TextLine currentContainer;
	/**
	 * Text box opened by writeTextBox; while set, paragraphs go into its entries and text runs are
	 * added straight to currentText.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.document2.DocSection currentFrame;
	/**
	 * Paragraph opened by a beginParagraph callback and cleared by endParagraph; the per-line
	 * paragraphs are built as copies of it.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2 currentText;
	/**
	 * Most recent paragraph, whose ascent beginInline adjusts when no row has just ended.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2 lastItem;
	/**
	 * Row ended most recently; beginInline grows its height, and a new paragraph forgets it unless
	 * a row is still open.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.document2.TextBlock lastGroup;
	private com.belvovio.editor.internal.c.a.pd.internal.document2.BlockList model;
	private ElementSettings document;
	/**
	 * Counts rendered clip regions and stamps each image's order; reset by initialize.
	 */
	private int pageCount = 0;
	/**
	 * Set when endTable attaches a run directly to the section and cleared after any text is
	 * added; addLinesInBlock skips its height reduction while it is set.
	 */
	private boolean atLineEnd;
	/**
	 * Subtracted from an inline offset adjustment once half of that offset exceeds it.
	 */
	private float minGap = 2f;
	private Stream stream;
	private Stack<com.belvovio.editor.internal.c.a.pd.internal.document2.ElementList> runStack = new Stack<com.belvovio.editor.internal.c.a.pd.internal.document2.ElementList>();
	private Stack<com.belvovio.editor.internal.c.a.pd.internal.document2.TextLine> blockStack = new Stack<com.belvovio.editor.internal.c.a.pd.internal.document2.TextLine>();
	private Stack<com.belvovio.editor.internal.c.a.pd.internal.document2.TextBlock> groupStack = new Stack<com.belvovio.editor.internal.c.a.pd.internal.document2.TextBlock>();
	/**
	 * Factor applied to every incoming coordinate and size; stays 1 until clampPageSize shrinks an
	 * oversized page.
	 */
	private float scale = 1f;
	/**
	 * When non-null, text portions are created as rendered elements carrying this value instead of
	 * plain portions.
	 */
	private com.belvovio.editor.internal.foundation.rendering.DestinationValue currentFont = null;
	/**
	 * Latch that stops the 1.5x size increase from compounding across consecutive runs that share
	 * a font.
	 */
	private boolean wasBreak = false;
	private com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2 previousFont = null;
	/**
	 * Whether the latest text run contained a carriage return; previousNewline holds the value for
	 * the run before it.
	 */
	private boolean currentNewline = true;
	private boolean previousNewline = false;

	public ElementSettings getDocument()
	{
		return document;
	}

	protected Stream getStream()
	{
		return stream;
	}

	/**
	 * Must be called before any section is appended or build runs, because model is null until
	 * here.
	 */
	public void initialize()
	{
		model = new com.belvovio.editor.internal.c.a.pd.internal.document2.BlockList();
		pageCount = 0;
	}

	/**
	 * Drops the partially built structure and the three nesting stacks; after this the stacks are
	 * null, and only beginRow checks for that.
	 */
	private void clearState()
	{
		currentLine = null;
		currentRun = null;
		currentGroup = null;
		currentContainer = null;
		currentFrame = null;
		currentText = null;
		lastItem = null;
		lastGroup = null;
		runStack.clear();
		runStack = null;
		blockStack.clear();
		blockStack = null;
		groupStack.clear();
		groupStack = null;
	}

	/**
	 * Attaches the shared default document to the source, then builds a context over the settings
	 * and loads the source into it.
	 */
	protected com.belvovio.editor.internal.c.a.pd.internal.document2.DocumentContext createDocumentContext(DocumentSource as)
	{
		as.setDocument(
				DefaultDocumentHolder.getInstance().getDocument());
		com.belvovio.editor.internal.c.a.pd.internal.document2.DocumentContext context = new com.belvovio.editor.internal.c.a.pd.internal.document2.DocumentContext(
				document);
		context.load(as);
		return context;
	}

	/**
	 * Order matters: the FibData root visits the model first, then a timed RenderContext2 pass
	 * renders it, and only then is the main record updated from the root, the source finished, the
	 * context saved into it and the result written to the stream.
	 */
	public FibData build()
	{
		clearState();
		DocumentSource source = new DocumentSource();
		com.belvovio.editor.internal.c.a.pd.internal.document2.DocumentContext context = createDocumentContext(source);
		FibData root = new FibData();
		model.accept(root);
		com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Stopwatch sw = new com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Stopwatch();
		sw.start();
		com.belvovio.editor.internal.c.a.pd.internal.pipeline.TraceLog.trace("Started making DOC model...", this);
		com.belvovio.editor.internal.c.a.pd.internal.layout9.RenderContext2 rc = new com.belvovio.editor.internal.c.a.pd.internal.layout9.RenderContext2(
				context, source);
		model.accept(rc);
		sw.stop();
		Object time = DoubleHelper
				.formatDouble(sw.getElapsed().getTotalSeconds());
		com.belvovio.editor.internal.c.a.pd.internal.pipeline.TraceLog.trace(
				StringUtil.format("...took {0} sec.", new Object[] { time }), this);
		context.updateMainRecord(root);
		source.finish();
		context.save(source);
		source.writeTo(stream);
		// Rewinds only when something was written, so a reader of the returned stream starts at
		// its beginning.
		if (stream.getLength() > 0L)
		{
			stream.seek(0L, 0);
		}
		return root;
	}

	@Override
	public void dispose()
	{
	}

	@Override
	public void beginDocument()
	{
	}

	@Override
	public void endDocument()
	{
	}

	// Limits the larger page side to 1584 points, keeping the aspect ratio and remembering the applied scale.
	private void clampPageSize(float[] width, float[] height)
	{
		// 11 * 144 = 1584. Example: width 2000 and height 1000 give ratio 0.5, scale 0.792, width
		// 1584 and height 792; a page within the limit leaves scale as it was.
		final float magic = 11f * 144f;
		if ((height[0] > magic) || (width[0] > magic))
		{
			float ratio = 1f;
			if (width[0] > height[0])
			{
				ratio = height[0] / width[0];
				scale = magic / width[0];
				width[0] = magic;
				height[0] = magic * ratio;
			}
			else
			{
				ratio = width[0] / height[0];
				scale = magic / height[0];
				height[0] = magic;
				width[0] = magic * ratio;
			}
		}
	}

	@Override
	public void beginSection(float x, float y)
	{
		// Single-element arrays serve as in/out parameters for clampPageSize.
		float[] width = new float[] { x };
		float[] height = new float[] { y };
		clampPageSize(width, height);
		x = width[0];
		y = height[0];
		currentLine = new com.belvovio.editor.internal.c.a.pd.internal.document2.LayoutBlock();
		currentLine.setLeft(x);
		currentLine.setTop(y);
	}

	@Override
	public void beginSectionWithAttributes(float x, float y, com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap attributes)
	{
		float[] width = new float[] { x };
		float[] height = new float[] { y };
		clampPageSize(width, height);
		x = width[0];
		y = height[0];
		currentLine = new com.belvovio.editor.internal.c.a.pd.internal.document2.LayoutBlock();
		currentLine.setLeft(x);
		currentLine.setTop(y);
		// Without any props the block keeps only the page size; attribute keys 2, 3 and 4 are read
		// only otherwise.
		if (document.getProps().getCount() == 0)
		{
			return;
		}
		currentLine.setWidth((float) (float) attributes.getValue(2) * scale);
		currentLine.setHeight(
				(float) (float) attributes.getValue(3) * scale);
		// The scaled height is capped at 5 points.
		if (currentLine.getHeight() > 5)
		{
			currentLine.setHeight(5);
		}
		currentLine.setDepth((float) (float) attributes.getValue(4) * scale);
		currentLine.setBaseline(0);
	}

	@Override
	public void endSection()
	{
		// Text-box pruning runs only when the props list holds exactly one item.
		if (getDocument().getProps().items.getCount() == 1)
		{
			pruneSegments();

		}
		// The block is always appended; progress is reported only when a page is present and the
		// index is not 1.
		appendBlock(currentLine);
		if ((document.getPage() == null) || (document.getIndex() == 1))
		{
			return;
		}
		document.getPage().onProgress(new ProgressEvent(1, 0, 0));
	}

	void appendBlock(com.belvovio.editor.internal.c.a.pd.internal.document2.LayoutBlock block)
	{
		model.getBlocks().add(block);
	}

	@Override
	public void beginParagraphSpaced(float x, float width, float height, float baseline)
	{
		// With no row open, the stale row is forgotten so a following beginInline adjusts this
		// paragraph's ascent instead.
		if ((lastGroup != null) && (currentGroup == null))
		{
			lastGroup = null;
		}
		com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2 paragraph = new com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2();
		paragraph.setLeft(x * scale);
		paragraph.setWidth(width * scale);
		paragraph.setHeight(height * scale);
		paragraph.setAscent(baseline * scale);
		currentText = paragraph;
		lastItem = currentText;
	}

	@Override
	public void beginParagraphWithAttributes(com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap atts)
	{
		// Resets the newline flag so the first text run of the paragraph sees previousNewline as
		// true.
		currentNewline = true;
		if ((lastGroup != null) && (currentGroup == null))
		{
			lastGroup = null;
		}
		com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2 paragraph = new com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2();
		if (atts.containsKey(14))
		{
			paragraph.setDescent((float) (float) atts.getValue(14) * scale);
		}
		if (atts.containsKey(13))
		{
			paragraph.setSpacing((float) (float) atts.getValue(13) * scale);
		}
		if (atts.containsKey(26))
		{
			paragraph.scale = (float) atts.getValue(26) * scale;
		}
		if (atts.containsKey(3))
		{
			// Width is the block's left value minus the attribute minus 5.1, then scaled; with
			// left 612, attribute 72 and scale 1 it becomes 534.9.
			paragraph.setWidth(
					(currentLine.getLeft()
							- (float) (float) atts.getValue(3) - 5.1f) * scale);
		}
		if (atts.containsKey(2))
		{
			paragraph.setLeft((float) (float) atts.getValue(2) * scale);
		}
		if (atts.containsKey(36))
		{
			paragraph.setTop((float) (float) atts.getValue(36) * scale);
		}
		if (atts.containsKey(4))
		{
			paragraph.setHeight((float) (float) atts.getValue(4) * scale);
		}
		if (atts.containsKey(5))
		{
			// Unlike the neighbouring attributes, this ascent is stored without scaling.
			paragraph.setAscent((float) atts.getValue(5));
		}
		if (atts.containsKey(14))
		{
			GenericList<float[]> points = (GenericList<float[]>) atts.getValue(14);
			// Outside cells and text boxes a point's x is point[0] scaled minus the block width;
			// otherwise point[1] scaled is used; point[2] is passed unscaled.
			for (float[] point : points)
			{
				paragraph.addPoint(
						(currentContainer == null) && (currentFrame == null) ? point[0] * scale
								- currentLine.getWidth()
								: point[1] * scale, point[2]);
			}
		}
		if (atts.containsKey(11))
		{
			paragraph.setAlignment((int) atts.getValue(11));
		}
		currentText = paragraph;
		// Inside a text box the paragraph joins the box's entries; outside one, addText later
		// attaches it or its copies to the section.
		if (currentFrame != null)
		{
			currentFrame.getEntries().addItem(currentText);
		}
		lastItem = paragraph;
	}

	@Override
	public void endParagraph()
	{
		currentText = null;
	}

	@Override
	public void writeTextBox(Rectangle2 rect)
	{
		// Builds a scaled copy so the caller's rectangle is left unchanged.
		Rectangle2 scaledRect = new Rectangle2();
		scaledRect.setX(rect.getX() * scale);
		scaledRect.setY(rect.getY() * scale);
		scaledRect.setWidth(rect.getWidth() * scale);
		scaledRect.setHeight(rect.getHeight() * scale);
		currentFrame = new com.belvovio.editor.internal.c.a.pd.internal.document2.DocSection(
				scaledRect.toRectangle());
	}

	@Override
	public void endTextBox()
	{
		// Closing with no open text box does nothing.
		if (currentFrame == null)
		{
			return;
		}
		currentLine.getChildren().add(currentFrame);
		currentFrame = null;
	}

	@Override
	public void beginInline(com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap atts)
	{
		// Example with minGap 2: offset 10 grows the last row by 10 then shrinks it by 2, net 8;
		// offset 3 adds just 3 because 1.5 is not above 2. Without a row, the offset replaces the
		// last paragraph's ascent.
		if (atts.containsKey(4))
		{
			final float offset = (float) atts.getValue(4) * scale;
			if (lastGroup != null)
			{
				lastGroup.setHeight(lastGroup.getHeight() + offset);
				if (((float) offset * 0.5) > minGap)
				{
					lastGroup.setHeight(lastGroup.getHeight() - (minGap));
				}
			}
			else if (lastItem != null)
			{
				lastItem.setAscent(offset);
				if (((float) offset * 0.5) > minGap)
				{
					lastItem.setAscent(lastItem.getAscent() - (minGap));
				}
			}
		}
		com.belvovio.editor.internal.c.a.pd.internal.document2.ElementList list = new com.belvovio.editor.internal.c.a.pd.internal.document2.ElementList();
		// Only inside a cell is the enclosing run saved for endTable to restore and the new list
		// marked dirty; at top level the previous run is simply replaced.
		if (currentContainer != null)
		{
			runStack.push(currentRun);
			list.setDirty(true);
		}
		currentRun = list;
	}

	@Override
	public void endTable()
	{
		// Nested runs go into the open cell and the outer run is restored; any other run is
		// attached directly to the section, which sets atLineEnd.
		if ((runStack.size() > 0) && (currentContainer != null))
		{
			currentContainer.getRuns().add(currentRun);
			currentRun = runStack.pop();
		}
		else
		{
			currentLine.getChildren().add(currentRun);
			currentRun = null;
			atLineEnd = true;
		}
	}

	@Override
	public void beginRow(float height, com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap attr)
	{
		// Pushes the outer row, possibly null, so endRow can restore it after nested rows.
		com.belvovio.editor.internal.c.a.pd.internal.document2.TextBlock block = new com.belvovio.editor.internal.c.a.pd.internal.document2.TextBlock();
		if (groupStack != null)
		{
			groupStack.push(currentGroup);
		}
		block.setHeight(height * scale);
		currentGroup = block;
	}

	@Override
	public void endRow()
	{
		// The finished row becomes lastGroup, joins the open run if there is one, then the outer
		// row is restored.
		lastGroup = currentGroup;
		if (currentRun != null)
		{
			currentRun.getItems().addItem(currentGroup);
		}
		if (groupStack.size() > 0)
		{
			currentGroup = groupStack.pop();
		}
		else
		{
			currentGroup = null;
		}
	}

	@Override
	public void estimateTextHeight(com.belvovio.editor.internal.foundation.rendering.DestinationValue font)
	{
		currentFont = font;
	}

	@Override
	public void estimateLineBreak()
	{
		currentFont = null;
	}

	@Override
	public void beginCell(float offset, com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap attributes, boolean wrap)
	{
		// The outer cell is pushed only when one exists, so endCell falls back to null at top
		// level.
		com.belvovio.editor.internal.c.a.pd.internal.document2.TextLine container = new com.belvovio.editor.internal.c.a.pd.internal.document2.TextLine();
		if (currentContainer != null)
		{
			blockStack.push(currentContainer);
		}
		container.setWidth(offset * scale);
		container.setWrapped(wrap);
		currentContainer = container;
	}

	@Override
	public void endCell()
	{
		// The finished cell is attached to the open row, if any, before the outer cell is
		// restored.
		if (currentGroup != null)
		{
			currentGroup.getLines().addItem(currentContainer);
		}
		if (blockStack.size() > 0)
		{
			currentContainer = blockStack.pop();
		}
		else
		{
			currentContainer = null;
		}
	}

	@Override
	public void writeTextRun(java.lang.String text, com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap attrs)
	{
		// Shifts the newline flag so addTextRuns and addLinesInBlock can tell whether the previous
		// run ended a line.
		previousNewline = currentNewline;
		currentNewline = text.contains("\r");
		// Inside a text box, key 30 is parsed as an integer position; pruneSegments keeps boxes
		// with a position at or after a segment's index.
		if ((currentFrame != null) && attrs.containsKey(30))
		{
			currentFrame.getPositions()
					.addItem(
							Int32Helper.parse(
									(String)attrs.getValue(30)));
		}
		// The font metrics may be null, in which case portions get explicit attributes from the
		// empty name, zero size and non-bold, non-italic flags passed below.
		com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2 font = (com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2) attrs.getValue(23);
		Color2 style = Color2.getDefault().copy();
		if (attrs.containsKey(21))
		{
			((Color2) attrs.getValue(21)).copyFrom(style);
		}
		addText(text, font, "", 0, false, false, style.copy(), attrs);
	}

	private void addText(java.lang.String text, com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2 font, java.lang.String fontName, float size, boolean bold, boolean italic, Color2 style, com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap attributes)
	{
		// Routing example: "\rabc" has its carriage return at index 0, so its runs go straight
		// into currentText, which outside a text box is then appended to the section; other text
		// is split into lines for the open cell or the section.
		if ((currentFrame != null) || (StringUtil.indexOf(text, '\r') == 0))
		{
			addTextRuns(text, font, fontName, size, bold, italic, style.copy(), currentText, attributes);
			if (currentFrame == null)
			{
				currentLine.getChildren().add(this.currentText);
			}
		}
		else if (currentContainer != null)
		{
			addLinesInInline(text, font, fontName, size, bold, italic, style.copy(), attributes);
		}
		else
		{
			addLinesInBlock(text, font, fontName, size, bold, italic, style.copy(), attributes);
		}
		atLineEnd = false;
	}

	private void addTextRuns(java.lang.String text, com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2 font, java.lang.String fontName, float size, boolean bold, boolean italic, Color2 style, com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2 paragraph, com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap attrs)
	{
		// Carriage returns are removed from text placed in cells.
		if (((currentContainer != null)))
		{
			text = StringUtil.replace(text, "\r", "");
		}
		float realSize = TypeHelper.getOrDefault(0, 9);
		if (attrs.containsKey(29))
		{
			// Key 29 overrides the default size with its value converted to float.
			realSize = TypeHelper.convert(attrs.getValue(29), float.class).floatValue();
		}
		// Each split run becomes one portion, rendered when currentFont is set and plain
		// otherwise.
		for (com.belvovio.editor.internal.c.a.pd.internal.layout2.TextRunSplitter.Run run : com.belvovio.editor.internal.c.a.pd.internal.layout2.TextRunSplitter.split(text))
		{
			com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion item = (currentFont == null) ? new com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion()
					: new com.belvovio.editor.internal.c.a.pd.internal.document2.RenderedElement(currentFont);
			item.setText(run.getText());
			// The visible text is what the portion keeps, as it is set last.
			item.setText(run.getVisibleText());
			item.setSize(realSize);
			if (!item.isBold())
			{
				// Flag runs that contain control or non-ASCII characters.
				for (int i = 0; i < run.getText().length(); ++i)
				{
					char c = run.getText().charAt(i);
					if ((c < 32) || (c > 127))
					{
						item.setUnderline(true);
						break;
					}
				}
			}
			if (font != null)
			{
				// The metrics' own size replaces the passed size, so the bump below starts from
				// it.
				size = font.getSize();
			}
			// The size latch resets when the previous run ended a line or the font object changed.
			if (previousNewline || (previousFont != font))
			{
				wasBreak = false;
			}
			if (attrs.containsKey(27))
			{
				switch ((int) attrs.getValue(27))
				{
					case 0:
					{
						item.setPosition(2);
						// Example: size 10.3 times 1.5 is 15.45, doubled 30.9, rounded 31, halved
						// 15.5. The latch is set only when metrics exist, so later runs sharing
						// that font keep the bumped size instead of growing again.
						size = wasBreak ? size : ((float) Math.round((float) ((float) size * 1.5f) * 2f) / 2);
						wasBreak = font != null;
						break;
					}
					case 1:
					{
						item.setPosition(1);
						size = wasBreak ? size : ((float) Math.round((float) ((float) size * 1.5f) * 2f) / 2);
						wasBreak = font != null;
						break;
					}
					case 2:
					{
						item.setPosition(0);
						wasBreak = false;
						break;
					}
				}
			}
			previousFont = font;
			// Without metrics the portion carries explicit attributes with a scaled size; with
			// metrics, the possibly bumped unscaled size is written back into the shared metrics
			// object, where the next run reads it.
			if (font == null)
			{
				item.getAttributes().setFontName(fontName);
				item.getAttributes().setSize((float) size * scale);
				item.getAttributes().setBold(bold);
				item.getAttributes().setItalic(italic);
			}
			else
			{
				item.setShape(font);
				font.setSize(size);
				if (attrs.containsKey(6))
				{
					item.setSpacing((float) (float) attrs.getValue(6));
				}
			}
			item.copyFontInfo(style.copy());
			// Font-name detection applies only outside text boxes, for document index 0, on
			// candidate text that follows a line break; a parsed name is inserted before the
			// portion, which keeps only the remaining text.
			if ((currentFrame == null) && (document.getIndex() == 0) && StringUtil.isFontNameCandidate(item.getText()))
			{
				if (previousNewline)
				{
					// The parser returns the remaining text through the array slot.
					java.lang.String formattedName = item.getText();
					java.lang.String[] nameRef = new java.lang.String[] { formattedName };
					com.belvovio.editor.internal.c.a.pd.internal.document2.FontNameParser result = com.belvovio.editor.internal.c.a.pd.internal.document2.FontNameParser.parseFontName(nameRef);
					java.lang.String remainder = nameRef[0];
					if (result != null)
					{
						item.setText(remainder);
						result.setFont(font);
						result.setStyle(style.copy());
						paragraph.getItems().add(result);
					}
				}
			}
			// The portion is always added, even after a parsed font name.
			paragraph.getItems().add(item);
		}
	}

	private void addLinesInInline(java.lang.String text, com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2 font, java.lang.String fontName, float size, boolean bold, boolean italic, Color2 fontColor, com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap attrs)
	{
		// The first line continues the cell's last paragraph when that paragraph was copied from
		// currentText; every other line becomes a new copy of currentText added to the cell's
		// runs.
		java.lang.String[] lines = StringUtil.split(text, '\r');
		for (int i = 0; i < lines.length; i++)
		{
			com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2 last;
			if ((i == 0) && (currentContainer.getRuns().size() > 0)
					&& ((last = TypeHelper.cast(
							currentContainer.getRuns().get(
									currentContainer.getRuns().size()
											- 1),
							com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2.class)) != null))
			{
				if (last.parent == currentText)
				{
					addTextRuns(lines[i], font, fontName, size, bold, italic, fontColor.copy(), last, attrs);
					continue;
				}
			}
			com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2 m = new com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2(currentText);
			// Every line but the last gets zero ascent so only the last keeps the paragraph's
			// ascent.
			if (i != lines.length - 1)
			{
				m.setAscent(0);
			}
			// The first new line uses the cap height as size and takes its spacing from
			// currentText's scale; later lines get zero height.
			if (i == 0)
			{
				if (font != null)
				{
					size = font.getCapHeight();
				}
				m.setSpacing(currentText.scale);
			}
			if ((i > 0) && (lines.length > 1))
			{
				m.setHeight(0);
			}
			if (currentContainer != null)
			{
				if (lines[i].length() == 0)
				{
					addTextRuns("", font, fontName, size, bold, italic, fontColor.copy(), m, attrs);
				}
				else
				{
					// Non-empty lines regain a trailing carriage return before their runs are
					// built.
					addTextRuns(StringUtil.concat(new Object[] { lines[i], Character.valueOf('\r') }), font, fontName, size, bold, italic, fontColor.copy(), m, attrs);
				}
				currentContainer.getRuns().add(m);
			}
			lastItem = m;
		}
	}

	private void addLinesInBlock(java.lang.String text, com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2 font, java.lang.String fontName, float size, boolean bold, boolean italic, Color2 fontColor, com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap attrs)
	{
		// Remembered before splitting so each piece is stripped of carriage returns only when the
		// text had any.
		boolean hasCr = StringUtil.indexOf(text, '\r') != -1;
		java.lang.String[] lines = StringUtil.split(text, new char[0], (short) 1);
		for (int i = 0; i < lines.length; i++)
		{
			if (hasCr)
			{
				lines[i] = StringUtil.trimChar(lines[i], '\r');
			}
			// The first line may continue the section's last paragraph if it was copied from
			// currentText; a line matching the font-name pattern after a break instead trims that
			// paragraph's last portion and starts a new paragraph.
			if ((i == 0) && (currentLine.getChildren().size() > 0))
			{
				com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2 last = TypeHelper.cast(
						currentLine.getChildren().get(
								currentLine.getChildren().size() - 1),
						com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2.class);
				if (previousNewline && com.belvovio.editor.internal.c.a.pd.internal.document2.FontNameParser.matchName(lines[i]).isMatch())
				{
					if (last != null)
					{
						if (last.parent == currentText)
						{
							if (last.getItems().size() > 0)
							{
								com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion inline = (com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion) last.getItems().get(
										last.getItems().size() - 1);
								if (inline != null)
								{
									inline.setText(StringUtil.trim(inline.getText(), new char[] {  }));
								}
							}
						}
					}
				}
				else if (last != null)
				{
					if (last.parent == currentText)
					{
						addTextRuns(lines[i], font, fontName, size, bold, italic, fontColor.copy(), last, attrs);
						continue;
					}
				}
			}
			com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2 m = new com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2(currentText);
			if (i != lines.length - 1)
			{
				m.setAscent(0);
			}
			// For the first copy the size becomes the cap height and, unless a run just ended a
			// line, height drops by spacing minus scale; spacing 14 and scale 12 remove 2. Later
			// copies get zero height.
			if (currentText.getCopyCount() == 1)
			{
				if (font != null)
				{
					size = font.getCapHeight();
				}
				if (!atLineEnd)
				{
					m.setHeight(m.getHeight() - (currentText.getSpacing() - currentText.scale));
				}
			}
			if (currentText.getCopyCount() > 1)
			{
				m.setHeight(0);
			}
			// Each line's paragraph is appended to the section and becomes lastItem for
			// beginInline.
			addTextRuns(lines[i], font, fontName, size, bold, italic, fontColor.copy(), m, attrs);
			currentLine.getChildren().add(m);
			lastItem = m;
		}
	}

	/**
	 * Scales the size and location, stamps the current page count as order and appends the image
	 * to the section.
	 */
	public void addImage(PointF2 location, SizeF2 dimensions, byte[] imageData, boolean visible, boolean select, boolean hide)
	{
		com.belvovio.editor.internal.c.a.pd.internal.document2.TextSegment2 m = new com.belvovio.editor.internal.c.a.pd.internal.document2.TextSegment2();
		m.applyBounds(new SizeF2(
				dimensions.getWidth() * scale,
				dimensions.getHeight()
						* scale));
		m.setData(imageData);
		m.setVisible(visible);
		m.setSelected(select);
		m.setHidden(hide);
		m.order = pageCount;
		m.applyTransform(new PointF2(
				location.getX() * scale,
				location.getY() * scale));
		currentLine.getChildren().add(m);
	}

	@Override
	public void beginPage(PageContent canvas, Map<PathObject, Integer> children)
	{
		// Regions are computed against the page size divided by scale, so their bounds are
		// unscaled and addImage multiplies them back.
		java.lang.Iterable<ClipTreeBuilder.ClipRegion> clipRegions = new ClipTreeBuilder().computeClipRegions(canvas,
				new SizeF2(currentLine.getLeft() / scale, currentLine.getTop() / scale), currentLine);
		GraphicsRenderer renderer = new GraphicsRenderer();
		// Pixels per point relative to 96; a document width of 192 doubles the bitmap, so a region
		// 100 wide becomes ceil(102 * 2) = 204 pixels.
		float wScale = document.getWidth() / 96f;
		float hScale = document.getHeight() / 96f;
		for (ClipTreeBuilder.ClipRegion region : clipRegions)
		{
			// Empty regions are skipped and do not advance pageCount.
			if ((region.getClipBounds().getWidth() <= 0) || (region.getClipBounds().getHeight() <= 0))
			{
				continue;
			}
			pageCount++;
			BitmapImage image = new BitmapImage(((int) Math.ceil((float) (float) (region.getClipBounds().getWidth() + 2) * wScale)), ((int) Math.ceil((float) (float) (region.getClipBounds().getHeight() + 2) * hScale)), 2498570);
			try
			{
				image.setResolution((float) 96 * wScale, (float) 96 * hScale);
				com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas g = com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas.create(image);
				try
				{
					renderer.visitPageStart(new Page2(currentLine.getLeft(), currentLine.getTop()));
					// Fills the bitmap white so areas the tree leaves undrawn are not left unset.
					g.fillRectangle(new com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions(Color2.getWhite().copy()), 0, 0, image.getWidth() +2, image.getHeight() + 2);
					// Scales by 0.75 and shifts so the region's corner, one unit inside the
					// margin, lands at the origin; this margin matches the +2 size and -1 location
					// given to addImage.
					g.multiplyTransform(new Matrix2(0.75f, 0, 0, 0.75f, (float)((-region.getClipBounds().getX() + 1) * 0.75f), (float)((-region.getClipBounds().getY() + 1) * 0.75f)));
					renderer.renderNode(region.getTree(), g);
					MemoryStream stream = new MemoryStream();
					try
					{
						// Each region becomes a JPEG added as visible, selected and hidden.
						image.save(stream, ImageFormat2.getJpeg());
						addImage(new PointF2(region.getClipBounds().getX() - 1, region.getClipBounds().getY() - 1),
								new SizeF2(region.getClipBounds().getWidth() + 2, region.getClipBounds().getHeight() + 2), stream.toArray(), true, true, true);
					}
					finally
					{
						if (stream != null)
							stream.dispose();
					}
				}
				finally
				{
					if (g != null)
						g.dispose();
				}
			}
			finally
			{
				if (image != null)
					image.dispose();
			}
		}
	}

	/**
	 * Stores the settings and output stream; initialize must still be called before callbacks.
	 */
	public DocModelBuilder(ElementSettings document, Stream s)
	{
		this.stream = s;
		this.document = document;
	}

	// Clears text boxes that lie entirely inside a line segment and are not referenced from later positions.
	private void pruneSegments()
	{
		// Text boxes directly under the section are indexed by their frame rectangles so each
		// segment only checks nearby boxes.
		GenericList<com.belvovio.editor.internal.c.a.pd.internal.textlayout.SegmentIndex.Entry> entries = new GenericList<com.belvovio.editor.internal.c.a.pd.internal.textlayout.SegmentIndex.Entry>();
		for (com.belvovio.editor.internal.c.a.pd.internal.visiting.ElementListener child : currentLine.getChildren())
		{
			com.belvovio.editor.internal.c.a.pd.internal.document2.DocSection v = TypeHelper.cast(child,
					com.belvovio.editor.internal.c.a.pd.internal.document2.DocSection.class);
			if (v != null)
			{
				entries.add(new com.belvovio.editor.internal.c.a.pd.internal.textlayout.SegmentIndex.Entry(
						v.getFrame().toRectangle(), v));
			}
		}
		com.belvovio.editor.internal.c.a.pd.internal.textlayout.SegmentIndex embeddedIndex = new com.belvovio.editor.internal.c.a.pd.internal.textlayout.SegmentIndex();
		embeddedIndex.setEntries(new GenericList<com.belvovio.editor.internal.c.a.pd.internal.textlayout.SegmentIndex.Entry>(entries));
		for (com.belvovio.editor.internal.c.a.pd.internal.document2.LayoutBlock.Segment segment : currentLine.getLines())
		{
			ListBuilder lb = new ListBuilder();
			embeddedIndex.query(segment.getBounds().toRectangle(), lb);
			for (DocSection frame : new GenericList<DocSection>(
					ArrayHelper.wrap(TypeHelper.toTypedArray(lb.toArray(TypeHelper.typeOf(DocSection.class)),
					DocSection[].class))))
			{
				// A box counts only when its intersection with the segment equals its own
				// rectangle, meaning it lies fully inside the segment.
				if (Rectangle2.intersection(segment.getBounds().toRectangle(),
						frame.getFrame().toRectangle()).toRectangle().equals(frame.getFrame().toRectangle()))
				{
					boolean flag = true;
					// Example: for segment index 5, positions {2, 3} clear the box's entries,
					// while {2, 7} keep them; a box with no positions is always cleared.
					for (int index : frame.getPositions())
					{
						if (segment.getIndex() <= index)
						{
							flag = false;
							break;
						}
					}
					if (flag)
					{
						// Only the entries are removed; the box stays among the section's
						// children.
						frame.getEntries().clear();
					}
				}
			}
		}
	}
}
