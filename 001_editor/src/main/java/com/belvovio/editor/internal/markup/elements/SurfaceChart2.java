/*
 * Reads and writes a chart element whose children are wireframe, ser, bandFmts, axId and extLst,
 * either parsed from an XmlReader2 or built empty with three blank axis ids. writeElement emits
 * them under the "c" prefix in a fixed order: wireframe, every series, bandFmts, three axId
 * entries, then extLst. The ElementVisitor2 methods give callers access to the same fields.
 * getAltNode and getPrimaryChild create new children, and visit and setNode replace the band
 * formats and extension list.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.core.api.shared.internal.util.TypeCheck;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class SurfaceChart2 extends ElementNode implements ElementVisitor2 {
	private VaryColors wireframe;
	private List<ChartSeries3> series;
	private ChartexElement bandFormats;
	/**
	 * Axis id entries in document order; writeElement and the three child getters read positions
	 * 0, 1 and 2, so the list must hold at least three.
	 */
	private List<ValueElement21> axisIds;
	private ExtensionList2 extensionList;

	/**
	 * The switch in the reading constructor depends on this order, e.g. "axId" is index 3 and
	 * "extLst" is index 4.
	 */
	private static final NameIndex keys = new NameIndex("wireframe", "ser", "bandFmts", "axId", "extLst");

	public SurfaceChart2(final XmlReader2 reader) {
		initLists();

		// An empty element has no children to read, so the lists stay as initLists left them.
		if (reader.isEmptyElement()) {
			return;
		}
		// Kept so the loop stops at a node of type 15 carrying this same name, not at one
		// belonging to a nested child.
		String startName = reader.getLocalName();
		// skipRead: the previous child already moved the reader to the next node
		boolean skipRead = false;
		// When skipRead is set the reader already sits on the next node, so read() is called only
		// if it is also at end of file; otherwise each pass advances once.
		while ((skipRead && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName))) {
			skipRead = false;
			// Only nodes of type 1 are dispatched by name; any other node is passed over by the
			// next read.
			if (reader.getNodeType() == 1) {
				switch (keys.indexOf(reader.getLocalName())) {
				case 0: // "wireframe"
					this.wireframe = new VaryColors(reader);
					break;
				case 1: // "ser"
					ChartSeries3 chartSeries = new ChartSeries3(reader);
					series.addItem(chartSeries);
					break;
				case 2: // "bandFmts"
					this.bandFormats = new ChartexElement(reader);
					// skipRead tells the loop not to read again after the ChartexElement
					// constructor returns.
					skipRead = true;
					break;
				case 3: // "axId"
					ValueElement21 valueElement = new ValueElement21(reader);
					axisIds.addItem(valueElement);
					break;
				case 4: // "extLst"
					this.extensionList = new ExtensionList2(reader);
					break;
				default:
					// Unknown children are skipped with their content and are not stored, so they
					// are not written back.
					reader.skip();
					skipRead = true;
				}
			}
		}
	}

	/**
	 * Builds an empty chart with three blank axis ids, because writeElement writes three axId
	 * children unconditionally.
	 */
	public SurfaceChart2() {
		initLists();

		axisIds.addItem(new ValueElement21());
		axisIds.addItem(new ValueElement21());
		axisIds.addItem(new ValueElement21());
	}

	private void initLists() {
		series = new List<ChartSeries3>();
		axisIds = new List<ValueElement21>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		// Opens the element; the writeEndElement at the end closes it after all children.
		writer.writeAttributeValue(prefix, localName, null);
		if (wireframe != null) {
			wireframe.writeElement("c", writer, "wireframe");
		}
		// Series are written in the order they were read or appended by getPrimaryChild.
		Iterator<ChartSeries3> iterator = series.iterator();
		try {
			while (iterator.hasNext()) {
				ChartSeries3 chartSeries = iterator.next();
				chartSeries.writeElement("c", writer, "ser");
			}
		} finally {
			// Disposes the iterator only when it implements IDisposable, and does so even if a
			// series write throws.
			if (TypeCheck.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		if (bandFormats != null) {
			bandFormats.writeElement("c", writer, "bandFmts");
		}
		// Exactly three axId children are written, from list positions 0 to 2; any further entries
		// read from input are not written.
		getFirstChild().writeElement("c", writer, "axId");
		getSecondChild().writeElement("c", writer, "axId");
		getThirdChild().writeElement("c", writer, "axId");
		if (extensionList != null) {
			extensionList.writeElement("c", writer, "extLst");
		}
		writer.writeEndElement();
	}

	@Override
	public VaryColors getAltNode() {
		// Allows one wireframe: a second call throws instead of replacing the existing node.
		if (wireframe != null) {
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(
					"Only one <wireframe> element can be added.");
		}
		wireframe = new VaryColors();
		return wireframe;
	}

	@Override
	public ChartElementBase getPrimaryChild() {
		// Each call appends a new empty series and returns it for the caller to fill.
		ChartSeries3 chartSeries = new ChartSeries3();
		series.addItem(chartSeries);
		return chartSeries;
	}

	@Override
	public final void visit(NamespaceDeclarations declarations) {
		// The cast throws ClassCastException for any NamespaceDeclarations that is not a
		// ChartexElement.
		bandFormats = ((ChartexElement) declarations);
	}

	@Override
	public void setNode(ItemGroup node) {
		extensionList = ((ExtensionList2) node);
	}

	@Override
	public VaryColors getAnchorNode() {
		return wireframe;
	}

	@Override
	public ChartElementBase[] getChildren() {
		return series.toArray(new ChartSeries3[0]);
	}

	@Override
	public ChartexElement getZoneNode() {
		return bandFormats;
	}

	@Override
	public ValueElement21 getFirstChild() {
		return (axisIds.get_Item(0));
	}

	@Override
	public ValueElement21 getSecondChild() {
		return (axisIds.get_Item(1));
	}

	@Override
	public ValueElement21 getThirdChild() {
		return (axisIds.get_Item(2));
	}

	@Override
	public ItemGroup getNode() {
		return extensionList;
	}
}
