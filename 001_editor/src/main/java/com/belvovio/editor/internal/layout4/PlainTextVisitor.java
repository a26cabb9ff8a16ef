package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.CharClassifier;
import com.belvovio.editor.internal.support.internal.CharMapper;
import com.belvovio.editor.internal.support.internal.DateTokenSet;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.MatchCollection;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.Iterator;

final class PlainTextVisitor extends AbstractTextExporter {
   
   private ObjectStack<CellTextWriter> tableStack;
   
   private ObjectStack<ListLabel> listLabelStack;
   private int paragraphIndent;
   private int lineLength;
   private StringBuilder wordBuffer;
   
   // Splits text into line breaks, page breaks and the runs of text between them.
   private static RegexPattern breakPattern;
   private static char[] listMarkerChars;

   
   static {
	   breakPattern = new RegexPattern(new StringBuilder("(").append(ControlChar.LINE_BREAK).append(")|(").append(ControlChar.PAGE_BREAK).append(")|([^").append(StringFormatter.format("{0}{1}", ControlChar.LINE_BREAK, ControlChar.PAGE_BREAK)).append("]*)").toString(), 0);
       listMarkerChars = new char[] { '*', '>', '+', '-', 'o', '>', '+', '-', 'o' };
   }

   PlainTextVisitor()
   {
       super();
       this.tableStack = new ObjectStack<CellTextWriter>();
       this.wordBuffer = new StringBuilder();
       this.listLabelStack = new ObjectStack<ListLabel>();
       this.listLabelStack.push(null);
   }
   
   @Override
   public final int visitParagraphStart(Paragraph paragraph) {    	
	   this.paragraphIndent = paragraph.getIndentLevel();
       this.listLabelStack.push(paragraph.isListItem() ? paragraph.getListLabel() : null);
       if (((TxtSaveOptions) this.getOptions()).getPreserveTableLayout() && this.inTable()) {
           this.currentTable().startParagraph(paragraph);
       }
       return 0;
   }
   
   @Override
   public final int visitRun(Run run) {
       if (this.isLocked()) {
           return 0;
       }
       
       ListLabel label = this.listLabelStack.peek();
       String str = this.getRunText(run);
       if (label != null) {
           int i = 0;
           while ( i < str.length()) {
               char ch = str.charAt(i);
               if (ch == '\f' || ch == '\u000e') {
                   ++i;
               }
               else {
                   break;
               }
           }
           
           if (i > 0) {
               this.writeText(str.substring(0, i + 0));
           }
           if (i < str.length()) {
               this.writeText(this.formatListLabel(label));
               this.writeText(" ");
               str = str.substring(i);
               this.listLabelStack.pop();
               this.listLabelStack.push(null);
           }
       }
       if (((TxtSaveOptions) this.getOptions()).getAddBidiMarks()) {
           this.writeWithBidi(str, run);
       }
       else {
           this.writeText(str);
       }
       return 0;
   }
   
   @Override
   public final int visitFieldStart(FieldStart fs) {
       if (fs.getFieldType() == 51) {
           final FieldMacroButton fld = (FieldMacroButton)fs.getField();
           this.writeText(fld.getDisplayText());
       }
       this.lock();
       return 0;
   }
   
   @Override
   public final int visitFieldSeparator(FieldSeparator fs) {
       if (this.isLocked()) {
           this.unlock();
       }
       return 0;
   }
   
   @Override
   public final int visitFieldEnd(FieldEnd fs) {
       if (!fs.hasSeparator() && this.isLocked()) {
           this.unlock();
       }
       return 0;
   }
   
   @Override
   public final int visitParagraphEnd(Paragraph paragraph) {
       if (!this.isLocked()) {
           ListLabel label = null;
           if ((label = this.listLabelStack.peek()) != null) {
               this.writeText(this.formatListLabel(label));
           }
           
           this.writeText(paragraph.isEndOfCell() ? (!((TxtSaveOptions) this.getOptions()).getPreserveTableLayout() ? ControlChar.CR : ((TxtSaveOptions) this.getOptions()).getParagraphBreak()) : ((TxtSaveOptions) this.getOptions()).getParagraphBreak());
       }
       this.listLabelStack.pop();
       return 0;
   }
   
   @Override
   public final int visitTableStart(Table table) {
       this.tableStack.push(new CellTextWriter(table, this.currentTable(), (TxtSaveOptions) this.getOptions()));
       return 0;
   }
   
   @Override
   public final int visitTableEnd(Table table) {
       if (((TxtSaveOptions) this.getOptions()).getPreserveTableLayout() && this.tableStack.size() == 1) {
           for (int i = 0; i < this.currentTable().getWriter().getCount(); ++i) {
               this.appendWrapped(this.currentTable().getWriter().getLine(i).toString());
               this.appendWrapped(((TxtSaveOptions) this.getOptions()).getParagraphBreak());
           }
       }
       this.tableStack.pop();
       return 0;
   }
   
