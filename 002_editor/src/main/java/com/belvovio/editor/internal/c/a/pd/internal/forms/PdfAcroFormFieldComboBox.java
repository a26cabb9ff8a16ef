/*
 * Turns a combo box control into a choice field of an interactive PDF form. The constructor copies
 * the items, the selected index and the default font, widens the bounding box, and then builds an
 * appearance XObject that draws the selected text. That order matters, because the appearance box
 * and the text position are read from the already widened field box. The overrides supply the flag
 * bit and the type code, write the /Opt, /V, /DA and /AP entries, and emit the appearance object
 * that /AP refers to.
 */
package com.belvovio.editor.internal.c.a.pd.internal.forms;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsComboBox;
import com.belvovio.editor.internal.c.a.pd.internal.colors.Colors;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PdfFont;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfIndirectObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfPage;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * ComboBox specific AcroForm field.
 */
@DocReference(api = "T:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox")
public class PdfAcroFormFieldComboBox extends AcroFormField {
    /**
     * Shift for the combo flag: 1 << 17 gives 131072.
     */
    @ConstantField
    @DocReference(api = "F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox.gComboFlagOffset")
    @ApiField
    private static final byte comboFlagOffset = 17;
    @ConstantField
    @DocReference(api = "F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox.gHorizontalComboOverhead")
    @ApiField
    private static final int horizontalComboOverhead = 10;
    @ConstantField
    @DocReference(api = "F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox.gVerticalComboOverhead")
    @ApiField
    private static final int verticalComboOverhead = 2;
    /**
     * Appearance stream for combo box field.
     */
    @DocReference(api = "F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox.mAppearanceContent")
    @ApiField
    private FormXObject appearanceContent;
    /**
     * Default text font.
     */
    @FieldMarker
    @DocReference(api = "F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox.mDefFont")
    @ApiField
    private final DrFont defFont;
    /**
     * Selected text font color.
     */
    @FieldMarker
    @DocReference(api = "F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox.mDefFontColor")
    @ApiField
    private final DrawingColor defFontColor = Colors.Predefined.Black;
    /**
     * Items contained by combo box.
     */
    @FieldMarker
    @DocReference(api = "F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox.mItems")
    @ApiField
    private final List2<String> items;
    /**
     * Index of the value currently selected in combo box.
     */
    @FieldMarker
    @DocReference(api = "F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox.mValue")
    @ApiField
    private final int value;

    /**
     * Constructor.
     *
     * @param page     Hosting page.
     * @param comboBox ComboBox.
     */
    @ApiType
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox.#ctor(PdfPage,IApsComboBox)")
    public PdfAcroFormFieldComboBox(PdfPage page, ApsComboBox comboBox) {
        super(page, comboBox);
        // An index of -1 means no selection and is rendered as an empty string in both the
        // appearance and /V. Any other value is used directly as an index into items.
        value = comboBox.getValue();
        items = comboBox.getItems();
        defFont = comboBox.getDefaultFont();
        // Widening must precede prepareAppearanceContent, which sizes the appearance from the
        // field box.
        updateBboxToAccomodateComboDetails();
        prepareAppearanceContent();
    }

    /**
     * Generates appearance commands string.
     *
     * @return Commands.
     */
    @ApiField
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox.CreateAppearanceCommands()")
    private MemoryStream2 createAppearanceCommands() {
        // The drawing commands are written into an in-memory stream that becomes the XObject's
        // content.
        MemoryStream2 ms = new MemoryStream2();
        PdfWriter w = new PdfWriter(ms);
        // This reads the appearance box, so prepareAppearanceContent must set that box before
        // calling this method.
        writeBaseAppearanceString(w, appearanceContent.getBoundingBox().normalize());
        writeTextStart(w);
        writeSetRgb(w, defFontColor);
        PdfFont font = writeSetFont(w, defFont);
        // The baseline is the field box bottom minus the font size minus 1; for example, a bottom
        // of 30 with a 12-point font gives 17.
        writeTextMatrix(w, getBoundingBox().getBottom() - defFont.getSize() - 1.0F);
        writeTextPosition(w, 0.0F, 0.0F);
        // Only the selected item is drawn, not the list.
        writeTextCommand(w, value == -1 ? Strings.Empty : items.get_Item(value), font);
        writeTextEnd(w);
        return ms;
    }

