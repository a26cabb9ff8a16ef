package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidCastException;
import com.belvovio.editor.internal.c.a.s.internal.runtime.Casts;
import com.belvovio.editor.internal.c.a.s.internal.text.PathBuilder;
import com.belvovio.editor.internal.c.a.s.ms.System.Chars;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumerableUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.Iterator;

class HtmlTextConverter {

	public static String frameToHtml(ITextFrame frame, HtmlFormatter formatter) {
		return frameToHtml(frame, formatter, false, (byte) 1);
	}
	public static String frameToHtml(ITextFrame frame, HtmlFormatter formatter, boolean xFormatting, byte codePage) {		
		String paragraephs = StringUtils.EMPTY;
		PathBuilder result = new PathBuilder();
		for (int i = 0; i < frame.getParagraphs().getCount(); i++) {
			boolean isLast = i == frame.getParagraphs().getCount() - 1;			
			paragraephs = paragraphToHtml(formatter, frame.getParagraphs().get_Item(i), xFormatting, codePage, isLast);					
			if (!StringUtils.isNullOrEmpty(paragraephs)) {
				result.append(i < frame.getParagraphs().getCount() - 1 ? formatter.paragraphBreak(paragraephs) : paragraephs);				
			}			
		}
		return result.toString();
	}

	private static String paragraphTextToHtml(HtmlFormatter formatter, IParagraph p, String text, byte codePage) {

		String line = StringUtils.EMPTY;
		PathBuilder result = new PathBuilder();
		List<String> lines = new List<String>(splitLines(text));
		Iterator it = lines.iterator();
		try {
			while (it.hasNext()) {

				line = (String) it.next();
				if (StringUtils.isNullOrEmpty(line)) {
					result.append(formatter.newline());
					continue;
				}				
				boolean isComplexScript[] =	new boolean[1]; 
				String htmlLine = formatter.formatText(line, codePage, isComplexScript);
				boolean isBidi = isComplexScript[0];
				if (p.getParagraphFormat().getBullet() != null
						&& p.getParagraphFormat().getBullet().getType() != 0
						&& p.getParagraphFormat().getBullet().getType() != -1) {
					// bullet and numbered lines are built from the unformatted line
					switch (p.getParagraphFormat().getBullet().getType()) {
					case 2:
						htmlLine = formatter.bulletText(line, p.getParagraphFormat().getDepth());
						break;
					default:
						htmlLine = formatter.listItemText(line, p.getParagraphFormat().getDepth());
					}
				}			
				if (isBidi && lines.size() > 1) {
					result.append(formatter.newline());
				}
				result.append(htmlLine);
				
				if(isBidi && lines.size() > 1) {
					result.append(formatter.newline());
				}
			}
		} finally {
			if ((it instanceof IDisposable)) {
				((IDisposable) it).dispose();
			}
		}
		return result.toString();
	}

	private static String portionsToHtml(HtmlFormatter formatter, IPortionCollection portions, boolean xFormatting) {
		String lastHyperlinkClick = StringUtils.EMPTY;
		PathBuilder result = new PathBuilder();		
		for (int i = 0; i < portions.getCount(); i++) {
			IPortion portion = portions.get_Item(i);
			lastHyperlinkClick = hyperlinkToHtml(formatter, 
				portion.getPortionFormat().getHyperlinkClick(),
				lastHyperlinkClick, result);
			result.append(portionToHtml(formatter, portion, xFormatting));
			
			if(i == portions.getCount() - 1 && !StringUtils.equals(lastHyperlinkClick, StringUtils.EMPTY)){
				result.append(formatter.linkText(lastHyperlinkClick));
				lastHyperlinkClick = null;
			}
		}		
		return result.toString();
	}
	
