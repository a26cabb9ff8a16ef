/*
 * Holds the data for one multileader entry and writes it out as a bracketed subclass block. Scalar
 * values live in tags created by TagFactory, and the getters and setters read and write the values
 * inside those tags. The constructor builds four attached nodes, three scalar tags and a
 * LeaderLine. writeSubclassData then emits a fixed sequence: an opening string, the two flags, the
 * node coordinates, the count and scale, the leader line's own output, the ctxFormat tag, and a
 * closing string.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;

public class MultiLeaderData extends com.belvovio.editor.internal.cad.entities.DwgEntity
{
	/**
	 * Created with code 290, the same code writeSubclassData uses when it writes isMTextContent;
	 * doglegEnabled below pairs with 291 in the same way.
	 */
	private final com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag mTextContent = (com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag)com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory.create(290);
	private final com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag doglegEnabled = (com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag)com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory.create(291);
	private Point3D baseNode;
	private Point3D secondNode;
	private Point3D thirdNode;
	private Point3D fourthNode;
	/**
	 * Final but assigned in the constructor, so each instance gets its own tag, made with code 90
	 * for the count and 40 for the scale.
	 */
	private final IntTag leaderLineCount;
	private final DoubleTag scaleFactor;
	private com.belvovio.editor.internal.cad.entities.LeaderLine leaderBlock;
	private ShortTag ctxFormat;

	/**
	 * Returns the tag object itself, so changing the returned tag's value changes what
	 * writeSubclassData emits through writeTag.
	 */
	public final com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag getCtxFormat()
	{
		return ctxFormat;
	}
	/**
	 * Replaces the whole tag; writeSubclassData passes whatever tag is stored here straight to
	 * writeTag.
	 */
	public final void setCtxFormat(com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag value)
	{
		ctxFormat = value;
	}
	public final boolean isDoglegEnabled()
	{
		return doglegEnabled.getValue();
	}

	public final void setDoglegEnabled(boolean value)
	{
		doglegEnabled.setValue(value);
	}
	public final boolean isMTextContent()
	{
		return mTextContent.getValue();
	}

	public final void setMTextContent(boolean value)
	{
		mTextContent.setValue(value);
	}

	public final Point3D getFourthNode()
	{
		return fourthNode;
	}

	public final void setFourthNode(Point3D value)
	{
		fourthNode = value;
	}

	public final Point3D getThirdNode()
	{
		return thirdNode;
	}

	public final void setThirdNode(Point3D value)
	{
		thirdNode = value;
	}

	public final Point3D getSecondNode()
	{
		return secondNode;
	}

	public final void setSecondNode(Point3D value)
	{
		secondNode = value;
	}
	public final Point3D getBaseNode()
	{
		return baseNode;
	}

	/**
	 * Stores the given point as it is, without the attach call the constructor makes;
	 * writeSubclassData calls getX, getY and getZ on it, so a null node throws
	 * NullPointerException when written.
	 */
	public final void setBaseNode(Point3D value)
	{
		baseNode = value;
	}

	public final com.belvovio.editor.internal.cad.entities.LeaderLine getLeaderBlock()
	{
		return leaderBlock;
	}

	public final void setLeaderBlock(com.belvovio.editor.internal.cad.entities.LeaderLine value)
	{
		leaderBlock = value;
	}

	public final int getLeaderLineCount()
	{
		return leaderLineCount.getValue();
	}

	public final void setLeaderLineCount(int value)
	{
		leaderLineCount.setValue(value);
	}

	public final double getScaleFactor()
	{
		return scaleFactor.getValue();
	}

	public final void setScaleFactor(double value)
	{
		this.scaleFactor.setValue(value);
	}

	/**
	 * Each node is first set to a new Point3D and then replaced by Point3D.create. The three
	 * arguments equal the group codes writeSubclassData uses for that node's X, Y and Z; for
	 * example, the base node gets 10, 20 and 30.
	 */
	public MultiLeaderData()
	{
		this.baseNode = new Point3D();
		this.baseNode = Point3D.create(10, 20, 30);
		this.baseNode.attach("MLEADERNODEDATA", this);

		this.secondNode = new Point3D();
		this.secondNode = Point3D.create(11, 21, 31);
		this.secondNode.attach("MLEADERNODEDATA", this);

		this.thirdNode = new Point3D();
		this.thirdNode = Point3D.create(12, 22, 32);
		this.thirdNode.attach("MLEADERNODEDATA", this);

		this.fourthNode = new Point3D();
		this.fourthNode = Point3D.create(13, 23, 33);
		this.fourthNode.attach("MLEADERNODEDATA", this);

		// These tags are created after the nodes but before any getter can run; the getters read
		// through them and would throw if the tags were null.
		leaderLineCount = (com.belvovio.editor.internal.c.a.i.internal.tags.IntTag)com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory.create(90);
		scaleFactor = (com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag)com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory.create(40);
		ctxFormat = (com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag)com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory.create(271);

		// A fresh LeaderLine is made here so writeSubclassData can call leaderBlock.write without
		// a null check.
		this.leaderBlock = new com.belvovio.editor.internal.cad.entities.LeaderLine();
	}

	/**
	 * Emits the fields in a fixed order, with each code formatted through GroupCodes.format using
	 * the invariant culture.
	 */
	@Override
	public void writeSubclassData(com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter s, com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer container)
	{
		// Opens the block with code 302; it is closed by the code 303 string at the end, so every
		// write in between falls inside the bracket.
		s.writeString(container, (GroupCodes.format(302, CultureInfo2.getInvariantCulture())), "LEADER{");
		s.writeBool(container, (GroupCodes.format(290, CultureInfo2.getInvariantCulture())), isMTextContent());
		s.writeBool(container, (GroupCodes.format(291, CultureInfo2.getInvariantCulture())), isDoglegEnabled());
		s.writeDouble(container, (GroupCodes.format(10, CultureInfo2.getInvariantCulture())), baseNode.getX());
		s.writeDouble(container, (GroupCodes.format(20, CultureInfo2.getInvariantCulture())), baseNode.getY());
		s.writeDouble(container, (GroupCodes.format(30, CultureInfo2.getInvariantCulture())), baseNode.getZ());
		s.writeDouble(container, (GroupCodes.format(11, CultureInfo2.getInvariantCulture())), secondNode.getX());
		s.writeDouble(container, (GroupCodes.format(21, CultureInfo2.getInvariantCulture())), secondNode.getY());
		s.writeDouble(container, (GroupCodes.format(31, CultureInfo2.getInvariantCulture())), secondNode.getZ());
		// the third and fourth nodes are optional and only written when set
		if (thirdNode.getTag().hasValue())
		{
			s.writeDouble(container, (GroupCodes.format(12, CultureInfo2.getInvariantCulture())), thirdNode.getX());
			s.writeDouble(container, (GroupCodes.format(22, CultureInfo2.getInvariantCulture())), thirdNode.getY());
			s.writeDouble(container, (GroupCodes.format(32, CultureInfo2.getInvariantCulture())), thirdNode.getZ());
		}
		if (fourthNode.getTag().hasValue())
		{
			s.writeDouble(container, (GroupCodes.format(13, CultureInfo2.getInvariantCulture())), fourthNode.getX());
			s.writeDouble(container, (GroupCodes.format(23, CultureInfo2.getInvariantCulture())), fourthNode.getY());
			s.writeDouble(container, (GroupCodes.format(33, CultureInfo2.getInvariantCulture())), fourthNode.getZ());
		}

		// Writes the stored count as given; nothing here checks it against the leader line written
		// below.
		s.writeInt(container, (GroupCodes.format(90, CultureInfo2.getInvariantCulture())), this.getLeaderLineCount());
		s.writeDouble(container, (GroupCodes.format(40, CultureInfo2.getInvariantCulture())), this.getScaleFactor());
		// The leader line writes its own data into the same container, after the scale and before
		// ctxFormat, so it sits inside the braces.
		this.leaderBlock.write(s, container);

		// Unlike the other fields, this one is written as a whole tag, so its code comes from the
		// tag itself rather than from GroupCodes.format.
		s.writeTag(container, ctxFormat);
		s.writeString(container, (GroupCodes.format(303, CultureInfo2.getInvariantCulture())), "}");
	}
}
