/*
 * Clamps value into min..max, e.g. clamp(300, 0, 256) gives 256; if min is above max, the result
 * is min.
 */
package dev.telsaria;

public final class PipeOptions {
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
