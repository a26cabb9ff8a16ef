package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.Document2;
import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.support.internal.FontLineMetrics;
import com.belvovio.editor.internal.support.internal.GlyphRenderer;
import com.belvovio.editor.internal.support.internal.IntList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.SolidFill2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import java.util.ArrayList;

/**
 * Base node for every math layout box.
 */
class MathBox {

	// --- Core ---

	/** Rendered content of this box. */
	private ShapeResult content;

	/** Ordered child cluster. */
	private ArrayList<MathBox> children = new ArrayList<MathBox>();

	/** Sequential placement cursor used while laying out the children. */
	private float cursorX;

	/** Rendering environment. */
	private DocumentContext context;

	/** OOXML element associated with this layout object. */
	private OfficeMath mathObject;

	/** Attribute collection -- Cambria-specific copy preserved separately. */
	private RunProperties properties;
	private RunProperties cambriaStyle;

	/** When false, an empty box gets a default size after layout. */
	private boolean standalone = true;

	/** Reference to the parent layout object. */
	private MathBox parent;

	/** Index within the parent's child collection. */
	private int childIndex;

	// --- Geometry ---

	/** RectF computed for the shape. */
	private RectF bounds = RectF.empty();

	/** Center (baseline offset) of this box. */
	private float center = Float.NaN;

	/** Horizontal offset of the alignment point. */
	private float mathOffset = Float.NaN;

	private float fontSize = Float.NaN;

	/** Total vertical space needed by the block assembly. */
	private float lineHeight = -1;

	/** Half of the line spacing of the current font. */
	private float halfFontHeight = Float.NaN;

	private boolean marked;

	/** Indicates that layout still has to run. */
	boolean needsLayout = true;

	// --- Typography ---

	/** Cached font name. */
	private String cachedFontName;

	/** Low-level font metric provider. */
	private ClusterContext fontMetrics;
	private FontEntry3 cambriaMetrics;

	// --- Constructors ---

	/**
	 * Creates a new math box from an OfficeMath container.
	 * @param context The context of the document.
	 * @param mathObject The mathematical object.
	 */
	MathBox(DocumentContext context, OfficeMath mathObject) {
		this(context, mathObject, StyleResolver2.resolveRunProperties(mathObject, 1), true);
	}

	/**
	 * Creates a new math box from an OfficeMath container that is not standalone.
	 * @param host The host element of the equation.
	 * @param element The mathematical root object.
	 * @param sizeAdjusted Unused.
	 */
	MathBox(DocumentContext host, OfficeMath element, boolean sizeAdjusted) {
		this(host, element, StyleResolver2.resolveRunProperties(element, 1), false);
	}

	/**
	 * Creates a new math box from the host.
	 * @param host The host element of the equation.
	 * @param properties The local style properties.
	 */
	MathBox(DocumentContext host, RunProperties properties) {
		this(host, null, properties, true);
	}

	MathBox(DocumentContext host, OfficeMath mathObject, RunProperties style,
			boolean standalone) {
		host.getDocument();
		this.bounds = new RectF();
		this.content = new ShapeResult();
		this.context = host;
		this.mathObject = mathObject;
		this.properties = style;
		this.standalone = standalone;
		this.childIndex = -1;
	}

	// --- Child management ---

	void addChild(MathBox child) {
		ListUtil.add(children, child);
		child.parent = this;
		// The index is the position the child was appended at; hasAdjacentOperator relies on it.
		// An unattached box keeps -1.
		child.childIndex = children.size() - 1;
	}

	// --- Layout lifecycle ---

	final void layout() throws Exception {
		// Layout runs at most once. If a step throws, the flag stays true and the next call
		// repeats every step, adding to content again.
		if (!needsLayout) {
			return;
		}
		// Children are laid out and placed first because the hooks, the decoration and the
		// background all read the bounds this step produces. The background runs last so it can be
		// put under everything added before it.
		layoutChildren();
		beforeLayout();
		afterLayout();
		addDecoration();
		insertBackground();
		needsLayout = false;
	}

	/**
	 * Layout hook called after {@link #beforeLayout()}; empty by default.
	 */
	protected void afterLayout() {
	}

