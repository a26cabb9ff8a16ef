/*
 * Turns graphic elements into PDF content-stream operators and appends them to a page's contents.
 * Each element carries a GraphicState whose style operators are keyed by byte, plus optional clip
 * and matrix operators. Style operators with keys up to 5, and the Do operator of a form
 * placement, get their resource names resolved against the page through l10y.lf.lI; a per-build
 * map caches these renames. Placements form a parent chain whose styles, matrices and clips are
 * emitted outermost first. Every build is wrapped in save/restore pairs, and appendOperators wraps
 * the page's existing content before appending.
 */
package com.belvovio.editor.internal.pdf.vector;

import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0k;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lh;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5f;
import com.belvovio.editor.internal.c.a.pd.internal.l92f.ld;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.Do;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GS;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpace;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpaceStroke;

import java.util.Iterator;

/**
 * Writes graphic elements into a page's content stream, remapping resource names to the page's resources.
 */
class PageContentWriter {
   /**
    * Page whose content collection receives all output and which is handed to the resource
    * resolver for every rename.
    */
   private Page page;

   public PageContentWriter(Page page) {
      this.page = page;
   }

   /**
    * Emits contentOperators under one graphic state, optionally nested in a placement chain, as
    * GSave, style operators, clip operators, the content itself, then GRestore. Nothing is written
    * when contentOperators is null or empty.
    */
   public static void applyGraphicState(Page page, GraphicState state, XFormPlacement placement, l0t<Operator> contentOperators) {
      if(contentOperators != null && contentOperators.size() != 0) {
         l0t result = new l0t<>();
         result.addItem(new GSave());
         lf statesByKey = new lf<>();
         // statesByKey records which GraphicState supplied each style key, so the resolver later
         // gets the right state. It is filled from state first; collectPlacementResources only
         // adds absent keys, so state's own styles win over the placement chain's.
         Iterator keyIterator = state.getColorsAndStyles().lj().iterator();

         try {
            while(keyIterator.hasNext()) {
               statesByKey.addItem(Byte.valueOf(ld.lt(keyIterator.next(), byte.class).byteValue()), state);
            }
         } finally {
            if(ld.lf(keyIterator, l5f.class)) {
               ((l5f)keyIterator).dispose();
            }

         }

         l0k colorsAndStyles;
         l0t clipOperators;
         if(placement == null) {
            colorsAndStyles = state.getColorsAndStyles();
            clipOperators = state.ld();
         } else {
            // A copy, so that adding the placement chain's styles leaves the state's own map
            // untouched.
            colorsAndStyles = new l0k<>(state.getColorsAndStyles());
            clipOperators = collectPlacementResources(placement, statesByKey, colorsAndStyles);
            // The state's own clips come after the placement's matrices and clips, so they apply
            // innermost.
            if(state.getClipsAndMatrices() != null) {
               clipOperators.addRange(state.ld());
            }
         }

         Iterator styleIterator = colorsAndStyles.lj().iterator();

         try {
            while(styleIterator.hasNext()) {
               byte key = ld.lt(styleIterator.next(), byte.class).byteValue();
               // keys up to 5 hold operators whose resource names may need remapping
               result.addItem((key & 255) <= 5
                     ? remapResourceOperator(page, (Operator)colorsAndStyles.get_Item(Byte.valueOf(key)), (GraphicState)statesByKey.get_Item(Byte.valueOf(key)))
                     : (Operator)colorsAndStyles.get_Item(Byte.valueOf(key)));
            }
         } finally {
            if(ld.lf(styleIterator, l5f.class)) {
               ((l5f)styleIterator).dispose();
            }

         }

         if(clipOperators != null) {
            result.addRange(clipOperators);
         }

         result.addRange(contentOperators);
         result.addItem(new GRestore());
         appendOperators(page.getContents(), result);
      }
   }

   public final void writeElements(GraphicElementCollection collection) {
      this.writeElementsInArea(collection, null);
   }

