/*
 * Checks a loaded PDF document against PDF/UA accessibility rules and, whenever lu() is true, also
 * rewrites parts of it to repair findings. The entry point lf() calls prepare() and then runs a
 * fixed series of named sections. Each section opens with lj_3.l0t, records findings into the
 * shared reporter through reportError, reportWarning or reportManualCheck, and calls flushReports
 * before lj_3.lk. Most checks read one lazily built structure-tree wrapper and role map held in
 * fields, so they all see the same view of the document. The text section also gathers every font
 * in use into l0if_2, substitutes or embeds fonts, and verifies encodings, glyph sets and Unicode
 * mappings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.Annotation;
import com.belvovio.editor.internal.c.a.pd.AnnotationType;
import com.belvovio.editor.internal.c.a.pd.ButtonField;
import com.belvovio.editor.internal.c.a.pd.CheckboxField;
import com.belvovio.editor.internal.c.a.pd.Field;
import com.belvovio.editor.internal.c.a.pd.FileSpecification;
import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.FontCollection;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.PdfAction;
import com.belvovio.editor.internal.c.a.pd.PdfFormat;
import com.belvovio.editor.internal.c.a.pd.PdfFormatConversionOptions;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.SignatureField;
import com.belvovio.editor.internal.c.a.pd.TextBoxField;
import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.XForm;
import com.belvovio.editor.internal.c.a.pd.XImage;
import com.belvovio.editor.internal.c.a.pd.XmpValue;
import com.belvovio.editor.internal.c.a.pd.facades.DocumentPrivilege;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.l0if;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.lh;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.lu;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l13if;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l13u;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l14n;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l15j;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l16n;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l16y;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l18n;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l22u;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l28v;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l31f;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l34f;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l3h;
import com.belvovio.editor.internal.c.a.pd.internal.convert.l30y;
import com.belvovio.editor.internal.c.a.pd.internal.convert.l46v;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.l1h;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.l2if;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.l2t;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.l2v;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;
import com.belvovio.editor.internal.c.a.pd.internal.structtree.l1n;
import com.belvovio.editor.internal.c.a.pd.internal.structtree.l1v;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l2l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l2j;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5if;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l6u;
import com.belvovio.editor.internal.c.a.pd.operators.BT;
import com.belvovio.editor.internal.c.a.pd.operators.ET;
import com.belvovio.editor.internal.c.a.pd.text.FontSubstitution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The checks read the inherited fields lu_3, ld_3, lj_3, lh_2, lf_3 and lc_3, and initializeState
 * replaces several inherited fields (l0if_2, l0t_2, l0l_2 and others) at the start of each run, so
 * prepare() must run before any check that touches them.
 */
public class PdfUaValidator extends l0if
{
	/**
	 * Built on first use by getStructTree and never reset here, so every check in one run walks
	 * the same wrapper instance instead of rebuilding it from lu_3.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.l9f.lv structTree;
	/**
	 * Cached copy of the structure tree's role map; stays null until getRoleMap is first called,
	 * after which later edits to the document's role map are not seen.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<String, String> roleMap;
	/**
	 * Buffer for every finding made through the report helpers. Entries pile up here until
	 * flushReports hands them on and clears it; initializeState also registers it with l0l_2 so
	 * that object reports into the same buffer.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.l10t.lb reporter = new com.belvovio.editor.internal.c.a.pd.internal.l10t.lb();
	protected com.belvovio.editor.internal.c.a.pd.internal.l9f.lv getStructTree() {
		// Lazy creation means the wrapper reflects lu_3 as it was at the first call; repairs made
		// later in the run are not re-read into it.
		if (structTree == null) {
			structTree = new com.belvovio.editor.internal.c.a.pd.internal.l9f.lv(lu_3);
		}
		return structTree;
	}

	/**
	 * Returns the cached role map, filling it on the first call. With no structure tree root it
	 * caches an empty map, so callers such as checkStandardRoleMap and the l10if.lb.lI lookups can
	 * iterate or look up without a null check.
	 */
	protected com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<String, String> getRoleMap() {
		if (roleMap == null) {
			if (getStructTree().lf() != null) {
				roleMap = getStructTree().lf().lI();
			}
			else {
				roleMap = new com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<>();
			}
		}
		return roleMap;
	}

