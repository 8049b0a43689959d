// Stand-in for the Firebase encoders API: writes an object's fields to ctx, an ObjectWriter.
package encoders;

import java.io.IOException;

public interface ObjectEncoder<T> {
    void encode(T obj, Object ctx) throws IOException;
}
