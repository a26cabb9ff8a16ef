/*
 * Holds one set of PDF drawing parameters: line cap, join, width and miter limit, stroking and
 * non-stroking colors with their color spaces and alpha, text spacing, font, size, leading and
 * rendering mode, and a transformation matrix. The constructor fills in the starting values and
 * needs a drawing factory to build the matrix. Every other change goes through a setter, which
 * stores the value without checks. copyState makes a snapshot by cloning the object shallowly and
 * then giving the copy its own matrix, so colors, color spaces and the font stay shared between
 * the two states.
 */
package com.belvovio.editor.internal.pdf.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PdfFont;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.colors.Colors;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState")
public class PdfGraphicState implements Cloneable {
	
	/**
	 * The constructor does not set this, so a new state starts with 0; the setter accepts any int.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.mLineCap")
	private int lineCap;
	
	/**
	 * Also starts at 0, because the constructor leaves it unset.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.mLineJoin")
	private int lineJoin;
	
	/**
	 * Starts at 1 in the constructor.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.mLineWidth")
	private float lineWidth;
	
	/**
	 * Starts at 10 in the constructor.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.mMiterLimit")
	private float miterLimit;
	
	/**
	 * Starts at 1 in the constructor, as does strokingAlpha.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.mNonStrokingAlpha")
	private float nonStrokingAlpha;
	
	/**
	 * Starts as the same Colors.Defaults.DEFAULT instance that strokingColor holds; copyState
	 * keeps sharing that reference rather than copying it.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.mNonStrokingColor")
	private DrawingColor nonStrokingColor;
	
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.mNonStrokingColorSpace")
	private ColorSpace2 nonStrokingColorSpace;
	
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.mStrokingAlpha")
	private float strokingAlpha;
	
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.mStrokingColor")
	private DrawingColor strokingColor;
	
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.mStrokingColorSpace")
	private ColorSpace2 strokingColorSpace;
	
	/**
	 * Starts at 0, as do textFontSize, textLeading and textRenderingMode, because the constructor
	 * sets none of them.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.mTextCharSpace")
	private float textCharSpace;
	
	/**
	 * Null until setTextFont is called, since the constructor does not assign it.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.mTextFont")
	private PdfFont textFont;
	
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.mTextFontSize")
	private float textFontSize;
	
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.mTextLeading")
	private float textLeading;
	
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.mTextRenderingMode")
	private int textRenderingMode;
	
	/**
	 * The only field that copyState copies in depth, so each snapshot owns its own instance; the
	 * first one comes from the drawing factory in the constructor.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.mTransformationMatrix")
	private DrawingMatrix transformationMatrix;

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.LineCap")
	public final int getLineCap() {
		return lineCap;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.LineCap")
	public final void setLineCap(int value)
	{
		lineCap = value;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.LineJoin")
	public final int getLineJoin()
	{
		return lineJoin;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.LineJoin")
	public final void setLineJoin(int value)
	{
		lineJoin = value;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.LineWidth")
	public final float getLineWidth()
	{
		return lineWidth;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.LineWidth")
	public final void setLineWidth(float value)
	{
		lineWidth = value;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.MiterLimit")
	public final float getMiterLimit()
	{
		return miterLimit;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.MiterLimit")
	public final void setMiterLimit(float value)
	{
		miterLimit = value;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.NonStrokingAlpha")
	public final float getNonStrokingAlpha()
	{
		return nonStrokingAlpha;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.NonStrokingAlpha")
	public final void setNonStrokingAlpha(float value)
	{
		nonStrokingAlpha = value;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.NonStrokingColor")
	public final DrawingColor getNonStrokingColor()
	{
		// Returns the held reference, which for a new state is the shared default color object.
		return nonStrokingColor;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.NonStrokingColor")
	public final void setNonStrokingColor(DrawingColor value)
	{
		nonStrokingColor = value;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.NonStrokingColorSpace")
	public final ColorSpace2 getNonStrokingColorSpace() {
		return nonStrokingColorSpace;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.NonStrokingColorSpace")
	public final void setNonStrokingColorSpace(ColorSpace2 value) {
		nonStrokingColorSpace = value;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.StrokingAlpha")
	public final float getStrokingAlpha() {
		return strokingAlpha;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.StrokingAlpha")
	public final void setStrokingAlpha(float value) {
		strokingAlpha = value;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.StrokingColor")
	public final DrawingColor getStrokingColor() {
		return strokingColor;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.StrokingColor")
	public final void setStrokingColor(DrawingColor value) {
		strokingColor = value;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.StrokingColorSpace")
	public final ColorSpace2 getStrokingColorSpace() {
		return strokingColorSpace;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.StrokingColorSpace")
	public final void setStrokingColorSpace(ColorSpace2 value) {
		strokingColorSpace = value;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.TextCharSpace")
	public final float getTextCharSpace() {
		return textCharSpace;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.TextCharSpace")
	public final void setTextCharSpace(float value) {
		textCharSpace = value;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.TextFont")
	public final PdfFont getTextFont() {
		return textFont;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.TextFont")
	public final void setTextFont(PdfFont value) {
		// Stores the font reference as given; copyState passes this same font object to the copy.
		textFont = value;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.TextFontSize")
	public final float getTextFontSize() {
		return textFontSize;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.TextFontSize")
	public final void setTextFontSize(float value) {
		textFontSize = value;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.TextLeading")
	public final float getTextLeading() {
		return textLeading;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.TextLeading")
	public final void setTextLeading(float value) {
		textLeading = value;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.TextRenderingMode")
	public final int getTextRenderingMode() {
		return textRenderingMode;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.TextRenderingMode")
	public final void setTextRenderingMode(int value) {
		textRenderingMode = value;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.TransformationMatrix")
	public final DrawingMatrix getTransformationMatrix() {
		// Returns the held matrix, not a copy, so any change made through the returned object
		// reaches this state as well, unlike the separate matrix a copyState snapshot gets.
		return transformationMatrix;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.TransformationMatrix")
	public final void setTransformationMatrix(DrawingMatrix value) {
		// Stores the given matrix as is; if the caller also keeps that object elsewhere, the two
		// stay linked until copyState gives a copy its own.
		transformationMatrix = value;
	}

	/**
	 * Expects a non-null factory, because the factory is called at once to create the starting
	 * matrix.
	 */
	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.#ctor(IDrawingFactory)")
	public PdfGraphicState(DrawingFactory drawingFactory) {
		lineWidth = 1f;
		miterLimit = 10f;
		nonStrokingAlpha = 1f;
		// Both colors point at one default object; the setters replace the reference rather than
		// changing that object.
		nonStrokingColor = Colors.Defaults.DEFAULT;
		nonStrokingColorSpace = ColorSpace2.getDefault();
		strokingAlpha = 1f;
		strokingColor = Colors.Defaults.DEFAULT;
		strokingColorSpace = ColorSpace2.getDefault();
		transformationMatrix = drawingFactory.createMatrix();
	}

	/**
	 * Returns a copy whose fields start equal to this state's. Only the matrix is duplicated, so
	 * changing the copy's matrix leaves this state untouched. Reassigning any field through a
	 * setter on either state affects only that state.
	 */
	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicState.Clone()")
	public final PdfGraphicState copyState()
	{
		PdfGraphicState graphicState = (PdfGraphicState) cloneInternal();
		// Without this line both states would hold the same matrix object, because Object.clone
		// copies references only.
		graphicState.transformationMatrix = transformationMatrix.copy();
		return graphicState;
	}

	/**
	 * Wraps Object.clone so that the checked CloneNotSupportedException surfaces as an unchecked
	 * IllegalStateException; subclasses can override this to supply their own copy.
	 */
	protected Object cloneInternal()
	{
		try
		{
			// The class implements Cloneable, so Object.clone returns a field-by-field copy of the
			// same runtime class.
			return clone();
		}
		catch (CloneNotSupportedException ex)
		{
			throw new IllegalStateException(ex);
		}
	}
}
