package com.google.android.gms.common.api;

// Stand-in for Google Play services (no registry here serves it): names a service that a
// GoogleApiClient is built with; the stand-in client needs nothing from it.
public class Api {
}
