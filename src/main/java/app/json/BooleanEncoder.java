package app.json;

import java.io.IOException;

import encoders.ScalarWriter;
import encoders.ValueEncoder;

/** Writes a Boolean as a JSON true or false. */
public final class BooleanEncoder implements ValueEncoder<Boolean> {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public void encode(Boolean obj, Object ctx) throws IOException {
        ((ScalarWriter) ctx).writeBoolean(obj);
    }
}
