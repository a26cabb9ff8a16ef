package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import java.util.Iterator;

/// <summary>
/// Creates a modern group shape from legacy data.
/// </summary>
final class GroupShapeBuilder implements ShapeInfo
{
	private boolean keepGeometry;
	private GroupShape sourceGroup;
	private boolean keepOutline;
	private SaveContext context;
	/// <summary>
	/// Extension XML by extension id.
	/// </summary>
	private static ExtensionList<String> extensionXmlById;
	/**
	 * The id stored here must match the id buildGroup looks up for top-level groups, and its entry
	 * supplies the XML written into that extension.
	 */
	static
	{
		extensionXmlById = new ExtensionList<String>();
		extensionXmlById.set("{F59B8463-F414-42e2-B3A4-FFEF48DC7170}", "<a:ext uri=\"{F59B8463-F414-42e2-B3A4-FFEF48DC7170}\" xmlns:a=\"http://purl.oclc.org/ooxml/drawingml/main\"> <a15:nonVisualGroupProps isLegacyGroup=\"0\" xmlns:a15=\"http://schemas.microsoft.com/office/drawing/2012/main\" /> </a:ext>");
	}
	
	/// <summary>
	/// Initializes a new instance of the <see cref="GroupShapeBuilder"/> class.
	/// </summary>
	/// <param name="shape">Original shape.</param>
	/// <param name="keepGeometry">A value indicating if original geometry has to be preserved.</param>
	/// <param name="context">Save context.</param>
    private GroupShapeBuilder(GroupShape shape, boolean isGroup, boolean keepGeometry, SaveContext context)
	{
        this.sourceGroup = shape;
        // The topLevel flag passed to buildShape is stored here and reported by isGroup.
        this.keepOutline = isGroup;
        this.keepGeometry = keepGeometry;
		this.context = context;
	}
	
	/// <summary>
	/// Returns the supplied shape as a modern layout shape.
	/// </summary>
	/// <param name="shape">Shape to convert.</param>
    /// <param name="topLevel">A value indicating if the shape is top level in the tree of shapes.</param>
	/// <param name="context">Save context.</param>
    /// <returns>Converted group shape.</returns>
    static ShapeBase buildShape(ShapeBase shape, boolean topLevel, SaveContext context) throws Exception
		{
        // Shapes converted through this overload never keep their original geometry.
        return buildShape(shape, topLevel, false, context);
        }
		
	/// <summary>
	/// Returns the supplied shape as a modern layout shape.
	/// </summary>
	/// <param name="shape">Shape to convert.</param>
	/// <param name="topLevel">A value indicating if the shape is top level in the tree of shapes.</param>
	/// <param name="keepGeometry">A value indicating if original geometry has to be preserved.</param>
	/// <param name="context">Save context.</param>
	/// <returns>Converted group shape.</returns>
    private static ShapeBase buildShape(ShapeBase shape, boolean topLevel, boolean keepGeometry, SaveContext context) throws Exception
	{
		if (shape != null)
		{
			shape.getMarkupLanguage();
        }

        // A shape type of -1 goes through a builder instance; every other type is cast to Shape
        // and converted directly.
        if (shape.getShapeType() == -1/*Group*/)
			{
            GroupShapeBuilder builder = new GroupShapeBuilder((GroupShape)shape, topLevel, keepGeometry, context);
				return builder.buildGroup();
			}
			else
			{
				// Convert single shape
            return ShapeConverter3.convert((Shape)shape, topLevel, keepGeometry, context);
			}
		}

    @Override
    public final boolean isWordArt()
		{
			return false;
		}
		
    @Override
    public final boolean isGroup()
		{
        return keepOutline;
		}
		
    @Override
    public final ShapeBase getShape()
		{
        return sourceGroup;
		}
		
    @Override
    public final boolean isHidden()
		{
        return keepGeometry;
		}
		
