/*
 * Collects per-class encoders for JSON output: object encoders that write a nested object, value
 * encoders that write one scalar, a fallback for classes with neither, and a flag for skipping
 * null fields. Registering a class in one map removes it from the other, so a class is never in
 * both maps. The constructor registers value encoders for String, Boolean and Date up front.
 */
package app.json;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import config.EncoderConfig;
import encoders.ObjectEncoder;
import encoders.ScalarWriter;
import encoders.ValueEncoder;

public final class JsonEncoderBuilder implements EncoderConfig {
    public static final DateEncoder DATE_ENCODER = new DateEncoder();

    // Object encoders write a nested JSON object; value encoders write a single value.
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();

    /**
     * The default fallback throws EncodingException naming the class that has no encoder.
     */
    public MapEntryEncoder fallbackEncoder = MapEntryEncoder.UNSUPPORTED;
    public boolean ignoreNullValues = false;

    public JsonEncoderBuilder() {
        registerValueEncoder(String.class, StringEncoder.INSTANCE);
        registerValueEncoder(Boolean.class,  BooleanEncoder.INSTANCE);
        registerValueEncoder(Date.class, DATE_ENCODER);
    }

    @Override
    public EncoderConfig registerEncoder(Class cls,
                                         ObjectEncoder encoder) {
        objectEncoders.put(cls, encoder);
        valueEncoders.remove(cls);
        return this;
    }

    public <T> JsonEncoderBuilder registerValueEncoder(
            Class<T> cls,
            ValueEncoder<? super T> valueEncoder) {
        valueEncoders.put(cls, valueEncoder);
        objectEncoders.remove(cls);
        return this;
    }

    public static final class DateEncoder implements ValueEncoder {

        /**
         * Shared by every use of DateEncoder; the static block sets it to UTC once, so the literal
         * 'Z' suffix matches the time actually written.
         */
        public static final SimpleDateFormat ISO_FORMAT = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void encode(Object obj, Object arg) throws IOException {
            // obj must be a Date and arg a ScalarWriter, or these casts throw ClassCastException.
            Date date = (Date) obj;
            ScalarWriter writer = (ScalarWriter) arg;
            String formatted = ISO_FORMAT.format(date);
            writer.writeString(formatted);
        }
    }
}
