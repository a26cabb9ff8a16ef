/*
 * Builds a child list that mirrors a chart shape: the chart title first, then for each chart group
 * the titled X, Y and Z axes followed by every series. attachNode swaps in another shape, and
 * syncNodes walks the existing children in that same order, overwriting each child in place
 * instead of rebuilding the list. That walk assumes the new chart has the same titled axes and the
 * same series counts as the chart the nodes were built from.
 */
package com.belvovio.editor.internal.layout4;

final class ChartShapeNodes extends ContainerNode6
{
	private Shape chartShape;

	ChartShapeNodes(Document document, Shape shape)
	{
		super(document);
		this.chartShape = shape;
		this.buildChartNodes(document);
	}

	private void buildChartNodes(Document document)
	{
		// add chart title entry
		appendChild(new ChartTitleNode(document, this.chartShape.getChart().getTitle()));

		for (ChartModel2 model : NodeTypeChecker.getChartGroups(this.chartShape))
		{
			// add axes with titles
			this.appendAxis(document, model.getAxisX());
			this.appendAxis(document, model.getAxisY());
			this.appendAxis(document, model.getAxisZ());

			// add chart series
			for (ChartSeries series : model.getSeries())
				appendChild(new ChartSeriesEntry(document, series));
		}
	}

	@Override
	final boolean canAttach(Node node)
	{
		return (node instanceof ShapeElementBase);
	}

	@Override
	final void attachNode(Node shape)
	{
		this.chartShape = (Shape)shape;
		syncNodes();
	}

	private void appendAxis(Document document, ChartAxis axis)
	{
		// An axis that is null or has no title gets no node, so the child count depends on which
		// axes carry titles.
		if (axis != null && axis.getTitle() != null)
			appendChild(new AxisTitleNode(document, axis.getTitle()));
	}

	// sync title and series nodes with chart data
	private void syncNodes()
	{
		// The cast relies on buildChartNodes having appended the title node before anything else.
		ChartTitleNode node = (ChartTitleNode)getFirstChild();
		// copy title properties to node
		node.setTitle(this.chartShape.getChart().getTitle());
		Node axisNode = node.getNextSibling();

		for (ChartModel2 model : NodeTypeChecker.getChartGroups(chartShape))
		{
			// copy axis title to node
			axisNode = linkAxis(model.getAxisX(), axisNode);
			axisNode = linkAxis(model.getAxisY(), axisNode);
			axisNode = linkAxis(model.getAxisZ(), axisNode);

			// copy series properties to node
			for (ChartSeries series : model.getSeries())
			{
				((ChartSeriesEntry)axisNode).setSeries(series);
				axisNode = axisNode.getNextSibling();
			}
		}
	}

	// copy axis title to node
	private static Node linkAxis(ChartAxis axis, Node axisNode)
	{
		// The cursor only advances for titled axes, mirroring appendAxis, so the walk stays
		// aligned with the children created earlier.
		if (axis != null && axis.getTitle() != null)
		{
			((ChartTitleNode)axisNode).setTitle(axis.getTitle());
			axisNode = axisNode.getNextSibling();
		}
		return axisNode;
	}

	@Override
	final Node getFieldSpan()
	{
		return this.chartShape;
	}

	@Override
	final int getLength()
	{
		return 0;
	}
}