	/**
	 * Lays out the children of this object.
	 */
	protected void layoutChildren() throws Exception {
		LineLayout.layout(this, fontSize);
		layoutEachChild();
		for (MathBox child : children) {
			// The translation goes on a fresh wrapper, so the child's own content transform is
			// left as its layout set it.
			ShapeResult effectiveSliceClone = new ShapeResult();
			effectiveSliceClone.add(child.content);
			content.add(effectiveSliceClone);
			// Lines up the child's center with this box's. For example, a parent center of 10 and
			// a child center of 6 shift the child by 4.
			float baselineDelta = getCenter() - child.getCenter();
			if (effectiveSliceClone.getTransform() == null) {
				effectiveSliceClone.setTransform(new Matrix3());
			}
			effectiveSliceClone.getTransform().translate(cursorX, baselineDelta, 1);
			// Only the first child that is aligned, or that carries its own offset, sets the
			// offset. For example, cursor 12 plus child offset 3 gives 15.
			if (Float.isNaN(mathOffset)) {
				if (child.isAligned()) {
					mathOffset = cursorX;
				} else if (!Float.isNaN(child.mathOffset)) {
					mathOffset = cursorX + child.mathOffset;
				}
			}
			cursorX += child.bounds.getHeight();
		}
		bounds = new RectF(bounds.getLeft(), bounds.getTop(), cursorX, bounds.getWidth());
		// Only non-standalone boxes get a placeholder size from a measured glyph when empty;
		// standalone boxes stay empty.
		if (bounds.isEmpty() && !standalone) {
			long glyphSize = getFontMetrics().measureGlyph(
					MapUtil.toKey(getFontMetrics().getFontEntry().getFontTables()
							.getCmapTable().getKey()));
			bounds = new RectF(0, 0, Float.intBitsToFloat((int) glyphSize),
					UnitConverter.heightOf(glyphSize));
		}
	}

	/**
	 * Layout hook called after the children are laid out; empty by default.
	 */
	protected void beforeLayout() {
	}

	// --- Background / fill ---

	/**
	 * Inserts the background of the equation.
	 */
	protected final void insertBackground() throws Exception {
		ColorValue2 brush = findFill();
		if (!brush.isEmpty() && !UnitConverter.isNull(bounds.getFlags())) {
			ShapeNode backgroundShape = ShapeNode.fromRect(getBoundsForLayout());
			backgroundShape.setFill(new SolidFill2(brush));
			// Inserted at index 0 so it is drawn first, beneath the content and the decoration.
			content.insert(0, backgroundShape);
		}
	}

	/**
	 * Rounds a scale factor so that the style size scaled by it is a whole number.
	 * @param multiplier The scale factor.
	 * @return The rounded scale factor.
	 */
	protected final float snapToFontSize(float multiplier) {
		float fontSize = properties.getSize();
		// Example: size 22 and multiplier 0.7 give 15.4, which rounds to 15, so the result is
		// 15/22, about 0.682. The division is in float, so a size of 0 yields NaN rather than an
		// exception.
		return (float) MathUtil.round(fontSize * multiplier) / fontSize;
	}

	/**
	 * Finds the highlight or shading color, descending into the first child
	 * of boxes of math object type 0 or 1 that have neither.
	 */
	private ColorValue2 findFill() {
		MathBox box = this;
		// Descends only while a box has no highlight, no shading and at least one child, and is of
		// type 0 or 1. Highlight wins over shading. Every box visited past the first two checks
		// needs a non-null math object.
		while (true) {
			if (!box.properties.getHighlightColor().isEmpty()) {
				break;
			}
			if (!box.properties.getShading().getBackgroundColorObject().isEmpty() || box.children.size() == 0) {
				break;
			}
			int mathObjectType = box.mathObject.getMathObject().getMathObjectType();
			if (mathObjectType != 1 && mathObjectType != 0) {
				return box.properties.getHighlightColor();
			}
			box = box.children.get(0);
		}
		if (box.properties.getHighlightColor().isEmpty()) {
			return box.properties.getShading().getBackgroundColorObject();
		}
		return box.properties.getHighlightColor();
	}

	// --- Decoration ---

