/*
 * Converts between named markup nodes and math element objects in both directions. addElement
 * looks up the node's name in a fixed name table, casts the node value to the markup type that
 * index expects, passes it to a per-kind converter and appends the result to the given collection.
 * A name the table does not map to a case raises NotSupportedException. The run case differs
 * because one run can yield several text items, each sharing the run's portion format.
 * createElementNode goes the other way, pairing a tag name chosen for an element with its
 * converted markup content.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.TextElementBase;
import com.belvovio.editor.internal.markup.elements.RunContent;
import com.belvovio.editor.internal.markup.elements.FractionElement;
import com.belvovio.editor.internal.markup.elements.MathDelimiter;
import com.belvovio.editor.internal.markup.elements.MathSubscriptElement;
import com.belvovio.editor.internal.markup.elements.MathSuperscript;
import com.belvovio.editor.internal.markup.elements.MathSubSupNode;
import com.belvovio.editor.internal.markup.elements.MathSubSuperscript;
import com.belvovio.editor.internal.markup.elements.MathRadical;
import com.belvovio.editor.internal.markup.elements.EquationArray;
import com.belvovio.editor.internal.markup.elements.MathFunction;
import com.belvovio.editor.internal.markup.elements.NaryOperator;
import com.belvovio.editor.internal.markup.elements.LimitFunction;
import com.belvovio.editor.internal.c.a.s.internal.markup.MathLimitElement;
import com.belvovio.editor.internal.markup.elements.MathAccent;
import com.belvovio.editor.internal.markup.elements.MathBar;
import com.belvovio.editor.internal.markup.elements.MathBoxNode;
import com.belvovio.editor.internal.markup.elements.GroupCharacter;
import com.belvovio.editor.internal.markup.elements.MathBorderBox;
import com.belvovio.editor.internal.markup.elements.MathElement3;

import java.util.Iterator;

class MathElementConverter {
   /**
    * Position in this table is the case number in addElement, so entries cannot be reordered or
    * inserted without renumbering the cases; for example "sSubSup" at index 5 selects the right
    * sub-superscript factory and "sPre" at index 6 the left one.
    */
   private static final NameIndex elementNames = new NameIndex(new String[]{"r", "f", "d", "sSub", "sSup", "sSubSup", "sPre", "rad", "eqArr", "func", "nary", "limLow", "limUpp", "acc", "bar", "box", "groupChr", "borderBox", "m"});

   /**
    * Adds exactly one item for each recognised name except "r", which adds one per matching text
    * entry and possibly none. The node value is cast without a check, so a value whose type does
    * not match its name fails with ClassCastException.
    */
   public static void addElement(NamedObject node, IMathElementCollection collection, PresentationContext3 context) {
      switch(elementNames.indexOf(node.getName())) {
      case 0:
         MathText mathText = ChartDataConverter.convertItems((RunContent)node.getValue(), context);
         Iterator iterator = mathText.getTextBody().iterator();

         try {
            while(iterator.hasNext()) {
               ChartElementMarker marker = (ChartElementMarker)iterator.next();
               // Markers that asType does not resolve to a NameValueEntry are skipped, so an empty
               // body adds nothing.
               NameValueEntry element = TypeHelper.asType(marker, NameValueEntry.class);
               if (element != null) {
                  collection.add(new MathematicalText(element.getName(), (PortionFormat)mathText.getPortionFormat()));
               }
            }
            // The break runs the finally block first, so the iterator is disposed before leaving
            // the switch, and also when a cast or add throws.
            break;
         } finally {
            if (TypeHelper.asType(iterator, IDisposable.class) != null) {
               ((IDisposable)iterator).dispose();
            }

         }
      case 1:
         collection.add(MathFractionConverter.fromHfFraction((FractionElement)node.getValue(), context));
         break;
      case 2:
         collection.add(MathDelimiterConverter.toMathDelimiter((MathDelimiter)node.getValue(), context));
         break;
      case 3:
         collection.add(MathScriptFactory.createSubscript((MathSubscriptElement)node.getValue(), context));
         break;
      case 4:
         collection.add(MathScriptFactory.createSuperscript((MathSuperscript)node.getValue(), context));
         break;
      case 5:
         collection.add(MathScriptFactory.createRightSubSuperscript((MathSubSupNode)node.getValue(), context));
         break;
      case 6:
         collection.add(MathScriptFactory.createLeftSubSuperscript((MathSubSuperscript)node.getValue(), context));
         break;
      case 7:
         collection.add(RadicalConverter.toMathRadical((MathRadical)node.getValue(), context));
         break;
      case 8:
         collection.add(MathConverter.toMathArray((EquationArray)node.getValue(), context));
         break;
      case 9:
         collection.add(MathFunctionConverter.readFunction((MathFunction)node.getValue(), context));
         break;
      case 10:
         collection.add(MathNaryConverter.toNaryOperator((NaryOperator)node.getValue(), context));
         break;
      // limLow and limUpp use two separate converters that expect different value types,
      // LimitFunction and MathLimitElement.
      case 11:
         collection.add(MathLimitConverter2.readMathLimit((LimitFunction)node.getValue(), context));
         break;
      case 12:
         collection.add(MathLimitConverter.toMathLimit((MathLimitElement)node.getValue(), context));
         break;
      case 13:
         collection.add(MathAccentConverter.parseAccent((MathAccent)node.getValue(), context));
         break;
      case 14:
         collection.add(MathBarConverter.createMathBar((MathBar)node.getValue(), context));
         break;
      case 15:
         collection.add(MathBoxConverter.readMathBox((MathBoxNode)node.getValue(), context));
         break;
      case 16:
         collection.add(MathGroupingCharacterConverter.readGroupingCharacter((GroupCharacter)node.getValue(), context));
         break;
      case 17:
         collection.add(MathBorderBoxConverter.createBorderBox((MathBorderBox)node.getValue(), context));
         break;
      case 18:
         collection.add(MathMatrixConverter.toMathMatrix((MathElement3)node.getValue(), context));
         break;
      default:
         throw new NotSupportedException(StringHelper.format("The type {0} not yet supported", new Object[]{node.getName()}));
      }

   }

   /**
    * For the result to read back through addElement, the tag must be one of the names in
    * elementNames and the content must be of the type its case casts to.
    */
   public static NamedObject createElementNode(IMathElement element, MathExportContext exportContext) {
      String tagName = MathElementNames.getElementTagName(element);
      TextElementBase content = MathElementConverter2.convertElement(element, exportContext);
      return new NamedObject(tagName, content);
   }
}