		/// <summary>
		/// Builds modern group shape out of the legacy shape.
		/// </summary>
    private GroupShape buildGroup() throws Exception
		{
        // A flags attribute of 0 marks the group as a diagram, which drives flattening, child
        // geometry and child fills below.
        boolean isDiagram = sourceGroup.getFlagsAttr() == 0;
        GroupShape shape = new GroupShape(sourceGroup.getDocument(), (byte)0);
        shape.setAttributes((ShapeAttributes)sourceGroup.getAttributes().getValue());
        shape.setRunProperties((RunProperties)sourceGroup.getRunProperties().getValue());
        // A group whose first child is a callout is never flattened, even when it is a top-level
        // diagram.
        boolean suppressContent = sourceGroup.hasChildNodes() && ((ShapeBase)sourceGroup.getFirstChild()).isCalloutType();
        // Flattening also needs a flip orientation of 0, because buildSingleChildGroup resets
        // rotation and flip to 0.
        boolean flatten = isDiagram && sourceGroup.isTopLevel();
        // A top-level diagram group is converted as a single shape
        if (flatten && !suppressContent && sourceGroup.getFlipOrientation() == 0)
        {
            return buildSingleChildGroup(shape);
        }

        // Canvas type is 9 at top level and 3 otherwise; a parent group whose flags attribute is 0
        // forces 9 at any level.
        int canvasType = sourceGroup.isTopLevel() ? 9 : 3;
        GroupShape actualGroup = MapUtil.castNode(sourceGroup.getParentNode(), GroupShape.class);
        if (actualGroup != null)
        {
            canvasType = actualGroup.getFlagsAttr() == 0 ? 9 : canvasType;
        }

        GroupShapeNode gvt = new GroupShapeNode(canvasType);
        String name = ShapeConverter3.getShapeName(sourceGroup);

        shape.setShapeBinding(gvt);
        gvt.setName(name);

        shape.getShapeInfo().setWidthAttr(sourceGroup.getWidth(), false);
        shape.getShapeInfo().setHeightAttr(sourceGroup.getHeight(), false);

			// Transformations
        gvt.setFlipOrientation(sourceGroup.getFlipOrientation());
        gvt.setRotation(ShapeConverter3.getEffectiveRotation(sourceGroup));
        gvt.setAlpha((Integer)sourceGroup.fetchShapeAttr(772/*wzDgmrelFillOpacity*/));

        gvt.setShapeProperties(new FixedIndexTwo());
        gvt.getShapeProperties().setStyleElement(new LevelAttr());
        gvt.getShapeProperties().setNamedObject(new NamedObjectInfo());
        ShapeConverter3.applyShapeEffects(sourceGroup, gvt.getShapeProperties().getStyleElement().getAttributes());

			// Add the legacy group extension to a top-level group
        if (sourceGroup.isTopLevel())
			{
            LevelAttr levelAttr = (LevelAttr)gvt.getShapeProperties().getStyleElement();
            // An existing extension list is reused so extensions already present on the properties
            // are kept.
            levelAttr.setExtensions(levelAttr.hasExtensions() ? levelAttr.getExtensions() : new ExtensionList<>());
            String id = "{F59B8463-F414-42e2-B3A4-FFEF48DC7170}";
            levelAttr.getExtensions().put(id, new ShapeProperties5(id, extensionXmlById.get(id)));
			}

			// Add name
        if (!sourceGroup.isTopLevel())
			{
            // Only nested groups get the name on their non-visual properties; a top-level group
            // carries it only through gvt.setName.
            gvt.getShapeProperties().getNamedObject().setName(name);
			}

			// Coordinates
        PositionedShape groupFormat = (PositionedShape)gvt.getFillFormat();
        // The child coordinate space copies the legacy coordinate origin and size, so child
        // positions stay in legacy units.
        groupFormat.setLocX(sourceGroup.getCoordOriginX());
        groupFormat.setLocY(sourceGroup.getCoordOriginY());
        groupFormat.setShapeWidth(sourceGroup.getCoordSizeWidth());
        groupFormat.setShapeHeight(sourceGroup.getCoordSizeHeight());

        NodeCollection childNodes = sourceGroup.getChildNodes(0, false);
        for (Node childNode : childNodes)
			{
            ShapeBase child = (ShapeBase)childNode;
            // Children of a nested diagram group that are themselves in a group are converted with
            // their original geometry kept.
            boolean childIsNested = isDiagram && child.isInGroup() && !sourceGroup.isTopLevel();
            ShapeBase childShape = buildShape(child, false, childIsNested, context);
            ShapeProperties8 childVisual = MapUtil.castNode(childShape.getShapeBinding(), ShapeProperties8.class);

            if (childVisual != null
                    && childVisual.getOutline().getFill().getType7() == 3)
				{
                // An outline whose fill type is 3 is dropped from the converted child.
                childVisual.setOutline(null);
				}

            if (childVisual != null
                    && isDiagram
                    && child.isInGroup()
                    && childVisual.getFill().getType7() == 0)
				{
                // A type-0 fill on an in-group diagram child is cast to ImageFill and filled from
                // the legacy child.
                NodeTypeChecker.applyFill((ImageFill)childVisual.getFill(), child);
				}

            // Passing true leaves offsets and sizes unscaled and unshifted, because the child
            // coordinate space set above already matches legacy units.
            placeChild(childShape, child, gvt, true);
            shape.appendChild(childShape);
			}

			// Adjust outline
        ShapeGeometryBuilder.adjustOutline(shape);

        return shape;
		}
		
