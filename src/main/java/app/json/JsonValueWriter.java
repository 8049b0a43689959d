/*
 * Streams Java values as JSON through android.util.JsonWriter, with encodeValue choosing the form
 * by runtime type. The order is null, Number, arrays (byte arrays as Base64 strings), collections,
 * maps with String keys, registered object encoders, value encoders, enums, and finally the
 * fallback encoder. Encoders receive this writer back as ObjectWriter or ScalarWriter, so the
 * fields they put recurse through putNamedField and encodeValue. The private name and value
 * helpers check the active flag before writing.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectWriter;
import encoders.ScalarWriter;
import encoders.ValueEncoder;

public final class JsonValueWriter implements ObjectWriter, ScalarWriter {

    public final JsonWriter writer;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    public final boolean skipNullFields;
    public boolean active = true;

    public JsonValueWriter(Writer writer,
                    Map<Class<?>, ObjectEncoder<?>> objectEncoders,
                    Map<Class<?>, ValueEncoder<?>> valueEncoders,
                    ObjectEncoder<Object> fallbackEncoder,
                    boolean skipNullFields) {
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.skipNullFields = skipNullFields;
    }

    /**
     * Encoder lookups below use the exact runtime class, so a subclass of a registered class goes
     * on to the enum check or the fallback.
     */
    public JsonValueWriter encodeValue(Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return this;
        } else if (obj instanceof Number) {
            writer.value((Number) obj);
            return this;
        } else if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                // NO_WRAP keeps the Base64 text free of line breaks, so it is written as a single
                // JSON string.
                String encoded = Base64.encodeToString((byte[]) obj, Base64.NO_WRAP);
                value(encoded);
                return this;
            }

            writer.beginArray();
            if (obj instanceof int[]) {
                for (int elem : (int[]) obj) {
                    writer.value(elem);
                }
            } else if (obj instanceof long[]) {
                for (long elem : (long[]) obj) {
                    value(elem);
                }
            } else if (obj instanceof double[]) {
                for (double elem : (double[]) obj) {
                    writer.value(elem);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean elem : (boolean[]) obj) {
                    writer.value(elem);
                }
            } else if (obj instanceof Number[]) {
                for (Number elem : (Number[]) obj) {
                    encodeValue(elem);
                }
            } else {
                for (Object elem : (Object[]) obj) {
                    encodeValue(elem);
                }
            }
            writer.endArray();
        } else if (obj instanceof Collection) {
            Collection<?> collection = (Collection<?>) obj;
            writer.beginArray();
            for (Object elem : collection) {
                encodeValue(elem);
            }
            writer.endArray();
        } else if (obj instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) obj;
            writer.beginObject();
            // Each entry becomes a named field. A key that is not a String fails the cast, and the
            // ClassCastException is rethrown as EncodingException showing the key and its class.
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object key = entry.getKey();
                try {
                    putNamedField((String) key, entry.getValue());
                } catch (ClassCastException cce) {
                    throw new EncodingException(String.format(
                            "Only String keys are currently supported in maps, got %s of type %s instead.",
                            key, key.getClass()), cce);
                }
            }
            writer.endObject();
        } else {
            // The object encoder only writes fields; this method opens and closes the surrounding
            // object around it.
            ObjectEncoder<Object> objectEncoder = (ObjectEncoder<Object>) objectEncoders.get(obj.getClass());
            if (objectEncoder != null) {
                writer.beginObject();
                objectEncoder.encode(obj, this);
                writer.endObject();
                return this;
            }

            // A value encoder writes exactly one value itself, through the ScalarWriter methods of
            // this writer.
            ValueEncoder<Object> valueEncoder = (ValueEncoder<Object>) valueEncoders.get(obj.getClass());
            if (valueEncoder != null) {
                valueEncoder.encode(obj, this);
                return this;
            }

            // Enums without an encoder are written as their constant name, for example a constant
            // RED becomes "RED".
            if (obj instanceof Enum) {
                String asString = ((Enum<?>) obj).name();
                value(asString);
                return this;
            }

            // Like an object encoder, the fallback is wrapped in an object; the default fallback
            // throws instead of writing.
            writer.beginObject();
            fallbackEncoder.encode(obj, this);
            writer.endObject();
            return this;
        }

        // Reached after the array, collection and map branches, which have already closed their
        // JSON container.
        return this;
    }

    @Override
    public ObjectWriter putField(FieldDescriptor field, Object value) throws IOException {
        return putNamedField(field.name, value);
    }

    @Override
    public ObjectWriter putLong(FieldDescriptor field, long value) throws IOException {
        endName(field.name);
        value(value);

        return this;
    }

    @Override
    public ObjectWriter putInt(FieldDescriptor field, int value) throws IOException {
        endName(field.name);
        value(value);

        return this;
    }

    @Override
    public ScalarWriter writeString(String value) throws IOException {
        value(value);

        return this;
    }

    @Override
    public ScalarWriter writeBoolean(boolean value) throws IOException {
        value(value);

        return this;
    }

    public JsonValueWriter putNamedField(String name, Object value) throws IOException {
        if (skipNullFields) {
            // When nulls are skipped, a null value writes neither the name nor a value; otherwise
            // the name is followed by JSON null.
            return (value == null) ? this : (endName(name).encodeValue(value));
        } else {
            endName(name);
            if (value == null) {
                writer.nullValue();
                return this;
            }
            return encodeValue(value);
        }
    }

    /**
     * active starts true; once it is false, every name or value written through the helpers below
     * throws IllegalStateException.
     */
    public void checkActive() {
        if (!active) {
            throw new IllegalStateException("Parent context used since this context was created. "
                    + "Cannot use this context anymore.");
        }
    }

    private JsonValueWriter endName(String name) throws IOException {
        checkActive();
        writer.name(name);
        return this;
    }

    private void value(String value) throws IOException {
        checkActive();
        writer.value(value);
    }

    private void value(long value) throws IOException {
        checkActive();
        writer.value(value);
    }

    private void value(boolean value) throws IOException {
        checkActive();
        writer.value(value);
    }
}
//end class