	/**
	 * Maps a format to the text used as the PDF/UA part number, both in the XMP identifier and in
	 * the format name. Only PDF_UA_1 is accepted and gives "1"; any other format throws l5if, so
	 * checkPdfUaIdentifier fails the same way when lh_2 holds another format.
	 */
	public static String lu(PdfFormat format)
	{
		switch (format)
		{
			case PDF_UA_1:
				return "1";
			default:
				throw new l5if(l10l.lI("Unknown pdf format {0}",
						new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(format)}));
		}
	}

	/**
	 * The three report helpers differ only in the severity label handed to the reporter. A
	 * negative objnum or page means none: flushReports turns negative numbers into empty text. The
	 * autofix flag goes to the reporter with each entry unchanged.
	 */
	private void reportError(String clause, int objnum, int page, String msg, boolean autofix)
	{
		reporter.lI("Error", clause, objnum, page, msg, autofix);
	}

	private void reportWarning(String clause, int objnum, int page, String msg, boolean autofix)
	{
		reporter.lI("Warning", clause, objnum, page, msg, autofix);
	}

	/**
	 * Used for rules the code cannot decide on its own, such as colour contrast or reading order;
	 * these entries carry the label "Need manual check" instead of an error or warning.
	 */
	private void reportManualCheck(String clause, int objnum, int page, String msg, boolean autofix)
	{
		reporter.lI("Need manual check", clause, objnum, page, msg, autofix);
	}

	/**
	 * Drains the reporter into the inherited lI output call. For each key it fetches the entry,
	 * turns the object and page numbers into text, and splits the message at '|' so a message can
	 * name a more precise clause than the one passed to the report helper.
	 */
	private void flushReports()
	{
		Iterator iterator = reporter.lI.getKeys().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			com.belvovio.editor.internal.c.a.pd.internal.l10t.lt entry = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(reporter.lI.lI(key),
					com.belvovio.editor.internal.c.a.pd.internal.l10t.lt.class);

			// Object and page numbers below zero become empty strings, so -1 from the callers
			// prints as nothing rather than "-1".
			String objText = entry.lj >= 0 ? l6u.lf(entry.lj) : "";
			String pgText = entry.lt >= 0 ? l6u.lf(entry.lt) : "";
			String clause = entry.lf;
			String comment = entry.lb;
			// the message may carry its own clause before the '|'
			String[] parts = l10l.lI(comment, '|');
			// Example: "7.1:9.1(14.7)|'StructParents' key missing in page" gives clause
			// "7.1:9.1(14.7)" and comment "'StructParents' key missing in page". Only the first
			// two parts are used, so any text after a second '|' would be dropped.
			if (parts.length > 1) {
				clause = parts[0];
				comment = parts[1];
			}
			// Both the clause stored with the entry (entry.lf) and the clause taken from the
			// message are passed on, so the receiver sees the section clause and the detailed one.
			lI(entry.lI, entry.lf, objText, pgText, comment, entry.ld, clause);
		}
		// Clearing after the loop keeps one section's findings from being emitted again by the
		// next section's flush.
		reporter.lI.clear();
	}
	/**
	 * Kept as a separate step so lf() can reset shared state before any section runs; the font
	 * checks in checkText depend on the maps created there.
	 */
	private void prepare() {
		initializeState();
	}

	/**
	 * Runs the general section. When InternalHelper.le(lu_3) holds, only viewer preferences and
	 * metadata are checked; otherwise the full list runs and metadata is checked only when
	 * InternalHelper.lf(lu_3) is false. Either way viewer preferences come first, so later checks
	 * see any MarkInfo entry it adds.
	 */
	private void checkGeneralRequirements() {
		lj_3.l0t("General");
		if (InternalHelper.le(lu_3)) {
			checkViewerPreferences();
			checkMetadata();
		}
		else {
			checkViewerPreferences();
			checkTaggedContent();
			checkStructureTree();
			checkStandardRoleMap();
			checkColorContrast();
			checkStructParents();
			if (!InternalHelper.lf(lu_3)) {
				checkMetadata();
			}
		}
		// Flushing before lj_3.lk keeps the general findings inside the "General" section opened
		// above.
		flushReports();
		lj_3.lk();
	}

	/**
	 * Checks that XMP metadata exists and carries a dc:title. The metadata is tested twice, once
	 * through ld_3.lI().l0if() and once through the value count of l0l(); each failing test adds
	 * its own error, so a document lacking both can get two identical messages.
	 */
	private void checkMetadata() {
		if (ld_3.lI().l0if() == null)
		{
			if (lu())
			{
				// When lu() is true the metadata is rebuilt through l10if.lf.lI before the error
				// is recorded; the error is still reported with autofix set.
				com.belvovio.editor.internal.c.a.pd.internal.l10if.lf.lI(ld_3, lh_2);
			}
			reportError("7.1", -1, -1, "7.1:6.1|XMP metadata missing in document", true);
			if (!lu()) {}
		}
		if (ld_3.lI().l0l().lh() == 0)
		{
			if (lu())
			{
				com.belvovio.editor.internal.c.a.pd.internal.l10if.lf.lI(ld_3, lh_2);
			}
			reportError("7.1", -1, -1, "7.1:6.1|XMP metadata missing in document", true);
			if (!lu()) {}
		}
		// The title is read from the XMP object after the repair above, so a repair that fills in
		// a title can keep the title findings from being raised.
		String value = com.belvovio.editor.internal.c.a.pd.internal.l10if.lf.lI(ld_3.lI().l0l(), "dc:title");
		if (l10l.lf(value))
		{
			// Always true, so both title findings are reported as fixable.
			boolean isTitleSet = true;
			String title = com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lj(ld_3).lf();
			if (lu())
			{
				// A document title that is null is written as an empty string.
				com.belvovio.editor.internal.c.a.pd.internal.l10if.lf.lI((title != null) ? title : "", lu_3, ld_3);
			}
			// A non-null value that still passed l10l.lf gives the "empty" warning; a null value
			// gives the "missing" error.
			if (value != null)
			{
				reportWarning("7.1", -1, -1, "7.1:6.3|Title is empty in document's XMP metadata", isTitleSet);
			}
			else
			{
				reportError("7.1", -1, -1, "7.1:6.2|Title missing in document's XMP metadata", isTitleSet);
			}
		}
	}

	/**
	 * Checks catalog entries: ViewerPreferences with DisplayDocTitle, MarkInfo with Suspects and
	 * Marked. When lu() is true, each missing dictionary is created and each wrong flag is set, so
	 * later checks in the same run see the repaired catalog.
	 */
	private void checkViewerPreferences() {
		com.belvovio.editor.internal.c.a.pd.internal.l7v.lh cat = ld_3.lI().l5v();
		// The missing dictionary is only a warning; the DisplayDocTitle error below still follows
		// because a missing dictionary leaves val false.
		if (!cat.lt("ViewerPreferences"))
		{
			reportWarning("7.1", -1, -1, "7.1:7.1(12.2)|'ViewerPreferences' dictionary missing", true);
			if (lu())
			{
				cat.lf("ViewerPreferences", new com.belvovio.editor.internal.c.a.pd.internal.l7v.l1l(lu_3.getEngineDoc().lf()));
			}
		}
		// Re-reads the entry after a possible insert, so viewerPref is the new dictionary when
		// lu() created one and null when the entry is absent.
		com.belvovio.editor.internal.c.a.pd.internal.l7v.lh viewerPref = (cat.lf("ViewerPreferences") != null) ? cat.lf("ViewerPreferences").l5v() : null;
		boolean val = false;
		// DisplayDocTitle counts as set only when present and true; an absent key is treated like
		// false.
		if (viewerPref != null && viewerPref.lf("DisplayDocTitle") != null)
		{
			val = viewerPref.lf("DisplayDocTitle").l5j().lf();
		}
		if (!val)
		{
			reportError("7.1", -1, -1, "7.1:7.2(12.2)|'DisplayDocTitle' entry is not set", true);
			if (lu())
			{
				viewerPref.lf("DisplayDocTitle", new com.belvovio.editor.internal.c.a.pd.internal.l7v.l0k(true));
			}
		}

		// MarkInfo is created silently; its absence is reported only through the Marked error
		// below.
		if (!cat.lt("MarkInfo") && lu())
		{
			cat.lf("MarkInfo", new com.belvovio.editor.internal.c.a.pd.internal.l7v.l1l(lu_3.getEngineDoc().lf()));
		}
		com.belvovio.editor.internal.c.a.pd.internal.l7v.lh markInfo = (cat.lf("MarkInfo") != null) ? cat.lf("MarkInfo").l5v() : null;

		boolean vall = false;
		if (markInfo != null && markInfo.lf("Suspects") != null)
		{
			vall = markInfo.lf("Suspects").l5j().lf();
		}
		// Suspects set to true is an error and, when lu() is true, is overwritten with false.
		if (vall)
		{
			reportError("7.1", -1, -1, "7.1:8(14.7.1)|'Suspects' entry is set", true);
			if (lu())
			{
				markInfo.lf("Suspects", new com.belvovio.editor.internal.c.a.pd.internal.l7v.l0k(false));
			}
		}
		boolean markedVal = false;
		if (markInfo != null && markInfo.lf("Marked") != null)
		{
			markedVal = markInfo.lf("Marked").l5j().lf();
		}
		// An absent Marked entry or a false one both mean the document is reported as not tagged.
		if (!markedVal)
		{
			reportError("7.1", -1, -1, "7.1:1.1(14.8.1)|Document is not marked as tagged", true);
			if (lu())
			{
				markInfo.lf("Marked", new com.belvovio.editor.internal.c.a.pd.internal.l7v.l0k(true));
			}
		}
	}

	/**
	 * Walks the page nodes three times. The first pass finds untagged content items and struct
	 * elements placed directly under the root; the second finds artifact markers that contain
	 * tagged content; the third finds tagged markers that contain artifacts. Each later pass stops
	 * scanning a page at its first hit, so it reports at most once per page.
	 */
	private void checkTaggedContent() {
		List pageNodes = getStructTree().lj();
		for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0t node : (List<com.belvovio.editor.internal.c.a.pd.internal.l9f.l0t>) pageNodes) {
			// Reports the first untagged item found in nested containers; the loop below repeats
			// the test over the page's own item list, so the same object can be reported by both.
			checkObjectTagging(node);
			Iterator itemIterator = node.lt().iterator();
			while (itemIterator.hasNext()) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l0l item = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0l) itemIterator.next();
				// Only items for which lc() holds are tested; an item counts as tagged when lf(3)
				// is non-null and as an artifact when lf(2) is non-null.
				if (item.lc()) {
					boolean isTagged = item.lf(3) != null;
					boolean isArtifact = item.lf(2) != null;
					if (!isTagged && !isArtifact) {
						reportError("7.1", -1, node.le().getNumber(), l10l.lI("7.1:1.1(14.8)|{0} object not tagged", new Object[]{item.l0if()}), false);
					}
				}
			}
			// Tagged markers (node.lI(3)) and the page's annotations both lead to struct elements
			// that are checked for wrong nesting under the tree root.
			Iterator markerIterator = node.lI(3).iterator();
			while (markerIterator.hasNext()) {
				checkNestedStructElement(((com.belvovio.editor.internal.c.a.pd.internal.l9f.l0if) markerIterator.next()).l0j(), node.le().getNumber());
			}
			Iterator annotIterator = node.le().getAnnotations().iterator();
			while (annotIterator.hasNext()) {
				checkNestedStructElement(findAnnotationStructElement((Annotation) annotIterator.next()), node.le().getNumber());
			}
		}
		for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0t node : (List<com.belvovio.editor.internal.c.a.pd.internal.l9f.l0t>) pageNodes) {
			boolean flagged = false;
			// Looks through the artifact markers (node.lI(2)) for one whose lf(3) is non-null; one
			// such marker is enough to flag the page.
			Iterator markerIterator = node.lI(2).iterator();
			while (markerIterator.hasNext()) {
				boolean isTagged = ((com.belvovio.editor.internal.c.a.pd.internal.l9f.l0if) markerIterator.next()).lf(3) != null;
				if (isTagged) {
					flagged = true;
					break;
				}
			}
			if (flagged)
			{
				reportError("7.1", -1, node.le().getNumber(), "7.1:1.2(14.8.2.2)|Artifact present inside tagged content", false);
			}
		}
		for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0t node : (List<com.belvovio.editor.internal.c.a.pd.internal.l9f.l0t>) pageNodes) {
			boolean taggedContentUnderArtifact = false;
			// The mirror of the previous pass: tagged markers (node.lI(3)) whose lf(2) is
			// non-null.
			Iterator markerIterator = node.lI(3).iterator();
			while (markerIterator.hasNext()) {
				boolean isArtifact = ((com.belvovio.editor.internal.c.a.pd.internal.l9f.l0if) markerIterator.next()).lf(2) != null;
				if (isArtifact) {
					taggedContentUnderArtifact = true;
					break;
				}
			}
			if (taggedContentUnderArtifact) {
				reportError("7.1", -1, node.le().getNumber(), "7.1:1.3(14.8.2.2)|Tagged content present inside an artifact", false);
			}
		}
	}

	/**
	 * Recursively looks for content that lc() marks as needing a tag. Containers of type l0p are
	 * descended into; other non-l0l nodes are skipped. At the first untagged item the loop breaks,
	 * so later siblings at that level, including further containers, are not examined.
	 */
	private void checkObjectTagging(com.belvovio.editor.internal.c.a.pd.internal.l9f.lc root) {
		Iterator iterator = root.lI().iterator();
		while (iterator.hasNext()) {
			com.belvovio.editor.internal.c.a.pd.internal.l9f.ly node = (com.belvovio.editor.internal.c.a.pd.internal.l9f.ly) iterator.next();
			if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(node, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0p.class)) {
				checkObjectTagging(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(node, com.belvovio.editor.internal.c.a.pd.internal.l9f.lc.class));
				continue;
			}
			if (!com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(node, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0l.class)) {
				continue;
			}
			com.belvovio.editor.internal.c.a.pd.internal.l9f.l0l item = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(node, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0l.class);
			if (item.lc()) {
				// The page number comes from the item itself (item.le()) rather than from the page
				// node being walked.
				reportError("7.1", -1, item.le().getNumber(), l10l.lI("7.1:1.1(14.8)|{0} object not tagged", new Object[]{item.l0if()}), false);
				break;
			}
		}
	}

	/**
	 * Warns when the element is an l0n, which the code reads as an element attached straight to
	 * StructTreeRoot. The warning needs an object reference; an element without one is passed over
	 * silently.
	 */
	private void checkNestedStructElement(com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element, int pgNum) {
		if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(element, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0n.class)) {
			com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if objReference = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(element, l2l.class).l0l().l5h();
			if (objReference != null) {
				reportWarning("7.1", objReference.l3y(), pgNum, l10l.lI("7.1:2.5|Possibly wrong nested '{0}' struct element into StructTreeRoot", new Object[]{element.lf()}), false);
			}
		}
	}

	/**
	 * Validates the structure tree: root elements, stray Document elements, role-mapped types
	 * against element tags, inline elements without a grouping parent, and duplicate parent-tree
	 * keys. A missing root gives one warning and nothing else.
	 */
	private void checkStructureTree() {
		l1v structTreeRoot = getStructTree().lf();
		if (structTreeRoot != null) {
			List<com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y> rootElements = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();
			List<Integer> rootElementsObjNumbers = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();
			// Root children that are not l0y or have no object reference are ignored, so they
			// neither trigger the root warning nor count toward isSoleRoot.
			Iterator childIterator = structTreeRoot.l0if().iterator();
			while (childIterator.hasNext()) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI((com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t) childIterator.next(),
						com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class);
				if (element != null && element.l0l().l5h() != null) {
					rootElements.add(element);
					rootElementsObjNumbers.add(Integer.valueOf(element.l0l().l5h().l3y()));
				}
			}
			for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element : rootElements) {
				// With a single root the warning is reported as fixable, because only then does
				// lu() rename it; with several roots none is renamed.
				boolean isSoleRoot = rootElements.size() == 1;
				if (!"Document".equals(element.lj())) {
					reportWarning("7.1", -1, -1, l10l.lI("7.1:2.3|'{0}' structure element used as root element", new Object[]{element.lj()}), isSoleRoot);
				}

				if (lu() && isSoleRoot)
				{
					// The S entry is written whenever lu() is true and there is one root, even if
					// it is already Document.
					element.ly().lI("S", new com.belvovio.editor.internal.c.a.pd.internal.l7v.l1v("Document"));
				}
			}
			Iterator elementIterator = structTreeRoot.lt().iterator();
			while (elementIterator.hasNext()) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y) elementIterator.next();
				// A Document element elsewhere in the tree, or one without an object reference,
				// gives one warning and then the scan stops.
				if ((element.l0l().l5h() == null || !rootElementsObjNumbers.contains(element.l0l().l5h().l3y())) && "Document".equals(element.lj())) {
					reportWarning("7.1", -1, -1, "7.1:2.2|'Document' structure element found which is not a root element", false);
					break;
				}
			}
			Iterator rootChildIterator = structTreeRoot.l0if().iterator();
			while (rootChildIterator.hasNext()) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t child = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t) rootChildIterator.next();
			}
			for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0t pgNode : getStructTree().lj()) {
				int pgNum = pgNode.le().getNumber();
				for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0if marker : pgNode.lI(3)) {
					if (marker.l0j() == null) {
						continue;
					}
					// The marker's type is first passed through the role map, so a custom tag
					// mapped to a standard one is compared in its standard form.
					String markerTypeInMap = com.belvovio.editor.internal.c.a.pd.internal.l10if.lb.lI(marker.lc(), getRoleMap());
					String elementTagName = marker.l0j().lj();
					// Reports a mismatch only for elements with exactly one child; elements that
					// hold several children are not checked this way.
					if (elementTagName != null && markerTypeInMap != null && !com.belvovio.editor.internal.c.a.pd.internal.l10if.lb.lI(elementTagName, markerTypeInMap) && marker.l0j().l0if().size() == 1) {
						com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if objReference = marker.l0j().l0l().l5h();
						reportWarning("7.1", (objReference != null) ? objReference.l3y() : -1, pgNum, l10l.lI("7.1:2.4.1|Possibly inappropriate use of a '{0}' structure element", new Object[]{elementTagName}), false);
					}
					// Span, Quote, Note and Code need an ancestor found by findTaggedParent; if
					// the climb reaches the top without one, the element is reported.
					if ("Span".equals(marker.l0j().lj()) || "Quote".equals(marker.l0j().lj()) || "Note".equals(marker.l0j().lj()) || "Code".equals(marker.l0j().lj())) {
						if (findTaggedParent(marker.l0j()) == null && elementTagName != null) {
							com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if objReference = marker.l0j().l0l().l5h();
							reportWarning("7.1", (objReference != null) ? objReference.l3y() : -1, pgNum, l10l.lI("7.1:2.4.1|Possibly inappropriate use of a '{0}' structure element", new Object[]{elementTagName}), false);
						}
					}
				}
			}
			// Collects "parent_index" keys to catch two elements claiming the same slot. Example:
			// elements with parent object 12 and K 0 both make "12_0"; the second one raises the
			// inconsistency error.
			com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t parentTreeKeys = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();
			Iterator allIterator = structTreeRoot.lt().iterator();
			while (allIterator.hasNext()) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y) allIterator.next();
				com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if parentRef = element.l0v();
				int parentObjNumber = (parentRef != null) ? parentRef.l3y() : -1;
				int structParentIndex = -1;
				com.belvovio.editor.internal.c.a.pd.internal.l7v.lh elementDict = element.ly();
				// K counts only when it is an l7v.ly value; arrays or dictionaries leave
				// structParentIndex at -1, and such elements are skipped.
				if (elementDict.lt("K") && com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(elementDict.lf("K"), com.belvovio.editor.internal.c.a.pd.internal.l7v.ly.class)) {
					structParentIndex = com.belvovio.editor.internal.c.a.pd.internal.l7v.l1if.lI(elementDict.lf("K"), -1);
				}
				if (parentObjNumber != -1 && structParentIndex != -1) {
					String keyForParentTreeEntry = l10l.lI("{0}_{1}", new Object[]{Integer.valueOf(parentObjNumber), Integer.valueOf(structParentIndex)});
					if (parentTreeKeys.containsItem(keyForParentTreeEntry)) {
						reportError("6.2", parentObjNumber, -1, "6.2:1.1|Structural parent tree: Inconsistent entry found", false);
					}
					else
					{
						parentTreeKeys.addItem(keyForParentTreeEntry);
					}
				}
			}
		}
		else
		{
			reportWarning("7.1", -1, -1, "7.1:2.1|Structure tree missing", false);
		}
	}

	/**
	 * Climbs the parent chain and returns the first ancestor whose lI() equals 2 or whose tag is
	 * TOCI, or null when the chain ends first. Example: Span under P under Document, none with
	 * lI() == 2, returns null.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y findTaggedParent(com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element) {
		com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y parent = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(element.l0t(), com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class);
		if (parent != null && parent.lI() != 2 && !"TOCI".equals(parent.lj())) {
			return findTaggedParent(parent);
		}
		return parent;
	}

	/**
	 * Walks the structure tree looking for alternate, actual and expansion texts whose language
	 * cannot be found from the text. Only l0y nodes supply a language or texts; other containers
	 * keep lang null and are simply descended.
	 */
	private void checkLanguageOfNode(com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f node) {
		if (node == null) {
			return;
		}
		String lang = null;
		String alt = null;
		String actualText = null;
		String expansion = null;
		int pageNum = -1;
		int parentObjectNum = -1;
		if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(node, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class)) {
			lang = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(node, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class).lv();
			alt = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(node, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class).le();
			actualText = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(node, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class).lk();
			expansion = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(node, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class).lh();
		}
		// A node with its own language is not checked and its subtree is not visited, so every
		// descendant is treated as covered by that language.
		if (lang == null) {
			// An empty text, by l10l.lf, is skipped; only non-empty text for which l10if.lI.lI
			// returns null is reported. The page and object numbers are always -1 here.
			if (!l10l.lf(alt) && com.belvovio.editor.internal.c.a.pd.internal.l10if.lI.lI(alt) == null) {
				reportError("7.2", parentObjectNum, pageNum, "7.2:3.2(14.9.2.2)|Natural language of alternative text cannot be determined", false);
			}
			if (!l10l.lf(actualText) && com.belvovio.editor.internal.c.a.pd.internal.l10if.lI.lI(actualText) == null) {
				reportError("7.2", parentObjectNum, pageNum, "7.2:3.3(14.9.2.2)|Natural language of actual text cannot be determined", false);
			}
			if (!l10l.lf(expansion) && com.belvovio.editor.internal.c.a.pd.internal.l10if.lI.lI(expansion) == null) {
				reportError("7.2", parentObjectNum, pageNum, "7.2:3.4(14.9.2.2)|Natural language of expansion text cannot be determined", false);
			}
			Iterator iterator = node.l0if().iterator();
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t child = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t) iterator.next();
				if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(child, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f.class)) {
					checkLanguageOfNode((com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f) com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(child, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f.class));
				}
			}
		}
	}

	private void checkStructureNode(com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t node) {
		com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f container = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(node, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f.class);
		com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(node, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class);
		if (container != null) {
			Iterator iterator = container.l0if().iterator();
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t child = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t) iterator.next();
				checkStructureNode(child);
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y childElement = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(child, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class);
				if (childElement != null && element.lj() != null && childElement.lj() != null && !com.belvovio.editor.internal.c.a.pd.internal.l10if.lb.lI(element.lj(), childElement.lj())) {
					com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if objReference = element.l0l().l5h();
					reportWarning("7.1", (objReference != null) ? objReference.l3y() : -1, -1, l10l.lI("7.1:2.4.1|Possibly inappropriate use of a '{0}' structure element", new Object[]{element.lj()}), false);
				}
			}
		}
	}

	/**
	 * Reports at most one remapped standard type and at most one element whose tag l10l.lf
	 * rejects; each loop breaks at its first hit. Without a structure tree root neither loop runs.
	 */
	private void checkStandardRoleMap() {
		if (getStructTree().lf() == null)
		{
			return;
		}
		Iterator iterator = getRoleMap().iterator();
		while (iterator.hasNext()) {
			com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly type = (com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly) iterator.next();
			// The role map key is tested with l10if.lb.lb; the message shows both the key and the
			// value it maps to.
			if (com.belvovio.editor.internal.c.a.pd.internal.l10if.lb.lb((String) type.lI())) {
				reportError("7.1", -1, -1, l10l.lI("7.1:4(14.8.4)|Standard structure type '{0}' is remapped to '{1}'", new Object[]{type.lI(), type.lf()}), false);
				break;
			}
		}
		Iterator elementIterator = getStructTree().lf().lt().iterator();
		while (elementIterator.hasNext()) {
			com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y) elementIterator.next();
			if (l10l.lf(element.lj())) {
				// The message names element.lf(), not lj(), since lj() is what failed the test.
				reportError("7.1", -1, -1, l10l.lI("7.1:3(14.8.4)|Non-standard structure type '{0}' is neither mapped to a standard structure type nor to another non-standard structure type", new Object[]{element.lf()}), false);
				break;
			}
		}
	}

	/**
	 * Always adds one manual-check entry; contrast is never measured.
	 */
	private void checkColorContrast() {
		reportManualCheck("7.1", -1, -1, "7.1:5|Color contrast", false);
	}

	/**
	 * Checks StructParent on annotations found in the tree and StructParents on pages. The page
	 * check runs even without a tree root, in which case any page StructParents value is reported
	 * as pointing nowhere.
	 */
	private void checkStructParents() {
		if (getStructTree().lf() != null) {
			Iterator iterator = getStructTree().lf().lb().iterator();
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l0h node = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0h) iterator.next();
				if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(node, l1j.class)) {
					com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if objRef = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(node, l1j.class).lf();
					if (objRef == null) {
						continue;
					}
					com.belvovio.editor.internal.c.a.pd.internal.l7v.lh annotDict = objRef.l5v();
					// Only dictionaries whose Type is Annot are tested, so other objects from lb()
					// are passed over.
					if (annotDict.lt("Type") && "Annot".equals(com.belvovio.editor.internal.c.a.pd.internal.l7v.l1if.lI(annotDict.lf("Type"))) && !annotDict.lt("StructParent")) {
						reportError("7.1", objRef.l3y(), -1, "7.1:9.2(14.7)|'StructParent' entry missing in annotation", false);
					}
				}
			}
		}
		for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0t pageWrapper : getStructTree().lj()) {
			com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if objRef = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(pageWrapper.le().getEnginePage(), com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t.class).l5h();
			com.belvovio.editor.internal.c.a.pd.internal.l7v.lh pgDict = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(pageWrapper.le().getEnginePage(), com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t.class).l5v();
			int objNum = (objRef != null) ? objRef.l3y() : -1;
			// A page is required to have StructParents only when some marker on it has a non-null
			// l0l(); pages with no such content pass without the key.
			boolean hasStructParentKey = pgDict != null && pgDict.lt("StructParents");
			boolean hasContentMarkers = false;
			Iterator markerIterator = pageWrapper.lf().iterator();
			while (markerIterator.hasNext()) {
				if (((com.belvovio.editor.internal.c.a.pd.internal.l9f.l0if) markerIterator.next()).l0l() != null) {
					hasContentMarkers = true;
					break;
				}
			}
			if (!hasStructParentKey && hasContentMarkers) {
				reportError("7.1", objNum, pageWrapper.le().getNumber(), "7.1:9.1(14.7)|'StructParents' key missing in page", false);
			}

			if (hasStructParentKey) {
				com.belvovio.editor.internal.c.a.pd.internal.l7v.ly entry = pgDict.lf("StructParents").l5n();
				// The value is looked up in the root's lf() map; a null l5n() result skips the
				// test, while a missing root always fails it.
				if (entry != null && (getStructTree().lf() == null || !getStructTree().lf().lf().containsKey(entry.lf()))) {
					reportError("7.1", objNum, pageWrapper.le().getNumber(), "7.1:9.3(14.7)|Entry for given 'StructParents' not found", false);
				}
			}
		}
	}

	/**
	 * Adds a manual-check entry only when a structure tree root exists; untagged documents get no
	 * reading-order entry.
	 */
	private void checkReadingOrder() {
		if (getStructTree().lf() != null)
		{
			reportManualCheck("7.2", -1, -1, "7.2:1|Logical Reading Order", false);
		}
	}

	/**
	 * Runs only when the catalog has no usable Lang. It checks the language of plain text items,
	 * of text under markers without a language, and of alternate texts, then walks the structure
	 * tree through checkLanguageOfNode. Object numbers stay -1 throughout.
	 */
	private void checkLanguage() {
		if (hasDocumentLanguage())
		{
			return;
		}
		for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0t node : getStructTree().lj()) {
			int pgNum = node.le().getNumber();
			int objNum = -1;
			// Every text item (bR_) on the page whose language cannot be detected gets its own
			// error.
			Iterator itemIterator = node.lI().iterator();
			while (itemIterator.hasNext()) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.ly item = (com.belvovio.editor.internal.c.a.pd.internal.l9f.ly) itemIterator.next();
				if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(item, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0l.class)
						&& com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(item, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0l.class).bR_()
						&& com.belvovio.editor.internal.c.a.pd.internal.l10if.lI.lI(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(item, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0l.class).ly()) == null) {
					reportError("7.2", objNum, pgNum, "7.2:3.1(14.9.2.2)|Natural language for text object cannot be determined", false);
				}
			}
			Iterator markerIterator = node.lf().iterator();
			while (markerIterator.hasNext()) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l0if marker = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0if) markerIterator.next();
				// Only markers for which l10l.lf(marker.l0h()) holds are examined here; markers
				// with their own language are taken as covered.
				if (l10l.lf(marker.l0h())) {
					List<String> texts = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();
					String lang = "en-US";
					Iterator markerItemIterator = marker.lI().iterator();
					while (markerItemIterator.hasNext()) {
						com.belvovio.editor.internal.c.a.pd.internal.l9f.ly item = (com.belvovio.editor.internal.c.a.pd.internal.l9f.ly) markerItemIterator.next();
						if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(item, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0l.class)
								&& com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(item, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0l.class).bR_()) {
							String tmp = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(item, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0l.class).ly();
							String pageTextLang = com.belvovio.editor.internal.c.a.pd.internal.l10if.lI.lI(tmp);
							if (l10l.lf(pageTextLang))
							{
								lang = pageTextLang;
							}
							else if (!l10l.lf(lang))
							{
								lang = pageTextLang;
							}
							texts.add(tmp);
						}
					}
					String altText = marker.l0v();
					String actualText = marker.l0u();
					String expansionText = marker.l0p();
					// The marker-level error needs no alternate, actual or expansion text on the
					// marker, at least one text item, and a null from l10if.lI.lf(lang).
					if (altText == null && actualText == null && expansionText == null && texts.size() > 0 && com.belvovio.editor.internal.c.a.pd.internal.l10if.lI.lf(lang) == null)
					{
						// If the marker's struct element has any of the three alternative texts,
						// the error is suppressed.
						boolean flag = true;
						if (marker.l0j() != null) {
							flag = (marker.l0j().le() == null && marker.l0j().lk() == null && marker.l0j().lh() == null);
						}
						if (flag) {
							reportError("7.2", -1, node.le().getNumber(), "7.2:3.1(14.9.2.2)|Natural language for text object cannot be determined", false);
						}
					}
					// Alternative texts on the marker are tested on their own, whatever the
					// outcome above.
					if (!l10l.lf(altText) && com.belvovio.editor.internal.c.a.pd.internal.l10if.lI.lI(altText) == null) {
						reportError("7.2", objNum, pgNum, "7.2:3.2(14.9.2.2)|Natural language of alternative text cannot be determined", false);
					}
					if (!l10l.lf(actualText) && com.belvovio.editor.internal.c.a.pd.internal.l10if.lI.lI(actualText) == null) {
						reportError("7.2", objNum, pgNum, "7.2:3.3(14.9.2.2)|Natural language of actual text cannot be determined", false);
					}
					if (!l10l.lf(expansionText) && com.belvovio.editor.internal.c.a.pd.internal.l10if.lI.lI(expansionText) == null) {
						reportError("7.2", objNum, pgNum, "7.2:3.4(14.9.2.2)|Natural language of expansion text cannot be determined", false);
					}
				}
			}
		}
		// The tree walk comes last and may report the same kinds of findings for struct elements.
		checkLanguageOfNode(getStructTree().lf());
	}

	/**
	 * True only when the catalog Lang is an l0v value and l10if.lI.lf accepts its text; an absent
	 * or unrecognised Lang counts as no language. Called from several sections, so each call
	 * re-reads the catalog.
	 */
	private boolean hasDocumentLanguage() {
		com.belvovio.editor.internal.c.a.pd.internal.l7v.lh cat = ld_3.lI().l5v();
		if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(cat.lf("Lang"), com.belvovio.editor.internal.c.a.pd.internal.l7v.l0v.class) &&
			com.belvovio.editor.internal.c.a.pd.internal.l10if.lI.lf(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(cat.lf("Lang"), com.belvovio.editor.internal.c.a.pd.internal.l7v.l0v.class).lu()) != null) {
			return true;
		}
		return false;
	}

	private void checkGraphics() {
		lj_3.l0t("Graphics");
		checkFigures();
		flushReports();
		lj_3.lk();
	}

	/**
	 * Checks figures and formulas in two passes. The first goes through tagged markers on each
	 * page, tests text objects inside them and records each Figure or Formula object number; the
	 * second scans all struct elements and repeats the box and alt-text checks only for Figure or
	 * Formula elements not seen in the first pass.
	 */
	private void checkFigures() {
		List<Integer> figuresObjects = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();
		for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0t pgNode : getStructTree().lj()) {
			int pgNum = pgNode.le().getNumber();

			for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0if marker : pgNode.lI(3)) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y marStructEl = marker.l0j();
				String markerTypeInMap = com.belvovio.editor.internal.c.a.pd.internal.l10if.lb.lI(marker.lc(), getRoleMap());
				String elementTagName = (marStructEl != null) ? marStructEl.lj() : null;
				com.belvovio.editor.internal.c.a.pd.internal.l10if.lb.lt(markerTypeInMap);
				// Only markers whose element tag passes l10if.lb.lt are checked; markers with no
				// struct element give a null tag here.
				if (com.belvovio.editor.internal.c.a.pd.internal.l10if.lb.lt(elementTagName)) {
					com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if objRef = marStructEl.l0l().l5h();
					int objNumber = (objRef != null) ? objRef.l3y() : -1;
					checkBtEtOperators(marker, objNumber, pgNum);
					hasCaption(marStructEl);
					// Object numbers are recorded only when known, so a figure without a reference
					// can be checked again in the second pass.
					if ("Figure".equals(elementTagName) || "Formula".equals(elementTagName)) {
						if (objNumber != -1) {
							figuresObjects.add(Integer.valueOf(objNumber));
						}
						// A Figure without a BBox in its Layout attributes is an error, reported
						// with the page of the marker.
						com.belvovio.editor.internal.c.a.pd.internal.l2y.lf oldAttrs = marStructEl.lI("Layout");
						if (!oldAttrs.containsKey("BBox"))
						{
							reportError("7.3", objNumber, pgNum, l10l.lI("7.3:1(14.8.4.5)|'{0}' element on a single page with no bounding box", new Object[]{elementTagName}), false);
						}
						// A Placement warning needs no Placement attribute, an lc() text that
						// l10l.lf accepts and a parent that is not an l1n.
						if (!oldAttrs.containsKey("Placement") && l10l.lf(marStructEl.lc()) && !com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(marStructEl.l0t(), l1n.class)) {
							reportWarning("7.1", objNumber, pgNum, l10l.lI("7.1:2.4.1|Possibly inappropriate use of a '{0}' structure element", new Object[]{elementTagName}), false);
						}
						String altFromMarker = marker.l0v();
						String altFromElement = marStructEl.le();
						String actualFromMarker = marker.l0u();
						String actualFromElement = marStructEl.lk();
						// Alt text counts whether it comes from the marker or from the element,
						// and actual text counts as well; the error needs all four to be empty.
						if (l10l.lf(altFromMarker) && l10l.lf(altFromElement) && l10l.lf(actualFromMarker) && l10l.lf(actualFromElement)) {
							reportError("7.3", objNumber, pgNum, l10l.lI("7.3:2|Alternative text missing for '{0}' structure element", new Object[]{elementTagName}), false);
						}
					}
				}
			}
		}

		l1v structTreeRoot = getStructTree().lf();
		if (structTreeRoot != null) {
			Iterator iterator = structTreeRoot.lt().iterator();
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y) iterator.next();
				int objNumber = element.l0l().l5h().l3y();
				int parentNum = (element.l0v() != null) ? element.l0v().l3y() : -1;
				String elementTagName = (element != null) ? element.lj() : null;
				// Elements recorded in the first pass are skipped so a figure is not reported
				// twice for the same rule.
				if (com.belvovio.editor.internal.c.a.pd.internal.l10if.lb.lt(elementTagName)
						&& (!figuresObjects.contains(objNumber) && ("Figure".equals(elementTagName) || "Formula".equals(elementTagName)))) {
					hasCaption(element);
					if (!element.lI("Layout").containsKey("BBox")) {
						reportError("7.3", objNumber, parentNum, l10l.lI(
								"7.3:1(14.8.4.5)|'{0}' element on a single page with no bounding box",
								new Object[]{elementTagName}), false);
					}
					String alt = element.le();
					String actualText = element.lk();
					if (l10l.lf(alt) && l10l.lf(actualText))
					{
						reportError("7.3", objNumber, parentNum, l10l.lI(
								"7.3:2|Alternative text missing for '{0}' structure element",
								new Object[]{elementTagName}), false);
					}
				}
			}
		}
	}

	/**
	 * Flags graphics that sit inside a BT/ET text object within one marker. The walk sets a flag
	 * at BT, clears it at ET, counts text-showing items and counts graphics items (bP_ or bQ_);
	 * the first graphics item met while the flag is set stops the walk.
	 */
	private void checkBtEtOperators(com.belvovio.editor.internal.c.a.pd.internal.l9f.l0if marker, int objNumber, int pgNum)
	{
		boolean isInsideTextObject = false;
		int textObjectsCount = 0;
		int textShowingOperatorsCount = 0;
		int graphicsObjectsCount = 0;
		boolean hasGraphicInsideTextObject = false;
		Iterator iterator = marker.lt().iterator();
		while (iterator.hasNext()) {
			com.belvovio.editor.internal.c.a.pd.internal.l9f.l0l contentItem = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0l) iterator.next();
			// The branches are exclusive and tested in order, so an item that is both text-showing
			// and graphics is counted only as text.
			if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(contentItem.bS_(), BT.class)) {
				isInsideTextObject = true;
				textObjectsCount++;
			}
			else if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(contentItem.bS_(), ET.class)) {
				isInsideTextObject = false;
			}
			else if (contentItem.bR_()) {
				textShowingOperatorsCount++;
			}
			else if (contentItem.bP_() || contentItem.bQ_()) {
				graphicsObjectsCount++;
				if (isInsideTextObject) {
					hasGraphicInsideTextObject = true;
					break;
				}
			}
		}
		// Content with no BT at all but with both text and graphics is also flagged. Example:
		// items [text, image] give 0 text objects, 1 text item and 1 graphics item, so the error
		// is raised.
		if (textObjectsCount == 0 && textShowingOperatorsCount > 0 && graphicsObjectsCount > 0) {
			hasGraphicInsideTextObject = true;
		}
		if (hasGraphicInsideTextObject) {
			reportError("7.3", objNumber, pgNum, "7.3:4(14.8.4.5)|Graphics object is appear between the BT and ET operators", false);
		}
	}

	/**
	 * True when any direct l0y child is tagged Caption; deeper descendants are not searched.
	 */
	private boolean hasCaption(com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element) {
		com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y caption = null;
		Iterator iterator = element.l0if().iterator();
		while (iterator.hasNext()) {
			com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t child = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t) iterator.next();
			if (!com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(child, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class)) {
				continue;
			}
			com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y childEl = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(child, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class);
			if ("Caption".equals(childEl.lj())) {
				caption = childEl;
				break;
			}
		}
		return caption != null;
	}

	private void checkHeadings() {
		lj_3.l0t("Headings");
		checkHeadingLevels();
		flushReports();
		lj_3.lk();
	}

	/**
	 * Counts plain H elements and numbered Hn elements over the whole tree, in tree order. Mixing
	 * both kinds is an error; for numbered ones the first must be level 1 and no later one may
	 * jump more than one level deeper than the one before it.
	 */
	private void checkHeadingLevels() {
		l1v structTreeRoot = getStructTree().lf();
		if (structTreeRoot != null) {
			int hCount = 0;
			int hnCount = 0;
			List<Integer> hnKinds = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();
			Iterator iterator = structTreeRoot.lt().iterator();
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y) iterator.next();
				element.l0l().l5h().l3y();
				// getHeadingLevel gives 0 for H, n for Hn and null otherwise; only positive levels
				// join hnKinds.
				Integer kind = getHeadingLevel(element);
				if (kind != null) {
					if (kind.intValue() == 0) {
						hCount++;
					}
					else if (kind.intValue() > 0)
					{
						hnCount++;
						hnKinds.add(kind);
					}
				}
			}
			if (hCount > 0 && hnCount > 0)
			{
				reportError("7.4.4", -1, -1, "7.4.4:1|'H' and 'Hn' structure elements found", false);
			}
			if (hnKinds.size() > 0 && hnKinds.get(0).intValue() != 1)
			{
				reportError("7.4.2", -1, -1, "7.4.2:1|First heading is not on the first level", false);
			}
			// Starting one below the first level makes the first comparison always pass. Example:
			// H1, H3 gives prevLevel 0; H1 passes and sets 1; H3 is above 2, so the skip error is
			// raised once and the loop stops.
			int prevLevel = hnKinds.size() > 0 ? (hnKinds.get(0).intValue() - 1) : 0;
			for (Object o : hnKinds) {
				int level = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lt(o, int.class).intValue();
				if (level > prevLevel + 1) {
					reportError("7.4.2", -1, -1, "7.4.2:2|Numbered heading skips one ore more heading levels", false);
					break;
				}
				prevLevel = level;
			}
			// The per-node H test runs only when plain H elements exist.
			if (hCount > 0) {
				checkHeadingsInNode(structTreeRoot);
			}
		}
	}

	/**
	 * Counts H elements among the direct children of each container, recursing into every child
	 * container. Example: a Sect holding two H children raises the error; two H elements under
	 * different Sects do not.
	 */
	private void checkHeadingsInNode(com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f node)
	{
		int hCount = 0;
		Iterator iterator = node.l0if().iterator();
		while (iterator.hasNext()) {
			com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t child = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t) iterator.next();
			if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(child, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class)
					&& "H".equals(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(child, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class).lj())) {
				hCount++;
			}
			if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(child, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f.class)) {
				checkHeadingsInNode((com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f) com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(child, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f.class));
			}
		}
		if (hCount > 1) {
			reportError("7.4.4", -1, -1, "7.4.4:2|'H' structure elements within a structure node", false);
		}
	}

	// 0 for 'H', n for 'Hn', null when the element is no heading
	private Integer getHeadingLevel(com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element)
	{
		Integer val = null;
		if (element == null) {
			return null;
		}
		// The pattern is used only for tags not matched by the explicit H to H6 cases, such as a
		// deeper numbered heading.
		com.belvovio.editor.internal.c.a.pd.internal.l69u.lv regex = new com.belvovio.editor.internal.c.a.pd.internal.l69u.lv("H(\\d+)");
		String elementTagName = element.lj();
		if (elementTagName == null) {
			return null;
		}
		else if ("H".equals(elementTagName)) {
			return 0;
		}
		else if ("H1".equals(elementTagName)) {
			return 1;
		}
		else if ("H2".equals(elementTagName)) {
			return 2;
		}
		else if ("H3".equals(elementTagName)) {
			return 3;
		}
		else if ("H4".equals(elementTagName)) {
			return 4;
		}
		else if ("H5".equals(elementTagName)) {
			return 5;
		}
		else if ("H6".equals(elementTagName)) {
			return 6;
		}
		// A tag the pattern does not match leaves val null, so the element is not treated as a
		// heading.
		com.belvovio.editor.internal.c.a.pd.internal.l69u.ld match = regex.lf(elementTagName);
		if (match.lb()) {
			val = l2j.lu(match.le().lI(1).lj());
		}
		return val;
	}

	/**
	 * Table checks run in order: structure of each Table, parent relations of table parts, then
	 * table tags used directly on content markers.
	 */
	private void checkTables() {
		lj_3.l0t("Tables");
		checkTableNode(getStructTree().lf());
		checkTableStructParents();
		checkTableUsage();
		flushReports();
		lj_3.lk();
	}

	/**
	 * Visits every node of the tree and checks each Table. It keeps descending into a Table's
	 * children, so nested tables are checked too.
	 */
	private void checkTableNode(com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f node) {
		if (node == null) {
			return;
		}
		com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(node, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class);
		if (element != null && "Table".equals(element.lj())) {
			checkTable(element);
		}
		Iterator iterator = node.l0if().iterator();
		while (iterator.hasNext()) {
			com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t child = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t) iterator.next();
			if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(child, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f.class)) {
				checkTableNode((com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f) com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(child, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f.class));
			}
		}
	}

	/**
	 * Checks one Table: row widths, header cells, child tags and the summary. Rows come from
	 * collectTableRows, which also reports children that are not allowed there. A table with no
	 * rows returns before any report, so it gets no header or summary warnings.
	 */
	private void checkTable(com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y table) {
		List<com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y> rows = collectTableRows((com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f) table);
		// One column total per row, started at 0, to which each TH or TD adds its ColSpan.
		List<Integer> columnCounts = new ArrayList<Integer>();
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<String, Integer> headers = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
		boolean headerScopesValid = true;
		boolean onlyCells = true;
		// Overwritten by every cell, so after the loops it holds the O attribute of the last cell
		// examined, or "" when that cell has none.
		String tableScope = "";
		int thCount = 0;
		if (rows.size() == 0) {
			return;
		}
		for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y row : rows) {
			columnCounts.add(Integer.valueOf(0));
		}
		for (int rowIdx = 0; rowIdx < rows.size(); rowIdx++) {
			Iterator iterator = rows.get(rowIdx).l0if().iterator();
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t child = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t) iterator.next();
				if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(child, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class)) {
					com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y cell = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(child, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class);
					// The cell's Table attributes supply O, ColSpan, RowSpan, Scope and Headers.
					com.belvovio.editor.internal.c.a.pd.internal.l2y.lf attrs = cell.lI("Table");
					tableScope = attrs.containsKey("O") ? com.belvovio.editor.internal.c.a.pd.internal.l7v.l1if.lI((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) attrs.lI("O")) : "";

					if ("TH".equals(cell.lj()) || "TD".equals(cell.lj())) {
						int colSpan = 1;
						int rowSpan = 1;
						if (attrs.containsKey("ColSpan")) {
							colSpan = com.belvovio.editor.internal.c.a.pd.internal.l7v.l1if.lI((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) attrs.lI("ColSpan"), 1);
						}
						if (attrs.containsKey("RowSpan")) {
							rowSpan = com.belvovio.editor.internal.c.a.pd.internal.l7v.l1if.lI((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) attrs.lI("RowSpan"), 1);
						}
						// A cell adds its ColSpan to its own row and to each of the next RowSpan -
						// 1 rows, skipping rows past the end of the table. Example: row 0 with a
						// TH spanning 2 columns and 2 rows plus a TD gives 3; row 1 starts at 2
						// and reaches 3 with one TD, so widths match.
						columnCounts.set(rowIdx, columnCounts.get(rowIdx).intValue() + colSpan);
						for (int rsIdx = rowIdx + 1; rsIdx < rowIdx + rowSpan; rsIdx++) {
							if (rsIdx < columnCounts.size()) {
								columnCounts.set(rsIdx, columnCounts.get(rsIdx).intValue() + colSpan);
							}
						}
					}
					else {
						if (!l10l.lf(cell.lj())) {
							reportError("7.1", -1, -1, l10l.lI("7.1:2.4.2|Invalid use of a '{0}' structure element", new Object[]{cell.lj()}), false);
						}
						onlyCells = false;
					}

					// A TH is acceptable with an ID or with Scope Row, Column or Both; a TH with
					// neither makes headerScopesValid false.
					if ("TH".equals(cell.lj())) {
						thCount++;
						if (cell.lb() != null) {
							if (!headers.containsKey(cell.lb())) {
								headers.addItem(cell.lb(), Integer.valueOf(0));
							}
						}
						else if (attrs.containsKey("Scope")) {
							String scope = com.belvovio.editor.internal.c.a.pd.internal.l7v.l1if.lI((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) attrs.lI("Scope"));
							if (!"Row".equals(scope) && !"Column".equals(scope) && !"Both".equals(scope)) {
								headerScopesValid = false;
							}
						}
						else
						{
							headerScopesValid = false;
						}
					}
					// Each ID listed in a TD's Headers array is counted in the headers map, added
					// with 1 when first seen.
					if ("TD".equals(cell.lj()) && attrs.containsKey("Headers")) {
						com.belvovio.editor.internal.c.a.pd.internal.l7v.lb headersArray = ((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) attrs.lI("Headers")).l5p();
						if (headersArray != null) {
							for (com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t header : headersArray) {
								String headerId = com.belvovio.editor.internal.c.a.pd.internal.l7v.l1if.lI(header);
								if (!l10l.lf(headerId)) {
									if (headers.containsKey(headerId)) {
										headers.set_Item(headerId, ((Integer) headers.get_Item(headerId)).intValue() + 1);
									}
									else
									{
										headers.addItem(headerId, Integer.valueOf(1));
									}
								}
							}
						}
					}
				}
			}
		}
		// Every row width is compared with the first row's; the first difference gives one warning
		// and stops the comparison.
		int columnsInRow = columnCounts.get(0);
		for (Object o : columnCounts) {
			if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lt(o, int.class).intValue() != columnsInRow) {
				reportWarning("7.5", -1, -1, "7.5:1|Irregular table row", false);
				break;
			}
		}
		Iterator headerIterator = headers.iterator();
		while (headerIterator.hasNext()) {
			if (((Integer) ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly) headerIterator.next()).lf()).intValue() == 0) {}
		}
		// The header error is dropped when the last cell's O attribute was "Table".
		if (!headerScopesValid && !"Table".equals(tableScope)) {
			reportError("7.5", -1, -1, "7.5:2|Table header cell has no associated subcells", false);
		}
		if (thCount == 0) {
			reportWarning("7.5", -1, -1, "7.5:3.1|Table headers missing", false);
		}
		String tableSummary = null;
		com.belvovio.editor.internal.c.a.pd.internal.l2y.lf tblAttrs = table.lI("Table");
		if (tblAttrs.containsKey("Summary")) {
			tableSummary = com.belvovio.editor.internal.c.a.pd.internal.l7v.l1if.lI((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) tblAttrs.lI("Summary"));
		}
		// A missing summary is only reported when all children were TH or TD and the Summary
		// attribute is absent or rejected by l10l.lf.
		if (onlyCells && l10l.lf(tableSummary)) {
			reportWarning("7.5", -1, -1, "7.5:3.2|Table summary missing", false);
		}
	}

	/**
	 * Gathers TR elements directly under the container and inside THead, TBody and TFoot,
	 * descending into those groups. Any other child is reported as invalid, except a Caption
	 * directly under a Table; non-l0y children are skipped silently.
	 */
	private List<com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y> collectTableRows(com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f container) {
		List rows = new ArrayList<>();
		Iterator iterator = container.l0if().iterator();
		while (iterator.hasNext()) {
			com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI((com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t) iterator.next(),
					com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class);
			if (element == null) {
				continue;
			}
			if ("TR".equals(element.lj())) {
				rows.add(element);
				continue;
			}
			if ("THead".equals(element.lj()) || "TBody".equals(element.lj()) || "TFoot".equals(element.lj())) {
				rows.addAll(collectTableRows((com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f) element));
			}
			else {
				// The Caption exception uses the container's own tag, so a Caption inside THead,
				// TBody or TFoot is still reported.
				if ("Table".equals(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(container, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class).lj())
						&& "Caption".equals(element.lj())) {
					continue;
				}
				reportError("7.1", -1, -1, l10l.lI("7.1:2.4.2|Invalid use of a '{0}' structure element", new Object[]{element.lj()}), false);
			}
		}
		return rows;
	}

	/**
	 * Warns about table parts with the wrong parent: THead, TBody and TFoot need Table; TR needs
	 * Table or one of the groups; TH and TD need TR. Any of these without an l0y parent is always
	 * reported.
	 */
	private void checkTableStructParents()
	{
		if (getStructTree().lf() == null)
		{
			return;
		}
		Iterator iterator = getStructTree().lf().lt().iterator();
		while (iterator.hasNext()) {
			com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y) iterator.next();
			com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y parent = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(element.l0t(), com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class);
			boolean needReport = false;
			if (parent == null) {
				if ("THead".equals(element.lj()) || "TBody".equals(element.lj()) || "TFoot".equals(element.lj()) ||
					"TR".equals(element.lj()) || "TH".equals(element.lj()) || "TD".equals(element.lj())) {
					needReport = true;
				}
			}
			else {
				if (("THead".equals(element.lj()) || "TBody".equals(element.lj()) || "TFoot".equals(element.lj())) &&
					!"Table".equals(parent.lj())) {
					needReport = true;
				}
				if ("TR".equals(element.lj()) && !"Table".equals(parent.lj()) && !"THead".equals(parent.lj()) &&
					!"TBody".equals(parent.lj()) && !"TFoot".equals(parent.lj())) {
					needReport = true;
				}
				if ("TH".equals(element.lj()) || "TD".equals(element.lj())) {
					if (!"TR".equals(parent.lj())) {
						needReport = true;
					}
				}
			}
			if (needReport) {
				com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if objRef = element.l0l().l5h();
				reportWarning("7.1", (objRef != null) ? objRef.l3y() : -1, -1, l10l.lI("7.1:2.4.1|Possibly inappropriate use of a '{0}' structure element", new Object[]{element.lj()}), false);
			}
		}
	}

	/**
	 * Warns when content markers carry table tags directly. Table, THead, TBody, TFoot and TR
	 * markers, after role mapping, are always reported; TH and TD markers only when their struct
	 * element is missing or has a different tag.
	 */
	private void checkTableUsage() {
		for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0t pgNode : getStructTree().lj()) {
			int pgNum = pgNode.le().getNumber();
			for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0if marker : pgNode.lI(3)) {
				boolean needReport = false;
				String markerTypeInMap = com.belvovio.editor.internal.c.a.pd.internal.l10if.lb.lI(marker.lc(), getRoleMap());
				if ("Table".equals(markerTypeInMap)) {
					needReport = true;
				}
				if ("THead".equals(markerTypeInMap) || "TBody".equals(markerTypeInMap) || "TFoot".equals(markerTypeInMap)) {
					needReport = true;
				}
				if ("TR".equals(markerTypeInMap)) {
					needReport = true;
				}

				if ("TH".equals(markerTypeInMap) || "TD".equals(markerTypeInMap)) {
					com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element = marker.l0j();
					if (element == null || !l10l.lb(element.lj(), markerTypeInMap)) {
						needReport = true;
					}
				}
				if (needReport) {
					reportWarning("7.1", -1, pgNum, l10l.lI("7.1:2.4.1|Possibly inappropriate use of a '{0}' structure element", new Object[]{markerTypeInMap}), false);
				}
			}
		}
	}

	/**
	 * List checks run in order: items of each L, parent relations of list parts, then list tags
	 * used directly on content markers.
	 */
	private void checkLists() {
		lj_3.l0t("Lists");
		checkListNode(getStructTree().lf());
		checkListStructure();
		checkListUsage();
		flushReports();
		lj_3.lk();
	}

	/**
	 * Visits every node and checks each L element; nested lists are reached because the walk
	 * continues into an L's children.
	 */
	private void checkListNode(com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f node) {
		if (node == null) {
			return;
		}
		com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(node, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class);
		if (element != null && "L".equals(element.lj())) {
			checkListItems(element);
		}
		Iterator iterator = node.l0if().iterator();
		while (iterator.hasNext()) {
			com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t child = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t) iterator.next();
			if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(child, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f.class)) {
				checkListNode((com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f) com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(child, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f.class));
			}
		}
	}

	private void checkListItems(com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y list)
	{
		// The findings for this list come from collectListItems; nothing else here is reported.
		List<com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y> items = collectListItems(list);
		if (list.lI("List").containsKey("ListNumbering")) {}
		if (items.size() == 0) {
			return;
		}
		for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y item : items) {
			int lblCount = 0;
			Iterator iterator = item.l0if().iterator();
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI((com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t) iterator.next(),
						com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class);
				if (element != null) {
					if (!"Lbl".equals(element.lj()) && !"LBody".equals(element.lj())) {
						if (element.lI() == 4) {}
						continue;
					}
					lblCount++;
				}
			}
		}
	}

	/**
	 * Collects LI children of a list and reports other children as invalid. Nested L, Caption and
	 * elements whose lI() equals 4 are allowed without a report, as is everything when the
	 * container is not an L.
	 */
	private List<com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y> collectListItems(com.belvovio.editor.internal.c.a.pd.internal.l9f.l0f container)
	{
		List items = new ArrayList<>();
		Iterator iterator = container.l0if().iterator();
		while (iterator.hasNext()) {
			com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI((com.belvovio.editor.internal.c.a.pd.internal.l9f.l1t) iterator.next(),
					com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class);
			if (element == null) {
				continue;
			}
			if ("LI".equals(element.lj())) {
				items.add(element);
				continue;
			}
			if ("L".equals(element.lj()) || !"L".equals(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(container, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class).lj()) || "Caption".equals(element.lj()) ||
				element.lI() == 4) {
				continue;
			}
			reportError("7.1", -1, -1, l10l.lI("7.1:2.4.2|Invalid use of a '{0}' structure element", new Object[]{element.lj()}), false);
		}
		return items;
	}

	/**
	 * Checks list parent relations over the whole tree: LI needs an L parent, LBody needs an LI
	 * parent, and Lbl may sit under LI, TOCI, Note or BibEntry. A missing l0y parent always counts
	 * as wrong.
	 */
	private void checkListStructure() {
		if (getStructTree().lf() == null) {
			return;
		}
		Iterator iterator = getStructTree().lf().lt().iterator();
		while (iterator.hasNext()) {
			com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y) iterator.next();
			com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if objRef = element.l0l().l5h();
			int objNum = (objRef != null) ? objRef.l3y() : -1;
			com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y parent = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(element.l0t(), com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class);
			if ("LI".equals(element.lj()) && (parent == null || !"L".equals(parent.lj()))) {
				reportError("7.6", objNum, -1, "7.6:1|'LI' structure element must be a child of 'L' element", false);
			}
			if ("Lbl".equals(element.lj()) && (parent == null || (!"LI".equals(parent.lj()) && !"TOCI".equals(parent.lj()) && !"Note".equals(parent.lj()) &&
				!"BibEntry".equals(parent.lj())))) {
				reportError("7.6", objNum, -1, "7.6:2|'Lbl' and 'LBody' structure element must be children of 'LI' element", false);
			}
			if ("LBody".equals(element.lj()) && (parent == null || !"LI".equals(parent.lj()))) {
				reportError("7.6", objNum, -1, "7.6:2|'Lbl' and 'LBody' structure element must be children of 'LI' element", false);
			}
		}
	}

	/**
	 * Warns when content markers carry list tags directly. An L marker is always reported; LI
	 * needs a matching element; Lbl and LBody pass when their element has the same tag or is an
	 * LI.
	 */
	private void checkListUsage() {
		for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0t pgNode : getStructTree().lj()) {
			int pgNum = pgNode.le().getNumber();
			for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0if marker : pgNode.lI(3)) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y markerStructEl = marker.l0j();
				boolean needReport = false;
				String markerTypeInMap = com.belvovio.editor.internal.c.a.pd.internal.l10if.lb.lI(marker.lc(), getRoleMap());

				if ("L".equals(markerTypeInMap)) {
					needReport = true;
				}

				if ("LI".equals(markerTypeInMap) && (markerStructEl == null || !l10l.lb(markerStructEl.lj(), markerTypeInMap))) {
					needReport = true;
				}
				if ("Lbl".equals(markerTypeInMap) || "LBody".equals(markerTypeInMap)) {
					if (markerStructEl == null || (!l10l.lb(markerStructEl.lj(), markerTypeInMap) && !"LI".equals(markerStructEl.lj())))
					{
						needReport = true;
					}
				}
				if (needReport) {
					reportWarning("7.1", -1, pgNum, l10l.lI("7.1:2.4.1|Possibly inappropriate use of a '{0}' structure element", new Object[]{markerTypeInMap}), false);
				}
			}
		}
	}

	private void checkNotesAndReferences() {
		lj_3.l0t("NotesAndReferences");
		checkNoteIds();
		flushReports();
		lj_3.lk();
	}

	/**
	 * Every Note element needs an ID, and IDs must be unique. A Note without an ID is reported and
	 * not recorded, so it cannot clash with others.
	 */
	private void checkNoteIds() {
		if (getStructTree().lf() == null) {
			return;
		}
		List ids = new ArrayList<>();
		Iterator iterator = getStructTree().lf().lt().iterator();
		while (iterator.hasNext()) {
			com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y element = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y) iterator.next();
			com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if objRef = element.l0l().l5h();
			int objNum = (objRef != null) ? objRef.l3y() : -1;
			com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y parent = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(element.l0t(), com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class);
			if ("Reference".equals(element.lj())) {
			}
			if ("Note".equals(element.lj())) {
				if (l10l.lf(element.lb())) {
					reportError("7.9", objNum, -1, "7.9:2.1|ID missing in 'Note' structure element", false);
					continue;
				}
				// Duplicates are added to the list too. Example: three notes with ID "n1" give two
				// uniqueness errors, for the second and the third.
				if (ids.contains(element.lb())) {
					reportError("7.9", objNum, -1, "7.9:2.2|ID entry in 'Note' structure element is not unique", false);
				}
				ids.add(element.lb());
			}
		}
	}

	private void checkOptionalContent() {
		lj_3.l0t("OptionalContent");
		checkOcProperties();
		flushReports();
		lj_3.lk();
	}

	/**
	 * Checks the catalog's OCProperties only when both D and OCGs are present. Every OCG needs a
	 * Name that l10l.lf does not reject, and a Configs array must exist; an AS key in D or in any
	 * configuration is reported after that.
	 */
	private void checkOcProperties() {
		lu_3.getEngineDoc().lf().l5v().lj("OCProperties");
		com.belvovio.editor.internal.c.a.pd.internal.l7v.lh catalog = ld_3.lI().l5v();
		if (catalog.lt("OCProperties")) {
			com.belvovio.editor.internal.c.a.pd.internal.l7v.lh ocProps = catalog.lf("OCProperties").l5v();
			if (ocProps != null) {
				com.belvovio.editor.internal.c.a.pd.internal.l7v.lh d = null;
				com.belvovio.editor.internal.c.a.pd.internal.l7v.lb ocgs = null;
				com.belvovio.editor.internal.c.a.pd.internal.l7v.lb configs = null;
				if (ocProps.lt("D")) {
					d = ocProps.lf("D").l5v();
				}
				if (ocProps.lt("OCGs")) {
					ocgs = ocProps.lf("OCGs").l5p();
				}
				if (ocProps.lt("Configs")) {
					configs = ocProps.lf("Configs").l5p();
				}
				if (d != null && ocgs != null) {
					// An empty OCGs array starts allNamed at false, so it is reported like an
					// unnamed group.
					boolean allNamed = ocgs.lv() > 0;
					boolean hasConfigs = configs != null;
					for (com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t item : ocgs) {
						boolean hasName = false;
						com.belvovio.editor.internal.c.a.pd.internal.l7v.lh ocg = item.l5v();
						if (ocg != null && ocg.lt("Name")) {
							hasName = !l10l.lf(com.belvovio.editor.internal.c.a.pd.internal.l7v.l1if.lI(ocg.lf("Name")));
						}
						if (!hasName) {
							allNamed = false;
							break;
						}
					}
					// One error covers both an unnamed group and a missing Configs array.
					if (!allNamed || !hasConfigs) {
						reportError("7.10", -1, -1, "7.10:1|'Name' missing in optional content configuration dictionary", false);
					}
					boolean hasAS = d.lt("AS");
					boolean otherAS = false;
					if (configs != null) {
						Iterator iterator = configs.iterator();
						while (iterator.hasNext()) {
							com.belvovio.editor.internal.c.a.pd.internal.l7v.lh config = ((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) iterator.next()).l5v();
							if (config != null && config.lt("AS")) {
								hasAS = true;
								break;
							}
						}
					}
					// With no AS anywhere the check ends quietly; otherwise exactly one AS error
					// is reported.
					if (!hasAS && !otherAS) {
						return;
					}
					reportError("7.10", -1, -1, "7.10:2|Optional content configuration dictionary contains 'AS' key", false);
					return;
				}
			}
		}
	}


	private void checkEmbeddedFiles() {
		lj_3.l0t("EmbeddedFiles");
		checkFileSpecifications();
		flushReports();
		lj_3.lk();
	}

	/**
	 * Each embedded file specification needs both F and UF, plus Desc. A null dictionary leaves
	 * both flags true, so it gets the error and the warning.
	 */
	private void checkFileSpecifications() {
		Iterator iterator = lu_3.getEmbeddedFiles().iterator();
		while (iterator.hasNext()) {
			FileSpecification fileSpec = (FileSpecification) iterator.next();
			com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dict = fileSpec.getEngineDict();
			int objNum = (fileSpec.getEngineObj() != null) ? fileSpec.getEngineObj().l3y() : -1;
			boolean missingFileName = true;
			boolean missingDescription = true;
			if (dict != null) {
				// Missing either key is enough, because missingFileName is the OR of the two
				// absences.
				missingFileName = !dict.lt("F") || !dict.lt("UF");
				missingDescription = !dict.lt("Desc");
			}
			if (missingFileName) {
				reportError("7.11", objNum, -1, "7.11:1|'F' or 'UF' key missing in file specification", false);
			}

			if (missingDescription) {
				reportWarning("7.11", objNum, -1, "7.11:2|'Desc' key missing in file specification", false);
			}
		}
	}

	private void checkSignatures() {
		lj_3.l0t("DigitalSignatures");
		checkFormFields();
		flushReports();
		lj_3.lk();
	}

	/**
	 * Returns at once when ld_3.lI().lh() is null. Otherwise signature fields get the lock check,
	 * and button, text, checkbox and signature fields get the alternate-name check plus, when the
	 * document has no language, the field-language check.
	 */
	private void checkFormFields() {
		if (ld_3.lI().lh() == null)
		{
			return;
		}
		for (Field field : lu_3.getForm().getFields()) {
			if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(field, SignatureField.class))
			{
				checkSignatureField(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(field, SignatureField.class));
			}

			if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(field, ButtonField.class) ||
					com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(field, TextBoxField.class) ||
					com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(field, CheckboxField.class) ||
					com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(field, SignatureField.class)) {
				checkAlternateFieldName(field);
				// hasDocumentLanguage is evaluated again for every field, reading the catalog each
				// time.
				if (!hasDocumentLanguage()) {
					checkFieldLanguage(field);
				}
			}
		}
	}

	/**
	 * A Lock dictionary is valid only with Action All, Include or Exclude, and Include or Exclude
	 * also need a Fields array. Without a Lock dictionary the field passes. Example: Action
	 * Include with no Fields fails.
	 */
	private void checkSignatureField(SignatureField field)
	{
		com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dict = field.getEngineDict();
		boolean isValid = true;
		com.belvovio.editor.internal.c.a.pd.internal.l7v.lh lockDict = dict.l5v().lt("Lock") ? dict.l5v().lf("Lock").l5v() : null;
		com.belvovio.editor.internal.c.a.pd.internal.l7v.lh seedValueDict = dict.l5v().lt("SV") ? dict.l5v().lf("SV").l5v() : null;

		if (lockDict != null) {
			String action = lockDict.lt("Action") ? com.belvovio.editor.internal.c.a.pd.internal.l7v.l1if.lI(lockDict.lf("Action")) : null;

			com.belvovio.editor.internal.c.a.pd.internal.l7v.lb fields = lockDict.lt("Fields") ? lockDict.lf("Fields").l5p() : null;

			isValid = "All".equals(action) || "Include".equals(action) || "Exclude".equals(action);
			if (isValid && !"All".equals(action) && fields == null) {
				isValid = false;
			}
		}
		if (!isValid) {
			reportError("7.13",
					field.getEngineObj() != null ? field.getEngineObj().l3y() : -1,
					InternalHelper.lI(field) != null ? InternalHelper.lI(field).getNumber() : -1,
					l10l.lI(
							"7.13:1|Signature form field '{0}' does not conform to the specification",
							new Object[]{field.getFullName()}),
					false);
		}
	}

	/**
	 * Reports a field whose alternate name (TU) is rejected by l10l.lf, using the field's page
	 * when InternalHelper.lI finds one and -1 otherwise.
	 */
	private void checkAlternateFieldName(Field field)
	{
		if (l10l.lf(field.getAlternateName())) {
			reportError(
					"7.13",
					field.getEngineObj() != null ? field.getEngineObj().l3y() : -1,
					InternalHelper.lI(field) != null ? InternalHelper.lI(field).getNumber() : -1,
					l10l.lI(
							"7.13:2.2|Alternate field name entry missing in form field '{0}'",
							new Object[]{field.getFullName()}),
					false);
		}
	}

	/**
	 * Finds the field's struct element through its StructParent key in the root's lf() map and
	 * reports when that element's lv() is null. Fields without StructParent, or with a key not in
	 * the map, are not reported.
	 */
	private void checkFieldLanguage(Field field) {
		com.belvovio.editor.internal.c.a.pd.internal.l9f.l1l relatedStructEl = null;
		if (field.getEngineDict() != null && field.getEngineDict().lt("StructParent") && getStructTree().lf() != null) {
			// A StructParent that cannot be read as an integer becomes -1 and is then looked up
			// like any other key.
			int key = com.belvovio.editor.internal.c.a.pd.internal.l7v.l1if.lI(field.getEngineDict().lf("StructParent"), -1);
			if (getStructTree().lf().lf().containsKey(key)) {
				relatedStructEl = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l1l) getStructTree().lf().lf().lI(Integer.valueOf(key));
			}
		}
		if (relatedStructEl != null && relatedStructEl.lI() != null && com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(relatedStructEl.lI(),
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class).lv() == null) {
			reportError("7.13", (field.getEngineObj() != null) ? field.getEngineObj().l3y() : -1, (InternalHelper.lI(field) != null) ? InternalHelper.lI(field).getNumber() : -1, l10l.lI("7.13:2.1|Natural language of an alternate name of a form field '{0}' cannot be determined", new Object[]{field.getFullName()}), false);
		}
	}

	private void checkNonInteractiveForms() {
		lj_3.l0t("NonInteractiveForms");
		checkNonInteractiveFormContent();
		flushReports();
		lj_3.lk();
	}

	private void checkXfa() {
		lj_3.l0t("XFA");
		checkDynamicXfa();
		flushReports();
		lj_3.lk();
	}

	private void checkNonInteractiveFormContent() {
	}

	/**
	 * Reports a dynamic XFA form when the config node's path down to dynamicRender holds the text
	 * "required". Any missing node on that path ends the check with no report.
	 */
	private void checkDynamicXfa() {
		if (lu_3.getForm() == null || lu_3.getForm().getXFA() == null || lu_3.getForm().getXFA().getConfig() == null)
		{
			return;
		}
		l30y configNode = lu_3.getForm().getXFA().getConfig();
		if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(configNode.l0j("acrobat"), l30y.class))
		{
			l30y acrobatNode = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(configNode.l0j("acrobat"), l30y.class);
			if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(acrobatNode.l0j("acrobat7"), l30y.class))
			{
				l30y acrobat7Node = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(acrobatNode.l0j("acrobat7"), l30y.class);
				if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(acrobat7Node.l0j("dynamicRender"), l30y.class)
						&& "required".equals(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(acrobat7Node.l0j("dynamicRender"), l30y.class).lk()))
				{
					reportError("7.15", -1, -1, "7.15:1|PDF contains a dynamic XFA form", false);
				}
			}
		}
	}

	private void checkNavigation() {
		lj_3.l0t("Navigation");
		checkOutlinesAndPageLabels();
		flushReports();
		lj_3.lk();
	}

	/**
	 * Outlines with a positive count need a document language; PageLabels in the catalog only add
	 * a manual-check entry.
	 */
	private void checkOutlinesAndPageLabels() {
		com.belvovio.editor.internal.c.a.pd.internal.l3y.lI root = getStructTree().lt();
		if (root != null && com.belvovio.editor.internal.c.a.pd.internal.l7v.l1if.lI(root.lb(), 0) > 0 && !hasDocumentLanguage())
		{
			reportError("7.17", -1, -1, "7.17:2|Natural language of outlines can be determined", false);
		}
		if (ld_3.lI().l5v().lt("PageLabels"))
		{
			reportManualCheck("7.17", -1, -1, "7.17:3|Semantically appropriate Page Labels", false);
		}
	}

	private void checkAnnotations() {
		lj_3.l0t("Annotations");
		checkAnnotationsOnPages();
		flushReports();
		lj_3.lk();
	}

	/**
	 * Checks tab order and each annotation per page, then scans every cross-reference entry for
	 * MediaClip dictionaries. Entries whose lookup throws a RuntimeException are skipped, so one
	 * unreadable object does not stop the scan.
	 */
	private void checkAnnotationsOnPages() {
		Iterator pageIterator = getStructTree().lj().iterator();
		while (pageIterator.hasNext()) {
			Page page = ((com.belvovio.editor.internal.c.a.pd.internal.l9f.l0t) pageIterator.next()).le();
			checkTabOrder(page);
			Iterator annotIterator = page.getAnnotations().iterator();
			while (annotIterator.hasNext()) {
				checkAnnotation((Annotation) annotIterator.next(), page);
			}
		}
		com.belvovio.editor.internal.c.a.pd.internal.l2u.lb xRefTable = lu_3.getEngineDoc().lf().l6if();
		Iterator enumerator = xRefTable.lf().iterator();
		while (enumerator.hasNext()) {
			com.belvovio.editor.internal.c.a.pd.internal.l2u.lf entry = (com.belvovio.editor.internal.c.a.pd.internal.l2u.lf) enumerator.next();
			com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if resObj;
			try {
				resObj = xRefTable.lI(entry);
			}
			catch (RuntimeException ex) {
				resObj = null;
			}
			if (resObj != null) {
				com.belvovio.editor.internal.c.a.pd.internal.l7v.lh indObjDict = resObj.l5v();
				if (indObjDict != null && indObjDict.lt("Type") && "MediaClip".equals(com.belvovio.editor.internal.c.a.pd.internal.l7v.l1if.lI(indObjDict.lf("Type")))) {
					checkMediaClip(indObjDict, resObj.l3y());
				}
			}
		}
	}

	/**
	 * Both Alt and CT are required in a media clip dictionary; each missing key is its own error.
	 */
	private void checkMediaClip(com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dict, int objNum)
	{
		if (!dict.lt("Alt")) {
			reportError("7.18.6.2", objNum, -1,
					"7.18.6.2:2|Alt key is missing from the media clip data dictionary",
					false);
		}
		if (!dict.lt("CT")) {
			reportError("7.18.6.2", objNum, -1,
					"7.18.6.2:1|CT key is missing from the media clip data dictionary",
					false);
		}
	}

	/**
	 * Returns the struct element that owns an annotation: its StructParent value is looked up in
	 * the root's lf() map and the found l1l's lI() is cast to l0y. No StructParent, no tree root
	 * or no map entry gives null.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y findAnnotationStructElement(Annotation annotation) {
		com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dict = annotation.getEngineDict();
		com.belvovio.editor.internal.c.a.pd.internal.l9f.l1l relatedStructEl = null;
		if (dict != null && dict.lt("StructParent") && getStructTree().lf() != null) {
			int key = com.belvovio.editor.internal.c.a.pd.internal.l7v.l1if.lI(dict.lf("StructParent"), -1);
			if (getStructTree().lf().lf().containsKey(key)) {
				relatedStructEl = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l1l) getStructTree().lf().lf().lI(Integer.valueOf(key));
			}
		}
		return relatedStructEl != null ? com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(relatedStructEl.lI(), com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y.class) : null;
	}

	/**
	 * Checks one annotation by its type, then, when it needs alternate text, checks alt text,
	 * language and nesting. Hidden or off-page annotations skip that second part entirely,
	 * including the Annot nesting test.
	 */
	private void checkAnnotation(Annotation annotation, Page page) {
		com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dict = annotation.getEngineDict();
		int objNum = (annotation.getEngineObj() != null) ? annotation.getEngineObj().l3y() : -1;

		boolean hasContents = dict != null && dict.lt("Contents");

		com.belvovio.editor.internal.c.a.pd.internal.l9f.l0y relatedStructEl = findAnnotationStructElement(annotation);

		boolean needAlttext = true;
		boolean needParent = true;

		// The flag bit tested here is the one the code names isHidden.
		boolean isHidden = (annotation.getFlags() & 2) == 2;
		boolean isInvisible = true;

		// The annotation counts as visible when either of the two InternalHelper.lI containment
		// tests succeeds or its rectangle meets the crop box.
		if (InternalHelper.lI(page.getCropBox(), annotation.getRect(), 0) ||
				InternalHelper.lI(annotation.getRect(), page.getCropBox(), 0) ||
				page.getCropBox().isIntersect(annotation.getRect())) {
			isInvisible = false;
		}

		if (isHidden || isInvisible) {
			needAlttext = false;
		}
		// TrapNet annotations are always errors and skip the alt-text part; Widget, Link and Popup
		// are exempt from the Annot nesting test.
		if (annotation.getAnnotationType() == AnnotationType.TrapNet) {
			needAlttext = false;
			reportError("7.18.2", objNum, page.getNumber(), "7.18.2:2|An annotation of subtype TrapNet exists", false);
		}
		else if (annotation.getAnnotationType() == AnnotationType.Widget) {
			needParent = false;
			if (relatedStructEl == null || !"Form".equals(relatedStructEl.lj())) {
				reportError("7.18.4", objNum, page.getNumber(), "7.18.4:1|'Widget' annotation not nested inside a 'Form' structure element", false);
			}
		}
		else if (annotation.getAnnotationType() == AnnotationType.Link) {
			needParent = false;
			if (relatedStructEl == null || !"Link".equals(relatedStructEl.lj())) {
				reportError("7.18.5", objNum, page.getNumber(), "7.18.5:1|'Link' annotation is not nested inside a 'Link' structure element", false);
			}
		}
		else if (annotation.getAnnotationType() == AnnotationType.Popup) {
			needParent = false;
		}
		else if (annotation.getAnnotationType() == AnnotationType.FileAttachment) {
			// A file attachment needs an FS dictionary with F, UF and Desc; a missing FS counts as
			// missing all of them.
			boolean missingFileName = true;
			boolean missingDescription = true;
			if (dict.lt("FS")) {
				com.belvovio.editor.internal.c.a.pd.internal.l7v.lh fsDict = dict.lf("FS").l5v();
				if (fsDict != null) {
					missingFileName = !fsDict.lt("F") || !fsDict.lt("UF");
					missingDescription = !fsDict.lt("Desc");
				}
			}
			if (missingFileName) {
				reportError("7.18.7", objNum, page.getNumber(), "7.18.7:1|File attachment annotation. 'F' or 'UF' key missing in file specification", false);
			}

			if (missingDescription) {
				reportWarning("7.18.7", objNum, page.getNumber(), "7.18.7:2|File attachment annotation. 'Desc' key missing in file specification", false);
			}
		}
		else if (annotation.getAnnotationType() == AnnotationType.PrinterMark && relatedStructEl != null) {
			// A PrinterMark is reported only when it belongs to a struct element; one outside the
			// structure goes on to the alt-text checks.
			needAlttext = false;
			reportError("7.18.8", objNum, page.getNumber(), "7.18.8:1|A PrinterMark annotation is included in logical structure", false);
		}

		if (needAlttext) {
			boolean hasAltContent;

			// Alt or actual text on the owning struct element satisfies the requirement; otherwise
			// widgets fall back to TU and other types to Contents.
			hasAltContent = relatedStructEl != null && (relatedStructEl.le() != null || relatedStructEl.lk() != null);

			if (!hasAltContent) {
				if (annotation.getAnnotationType() == AnnotationType.Widget) {
					hasAltContent = dict.lt("TU");
				}
				else if (annotation.getAnnotationType() == AnnotationType.Link) {
					hasAltContent = hasContents;
				}
				else
				{
					hasAltContent = hasContents;
				}
			}
			// Widgets never get this error, even when neither the element nor TU supplies text.
			if (!hasAltContent && annotation.getAnnotationType() != AnnotationType.Widget) {
				reportError(
						"7.18.1",
						objNum,
						page.getNumber(),
						"7.18.1:2|Alternative description missing for an annotation",
						false);
			}

			// Contents needs a language only when the annotation has a struct element, the
			// document has no language and the element's lv() is null.
			if (relatedStructEl != null && hasContents && !hasDocumentLanguage() && relatedStructEl.lv() == null) {
				reportError(
						"7.18.1",
						objNum,
						page.getNumber(),
						"7.18.1:1|Natural language of Contents entry cannot be determined",
						false);
			}

			if (needParent && (relatedStructEl == null || !"Annot".equals(relatedStructEl.lj()))) {
				reportError("7.18.1", objNum, page.getNumber(), "7.18.1:3|Annotation is not nested inside an 'Annot' structure element", false);
			}
		}
	}

	/**
	 * A page with annotations must have Tabs whose text form is "S"; pages without annotations are
	 * not checked.
	 */
	private void checkTabOrder(Page page) {
		if (page.getAnnotations().size() > 0) {
			com.belvovio.editor.internal.c.a.pd.internal.l7v.lh pageDict = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(page.getEnginePage(), com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t.class).l5v();
			if (pageDict.lf("Tabs") != null && "S".equals(pageDict.lf("Tabs").toString())) {
				return;
			}
			else {
				reportError("7.18.3", -1, page.getNumber(), "7.18.3:1|Tab order entry in page with annotations not set to 'S' (Structure)", false);
			}
		}
	}

	private void checkActions() {
		lj_3.l0t("Actions");
		checkActionsPresence();
		flushReports();
		lj_3.lk();
	}

	/**
	 * Looks for any action that needs manual review, first at document level, then page open and
	 * close actions, then annotation actions, stopping at the first found. One manual-check entry
	 * is added whatever the number of actions.
	 */
	private void checkActionsPresence() {
		boolean hasAction = false;
		hasAction = hasUnsupportedAction(lu_3.getActions().getAfterPrinting()) ||
			hasUnsupportedAction(lu_3.getActions().getAfterSaving()) ||
			hasUnsupportedAction(lu_3.getActions().getBeforeClosing()) ||
			hasUnsupportedAction(lu_3.getActions().getBeforePrinting()) ||
			hasUnsupportedAction(lu_3.getActions().getBeforeSaving());
		if (!hasAction)
		{
			// Pages are numbered from 1, so the loop runs 1 through size.
			int size = lu_3.getPages().size();
			for (int i = 1; i < size + 1; i++) {
				Page page = lu_3.getPages().get_Item(i);
				hasAction = hasUnsupportedAction(page.getActions().getOnOpen()) || hasUnsupportedAction(page.getActions().getOnClose());

				if (hasAction)
					break;
			}
		}
		if (!hasAction)
		{
			int size = lu_3.getPages().size();
			for (int i = 1; i < size + 1; i++) {
				Iterator annotIterator = lu_3.getPages().get_Item(i).getAnnotations().iterator();
				while (annotIterator.hasNext()) {
					Iterator actionIterator = ((Annotation) annotIterator.next()).getPdfActions().iterator();
					while (actionIterator.hasNext()) {
						hasAction = hasUnsupportedAction((PdfAction) actionIterator.next());
						if (hasAction)
						{
							break;
						}
					}
					if (hasAction)
					{
						break;
					}
				}
				if (hasAction)
					break;
			}
		}
		if (hasAction)
		{
			reportManualCheck("7.19", -1, -1, "7.19:1|Actions were found. Need to check actions according to specification PDF/UA manually", false);
		}
	}

	// GoTo and URI actions without a 'Next' entry need no manual check
	private boolean hasUnsupportedAction(PdfAction action)
	{
		boolean hasAction = false;
		// A null action counts as none; any other action is reviewable unless the test below
		// clears it.
		if (action != null) {
			hasAction = true;
			// An action with a Next entry stays reviewable whatever its type, because the actions
			// it chains to are not examined.
			if (!InternalHelper.lI(action).lt("Next") && InternalHelper.lI(action).lt("S") &&
				("GoTo".equals(com.belvovio.editor.internal.c.a.pd.internal.l7v.l1if.lI(InternalHelper.lI(action).lf("S")))
						|| "URI".equals(com.belvovio.editor.internal.c.a.pd.internal.l7v.l1if.lI(InternalHelper.lI(action).lf("S")))))
			{
				hasAction = false;
			}
		}
		return hasAction;
	}

	private void checkXObjects() {
		lj_3.l0t("XObjects");
		checkXObjectStructure();
		flushReports();
		lj_3.lk();
	}

	/**
	 * Checks XObjects in two ways. Form nodes from the page wrappers get the content-tagging check
	 * and the Ref test; then each page's resources are walked recursively so every form and image
	 * object gets the Ref test, using one shared list of checked object numbers across all pages.
	 */
	private void checkXObjectStructure() {
		for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0t pgNode : getStructTree().lj())
		{
			Iterator iterator = pgNode.lj().iterator();
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l0v resNode = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0v) iterator.next();
				if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(resNode, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0j.class)) {
					com.belvovio.editor.internal.c.a.pd.internal.l9f.l0j form = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0j) resNode;
					checkFormXObject(form, pgNode.le().getNumber());
					checkReferenceXObject(form.l0v(), (form.l0l() != null) ? form.l0l().l3y() : -1, pgNode.le().getNumber());
				}
			}
		}
		// Shared across pages, so an XObject used on several pages is tested once and reported
		// with the first page number.
		List<Integer> objectsChecked = new ArrayList<Integer>();
		int size = lu_3.getPages().size();
		for (int i = 1; i < size + 1; i++) {
			Page page = lu_3.getPages().get_Item(i);
			checkResourceXObjects(page.getResources(), page.getNumber(), objectsChecked);
		}
	}

	/**
	 * Tests forms and images in one resource set and recurses into each new form's own resources.
	 * Objects without an engine object are skipped.
	 */
	private void checkResourceXObjects(Resources resources, int pageNumber, List<Integer> checkedObjects) {
		for (XForm form : resources.getForms()) {
			if (form.getEngineObj() != null && !checkedObjects.contains(form.getEngineObj().l3y())) {
				checkReferenceXObject(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(form.getEngineObj(), com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t.class).l5v(),
					form.getEngineObj().l3y(), pageNumber);

				// The object number is recorded before the recursion, so a form reachable from its
				// own resources is not entered again and the walk ends.
				checkedObjects.add(Integer.valueOf(form.getEngineObj().l3y()));

				checkResourceXObjects(form.getResources(), pageNumber, checkedObjects);
			}
		}
		for (XImage image : resources.getImages()) {
			if (InternalHelper.lI(image) != null && !checkedObjects.contains(InternalHelper.lI(image).l3y())) {
				checkReferenceXObject(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(InternalHelper.lI(image), com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t.class).l5v(),
					InternalHelper.lI(image).l3y(), pageNumber);

				checkedObjects.add(Integer.valueOf(InternalHelper.lI(image).l3y()));
			}
		}
	}

	/**
	 * Reports a form XObject whose content is not tied to structure. For l0p forms without
	 * artifact or tagged markers, one untagged, unmarked, non-artifact item (among those lc()
	 * selects) is enough; a form that has either kind of marker fails when it also contains
	 * markers of the other kind.
	 */
	private void checkFormXObject(com.belvovio.editor.internal.c.a.pd.internal.l9f.l0j form, int pageNumber)
	{
		form.lk();
		com.belvovio.editor.internal.c.a.pd.internal.l9f.l0if artifactTaggedNode = form.lf(2);
		com.belvovio.editor.internal.c.a.pd.internal.l9f.l0if taggedNode = form.lf(3);
		boolean notIncorporated = false;

		if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(form, com.belvovio.editor.internal.c.a.pd.internal.l9f.l0p.class)) {
			if (artifactTaggedNode == null && taggedNode == null) {
				Iterator iterator = form.lt().iterator();
				while (iterator.hasNext()) {
					com.belvovio.editor.internal.c.a.pd.internal.l9f.l0l child = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0l) iterator.next();
					if (child.lc()) {
						boolean isTagged = child.lf(3) != null;
						boolean isArtifact = child.lf(2) != null;
						boolean isMarked = child.lf(1) != null;
						if (!isTagged && !isArtifact && !isMarked) {
							notIncorporated = true;
							break;
						}
					}
				}
			}
			else
			{
				if (artifactTaggedNode != null && form.lI(3).size() > 0) {
					notIncorporated = true;
				}
				if (taggedNode != null && form.lI(2).size() > 0) {
					notIncorporated = true;
				}
			}
		}
		if (notIncorporated) {
			reportError("7.20", (form.l0l() != null) ? form.l0l().l3y() : -1,
					pageNumber, "7.20:2|The content of Form XObject doesn't incorporated into structure elements", false);
		}
	}

	/**
	 * Any dictionary with a Ref entry is reported; a null dictionary is skipped.
	 */
	private void checkReferenceXObject(com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dict, int objNumber, int pageNumber)
	{
		if (dict != null && dict.lt("Ref")) {
			reportError("7.20", objNumber, pageNumber, "7.20:1|Reference XObject shall not be used in conforming PDF/UA file", false);
		}
	}

	/**
	 * Runs its own "VersionIdentification" section. A missing pdfuaid:part is reported as fixable
	 * and, when lu() is true, written; an existing value that differs from the expected part is
	 * rewritten without a report when lu() is true.
	 */
	private void checkPdfUaIdentifier(com.belvovio.editor.internal.c.a.pd.internal.l7u.l0l xmp) {
		lj_3.l0t("VersionIdentification");
		XmpValue value = xmp.lj("pdfuaid", "part");
		if (value == null)
		{
			if (lu()) {
				// lu(lh_2) throws for any format other than PDF_UA_1, so this repair depends on
				// lh_2 holding that format.
				xmp.lI("pdfuaid", "part", lu(lh_2),
						"http://www.aiim.org/pdfua/ns/id/");
			}
			reportError(
					"5",
					-1,
					-1,
					l10l.lI("5:1|PDF/UA identifier missing", new Object[]{l10l.lI(new String[]{"pdfuaid", ":", "part"})}),
					true);
		}
		else if (lu() && !l10l.lb(value.toString(), lu(lh_2))) {
			xmp.lI("pdfuaid", "part", lu(lh_2),
					"http://www.aiim.org/pdfua/ns/id/");
		}
		flushReports();
		lj_3.lk();
	}

	@Override
	protected void lf(PdfFormatConversionOptions options) {
	}

	@Override
	protected boolean lI(OperatorCollection op) {
		return false;
	}

	@Override
	protected String lI() {
		return "";
	}

	@Override
	protected String lI(PdfFormat format) {
		// Joins the pieces with no separator. Example: PDF_UA_1 gives "PDF/UA" + "-" + "1", that
		// is "PDF/UA-1".
		return l10l.lI(new Object[]{"PDF/UA", com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(Character.valueOf('-')), lu(format)});
	}

	/**
	 * Runs the whole validation and always returns true; results go out only through the reports.
	 * prepare() must come first because the font checks use the maps it creates.
	 */
	@Override
	protected boolean lf() {
		prepare();
		// When InternalHelper.le(lu_3) holds, only the general section and the identifier run.
		if (InternalHelper.le(lu_3)) {
			checkGeneralRequirements();
			checkPdfUaIdentifier(ld_3.lI().l0l());
		}
		else {
			checkGeneralRequirements();
			checkText();
			checkGraphics();
			checkHeadings();
			checkTables();
			checkLists();
			checkNotesAndReferences();
			checkOptionalContent();
			checkEmbeddedFiles();
			checkSignatures();
			checkNonInteractiveForms();
			checkXfa();
			checkNavigation();
			checkAnnotations();
			checkActions();
			checkXObjects();
			// The identifier is skipped when InternalHelper.lf(lu_3) holds, the same condition
			// that skips checkMetadata.
			if (!InternalHelper.lf(lu_3)) {
				checkPdfUaIdentifier(ld_3.lI().l0l());
			}
		}

		return true;
	}

	/**
	 * Security section. For an encrypted document, denied content modification gives an error and
	 * a false result only when lu() is true; denied copying or screen-reader access gives an error
	 * but keeps the result true. Unencrypted documents always return true.
	 */
	@Override
	protected boolean lc() {
		lj_3.l0t("Security");
		boolean accessOk = true;
		if (lu_3.isEncrypted()) {
			DocumentPrivilege securitySettings = new DocumentPrivilege(lu_3.getPermissions());
			if (!securitySettings.isAllowModifyContents() && lu()) {
				reportError("7.16", -1, -1, "7.16:2(7.6.3.2)|Conversion is not allowed by permission restrictions", false);
				accessOk = false;
			}

			if (!securitySettings.isAllowCopy() || !securitySettings.isAllowScreenReaders()) {
				reportError("7.16", -1, -1, "7.16:1(7.6.3.2)|Security settings block assistive technologies from accessing document's content", false);
			}
		}
		flushReports();
		lj_3.lk();
		return accessOk;
	}

	@Override
	protected void lt() {
	}

	/**
	 * Both public entry points hand their arguments to the base class and return its l0t() result.
	 */
	@Override
	public boolean lI(l46v engineWriter, PdfFormat format, IDocument document, boolean fix, int parallelThreadCount) {
		super.lI(engineWriter, format, document, fix, parallelThreadCount);
		return super.l0t();
	}

	@Override
	public boolean lI(PdfFormatConversionOptions options) {
		super.lI(options);
		return super.l0t();
	}

	/**
	 * Created the first time a CID mapper needs a UCS2 CMap and kept on the validator, so every
	 * mapper instance in a run shares it.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.l10u.lf cmapCache;
	/**
	 * Replaces the shared collections and helpers before a run. l0t_2 is created before l0l_2 and
	 * l0u because both take it, and l0l_2 is linked to reporter so its findings land in the same
	 * buffer that flushReports drains.
	 */
	private void initializeState() {
		// The font map keyed by each font's l3y() value; collectFonts and the run scanner fill it
		// and checkText walks it.
		l0if_2 = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
		l0t_2 = new l0if.lI(this);
		l0l_2 = new com.belvovio.editor.internal.c.a.pd.internal.l10t.lf(this, l0t_2);
		l0l_2.lI(reporter);
		l0v_2 = com.belvovio.editor.internal.c.a.pd.internal.l10p.le.lI(lh());
		l0h = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
		l0p = new com.belvovio.editor.internal.c.a.pd.internal.l10v.l0u();
		l0u = new com.belvovio.editor.internal.c.a.pd.internal.l10v.le(l0t_2, l0if_2);
		l0j = new com.belvovio.editor.internal.c.a.pd.internal.l10v.l0v();
	}

	/**
	 * For each page wrapper, records fonts from the page resources and from every resource node,
	 * then scans the page's text runs through the overridden lI, then calls the inherited per-page
	 * lI. The per-font checks in checkText rely on this having run.
	 */
	private void collectFonts() {
		for (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0t pageWrapper : getStructTree().lj()) {
			if (pageWrapper.lv() != null) {
				collectFontsFrom(pageWrapper.lv().getFonts(), pageWrapper.le());
			}
			Iterator iterator = pageWrapper.lj().iterator();
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.c.a.pd.internal.l9f.l0v resNode = (com.belvovio.editor.internal.c.a.pd.internal.l9f.l0v) iterator.next();
				if (resNode.lv() != null) {
					collectFontsFrom(resNode.lv().getFonts(), resNode.le());
				}
			}
			lI(pageWrapper.le(), pageWrapper.le().getContents(), pageWrapper.le().getResources(), pageWrapper.le().getNumber(), reporter);

			lI(pageWrapper.le(), pageWrapper.le().getNumber(), reporter);
		}
	}

	/**
	 * Adds each font to l0if_2 on first sight with its kind from getFontKind and the current page;
	 * later sightings only add the page number. A null collection is ignored.
	 */
	private void collectFontsFrom(FontCollection fontCol, Page page) {
		if (fontCol == null) {
			return;
		}
		int size = fontCol.size();
		for (int j = 0; j < size; j++) {
			// FontCollection is indexed from 1, so item j + 1 is read.
			Font font = fontCol.get_Item(j + 1);
			if (font != null && font.getIPdfFont() != null) {
				com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y pdfFont = font.getIPdfFont();
				if (!l0if_2.containsKey(pdfFont.l3y()))
				{
					l0if_2.set_Item(pdfFont.l3y(),
							new com.belvovio.editor.internal.c.a.pd.internal.l10u.lb(pdfFont, getFontKind(pdfFont), l0l_2, page.getNumber()));
				}
				else {
					l0if_2.get_Item(pdfFont.l3y()).lI(page.getNumber());
				}
			}
		}
	}

	/**
	 * Walks each text run of a page and keeps l0if_2 in step: fonts are registered, not-embedded
	 * or mismatched fonts are substituted through their kind, and each run and page is recorded on
	 * the font's entry. The layout's lk() call in try and lv() call in finally are paired, so lv()
	 * runs even if the walk throws.
	 */
	@Override
	protected void lI(Page page, OperatorCollection ops, Resources pageResources, int pageNumber,
			com.belvovio.editor.internal.c.a.pd.internal.l10t.lj errorLog) {
		// A page with no operators is skipped.
		if (ops == null || ops.size() == 0) {
			return;
		}
		com.belvovio.editor.internal.c.a.pd.internal.l6n.l0v textPageLayout = new com.belvovio.editor.internal.c.a.pd.internal.l6n.l0v(page, pageResources, ops);
		com.belvovio.editor.internal.c.a.pd.internal.l6n.l0p[] runs = textPageLayout.lI(l10l.lI, false);
		try {
			textPageLayout.lI().lk();
			for (com.belvovio.editor.internal.c.a.pd.internal.l6n.l0p runGroup : runs) {
				for (int idx = 0; idx < runGroup.lI().length; idx++) {
					com.belvovio.editor.internal.c.a.pd.internal.l6n.ld run = runGroup.lI()[idx];
					com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y fontDict = run.l0p().ld();
					int renderMode = run.l0p().lf();
					int fontId = fontDict.l3y();
					// Runs with text rejected by l10l.lf are ignored.
					if (!l10l.lf(run.l0l().lI()))
					{
						// A font already in the map is reused only when the run's render mode is
						// not 3; otherwise the else branch below runs, which builds a new entry
						// and replaces any existing one.
						if (l0if_2.containsKey(fontId) && renderMode != 3) {
							if (l0if_2.get_Item(fontId).l0l() != 0) {
								// If the entry already holds a replacement font, the run is
								// rebound to it under the alias found in the run's resources, so
								// each later run with the same font reuses one substitute.
								if (l0if_2.get_Item(fontId).lj() != null) {
									String fontAlias = run.lv().lI(l0if_2.get_Item(fontId).lj()).lf();
									run.lj(l0if_2.get_Item(fontId).lj(), fontAlias);
								}
								else {
									// The stored kind picks the repair: 1 goes to replaceFont, 3
									// to substituteSimpleFont and 4 to substituteUnembeddedFont;
									// other kinds leave the font as it is.
									switch (l0if_2.get_Item(fontId).l0l()) {
										case 1:
											fontDict = replaceFont(run, fontDict, page);
											break;
										case 3:
											fontDict = substituteSimpleFont(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(fontDict, l1h.class), fontId, run, pageNumber);
											break;
										case 4:
											fontDict = substituteUnembeddedFont(fontDict, fontId, run, pageNumber);
											break;
										default:
											break;
									}
									// When lu() is true and a different font came back, it is
									// recorded on the entry as the replacement.
									if (lu() && fontId != fontDict.l3y()) {
										l0if_2.get_Item(fontId).lI(fontDict);
									}
								}
							}
						}
						else {
							// For a font seen for the first time the kind is computed here; kind 1
							// is repaired only when render mode is not 3, while kinds 3 and 4 are
							// repaired in any mode.
							short fontKind = getFontKind(fontDict);
							if (fontKind != 0) {
								switch (fontKind) {
									case 1:
										if (renderMode != 3) {
											fontDict = replaceFont(run, fontDict, page);
										}
										break;
									case 3:
										fontDict = substituteSimpleFont(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(fontDict, l1h.class), fontId, run, pageNumber);
										break;
									case 4:
										fontDict = substituteUnembeddedFont(fontDict, fontId, run, pageNumber);
										break;
									default:
										break;
								}
								l0if_2.set_Item(fontId, new com.belvovio.editor.internal.c.a.pd.internal.l10u.lb(fontDict, fontKind, l0l_2, pageNumber));

								// Unlike the branch above, the replacement is recorded whenever
								// the id changed, without testing lu().
								if (fontId != fontDict.l3y()) {
									l0if_2.get_Item(fontId).lI(fontDict);
								}
							}
							else {
								l0if_2.set_Item(fontId, new com.belvovio.editor.internal.c.a.pd.internal.l10u.lb(fontDict, fontKind, l0l_2, pageNumber));
							}
						}

						l0if_2.get_Item(fontId).lI(run, page);
						// The page is appended only when it differs from the last one recorded, so
						// many runs on one page add it once.
						if (l0if_2.get_Item(fontId).lt()[l0if_2.get_Item(fontId).lt().length - 1].intValue() != pageNumber) {
							l0if_2.get_Item(fontId).lI(pageNumber);
						}

						// For l2if fonts the render mode decides which entry method runs: mode 3
						// calls l1j(); others call l1h() unless l1u() is already true.
						if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(l0if_2.get_Item(fontId).lI(), l2if.class)) {
							switch (renderMode) {
								case 3:
									com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(l0if_2.get_Item(fontId), com.belvovio.editor.internal.c.a.pd.internal.l10u.lb.class).l1j();
									break;
								default:
									if (!com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(l0if_2.get_Item(fontId), com.belvovio.editor.internal.c.a.pd.internal.l10u.lb.class).l1u()) {
										com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(l0if_2.get_Item(fontId), com.belvovio.editor.internal.c.a.pd.internal.l10u.lb.class).l1h();
									}
									break;
							}
						}
					}
				}
			}
		}
		finally {
			textPageLayout.lI().lv();
		}
	}

	/**
	 * Runs two sections. "Text" covers reading order and language; "Fonts" collects fonts, checks
	 * each font entry, optionally runs l0p(), passes the reporter to the inherited lI and calls
	 * l0f() on every entry before flushing.
	 */
	private void checkText() {
		lj_3.l0t("Text");
		checkReadingOrder();
		checkLanguage();
		flushReports();
		lj_3.lk();
		lj_3.l0t("Fonts");
		// Must precede the loop below, since l0if_2 is only filled by collectFonts.
		collectFonts();
		Iterator iterator = l0if_2.getKeys().iterator();
		while (iterator.hasNext()) {
			int key = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lt(iterator.next(), int.class).intValue();
			checkTextObject(l0if_2.get_Item(Integer.valueOf(key)), reporter);
		}
		// l0p() runs only when lu() is true and after every font entry has been checked.
		if (lu()) {
			l0p();
		}
		lI(reporter);
		Iterator keyIterator = l0if_2.getKeys().iterator();
		while (keyIterator.hasNext()) {
			int fontKey = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lt(keyIterator.next(), int.class).intValue();
			l0if_2.get_Item(fontKey).l0f();
		}
		flushReports();
		lj_3.lk();
	}

	/**
	 * Checks one font entry by its font class, then runs the shared steps: l10u.lt, Unicode
	 * mapping, compliance and the 7.21.8 check. Since && binds tighter than ||, it returns early
	 * when l0n() is null, or when the kind is neither 0 nor 3 and no replacement is set.
	 */
	private void checkTextObject(com.belvovio.editor.internal.c.a.pd.internal.l10t.lI textObj, com.belvovio.editor.internal.c.a.pd.internal.l10t.lb errorLog) {
		if (textObj.l0l() != 0 && textObj.l0l() != 3 && textObj.lj() == null || textObj.l0n() == null)
		{
			return;
		}
		com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y fontDict = textObj.lI();
		// Findings are tied to the first page the font was recorded on.
		int pageNum = textObj.lt()[0];
		lu context = new lu(textObj, pageNum, errorLog, l0t_2);
		// Composite (l2t), l2if and l2v fonts get their own checks; other classes go straight to
		// the shared steps.
		if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(fontDict, l2t.class)) {
			checkCidFont(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(fontDict, l2t.class), textObj, errorLog, pageNum);
		} else if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(fontDict, l2if.class)) {
			checkTrueTypeFont((l2if) fontDict, context, pageNum);
		} else if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(fontDict, l2v.class)) {
			checkType1Font((l2v) fontDict, textObj, pageNum);
		}
		com.belvovio.editor.internal.c.a.pd.internal.l10u.lt.lI(context).lb();
		mapCharactersToUnicode(textObj);
		checkFontCompliance(context);
		com.belvovio.editor.internal.c.a.pd.internal.l10v.lf.lI(context, "7.21.8").lI();
		textObj.l0k();
	}

	/**
	 * Gives characters for glyphs whose lj() is '\0' and that have fewer than two codes. The
	 * mapper is chosen once per entry: a CID mapper when l10v.lh.lj finds a composite font, a
	 * simple one otherwise.
	 */
	private void mapCharactersToUnicode(com.belvovio.editor.internal.c.a.pd.internal.l10t.lI textObj) {
		com.belvovio.editor.internal.c.a.pd.internal.l6u.l1n font = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(textObj.lI(), com.belvovio.editor.internal.c.a.pd.internal.l6u.l1n.class);
		l2t compositeFont = com.belvovio.editor.internal.c.a.pd.internal.l10v.lh.lj(textObj.lI());
		boolean isCompound = compositeFont != null;
		CharacterMapper mapper = null;
		for (lh glyph : textObj.lb()) {
			if (glyph.lj() == '\0' && glyph.lt().length < 2) {
				if (mapper == null) {
					mapper = isCompound ? new CidCharacterMapper(compositeFont, this) : new SimpleCharacterMapper(font);
				}
				// Whenever the mapper returns false, an error is reported; without lu() the method
				// returns at that first report.
				if (!mapper.mapCharacter(glyph)) {
					reportError("7.2", font.l3y(), textObj.lt()[0].intValue(), "7.2:2(14.8.2.4.2)|Characters in a text object cannot be mapped to Unicode", true);
					if (!lu()) {
						return;
					}
					// The fallback comes from the font's l0if() lookup; a zero result becomes a
					// space. Example: an unmappable code whose lookup yields '\0' is set to ' '.
					char newChar = font.l0if().lf((int) glyph.lI(), true);
					if (newChar == '\0') {
						newChar = ' ';
					}
					glyph.lI(newChar);

					// When the font has an lb() object, the same code-to-character pair is also
					// stored there.
					if (font.lb() != null)
					{
						font.lb().lf().lI(glyph.lI(), newChar);
					}
				}
			}
		}
	}

	private void checkCidFont(l2t font, com.belvovio.editor.internal.c.a.pd.internal.l10t.lI textObj, com.belvovio.editor.internal.c.a.pd.internal.l10t.lb errorLog, int pageNum)
	{
		lI(font, font.l3y(), pageNum, errorLog, "7.21.3.3");

		checkCidCollection(font, textObj, pageNum);

		if (font.l1t()) {
			com.belvovio.editor.internal.c.a.pd.internal.l6u.lj descendant = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(font.lh(), com.belvovio.editor.internal.c.a.pd.internal.l6u.lj.class);
			checkCidToGidMap(descendant, textObj, pageNum);
			checkCidSet(descendant, textObj, pageNum);
		}
	}

	/**
	 * Reports a missing CIDToGIDMap only when textObj.lv() is true and the font's lv() is null.
	 * When lu() is true it is set from textObj.l0t().
	 */
	private void checkCidToGidMap(com.belvovio.editor.internal.c.a.pd.internal.l6u.lj font, com.belvovio.editor.internal.c.a.pd.internal.l10t.lI textObj, int pageNum)
	{
		if (!textObj.lv()) {
			return;
		}
		if (font.lv() != null) {
			return;
		}
		reportError("7.21.3.2", font.l3y(), pageNum, l10l.lI("CIDToGIDMap is not embedded or incomplete in font '{0}'", new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(font)}), true);
		if (lu()) {
			font.lI(textObj.l0t());
		}
	}

	/**
	 * With no CIDSet there is nothing to check. Fonts whose l0if() is an l6v.lj get the presence
	 * test; others need an l3h font program and get the CFF test.
	 */
	private void checkCidSet(com.belvovio.editor.internal.c.a.pd.internal.l6u.lj font, com.belvovio.editor.internal.c.a.pd.internal.l10t.lI textObj, int pageNum)
	{
		if (font.l0h().l1t() == null) {
			return;
		}
		if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(font.l0if(), com.belvovio.editor.internal.c.a.pd.internal.l6v.lj.class)) {
			checkCidSetPresence(font, textObj, pageNum);
			return;
		}
		l3h fontFile = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(textObj.l0n(), l3h.class);
		if (fontFile == null) {
			return;
		}
		checkCffCidSet(font, fontFile, textObj, pageNum);
	}

	/**
	 * Every glyph key of the embedded program must be an l16n whose lt() value is in the CIDSet. A
	 * key of another class ends the check with an error that is not fixable; the first CID missing
	 * from the set gives one fixable warning.
	 */
	private void checkCidSetPresence(com.belvovio.editor.internal.c.a.pd.internal.l6u.lj font, com.belvovio.editor.internal.c.a.pd.internal.l10t.lI textObj, int pageNum)
	{
		if (font.lv() == null) {
			return;
		}
		boolean isValid = true;
		l15j[] glyphKeys = textObj.l0n().l1if().l0u();
		for (int i = 0; i < glyphKeys.length; i++) {
			l16n glyph = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(glyphKeys[i], l16n.class);
			if (glyph == null) {
				reportError("7.21.4.2", font.l3y(), pageNum, l10l.lI("CIDSet is missing or incomplete for font '{0}'", new Object[]{Integer.valueOf(font.l3y())}), false);
				return;
			}
			if (!font.l0h().l1t().lf((int) glyph.lt())) {
				reportWarning("7.21.4.2", font.l3y(), pageNum, l10l.lI("CIDSet is missing or incomplete for font '{0}'", new Object[]{Integer.valueOf(font.l3y())}), true);
				isValid = false;
				break;
			}
		}

		if (lu() && !isValid) {
			// The repair passes only the key count to lj(), not the missing CIDs.
			font.l0h().l1t().lj(glyphKeys.length);
		}
	}

	private void checkCidSetSubset(com.belvovio.editor.internal.c.a.pd.internal.l6u.lj font, com.belvovio.editor.internal.c.a.pd.internal.l10t.lI textObj, int pageNum)
	{
		if (font.lv() == null) {
			return;
		}
		boolean isValid = true;
		l15j[] glyphKeys = textObj.l0n().l1if().l0u();
		int idx = 0;
		long gid = 0L;
		for (int i = 0; i < glyphKeys.length; i++) {
			l16n glyph = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(glyphKeys[i], l16n.class);
			if (glyph == null) {
				reportError("7.21.4.2", font.l3y(), pageNum, l10l.lI("CIDSet is missing or incomplete for font '{0}'", new Object[]{Integer.valueOf(font.l3y())}), false);
				return;
			}
			gid = font.lv().lj((int) glyph.lt());
			if (!font.l0h().l1t().lf((int) gid)) {
				reportError("7.21.4.2", font.l3y(), pageNum, l10l.lI("CIDSet is missing or incomplete for font '{0}'", new Object[]{Integer.valueOf(font.l3y())}), true);
				isValid = false;
				idx = i;
				break;
			}
		}
		if (lu() && !isValid) {
			com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0k cidSetValues = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0k<>();
			cidSetValues.addItem(Integer.valueOf((int) (gid & 0xffffL)), Integer.valueOf(0));
			for (int i = idx + 1; i < glyphKeys.length; i++) {
				l16n glyph = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(glyphKeys[i], l16n.class);
				if (glyph == null) {
					reportError("7.21.4.2", font.l3y(), pageNum, l10l.lI("CIDSet is missing or incomplete for font '{0}'", new Object[]{Integer.valueOf(font.l3y())}), false);
					return;
				}
				long gidCandidate = font.lv().lj((int) glyph.lt());
				if (!font.l0h().l1t().lf((int) gidCandidate) && !cidSetValues.containsKey((int) (gidCandidate & 0xffffL))) {
					cidSetValues.addItem(Integer.valueOf((int) (gidCandidate & 0xffffL)), Integer.valueOf(0));
				}
			}
			font.l0h().l1t().lI(cidSetValues.lj());
			font.l0h().l1t().lj();
		}
	}

	/**
	 * For CFF programs the CIDSet must match the values l22u.lI takes from the font program. A
	 * program for which lc() is false is reported as unfixable; a mismatch is fixable and, when
	 * lu() is true, the set is replaced with those values.
	 */
	private void checkCffCidSet(com.belvovio.editor.internal.c.a.pd.internal.l6u.lj font, l3h fontFile, com.belvovio.editor.internal.c.a.pd.internal.l10t.lI textObj, int pageNum)
	{
		if (!fontFile.lc()) {
			reportError(
					"7.21.4.2",
					font.l3y(),
					pageNum,
					l10l.lI("CIDSet is missing or incomplete for font '{0}'",
							new Object[]{Integer.valueOf(font.l3y())}),
					false);
			return;
		}
		int[] cidSetValues = l22u.lI(fontFile);
		if (!font.l0h().l1t().lf(cidSetValues)) {
			reportError(
					"7.21.4.2",
					font.l3y(),
					pageNum,
					l10l.lI("CIDSet is missing or incomplete for font '{0}'",
							new Object[]{Integer.valueOf(font.l3y())}),
					true);
			if (!lu()) {
				return;
			}
			font.l0h().l1t().lI(cidSetValues);
		}
	}

	/**
	 * Only l2v fonts for which l1t() is true are checked for glyph coverage.
	 */
	private void checkType1Font(l2v font, com.belvovio.editor.internal.c.a.pd.internal.l10t.lI textObj, int pageNum)
	{
		if (font.l1t()) {
			checkFontFile(font, textObj, pageNum);
		}
	}

	/**
	 * Checks that glyphs used from the program are in the descriptor's l0k() set. CFF programs and
	 * l28v programs go to checkCffGlyphs; other programs are compared by glyph name.
	 */
	private void checkFontFile(l2v font, com.belvovio.editor.internal.c.a.pd.internal.l10t.lI textObj, int pageNum)
	{
		if (font.l0h().l0k() == null) {
			return;
		}
		if (font.l0n().lb() == l14n.CFF) {
			checkCffGlyphs(font, (l3h) font.l0y(), textObj, pageNum);
			return;
		}
		if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(font.l0n(), l28v.class)) {
			checkCffGlyphs(font, (l3h) com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(textObj.l0n(), l34f.class).lt(), textObj, pageNum);
			return;
		}
		boolean isValid = true;
		l15j[] glyphKeys = textObj.l0n().l1if().l0u();
		int idx = 0;
		for (int i = 0; i < glyphKeys.length; i++) {
			l16y gname = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(glyphKeys[i], l16y.class);
			// The name equal to l16y.lt().lj() is never counted as missing; the first other
			// missing name gives one fixable error.
			if (!l10l.lb(gname.lj(), l16y.lt().lj()) && !font.l0h().l0k().lI(gname.lj())) {
				reportError("7.21.4.2", font.l3y(), pageNum, l10l.lI("Glyphs missing in embedded font '{0}'", new Object[]{Integer.valueOf(font.l3y())}), true);
				isValid = false;
				idx = i;
				break;
			}
		}
		// The repair collects the first missing name and every later missing one, adds them to the
		// set and writes the set back to the descriptor.
		if (lu() && !isValid) {
			List glyphs = new ArrayList<>();
			glyphs.add(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(glyphKeys[idx], l16y.class));
			for (int i = idx + 1; i < glyphKeys.length; i++) {
				l16y gname = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(glyphKeys[i], l16y.class);
				if (!font.l0h().l0k().lI(gname.lj()) && !l10l.lb(gname.lj(), l16y.lt().lj())) {
					glyphs.add(gname);
				}
			}
			font.l0h().l0k().lI((l15j[]) glyphs.toArray(new l16y[0]));
			font.l0h().lI(font.l0h().l0k());
		}
	}

	/**
	 * Same coverage test for CFF programs, with glyph names taken from the charset. Index 0 is
	 * never tested because the loop starts at 1.
	 */
	private void checkCffGlyphs(l2v font, l3h fontFile, com.belvovio.editor.internal.c.a.pd.internal.l10t.lI textObj, int pageNum)
	{
		if (fontFile == null) {
			return;
		}
		boolean isValid = true;
		int[] glyphKeys = l22u.lI(fontFile);
		String gname = null;
		int idx = 0;
		com.belvovio.editor.internal.c.a.pd.internal.l21p.l2j charset = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(fontFile.l0l(),
				com.belvovio.editor.internal.c.a.pd.internal.l21p.l2j.class);
		for (int i = 1; i < glyphKeys.length; i++) {
			// Only the low 16 bits of each key select the charset entry. Example: 0x10005 looks up
			// entry 5.
			gname = charset.lI(glyphKeys[i] & 0xffff);
			if (gname != null && !l10l.lb(gname, l16y.lt().lj()) && !font.l0h().l0k().lI(gname)) {
				reportError(
						"7.21.4.2",
						font.l3y(),
						pageNum,
						l10l.lI(
								"Glyphs missing in embedded font '{0}'",
								new Object[]{Integer.valueOf(font.l3y())}),
						true);
				isValid = false;
				idx = i;
				break;
			}
		}
		// Only names after the first miss that are still absent and not the excluded name are
		// added.
		if (lu() && !isValid) {
			List glyphs = new ArrayList<>();
			glyphs.add(gname);
			for (int i = idx + 1; i < glyphKeys.length; i++) {
				String nextName = charset.lI(glyphKeys[i] & 0xffff);
				if (nextName != null && !l10l.lb(nextName, l16y.lt().lj()) && !font.l0h().l0k().lI(nextName))
				{
					glyphs.add(nextName);
				}
			}
			font.l0h().l0k().lI((String[]) glyphs.toArray(new String[0]));
			font.l0h().lI(font.l0h().l0k());
		}
	}

	/**
	 * Skips the test when the CMap's lI() is an l5k.l0j; otherwise reports when the descendant's
	 * system info does not match the CMap's.
	 */
	private void checkCidCollection(l2t font, com.belvovio.editor.internal.c.a.pd.internal.l10t.lI textObj, int pageNum)
	{
		if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(font.lk().lI(), com.belvovio.editor.internal.c.a.pd.internal.l5k.l0j.class)) {
			return;
		}
		if (isCompatibleCmap(font.lh().lb(), font.lk().lu())) {
			return;
		}
		reportError(
				"7.21.3.1",
				font.l3y(),
				pageNum,
				"Character collection in CIDFont is not compartible with character collection of internal CMap",
				false);
	}

	/**
	 * The first two value pairs must match under l10v.lh.lI, and the dictionary's third value must
	 * be at least the stream's. Example: 2 against 1 passes, 0 against 1 fails. A null on either
	 * side counts as incompatible.
	 */
	private boolean isCompatibleCmap(com.belvovio.editor.internal.c.a.pd.internal.l6u.l0u dictSysInfo, com.belvovio.editor.internal.c.a.pd.internal.l5k.lt streamSysInfo) {
		if (dictSysInfo != null && streamSysInfo != null) {
			if (!com.belvovio.editor.internal.c.a.pd.internal.l10v.lh.lI(dictSysInfo.lf(), streamSysInfo.lI())) {
				return false;
			}
			if (!com.belvovio.editor.internal.c.a.pd.internal.l10v.lh.lI(dictSysInfo.lj(), streamSysInfo.lf())) {
				return false;
			}
			return dictSysInfo.lt().lf() >= streamSysInfo.lj();
		}
		return false;
	}

	/**
	 * Takes the first table of the dictionary's l0n() or, failing that, of the program's l0v(),
	 * and runs the l10v.lh.lI check only when that table is an l31f. The 7.21.5 check then runs
	 * whenever the factory returns one.
	 */
	private void checkFontCompliance(lu context) {
		com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y fontDict = context.lI().lI();
		l18n fontProgram = context.lI().l0n();
		l13u firstTable = null;
		if (fontDict.l0n() != null) {
			firstTable = fontDict.l0n().ld()[0];
		}
		else if (fontDict.l0y().l0v() != null) {
			firstTable = fontProgram.l0v().ld()[0];
		}
		if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(firstTable, l31f.class)) {
			com.belvovio.editor.internal.c.a.pd.internal.l10v.lh.lI(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(fontDict,
					com.belvovio.editor.internal.c.a.pd.internal.l6u.l1n.class), fontProgram, context);
		}
		com.belvovio.editor.internal.c.a.pd.internal.l10p.ly checker = com.belvovio.editor.internal.c.a.pd.internal.l10p.le.lI(context, "7.21.5");
		if (checker != null) {
			checker.lI();
		}
	}

	/**
	 * A TrueType font without a descriptor is reported through the inherited six-argument lI
	 * rather than through reporter, and nothing else is checked. Otherwise the descriptor flag
	 * value 4 picks the symbolic or non-symbolic path.
	 */
	private void checkTrueTypeFont(l2if font, lu context, int pageNum)
	{
		if (font.l0h() == null) {
			lI("Error", "7.21.6", l6u.lf(font.l3y()),
					l6u.lf(pageNum),
					l10l.lI(
							"FontDescriptor is absent in TrueType font '{0}'",
							new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(font)}),
					false);
			return;
		}
		if ((font.l0h().le() & 4) == 0) {
			checkNonSymbolicTrueType(font, context, pageNum, "7.21.6");
		}
		else {
			checkSymbolicTrueType(font, context, pageNum, "7.21.6");
		}
	}

	/**
	 * Non-symbolic fonts without an encoding entry are not checked. With cmap subtables present,
	 * the encoding, any Differences array and, unless l1p() holds, the l10u.lt check run; without
	 * subtables one error is reported.
	 */
	private void checkNonSymbolicTrueType(l2if font, lu context, int pageNum, String clause)
	{
		if (font.lt() == null) {
			return;
		}
		checkTrueTypeEncoding(font, context, pageNum, clause);
		l34f fontFile = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(context.lI().l0n(), l34f.class);
		if (fontFile.lj().le() != null &&
			fontFile.lj().le().lj().length != 0) {
			com.belvovio.editor.internal.c.a.pd.internal.l7v.lh encodingDict = font.lt().l5v();
			if (encodingDict != null && encodingDict.lt("Differences")) {
				checkDifferencesArray(font, context, pageNum, clause, encodingDict);
			}
			if (!com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(context.lI(), com.belvovio.editor.internal.c.a.pd.internal.l10u.lb.class).l1p()) {
				com.belvovio.editor.internal.c.a.pd.internal.l10u.lt.lI(font, context, pageNum, clause, false).lI();
			}
		}
		else
		{
			reportError(clause, font.l3y(), pageNum, l10l.lI("Non-symbolic TrueType font '{0}' has no cmap entries", new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(font)}), false);
		}
	}

	/**
	 * An Encoding entry is reported and, when lu() is true, removed. When cmap subtables exist,
	 * the l10u.lt context check runs if no (3, 0) subtable exists and there is more than one
	 * subtable, and the final check runs unless l1p() holds.
	 */
	private void checkSymbolicTrueType(l2if font, lu context, int pageNum, String clause)
	{
		if (font.lt() != null) {
			reportError(
					"7.21.6",
					font.l3y(),
					pageNum,
					l10l.lI(
							"Encoding entry prohibited for symbolic TrueType font '{0}'",
							new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(font)}),
					true);
			if (lu()) {
				font.l5v().lb("Encoding");
			}
		}
		l34f fontFile = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(context.lI().l0n(), l34f.class);
		if (fontFile.lj().le() != null &&
			fontFile.lj().le().lj().length != 0) {
			if (fontFile.lj().le().lI(3, 0).length == 0 &&
				fontFile.lj().le().lj().length != 1) {
				com.belvovio.editor.internal.c.a.pd.internal.l10u.lt.lI(context, clause).lI();
			}

			if (!com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(context.lI(), com.belvovio.editor.internal.c.a.pd.internal.l10u.lb.class).l1p()) {
				com.belvovio.editor.internal.c.a.pd.internal.l10u.lt.lI(font, context, pageNum, clause, true).lI();
			}
		}
		else {
			reportError(clause, font.l3y(), pageNum, l10l.lI("Non-symbolic TrueType font '{0}' has no cmap entries", new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(font)}), false);
		}
	}

	/**
	 * A name encoding must equal l6y.l1h.lj(1) or lj(2); a dictionary encoding must have a
	 * BaseEncoding equal to one of them. Either failure is fixable, and the repair always writes
	 * lj(2).
	 */
	protected final void checkTrueTypeEncoding(l2if font, lu context, int pageNum, String clause)
	{
		if (font.lt().l4v()) {
			if (!l10l.lb(font.lt().toString(), com.belvovio.editor.internal.c.a.pd.internal.l6y.l1h.lj(1)) &&
				!l10l.lb(font.lt().toString(), com.belvovio.editor.internal.c.a.pd.internal.l6y.l1h.lj(2))) {
				reportError(
						clause,
						font.l3y(),
						pageNum,
						l10l.lI(
								"Incorrect encoding is used for TrueType font '{0}'",
								new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(font)}),
						true);
				if (lu()) {
					font.l5v().lI("Encoding",
							com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lj(com.belvovio.editor.internal.c.a.pd.internal.l6y.l1h.lj(2)));
				}
			}
		}
		else {
			com.belvovio.editor.internal.c.a.pd.internal.l7v.lh encDict = font.lt().l5v();
			if (encDict != null &&
				(!encDict.lt("BaseEncoding") ||
				!l10l.lb(encDict.lj("BaseEncoding").toString(), com.belvovio.editor.internal.c.a.pd.internal.l6y.l1h.lj(1)) &&
					!l10l.lb(encDict.lj("BaseEncoding").toString(), com.belvovio.editor.internal.c.a.pd.internal.l6y.l1h.lj(2)))) {
				reportError(
						clause,
						font.l3y(),
						pageNum,
						l10l.lI(
							"Incorrect encoding is used for TrueType font '{0}'",
							new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(font)}),
						true);
				if (lu()) {
					if (encDict.lt("BaseEncoding")) {
						// The old BaseEncoding is removed first, then the new value is set.
						encDict.lb("BaseEncoding");
					}
					encDict.lf("BaseEncoding", com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lj(com.belvovio.editor.internal.c.a.pd.internal.l6y.l1h.lj(2)));
				}
			}
		}
	}

	/**
	 * The fontDict parameter receives the encoding dictionary, so any removal acts on the
	 * encoding's Differences. The base encoding and the array come back through one-element arrays
	 * that l6v.lc.lI fills in.
	 */
	protected final void checkDifferencesArray(l2if font, lu context, int pageNum, String clause, com.belvovio.editor.internal.c.a.pd.internal.l7v.lh fontDict)
	{
		String baseEnc = null;
		com.belvovio.editor.internal.c.a.pd.internal.l7v.lb diffs = null;
		String[] refBaseEnc = { baseEnc };
		com.belvovio.editor.internal.c.a.pd.internal.l7v.lb[] refDiffs = { diffs };
		com.belvovio.editor.internal.c.a.pd.internal.l6v.lc.lI(font, refBaseEnc, refDiffs);
		baseEnc = refBaseEnc[0];
		diffs = refDiffs[0];
		if (diffs == null) {
			return;
		}
		boolean isValid = true;
		int i = 0;
		// At the first bad name one fixable error is reported; with lu() the array is removed and
		// the method ends, otherwise the scan simply stops.
		while (i < diffs.lv()) {
			com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t item = diffs.lI(i);
			// only glyph names without a known character make the array invalid
			if (!item.l4v() || com.belvovio.editor.internal.c.a.pd.internal.l6l.lI.lf(item.l5t().lf()) != '\0') {
				i++;
				continue;
			}
			isValid = false;
			reportError(
					clause,
					font.l3y(),
					pageNum,
					l10l.lI(
							"Incorrect \"Differences\" array for non-symbolic TrueType font '{0}'",
							new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(font)}), true);
			if (lu()) {
				fontDict.lb("Differences");
				return;
			}
			break;
		}
		if (!isValid) {
			return;
		}
		// A valid array still needs exactly one (3, 1) subtable, and that subtable is only looked
		// for when l1t() is true; otherwise the array is reported and, with lu(), removed.
		boolean hasUnicodeCmap = false;
		if (font.l1t()) {
			hasUnicodeCmap = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(context.lI().l0n(), l34f.class).lj().le().lI(3, 1).length == 1;
		}
		if (!hasUnicodeCmap) {
			reportError(
					clause,
					font.l3y(),
					pageNum,
					l10l.lI(
						"Incorrect \"Differences\" array for non-symbolic TrueType font '{0}'",
						new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(font)}), true);
			if (lu()) {
				fontDict.lb("Differences");
			}
		}
	}

	/**
	 * Handles fonts for which l1if() holds: reports them as not embedded and, when lu() is true,
	 * rebinds the run to a substitute, caching it in substitutedFonts by the original font's
	 * l3y(). Without lu() the original font is returned.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y replaceFont(com.belvovio.editor.internal.c.a.pd.internal.l6n.ld run,
			com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y font, Page page)
	{
		if (!font.l1if()) {
			return font;
		}
		reportError("7.21.4.1", font.l3y(), page.getNumber(), l10l.lI("Font '{0}' is not embedded", new Object[]{font.l0j()}), true);
		if (lu()) {
			// When the engine document's ld() is below 1.3, a TrueType substitute is tried first,
			// from the cache or built by createTrueTypeSubstitute.
			if (lu_3.getEngineDoc().ld() < 1.3) {
				com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y substitute;
				if (substitutedFonts.containsKey(font.l3y())) {
					substitute = substitutedFonts.get_Item(font.l3y());
				}
				else {
					substitute = createTrueTypeSubstitute(font, page);
					if (substitute != null) {
						substitutedFonts.addItem(Integer.valueOf(font.l3y()), substitute);
					}
				}
				if (substitute != null) {
					run.lj(substitute, run.lv().lI(substitute).lf());
					return run.l0p().ld();
				}
			}
			// A cached substitute is reused before building a new one, so each not-embedded font
			// is replaced only once.
			if (substitutedFonts.containsKey(font.l3y())) {
				com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y substitute = substitutedFonts.get_Item(font.l3y());
				run.lj(substitute, run.lv().lI(substitute).lf());
				return run.l0p().ld();
			}
			l13if fontDef = com.belvovio.editor.internal.c.a.pd.internal.l6h.lI.lf(font).getSubstitutionFontDefinition();
			run.lI(com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lI(font.l6p(), fontDef),
					true, true, run.l0l().lI(), TextEditOptions.NoCharacterAction.UseStandardFont, font, null);
			// A null result is not cached, so the next run with this font tries the substitution
			// again.
			com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y newFont = run.l0p().ld();
			if (newFont != null) {
				substitutedFonts.addItem(Integer.valueOf(font.l3y()), newFont);
				return newFont;
			}
			return run.l0p().ld();
		}
		return font;
	}

	/**
	 * Builds an l2if font from the substitution program for the font, in the page's resources;
	 * returns null when the program is not an l34f.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y createTrueTypeSubstitute(com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y font, Page page)
	{
		l34f fontFile = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lI(font.l6p(),
				com.belvovio.editor.internal.c.a.pd.internal.l6h.lI.lf(font).getSubstitutionFontDefinition()), l34f.class);
		if (fontFile == null) {
			return null;
		}
		com.belvovio.editor.internal.c.a.pd.internal.l3n.lk resources = InternalHelper.ld(page.getResources());
		return new l2if(resources, fontFile);
	}

	/**
	 * Applies to fonts for which l1t() is false, for runs with render mode other than 3. Fonts for
	 * which l2if() is false go to name-based substitution; others are reported, checked for
	 * licence and, when lu() is true and the font needs embedding, embedded through the inherited
	 * lI.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y substituteSimpleFont(l1h font, int fontId, com.belvovio.editor.internal.c.a.pd.internal.l6n.ld run, int pageNum) {
		if (!font.l1t() && run.l0p().lf() != 3) {
			if (!font.l2if()) {
				return resolveSimpleFontSubstitution(font, fontId, run, pageNum);
			}

			boolean needEmbed = !font.l1if();
			reportError("7.21.4.1", fontId, pageNum,
					l10l.lI("Font '{0}' is not embedded",
							new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(font)}),
					needEmbed);
			// A licence refusal is reported as unfixable and the font is kept.
			if (!lI(font)) {
				reportError(
						"7.21.4.1",
						fontId,
						pageNum,
						l10l.lI(
								"Font '{0}' can't be embedded due to license restrictions",
								new Object[]{font.l1u()}),
						false);
				return font;
			}
			if (lu() && needEmbed)
			{
				return lI(font, l0if_2);
			}
		}
		return font;
	}

	/**
	 * Looks the font's l1u() name up through l6h.lI.lI. A match is applied; no match adds the name
	 * to lc_3's not-accessible list and gives an unfixable error.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y resolveSimpleFontSubstitution(l1h font, int fontId, com.belvovio.editor.internal.c.a.pd.internal.l6n.ld run, int pageNum) {
		FontSubstitution fontDef = com.belvovio.editor.internal.c.a.pd.internal.l6h.lI.lI(font.l1u(), true, true);
		if (fontDef != null) {
			return applySubstitution(fontDef, font, fontId, run, pageNum);
		}
		lc_3.addNotAccessibleFont(font.l1u());
		reportError("7.21.4.1", fontId, pageNum, l10l.lI("Font '{0}' is not embedded", new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(font)}),
				false);
		return font;
	}

	/**
	 * Reports the font as fixable, then does nothing more while lf_3 is true. Otherwise the
	 * substitute program must pass the licence test before the run is rebound; after rebinding,
	 * the inherited lf receives the new font.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y applySubstitution(FontSubstitution substitution,
			com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y font, int fontId,
			com.belvovio.editor.internal.c.a.pd.internal.l6n.ld run, int pageNum) {
		reportError("7.21.4.1", fontId, pageNum,
				l10l.lI("Font '{0}' is not embedded",
						new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(font)}), true);
		if (lf_3) {
			return font;
		}
		l18n fontProgram = com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lI(font.l6p(),
				substitution.getSubstitutionFontDefinition());
		if (!lI(fontProgram)) {
			reportError("7.21.4.1", fontId, pageNum,
					l10l.lI("Font '{0}' can't be embedded due to license restrictions", new Object[]{fontProgram.lu()}),
					false);
			lc_3.addNotAccessibleFont(font.l1u());
			return font;
		}
		run.lI(fontProgram, false, true, run.l0l().lI(), TextEditOptions.NoCharacterAction.UseStandardFont, font, null);
		lf(run.l0p().ld());
		return run.l0p().ld();
	}

	/**
	 * Reports a mismatch between font format and declared type, then, unless lf_3 is true, rebinds
	 * the run to the substitution program for the font.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y substituteUnembeddedFont(com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y font, int fontId, com.belvovio.editor.internal.c.a.pd.internal.l6n.ld run, int pageNum) {
		reportError("7.21.2", font.l3y(), pageNum, l10l.lI("Format of font \"{0}\" is incompartible with font type declared", new Object[]{font.l0j()}),
				true);
		if (lf_3) {
			return font;
		}
		l13if fontDef = com.belvovio.editor.internal.c.a.pd.internal.l6h.lI.lf(font).getSubstitutionFontDefinition();
		run.lI(com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lI(font.l6p(), fontDef),
				true, true, run.l0l().lI(), TextEditOptions.NoCharacterAction.UseStandardFont,
				font, null);
		return run.l0p().ld();
	}

	/**
	 * Assigns the kind code used by the run scanner. The tests are tried in order and the first
	 * match wins: 1 when l1if() holds, 2 for isSpecialFont, 4 when l10v.lh.lI matches the font
	 * against its program, 3 when l1t() is false, and 0 otherwise.
	 */
	private short getFontKind(com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y font)
	{
		if (font.l1if()) {
			return 1;
		}
		if (isSpecialFont(font)) {
			return 2;
		}
		if (com.belvovio.editor.internal.c.a.pd.internal.l10v.lh.lI(font, font.l0n())) {
			return 4;
		}
		if (!font.l1t()) {
			return 3;
		}
		return 0;
	}

	/**
	 * True only for two specific font names, compared with l10l.lh, and each only when a specific
	 * value is read from its descriptor chain. Fonts without a name are never special.
	 */
	private static boolean isSpecialFont(com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y font)
	{
		if (font.l0j() == null) {
			return false;
		}
		return l10l.lh(font.l0j().lf(), "HelveticaNeue-Roman") && font.l0h() != null && font.l0h().l0h() != null && font.l0h().l0h().l1v().lt() == 25154L ||
				l10l.lh(font.l0j().lf(), "HelveticaNeue-Black") && font.l0h() != null && font.l0h().l0h() != null && font.l0h().l0h().l1v().lt() == 28028L;
	}

	/**
	 * Cache of replacement fonts keyed by the original font's l3y(); filled by replaceFont and
	 * never cleared here.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y> substitutedFonts = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();

	/**
	 * Maps codes of composite fonts. The encoding must be known by its name or by its collection;
	 * then the code is turned into a CID and given a character either through the encoding or
	 * through a UCS2 CMap taken from the validator's shared cache.
	 */
	private static class CidCharacterMapper extends SimpleCharacterMapper {
		private final l2t font;
		private final PdfUaValidator validator;

		public CidCharacterMapper(l2t font, PdfUaValidator validator) {
			super(font);
			this.font = font;
			this.validator = validator;
		}

		@Override
		public boolean mapCharacter(lh glyph) {
			boolean isKnown = false;
			// Only a named encoding (l4v) is tested by name; other encodings rely on the
			// collection test.
			if (font.lt() != null && font.lt().l4v()) {
				String encodingName = font.lt().l5t().lf();
				isKnown = com.belvovio.editor.internal.c.a.pd.internal.l5k.lI.lI().lI(encodingName);
			}
			// The collection text joins the two system-info values with '-', then passes through
			// l10l.lI with "\0".
			String collection = l10l.lI(l10l.lI("{0}-{1}", new Object[]{font.lh().lb().lf(), font.lh().lb().lj()}), "\0",
					l10l.lI);
			if (!isKnown) {
				isKnown = com.belvovio.editor.internal.c.a.pd.internal.l5k.lI.lI().lf(collection);
			}
			// With neither test known, it returns false without touching the glyph.
			if (!isKnown) {
				return false;
			}
			com.belvovio.editor.internal.c.a.pd.internal.l6v.lI encoding = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(font.l0if(),
					com.belvovio.editor.internal.c.a.pd.internal.l6v.lI.class);
			char cid = encoding.lI().lt((char) (int) glyph.lI());
			// Non-lt() encodings outside the two named collections use the encoding's own lb()
			// map; the rest use the UCS2 CMap whose name is the collection plus "-UCS2".
			if (!encoding.lt() && !"Adobe-Identity".equals(collection) && !"Adobe-UCS".equals(collection)) {
				glyph.lI(encoding.lb().lt((char) cid));
			} else {
				String cmapName = l10l.lI(new String[]{collection, "-UCS2"});
				if (validator.cmapCache == null) {
					validator.cmapCache = com.belvovio.editor.internal.c.a.pd.internal.l10u.lt.lI();
				}
				com.belvovio.editor.internal.c.a.pd.internal.l5k.l0y cmap = validator.cmapCache.lI(cmapName);
				// A CMap that cannot be loaded leaves the glyph unchanged.
				if (cmap != null) {
					glyph.lI((char) cmap.lf().lu(cid & 0xffffffffL));
				}
			}
			// Returns whether glyph.lj() is still '\0' after the update.
			return glyph.lj() == '\0';
		}
	}

	/**
	 * Maps codes of simple fonts through the font's l6v.lc encoding: the code gives a glyph name
	 * and l6l.lI.lf turns it into a character.
	 */
	private static class SimpleCharacterMapper implements CharacterMapper {
		private final com.belvovio.editor.internal.c.a.pd.internal.l6u.l1n font;

		public SimpleCharacterMapper(com.belvovio.editor.internal.c.a.pd.internal.l6u.l1n font) {
			this.font = font;
		}

		@Override
		public boolean mapCharacter(lh glyph) {
			boolean hasEncoding;
			// When l10v.lh.lI(font) holds, the encoding is used without the lt() test; otherwise
			// lt() must be true or the method returns false.
			if (com.belvovio.editor.internal.c.a.pd.internal.l10v.lh.lI(font)) {
				hasEncoding = true;
			} else {
				hasEncoding = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(font.l0if(),
						com.belvovio.editor.internal.c.a.pd.internal.l6v.lc.class).lt();
			}
			if (!hasEncoding) {
				return false;
			}
			glyph.lI(com.belvovio.editor.internal.c.a.pd.internal.l6l.lI.lf(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(font.l0if(),
					com.belvovio.editor.internal.c.a.pd.internal.l6v.lc.class).lf().lf((int) glyph.lI())));
			// As in the CID mapper, the result is whether the glyph's lj() is still '\0'.
			return glyph.lj() == '\0';
		}
	}

	/**
	 * Shared by both mappers so mapCharactersToUnicode can choose one once and call it for each
	 * glyph.
	 */
	interface CharacterMapper
	{
		boolean mapCharacter(lh glyph);
	}
}
