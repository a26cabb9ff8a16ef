/*
 * Translates hyperlink actions in both directions between Hyperlink objects and the record tree.
 * The reader w9(p1, ow1) picks a Hyperlink by branching on psa.dz(), then adds tooltip, stop-sound
 * and sound settings to it. The writer w9(Hyperlink, String, sm7) builds a yx holding one p1 and
 * usually a new eg entry in the container's vy list, choosing its codes by the link's kind. Two
 * overloads wrap the writer and tag the result 0 for a click action or 1 otherwise before adding
 * it to a target. The private lookup finds, or appends, an sk entry whose id matches the action's
 * id.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.ppt.records.bf;
import com.belvovio.editor.internal.ppt.records.e5;
import com.belvovio.editor.internal.ppt.records.eg;
import com.belvovio.editor.internal.ppt.records.he;
import com.belvovio.editor.internal.ppt.records.hl;
import com.belvovio.editor.internal.ppt.records.kx;
import com.belvovio.editor.internal.ppt.records.m3;
import com.belvovio.editor.internal.ppt.records.nw;
import com.belvovio.editor.internal.ppt.records.os;
import com.belvovio.editor.internal.ppt.records.p1;
import com.belvovio.editor.internal.ppt.records.sk;
import com.belvovio.editor.internal.ppt.records.vy;
import com.belvovio.editor.internal.ppt.records.x2;
import com.belvovio.editor.internal.ppt.records.yx;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

class wg {
   /**
    * Returns the no-action link when context is null; otherwise reads the bf container from the
    * context and builds the link from psa. It returns null rather than the no-action link only
    * when the result still equals no-action and psa.xb() is -1, so callers must handle null.
    */
   static Hyperlink w9(p1 psa, ow1 context) {
      if (context == null) {
         return Hyperlink.getNoAction();
      }

      zhq ctx = context.mp().v6();
      bf container = ctx.eb();
      Hyperlink hlink = Hyperlink.getNoAction();
      sk entry = null;
      // The tooltip lookup runs only when container.kx().dz() exists, because the helper
      // dereferences that chain without checking it; createIfMissing is false, so reading never
      // adds entries.
      if (container.kx() != null &&
            container.kx().dz() != null) {
         entry = w9(container, psa, "", false);
      }

      switch (psa.dz()) {
         case 3:
            // Values 0 to 6 of psa.v6() map to the fixed navigation links; any other value keeps
            // the no-action link assigned above.
            switch (psa.v6())
            {
            case 0:
               hlink = Hyperlink.getNoAction();
               break;
            case 1:
               hlink = Hyperlink.getNextSlide();
               break;
            case 2:
               hlink = Hyperlink.getPreviousSlide();
               break;
            case 3:
               hlink = Hyperlink.getFirstSlide();
               break;
            case 4:
               hlink = Hyperlink.getLastSlide();
               break;
            case 5:
               hlink = Hyperlink.getLastVievedSlide();
               break;
            case 6:
               hlink = Hyperlink.getEndShow();
               break;
            }
            break;
         case 6:
            hlink = Hyperlink.getMedia();
            break;
         case 1:
            // The cast assumes psa.mq() is a yx, and a null dz() keeps the no-action link. Cases 1
            // and 2 differ only in the boolean argument and the trailing code, 13 or 14.
            kx secondary = ((yx) psa.mq()).dz();
            if (secondary != null) {
               hlink = new Hyperlink(false, secondary.ky(), 13);
            }

            break;
         case 2:
            secondary = ((yx) psa.mq()).dz();
            if (secondary != null) {
               hlink = new Hyperlink(true, secondary.ky(), 14);
            }

            break;
         case 4:
         {
            vy elementFinder = container.po();
            if (elementFinder != null) {
               // The eg entry is looked up by psa.ut(); with no vy finder or no matching entry,
               // this case keeps the no-action link.
               eg slideProperties = elementFinder.po(psa.ut());
               if (slideProperties != null) {
                  // When psa.xb() is 7, the first non-null of po(), v6() and dz() on the entry
                  // decides the link; po() text gets a "#" prefix, and both type-8 results are
                  // also added to ctx.p6().
                  if (psa.xb() == 7) {
                     kx recordType3 = slideProperties.po();
                     if (recordType3 != null) {
                        hlink = new Hyperlink(false, sz.w9(new String[]{"#", recordType3.ky()}), 8);
                        ctx.p6().addItem(hlink);
                     } else if (slideProperties.v6() != null) {
                        hlink = new Hyperlink(slideProperties.v6().ky());
                     } else if (slideProperties.dz() != null) {
                        hlink = new Hyperlink(false, slideProperties.dz().ky(), 8);
                        ctx.p6().addItem(hlink);
                     }
                  } else {
                     // For other psa.xb() values the address is the v6() text, joined to the po()
                     // text with "#" when po() exists, so "file.ppt" and "3" give "file.ppt#3";
                     // without v6(), the dz() text is used alone.
                     String address = "";
                     kx r1 = slideProperties.v6();
                     kx routing = slideProperties.dz();
                     if (r1 != null) {
                        address = r1.ky();
                        kx r3 = slideProperties.po();
                        if (r3 != null) {
                           address = sz.w9(new String[]{address, "#", r3.ky()});
                        }
                     } else if (routing != null) {
                        address = routing.ky();
                     }

                     if (!sz.w9(address)) {
                        int index = sz.dz(address, ParagraphCollection.w9[0]);
                        if (index > 0 && sz.xb(address, "\r\n") != index) {
                           address = sz.w9(address, "\r", "\r\n");
                        }

                        // psa.xb() 10 gives type 10 and 9 gives type 11, both with the flag true;
                        // any other value uses the single-argument constructor.
                        if (psa.xb() == 10) {
                           hlink = new Hyperlink(true, address, 10);
                        } else if (psa.xb() == 9) {
                           hlink = new Hyperlink(true, address, 11);
                        } else {
                           hlink = new Hyperlink(address);
                        }

                        // The dz() text is also passed to hlink.dz().w9 whenever it exists, even
                        // when v6() supplied the address.
                        if (routing != null) {
                           hlink.dz().w9(routing.ky());
                        }
                     }
                  }
               }
            }

            break;
         }
      }

      // A tooltip is set only if the earlier lookup found an entry, which needs the nested
      // container chain and a non-zero psa.ut().
      if (entry != null) {
         kx defaultAtom = entry.dz();
         if (defaultAtom != null) {
            hlink.setTooltip(defaultAtom.ky());
         }
      }

      // The stop-sound flag is copied only when psa.po() is true; otherwise the link keeps its own
      // value.
      if (psa.po()) {
         hlink.setStopSoundOnClick(psa.eb());
      }

      // Masking with 4294967295L keeps only the low 32 bits as a non-negative number, so any
      // non-zero bit pattern counts as a sound reference; the int cast passes the same bits to the
      // lookup.
      if ((psa.ky() & 4294967295L) > 0) {
         m3 sound = ctx.eb().b4().w9((int) psa.ky());
         // The sound is attached only when both v6() and po() of the m3 are present; its ky() text
         // is also passed through the Audio's w9() when present.
         if (sound != null && sound.v6() != null && sound.po() != null) {
            hlink.setSound(ctx.w9(sound));
            if (sound.ky() != null) {
               ((Audio) hlink.getSound()).w9().w9(sound.ky().ky());
            }
         }
      }

      if (Hyperlink.op_Equality(hlink, Hyperlink.getNoAction()) && psa.xb() == -1) {
         return null;
      }

      return hlink;
   }

   /**
    * Returns null for a null link; otherwise it returns a yx whose first child is the p1 action
    * setting, even for the no-action link. With a sound or the stop-sound flag and action type 0,
    * it writes byte -1 and returns before any eg entry is created or the counter changes.
    */
   static yx w9(Hyperlink hlink, String tooltip, sm7 writer) {
      if (hlink == null) {
         return null;
      }

      yx sar = new yx(null);
      p1 actionSetting = new p1();
      sar.ix().addItem(actionSetting);
      if (hlink.getSound() != null) {
         // The value from fo8.w9 is masked to its low 32 bits as a non-negative long before it is
         // stored.
         actionSetting.w9(fo8.w9(hlink.getSound(), writer) & 4294967295L);
         if (hlink.getActionType() == 0) {
            actionSetting.ky((byte) -1);
            return sar;
         }
      } else if (hlink.getStopSoundOnClick()) {
         actionSetting.ky(true);
         actionSetting.w9(true);
         if (hlink.getActionType() == 0) {
            actionSetting.ky((byte) -1);
            return sar;
         }
      }

      // From here each call uses up one id. The value read from e5 is passed back to tb.w9 plus
      // one, and the read value becomes the id of a new eg entry, through its os record, and of
      // the action setting. A counter of 5 gives this link id 5 and passes 6 on for the next
      // write.
      bf container = writer.ky().v6().eb();
      vy slideProperties = container.eb();
      e5 tb = slideProperties.ky();
      long slideShowId = tb.ky();
      tb.w9(slideShowId + 1L);
      eg slideProps = new eg();
      slideProperties.ix().addItem(slideProps);
      os record5 = new os();
      slideProps.ix().addItem(record5);
      record5.w9(slideShowId);
      actionSetting.ky(slideShowId);

      hlink.dz();
      // A "*" value from eb(), or the no-action link, writes byte 0 and stops, leaving the new eg
      // entry with only its os record.
      if ("*".equals(hlink.eb()) || Hyperlink.op_Equality(hlink, Hyperlink.getNoAction())) {
         actionSetting.w9((byte) 0);
         return sar;
      }

      // Links with xb() set are written as addresses, except type 14, whose xb() text goes as a
      // code-2 kx straight into the yx, not into the eg entry.
      if (hlink.xb() != null) {
         if (hlink.getActionType() == 14) {
            actionSetting.w9((byte) 2);
            sar.ix().addItem(new kx(hlink.xb(),
                  (short) 2));
         } else {
            String linkTarget = hlink.xb();
            // The code-0 kx gets the tooltip argument unless sz.w9 rejects it, in which case the
            // target text is reused.
            if (!sz.w9(tooltip)) {
               slideProps.ix().addItem(new kx(tooltip,
                     (short) 0));
            } else {
               slideProps.ix().addItem(new kx(linkTarget,
                     (short) 0));
            }

            // A target for which sz.q0 finds "#" gets two kx children, codes 1 and 3, built from
            // the text on each side of the position sz.ut returns; any other target gets a single
            // code-1 kx.
            if (sz.q0(linkTarget, "#")) {
               slideProps.ix().addItem(new kx(sz.ky(linkTarget, 0, sz.ut(linkTarget, '#')),
                     (short) 1));
               slideProps.ix().addItem(new kx(sz.w9(linkTarget, 0, sz.ut(linkTarget, '#') + 1),
                     (short) 3));
            } else {
               slideProps.ix().addItem(new kx(linkTarget,
                     (short) 1));
            }

            // The sub-code is 10 for type 10, 9 for type 11 and 8 for every other type.
            actionSetting.w9((byte) 4);
            if (hlink.getActionType() == 10) {
               actionSetting.ky((byte) 10);
            } else if (hlink.getActionType() == 11) {
               actionSetting.ky((byte) 9);
            } else {
               actionSetting.ky((byte) 8);
            }

            // Adds or reuses the sk entry keyed by the action's ut() id, so the link's tooltip is
            // stored next to the action.
            w9(container, actionSetting, hlink.getTooltip(), true);
         }
      } else if (hlink.dz().w9() != null) {
         if (hlink.dz().w9().getPresentation() != writer.w9()) {
            actionSetting.w9((byte) 0);
         } else {
            // Pairs the eg entry with the target slide in writer.zy().
            writer.zy().addItem(slideProps, hlink.dz().w9());

            actionSetting.w9((byte) 4);
            actionSetting.ky((byte) 7);
            w9(container, actionSetting, hlink.getTooltip(), true);
         }
      } else if (hlink.getActionType() == 4
            || hlink.getActionType() == 3
            || hlink.getActionType() == 2
            || hlink.getActionType() == 5
            || hlink.getActionType() == 7
            || hlink.getActionType() == 6) {
         // Jump Actions
         actionSetting.w9((byte) 3);
         // Each jump writes byte 3. Each case below overwrites this sub-code of 1, except types 6
         // and 7, which keep it.
         actionSetting.ky((byte) 1);

         // Each jump adds a code-0 label and a code-3 "-1,-1,<label>" kx, plus an int through
         // w9(int) that does not follow type order: type 4 writes 1, 3 writes 2, 2 writes 3, 5
         // writes 4, 7 writes 5 and 6 writes 6.
         switch (hlink.getActionType()) {
         case 2:
            slideProps.ix().addItem(new kx("FIRST", (short) 0));
            slideProps.ix().addItem(new kx("-1,-1,FIRST", (short) 3));

            actionSetting.ky((byte) 2);
            actionSetting.w9(3);
            break;

         case 3:
            slideProps.ix().addItem(new kx("PREV", (short) 0));
            slideProps.ix().addItem(new kx("-1,-1,PREV", (short) 3));

            actionSetting.ky((byte) 1);
            actionSetting.w9(2);
            break;

         case 4:
            slideProps.ix().addItem(new kx("NEXT", (short) 0));
            slideProps.ix().addItem(new kx("-1,-1,NEXT", (short) 3));

            actionSetting.ky((byte) 0);
            actionSetting.w9(1);
            break;

         case 5:
            slideProps.ix().addItem(new kx("LAST", (short) 0));
            slideProps.ix().addItem(new kx("-1,-1,LAST", (short) 3));

            actionSetting.ky((byte) 3);
            actionSetting.w9(4);
            break;

         case 6:
            slideProps.ix().addItem(new kx("ENDSHOW", (short) 0));
            slideProps.ix().addItem(new kx("-1,-1,ENDSHOW", (short) 3));

            actionSetting.w9(6);
            break;

         case 7:
            slideProps.ix().addItem(new kx("VIEWED", (short) 0));
            slideProps.ix().addItem(new kx("-1,-1,VIEWED", (short) 3));

            actionSetting.w9(5);
            break;
         }

         w9(container, actionSetting, hlink.getTooltip(), true);
      } else {
         if (hlink.getActionType() == 12) {
            actionSetting.w9((byte) 6);
         } else if (hlink.getActionType() == 8 && hlink.eb() != null) {
            slideProps.ix().addItem(new kx(hlink.eb(),
                  (short) 3));

            actionSetting.w9((byte) 4);

            actionSetting.w9(0);
            actionSetting.ky((byte) 7);
            w9(container, actionSetting, hlink.getTooltip(), true);
         } else if (hlink.getActionType() == 13) {
            actionSetting.w9((byte) 1);
            String shapeName = sz.w9(hlink.v6(),
                  "ppaction://macro?name=", "");
            sar.ix().addItem(new kx(shapeName,
                  (short) 2));
         }
      }

      return sar;
   }

   /**
    * Returns before building anything when items is null, so no id is used up. Otherwise the
    * record's ut() flag is 0 for a click setting and 1 for the other kind.
    */
   static void w9(Hyperlink hlink, boolean clickSetting, String tooltip, he items, sm7 writer) {
      if (items == null) {
         return;
      }

      yx record = w9(hlink, tooltip, writer);
      if (record != null) {
         record.ut((short) (clickSetting ? 0 : 1));
         items.w9(record);
      }
   }

   /**
    * Works like the he overload, but the target is frame.me().b4(), the writer comes from
    * frame.v6().w9(), and the tooltip is null.
    */
   static void w9(Hyperlink hlink, boolean clickAction, tqd frame) {
      hl container = frame.me();
      if (container == null) {
         return;
      }

      yx record = w9(hlink, null, frame.v6().w9());
      if (record != null) {
         record.ut((short) (clickAction ? 0 : 1));
         container.b4().w9(record);
      }
   }

   /**
    * Finds the entry whose id matches the action's id, creating it when requested.
    */
   private static sk w9(bf container, p1 psa, String tooltip, boolean createIfMissing)
   {
      // An id of zero in its low 32 bits means no entry, so nothing is looked up or created.
      if ((psa.ut() & 4294967295L) == 0) {
         return null;
      }

      // Callers must make sure container.kx().dz() is non-null; only the ky() result is tested
      // here.
      nw shapeContainer = container.kx().dz().ky();

      if (shapeContainer != null) {
         for (sk entry : shapeContainer.eb())
         {
            // Returns the first entry whose id matches.
            if (entry.ky().ky() == psa.ut()) {
               return entry;
            }
         }

         if (createIfMissing)
         {
            // The new entry gets an os record holding the id, a code-0 kx with the tooltip ("" for
            // null) and an x2 set to 1.
            sk result = new sk();
            shapeContainer.ix().addItem(result);

            os longValueRecord = new os();
            result.ix().addItem(longValueRecord);
            longValueRecord.w9(psa.ut());

            result.w9(new kx(
                        tooltip != null ? tooltip : "",
                        (short) 0));

            x2 longValueRecord5 = new x2();
            result.ix().addItem(longValueRecord5);
            longValueRecord5.w9(1L);
            return result;
         }
      }

      return null;
   }
}
