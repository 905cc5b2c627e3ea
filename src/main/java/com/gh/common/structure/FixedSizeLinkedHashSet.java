/*
 * Bounds a LinkedHashSet by overriding add: once a successful insert pushes the size past maxSize,
 * the first element in iteration order is removed.
 */
package com.gh.common.structure;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * An insertion-ordered set holding at most maxSize items: adding past that drops the oldest.
 */
public class FixedSizeLinkedHashSet<E> extends LinkedHashSet<E> {
    private static final int DEFAULT_MAX_SIZE = 100;
    private final int maxSize;

    public FixedSizeLinkedHashSet() {
        this(DEFAULT_MAX_SIZE);
    }

    public FixedSizeLinkedHashSet(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        // Re-adding an item already present returns false, so size and order stay; with maxSize 2,
        // adding a, b, c leaves b, c.
        if (added && size() > maxSize) {
            Iterator<E> iterator = iterator();
            iterator.next();
            iterator.remove();
        }
        return added;
    }
}
