// Stand-in for the Firebase encoders API: the context an ObjectEncoder writes fields to.
package encoders;

import java.io.IOException;

public interface ObjectWriter {
    ObjectWriter putField(FieldDescriptor field, Object value) throws IOException;

    ObjectWriter putLong(FieldDescriptor field, long value) throws IOException;

    ObjectWriter putInt(FieldDescriptor field, int value) throws IOException;
}