	private void addDecoration() throws Exception {
		if (mathObject != null && (mathObject.getMathObject().getMathObjectType() == 4 || mathObject.getMathObject().getMathObjectType() == 3)) {
			// For example, an em size of 30 gives a stroke 1 unit thick.
			float thickness = getFontMetrics().getEmSize() / 30;
			ShapeNode shape = new ShapeNode();
			shape.setProperties(new CharacterProperties(new SolidFill2(getBrush()), thickness));
			// Type 4 draws a border and type 3 draws a bar; other types get no decoration.
			if (mathObject.getMathObject().getMathObjectType() == 4) {
				addBoxBorder(shape);
			} else {
				addBarLine(shape);
			}
			content.add(shape);
		}
	}

	private void addBarLine(ShapeNode shape) throws Exception {
		PositionedMathObject bar = (PositionedMathObject) mathObject.getMathObject();
		// An empty box gets a placeholder size from the ascent and descent, so the bar has
		// something to span.
		if (bounds.isEmpty()) {
			bounds = new RectF(0, 0,
					getFontMetrics().getAscentPoints() - getFontMetrics()
							.getDescentPoints() / 2,
					getFontMetrics().getAscentPoints() / 2);
		}
		// Position 0 puts the bar at the vertical center; any other value puts it at the bottom.
		float position = bar.getPosition() == 0 ? bounds.getCenterY() : bounds.getBottom();
		long start = PointFactory.pack(bounds.getCenterX(), position);
		long end = PointFactory.pack(bounds.getRight(), position);
		Path2 line = Path2.fromLine(start, end);
		ListUtil.add(shape.getPaths(), line);
	}

	private void addBoxBorder(ShapeNode shape) throws Exception {
		if (!isBoxDisabled() && !isDisplayOnly()) {
			OfficeMathObject props = (OfficeMathObject) mathObject.getMathObject();
			// Pads 2 on the left and top sides. The second extent grows by 4 when wider than one
			// em, else by 2. For example, width 10 with an em of 12 becomes 12.
			float linePadding = bounds.getHeight() + 4;
			float linePaddingWidth = bounds.getWidth();
			linePaddingWidth += bounds.getWidth() > getFontMetrics().getEmSize() ? 4 : 2;
			RectF linePaddingBounds = new RectF(bounds.getLeft() - 2, bounds.getTop() - 2,
					linePadding, linePaddingWidth);
			addBorderLines(linePaddingBounds, props, shape);
			addOptionalBorders(linePaddingBounds, props, shape);
			adjustForParentType();
		} else {
			// Disabled or display-only boxes get a plain rectangle around the bounds instead of
			// the per-side lines.
			Path2 line = Path2.fromRectangle(bounds);
			ListUtil.add(shape.getPaths(), line);
		}
	}

	/**
	 * Adjusts the position based on the parent type.
	 */
	private void adjustForParentType() {
		if (parent != null
				&& parent.getEffectiveMath().getMathObjectType() == 8) {
			StyleResolver2.shift(this, 3, 0);
			if (parent.parent != null) {
				if (parent.parent.getEffectiveMath().getMathObjectType() == 23) {
					StyleResolver2.shift(this, 0, 3);
				} else if (parent.parent.getEffectiveMath().getMathObjectType() == 6
						&& parent.parent.parent != null
						&& (parent.parent.parent instanceof DelimiterBox)) {
					StyleResolver2.applyFill(this, 3, 0);
				}
			}
		}
	}

	/**
	 * Creates a shape for a single glyph of Cambria Math filled with the text color.
	 */
	protected final ShapeNode createGlyphShape(int glyph, float size) throws Exception {
		IntList glyphs = new IntList(1);
		glyphs.add(glyph);
		GlyphRenderer renderer = new GlyphRenderer(getCambriaMetrics(), size, glyphs, false, false);
		ShapeNode shape = new ShapeNode(renderer.getGlyphPath(glyph));
		shape.setFill(new SolidFill2(getBrush()));
		return shape;
	}

