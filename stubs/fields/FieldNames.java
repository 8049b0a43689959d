// Stand-in for the Firebase encoders API: the field names of an encoded Map.Entry.
package fields;

import encoders.FieldDescriptor;

public final class FieldNames {
    public static final FieldDescriptor KEY = new FieldDescriptor("key");
    public static final FieldDescriptor VALUE = new FieldDescriptor("value");
}
