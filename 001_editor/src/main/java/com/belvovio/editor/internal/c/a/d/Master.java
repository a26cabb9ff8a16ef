package com.belvovio.editor.internal.c.a.d;

/**
 * Represents a master shape, its ID, its name, and its universally unique identifier (UUID).
 * 
 */
public class Master implements java.lang.Cloneable
{
	/**
	 * Context element for a master. It defers isDefault to the master and appends the ID in
	 * brackets to the description, e.g. ID 5 gives "[5]".
	 */
	class MasterContext extends VisioElement
	{
		private Master master;

		MasterContext(Master master, VisioElement parent)
		{
			// getTypeName only returns a constant, so it can run before the master's fields are
			// set.
			super(master.getTypeName(), parent);
			this.master = master;
		}

		@Override
		boolean isDefault()
		{
			// The master in turn checks its own attributes and its page sheet, shapes and
			// connects.
			return master.isDefault();
		}

		@Override
		protected String describe()
		{
			return super.describe()
					+ com.belvovio.editor.internal.products.office.diagram.runtime.lang.StringFormatter.format("[{0}]", new Object[] { Integer.valueOf(master.getID()) });
		}
	}

	/**
	 * Integer.MIN_VALUE marks an unset ID, and isDefault tests for exactly this value.
	 */
	private int masterId = Integer.MIN_VALUE;
	/**
	 * Guid.EMPTY means not set, and isDefault compares both IDs against it.
	 */
	private com.belvovio.editor.internal.products.office.diagram.runtime.lang.Guid baseID = com.belvovio.editor.internal.products.office.diagram.runtime.lang.Guid.EMPTY;
	private com.belvovio.editor.internal.products.office.diagram.runtime.lang.Guid uniqueID = com.belvovio.editor.internal.products.office.diagram.runtime.lang.Guid.EMPTY;
	private int matchByName = 0;
	private String name = "";
	private String nameU = "";
	/**
	 * Unset numeric attributes use Integer.MIN_VALUE and flag-like ones use 0. isDefault checks
	 * these exact initial values, so any change here must be made there too.
	 */
	private int iconSize = Integer.MIN_VALUE;
	private int patternFlags = Integer.MIN_VALUE;
	private int mappingIndex = Integer.MIN_VALUE;
	/**
	 * prompt defaults to null while name and nameU default to "". isDefault tests each field
	 * against its own default.
	 */
	private String prompt = null;
	private int hidden = 0;
	private int iconUpdate = 0;
	private int alignName = Integer.MIN_VALUE;
	private PageSheet pageSheet;
	private ShapeCollection shapes;
	/**
	 * null means no thumbnail, and isDefault requires it to stay null.
	 */
	private byte[] icon = null;
	private ConnectCollection connects;
	private VisioElement context;
	private String sortKey = null;

	/**
	 * Initializes a new instance of this class.
	 */
	public Master()
	{
		// With no parent, getDiagram and findIndex cannot reach a diagram, because both need a
		// context two levels up.
		this(null);
	}

	/**
	 * Initializes a new instance of this class.
	 * 
	 * @param parent
	 *            the parent
	 */
	Master(VisioElement parent)
	{
		// The context has to exist before the children are built, since PageSheet and
		// ConnectCollection take it as their parent.
		context = new MasterContext(this, parent);
		initChildren();
	}

	VisioElement getContext()
	{
		return context;
	}

	// / <summary>
	// / Gets the type name of the element.
	// / </summary>
	String getTypeName()
	{
		return "Master";
	}

	// / <summary>
	// / Returns true if this element doesn't differ from corresponding default
	// element
	// / </summary>
	// / <returns>
	// / <c>true</c> if this instance is default; otherwise, <c>false</c>.
	// / </returns>
	boolean isDefault()
	{
		// True only when every attribute holds its initial value and all child parts report
		// default. mappingIndex and sortKey are not checked.
		return masterId == Integer.MIN_VALUE
				&& com.belvovio.editor.internal.products.office.diagram.runtime.lang.Guid.areEqual(baseID, com.belvovio.editor.internal.products.office.diagram.runtime.lang.Guid.EMPTY)
				&& com.belvovio.editor.internal.products.office.diagram.runtime.lang.Guid.areEqual(uniqueID, com.belvovio.editor.internal.products.office.diagram.runtime.lang.Guid.EMPTY) && matchByName == 0
				&& "".equals(name) && "".equals(nameU) && iconSize == Integer.MIN_VALUE && patternFlags == Integer.MIN_VALUE && prompt == null
				&& hidden == 0 && iconUpdate == 0 && alignName == Integer.MIN_VALUE && pageSheet.isDefault() && shapes.isDefault() && icon == null && connects.isDefault();
	}

