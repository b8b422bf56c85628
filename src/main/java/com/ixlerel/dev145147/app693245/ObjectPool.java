/*
 * The item released last is the first acquired. The backing array comes from newItemArray and
 * doubles in size when full.
 */
package com.ixlerel.dev145147.app693245;

/**
 * Keeps released items for reuse: acquire hands out a kept item or a new one, release clears an
 * item and keeps it.
 */
public abstract class ObjectPool {

    private Object[] items;
    private int count;

    protected abstract Object createItem();

    protected abstract void clearItem(Object item);

    protected abstract Object[] newItemArray(int size);

    public Object acquire() {
        if (count > 0) {
            Object item = items[--count];
            // Clearing the vacated slot stops the pool from referencing an item it has handed out.
            items[count] = null;
            return item;
        }
        return createItem();
    }

    public void release(Object item) {
        // The item is cleared before it is stored. Duplicates are not detected, so an item
        // released twice is handed out twice.
        clearItem(item);
        if (items == null || count == items.length) {
            // Capacity grows 4, 8, 16 and so on. For example, a full array of 4 is copied into a
            // new array of 8.
            Object[] grown = newItemArray(count == 0 ? 4 : count * 2);
            if (items != null) {
                System.arraycopy(items, 0, grown, 0, count);
            }
            items = grown;
        }
        items[count++] = item;
    }
}
