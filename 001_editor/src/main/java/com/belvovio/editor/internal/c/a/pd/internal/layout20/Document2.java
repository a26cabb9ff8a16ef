/*
 * Declares the contract for a document under layout: colour and style lookup, font, spacing and
 * indentation state, list and footnote structure, and methods that add scene nodes. The shape,
 * text, image, line and accent add methods, plus createListItem and createBox, return the
 * SceneNode they build, while addTextRun, addSceneNode and addNodes return nothing. getNodes,
 * getPendingNodes and getNodeList expose the collected nodes. Paired getters and setters carry
 * layout flags and positions between callers. No behaviour is defined here, so any required call
 * order comes from the implementing class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout20;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.NodeList2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.tex.parser.ResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.latexmodel.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.latexmodel.LatexDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;

import java.util.List;
import java.util.Map;

public interface Document2 {
    Map<String, Color2> getStyleMap();
    Color2 getActiveStyle();
    Color2 getNamedColor(String name);
    /**
     * Returns every scene node found for the given name at the given point as a list, rather than
     * a single node.
     */
    List<SceneNode> captureNodesAt(String name, PointF2 point);
    void setAnchored(boolean value);
    /**
     * The handler set here uses the same ListNodeHandler type whose ReactionType is passed to
     * handleNode.
     */
    void setNodeHandler(ListNodeHandler nodeHandler);
    LatexDocument getMathLabel();
    void setMathLabel(LatexDocument documentLabel);
    boolean hasLayoutEngine();
    boolean isWithinBounds(PointF2 point);
    boolean isRoot();
    void resetStyles();
    void setCurrentColor(Color2 color);
    void setCurrentNode(SceneNode element);
    void addTagNodes(boolean unnamedGroup);
    void addTagNodesTrue();
    void setInMath(boolean inMath);
    boolean isInMath();
    void setCentered(boolean isCentered);
    Font2 getCurrentFont();
    void setIndent(float value);
    void setTopLevel(boolean isTopLevel);
    boolean isTopLevel();
    void setCurrentLine(float avgCharH, boolean differentLine);
    void clearPendingLayout();

    String getFontFile();
    void setFontFile(String value);
    String getFontFamily();
    void setFontFamilyName(String value);
    String getFontName();
    void setFontName(String value);

    /**
     * Alignment values come from DocumentBuilder2.Alignment, the same type returned by
     * getLineStyle and getLineMode and accepted by setLineMode.
     */
    void setTextAlignment(DocumentBuilder2.Alignment alignment);

    void setTrailingMode(boolean value);
    boolean getOutlineFlag();

    void setListType(ListLevel2.ListType listType);

    /**
     * The two addCircle overloads differ in inputs: one takes only a radius, the other explicit
     * coordinates plus a flag for centring.
     */
    SceneNode addCircle(float r, Color2 color);
    SceneNode addCircle(float x, float y, Color2 color, boolean center);
    SceneNode addPoint(float x, float y, Color2 color);
    SceneNode addBorderedText(float x, float y, String text, Color2 color);
    SceneNode addShape(float width, float height, float r, float lineLength, float lineAngle, float lineThickness, Color2 color);

    SceneNode addRectangle(float lineThickness, Color2 color, boolean center);

    void addTextRun(String value, Color2 colorValue);

    SceneNode addUnicodeText(String text);

    /**
     * The longer addImage overload also takes a pixels-per-mu scale and a page width; both
     * overloads need a ResourceLoader to resolve the image name.
     */
    SceneNode addImage(String imageName, float pixelsPerMu, float pageWidth, ResourceLoader resourceLoader);
    SceneNode addImage(String imageName, ResourceLoader resourceLoader);
    SceneNode addLineSegment(float left, float right, float thickness);
    SceneNode addLineCommand(float left, float right, float thickness, float lineAngle);

    SceneNode addAccent(DocumentContext.Accent accent, SceneNode characterNode);
    SceneNode createListItem(List<SceneNode> nodes);

    SceneNode createBox(List<SceneNode> nodes);

    List<SceneNode> getNodes();
    /**
     * The returned FootnoteLayout is the footnote collector that tracks numbered footnotes and
     * their separator line.
     */
    FootnoteLayout getLayoutTree();
    int structureDepth();

    float getBaseFontSize();

    int getFontWeight();

    void endLayout();

    boolean hasPendingNodes();

    void setSingleLine(boolean value);
    boolean isLineSpaceSet();
    void setPrefixFlag(boolean value);

    void setFootnoteMode(boolean b);

    int getLevel();
    void setLevel(int level);
    boolean isTrailingMode();

    boolean isListActive();
    LayoutRow getLayoutRow();
    void setNestingLevel(int level, boolean extendedMode);
    void flushPendingNodes();
    void popLayoutState();
    /**
     * setLineSpacing and applyLineSpacing both take a DocumentContext.LineSpacing; resetSpacing
     * takes no argument.
     */
    void setLineSpacing(DocumentContext.LineSpacing lineSpacing);
    void applyLineSpacing(DocumentContext.LineSpacing lineSpacing);
    void resetSpacing();

    float getIndent();
    void setStrict(boolean value);
    boolean isStrict();
    void setLineWidth(float value);
    float getLineWidth();
    float getSpaceAfter();
    void setSpaceAfter(float value);
    float getSpaceBefore();
    void setSpaceBefore(float value);
    float measureText(String text);
    void setParameter(String additionalFontOptions, float option);

    boolean isCompact();
    void setPrinted(boolean value);
    boolean isCurrentCompact();
    boolean isDeepNested();
    void setBuilding(boolean value);
    boolean isBuilding();

    PointF2 getCurrentPosition();
    PointF2 getStartPosition();
    void setStartPosition(PointF2 value);
    PointF2 getEndPosition();
    void setEndPosition(PointF2 value);
    SizeF2 getPageSize();
    void setPageSize(SizeF2 value);
    PointF2 getLayoutMargin();
    void setListActive(boolean value);

    int getPointSize();
    void setPointSize(int value);
    boolean isLineNumbered();
    void setLineNumbered(boolean value);
    void setStyleFlag(String name, boolean value);
    boolean isNoIndent();
    void setNoIndent(boolean value);

    /**
     * List state is read through ListLevel2 and its nested ListType, which setListType writes and
     * popListLevel returns.
     */
    ListLevel2 getListLevel();

    ListLevel2.ListType getListType();


    AttributeMap getAttributes();
    AttributeMap getCounterAttributes();
    void reapplyLayout();
    void flushLayout();
    void resetLayout();
    void startBlock(float userPic, float dot, boolean inclusivePrompt);
    void setLineFlag(float indent, boolean inclusivePrompt);
    void setFontSize(float value);

    void endCenteredBlock();
    void applyTextStyle(int value, boolean flag);
    void setFontFamily(String value);
    void beginCenteredBlock();

    DocumentBuilder2.Alignment getLineStyle();

    ListLevel2 popListLevel();
    void ejectLine();
    void ejectPage();
    DocumentBuilder2.Alignment getLineMode();
    void setLineMode(DocumentBuilder2.Alignment value);
    void flushLine();
    void finishEquation();
    void closeEquation();
    void endDocument();

    List<SceneNode> getPendingNodes();
    void addSceneNode(SceneNode node);
    void addNodes(List<SceneNode> nodes);
    /**
     * Takes a finished node and a reaction type and returns a list of nodes, so one input may
     * yield several outputs or none.
     */
    List<SceneNode> handleNode(SceneNode result, ListNodeHandler.ReactionType reactionType);

    NodeList2 getNodeList();

    void setNodeList(NodeList2 nodeList);

    void setCompactMode(boolean b);

    float getPendingWidth();
    float getPendingHeight();
    float getLayoutWidth();
    /**
     * Applies a whole InheritanceSettings object at once instead of setting each field separately.
     */
    void applyInheritance(InheritanceSettings settings);
}
