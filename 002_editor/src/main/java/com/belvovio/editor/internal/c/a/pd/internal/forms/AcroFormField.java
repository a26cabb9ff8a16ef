/*
 * Models a PDF form field as a widget annotation that is written as its own indirect object, along
 * with static helpers that emit the content-stream operators subclasses use to draw field
 * appearances. The constructor fixes the field's name, enabled state and page-space rectangle from
 * a source form field and the page's current transformation matrix. writeToPdf writes the shared
 * dictionary entries, then calls the abstract hooks so a subclass adds its type code, its own
 * entries and any extra objects written after the dictionary closes. Text appearances are built by
 * calling writeTextStart, then font, colour, matrix or position and text commands, then
 * writeTextEnd, which closes what writeTextStart opened.
 */
package com.belvovio.editor.internal.c.a.pd.internal.forms;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsFormField;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PdfFont;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PdfTrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PdfType0Font;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawingfonts.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfEnum;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfIndirectObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfIndirectObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfPage;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfWriter;

@AbstractMarker
@ApiType
@DocReference("T:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField")
public abstract class AcroFormField extends PdfIndirectObject
{
    /**
     * Dictionary key names and content-stream operators shared with subclasses; most operator
     * strings carry leading and trailing spaces so they can follow a written number directly.
     */
    @ConstantField
    @ConstructorMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.gAppearanceKeyName")
    protected static final String appearanceKeyName = "/AP";
    @ConstantField
    @ConstructorMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.gDefaultAppearanceKeyName")
    protected static final String defaultAppearanceKeyName = "/DA";
    @ConstantField
    @ConstructorMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.gDefaultAppearanceStateKeyName")
    protected static final String defaultAppearanceStateKeyName = "/AS";
    /**
     * isEnabled starts from this default, but the constructor always overwrites it with the source
     * field's state.
     */
    @ConstantField
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.gDefaultIsEnabledFlag")
    private static final boolean defaultIsEnabledFlag = true;
    @ConstantField
    @ConstructorMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.gDefaultValueKeyName")
    protected static final String defaultValueKeyName = "/DV";
    /**
     * Key of the down appearance inside the /AP dictionary; /N and /R below are the normal and
     * rollover ones.
     */
    @ConstantField
    @ConstructorMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.gDownAppearance")
    protected static final String downAppearance = "/D";
    @ConstantField
    @ConstructorMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.gFillOperator")
    protected static final String fillOperator = " re f ";
    @ConstantField
    @ConstructorMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.gLineMoveOperator")
    protected static final String lineMoveOperator = " m ";
    @ConstantField
    @ConstructorMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.gLineStrokeOperator")
    protected static final String lineStrokeOperator = " l s ";
    @ConstantField
    @ConstructorMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.gNormalAppearance")
    protected static final String normalAppearance = "/N";
    @ConstantField
    @ConstructorMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.gRolloverAppearance")
    protected static final String rolloverAppearance = "/R";
    /**
     * "0 g" and "1 g" set the grey fill colour to black and white; writeBaseAppearanceString uses
     * them for its edge and its inner fill.
     */
    @ConstantField
    @ConstructorMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.gSetBlackColorOperator")
    protected static final String setBlackColorOperator = "0 g ";
    @ConstantField
    @ConstructorMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.gSetWhiteColorOperator")
    protected static final String setWhiteColorOperator = "1 g ";
    /**
     * Widget rectangle in page space, filled by the constructor from the transformed corners and
     * written as /Rect.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.mBoundingBox")
    private RectangleF2 boundingBox = RectangleF2.Empty.copy();
    /**
     * Accumulated /Ff bits; starts at zero and only gains bits through the OR in writeToPdf, so a
     * bit once set stays set for later writes.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.mFieldFlag")
    private int fieldFlag;
    @ConstructorMarker
    @FieldMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.mHostPage")
    protected final PdfPage hostPage;
    /**
     * A disabled field contributes the value 1 to /Ff through getFieldSpecificBitFlag.
     */
    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.mIsEnabled")
    private boolean isEnabled = defaultIsEnabledFlag;
    /**
     * The /T value, fixed at construction as the source name joined to this object's id.
     */
    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.mName")
    private final String name;
    
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.BoundingBox")
    public final RectangleF2 getBoundingBox()
    {
        return this.boundingBox;
    }
    
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.BoundingBox")
    public final void setBoundingBox(final RectangleF2 value)
    {
        // Fills the existing rectangle through copyTo rather than replacing the reference; a null
        // value throws NullPointerException.
        value.copyTo(this.boundingBox);
    }
    
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.HostPage")
    public final PdfPage getHostPage()
    {
        return this.hostPage;
    }
    
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.Name")
    public final String getName()
    {
        return this.name;
    }
    
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.#ctor(PdfPage,IApsFormField)")
    protected AcroFormField(final PdfPage hostPage, final ApsFormField formField)
    {
        super(hostPage.getContext());
        // Joins source name and id with an underscore, e.g. source name "email" and id 12 give
        // "email_12"; getId is read after the super call, so fields from same-named sources differ
        // whenever their ids differ.
        this.name = Strings.format("{0}_{1}", new Object[] { formField.getName(), this.getId() });
        this.isEnabled = formField.isEnabled();
        // The graphic context's current matrix maps the source field's coordinates into page
        // space.
        final Matrix2 tm = hostPage.getContext().getGraphicContext().getTransformationMatrix();
        // Transform the field's four corners and take their bounds as the widget rectangle.
        final PointF2[] arr = { new PointF2(formField.getBoundingBox().getLeft(), formField.getBoundingBox().getBottom()), new PointF2(formField.getBoundingBox().getRight(), formField.getBoundingBox().getBottom()), new PointF2(formField.getBoundingBox().getLeft(), formField.getBoundingBox().getTop()), new PointF2(formField.getBoundingBox().getRight(), formField.getBoundingBox().getTop()) };
        tm.transformPoints(arr);
        // All four corners are needed because a rotation can move any of them to an extreme: a box
        // from (0,0) to (10,20) rotated by 90 degrees maps to (0,0), (0,10), (-20,0), (-20,10),
        // giving min x -20, min y 0, max x 0, max y 10.
        RectangleF2.ofCorners(MathHelper.min(MathHelper.min(arr[0].getX(), arr[1].getX()), MathHelper.min(arr[2].getX(), arr[3].getX())), MathHelper.min(MathHelper.min(arr[0].getY(), arr[1].getY()), MathHelper.min(arr[2].getY(), arr[3].getY())), MathHelper.max(MathHelper.max(arr[0].getX(), arr[1].getX()), MathHelper.max(arr[2].getX(), arr[3].getX())), MathHelper.max(MathHelper.max(arr[0].getY(), arr[1].getY()), MathHelper.max(arr[2].getY(), arr[3].getY()))).copyTo(this.boundingBox);
        // hostPage is assigned last; the super call has already dereferenced it, so a null page
        // fails before this point.
        this.hostPage = hostPage;
    }
    