	/**
	 * Gets or sets the ID of the master shape.
	 * 
	 * @return The ID of the master shape.
	 */
	public int getID()
	{
		return masterId;
	}

	/**
	 * Gets or sets the ID of the master shape.
	 * 
	 * @param value
	 *            The ID of the master shape.
	 */
	public void setID(int value)
	{
		this.masterId = value;
	}

	/**
	 * Gets or sets the unique ID of the first in a chain of
	 * reviewer/master/subimage shapes.
	 * 
	 * @return The unique ID of the first in a chain of shapes.
	 */
	public com.belvovio.editor.internal.products.office.diagram.runtime.lang.Guid getBaseID()
	{
		return baseID;
	}

	/**
	 * Gets or sets the unique ID of the first in a chain of
	 * reviewer/master/subimage shapes.
	 * 
	 * @param value
	 *            The unique ID of the first in a chain of shapes.
	 */
	public void setBaseID(com.belvovio.editor.internal.products.office.diagram.runtime.lang.Guid value)
	{
		this.baseID = value;
	}

	/**
	 * Gets or sets a unique ID of this master shape.
	 * 
	 * @return A unique ID of this master shape.
	 */
	public com.belvovio.editor.internal.products.office.diagram.runtime.lang.Guid getUniqueID()
	{
		return uniqueID;
	}

	/**
	 * Gets or sets a unique ID of this master shape.
	 * 
	 * @param value
	 *            A unique ID of this master shape.
	 */
	public void setUniqueID(com.belvovio.editor.internal.products.office.diagram.runtime.lang.Guid value)
	{
		this.uniqueID = value;
	}

	/**
	 * Gets or sets if the master shape is the master's pattern
	 * matched by name.
	 * 
	 * @return The master shape is the master's pattern
	 *         matched by name.
	 */
	public int getMatchByName()
	{
		return matchByName;
	}

	/**
	 * Gets or sets if the master shape is the master's pattern
	 * matched by name.
	 * 
	 * @param value
	 *            The master shape is the master's pattern
	 *            matched by name.
	 */
	public void setMatchByName(int value)
	{
		this.matchByName = value;
	}

	/**
	 * Gets or sets the visible name of the master shape.
	 * 
	 * @return The visible name of the master shape.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Gets or sets the visible name of the master shape.
	 * 
	 * @param value
	 *            The visible name of the master shape.
	 */
	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 * Gets or sets the language-independent name of the master
	 * shape.
	 * 
	 * @return The language-independent name of the master shape.
	 */
	public String getNameU()
	{
		return nameU;
	}

	/**
	 * Gets or sets the language-independent name of the master
	 * shape.
	 * 
	 * @param value
	 *            The language-independent name of the master shape.
	 */
	public void setNameU(String value)
	{
		this.nameU = value;
	}

	/**
	 * Gets or sets the byte size of the thumbnail image data.
	 * 
	 * @return The byte size of the thumbnail image.
	 */
	public int getIconSize()
	{
		return iconSize;
	}

	/**
	 * Gets or sets the byte size of the thumbnail image data.
	 * @see getIconSize
	 * @param value
	 *            The byte size of the thumbnail image.
	 */
	public void setIconSize(int value)
	{
		this.iconSize = value;
	}

	/**
	 * Gets or sets a value that indicates the type of pattern
	 * to derive the color fill instruction of a shape drawn from
	 * this master shape.
	 * 
	 * @return A value that indicates the type of pattern
	 *         to derive the color fill instruction of a shape drawn from
	 *         this master shape.
	 */
	public int getPatternFlags()
	{
		return patternFlags;
	}

	/**
	 * Gets or sets a value that indicates the type of pattern
	 * to derive the color fill instruction of a shape drawn from
	 * this master shape.
	 * @param value
	 *            A value that indicates the type of pattern
	 *            to derive the color fill instruction of a shape drawn from
	 *            this master shape.
	 */
	public void setPatternFlags(int value)
	{
		this.patternFlags = value;
	}

	/**
	 * Gets or sets the prompt string displayed in a user
	 * interface when the user selects the master shape.
	 * 
	 * @return The prompt string displayed in a user
	 *         interface when the user selects the master shape.
	 */
	public String getPrompt()
	{
		return prompt;
	}

	/**
	 * Gets or sets the prompt string displayed in a user
	 * interface when the user selects the master shape.
	 * @param value
	 *            The prompt string displayed in a user
	 *            interface when the user selects the master shape.
	 */
	public void setPrompt(String value)
	{
		this.prompt = value;
	}

