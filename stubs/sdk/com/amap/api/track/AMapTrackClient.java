package com.amap.api.track;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.entity.LatestPoint;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.BaseResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.HistoryTrackRequest;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the AMap track SDK's AMapTrackClient (not served), a small working replacement of the
 * track service: it keeps terminals (per service id, by name), gathers a terminal's points from the
 * location stand-in's fixes while gathering runs, and answers the history, latest-point and distance
 * queries from those points. The service's state lives as long as the application; answers arrive
 * on the main thread, as the SDK delivers them.
 */
public class AMapTrackClient {

    public static final int START_TRACK_SUCCESS = 2005;
    public static final int START_TRACK_ALREADY_STARTED = 2007;
    public static final int START_GATHER_ALREADY_STARTED = 2009;
    public static final int START_GATHER_SUCCESS = 2010;
    public static final int STOP_GATHER_SUCCESS = 2013;
    public static final int ERROR_TRACK_NOT_STARTED = 2011;
    public static final int ERROR_NO_TERMINAL = 20009;
    public static final int ERROR_TERMINAL_EXISTS = 20010;
    public static final int ERROR_NO_POINT = 20011;

    /**
     * Terminals live only in memory, one map per application context, so they vanish with the
     * process, unlike the SDK's, which the track service keeps on its servers.
     */
    private static final Map<Context, Map<String, Terminal>> SERVICES = new WeakHashMap<>();

    private static final class Terminal {
        final long sid;
        final long tid;
        final List<Point> points = new ArrayList<>();

        Terminal(long sid, long tid) {
            this.sid = sid;
            this.tid = tid;
        }
    }

    private final Context context;
    private final Map<String, Terminal> terminals;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TrackParam track;
    private AMapLocationClient gatherer;

    public AMapTrackClient(Context context) {
        this.context = context.getApplicationContext();
        synchronized (SERVICES) {
            Map<String, Terminal> service = SERVICES.get(this.context);
            if (service == null) {
                service = new HashMap<>();
                SERVICES.put(this.context, service);
            }
            terminals = service;
        }
    }

    public void queryTerminal(QueryTerminalRequest request, OnTrackListener listener) {
        Terminal terminal = terminals.get(request.getSid() + "/" + request.getTerminal());
        QueryTerminalResponse response = new QueryTerminalResponse(BaseResponse.SUCCESS, "", terminal == null ? 0 : terminal.tid);
        handler.post(() -> listener.onQueryTerminalCallback(response));
    }

    public void addTerminal(AddTerminalRequest request, OnTrackListener listener) {
        String key = request.getSid() + "/" + request.getTerminal();
        AddTerminalResponse response;
        if (terminals.containsKey(key)) {
            response = new AddTerminalResponse(ERROR_TERMINAL_EXISTS, "terminal exists: " + request.getTerminal(), 0);
        } else {
            // Ids here count from 1 across all service ids of the application rather than being
            // assigned by the track service, so after a process restart the first terminal added
            // gets id 1 again.
            Terminal terminal = new Terminal(request.getSid(), terminals.size() + 1);
            terminals.put(key, terminal);
            response = new AddTerminalResponse(BaseResponse.SUCCESS, "", terminal.tid);
        }
        handler.post(() -> listener.onAddTerminalCallback(response));
    }

    public void startTrack(TrackParam param, OnTrackLifecycleListener listener) {
        int code;
        String msg;
        if (terminal(param.getSid(), param.getTid()) == null) {
            code = ERROR_NO_TERMINAL;
            msg = "no terminal " + param.getTid();
        } else if (track != null && track.getSid() == param.getSid() && track.getTid() == param.getTid()) {
            code = START_TRACK_ALREADY_STARTED;
            msg = "track already started";
        } else {
            track = new TrackParam(param.getSid(), param.getTid());
            code = START_TRACK_SUCCESS;
            msg = "track started";
        }
        handler.post(() -> listener.onStartTrackCallback(code, msg));
    }

