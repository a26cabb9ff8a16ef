/*
 * Holds one HashMap per format or properties type, each mapping an object to another of the same
 * type, plus a map from node keys to text-effects renderers and a printer-metrics slot. The fields
 * are package-visible and start empty, so callers fill and read them directly.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashMap;
import java.util.Map;

final class ClonedObjectMaps
{
	/**
	 * Lookups rely on each key type's equals and hashCode, so two distinct instances that compare
	 * equal share one entry.
	 */
	Map<CellMetrics, CellMetrics> pageStyles = new HashMap<CellMetrics, CellMetrics>();
	Map<FrameFormat3, FrameFormat3> noteMap = new HashMap<FrameFormat3, FrameFormat3>();
	Map<CellFormat3, CellFormat3> rowMap = new HashMap<CellFormat3, CellFormat3>();
	Map<CellFormat2, CellFormat2> cellMap = new HashMap<CellFormat2, CellFormat2>();
	Map<ContainerProperties, ContainerProperties> tableMap = new HashMap<ContainerProperties, ContainerProperties>();
	Map<RunFormat, RunFormat> shapeMap = new HashMap<RunFormat, RunFormat>();
	Map<FloatingShapeProperties, FloatingShapeProperties> frameMap = new HashMap<FloatingShapeProperties, FloatingShapeProperties>();
	Map<FloatingShapeProperties2, FloatingShapeProperties2> textMap = new HashMap<FloatingShapeProperties2, FloatingShapeProperties2>();
	Map<ShadingProperties, ShadingProperties> sectionMap = new HashMap<ShadingProperties, ShadingProperties>();
	Map<BorderLineFormat, BorderLineFormat> listMap = new HashMap<BorderLineFormat, BorderLineFormat>();
	Map<BorderSides2, BorderSides2> hyperlinkMap = new HashMap<BorderSides2, BorderSides2>();
	Map<IndexedStyleKey2, IndexedStyleKey2> bookmarkMap = new HashMap<IndexedStyleKey2, IndexedStyleKey2>();
	Map<ListLevel2, ListLevel2> drawingMap = new HashMap<ListLevel2, ListLevel2>();
	Map<ShapeProperties6, ShapeProperties6> fontMap = new HashMap<ShapeProperties6, ShapeProperties6>();
	/**
	 * Unlike the other maps, this one is keyed by NodeKey and holds renderers rather than objects
	 * of the key's own type.
	 */
	Map<NodeKey, TextEffectsRenderer> fieldMap = new HashMap<NodeKey, TextEffectsRenderer>();
	/**
	 * Stays null until a caller assigns it.
	 */
	PrinterMetrics printerMetrics;
}
