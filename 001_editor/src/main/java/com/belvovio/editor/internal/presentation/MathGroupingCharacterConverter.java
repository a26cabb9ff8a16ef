/*
 * Converts a grouping-character math element between its markup form and the presentation object,
 * in both directions. Reading starts from fixed defaults, overrides them from the optional
 * properties element, converts the base through MathElementConverter3 and then binds the
 * control-character formatting. Writing always builds a new properties element holding position,
 * vertical justification and character, binds the formatting lazily and converts the base back.
 * Position and vertical justification travel as integer codes translated by ValueCodeMapper.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.GroupCharacter;
import com.belvovio.editor.internal.markup.elements.MathCharValue;
import com.belvovio.editor.internal.markup.elements.MathPropertiesElement;
import com.belvovio.editor.internal.markup.elements.MathValue4;
import com.belvovio.editor.internal.markup.elements.RunElement;

class MathGroupingCharacterConverter {
   public static MathGroupingCharacter readGroupingCharacter(GroupCharacter elementData, DatabaseRowNumberField context) {
      if (elementData == null) {
         throw new ArgumentNullException("elementData");
      } else {
         // Defaults used when no properties element is present: bottom curly bracket.
         char groupChar = '\u23df';
         int position = 2;
         int verticalJustification = 1;
         if (elementData.getGroupChrPr() != null) {
            if (elementData.getGroupChrPr().getCharacter() != null) {
               groupChar = elementData.getGroupChrPr().getCharacter().getValue();
            } else {
               // A properties element without a character gives character 0, not the default
               // above.
               groupChar = 0;
            }

            if (elementData.getGroupChrPr().getPosition() != null) {
               position = ValueCodeMapper.toCode(elementData.getGroupChrPr().getPosition().getValue());
            }

            if (elementData.getGroupChrPr().getVerticalJustification() != null) {
               verticalJustification = ValueCodeMapper.toCode(elementData.getGroupChrPr().getVerticalJustification().getValue());
            } else {
               // A missing vertical justification gives 2 when a properties element exists but 1
               // when it is absent, while a missing position keeps 2 in both cases.
               verticalJustification = 2;
            }
         }

         // The base is converted only after the defaults are settled, so the new object is
         // constructed once with its final values.
         IMathElement baseElement = MathElementConverter3.toMathElement(elementData.getBase(), context);
         MathGroupingCharacter character = new MathGroupingCharacter(baseElement, groupChar, position, verticalJustification);
         if (elementData.getGroupChrPr() != null) {
            // Without a properties element the control-character formatting is left as
            // constructed.
            FormatBinder.bindPortionFormat(character.controlCharacterProperties, elementData.getGroupChrPr().getControlProperties(), context);
         }

         return character;
      }
   }

   public static void writeGroupingCharacter(MathGroupingCharacter character, GroupCharacter elementData, DescriptionField writer) {
      if (character == null) {
         throw new ArgumentNullException("domObject");
      } else if (elementData == null) {
         throw new ArgumentNullException("elementData");
      } else {
         final MathPropertiesElement properties = new MathPropertiesElement();
         MathValue4 value = new MathValue4();
         // All three values are written on every call, even when they equal the defaults used when
         // reading.
         value.setValue(ValueCodeMapper.fromCode(character.getPosition()));
         properties.setPosition(value);
         value = new MathValue4();
         value.setValue(ValueCodeMapper.fromCode(character.getVerticalJustification()));
         properties.setVerticalJustification(value);
         MathCharValue charValue = new MathCharValue();
         charValue.setValue(character.getCharacter());
         properties.setCharacter(charValue);
         // The run element for control properties is created only when the delegate is invoked, so
         // the properties element gains that child only if the binder asks for it.
         FormatBinder.bindPortionFormatLazy(character.controlCharacterProperties, new NoArgDelegate() {
            @Override
            public String getDelegateId() {
               // The identity hash ties the id to this particular properties instance.
               return System.identityHashCode(properties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_GroupChrPrElementData.AddCtrlPr()";
            }

            public RunElement addControlProperties() {
               return properties.addControlProperties();
            }

            @Override
            public Object invoke() {
               return this.addControlProperties();
            }
         }, writer);
         // Replaces any properties element already set on the markup element.
         elementData.setGroupChrPr(properties);
         MathElementConverter3.appendMathElement(elementData.getBase(), character.getBase(), writer);
      }
   }
}
