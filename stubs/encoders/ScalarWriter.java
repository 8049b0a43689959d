// Stand-in for the Firebase encoders API: the context a ValueEncoder writes its value to.
package encoders;

import java.io.IOException;

public interface ScalarWriter {
    ScalarWriter writeString(String value) throws IOException;

    ScalarWriter writeBoolean(boolean value) throws IOException;
}