   /**
    * A null or empty collection writes nothing, and a null area accepts every element. When
    * collection.lI() is non-null, it is used as the enclosing placement and output goes through
    * the placed path.
    */
   public final void writeElementsInArea(GraphicElementCollection collection, Rectangle area) {
      if(collection != null && collection.size() != 0) {
         l0t operators;
         if(collection.lI() == null) {
            operators = this.buildElementOperatorsInArea(collection.toList(), area);
         } else {
            operators = this.buildPlacedOperatorsInArea(collection.toList(), collection.lI(), area);
         }

         appendOperators(this.page.getContents(), operators);
      }
   }

   // Wraps the existing content in a save/restore pair unless it already starts with one, then appends.
   private static void appendOperators(OperatorCollection collection, l0t<Operator> operators) {
      // The page's existing content is wrapped in GSave/GRestore unless position 1 already holds a
      // GSave. The new operators are then added after that closing GRestore, so they start from
      // the page's initial graphics state, free of any matrix or colour the old content left set.
      // An empty collection becomes GSave, GRestore, then the new operators.
      collection.suppressUpdate();
      if(collection.size() == 0 || !ld.lf(collection.get_Item(1), GSave.class)) {
         collection.insert(1, new GSave());
         collection.add(new GRestore());
      }

      collection.add(operators);
      collection.resumeUpdate();
   }

   final l0t<Operator> buildElementOperators(l0t<GraphicElement> elements) {
      return this.buildElementOperatorsInArea(elements, (Rectangle)null);
   }

