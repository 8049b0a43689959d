/*
 * Picks its behavior by kind. Kind 0 throws EncodingException naming the class it cannot encode;
 * JsonEncoderBuilder uses it as the default fallback. Any other kind writes a Map.Entry as an
 * object with the fields named by FieldNames.KEY and FieldNames.VALUE.
 */
package app.json;

import java.io.IOException;
import java.util.Map;

import encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ObjectWriter;
import fields.FieldNames;

public final class MapEntryEncoder implements ObjectEncoder {
  public final int kind;

  public static final MapEntryEncoder UNSUPPORTED = new MapEntryEncoder(0);
  public static final MapEntryEncoder ENTRY = new MapEntryEncoder(1);

  public MapEntryEncoder(int kind) {
    this.kind = kind;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void encode(Object obj, Object arg) throws IOException {
    switch (kind) {
      case 0: {
          throw new EncodingException(
              "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
      default: {
          // arg must be an ObjectWriter; JsonValueWriter passes itself while the surrounding
          // object is already open.
          Map.Entry entry = (Map.Entry) obj;
          ObjectWriter writer = (ObjectWriter) arg;
          writer.putField(FieldNames.KEY, entry.getKey());
          writer.putField(FieldNames.VALUE, entry.getValue());
          break;
        }
    }
  }
}