	/**
	 * Adds an empty, already laid out box with the given height and center to the target.
	 */
	protected final void addSpacer(MathBox target, float height, float spacerCenter) {
		// The spacer goes through the full constructor and is standalone. Marking it laid out
		// after attaching keeps a later layout() from overwriting its bounds and center.
		MathBox spacer = new MathBox(context, mathObject);
		spacer.bounds = new RectF(0, 0, 0, height);
		spacer.center = spacerCenter;
		target.addChild(spacer);
		spacer.needsLayout = false;
	}

	/**
	 * addLine skips a side when its flag is true. The left side is suppressed by isLocked, the top
	 * by isReadOnly, the right by isDisplayed and the bottom by isHidden.
	 */
	private void addBorderLines(RectF bounds, OfficeMathObject props,
			ShapeNode shape) {
		addLine(PointFactory.pack(bounds.getLeft(), bounds.getTop()), PointFactory.pack(bounds.getLeft(), bounds.getBottom()), props.isLocked(), shape);
		addLine(PointFactory.pack(bounds.getLeft(), bounds.getTop()), PointFactory.pack(bounds.getRight(), bounds.getTop()), props.isReadOnly(), shape);
		addLine(PointFactory.pack(bounds.getRight(), bounds.getTop()), PointFactory.pack(bounds.getRight(), bounds.getBottom()), props.isDisplayed(), shape);
		addLine(PointFactory.pack(bounds.getRight(), bounds.getBottom()), PointFactory.pack(bounds.getLeft(), bounds.getBottom()), props.isHidden(), shape);
	}

	/**
	 * These flags are negated, so each stroke appears only when its flag is set. The horizontal
	 * follows isEnabled, the vertical isOverlay, and the two diagonals isFloating and
	 * isSuppressed.
	 */
	private void addOptionalBorders(RectF bounds,
			OfficeMathObject props, ShapeNode shape) {
		addLine(PointFactory.pack(bounds.getLeft(), bounds.getBottom() / 2), PointFactory.pack(bounds.getRight(), bounds.getBottom() / 2), !props.isEnabled(), shape);
		addLine(PointFactory.pack(bounds.getRight() / 2, bounds.getTop()), PointFactory.pack(bounds.getRight() / 2, bounds.getBottom()), !props.isOverlay(), shape);
		addLine(PointFactory.pack(bounds.getLeft(), bounds.getTop()), PointFactory.pack(bounds.getRight(), bounds.getBottom()), !props.isFloating(), shape);
		addLine(PointFactory.pack(bounds.getLeft(), bounds.getBottom()), PointFactory.pack(bounds.getRight(), bounds.getTop()), !props.isSuppressed(), shape);
	}

	/**
	 * A true condition means the line is not drawn.
	 */
	private static void addLine(long start, long end, boolean condition,
			ShapeNode shape) {
		if (condition) {
			return;
		}
		Path2 line = Path2.fromLine(start, end);
		ListUtil.add(shape.getPaths(), line);
	}

	// --- Operator-child layout ---

	/**
	 * Gets the bounds covered by the background.
	 * @return The bounds.
	 */
	RectF getBoundsForLayout() throws Exception {
		return bounds;
	}

	/**
	 * Overridable flag; true by default.
	 */
	boolean isSpacer() {
		return true;
	}

	final MathBox getParent() {
		return parent;
	}

	// --- Positioning ---

	/**
	 * Gets the center of this box; half of {@link #getWidth()} until set.
	 */
	final float getCenter() {
		// Defaults lazily to half the width and is then kept. Later bounds changes do not move it
		// unless setCenter is called.
		if (Float.isNaN(center)) {
			center = bounds.getWidth() / 2;
		}
		return center;
	}

	final void setCenter(float center) {
		this.center = center;
	}

	private boolean isAligned() {
		return (Boolean) properties.fetchAttr(750);
	}

	final float getMathOffset() {
		return mathOffset;
	}

	final void setMathOffset(float mathOffset) {
		this.mathOffset = mathOffset;
	}

	final ShapeResult getContent() {
		return content;
	}

	final ArrayList<MathBox> getChildren() {
		return children;
	}

	final RunProperties getProperties() {
		return properties;
	}

	/**
	 * Gets the size of the style.
	 */
	final int getStyleSize() {
		return properties.getSize();
	}