   /**
    * Emits one outer save, then per element only the style changes since the previous element,
    * each element's clips and drawing inside its own save/restore, and a final restore. Only
    * elements with operators whose position lies in area, or any position when area is null, are
    * emitted.
    */
   final l0t<Operator> buildElementOperatorsInArea(l0t<GraphicElement> elements, Rectangle area) {
      l0t operators = new l0t<>();
      GSave save = new GSave();
      operators.addItem(save);
      GRestore restore = new GRestore();
      // Maps each original resource name to its resolved name for this whole call, so one name is
      // resolved at most once.
      lf renamedResources = new lf<>();
      // Style key to operator currently in effect at the outer level, inside the first save.
      lf appliedOperators = new lf<>();
      Iterator elementIterator = elements.iterator();

      try {
         while(elementIterator.hasNext()) {
            GraphicElement element = (GraphicElement)elementIterator.next();
            GraphicState state = element.lI();
            if(element.lj() != null && element.lj().size() != 0 && (area == null || area.contains(element.getPosition()))) {
               boolean stateReset = false;
               Iterator keyIterator = appliedOperators.getKeys().iterator();

               // Start a fresh graphics state when an already applied key is missing from this element's state.
               resetCheck: {
                  try {
                     byte key;
                     do {
                        if(!keyIterator.hasNext()) {
                           break resetCheck;
                        }

                        key = ld.lt(keyIterator.next(), byte.class).byteValue();
                     } while(state.getColorsAndStyles().containsKey(key));

                     // A style cannot be unset, so dropping one needs restore then save, which
                     // returns to the state at the start and empties appliedOperators. All of this
                     // element's styles are then re-emitted. Example: applied {1, 7}, element has
                     // only key 1; key 7 is missing, so the output is restore, save, and the key 1
                     // operator.
                     operators.addItem(restore);
                     operators.addItem(save);
                     appliedOperators.clear();
                     Iterator styleIterator = state.getColorsAndStyles().lj().iterator();

                     try {
                        while(styleIterator.hasNext()) {
                           byte styleKey = ld.lt(styleIterator.next(), byte.class).byteValue();
                           Operator operator = (styleKey & 255) <= 5
                                 ? remapResourceOperatorCached(this.page, (Operator)state.getColorsAndStyles().get_Item(Byte.valueOf(styleKey)), state, renamedResources)
                                 : (Operator)state.getColorsAndStyles().get_Item(Byte.valueOf(styleKey));
                           operators.addItem(operator);
                           appliedOperators.addItem(Byte.valueOf(styleKey), operator);
                        }
                     } finally {
                        if(ld.lf(styleIterator, l5f.class)) {
                           ((l5f)styleIterator).dispose();
                        }

                     }

                     stateReset = true;
                  } finally {
                     if(ld.lf(keyIterator, l5f.class)) {
                        ((l5f)keyIterator).dispose();
                     }

                  }
               }

               // No applied key is missing, so only operators that differ by equals from the
               // applied one are emitted. Example: applied {1:A, 7:B}, element {1:A, 7:C} emits
               // only C and records 7:C. For the first element nothing is applied yet, so every
               // style is emitted.
               if(!stateReset) {
                  Iterator styleIterator = state.getColorsAndStyles().lj().iterator();

                  try {
                     while(styleIterator.hasNext()) {
                        byte styleKey = ld.lt(styleIterator.next(), byte.class).byteValue();
                        Operator operator = (styleKey & 255) <= 5
                              ? remapResourceOperatorCached(this.page, (Operator)state.getColorsAndStyles().get_Item(Byte.valueOf(styleKey)), state, renamedResources)
                              : (Operator)state.getColorsAndStyles().get_Item(Byte.valueOf(styleKey));
                        Operator[] previous = new Operator[]{null};
                        appliedOperators.tryGetValue(styleKey, previous);
                        Operator previousOperator = previous[0];
                        if(previousOperator == null || !operator.equals(previousOperator)) {
                           operators.addItem(operator);
                           appliedOperators.set_Item(styleKey, operator);
                        }
                     }
                  } finally {
                     if(ld.lf(styleIterator, l5f.class)) {
                        ((l5f)styleIterator).dispose();
                     }

                  }
               }

               // A nested save per element keeps its clips, matrices and drawing from leaking into
               // the next element, while the outer-level styles stay shared.
               operators.addItem(save);
               if(state.getClipsAndMatrices() != null) {
                  operators.addRange(state.ld());
               }

               // A placement contributes only its first operator, handled as a Do whose XObject
               // name is remapped with the shared cache.
               if(ld.lf(element, XFormPlacement.class)) {
                  Operator placedOperator = remapXObjectOperatorCached(this.page, (Operator)element.lj().get_Item(0), state, renamedResources);
                  operators.addItem(placedOperator);
               } else {
                  operators.addRange(element.lj());
               }

               operators.addItem(restore);
            }
         }
      } finally {
         if(ld.lf(elementIterator, l5f.class)) {
            ((l5f)elementIterator).dispose();
         }

      }

      // Closes the first save. Each reset in the loop emits a restore and a save together, so
      // saves and restores stay balanced.
      operators.addItem(restore);
      return operators;
   }

   final l0t<Operator> buildPlacedOperators(l0t<GraphicElement> elements, XFormPlacement placement) {
      return this.buildPlacedOperatorsInArea(elements, placement, null);
   }

   /**
    * Emits the placement chain's styles at the outer level, then its matrices and clips, then the
    * elements through buildElementOperatorsInArea, all inside one save/restore. The elements' own
    * styles are emitted inside that, so they override the chain's.
    */
   final l0t<Operator> buildPlacedOperatorsInArea(l0t<GraphicElement> elements, XFormPlacement placement, Rectangle area) {
      lf statesByKey = new lf<>();
      l0k operatorsByKey = new l0k<>();
      l0t operators = new l0t<>();
      operators.addItem(new GSave());
      l0t placementOperators = collectPlacementResources(placement, statesByKey, operatorsByKey);
      Iterator keyIterator = operatorsByKey.lj().iterator();

      try {
         while(keyIterator.hasNext()) {
            byte key = ld.lt(keyIterator.next(), byte.class).byteValue();
            // Each style is remapped with the state of the placement level that supplied it, taken
            // from statesByKey.
            operators.addItem((key & 255) <= 5
                  ? remapResourceOperator(this.page, (Operator)operatorsByKey.get_Item(Byte.valueOf(key)), (GraphicState)statesByKey.get_Item(Byte.valueOf(key)))
                  : (Operator)operatorsByKey.get_Item(Byte.valueOf(key)));
         }
      } finally {
         if(ld.lf(keyIterator, l5f.class)) {
            ((l5f)keyIterator).dispose();
         }

      }

      operators.addRange(placementOperators);
      operators.addRange(this.buildElementOperatorsInArea(elements, area));
      operators.addItem(new GRestore());
      return operators;
   }

