/*
 * Represents the ui node that wraps a field's widget. The constructor registers empty use and
 * usehref attributes. At load time a NodeBinding built over the widget names binds matching source
 * nodes to this element before the base class loads. allowedChildNames lists only extras and
 * picture, so widget children are reached through the binding list rather than through that list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.Drawer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Context;

public class UiContainer extends GroupElement {
    /**
     * Widget element names (barcode, button, check button, choice list, date-time, default, image,
     * numeric, password, signature, text edit) that the NodeBinding matches at load time.
     */
    private final String[] children =
            new String[]
                    {
                            BarcodeElement.getElementName(), ButtonElement.defaultName(), CheckButtonWidget.getKeyName(), ChoiceList.tagName(), DateTimeEditElement.getElementName(), DefaultUiElement.getElementName(), ImageEdit.getElementName(), NumericEditElement.getElementName(), PasswordEditElement.getElementName(), SignatureElement.getElementName(), TextEditElement.getElementName(),
                    };

    @Override
    protected void loadAttributes(DataSource source, Context external) {

        // This element is passed both as the binding owner and, below, as the binding target.
        NodeBinding evaluator = new NodeBinding(children, this);
        evaluator.bindMatches(source, external, this);

        // The base load runs only after the widget binding has been done.
        super.loadAttributes(source, external);
    }

    UiContainer() {
        Attributes.put(this, "use", Strings.EMPTY);
        Attributes.put(this, "usehref", Strings.EMPTY);

    }

    // <summary>
    // Creates instance of this class
    // </summary>
    @Override
    public SvgElement createCopy() {
          return new UiContainer();
    }

    public static String getUiName() {
        return "ui";
    }

    @Override
    public String getTagName() {
        return getUiName();
    }

    void drawAppearance(Drawer drawer, PointF2 margin, Size2 size) {
    }

    @Override
    public String[] allowedChildNames() {
        return new String[]{Extras.getElementName(), PictureElement.getElementName()};
    }
}
