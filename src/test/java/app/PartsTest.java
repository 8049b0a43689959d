/*
 * Robolectric tests for small helpers: the JSON encoder, token expiry and short ids, document
 * uris, the process name, elevation overlay colors, custom style attributes, and a linked map
 * whose iterator survives removals. Each test builds what it checks and asserts on concrete
 * values.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.ContextThemeWrapper;

import com.bratetra.lunarCal.R;

import java.io.StringWriter;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import app.analytics.TimedSingleThreadExecutor;
import app.auth.AuthToken;
import app.collection.IndexedLinkedMap;
import app.json.JsonEncoderBuilder;
import app.json.JsonValueWriter;
import app.json.MapEntryEncoder;
import app.theme.ElevationOverlay;
import app.token.ShortIdGenerator;
import app.token.TokenExpiryChecker;
import app.util.ProcessInfo;
import encoders.EncodingException;
import org.xmlpull.v1.XmlPullParser;

import style.StyleAttr;
import style.TimeSource;
import task.ExecuteTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // parts the app does not call yet
public class PartsTest {
    enum Kind { LUNAR }

    /**
     * Feeds the builder's encoder tables straight into a JsonValueWriter over a fresh
     * StringWriter. Each call therefore returns exactly what one value encodes to.
     */
    private static String json(JsonEncoderBuilder builder, Object value) throws Exception {
        StringWriter out = new StringWriter();
        new JsonValueWriter(out, builder.objectEncoders, builder.valueEncoders, builder.fallbackEncoder,
                builder.ignoreNullValues).encodeValue(value);
        return out.toString();
    }

    @Test
    public void jsonEncodesMapsListsDatesEnumsAndRegisteredObjects() throws Exception {
        JsonEncoderBuilder builder = new JsonEncoderBuilder();
        // A LinkedHashMap keeps insertion order, which fixes the key order of the expected text.
        // Date(0) is the epoch instant, expected as a UTC ISO-8601 string with milliseconds, and
        // the enum is expected as its name.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("a", Arrays.asList(1, 2));
        map.put("d", new Date(0));
        map.put("k", Kind.LUNAR);
        map.put("b", true);
        assertEquals("{\"a\":[1,2],\"d\":\"1970-01-01T00:00:00.000Z\",\"k\":\"LUNAR\",\"b\":true}", json(builder, map));
        // Registering MapEntryEncoder.ENTRY for SimpleEntry makes an entry encode as an object
        // with key and value fields.
        builder.registerEncoder(AbstractMap.SimpleEntry.class, MapEntryEncoder.ENTRY);
        assertEquals("{\"key\":\"x\",\"value\":3}", json(builder, new AbstractMap.SimpleEntry<>("x", 3)));
        // A plain Object matches no encoder, so encoding fails with an EncodingException that
        // names the class.
        try {
            json(builder, new Object());
            fail();
        } catch (EncodingException e) {
            assertEquals("Couldn't find encoder for type java.lang.Object", e.getMessage());
        }
    }

    @Test
    public void tokenExpiresWithinTheHourAndIdsAreShort() {
        long now = System.currentTimeMillis() / 1000;
        // All three tokens share the issue time now. The one with 7200 passes; the one with 3000,
        // under an hour's 3600 seconds, counts as expired; and an empty token string is expired
        // even with 7200.
        TokenExpiryChecker checker = TokenExpiryChecker.getInstance();
        assertFalse(checker.isExpired(new AuthToken("t", 7200, now)));
        assertTrue(checker.isExpired(new AuthToken("t", 3000, now)));
        assertTrue(checker.isExpired(new AuthToken("", 7200, now)));
        // An id is 22 characters: one of c to f, then 21 word characters or dashes.
        assertTrue(new ShortIdGenerator().generateId().matches("[c-f][\\w-]{21}"));
    }

    @Test
    public void documentUriGivesItsId() {
        Uri picked = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:DCIM/a.jpg");
        assertTrue(TimeSource.isDocumentUri(picked));
        assertEquals("primary:DCIM/a.jpg", TimeSource.getDocumentId(picked));
        assertFalse(TimeSource.isDocumentUri(Uri.parse("content://media/external/images/media/42")));
    }

    @Test
    public void processNameIsReadFromProc() {
        // Robolectric's reported pid is set to this JVM's own pid, so looking that process up
        // finds a real entry with a name.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        assertFalse(ProcessInfo.getProcessName().isEmpty());
    }

    @Test
    public void elevationOverlayLightensOnlyTheSurface() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.ThemeOverlay_ElevationOverlay);
        ElevationOverlay overlay = new ElevationOverlay(context);
        // At density 1, elevation 4 lays white at (ln(1 + 4) * 4.5 + 2)% = 24/255 over #121212.
        assertEquals(0xFF282828, overlay.overlay(0xFF121212, 4f));
        // For the #121212 case above, each channel moves from 18 toward 255 by 24/255: 18 + 237 ×
        // 24/255 ≈ 40, which is 0x28. A color that is not the surface, and elevation 0, come back
        // unchanged.
        assertEquals(0xFF336699, overlay.overlay(0xFF336699, 4f));
        assertEquals(0xFF121212, overlay.overlay(0xFF121212, 0f));
    }

    /**
     * hdpi scales dp by 1.5, so 10dp would read as 15. The px value staying at 10 shows that pixel
     * dimensions are not scaled.
     */
    @Test
    @Config(qualifiers = "hdpi")
    public void styleAttrKeepsTheNamedValue() {
        XmlPullParser parser = (XmlPullParser) Robolectric.buildAttributeSet()
                .addAttribute(R.attr.attributeName, "textColor")
                .addAttribute(R.attr.customColorValue, "#ff336699").build();
        HashMap<String, StyleAttr> attrs = new HashMap<>();
        StyleAttr.parseAttributes(RuntimeEnvironment.getApplication(), parser, attrs);
        // The map key is the attribute name with its first letter upper-cased, so textColor
        // becomes TextColor.
        assertEquals(0xFF336699, attrs.get("TextColor").colorValue);
        parser = (XmlPullParser) Robolectric.buildAttributeSet()
                .addAttribute(R.attr.attributeName, "width")
                .addAttribute(R.attr.customPixelDimension, "10px").build();
        StyleAttr.parseAttributes(RuntimeEnvironment.getApplication(), parser, attrs);
        assertEquals(10f, attrs.get("Width").floatValue, 0f);
    }

    @Test
    public void linkedMapIteratesWhileEntriesGoAndTasksRun() throws Exception {
        IndexedLinkedMap<String, Integer> map = new IndexedLinkedMap<>();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        Iterator<Map.Entry<String, Integer>> it = map.iterator();
        assertEquals("a", it.next().getKey());
        // Removing b after the iterator has passed a still lets next() move on to c, with no
        // ConcurrentModificationException.
        map.remove("b");
        assertEquals("c", it.next().getKey());
        assertFalse(it.hasNext());
        assertEquals("[a=1, c=3]", map.toString());
        assertEquals("execute", new ExecuteTask().execute().get());
        assertEquals("run", new TimedSingleThreadExecutor(new LinkedBlockingQueue<>()).submit(() -> "run").get());
    }
}