	private static String mathPortionToHtml(HtmlFormatter formatter, IMathPortion mathPortion, boolean xFormatting) {
		PathBuilder result = new PathBuilder();
		
		Iterator blockIt = mathPortion.getMathParagraph().iterator();
		try {
			while (blockIt.hasNext()) {
				Iterator elementIt = ((IMathBlock) blockIt.next()).iterator();
				try {
					while (elementIt.hasNext()) {
						IMathElement element = (IMathElement) elementIt.next();
						String resultElement = null;
						MathSuperscriptElement superscriptElement = Casts.asType(element, MathSuperscriptElement.class);
						if (superscriptElement != null && formatter.isFlagSet(4)) {
							resultElement = superscriptToHtml(formatter, superscriptElement, xFormatting);
						}
						MathSubscriptElement subscriptElement = Casts.asType(element, MathSubscriptElement.class);
						if (subscriptElement != null && formatter.isFlagSet(8)) {
							resultElement = subscriptToHtml(formatter, subscriptElement, xFormatting);
						}
						if (!StringUtils.isNullOrEmpty(resultElement)) {
							result.append(resultElement);
						}
					}
				} finally {
					if ((elementIt instanceof IDisposable)) {
						((IDisposable) elementIt).dispose();
					}
				}
			}
		} finally {
			if ((blockIt instanceof IDisposable)) {
				((IDisposable) blockIt).dispose();
			}
		}
		return result.toString();
	}

	private static String subscriptToHtml(HtmlFormatter formatter, MathSubscriptElement subscript,
			boolean xFormatting) {
		
		MathematicalText base = Casts.asType(subscript.getBase(), MathematicalText.class);
		MathematicalText subscriptElement = Casts.asType(subscript.getSubscript(), MathematicalText.class);
		if (base == null)
			throw new InvalidCastException("Subscript text element has wrong type of base element.");
		if (subscriptElement == null)
			throw new InvalidCastException("Subscript text element has wrong type of subscript element.");
		return formatter.subscript(formattedRunToHtml(formatter, base.getFormat(), base.getValue(), xFormatting),
				formattedRunToHtml(formatter, subscriptElement.getFormat(), subscriptElement.getValue(), xFormatting));
	}

	private static String superscriptToHtml(HtmlFormatter formatter, MathSuperscriptElement superscript,
			boolean xFormatting) {
		
		MathematicalText base = Casts.asType(superscript.getBase(), MathematicalText.class);
		MathematicalText superscriptElement = Casts.asType(superscript.getSuperscript(), MathematicalText.class);
		if (base == null)
			throw new InvalidCastException("Subscript text element has wrong type of base element.");
		if (superscriptElement == null)
			throw new InvalidCastException("Subscript text element has wrong type of subscript element.");
		return formatter.superscript(
				formattedRunToHtml(formatter, base.getFormat(), base.getValue(), xFormatting),
				formattedRunToHtml(formatter, superscriptElement.getFormat(), superscriptElement.getValue(), xFormatting));
	}

	private static String paragraphToHtml(HtmlFormatter formatter, IParagraph p, boolean xFormatting, byte codePage, boolean isLast) {
		String pText = portionsToHtml(formatter, p.getPortions(), xFormatting);
		if (!xFormatting) {
			return pText;
		}
		if (StringUtils.isNullOrEmpty(pText)) {
			
			if(!isLast){				
				return StringUtils.format("{0}{1}{0}", new Object[]{formatter.newline(), "&nbsp;"});
			}
			
			return StringUtils.format("{0}{1}", new Object[]{formatter.newline(), "&nbsp;"});
		}		
		return encodeRepeatedRuns(paragraphTextToHtml(formatter, p, pText, codePage), formatter);
	}

	private static String portionToHtml(HtmlFormatter formatter, IPortion portion, boolean xFormatting) {
		IMathPortion mathPortion = Casts.asType(portion, IMathPortion.class);
		String portionText = portion.getText();
		if (mathPortion != null) {
			portionText = mathPortionToHtml(formatter, mathPortion, xFormatting);
		}
		if (StringUtils.isNullOrEmpty(portionText)) {
			return portionText;
		}		
		String line = StringUtils.EMPTY;
		PathBuilder result = new PathBuilder();		
		Iterator lineIt = splitLines(portionText).iterator();
		try { 

			while (lineIt.hasNext()) {
				line = (String) lineIt.next();
				if (StringUtils.isNullOrEmpty(line)) {					
					result.append(formatter.newline());
					continue;
				} else {
					result.append(formattedRunToHtml(formatter, portion.getPortionFormat(), line, xFormatting));
				}
			}
		} finally {
			if ((lineIt instanceof IDisposable)) {
				((IDisposable) lineIt).dispose();
			}
		}		

		return result.toString();
	}

