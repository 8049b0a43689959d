// Stand-in for the Firebase encoders API: writes one value to ctx, a ScalarWriter.
package encoders;

import java.io.IOException;

public interface ValueEncoder<T> {
    void encode(T obj, Object ctx) throws IOException;
}
