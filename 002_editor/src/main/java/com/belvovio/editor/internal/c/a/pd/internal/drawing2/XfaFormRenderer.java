/*
 * Builds an XFA form model from numbered XML streams, runs its scripts, binds data to fields, lays
 * the result out into pages and renders those pages. buildForm reads key 2 (optional font
 * configuration), key 0 (the template, required), key 4 (saved form state, used only when the
 * options report a signed form) and key 1 (optional data). When saved form state is present it is
 * merged with the template, referenced attributes are copied in, and the initialize, calculate and
 * change scripts run in passes through the ScriptEngine from createScriptHandlers. Data values are
 * then bound to fields, layoutPages fills a Binder with page contents and sizes, and runAllNodes
 * writes each Binder entry as one PdfWriter page.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.XfaParserOptions;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.FloatEquality;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.fields.FieldRef;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.javascript.ScriptEngine;
import com.belvovio.editor.internal.c.a.pd.internal.loading.DocumentLoader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.regex.MatchEvaluator;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexMatch;
import com.belvovio.editor.internal.c.a.pd.internal.regularexpressions.Regex;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.ScriptEntry;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.Thread;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xml.Context;
import com.belvovio.editor.internal.c.a.pd.internal.xml.DatasetResult;
import com.belvovio.editor.internal.c.a.pd.internal.xml.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.xml.NamespaceResolver;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

class XfaFormRenderer {
    private static final Logger LOG = LogFactory.getLogger(XfaFormRenderer.class.getName());
    private int position = 0;
    private int lineNumber = 0;
    /**
     * A single handler instance shared by every applyHandlers pass; it runs on each node once per
     * handler in a pass, so one pass with three handlers processes each node's variables scripts
     * three times.
     */
    private VariablesScriptHandler scope = new VariablesScriptHandler();
    private static final StringSwitchMap XFA_ELEMENT_NAMES;

    static {
        // Records logged here are not forwarded to the parent logger's handlers.
        LOG.setUseParentHandlers(false);
        // The position of a tag name in this map selects the switch branch in mergeNode,
        // collectReferenceValues and collectValueNodes: 0 is "form", 1 is "field", and 2 to 10 are
        // the container tags whose children are walked. Any other result falls to the default
        // branches.
        XFA_ELEMENT_NAMES = new StringSwitchMap("form", "field", "subform", "template", "area", "contentArea", "exclGroup", "pageArea", "pageSet", "subformSet", "");
    }

    /**
     * Creates a fresh engine and registers 103 builtin objects on it in this fixed order.
     * buildForm later adds a ScriptEntry for the form root to the same engine, so each form needs
     * its own engine from this method.
     */
    public static ScriptEngine createScriptHandlers() {

        ScriptEngine builder = new ScriptEngine();
        builder.add(new ScriptBuiltin01());
        builder.add(new SomFunctions());
        builder.add(new ScriptBuiltin03());
        builder.add(new ScriptBuiltin04());
        builder.add(new SvgLayoutWriter());
        builder.add(new ScriptBuiltin06());
        builder.add(new ScriptBuiltin07());
        builder.add(new ScriptBuiltin08());
        builder.add(new DefaultValueDescriptor());
        builder.add(new ValueObjectModel());
        builder.add(new DefaultValueAccessor());
        builder.add(new PathSegListReturn2());
        builder.add(new ScriptBuiltin13());
        builder.add(new ScriptBuiltin14());
        builder.add(new ScriptBuiltin15());
        builder.add(new ScriptBuiltin16());
        builder.add(new ScriptBuiltin17());
        builder.add(new ScriptBuiltin18());
        builder.add(new ScriptBuiltin19());
        builder.add(new ScriptBuiltin20());
        builder.add(new ScriptBuiltin21());
        builder.add(new ScriptBuiltin22());
        builder.add(new ScriptBuiltin23());
        builder.add(new ScriptBuiltin24());
        builder.add(new ScriptBuiltin25());
        builder.add(new OutputStreamContext());
        builder.add(new ScriptBuiltin27());
        builder.add(new ScriptBuiltin28());
        builder.add(new CommaWspReturn());
        builder.add(new ScriptBuiltin30());
        builder.add(new ScriptBuiltin31());
        builder.add(new ScriptBuiltin32());
        builder.add(new ScriptBuiltin33());
        builder.add(new ScriptBuiltin34());
        builder.add(new ScriptBuiltin35());
        builder.add(new DrawtoCommandReturn());
        builder.add(new ScriptBuiltin37());
        builder.add(new StrokeAttributes());
        builder.add(new ScriptBuiltin39());
        builder.add(new UseHrefSchemaAttributes());
        builder.add(new UseHrefBindingAttributes());
        builder.add(new FieldObjectModel());
        builder.add(new ScriptBuiltin43());
        builder.add(new ScriptBuiltin44());
        builder.add(new ScriptBuiltin45());
        builder.add(new ScriptBuiltin46());
        builder.add(new ScriptBuiltin47());
        builder.add(new ScriptBuiltin48());
        builder.add(new ScriptBuiltin49());
        builder.add(new ScriptBuiltin50());
        builder.add(new PathSegListReturn());
        builder.add(new ScriptBuiltin52());
        builder.add(new PercentageReturn());
        builder.add(new RectReturn());
        builder.add(new ScriptBuiltin55());
        builder.add(new ScriptBuiltin56());
        builder.add(new ScriptBuiltin57());
        builder.add(new ScriptBuiltin58());
        builder.add(new ScriptBuiltin59());
        builder.add(new ScriptBuiltin60());
        builder.add(new ScriptBuiltin61());
        builder.add(new ScriptBuiltin62());
        builder.add(new ScriptBuiltin63());
        builder.add(new ScriptBuiltin64());
        builder.add(new ScriptBuiltin65());
        builder.add(new ScriptBuiltin66());
        builder.add(new ScriptBuiltin67());
        builder.add(new ScriptBuiltin68());
        builder.add(new ScriptBuiltin69());
        builder.add(new ScriptBuiltin70());
        builder.add(new ScriptBuiltin71());
        builder.add(new ScriptBuiltin72());
        builder.add(new ScriptBuiltin73());
        builder.add(new ScriptBuiltin74());
        builder.add(new ScriptBuiltin75());
        builder.add(new ScriptBuiltin76());
        builder.add(new ScriptBuiltin77());
        builder.add(new ScriptBuiltin78());
        builder.add(new ScriptBuiltin79());
        builder.add(new ScriptBuiltin80());
        builder.add(new ScriptBuiltin81());
        builder.add(new ScriptBuiltin82());
        builder.add(new ScriptBuiltin83());
        builder.add(new ScriptBuiltin84());
        builder.add(new ScriptBuiltin85());
        builder.add(new ScriptBuiltin86());
        builder.add(new ScriptBuiltin87());
        builder.add(new ScriptBuiltin88());
        builder.add(new ScriptBuiltin89());
        builder.add(new ScriptBuiltin90());
        builder.add(new ScriptBuiltin91());
        builder.add(new ScriptBuiltin92());
        builder.add(new ScriptBuiltin93());
        builder.add(new ScriptBuiltin94());
        builder.add(new ScriptBuiltin95());
        builder.add(new ScriptBuiltin96());
        builder.add(new ScriptBuiltin97());
        builder.add(new ScriptBuiltin98());
        builder.add(new ScriptBuiltin99());
        builder.add(new ScriptBuiltin100());
        builder.add(new ScriptBuiltin101());
        builder.add(new ScriptBuiltin102());
        builder.add(new ScriptBuiltin103());
        return builder;
    }

    /**
     * Runs three substitutions that produce '&', '<' and '>'. It runs before a script body is
     * placed inside a with-block, and VariablesScriptHandler also runs it before comment removal.
     */
    private static String escapeMarkup(String script) {
        script = Strings.replace(script, "", "&");
        script = Strings.replace(script, "", "<");
        script = Strings.replace(script, "", ">");
        return script;
    }

    static String getNodeText(RegexMatch m) {
        if (Strings.startsWith(m.getValue(), "/*") || Strings.startsWith(m.getValue(),
                "//")) {
            return Strings.startsWith(m.getValue(), "//") ? Environment.lineSeparator() : "";
        }

        return m.getValue();
    }

    private static String removeComments(String nameAttribute) {
        return deleteComments(nameAttribute);
    }

    /**
     * Strips JavaScript comments with a character state machine and leaves double-quoted strings
     * untouched. For example, "x//y\nz" becomes "x\nz" and "a/b" stays "a/b". An unterminated
     * block comment drops the rest of the input, and input ending in a lone '/' ends in
     * CAN_BE_COMMENT_START, so that slash is not appended.
     */
    static String deleteComments(String script) {
        CommentState state = CommentState.IN_CODE;
        StringBuilder result = new StringBuilder();
        char prev = ' ';

        for (int i = 0; i < script.length(); ++i) {
            char c = script.charAt(i);
            switch (state) {
                case IN_CODE:
                    // A '/' is held back until the next character shows whether a comment starts.
                    if (c == '/') {
                        state = CommentState.CAN_BE_COMMENT_START;
                        char slash = c;
                    } else if (c == '"') {
                        state = CommentState.INSIDE_STRING;
                        result.append(c);
                    } else {
                        result.append(c);
                    }
                    break;
                case CAN_BE_COMMENT_START:
                    if (c == '*') {
                        state = CommentState.IN_COMMENT_BLOCK;
                    } else if (c == '/') {
                        state = CommentState.ON_COMMENT_LINE;
                    } else {
                        state = CommentState.IN_CODE;
                        // prev still holds the held '/' because it is set at the end of every
                        // iteration.
                        result.append(prev);
                        result.append(c);
                    }
                    break;
                case ON_COMMENT_LINE:
                    // The line ending that closes a line comment is kept, so line breaks between
                    // statements survive.
                    if (c == '\n' || c == '\r') {
                        state = CommentState.IN_CODE;
                        result.append(c);
                    }
                    break;
                case IN_COMMENT_BLOCK:
                    if (c == '*') {
                        state = CommentState.CAN_BE_COMMENT_END;
                    }
                    break;
                case CAN_BE_COMMENT_END:
                    if (c == '/') {
                        state = CommentState.IN_CODE;
                    } else if (c != '*') {
                        state = CommentState.IN_COMMENT_BLOCK;
                    }
                    break;
                case INSIDE_STRING:
                    if (c == '"' && prev != '\\') {
                        state = CommentState.IN_CODE;
                    }

                    result.append(c);
                    break;
                // Every enum constant has a case, so this branch is reached only if a constant is
                // added without one; the caller then receives null.
                default:
                    LOG.log(Level.INFO, "com.aspose.pdf.XfaRenderer.deleteComments -> unknown case");
                    return null;
            }

            prev = c;
        }

        return result.toString();
    }

    /**
     * Match evaluator that replaces each match with its first capture group.
     */
    public static String getSegmentText(RegexMatch match) {
        return match.getGroups().get(1).getValue();
    }

    /**
     * Records the first capture group of each successful match as a variable name and maps it to a
     * new ScriptVariable. set_Item overwrites, so a name found twice keeps a single entry. The
     * returned text has each match of the second pattern replaced by its first group, through
     * getSegmentText.
     */
    private static String collectFieldReferences(String content, Dictionary2<String, ScriptVariable> variables) {
        String emptyText = "";
        for (RegexMatch match : Regex.find(content, "", 70)) {
            if (match.isSuccess()) {
                variables.set_Item(match.getGroups().get(1).getValue(), new ScriptVariable());
            }
        }

        return Regex.replace(content, "", new MatchEvaluator() {
            @Override
            public String evaluate(RegexMatch m) {
                return XfaFormRenderer.getSegmentText(m);
            }
        }, 0);
    }

    /**
     * Text seen while bracketsCount is zero is buffered and sent through collectFieldReferences
     * when a '{' arrives or the script ends. bracketsCount never decreases, so only text before
     * the first '{' is processed and everything from that brace on is copied unchanged. For
     * example, with "a{b}c", "a" is processed and "{b}c" is appended as is.
     */
    private static String convertScript(String script, Dictionary2<String, ScriptVariable> fontNames) {
        TextBuilder2 result = new TextBuilder2();
        TextBuilder2 currentNode = new TextBuilder2();
        int bracketsCount = 0;
        for(int i = 0; i < script.length(); ++i) {
            char c = script.charAt(i);
            // The buffered text is flushed before the count rises, so the '{' itself is then
            // appended verbatim by the bracketsCount > 0 branch.
            if (c == '{') {
                result.append(collectFieldReferences(currentNode.toString(), fontNames));
                currentNode.setLength(0);
                currentNode.truncate(0);
                ++bracketsCount;
            }

            if (c == '}') {
                ++bracketsCount;
                result.append(c);
                continue;
            }

            if (bracketsCount > 0) {
                result.append(c);
            }
            else {
                currentNode.append(c);
            }
        }

        // Flushes text after the last brace, or the whole script when it has no brace.
        result.append(collectFieldReferences(currentNode.toString(), fontNames));
        return result.toString();
    }

    /**
     * Writes the opening "with(xfa.resolveNode('<SOM>')){ ", where <SOM> is the node's SOM
     * expression, so the script that follows resolves names against that node. Callers must append
     * the script body and a closing '}'. For example, SOM "form1.name" gives
     * "with(xfa.resolveNode('form1.name')){ ".
     */
    protected static void appendWithScope(DomNode node, TextBuilder2 text) {
        String somExpression = Strings.format("xfa.resolveNode('{0}')", new Object[]{node.getSomExpression()});
        text.appendFormat("with({0})", new Object[]{somExpression}).append("{ ");
    }

    /**
     * Each handler completes a full walk of the tree before the next one starts, so every
     * initialize event runs before any calculate script. Every walk starts with an empty scope
     * prefix and the root's data node.
     */
    private void applyHandlers(XfaRoot root, ScriptEngine engine, ScriptHandler[] handlers) {
        TextBuilder2 basePath = new TextBuilder2();

        for(ScriptHandler handler : handlers) {
            this.applyHandlersToChildren(root.getChildren(), engine, basePath, handler, root.getDataRoot());
        }
    }

    /**
     * At each level the handler runs on all siblings first, and only then does the walk descend
     * into each child in turn.
     */
    private void applyHandlersToChildren(NodeList2 children, ScriptEngine engine, TextBuilder2 builder, ScriptHandler handler, DataValue data) {
        for(int i = 0; i < children.getList().size(); ++i) {
            handler.applyScript((DomNode) children.getList().get_Item(i), engine, builder, data);
        }

        for(Object item : children.getList()) {
            DomNode node = (DomNode) item;
            // Each child gets its own copy of the prefix text, so the with-prefix the variables
            // handler appends for one child does not leak into its siblings.
            TextBuilder2 selector = new TextBuilder2(builder.toString());
            this.scope.applyScript(node, engine, selector, data);
            this.applyHandlersToChildren(node.getChildren(), engine, selector, handler, data);
        }

    }

    /**
     * Picks, among template nodes matching source, the one at the source's index, or the last
     * match when there are fewer. For example, source index 2 with two matches returns the match
     * at index 1. No match returns null.
     */
    private DomNode findSiblingNode(DomNode source, List2<DomNode> expression) {
        List2<DomNode> localChildren = this.findMatchingNodes(source, expression);
        if (localChildren.size() == 0) {
            return null;
        }
        else {
            return localChildren.size() > source.getIndex() ? (DomNode) localChildren.get_Item(source.getIndex()) : (DomNode) localChildren.get_Item(localChildren.size() - 1);
        }
    }

    private List2<DomNode> findMatchingNodes(DomNode source, List2<DomNode> expression) {
        List2<DomNode> result = new List2<DomNode>();

        for (Object item : expression) {
            DomNode node = (DomNode) item;
            // Nodes are matched by name when the source has a name, and by alternate name only
            // when its name is empty.
            if (!Strings.isEmpty(source.getName()) && Strings.equals(source.getName(), node.getName()) || Strings.isEmpty(source.getName()) && Strings.equals(node.getAltName(), source.getAltName())) {
                // The save comparison below runs only when both casts to PdfNode yield a node.
                PdfNode candidate = TypeHelper.cast(node, PdfNode.class);
                PdfNode original = TypeHelper.cast(source, PdfNode.class);
                // nodes whose "save" setting differs are not treated as matches
                if (candidate != null && original != null
                        && ((XfaValue) candidate.getAttributes().get_Item("save")).getValue()
                        != ((XfaValue) original.getAttributes().get_Item("save")).getValue()) {
                    continue;
                }
                result.addItem(node);
            }
        }

        return result;
    }

    /**
     * Depth-first: every node with a non-empty key is entered under that key, and a later node
     * with the same key replaces an earlier one. Each keyed node must be an SvgElement, or the
     * cast throws.
     */
    private void registerNamedNodes(DomNode node, Dictionary2<String, SvgElement> namedNodes) {
        if (!Strings.isEmpty(node.getKey())) {
            namedNodes.set_Item(node.getKey(), (SvgElement)node);
        }

        for(Object item : node.getChildren().getList()) {
            DomNode childNode = (DomNode) item;
            this.registerNamedNodes(childNode, namedNodes);
        }

    }

    private Bind findBindNode(DomNode node, PdfEnumParser.LineCap matchValue) {
        // Only a direct child named "bind" is looked at.
        Bind bindNode = TypeHelper.cast(node.getChildren().getItem("bind"), Bind.class);
        if (bindNode == null) {
            return null;
        }

        // One-element array used as an out parameter for tryGetValue; the same pattern recurs
        // throughout this class.
        XfaValue[] out = new XfaValue[]{null};
        boolean itemExists = bindNode.getAttributes().tryGetValue("match", out);
        XfaValue match = out[0];
        // The bind node counts only when its match attribute exists and holds the same LineCap
        // value as requested.
        if (itemExists && ((PdfEnumParser.LineCap) match.getValue()).getValue() == matchValue.getValue()) {
            return bindNode;
        }
        else {
            return null;
        }
    }

    /**
     * Merges the template side (sourceParent's children) into the saved form tree rooted at
     * targetNode, in place. keepExisting protects target attribute values that are not explicit. A
     * target with no matching template node is left unchanged.
     */
    private void mergeNode(SvgElement sourceParent, SvgElement targetNode, boolean keepExisting) {
        switch (XFA_ELEMENT_NAMES.indexOf(targetNode.getTagName())) {
            case 0: {
                // A "form" element has no template counterpart of its own, so each child is merged
                // against the same sourceParent.
                for (Object item : targetNode.getChildren().getList()) {
                    SvgElement element = TypeHelper.cast((DomNode) item, SvgElement.class);
                    this.mergeNode(sourceParent, element, keepExisting);
                }
                break;
            }
            default:
                // When no template node matches, the target subtree is left untouched.
                SvgElement srcNode = TypeHelper.cast(this.findSiblingNode(targetNode, sourceParent.getChildren().getList()), SvgElement.class);
                if (srcNode == null) {
                    break;
                }

                if (TypeHelper.isInstance(targetNode, PageSetNode.class)) {
                    // A page set is replaced wholesale: the target's children are dropped and the
                    // template page set's children are added and reparented to the target.
                    targetNode.getChildren().getList().clear();

                    for(Object item : srcNode.getChildren().getList()) {
                        SvgElement child = (SvgElement) item;
                        targetNode.getChildren().add(child);
                        ((NodeFilter2) child).setParent(targetNode);
                    }

                    return;
                }

                for (Object item : srcNode.getAttributes().getKeys()) {
                    String key = (String) item;
                    XfaValue xfa = (XfaValue)srcNode.getAttributes().get_Item(key);
                    // A template value replaces a target value with different text when the target
                    // value is explicit, or when keepExisting is false.
                    if (!Strings.equals(xfa.getText(), ((XfaValue)targetNode.getAttributes().get_Item(key)).getText()) && (((XfaValue)targetNode.getAttributes().get_Item(key)).isExplicit() || !keepExisting)) {
                        targetNode.getAttributes().set_Item(key, xfa);
                    }
                }

                // The template key is taken only when the target has none.
                if (Strings.isEmpty(targetNode.getKey())) {
                    targetNode.setKey(srcNode.getKey());
                }

                // Two snapshots are taken. allChildren is consumed as children are moved back, and
                // secondAllChildren keeps the original target children for the recursive merge at
                // the end.
                List2<DomNode> secondAllChildren = new List2<DomNode>(targetNode.getChildren().getList());
                List2<DomNode> allChildren = new List2<DomNode>(targetNode.getChildren().getList());
                targetNode.getChildren().getList().clear();

                // The child list is rebuilt in template order. Each template child takes all
                // unclaimed target children with the same name (or alternate name when unnamed),
                // and claimed slots are set to null so they are not reused.
                for (Object item : srcNode.getChildren().getList()) {
                    SvgElement child = (SvgElement) item;
                    String name = Strings.isEmpty(child.getName()) ? child.getAltName() : child.getName();
                    boolean found = false;

                    for(int i = 0; i < allChildren.size(); ++i) {
                        // Template children whose tag is the validate element's default name are
                        // never matched, so they always end up as fresh copies.
                        if (Strings.equals(child.getTagName(), ValidateElement.getDefaultName()) || allChildren.get_Item(i) == null) {
                            continue;
                        }

                        DomNode groupChild = (DomNode) allChildren.get_Item(i);
                        String groupName = Strings.isEmpty(groupChild.getName()) ? groupChild.getAltName() : groupChild.getName();
                        if (!Strings.equals(name, groupName)) {
                            continue;
                        }

                        // After a first match, once the template node's index is below the
                        // candidate's, the candidate's template matches are counted. If that count
                        // is above the candidate's index and below 8, this template child stops
                        // taking more; for example, a count of 3 with candidate index 1 stops it.
                        if (found && srcNode.getIndex() < groupChild.getIndex()) {
                            int size = this.findMatchingNodes(groupChild, srcNode.getChildren().getList()).size();
                            if (size > groupChild.getIndex() && size < 8) {
                                break;
                            }
                        }

                        targetNode.getChildren().add(groupChild);
                        allChildren.set_Item(i, null);
                        found = true;
                    }

                    // A template child with no counterpart is deep-copied into the target with its
                    // SOM expression cleared, so a fresh expression can be built for its new
                    // place.
                    if (!found) {
                        SvgElement elem = (SvgElement)child.copy();
                        elem.clearSomExpression();
                        targetNode.getChildren().add(elem);
                        ((NodeFilter2) elem).setParent(targetNode);
                    }
                }

                // Target children no template child claimed are kept, after all template-ordered
                // children and in their original order.
                for(int i = 0; i < allChildren.size(); ++i) {
                    if (allChildren.get_Item(i) != null) {
                        targetNode.getChildren().add((DomNode) allChildren.get_Item(i));
                    }
                }

                // Only original target children are merged further; fresh copies are not. Below a
                // "pageArea" keepExisting is forced to false, so template values override inside
                // page areas.
                for (Object item : secondAllChildren) {
                    this.mergeNode(srcNode, TypeHelper.cast((DomNode) item, SvgElement.class), !"pageArea".equals(targetNode.getTagName()) && keepExisting);
                }
                break;
        }

    }

    /**
     * Returns null when the key is absent or maps to a null stream; otherwise the stream is loaded
     * by a DocumentLoader, which is itself the returned document.
     */
    private Document2 loadXmlDocument(Dictionary2<Integer, Stream> configStream, int key) {
        Stream[] streams = new Stream[]{null};
        boolean missing = !configStream.tryGetValue(Integer.valueOf(key), streams) || streams[0] == null;
        Stream stream = streams[0];
        if (missing) {
            return null;
        }
        else {
            DocumentLoader loader = new DocumentLoader();
            loader.setStream(stream);
            loader.load();
            return loader;
        }
    }

    Binder buildForm(Dictionary2<Integer, Stream> dataStream, XfaParserOptions metaConfiguration, ScriptEngine scriptHandlers, FontMapper fontMapper) {
        // Configuration (key 2) is optional. When present, fonts from its config element become
        // the font mapper's fallback resolver before any template node is built.
        Document2 configDoc = this.loadXmlDocument(dataStream, 2);
        Object placeholder = null;
        if (configDoc != null) {
            NamespaceResolver configResolver = new NamespaceResolver(configDoc.getRoot());
            configResolver.addNamespace("cfg", configDoc.getNavigator().getXml());
            DataSource configSource = new DataSource(configResolver, scriptHandlers, InternalHelper.getParserSettings(metaConfiguration), InternalHelper.getParserFlags(metaConfiguration));
            FontConfig fontConfig = new FontConfig();
            fontConfig.load(configSource, configDoc.getNavigator().selectSingle("//cfg:config", configResolver));
            fontMapper.setFallbackResolver(fontConfig);
        }

        // The template (key 0) is used without a null check, so that stream must be present.
        Document2 templateDoc = this.loadXmlDocument(dataStream, 0);
        NamespaceResolver resolver = new NamespaceResolver(templateDoc.getRoot());
        resolver.addNamespace("", templateDoc.getNavigator().getXml());
        RootDomNode formRoot = null;

        Document2 formDoc = this.loadXmlDocument(dataStream, 4);
        // Saved form state (key 4) is read only for signed forms, and a root is built only if the
        // selected node exists and has text.
        if (formDoc != null && metaConfiguration.getSigned()) {
            resolver.addNamespace("", "http://www.xfa.org/schema/xfa-form/2.8/");
            Context formNode = formDoc.getNavigator().selectSingle("", resolver);
            if (formNode != null && !Strings.isEmpty(formNode.getText())) {
                formRoot = new RootDomNode();
                formRoot.load(new DataSource(resolver, scriptHandlers, InternalHelper.getParserSettings(metaConfiguration), InternalHelper.getParserFlags(metaConfiguration)), formNode);
            }
        }

        // This source loads the template, and the elements it reports afterwards are walked for
        // use/usehref references below.
        DataSource dataSource = new DataSource(resolver, scriptHandlers, InternalHelper.getParserSettings(metaConfiguration), InternalHelper.getParserFlags(metaConfiguration));
        XfaRoot xfa = new XfaRoot();
        xfa.load(dataSource, templateDoc);
        XfaRoot xfa2;
        // With saved state, the model is rooted at the form tree, merged with the template while
        // keeping its own explicit values, and its keyed nodes are registered for lookup. Without
        // it, the template model is used directly.
        if (formRoot != null) {
            xfa2 = new XfaRoot(formRoot);
            this.mergeNode(xfa.getChild("template"), formRoot, true);
            this.registerNamedNodes(formRoot, xfa2.getNodes());
        }
        else {
            xfa2 = xfa;
        }

        xfa2.setDocument(fontMapper);
        Binder binderImpl = new Binder(xfa2);
        // Exposes the model to scripts through the shared engine before any script pass runs.
        scriptHandlers.add(new ScriptEntry("", xfa2));

        for (Object item : dataSource.getElements()) {
            SvgElement element = (SvgElement) item;
            XfaValue[] values = new XfaValue[]{null};
            // "usehref" is checked first; "use" is checked only when it is absent.
            boolean hasUse = element.getAttributes().tryGetValue("usehref", values) || element.getAttributes().tryGetValue("use", values);
            XfaValue useValue = values[0];
            if (hasUse) {
                // Rewrites the reference into a path for xfa2.resolve: parentheses and '$' are
                // removed and each '.' becomes "..".
                String path = useValue.getValue().toString();
                if (Strings.endsWith(path, "")) {
                    path = Strings.replace(path, "(", "");
                    path = Strings.replace(path, ")", "");
                    path = Strings.replace(path, "", "");
                    path = Strings.replace(path, ".", "..");
                    path = Strings.replace(path, "$", "");
                }

                // References beginning with '#' are not resolved; other relative references get a
                // ".." prefix.
                if (!Strings.startsWith(path, "#")) {
                    if (!Strings.startsWith(path, ".") && !Strings.startsWith(path, "")) {
                        path = Strings.concat(new String[]{"..", path});
                    }

                    SvgElement src = TypeHelper.cast(xfa2.resolve(path), SvgElement.class);
                    // Attributes are copied only from an SvgElement with the same alternate name
                    // as the referencing element.
                    if (src != null && Strings.equals(src.getAltName(), element.getAltName())) {
                        element.copyAttributesFrom(src);
                    }
                }
            }
        }

        // Data (key 1) is optional; when present it becomes the model's data root and is applied
        // to the content tree.
        Document2 layoutDoc = this.loadXmlDocument(dataStream, 1);
        if (layoutDoc != null) {
            this.applyDataSection(layoutDoc, xfa2);
        }

        // First script pass, run before data is bound to fields.
        this.applyHandlers(xfa2, scriptHandlers, new ScriptHandler[]{new EventScriptHandler(PdfEnumParser.FormAction.INITIALIZE), new CalculateScriptHandler(), new EventScriptHandler(PdfEnumParser.FormAction.CHANGE)});

        // Parallel lists: entry i of values is a field and entry i of namedNodes is its data path.
        List2<FieldRef> values = new List2<FieldRef>();
        List2<String> namedNodes = new List2<String>();
        this.collectReferenceValues(xfa2, values, namedNodes, "");

        for (int rootDataRoot = 0; rootDataRoot < values.size(); ++rootDataRoot) {
            NodeList2 matches = xfa2.getDataRoot().resolveAll((String)namedNodes.get_Item(rootDataRoot));
            FieldRef field = (FieldRef)values.get_Item(rootDataRoot);
            DataValue resultNode = null;
            // A single match is used directly. With several matches, a value is taken only when
            // the field's index is below the match count.
            if (matches.getCount() == 1) {
                resultNode = TypeHelper.cast(matches.getList().get_Item(0), DataValue.class);
            }
            else if (matches.getCount() > 0 && field.getIndex() < matches.getCount()) {
                // Chooses the match whose chain of indices, collected from the node up to the
                // root, shares the longest leading run with the field's chain. The strict
                // comparison keeps the earliest match on ties. For example, field [0,2,1] against
                // [0,2,0] and [1,2,1] scores 2 and 0, so the first wins.
                List2<Integer> fieldPath = new List2<Integer>();
                this.collectIndices(field, fieldPath);
                int comparisonResult = -1;
                int best = 0;

                for(int i = 0; i < matches.getCount(); ++i) {
                    List2<Integer> current = new List2<Integer>();
                    this.collectIndices((DomNode)matches.getList().get_Item(i), current);
                    int result = this.commonPrefixLength(fieldPath, current);
                    if (result > comparisonResult) {
                        best = i;
                        comparisonResult = result;
                    }
                }

                resultNode = TypeHelper.cast(matches.getList().get_Item(best), DataValue.class);
            }

            // Disabled fields and data nodes without a value leave the field unchanged; a bound
            // value also flags the optional subforms above the field.
            if (resultNode != null && resultNode.getValue() != null && !field.isDisabled()) {
                field.setValue(resultNode.getValue());
                this.removeDataLinks(TypeHelper.cast(field.getParent(), SvgElement.class));
            }
        }

        // Image fields are filled separately, by matching field names against the data root's
        // children.
        List2<FieldRef> nodes = this.collectValueNodes(xfa2);
        List2<FieldRef>[] nodesHolder = new List2[]{nodes};
        this.fillValues(xfa2.getDataRoot(), nodesHolder);
        List2<FieldRef> filledNodes = nodesHolder[0];

        // Page layout starts from the template's subform, with a copy of the configured page size
        // as the default.
        this.layoutPages((SubformElement)xfa2.resolve("template.#subform"), binderImpl, InternalHelper.getPageSize(metaConfiguration).createCopy());
        // The binder is flagged ready before the second script pass, so scripts in that pass run
        // against the laid-out form.
        binderImpl.setReady(true);
        this.applyHandlers(xfa2, scriptHandlers, new ScriptHandler[]{new EventScriptHandler(PdfEnumParser.FormAction.INITIALIZE), new CalculateScriptHandler(), new EventScriptHandler(PdfEnumParser.FormAction.CHANGE)});
        return binderImpl;
    }

    /**
     * Appends the node's index, then its parent's, up to the root, so position 0 holds the node's
     * own index.
     */
    private void collectIndices(DomNode node, List2<Integer> indices) {
        if (node == null) {
            return;
        }

        indices.addItem(node.getIndex());
        this.collectIndices(node.getParent(), indices);
    }

    private int commonPrefixLength(List2<Integer> first, List2<Integer> second) {
        // Returns the first position where the lists differ or where second runs out.
        for (int i = 0; i < first.size(); i++) {
            if (i >= second.size()) {
                return i;
            }

            if (!first.get_Item(i).equals(second.get_Item(i))) {
                return i;
            }
        }

        return 0;
    }

    private void collectReferenceValues(GroupElement node, List2<FieldRef> fields, List2<String> paths, String path) {
        // Disabled nodes and their whole subtrees contribute no fields.
        if (node != null && !node.isDisabled()) {
            boolean hasRef = false;
            // A data-ref bind extends the path. For example, "$record.a" and "$.a" both become
            // "..a" and a plain "a" becomes ".a".
            Bind bind = this.findBindNode(node, PdfEnumParser.LineCap.DATA_REF);
            if (bind != null) {
                XfaValue[] refs = new XfaValue[]{null};
                boolean found = bind.getAttributes().tryGetValue("ref", refs);
                XfaValue ref = refs[0];
                if (found) {
                    hasRef = true;
                    String refText = ref.getValue().toString();
                    String suffix;
                    // The unexplained numeric argument is passed straight to Strings.startsWith.
                    if (Strings.startsWith(refText, "$record.", (short) 3)) {
                        suffix = Strings.concat(new String[]{".", Strings.substring(refText, 7)});
                    } else if (Strings.startsWith(refText, "$.")) {
                        suffix = Strings.concat(new String[]{".", Strings.substring(refText, 1)});
                    } else {
                        suffix = Strings.concat(new String[]{".", refText});
                    }
                    path = Strings.concat(path, suffix);
                }
            }

            switch (XFA_ELEMENT_NAMES.indexOf(node.getTagName())) {
                case 1:
                    // Only fields under at least one data-ref bind, or with their own, are
                    // collected, because path stays empty otherwise.
                    if (!Strings.isEmpty(path)) {
                        fields.addItem(TypeHelper.cast(node, FieldRef.class));
                        // A field without its own ref is addressed by name, or by "#" and its
                        // alternate name, plus its index. For example, path "..order" and field
                        // "qty" at index 0 give "..order.qty[0]".
                        if (!hasRef) {
                            String name;
                            if (!Strings.isEmpty(node.getName())) {
                                name = node.getName();
                            } else {
                                name = Strings.concat(new Object[]{TypeHelper.box(Character.valueOf('#')), node.getAltName()});
                            }
                            path = Strings.concat(path, Strings.format(".{0}[{1}]", new Object[]{name, TypeHelper.box(Integer.valueOf(node.getIndex()))}));
                        }
                        // Added in step with fields, so both lists stay the same length.
                        paths.addItem(path);
                    }
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10: {
                    // path is a local string, so each child starts from this container's path and
                    // siblings do not see each other's refs.
                    for (Object item : node.getChildren().getList()) {
                        this.collectReferenceValues(TypeHelper.cast((DomNode) item, GroupElement.class), fields, paths, path);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void removeDataLinks(SvgElement node) {
        // Walks from the node through every ancestor; each subform whose occur child has a minimum
        // of 0 is flagged initialized.
        while(true) {
            if (node != null) {
                SubformElement subform = TypeHelper.cast(node, SubformElement.class);
                if (subform != null) {
                    OccurNode occur = TypeHelper.cast(subform.findChild(OccurNode.getElementName()), OccurNode.class);
                    if (occur != null && occur.getMin() == 0) {
                        occur.setInitialized(true);
                    }
                }

                node = TypeHelper.cast(node.getParent(), SvgElement.class);
                continue;
            }

            return;
        }

    }

    private List2<FieldRef> collectValueNodes(GroupElement parentNode) {
        List2<FieldRef> result = new List2<FieldRef>();
        // Returns an empty list for null or disabled nodes.
        if (parentNode != null && !parentNode.isDisabled()) {
            switch (XFA_ELEMENT_NAMES.indexOf(parentNode.getTagName())) {
                case 1: {
                    FieldRef node = TypeHelper.cast(parentNode, FieldRef.class);
                    // Only fields with an image part are collected; containers (cases 2 to 10) are
                    // searched recursively.
                    if (node.getImage() != null) {
                        result.addItem(node);
                    }
                    break;
                }
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10: {
                    for (Object item : parentNode.getChildren().getList()) {
                        GroupElement child = TypeHelper.cast((DomNode) item, GroupElement.class);
                        result.addRange(this.collectValueNodes(child));
                    }
                }
            }

            return result;
        }
        else {
            return result;
        }
    }

    /**
     * For each image field, takes the first data child of rootNode matching the field's name and,
     * if that child's value is non-empty, stores it as the image's encoded data. Returns true if
     * at least one image was filled.
     */
    private boolean fillValues(DataValue rootNode, List2<FieldRef>[] elements) {
        boolean result = false;

        for (Object item : elements[0]) {
            FieldRef node = (FieldRef) item;
            Image2 image2 = node.getImage();
            if (image2 == null) {
                continue;
            }

            NodeList2 selectedNodes = NodeFilter2.filterNodes(rootNode.getChildren(), node.getName(), false, true, 0, true, (String)null);
            if (selectedNodes.getCount() < 1) {
                continue;
            }

            DataValue dataNode = TypeHelper.cast(selectedNodes.get(0), DataValue.class);
            if (dataNode != null && !Strings.isEmpty(dataNode.getValue())) {
                image2.setEncodedData(dataNode.getValue());
                result = true;
            }
        }

        return result;
    }

    void runAllNodes(PdfWriter context, Binder binder, ScriptEngine manager) {
        // Binder nodes and values are parallel lists filled by layoutPages, so entry i gives both
        // the page content and its page size. Each call gets its own copy of the size.
        for(int i = 0; i < binder.getNodes().size(); ++i) {
            context.setPageSize(((Size2)binder.getValues().get_Item(i)).createCopy());
            ((Item)binder.getNodes().get_Item(i)).render(context, ((Size2)binder.getValues().get_Item(i)).createCopy());
            context.endPage();
        }

    }

    private void applyScripts(ContentNode parent, XfaRoot engine, boolean scripts, boolean parentElement) {
        // With scripts true only ContentMarker nodes are applied, and with false only the others,
        // but the walk always reaches every descendant.
        if (scripts && TypeHelper.isInstance(parent, ContentMarker.class) || !scripts && !TypeHelper.isInstance(parent, ContentMarker.class)) {
            parent.apply(engine, (String)null, parentElement);
        }

        for(Object obj : parent.getChildren().getList()) {
            ContentNode child = (ContentNode)((DomNode)obj);
            this.applyScripts(child, engine, scripts, parentElement);
        }

    }

    void applyDataSection(Document2 layout, XfaRoot root) {
        NamespaceResolver resolver = new NamespaceResolver(layout.getRoot());
        resolver.addNamespace("", layout.getNavigator().getXml());
        // At least one dt:data node must exist, since the first one is used without a check.
        DatasetResult dataNodes = layout.getNavigator().selectNodes("dt:data", resolver);
        root.getDataRoot().setRoot(dataNodes.get(0));
        // A synthetic top node with a "template" child bound to the data node gives the content
        // tree a parent.
        ContentNode topNode = new ContentNode("");
        ContentNode templateNode = new ContentNode("template");
        topNode.getChildren().add(templateNode);
        ((NodeFilter2) templateNode).setParent(topNode);
        templateNode.setRoot(dataNodes.get(0));
        // Three passes in order: ordinary nodes, then marker nodes, then marker nodes again with
        // parentElement set.
        this.applyScripts(templateNode, root, false, false);
        this.applyScripts(templateNode, root, true, false);
        this.applyScripts(templateNode, root, true, true);
    }

    private PageAreaNode findTargetNode(SubformElement subform, NodeList2 nodeList) {
        PageAreaNode result = null;
        // Uses the subform's target child's "target" property, if it is a string, and returns the
        // first page area with that name, or null.
        TargetNode target = TypeHelper.cast(subform.getChild(TargetNode.getElementName()), TargetNode.class);
        if (target != null) {
            String targetName = TypeHelper.cast(target.getProperty("target").getValue(), String.class);
            if (targetName != null) {
                PageAreaNode match = null;
                Iterator iterator = nodeList.getList().iterator();

                try {
                    while(iterator.hasNext()) {
                        PageAreaNode node = (PageAreaNode)iterator.next();
                        if (Strings.equals(node.getName(), targetName)) {
                            match = node;
                            break;
                        }
                    }
                } finally {
                    // The iterator is disposed in finally when it supports it, even after an early
                    // break.
                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                        ((Disposable)iterator).dispose();
                    }

                }

                if (match != null) {
                    result = match;
                }
            }
        }

        return result;
    }

    void layoutPages(SubformElement template, Binder binder, Size2 defaultPageSize) {
        // Builds and finishes the layout tree of the template's content; it is consumed page by
        // page below.
        LayoutParent root = LayoutBuilder.buildTree(template, true);
        root.finish();
        int pageCounter = 0;
        List2<SubformElement> subforms = new List2<SubformElement>();

        // Only direct subform children are collected; pageCounter indexes into them to choose a
        // target page area for each page.
        for (Object item : template.getChildren().getList()) {
            DomNode childNode = (DomNode) item;
            if (TypeHelper.isInstance(childNode, SubformElement.class)) {
                subforms.addItem((SubformElement)childNode);
            }
        }

        root.setCursor(new AreaCursor(TypeHelper.cast(template.getChild("pageSet"), PageSetNode.class)));
        // Every page area under the template, in document order; each may produce several pages.
        NodeList2 pageAreas = template.resolveAll("..#pageArea[*]");

        for (Object item : pageAreas.getList()) {
            PageAreaNode pageAreaNode = (PageAreaNode) item;
            // A negative count never reaches zero by decrementing, so such a page area repeats
            // until content runs out or a break stops it. For example, -1 becomes -2, then -3.
            int remainingPages = this.computePageIndex(pageAreaNode, pageAreas);
            Size2 pageSize = this.applyPlacement(pageAreaNode, defaultPageSize.createCopy()).createCopy();
            int copies = 0;

            while(remainingPages != 0 && root != null) {
                PageAreaNode targetArea = null;
                if (subforms.size() > 0) {
                    // pageCounter is clamped to the last subform once pages outnumber subforms.
                    if (pageCounter >= subforms.size()) {
                        pageCounter = subforms.size() - 1;
                    }

                    targetArea = this.findTargetNode((SubformElement)subforms.get_Item(pageCounter), pageAreas);
                    // When the current subform names a target that does not match, the previous
                    // subform's target is tried.
                    if (targetArea == null && pageCounter > 0 && ((SubformElement)subforms.get_Item(pageCounter)).getChild(TargetNode.getElementName()) != null) {
                        targetArea = this.findTargetNode((SubformElement)subforms.get_Item(pageCounter - 1), pageAreas);
                    }
                }

                // A pending break that does not fit this page area ends its loop, and layout
                // continues with the next page area.
                if (this.checkPageBreak(root, template, pageAreaNode)) {
                    break;
                }

                PageAreaNode pageAreaToRender = pageAreaNode;
                // The first page uses the page area itself. Each later page uses a copy of the
                // target area, or of this area, added under the same parent.
                if (copies > 0) {
                    if (targetArea == null) {
                        pageAreaToRender = (PageAreaNode)pageAreaNode.copy();
                    }
                    else {
                        pageAreaToRender = (PageAreaNode)targetArea.copy();
                    }

                    pageAreaNode.getParent().getChildren().add(pageAreaToRender);
                }

                Item content = (Item)LayoutBuilder.buildTree(pageAreaToRender, false);
                LayoutParent[] rootHolder = new LayoutParent[]{root};
                // place takes content from the root layout through the holder and can replace the
                // root. A null root means all content is placed and ends layout.
                content.place(rootHolder, pageAreaToRender);
                root = rootHolder[0];
                binder.add(content, pageAreaToRender, pageSize.createCopy());
                --remainingPages;
                ++copies;
                ++pageCounter;
                // Stops repeating this page area early when its odd/even setting is ERROR and the
                // binder count is odd, or WARNING and the count is even; NONE never stops it.
                if (!pageAreaNode.getOddOrEven().equals(PdfEnumParser.CheckKind.NONE) && (pageAreaNode.getOddOrEven().equals(PdfEnumParser.CheckKind.ERROR) && isOdd(binder.getCounter()) || pageAreaNode.getOddOrEven().equals(PdfEnumParser.CheckKind.WARNING) && !isOdd(binder.getCounter()))) {
                    break;
                }
            }

            // No content is left, so the remaining page areas produce no pages.
            if (root == null) {
                return;
            }
        }

    }

    /**
     * The page count is the page area's occur maximum, or -1 without one. When this is the only
     * page area under a page set, it is multiplied by the page set's occur maximum, or set to -1
     * if the page set has none. For example, 2 and 3 give 6.
     */
    private int computePageIndex(PageAreaNode pageArea, NodeList2 pageAreas) {
        OccurNode occur = TypeHelper.cast(pageArea.getChild(OccurNode.getElementName()), OccurNode.class);
        int result = -1;
        if (occur != null) {
            result = occur.getMax();
        }

        PageSetNode pageSet = TypeHelper.cast(pageArea.getParent(), PageSetNode.class);
        if (pageSet != null && pageAreas.getList().size() == 1) {
            occur = TypeHelper.cast(pageSet.getChild(OccurNode.getElementName()), OccurNode.class);
            if (occur != null) {
                result *= occur.getMax();
            }
            else {
                result = -1;
            }
        }

        return result;
    }

    private boolean checkPageBreak(LayoutParent root, SubformElement template, PageAreaNode pageAreaNode) {
        Break pageBreak = root.getBreak();
        // With no break on the root itself and the root owned by the template, the first child not
        // marked start-new decides, and only if it is a layout parent.
        if (pageBreak == null && root.getOwnerNode().equals(template)) {
            Iterator iterator = root.children.iterator();
            while (iterator.hasNext()) {
                LayoutItem node = (LayoutItem) iterator.next();
                if (node.isStartNew()) {
                    continue;
                }

                LayoutParent layoutParent = TypeHelper.cast(node, LayoutParent.class);
                if (layoutParent != null) {
                    pageBreak = layoutParent.getBreak();
                }
                break;
            }
        }

        // No break means the page can be filled.
        if (pageBreak == null) {
            return false;
        }
        else {
            String targetName = Strings.trim(Strings.trim(pageBreak.getBeforeTarget(), new char[]{}), new char[]{});
            String search = Strings.replace(Strings.replace(targetName, "", ".."), ")", Strings.EMPTY);
            PageAreaNode targetNode = TypeHelper.cast(template.resolve(search), PageAreaNode.class);
            // For a break-before: a named target that matches neither this page area's key, name
            // nor resolved node stops the page; otherwise the break is marked ready.
            if (pageBreak.getBefore().equals(PdfEnumParser.CropMode.DEFAULT)) {
                if (!Strings.isEmpty(targetName) && !Strings.equals(pageAreaNode.getKey(), targetName) && !Strings.equals(pageAreaNode.getName(), targetName) && targetNode != pageAreaNode) {
                    return true;
                } else {
                    pageBreak.setReady(true);
                }
            }
            else if (pageBreak.getAfter().equals(PdfEnumParser.CropMode.DEFAULT)) {
                // For a break-after: reaching the named page area marks it ready and stops; until
                // it is ready, pages keep stopping.
                if (Strings.equals(pageAreaNode.getKey(), targetName)) {
                    pageBreak.setReady(true);
                    return true;
                }

                if (!pageBreak.isReady()) {
                    return true;
                }
            } else {
                // Any other break setting is marked ready at once.
                pageBreak.setReady(true);
            }

            return false;
        }
    }

    private Size2 applyPlacement(PageAreaNode pageAreaNode, Size2 defaultPageSize) {
        Size2 pageSize = defaultPageSize.createCopy();
        PageSizeElement size = TypeHelper.cast(pageAreaNode.getChild(PageSizeElement.getElementName()), PageSizeElement.class);
        if (size == null) {
            return pageSize;
        } else {
            // Orientation 0 puts the long side in the height and 1 puts it in the width; a zero
            // side keeps the default. For example, a 612 by 792 default with orientation 1 and
            // sides 792 and 612 becomes 792 wide and 612 high.
            switch (size.getOrientation().getValue()) {
                case 0:
                    if (size.getLongSide() != 0.0F) {
                        pageSize.setHeight(size.getLongSide());
                    }

                    if (size.getShortSide() != 0.0F) {
                        pageSize.setWidth(size.getShortSide());
                    }
                    break;
                case 1:
                    if (size.getLongSide() != 0.0F) {
                        pageSize.setWidth(size.getLongSide());
                    }

                    if (size.getShortSide() != 0.0F) {
                        pageSize.setHeight(size.getShortSide());
                    }
                    break;
                default:
                    break;
            }

            return pageSize;
        }
    }

    /**
     * Also true for negative odd numbers, since -3 % 2 is -1.
     */
    private static boolean isOdd(int input) {
        return input % 2 != 0;
    }

    /**
     * Clears the static caches of two builtins so the next form rebuilds them.
     */
    public static void resetCaches() {
        ScriptBuiltin103.cache = null;
        ScriptBuiltin04.cache = null;
    }

    /**
     * States of the deleteComments scanner.
     */
    enum CommentState {
        IN_CODE,
        IN_COMMENT_BLOCK,
        CAN_BE_COMMENT_END,
        INSIDE_STRING,
        ON_COMMENT_LINE,
        CAN_BE_COMMENT_START;

        /**
         * Returns a clone, so callers cannot alter the constants array.
         */
        public static CommentState[] getValues() {
            return (CommentState[]) values().clone();
        }

        /**
         * Enum.valueOf throws IllegalArgumentException for an unknown name.
         */
        public static CommentState fromName(String name) {
            return Enum.valueOf(CommentState.class, name);
        }
    }

    /**
     * Registers and evaluates a node's variables scripts, and extends the caller's scope text with
     * the node's with-prefix.
     */
    static class VariablesScriptHandler extends ScriptHandler {
        @Override
        public void applyScript(DomNode node, ScriptEngine scripts, TextBuilder2 text, DataValue dataNode) {
            // Appends to the text passed in, which is the per-child selector copy made in
            // applyHandlersToChildren.
            appendWithScope(node, text);
            Iterator iterator = node.resolveAll("#variables.#script[*]").getList().iterator();

            while(iterator.hasNext()) {
                EventHandler2 eventHandler = TypeHelper.cast((DomNode) iterator.next(), EventHandler2.class);
                // Only JavaScript variables scripts are handled; others are skipped.
                if (eventHandler != null && "application/x-javascript".equals(((XfaValue)eventHandler.getAttributes().get_Item("contentType")).getValue())) {
                    // A script under a ScriptOwner, with a body and a name, is registered and
                    // evaluated; any other JavaScript script's raw body is appended to the scope
                    // text.
                    if (TypeHelper.cast(eventHandler.getParent(), ScriptOwner.class) != null && eventHandler.getScript() != null && !Strings.isEmpty(eventHandler.getName())) {
                        // Each registration starts a fresh variable table, which convertScript
                        // fills with referenced field names.
                        eventHandler.setVariables(new Dictionary2<String, ScriptVariable>());
                        // Pipeline order: markup substitution, comment removal, field reference
                        // collection, then "$record." is rewritten as "this.record.".
                        String script = Strings.replace(XfaFormRenderer.convertScript(XfaFormRenderer.removeComments(XfaFormRenderer.escapeMarkup(eventHandler.getScript())), eventHandler.getVariables()), "$record.", "this.record.");
                        scripts.add(new ScriptEntry(eventHandler.getName(), eventHandler, script));
                        // Evaluated inside the script node's own scope, not the owning node's.
                        TextBuilder2 scoped = new TextBuilder2();
                        appendWithScope(eventHandler, scoped);
                        scoped.append(script).append('}');

                        // A failing script is logged and reported, and the loop goes on to the
                        // next script.
                        try {
                            scripts.evaluate(scoped.toString());
                            continue;
                        }
                        catch (RuntimeException e) {
                            XfaFormRenderer.LOG.log(Level.INFO, "Exception occur", e);
                            FloatEquality.report(e);
                            continue;
                        }
                    }

                    text.append(eventHandler.getScript());
                }
            }
        }
    }

    /**
     * Runs a node's event scripts whose activity matches this handler's activity.
     */
    static class EventScriptHandler extends ScriptHandler {
        private PdfEnumParser.FormAction activityType = new PdfEnumParser.FormAction();

        /**
         * Replaces the default activity set at the field.
         */
        EventScriptHandler(PdfEnumParser.FormAction activityType) {
            this.activityType = activityType;
        }

        @Override
        public void applyScript(DomNode node, ScriptEngine engine, TextBuilder2 text, DataValue dataNode) {
            // The outer try keeps a failure in one event's checks from stopping the others; the
            // inner try covers preparation and evaluation.
            Iterator iterator = node.resolveAll("#event[*].#script").getList().iterator();

            while(iterator.hasNext()) {
                EventHandler2 eventHandler = (EventHandler2) iterator.next();

                try {
                    // Needs a script body, JavaScript content type, and an activity attribute on
                    // the event element equal to this handler's activity.
                    if (eventHandler != null && eventHandler.getScript() != null && "application/x-javascript".equals(((XfaValue)eventHandler.getAttributes().get_Item("contentType")).getValue()) && ((XfaValue)eventHandler.getParent().getAttributes().get_Item("activity")).getValue().equals(this.activityType)) {
                        TextBuilder2 scoped = new TextBuilder2();
                        // Wrapped in the owning node's scope, so names resolve against that node.
                        appendWithScope(node, scoped);
                        scoped.append(XfaFormRenderer.escapeMarkup(eventHandler.getScript()));
                        scoped.append('}');

                        try {
                            TextBuilder2 replaced = scoped.replace("$record.", "this.record.");
                            // Before evaluation, scripts ending in "FormatDate" switch the current
                            // thread's culture to a NumberFormatInfo.
                            if (Strings.endsWith(replaced.toString(), "FormatDate")) {
                                Thread.current().setCulture(new NumberFormatInfo(""));
                            }

                            // Data values are written into the script as string literals before it
                            // runs.
                            this.resolveFieldValues(replaced, dataNode);
                            engine.evaluate(replaced.toString());
                        } catch (RuntimeException e) {
                            XfaFormRenderer.LOG.log(Level.INFO, "Exception occur", e);
                            FloatEquality.report(e);
                        }
                    }
                } catch (RuntimeException e) {
                    XfaFormRenderer.LOG.log(Level.INFO, "Exception occur", e);
                    FloatEquality.report(e);
                }
            }
        }

        /**
         * Replaces each field-value reference in script with the matching data value as a
         * JavaScript string literal. References with no data node or an empty value are left as
         * they are.
         */
        private void resolveFieldValues(TextBuilder2 script, DataValue dataNode) {
            String text = script.toString();
            String prefix = "";
            String suffix = ".value";
            if (!Strings.endsWith(text, prefix)) {
                return;
            }

            // The pattern is built from pieces and its dots are escaped, so they match only
            // literal dots.
            TextBuilder2 pattern = new TextBuilder2();
            pattern.append("");
            pattern.append(prefix);
            pattern.append("");
            pattern.append(suffix);
            pattern.append("");
            pattern.replace(".", "\\.");
            // Matches are found in the text snapshot, so replacements made in the builder do not
            // change which matches are visited.
            Iterator iterator = Regex.compile(pattern.toString()).matches(text).iterator();

            try {
                while(iterator.hasNext()) {
                    RegexMatch match = (RegexMatch)iterator.next();
                    Object placeholder = null;
                    // A fixed 8 leading and 14 trailing characters are stripped from each match to
                    // get the path resolved against dataNode.
                    DataValue value = TypeHelper.cast(dataNode.resolve(Strings.substring(match.getValue(), 8, match.getValue().length() - 14)), DataValue.class);
                    if (value == null) {
                        continue;
                    }

                    String valueText = value.getValue();
                    if (!Strings.isEmpty(valueText)) {
                        script.replace(match.getValue(), toStringLiteral(valueText));
                    }
                }
            }
            finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }

            }

        }

        private static String toStringLiteral(String value) {
            StringBuilder sb = new StringBuilder(value.length() + 2);
            sb.append('"');
            for (int i = 0; i < value.length(); ++i) {
                char c = value.charAt(i);
                switch (c) {
                    case '"':
                        sb.append("\\\"");
                        break;
                    case '\\':
                        sb.append("\\\\");
                        break;
                    case '\n':
                        sb.append("\\n");
                        break;
                    case '\r':
                        sb.append("\\r");
                        break;
                    default:
                        if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                        break;
                }
            }
            sb.append('"');
            return sb.toString();
        }
    }

    static class CalculateScriptHandler extends ScriptHandler {
        @Override
        public void applyScript(DomNode node, ScriptEngine engine, TextBuilder2 text, DataValue dataNode) {
            // Runs the node's calculate script, if it has one with a body.
            EventHandler2 calculate = TypeHelper.cast(node.resolve("#calculate.#script"), EventHandler2.class);
            if (calculate != null && calculate.getScript() != null) {
                TextBuilder2 scoped = new TextBuilder2();
                appendWithScope(node, scoped);
                boolean isJavaScript = "application/x-javascript".equals(((XfaValue)calculate.getAttributes().get_Item("contentType")).getValue());
                String script = calculate.getScript();
                // Non-JavaScript scripts are rewritten into JavaScript: "$." becomes "this." and
                // "$ =" or "$=" becomes "this.rawValue =". For example, "$ = a + b" becomes
                // "this.rawValue = a + b".
                if (!isJavaScript) {
                    script = Strings.replace(Strings.replace(Strings.replace(script, "$.", "this."), "$ =", "this.rawValue ="), "$=", "this.rawValue =");
                }

                scoped.append(XfaFormRenderer.escapeMarkup(script));
                scoped.append('}');

                try {
                    // A failure is logged and reported without stopping the pass.
                    engine.evaluate(scoped.toString());
                } catch (RuntimeException e) {
                    XfaFormRenderer.LOG.log(Level.INFO, "Exception occur", e);
                    FloatEquality.report(e);
                }
            }

        }
    }

    /**
     * One kind of script pass: applyScript is called for each node, with the shared engine, the
     * scope text built so far and the root data node.
     */
    abstract static class ScriptHandler {
        public abstract void applyScript(DomNode node, ScriptEngine engine, TextBuilder2 text, DataValue dataNode);

        /**
         * Unqualified appendWithScope calls in the nested handlers use this inherited copy; its
         * output is identical to the outer class's method.
         */
        protected static void appendWithScope(DomNode node, TextBuilder2 text) {
            String somExpression = Strings.format("xfa.resolveNode('{0}')", new Object[]{node.getSomExpression()});
            text.appendFormat("with({0})", new Object[]{somExpression}).append("{ ");
        }
    }
}
