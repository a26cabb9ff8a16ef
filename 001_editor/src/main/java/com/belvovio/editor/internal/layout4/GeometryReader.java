/*
 * Reads a shape geometry element (custGeom or prstGeom) from an OoxmlReader into an ExportState. A
 * prstGeom is first built from its preset's definition text, which a second GeometryReader parses
 * in preset mode; the element's own children are then read into that same state. parseChildren
 * dispatches each child list by its position in elementNames: adjust values and guides go to the
 * state's LayoutGuides, paths go to ShapePathReader, and the text rect, adjust handles and
 * connection sites go to the state directly. Guide names collected along the way in usedNames let
 * finishConnections, which runs after all children, drop connection sites whose coordinates are
 * neither numbers nor known guide names.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class GeometryReader extends ShapeTags
{
    /**
     * Cursor over the markup being read; each preset gets its own reader over the preset's
     * definition text.
     */
    private OoxmlReader reader;
    /**
     * Null when parsing a preset definition, so noteFormula does nothing there and ShapePathReader
     * gets no callback.
     */
    private ComplianceSettings callback;
    /**
     * Names of every gd read from avLst or gdLst by this instance, checked later by
     * finishConnections.
     */
    private ObjectSet<String> usedNames = new ObjectSet<String>();
    /**
     * The case labels in the switches below are positions in this table, so its order must not
     * change: for example 5 is rect, 8 is cxn and 16 is gd.
     */
    private static final KeywordTable elementNames = new KeywordTable(
            "custGeom", "prstGeom", "pathLst", "avLst", "gdLst", "rect",
            "ahLst", "cxnLst", "cxn", "pos", "x", "y", "l", "t", "r", "b", "gd",
            "path", "ahPolar", "ahXY");
    
    private GeometryReader(OoxmlReader reader, ComplianceSettings callback)
    {
        this.reader = reader;
        this.callback = callback;
    }
    
    static ExportState parse(OoxmlReader reader, ComplianceSettings callback)
    {
        return new GeometryReader(reader, callback).parseGeometry();
    }
    
    private ExportState parseGeometry()
    {
        // custGeom starts from an empty state, prstGeom from the preset's parsed definition, and
        // any other element yields an empty state after being passed to handleUnexpectedTag.
        switch (elementNames.indexOf(reader.getLocalName()))
        {
            case 0:
                ExportState state = new ExportState();
                parseChildren("custGeom", false, state);
                return state;
                
            case 1:
                ExportState prettyState;
                String prst = reader.getAttribute("prst", "");
                // A prst for which the loader returns no definition text gives an empty state.
                if ((prettyState = parsePreset(prst)) == null)
                    return new ExportState();
                
                // Children such as avLst are read after the preset definition, so their guides are
                // added to the same LayoutGuides that already holds the preset's own.
                parseChildren("prstGeom", false, prettyState);
                return prettyState;
                
            default:
                handleUnexpectedTag(reader);
                return new ExportState();
        }
    }
    
    /**
     * Returns null when PresetShapeLoader yields null or empty text for prst; otherwise returns a
     * state named prst, parsed in preset mode with no callback.
     */
    static ExportState parsePreset(String prst)
    {
        String writeXml;
        PresetShapeLoader shapeReader = new PresetShapeLoader();
        if (!StringUtils.isNotEmpty(writeXml = shapeReader.transform(prst)))
            return null;
        
        String prettyId = prst;
        // The rect preset's root is renamed so it differs from the rect child that parseRect
        // reads: "<rect>…</rect>" loses its first 5 and last 5 characters, leaving ">…</", and
        // becomes "<rect1>…</rect1>".
        if ("rect".equals(prst))
        {
            writeXml = new StringBuilder().append("<rect1").append(writeXml.substring(5,
                5 + (writeXml.length() - 10))).append("rect1>").toString();
            prettyId = "rect1";
        }
        
        GeometryReader geom = new GeometryReader(new OoxmlReader(writeXml,
                null), null);
        ExportState state;
        (state = new ExportState()).setName(prst);
        geom.parseChildren(prettyId, true, state);
        return state;
    }
    
    private void parseChildren(String parent, boolean isPresetMode,
            ExportState state)
    {
        while (reader.hasNextChild(parent))
        {
            switch (elementNames.indexOf(reader.getLocalName()))
            {
                case 2:
                    parsePathList(state);
                    continue;
                    
                case 3:
                    parseAdjustList(state.getSettings(), isPresetMode, reader,
                            usedNames);
                    continue;
                    
                case 4:
                    parseGuideList(state, isPresetMode);
                    continue;
                    
                case 5:
                    state.setFormat(parseRect());
                    continue;
                    
                case 6:
                    parseAdjustHandles(state);
                    continue;
                    
                case 7:
                    parseConnectionList(state);
                    continue;
                    
                default:
                    handleUnexpectedTag(reader);
                    continue;
            }
        }
        
        // Runs only after the whole parent is read, so guides declared after cxnLst still count
        // when connection coordinates are checked.
        finishConnections(state);
    }
    
    private void parseConnectionList(ExportState state)
    {
        while (reader.hasNextChild("cxnLst"))
            switch (elementNames.indexOf(reader.getLocalName()))
            {
                case 8:
                    parseConnection(state);
                    break;
                default:
                    handleUnexpectedTag(reader);
                    continue;
            }
    }
    
    private void parseConnection(ExportState state)
    {
        String ang = reader.getAttribute("ang", "");
        // A cxn with an empty ang is warned about and skipped.
        if (!isValidName(ang, true))
            return;
        
        // The connection keeps ang as its content; the pos child, when valid, supplies its
        // coordinates as properties.
        TextRunState ticks = new TextRunState(ang);
        while (reader.hasNextChild("cxn"))
            switch (elementNames.indexOf(reader.getLocalName()))
            {
                case 9:
                    parseConnectionPoint(ticks);
                    break;
                default:
                    handleUnexpectedTag(reader);
                    continue;
            }
        
        // A cxn whose pos children never set both coordinates is warned about and not added.
        if (ticks.getProperties() == null)
        {
            WarningHelper.warn(reader.getWarningCallback(), 0x1000000, 2,
                    "Node is unable to accept markup, markup ignored.");
            return;
        }
        state.getBlocks().add(ticks);
    }
    
    private void parseConnectionPoint(TextRunState ticks)
    {
        String x = "", y = "";
        while (reader.moveToNextAttribute())
            switch (elementNames.indexOf(reader.getLocalName()))
            {
                case 10:
                    x = reader.getValue();
                    break;
                case 11:
                    y = reader.getValue();
                    continue;
            }
        
        // Coordinates are kept only when both are non-empty, with no warning here; parseConnection
        // reports the missing point.
        if (isValidName(x, false) && isValidName(y, false))
            ticks.setProperties(new Size2D(x, y));
    }
    
    private void finishConnections(ExportState state)
    {
        if (state.getBlocks().size() == 0)
            return;
        
        ArrayList connections = new ArrayList();
        for (TextRunState conn : state.getBlocks())
        {
            String pos = conn.getContent().getString();
            Size2D point = conn.getProperties();
            String x = point.getWidth().getString(), y = point
                    .getHeight().getString();
            double xV = NumberFormatter.parseDouble(x);
            double yV = NumberFormatter.parseDouble(y);
            double posV = NumberFormatter.parseDouble(pos);
            // Each of x, y and ang must be a number or a known guide name: x="wd2" passes if a gd
            // named wd2 was read, while x="abc" with no such guide gives NaN, so the connection is
            // warned about and dropped.
            if (((Double.isNaN(xV) && !usedNames.contains(x)) || (Double
                    .isNaN(yV) && !usedNames.contains(y))) || (Double.isNaN(posV)
                            && !usedNames.contains(pos)))
            {
                WarningHelper.warn(reader.getWarningCallback(), 0x1000000, 2,
                        "Node is unable to accept markup, markup ignored.");
                continue;
            }
            
            ListUtil.add(connections, conn);
        }
        
        // The filtered list replaces the state's connections, keeping their original order.
        state.setBlocks(connections);
    }
    
    private boolean isValidName(String value, boolean needWarn)
    {
        boolean success;
        // Empty or null values fail; the warning and the unsupported-markup report are issued only
        // when needWarn is set.
        if (!(success = StringUtils.isNotEmpty(value)) && needWarn)
        {
            WarningHelper.warn(reader.getWarningCallback(), 0x1000000, 2,
                    "Node is unable to accept markup, markup ignored.");
            reader.warnUnsupported();
        }
        return success;
    }
    
    private RectSpec parseRect()
    {
        // Any of l, t, r or b that is absent stays as the empty string in the RectSpec.
        String l = "", t = "", r = "", b = "";
        while (reader.moveToNextAttribute())
            switch (elementNames.indexOf(reader.getLocalName()))
            {
                case 12:
                    noteFormula(l = reader.getValue());
                    break;
                case 13:
                    noteFormula(t = reader.getValue());
                    break;
                case 14:
                    noteFormula(r = reader.getValue());
                    break;
                case 15:
                    noteFormula(b = reader.getValue());
                    continue;
            }
        
        // rect is read for its attributes only; any child elements go to handleUnexpectedTag.
        while (reader.hasNextChild("rect"))
            handleUnexpectedTag(reader);
        
        return new RectSpec(l, t, r, b);
    }
    
    private void noteFormula(String prop)
    {
        // Only a unit-bearing value with a callback present triggers normalizeLevel, so preset
        // parsing never does.
        if (callback != null && OoxmlReader.isMeasureWithUnit(prop))
            callback.normalizeLevel();
    }
    
    private void parseGuideList(ExportState state, boolean isPresetMode)
    {
        while (reader.hasNextChild("gdLst"))
            switch (elementNames.indexOf(reader.getLocalName()))
            {
                case 16:
                    parseGuide(false, state.getSettings(), isPresetMode, reader,
                            usedNames);
                    break;
                default:
                    handleUnexpectedTag(reader);
                    continue;
            }
    }
    
    private static void parseGuide(boolean isAdjust, LayoutGuides guides,
            boolean isPresetMode, OoxmlReader reader, ObjectSet<String> usedNames)
    {
        String formula;
        String prettyId = reader.getAttribute("name", "");
        // A gd missing either its name or its fmla is ignored and not recorded in usedNames.
        if (StringFormatter.isEqual(formula = reader.getAttribute("fmla", ""), "")
                || StringFormatter.isEqual(prettyId, ""))
            return;
        
        // Adjust values and ordinary guides are stored through separate LayoutGuides methods.
        if (isAdjust)
            guides.addSecondGuide(prettyId, formula, isPresetMode);
        else
            guides.addGuide(prettyId, formula, isPresetMode);
        // The static entry points pass null, so only guides read by a GeometryReader instance feed
        // finishConnections.
        if (usedNames != null)
            usedNames.add(prettyId);
    }
    
    static void parseGuideDefault(boolean isAdjust, LayoutGuides guides,
            boolean isPresetMode, OoxmlReader reader)
    {
        // Records a single gd as an ordinary guide without adding its name to any used-name set.
        parseGuide(false, guides, isPresetMode, reader, null);
    }
    
    static void parseAdjustValues(LayoutGuides guides, boolean isPresetMode,
            OoxmlReader reader)
    {
        // Reads an avLst for callers outside this class, with no name tracking.
        parseAdjustList(guides, isPresetMode, reader, null);
    }
    
    private static void parseAdjustList(LayoutGuides guides,
            boolean isPresetMode, OoxmlReader reader, ObjectSet<String> usedNames)
    {
        while (reader.hasNextChild("avLst"))
            switch (elementNames.indexOf(reader.getLocalName()))
            {
                case 16:
                    parseGuide(true, guides, isPresetMode, reader, usedNames);
                    break;
                default:
                    handleUnexpectedTag(reader);
                    continue;
            }
    }
    
    private void parsePathList(ExportState state)
    {
        while (reader.hasNextChild("pathLst"))
        {
            switch (elementNames.indexOf(reader.getLocalName()))
            {
                case 17:
                    // Each path element is parsed by ShapePathReader and appended to the state in
                    // document order.
                    state.addItem(ShapePathReader.parse(reader, callback));
                    continue;
                default:
                    handleUnexpectedTag(reader);
                    continue;
            }
        }
    }
    
    private void parseAdjustHandles(ExportState state)
    {
        while (reader.hasNextChild("ahLst"))
        {
            NamePairMatcher polar;
            switch (elementNames.indexOf(reader.getLocalName()))
            {
                // ahPolar and ahXY handles share the state's entries list, keeping their order in
                // the markup; missing references are stored as "".
                case 18:
                    KeywordPair handle;
                    (handle = new KeywordPair()).setFirstName(reader
                            .getAttribute("gdRefAng", ""));
                    handle.setSecondName(reader.getAttribute("gdRefR", ""));
                    state.getEntries().add(handle);
                    break;
                case 19:
                    (polar = new NamePairMatcher()).setPrimaryKey(reader
                            .getAttribute("gdRefX", ""));
                    polar.setSecondaryKey(reader.getAttribute("gdRefY", ""));
                    state.getEntries().add(polar);
                    break;
                default:
                    handleUnexpectedTag(reader);
                    continue;
            }
        }
    }
}
