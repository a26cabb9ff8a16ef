/*
 * Builds a PclDocument from a stream of PCL commands. processCommand runs non-text commands
 * against this composer, and decodes text commands with the active encoding into lines that
 * showText either appends to the current text run or places in a new PclTextGroup. appendElement
 * adds every element to the current PclSection, inserting an empty breakable group first after
 * each resetLayer. Changes to page model, orientation or applyState page properties open a new
 * section, and finishPage prunes sections and elements without content. The cursor state, the
 * primary/secondary font and encoding pair selected by primaryActive, and the live color settings
 * are shared by all paths; once clipped is set, the page-level setters return without changing
 * anything.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.composer;

import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2;
import com.belvovio.editor.internal.c.a.pd.internal.commands.PclTextCommand;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.fontcache.FontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.HPGLPathGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.RasterPattern;
import com.belvovio.editor.internal.pcl.cursor.PclLineCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.LayoutSource;
import com.belvovio.editor.internal.c.a.pd.internal.page.LogicalPage;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.OrientationTable;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PageOrientation;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaperSizeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaperSizes;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclCursorState;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclPainter;
import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.patterns.RasterState;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclDocument;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclSection;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclTextGroup;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclTextRun;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.SectionFormat;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.TextRunParams;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.BaseFontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.FontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLTextMeasurer;
import com.belvovio.editor.internal.c.a.pd.internal.tags.StyleTag;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Pcl5Composer implements PclComposer2 {
	// CLASS FIELDS
	// *****************************************************************************************************************

	private Composer composer;
	/**
	 * Starting value of copies; stays zero until setCopies or applyState supplies a count.
	 */
	public static final int DEFAULT_VALUE = 0;
	/**
	 * Element widths are stored multiplied by this factor and divided by it again whenever bounds
	 * are computed; e.g. a measured text width of 10 is stored as 10 * UNIT_SCALE in boundsWidth
	 * and passed to computeBounds as 10.
	 */
	public static final float UNIT_SCALE = PCLCalculator.getUnitScale();

	private Font2 primaryFont = PclComposer2.FONT_FACTORY.createDefaultFont();
	private Font2 secondaryFont = PclComposer2.FONT_FACTORY.createDefaultFont();
	/**
	 * Selects both the active font (getActiveFont) and the active encoding, so the two always
	 * switch together.
	 */
	private boolean primaryActive = true;

	private TextEncoding primaryEncoding = TextEncoding.forName("ISO-8859-1");
	private TextEncoding secondaryEncoding = TextEncoding.forName("ISO-8859-1");
	/**
	 * Kept equal to whichever encoding of the pair is active by usePrimaryEncoding,
	 * useSecondaryEncoding and setEncoding; decodeText reads only this field.
	 */
	private TextEncoding currentEncoding = primaryEncoding;

	/**
	 * Live color settings; saveColor, pushColor, loadColor and popColor move references between
	 * this field, savedColors and colorStack.
	 */
	private ColorSettings colorSettings = new ColorSettings(1);
	/**
	 * Key used by colorOperation cases 2 and 6 to remove or store an entry in savedColors.
	 */
	private int colorKey = 0;
	private Map<Integer, ColorSettings> savedColors = new HashMap<Integer, ColorSettings>();
	private LinkedList<ColorSettings> colorStack = new LinkedList<ColorSettings>();
	/**
	 * When false, updateImage appends an extra white, unfilled copy of a colored raster run.
	 */
	private boolean opaqueFill = true;
	/**
	 * Shared with cursorState and read by initSection for the section width and height; every
	 * replacement is also handed to cursorState.
	 */
	private PaperSizeEntry pageModel = PaperSizes.getPageModel(2, 0);
	/**
	 * Values above 1 make initSection rotate each new section by 180 degrees.
	 */
	private int orientation = 0;

	/**
	 * Only setCopies and applyState change this, and both skip while clipped is set.
	 */
	private int copies = DEFAULT_VALUE;
	private PclCursorState cursorState;

	private PclPainter painter;
	private HPGLPathGraphics graphics;
	private LayoutSource layoutSource = new LayoutSource();
	private FontLoader fontLoader;
	private RasterState rasterState = new RasterState();

	private PclDocument document = new PclDocument();
	private PclSection section;
	// Holds a text group, a path or a raster element, so the field uses their common parent type
	private PclElement currentElement;
	/**
	 * Run that showText and advanceRun extend; null forces the next text into a new group.
	 */
	private PclTextRun currentText;

	/**
	 * Incremented once per breakable group inserted by appendElement.
	 */
	private int layerCount = 0;
	/**
	 * Set by resetLayer and cleared by appendElement once it has inserted the leading breakable
	 * group.
	 */
	private boolean needsSection = true;

	/**
	 * Mirrors the font-cache flag; when true, positive forward or backward cursor moves are
	 * rendered as spaces through showSpaces.
	 */
	private boolean adjustAdvance = false;
	private BaseFontHelper fontHelper = new BaseFontHelper(this);
	private PCLTextMeasurer textMeasurer = new PCLTextMeasurer();
	private byte[] rasterData;
	/**
	 * processCommand pushes each command at the head; startNewObject replaces the list with an
	 * empty one.
	 */
	private LinkedList<PclCommand2> commandStack = new LinkedList<PclCommand2>();
	/**
	 * Stack of saved cursor points with the top at index 0; restoreCursor without a matching
	 * saveCursor throws IndexOutOfBoundsException.
	 */
	private List<Point2D.Float> savedPositions = new ArrayList<Point2D.Float>();
	/**
	 * While clipped is true, setPageModel, setOrientation, setCopies, applyState and
	 * applyFontMatrix return at once.
	 */
	boolean pageEnded, clipped;
	private boolean autoWrap = true;
	private boolean fillEnabled = false;
	private int paintMode = 0;

	/**
	 * Order matters: pageModel is already set by its initializer, cursorState needs it, painter
	 * needs cursorState, and initSection must run last so appendElement has a section to add to.
	 */
	public Pcl5Composer(Composer composer) {
		this.composer = composer;
		cursorState = new PclCursorState(pageModel);
		painter = new PclPainter(cursorState);
		fontLoader = new FontLoader(this);
		graphics = new HPGLPathGraphics(this);
		initSection();
	}

	/**
	 * Leaves composer null, so getComposer returns null.
	 */
	public Pcl5Composer() {
		this(null);
	}

	// PUBLIC METHODS
	// *****************************************************************************************************************
	public Composer getComposer() {
		return this.composer;
	}

	/**
	 * With the font cache on and a positive distance, the move is committed and the distance
	 * between old and new x is filled with space characters; otherwise only the cursor moves.
	 */
	public void advanceCursor(float pixels, boolean forward) {
		if (adjustAdvance && (pixels > 0)) {
			float originalX = cursorState.getStartPoint().x;
			if (forward) {
				PCLCalculator.advanceHorizontal(cursorState, pixels);
			} else {
				PCLCalculator.retreatHorizontal(cursorState, pixels);
			}

			float newX = cursorState.getStartPoint().x;
			cursorState.commitPosition();
			showSpaces(originalX, newX, forward);
		} else {
			if (forward) {
				PCLCalculator.advanceHorizontal(cursorState, pixels);
			} else {
				PCLCalculator.retreatHorizontal(cursorState, pixels);
			}
		}
	}

	public void moveCursor(float pixels, boolean down) {
		if (down) {
			PCLCalculator.advanceVertical(cursorState, pixels);
		} else {
			PCLCalculator.retreatVertical(cursorState, pixels);
		}
	}

	public void lineFeed() {
		// Steps down by the active font's full line spacing; halfLineFeed uses half of it.
		PCLCalculator.advanceLine(cursorState, getActiveFont().getLineSpacing());
	}

	public void halfLineFeed() {
		PCLCalculator.advanceLine(cursorState, getActiveFont().getLineSpacing() * 0.5f);
	}

	public void carriageReturn() {
		PCLCalculator.carriageReturn(cursorState);
	}

	/**
	 * Without an open run the cursor goes to column 1. Otherwise, if the cursor still fits inside
	 * the current element's bounds for the run's horizontal and vertical size, a space is appended
	 * to the run, the element widens by the measured advance for the cursor leading, and the
	 * cursor moves by that advance; if not, it goes to column 1.
	 */
	public void advanceRun() {
		if (currentText == null) {
			PCLCalculator.setColumn(cursorState, 1);
		} else {

			Rectangle2D.Float bounds = PCLCalculator.computeBounds(currentElement.getX(), currentElement.getY(), (currentElement.getBoundsWidth() / UNIT_SCALE), currentElement.getBoundsHeight());

			if (PCLCalculator.fitsInside(cursorState, bounds, new Point2D.Float(currentElement.getX(), currentElement.getY()), currentText.getFormat().getHorizontalSize(),
					currentText.getFormat().getVerticalSize())) {
				float addWidth = PCLCalculator.measureAdvance(cursorState.getLeading());
				currentText.setText(currentText.getText() + " ");
				currentElement.setBoundsWidth(currentElement.getBoundsWidth() + addWidth);
				PCLCalculator.retreatHorizontal(cursorState, addWidth);
			} else {
				PCLCalculator.setColumn(cursorState, 1);
			}
		}
	}

	public void resetColumn() {
		PCLCalculator.resetCarriage(cursorState);
	}

	public void setTabStop() {
		// Always moves the cursor to column 8.
		PCLCalculator.setColumn(cursorState, 8);
	}

	/**
	 * cursorState is told only when the value actually changes.
	 */
	public void setWrapping(boolean wrap) {
		if (this.autoWrap != wrap) {
			this.autoWrap = wrap;
			cursorState.updateWrapping();
		}
	}

	public void setFillMode(boolean on) {
		this.fillEnabled = on;
	}

	public void setPaintMode(int mode) {
		this.paintMode = mode;
	}

	/**
	 * Stores a clone so later moves of the live start point do not alter the saved copy.
	 */
	public void saveCursor() {
		savedPositions.add(0, (Point2D.Float) cursorState.getStartPoint().clone());
	}

	public void restoreCursor() {
		cursorState.setStartPoint(savedPositions.remove(0));
	}

	/**
	 * Switches font and encoding to the primary pair; applyFlag does nothing in this class.
	 */
	public void usePrimaryEncoding() {
		primaryActive = true;
		applyFlag(primaryActive);
		currentEncoding = primaryEncoding;
	}

	public boolean isPrimaryActive() {
		return primaryActive;
	}

	public void useSecondaryEncoding() {
		primaryActive = false;
		applyFlag(primaryActive);
		currentEncoding = secondaryEncoding;
	}

	// HP GL/2 INTEGRATION
	// *****************************************************************************************************************

	public void startNewObject() {
		resetLayer();
		resetCurrent(true);
		commandStack = new LinkedList<PclCommand2>();
	}

	public void beginPage(int pageNumber) {
	}

	/**
	 * Only prunes; beginPage does nothing.
	 */
	public void finishPage() {
		pruneSections();
	}

	/**
	 * Values 1 and 2 keep the current object; any other value starts a new one.
	 */
	public void applyMode(int value) {
		switch (value) {
		case 1:
		case 2:
			break;
		default:
			startNewObject();
		}
	}

	public void applyFlag(boolean value) {
	}

	// TEXT
	// *****************************************************************************************************************

	public void startTextRun(int spectrum) {
		painter.setColorSettings(colorSettings);
		painter.start(spectrum);

		if (!canPaint()) {
			startNewObject();
		}
		TextRunParams element = new TextRunParams();
		if (painter.getDestinationWidth() > 0) {
			element.setWidth((float) painter.getDestinationWidth());
		}
		if (!rasterState.getFillState().isTransparent()) {
			element.setColor(rasterState.getColor(colorSettings.getPaletteIndex()));
			element.setFilled(true);
		}
		currentElement = element;
		appendElement();
	}

	/**
	 * Opens a run on demand, using the painter's data length as the spectrum.
	 */
	public void writeRaster(byte[] raster, int scanWidth, boolean transparent) {
		if (currentElement == null) {
			startTextRun(painter.getDataLength());
		}
		painter.writeData(raster, scanWidth, transparent);
	}

	public void paintRaster(boolean zeroBits) {
		updateImage(zeroBits, true);
	}

	/**
	 * Acts only when the current element is a raster run. zeroBits picks the fill color over the
	 * stroke color; position and scale come from the painter, and size is paint size times scale,
	 * e.g. width 100 at scale 2 gives boundsWidth 200.
	 */
	void updateImage(boolean zeroBits, boolean nostroke) {
		if (currentElement != null && currentElement instanceof TextRunParams) {
			TextRunParams run = (TextRunParams) currentElement;
			if (zeroBits) {
				run.setColor(painter.getFillColor(nostroke));
			} else {
				run.setColor(painter.getStrokeColor());
			}
			run.setX(painter.getOrigin().x);
			run.setY(painter.getOrigin().y);
			run.setScale(painter.getScale());
			currentElement.setBoundsWidth(painter.getPaintWidth() * painter.getScale());
			currentElement.setBoundsHeight(painter.getPaintHeight() * painter.getScale());
			// For a non-opaque fill, a white unfilled clone is appended and becomes the current
			// element.
			if (run.getColor() != null && !opaqueFill) {
				TextRunParams clone = (TextRunParams) run.clone();
				clone.setColor(new RgbColor((short) 255, (short) 255, (short) 255));
				clone.setFilled(false);
				currentElement = clone;
				appendElement();
			}
		}
	}

	// HP GL INTEGRATION
	// *****************************************************************************************************************

	public void setRotation(int angle) {
		// A negative angle first switches to reverse landscape, which through setOrientation
		// starts a new section unless already set or clipped.
		if (angle < 0) {
			setOrientation(PageOrientation.REVERSE_LANDSCAPE.ordinal());
		}
		graphics.setOrientation(colorSettings);
		graphics.setRotation(angle);

		// A rotation of -1 keeps the current object open
		if (!isGraphicsAtStart() && angle != -1) {
			startNewObject();
		}
	}

	/**
	 * Appends the pattern path, optionally copies the graphics pen position into the cursor, then
	 * appends each buffered path in order; a negative rotation switches orientation back to
	 * portrait, undoing setRotation.
	 */
	public void restoreGraphicsState(boolean paint) {
		addPath(graphics.getPatternId());
		if (paint) {
			cursorState.getStartPoint().x = graphics.getPosition().x;
			cursorState.getStartPoint().y = graphics.getPosition().y;
		}
		for (PathObject p : graphics.getObjectBuffer()) {
			addPath(p);
		}
		if (graphics.getRotation() < 0) {
			setOrientation(PageOrientation.PORTRAIT.ordinal());
		}
	}

	/**
	 * Builds the pattern for the slot at the current palette depth and anchors the layout at the
	 * cursor; a path is added only when width or height is positive, with the cursor render mode
	 * as its line width.
	 */
	public void drawPattern(OrientationTable slot) {
		RasterPattern pattern = rasterState.createPattern(slot);
		pattern.setColorDepth(colorSettings.getPaletteIndex());
		RgbColor color = pattern.toPclPattern();
		layoutSource.setOriginX(cursorState.getStartPoint().x);
		layoutSource.setOriginY(cursorState.getStartPoint().y);
		if (layoutSource.getWidth() > 0 || layoutSource.getHeight() > 0) {
			PathObject path = layoutSource.createPath(color, cursorState.getRenderMode());
			path.getStyle().setLineWidth(cursorState.getRenderMode());
			addPath(path);
		}
	}

	/**
	 * Makes the path current before appending, so later calls see it as the current element.
	 */
	private void addPath(PathObject pathE) {
		this.currentElement = pathE;
		appendElement();
	}

	// VT Cross-Reference
	// *****************************************************************************************************************
	public boolean processCommand(PclCommand2 command) throws UnsupportedEncodingException, IOException {
		commandStack.push(command);

		if (!command.isText()) {
			if (!(command instanceof PclLineCommand)) {

				resetCurrent(false);
			}
			command.execute(this);
			return true;
		}

		String text = decodeText(((PclTextCommand) command).getText());
		LineNumberReader reader = new LineNumberReader(new StringReader(text));
		String line = null;
		while ((line = reader.readLine()) != null) {
			if (!isAtLineStart()) {
				startNewObject();
			}
			showText(line);
		}
		reader.close();
		return true;
	}

	public void yieldControl() throws InterruptedException {
	}

	// PRIVATE METHODS
	// *****************************************************************************************************************
	private boolean isAtLineStart() {
		return PCLCalculator.isAtLineStart(cursorState);
	}

	private boolean canPaint() {
		return PCLCalculator.canPaint(painter, cursorState);
	}

	private boolean isGraphicsAtStart() {
		return PCLCalculator.isGraphicsAtStart(graphics, cursorState);
	}

	/**
	 * Measures the text with the active font. With no run or element, or when the cursor no longer
	 * fits inside the existing element's clip, a new group is created. Otherwise the text is
	 * appended, the cursor x returns to the element x, and bounds take the combined width. E.g.
	 * stored width 20 * UNIT_SCALE plus 5 new gives 25, so the cursor then moves 25 from the
	 * element start.
	 */
	public void showText(String content) {
		Rectangle2D bounds = textMeasurer.measure(content, getActiveFont());
		if ((currentText == null) || (currentElement == null)) {
			showTextAt(content, bounds);
		} else {
			Rectangle2D.Float existingBounds = PCLCalculator.computeBounds(currentElement.getX(), currentElement.getY(), (currentElement.getBoundsWidth() / UNIT_SCALE),
					currentElement.getBoundsHeight());

			if (!PCLCalculator.fitsInsideClip(cursorState, existingBounds, new Point2D.Float(currentElement.getX(), currentElement.getY()), currentText.getFormat().getHorizontalSize(),
					currentText.getFormat().getVerticalSize())) {
				showTextAt(content, bounds);
			} else {
				currentText.setText(currentText.getText() + normalizeText(content));
				cursorState.getStartPoint().x = currentElement.getX();
				float addX = (float) bounds.getWidth() * UNIT_SCALE;
				((Rectangle2D.Float) bounds).width = (currentElement.getBoundsWidth() / UNIT_SCALE) + (float) bounds.getWidth();
				currentElement.setBoundsWidth(currentElement.getBoundsWidth() + addX);
			}
		}
		PCLCalculator.retreatHorizontal(cursorState, (float) bounds.getWidth());
	}


	private String decodeText(byte[] text) throws UnsupportedEncodingException {
		return currentEncoding.decode(text);
	}

	/**
	 * The start point is derived from the cursor, the negated active-font offsets and the text
	 * width. The new group is appended before its run is added, and the run takes the active font
	 * descriptor and the palette color.
	 */
	private void showTextAt(String content, Rectangle2D bounds) {
		Point2D.Float start = PCLCalculator.computeStart(cursorState, -getActiveFont().getOffsetX(), -getActiveFont().getOffsetY(), (float) bounds.getWidth());
		newPathElement();
		currentElement.setX(start.x);
		currentElement.setY(start.y);
		currentElement.setBoundsWidth((float) bounds.getWidth() * UNIT_SCALE);
		currentElement.setBoundsHeight((float) bounds.getHeight());
		appendElement();
		String normalized = normalizeText(content);
		if (normalized != null) {
			currentText = new PclTextRun(normalized);
			currentText.setFont(getActiveFont().getDescriptor());
			currentText.getFormat().setColor(rasterState.getColor(colorSettings.getPaletteIndex()));
			((PclTextGroup) currentElement).getRuns().add(currentText);
		}
	}

	// Adds the current element to the section; the first element after a reset is preceded by an empty breakable group
	private void appendElement() {
		// layerCount counts these inserted groups, one per reset.
		if (needsSection) {
			PclTextRun run = new PclTextRun();
			PclTextGroup group = new PclTextGroup();
			group.getRuns().add(run);
			group.setBreakable(true);
			section.getElements().add(group);
			layerCount++;
			needsSection = false;
		}
		section.getElements().add(currentElement);
	}

	/**
	 * Makes a new, not yet appended PclTextGroup current; the render mode is copied only when it
	 * is non-zero.
	 */
	void newPathElement() {
		PclTextGroup group = new PclTextGroup();
		currentElement = group;
		if (cursorState.getRenderMode() != 0) {
			group.setRenderMode(cursorState.getRenderMode());
		}
	}

	/**
	 * Earlier sections stay in the document; pruneSections later removes those left without
	 * content.
	 */
	void initSection() {
		section = new PclSection();
		document.getSections().add(section);
		if (orientation > 1) {
			section.setRotation(180.0f);
		}
		SectionFormat format = new SectionFormat();
		format.setWidth(pageModel.getWidth());
		format.setHeight(pageModel.getHeight());
		section.setFormat(format);
	}

	Font2 getActiveFont() {
		return primaryActive ? (primaryFont) : (secondaryFont);
	}

	/**
	 * Returns its argument unchanged, so the null check in showTextAt only fails for null input.
	 */
	private String normalizeText(String content) {
		return content;
	}

	/**
	 * Called by startNewObject, setPageModel, setOrientation and applyState; the next
	 * appendElement then inserts a fresh breakable group.
	 */
	void resetLayer() {
		currentElement = null;
		needsSection = true;
		cursorState.resetPosition();
	}

	/**
	 * A shallow reset keeps the current element so a new run can still be judged against it.
	 */
	private void resetCurrent(boolean deep) {
		currentText = null;
		if (deep) {
			currentElement = null;
		}
	}

	/**
	 * A section is removed if it has no elements or none with content; elements without content
	 * are removed first. A trailing hidden group whose first run has null text is also dropped.
	 * Removals are collected and applied after each loop, so the indices being iterated stay
	 * valid.
	 */
	void pruneSections() {
		List<PclSection> empty = new ArrayList<PclSection>();
		for (int i = 0; i < document.getSections().size(); i++) {
			PclSection sect = (PclSection) document.getSections().get(i);
			if (sect.getElements().size() == 0) {
				empty.add(sect);
			} else {
				boolean valid = false;
				List<PclElement> invalid = new ArrayList<PclElement>();
				for (int j = 0; j < sect.getElements().size(); j++) {
					PclElement element = (PclElement) sect.getElements().get(j);
					if (!hasContent(element)) {
						invalid.add(element);
					} else {
						valid = true;
					}
				}
				for (PclElement element : invalid) {
					sect.getElements().remove(element);
				}
				if (!valid) {
					empty.add(sect);
				}
				if (sect.getElements().size() > 0) {
					PclElement last = (PclElement) sect.getElements().get(sect.getElements().size() - 1);
					if (last instanceof PclTextGroup) {
						if (((PclTextGroup) last).isHidden()) {
							if (((PclTextRun) ((PclTextGroup) last).getRuns().get(0)).getText() == null) {
								sect.getElements().remove(last);
							}
						}
					}
				}
			}
		}
		for (PclSection sect : empty) {
			document.getSections().remove(sect);
		}
	}

	/**
	 * Hidden groups always count as content, as does a group with any run whose text is non-blank
	 * or whose format is hidden; raster runs always count; paths count only with at least one
	 * stroke or fill; any other element type counts as empty.
	 */
	private boolean hasContent(PclElement element) {
		boolean result = false;
		if (element instanceof PclTextGroup) {
			PclTextGroup group = (PclTextGroup) element;
			if (group.isHidden()) {
				return true;
			}
			if (group.getRuns().size() != 0) {
				for (int k = 0; k < group.getRuns().size(); k++) {
					PclTextRun run = (PclTextRun) group.getRuns().get(k);
					if ((run.getText().trim().length() > 0) || (run.getFormat().isHidden())) {
						return true;
					}
				}
			}
		} else if (element instanceof TextRunParams) {
				result = true;
		} else if (element instanceof PathObject) {
			PathObject path = (PathObject) element;
			if (path.getStrokes().size() > 0 || path.getFills().size() > 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Nothing is shown unless the end x is greater, e.g. forward from 10 to 25 shows spaces for a
	 * width of 15.
	 */
	private void showSpaces(float originalX, float newX, boolean forward) {
		if (!forward) {
			newX = originalX + newX;
		}
		if (originalX >= newX) {
			return;
		}
		showText(textMeasurer.createSpaces(newX - originalX, getActiveFont()));
	}

	public PclDocument getDocument() {
		return document;
	}

	public FontHelper getFontHelper() {
		return fontHelper;
	}

	public Font2 getFont(boolean primary) {
		return primary ? primaryFont : secondaryFont;
	}

	public void setFont(Font2 pclFont, boolean primary) {
		if (primary)
			primaryFont = pclFont;
		else
			secondaryFont = pclFont;
	}

	public Font2 getPrimaryFont() {
		return primaryFont;
	}

	public void setPrimaryFont(Font2 primaryFont) {
		this.primaryFont = primaryFont;
	}

	public Font2 getSecondaryFont() {
		return secondaryFont;
	}

	public void setSecondaryFont(Font2 secondaryFont) {
		this.secondaryFont = secondaryFont;
	}

	public TextEncoding getEncoding(boolean primary) {
		return primary ? primaryEncoding : secondaryEncoding;
	}

	/**
	 * The slot changes only when the encoding id differs, and currentEncoding follows only if that
	 * slot is active.
	 */
	public void setEncoding(TextEncoding pclEncoding, boolean primary) {
		if (primary) {
			if (pclEncoding.getId() != primaryEncoding.getId()) {
				primaryEncoding = pclEncoding;
				if (isPrimaryActive()) {
					currentEncoding = primaryEncoding;
				}
			}
		} else {
			if (pclEncoding.getId() != secondaryEncoding.getId()) {
				secondaryEncoding = pclEncoding;
				if (!isPrimaryActive()) {
					currentEncoding = secondaryEncoding;
				}
			}
		}
	}

	public ColorSettings getColorSettings() {
		return colorSettings;
	}

	/**
	 * Null or equal settings are ignored; otherwise copyTo is called on the outgoing settings with
	 * the incoming ones, which then become live.
	 */
	public void setColorSettings(ColorSettings newColors) {
		if (newColors != null && !colorSettings.equals(newColors)) {
			colorSettings.copyTo(newColors);
			colorSettings = newColors;
		}
	}

	/**
	 * An unknown id leaves the settings unchanged.
	 */
	public void loadColor(int id) {
		ColorSettings newColors = savedColors.get(id);
		if (newColors != null) {
			colorSettings.copyTo(newColors);
			colorSettings = newColors;
		}
	}

	/**
	 * Stores the live object itself, unlike colorOperation case 6, which stores a clone.
	 */
	public void saveColor(int id) {
		savedColors.put(id, colorSettings);
	}

	public void pushColor() {
		colorStack.push(colorSettings);
	}

	/**
	 * Popping an empty stack is ignored because poll returns null.
	 */
	public void popColor() {
		ColorSettings newColors = colorStack.poll();
		if (newColors != null) {
			colorSettings.copyTo(newColors);
			colorSettings = newColors;
		}
	}

	public Map<Integer, ColorSettings> getSavedColors() {
		return savedColors;
	}

	public LinkedList<ColorSettings> getColorStack() {
		return colorStack;
	}

	/**
	 * Case 0 clears saved colors, resets settings and the key; case 1 clears the stack; case 2
	 * removes the entry for a non-zero key and resets settings; case 6 stores a clone under the
	 * key; any other index does nothing.
	 */
	public void colorOperation(int index) {
		switch (index) {
		case 0:
			savedColors.clear();
			colorSettings = new ColorSettings(1);
			colorKey = 0;
			break;
		case 1:
			colorStack.clear();
			break;
		case 2:
			if (colorKey != 0 && savedColors.containsKey(colorKey)) {
				savedColors.remove(colorKey);
			}
			colorSettings = new ColorSettings(1);
			break;
		case 6:
			ColorSettings copy = (ColorSettings) colorSettings.clone();
			savedColors.put(colorKey, copy);
			break;
		}
	}

	public int getColorKey() {
		return colorKey;
	}

	public void setColorKey(int key) {
		colorKey = key;
	}

	public boolean isOpaqueFill() {
		return opaqueFill;
	}

	public void setOpaqueFill(boolean opaqueFill) {
		this.opaqueFill = opaqueFill;
	}

	public FontDescriptor getPageModel() {
		return pageModel;
	}

	/**
	 * The type check throws even while clipped; an accepted model resets the layer and starts a
	 * new section.
	 */
	public void setPageModel(FontDescriptor value) {
		if (!(value instanceof PaperSizeEntry)) {
			throw new IllegalArgumentException("Must be Pcl5PageModel");
		}
		if (clipped) {
			return;
		}
		pageModel = (PaperSizeEntry) value;
		cursorState.setPageModel(value);
		resetLayer();
		initSection();
	}

	public int getOrientation() {
		return orientation;
	}

	/**
	 * Rebuilds the model for the same paper size in the new orientation, then resets the layer and
	 * opens a new section.
	 */
	public void setOrientation(int value) {
		if (orientation == value) {
			return;
		}
		if (clipped) {
			return;
		}
		orientation = value;
		pageModel = PaperSizes.getPageModel((pageModel).getPaperSize(), value);
		cursorState.setPageModel(pageModel);
		resetLayer();
		initSection();
	}

	public int getCopies() {
		return copies;
	}

	public void setCopies(int value) {
		if (clipped) {
			return;
		}
		copies = value;
	}

	public LogicalPage getLogicalPage() {
		return cursorState;
	}

	public void setLogicalPage(LogicalPage value) {
		if (!(value instanceof PclCursorState)) {
			throw new IllegalArgumentException("Must be Pcl5LogicalPage");
		}
		cursorState = (PclCursorState) value;
	}

	public byte[] getRasterData() {
		return rasterData;
	}

	public void setRasterData(byte[] value) {
		rasterData = value;
	}

	/**
	 * Negative values in the tag leave a property as it is. Orientation is assigned before the
	 * paper lookup, so a new paper model uses it and keeps the cursor font size. A copy count
	 * converting to -1 is ignored. cursorState learns whether page properties changed; a new
	 * section follows if so, and a reset it reports also recalculates the cursor and resets the
	 * layer.
	 */
	public void applyState(StyleTag state) {
		if (clipped) {
			return;
		}
		boolean any = false;
		boolean pageProperties = false;
		if ((state.getOrientation() >= 0) && (state.getOrientation() != orientation)) {
			orientation = state.getOrientation();
			any = pageProperties = true;
		}
		if ((state.getPaperSize() >= 0) && (state.getPaperSize() != pageModel.getPaperSize())) {
			pageModel = PaperSizes.getPageModel(state.getPaperSize(), orientation).withFontSize((int) cursorState.getFontSize());
			cursorState.setPageModel(pageModel);
			any = pageProperties = true;
		}
		if (state.getCopies() >= 0) {
			int newcopies = PaperSizes.toCopyCount(state.getCopies());
			if (newcopies != -1 && copies != newcopies) {
				copies = newcopies;
			}
		}
		boolean needReset = cursorState.applyState(state, pageProperties);
		if (pageProperties) {
			initSection();
		}
		if (needReset) {
			cursorState.recalculate();
			cursorState.resetPosition();
			resetLayer();
		}
	}

	/**
	 * Refreshes the current raster run with the stroke color before the active font's size,
	 * offsets and line spacing go into the matrix.
	 */
	public void applyFontMatrix(int matrixId) {
		if (clipped) {
			return;
		}
		paintRaster(false);
		Font2 font = getActiveFont();
		cursorState.setMatrix(matrixId, font.getSize(), font.getOffsetX(), font.getOffsetY(), font.getLineSpacing());
	}

	/**
	 * The same flag controls space filling in advanceCursor and the font helper's cache.
	 */
	public void setFontCacheEnabled(boolean fontCache) {
		adjustAdvance = fontCache;
		fontHelper.setFontCacheEnabled(fontCache);
	}

	public boolean isFontCacheEnabled() {
		return adjustAdvance;
	}

	public PclPainter getPainter() {
		return painter;
	}

	public void setPainter(PclPainter painter) {
		this.painter = painter;
	}

	public HPGLPathGraphics getGraphics() {
		return graphics;
	}

	public LayoutSource getLayoutSource() {
		return layoutSource;
	}

	public void setLayoutSource(LayoutSource source) {
		layoutSource = source;
	}

	public FontLoader getFontLoader() {
		return fontLoader;
	}

	public RasterState getPatterns() {
		return rasterState;
	}

	void setTextMeasurer(PCLTextMeasurer value) {
		textMeasurer = value;
	}

	PclTextRun getCurrentText() {
		return currentText;
	}

	void setCurrentText(PclTextRun value) {
		currentText = value;
	}

	PclElement getCurrentElement() {
		return currentElement;
	}

	void setCurrentElement(PclElement value) {
		currentElement = value;
	}

	PCLTextMeasurer getTextMeasurer() {
		return textMeasurer;
	}


	PclSection getCurrentSection() {
		return section;
	}

	void setCurrentSection(PclSection value) {
		section = value;
	}

	void setDocument(PclDocument value) {
		document = value;
	}

	public void setGraphics(HPGLPathGraphics value) {
		graphics = value;
	}

	public boolean isPageEnded() {
		return pageEnded;
	}

	public void setPageEnded(boolean pageEnded) {
		this.pageEnded = pageEnded;
	}

	public boolean isClipped() {
		return clipped;
	}

	public void setClipped(boolean clipped) {
		this.clipped = clipped;
	}

	/**
	 * The HP-GL path graphics object serves as the graphics context.
	 */
	public GraphicsContext2 getGraphicsContext() {
		return getGraphics();
	}
}