	/**
	 * Gets or sets the state of the master shape in the Master Explorer of the
	 * Visio UI.
	 * 
	 * @return The state of the master shape.
	 */
	public int getHidden()
	{
		return hidden;
	}

	/**
	 * Gets or sets the state of the master shape in the Master Explorer of the
	 * Visio UI.
	 * @param value
	 *            The state of the master shape.
	 * 
	 */
	public void setHidden(int value)
	{
		this.hidden = value;
	}

	/**
	 * Gets or sets if the thumbnail images of instances linked to the master
	 * shape are still valid.
	 * 
	 * @return The thumbnail images.
	 */
	public int getIconUpdate()
	{
		return iconUpdate;
	}

	/**
	 * Gets or sets if the thumbnail images of instances linked to the master
	 * shape are still valid.
	 * 
	 * @param value
	 *            The thumbnail images.
	 */
	public void setIconUpdate(int value)
	{
		this.iconUpdate = value;
	}

	/**
	 * Gets or sets the alignment the Visio UI applies to the
	 * text of newly instantiated shapes in a UI drag operation.
	 * 
	 * @return The alignment the text of newly instantiated shapes in a UI drag operation.
	 * @see AlignName
	 */
	public int getAlignName()
	{
		return alignName;
	}

	/**
	 * Gets or sets the alignment the Visio UI applies to the
	 * text of newly instantiated shapes in a UI drag operation.
	 * @see AlignName
	 * @param value from enumeration AlignName The alignment the text of newly instantiated shapes in a UI drag
	 *            operation.
	 */
	public void setAlignName(int value)
	{
		this.alignName = value;
	}

	/**
	 * Gets Shapes collection included in this Master
	 * 
	 * @return Shape collection
	 */
	public ShapeCollection getShapes()
	{
		return shapes;
	}

	/**
	 * Gets ConnectCollection collection included in this Master
	 * 
	 * @return ConnectCollection collection
	 */
	public ConnectCollection getConnects()
	{
		return connects;
	}

	/**
	 * Gets or sets the thumbnail image that represents the
	 * master shape in the Visio UI.
	 * 
	 * @return Thumbnail image as byte array.
	 */
	public byte[] getIcon()
	{
		return icon;
	}

	/**
	 * Gets or sets the thumbnail image that represents the
	 * master shape in the Visio UI.
	 * @param value
	 *            Thumbnail image as byte array.
	 */
	public void setIcon(byte[] value)
	{
		// iconSize is kept separately, and setting the icon does not update it.
		this.icon = value;
	}

	/**
	 * Gets Master page props
	 * 
	 * @return PageSheet instance
	 */
	public PageSheet getPageSheet()
	{
		return pageSheet;
	}

	/**
	 * Starts at Integer.MIN_VALUE and is left out of isDefault.
	 */
	int getMappingIndex()
	{
		return mappingIndex;
	}

	void setMappingIndex(int mappingIndex)
	{
		this.mappingIndex = mappingIndex;
	}

	// / <summary>
	// / Gets or sets the sort key.
	// / </summary>
	// / <value>
	// / The sort key.
	// / </value>
	String getSortKey()
	{
		return sortKey;
	}

	void setSortKey(String sortKey)
	{
		this.sortKey = sortKey;
	}

	/**
	 * Returns the position of this exact instance, matched by identity rather than equals, in the
	 * diagram's master list, or -1 when absent. The list is scanned linearly.
	 */
	int findIndex()
	{
		for (int i = 0; i < getDiagram().getMasters().getCount(); i++)
		{
			if (getDiagram().getMasters().get(i) == this)
			{
				return i;
			}
		}

		return -1;
	}

	private void initChildren()
	{
		pageSheet = new PageSheet(getContext());
		// shapes is the page sheet's own collection, not a separate one.
		shapes = pageSheet.getShapes();
		connects = new ConnectCollection(getContext());
	}

	private Diagram getDiagram()
	{
		// Master->parent()->parent()
		return ((Diagram.DiagramContext) getContext().getParent().getParent()).getDiagram();

	}
	
	public Object deepClone() throws Exception 
	{
		// A shallow copy is made first, then CloneUtil.cloneFields runs over the copy's fields.
		Object clone = cloneObject();
		CloneUtil.cloneFields(clone);
		return clone;
	}

	/**
	 * Returns a shallow copy made by java.lang.Object.clone().
	 */
	protected Object cloneObject() {
		try {
			// Object.clone copies references, so at this point the copy shares context, pageSheet,
			// shapes, connects and icon with this master.
			return clone();
		} catch (CloneNotSupportedException e) {
			// this should never happen since we are cloneable
			throw new IllegalStateException(e);
		}
	}

}