   // Gathers styles and states from the placement chain; returns its matrices and clips from outermost to innermost.
   static l0t<Operator> collectPlacementResources(XFormPlacement placement, lf<Byte, GraphicState> statesByKey, l0k<Byte, Operator> operatorsByKey) {
      l0t levels = new l0t<>();

      // Walks from the given placement up through its parents, so index 0 of levels is the
      // innermost placement.
      for(XFormPlacement current = placement; current != null; current = current.getParent()) {
         Iterator entryIterator = current.lI().getColorsAndStyles().iterator();

         while(entryIterator.hasNext()) {
            ly entry = (ly)entryIterator.next();
            // A key is taken only when absent, so the innermost placement's style wins, and
            // entries the caller put in the maps beforehand beat every level.
            if(!((l0k)operatorsByKey).containsKey(entry.lI())) {
               ((l0k)operatorsByKey).addItem(entry.lI(), entry.lf());
            }

            if(!((lf)statesByKey).containsKey(entry.lI())) {
               ((lf)statesByKey).addItem(entry.lI(), (Object)current.lI());
            }
         }

         l0t levelOperators = new l0t<>();
         Matrix matrix = current.getXForm().getMatrix();
         // A null or identity matrix adds no ConcatenateMatrix, since an identity transform
         // changes nothing.
         if(matrix != null && !matrix.isIdentity()) {
            levelOperators.addItem(new ConcatenateMatrix(matrix));
         }

         if(current.lI().getClipsAndMatrices() != null) {
            levelOperators.addRange(current.lI().ld());
         }

         levels.addItem(levelOperators);
      }

      l0t result = new l0t<>();

      // Reversed so the outermost level is emitted first, matching how nested transforms combine.
      // Example: inner P1 with M1 and parent P2 with M2 give levels [[cm M1], [cm M2]] and output
      // cm M2, cm M1.
      for(int i = levels.size() - 1; i >= 0; --i) {
         result.addRange((lh)levels.get_Item(i));
      }

      return result;
   }

   static Operator remapXObjectOperator(Page page, Operator operator, GraphicState state) {
      return remapXObjectOperatorCached(page, operator, state, null);
   }

   /**
    * Resolves the Do operator's XObject name against the page. With a cache, a name not seen
    * before is resolved, stored and always gets a new Do. A cached name gets a new Do only when
    * l10l.lb returns false for the cached and original names; otherwise the original operator is
    * returned.
    */
   static Operator remapXObjectOperatorCached(Page page, Operator operator, GraphicState state, lf<String, String> renamedResources) {
      String name = ld.lI(operator, Do.class).getName();
      Operator result = operator;
      if(renamedResources != null) {
         String[] cachedName = new String[]{null};
         boolean notCached = !renamedResources.tryGetValue(name, cachedName);
         String resolvedName = cachedName[0];
         if(notCached) {
            resolvedName = com.belvovio.editor.internal.c.a.pd.internal.l10y.lf.lI(page, name, "XObject", "Fm", state.lb());
            result = new Do(resolvedName);
            renamedResources.set_Item(name, resolvedName);
         } else if(!l10l.lb(resolvedName, name)) {
            result = new Do(resolvedName);
         }
      } else {
         // Without a cache, the six-argument overload with true is used, and a new Do is always
         // built.
         String resolvedName = com.belvovio.editor.internal.c.a.pd.internal.l10y.lf.lI(page, name, "XObject", "Fm", state.lb(), true);
         result = new Do(resolvedName);
      }

      return result;
   }

