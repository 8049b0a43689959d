// Stand-in for the Firebase encoders API (encoder registration); only what app.json calls.
package config;

import encoders.ObjectEncoder;

public interface EncoderConfig {
    <T> EncoderConfig registerEncoder(Class<T> cls, ObjectEncoder<? super T> encoder);
}