	/**
	 * Gets a copy of the style using Cambria Math, or the style itself for display-only math.
	 */
	protected final RunProperties getCambriaStyle() {
		// The Cambria Math copy is made once and cached, so later changes to properties do not
		// reach it.
		if (isDisplayOnly()) {
			return properties;
		}
		if (cambriaStyle == null) {
			cambriaStyle = (RunProperties) properties.copy();
			cambriaStyle.setName("Cambria Math");
		}
		return cambriaStyle;
	}

	final OfficeMath getMathObject() {
		return mathObject;
	}

	final ClusterContext getFontMetrics() throws Exception {
		// Metrics are refetched whenever the font name changes. The size passed is half the style
		// size, so 22 gives 11.
		if (fontMetrics == null || !StringFormatter.sameName(fontMetrics.getFontFamily(), getFontName())) {
			Document2 fontManager = context.getDocumentState();
			String fontName = getFontName();
			fontMetrics = fontManager.getFont(fontName, (float) (properties
					.getSize() / 2.0), getFontStyleFlags());
		}
		return fontMetrics;
	}

	final DocumentContext getContext() {
		return context;
	}

	/**
	 * Gets whether this equation is inline.
	 */
	final boolean isInline() {
		return OfficeMathNormalizer.isTextEquation(mathObject);
	}

	/**
	 * Gets the Font Manager for the given document.
	 */
	protected final Document2 getFontManager() {
		return context.getDocumentState();
	}

	protected final ColorValue2 getBrush() {
		return ColorValue2.equalColors(properties.getColor(), ColorValue2.AUTO_COLOR)
				? ColorValue2.BLACK : properties.getColor();
	}

	// --- Font helpers ---

	/**
	 * Gets the name of the font for this equation.
	 */
	final String getFontName() {
		if (!StringUtils.isNullOrEmpty(cachedFontName)) {
			cachedFontName = computeFontName();
		}
		return cachedFontName;
	}

	private float computeFontSize() throws Exception {
		return measureFontLine(getFontName());
	}

	final float measureFontLine(String fontName) throws Exception {
		Document2 fontManager = context.getDocumentState();
		RunProperties props = properties;
		FontEntry3 entry = fontManager.getFont(fontName,
				(float) (props.getSize() / 2.0), getFontStyleFlags()).getFontEntry();
		FontLineMetrics metrics = entry.useTypoMetrics() ? entry.getTypoMetrics() : entry
				.getWinMetrics();
		return entry.computeLineSpacing(metrics.getLineGap(), getFontMetrics().getEmSize());
	}

	private float getLineSpacingPoints() throws Exception {
		FontEntry3 entry = getFontMetrics().getFontEntry();
		FontLineMetrics metrics = entry.useTypoMetrics() ? entry.getTypoMetrics() : entry
				.getWinMetrics();
		return entry.computeLineSpacing(metrics.getLineSpacing(), getFontMetrics().getEmSize());
	}

	protected String computeFontName() {
		if (isDefaultFont()) {
			return "Cambria Math";
		}
		Theme theme = context.getDocument() == null ? null : context.getDocument().getTheme();
		// Scheme 3, the East Asian font, is used unless property 400 is set explicitly.
		int fontScheme = 3;
		if (properties.hasAttr(400)) {
			fontScheme = properties.getFontScheme();
		}
		switch (fontScheme) {
		case 1:
			return FontValue.resolveName(properties.getAsciiFont(), theme);
		case 2:
			return FontValue.resolveName(properties.getHAnsiFont(), theme);
		case 3:
			return FontValue.resolveName(properties.getEastAsiaFont(), theme);
		default:
			return FontValue.resolveName(properties.getComplexFont(), theme);
		}
	}

	/**
	 * Checks whether Cambria Math is used as the font.
	 */
	protected boolean isDefaultFont() {
		// Walks up the OfficeMath ancestors. Any display-only or symbol-font ancestor turns off
		// the Cambria Math default.
		for (OfficeMath partition = mathObject; partition != null; partition = MapUtil.cast(
				partition.getParentNode(), OfficeMath.class)) {
			if (partition.isDisplayOnly()
					|| isSymbolFont(partition.getRunPr())) {
				return false;
			}
		}
		return !isSymbolFont(properties);
	}

