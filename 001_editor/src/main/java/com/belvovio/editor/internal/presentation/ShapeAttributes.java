/*
 * A mutable property bag for a shape element. Each attribute is a private field behind a final
 * getter and setter that hand back and store the reference exactly as given, with no validation,
 * copying or change notification. Every attribute field except children starts as null, so callers
 * must treat an unset attribute as null. children is created along with the instance and has no
 * setter, so callers change that list in place through getChildren. The class adds no behavior
 * beyond this state to what it inherits from AbstractShapeElement.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.markup.elements.AutoFilterElement;
import com.belvovio.editor.internal.markup.elements.BreakList;
import com.belvovio.editor.internal.markup.elements.CellSmartTagList;
import com.belvovio.editor.internal.markup.elements.CellWatches;
import com.belvovio.editor.internal.markup.elements.ColumnList;
import com.belvovio.editor.internal.markup.elements.ConditionalFormatting;
import com.belvovio.editor.internal.markup.elements.ConsolidationFunction;
import com.belvovio.editor.internal.markup.elements.ControlBlock;
import com.belvovio.editor.internal.markup.elements.CustomPropertyList;
import com.belvovio.editor.internal.markup.elements.CustomSheetViewsElement;
import com.belvovio.editor.internal.markup.elements.ExtensionList;
import com.belvovio.editor.internal.markup.elements.FontReference;
import com.belvovio.editor.internal.markup.elements.FullCalcOnLoadElement;
import com.belvovio.editor.internal.markup.elements.HeaderFooterSettings;
import com.belvovio.editor.internal.markup.elements.Hyperlinks;
import com.belvovio.editor.internal.markup.elements.IgnoredErrors2;
import com.belvovio.editor.internal.markup.elements.MergeCellsElement;
import com.belvovio.editor.internal.markup.elements.OleObjects;
import com.belvovio.editor.internal.markup.elements.PageMargins;
import com.belvovio.editor.internal.markup.elements.PageSetupElement;
import com.belvovio.editor.internal.markup.elements.PrintOptions;
import com.belvovio.editor.internal.markup.elements.ProtectedRangeList;
import com.belvovio.editor.internal.markup.elements.Reference;
import com.belvovio.editor.internal.markup.elements.RelIdReference;
import com.belvovio.editor.internal.markup.elements.RelIdReference2;
import com.belvovio.editor.internal.markup.elements.RelationshipIdElement5;
import com.belvovio.editor.internal.markup.elements.ScenarioSelection;
import com.belvovio.editor.internal.markup.elements.SheetFormatProperties;
import com.belvovio.editor.internal.markup.elements.SheetProperties;
import com.belvovio.editor.internal.markup.elements.SheetProtection;
import com.belvovio.editor.internal.markup.elements.SheetViewsContainer;
import com.belvovio.editor.internal.markup.elements.SortState;
import com.belvovio.editor.internal.markup.elements.WebPublishItemsElement;
import com.belvovio.editor.internal.markup.elements.WorkbookView;

/**
 * The attributes are independent of each other: setting one never changes another, and no getter
 * substitutes a default when its field is null.
 */
class ShapeAttributes extends AbstractShapeElement
{
    /**
     * Null until setFill is called. Nothing here reads it, so its meaning comes entirely from the
     * callers that set and read it.
     */
    private SheetProperties fill;

    /**
     * Returns the stored reference itself, so any changes made to the returned object are seen by
     * everyone else who reads this attribute.
     */
    public final SheetProperties getFill()
    {
        return fill;
    }

    /**
     * Accepts null, which clears the attribute back to its initial unset state.
     */
    public final void setFill(SheetProperties value)
    {
        fill = value;
    }

    private Reference line;

    public final Reference getLine()
    {
        return line;
    }

    public final void setLine(Reference value)
    {
        line = value;
    }

    private SheetViewsContainer effect;

    public final SheetViewsContainer getEffect()
    {
        return effect;
    }