    /**
     * Gets combo box specific Field Flags.
     *
     * @return Field bits.
     */
    @ApiMethod
    @Override
    @ConstructorMarker
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox.GetFieldSpecificBitFlag()")
    protected int getFieldSpecificBitFlag() {
        // Bit #17
        int bits = 1 << comboFlagOffset;

        // The combo bit is ORed with the base flags; if the base returns 0, the result is 131072.
        return bits | super.getFieldSpecificBitFlag();
    }

    /**
     * Gets combo box specific Field Type.
     *
     * @return Field type.
     */
    @ApiMethod
    @Override
    @ConstructorMarker
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox.GetFieldType()")
    protected int getFieldType() {
        return 2;
    }

    /**
     * Creates combo specific appearance content.
     */
    @ApiField
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox.PrepareAppearanceContent()")
    private void prepareAppearanceContent() {
        // A new XObject is created each time; the constructor calls this once.
        appearanceContent = new FormXObject(context);
        // The box runs from the origin to the field's right and bottom edges. A field with right
        // 150 and bottom 40 gets an appearance box of 150 by 40.
        appearanceContent.setBoundingBox(new RectangleF2(0.0F, 0.0F, getBoundingBox().getRight(), getBoundingBox().getBottom()));
        // The box is set first because createAppearanceCommands reads it.
        appearanceContent.setContent(createAppearanceCommands());
    }

    /**
     * Extends bounding box in order to accommodate combo details, limited to the hosting page size.
     */
    @ApiField
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox.UpdateBboxToAccomodateComboDetails()")
    private void updateBboxToAccomodateComboDetails() {
        // The field grows by 10 horizontally and 2 vertically, each capped at the page size. On a
        // 595-wide page, a 100 by 20 box becomes 110 by 22, while a 590-wide box is capped at 595.
        float width = getBoundingBox().getWidth() + 10.0F;
        float height = getBoundingBox().getHeight() + 2.0F;
        if (height > hostPage.getHeight()) {
            height = hostPage.getHeight();
        }

        if (width > hostPage.getWidth()) {
            width = hostPage.getWidth();
        }

        // The left and top edges are kept; only the size changes before normalizing.
        setBoundingBox(RectangleF2.create(getBoundingBox().getLeft(), getBoundingBox().getTop(), width, height).normalize());
    }

    /**
     * Writes combo field specific dictionary entries.
     *
     * @param w Writer.
     */
    @ApiMethod
    @Override
    @ConstructorMarker
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox.WriteFieldSpecificDictionaryEntries(PdfIndirectObjectWriter)")
    protected void writeFieldSpecificDictionaryEntries(PdfIndirectObjectWriter w) {
        // Every item is written as a literal followed by a space, inside one /Opt array.
        w.write("/Opt [");

        for (int i = 0; i < items.size(); i++) {
            w.writeLiteral(items.get_Item(i));
            w.writeSpace();
        }

        w.write("]");
        // /V carries the selected item's text, not its index.
        w.writeDictionaryEntryLiteral("/V", value == -1 ? Strings.Empty : items.get_Item(value));
        w.writeDictionaryEntryLiteralAscii("/DA", prepareDefaultAppearanceCommands(defFont, defFontColor), false);
        // The normal appearance /N points to the XObject, which writeFieldSpecificObjects writes
        // as a separate object.
        w.write("/AP");
        w.writeDictionaryStart();
        w.writeWithSpace("/N");
        w.write(appearanceContent.getIndirectReference());
        w.writeDictionaryEnd();
    }

    /**
     * Writes combo field specific objects.
     *
     * @param w Writer.
     */
    @ApiMethod
    @Override
    @ConstructorMarker
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroFormFieldComboBox.WriteFieldSpecificObjects(PdfIndirectObjectWriter)")
    protected void writeFieldSpecificObjects(PdfIndirectObjectWriter w) {
        // Writing the appearance object here is what lets the /N reference written above resolve.
        appearanceContent.writeToPdf(w);
    }
}
