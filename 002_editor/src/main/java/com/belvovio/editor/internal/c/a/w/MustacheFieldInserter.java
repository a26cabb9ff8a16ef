/*
 * Finds each {{...}} mustache tag in a document's text through a regex find pass whose callback
 * only records matches. It then either replaces each tag with a MERGEFIELD field or builds
 * merge-field and tag descriptions from the recorded matches. Each static entry point uses a fresh
 * instance, so findMatches fills the match list once and then exactly one builder method reads it.
 * Tag text is split into a name, which may be quoted, and an optional argument that starts at a
 * backslash. #foreach and /foreach names become TableStart and TableEnd region markers.
 */
package com.belvovio.editor.internal.c.a.w;

import java.util.ArrayList;

import com.belvovio.editor.internal.cmap.zzY10;
import com.belvovio.editor.internal.cmap.zzY3k;
import com.belvovio.editor.internal.cmap.zzYtn;
import com.belvovio.editor.internal.cmap.zzYzf;
import com.belvovio.editor.internal.cmap.zzZUj;
import com.belvovio.editor.internal.cmap.zzZyL;

final class MustacheFieldInserter
{
	private Document document;
	private ArrayList<MustacheMatch> matches = new ArrayList<MustacheMatch>();
	
	/**
	 * Group 1 is the text between {{ and }}, which may contain single } characters but not "}}";
	 * for example "{{#foreach Orders}}" gives "#foreach Orders".
	 */
	private static zzY10 mustachePattern = new zzY10("\\{\\{(([^}]|}[^}])*}?)}}");
	/**
	 * Group 1 is either a double-quoted string or the text up to the first quote or backslash;
	 * group 2 is an optional part beginning with a backslash, kept whole as the field argument.
	 */
	private static zzY10 quotedValuePattern = new zzY10("(\"[^\"]*\"|[^\"\\\\]*)\\s*(\\\\.*)?");
	
	private MustacheFieldInserter(Document document)
	{
		this.document = document;
	}
	
	static ArrayList<zzWWu> insertFields(Document document) throws Exception
	{
		return new MustacheFieldInserter(document).insertFieldsInDocument();
	}
	
	static Iterable<zzXfU> getMergeFields(Document document) throws Exception
	{
		return new MustacheFieldInserter(document).getMergeFieldsInDocument();
	}
	
	static Iterable<MustacheTag> getMustacheTags(Document document) throws Exception
	{
		return new MustacheFieldInserter(document).getMustacheTagsInDocument();
	}
	
	private ArrayList<zzWWu> insertFieldsInDocument() throws Exception
	{
		findMatches();
		return insertFieldsAtMatches();
	}
	
	private ArrayList<zzWWu> insertFieldsAtMatches()
	{
		DocumentBuilder builder = new DocumentBuilder(document);
		ArrayList<zzWWu> insertedFields = new ArrayList<zzWWu>();
	
		// Matches are handled in the order the find pass reported them. Each removal shortens
		// runs, which is why MustacheMatch.getOffset corrects for text already removed from its
		// run.
		for (MustacheMatch match : matches)
		{
			// remove mustache tag's text
			builder.moveTo(locateNode(match));
			
			builder.zzWe9(match.getRun().zzY21(), true);
	
			FieldText fieldText = toFieldUtil(match);
			Field field = builder.insertField(fieldText.getFieldCode(), fieldText.getDisplayText()); 
			
			// collect info about inserted fields
			zzZyL.zzWe9(insertedFields, new zzWWu(field.getStart(), match.getTag())); 
		}
	
		return insertedFields;
	}
	
	private static FieldText toFieldUtil(MustacheMatch match)
	{
		String name = zzYtn.zzYID(match.getName()); 
		String argument = zzYtn.zzYID(match.getArgument());
		// When the argument check passes, a leading space separates the argument from the quoted
		// name in the field code.
		if (zzY3k.zzWnO(argument))
		{
			argument = zzYtn.zzOk(" {0}", new Object[] { argument }); 
		}
		// Both prefixes are eight characters long, so substring(8) drops them; for example
		// "#foreach Orders" passes " Orders" through zzYID before it is formatted after
		// "TableStart:".
		if (zzYtn.zzW48(name, "#foreach", zzYzf.ORDINAL))
		{
			name = zzYtn.zzOk("TableStart:{0}", new Object[] { zzYtn.zzYID(name.substring(8)) }); 
		}
		else if (zzYtn.zzW48(name, "/foreach", zzYzf.ORDINAL))
		{
			name = zzYtn.zzOk("TableEnd:{0}", new Object[] { zzYtn.zzYID(name.substring(8)) }); 
		}
	
		// The field code quotes the name and the display text wraps it in guillemets; for example,
		// name Total gives MERGEFIELD "Total" and «Total».
		return new FieldText(zzYtn.zzOk("MERGEFIELD \"{0}\"{1}", new Object[]
		{
		    name, 
		    argument
		}), zzYtn.zzOk("«{0}»", new Object[] { name })); 
	}
	
	
	/**
	 * Deletes the tag's text from its first run and any following runs, then returns the node
	 * where the field is to be inserted.
	 */
	private Node locateNode(MustacheMatch match)
	{
		Run curRun = match.getRun();
	
		int remainingLen = match.getLength();
		int offset = match.getOffset();
		
		// the tag ends inside the first run: remember where to split it
		int startParagraphIndex = (curRun.getTextLength() - offset > remainingLen) ? offset : -1;
		Run startRun = curRun;
		// remove the tag's text, which may span several runs
		while (remainingLen > 0)
		{
			int existingLen = curRun.getTextLength() - offset;
			int deletingLen = Math.min(existingLen, remainingLen);
			curRun.setText(zzYtn.zzWEE(curRun.getText(), offset, deletingLen));
			remainingLen -= deletingLen;
			offset = 0;
			Node jumpToNode = curRun;
	
			// advance to the next run (type 21), counting crossed nodes of type 8 as part of the match
			do
			{
				jumpToNode = jumpToNode.nextPreOrder(document);
				// Each type 8 node crossed on the way to the next run uses up one unit of the
				// remaining length.
				if (jumpToNode != null && jumpToNode.getNodeType() == 8)
				{
					remainingLen--;
				}
			}
			while (jumpToNode != null && jumpToNode.getNodeType() != 21);
	
			// The start run is kept even when it is emptied, because it is the anchor that is
			// returned below.
			if (curRun != startRun && curRun.getText().length() == 0)
			{
				curRun.remove(); //remove expired run
			}
	
			curRun = (Run)jumpToNode;
		}
	
		if (startParagraphIndex != -1)
		{
			// When text follows the tag in the first run, zzYoj is called on the start run with
			// the tag's offset, and that run becomes the insertion point.
			startRun.zzYoj(startParagraphIndex);
			return startRun;
		}
	
		curRun = startRun;
		// A raw offset of 0 means the tag began the run. Otherwise the field goes before the next
		// sibling or, at the end of the paragraph, into the parent paragraph.
		if (match.getRawOffset() == 0)
			return curRun;
	
		if (curRun.getNextSibling() != null)
		{
			return curRun.getNextSibling();
		}
		else
		{
			return curRun.getParentParagraph();
		}

	}
	