   static Operator remapResourceOperator(Page page, Operator operator, GraphicState state) {
      return remapResourceOperatorCached(page, operator, state, null);
   }

   /**
    * Handles GS, SetColorSpace, SetColorSpaceStroke, SetAdvancedColor and SetAdvancedColorStroke
    * operators, each read through its own name accessor and resolved under its PDF resource
    * category. A copy with the resolved name is built only when l10l.lb returns false for the two
    * names. Colour arrays are carried into the copy, and any other operator is returned unchanged.
    */
   static Operator remapResourceOperatorCached(Page page, Operator operator, GraphicState state, lf<String, String> renamedResources) {
      Operator result = operator;
      String name;
      String resolvedName;
      if(ld.lf(operator, GS.class)) {
         name = ld.lI(operator, GS.class).getName();
         resolvedName = registerResourceCached(page, name, "ExtGState", "GS", state, renamedResources);
         if(!l10l.lb(resolvedName, name)) {
            result = new GS(resolvedName);
         }
      } else if(ld.lf(operator, SetColorSpace.class)) {
         name = ld.lI(operator, SetColorSpace.class).getName();
         resolvedName = registerResourceCached(page, name, "ColorSpace", "CS", state, renamedResources);
         if(!l10l.lb(resolvedName, name)) {
            result = new SetColorSpace(resolvedName);
         }
      } else if(ld.lf(operator, SetColorSpaceStroke.class)) {
         name = ld.lI(operator, SetColorSpaceStroke.class).getName();
         resolvedName = registerResourceCached(page, name, "ColorSpace", "CS", state, renamedResources);
         if(!l10l.lb(resolvedName, name)) {
            result = new SetColorSpaceStroke(resolvedName);
         }
      } else if(ld.lf(operator, SetAdvancedColor.class)) {
         SetAdvancedColor color = ld.lI(operator, SetAdvancedColor.class);
         name = color.getPatternName();
         resolvedName = registerResourceCached(page, name, "Pattern", "P", state, renamedResources);
         if(!l10l.lb(resolvedName, name)) {
            result = new SetAdvancedColor(color.getColorArray(), resolvedName);
         }
      } else if(ld.lf(operator, SetAdvancedColorStroke.class)) {
         SetAdvancedColorStroke stroke = ld.lI(operator, SetAdvancedColorStroke.class);
         name = stroke.getPatternName();
         resolvedName = registerResourceCached(page, name, "Pattern", "P", state, renamedResources);
         if(!l10l.lb(resolvedName, name)) {
            result = new SetAdvancedColorStroke(stroke.getColorArray(), resolvedName);
         }
      }

      return result;
   }

   static String registerResource(Page page, String name, String resourceType, String prefix, GraphicState state) {
      return registerResourceCached(page, name, resourceType, prefix, state, null);
   }

   /**
    * With a cache, the resolver is called only for a name not yet stored, and its answer is reused
    * for that name afterwards. Without one, the six-argument overload with true is called every
    * time.
    */
   static String registerResourceCached(Page page, String name, String resourceType, String prefix, GraphicState state, lf<String, String> renamedResources) {
      String resolvedName;
      if(renamedResources != null) {
         String[] cachedName = new String[]{null};
         boolean notCached = !renamedResources.tryGetValue(name, cachedName);
         resolvedName = cachedName[0];
         if(notCached) {
            resolvedName = com.belvovio.editor.internal.c.a.pd.internal.l10y.lf.lI(page, name, resourceType, prefix, state.lb());
            renamedResources.set_Item(name, resolvedName);
         }
      } else {
         resolvedName = com.belvovio.editor.internal.c.a.pd.internal.l10y.lf.lI(page, name, resourceType, prefix, state.lb(), true);
      }

      return resolvedName;
   }
}
