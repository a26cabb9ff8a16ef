/*
 * Lays out the text of a text-path shape. Each line from TextColumnLayout is shaped into glyph
 * nodes, the runs are measured, then each run is placed along its column paths and the result is
 * built from the placed runs. doLayout fixes the order: loadSettings fills the fields the column
 * layout needs, measureAll must precede computeBounds, which fills advances, and arranging reads
 * both bounds and advances. The lineIndex field tells resolveBounds which run arrangeRuns is
 * placing.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.Path2;

final class TextPathLayout
{
	private ShapeResult layoutOptions;
	private TextPath textPath;
	private IWarningCallback warningCallback;
	private ArrayList<ShapeNode[]> glyphRuns;
	private ArrayList<ShapeNode[]> letterRuns;
	private TextColumnLayout lineLayout;
	private GlyphLayout glyphBuilder;
	private float[] advances;
	private boolean needsCustomTransform;
	private long shapeWidth = 0;
	private int alignment;
	private CharacterProperties metrics;
	private FillResult textStyle;
	private ClusterContext font;
	private RectF bounds = RectF.empty();
	private int lineIndex;

	/**
	 * Text that is null, empty or only whitespace gives an empty ShapeResult without building a
	 * layout.
	 */
	static ShapeResult createLayout(ShapeRenderContext2 context) throws Exception
	{
		if (StringFormatter.isNullOrEmpty(StringFormatter.trim(context.getShape().
			getTextPath().getText())))
			return new ShapeResult();
		TextPathLayout layout = new TextPathLayout();
		return layout.doLayout(context);
	}

	private ShapeResult doLayout(ShapeRenderContext2 context)
		throws Exception {
		Shape shape = context.getShape();
		RectF boundsInPointsRect = shape.getBoundsInPointsRect();
		// A shape with zero or negative height yields null rather than an empty result.
		if (UnitConverter.getHeight(boundsInPointsRect.getSizePacked()) <= 0) {
			return null;
		}
		loadSettings(context);
		lineLayout = new TextColumnLayout(alignment, this.textPath.getText(),
			this.layoutOptions, this.shapeWidth, this.font,
			this.textPath.getRotateLetters());
		glyphRuns = new ArrayList<ShapeNode[]>();
		measureAll();
		bounds = computeBounds(glyphRuns);
		// Exactly one arrangement runs: the fit-to-shape path, or else the warning path, which
		// always trims and uses two column paths.
		if (!fitToShape()) {
			warnAndArrange(glyphRuns);
		}
		return ShapeResultBuilder.build(this.letterRuns, this.metrics, textStyle);
	}

	private void loadSettings(ShapeRenderContext2 context) throws Exception {
		textPath = context.getShape().getTextPath();
		layoutOptions = context.getBitmap();
		metrics = context.getStroke();
		textStyle = context.getEffect();
		Shape shape = context.getShape();
		RectF boundsInPointsRect = shape.getBoundsInPointsRect();
		shapeWidth = boundsInPointsRect.getSizePacked();
		warningCallback = context.getWarningCallback();
		alignment = textPath.getTextPathAlignment();
		needsCustomTransform = needsCustomTransform(context);
		String fontFamily = textPath.getFontFamily();
		String text;
		// Arial Black is swapped for Arial only when the text is non-empty and its first character
		// passes the complex-script check; later characters are not examined.
		if ("Arial Black".equals(fontFamily) &&
			StringUtils.hasText(text = textPath.getText()) &&
			MapUtil.isComplexScript(text.charAt(0))) {
			fontFamily = "Arial";
		}
		font = context.getShape().getDocument().getTextMeasurer()
			.createFont(
				fontFamily,
				(float) textPath.getSize(), textStyleFlags(textPath),
				textStyleFlags(textPath), false, false, false, false, false,
				false);
		FontCache fontCache = context.getShape().getDocument().getFontCache();
		// The adapter is created but not handed to the glyph layout.
		new WarningCallbackAdapter(context.getWarningCallback());
		glyphBuilder = new GlyphLayout(font, metrics, textStyle, fontCache);
	}

	private static boolean needsCustomTransform(ShapeRenderContext2 context) {
		// Vertices are packed points: the low 32 bits hold x as float bits.
		long[] vertices = context.getGeometry().getVertices();
		return context.getShape().getExtrusionEnabled() ||
			vertices.length != 4 ||
			Float.intBitsToFloat((int) vertices[0]) != PointFactory.getY(vertices[0]) ||
			Float.intBitsToFloat((int) vertices[3]) != PointFactory.getY(vertices[3])
			||
			Float.intBitsToFloat((int) vertices[1]) != PointFactory.getY(vertices[2]);
	}

	/**
	 * advances gets one slot per line here but stays zero until computeBounds fills it.
	 */
	private void measureAll() throws Exception {
		int lineCount = lineLayout.getLineCount();
		advances = new float[lineCount];
		for (int i = 0; i < lineCount; i++) {
			layoutLine(i, lineLayout.getLineMetric(i).getRanges());
		}
	}

	/**
	 * The long parameter holds the line's packed ranges and hides the lineLayout field, which is
	 * why the column layout is reached through this.lineLayout.
	 */
	private void layoutLine(int index, long lineLayout) throws Exception {
		String line = this.lineLayout.getLine(index);
		ShapeNode[] glyphs = glyphBuilder.layoutText(line, lineLayout,
			(float) textPath.getSpacing(),
			textPath.getTextPathAlignment(),
			this.lineLayout.getLineMetric(index).getWidth(),
			this.lineLayout.getMaxWidth(), needsCustomTransform,
			needsCustomTransform, textPath.getRotateLetters());
		ListUtil.add(this.glyphRuns, (Object) glyphs);
	}

	/**
	 * Two-column layouts and shapes without fit-shape are refused here, leaving the warning path
	 * to arrange them.
	 */
	private boolean fitToShape() throws Exception {
		if (lineLayout.hasTwoColumns() || !textPath.getFitShape()) {
			return false;
		}
		arrangeRuns(glyphRuns, textPath.getTrim(), lineLayout.getColumnCount());
		return true;
	}

	/**
	 * Each run's box is widened by the width of a space character for every leading or trailing
	 * space, since shaped glyphs cover only visible text. For example, with a space width of 5,
	 * the line "  ab " widens the box 10 to the left and 5 to the right. The widened width is
	 * stored in advances[i], and the first box seeds the overall bounds.
	 */
	private RectF computeBounds(ArrayList<ShapeNode[]> runs) throws Exception {
		RectF bounds = RectF.empty();
		for (int i = 0; i < runs.size(); ++i) {
			ShapeNode[] run = runs.get(i);
			RectF runBounds = ResultVisitor.getBounds(run);
			String line = lineLayout.getLine(i);
			if (line.length() - StringFormatter.trim(line).length() != 0) {
				float spaceWidth = this.font.getCharWidth(32);
				if (StringFormatter.startsWith(line, " ", StringComparison2.ORDINAL)) {
					int leadingSpaces = line.length() -
						StringFormatter.trimStart(line).length();
					runBounds = RectF.union(runBounds, new RectF(
						runBounds.getLeft() - spaceWidth * leadingSpaces,
						runBounds.getTop(), spaceWidth * leadingSpaces,
						runBounds.getHeight()));
				}
				if (StringFormatter.endsWith(line, " ", StringComparison2.ORDINAL)) {
					int trailingSpaces = line.length() -
						StringFormatter.trimEnd(line).length();
					runBounds = RectF.union(runBounds, new RectF(
						runBounds.getLeft() + runBounds.getWidth(), runBounds.getTop(),
						spaceWidth * trailingSpaces, runBounds.getHeight()));
				}
			}
			advances[i] = runBounds.getWidth();
			bounds = RectF.areEqual(bounds, RectF.empty())
				? runBounds
				: RectF.union(bounds, runBounds);
		}
		return bounds;
	}

	private void warnAndArrange(ArrayList<ShapeNode[]> runs) throws Exception {
		if (warningCallback != null) {
			warningCallback.warning(new WarningInfo(256,
				4,
				"WordArt unsupported rendering mode."));
		}
		arrangeRuns(runs, true, 2);
	}

	/**
	 * An even column count gives each run a start and an end path; an odd count gives only the
	 * start path. Nothing is built when there are no runs, so letterRuns keeps its previous value.
	 */
	private void arrangeRuns(ArrayList<ShapeNode[]> runs, boolean trim,
		int columnCount) throws Exception {
		if (runs.size() == 0) {
			return;
		}
		letterRuns = new ArrayList<ShapeNode[]>();
		Path2[] paths = columnCount % 2 == 0 ? new Path2[2] : new Path2[1];
		for (int i = 0; i < runs.size(); i++) {
			ShapeNode[] run = runs.get(i);
			paths[0] = lineLayout.getColumnStart(i);
			if (paths.length == 2) {
				paths[1] = lineLayout.getColumnEnd(i);
			}
			// resolveBounds runs before lineIndex is incremented, so it reads the advance of this
			// run.
			ShapeNode[] arranged = InlineShapeFixer.runLayout(run,
				resolveBounds(trim),
				paths,
				true);
			ListUtil.add(letterRuns, (Object) arranged);
			lineIndex++;
		}
	}

	/**
	 * With trim, the measured text bounds are used. Otherwise the page size is used unless the
	 * page is narrower than the text, in which case the text's left and width are kept with the
	 * page height. For example, a page width of 100 and bounds at left -10 with width 120 give an
	 * area at x -10, 120 wide. Alignment 0 then narrows the width to the current line's advance.
	 */
	private RectF resolveBounds(boolean trim) {
		RectF area;
		if (trim) {
			area = bounds;
		} else {
			// Packed size: the low 32 bits hold the width as float bits.
			long pageSize = lineLayout.getPageWidth();
			area = new RectF(0, 0,
				Float.intBitsToFloat((int) pageSize),
				UnitConverter.getHeight(pageSize));
			if (Float.intBitsToFloat((int) pageSize) < bounds.getWidth()) {
				area = new RectF(bounds.getLeft(), 0,
					bounds.getWidth(),
					UnitConverter.getHeight(pageSize));
			}
		}
		if (textPath.getTextPathAlignment() == 0) {
			area = new RectF(area.getLeft(), area.getTop(), advances[lineIndex],
				area.getHeight());
		}
		return area;
	}

	/**
	 * Bold, italic and underline set bits 1, 2 and 4, so bold with underline gives 5.
	 */
	private static int textStyleFlags(TextPath textPath) {
		int flags = 0;
		if (textPath.getBold()) {
			flags = 1;
		}
		if (textPath.getItalic()) {
			flags |= 2;
		}
		if (textPath.getUnderline()) {
			flags |= 4;
		}
		return flags;
	}

}