	private static String formattedRunToHtml(HtmlFormatter formatter, IPortionFormat portionFormat, String runText,
			boolean xFormatting) {
		
		if (StringUtils.isNullOrEmpty(runText)) {
			return StringUtils.EMPTY;
		}
		
		int bidiLeadingSpaces = 0;
		int bidiTrailingSpaces = 0;
		String result = runText;
		boolean trailingSpaces = StringUtils.endsWith(runText, " ");
		boolean leadingSpaces = StringUtils.startsWith(runText, " ");
		if (trailingSpaces) {
			result = StringUtils.trim(result, new char[0]);
			bidiTrailingSpaces = runText.length() - result.length();
		}
		if (leadingSpaces) {
			result = StringUtils.trimEnd(result);
			bidiLeadingSpaces = (runText.length() - result.length() - bidiTrailingSpaces);
		}
		
		result = formatter.escapeText(result);		
		if (StringUtils.isNullOrEmpty(result)) {		
			return xFormatting ? encodeSpaces(runText, formatter) : StringUtils.EMPTY;
		}
		
		result = replaceControlChars(result, formatter);	
		if (portionFormat.getStrikethroughType() != 0
				&& portionFormat.getStrikethroughType() != -1
				&& formatter.isFlagSet(2)) {
			result = formatter.strikethrough(result);
		}
		if (portionFormat.getFontItalic() == 1) {
			result = formatter.italic(result);
		}
		if (portionFormat.getFontUnderline() != 0
				&& portionFormat.getFontUnderline() != -1
				&& formatter.isFlagSet(16)) {
			result = formatter.underline(result);
		}			
		if (portionFormat.getFontBold() == 1) {
			result = formatter.bold(result);
		}
		
		result = formatter.wrapWhitespace(result, bidiLeadingSpaces, bidiTrailingSpaces);
		if (!xFormatting && isBlank(result)) {
			return StringUtils.EMPTY;
		}		
		return encodeSpaces(result, formatter);
	}

	private static boolean isBlank(String result) {
		return result == null || StringUtils.trim(result).length() == 0;
	}

	private static String hyperlinkToHtml(HtmlFormatter formatter, IHyperlink hyperlink,
			String lastHyperlinkClick, PathBuilder result) {
		
		if (hyperlink != null) {
			if (formatter.options.hideLinks() && ((Hyperlink) hyperlink).isInternalLink(false)) {
				return StringUtils.EMPTY;
			}
			if (StringUtils.isNullOrEmpty(lastHyperlinkClick)) {				
				result.append(formatter.closeLink());
				return hyperlink.getExternalUrl();
			} else if (StringUtils.equals(lastHyperlinkClick, hyperlink.getExternalUrl())) {
				return lastHyperlinkClick;
			} else {
				result.append(formatter.linkText(lastHyperlinkClick));
				result.append(formatter.closeLink());
				return hyperlink.getExternalUrl();
			}
		} else {
			if(StringUtils.isNullOrEmpty(lastHyperlinkClick)){
				return StringUtils.EMPTY;
			}else {
				result.append(formatter.linkText(lastHyperlinkClick));
				return StringUtils.EMPTY;
			}
		}
	}

