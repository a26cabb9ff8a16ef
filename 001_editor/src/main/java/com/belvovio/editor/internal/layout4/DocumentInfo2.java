/*
 * Holds document metadata: a page count, a hidden flag, custom properties and many text values. It
 * has no behavior or accessors, so everything is kept in package-private fields.
 */
package com.belvovio.editor.internal.layout4;

final class DocumentInfo2 {
	/**
	 * The page count is the only numeric field; the other counts and times below are kept as
	 * strings.
	 */
	int pageCount;
	String title;
	String subject;
	String author;
	String keywords;
	String comments;
	String template;
	boolean hidden;
	String lastSavedBy;
	String revisionNumber;
	String editTime;
	String lastPrinted;
	String created;
	String modified;
	String manager;
	String company;
	String category;
	String contentStatus;
	String contentType;
	String language;
	String version;
	String identifier;
	String presentationFormat;
	String appName;
	String docSecurity;
	String charCount;
	String wordCount;
	String lineCount;
	String paragraphCount;
	String slideCount;
	String noteCount;
	String hyperlinkBase;
	String hiddenSlides;
	String mmClipCount;
	String scaleCrop;
	String headingPairs;
	String titlesOfParts;
	String linksUpToDate;
	String sharedDoc;
	String hyperlinksChanged;
	String appVersion;
	String sourceVersion;
	String extraCount;
	String flags;
	String ident;
	String stamp;
	String locale;
	String codePage;
	RevisionProperties customProperties;
}
