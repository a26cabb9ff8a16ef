/*
 * Renders a radio-style form widget. The constructor reads the checked state and builds two
 * appearance forms: an outlined circle for off, and the same circle with a filled inner disc for
 * on. writeFieldEntries writes /DV, the /N, /R and /D appearance dictionaries, /AS, /Parent and
 * /MK, and writeAppearance writes the content of both forms. The on-state name starts as /On and
 * becomes /item plus the group's kid count once setParent is called.
 */
package com.belvovio.editor.internal.pdf.forms;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsComboBox;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class CheckBoxField extends FieldWidget {
    private static final boolean CHECKED_BY_DEFAULT = false;

    private static final String OFF_STATE = "/Off";
    private static final String GRAY_STROKE_COLOR = "0 G ";

    private RadioGroup parent;
    private boolean checked = CHECKED_BY_DEFAULT;
    private AppearanceForm onAppearance;
    private AppearanceForm offAppearance;
    /**
     * Used as the on key in every appearance dictionary and in /AS and /DV, so all of them change
     * together when setParent renames it.
     */
    private String onState = "/On";

    public CheckBoxField(Page2 page, ApsComboBox widget) {
        super(page, widget);

        checked = widget.isChecked();

        hasFlags();
    }

    @Override
    protected int getFieldType() {
        return 0;
    }

    /**
     * The state name uses the kid count the group reports at call time; for example, a count of 2
     * gives /item2.
     */
    public void setParent(RadioGroup group) {
        parent = group;
        // Unique name inside a group
        onState = StringUtil.concat(new String[]{"/item", Int32Helper.toText(group.getKidCount())});
    }

    /**
     * Empty override: the widget writes no name entry of its own.
     */
    @Override
    protected void writeName(PdfWriter writer) {

    }

    @Override
    protected void writeFieldEntries(PdfWriter writer) {
        // /DV is written only for a checked box, and then it always holds the on state.
        if (checked) {
            writer.writeNameEntry("/DV", checked ? onState : OFF_STATE);
        }
        // /N, /R and /D each map /Off and the on state to the same two forms, so the normal,
        // rollover and down appearances look alike.
        writer.write("/AP");
        writer.beginDictionary();
        writer.write("/N");
        writer.beginDictionary();
        writer.writeToken(OFF_STATE);
        writer.writeToken(offAppearance.getReference());
        writer.writeToken(onState);
        writer.writeToken(onAppearance.getReference());
        writer.endDictionary();
        writer.write("/R");
        writer.beginDictionary();
        writer.writeToken(OFF_STATE);
        writer.writeToken(offAppearance.getReference());
        writer.writeToken(onState);
        writer.writeToken(onAppearance.getReference());
        writer.endDictionary();
        writer.write("/D");
        writer.beginDictionary();
        writer.writeToken(OFF_STATE);
        writer.writeToken(offAppearance.getReference());
        writer.writeToken(onState);
        writer.writeToken(onAppearance.getReference());
        writer.endDictionary();
        writer.endDictionary();
        // /AS picks the current appearance: the on state when checked, /Off otherwise.
        writer.writeNameEntry("/AS", checked ? onState : OFF_STATE);

        if (parent != null) {
            writer.writeNameEntry("/Parent", parent.getReference());
        }

        // /MK gives a border color of [0] and a background of [1], each a single gray component.
        writer.write("/MK");
        writer.beginDictionary();
        writer.writeNameEntry("/BC", "[0]");
        writer.writeNameEntry("/BG", "[1]");
        writer.endDictionary();
    }

    @Override
    protected void writeAppearance(PdfWriter writer) {
        onAppearance.writeContent(writer);
        offAppearance.writeContent(writer);
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private void hasFlags() {
        // Both forms get a box at the origin with the widget's width and height, so drawing
        // coordinates are local to the widget.
        Rectangle2 bbox = new Rectangle2(0, 0, getBounds().getWidth(), getBounds().getHeight());

        this.offAppearance = new AppearanceForm(document);
        offAppearance.setBBox(bbox.copy());
        offAppearance.setStream(new MemoryStream2());
        drawCheckBoxAppearance(new ContentStream(offAppearance.getStream()), offAppearance.getBBox().copy(), false);

        this.onAppearance = new AppearanceForm(document);
        onAppearance.setBBox(bbox.copy());
        onAppearance.setStream(new MemoryStream2());
        drawCheckBoxAppearance(new ContentStream(onAppearance.getStream()), bbox.copy(), true);
    }

    private static void drawCheckBoxAppearance(ContentStream cs, Rectangle2 bbox, boolean isOn) {
        // Saves the graphics state and sets line width 1 with black stroke and fill colors; the
        // closing Q restores the state.
        cs.write("q\n1 w\n0 0 0 RG\n0 0 0 rg\n");

        // Both centre coordinates use half the height. With height 20, the outer circle has radius
        // 9.5, so its 1-unit stroke stays inside the box, and the on-state disc has radius 7.
        float center = bbox.getHeight() / 2f;
        drawCircle(cs, center, center, center - 0.5f);
        // s closes and strokes the outline; the f below fills the inner disc.
        cs.write("s\n");

        if (isOn) {
            drawCircle(cs, center, center, center - 3);
            cs.write("f\n");
        }

        cs.write("Q");
    }

    // The circle is drawn as two cubic Bezier curves (upper and lower half);
    // 4/3 of the radius is the control point offset for a half circle.
    private static void drawCircle(ContentStream cs, float x, float y, float r) {
        float kappa = 1.3333334F;

        // Example for x and y of 10 and r of 9.5: start at (0.5, 10), go along the upper curve
        // with controls at y about 22.67 to (19.5, 10), then along the lower curve with controls
        // at y about -2.67 back to (0.5, 10).
        cs.writeNumber(x - r);
        cs.writeSpace();
        cs.writeNumber(y);
        cs.writeSpace();
        cs.write("m\n");

        cs.writeNumber(x - r);
        cs.writeSpace();
        cs.writeNumber(y + kappa * r);
        cs.writeSpace();
        cs.writeNumber(x + r);
        cs.writeSpace();
        cs.writeNumber(y + kappa * r);
        cs.writeSpace();
        cs.writeNumber(x + r);
        cs.writeSpace();
        cs.writeNumber(y);
        cs.writeSpace();
        cs.write("c\n");

        cs.writeNumber(x + r);
        cs.writeSpace();
        cs.writeNumber(y - kappa * r);
        cs.writeSpace();
        cs.writeNumber(x - r);
        cs.writeSpace();
        cs.writeNumber(y - kappa * r);
        cs.writeSpace();
        cs.writeNumber(x - r);
        cs.writeSpace();
        cs.writeNumber(y);
        cs.writeSpace();
        cs.write("c\n");
    }
}
