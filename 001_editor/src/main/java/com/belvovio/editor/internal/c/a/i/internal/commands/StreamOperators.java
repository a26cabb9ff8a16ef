/*
 * Operators on the shared operand stack that work with streams. The filter operator wraps a
 * string, procedure or file source in a decoder and pushes the decoded stream as a new FileObject.
 * Most read operators pop a file, and often a string buffer above it, fill the buffer from the
 * file's ContentReader, and push the data followed by a boolean flag. Because operands are popped
 * top first, the buffer string must lie above the file on the stack. The base class is built with
 * a FilterOperators instance.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.converters.postscript.engine.internal.filters.DecoderFactory;
import com.belvovio.editor.internal.converters.postscript.engine.internal.decoders.DctDecoder;
import com.belvovio.editor.internal.converters.postscript.engine.internal.decoders.StreamDecoder2;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.FileObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.converters.postscript.engine.internal.operandchecks.FilterOperators;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.asciitext.AsciiHexDecoder;
import com.belvovio.editor.internal.c.a.i.internal.epsrender.ContentReader;
import com.belvovio.editor.internal.converters.postscript.engine.internal.bytes.ByteSlice;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.OperandStack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.converters.postscript.engine.internal.io.DecoderByteSource;
import com.belvovio.editor.internal.postscript.io.ProcedureByteSource;

import java.util.Arrays;

public class StreamOperators extends CalculatorBase
{
  public StreamOperators()
  {
    super(new FilterOperators());
  }

  public final Runnable getFilterOperator()
  {
    return new Runnable()
    {
      @Override
      public void run() {
        OperandStack localOperandStack = StreamOperators.this.getStack();
        // The filter name string is on top. The decoder then reads its own parameters from the
        // stack, and only after that is the data source popped.
        StreamDecoder2 localStreamDecoder2 = DecoderFactory.createDecoder(localOperandStack.popString());
        localStreamDecoder2.readParameters(localOperandStack);
        // createStreamSource accepts a string, an array (treated as a procedure) or a file. For
        // any other operand it returns null, and that null is handed to setSource unchanged.
        localStreamDecoder2.setSource(StreamOperators.this.createStreamSource(localOperandStack.pop()));

        localOperandStack.push(StreamOperators.createDecodeFilter(localStreamDecoder2));
      } } ;
  }

  public final Runnable getBytesAvailable() {
    return new Runnable() {
      @Override
      public void run() {
        OperandStack localOperandStack = StreamOperators.this.getStack();
        // Consumes one byte. When the byte is non-negative it is pushed followed by true;
        // otherwise only false is pushed. Callers must therefore check the flag before popping a
        // byte.
        int i = ((FileObject)localOperandStack.pop()).getReader().readByte();
        if (i >= 0)
        {
          localOperandStack.push(Integer.valueOf(i));
          localOperandStack.push(Boolean.valueOf(true));
        }
        else {
          localOperandStack.push(Boolean.valueOf(false));
        }
      } } ;
  }

  public final Runnable getReadBytes() {
    return new Runnable() {
      @Override
      public void run() {
        OperandStack localOperandStack = StreamOperators.this.getStack();

        // The string buffer is popped first, so it must lie above the file.
        StringObject localStringObject1 = localOperandStack.popAs(StringObject.class);
        FileObject localFileObject = localOperandStack.popAs(FileObject.class);
        byte[] arrayOfByte = localStringObject1.getBytes().array();
        // Reads at most the string's length into the backing array, starting at the slice offset.
        // i is the number of bytes the reader reports.
        int i = localFileObject.getReader().read(arrayOfByte, localStringObject1.getBytes().offset(), localStringObject1.length());

        // Zeroes the backing array from index i up to the string length. Example: with length 8
        // and i = 5, indices 5 to 7 become 0.
        Arrays.fill(arrayOfByte, i, localStringObject1.length(), (byte)0);

        // Success means the buffer was filled exactly. On success, a string over the first i bytes
        // is pushed with true. On a short read, the whole buffer, with its tail zeroed, is pushed
        // with false.
        boolean bool = i == localStringObject1.length();
        StringObject localStringObject2 = bool ? new StringObject(localStringObject1, 0, i) : localStringObject1;

        localOperandStack.push(localStringObject2);
        localOperandStack.push(Boolean.valueOf(bool));
      } } ;
  }

  public final Runnable getSkipUntilEnd() {
    return new Runnable() {
      @Override
      public void run() {
        FileObject localFileObject = (FileObject)StreamOperators.this.getStack().pop();
        // read and discard bytes until the end of the file
        while (localFileObject.getReader().readByte() >= 0);
      }
    };
  }

  public final Runnable getPushStreamState() {
    return new Runnable() {
      @Override
      public void run() {
        // Pushes the base class's settings object as one operand.
        StreamOperators.this.getStack().push(StreamOperators.this.getSettings());
      }
    };
  }

  public final Runnable getReadBlock() {
    return new Runnable() {
      @Override
      public void run() {
        OperandStack localOperandStack = StreamOperators.this.getStack();
        StringObject localStringObject1 = (StringObject)localOperandStack.pop();
        FileObject localFileObject = (FileObject)localOperandStack.pop();
        ByteSlice localByteSlice = localStringObject1.getBytes();
        // readLine writes into the backing array starting at the slice offset, and i is the byte
        // count it returns.
        int i = localFileObject.getReader().readLine(localByteSlice.array(), localByteSlice.offset());
        // Any positive count counts as success and yields a string over the first i bytes. A count
        // of 0 or less pushes the untouched buffer with false.
        boolean bool = i > 0;
        StringObject localStringObject2 = bool ? new StringObject(localStringObject1, 0, i) : localStringObject1;

        localOperandStack.push(localStringObject2);
        localOperandStack.push(Boolean.valueOf(bool));
      } } ;
  }

  public final Runnable getFilterName() {
    return new Runnable() {
      @Override
      public void run() {
        OperandStack localOperandStack = StreamOperators.this.getStack();
        String str = ((FileObject)localOperandStack.pop()).getReader().readString();
        // A null from readString produces only false on the stack. Otherwise the string is pushed,
        // then true.
        boolean bool = str != null;
        if (bool) {
          localOperandStack.push(str);
        }
        localOperandStack.push(Boolean.valueOf(bool));
      } } ;
  }

  public final Runnable getCloseFilter() {
    return new Runnable() {
      @Override
      public void run() {
        // Discards the top operand and always pushes false. No reader is touched.
        StreamOperators.this.getStack().pop();
        StreamOperators.this.getStack().push(Boolean.valueOf(false));
      } } ;
  }

  public final Runnable getReadHex() {
    return new Runnable() {
      @Override
      public void run() {
        OperandStack localOperandStack = StreamOperators.this.getStack();
        StringObject localStringObject = (StringObject)localOperandStack.pop();
        FileObject localFileObject = (FileObject)localOperandStack.pop();
        // Each iteration decodes one byte from the file's reader with AsciiHexDecoder.readHexByte
        // and stores it at position i.
        for (int i = 0; i < localStringObject.length(); i++) {
          int j;
          // A result of -1 ends the input early, and a string over the i bytes already filled is
          // pushed with false. Example: with a buffer of length 4 and input ending after 2 bytes,
          // the result is a 2-byte string and false.
          if ((j = AsciiHexDecoder.readHexByte(localFileObject.getReader())) == -1) {
            localOperandStack.push(new StringObject(localStringObject, 0, i));
            localOperandStack.push(Boolean.valueOf(false));
            return;
          }
          localStringObject.setByte(i, (byte)j);
        }

        // Reached only when every position was filled, so the whole buffer is pushed with true.
        localOperandStack.push(localStringObject);
        localOperandStack.push(Boolean.valueOf(true));
      }
    };
  }

  /**
   * Turns a filter's data-source operand into a ContentReader. A string is read from its text, and
   * an array is wrapped as a ProcedureByteSource in the current context. A file gives back its own
   * reader, so the filter continues from that reader's position. Any other type yields null.
   */
  private ContentReader createStreamSource(Object paramObject) {
    if (TypeHelper.isOfType(paramObject, StringObject.class)) {
      return new ContentReader(TypeHelper.castTo(paramObject, StringObject.class).toText());
    }
    if (TypeHelper.isOfType(paramObject, ArrayObject.class)) {
      ProcedureByteSource localProcedureByteSource = new ProcedureByteSource(getContext(), TypeHelper.castTo(paramObject, ArrayObject.class));

      return new ContentReader(localProcedureByteSource);
    }
    if (TypeHelper.isOfType(paramObject, FileObject.class)) {
      return TypeHelper.castTo(paramObject, FileObject.class).getReader();
    }
    return null;
  }

  /**
   * Exposes the decoder as a byte source through a new ContentReader and wraps that reader in a
   * FileObject. The FileObject's flag is true only when the decoder is a DctDecoder.
   */
  private static FileObject createDecodeFilter(StreamDecoder2 paramStreamDecoder2) {
    ContentReader localContentReader = new ContentReader(new DecoderByteSource(paramStreamDecoder2));

    return new FileObject(localContentReader, paramStreamDecoder2 instanceof DctDecoder);
  }
}
