/*
 * Generic single-argument function type mapping a T value to an S.
 */
package com.brinovel.allvideodownloader.Directory_Dialog;

public interface Function<T, S> {
    S apply(T value);
}
