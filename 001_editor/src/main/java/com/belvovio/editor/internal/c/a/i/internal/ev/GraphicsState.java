/*
 * Holds the current drawing parameters read by the text and stroke builders: the transformation
 * matrix, stroke style, font and font paths, text position and parameters, fill color, color space
 * and pattern arrays, extra properties and overprint flags. The public constructor starts from
 * defaults with an empty resource stack, and copy produces a separate snapshot of the state. Most
 * setters store the given object as is, so the caller and this state share it. Text parameters are
 * copied on both get and set, and the text position is returned as a copy.
 */
package com.belvovio.editor.internal.c.a.i.internal.ev;

import com.belvovio.editor.internal.c.a.i.internal.eD.Slot;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.lr.ElementStack;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * @hide
 */
public class GraphicsState
{
	/**
	 * Resource stack.
	 */
	private final ElementStack<Path2> resources;

	/**
	 * Transformation matrix.
	 */
	private Matrix2 matrix;

	/**
	 * Line properties, such as caps, joins or dash pattern.
	 */
	private StrokeStyle strokeStyle;

	/**
	 * Current font.
	 */
	private Type1Font font;

	/**
	 * Text parameters.
	 */
	private RectangleF2 textParams = new RectangleF2();

	/**
	 * Current primary font.
	 */
	private Path2 primaryFont;

	/**
	 * Current fallback font.
	 */
	private Path2 fallbackFont;

	/**
	 * Current text position, used as the location of text runs.
	 */
	private final PointF2 textMatrix = new PointF2();

	/**
	 * Fill color.
	 */
	private Color2 fillColor;

	/**
	 * Current color space.
	 */
	private ArrayObject colorSpace;

	/**
	 * Color space for stroke color.
	 */
	private ArrayObject strokeColorSpace;

	/**
	 * Fill pattern used in color scheme.
	 */
	private ArrayObject fillPattern;

	/**
	 * Stroke pattern used in color scheme.
	 */
	private ArrayObject strokePattern;

	/**
	 * Shading.
	 */
	private ArrayObject shading;

	/**
	 * A reference to external object.
	 */
	private ArrayObject xObject;

	/**
	 * Extra properties.
	 */
	private Slot extraDict;

	/**
	 * Current colorspace name.
	 */
	private String colorSpaceName;

	/**
	 * Fill overprint (within fill operators).
	 */
	private boolean overprintFill;

	/**
	 * Stroke overprint (within draw operators).
	 */
	private boolean overprintStroke;

	/**
	 * Initializes a new instance of the <see cref="GraphicsState"/> class.
	 */
	public GraphicsState()
	{
		// Delegates with a fresh, empty resource stack. The private constructor is also used by
		// copy to pass a prefilled stack.
		this(new ElementStack<Path2>());
	}

	/**
	 * Initializes a new instance of the <see cref="GraphicsState"/> class.
	 */
	private GraphicsState(ElementStack<Path2> resources)
	{
		this.resources = resources;

		// Defaults are a new Matrix2, a default StrokeStyle (butt caps, miter joins, miter limit
		// 10), a font named Helvetica-Regular, a fill color with components 0, 0, 0, and
		// DeviceGray as the color space name.
		this.matrix = new Matrix2();
		this.strokeStyle = new StrokeStyle();
		this.font = new Type1Font("Helvetica-Regular");

		this.fillColor = new Color2(0, 0, 0);
		// Each color space, pattern, shading and external-object slot gets its own new array
		// marked executable, so no two slots share an instance.
		this.colorSpace = createArray();
		this.strokeColorSpace = createArray();
		this.fillPattern = createArray();
		this.strokePattern = createArray();
		this.shading = createArray();
		this.xObject = createArray();

		this.extraDict = new Slot();

		this.colorSpaceName = "DeviceGray";
	}

	public final ElementStack<Path2> getResources()
	{
		return this.resources;
	}

	public final Matrix2 getMatrix()
	{
		return this.matrix;
	}

	public final void setMatrix(Matrix2 value)
	{
		this.matrix = value;
	}

	public final StrokeStyle getStrokeStyle()
	{
		return this.strokeStyle;
	}

	public final void setStrokeStyle(StrokeStyle value)
	{
		this.strokeStyle = value;
	}

	public final Type1Font getFont()
	{
		return this.font;
	}

	public final void setFont(Type1Font value)
	{
		this.font = value;
	}

	public final RectangleF2 getTextParams()
	{
		// Returned as a copy so editing the result does not change the stored parameters.
		// setTextParams also copies, so the caller's rectangle is never held.
		return this.textParams.copy();
	}

	public final void setTextParams(RectangleF2 value)
	{
		this.textParams = value.copy();
	}

