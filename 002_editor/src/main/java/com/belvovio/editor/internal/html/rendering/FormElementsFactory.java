/*
 * Turns an HTML form element and its layout box into a form field object built by the injected
 * field factory. createFormElement dispatches on the element's runtime type (text area, input,
 * select or button) to a builder. That builder positions the field and copies its value; text
 * fields, combo boxes and buttons also get a default font taken from the current graphic context.
 * processCommonProperties then disables the field when the element carries a disabled attribute,
 * and elements that match no builder yield null. The two factories set in the constructor are
 * final and shared by every call.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsButton;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsCheckBox;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsComboBox;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsFactory;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsFormField;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsRadioButton;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsTextField;
import com.belvovio.editor.internal.c.a.pd.internal.colors.ColorType;
import com.belvovio.editor.internal.c.a.pd.internal.common.NativeWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.NativeFont;
import com.belvovio.editor.internal.c.a.pd.internal.forms.InputType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLButtonElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLInputElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLOptionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLSelectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTextAreaElement;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.util.Iterator;

@ApiType
@DocReference("T:Aspose.Html.Rendering.ApsFormElementsFactory")
public class FormElementsFactory {

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.ApsFormElementsFactory.#ctor(IFontFactory,IApsFactory)")
    public FormElementsFactory(FontFactory fontFactory, ApsFactory apsFactory) {
        this.fontFactory = fontFactory;
        this.apsFactory = apsFactory;
    }

    @FieldMarker
    @DocReference("F:Aspose.Html.Rendering.ApsFormElementsFactory.apsFactory")
    @ApiField
    private final ApsFactory apsFactory;

    @FieldMarker
    @DocReference("F:Aspose.Html.Rendering.ApsFormElementsFactory.fontFactory")
    @ApiField
    private final FontFactory fontFactory;

    /**
     * Returns null when the element is not a supported form control, so callers must check the
     * result; only non-null fields get the common properties applied.
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.ApsFormElementsFactory.CreateFormElement(Element,RectangleF,GraphicContext)")
    public final ApsFormField createFormElement(Element owner, RectangleF bounds, GraphicContext gc) {
        final ApsFormField result = this.createApsFormField(owner, bounds.copy(), gc);
        if (result == null) {
            return null;
        }
        return processCommonProperties(owner, result);
    }

    /**
     * Types are tried in a fixed order: text area, then input, then select, then button, and the
     * first match decides the builder. An input whose type code is not listed in the switch breaks
     * out and goes on to the select and button checks; null comes back if none of them applies.
     */
    @DocReference("M:Aspose.Html.Rendering.ApsFormElementsFactory.CreateApsFormField(Element,RectangleF,GraphicContext)")
    @ApiField
    private ApsFormField createApsFormField(Element owner, RectangleF bounds, GraphicContext gc) {
        {
            final HTMLTextAreaElement textArea = TypeHelper.tryCast(owner, HTMLTextAreaElement.class);
            if (textArea != null) {
                return createTextField(textArea, bounds.copy(), gc);
            }
        }
        {
            final HTMLInputElement input = TypeHelper.tryCast(owner, HTMLInputElement.class);
            if (input != null) {
                // The input's type is mapped to its numeric enum value. Codes 1 to 7 and 10 to 12
                // become text fields, 15 a checkbox, 16 a radio button, and 18, 20 and 21 buttons.
                switch ((int) EnumHelper.getValue(InputType.class, input.getType()).get_Value()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 10:
                    case 11:
                    case 12:
                        return createTextField(input, bounds.copy(), gc);
                    case 15:
                        return createCheckbox(input, bounds.copy());
                    case 16:
                        return createRadioButton(input, bounds.copy());
                    case 18:
                    case 20:
                    case 21:
                        return createButton(input, bounds.copy(), gc);
                    default:
                        break;
                }
            }
        }
        {
            final HTMLSelectElement select = TypeHelper.tryCast(owner, HTMLSelectElement.class);
            if (select != null) {
                return createComboBox(select, bounds.copy(), gc);
            }
        }
        {
            final HTMLButtonElement button = TypeHelper.tryCast(owner, HTMLButtonElement.class);
            if (button != null) {
                return createButton(button, bounds.copy(), gc);
            }
        }
        return null;
    }

    @DocReference("M:Aspose.Html.Rendering.ApsFormElementsFactory.CreateButton(HTMLElement,RectangleF,GraphicContext)")
    @ApiField
    private ApsButton createButton(HTMLElement owner, RectangleF bounds, GraphicContext gc) {
        final ApsButton result;
        {
            result = apsFactory.createButton(bounds.getLocation().copy(), owner.getId_Rename_Namesake(), bounds.getSize().copy());
            // The graphic context's font must be a NativeWrapper around a NativeFont, or the casts
            // throw; the combo box and text field builders have the same requirement.
            result.setDefaultFont(fontFactory.createFont(gc.getFontSize(), gc.getFontStyle(), (NativeFont) ((NativeWrapper) gc.getFont()).getNative()));
        }
        {
            // Only input elements carry a value onto the button; a button element gets a field
            // with no value set.
            final HTMLInputElement input = TypeHelper.tryCast(owner, HTMLInputElement.class);
            if (input != null) {
                result.setValue(input.getValue());
            }
        }
        return result;
    }

    @DocReference("M:Aspose.Html.Rendering.ApsFormElementsFactory.CreateCheckbox(HTMLInputElement,RectangleF)")
    @ApiField
    private ApsCheckBox createCheckbox(HTMLInputElement owner, RectangleF bounds) {
        // The checkbox is a square whose side is the shorter edge of the box, centred along the
        // longer edge. For example, bounds at (10, 20) sized 30 by 16 give a side of 16 and a
        // location of (17, 20).
        final float size = MathHelper.min(bounds.getWidth(), bounds.getHeight());
        final PointF offset = new PointF(bounds.getLocation().getX() + (bounds.getWidth() - size) / 2, bounds.getLocation().getY() + (bounds.getHeight() - size) / 2);
        final ApsCheckBox result = apsFactory.createCheckBox(offset.copy(), owner.getId_Rename_Namesake(), size);
        // The checked flag is only ever set to true here, so an unchecked element leaves whatever
        // default the factory gave the field.
        if (owner.getChecked()) {
            result.setChecked(true);
        }
        result.setValue(owner.getValue());
        return result;
    }

    @DocReference("M:Aspose.Html.Rendering.ApsFormElementsFactory.CreateRadioButton(HTMLInputElement,RectangleF)")
    @ApiField
    private ApsRadioButton createRadioButton(HTMLInputElement owner, RectangleF bounds) {
        final float size = MathHelper.min(bounds.getWidth(), bounds.getHeight());
        final PointF offset = new PointF(bounds.getLocation().getX() + (bounds.getWidth() - size) / 2, bounds.getLocation().getY() + (bounds.getHeight() - size) / 2);
        // Unlike the other builders, the radio button is keyed by the element's name rather than
        // getId_Rename_Namesake; its sizing and centring follow the checkbox rule.
        final ApsRadioButton result = apsFactory.createRadioButton(offset.copy(), owner.getName(), size);
        if (owner.getChecked()) {
            result.setChecked(true);
        }
        result.setValue(owner.getValue());
        return result;
    }

    @DocReference("M:Aspose.Html.Rendering.ApsFormElementsFactory.CreateComboBox(HTMLSelectElement,RectangleF,GraphicContext)")
    @ApiField
    private ApsComboBox createComboBox(HTMLSelectElement owner, RectangleF bounds, GraphicContext graphicContext) {
        final PointF location = new PointF(bounds.getLocation().getX(), bounds.getLocation().getY());
        // The combo box starts with an empty item list that is filled from the option elements
        // below; its size is set afterwards from the bounds.
        final ApsComboBox result = apsFactory.createComboBox(location.copy(), owner.getId_Rename_Namesake(), new List2<String>(), 0);
        result.setDefaultFont(fontFactory.createFont(graphicContext.getFontSize(), graphicContext.getFontStyle(), (NativeFont) ((NativeWrapper) graphicContext.getFont()).getNative()));
        result.setSize(bounds.getSize().copy());
        // -1 marks that no selected option has been seen yet.
        result.setValue(-1);
        // Each element returned for the tag "option" is cast to HTMLOptionElement inside the loop,
        // so every match must be of that type.
        Iterator i = owner.getElementsByTagName("option").iterator();
        try {
            while (i.hasNext()) {
                final HTMLOptionElement item = (HTMLOptionElement) i.next();
                if (item.getSelected()) {
                    // The current item count is the index this option is about to get. With three
                    // options where the second and third are selected, the value ends as 2,
                    // because a later selected option overrides an earlier one.
                    result.setValue(result.getItems().size());

                }
                // Only a first child of node type 3, a DOM text node, supplies the label, which is
                // normalized, with null read as empty. Any other option still adds an empty item,
                // so item indexes stay aligned with the options.
                if (((item.getFirstChild() != null) && (item.getFirstChild().getNodeType() == 3))) {
                    final String text = item.getFirstChild().getNodeValue();
                    result.getItems().addItem(Strings.normalize((text == null) ? Strings.EMPTY : text));
                } else {
                    result.getItems().addItem(Strings.EMPTY);
                }
            }
        } finally {
            // The iterator is disposed whether the loop ends normally or throws, but only when it
            // implements Disposable.
            if (TypeHelper.isInstance(i, Disposable.class)) {
                ((Disposable) (i)).dispose();
            }
        }
        // Select the first option when none is marked as selected.
        if (((result.getValue() == (-1)) && (result.getItems().size() > 0))) {
            result.setValue(0);
        }
        // A select with no options returns with its value still -1.
        return result;
    }

    @DocReference("M:Aspose.Html.Rendering.ApsFormElementsFactory.CreateTextField(HTMLElement,RectangleF,GraphicContext)")
    @ApiField
    private ApsTextField createTextField(HTMLElement owner, RectangleF bounds, GraphicContext gc) {
        final PointF offset = new PointF(bounds.getLocation().getX(), bounds.getLocation().getY());
        final SizeF size = new SizeF(bounds.getSize().getWidth(), bounds.getSize().getHeight());
        // Position and size are taken straight from the bounds with no centring, unlike the
        // checkbox and radio button.
        final ApsTextField textField = apsFactory.createTextField(offset.copy(), owner.getId_Rename_Namesake(), size.copy(), false);
        textField.setDefaultFont(fontFactory.createFont(gc.getFontSize(), gc.getFontStyle(), (NativeFont) ((NativeWrapper) gc.getFont()).getNative()));
        {
            final HTMLInputElement input = TypeHelper.tryCast(owner, HTMLInputElement.class);
            {
                // Font colors come from the text field style attached to the graphic context; with
                // no style or no color list, no font color is set on the field.
                final TextFieldStyle style = GraphicContext.Styles.getStyle(gc);
                if (style != null) {
                    final GenericEnumerable fc = style.getFontColors();
                    if (fc != null) {
                        textField.setFontColor(Enumerable.toArray(ColorType.getType(), fc));
                    }
                }
            }
            // An input supplies its own value; otherwise a text area supplies its value and also
            // switches the field to multiline.
            if (input != null) {
                textField.setValue(input.getValue());
            } else {
                final HTMLTextAreaElement textArea = TypeHelper.tryCast(owner, HTMLTextAreaElement.class);
                if (textArea != null) {
                    textField.setValue(textArea.getValue());
                    textField.setMultiline(true);
                }
            }
            // A readonly attribute disables the field here; a disabled attribute is handled later
            // in processCommonProperties for every field type.
            if (owner.hasAttribute("readonly")) {
                textField.setEnabled(false);
            }
        }
        return textField;
    }

    @DocReference("M:Aspose.Html.Rendering.ApsFormElementsFactory.ProcessCommonProperties(Element,IApsFormField)")
    @ApiField
    private ApsFormField processCommonProperties(Element owner, ApsFormField field) {
        // This step only disables; an element without the attribute keeps the enabled state its
        // builder left, including the false set for readonly text fields.
        if (owner.hasAttribute("disabled")) {
            field.setEnabled(false);
        }
        return field;
    }

}