   @Override
   public final int visitRowStart(Row row) {
       if (((TxtSaveOptions) this.getOptions()).getPreserveTableLayout()) {
           this.currentTable().beginRow();
       }
       return 0;
   }
   
   @Override
   public final int visitRowEnd(Row row) {
       if (((TxtSaveOptions) this.getOptions()).getPreserveTableLayout()) {
           this.currentTable().endRow();
       }
       return 0;
   }
   
   @Override
   public final int visitCellStart(Cell cell) {
       if (((TxtSaveOptions) this.getOptions()).getPreserveTableLayout()) {
           if (!this.currentTable().enterCell(cell)) {
               return 1;
           }
       }
       else if (cell.getAttrs().isHidden()) {
           return 1;
       }
       return 0;
   }
   
   @Override
   public final int visitCellEnd(Cell cell) {
       if (((TxtSaveOptions) this.getOptions()).getPreserveTableLayout()) {
           this.currentTable().exitCell();
       }
       return 0;
   }
   
   @Override
   public final int visitCommentStart(Comment comment) {
       if (this.getActiveBuffer().length() > 0 && this.getActiveBuffer().charAt(this.getActiveBuffer().length() - 1) != '\r' && this.getActiveBuffer().charAt(this.getActiveBuffer().length() - 1) != '\n') {
           this.writeText(((TxtSaveOptions) this.getOptions()).getParagraphBreak());
       }
       return 0;
   }

   private void writeText(String text) {
	   if (StringFormatter.isBlank(text)) return;

	   final MatchCollection matches = PlainTextVisitor.breakPattern.matchAll(text);
	   Iterator iterator = matches.iterator();
	   while (iterator.hasNext()) {
               final RegexMatch m = (RegexMatch) iterator.next();
               final DateTokenSet marked = m.getTokens();
               final int markedIndex = lastMarkedIndex(marked);
               final boolean isLast = ((markedIndex > 0) ? markedIndex : (marked.getCount() - 1)) == marked.getCount() - 1;
               if (isLast) {
                   this.writeSegment(marked.getSegment(marked.getCount() - 1).getValue());
               }
               else {
                   this.writeBreak(marked.getSegment(markedIndex).getValue());
               }
       }
   }
   
   private void writeSegment(String text) {
       if (!StringUtils.hasContent(text)) {
           return;
       }
       if (((TxtSaveOptions) this.getOptions()).getPreserveTableLayout() && this.inTable()) {
           this.currentTable().writeText(text);
       }
       else {
           this.appendWrapped(text);
       }
   }
   
   private void appendWrapped(String text) {
       if (StringFormatter.contains(text, ((TxtSaveOptions) this.getOptions()).getParagraphBreak())) {
           this.flushWord();
           MapUtil.append(this.getActiveBuffer(), text);
           this.lineLength = 0;
           return;
       }
       if (this.atLineStart() && this.paragraphIndent > 0) {
           MapUtil.append(this.getActiveBuffer(), StringFormatter.format("{0} ", StringFormatter.repeat('>', this.paragraphIndent)));
       }
       for (int i = 0; i < text.length(); ++i) {
           final char mapped = CharMapper.mapChar(text.charAt(i));
           if (((TxtSaveOptions) this.getOptions()).getMaxCharactersPerLine() <= 0) {
               this.getActiveBuffer().append(mapped);
           }
           else if (Character.isLetterOrDigit(mapped)) {
               this.wordBuffer.append(mapped);
           }
           else {
               this.flushWord();
               if (this.lineLength == ((TxtSaveOptions) this.getOptions()).getMaxCharactersPerLine()) {
                   MapUtil.append(this.getActiveBuffer(), ((TxtSaveOptions) this.getOptions()).getParagraphBreak());
                   this.lineLength = 0;
               }
               this.getActiveBuffer().append(mapped);
               ++this.lineLength;
           }
       }
   }
   
