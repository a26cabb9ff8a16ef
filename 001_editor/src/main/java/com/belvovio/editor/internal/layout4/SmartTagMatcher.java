/*
 * Handles one pair of nodes, taken from an older and a newer document, during a comparison. Every
 * pair is traced first, including pairs of other node types, which are then ignored. Two smart
 * tags count as the same when their element, URI and every custom XML property (name, URI and
 * value) agree. A matching pair goes to the match handler, and any other smart tag pair goes to
 * the mismatch handler.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class SmartTagMatcher extends NodePairProcessor {
    SmartTagMatcher(CompareContext context) {
		this.context = context;
    }

    @Override
    protected final void processPair(Node older, Node newer) throws Exception {
	TextEscapeUtil.trace(StringFormatter.format("{{SmartTag}} '{0}' -> '{1}'",
					  older, newer));
	// Only pairs of smart tag nodes (type 27) are handled
	if (older.getNodeType() != 27
	    || newer.getNodeType() != 27) return;

	SmartTag olderTag = (SmartTag)older;
	SmartTag newerTag = (SmartTag)newer;

	if (sameTag(olderTag, newerTag)) {
	    MatchedNodeProcessor.processMatch(olderTag, newerTag, context);
	} else {
	    NodeTypeChecker.processMismatch(olderTag, newerTag, context);
	}
    }

    private CompareContext context;

    private static boolean sameTag(SmartTag first, SmartTag second) {
	if (!StringFormatter.areEqual(first.getElement(), second.getElement()))
	    return false;
	if (!StringFormatter.areEqual(first.getUri(), second.getUri()))
	    return false;
	// The counts are checked first, so the indexed loop below can never run past the shorter
	// property list.
	if (first.getProperties().getCount() != second.getProperties().getCount())
	    return false;

	// Properties are compared by position, so the same properties in a different order make the
	// tags different.
	for (int i = 0; i < first.getProperties().getCount(); i++) {
	    CustomXmlProperty firstProperty = first.getProperties().get(i);
	    CustomXmlProperty secondProperty = second.getProperties().get(i);
	    if (!StringFormatter.areEqual(firstProperty.getName(), secondProperty.getName())) return false;
	    if (!StringFormatter.areEqual(firstProperty.getUri(), secondProperty.getUri())) return false;
	    if (!StringFormatter.areEqual(firstProperty.getValue(), secondProperty.getValue())) return false;
	}

	return true;
    }
}
