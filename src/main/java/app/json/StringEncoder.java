/*
 * One shared instance casts the context to ScalarWriter and passes it the string; any other
 * context type throws ClassCastException.
 */
package app.json;

import java.io.IOException;

import encoders.ScalarWriter;
import encoders.ValueEncoder;

/** Writes a String as a JSON string. */
public final class StringEncoder implements ValueEncoder<String> {
    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public void encode(String obj, Object ctx) throws IOException {
        ((ScalarWriter) ctx).writeString(obj);
    }
}