	public final Path2 getPrimaryFont()
	{
		return this.primaryFont;
	}

	public final void setPrimaryFont(Path2 value)
	{
		this.primaryFont = value;
	}

	public final Path2 getFallbackFont()
	{
		return this.fallbackFont;
	}

	public final void setFallbackFont(Path2 value)
	{
		this.fallbackFont = value;
	}

	public final PointF2 getTextMatrix()
	{
		// Returns a copy of the text position. TextRunFactory reads it here and maps it through
		// matrices without affecting this state.
		return this.textMatrix.copy();
	}

	public final void setTextMatrix(PointF2 value)
	{
		value.assignFrom(this.textMatrix);
	}

	public final Color2 getFillColor()
	{
		return this.fillColor;
	}

	public final void setFillColor(Color2 value)
	{
		this.fillColor = value;
	}

	public final ArrayObject getColorSpace()
	{
		return this.colorSpace;
	}

	public final void setColorSpace(ArrayObject value)
	{
		this.colorSpace = value;
	}

	public final ArrayObject getStrokeColorSpace()
	{
		return this.strokeColorSpace;
	}

	public final void setStrokeColorSpace(ArrayObject value)
	{
		this.strokeColorSpace = value;
	}

	public final ArrayObject getFillPattern()
	{
		return this.fillPattern;
	}

	public final void setFillPattern(ArrayObject value)
	{
		this.fillPattern = value;
	}

	public final ArrayObject getStrokePattern()
	{
		return this.strokePattern;
	}

	public final void setStrokePattern(ArrayObject value)
	{
		this.strokePattern = value;
	}

	public final ArrayObject getShading()
	{
		return this.shading;
	}

	public final void setShading(ArrayObject value)
	{
		this.shading = value;
	}

	public final ArrayObject getXObject()
	{
		return this.xObject;
	}

	public final void setXObject(ArrayObject value)
	{
		this.xObject = value;
	}

	public final Slot getExtraDict()
	{
		return this.extraDict;
	}

	public final String getColorSpaceName()
	{
		return this.colorSpaceName;
	}

	public final void setColorSpaceName(String value)
	{
		this.colorSpaceName = value;
	}

	public final boolean isOverprintFill()
	{
		return this.overprintFill;
	}

	public final void setOverprintFill(boolean value)
	{
		this.overprintFill = value;
	}

	public final boolean isOverprintStroke()
	{
		return this.overprintStroke;
	}

	public final void setOverprintStroke(boolean value)
	{
		this.overprintStroke = value;
	}

	public final GraphicsState copy()
	{
		// The resource array is reversed before it seeds the new stack. Dropping the reversal
		// would hand the ElementStack constructor the elements in the opposite order.
		Path2[] resArr = this.getResources().toArray(new Path2[0]);
		ArrayReverser.reverse(resArr);
		GraphicsState copyClass = new GraphicsState(new ElementStack<Path2>(ArrayHelper2.asList(resArr)));
		// Matrix, stroke style, font and the two font paths are copied when present and stay null
		// when null. Later edits to either state therefore do not reach the other through these
		// objects.
		copyClass.matrix = this.matrix == null ? null : this.matrix.copy();
		copyClass.strokeStyle = this.strokeStyle == null ? null : this.strokeStyle.copy();
		copyClass.font = this.font == null ? null : this.font.copy();
		copyClass.setTextParams(this.getTextParams());
		copyClass.primaryFont = this.primaryFont == null ? null : this.primaryFont.copy();
		copyClass.fallbackFont = this.fallbackFont == null ? null : this.fallbackFont.copy();
		copyClass.setTextMatrix(this.getTextMatrix());

		// Fill color and the six array slots are shared by reference with the source, so mutating
		// one of those objects is seen by both states. extraDict, by contrast, is copied.
		copyClass.fillColor = this.fillColor;
		copyClass.colorSpace = this.colorSpace;
		copyClass.strokeColorSpace = this.strokeColorSpace;
		copyClass.fillPattern = this.fillPattern;
		copyClass.strokePattern = this.strokePattern;
		copyClass.shading = this.shading;
		copyClass.xObject = this.xObject;
		copyClass.extraDict = this.extraDict.copy();
		copyClass.colorSpaceName = this.colorSpaceName;
		copyClass.overprintFill = this.overprintFill;
		copyClass.overprintStroke = this.overprintStroke;

		return copyClass;
	}

	/**
	 * Builds a new empty ArrayObject flagged executable. The constructor calls it once per array
	 * slot.
	 */
	private static ArrayObject createArray()
	{
		ArrayObject result = new ArrayObject();
		result.setExecutable(true);

		return result;
	}
}
