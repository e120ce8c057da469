package com.amap.api.track.query.model;

/** Stand-in for the AMap track SDK's QueryTerminalRequest (not served): a terminal looked up by name. */
public class QueryTerminalRequest {

    private final long sid;
    private final String terminal;

    public QueryTerminalRequest(long sid, String terminal) {
        this.sid = sid;
        this.terminal = terminal;
    }

    public long getSid() {
        return sid;
    }

    public String getTerminal() {
        return terminal;
    }
}
