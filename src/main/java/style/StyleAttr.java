/*
 * Typed value holder for style attributes read from XML. parseAttributes resolves the parser's
 * current element against DebugLog.styleAttrs, takes index 0 as the name, records a type code for
 * the value read, and puts a new StyleAttr into the caller's map. The constructors store that type
 * code, and setValue maps it through AttrTypes.toIndex to choose the one value field to fill; the
 * other fields keep their defaults.
 */
package style;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import app.solver.AttrTypes;

import util.DebugLog;

public final class StyleAttr {
    /**
     * Holds the codes 1 to 7 that parseAttributes assigns; setValue converts the code with
     * AttrTypes.toIndex before choosing a field.
     */
    public int type;
    public boolean boolValue;
    public int intValue;
    public float floatValue;
    public int colorValue;
    public String stringValue;

    /**
     * The name is not stored; only the type and the value are kept.
     */
    public StyleAttr(String name, int type, Object value) {
        this.type = type;
        setValue(value);
    }

    /**
     * Copies only the type code from the source, then stores newValue under it; the source's value
     * fields are not copied.
     */
    public StyleAttr(StyleAttr value, Object newValue) {
        this.type = value.type;
        setValue(newValue);
    }

    // Reads one styled element; the name gets an upper-case first letter and the last value found wins
    public static void parseAttributes(Context context, XmlPullParser parser, HashMap<String,StyleAttr> attrs) {
        // getIndex returns positions within DebugLog.styleAttrs, so the numbers compared below are
        // indices into that array, not resource ids.
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), DebugLog.styleAttrs);
        int n = a.getIndexCount();

        String key = null;
        int type = 0;
        Object value = null;

        for (int i = 0; i < n; i++) {
            int id = a.getIndex(i);

            if( id == 0 ) {
                key = a.getString( id );
                if( key != null && key.length() > 0 ) {
                    // For example "textSize" becomes "TextSize".
                    key = Character.toUpperCase( key.charAt(0) ) + key.substring(1);
                }
            }
            else if( id == 1 ) {
                value = a.getBoolean(id, false);
                type = 6;
            }
            else if( id == 3 ) {
                // Indices 3 and 2 are both read with getColor but record distinct type codes, 3
                // and 4.
                value = a.getColor(id, 0);
                type = 3;
            }
            else if( id == 2 ) {
                value = a.getColor(id, 0);
                type = 4;
            }
            else if( id == 7 ) {
                // getDimension already gives pixels.
                value = a.getDimension(id, 0);
                type = 7;
            }
            else if( id == 4 ) {
                // Index 4 is read as a dimension, just like index 7, and records the same type
                // code 7.
                value = a.getDimension(id, 0);
                type = 7;
            }
            else if( id == 5 ) {
                // The NaN and -1 defaults are not reached here, because getIndexCount only covers
                // attributes that hold a value in the element.
                value = a.getFloat(id, Float.NaN);
                type = 2;
            }
            else if( id == 6 ) {
                value = a.getInteger(id, -1);
                type = 1;
            }
            else if( id == 8 ) {
                value = a.getString(id);
                type = 5;
            }
        }

        // An element with no name or no value attribute leaves the map untouched; an existing
        // entry under the same key is replaced.
        if( key != null && value != null ) {
            attrs.put(key, new StyleAttr(key, type, value));
        }
        // recycle hands the TypedArray back for reuse, so it must come after every read from it.
        a.recycle();
    }

    public final void setValue(Object value) {
        // Each cast must match the boxed type stored for that code, or a ClassCastException is
        // thrown; an index with no case leaves every value field unchanged.
        switch( AttrTypes.toIndex(type) ) {
            case 0:
                intValue = (Integer) value;
                break;
            case 1:
                floatValue = (Float) value;
                break;
            case 2:
            case 3:
                colorValue = (Integer) value;
                break;
            case 4:
                stringValue = (String) value;
                break;
            case 5:
                boolValue = (Boolean) value;
                break;
            case 6:
                floatValue = (Float) value;
                break;
            default:
                break;
        }
    }
}