   private void flushWord() {
       if (this.wordBuffer.length() == 0) {
           return;
       }
       if (((TxtSaveOptions) this.getOptions()).getMaxCharactersPerLine() <= 0) {
           MapUtil.append(this.getActiveBuffer(), this.wordBuffer);
       }
       else if (this.lineLength + this.wordBuffer.length() <= ((TxtSaveOptions) this.getOptions()).getMaxCharactersPerLine()) {
           MapUtil.append(this.getActiveBuffer(), this.wordBuffer);
           this.lineLength += this.wordBuffer.length();
       }
       else if (this.wordBuffer.length() <= ((TxtSaveOptions) this.getOptions()).getMaxCharactersPerLine()) {
           MapUtil.append(this.getActiveBuffer(), ((TxtSaveOptions) this.getOptions()).getParagraphBreak());
           MapUtil.append(this.getActiveBuffer(), this.wordBuffer);
           this.lineLength = this.wordBuffer.length();
       }
       else {
           for (int i = 0; i < this.wordBuffer.length(); ++i) {
               if (this.lineLength == ((TxtSaveOptions) this.getOptions()).getMaxCharactersPerLine()) {
                   MapUtil.append(this.getActiveBuffer(), ((TxtSaveOptions) this.getOptions()).getParagraphBreak());
                   this.lineLength = 0;
               }
               this.getActiveBuffer().append(this.wordBuffer.charAt(i));
               ++this.lineLength;
           }
       }
       this.wordBuffer.setLength(0);
   }
   
   private void writeWithBidi(String text, Run run) {
       if (!StringUtils.hasContent(text)) {
           return;
       }
       
       // right-to-left mark or left-to-right mark
       final char mark = (char)(AttributeResolver.isOn(run, 265) ? 8207 : 8206);
       if (needsBidiMark(text, run, true)) {
           this.getActiveBuffer().append(mark);
       }
       this.writeText(text);
       if (needsBidiMark(text, run, false)) {
           this.getActiveBuffer().append(mark);
       }
   }
   
   private static boolean needsBidiMark(String segmentText, Run run, final boolean atStart) {
	   StringUtils.hasContent(run.getText());
	   
       final char edge = (char)(atStart ? segmentText.charAt(0) : segmentText.charAt(run.getText().length() - 1));
       if (CharClassifier.isNeutral(edge)) {
           return false;
       }
       final Run adjacent = atStart ? ((Run)run.getNextNode(21)) : ((Run)run.getPreviousNode(21));
       if (adjacent == null) {
           return true;
       }
       return AttributeResolver.isOn(run, 265) != AttributeResolver.isOn(adjacent, 265);
   }
   
   private void writeBreak(String breakText) {
       if (!StringUtils.hasContent(breakText)) {
           return;
       }
       this.flushWord();
       switch (breakText.charAt(0)) {
           case '\f': {
               if (((TxtSaveOptions) this.getOptions()).getForcePageBreaks()) {
                   this.writeSegment(ControlChar.PAGE_BREAK);
                   break;
               }
               break;
           }
           case '\u000b': {
               this.writeSegment(ControlChar.CR_LF);
               break;
           }
           default: {
               final IWarningCallback callback = this.getDocument().getWarningCallback();
               WarningHelper.warn(callback, 11, "Unexpected break, ignored.", new Object[0]);
               break;
           }
       }
       this.lineLength = 0;
   }
   
   private static int lastMarkedIndex(final DateTokenSet tokens) {
       int result = 0;
       if (tokens != null) {
           tokens.getCount();
       }
       int i = 1;
       while (i < tokens.getCount()) {
           if (tokens.getSegment(i).isMarked()) {
               result = i;
           }
           ++i;
       }
       return result;
   }
   
   private String formatListLabel(ListLabel label) {
       final String indent = ((TxtSaveOptions) this.getOptions()).getListIndentation().indentFor(label.getListLevel().getLevelIndex());
       final String number = ((TxtSaveOptions) this.getOptions()).getSimplifyListLabels() ? formatListNumber(label.getLabelCounter()) : label.getLabelText();
       return StringFormatter.format("{0}{1}", indent, number);
   }
   
   private static String formatListNumber(ListNumberState state) {
       final StringBuilder sb = new StringBuilder();
       final ListLevel level = state.getListLevel();
       if (level.getNumberStyle() == 23) {
           for (int i = 0; i < level.getLevelIndex(); ++i) {
               MapUtil.append(sb, "  ");
           }
           sb.append(PlainTextVisitor.listMarkerChars[level.getLevelIndex()]);
       }
       else {
           for (int i = 0; i <= level.getLevelIndex(); ++i) {
               sb.append(state.getNumberAt(i));
               sb.append('.');
           }
       }
       return sb.toString();
   }
   
   private boolean atLineStart() {
       if (this.getActiveBuffer().length() == 0) {
           return true;
       }
       final char c = this.getActiveBuffer().charAt(this.getActiveBuffer().length() - 1);
       return c == '\n' || c == '\u000b' || c == 12;
   }
   
   private boolean inTable() {
       return this.tableStack.size() > 0;
   }
   
   private CellTextWriter currentTable() {
       return (this.tableStack.size() > 0) ? this.tableStack.peek() : null;
   }
}