	private static boolean isSymbolFont(RunProperties props) {
		if (props.hasProperty(235)) {
			FontValue nameFont = (FontValue) props.getEastAsiaFont();
			// This font code, combined with an explicit property 400, counts as not a symbol font
			// even when the flag is set.
			if (MapUtil.equalsValue(nameFont, FontValue.fromCode(131075)) && props.hasProperty(400)) {
				return false;
			}
		}
		return props.hasFlag(RunProperties.SYMBOL_FLAG);
	}

	private int getFontStyleFlags() {
		// Cambria Math ignores style flags. Otherwise bold is 1, italic 2 and underline 4, so bold
		// italic gives 3.
		if ("Cambria Math".equals(getFontName())) {
			return 0;
		}
		int flags = 0;
		if (properties.getBold().toBool()) {
			flags = 1;
		}
		if (properties.getItalic().toBool()) {
			flags |= 2;
		}
		if (properties.getUnderline() != 0) {
			flags |= 4;
		}
		return flags;
	}

	final float getFontSize() {
		return fontSize;
	}

	final void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	final boolean isMarked() {
		return marked;
	}

	final void setMarked(boolean marked) {
		this.marked = marked;
	}

	/**
	 * Gets the height needed by the block.
	 */
	public final float getLineHeight() throws Exception {
		// The value -1 means "not yet known". updateLineHeight raises it from each laid out child,
		// so once any child has reported, this box's own font line spacing is never consulted.
		if (lineHeight < 0) {
			lineHeight = Math.max(lineHeight, getLineSpacingPoints());
		}
		return lineHeight;
	}

	private void updateLineHeight(float lineHeight) {
		this.lineHeight = Math.max(this.lineHeight, lineHeight);
	}

	final BoundsCalculator getLayoutEngine() {
		return context.getCache();
	}

	protected final FontEntry3 getCambriaMetrics() throws Exception {
		if (cambriaMetrics == null) {
			cambriaMetrics = context.getDocumentState().resolveFont("Cambria Math",
					getFontStyleFlags());
		}
		return cambriaMetrics;
	}

	final float getWidth() {
		return bounds.getWidth();
	}

	final float getHeight() {
		return bounds.getHeight();
	}

	final int getIndex() {
		return childIndex;
	}

	final boolean hasNextOperator() {
		return hasAdjacentOperator(false);
	}

	final boolean hasPreviousOperator() {
		return hasAdjacentOperator(true);
	}

	/**
	 * Checks whether the effective math object is display-only.
	 */
	final boolean isDisplayOnly() {
		return getEffectiveMath().getObjectOptions().isDisplayOnly();
	}

	/**
	 * Checks whether the box is disabled for the effective math object.
	 */
	final boolean isBoxDisabled() {
		return getEffectiveMath().getObjectOptions().isBoxDisabled();
	}

	final OfficeMath getEffectiveMath() {
		// When mathObject is null, a parent must be set.
		return mathObject == null ? parent.mathObject : mathObject;
	}

	final RectF getBounds() {
		return bounds;
	}

	final void setBounds(RectF bounds) {
		this.bounds = bounds;
	}

	// --- Layout hooks ---

	/**
	 * Checks the sibling text box before or after this box: false when there is none
	 * or when its nearest character is a letter or digit that is not an operator.
	 */
	private boolean hasAdjacentOperator(boolean backward) {
		// False when the box is unattached, sits at the matching end, or the sibling is not a text
		// box. The sibling's text must be non-empty, or charAt throws.
		if (childIndex < 0) {
			return false;
		}
		if (backward && childIndex == 0) {
			return false;
		}
		if (!backward && childIndex == parent.children.size() - 1) {
			return false;
		}
		int siblingIndex = backward ? childIndex - 1 : childIndex + 1;
		MathTextBox sibling = MapUtil.cast(parent.children.get(siblingIndex), MathTextBox.class);
		if (sibling == null) {
			return false;
		}
		int charIndex = backward ? sibling.getText().length() - 1 : 0;
		char adjacent = sibling.getText().charAt(charIndex);
		// Any other character, including an operator that is also a letter or digit, counts as an
		// operator.
		if (!MathCharacters.isOperator(adjacent) && MathCharacters.isLetterOrDigit(adjacent)) {
			return false;
		}
		return true;
	}

