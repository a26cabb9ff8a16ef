/*
 * Represents a choice list as a combo box field: it reports no inline size and builds no drawing
 * of its own, and arrange creates the widget instead. arrange reads the owning form node, gathers
 * display items and the selected index from its items children, lays out the field bounds and adds
 * the combo box, canvas and optional fill to the layout state. The selected field serves as the
 * fallback value when the container has no saved value text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.FloatEquality;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.forms.FormNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ComboBox;

/**
 * The XFA choiceList element.
 */
public class ChoiceList extends ContentLayoutBase {
    /**
     * Creates a new choiceList element.
     */
    public ChoiceList() {
        Attributes.set(this, "commitOn", TypeHelper.box(PdfEnumParser.ImageFit.DEFAULT));
        Attributes.set(this, "open", TypeHelper.box(PdfEnumParser.DuplexMode.DEFAULT));
        Attributes.set(this, "textEntry", false);
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }

    @Override
    public SvgElement createCopy() {
        return new ChoiceList();
    }

    /**
     * Fallback selection text, used in arrange only when the container has no Text2 value child;
     * it starts null.
     */
    private String selected = null;

    public static String tagName() {
        return "choiceList";
    }

    String getSelected()
    {
    	return selected;
    }

    public void setSelected(String value)
    {
        selected = value;
    }

    /**
     * Returns the element's tag name.
     *
     * @return the name
     */
    @Override
    public String getTagName() {
        return tagName();
    }

    /**
     * Returns an empty size.
     *
     * @param parent
     * @param args
     *
     * @return the empty size
     */
    @Override
    Size2 layoutInline(GroupElement parent, LayoutParams args) {
        // Returns an empty size, so the element takes no inline space; the field's area comes from
        // the size passed to arrange.
        return Size2.EMPTY;
    }

    /**
     * Builds no drawing.
     *
     * @param rectangle
     * @param dpi
     *
     * @return {@code null}
     */
    @Override
    Canvas buildDrawing(RectangleF2 rectangle, float dpi) {
        return null;
    }
    
    @Override
    public void arrange(Canvas canvas, Canvas fill, LayoutState state, PointF2 location, Size2 size)
    {
        try
        {
            // When this yields null, nothing is built or added to the state.
            FormNode container = TypeHelper.cast(getContainer(), FormNode.class);
            List2 items = new List2();
            List2 exports = new List2();
            int selectedIndex = -1;
            String selectedValue = null;
            
            if (container != null)
            {
                // fetch certain base properties from the container element
                NodeList2 itemsNodes = container.resolveAll("..#items[*]");
                items = new List2();
                exports = new List2();
                
                Text2 savedValue = TypeHelper.cast(container.getChildren().getAttribute("value"), Text2.class);
                // A saved Text2 value wins over the selected field; for example saved text "g" is
                // used even if selected holds "Red".
                selectedValue = savedValue != null ? savedValue.getText() : selected;
                
                ParagraphNode paraNode = TypeHelper.cast(container.getChild(ParagraphNode.getElementName()), ParagraphNode.class);
                
                for (Object itemsObject : itemsNodes.getList())
                {
                    Items itemsNode = (Items) itemsObject;
                    // An items node marked save is treated as export values only when more than
                    // one items node exists; a lone items node is always shown, even with save
                    // set.
                    if (TypeHelper.unwrap(((XfaValue) itemsNode.getAttributes().get_Item("save")).getValue(), boolean.class).booleanValue() && itemsNodes.getList().size() != 1)
                    {
                        for (Object exportNode : itemsNode.getChildren().getList())
                        {
                            // find the selected export item
                            if (!Strings.isEmpty(selectedValue) && Strings.equalsValue(selectedValue, Text2.getValue((SvgElement) exportNode)))
                            {
                                // The index is a position in the export list and is later applied
                                // to the display list, so the two lists are matched by position:
                                // with displays ["Red","Green"] and exports ["r","g"], saved value
                                // "g" gives index 1 and the text "Green".
                                selectedIndex = itemsNode.getChildren().getList().indexOf(exportNode);
                                break;
                            }
                        }
                        
                        // Export items are never added to the displayed items.
                        continue;
                    }
                    
                    for (Object itemNode : itemsNode.getChildren().getList())
                    {
                        // fill items
                        items.addItem(Text2.getValue((SvgElement) itemNode));
                    }
                }
                
                // If no export matched, the saved value is compared with the display texts
                // instead, so "Green" would also select index 1.
                if (selectedIndex == -1 && !Strings.isEmpty(selectedValue))
                {
                    for (Object item : items)
                    {
                        if (Strings.equalsValue(selectedValue, (String) item))
                        {
                            selectedIndex = items.indexOf(item);
                            break;
                        }
                    }
                }
                
                float rotate = TypeHelper.unwrap(container.getAttribute("rotate").getValue(), float.class).floatValue();
                
                // The combo box is created with a selected index of -1; the real index is applied
                // after the bounds are computed.
                ComboBox combo = new ComboBox(PointF2.EMPTY.getLocation(), container.getNormalizedPath(), items, -1);
                
                // transfer certain base properties from the setting elements
                applyMandatoryAttribute(TypeHelper.cast(container.getChild(ValidateElement.getDefaultName()), ValidateElement.class), combo);
                
                // calculate the field rectangle and assign to the appropriate properties
                RectangleF2 bounds = layoutItem(
                        state,
                        location.getLocation(),
                        size.copy(),
                        rotate,
                        true).getBounds();
                
                combo.setSelectedIndex(selectedIndex);
                // With no match the text is built from an empty string, leaving the field blank.
                combo.setText(createText(selectedIndex != -1 ? (String) items.get_Item(selectedIndex) : ""));
                combo.setPosition(bounds.getLocation().getLocation());
                combo.setSize(bounds.getSize().copy());
                combo.setCanvas(canvas);
                combo.setRotation(rotate);
                // The field is editable only when the element is not locked.
                combo.setEditable(!isLocked());

                // Add horizontal alignment for combobox field
                applyHorizontalAlignment(paraNode, combo);

                // The combo box is added before its canvas, and the fill, if any, after both.
                state.add(combo);
                state.add(canvas);
                
                if (fill != null)
                {
                    state.add(fill);
                }
            }
        }
        catch (RuntimeException ex)
        {
            // Runtime failures while building the field are logged at INFO level and then handed
            // to FloatEquality.handle.
            logger.log(Level.INFO, "Exception occur ", ex);
            FloatEquality.handle(ex);
        }
    }
    
    private static final Logger logger = LogFactory.getLogger(ChoiceList.class.getName());
    
    /**
     * Returns the allowed child names.
     *
     * @return the names
     */
    @Override
    public String[] allowedChildNames() {
        // Allowed children are the border, extras and margin elements.
        return new String[] {BorderElement.defaultName(), Extras.getElementName(), Margin.getElementName()};
    }
}
