/*
 * Creates XML mappers for events, geometry, actions, layouts, page layouts, page properties,
 * protection and text blocks by handing the element and the shared XmlContext to each mapper's
 * constructor.
 */
package com.belvovio.editor.internal.c.a.d;

/**
 * Holds no state and caches nothing: every call builds a new mapper, and any exception from a
 * constructor reaches the caller unchanged.
 */
class MapperXMLFactory
{
	public EventMapperXML createEventMapperXML(Event val, XmlContext context) throws Exception
	{
		return new EventMapperXML(val, context);
	}
	
	public GeomMapperXML createGeomMapperXML(Geom val, XmlContext context) throws Exception
	{
		return new GeomMapperXML(val, context);
	}
	
	public ActMapperXML createActMapperXML(Act val, XmlContext context) throws Exception
	{
		return new ActMapperXML(val, context);
	}
	
	public LayoutMapperXML createLayoutMapperXML(Layout val, XmlContext context) throws Exception
	{
		return new LayoutMapperXML(val, context);
	}
	
	public PageLayoutMapperXML createPageLayoutMapperXML(PageLayout pl, XmlContext context) throws Exception
	{
		return new PageLayoutMapperXML(pl, context);
	}
	
	public PagePropsMapperXML createPagePropsMapperXML(PageProps pp, XmlContext context) throws Exception
	{
		return new PagePropsMapperXML(pp, context);
	}
	
	public ProtectionMapperXML createProtectionMapperXML(Protection pp, XmlContext context) throws Exception
	{
		return new ProtectionMapperXML(pp, context);
	}
	
	public TextBlockMapperXML createTextBlockMapperXML(TextBlock pp, XmlContext context) throws Exception
	{
		return new TextBlockMapperXML(pp, context);
	}
	
}
