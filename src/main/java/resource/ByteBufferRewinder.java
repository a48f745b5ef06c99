/*
 * Glide DataRewinder for ByteBuffer: each rewindAndGet moves the stored buffer back to position 0
 * and returns it, so every reader starts at the beginning; the nested Factory builds one rewinder
 * per buffer.
 */
package resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;

/**
 * Rewinds a {@link ByteBuffer} to its start before handing it out.
 */
public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
  private final ByteBuffer buffer;

  public ByteBufferRewinder(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  public void cleanup() {
    // Do nothing.
  }

  @NonNull
  @Override
  public ByteBuffer rewindAndGet() {
    // Only the position changes; the limit stays, and the same buffer object is returned rather
    // than a duplicate.
    buffer.position(0);
    return buffer;
  }

  public static class Factory implements DataRewinder.Factory<ByteBuffer> {

    @NonNull
    @Override
    public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }

    @NonNull
    @Override
    public DataRewinder<ByteBuffer> build(ByteBuffer model) {
      return new ByteBufferRewinder(model);
    }
  }
}
