/*
 * Pools SwatchSparseArray instances for ObjectPool. Each new item gets poolSize as its capacity,
 * and a cleared item keeps its allocated slot array but has every used slot set to null.
 */
package com.ixlerel.dev145147.app693245;

import android.support.v7.widget.RecyclerView;

public final class SwatchPool extends ObjectPool {

    private int poolSize;
    public RecyclerView.AdapterDataObserver observer;

    @Override
    protected final Object createItem() {
        return new SwatchSparseArray(poolSize);
    }

    @Override
    protected final void clearItem(Object item) {
        SwatchSparseArray array = (SwatchSparseArray) item;
        if (array.swatches != null) {
            // Counting size down while nulling the slots leaves size at zero when the loop ends.
            while (array.size > 0) {
                final int position = --array.size;
                array.swatches[position] = null;
            }
        }
    }

    @Override
    protected final Object[] newItemArray(int size) {
        return new SwatchSparseArray[size];
    }
}
