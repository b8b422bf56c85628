/*
 * Stores one palette per position in a fixed-capacity array that is allocated on the first set.
 * size is one past the highest position ever given a non-null palette. Only positions below size
 * are seen by get, equals, hashCode and toString. Positions outside the capacity are ignored, and
 * storing null never shrinks size.
 */
package com.ixlerel.dev145147.app693245;

import android.support.v7.graphics.Palette;

import java.util.Arrays;

public final class SwatchSparseArray implements SwatchStore {

    /**
     * Null until the first setSwatch; SwatchPool reads and clears this field and size directly.
     */
    Palette[] swatches;
    int size;
    private int capacity;

    /**
     * Instantiates a new Swatch sparse array.
     */
    public SwatchSparseArray() {
        this(10);
    }

    /**
     * Instantiates a new Swatch sparse array.
     *
     * @param capacity the capacity
     */
    public SwatchSparseArray(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public final Palette getSwatch(int position) {
        // Returns null for positions outside 0 to size-1, before any set has allocated the array,
        // and for an empty slot below size.
        if (position >= 0 && position < size) {
            if (swatches != null) {
                return swatches[position];
            }
        }
        return null;
    }

    @Override
    public final void setSwatch(int position, Palette swatch) {
        // With capacity 10, setSwatch(3, p) allocates the array and makes size 4, so getSwatch(1)
        // then returns null, while setSwatch(12, p) does nothing at all.
        if (position >= 0 && position < capacity) {
            if (swatches == null) {
                swatches = new Palette[capacity];
            }
            swatches[position] = swatch;
            // A null write clears the slot but leaves size alone, so setSwatch(3, null) after the
            // example above keeps size at 4.
            if (swatch != null && position >= size) {
                size = position + 1;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        if (!getClass().equals(obj.getClass()))
            return false;
        SwatchSparseArray other = (SwatchSparseArray) obj;
        // Capacity plays no part in equality: only the slots below size can hold a swatch.
        return EqualsHelper.areEqual(size, other.size)
                && (size == 0 || Arrays.equals(Arrays.copyOf(swatches, size), Arrays.copyOf(other.swatches, size)));
    }

    @Override
    public final int hashCode() {
        int hash = 23;
        hash = HashHelper.hash(hash, size);
        // Uses the same size and slot prefix that equals compares.
        hash = HashHelper.hash(hash, size == 0 ? null : Arrays.copyOf(swatches, size));
        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName()).append("{");
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            // Empty slots below size print as position:null, for example {0:null, 1:...}.
            if (swatches[i] == null) {
                sb.append(i).append(":null");
            } else {
                sb.append(i).append(":").append(swatches[i].toString());
            }
        }
        sb.append("}");
        return sb.toString();
    }
}
