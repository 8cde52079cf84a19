/*
 * Keeps a synchronized first-in, first-out queue of reusable SyncPayload objects. obtain takes
 * from the front and returns null when the queue is empty. Payloads come back with whatever fields
 * they held.
 */
package com.calrovia.dp.util;

import java.util.LinkedList;
import java.util.List;

public class SyncPayloadPool {
    private static SyncPayloadPool instance = new SyncPayloadPool(1000);

    public List items = new LinkedList();
    private int capacity = 10;

    public SyncPayloadPool(int size) {
        capacity = size;
    }

    synchronized public SyncPayload obtain() {
        return items.size() > 0 ? (SyncPayload) items.remove(0) : null;
    }

    synchronized public void recycle(SyncPayload obj) {
        items.add(obj);
    }

    /**
     * index must lie between 0 and size, or LinkedList throws IndexOutOfBoundsException.
     */
    synchronized public void recycleAt(SyncPayload obj, int index) {
        items.add(index, obj);
    }

    synchronized public int size() {
        return items.size();
    }
}
