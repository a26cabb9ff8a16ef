/*
 * Collects a document's form widgets, keyed by unique name, and the fonts they use, keyed by
 * resource name, and writes them as one PDF form object. The add methods wrap a shape in a widget,
 * register the widget on its page and store it under its name. write emits the form dictionary
 * with a /Fields array of widget references and a /DR font resource entry, then writes each
 * widget. Only fonts added through addFont before write reaches /DR appear there. Widgets call
 * writeFontSelection in their constructors, so their fonts are already added by that point.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.ported.dotnet.lib.internal.binary.DxfObjectBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.layout.EllipseShape2;
import com.belvovio.editor.internal.c.a.i.internal.layout.LabelListShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.MarkerShape;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.collections2.PartMap;

/** PDF AcroForm object. */
class AcroForm extends PdfObject {

    //Widget annotations: map form field name -> widget
    private final PartMap widgets = new PartMap();
    //Fonts used by the form fields, keyed by resource name
    private final PartMap fonts = new DxfObjectBase();

    AcroForm(DocumentContext context) {
        super(context);
    }

    @Override
    public void write(PdfWriter2 pdf) {
        pdf.beginObject(this);
        pdf.beginDictionary();
        pdf.writeEntry("/Fields", buildFieldsArray());
        writeFontResources(pdf, "/DR");
        pdf.endDictionary();
        pdf.endObject();

        // Widgets are written after the form object is closed because each writes its own objects.
        // They follow the map's iteration order, the same order used for /Fields.
        for (Object widget : widgets.values())
            ((WidgetAnnotation2) widget).write(pdf);
    }

    /**
     * Produces "<ownerKey> << /Font << /name ref ... >> >>". With no fonts it returns before
     * writing anything, so the owner key is left out as well.
     */
    void writeFontResources(ContentWriter writer, String ownerKey) {
        if (fonts.size() == 0)
            return;

        //Write used fonts information
        writer.write(ownerKey);
        writer.beginDictionary();
        writer.write("/Font");
        writer.beginDictionary();
        for (Object item : fonts.values()) {
            PdfObject font = (PdfObject) item;
            // Each key is "/" plus the resource name. A font with resource name F1 becomes "/F1"
            // followed by its reference.
            writer.writeEntry(StringHelper.format("/{0}", font.getResourceName()), font.getReference());
        }
        writer.endDictionary();
        writer.endDictionary();
    }

    public void addTextField(EllipseShape2 shape, PdfPage page) {
        addWidget(new TextBoxWidget(page, shape));
    }

    public void addCheckBox(MarkerShape shape, PdfPage page) {
        addWidget(new CheckBoxWidget(page, shape));
    }

    public void addListBox(LabelListShape shape, PdfPage page) {
        addWidget(new ListBoxWidget(page, shape));
    }

    /**
     * The page receives the annotation reference before the name is checked. A name already in the
     * map raises ArgumentException and the widget is not stored.
     */
    private void addWidget(WidgetAnnotation2 widget) {
        widget.getPage().addAnnotationRef(widget);
        if (widgets.containsKey(widget.getName()))
            throw new ArgumentException("Names must be unique.");

        widgets.add(widget.getName(), widget);
    }

    /**
     * Joins the widget references with single spaces. Two widgets give "[ r1 r2  ]", with an extra
     * space before the closing bracket. No widgets give "[  ]".
     */
    private String buildFieldsArray() {
        TextBuilder2 array = new TextBuilder2();
        array.append("[ ");
        for (Object widget : widgets.values()) {
            array.append(((WidgetAnnotation2) widget).getReference());
            array.append(" ");
        }
        array.append(" ]");
        return array.toString();
    }

    //Adds a font used by a form
    FontResource addFont(FontInfo2 font) {
        // Fonts are stored under their resource name, so a second add that yields the same
        // resource name replaces the entry rather than duplicating it.
        FontResource form = context.getImageCache().getOrCreateFont(font, true, getContext().getSettings().isSubsetFonts());
        fonts.put(form.getResourceName(), form);
        return form;
    }
}