    public final void setEffect(SheetViewsContainer value)
    {
        effect = value;
    }

    private SheetFormatProperties geometry;

    public final SheetFormatProperties getGeometry()
    {
        return geometry;
    }

    public final void setGeometry(SheetFormatProperties value)
    {
        geometry = value;
    }

    /**
     * This is an array attribute, so null (never set) and an empty array are different states that
     * callers may need to tell apart.
     */
    private ColumnList[] runs;

    public final ColumnList[] getRuns()
    {
        return runs;
    }

    /**
     * Stores the caller's array reference without copying it. Writing to an element of that array
     * after this call changes what getRuns returns.
     */
    public final void setRuns(ColumnList[] value)
    {
        runs = value;
    }

    private FullCalcOnLoadElement translation;

    public final FullCalcOnLoadElement getTranslation()
    {
        return translation;
    }

    public final void setTranslation(FullCalcOnLoadElement value)
    {
        translation = value;
    }

    private SheetProtection hyperlink;

    public final SheetProtection getHyperlink()
    {
        return hyperlink;
    }

    public final void setHyperlink(SheetProtection value)
    {
        hyperlink = value;
    }

    private ProtectedRangeList shadow;

    public final ProtectedRangeList getShadow()
    {
        return shadow;
    }

    public final void setShadow(ProtectedRangeList value)
    {
        shadow = value;
    }

    private ScenarioSelection scene3D;

    public final ScenarioSelection getScene3D()
    {
        return scene3D;
    }

    public final void setScene3D(ScenarioSelection value)
    {
        scene3D = value;
    }

    private AutoFilterElement bevel;

    public final AutoFilterElement getBevel()
    {
        return bevel;
    }

    public final void setBevel(AutoFilterElement value)
    {
        bevel = value;
    }

    private SortState glow;

    public final SortState getGlow()
    {
        return glow;
    }

    public final void setGlow(SortState value)
    {
        glow = value;
    }

    private ConsolidationFunction softEdge;

    public final ConsolidationFunction getSoftEdge()
    {
        return softEdge;
    }

    public final void setSoftEdge(ConsolidationFunction value)
    {
        softEdge = value;
    }

    private CustomSheetViewsElement reflection;

    public final CustomSheetViewsElement getReflection()
    {
        return reflection;
    }

    public final void setReflection(CustomSheetViewsElement value)
    {
        reflection = value;
    }

    private MergeCellsElement outline;

    public final MergeCellsElement getOutline()
    {
        return outline;
    }

    public final void setOutline(MergeCellsElement value)
    {
        outline = value;
    }

    private FontReference picture;

    public final FontReference getPicture()
    {
        return picture;
    }

    public final void setPicture(FontReference value)
    {
        picture = value;
    }

    /**
     * Shares its array with the caller in the same way as runs: setTabs keeps the given reference
     * and getTabs returns it unchanged.
     */
    private ConditionalFormatting[] tabs;

    public final ConditionalFormatting[] getTabs()
    {
        return tabs;
    }

    public final void setTabs(ConditionalFormatting[] value)
    {
        tabs = value;
    }

    private WorkbookView spacing;

    public final WorkbookView getSpacing()
    {
        return spacing;
    }

    public final void setSpacing(WorkbookView value)
    {
        spacing = value;
    }

    private Hyperlinks indent;

    public final Hyperlinks getIndent()
    {
        return indent;
    }

    public final void setIndent(Hyperlinks value)
    {
        indent = value;
    }

    private PrintOptions alignment;

    public final PrintOptions getAlignment()
    {
        return alignment;
    }

    public final void setAlignment(PrintOptions value)
    {
        alignment = value;
    }

    private PageMargins kerning;

    public final PageMargins getKerning()
    {
        return kerning;
    }

    public final void setKerning(PageMargins value)
    {
        kerning = value;
    }

    private PageSetupElement underline;

    public final PageSetupElement getUnderline()
    {
        return underline;
    }