    @ConstructorMarker
    @ApiExposed
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.GetFieldSpecificBitFlag()")
    protected int getFieldSpecificBitFlag()
    {
        // The value 1 is bit 1 of the PDF field flags, the ReadOnly flag, so a disabled source
        // field is written as read-only; subclasses that override this choose their own bits.
        return this.isEnabled ? 0 : 1;
    }
    
    /**
     * Subclass supplies the type code that PdfEnum turns into the /FT value.
     */
    @AbstractMarker
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.GetFieldType()")
    protected abstract int getFieldType();
    
    @ApiField
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.NeedToWriteFieldFlagEntry()")
    private boolean needToWriteFieldFlagEntry()
    {
        // Zero flags mean the /Ff entry is left out of the dictionary.
        return this.fieldFlag != 0;
    }
    
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.PrepareDefaultAppearanceCommands(IDrFont,IDrColor)")
    protected final String prepareDefaultAppearanceCommands(final DrFont fontParams, final DrawingColor textColor)
    {
        // The font is obtained from the context's AcroForm, and its resource name is what the Tf
        // operator refers to.
        final PdfFont font = this.context.getAcroForm().fetchFont(fontParams);
        // The result is the fill colour followed by rg, then the font resource name and size
        // followed by Tf, ending in a space so further operators can be appended.
        return Strings.format("{0} rg /{1} {2} Tf ", new Object[] { PdfWriter.colorToStr(textColor), font.getResourceName(), PdfWriter.floatToStr(fontParams.getSize()) });
    }
    
