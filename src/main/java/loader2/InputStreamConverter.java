/*
 * Supplies the InputStream side of the byte-array loader by wrapping the model bytes in a
 * ByteArrayInputStream, which reads the array in place without copying it.
 */
package loader2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

class InputStreamConverter implements ByteArrayLoader.ByteArrayConverter<InputStream> {
   final ByteArrayLoader.ByteArrayStreamFactory factory;

   InputStreamConverter(ByteArrayLoader.ByteArrayStreamFactory factory) {
      this.factory = factory;
   }

   public Class<InputStream> getDataClass() {
      return InputStream.class;
   }

   public InputStream convert(byte[] model) {
      return new ByteArrayInputStream(model);
   }
}
