package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/// <summary>
/// The layout context that tracks the current rendering process.
/// </summary>
final class LayoutContext2 {
	private LayoutState2 source;
	private RenderOwner host;
	private ShapeBuilder3 textMeasure;
	private IteratorEvaluator bitmapMap;
	private DataModelQuery colorMap;
	private FormulaEvaluator shapeSet;
	private Shape shape;
	private LayoutLogger position;
	private ItemCollection4 frame;
	private SmartArtResolver charFormat;
	private FitCache paragraphFormat;


	/** 
	 Initializes a new instance of the {@link LayoutContext2} class.
	 
	 @param state The current rendering state.
	 @param renderer The renderer that controls the current rendering process.
	*/
	public LayoutContext2(LayoutState2 state, RenderOwner renderer) {
		source = state;
		host = renderer;
		// Helpers given this receive a partly built context. The fields assigned after them, such
		// as position, are still null while their constructors run.
		textMeasure = new ShapeBuilder3(this);
		// The color map must exist before the bitmap map, which is built on it.
		colorMap = new DataModelQuery(host.getRenderContext());
		bitmapMap = new IteratorEvaluator(colorMap);
		shapeSet = new FormulaEvaluator(this);
		shape = new Shape(host.getParentElement().getDocument(), (byte) 0);
		frame = new ItemCollection4(this);
		charFormat = new SmartArtResolver(this);
		paragraphFormat = new FitCache(this);
		position = new LayoutLogger();
	}

	/** 
	 Gets the layout state that is bound to the current layout context.
	*/
	public final LayoutState2 getSource() {
		return source;
	}

	/** 
	 Gets the packed size of the layout state with both parts normalized.
	*/
	public final long getPageWidth() {
		// The low 32 bits of the packed value hold the first float's bits. unpack2 yields the
		// second part.
		long packed = source.getPosition();
		float width = MapUtil.normalizeFloat(Float.intBitsToFloat((int) packed));
		return UnitConverter.pack(width, MapUtil.normalizeFloat(UnitConverter.unpack2(source.getPosition())));
	}

	/** 
	 Gets the packed size of the layout state with both parts divided by 2.834645669291339 (points per millimeter).
	*/
	public final long getPageHeight() {
		long packed = source.getPosition();
		// Both parts are converted from points to millimeters: 595.28 / 2.8346 ≈ 210.
		float width = (float) (Float.intBitsToFloat((int) packed) / 2.834645669291339);
		return UnitConverter.pack(width, (float) (UnitConverter
							.unpack2(source.getPosition()) / 2.834645669291339));
	}

	/** 
	 Gets the, style sheet that contains the applicable styles.
	*/
	public final StyleSheet getStyleSheet() {
		return source.getOwner();
	}

	/** 
	 Gets the, document object that contains the content of the current rendering process.
	*/
	public final DocumentBase getDocument() {
		// The document is read from the host on every call.
		return host.getParentElement().getDocument();
	}

	/** 
	 Gets the renderer that controls the current rendering process.
	*/
	public final RenderOwner getHost() {
		return host;
	}

	/** 
	 Gets the document model that contains the information of the current rendering process.
	*/
	public final ShapeRenderContext getDocumentModel() {
		return host.getRenderContext();
	}

	/** 
	 Gets the, global document properties that are defined for the current document.
	*/
	public final StyleProperties5 getDocumentProperties() {
		return host.getDocumentProperties();
	}

	/** 
	 Gets the global document settings that are defined for the current document.
	*/
	public final StyleDefinition getSettings() {
		return host.getStyleDefinition();
	}

	/** 
	 Gets the theme that contains the formatting information of the current rendering process.
	*/
	public final ElementInfo getTheme() {
		return host.getElementInfo();
	}

	/** 
	 Gets the text measure that performs the calculation of text geometry.
	*/
	public final ShapeBuilder3 getTextMeasure() {
		return textMeasure;
	}

	/** 
	 Gets the bitmap map of the current rendering process.
	*/
	public final IteratorEvaluator getBitmapMap() {
		return bitmapMap;
	}

	/** 
	 Gets the color map of the current rendering process.
	*/
	public final DataModelQuery getColorMap() {
		return colorMap;
	}

	/** 
	 Gets the shape set of the current rendering process.
	*/
	public final FormulaEvaluator getShapeSet() {
		return shapeSet;
	}

	/** 
	 Gets the shape object that contains the definition of the current object.
	*/
	public final Shape getShape() {
		return shape;
	}

	/** 
	 Gets the layout position of the current layout context.
	*/
	public final LayoutLogger getPosition() {
		return position;
	}

	/** 
	 Gets the item collection of frames for the current layout context.
	*/
	public final ItemCollection4 getFrame() {
		return frame;
	}

	/** 
	 Gets the character format resolver of the current layout context.
	*/
	public final SmartArtResolver getCharFormat() {
		return charFormat;
	}

	/** 
	 Gets the fit cache of the current layout context.
	*/
	public final FitCache getParagraphFormat() {
		return paragraphFormat;
	}

	/** 
	 Gets a value from the document properties of the current document.
	*/
	public final String getLanguage() {
		// The value comes from the page title of the document properties.
		return getDocumentProperties().getPageTitle();
	}

}
