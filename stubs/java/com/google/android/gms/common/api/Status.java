// Stand-in for Play services call status.
package com.google.android.gms.common.api;

public final class Status {
    private final int code;
    private final String message;

    public Status(int code, String message) { this.code = code; this.message = message; }
    public int getStatusCode() { return code; }
    public String getStatusMessage() { return message; }
}
