/*
 * Page renderer that turns nodes carrying an element-type attribute into form-field elements (text
 * fields, check boxes, radio buttons, combo boxes and buttons) and adds them to the current
 * canvas. visitNode drives the work, and the open element and its type code stay in fields across
 * successive calls, so later nodes can fill in the field opened by an earlier one. Nodes with item
 * code 149 add text to the open field, and nodes with end code 149 mark it checked or selected. A
 * text field's content is gathered by redirecting visitText into a buffer, while a button's
 * content is laid out on its own canvas. Layout positions and sizes are integers divided by 1000
 * to get float coordinates.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.document.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontResource;
import com.belvovio.editor.internal.foundation.rendering.CheckBoxField;
import com.belvovio.editor.internal.foundation.rendering.ElementBase;
import com.belvovio.editor.internal.foundation.rendering.FormComboBox;
import com.belvovio.editor.internal.foundation.rendering.FormFieldButton;
import com.belvovio.editor.internal.foundation.rendering.FormTextField;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.RadioButtonField;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Attributes;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.LineItem;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.RenderNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.TextLine;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

import java.util.Iterator;

public class ExtendedApsPageRenderer extends ApsPageRenderer {
   /**
    * Shared by successive visitNode calls; null means no field is open, and it is cleared after
    * any 207, 212 or 214 node.
    */
   private ElementBase currentElement = null;
   /**
    * True only while the children of a 207 node are being visited, so their text goes into
    * textBuffer instead of being drawn.
    */
   private boolean collectingText = false;
   private ManagedStringBuilder textBuffer = new ManagedStringBuilder();
   /**
    * Type code of the open field; 39 means none, and it selects how item-code and end-code nodes
    * are applied.
    */
   private int currentType = 39;
   private static final float CHECKBOX_SIZE = 10.0F;
   private static final float RADIO_SIZE = 10.0F;

   public ExtendedApsPageRenderer(RenderContext2 ctx, GenericList<Page2> pages, boolean innerLiniaStored) {
      super(ctx, pages, innerLiniaStored);
   }

   @Override
   public String getContentType() {
      return "application/X-fop-ex-aps";
   }

   /**
    * Adds the node's optional offsets to the pen position; for example, currentX 72000 with
    * OFFSET_X 500 gives x = 72.0 + 0.5 = 72.5.
    */
   private PointF2 readPosition(RenderNodeBase node) {
      float x = 0.0F;
      float y = 0.0F;
      if (node.hasAttribute(Attributes.OFFSET_X)) {
         x = TypeHelper.convertTo(node.getAttribute(Attributes.OFFSET_X), int.class).intValue() / 1000.0F;
      }

      if (node.hasAttribute(Attributes.OFFSET_Y)) {
         y = TypeHelper.convertTo(node.getAttribute(Attributes.OFFSET_Y), int.class).intValue() / 1000.0F;
      }

      return new PointF2(this.currentX / 1000.0F + x, this.yOffset.getValue() / 1000.0F + y);
   }

   /**
    * Both attributes are read without a presence check; for example, WIDTH 144000 gives a width of
    * 144.0.
    */
   private static SizeF2 readSize(RenderNodeBase node) {
      float width = TypeHelper.convertTo(node.getAttribute(Attributes.WIDTH), int.class).intValue() / 1000.0F;
      float height = TypeHelper.convertTo(node.getAttribute(Attributes.HEIGHT), int.class).intValue() / 1000.0F;
      return new SizeF2(width, height);
   }

   /**
    * Returns null when the node has no font file, and the style attribute is read only in the
    * other case. Button creation skips a null font, while text fields and combo boxes receive it
    * as is.
    */
   private FontMetrics2 readFont(RenderNodeBase node) {
      if (node.hasAttribute(Attributes.FONT_FILE)) {
         FontResource f = (FontResource)node.getAttribute(Attributes.FONT_FILE);
         int fontStyle = TypeHelper.convertTo(node.getAttribute(Attributes.FONT_STYLE), int.class).intValue();
         return Matrix2.create(f, fontStyle, f.getIndex()).build();
      } else {
         return null;
      }
   }

   // Element type codes: 39 none, 207 text field, 208 check box, 209 radio button, 210 combo box, 212 button.
   private void createElement(int type, PointF2 location, SizeF2 size, FontMetrics2 font, String fieldValue, float rectCenter) {
      this.currentType = type;
      // Buttons and text fields keep their y position, and all other fields are centred vertically
      // on rectCenter; for example, centre 100 and height 20 gives y = 90.
      if (type != 212 && type != 207) {
         location = new PointF2(location.getX(), rectCenter - size.getHeight() / 2.0F);
      }

      switch (type) {
         case 39:
            this.currentElement = null;
            break;
         case 207: {
            FormTextField ff = new FormTextField(location.copy(), fieldValue, size.copy(), false);
            ff.setFont(font);
            this.currentElement = ff;
            break;
         }
         case 208:
            // Check boxes and radio buttons get a fixed size of 10, although the size argument
            // still drives the centring above.
            this.currentElement = new CheckBoxField(location.copy(), fieldValue, 10.0F);
            break;
         case 209:
            this.currentElement = new RadioButtonField(location.copy(), fieldValue, 10.0F);
            break;
         case 210: {
            // Starts with no items and index 0; items are appended later by item-code 149 nodes.
            FormComboBox combo = new FormComboBox(location.copy(), fieldValue, new GenericList<String>(), 0);
            combo.setFont(font);
            combo.setSize(size.copy());
            this.currentElement = combo;
            break;
         }
         case 212: {
            // No button is created for a zero-height node, so later item text for it finds no
            // element and is ignored.
            if (size.getHeight() == 0.0F) {
               this.currentElement = null;
               break;
            }

            FormFieldButton btn = new FormFieldButton(location.copy(), fieldValue, size.copy());
            btn.getAttributes().setAttribute("draw_style", "html");
            if (font != null) {
               btn.setFont(font);
            }

            this.currentElement = btn;
            break;
         }
         default:
            break;
      }

      // A new field is attached to the canvas as soon as it is built, before its value is filled
      // in.
      if (this.currentElement != null) {
         this.getCurrentCanvas().addChild(this.currentElement);
      }
   }

   /**
    * Concatenates the plain text of the TextLine entries and skips other nodes, because the cast
    * yields null for them. The finally block disposes the iterator even when a cast or append
    * throws.
    */
   private static String collectText(GenericList<LayoutNode> nodes) {
      ManagedStringBuilder builder = new ManagedStringBuilder();
      Iterator iterator = nodes.iterator();

      try {
         while (iterator.hasNext()) {
            TextLine line = TypeHelper.castTo((LayoutNode)iterator.next(), TextLine.class);
            if (line != null) {
               builder.append(line.getPlainText());
            }
         }
      } finally {
         if (TypeHelper.isInstance(iterator, Disposable.class)) {
            ((Disposable)iterator).dispose();
         }
      }

      return builder.toString();
   }

   /**
    * True only when END_CODE is present and equals 149; visitNode uses this to mark a check box or
    * radio button as checked and a combo item as selected.
    */
   private static boolean isTextBreak(RenderNodeBase node) {
      return node.hasAttribute(Attributes.END_CODE) && ((Integer)node.getAttribute(Attributes.END_CODE)).intValue() == 149;
   }

   @Override
   protected void visitLineEnd(LineItem line) {
      // Inside a text field, each line end after text has been collected marks the field multiline
      // and adds a newline. An empty buffer means leading line ends add nothing.
      if (this.collectingText && this.textBuffer.getLength() != 0) {
         TypeHelper.castTo(this.currentElement, FormTextField.class).setMultiline(true);
         this.textBuffer.append('\n');
      }

      super.visitLineEnd(line);
   }

   @Override
   protected void visitText(TextLine textLine) {
      if (this.collectingText) {
         this.textBuffer.append(textLine.getPlainText());
      } else {
         super.visitText(textLine);
      }
   }

   @Override
   protected void visitNode(RenderNodeBase node) {
      Rectangle2 bounds = new Rectangle2(this.currentX / 1000.0F, this.yOffset.getValue() / 1000.0F, node.getWidth() / 1000.0F, node.getHeight() / 1000.0F);
      Matrix2 rect = new Matrix2();
      rect.translate(0.0F, node.getY() / 1000.0F);
      rect.translateTo(bounds.getLocation()).setBounds(bounds);
      // Vertical midpoint of the node's box, passed to createElement for centring.
      float rectCenter = bounds.getY() + bounds.getHeight() / 2.0F;
      String fieldValue = readId((Element2)node);
      // Every visited node adds an outline entry keyed by its id, whether or not it is a field.
      this.addOutlineEntry(fieldValue, bounds.getLocation());

      try {
         if (node.hasAttribute(Attributes.ELEMENT_TYPE)) {
            int type = (Integer)node.getAttribute(Attributes.ELEMENT_TYPE);
            // Code 39 closes the open field without creating anything.
            if (type == 39) {
               this.currentElement = null;
               this.currentType = type;
            } else if (type != 214 && (this.currentElement == null || !StringExtensions.areEqual(this.currentElement.getId(), fieldValue))) {
               this.createElement(type, this.readPosition(node).copy(), readSize(node).copy(), this.readFont(node), readValue((Element2)node), rectCenter);
               if (this.currentElement != null) {
                  this.currentElement.setId(fieldValue);
               }
            }
         }

         // An item-code 149 node supplies text according to the open field's type: a radio value,
         // a combo item or a button value.
         if (node.hasAttribute(Attributes.ITEM_CODE) && ((Integer)node.getAttribute(Attributes.ITEM_CODE)).intValue() == 149) {
            switch (this.currentType) {
               case 209: {
                  RadioButtonField button = TypeHelper.castTo(this.currentElement, RadioButtonField.class);
                  if (button != null) {
                     button.setValue(collectText(node.children));
                  }
                  break;
               }
               case 210: {
                  FormComboBox combo = TypeHelper.castTo(this.currentElement, FormComboBox.class);
                  if (combo != null) {
                     if (combo.getItems() == null) {
                        combo.setItems(new GenericList<String>());
                     }

                     String s = collectText(node.children);
                     // The placeholder text becomes an empty item.
                     if (StringExtensions.areEqual("@{EMPTY_VALUE}", s)) {
                        s = StringExtensions.EMPTY_STRING;
                     }

                     combo.getItems().addItem(s);
                     // The item just appended becomes the selection; for example, the third item
                     // gives index 3 - 1 = 2.
                     if (isTextBreak(node)) {
                        combo.setSelectedIndex(combo.getItems().size() - 1);
                     }
                  }
                  break;
               }
               case 212: {
                  FormFieldButton btn = TypeHelper.castTo(this.currentElement, FormFieldButton.class);
                  if (btn != null) {
                     btn.setValue(collectText(node.children));
                  }
                  break;
               }
               default:
                  break;
            }
         }

         // A node with end code 149 checks the open check box or radio button.
         if (isTextBreak(node)) {
            switch (this.currentType) {
               case 208: {
                  CheckBoxField checkBoxField = TypeHelper.castTo(this.currentElement, CheckBoxField.class);
                  if (checkBoxField != null) {
                     checkBoxField.setChecked(true);
                  }
                  break;
               }
               case 209: {
                  RadioButtonField radioButtonField = TypeHelper.castTo(this.currentElement, RadioButtonField.class);
                  if (radioButtonField != null) {
                     radioButtonField.setChecked(true);
                  }
                  break;
               }
               default:
                  break;
            }
         }

         if (node.hasAttribute(Attributes.ELEMENT_TYPE) && (TypeHelper.convertTo(node.getAttribute(Attributes.ELEMENT_TYPE), int.class).intValue() == 214 || TypeHelper.convertTo(node.getAttribute(Attributes.ELEMENT_TYPE), int.class).intValue() == 212) && this.currentElement != null) {
            // Lay out the element's content on its own canvas starting at the origin.
            this.beginSubLayout();
            // The outer line's y position is saved here so the sub layout does not disturb it.
            this.yOffset.push();
            int savedX = this.currentX;
            // The children are laid out from the origin, so their coordinates are relative to the
            // element's own canvas.
            this.currentX = 0;
            this.yOffset.setValue(0);
            super.visitNode(node);
            if (this.currentElement != null) {
               // The element takes the sub-layout canvas as its content.
               this.currentElement.setCanvas(this.getCurrentCanvas());
            }

            this.endSubLayout();
            this.yOffset.pop();
            // Afterwards the pen moves past the node: the saved x plus the node's width.
            this.currentX = savedX + node.getWidth();
            if (this.currentElement != null) {
               // After the sub layout ends, the element's node is removed from the canvas that is
               // current again.
               this.getCurrentCanvas().removeChild(this.currentElement.getNode());
            }

            this.currentElement = null;
            this.currentType = 39;
         } else if (node.hasAttribute(Attributes.ELEMENT_TYPE) && TypeHelper.convertTo(node.getAttribute(Attributes.ELEMENT_TYPE), int.class).intValue() == 207) {
            // The flag is set only around the super call, so only this node's descendants feed the
            // buffer.
            this.collectingText = true;
            super.visitNode(node);
            this.collectingText = false;
            FormTextField textField = TypeHelper.castTo(this.currentElement, FormTextField.class);
            if (textField != null) {
               textField.setValue(this.textBuffer.toString());
            }

            // The buffer is emptied so the next text field starts empty.
            this.textBuffer.setLength(0);
            this.currentElement = null;
            this.currentType = 39;
         } else {
            super.visitNode(node);
         }
      } finally {
         // Runs in finally, so it happens after every node, including when visiting throws.
         this.resetState();
      }
   }
}