    /** Gathers a point from each location fix for the started track's terminal. */
    public void startGather(OnTrackLifecycleListener listener) {
        int code;
        String msg;
        if (track == null) {
            code = ERROR_TRACK_NOT_STARTED;
            msg = "track not started";
        } else if (gatherer != null) {
            code = START_GATHER_ALREADY_STARTED;
            msg = "gathering already started";
        } else {
            Terminal terminal = terminal(track.getSid(), track.getTid());
            gatherer = new AMapLocationClient(context);
            gatherer.setLocationListener(location -> {
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // Each point is stamped with the device clock when the fix arrives and kept
                    // only locally, whereas the SDK uploads gathered points to the track service.
                    terminal.points.add(new Point(location.getLatitude(), location.getLongitude(), System.currentTimeMillis()));
                }
            });
            gatherer.startLocation();
            code = START_GATHER_SUCCESS;
            msg = "gathering started";
        }
        handler.post(() -> listener.onStartGatherCallback(code, msg));
    }

    public void stopGather(OnTrackLifecycleListener listener) {
        if (gatherer != null) {
            gatherer.stopLocation();
            gatherer = null;
        }
        handler.post(() -> listener.onStopGatherCallback(STOP_GATHER_SUCCESS, "gathering stopped"));
    }

    public void queryLatestPoint(LatestPointRequest request, OnTrackListener listener) {
        Terminal terminal = terminal(request.getSid(), request.getTid());
        LatestPointResponse response;
        if (terminal == null) {
            response = new LatestPointResponse(ERROR_NO_TERMINAL, "no terminal " + request.getTid(), null);
        } else if (terminal.points.isEmpty()) {
            response = new LatestPointResponse(ERROR_NO_POINT, "no point gathered", null);
        } else {
            Point last = terminal.points.get(terminal.points.size() - 1);
            response = new LatestPointResponse(BaseResponse.SUCCESS, "", new LatestPoint(last));
        }
        handler.post(() -> listener.onLatestPointCallback(response));
    }

    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        Terminal terminal = terminal(request.getSid(), request.getTid());
        HistoryTrackResponse response;
        if (terminal == null) {
            response = new HistoryTrackResponse(ERROR_NO_TERMINAL, "no terminal " + request.getTid(), null);
        } else {
            List<Point> points = between(terminal, request.getStartTime(), request.getEndTime());
            if (request.getOrder() != 0) {
                Collections.reverse(points);
            }
            int from = Math.min(points.size(), (Math.max(request.getPage(), 1) - 1) * request.getPageSize());
            int to = Math.min(points.size(), from + request.getPageSize());
            response = new HistoryTrackResponse(BaseResponse.SUCCESS, "", new HistoryTrack(new ArrayList<>(points.subList(from, to))));
        }
        handler.post(() -> listener.onHistoryTrackCallback(response));
    }

    /** The length in metres of the line through the points gathered in the window. */
    public void queryDistance(DistanceRequest request, OnTrackListener listener) {
        Terminal terminal = terminal(request.getSid(), request.getTid());
        DistanceResponse response;
        if (terminal == null) {
            response = new DistanceResponse(ERROR_NO_TERMINAL, "no terminal " + request.getTid(), 0);
        } else {
            List<Point> points = between(terminal, request.getStartTime(), request.getEndTime());
            double distance = 0;
            float[] result = new float[1];
            // The distance is the sum of straight-line legs between consecutive stored points:
            // three points 100 m and then 50 m apart give 150 m, where the service computes it on
            // its servers.
            for (int i = 1; i < points.size(); i++) {
                Point a = points.get(i - 1);
                Point b = points.get(i);
                Location.distanceBetween(a.getLat(), a.getLng(), b.getLat(), b.getLng(), result);
                distance += result[0];
            }
            response = new DistanceResponse(BaseResponse.SUCCESS, "", distance);
        }
        handler.post(() -> listener.onDistanceCallback(response));
    }

    private Terminal terminal(long sid, long tid) {
        for (Terminal terminal : terminals.values()) {
            if (terminal.sid == sid && terminal.tid == tid) {
                return terminal;
            }
        }
        return null;
    }

    private static List<Point> between(Terminal terminal, long start, long end) {
        List<Point> points = new ArrayList<>();
        for (Point point : terminal.points) {
            if (point.getTime() >= start && point.getTime() <= end) {
                points.add(point);
            }
        }
        return points;
    }
}