	private static String encodeSpaces(String input, HtmlFormatter formatter) {
		if (StringUtils.isNullOrEmpty(input)) {
			return input;
		} else {
			int spaceMode = formatter.options.getSpaceMode();
			PathBuilder result = new PathBuilder();
			boolean isWhitespace = false;
			boolean isEncoded = false;
			for (int i = 0; i < input.length(); i++) {
				char ch = input.charAt(i);
				if (StringUtils.indexOf("\u00A0\u2000\u2002\u202F\u205F", ch) >= 0) {
					result.append("&nbsp;");
					isWhitespace = false;
					isEncoded = false;
					continue;
				} else if (StringUtils.indexOf("\u2001\u2003", ch) >= 0) {
					result.append("&nbsp;");
					result.append("&nbsp;");
					isWhitespace = false;
					isEncoded = false;
					continue;
				}
				if (ch == ' ') {
					switch (spaceMode) {
					case 2:
						if (isEncoded) {
							result.append("&nbsp;");
						} else {
							result.append(' ');
							isEncoded = true;
						}						
						break;
					case 1:
						if (isWhitespace) {
							result.append("&nbsp;");
						} else {
							result.append(' ');
						}
						
						isWhitespace = !isWhitespace;
						isEncoded = true;
						break;
					default:
						result.append(' ');
						isEncoded = true;
						break;
					}
				} else {
					result.append(ch);
					isWhitespace = false;
					isEncoded = false;
				}
			}

			return result.toString();
		}
	}

	private static String replaceControlChars(String result, HtmlFormatter formatter) {
		result = StringUtils.replace(result, String.valueOf('\u000B'), formatter.newline());
		result = StringUtils.replace(result, "\t", StringUtils.repeat(' ', 4));		
		return result;
	}

	private static String encodeRepeatedRuns(String runText, HtmlFormatter formatter) { 

		String newLine = formatter.newline(); 
		String htmlSpace = "&nbsp;";
		String lastRun = StringUtils.EMPTY;
		PathBuilder result = new PathBuilder();		
		int newLineLen = newLine.length();
		int i = 0;
		// consecutive line breaks get a non-breaking space between them so that empty lines are kept
		while(i < runText.length()){
			if(i + newLineLen > runText.length() - 1){
				result.append(runText.charAt(i));
			}else{
				String currentChunk = StringUtils.substring(runText, i, newLineLen);
				if(StringUtils.equals(currentChunk, newLine)){
					if(StringUtils.equals(lastRun, newLine)){
						if(i + newLineLen == runText.length() - 1){
							result.append(StringUtils.format("{0}{1}{0}", new Object[]{newLine, htmlSpace}));
						}else{
							result.append(StringUtils.format("{0}{1}{0}{0}", new Object[]{newLine, htmlSpace}));
						}						
						lastRun = htmlSpace;						
						i += ((newLineLen - 1));						
					}else if(StringUtils.equals(lastRun, htmlSpace)){						
						if(i + newLineLen == runText.length() - 1){
							result.append(StringUtils.format("{0}{1}", new Object[]{htmlSpace, newLine}));
						}else{
							result.append(StringUtils.format("{0}{1}{1}", new Object[]{htmlSpace, newLine}));
						}						
						lastRun = htmlSpace;						
						i += ((newLineLen - 1));						
					}else{
						lastRun = newLine;
						result.append(currentChunk);				
						i += ((newLineLen - 1));						
					}
				}else{
					lastRun = Chars.asString(runText.charAt(i));
					result.append(runText.charAt(i));
				}				
			}
			i++;			 
		}		 
		return result.toString();
	}	

	private static IGenericEnumerable<String> splitLines(String textData) {
		String[] split;
 
		if (StringUtils.contains(textData, "\r\n")) {
			textData = StringUtils.replace(textData, "\r\n", "\n");
		}
		
		if (StringUtils.contains(textData, "\n\r")) {
			textData = StringUtils.replace(textData, "\n\r", "\n");
		}
 
		if (StringUtils.contains(textData, "\n")) {
			split = StringUtils.split(textData, '\n');
			return EnumerableUtils.of(split);
		} else if (StringUtils.contains(textData, "\r")) {
			split = StringUtils.split(textData, '\r');
			return EnumerableUtils.of(split);
		} else if (StringUtils.contains(textData, "\u000B")) {
			split = StringUtils.split(textData, '\u000B');
			return EnumerableUtils.of(split);
		} else {
			List<String> lines = new List<String>();
			lines.addItem(textData);
			return lines;
		}
	}
}
