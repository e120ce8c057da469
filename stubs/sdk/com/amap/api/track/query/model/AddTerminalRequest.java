package com.amap.api.track.query.model;

/** Stand-in for the AMap track SDK's AddTerminalRequest (not served): a terminal to create. */
public class AddTerminalRequest {

    private final String terminal;
    private final long sid;

    public AddTerminalRequest(String terminal, long sid) {
        this.terminal = terminal;
        this.sid = sid;
    }

    public String getTerminal() {
        return terminal;
    }

    public long getSid() {
        return sid;
    }
}
