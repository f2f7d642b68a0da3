// Stand-in for Play services API token.
package com.google.android.gms.common.api;

public final class Api {}
