/*
 * Passes payloads through untouched: apply casts its input to byte[] and returns that same array
 * reference.
 */
package app.belnevik;

import com.google.android.datatransport.Transformer;

public final class ByteArrayConverter implements Transformer {
  public static final ByteArrayConverter INSTANCE = new ByteArrayConverter();

  @Override
  public final Object apply(Object input) {
    byte[] bytes = (byte[]) input;
    return bytes;
  }

  private ByteArrayConverter() {
  }
}
