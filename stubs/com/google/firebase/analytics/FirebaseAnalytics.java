// Stand-in for Firebase Analytics' entry point: holds the measurement client its calls go to.
package com.google.firebase.analytics;

import measurement.MeasurementClient;

public final class FirebaseAnalytics {
    public final MeasurementClient client;

    public FirebaseAnalytics(MeasurementClient client) {
        this.client = client;
    }
}
