/*
 * Holds one kind of event from being added until it is confirmed sent. add() puts events in the
 * pending list, and buildPayload() moves every sendable one into the sent list and serialises that
 * whole list, so events kept from a failed report go out again with the new ones. onResult() then
 * clears the sent list on success, or counts a retry on each event and drops those past their
 * limit. File events stay pending until their upload has given them a file name.
 */
package com.netease.nrtc.report.core;

import com.netease.nrtc.utility.CollectionUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * event queue
 */
public abstract class EventQueue {

    private ArrayList<Event> pendingEvents = new ArrayList<>();
    private ArrayList<Event> sentEvents = new ArrayList<>();

    private ArrayList<Event> takeSendable() {
        Iterator<Event> iterator = pendingEvents.iterator();
        Event event;
        while (iterator.hasNext()) {
            event = iterator.next();
            // A file event without an uploaded file name is held back here, and it is dropped only
            // once its upload attempts are exhausted.
            if (event instanceof FileEvent && !((FileEvent) event).hasFileName()) {
                FileEvent fileEvent = (FileEvent) event;
                if (fileEvent.isUploadExhausted()) {
                    iterator.remove();
                }
                continue;
            }
            sentEvents.add(event);
            iterator.remove();
        }
        // Returns the live sent list, not a copy, so the payload also holds earlier unconfirmed
        // events.
        return sentEvents;
    }

    /**
     * 添加事件
     *
     * @param event event
     */
    void add(Event event) {
        pendingEvents.add(event);
    }

    /**
     * 获取文件事件
     *
     * @return 文件事件列表
     */
    ArrayList<FileEvent> getFileEvents() {
        ArrayList<FileEvent> events = new ArrayList<>();
        for (Event event : pendingEvents) {
            if (event instanceof FileEvent) {
                events.add((FileEvent) event);
            }
        }
        return events;
    }

    /**
     * 计算最小的重复延迟
     *
     * @return 最小的重试延时
     */
    int minRetryDelay() {
        // Integer.MAX_VALUE means no retry is needed; scheduleAt in the reporter treats it as
        // nothing to schedule.
        if (sentEvents.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        int minDelay = Integer.MAX_VALUE;
        for (Event event : sentEvents) {
            int delay = event.nextRetryDelay();
            if (minDelay > delay) {
                minDelay = delay;
            }
        }
        return minDelay;
    }

    /**
     * 计算文件最小的下一次延时
     *
     * @return 最小的重试上传延时
     */
    int minFileRetryDelay() {
        if (pendingEvents.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        int minDelay = Integer.MAX_VALUE;

        Iterator<Event> iterator = pendingEvents.iterator();
        Event event;
        while (iterator.hasNext()) {
            event = iterator.next();
            if (!(event instanceof FileEvent)) {
                continue;
            }
            FileEvent fileEvent = (FileEvent) event;
            // Besides finding the smallest upload delay, this loop removes file events whose
            // uploads are exhausted from the pending list.
            if (fileEvent.isUploadExhausted()) {
                iterator.remove();
            } else {
                int delay = fileEvent.nextUploadDelay();
                if (minDelay > delay) {
                    minDelay = delay;
                }
            }
        }
        return minDelay;
    }

    /**
     * 创建json payload
     *
     * @return payload
     * @throws JSONException e
     */
    Object buildPayload() throws JSONException {
        ArrayList<Event> events = takeSendable();
        if (CollectionUtils.isEmpty(events)) {
            return null;
        }
        return toPayload(events);
    }

    /**
     * 清除数据
     */
    public void clear() {
        pendingEvents.clear();
        sentEvents.clear();
    }

    /**
     * 处理结果
     *
     * @param ok 是否上传成功
     */
    void onResult(boolean ok) {
        if (ok) {
            sentEvents.clear();
            return;
        }

        // Each event's retry count goes up before the check, so with the default limit of 2 an
        // event survives two failed reports and is dropped on the third.
        Iterator<Event> iterator = sentEvents.iterator();
        Event event;
        while (iterator.hasNext()) {
            event = iterator.next();
            event.onRetry();
            if (event.isRetryExhausted()) {
                iterator.remove();
            }
        }
    }

    /**
     * 获取事件key
     *
     * @return 事件key
     */
    protected abstract String getEventKey();

    /**
     * json array
     *
     * @param events 事件数组
     * @return json array
     * @throws JSONException e
     */
    protected static JSONArray toJsonArray(ArrayList<Event> events) throws JSONException {
        JSONArray array = new JSONArray();
        for (Event event : events) {
            array.put(event.toJson());
        }
        return array;
    }

    /**
     * 构建payload
     *
     * @param events 事件数组
     * @return payload
     * @throws JSONException e
     */
    protected Object toPayload(ArrayList<Event> events) throws JSONException {
        // A single event is sent as a bare object and several as an array; subclasses can override
        // this to always send an array.
        if (events.size() == 1) {
            return events.get(0).toJson();
        }
        return toJsonArray(events);
    }
}
