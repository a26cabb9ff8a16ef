/*
 * Writes Markdown inline formatting through a set of span handlers and one code-span handler. For
 * each inline context, write updates every handler's mode, closes spans that can be closed, and
 * then opens the code span when its state is 1. Spans are nested according to findParent, which
 * orders handlers by compareLocation. A span that cannot be closed cleanly makes the handlers with
 * pending inserts reset and report a warning through the optional callback.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.ArrayList;

final class MarkdownWriter {
   private MarkdownVisitor context;
   private ArrayList<TextSpan2> handlers;
   private IWarningCallback warningCallback;
   private CodeSpanWriter rootHandler;

   MarkdownWriter(LevelBuilderStack levelStack, MarkdownVisitor visitor, IWarningCallback callback) {
      // The inline context passed on is null, so the warning callback comes only from the callback
      // argument.
      this(levelStack, (InlineContext)null, visitor);
      this.warningCallback = callback;
   }

   MarkdownWriter(LevelBuilderStack levelStack, InlineContext inlineContext, MarkdownVisitor visitor) {
      if (inlineContext != null) {
         this.warningCallback = inlineContext.getDocument_IInline().getWarningCallback();
      }

      this.context = visitor;
      this.handlers = new ArrayList<>(3);
      ListUtil.add(this.handlers, new EmphasisMarker(levelStack, inlineContext));
      ListUtil.add(this.handlers, new EmphasisRun(levelStack, inlineContext));
      ListUtil.add(this.handlers, new StrikethroughFormatter(levelStack, inlineContext));
      ListUtil.add(this.handlers, new SubscriptTagFormatter(levelStack, inlineContext));
      ListUtil.add(this.handlers, new SuperscriptMarker(levelStack, inlineContext));
      this.rootHandler = new CodeSpanWriter(levelStack, inlineContext);
   }

   final void flushPending() {
      for (TextSpan2 handler : this.handlers) {
         if (handler.isPendingInsert()) {
            handler.wrapQuotes();
         }
      }
   }

   final void write(InlineContext inlineContext) {
      this.updateHandlers(inlineContext);
      // Spans are closed before the code span opens, so no span is left open across its start.
      this.finish();
      if (this.rootHandler.getState() == 1) {
         this.flushPending();
         this.rootHandler.open();
      }
   }

   private void updateHandlers(InlineContext inlineContext) {
      for (TextSpan2 handler : this.handlers) {
         // Each handler is marked selected when the visitor is inside a nested table.
         handler.selected = this.context.isInNestedTable();
         handler.updateMode(inlineContext);
      }

      this.rootHandler.updateFor(inlineContext);
   }

   private void finish() {
      if (this.rootHandler.getState() == 2) {
         this.rootHandler.close();
      }

      this.closeAllPending();
      this.resolveStacked();
      this.flushEnds();
   }

   /**
    * Closing one handler can leave another handler of mode 2 with no parent, so passes repeat
    * until a full pass closes nothing.
    */
   private void closeAllPending() {
      boolean closedAny;
      do {
         closedAny = false;

         for (TextSpan2 handler : this.handlers) {
            if (handler.getMode() == 2) {
               TextSpan2 parent = this.findParent(handler);
               if (parent == null) {
                  handler.close();
                  closedAny = true;
               }
            }
         }
      } while (closedAny);
   }

   private void resolveStacked() {
      for (TextSpan2 handler : this.handlers) {
         if (handler.getMode() == 2) {
            TextSpan2 parent;
            do {
               parent = this.findParent(handler);
            } while (handler.swapWith(parent));

            if (parent == null) {
               handler.close();
            }
         }
      }
   }

   private void flushEnds() {
      for (TextSpan2 handler : this.handlers) {
         if (handler.getMode() == 2) {
            this.closeIfPossible(handler);
         }
      }
   }

   /**
    * Parents are closed before the span itself. Returns false as soon as any level fails, and then
    * the closing stops up the chain.
    */
   private boolean closeIfPossible(TextSpan2 span) {
      if (!span.isPlaced()) {
         return true;
      } else {
         TextSpan2 parent = this.findParent(span);
         if (parent != null && !this.closeIfPossible(parent)) {
            return false;
         }
         if (span.getMode() == 2) {
            return this.closeNested(span);
         }
         span.close();
         span.reset(true);
         return true;
      }
   }

   private boolean closeNested(TextSpan2 span) {
      span.isPlaced();
      this.findParent(span);

      for (TextSpan2 handler : this.handlers) {
         // A pending handler sharing the span's first character, when the span is not a boundary,
         // makes every pending handler reset and warn.
         if (handler.isPendingInsert() && span.sharesFirstChar(handler) && !span.isBoundary()) {
            span.close();
            this.resetPending();
            return false;
         }
      }

      span.close();
      return true;
   }

   private void resetPending() {
      for (TextSpan2 handler : this.handlers) {
         if (handler.isPendingInsert()) {
            handler.reset(false);
            this.warnUnwritable(handler);
         }
      }
   }

   /**
    * Among placed handlers that compare greater than span, the one that compares lowest against
    * the others is returned. Null is returned when no handler qualifies.
    */
   private TextSpan2 findParent(TextSpan2 span) {
      TextSpan2 nearest = null;

      for (TextSpan2 handler : this.handlers) {
         if (handler.isPlaced() && handler.compareLocation(span) > 0 && (nearest == null || handler.compareLocation(nearest) < 0)) {
            nearest = handler;
         }
      }

      return nearest;
   }

   private void warnUnwritable(TextSpan2 span) {
      if (this.warningCallback != null) {
         String message = StringFormatter.format("The ({0}) cannot be properly written into Markdown.", span.getString());
         this.warningCallback.warning(new WarningInfo(256, 23, message));
      }
   }

   final boolean isInline() {
      return this.rootHandler.getState() == 1;
   }

   final boolean hasPending() {
      return this.rootHandler.isOpened();
   }
}
