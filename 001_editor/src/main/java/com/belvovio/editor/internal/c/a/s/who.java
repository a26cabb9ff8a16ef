/*
 * Fills a presentation's slides from a parsed markup tree when the root's child is named
 * "presentation". Slide 0 is cloned until there is one slide for each ut() element of the
 * declarations, then each slide in order gets the layout whose name matches its element's v6().
 * far.w9 then fills the slide, and its shapes are handed to the SlideCollection. Interruption is
 * checked before each slide.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ut;
import com.belvovio.editor.internal.markup.elements.cm0;
import com.belvovio.editor.internal.markup.elements.ko3;
import com.belvovio.editor.internal.markup.elements.udf;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

import java.util.Iterator;

class who {
   public static void w9(Presentation presentation, cm0 root, alp index) {
      if(root.w9() == null) {
        return;
      }

      if("presentation".equals(root.w9().w9())) {
         ko3 declarationsElement = ut.w9(root.w9().ky(), ko3.class);
         if (declarationsElement == null) {
            // A "presentation" element without a ko3 declarations child is an error rather than an
            // empty result.
            throw new InvalidOperationException();
         }

         if (declarationsElement.ut().length > 1) {
            for (int i = 1; i < declarationsElement.ut().length; i++) {
               // Slide 0 must exist, because every clone copies it; with three elements, two
               // clones are added.
               presentation.getSlides().addClone(presentation.getSlides().get_Item(0));
            }
         }

         for (int i = 0; i < declarationsElement.ut().length; i++) {
            index.w9().ut().throwIfInterruptionRequested();

            Slide slide = (Slide)presentation.getSlides().get_Item(i);
            udf slideElement = declarationsElement.ut()[i];
            ILayoutSlide layoutSlide = w9(slideElement.v6(), presentation.getLayoutSlides());
            // Without a matching layout, the slide keeps the layout it already has.
            if (layoutSlide != null) {
               slide.setLayoutSlide(layoutSlide);
            }

            far.w9(slide, slideElement, declarationsElement.ky(), index);
            ((SlideCollection)presentation.getSlides()).w9(slide.getShapes());
         }
      }
   }

   /**
    * Returns the first layout whose name sz.v6 matches, or null; the finally block disposes the
    * iterator when ut.w9 reports it as IDisposable.
    */
   private static ILayoutSlide w9(String masterPageName, IGlobalLayoutSlideCollection globalLayoutSlideCollection) {
      Iterator iterator = globalLayoutSlideCollection.iterator();

      ILayoutSlide result;
      try {
         do {
            if(!iterator.hasNext()) {
               return null;
            }

            result = (ILayoutSlide)iterator.next();
         } while(!sz.v6(result.getName(), masterPageName));
      } finally {
         if(ut.w9(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }

      return result;
   }
}