    @ConstructorMarker
    @ApiStatic
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.WriteBaseAppearanceString(PdfWriter,RectangleF)")
    protected static void writeBaseAppearanceString(final PdfWriter writer, final RectangleF2 rectangle)
    {
        // Paints the whole rectangle black, then a white fill inset by 1 at left and bottom; e.g.
        // left 0, bottom 0, right 100, top 20 give operands 0 0 100 20 for the black fill and 1 1
        // 98 18 for the white one, leaving black visible at the edges.
        writer.write(AcroFormField.setBlackColorOperator);
        writer.writeFloat(rectangle.getLeft());
        writer.writeSpace();
        writer.writeFloat(rectangle.getBottom());
        writer.writeSpace();
        writer.writeFloat(rectangle.getRight());
        writer.writeSpace();
        writer.writeFloat(rectangle.getTop());
        writer.write(AcroFormField.fillOperator);
        writer.write(AcroFormField.setWhiteColorOperator);
        writer.writeFloat(rectangle.getLeft() + 1.0f);
        writer.writeSpace();
        writer.writeFloat(rectangle.getBottom() + 1.0f);
        writer.writeSpace();
        writer.writeFloat(rectangle.getRight() - 2.0f);
        writer.writeSpace();
        writer.writeFloat(rectangle.getTop() - 2.0f);
        writer.write(AcroFormField.fillOperator);
    }
    
    @AbstractMarker
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.WriteFieldSpecificDictionaryEntries(PdfIndirectObjectWriter)")
    protected abstract void writeFieldSpecificDictionaryEntries(final PdfIndirectObjectWriter writer);
    
    @AbstractMarker
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.WriteFieldSpecificObjects(PdfIndirectObjectWriter)")
    protected abstract void writeFieldSpecificObjects(final PdfIndirectObjectWriter writer);
    
    @ConstructorMarker
    @ApiExposed
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.WriteName(PdfIndirectObjectWriter)")
    protected void writeName(final PdfIndirectObjectWriter writer)
    {
        // /T is written as a literal string; subclasses may override this to write the name
        // differently.
        writer.writeDictionaryEntryLiteral("/T", this.name);
    }
    
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.WriteSetFont(PdfWriter,IDrFont)")
    protected final PdfFont writeSetFont(final PdfWriter writer, final DrFont fontParams)
    {
        // Writes the same font part as prepareDefaultAppearanceCommands, but straight to the
        // writer; returning the font lets the caller pass that same font to writeTextCommand.
        writer.write("/");
        final PdfFont font = this.context.getAcroForm().fetchFont(fontParams);
        writer.write(font.getResourceName());
        writer.writeSpace();
        writer.writeFloat(fontParams.getSize());
        writer.write(" Tf ");
        return font;
    }
    
    @ConstructorMarker
    @ApiStatic
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.WriteSetRgb(PdfWriter,IDrColor)")
    protected static void writeSetRgb(final PdfWriter writer, final DrawingColor color)
    {
        writer.write(PdfWriter.colorToStr(color));
        writer.write(" rg ");
    }
    
    @ConstructorMarker
    @ApiStatic
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.WriteTextCommand(PdfWriter,string,PdfFont)")
    protected static void writeTextCommand(final PdfWriter writer, final String text, final PdfFont font)
    {
        // Dispatch by runtime type: t has static type PdfType0Font, so the call below picks the
        // Type0 overload rather than recursing; when tryCast gives null the font is cast to
        // PdfTrueTypeFont, and a font of neither kind fails that cast with ClassCastException.
        final PdfType0Font t = TypeHelper.tryCast(font, PdfType0Font.class);
        if (t != null) {
            writeTextCommand(writer, text, t);
        }
        else {
            writeTextCommand(writer, text, (PdfTrueTypeFont)font);
        }
    }
    
    @ConstructorMarker
    @ApiStatic
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.WriteTextCommand(PdfWriter,string,PdfTrueTypeFont)")
    protected static void writeTextCommand(final PdfWriter writer, final String text, final PdfTrueTypeFont font)
    {
        writer.write("(");
        // The text is passed to the font's contributeChars first, then written unchanged between
        // the parentheses of the Tj string.
        font.contributeChars(text);
        writer.write(text);
        writer.write(") Tj ");
    }
    
