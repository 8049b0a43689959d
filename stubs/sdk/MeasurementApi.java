// Stand-in for Google's measurement SDK interface that AppMeasurementImpl implements.
package sdk;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Declares measurement calls: logging events, registering listeners and an interceptor, timing
 * ad-unit exposure, properties, and screen or id lookups.
 */
public interface MeasurementApi {
    void beginAdUnitExposure(String adUnitId);

    void endAdUnitExposure(String adUnitId);

    long generateEventId();

    Map getUserProperties(String origin, String namePrefix, boolean includeInternal);

    int getMaxUserProperties(String origin);

    String getCachedAppInstanceId();

    String getCurrentScreenName();

    String getCurrentScreenClass();

    String getGmpAppId();

    void logEvent(String origin, String name, Bundle params);

    void logEventWithTimestamp(String origin, String name, Bundle params, long timestampMillis);

    void registerOnMeasurementEventListener(OnEventListener listener);

    void unregisterOnMeasurementEventListener(OnEventListener listener);

    void setEventInterceptor(EventInterceptor interceptor);

    void setConditionalUserProperty(Bundle property);

    void clearConditionalUserProperty(String name, String clearEventName, Bundle clearEventParams);

    List getConditionalUserProperties(String origin, String namePrefix);

    Object getTestFlag(int flag);
}
