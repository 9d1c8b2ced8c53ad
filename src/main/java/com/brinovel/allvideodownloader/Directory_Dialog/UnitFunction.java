/*
 * Generic callback type that accepts a T and returns nothing.
 */
package com.brinovel.allvideodownloader.Directory_Dialog;

public interface UnitFunction<T> {
    void apply(T value);
}