    @ConstructorMarker
    @ApiStatic
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.WriteTextCommand(PdfWriter,string,PdfType0Font)")
    protected static void writeTextCommand(final PdfWriter writer, final String text, final PdfType0Font font)
    {
        writer.write("(");
        // Here the font itself writes the text into the writer, between the parentheses written
        // around it.
        font.writeText(text, writer);
        writer.write(") Tj ");
    }
    
    @ConstructorMarker
    @ApiStatic
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.WriteTextEnd(PdfWriter)")
    protected static void writeTextEnd(final PdfWriter writer)
    {
        // Closes in reverse order what writeTextStart opened: ET ends the text object, Q restores
        // the graphics state saved by q, and EMC ends the /Tx marked-content sequence; skipping
        // this leaves them unbalanced.
        writer.write("\r\n   ET\r\n  Q\r\n EMC");
    }
    
    @ConstructorMarker
    @ApiStatic
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.WriteTextMatrix(PdfWriter,float)")
    protected static void writeTextMatrix(final PdfWriter writer, final float baseline)
    {
        // Sets a text matrix with no scaling or rotation, x at 2 and y at the given baseline; e.g.
        // baseline 5 gives 1 0 0 1 2 5 Tm, with the number formatted by writeFloat.
        writer.write("1 0 0 1 2 ");
        writer.writeFloat(baseline);
        writer.write(" Tm ");
    }
    
    @ConstructorMarker
    @ApiStatic
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.WriteTextPosition(PdfWriter,float,float)")
    protected static void writeTextPosition(final PdfWriter writer, final float absTx, final float absTy)
    {
        // Td moves relative to the start of the current line; the leading space separates the
        // first operand from whatever was written before.
        writer.writeSpace();
        writer.writeFloat(absTx);
        writer.writeSpace();
        writer.writeFloat(absTy);
        writer.write(" Td ");
    }
    
    @ConstructorMarker
    @ApiStatic
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.WriteTextStart(PdfWriter)")
    protected static void writeTextStart(final PdfWriter writer)
    {
        // Opens a /Tx marked-content sequence, saves the graphics state with q and begins a text
        // object with BT; the line breaks and indents only lay out the stream.
        writer.write(" /Tx BMC\r\n  q\r\n   BT\r\n    ");
    }
    
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormField.WriteToPdf(PdfIndirectObjectWriter)")
    public void writeToPdf(final PdfIndirectObjectWriter writer)
    {
        // createEncryptor's result is passed to the writer before the indirect object begins.
        writer.write(this.createEncryptor());
        writer.writeStartIndirect(this);
        writer.writeDictionaryStart();
        writer.writeDictionaryEntry("/Type", "/Annot");
        writer.writeDictionaryEntry("/Subtype", "/Widget");
        // /P points back to the host page's indirect reference.
        writer.writeDictionaryEntry("/P", this.hostPage.getIndirectReference());
        writer.writeDictionaryEntry("/FT", PdfEnum.pdfFormFieldTypeToString(this.getFieldType()));
        // /F 4 sets the Print bit of the PDF annotation flags, so the widget appears when the page
        // is printed.
        writer.writeDictionaryEntry("/F", 4);
        // /Rect is written from a new rectangle built from the stored x, y, width and height.
        writer.writeDictionaryEntry("/Rect", new RectangleF2(this.boundingBox.getX(), this.boundingBox.getY(), this.boundingBox.getWidth(), this.boundingBox.getHeight()).copy());
        final AcroFormField fieldFlag = this;
        // The field-specific bit is ORed into the stored flags before the check, so with the base
        // getFieldSpecificBitFlag a disabled field always gets /Ff with bit 1 set.
        fieldFlag.fieldFlag |= this.getFieldSpecificBitFlag();
        if (this.needToWriteFieldFlagEntry()) {
            writer.writeDictionaryEntry("/Ff", this.fieldFlag);
        }
        this.writeName(writer);
        // Subclass entries go inside the same dictionary, after /T and before it closes.
        this.writeFieldSpecificDictionaryEntries(writer);
        writer.writeDictionaryEnd();
        writer.writeEndIndirect();
        // Extra objects are written after writeEndIndirect, so they follow this object rather than
        // sitting inside its dictionary.
        this.writeFieldSpecificObjects(writer);
    }
}