		/// <summary>
		/// Builds modern group shape out of the legacy shape. The group is interpreted
		/// as a shape as it contains same logical shape but splitted into several parts.
		/// </summary>
    private GroupShape buildSingleChildGroup(GroupShape shape) throws Exception
		{
			// Create group binding
        CanvasOptions gvt = new CanvasOptions(10);
        // The flattened group gets a fresh binding with no rotation or flip; callers reach this
        // only when the flip is 0.
        shape.setShapeBinding(gvt);
        gvt.setRotation(0.0);
        gvt.setName(ShapeConverter3.getShapeName(sourceGroup));
        gvt.setFlipOrientation(0);
        shape.getShapeInfo().setWidthAttr(sourceGroup.getWidth(), false);
        shape.getShapeInfo().setHeightAttr(sourceGroup.getHeight(), false);
        ShapeBase main = (ShapeBase)sourceGroup.getFirstChild();
        // The first child supplies fill and outline only when it exists and is not itself a group.
        boolean hasMain = main != null && main.getShapeType() != -1;
			
			// Define fill and outline using the main shapes
			if (hasMain)
			{
            ShapeInfo childInfo = ShapeConverter3.forShape((Shape)main, context);
            LineFormat2 tmp = NodeTypeChecker.createLine(childInfo, shape);
            NodeTypeChecker.applyFill(tmp, shape, this);

            FillableShapeBase shapeBinding = (FillableShapeBase)shape.getShapeBinding();
            shapeBinding.setFill(NodeTypeChecker.applyFill(childInfo, shape));
            // An image fill takes its image from the main legacy shape.
            if (shapeBinding.getFill().getType7() == 0)
            {
                NodeTypeChecker.applyFill((ImageFill)shapeBinding.getFill(), main);
            }

            if (gvt.getOutline().getFill().getType7() == 3)
				{
                gvt.setOutline(null);
				}
			}
			else
			{
				// There are no any main shapes. Define invisible frame.
                gvt.setFill(new ShadingReference(ColorValue.fromColor(new ColorValue2(0xff, 0xff, 0xff))));
                // Without a main shape the frame gets a white fill and a black outline.
                gvt.getFill().attach(shape);

                LineFormat2 outline = new LineFormat2();
                outline.setFill(new ShadingReference(ColorValue.fromColor(new ColorValue2(0, 0, 0))));
                NodeTypeChecker.applyFill(outline, shape);
			}

			// Synthesise inner shapes and place them over the content shape
        NodeCollection childNodes = sourceGroup.getChildNodes(0, false);
        for (Iterator it = childNodes.iterator(); it.hasNext();)
			{
            ShapeBase child = (ShapeBase)it.next();
            // When a main shape exists, in-group children that canAcceptShape rejects are left
            // out; without one, every child is converted.
            if (child.isInGroup() && hasMain)
				{
                // Skip shapes we cannot handle
                if (!NodeTypeChecker.canAcceptShape(child))
				{
                    continue;
				}
			}

            ShapeBase childShape = buildShape(child, false, context);
            // Passing false shifts child coordinates by the legacy origin and scales them to the
            // binding's extent, as scaleValue shows.
            placeChild(childShape, child, gvt, false);
            shape.appendChild(childShape);
        }
        // Adjust outline
        ShapeGeometryBuilder.adjustOutline(shape);
        return shape;
		}

    /**
     * Sets the converted shape's offset and size from the legacy shape. Example with isDiagram
     * false: origin X 100, coordinate width 1000, parent width 500 and left 300 give an offset of
     * (300 - 100) * 500 / 1000 = 100.
     */
    private void placeChild(ShapeBase shape, ShapeBase fallbackShape, ContainerShapeData parent, boolean isDiagram)
		{
        ShapeTransform3 transform = shape.getShapeBinding().getFillFormat();
        transform.setOffsetX(scaleValue(fallbackShape.getLeft() - (isDiagram ? 0 : sourceGroup.getCoordOriginX()), sourceGroup.getCoordSizeWidth(), parent.getFillFormat().getWidth(), isDiagram));
        transform.setOffsetY(scaleValue(fallbackShape.getTop() - (isDiagram ? 0 : sourceGroup.getCoordOriginY()), sourceGroup.getCoordSizeHeight(), parent.getFillFormat().getHeight(), isDiagram));
        transform.setWidth(scaleValue(fallbackShape.getWidth(), sourceGroup.getCoordSizeWidth(), parent.getFillFormat().getWidth(), isDiagram));
        transform.setHeight(scaleValue(fallbackShape.getHeight(), sourceGroup.getCoordSizeHeight(), parent.getFillFormat().getHeight(), isDiagram));

        // Width and height attributes are written back so they equal the transform's final size.
        shape.setShapeAttr(4131/*Width*/, transform.getWidth());
        shape.setShapeAttr(4132/*Height*/, transform.getHeight());
		}

    private static double scaleValue(double value, double oldLength, double newLength, boolean isDiagram)
		{
        if (isDiagram)
			{
            return value;
			}
        // A zero coordinate length returns 0 instead of dividing by zero, and a zero value
        // short-circuits to exactly 0.
        if (NumberUtil.isEqual(oldLength, 0.0) || NumberUtil.isEqual(value, 0.0))
			{
            return 0.0;
			}

        return value * newLength / oldLength;
		}
	}