	void layoutEachChild() throws Exception {
		for (MathBox child : children) {
			child.layout();
			alignToChild(child);
			updateLineHeight(child.getLineHeight());
		}
	}

	/**
	 * Adjusts the layout to the provided child.
	 */
	final void alignToChild(MathBox child) {
		// Merges the child's extent around the center into this box's. For example, own width 10
		// with center 4 (6 beyond it) and child width 8 with center 6 (2 beyond it) give center 6
		// and width 6 + 6 = 12.
		float leftSpan = bounds.getWidth() - center;
		float rightSpan = child.bounds.getWidth() - child.getCenter();
		center = center > child.getCenter() ? center : child.getCenter();
		float width = center + (leftSpan > rightSpan ? leftSpan : rightSpan);
		if (NumberUtil.areClose(bounds.getWidth(), width)) {
			bounds = new RectF(bounds.getLeft(), bounds.getTop(), bounds.getHeight(), width);
		}
	}

	/**
	 * Scales the content and its bounds.
	 */
	final void scale(float x, float y) {
		if (content.getTransform() == null) {
			content.setTransform(new Matrix3());
		}
		content.getTransform().scale(x, y, 1);
		bounds = content.getTransform().transformRect(bounds);
		center *= y;
	}

	/**
	 * Moves the content and its bounds by (dx, dy), the way scale scales them.
	 */
	final void offset(float dx, float dy) {
		if (content.getTransform() == null) {
			content.setTransform(new Matrix3());
		}
		content.getTransform().translate(dx, dy);
		bounds = new RectF(bounds.getLeft() + dx, bounds.getTop() + dy, bounds.getWidth(), bounds.getHeight());
	}

	/**
	 * Scales equally on X and Y axes.
	 */
	final void scaleUniformly(float factor) {
		scale(factor, factor);
	}

	/**
	 * True when there is no ancestor of these types, or when the nearest such ancestor has none of
	 * them above it. It is false only with at least two nested.
	 */
	protected final boolean lacksAncestorOfType(int... typeCodes) {
		OfficeMath ancestorElement = findAncestorMath(typeCodes);
		return ancestorElement == null
				|| findAncestorOfType(ancestorElement, typeCodes) == null;
	}

	final boolean hasAncestorOfType(int... typeCodes) {
		return findAncestorMath(typeCodes) != null;
	}

	final void setParent(MathBox parent) {
		this.parent = parent;
	}

	final void cloneContent() throws Exception {
		this.content = (ShapeResult) MapUtil.copy(content);
	}

	static boolean containsType(int type, int[] types) {
		for (int candidate : types) {
			if (type == candidate) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Finds the nearest math ancestor of one of the given types, starting from this
	 * box's math object or, without one, from the parent's.
	 */
	protected final OfficeMath findAncestorMath(int... typeCodes) {
		if (mathObject != null) {
			return findAncestorOfType(mathObject, typeCodes);
		}
		if (parent != null) {
			// Without its own math object, the box checks the parent's object itself before
			// climbing; with one, its own type is never checked.
			if (containsType(parent.mathObject.getMathObject().getMathObjectType(), typeCodes)) {
				return parent.mathObject;
			}
			return findAncestorOfType(parent.mathObject, typeCodes);
		}
		return null;
	}

	private static OfficeMath findAncestorOfType(OfficeMath math, int... typeCodes) {
		// Climbs only through parents of node type 35 and stops at the first other node.
		while (math.getParentNode() != null && math.getParentNode().getNodeType() == 35) {
			math = (OfficeMath) math.getParentNode();
			if (containsType(math.getMathObject().getMathObjectType(), typeCodes)) {
				return math;
			}
		}
		return null;
	}

	final float getHalfFontHeight() throws Exception {
		if (Float.isNaN(halfFontHeight)) {
			// Cached on first use as half the value measureFontLine returns; font changes later do
			// not refresh it.
			halfFontHeight = computeFontSize() / 2;
		}
		return halfFontHeight;
	}
}
