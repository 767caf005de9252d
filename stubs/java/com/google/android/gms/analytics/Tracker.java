// Stand-in for Google Analytics' Tracker (play-services-analytics, not served on Maven Central);
// the app only declares a field of this type.
package com.google.android.gms.analytics;

public class Tracker {
}