    public final void setUnderline(PageSetupElement value)
    {
        underline = value;
    }

    private HeaderFooterSettings strike;

    public final HeaderFooterSettings getStrike()
    {
        return strike;
    }

    public final void setStrike(HeaderFooterSettings value)
    {
        strike = value;
    }

    /**
     * leftBorder and rightBorder have the same type but are separate fields. Setting one leaves
     * the other as it was, and the same object may be assigned to both.
     */
    private BreakList leftBorder;

    public final BreakList getLeftBorder()
    {
        return leftBorder;
    }

    public final void setLeftBorder(BreakList value)
    {
        leftBorder = value;
    }

    private BreakList rightBorder;

    public final BreakList getRightBorder()
    {
        return rightBorder;
    }

    public final void setRightBorder(BreakList value)
    {
        rightBorder = value;
    }

    private CustomPropertyList baseline;

    public final CustomPropertyList getBaseline()
    {
        return baseline;
    }

    public final void setBaseline(CustomPropertyList value)
    {
        baseline = value;
    }

    private CellWatches highlight;

    public final CellWatches getHighlight()
    {
        return highlight;
    }

    public final void setHighlight(CellWatches value)
    {
        highlight = value;
    }

    private IgnoredErrors2 language;

    public final IgnoredErrors2 getLanguage()
    {
        return language;
    }

    public final void setLanguage(IgnoredErrors2 value)
    {
        language = value;
    }

    private CellSmartTagList font;

    public final CellSmartTagList getFont()
    {
        return font;
    }

    public final void setFont(CellSmartTagList value)
    {
        font = value;
    }

    private RelIdReference2 fontSize;

    public final RelIdReference2 getFontSize()
    {
        return fontSize;
    }

    public final void setFontSize(RelIdReference2 value)
    {
        fontSize = value;
    }

    /**
     * firstRun and lastRun share a type and are stored independently. Nothing links them or keeps
     * them in any order relative to each other.
     */
    private RelIdReference firstRun;

    public final RelIdReference getFirstRun()
    {
        return firstRun;
    }

    public final void setFirstRun(RelIdReference value)
    {
        firstRun = value;
    }

    private RelIdReference lastRun;

    public final RelIdReference getLastRun()
    {
        return lastRun;
    }

    public final void setLastRun(RelIdReference value)
    {
        lastRun = value;
    }

    /**
     * Like the other single-valued attributes, autofit stays null until setAutofit is called.
     */
    private RelationshipIdElement5 autofit;

    public final RelationshipIdElement5 getAutofit()
    {
        return autofit;
    }

    public final void setAutofit(RelationshipIdElement5 value)
    {
        autofit = value;
    }

    private OleObjects wrap;

    public final OleObjects getWrap()
    {
        return wrap;
    }

    public final void setWrap(OleObjects value)
    {
        wrap = value;
    }

    private ControlBlock anchor;

    public final ControlBlock getAnchor()
    {
        return anchor;
    }

    public final void setAnchor(ControlBlock value)
    {
        anchor = value;
    }

    private WebPublishItemsElement numbering;

    public final WebPublishItemsElement getNumbering()
    {
        return numbering;
    }

    public final void setNumbering(WebPublishItemsElement value)
    {
        numbering = value;
    }

    /**
     * bullet is the last attribute field. The other fields are declared before it, each with its
     * own getter and setter pair.
     */
    private ExtensionList bullet;

    public final ExtensionList getBullet()
    {
        return bullet;
    }

    public final void setBullet(ExtensionList value)
    {
        bullet = value;
    }

    /**
     * Created once, when the instance is constructed. No member of this class reassigns it, so
     * getChildren returns a non-null list.
     */
    private List<SenderCityField> children = new List<SenderCityField>();

    /**
     * Returns the live list rather than a copy. Adding or removing items through it changes the
     * children of this shape directly.
     */
    public final List<SenderCityField> getChildren()
    {
        return children;
    }
}
