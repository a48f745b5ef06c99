package loader2;

import java.nio.ByteBuffer;

/** Hands a byte array on as a ByteBuffer that wraps it. */
class ByteBufferConverter implements ByteArrayLoader.ByteArrayConverter<ByteBuffer> {
   final ByteArrayLoader.ByteArrayBufferFactory factory;

   ByteBufferConverter(ByteArrayLoader.ByteArrayBufferFactory factory) {
      this.factory = factory;
   }

   public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
   }

   public ByteBuffer convert(byte[] model) {
      // Wraps without copying, so later changes to the array show in the buffer.
      return ByteBuffer.wrap(model);
   }
}
