/*
 * Chooses the matching writer, reader or layout exporter from the XAML type in the options. Type 0
 * and type 1 each map to their own set of classes, and any other value throws ConversionException.
 */
package com.belvovio.editor.internal.presentation;

class XamlFactory
{
	public static PresentationExporter3 createWriter(XamlOptions options)
	{
		switch(options.getXamlType())
		{
		case 0:
			{
				return new XamlExporter();
			}
		case 1:
			{
				return new XamlExporter2();
			}
		default:
			{
				throw new ConversionException("Unknown xaml type.");
			}
		}
	}

	public static ResourceExporter createReader(XamlOptions options)
	{
		switch(options.getXamlType())
		{
		case 0:
			{
				return new XamarinSolutionWriter();
			}
		case 1:
			{
				return new WpfProjectTemplates();
			}
		default:
			{
				throw new ConversionException("Unknown xaml type.");
			}
		}
	}

	public static PresentationExporter2 createLayout(XamlOptions options)
	{
		switch(options.getXamlType())
		{
			case 0:
			{
				// The converter gets the opening and closing tags of the container element, and
				// the opening tag carries a {0} slot for the converter to fill.
				ShapeXamlConverter converter = new ShapeXamlConverter("<AbsoluteLayout{0}>", "</AbsoluteLayout>");
				return new XamlSlideExporter(converter);
			}
			case 1:
			{
				ShapeXamlConverter converter = new ShapeXamlConverter("<Canvas{0}>", "</Canvas>");
				return new WpfXamlWriter(converter);
			}
			default:
			{
				throw new ConversionException("Unknown xaml type.");
			}
		}
	}
}
