/*
 * Decodes a binary node stream by wrapping an InputStream in a StreamProvider and building node
 * objects from typed reads. readNode reads two header bytes and a kind byte and hands the result
 * to a NodeSink, while readElement reads a tag byte and may recurse through readNodeHeader for
 * nested children. All reads share one stream position, so the call order must match the byte
 * layout exactly; dispose closes the underlying stream.
 */
package com.belvovio.editor.internal.latex.fix;

import com.belvovio.editor.internal.c.a.pd.internal.streams.StreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.io.InputStream;

class NodeStreamReader implements Disposable
{
	private final StreamProvider input;
	private final TexOutput output;

	NodeStreamReader(InputStream stream, TexOutput output)
	{
		this.input = new StreamProvider(Stream.fromJava(stream));
		this.output = output;
	}

	byte[] readBytes(int count)
	{
		return this.input.readRaw(count);
	}

	/**
	 * Writes a message naming the limit to the output, then always throws, so a caller never gets
	 * a value past it.
	 */
	private void reportError(String varName)
	{
		this.output.report(Strings.concat(new String[]{"---!Must increase the `", varName}));
		throw new ParseException();
	}

	int readUnsignedShort()
	{
		return this.input.readUnsignedShort() & 0xFFFF;
	}

	byte readByte()
	{
		return this.input.readByte();
	}

	int readInt()
	{
		return this.input.readInt();
	}

	long readLong()
	{
		return this.input.readLong() & 0xFFFFFFFFFFFFFFFFL;
	}

	int readWord()
	{
		return this.input.readUnsignedShort() & 0xFFFF;
	}

	int readIntInRange(int min, int max)
	{
		int value = this.readInt();
		if (value >= min && value <= max)
		{
			return value;
		}
		throw new ParseException();
	}

	/**
	 * Below min fails with a bare ParseException; above max first reports varName through
	 * reportError, which throws too, so only values within min..max come back.
	 */
	int readIntInRangeChecked(int min, int max, String varName)
	{
		int value = this.readInt();
		if (value < min)
		{
			throw new ParseException();
		}
		else if (value > max)
		{
			reportError(varName);
		}
		return value;
	}

	String readStringOfLength(int length)
	{
		return TextEncoding.ascii().getString(this.input.readRaw(length));
	}

	/**
	 * Length prefix is a byte count, not a character count, and the bytes are decoded with
	 * TextEncoding.unicode.
	 */
	String readPrefixedString()
	{
		byte[] tmp = this.input.readRaw(this.input.readInt());
		return TextEncoding.unicode().getString(tmp);
	}

	GlueSpec readUnitSpec()
	{
		// A first byte of 4 means no spec; otherwise it is wo, and the second byte becomes mf.
		// Layout after that: w, p and pf as ints.
		byte wf = this.readByte();
		if (wf == 4)
		{
			return null;
		}

		byte wo = wf;
		wf = this.readByte();
		int w = this.readInt();
		int p = this.readInt();
		int pf = (int)this.readInt();
		byte mf = wf;

		// All five fields zero returns the shared ZERO instance rather than a new object.
		if (w == 0 && p == 0 && wo == 0 && pf == 0 && mf == 0)
		{
			return GlueSpec.ZERO;
		}
		
		return new GlueSpec(w, p, wo, pf, mf);
	}

	private PairList readPairList()
	{
		int count = this.readInt();
		// A count of zero reads as null, while readIntList returns an empty list for it.
		if (count == 0)
		{
			return null;
		}

		PairList list = new PairList(count);
		for (int i = 0; i < count; i++)
		{
			// Pairs are stored interleaved: each step reads one int for first and one for second.
			list.first().addItem(this.readInt());
			list.second().addItem(this.readInt());
		}
		return list;
	}

	private List2<Integer> readIntList()
	{
		List2<Integer> values = new List2<Integer>();		
		for (int i = this.readInt(); i > 0; --i)
		{
			values.addItem((int)this.readUnsignedShort());
		}
		return values;
	}

	void readNode(int dir, NodeSink sink)
	{
		byte header1 = this.readByte();
		byte header2 = this.readByte();
		// Header bytes are read first then second, but most node constructors take header2 before
		// header1. An unknown kind byte passes null to the sink.
		switch (this.readByte())
		{
			case 0:
				{
					sink.accept(dir, new KernNode(header2, this.readUnitSpec(), header1));
					return;
				}

			case 1:
				{
					sink.accept(dir, new PairNode(header2, header1, this.readPairList()));
					return;
				}

			case 2:
				{
					sink.accept(dir, new IntListNode(header2, header1, this.readIntList()));
					return;
				}

			case 3:
				{
					sink.accept(dir, new GlyphNode(119, (NodeHeader)this.readElement(), header1));
					return;
				}

			case 4:
				{
					sink.accept(dir, new RuleNode(header2, this.readInt(), header1));
					return;
				}

			case 5:
				{
					int code = this.readInt();
					// Code -1 with header1 zero maps to the shared EMPTY node, so no second accept
					// call happens for it.
					if (code == -1 && header1 == 0)
					{
						sink.accept(dir, (SinkNode)DelimNode.EMPTY);
						return;
					}
					DelimNode node = new DelimNode(header2, header1, code);
					// handed to both accept overloads
					sink.accept(dir, (SinkNode)node);
					sink.accept(dir, node);
					return;
				}

			case 6:
				{
					MathNode mathNode = new MathNode(header2);
					mathNode.setFlag(header1);
					mathNode.setList(this.readIntList());
					sink.accept(dir, (SinkNode)mathNode);
					return;
				}

			default:
				{
					sink.accept(dir, (SinkNode)null);
					return;
				}
		}
	}

	private CharToken readCharToken()
	{
		byte header = this.readByte();
		return new CharToken(header, (char)this.readUnsignedShort());
	}

	/**
	 * Tag 0 gives a TextNodeHeader and any other value a BoxNodeHeader; readElement only passes 0
	 * or 1. Field order: four ints, two bytes, charCount, child count, then the children.
	 */
	private NodeHeader readNodeHeader(int type)
	{
		NodeHeader nodeHdr = (type == 0) ? 
			(NodeHeader)new TextNodeHeader() : 
			(NodeHeader)new BoxNodeHeader();

		nodeHdr.width = this.readInt();
		nodeHdr.depth = this.readInt();
		nodeHdr.height = this.readInt();
		nodeHdr.italic = this.readInt();

		nodeHdr.type = this.readByte();
		nodeHdr.subtype = this.readByte();

		nodeHdr.charCount = this.readInt();
		for (int i = this.readInt(); i > 0; --i)
		{
			nodeHdr.children().addItem(this.readElement());
		}
		return nodeHdr;
	}

	private Triple readTriple()
	{
		Triple triple = new Triple();
		triple.width = this.readInt();
		triple.depth = this.readInt();
		triple.height = this.readInt();
		return triple;
	}

	TexElement readElement()
	{
		byte elementTag = this.readByte();

		// Tag 100 reads a char token, 0 and 1 a node header, 2 a triple; any other tag returns
		// null without reading further.
		switch (elementTag)
		{
			case 100:
				{
					return this.readCharToken();
				}

			case 0:
			case 1:
				{
					return this.readNodeHeader(elementTag);
				}

			case 2:
				{
					return this.readTriple();
				}

			default:
				{
					return null;
				}
		}
	}

	@Override
	public void dispose()
	{
		this.input.getStream().dispose();
	}
}