	static final class MustacheMatch
	{
		private String tag;
		private Run run;
		/**
		 * Records the run length at match time so getOffset can subtract later removals; for
		 * example, rawOffset 10 with the run shrunk from 20 to 15 gives an offset of 5.
		 */
		private int originalLength;
		private int rawOffset;
		private int length;
		private String name;
		private String argument;
	
		MustacheMatch(String tag, Run run, int offset, int length, String name, String argument)
		{
			this.tag = tag;
			this.run = run;
			this.originalLength = this.run.getText().length();
			this.rawOffset = offset;
			this.length = length;
			this.name = name;
			this.argument = argument;
		}
	
		public final String getTag()
		{
			return tag;
		}
	
		public final Run getRun()
		{
			return run;
		}
	
		// offset corrected by the text removed from the run since the match was found
		public final int getOffset()
		{
			return rawOffset - (originalLength - run.getText().length());
		}
	
		public final int getRawOffset()
		{
			return rawOffset;
		}
		final int getLength()
		{
			return length;
		}
	
		final String getName()
		{
			return name;
		}
	
		final String getArgument()
		{
			return argument;
		}
	}
	
	
	private Iterable<MustacheTag> buildMustacheTags()
	{
		ArrayList<MustacheTag> items = new ArrayList<MustacheTag>();
		for (MustacheMatch match : matches)
		{
			FieldText fieldText = toFieldUtil(match);
			zzXfU field = FieldMergeField.zzWe9(fieldText.getFieldCode(), document.getMailMerge());
			zzZyL.zzWe9(items, new MustacheTag(match.getRun(), match.getOffset(), match.getTag(), field));
		}
		return items;
	}
	
	
	private Iterable<zzXfU> buildMergeFields()
	{
		ArrayList<zzXfU> items = new ArrayList<zzXfU>();
		for (MustacheMatch match : matches)
		{
			FieldText fieldText = toFieldUtil(match);
			zzZyL.zzWe9(items, FieldMergeField.zzWe9(fieldText.getFieldCode(), document.getMailMerge()));
		}
		return items;
	}
	
	
	private void findMatches() throws Exception
	{
		FindReplaceOptions options = new FindReplaceOptions(new MatchCollector(matches)); 
		// Runs the pattern over the whole document range with an empty replacement string, and
		// MatchCollector appends each hit to this instance's list.
		document.getRange().zzWe9(mustachePattern, "", options);
	}
	
	
	static final class MatchCollector implements IReplacingCallback
	{
		private ArrayList<MustacheMatch> matches;
	
		MatchCollector(ArrayList<MustacheMatch> matches)
		{
			this.matches = matches;
		}
	
		@Override
		public final int replacing(ReplacingArgs args)
		{
			// Group 1 of the mustache match, the inner tag text, is parsed again with
			// quotedValuePattern to separate the name from the argument.
			zzZUj quotedValueMatch = quotedValuePattern.zzWiD(zzYtn.zzYID(args.zzYdw().zzWOW().zzWsU(1).getValue())); 
	
			// The name is group 1 with its quote characters passed to zzWEE, so "Customer Name"
			// and Customer Name both yield the same name text.
			String name = zzYtn.zzWEE(zzYtn.zzYID(quotedValueMatch.zzWOW().zzWsU(1).getValue()), '"');
			String argument = quotedValueMatch.zzWOW().zzWsU(2).getValue();
			MustacheMatch match = new MustacheMatch(args.zzYdw().getValue(), (Run)args.getMatchNode(), args.getMatchOffset(), args.zzYdw().getLength(), name, argument);
			matches.add(match);
			return 1;
		}
	}
	
	static final class FieldText
	{
		private String fieldCode;
		private String displayText;
	
		FieldText(String fieldCode, String displayText)
		{
			this.fieldCode = fieldCode;
			this.displayText = displayText;
		}
	
		final String getFieldCode()
		{
			return fieldCode;
		}
	
		final String getDisplayText()
		{
			return displayText;
		}
	}
	
	private Iterable<MustacheTag> getMustacheTagsInDocument() throws Exception
	{
		findMatches();
		return buildMustacheTags();
	}
	
	private Iterable<zzXfU> getMergeFieldsInDocument() throws Exception
	{
		findMatches();
		return buildMergeFields();
	}
}
